/*
 * Builds the update dialog in code from the UpdateAppBean in the arguments. It has an optional
 * header picture, a title with the new version, the size and change log, a hidden progress bar, an
 * update button and, for optional updates only, a close button. The update button reuses an apk
 * already on disk when its MD5 matches. Otherwise it downloads the apk through the bean's
 * AppDownloader and shows progress. Either way the file is handed to the installer.
 */
package com.torrerio.liuzhou.main.ui.fragment.appupdate;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.bean.UpdateAppBean;
import com.torrerio.liuzhou.main.b.a.UpdateNotifyListener;

import java.io.File;

/**
 * Tells the user about a new app version (arguments "update_dialog_values": the UpdateAppBean,
 * "top_resId": the header picture) and downloads and installs the apk on request. A forced update
 * (constraint) cannot be dismissed.
 */
public class UpdateDialogFragment extends DialogFragment {
    /**
     * May stay null. It is set through setListener, which returns this so the call can be chained
     * after newInstance.
     */
    private UpdateNotifyListener listener;
    private UpdateAppBean updateApp;
    private ProgressBar progressBar;
    private Button btnUpdate;

    public static UpdateDialogFragment newInstance(Bundle args) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public UpdateDialogFragment setListener(UpdateNotifyListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        updateApp = (UpdateAppBean) getArguments().getSerializable("update_dialog_values");
        int topResId = getArguments().getInt("top_resId", 0);
        // For a forced update, neither back nor a tap outside closes the dialog, and no close
        // button is added below.
        setCancelable(!updateApp.isConstraint());

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(16);
        // 0, the default when the argument is absent, means no header picture.
        if (topResId != 0) {
            ImageView ivTop = new ImageView(getContext());
            ivTop.setImageResource(topResId);
            ivTop.setAdjustViewBounds(true);
            root.addView(ivTop);
        }
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText("是否升级到" + updateApp.getNewVersion() + "版本？");
        tvTitle.setTextSize(18);
        tvTitle.setPadding(padding, padding, padding, 0);
        root.addView(tvTitle);
        TextView tvContent = new TextView(getContext());
        // Either part may be missing. With no size and no log the text stays empty; with only a
        // log, the text starts with the log.
        String content = "";
        if (!TextUtils.isEmpty(updateApp.getTargetSize())) {
            content = "新版本大小：" + updateApp.getTargetSize() + "\n\n";
        }
        if (!TextUtils.isEmpty(updateApp.getUpdateLog())) {
            content += updateApp.getUpdateLog();
        }
        tvContent.setText(content);
        tvContent.setPadding(padding, padding, padding, padding);
        root.addView(tvContent);
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 matches onDownloadProgress scaling its 0 to 1 fraction to a percent.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        progressBar.setPadding(padding, 0, padding, 0);
        root.addView(progressBar);
        btnUpdate = new Button(getContext());
        btnUpdate.setText("立即升级");
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installOrDownload();
            }
        });
        root.addView(btnUpdate);
        if (!updateApp.isConstraint()) {
            Button btnClose = new Button(getContext());
            btnClose.setText("以后再说");
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onUpdateNotifyDialogCancel(updateApp);
                    }
                }
            });
            root.addView(btnClose);
        }
        return new AlertDialog.Builder(requireContext()).setView(root).create();
    }

    /**
     * An apk already downloaded with the announced md5 is installed at once; otherwise it is
     * downloaded into the bean's target path first.
     */
    private void installOrDownload() {
        String url = updateApp.getApkFileUrl();
        // Takes the name after the last slash: "a/b/new.apk" gives "new.apk". A URL without a
        // slash gives the whole URL, because lastIndexOf returns -1.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        File apk = new File(updateApp.getTargetPath(), fileName);
        // The file is reused only if it exists, an MD5 was announced, and the two hex strings
        // agree ignoring case. A partial or stale file fails the check and is downloaded again.
        if (apk.isFile() && !TextUtils.isEmpty(updateApp.getNewMd5())
                && updateApp.getNewMd5().equalsIgnoreCase(EncryptUtils.encryptMD5File2String(apk))) {
            install(apk);
            return;
        }
        updateApp.getHttpManager().download(url, updateApp.getTargetPath(), fileName, new AppDownloader.DownloadCallback() {
            @Override
            public void onDownloadStart() {
                // Disabling the button keeps a second tap from starting another download while
                // this one runs.
                btnUpdate.setEnabled(false);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloadSuccess(File file) {
                install(file);
            }

            @Override
            public void onDownloadError(String message) {
                ToastUtils.showShort("下载失败：" + message);
                // The button comes back so the user can retry, and the progress bar is hidden
                // until the next start.
                btnUpdate.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onDownloadProgress(float progress, long totalSize) {
                // Example: a progress of 0.37 gives 37 of the bar's 100; the cast drops the
                // fraction.
                progressBar.setProgress((int) (progress * 100));
            }
        });
    }

    /**
     * Hands the apk to the system installer; an optional update closes the dialog, a forced one
     * stays until the new version replaces the app.
     */
    private void install(File apk) {
        AppUtils.installApp(apk);
        // A forced update keeps the dialog open and re-enables the button, which a download had
        // disabled, so the user can open the installer again.
        if (updateApp.isConstraint()) {
            btnUpdate.setEnabled(true);
        } else {
            // dismissAllowingStateLoss does not throw when the activity's state has already been
            // saved, which can happen once the installer screen covers the app.
            dismissAllowingStateLoss();
        }
    }
}

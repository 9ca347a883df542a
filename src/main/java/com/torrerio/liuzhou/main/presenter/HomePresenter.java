/*
 * Presenter for the home screen that turns server update config into an update dialog, does that
 * dialog's file download through OkGo, changes the visibility of map overlay and search-bar views,
 * downloads a license file, and loads sign-in points into a result Bundle. showUpdateAppFragment
 * passes this presenter into the UpdateAppBean as its http manager, and download() relays OkGo's
 * start, progress, success and error events to the DownloadCallback it is given. The update
 * download and the license download use the same OkGo tag, read from a string resource.
 * khFestivalSearch is bound to the host activity's lifecycle and registers its Disposable with the
 * presenter. Each method that touches the view needs mView to be attached.
 */
package com.torrerio.liuzhou.main.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.SGSConfig;
import com.torrerio.liuzhou.bean.UpdateAppBean;
import com.torrerio.liuzhou.bean.festival.FestivitalSignIn;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.config.DataType;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.main.contract.BundleContract;
import com.torrerio.liuzhou.main.b.a.UpdateNotifyListener;
import com.torrerio.liuzhou.main.ui.fragment.appupdate.AppDownloader;
import com.torrerio.liuzhou.main.ui.fragment.appupdate.UpdateDialogFragment;
import com.torrerio.liuzhou.api.FestivalApi;
import com.torrerio.liuzhou.utils.AppUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<BundleContract.BundleView, Object> implements UpdateNotifyListener, AppDownloader {
    /**
     * Copies every field of the config into a new UpdateAppBean, then fixes the dialog options:
     * the ignore-version choice is not offered, the dialog is not hidden, and the APK is saved
     * under StoragePaths.appUpdateDir.
     */
    public void showUpdateAppFragment(SGSConfig.ConfigBean.AppUpdateConfigBean updateConfig) {
        UpdateAppBean updateBean = new UpdateAppBean();
        updateBean.setNewVersion(updateConfig.getNewVersion());
        updateBean.setUpdateLog(updateConfig.getUpdateLog());
        updateBean.setApkFileUrl(updateConfig.getApkFileUrl());
        updateBean.setConstraint(updateConfig.isConstraint());
        updateBean.setUpdate(updateConfig.isUpdate());
        updateBean.setNewMd5(updateConfig.getNewMd5());
        updateBean.setTargetSize(updateConfig.getTargetSize());
        updateBean.showIgnoreVersion(false);
        updateBean.setHideDialog(false);
        // Passes this presenter as the bean's http manager; the presenter implements
        // AppDownloader, so its download() is what the bean receives.
        updateBean.setHttpManager(this);
        updateBean.setTargetPath(StoragePaths.appUpdateDir);
        //弹出dialog
        Bundle bundle = new Bundle();
        // These keys are string literals, so renaming one here means changing it wherever the
        // bundle is read too.
        bundle.putSerializable("update_dialog_values", updateBean);
        bundle.putInt("top_resId", R.drawable.top_4);
        UpdateDialogFragment
                .newInstance(bundle)
                .setListener(this)
                .showDialog(mView.getHostActivity().getSupportFragmentManager(), "dialog");
    }

    /**
     * Applies the given visibility to topLayout and mapTypeCard, but always sets myPositionCard to
     * GONE, whatever value is passed; null views are skipped.
     */
    public void viewChagne(View topLayout, CardView mapTypeCard, CardView myPositionCard, int visibility) {
        setViewVisibility(topLayout, visibility);
        setViewVisibility(mapTypeCard, visibility);
        setViewVisibility(myPositionCard, View.GONE);
    }

    /**
     * The list must hold at least five views, and index 2 must be a TextView. Every view first
     * gets the given visibility; index 2 then gets the label and is forced visible; index 4 gets
     * the opposite, so VISIBLE gives GONE and INVISIBLE or GONE give VISIBLE.
     */
    public void searchBarChange(List<View> views, int visibility, String label) {
        for (View view : views) {
            setViewVisibility(view, visibility);
        }
        ((TextView) views.get(2)).setText(label);
        // The loop above may have hidden index 2, so it is shown again afterwards to keep the
        // label on screen.
        setViewVisibility(views.get(2), View.VISIBLE);
        if (visibility == View.VISIBLE) {
            // Index 4 is set directly rather than through setViewVisibility, so it must not be
            // null.
            views.get(4).setVisibility(View.GONE);
        } else {
            views.get(4).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null-tolerant helper, so callers can pass views that are not inflated in the current layout.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }


    /**
     * Starts an OkGo GET that saves the file into targetDir under fileName. The request is tagged
     * with the download_app_tag string, so it can be found by that tag along with the license
     * download.
     */
    @Override
    public void download(@NonNull String url, @NonNull String targetDir, @NonNull String fileName, @NonNull final DownloadCallback callback) {
        ((com.lzy.okgo.request.GetRequest) OkGo.get(url)
                .tag(AppUtils2.getStringById(R.string.download_app_tag)))
                .execute(new FileCallback(targetDir, fileName) {
                    @Override
                    public void onSuccess(final Response<File> response) {
                        // Hands the saved File straight to the callback; nothing checks the MD5 or
                        // the size here.
                        callback.onDownloadSuccess(response.body());
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        callback.onDownloadStart();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // Reports a fixed message to the callback, so the response's error details
                        // do not reach it.
                        callback.onDownloadError("异常");
                    }

                    // When OkGo reports -1 as the total size, the estimate is written before super
                    // and before the callback, so onDownloadProgress receives 30000000 rather than
                    // -1. The fraction is passed on as reported and is not recomputed from the
                    // estimate.
                    @Override
                    public void downloadProgress(Progress progress) {
                        // 未知总大小时按 30000000 估算
                        if (progress.totalSize == -1) progress.totalSize = 30000000;
                        super.downloadProgress(progress);
                        // Logs at error level on every progress tick.
                        LogUtils.e("下载的进度 : " + progress.fraction + "  本次下载 :"
                                + progress.currentSize + "  总大小 ：" + progress.totalSize);
                        callback.onDownloadProgress(progress.fraction, progress.totalSize);
                    }
                });
    }

    @Override
    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
        updateApp.isConstraint();
    }

    /**
     * 下载 SuperMap 许可文件
     */
    public void downloadLicese(String licensePath) {
        ((com.lzy.okgo.request.GetRequest) OkGo.get(licensePath)
                .tag(AppUtils2.getStringById(R.string.download_app_tag)))
                .execute(new FileCallback(StoragePaths.licenseDir, "SuperMapiMobileTrial.slm") {
                    // On success the view's loading indicator is set visible, and on error it is
                    // hidden; start and progress only defer to FileCallback.
                    @Override
                    public void onSuccess(final Response<File> response) {
                        mView.setLoadingVisible(true);
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        mView.setLoadingVisible(false);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                    }
                });
    }

    /**
     * Fetches sign-in data, shows loading when subscribed, and hands the converted points to the
     * view; dataName does not reach the request or the bundle.
     */
    public void khFestivalSearch(String typeKey, String dataName) {
        FestivalApi.getFestivitalSignIn()
                .compose(mView.getHostActivity().bindToLifecycle())
                .doOnSubscribe(disposable -> showLoading())
                .subscribe(new Observer<FestivitalSignIn>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registers the subscription with the presenter's disposable collection,
                        // alongside the lifecycle binding.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull FestivitalSignIn festivitalSignIn) {
                        handleSignIn(festivitalSignIn);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error only dismisses the loading indicator, and the view gets no
                        // result.
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Builds one PoiInfo per row. X and Y are filled from SMX and SMY as well,
                    // ADDRESS is empty, and the type is point. Every entry carries the response's
                    // total, so three rows with a total of 10 give three points that each have
                    // signTotal 10.
                    private void handleSignIn(FestivitalSignIn festivitalSignIn) {
                        dismissLoading();
                        List<PoiInfo> poiInfoList = new ArrayList<>();
                        for (FestivitalSignIn.RowsBean rowsBean : festivitalSignIn.getRows()) {
                            PoiInfo poiInfo = new PoiInfo();
                            poiInfo.setSMID(rowsBean.getSMID());
                            poiInfo.setX(rowsBean.getSMX());
                            poiInfo.setY(rowsBean.getSMY());
                            poiInfo.setSMX(rowsBean.getSMX());
                            poiInfo.setSMY(rowsBean.getSMY());
                            poiInfo.setNAME(rowsBean.getNAME());
                            poiInfo.setADDRESS("");
                            poiInfo.setDataType("point");
                            poiInfo.setTypeKey(typeKey);
                            poiInfo.setShowComment(false);
                            poiInfo.setSignTotal(festivitalSignIn.getTotal());
                            poiInfo.setDataSourceType("狂欢签到");
                            poiInfoList.add(poiInfo);
                        }

                        // poi_count is the number of converted rows (3 in the example above), not
                        // the response total. The cast holds because the list was created as an
                        // ArrayList.
                        Bundle bundle = createPoiBundle((ArrayList<PoiInfo>) poiInfoList, typeKey, "", poiInfoList.size(), "", "point", "");

                        mView.onResult(bundle);
                    }
                });
    }

    /**
     * Packs the results under fixed keys; url is stored as catalogId and serviceName as
     * sourceType, so whatever reads the bundle must use these key names.
     */
    @NonNull
    private Bundle createPoiBundle(ArrayList<PoiInfo> poiInfoList, String key, String dataName, int totalNum, String url, @DataType String dataType, String serviceName) {
        Bundle bundle = new Bundle();
        bundle.putInt("poi_count", totalNum);
        bundle.putParcelableArrayList("poi_result", poiInfoList);

        bundle.putString("key", key);
        bundle.putString("dataName", dataName);
        bundle.putString("dataType", dataType);
        bundle.putString("catalogId", url);
        bundle.putString("sourceType", serviceName);

        return bundle;
    }
}

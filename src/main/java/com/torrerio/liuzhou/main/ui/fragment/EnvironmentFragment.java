/*
 * Shows a web page whose address is passed as the "url_key" argument. The page is shown in a
 * WebView built in code and added to the web_root layout. While a page loads, a loading dialog is
 * shown and the WebView is hidden. Links to any other address open in an outside app. The back key
 * steps through the WebView's history before falling back to the base behaviour. onDestroy
 * detaches and destroys the WebView and nulls the field, which the page callbacks check.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.config.StoragePaths;
import com.yanzhenjie.loading.dialog.LoadingDialog;

public class EnvironmentFragment extends BaseFragment {
    @BindView(R.id.web_root)
    LinearLayout webRootView;

    private LoadingDialog loadingDialog;
    private WebView webView;

    /**
     * With no url, initView builds no WebView and webView stays null.
     */
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url_key");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (url == null) {
            return;
        }

        // Built with the application context. That is why the link intent below needs
        // FLAG_ACTIVITY_NEW_TASK.
        webView = new WebView(App.getInstance());
        webRootView.addView(webView);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);//设置JS
        // Images stay blocked until the first onPageFinished turns them back on.
        webSettings.setBlockNetworkImage(true);//阻塞图片
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(StoragePaths.webViewCacheDir);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(StoragePaths.webViewCacheDir);
        // Offline, or when the ping check fails, cached content is used first. Otherwise normal
        // cache rules apply.
        if (!NetworkUtils.isConnected() || !NetworkUtils.isAvailableByPing()) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                // Only the exact starting URL stays inside the WebView. Everything else goes to
                // the ACTION_VIEW intent.
                if (url1.equals(EnvironmentFragment.this.url)) {
                    view.loadUrl(url1);
                    return false;
                }

                // any other link is opened outside the app
                view.stopLoading();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                // The view's context here is the application context and not an Activity, so the
                // new-task flag is needed to start an activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The webView null checks cover callbacks that arrive after onDestroy has nulled
                // the field.
                showLoading("载入中...");
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
                // Once turned off here, the image block stays off for later pages.
                webSettings.setBlockNetworkImage(false);
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }

            }
        });

        webView.loadUrl(url);
    }

    @Override
    public boolean onBackPressed() {
        // While the loading dialog is showing, back is consumed and nothing else happens.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        // webView is null when no url was given, so it is checked first.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // The view is detached from its parent before it is stopped, cleared and destroyed.
        // Nulling the field then makes later callbacks and onBackPressed skip it.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();

            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();

            webView = null;
        }

        super.onDestroy();
    }

    /**
     * Returns early if a dialog is already showing, so repeated onPageStarted calls (for example
     * redirects) do not stack dialogs. Touching outside does not close it.
     */
    public void showLoading(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(message);
        loadingDialog.show();

        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both branches return false, so no key is consumed and the dialog's default key
                // handling applies.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return false;
                return false;
            }
        });
    }

    /**
     * Does nothing when no dialog is showing.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_environment;
    }
}

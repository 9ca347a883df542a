/*
 * Displays one URL in an X5 web view whose resource requests pass through a shared cache
 * interceptor. newInstance stores the URL in arguments and onCreate reads it back. initView then
 * installs the clients, applies the settings, loads the page in the view and hands the same URL to
 * the interceptor. While a page loads a loading dialog is shown, and the back key steps through
 * the web view's history before leaving the fragment.
 */
package com.torrerio.liuzhou.main.ui.fragment.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;
import com.yanzhenjie.loading.dialog.LoadingDialog;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class WebViewCacheFragment extends BaseFragment {
    @BindView(R.id.web_root)
    X5WebView x5WebView;

    private String url;
    private LoadingDialog loadingDialog;


    public static WebViewCacheFragment newInstance(String url) {
        WebViewCacheFragment fragment = new WebViewCacheFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putString("url_key", url);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url_key");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_environment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Without a URL the web view is left unconfigured and nothing loads.
        if (url == null) {
            return;
        }
        x5WebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returns true for any URL not starting with http, so the web view does not load
                // it; http and https URLs return false and load normally, while a tel:123 link is
                // not loaded.
                return !s.startsWith("http");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebResourceResponseAdapter.wrap(
                        WebViewCacheInterceptorInst.getInstance().interceptRequest(url)
                );
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                // Converts the X5 request to the platform type for the interceptor and converts
                // its platform response back to the X5 type.
                return WebResourceResponseAdapter.wrap(
                        WebViewCacheInterceptorInst.getInstance().interceptRequest(
                                WebResourceRequestAdapter.wrap(request)
                        )
                );
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // showLoading makes a dialog only when none is showing, so repeated page starts do
                // not stack dialogs.
                showLoading("载入中...");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                hideLoading();
            }
        });
        x5WebView.setWebChromeClient(new WebChromeClient() {
            private View originalView;
            private IX5WebChromeClient.CustomViewCallback customViewCallback;
            private View customView;


            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(null, s, s1, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            }

            @Override
            public void onHideCustomView() {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(originalView);
                }
            }
        });

        // Settings are applied after the clients and before loadUrl, so the first load already
        // uses them.
        WebSettings webSettings = x5WebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache with no practical size limit.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Paths are built by plain concatenation, so webViewCacheDir must end with a path
        // separator for these to land inside it.
        webSettings.setAppCachePath(StoragePaths.webViewCacheDir + "appcache");
        webSettings.setDatabasePath(StoragePaths.webViewCacheDir + "databases");
        webSettings.setGeolocationDatabasePath(StoragePaths.webViewCacheDir + "geolocation");
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // The logged time covers only how long the two load calls take to return, not the page
        // load.
        long time = System.currentTimeMillis();
        x5WebView.loadUrl(url);
        WebViewCacheInterceptorInst interceptorInst = WebViewCacheInterceptorInst.getInstance();
        // The interceptor gets the same URL plus the web view's user agent string.
        interceptorInst.loadUrl(url, x5WebView.getSettings().getUserAgentString());
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        // createInstance must run before getInstance, which relies on it.
        CookieSyncManager.createInstance(this.getContext());
        CookieSyncManager.getInstance().sync();
    }


    @Override
    public boolean onBackPressed() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        if (x5WebView != null && x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            return super.onBackPressed();
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示Loading页面
     *
     * @param content
     */
    public void showLoading(String content) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage(content);
            loadingDialog.show();
            // The key listener returns false for every key, back included, so the dialog's default
            // key handling still runs.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 隐藏loading页面
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

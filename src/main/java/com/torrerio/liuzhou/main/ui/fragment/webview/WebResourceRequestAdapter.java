/*
 * Lets code that expects the platform request type read an X5 request: every getter forwards to
 * the wrapped request and returns its value unchanged. Instances come only from wrap, which does
 * no null check, so wrapping null fails with NullPointerException at the first getter call.
 */
package com.torrerio.liuzhou.main.ui.fragment.webview;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;

import java.util.Map;

/**
 * Wraps an X5 request as a platform {@link WebResourceRequest}.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WebResourceRequestAdapter implements WebResourceRequest {

    private com.tencent.smtt.export.external.interfaces.WebResourceRequest request;


    private WebResourceRequestAdapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        this.request = request;
    }

    /**
     * The constructor is private, so this factory is the only way to create an adapter.
     */
    public static WebResourceRequestAdapter wrap(
            com.tencent.smtt.export.external.interfaces.WebResourceRequest request
    ) {
        return new WebResourceRequestAdapter(request);
    }

    @Override
    public Uri getUrl() {
        return request.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return request.isRedirect();
    }

    @Override
    public boolean hasGesture() {
        return request.hasGesture();
    }

    @Override
    public String getMethod() {
        return request.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return request.getRequestHeaders();
    }
}

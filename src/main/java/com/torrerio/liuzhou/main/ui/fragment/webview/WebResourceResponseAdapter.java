/*
 * Turns a platform WebResourceResponse into the X5 response type so an X5 client can return it.
 * Each getter reads the matching value from the wrapped response, and wrap maps null to null, so
 * callers can pass on a missing response unchanged.
 */
package com.torrerio.liuzhou.main.ui.fragment.webview;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

/**
 * Wraps a platform response as an X5 {@link WebResourceResponse}.
 */
public class WebResourceResponseAdapter extends WebResourceResponse {
    private android.webkit.WebResourceResponse response;

    private WebResourceResponseAdapter(android.webkit.WebResourceResponse response) {
        this.response = response;
    }

    @Override
    public String getMimeType() {
        return response.getMimeType();
    }

    @Override
    public InputStream getData() {
        return response.getData();
    }

    /**
     * The status code, headers and reason phrase getters need API 21, the level at which the
     * platform response gained them.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int getStatusCode() {
        return response.getStatusCode();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Map<String, String> getResponseHeaders() {
        return response.getResponseHeaders();
    }

    @Override
    public String getEncoding() {
        return response.getEncoding();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public String getReasonPhrase() {
        return response.getReasonPhrase();
    }


    /**
     * This is the only way to build an instance, since the constructor is private.
     */
    public static WebResourceResponseAdapter wrap(android.webkit.WebResourceResponse response) {
        if (response == null) return null;
        else return new WebResourceResponseAdapter(response);
    }


}

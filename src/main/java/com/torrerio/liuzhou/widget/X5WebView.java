package com.torrerio.liuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view placed in layouts; the fragment that shows it sets its clients and settings.
 */
public class X5WebView extends WebView {

    /**
     * There is only the inflation constructor, so this view comes from a layout file.
     */
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

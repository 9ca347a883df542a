package com.torrerio.liuzhou.main.behavior.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar of the detail page that holds its toolbar; MergedAppBarLayoutBehavior shows it once the
 * bottom sheet reaches it.
 */
public class MergedAppBarLayout extends AppBarLayout {

    /**
     * The two-argument constructor lets the layout be inflated from XML.
     */
    public MergedAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

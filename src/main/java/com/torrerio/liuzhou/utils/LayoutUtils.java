/*
 * Builds match-parent FrameLayout parameters, optionally leaving room at the top for a title.
 */
package com.torrerio.liuzhou.utils;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;

public class LayoutUtils {

    /**
     * 0：不留边距；1：顶部留出40dp
     */
    public static FrameLayout.LayoutParams createLayoutParams(int topTitlePosition) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 1 sets a 40 dp top margin, converted to pixels. 0 and any unlisted value leave every
        // margin at zero.
        switch (topTitlePosition) {
            case 0:
                layoutParams.setMargins(0, 0, 0, 0);
                break;
            case 1:
                layoutParams.setMargins(0, SizeUtils.dp2px(40), 0, 0);
                break;
        }
        return layoutParams;
    }

}

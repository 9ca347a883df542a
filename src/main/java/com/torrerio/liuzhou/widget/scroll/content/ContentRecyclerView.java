package com.torrerio.liuzhou.widget.scroll.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.torrerio.liuzhou.widget.scroll.ScrollLayout;

/**
 * List for the content of a ScrollLayout: the sheet lets it scroll while it is open and hears of
 * its scrolling. Outside a ScrollLayout it is a plain RecyclerView.
 */
public class ContentRecyclerView extends RecyclerView {
    private ScrollLayout scrollLayout;

    public ContentRecyclerView(Context context) {
        super(context);
    }

    public ContentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Leaves extraHeight dp free below the last row, so that it can be scrolled clear of what
     * covers the sheet.
     */
    public void setRecycleViewExtraHeight(int extraHeight) {
        // Rows may draw into the bottom padding while scrolling. The left, top and right padding
        // stay as they were.
        setClipToPadding(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), SizeUtils.dp2px(extraHeight));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // This walks up to the nearest ScrollLayout ancestor, which need not be the direct parent.
        // If there is none, scrollLayout stays null.
        while (parent != null && !(parent instanceof ScrollLayout)) {
            parent = parent.getParent();
        }
        scrollLayout = (ScrollLayout) parent;
        if (scrollLayout != null) {
            scrollLayout.setContentView(this);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollLayout != null) {
            // This reports the list's total vertical offset, not the step dy.
            scrollLayout.onContentScrolled(computeVerticalScrollOffset());
        }
    }
}

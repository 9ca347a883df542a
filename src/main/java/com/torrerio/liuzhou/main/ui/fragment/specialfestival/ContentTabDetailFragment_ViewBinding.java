/*
 * Connects five views of ContentTabDetailFragment's layout to its fields and makes the toolbar
 * back view call back(). The back view is not stored on the fragment; it is kept here only so
 * unbind can remove its listener. Unbind clears everything and may run once.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torrerio.liuzhou.R;
import com.youth.banner.Banner;

public class ContentTabDetailFragment_ViewBinding implements Unbinder {
    private ContentTabDetailFragment target;

    private View viewToolbarBack;

    @UiThread
    public ContentTabDetailFragment_ViewBinding(final ContentTabDetailFragment target, View source) {
        this.target = target;

        View view;
        target.toobarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toobarTitle'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.content_banner, "field 'banner'", Banner.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_tab_detail, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_tab_detail, "field 'viewPager'", ViewPager.class);
        target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.video_full_container, "field 'videoFullContainer'", FrameLayout.class);
        // A missing toolbar_back id throws here, naming the back method in the message.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
        viewToolbarBack = view;
        // Repeat taps that arrive before the first is handled are dropped, so back() is not called
        // twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentTabDetailFragment target = this.target;
        // target is set to null right after this check, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toobarTitle = null;
        target.banner = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.videoFullContainer = null;

        // The listener captures target, so it is removed before the view reference is dropped.
        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
    }
}

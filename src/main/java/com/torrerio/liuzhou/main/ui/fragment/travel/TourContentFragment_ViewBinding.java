/*
 * Connects TourContentFragment to its layout. The constructor finds the collapsing toolbar, header
 * image, tab strip, pager, no-data label and toolbar by id, casting each to its field type and
 * throwing if any is missing. The back button is found only to attach a debouncing listener that
 * calls back() and drops rapid repeat taps. unbind nulls the six fields and detaches the listener;
 * it may run only once, since a second call finds target already null and throws
 * IllegalStateException.
 */
package com.torrerio.liuzhou.main.ui.fragment.travel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.torrerio.liuzhou.R;

public class TourContentFragment_ViewBinding implements Unbinder {
  private TourContentFragment target;

  /**
   * Held only so unbind can remove its listener; the fragment has no field for this view.
   */
  private View viewBack;

  @UiThread
  public TourContentFragment_ViewBinding(final TourContentFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.tourImage = Utils.findRequiredViewAsType(source, R.id.tour_image, "field 'tourImage'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_tab_detail, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_tab_detail, "field 'viewPager'", ViewPager.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'noData'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tour_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TourContentFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.tourImage = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.noData = null;
    target.toolbar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

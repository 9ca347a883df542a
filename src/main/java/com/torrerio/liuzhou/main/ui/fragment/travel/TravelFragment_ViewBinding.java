/*
 * Connects TravelFragment's view fields and its tourClick handler to views in an inflated layout,
 * and later releases them. The constructor looks up each view by id, failing if it is missing or
 * of the wrong type, and sends clicks on tour_more and toolbar_back to tourClick. unbind clears
 * the fields and listeners and throws if called a second time.
 */
package com.torrerio.liuzhou.main.ui.fragment.travel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.torrerio.liuzhou.R;
import com.youth.banner.Banner;

public class TravelFragment_ViewBinding implements Unbinder {
  private TravelFragment target;

  /**
   * The clicked views are kept here so unbind can remove their listeners.
   */
  private View viewTourMore;

  private View viewToolbarBack;

  @UiThread
  public TravelFragment_ViewBinding(final TravelFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tour_toolbar, "field 'toolbar'", Toolbar.class);
    target.tourBanner = Utils.findRequiredViewAsType(source, R.id.tour_banner, "field 'tourBanner'", Banner.class);
    target.rvTour = Utils.findRequiredViewAsType(source, R.id.tour_recycle, "field 'rvTour'", RecyclerView.class);
    // tour_more is looked up once and used both for the tourMore field, after a TextView type
    // check, and for click wiring.
    view = Utils.findRequiredView(source, R.id.tour_more, "field 'tourMore' and method 'tourClick'");
    target.tourMore = Utils.castView(view, R.id.tour_more, "field 'tourMore'", TextView.class);
    viewTourMore = view;
    // The debouncing listener drops rapid repeat clicks before calling tourClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tourClick(v);
      }
    });
    target.bannerStatusView = Utils.findRequiredViewAsType(source, R.id.banner_status_view, "field 'bannerStatusView'", MultipleStatusView.class);
    // toolbar_back has no field; it is only wired to the click handler.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'tourClick'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tourClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind fail at the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tourBanner = null;
    target.rvTour = null;
    target.tourMore = null;
    target.bannerStatusView = null;

    viewTourMore.setOnClickListener(null);
    viewTourMore = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}

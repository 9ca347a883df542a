/*
 * Attaches a SpecialFestivalFragment to its layout. The title, toolbar, banner and RecyclerView
 * are found by id and stored in the fragment. Three clickable views each get a debounced listener
 * that passes the tapped view to the fragment's single click(View) handler, which branches on its
 * id. unbind() clears the four view fields, detaches all three listeners and drops their
 * references, and it throws if run twice.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;
import com.youth.banner.Banner;

public class SpecialFestivalFragment_ViewBinding implements Unbinder {
  private SpecialFestivalFragment target;

  /**
   * Each clickable view is kept so unbind() can detach the listener set on that exact view.
   */
  private View toolbarBackView;

  private View khActivityView;

  private View khLinesView;

  @UiThread
  public SpecialFestivalFragment_ViewBinding(final SpecialFestivalFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.festival_toolbar, "field 'toolbar'", Toolbar.class);
    target.festivalBanner = Utils.findRequiredViewAsType(source, R.id.festival_banner, "field 'festivalBanner'", Banner.class);
    target.rvFestival = Utils.findRequiredViewAsType(source, R.id.festival_recycle, "field 'rvFestival'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'click'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets click() tell the three sources apart by getId().
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kh_activity, "method 'click'");
    khActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // kh_lines must exist in the layout; a missing id makes this lookup throw during binding.
    view = Utils.findRequiredView(source, R.id.kh_lines, "method 'click'");
    khLinesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFestivalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call hit the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.festivalBanner = null;
    target.rvFestival = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment after unbinding.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    khActivityView.setOnClickListener(null);
    khActivityView = null;
    khLinesView.setOnClickListener(null);
    khLinesView = null;
  }
}

/*
 * Wires a DynamicFragment to its inflated layout. The constructor finds each required child view
 * by id, casts it to the field's type and stores it on the fragment, then attaches a debounced
 * click listener to the back button that calls back(). unbind() reverses this by nulling the
 * fragment's view fields and removing the listener. unbind() may run only once after construction,
 * because a second call throws.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torrerio.liuzhou.R;
import com.wang.avi.AVLoadingIndicatorView;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  /**
   * Kept so unbind() can detach the listener from the same view it was attached to.
   */
  private View toolbarBackView;

  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.dynamic_image, "field 'imageView'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tour_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The order title, time, content fixes the index each text view has in tvDynamics. Each lookup
    // throws if its id is missing, so the list is never built from a partial layout.
    target.tvDynamics = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dynamic_title, "field 'tvDynamics'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dynamic_time, "field 'tvDynamics'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dynamic_content, "field 'tvDynamics'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // A repeat call finds target already null and fails here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.loadingView = null;
    target.toolbarLayout = null;
    target.toolbar = null;
    target.tvDynamics = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}

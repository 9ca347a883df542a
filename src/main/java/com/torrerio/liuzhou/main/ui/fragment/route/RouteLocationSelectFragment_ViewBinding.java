/*
 * Wires RouteLocationSelectFragment to its layout. The constructor looks up four views by id into
 * the fragment's fields and attaches click listeners to the back and confirm views that call
 * back() and confirm(). A missing or mistyped view makes the constructor fail. unbind clears the
 * fields, detaches both listeners and forgets the views; calling it twice throws.
 */
package com.torrerio.liuzhou.main.ui.fragment.route;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class RouteLocationSelectFragment_ViewBinding implements Unbinder {
  private RouteLocationSelectFragment target;

  /**
   * Kept so unbind can remove the listeners set on these views.
   */
  private View backView;

  private View confirmView;

  @UiThread
  public RouteLocationSelectFragment_ViewBinding(final RouteLocationSelectFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvPoi = Utils.findRequiredViewAsType(source, R.id.tv_poi, "field 'tvPoi'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    backView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not run back or
    // confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteLocationSelectFragment target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvPoi = null;
    target.tvAddress = null;
    target.llContainer = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

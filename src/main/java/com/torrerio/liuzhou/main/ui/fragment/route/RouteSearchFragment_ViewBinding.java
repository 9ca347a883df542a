/*
 * Wires RouteSearchFragment's two buttons and four click targets to the layout, and unwires them
 * on unbind. Each view is looked up once by id. The two buttons are also cast and stored in the
 * fragment's fields, while all four views are kept here so their listeners can be removed later.
 * Every click goes through butterknife's DebouncingOnClickListener, which ignores a click that
 * arrives before the previous one has been handled, then calls the matching fragment method.
 */
package com.torrerio.liuzhou.main.ui.fragment.route;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class RouteSearchFragment_ViewBinding implements Unbinder {
  private RouteSearchFragment target;

  private View transitView;
  private View driveView;
  private View backView;
  private View planView;

  @UiThread
  public RouteSearchFragment_ViewBinding(final RouteSearchFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, and it appears in the
    // exception thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.bt_transit, "field 'btTransit' and method 'transit'");
    target.btTransit = Utils.castView(view, R.id.bt_transit, "field 'btTransit'", Button.class);
    transitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transit();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_drive, "field 'btDrive' and method 'drive'");
    target.btDrive = Utils.castView(view, R.id.bt_drive, "field 'btDrive'", Button.class);
    driveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drive();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_btn_left, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_btn_right, "method 'plan'");
    planView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteSearchFragment target = this.target;
    // A null target means unbind already ran. Clearing target first makes any repeat call fail
    // here instead of working on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btTransit = null;
    target.btDrive = null;

    // Removing each listener drops the anonymous classes that capture target, so clicks after
    // unbind no longer reach the fragment.
    transitView.setOnClickListener(null);
    transitView = null;
    driveView.setOnClickListener(null);
    driveView = null;
    backView.setOnClickListener(null);
    backView = null;
    planView.setOnClickListener(null);
    planView = null;
  }
}

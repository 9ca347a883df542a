/*
 * Connects RouteResultFragment's view fields to the inflated layout and later detaches them. The
 * constructor looks up rv_route_result and tv_bus_line by id and casts them, failing with an
 * exception that names the field if either is missing. unbind nulls both fields and drops the
 * target, so a second unbind throws.
 */
package com.torrerio.liuzhou.main.ui.fragment.route;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class RouteResultFragment_ViewBinding implements Unbinder {
  private RouteResultFragment target;

  @UiThread
  public RouteResultFragment_ViewBinding(RouteResultFragment target, View source) {
    this.target = target;

    target.rvRouteResult = Utils.findRequiredViewAsType(source, R.id.rv_route_result, "field 'rvRouteResult'", RecyclerView.class);
    target.tvbusLine = Utils.findRequiredViewAsType(source, R.id.tv_bus_line, "field 'tvbusLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRouteResult = null;
    target.tvbusLine = null;
  }
}

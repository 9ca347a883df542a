/*
 * Finds the six views of the route detail layout and stores them in the fragment's fields, with no
 * click listeners. unbind() sets those fields back to null once.
 */
package com.torrerio.liuzhou.main.ui.fragment.route;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.widget.scroll.ScrollLayout;
import com.torrerio.liuzhou.widget.scroll.content.ContentRecyclerView;

public class RouteDetailFragment_ViewBinding implements Unbinder {
  private RouteDetailFragment target;

  @UiThread
  public RouteDetailFragment_ViewBinding(RouteDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is missing or the view is
    // not of the given class, for example if scroll_down_layout is not a ScrollLayout.
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollLayout'", ScrollLayout.class);
    target.rvRoadDetail = Utils.findRequiredViewAsType(source, R.id.rv_road_detail, "field 'rvRoadDetail'", ContentRecyclerView.class);
    target.routeFoot = Utils.findRequiredViewAsType(source, R.id.route_foot, "field 'routeFoot'", RelativeLayout.class);
    target.llDetails = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'llDetails'", LinearLayout.class);
    target.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tvTrain'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteDetailFragment target = this.target;
    // A second unbind() call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code such as the scroll listener or a posted Runnable must not run, or
    // it would read null view fields.
    target.scrollLayout = null;
    target.rvRoadDetail = null;
    target.routeFoot = null;
    target.llDetails = null;
    target.tvTrain = null;
    target.tvOther = null;
  }
}

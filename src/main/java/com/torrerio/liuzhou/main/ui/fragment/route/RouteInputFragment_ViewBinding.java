/*
 * Connects RouteInputFragment to its layout. The constructor looks up the list and the two input
 * rows in the source view by id and stores them in the fragment's fields, failing if a view is
 * missing or has the wrong type. unbind sets those fields back to null.
 */
package com.torrerio.liuzhou.main.ui.fragment.route;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class RouteInputFragment_ViewBinding implements Unbinder {
  private RouteInputFragment target;

  @UiThread
  public RouteInputFragment_ViewBinding(RouteInputFragment target, View source) {
    this.target = target;

    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.itemStart = Utils.findRequiredView(source, R.id.item_start, "field 'itemStart'");
    target.itemEnd = Utils.findRequiredView(source, R.id.item_end, "field 'itemEnd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteInputFragment target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecord = null;
    target.itemStart = null;
    target.itemEnd = null;
  }
}

/*
 * Connects MoreTravelFragment to its inflated layout. The constructor looks up the title text view
 * and the list by id, casting each to its field type, and wires the back button to back() through
 * a debouncing listener that drops rapid repeat taps. unbind reverses this and may run only once;
 * a second call throws IllegalStateException because target is already null.
 */
package com.torrerio.liuzhou.main.ui.fragment.travel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class MoreTravelFragment_ViewBinding implements Unbinder {
  private MoreTravelFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewBack;

  @UiThread
  public MoreTravelFragment_ViewBinding(final MoreTravelFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more_scenic, "field 'rvMore'", RecyclerView.class);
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
    MoreTravelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.rvMore = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

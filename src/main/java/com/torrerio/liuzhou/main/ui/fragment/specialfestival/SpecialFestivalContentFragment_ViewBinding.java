/*
 * Attaches a SpecialFestivalContentFragment to its layout. It finds the title text view and the
 * vertical tab layout by id, stores them in the fragment's fields, and gives the back button a
 * debounced listener that calls back(). unbind() nulls those fields, removes the listener and
 * throws if called a second time.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class SpecialFestivalContentFragment_ViewBinding implements Unbinder {
  private SpecialFestivalContentFragment target;

  /**
   * Held only so unbind() can remove the listener it set.
   */
  private View toolbarBackView;

  @UiThread
  public SpecialFestivalContentFragment_ViewBinding(final SpecialFestivalContentFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Finding the tab layout here, before initView, lets showThemeActivities use tabLayout once
    // the presenter responds.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", VerticalTabLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFestivalContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later call hits the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.tabLayout = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}

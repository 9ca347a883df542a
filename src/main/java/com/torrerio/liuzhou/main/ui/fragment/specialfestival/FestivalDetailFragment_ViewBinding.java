/*
 * Attaches a FestivalDetailFragment to its layout. Required views are found by id and cast into
 * the fragment's fields, and the back button gets a debounced listener that calls back(). The two
 * string arrays are read from the resources of the layout's context. unbind() clears the view
 * fields and the listener and may run only once.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.torrerio.liuzhou.R;

public class FestivalDetailFragment_ViewBinding implements Unbinder {
  private FestivalDetailFragment target;

  /**
   * Held so unbind() can remove exactly the listener set in the constructor.
   */
  private View toolbarBackView;

  @UiThread
  public FestivalDetailFragment_ViewBinding(final FestivalDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view has another type, so binding
    // fails at once rather than leaving a null field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The arrays are read through the source view's context, so they are available as soon as
    // binding completes. They hold no view references, and unbind() does not clear them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.kh_theme = res.getStringArray(R.array.fesival_kh_theme);
    target.kh_lines = res.getStringArray(R.array.festival_kh_lines);
  }

  @Override
  @CallSuper
  public void unbind() {
    FestivalDetailFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.multipleStatusView = null;
    target.recyclerView = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}

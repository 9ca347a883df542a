/*
 * Finds the views of the help, terms and about layout and stores them in the fragment's fields,
 * and sends clicks on the back button of the toolbar to the fragment's back(). unbind() reverses
 * this once, setting the fields to null and removing the listener.
 */
package com.torrerio.liuzhou.main.ui.fragment.personcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class UseHelpFragment_ViewBinding implements Unbinder {
  private UseHelpFragment target;

  private View viewToolbarBack;

  @UiThread
  public UseHelpFragment_ViewBinding(final UseHelpFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an IllegalStateException if the id is missing or the view
    // has another type, so all four views must exist in every mode's layout.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvBarTitle'", TextView.class);
    target.rvHelp = Utils.findRequiredViewAsType(source, R.id.rv_help, "field 'rvHelp'", RecyclerView.class);
    target.tvDeclare = Utils.findRequiredViewAsType(source, R.id.tv_declare, "field 'tvDeclare'", TextView.class);
    target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.ablout, "field 'aboutLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // listFilteringNull keeps argument order, which is why the fragment can read the product name
    // view at index 0 and the version view at index 1.
    target.tvAboutList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.text_product, "field 'tvAboutList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.text_version, "field 'tvAboutList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    UseHelpFragment target = this.target;
    // A second unbind() call throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.rvHelp = null;
    target.tvDeclare = null;
    target.aboutLayout = null;
    target.tvAboutList = null;

    // Removing the listener drops its reference to the fragment captured by the anonymous class.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}

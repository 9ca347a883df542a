/*
 * Connects a HelpFeedBackFragment to its inflated layout: the constructor looks up the title label
 * and list, wires the back button to back(), and copies three string arrays from resources into
 * the fragment's fields; unbind undoes the view work and fails if called a second time.
 */
package com.torrerio.liuzhou.main.ui.fragment.personcenter;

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

import com.torrerio.liuzhou.R;

public class HelpFeedBackFragment_ViewBinding implements Unbinder {
  private HelpFeedBackFragment target;

  private View view2886;

  @UiThread
  public HelpFeedBackFragment_ViewBinding(final HelpFeedBackFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the layout lacks the id or holds another view
    // type, so a broken layout shows up at bind time.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.help_and_feedback_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Reading the arrays here, before initView, is what lets createGroup use them; unbind leaves
    // them in place.
    target.driveNav = res.getStringArray(R.array.drive_nav);
    target.client = res.getStringArray(R.array.client);
    target.addressReport = res.getStringArray(R.array.address_report);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFeedBackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.recyclerView = null;

    // The back-button reference is kept only so its listener, which holds the fragment, can be
    // removed here.
    view2886.setOnClickListener(null);
    view2886 = null;
  }
}

/*
 * Wires CommentReleaseFragment's six annotated fields to views under the given root, and hooks the
 * commit and back views to debounced listeners that call commit and back. unbind undoes this by
 * nulling every field and detaching both listeners, and it may be called only once.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class CommentReleaseFragment_ViewBinding implements Unbinder {
  private CommentReleaseFragment target;

  private View commitView;

  private View toolbarBackView;

  @UiThread
  public CommentReleaseFragment_ViewBinding(final CommentReleaseFragment target, View source) {
    this.target = target;

    View view;
    // Throws, with the quoted description in the message, if the id is missing or the view has
    // another type.
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    // bt_commit is both the btCommit field and the commit click target, so it is looked up once,
    // cast separately, and named for both uses in the failure message.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'commit'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    commitView = view;
    // The debouncing listener ignores repeated taps in quick succession, which keeps a double tap
    // from calling commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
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
    CommentReleaseFragment target = this.target;
    // target is cleared first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDescribe = null;
    target.btCommit = null;
    target.tvImage = null;
    target.rvImage = null;
    target.ratingBar = null;
    target.toolbarTitle = null;

    // Removing the listeners drops their references to the fragment.
    commitView.setOnClickListener(null);
    commitView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}

/*
 * Wires CommentCircleFragment's annotated fields and click handlers to views under the given root.
 * It looks up and casts four views by id, and gives the release and back views debounced listeners
 * that call releaseComment and back. unbind undoes this by nulling the fields and detaching both
 * listeners, and it may be called only once.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.widget.circle.comment.CommentBox;

public class CommentCircleFragment_ViewBinding implements Unbinder {
  private CommentCircleFragment target;

  private View releaseCommentView;

  private View toolbarBackView;

  @UiThread
  public CommentCircleFragment_ViewBinding(final CommentCircleFragment target, View source) {
    this.target = target;

    View view;
    // Throws, with the quoted field description in the message, if the id is missing from the
    // layout or the view has another type.
    target.rvCommentCircle = Utils.findRequiredViewAsType(source, R.id.rv_comment_circle, "field 'rvCommentCircle'", RecyclerView.class);
    target.commentBox = Utils.findRequiredViewAsType(source, R.id.widget_comment, "field 'commentBox'", CommentBox.class);
    target.toolbarTitile = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitile'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", RelativeLayout.class);
    // Only the view reference is needed here, because the id is bound to a method rather than a
    // field.
    view = Utils.findRequiredView(source, R.id.release_comment, "method 'releaseComment'");
    releaseCommentView = view;
    // The debouncing listener ignores repeated taps in quick succession, so a double tap does not
    // push two release screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.releaseComment();
      }
    });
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
    CommentCircleFragment target = this.target;
    // target is cleared before anything else, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommentCircle = null;
    target.commentBox = null;
    target.toolbarTitile = null;
    target.toolBar = null;

    // Removing the listeners drops their references to the fragment.
    releaseCommentView.setOnClickListener(null);
    releaseCommentView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}

/*
 * Connects TourContentChildFragment to its layout. Each annotated field receives the view with its
 * id, cast to the field type, and a missing view throws. The "see all" and "release comment" views
 * both forward taps to click through debouncing listeners, so click tells them apart by view id.
 * unbind clears every field and both listeners, and a second call throws IllegalStateException.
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
import com.wang.avi.AVLoadingIndicatorView;

public class TourContentChildFragment_ViewBinding implements Unbinder {
  private TourContentChildFragment target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View viewSeeAll;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View viewReleaseComment;

  @UiThread
  public TourContentChildFragment_ViewBinding(final TourContentChildFragment target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.tvCommentTotal = Utils.findRequiredViewAsType(source, R.id.tv_comment_total, "field 'tvCommentTotal'", TextView.class);
    // The view is looked up once and cast afterwards, because it serves both the field and the
    // click listener; if the id is missing, the error text names both uses.
    view = Utils.findRequiredView(source, R.id.see_all, "field 'tvCommentMore' and method 'click'");
    target.tvCommentMore = Utils.castView(view, R.id.see_all, "field 'tvCommentMore'", TextView.class);
    viewSeeAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rvCommentCircle = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvCommentCircle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.release_comment, "method 'click'");
    viewReleaseComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TourContentChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of touching
    // the fragment again.
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.loadingView = null;
    target.tvCommentTotal = null;
    target.tvCommentMore = null;
    target.rvCommentCircle = null;

    // Removing the listeners stops later taps from calling click on a fragment whose views are
    // already cleared.
    viewSeeAll.setOnClickListener(null);
    viewSeeAll = null;
    viewReleaseComment.setOnClickListener(null);
    viewReleaseComment = null;
  }
}

/*
 * Binds the views of the place-detail layout into fields of DetailShowFragment and sends clicks
 * from eight of those views to its single click(View) method. The constructor looks up every view
 * by id under the given root, and unbind() later reverses that work. The target reference and the
 * eight click views are kept as fields only so that unbind() can clear the fragment's fields and
 * detach the listeners. The constructor must run first, and unbind() may run only once.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.main.behavior.detail.MergedAppBarLayout;

public class DetailShowFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(). A null value means the bindings are already
   * cleared, so a second unbind() throws.
   */
  private DetailShowFragment target;

  /**
   * This field and the seven click-view fields below are held only so that unbind() can remove
   * their click listeners.
   */
  private View infoView;

  private View pathView;

  private View vistaView;

  private View searchAroundView;

  private View collectView;

  private View releaseCommentView;

  private View seeAllView;

  private View goView;

  @UiThread
  public DetailShowFragment_ViewBinding(final DetailShowFragment target, View source) {
    this.target = target;

    View view;
    target.detailCoordinator = Utils.findRequiredViewAsType(source, R.id.detail_coordinator, "field 'detailCoordinator'", CoordinatorLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.detail_bottom_sheet, "field 'bottomSheet'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mergedAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mergedappbarlayout, "field 'mergedAppBarLayout'", MergedAppBarLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.ll_detail_content, "field 'layoutContent'", LinearLayout.class);
    target.tvCommentSize = Utils.findRequiredViewAsType(source, R.id.tv_comment_size, "field 'tvCommentSize'", TextView.class);
    // The ll_collect view is both the ivCollect field and a click target. It is looked up once and
    // then cast, so the view with this id must be a TextView.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'ivCollect' and method 'click'");
    target.ivCollect = Utils.castView(view, R.id.ll_collect, "field 'ivCollect'", TextView.class);
    collectView = view;
    // All eight listeners call the same target.click(v), so click must tell the views apart by v's
    // id. The debouncing wrapper drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mediaLayout = Utils.findRequiredViewAsType(source, R.id.media_layout, "field 'mediaLayout'", FrameLayout.class);
    target.mediaViewPage = Utils.findRequiredViewAsType(source, R.id.media_view_pager, "field 'mediaViewPage'", ViewPager.class);
    target.mediaTabLayout = Utils.findRequiredViewAsType(source, R.id.media_tablayout, "field 'mediaTabLayout'", TabLayout.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    // The tv_info view is a click target here and is also the first element of tvSigns below, so
    // both refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'click'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_path, "method 'click'");
    pathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vista, "method 'click'");
    vistaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_around, "method 'click'");
    searchAroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_comment, "method 'click'");
    releaseCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The see_all view is also the middle element of tvComments.
    view = Utils.findRequiredView(source, R.id.see_all, "method 'click'");
    seeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_go, "method 'click'");
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // listFilteringNull builds a list and skips null entries. Each lookup here is a required one
    // and would already have thrown, so the list always has three entries, in order: name,
    // address, distance.
    target.tvPoiInfos = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvPoiInfos'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvPoiInfos'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvPoiInfos'", TextView.class));
    target.tvSigns = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_sign_id, "field 'tvSigns'", TextView.class));
    // Unlike the two lists above, tvComments holds plain Views and not TextViews.
    target.tvComments = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.fragment_include, "field 'tvComments'"), Utils.findRequiredView(source, R.id.see_all, "field 'tvComments'"), Utils.findRequiredView(source, R.id.line, "field 'tvComments'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call fails at the check above.
    this.target = null;

    // Nulling the fragment's fields drops its references to views from this layout.
    target.detailCoordinator = null;
    target.bottomSheet = null;
    target.toolbar = null;
    target.mergedAppBarLayout = null;
    target.layoutContent = null;
    target.tvCommentSize = null;
    target.ivCollect = null;
    target.mediaLayout = null;
    target.mediaViewPage = null;
    target.mediaTabLayout = null;
    target.rvComment = null;
    target.tvPoiInfos = null;
    target.tvSigns = null;
    target.tvComments = null;

    // Each listener holds the target fragment. Removing the listener before dropping the view
    // reference means the views no longer point back to the fragment.
    collectView.setOnClickListener(null);
    collectView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    pathView.setOnClickListener(null);
    pathView = null;
    vistaView.setOnClickListener(null);
    vistaView = null;
    searchAroundView.setOnClickListener(null);
    searchAroundView = null;
    releaseCommentView.setOnClickListener(null);
    releaseCommentView = null;
    seeAllView.setOnClickListener(null);
    seeAllView = null;
    goView.setOnClickListener(null);
    goView = null;
  }
}

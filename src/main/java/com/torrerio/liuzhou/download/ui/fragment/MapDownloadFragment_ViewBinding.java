/*
 * Attaches MapDownloadFragment's views and click handlers to a given view tree. Each view is
 * looked up by id, cast and stored in the fragment's fields, and each clickable view gets a
 * debouncing listener that calls the matching fragment method. The clickable views are kept here
 * as well, so unbind can remove their listeners. unbind clears every field and listener, and a
 * second call throws IllegalStateException.
 */
package com.torrerio.liuzhou.download.ui.fragment;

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

public class MapDownloadFragment_ViewBinding implements Unbinder {
  private MapDownloadFragment target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View cancelView;
  private View selectAllView;
  private View deleteView;
  private View backView;
  private View toolbarView;

  @UiThread
  public MapDownloadFragment_ViewBinding(final MapDownloadFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.btn_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.mLlMycollectionBottomDialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'mLlMycollectionBottomDialog'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'tvSelectAll' and method 'selectAll'");
    target.tvSelectAll = Utils.castView(view, R.id.select_all, "field 'tvSelectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'delete'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.layoutBottomDeleteDialog = Utils.findRequiredViewAsType(source, R.id.delete_bottom_dialog, "field 'layoutBottomDeleteDialog'", LinearLayout.class);
    target.rvMapDownload = Utils.findRequiredViewAsType(source, R.id.rv_map_download, "field 'rvMapDownload'", RecyclerView.class);
    // toolbar_back and toolbar are bound to methods only and have no fragment field.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar, "method 'toolbar'");
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapDownloadFragment target = this.target;
    // Clearing target first makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.mLlMycollectionBottomDialog = null;
    target.tvSelectAll = null;
    target.btnDelete = null;
    target.layoutBottomDeleteDialog = null;
    target.rvMapDownload = null;

    // Listeners are removed before the references are dropped, so no view keeps a handler that
    // calls into the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}

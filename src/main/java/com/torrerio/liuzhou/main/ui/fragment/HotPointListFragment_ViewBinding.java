/*
 * Binds HotPointListFragment's views and clicks. The constructor looks each view up under the
 * source root, assigns it to the fragment's package-visible field, and routes taps on four views
 * to cancel, selectAll, delete and back. DebouncingOnClickListener ignores a further click that
 * arrives before the main thread re-enables clicks after the previous one. unbind reverses all of
 * this once.
 */
package com.torrerio.liuzhou.main.ui.fragment;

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

public class HotPointListFragment_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, which makes a second unbind call fail.
     */
    private HotPointListFragment target;

    /**
     * These view references are kept only so unbind can detach their listeners.
     */
    private View cancelView;
    private View selectAllView;
    private View deleteView;
    private View backView;

    @UiThread
    public HotPointListFragment_ViewBinding(final HotPointListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // description string names the field in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // This view is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.castView(view, R.id.btn_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        target.mLlMycollectionBottomDialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'mLlMycollectionBottomDialog'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.select_all, "field 'tvSelectAll' and method 'selectAll'");
        target.tvSelectAll = Utils.castView(view, R.id.select_all, "field 'tvSelectAll'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'delete'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
        target.layoutBottomDeleteDialog = Utils.findRequiredViewAsType(source, R.id.delete_bottom_dialog, "field 'layoutBottomDeleteDialog'", LinearLayout.class);
        target.rvHotPoint = Utils.findRequiredViewAsType(source, R.id.rv_map_download, "field 'rvHotPoint'", RecyclerView.class);

        // The back button has no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    /**
     * After unbind the fragment's view fields are null, and the clicks no longer reach it.
     */
    @Override
    @CallSuper
    public void unbind() {
        HotPointListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.tvCancel = null;
        target.mLlMycollectionBottomDialog = null;
        target.tvSelectAll = null;
        target.btnDelete = null;
        target.layoutBottomDeleteDialog = null;
        target.rvHotPoint = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

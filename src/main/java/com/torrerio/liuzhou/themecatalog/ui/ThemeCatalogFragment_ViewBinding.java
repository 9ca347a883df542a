/*
 * Binds ThemeCatalogFragment's annotated fields and its back-button click to the views of an
 * inflated layout, and undoes that on unbind. The constructor looks up each view by id, assigns it
 * to the fragment's field and then wires the back button to toolBarBack. unbind may run once per
 * binding: it clears the fragment's view fields and the click listener so the views are no longer
 * referenced.
 */
package com.torrerio.liuzhou.themecatalog.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.widget.scroll.content.ContentRecyclerView;

public class ThemeCatalogFragment_ViewBinding implements Unbinder {
    private ThemeCatalogFragment target;

    private View viewToolbarBack;

    @UiThread
    public ThemeCatalogFragment_ViewBinding(final ThemeCatalogFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type, and the field
        // name is included in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.list_multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
        target.rvCatalog = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvCatalog'", ContentRecyclerView.class);
        // Kept so that unbind can remove the click listener later.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'toolBarBack'");
        viewToolbarBack = view;
        // The debouncing listener ignores repeat clicks until the main thread has handled the
        // first, so a quick double tap calls toolBarBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toolBarBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeCatalogFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.multipleStatusView = null;
        target.rvCatalog = null;

        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
    }
}

/*
 * Assigns PoiShowFragment's six @BindView fields from the inflated layout in the constructor and
 * sets them back to null in unbind. It attaches no listeners, so unbind only clears fields, and it
 * still throws if called a second time.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.widget.scroll.ScrollLayout;
import com.torrerio.liuzhou.widget.scroll.content.ContentRecyclerView;
import com.zxl.library.DropDownMenu;

public class PoiShowFragment_ViewBinding implements Unbinder {
    private PoiShowFragment target;

    @UiThread
    public PoiShowFragment_ViewBinding(PoiShowFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view is not of the requested class, so the
        // fragment's bound fields are non-null once construction finishes.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollLayout'", ScrollLayout.class);
        target.searchResultView = Utils.findRequiredViewAsType(source, R.id.search_result_view, "field 'searchResultView'", ContentRecyclerView.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_menu, "field 'dropDownMenu'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoiShowFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first so that a repeated unbind is rejected by the check above.
        this.target = null;

        target.toolbar = null;
        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.scrollLayout = null;
        target.searchResultView = null;
        target.dropDownMenu = null;
    }
}

/*
 * Connects the views of an inflated ContentTabDetailChildFragment layout to the fragment's fields
 * and click handler, and undoes that in unbind. The constructor looks up each view by id with the
 * required-view helpers, which throw if an id is missing. The three clickable views are kept in
 * this object's fields so unbind can detach their listeners later. Unbind may run once per
 * binding.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class ContentTabDetailChildFragment_ViewBinding implements Unbinder {
    private ContentTabDetailChildFragment target;

    /**
     * Held only so unbind can remove the click listener. The same view also ends up in the
     * fragment's tvEles list.
     */
    private View viewDetailSearch;
    private View viewDetailArriveHere;
    private View viewDetailVista;

    @UiThread
    public ContentTabDetailChildFragment_ViewBinding(final ContentTabDetailChildFragment target,
            View source) {
        this.target = target;

        View view;
        target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", NestedScrollView.class);
        target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
        target.layoutElse = Utils.findRequiredViewAsType(source, R.id.layout_else, "field 'layoutElse'", NestedScrollView.class);
        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        // This view is looked up again for tvEles below, so the click target and the list entry
        // are the same view.
        view = Utils.findRequiredView(source, R.id.detail_search, "method 'elseEvent'");
        viewDetailSearch = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a fast double tap calls elseEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All three views share elseEvent. The clicked view is passed in so the handler
                // can tell which one was tapped.
                target.elseEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_arrive_here, "method 'elseEvent'");
        viewDetailArriveHere = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.elseEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_vista, "method 'elseEvent'");
        viewDetailVista = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.elseEvent(clicked);
            }
        });
        // The list keeps argument order: index 0 name, 1 address, 2 time, 3 description. Every
        // lookup is required, so no entry is filtered out here.
        target.tvDetails = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'tvDetails'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'tvDetails'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'tvDetails'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.detail_des, "field 'tvDetails'", TextView.class));
        // Order is search, arrive-here, vista, matching the three click targets above.
        target.tvEles = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.detail_search, "field 'tvEles'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.detail_arrive_here, "field 'tvEles'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.detail_vista, "field 'tvEles'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentTabDetailChildFragment target = this.target;
        // A second unbind throws instead of returning quietly, because target is set to null just
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutInfo = null;
        target.layoutVideo = null;
        target.layoutElse = null;
        target.rvVideo = null;
        target.tvDetails = null;
        target.tvEles = null;

        // The anonymous listeners capture target, so removing them stops these views from keeping
        // the fragment reachable.
        viewDetailSearch.setOnClickListener(null);
        viewDetailSearch = null;
        viewDetailArriveHere.setOnClickListener(null);
        viewDetailArriveHere = null;
        viewDetailVista.setOnClickListener(null);
        viewDetailVista = null;
    }
}

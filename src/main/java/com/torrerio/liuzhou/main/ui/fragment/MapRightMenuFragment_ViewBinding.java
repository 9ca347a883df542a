/*
 * Connects MapRightMenuFragment to its inflated layout. The constructor looks up the menu's
 * RecyclerView and text views, stores them on the fragment, and gives each of nine buttons and
 * layouts a click handler that forwards to a fragment method. Each clicked view is also kept in a
 * field here, because unbind needs those references to remove the listeners. The constructor runs
 * once after the layout exists, and unbind may be called at most once after it; a second call
 * throws.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class MapRightMenuFragment_ViewBinding implements Unbinder {
    /**
     * Receives the views and clicks; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private MapRightMenuFragment target;

    /**
     * Clickable views held only so unbind can detach their listeners; the fragment never receives
     * these references.
     */
    private View rangingButton;
    private View planimetryButton;
    private View pathPlanButton;
    private View collectButton;
    private View shareButton;
    private View mapDataLayout;
    private View queryAddressLayout;
    private View themeDataLayout;
    private View reportLayout;

    @UiThread
    public MapRightMenuFragment_ViewBinding(MapRightMenuFragment target, View source) {
        this.target = target;

        // The findRequiredView calls throw if the id is missing from source, naming the field or
        // method in the message, so a layout without one of these ids fails here instead of
        // leaving a null.
        target.rvMapContorl = Utils.findRequiredViewAsType(source, R.id.rv_map_contorl, "field 'rvMapContorl'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_ranging, "method 'ranging'");
        rangingButton = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the current one is
        // handled, so a quick double tap runs ranging once; the same holds for every handler
        // below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ranging();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_planimetry, "method 'planimetry'");
        planimetryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.planimetry();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_path_Plan, "method 'pathPlanning'");
        pathPlanButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pathPlanning();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_collect, "method 'hotCollect'");
        collectButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hotCollect();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_share, "method 'share'");
        shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        // The map-data, address-query and theme-data layouts all call download with the clicked
        // view, so the fragment must branch on that view to tell them apart.
        view = Utils.findRequiredView(source, R.id.layout_map_data, "method 'download'");
        mapDataLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.download(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_query_address_name, "method 'download'");
        queryAddressLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.download(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_theme_data, "method 'download'");
        themeDataLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.download(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_report, "method 'goReport'");
        reportLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goReport();
            }
        });
        // tvCaches gets four views, including the three download layouts bound above, each cast to
        // TextView; listFilteringNull drops null entries from the list.
        target.tvCaches = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_cache_title, "field 'tvCaches'", TextView.class), Utils.findRequiredViewAsType(source, R.id.layout_map_data, "field 'tvCaches'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.layout_query_address_name, "field 'tvCaches'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.layout_theme_data, "field 'tvCaches'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field nulled before anything is cleared, so a second call
        // hits the exception below.
        MapRightMenuFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvMapContorl = null;
        target.tvCaches = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the released fragment.
        rangingButton.setOnClickListener(null);
        rangingButton = null;
        planimetryButton.setOnClickListener(null);
        planimetryButton = null;
        pathPlanButton.setOnClickListener(null);
        pathPlanButton = null;
        collectButton.setOnClickListener(null);
        collectButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;
        mapDataLayout.setOnClickListener(null);
        mapDataLayout = null;
        queryAddressLayout.setOnClickListener(null);
        queryAddressLayout = null;
        themeDataLayout.setOnClickListener(null);
        themeDataLayout = null;
        reportLayout.setOnClickListener(null);
        reportLayout = null;
    }
}

/*
 * Binds MapFragment's views and clicks in the same way. It assigns three single-view fields,
 * routes seven click targets to MapFragment methods, and builds two lists of views. Each required
 * lookup throws if its id is absent from the source layout or has the wrong type, so a successful
 * constructor leaves every field non-null. unbind nulls the target first, drops the fields and
 * lists, and detaches each stored listener, so a second call throws IllegalStateException.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.ScaleView;

public class MapFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind. The check on it is how a repeated unbind is detected.
     */
    private MapFragment target;

    /**
     * Kept only so unbind can detach the seven listeners.
     */
    private View backView;
    private View clearTextView;
    private View resetStartView;
    private View resetEndView;
    private View zoomOutView;
    private View zoomInView;
    private View myLocationView;

    @UiThread
    public MapFragment_ViewBinding(final MapFragment target, View source) {
        this.target = target;

        View view;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.scaleView = Utils.findRequiredViewAsType(source, R.id.scaleView, "field 'scaleView'", ScaleView.class);
        target.rlMeasureHead = Utils.findRequiredViewAsType(source, R.id.rl_measure_head, "field 'rlMeasureHead'", RelativeLayout.class);

        // This view has no field, only the back handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });

        // The clear view takes the clearText click and is looked up again below as the second
        // element of tvMeasures.
        view = Utils.findRequiredView(source, R.id.tv_measure_clear, "method 'clearText'");
        clearTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearText();
            }
        });

        // The two reset views also take clicks and reappear in tvResetPathPoints.
        view = Utils.findRequiredView(source, R.id.tv_reset_start_point, "method 'resetStartPathPoint'");
        resetStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetStartPathPoint();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_reset_end_point, "method 'resetEndPathPoint'");
        resetEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetEndPathPoint();
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_zoom_out, "method 'zoomOutMap'");
        zoomOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.zoomOutMap();
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_zoom_in, "method 'zoomInMap'");
        zoomInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.zoomInMap();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_location, "method 'myLocation'");
        myLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myLocation();
            }
        });
        // listFilteringNull drops nulls, but both lookups are required, so each list always holds
        // two views in argument order. The hint is at index 0 and the clear view at index 1. In
        // the second list, the start view is at index 0 and the end view at index 1.
        target.tvMeasures = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tv_measure_hint, "field 'tvMeasures'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_measure_clear, "field 'tvMeasures'", TextView.class));
        target.tvResetPathPoints = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tv_reset_start_point, "field 'tvResetPathPoints'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_reset_end_point, "field 'tvResetPathPoints'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        MapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the fields releases the fragment's hold on the view hierarchy.
        target.mapView = null;
        target.scaleView = null;
        target.rlMeasureHead = null;
        target.tvMeasures = null;
        target.tvResetPathPoints = null;

        // Each listener is detached before its reference is dropped, so the views no longer call
        // into the fragment.
        backView.setOnClickListener(null);
        backView = null;
        clearTextView.setOnClickListener(null);
        clearTextView = null;
        resetStartView.setOnClickListener(null);
        resetStartView = null;
        resetEndView.setOnClickListener(null);
        resetEndView = null;
        zoomOutView.setOnClickListener(null);
        zoomOutView = null;
        zoomInView.setOnClickListener(null);
        zoomInView = null;
        myLocationView.setOnClickListener(null);
        myLocationView = null;
    }
}

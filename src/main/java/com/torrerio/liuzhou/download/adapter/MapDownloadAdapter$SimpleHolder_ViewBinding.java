/*
 * ButterKnife binding that looks up the five row views of a SimpleHolder by id and assigns them to
 * its package-private fields, throwing if any required view is missing from the inflated layout.
 * unbind nulls the same fields and clears the stored target, so calling it twice throws
 * IllegalStateException.
 */
package com.torrerio.liuzhou.download.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.widget.NumberProgressBar;

public class MapDownloadAdapter$SimpleHolder_ViewBinding implements Unbinder {
    private MapDownloadAdapter.SimpleHolder target;

    @UiThread
    public MapDownloadAdapter$SimpleHolder_ViewBinding(MapDownloadAdapter.SimpleHolder target, View source) {
        this.target = target;

        target.mapSelect = Utils.findRequiredViewAsType(source, R.id.bt_select, "field 'mapSelect'", ImageView.class);
        target.mapName = Utils.findRequiredViewAsType(source, R.id.data_name, "field 'mapName'", TextView.class);
        target.mapSize = Utils.findRequiredViewAsType(source, R.id.data_size, "field 'mapSize'", TextView.class);
        target.mapSpeed = Utils.findRequiredViewAsType(source, R.id.data_speed, "field 'mapSpeed'", TextView.class);
        target.mapProgress = Utils.findRequiredViewAsType(source, R.id.data_progress, "field 'mapProgress'", NumberProgressBar.class);
    }

    /**
     * Marked CallSuper because the HeadHolder binding extends this class and must reach these
     * field resets after clearing its own field.
     */
    @Override
    @CallSuper
    public void unbind() {
        MapDownloadAdapter.SimpleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapSelect = null;
        target.mapName = null;
        target.mapSize = null;
        target.mapSpeed = null;
        target.mapProgress = null;
    }
}

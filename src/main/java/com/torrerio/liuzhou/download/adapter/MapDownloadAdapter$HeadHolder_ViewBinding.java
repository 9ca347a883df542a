/*
 * ButterKnife view binding for HeadHolder: the superclass constructor binds the shared row fields
 * first, then this one adds tvHead. unbind clears tvHead and then delegates to the superclass, and
 * a second unbind throws because the stored target is already null.
 */
package com.torrerio.liuzhou.download.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class MapDownloadAdapter$HeadHolder_ViewBinding extends MapDownloadAdapter$SimpleHolder_ViewBinding {
    private MapDownloadAdapter.HeadHolder target;

    @UiThread
    public MapDownloadAdapter$HeadHolder_ViewBinding(MapDownloadAdapter.HeadHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    }

    @Override
    public void unbind() {
        MapDownloadAdapter.HeadHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHead = null;

        super.unbind();
    }
}

/*
 * Connects ContentTabFragment's description text and list to its fields and clears them on unbind.
 * A missing id throws while binding.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class ContentTabFragment_ViewBinding implements Unbinder {
    private ContentTabFragment target;

    @UiThread
    public ContentTabFragment_ViewBinding(ContentTabFragment target, View source) {
        this.target = target;

        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_tab_fragment, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentTabFragment target = this.target;
        // target is set to null right after this check, so calling unbind a second time throws
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDes = null;
        target.recyclerView = null;
    }
}

/* Stand-in for vlayout's VirtualLayoutManager (served vlayout is built on the support RecyclerView): a vertical GridLayoutManager whose spans DelegateAdapter sets from each block's LayoutHelper. */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * vlayout's manager extends a LinearLayoutManager, not GridLayoutManager.
 */
public class VirtualLayoutManager extends GridLayoutManager {
    public VirtualLayoutManager(Context context) {
        super(context, 1);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}

/* Stand-in for vlayout's layout.GridLayoutHelper (served vlayout is built on the support RecyclerView): spanCount items per row. */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {
    private final int mSpanCount;
    private boolean mIsAutoExpand = true;

    public GridLayoutHelper(int spanCount) {
        mSpanCount = spanCount < 1 ? 1 : spanCount;
    }

    public void setAutoExpand(boolean isAutoExpand) {
        mIsAutoExpand = isAutoExpand;
    }

    @Override
    protected int spanCount() {
        return mSpanCount;
    }

    @Override
    protected boolean autoExpand() {
        return mIsAutoExpand;
    }
}

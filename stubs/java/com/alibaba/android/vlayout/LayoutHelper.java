/* Stand-in for vlayout's LayoutHelper (served vlayout is built on the support RecyclerView): a block's items per row and margins, applied by DelegateAdapter over a GridLayoutManager. */
package com.alibaba.android.vlayout;

import android.graphics.Rect;

public abstract class LayoutHelper {
    protected int mMarginLeft;
    protected int mMarginTop;
    protected int mMarginRight;
    protected int mMarginBottom;

    public void setMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        mMarginLeft = leftMargin;
        mMarginTop = topMargin;
        mMarginRight = rightMargin;
        mMarginBottom = bottomMargin;
    }

    /** Items per row in this block. */
    protected int spanCount() {
        return 1;
    }

    /** Whether a short last row stretches its items over the whole row. */
    protected boolean autoExpand() {
        return false;
    }

    /** What the manager's total span count must be a multiple of for this block. */
    int spanUnit() {
        int unit = spanCount();
        if (autoExpand()) {
            for (int i = 2; i < spanCount(); i++) {
                unit = lcm(unit, i);
            }
        }
        return unit;
    }

    int spanSize(int position, int itemCount, int totalSpan) {
        int n = spanCount();
        int inRow = Math.min(n, itemCount - position / n * n);
        return autoExpand() && inRow < n ? totalSpan / inRow : totalSpan / n;
    }

    /** The block's margins fall on the edges of its outer rows and columns. */
    void getItemOffsets(Rect outRect, int position, int itemCount) {
        int n = spanCount();
        int rowStart = position / n * n;
        int inRow = Math.min(n, itemCount - rowStart);
        outRect.set(position == rowStart ? mMarginLeft : 0, rowStart == 0 ? mMarginTop : 0,
                position == rowStart + inRow - 1 ? mMarginRight : 0, rowStart + n >= itemCount ? mMarginBottom : 0);
    }

    static int lcm(int a, int b) {
        int x = a;
        int y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }
}

/* Plain stand-in for the GIS engine's type com.torrerio.mapping.view.DragSortListView: a ListView whose rows are reordered by a drag (see DragSortController); no floating row is drawn. */
package com.torrerio.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

class DragSortListView extends ListView {
    interface DropListener {
        void drop(int from, int to);
    }

    interface DragStateListener {
        void proStartDrag(int position);
    }

    private DragSortController floatViewManager;
    private boolean dragEnabled;
    DropListener dropListener;
    DragStateListener dragStateListener;

    DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setFloatViewManager(DragSortController manager) {
        floatViewManager = manager;
    }

    boolean isDragEnabled() {
        return dragEnabled;
    }

    void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    void setDragStateListener(DragStateListener listener) {
        dragStateListener = listener;
    }

    /** The drag controller sees each touch before the rows, which take every touch they get, and keeps the rest of a drag. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return floatViewManager != null && floatViewManager.onTouch(this, event) || super.onInterceptTouchEvent(event);
    }
}

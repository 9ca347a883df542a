/* Plain stand-in for the GIS engine's type com.torrerio.mapping.view.DragSortController: starts a row drag on the list and reports where the row is dropped. */
package com.torrerio.mapping.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drag init mode 0 starts a drag on touch down, 1 on a move, 2 (and others) on a long press. The
 * row under the release point is where the dragged row is dropped (the last row below the list).
 */
class DragSortController implements View.OnTouchListener {
    private final DragSortListView list;
    private final GestureDetector detector;
    private int dragInitMode;
    private int removeMode;
    private boolean sortEnabled;
    private int dragFrom = -1;

    DragSortController(DragSortListView list) {
        this.list = list;
        detector = new GestureDetector(list.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (dragInitMode != 0 && dragInitMode != 1) {
                    startDrag(e);
                }
            }
        });
    }

    void setDragInitMode(int mode) {
        dragInitMode = mode;
    }

    void setRemoveMode(int mode) {
        removeMode = mode;
    }

    void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    private void startDrag(MotionEvent e) {
        int position = list.pointToPosition((int) e.getX(), (int) e.getY());
        if (!sortEnabled || !list.isDragEnabled() || position == DragSortListView.INVALID_POSITION || dragFrom >= 0) {
            return;
        }
        dragFrom = position;
        if (list.dragStateListener != null) {
            list.dragStateListener.proStartDrag(position);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && dragInitMode == 0 || action == MotionEvent.ACTION_MOVE && dragInitMode == 1) {
            startDrag(event);
        }
        if (dragFrom < 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            int to = list.pointToPosition((int) event.getX(), (int) event.getY());
            if (to == DragSortListView.INVALID_POSITION) {
                to = event.getY() < 0 ? 0 : list.getCount() - 1;
            }
            if (list.dropListener != null) {
                list.dropListener.drop(dragFrom, to);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragFrom = -1;
        }
        return true;
    }
}

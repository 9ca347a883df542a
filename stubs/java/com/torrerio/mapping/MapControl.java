/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.MapControl: a plain View holding the Map; drags pan, pinches zoom, nothing is rendered. */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torrerio.data.NativeState;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.navi.Navigation;
import com.torrerio.navi.Navigation2;

public class MapControl extends View implements MapControl1, MapControl2 {
    private final Map map;
    private final long touchHandle = NativeState.newHandle();
    private MapView mapView;
    private RefreshListener refreshListener;
    private GestureDetector gestureDetector;
    private Action action = Action.PAN;
    private EditHistory editHistory;
    private Navigation navigation;
    private Navigation2 navigation2;
    private boolean mapOverlay;
    private boolean magnifierEnabled;
    private int magnifierRadius;
    private Bitmap dynBitmap;
    private float lastX;
    private float lastY;
    private double lastSpan;

    public MapControl(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        map = Map.createInstance(NativeState.newHandle(), null);
        map.control = this;
    }

    public Map getMap() {
        return map;
    }

    void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    MapView getMapView() {
        return mapView;
    }

    void mapRefreshed() {
        postInvalidate();
        if (refreshListener != null) {
            refreshListener.mapRefresh();
        }
    }

    public boolean setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        return true;
    }

    public void setGestureDetector(GestureDetector detector) {
        gestureDetector = detector;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /** Centres the map on the point (at once; there is no animation). */
    public boolean panTo(Point2D point, int interval) {
        map.setCenter(point);
        map.refresh();
        return true;
    }

    public boolean zoomTo(double scale, int interval) {
        map.setScale(scale);
        map.refresh();
        return true;
    }

    public boolean cancelAnimation() {
        return true;
    }

    /** Nothing is being edited, so nothing is submitted. */
    public boolean submit() {
        return false;
    }

    public boolean cancel() {
        return true;
    }

    public void enableRotateTouch(boolean enable) {
        MapControl2Native.jni_EnableRotateTouch(touchHandle, enable);
    }

    public void enableSlantTouch(boolean enable) {
        MapControl2Native.jni_EnableSlantTouch(touchHandle, enable);
    }

    public boolean getIsMapinertia() {
        return false;
    }

    public void setMapOverlay(boolean mapOverlay) {
        this.mapOverlay = mapOverlay;
    }

    public void setMagnifierEnabled(boolean enabled) {
        magnifierEnabled = enabled;
    }

    public void setMagnifierRadius(int radius) {
        magnifierRadius = radius;
    }

    void setDynBitmap(Bitmap bitmap, int count) {
        dynBitmap = bitmap;
    }

    void refreshDynamic() {
        postInvalidate();
    }

    public EditHistory getEditHistory() {
        if (editHistory == null) {
            editHistory = new EditHistory();
        }
        return editHistory;
    }

    public Navigation getNavigation() {
        if (navigation == null) {
            navigation = NavigationHelper.createNavigation(NativeState.newHandle(), getContext());
        }
        return navigation;
    }

    public Navigation2 getNavigation2() {
        if (navigation2 == null) {
            navigation2 = Navigation2Helper.createNavigation2(NativeState.newHandle(), getContext(), map.getHandle());
        }
        return navigation2;
    }

    public void dispose() {
        NativeState.delete(touchHandle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onMultiTouch(event);
        return true;
    }

    /** Gives the event to the gesture detector, then pans with one finger and zooms with two. */
    public boolean onMultiTouch(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        if (!Action.PAN.equals(action)) {
            return false;
        }
        int masked = event.getActionMasked();
        if (event.getPointerCount() >= 2) {
            double span = Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            if (masked == MotionEvent.ACTION_MOVE && lastSpan > 0 && span > 0) {
                map.zoom(span / lastSpan);
                map.refresh();
            }
            lastSpan = span;
            lastX = -1;
            return true;
        }
        lastSpan = 0;
        if (masked == MotionEvent.ACTION_MOVE && lastX >= 0) {
            Point2D from = map.pixelToMap(new Point((int) lastX, (int) lastY));
            Point2D to = map.pixelToMap(new Point((int) event.getX(), (int) event.getY()));
            map.pan(from.getX() - to.getX(), from.getY() - to.getY());
            map.refresh();
        }
        lastX = masked == MotionEvent.ACTION_UP ? -1 : event.getX();
        lastY = event.getY();
        return true;
    }
}

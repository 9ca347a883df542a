/* Plain stand-in for the GIS engine's Java type com.torrerio.navi.Navigation2: guidance state only; route analysis needs the engine's road network, so it fails. */
package com.torrerio.navi;

import android.content.Context;
import android.graphics.Canvas;

import com.torrerio.data.Point2D;

public class Navigation2 extends Navigation {
    private Point2D start;
    private Point2D destination;
    private boolean pathVisible;
    private boolean panOnGuide;

    protected Navigation2() {
    }

    protected static Navigation2 createInstance(long handle, Context context, long mapHandle) {
        Navigation2 navigation = new Navigation2();
        navigation.context = context;
        return navigation;
    }

    /** Draws nothing: there is no route. */
    protected static void onDraw(Navigation2 navigation, Canvas canvas, double angle) {
    }

    public void setStartPoint(double x, double y) {
        start = new Point2D(x, y);
    }

    public void setDestinationPoint(double x, double y) {
        destination = new Point2D(x, y);
    }

    public void setPathVisible(boolean visible) {
        pathVisible = visible;
    }

    public void enablePanOnGuide(boolean enable) {
        panOnGuide = enable;
    }

    /** False: no road network is loaded to route on. */
    public boolean routeAnalyst() {
        return false;
    }

    /** Without an analysed route no guidance starts. */
    public void startGuide(int mode) {
    }

    public boolean isGuiding() {
        return guiding;
    }

    public void cleanPath() {
        start = null;
        destination = null;
    }
}

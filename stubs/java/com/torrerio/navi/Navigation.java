/* Plain stand-in for the GIS engine's Java type com.torrerio.navi.Navigation: guidance state only; no road network is analysed, so there is no route. */
package com.torrerio.navi;

import android.content.Context;

import com.torrerio.data.GeoLine;

import java.util.Vector;

public class Navigation {
    final Vector<NaviListener> listeners = new Vector<NaviListener>();
    Context context;
    boolean carUpFront;
    boolean guiding;
    boolean paused;

    protected Navigation() {
    }

    protected static Navigation createInstance(long handle, Context context) {
        Navigation navigation = new Navigation();
        navigation.context = context;
        return navigation;
    }

    public void addNaviInfoListener(NaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** No route has been analysed. */
    public GeoLine getRoute() {
        return null;
    }

    public NaviPath getNaviPath() {
        return null;
    }

    public boolean getCarUpFront() {
        return carUpFront;
    }

    public boolean setCarUpFront(boolean carUpFront) {
        this.carUpFront = carUpFront;
        return true;
    }

    public void locateMap() {
    }

    public void pauseGuide() {
        paused = guiding;
    }

    public void resumeGuide() {
        paused = false;
    }

    public void stopGuide() {
        if (guiding) {
            for (NaviListener l : listeners) {
                l.onStopNavi();
            }
        }
        guiding = false;
        paused = false;
    }
}

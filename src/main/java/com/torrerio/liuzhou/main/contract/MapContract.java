/*
 * Declares a map page view that exposes its Context, map view and map control, and receives
 * callbacks for a result message and for the map opening, closing, refreshing and clearing.
 */
package com.torrerio.liuzhou.main.contract;

import android.content.Context;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;

public interface MapContract {
    interface MapPageView extends BaseView {
        void showResult(boolean success, String message);

        Context getContext();

        MapView getMapView();

        MapControl getMapControl();

        void onMapOpened();

        void onMapClosed();

        void onMapRefreshed();

        void onMapCleared();
    }
}

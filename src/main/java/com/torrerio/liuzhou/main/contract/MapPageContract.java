package com.torrerio.liuzhou.main.contract;

import android.content.Context;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;

/**
 * Contract between the map page and MapRoutePresenter.
 */
public interface MapPageContract {
    /**
     * The presenter reaches the map control, the map view and a Context only through these
     * accessors.
     */
    interface MapPageView extends BaseView {
        MapControl provideMapControl();

        MapView provideMapView();

        /**
         * The view supplies its own Context here.
         */
        Context provideContext();

        /**
         * Called once the map is set up.
         */
        void enableMapTouch();

        /**
         * Reopens start-point selection of the route picker.
         */
        void disableMapTouch();

        /**
         * Reopens end-point selection of the route picker.
         */
        void showMapMarkers();

        /**
         * Redraws the map and the location marker.
         */
        void clearMapMarkers();

        /**
         * A service layer was shown (true) or hidden (false).
         */
        void showMapStatus(boolean isChecked, String layerName);
    }
}

package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.route.DrivingRouteInfo;
import com.torrerio.liuzhou.bean.route.TransitRouteInfo;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for route planning results.
 */
public interface RouteContract {
    interface RouteView extends BaseView {
        void showTransitRoutes(ArrayList<TransitRouteInfo> routes);

        /**
         * total is the server's hit count, which can exceed the rows of this page.
         */
        void showSearchResults(List<PoiInfo> pois, int total);

        void showDrivingRoutes(ArrayList<DrivingRouteInfo> routes);

        /**
         * Called when the POI search failed.
         */
        void hideRouteLoading();
    }
}

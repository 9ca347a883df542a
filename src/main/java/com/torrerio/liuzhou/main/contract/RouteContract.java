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
         * type tells the view which kind of POI pick this list belongs to.
         */
        void showPois(List<PoiInfo> pois, int type);

        void showDrivingRoutes(ArrayList<DrivingRouteInfo> routes);

        /**
         * Called when no route is found.
         */
        void showNoRoute();
    }
}

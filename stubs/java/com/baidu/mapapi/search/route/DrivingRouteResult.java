/* Stand-in for the Baidu search SDK's DrivingRouteResult (not served). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> routeLines;

    DrivingRouteResult(List<DrivingRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }

    /** Only set for an ambiguous query, which the stand-in routing never answers. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }
}

/* Stand-in for the Baidu search SDK's TransitRouteResult (not served). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {
    private final List<TransitRouteLine> routeLines;

    TransitRouteResult(List<TransitRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }

    /** Only set for an ambiguous query, which the stand-in routing never answers. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }
}

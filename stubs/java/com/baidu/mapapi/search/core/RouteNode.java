/* Stand-in for the Baidu search SDK's RouteNode (not served): a named point where a route step begins or ends. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    private final String title;
    private final LatLng location;

    public RouteNode(String title, LatLng location) {
        this.title = title;
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }
}

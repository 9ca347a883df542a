/* Stand-in for the Baidu search SDK's BikingRouteResult (not served): named only by the listener; the app never asks for this kind of route. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}

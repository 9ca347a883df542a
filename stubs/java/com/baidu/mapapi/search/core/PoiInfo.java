/* Stand-in for the Baidu search SDK's PoiInfo (not served): a named place. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public LatLng location;
    public boolean isPano;
}

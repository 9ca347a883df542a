/* Stand-in for the Baidu search SDK's SuggestAddrInfo (not served): candidate end points of an ambiguous query (the stand-in routing is never ambiguous). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class SuggestAddrInfo {
    private final List<PoiInfo> suggestStartNode = new ArrayList<>();
    private final List<PoiInfo> suggestEndNode = new ArrayList<>();

    public List<PoiInfo> getSuggestStartNode() {
        return suggestStartNode;
    }

    public List<PoiInfo> getSuggestEndNode() {
        return suggestEndNode;
    }
}

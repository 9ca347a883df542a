/* Plain stand-in for the GIS engine's Java type com.torrerio.navi.NaviInfo: one guidance update. */
package com.torrerio.navi;

public class NaviInfo {
    public String CurRoadName = "";
    public String NextRoadName = "";
    public int IconType;
    public double Direction;
    public int SegRemainDis;
    public int RouteRemainDis;
    public double RouteRemainTime;
}

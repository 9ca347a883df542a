/* Stand-in for the Baidu search SDK's VehicleInfo (not served): the bus or metro line of a transit step (the stand-in routing gives none). */
package com.baidu.mapapi.search.core;

public class VehicleInfo {
    private String title;
    private String uid;
    private int passStationNum;
    private int totalPrice;
    private int zonePrice;

    public int getPassStationNum() {
        return passStationNum;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public String getUid() {
        return uid;
    }

    public int getZonePrice() {
        return zonePrice;
    }
}

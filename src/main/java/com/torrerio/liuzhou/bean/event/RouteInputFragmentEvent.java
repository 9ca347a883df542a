/*
 * Carries a route-input message: an action code from the 201–204 range (-1 until set), a planning
 * flag that starts true, a title and a point of interest.
 */
package com.torrerio.liuzhou.bean.event;

import com.torrerio.liuzhou.bean.sfs.PoiInfo;

public class RouteInputFragmentEvent {

    public static final int EVENT_PLANNING_MODE=201;
    public static final int EVENT_START_PLANNING=202;
    public static final int EVENT_MAP_SELECT_POINT=203;
    public static final int EVENT_ARRIVE_HERE = 204;

    private int currentEvent=-1;
    private boolean planningMode=true;
    private String title;
    private PoiInfo poiInfo;

    public boolean isPlanningMode() {
        return planningMode;
    }

    /**
     * Returns this so it chains with setCurrentEvent, as in
     * setPlanningMode(false).setCurrentEvent(EVENT_START_PLANNING); the title and poi setters
     * return void.
     */
    public RouteInputFragmentEvent setPlanningMode(boolean planningMode) {
        this.planningMode = planningMode;
        return this;
    }

    public int getCurrentEvent() {
        return currentEvent;
    }

    public RouteInputFragmentEvent setCurrentEvent(int currentEvent) {
        this.currentEvent = currentEvent;
        return this;
    }

    public String getTitle() {
        // A null title comes back as the empty string.
        return title==null?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }
}

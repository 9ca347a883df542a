/* Stand-in for the Baidu search SDK's DrivingRouteLine (not served): one driving route, its steps, length (m), time (s) and traffic lights. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine {
    private final List<DrivingStep> steps;
    private final int distance;
    private final int duration;

    DrivingRouteLine(List<DrivingStep> steps, int distance, int duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * This is always 0 in this stub, while the SDK reports the route's number of traffic lights.
     */
    public int getLightNum() {
        return 0;
    }

    public static class DrivingStep {
        private final RouteNode entrance;
        private final RouteNode exit;
        private final String instructions;
        private final int distance;
        private final List<LatLng> wayPoints;

        DrivingStep(RouteNode entrance, RouteNode exit, String instructions, int distance, List<LatLng> wayPoints) {
            this.entrance = entrance;
            this.exit = exit;
            this.instructions = instructions;
            this.distance = distance;
            this.wayPoints = wayPoints;
        }

        public int getDistance() {
            return distance;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public String getInstructions() {
            return instructions;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}

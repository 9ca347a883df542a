/* Stand-in for the Baidu search SDK's TransitRouteLine (not served): one transit route, its steps, length (m) and time (s). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine {
    private final List<TransitStep> steps;
    private final int distance;
    private final int duration;

    TransitRouteLine(List<TransitStep> steps, int distance, int duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<TransitStep> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public static class TransitStep {
        private final RouteNode entrance;
        private final RouteNode exit;
        private final String instructions;
        private final TransitRouteStepType stepType;
        private final VehicleInfo vehicleInfo;
        private final List<LatLng> wayPoints;

        TransitStep(RouteNode entrance, RouteNode exit, String instructions, TransitRouteStepType stepType,
                    VehicleInfo vehicleInfo, List<LatLng> wayPoints) {
            this.entrance = entrance;
            this.exit = exit;
            this.instructions = instructions;
            this.stepType = stepType;
            this.vehicleInfo = vehicleInfo;
            this.wayPoints = wayPoints;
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

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        /** Step kinds; the stand-in routing only walks (spelled as the app compares it). */
        public enum TransitRouteStepType {
            /**
             * The SDK's enum also lists BUSLINE and SUBWAY steps, so code that switches on them
             * does not compile against this stub.
             */
            WAKLING
        }
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.navi.NaviPath: a route's length and time. */
package com.torrerio.navi;

public class NaviPath {
    private final double length;
    private final double time;

    NaviPath(double length, double time) {
        this.length = length;
        this.time = time;
    }

    public double getLength() {
        return length;
    }

    public double getTime() {
        return time;
    }
}

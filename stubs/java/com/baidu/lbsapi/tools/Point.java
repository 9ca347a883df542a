/* Stand-in for the Baidu panorama SDK's tools.Point (not served): a coordinate pair; its callers put latitude in x and longitude in y. */
package com.baidu.lbsapi.tools;

public class Point {
    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}

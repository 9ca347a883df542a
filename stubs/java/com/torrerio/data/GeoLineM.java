/* Plain stand-in for the GIS engine's Java type com.torrerio.data.GeoLineM: a route line measured along its length. */
package com.torrerio.data;

public class GeoLineM extends GeoLine {
    public GeoLineM() {
    }

    public GeoLineM(Point2Ds points) {
        super(points);
    }

    /** The point at the given distance along the first part, clamped to its ends. */
    public Point2D findPointOnLineByDistance(double distance) {
        Point2Ds part = parts.get(0);
        double left = Math.max(0, distance);
        for (int i = 1; i < part.getCount(); i++) {
            Point2D a = part.getItem(i - 1);
            Point2D b = part.getItem(i);
            double seg = Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
            if (left <= seg && seg > 0) {
                return new Point2D(a.getX() + (b.getX() - a.getX()) * left / seg,
                        a.getY() + (b.getY() - a.getY()) * left / seg);
            }
            left -= seg;
        }
        return new Point2D(part.getItem(part.getCount() - 1));
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.GeoPoint. */
package com.torrerio.data;

public class GeoPoint extends Geometry {
    double x;
    double y;
    private boolean empty;

    public GeoPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /** The last of the points; none empty it. */
    @Override
    public void setPoints(Point2Ds points) {
        empty = points.getCount() == 0;
        if (!empty) {
            x = points.getItem(points.getCount() - 1).getX();
            y = points.getItem(points.getCount() - 1).getY();
        }
    }

    @Override
    public GeometryType getType() {
        return GeometryType.GEOPOINT;
    }

    @Override
    public Rectangle2D getBounds() {
        return new Rectangle2D(x, y, x, y);
    }

    @Override
    public boolean isEmpty() {
        return empty;
    }
}

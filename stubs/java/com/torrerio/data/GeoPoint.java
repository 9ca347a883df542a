/* Plain stand-in for the GIS engine's Java type com.torrerio.data.GeoPoint. */
package com.torrerio.data;

public class GeoPoint extends Geometry {
    double x;
    double y;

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
        return false;
    }
}

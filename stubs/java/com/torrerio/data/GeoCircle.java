/* Plain stand-in for the GIS engine's Java type com.torrerio.data.GeoCircle. */
package com.torrerio.data;

public class GeoCircle extends Geometry {
    Point2D center = new Point2D(0, 0);
    double radius;

    public GeoCircle() {
    }

    public Point2D getCenter() {
        return new Point2D(center);
    }

    public void setCenter(Point2D p) {
        center = new Point2D(p);
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    private Point2Ds ring(int segments) {
        Point2Ds ring = new Point2Ds();
        for (int i = 0; i <= segments; i++) {
            double a = 2 * Math.PI * i / segments;
            ring.add(new Point2D(center.getX() + radius * Math.cos(a), center.getY() + radius * Math.sin(a)));
        }
        return ring;
    }

    public GeoLine convertToLine(int segments) {
        return new GeoLine(ring(segments));
    }

    public GeoRegion convertToRegion(int segments) {
        return new GeoRegion(ring(segments));
    }

    @Override
    public GeometryType getType() {
        return GeometryType.GEOCIRCLE;
    }

    @Override
    public Rectangle2D getBounds() {
        return new Rectangle2D(center.getX() - radius, center.getY() - radius,
                center.getX() + radius, center.getY() + radius);
    }

    @Override
    public boolean isEmpty() {
        return radius <= 0;
    }
}

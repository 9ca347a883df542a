/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Point2D: a map coordinate. */
package com.torrerio.data;

public class Point2D {
    private double x;
    private double y;

    public Point2D() {
        this(-Double.MAX_VALUE, -Double.MAX_VALUE);
    }

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Point2D(Point2D p) {
        this(p.x, p.y);
    }

    /** The empty point: both coordinates at -Double.MAX_VALUE. */
    public static Point2D getEMPTY() {
        return new Point2D();
    }

    public boolean isEmpty() {
        return x == -Double.MAX_VALUE && y == -Double.MAX_VALUE;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public Point2D clone() {
        return new Point2D(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point2D && ((Point2D) o).x == x && ((Point2D) o).y == y;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(x).hashCode() * 31 + Double.valueOf(y).hashCode();
    }

    @Override
    public String toString() {
        return "{X=" + x + ",Y=" + y + "}";
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Rectangle2D: a map rectangle (top > bottom). */
package com.torrerio.data;

public class Rectangle2D {
    private double left;
    private double bottom;
    private double right;
    private double top;
    /** A new rectangle has no extent yet; a single point is an extent. */
    private boolean unset;

    public Rectangle2D() {
        unset = true;
    }

    public Rectangle2D(double left, double bottom, double right, double top) {
        this.left = Math.min(left, right);
        this.right = Math.max(left, right);
        this.bottom = Math.min(bottom, top);
        this.top = Math.max(bottom, top);
    }

    public Rectangle2D(Point2D a, Point2D b) {
        this(a.getX(), a.getY(), b.getX(), b.getY());
    }

    public double getLeft() {
        return left;
    }

    public double getBottom() {
        return bottom;
    }

    public double getRight() {
        return right;
    }

    public double getTop() {
        return top;
    }

    public void setLeft(double v) {
        left = v;
        unset = false;
    }

    public void setBottom(double v) {
        bottom = v;
        unset = false;
    }

    public void setRight(double v) {
        right = v;
        unset = false;
    }

    public void setTop(double v) {
        top = v;
        unset = false;
    }

    public double getWidth() {
        return right - left;
    }

    public double getHeight() {
        return top - bottom;
    }

    public Point2D getCenter() {
        return new Point2D((left + right) / 2, (bottom + top) / 2);
    }

    public boolean isEmpty() {
        return right <= left && top <= bottom;
    }

    public boolean contains(Point2D p) {
        return p.getX() >= left && p.getX() <= right && p.getY() >= bottom && p.getY() <= top;
    }

    public boolean contains(Point p) {
        return contains(new Point2D(p.getX(), p.getY()));
    }

    /** Grows each side outwards by dx and dy. */
    public void inflate(double dx, double dy) {
        left -= dx;
        right += dx;
        bottom -= dy;
        top += dy;
    }

    public void union(Rectangle2D r) {
        if (r == null || r.unset) {
            return;
        }
        if (unset) {
            unset = false;
            left = r.left;
            bottom = r.bottom;
            right = r.right;
            top = r.top;
            return;
        }
        left = Math.min(left, r.left);
        bottom = Math.min(bottom, r.bottom);
        right = Math.max(right, r.right);
        top = Math.max(top, r.top);
    }

    @Override
    public Rectangle2D clone() {
        Rectangle2D r = new Rectangle2D();
        r.left = left;
        r.bottom = bottom;
        r.right = right;
        r.top = top;
        r.unset = unset;
        return r;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Rectangle2D)) {
            return false;
        }
        Rectangle2D r = (Rectangle2D) o;
        return r.left == left && r.bottom == bottom && r.right == right && r.top == top;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(left + 3 * bottom + 7 * right + 11 * top).hashCode();
    }

    @Override
    public String toString() {
        return "{Left=" + left + ",Bottom=" + bottom + ",Right=" + right + ",Top=" + top + "}";
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Point2Ds: a list of map coordinates. */
package com.torrerio.data;

import java.util.ArrayList;

public class Point2Ds {
    private final ArrayList<Point2D> items = new ArrayList<Point2D>();

    public Point2Ds() {
    }

    public Point2Ds(Point2Ds other) {
        for (Point2D p : other.items) {
            items.add(new Point2D(p));
        }
    }

    public int add(Point2D p) {
        items.add(new Point2D(p));
        return items.size() - 1;
    }

    public void insert(int index, Point2D p) {
        items.add(index, new Point2D(p));
    }

    public void remove(int index) {
        items.remove(index);
    }

    public void clear() {
        items.clear();
    }

    public int getCount() {
        return items.size();
    }

    /** The stored point itself, so a change to it changes the list. */
    public Point2D getItem(int index) {
        return items.get(index);
    }

    public void setItem(int index, Point2D p) {
        items.set(index, new Point2D(p));
    }
}

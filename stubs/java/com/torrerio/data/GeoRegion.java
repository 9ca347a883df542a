/* Plain stand-in for the GIS engine's Java type com.torrerio.data.GeoRegion: a polygon, measured in plane coordinates. */
package com.torrerio.data;

import java.util.ArrayList;

public class GeoRegion extends Geometry {
    final ArrayList<Point2Ds> parts = new ArrayList<Point2Ds>();

    public GeoRegion() {
    }

    public GeoRegion(Point2Ds points) {
        addPart(points);
    }

    public int addPart(Point2Ds points) {
        parts.add(new Point2Ds(points));
        return parts.size() - 1;
    }

    /** One part of the points; none empty it. */
    @Override
    public void setPoints(Point2Ds points) {
        parts.clear();
        if (points.getCount() > 0) {
            addPart(points);
        }
    }

    public int getPartCount() {
        return parts.size();
    }

    public Point2Ds getPart(int index) {
        return new Point2Ds(parts.get(index));
    }

    /** Sum of the (shoelace) areas of the parts, in square units of the coordinates. */
    public double getArea() {
        double area = 0;
        for (Point2Ds part : parts) {
            double twice = 0;
            int n = part.getCount();
            for (int i = 0; i < n; i++) {
                Point2D a = part.getItem(i);
                Point2D b = part.getItem((i + 1) % n);
                twice += a.getX() * b.getY() - b.getX() * a.getY();
            }
            area += Math.abs(twice) / 2;
        }
        return area;
    }

    /** The boundary as a line, each part closed. */
    public GeoLine convertToLine() {
        GeoLine line = new GeoLine();
        for (Point2Ds part : parts) {
            Point2Ds ring = new Point2Ds(part);
            if (ring.getCount() > 0 && !ring.getItem(0).equals(ring.getItem(ring.getCount() - 1))) {
                ring.add(ring.getItem(0));
            }
            line.addPart(ring);
        }
        return line;
    }

    @Override
    public GeometryType getType() {
        return GeometryType.GEOREGION;
    }

    @Override
    public Rectangle2D getBounds() {
        return bounds(parts);
    }

    @Override
    public boolean isEmpty() {
        return parts.isEmpty();
    }

    protected static void clearHandle(GeoRegion region) {
        region.clearHandle();
    }
}

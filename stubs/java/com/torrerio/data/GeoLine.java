/* Plain stand-in for the GIS engine's Java type com.torrerio.data.GeoLine: a polyline, measured in plane coordinates. */
package com.torrerio.data;

import java.util.ArrayList;

public class GeoLine extends Geometry {
    final ArrayList<Point2Ds> parts = new ArrayList<Point2Ds>();

    public GeoLine() {
    }

    public GeoLine(Point2Ds points) {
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

    /** Sum of the segment lengths of every part, in the units of the coordinates. */
    public double getLength() {
        double length = 0;
        for (Point2Ds part : parts) {
            for (int i = 1; i < part.getCount(); i++) {
                length += Math.hypot(part.getItem(i).getX() - part.getItem(i - 1).getX(),
                        part.getItem(i).getY() - part.getItem(i - 1).getY());
            }
        }
        return length;
    }

    @Override
    public GeometryType getType() {
        return GeometryType.GEOLINE;
    }

    @Override
    public Rectangle2D getBounds() {
        return bounds(parts);
    }

    @Override
    public boolean isEmpty() {
        return parts.isEmpty();
    }
}

/* Plain stand-in for the GIS engine's type com.torrerio.mapping.dyn.DynamicLine: a polyline element kept in map coordinates, drawn by DynamicView. */
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoLine;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;

public class DynamicLine extends DynamicElement {
    public DynamicLine() {
        mType = ElementType.LINE;
    }

    @Override
    public boolean fromGeometry(Geometry geometry) {
        if (!(geometry instanceof GeoLine)) {
            return false;
        }
        GeoLine line = (GeoLine) geometry;
        Point2Ds[] parts = new Point2Ds[line.getPartCount()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = line.getPart(i);
        }
        loadParts(this, parts, line.getBounds());
        return true;
    }

    /** Replaces the element's points by the parts', one count a part in mParts; the bounds are the geometry's. */
    static void loadParts(DynamicElement element, Point2Ds[] parts, Rectangle2D bounds) {
        element.mPoints.clear();
        element.mBounds = null;
        for (Point2Ds part : parts) {
            for (int i = 0; i < part.getCount(); i++) {
                element.addPoint(part.getItem(i));
            }
        }
        element.mParts.clear();
        for (Point2Ds part : parts) {
            element.mParts.add(part.getCount());
        }
        if (parts.length == 0) {
            element.mParts.add(0);
        }
        element.updateBounds();
        if (element.mPoints.getCount() > 0) {
            element.mBounds = bounds;
        }
    }
}

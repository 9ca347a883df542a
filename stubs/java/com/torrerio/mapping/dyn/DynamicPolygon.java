/* Plain stand-in for the GIS engine's type com.torrerio.mapping.dyn.DynamicPolygon: a polygon element kept in map coordinates, drawn by DynamicView. */
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2Ds;

public class DynamicPolygon extends DynamicElement {
    public DynamicPolygon() {
        mType = ElementType.POLYGON;
    }

    @Override
    public boolean fromGeometry(Geometry geometry) {
        if (!(geometry instanceof GeoRegion)) {
            return false;
        }
        GeoRegion region = (GeoRegion) geometry;
        Point2Ds[] parts = new Point2Ds[region.getPartCount()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = region.getPart(i);
        }
        DynamicLine.loadParts(this, parts, region.getBounds());
        return true;
    }
}

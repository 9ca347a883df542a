/* Plain stand-in for the GIS engine's type com.torrerio.mapping.speech.POIInfo: a POI found by voice, its name, point and selection. */
package com.torrerio.mapping.speech;

import com.torrerio.data.Point2D;

public class POIInfo {
    private final String poiname;
    private final Point2D point2D;
    private boolean selected;

    public POIInfo(String poiname, Point2D point2D) {
        this.poiname = poiname;
        this.point2D = point2D;
    }

    public String getPoiname() {
        return poiname;
    }

    public Point2D getPoint2D() {
        return point2D;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

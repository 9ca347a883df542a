/* Plain stand-in for the GIS engine's Java type com.torrerio.data.GeoText. */
package com.torrerio.data;

import java.util.ArrayList;

public class GeoText extends Geometry {
    final ArrayList<TextPart> parts = new ArrayList<TextPart>();
    private TextStyle textStyle;

    public GeoText() {
    }

    public int addPart(TextPart part) {
        parts.add(part);
        return parts.size() - 1;
    }

    public TextPart getPart(int index) {
        return parts.get(index);
    }

    public void setTextStyle(TextStyle style) {
        textStyle = style == null ? null : style.clone();
    }

    @Override
    public GeometryType getType() {
        return GeometryType.GEOTEXT;
    }

    /** The bounds of the anchor points (text extent needs a renderer). */
    @Override
    public Rectangle2D getBounds() {
        Point2Ds anchors = new Point2Ds();
        for (TextPart p : parts) {
            anchors.add(new Point2D(p.getX(), p.getY()));
        }
        return bounds(java.util.Collections.singletonList(anchors));
    }

    @Override
    public boolean isEmpty() {
        return parts.isEmpty();
    }
}

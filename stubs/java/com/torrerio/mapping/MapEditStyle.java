/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.MapEditStyle: the edit handle bitmaps (none set: handles are drawn as circles). */
package com.torrerio.mapping;

import android.graphics.Bitmap;

public class MapEditStyle {
    private Bitmap handleStyle;
    private Bitmap handleSelectedStyle;
    private Bitmap rotateHandleStyle;
    private Bitmap centerHandle;
    private Bitmap nodeStyle;
    private Bitmap nodeSelectStyle;

    public Bitmap getHandleStyle() {
        return handleStyle;
    }

    public Bitmap getHandleSelectedStyle() {
        return handleSelectedStyle;
    }

    public Bitmap getRotateHandleStyle() {
        return rotateHandleStyle;
    }

    public Bitmap getCenterHandle() {
        return centerHandle;
    }

    public Bitmap getNodeStyle() {
        return nodeStyle;
    }

    public Bitmap getNodeSelectStyle() {
        return nodeSelectStyle;
    }
}

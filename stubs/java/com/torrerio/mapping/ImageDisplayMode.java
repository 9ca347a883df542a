/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ImageDisplayMode (constants the code names). */
package com.torrerio.mapping;

public final class ImageDisplayMode extends com.torrerio.data.Enum {
    public static final ImageDisplayMode COMPOSITE = new ImageDisplayMode(0, 0);
    public static final ImageDisplayMode STRETCHED = new ImageDisplayMode(1, 1);

    private ImageDisplayMode(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

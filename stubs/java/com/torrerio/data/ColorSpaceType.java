/* Plain stand-in for the GIS engine's Java type com.torrerio.data.ColorSpaceType (constants the code names). */
package com.torrerio.data;

public final class ColorSpaceType extends Enum {
    public static final ColorSpaceType RGB = new ColorSpaceType(0, 0);
    public static final ColorSpaceType RGBA = new ColorSpaceType(1, 1);

    private ColorSpaceType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

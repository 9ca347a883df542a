/* Plain stand-in for the GIS engine's Java type com.torrerio.data.ColorGradientType (constants the code names). */
package com.torrerio.data;

public final class ColorGradientType extends Enum {
    public static final ColorGradientType TERRAIN = new ColorGradientType(0, 0);

    private ColorGradientType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

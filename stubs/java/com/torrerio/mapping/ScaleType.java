/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ScaleType (constants the code names). */
package com.torrerio.mapping;

public final class ScaleType extends com.torrerio.data.Enum {
    public static final ScaleType Global = new ScaleType(0, 0);

    private ScaleType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

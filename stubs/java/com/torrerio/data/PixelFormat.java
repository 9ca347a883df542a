/* Plain stand-in for the GIS engine's Java type com.torrerio.data.PixelFormat (constants the code names). */
package com.torrerio.data;

public final class PixelFormat extends Enum {
    public static final PixelFormat SINGLE = new PixelFormat(0, 0);
    public static final PixelFormat DOUBLE = new PixelFormat(1, 1);

    private PixelFormat(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

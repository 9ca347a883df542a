/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ScaleMode (constants the code names). */
package com.torrerio.mapping;

public final class ScaleMode extends com.torrerio.data.Enum {
    public static final ScaleMode RealLength = new ScaleMode(0, 0);

    private ScaleMode(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

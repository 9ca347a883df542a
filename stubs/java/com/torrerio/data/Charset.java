/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Charset (constants the code names). */
package com.torrerio.data;

public final class Charset extends Enum {
    public static final Charset UTF8 = new Charset(0, 0);

    private Charset(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

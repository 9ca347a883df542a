/* Plain stand-in for the GIS engine's Java type com.torrerio.data.TextAlignment (constants the code names). */
package com.torrerio.data;

public final class TextAlignment extends Enum {
    public static final TextAlignment TOPCENTER = new TextAlignment(0, 0);
    public static final TextAlignment BOTTOMRIGHT = new TextAlignment(1, 1);

    private TextAlignment(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

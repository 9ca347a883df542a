/* Plain stand-in for the GIS engine's Java type com.torrerio.data.CursorType (constants the code names). */
package com.torrerio.data;

public final class CursorType extends Enum {
    public static final CursorType DYNAMIC = new CursorType(0, 0);
    public static final CursorType STATIC = new CursorType(1, 1);

    private CursorType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

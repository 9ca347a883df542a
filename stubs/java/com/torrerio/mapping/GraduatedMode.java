/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GraduatedMode (constants the code names). */
package com.torrerio.mapping;

public final class GraduatedMode extends com.torrerio.data.Enum {
    public static final GraduatedMode CONSTANT = new GraduatedMode(0, 0);
    public static final GraduatedMode LOGARITHM = new GraduatedMode(1, 1);
    public static final GraduatedMode SQUAREROOT = new GraduatedMode(2, 2);

    private GraduatedMode(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.FieldType (constants the code names). */
package com.torrerio.data;

public final class FieldType extends Enum {
    public static final FieldType TEXT = new FieldType(0, 0);

    private FieldType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

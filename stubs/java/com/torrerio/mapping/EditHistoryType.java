/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.EditHistoryType (constants the code names). */
package com.torrerio.mapping;

public final class EditHistoryType extends com.torrerio.data.Enum {
    public static final EditHistoryType CUSTOM = new EditHistoryType(0, 0);

    private EditHistoryType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

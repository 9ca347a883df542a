/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.SelectionMode (constants the code names). */
package com.torrerio.mapping;

public final class SelectionMode extends com.torrerio.data.Enum {

    private SelectionMode(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

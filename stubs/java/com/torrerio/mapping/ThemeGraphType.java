/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ThemeGraphType (constants the code names). */
package com.torrerio.mapping;

public final class ThemeGraphType extends com.torrerio.data.Enum {

    private ThemeGraphType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

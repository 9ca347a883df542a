/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ThemeGraphTextFormat (constants the code names). */
package com.torrerio.mapping;

public final class ThemeGraphTextFormat extends com.torrerio.data.Enum {

    private ThemeGraphTextFormat(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

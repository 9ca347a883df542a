/* Plain stand-in for the GIS engine's type com.torrerio.mapping.dyn.DynamicAlignment (constants the code names). */
package com.torrerio.mapping.dyn;

public final class DynamicAlignment extends com.torrerio.data.Enum {
    public static final DynamicAlignment CENTER = new DynamicAlignment(0, 0);

    private DynamicAlignment(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

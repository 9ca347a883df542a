/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.LayerSettingType (constants the code names). */
package com.torrerio.mapping;

public final class LayerSettingType extends com.torrerio.data.Enum {
    public static final LayerSettingType VECTOR = new LayerSettingType(0, 0);
    public static final LayerSettingType GRID = new LayerSettingType(1, 1);
    public static final LayerSettingType IMAGE = new LayerSettingType(2, 2);

    private LayerSettingType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

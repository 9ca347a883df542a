/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.LayerSetting: base of a layer's display settings. */
package com.torrerio.mapping;

public abstract class LayerSetting {
    private boolean attached;

    protected LayerSetting() {
    }

    public abstract LayerSettingType getType();

    void setAttached(boolean attached) {
        this.attached = attached;
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.NaviViewOptions. */
package com.torrerio.mapping;

public class NaviViewOptions {
    private boolean viewVisible = true;
    private boolean compassVisible = true;

    public boolean isViewVisible() {
        return viewVisible;
    }

    public boolean isCompassVisible() {
        return compassVisible;
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.NaviZoomView: a plain View bound to the map control. */
package com.torrerio.mapping;

import android.content.Context;
import android.view.View;

public class NaviZoomView extends View {
    private MapControl mapControl;
    private NaviViewOptions viewOptions = new NaviViewOptions();

    public NaviZoomView(Context context) {
        super(context);
    }

    public void bindMapControl(MapControl control) {
        mapControl = control;
    }

    public void setViewOptions(NaviViewOptions options) {
        viewOptions = options;
        setVisibility(options.isViewVisible() ? VISIBLE : GONE);
    }
}

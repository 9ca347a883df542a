/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.NaviOverviewView: a plain View bound to the map control. */
package com.torrerio.mapping;

import android.content.Context;
import android.view.View;

public class NaviOverviewView extends View {
    private MapControl mapControl;

    public NaviOverviewView(Context context) {
        super(context);
    }

    public void bindMapControl(MapControl control) {
        mapControl = control;
    }
}

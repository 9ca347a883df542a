/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.HeatMap: a plain View bound to a map (no heat map is drawn). */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class HeatMap extends View {
    private MapControl mapControl;
    private MapView mapView;

    public HeatMap(Context context) {
        super(context);
    }

    protected static void addMapControl(HeatMap heatMap, MapControl control) {
        heatMap.mapControl = control;
    }

    protected static void addMapView(HeatMap heatMap, MapView view) {
        heatMap.mapView = view;
    }

    /** Draws nothing. */
    public void paint(Canvas canvas, boolean redraw) {
    }

    /** Draws nothing. */
    public void paintBuf(Canvas canvas, boolean redraw) {
    }
}

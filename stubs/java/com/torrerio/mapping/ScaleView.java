/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ScaleView: a plain View keeping its settings (no scale bar is drawn). */
package com.torrerio.mapping;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScaleView extends View {
    private MapView mapView;
    private ScaleType scaleType = ScaleType.Global;
    private ScaleMode scaleMode = ScaleMode.RealLength;

    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }
}

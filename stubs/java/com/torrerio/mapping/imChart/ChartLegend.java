/* Plain stand-in for the GIS engine's type com.torrerio.mapping.imChart.ChartLegend: a chart's legend, kept as its visibility (nothing is drawn). */
package com.torrerio.mapping.imChart;

import android.content.Context;

public class ChartLegend {
    private ChartView chart;
    private boolean visible = true;

    public ChartLegend(Context context, ChartView chart) {
        this.chart = chart;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Nothing is laid out: the legend is not drawn. */
    void p_onSize() {
    }

    public void dispose() {
        chart = null;
    }
}

/* Stand-in for AChartEngine's XYSeriesRenderer (not served): how one series is drawn. */
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * Unlike AChartEngine, where XYSeriesRenderer extends SimpleSeriesRenderer, this stub has no
 * superclass and keeps only the settings shown here.
 */
public class XYSeriesRenderer {
    private int color = Color.BLUE;
    private boolean displayChartValues;
    private int displayChartValuesDistance = 100;
    private boolean fillPoints;
    private float lineWidth = 1;
    private PointStyle pointStyle = PointStyle.POINT;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    /** Least distance in pixels between two value texts. */
    public void setDisplayChartValuesDistance(int distance) {
        displayChartValuesDistance = distance;
    }

    public int getDisplayChartValuesDistance() {
        return displayChartValuesDistance;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }
}

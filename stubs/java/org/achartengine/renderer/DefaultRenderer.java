/* Stand-in for AChartEngine's DefaultRenderer (not served): a chart's title, colours, text sizes and what it shows. */
package org.achartengine.renderer;

import android.graphics.Color;

public class DefaultRenderer {
    private int axesColor = Color.LTGRAY;
    private int backgroundColor = Color.BLACK;
    private int labelsColor = Color.LTGRAY;
    private String chartTitle = "";
    private float chartTitleTextSize = 15;
    private float labelsTextSize = 10;
    private boolean showCustomTextGrid;
    private boolean showGridX;
    private boolean showGridY;
    private boolean showLabels = true;
    private boolean showLegend = true;

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    /** Stored only: like the library, no background is painted unless asked to, and this app never asks. */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setChartTitle(String title) {
        // A null title is kept as "" in this stub, while the library stores the value as given.
        chartTitle = title == null ? "" : title;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setShowCustomTextGrid(boolean show) {
        showCustomTextGrid = show;
    }

    public boolean isShowCustomTextGrid() {
        return showCustomTextGrid;
    }

    public void setShowGridX(boolean show) {
        showGridX = show;
    }

    public boolean isShowGridX() {
        return showGridX;
    }

    public void setShowGridY(boolean show) {
        showGridY = show;
    }

    public boolean isShowGridY() {
        return showGridY;
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public boolean isShowLegend() {
        return showLegend;
    }
}

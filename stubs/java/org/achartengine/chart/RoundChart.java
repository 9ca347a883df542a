/* Stand-in for AChartEngine's RoundChart (not served): a chart drawn around a centre point (the app only tests for it). */
package org.achartengine.chart;

public abstract class RoundChart extends AbstractChart {
    protected int mCenterX = Integer.MAX_VALUE;
    protected int mCenterY = Integer.MAX_VALUE;

    public void setCenterX(int centerX) {
        mCenterX = centerX;
    }

    public void setCenterY(int centerY) {
        mCenterY = centerY;
    }
}

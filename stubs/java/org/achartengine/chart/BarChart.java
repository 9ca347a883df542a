/* Stand-in for AChartEngine's BarChart (not served): bars side by side per x value, rising from zero (or the axis minimum). */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class BarChart extends XYChart {

    public enum Type {
        DEFAULT
    }

    /**
     * Only DEFAULT exists and the type argument is ignored, so bars always stand side by side;
     * AChartEngine also has STACKED, which stacks the series' bars.
     */
    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, XYSeriesRenderer renderer, int seriesIndex, int seriesCount) {
        paint.setStyle(Paint.Style.FILL);
        float base = Math.min(mPlot.bottom, toScreenY(0));
        for (int k = 0; k < points.length; k += 2) {
            float left = valueX(points[k], seriesIndex, seriesCount) - barWidth(seriesCount) / 2;
            canvas.drawRect(left, Math.min(points[k + 1], base), left + barWidth(seriesCount), Math.max(points[k + 1], base), paint);
        }
    }

    @Override
    protected float valueX(float x, int seriesIndex, int seriesCount) {
        float width = barWidth(seriesCount);
        return x - width * seriesCount / 2 + width * seriesIndex + width / 2;
    }

    private float barWidth(int seriesCount) {
        double group = getXScale() / (1 + Math.max(0, mRenderer.getBarSpacing()));
        return (float) (group / Math.max(1, seriesCount));
    }
}

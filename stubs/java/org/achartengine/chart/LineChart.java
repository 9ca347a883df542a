/* Stand-in for AChartEngine's LineChart (not served): straight lines through the points, with point marks. */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChart extends XYChart {

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, XYSeriesRenderer renderer, int seriesIndex, int seriesCount) {
        // Unlike AChartEngine's LineChart, nothing here ever fills the area below the line,
        // whatever the series renderer asks for.
        if (points.length >= 4) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(renderer.getLineWidth());
            canvas.drawPath(path(points), paint);
        }
        paint.setStrokeWidth(1);
        for (int k = 0; k < points.length; k += 2) {
            drawPoint(canvas, paint, renderer.getPointStyle(), points[k], points[k + 1], mRenderer.getPointSize(), renderer.isFillPoints());
        }
    }

    /** The line through the points. */
    protected Path path(float[] points) {
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int k = 2; k < points.length; k += 2) {
            path.lineTo(points[k], points[k + 1]);
        }
        return path;
    }
}

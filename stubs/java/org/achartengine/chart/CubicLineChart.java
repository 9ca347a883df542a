/* Stand-in for AChartEngine's CubicLineChart (not served): a line chart whose line is smoothed with cubic curves. */
package org.achartengine.chart;

import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class CubicLineChart extends LineChart {
    private final float smoothness;

    public CubicLineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, float smoothness) {
        super(dataset, renderer);
        this.smoothness = smoothness;
    }

    @Override
    protected Path path(float[] p) {
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        int n = p.length / 2;
        for (int i = 0; i < n - 1; i++) {
            int prev = Math.max(0, i - 1);
            int next = Math.min(n - 1, i + 2);
            float c1x = p[2 * i] + (p[2 * (i + 1)] - p[2 * prev]) * smoothness / 2;
            float c1y = p[2 * i + 1] + (p[2 * (i + 1) + 1] - p[2 * prev + 1]) * smoothness / 2;
            float c2x = p[2 * (i + 1)] - (p[2 * next] - p[2 * i]) * smoothness / 2;
            float c2y = p[2 * (i + 1) + 1] - (p[2 * next + 1] - p[2 * i + 1]) * smoothness / 2;
            path.cubicTo(c1x, c1y, c2x, c2y, p[2 * (i + 1)], p[2 * (i + 1) + 1]);
        }
        return path;
    }
}

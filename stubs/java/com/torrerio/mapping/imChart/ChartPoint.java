/* Plain stand-in for the GIS engine's type com.torrerio.mapping.imChart.ChartPoint: a map point with a weight. */
package com.torrerio.mapping.imChart;

import com.torrerio.data.Point2D;

public class ChartPoint {
    private final Point2D point;
    private final double weighted;

    public ChartPoint(Point2D point, double weighted) {
        this.point = point;
        this.weighted = weighted;
    }

    public Point2D getPoint() {
        return point;
    }

    public double getWeighted() {
        return weighted;
    }
}

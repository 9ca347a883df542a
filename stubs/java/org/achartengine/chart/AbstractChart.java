/* Stand-in for AChartEngine's AbstractChart (not served): a chart that draws itself into a box of a canvas. */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class AbstractChart {
    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}

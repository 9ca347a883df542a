/* Stand-in for AChartEngine's XYChart (not served): draws title, axes, grid, labels, axis titles and legend with android.graphics, and leaves each series to the subclass. */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public abstract class XYChart extends AbstractChart {
    protected final XYMultipleSeriesDataset mDataset;
    protected final XYMultipleSeriesRenderer mRenderer;
    /** Plot area and value-to-pixel scale of the current draw. */
    protected Rect mPlot;
    private double xMin;
    private double yMin;
    private double xScale;
    private double yScale;

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(true);
        float labelSize = mRenderer.getLabelsTextSize();
        float axisTitleSize = mRenderer.getAxisTitleTextSize();
        boolean legend = mRenderer.isShowLegend() && mDataset.getSeriesCount() > 0;
        // Margins here come from the text sizes; AChartEngine takes them from the renderer's
        // margins setting instead.
        int top = y + (int) (mRenderer.getChartTitle().isEmpty() ? labelSize : mRenderer.getChartTitleTextSize() * 1.8f);
        int left = x + (int) (labelSize * 3 + (mRenderer.getYTitle().isEmpty() ? 0 : axisTitleSize * 1.5f));
        int bottom = y + height - (int) (labelSize * 1.8f + (mRenderer.getXTitle().isEmpty() ? 0 : axisTitleSize * 1.5f) + (legend ? labelSize * 1.8f : 0));
        int right = x + width - (int) labelSize;
        if (right <= left || bottom <= top) {
            return;
        }
        mPlot = new Rect(left, top, right, bottom);
        computeRange();

        paint.setStyle(Paint.Style.FILL);
        if (!mRenderer.getChartTitle().isEmpty()) {
            text(canvas, paint, mRenderer.getChartTitle(), x + width / 2f, y + mRenderer.getChartTitleTextSize() * 1.2f,
                    mRenderer.getChartTitleTextSize(), mRenderer.getLabelsColor(), Paint.Align.CENTER);
        }
        drawLabelsAndGrid(canvas, paint);
        paint.setColor(mRenderer.getAxesColor());
        paint.setStrokeWidth(1);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        if (!mRenderer.getXTitle().isEmpty()) {
            text(canvas, paint, mRenderer.getXTitle(), (left + right) / 2f, bottom + labelSize * 1.8f + axisTitleSize * 1.2f,
                    axisTitleSize, mRenderer.getLabelsColor(), Paint.Align.CENTER);
        }
        if (!mRenderer.getYTitle().isEmpty()) {
            canvas.save();
            canvas.rotate(-90, x + axisTitleSize, (top + bottom) / 2f);
            text(canvas, paint, mRenderer.getYTitle(), x + axisTitleSize, (top + bottom) / 2f, axisTitleSize,
                    mRenderer.getLabelsColor(), Paint.Align.CENTER);
            canvas.restore();
        }

        int count = Math.min(mDataset.getSeriesCount(), mRenderer.getSeriesRenderers().size());
        canvas.save();
        canvas.clipRect(left, top - labelSize * 2, right, bottom);
        for (int i = 0; i < count; i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            float[] points = new float[series.getItemCount() * 2];
            for (int k = 0; k < series.getItemCount(); k++) {
                points[2 * k] = toScreenX(series.getX(k));
                points[2 * k + 1] = toScreenY(series.getY(k));
            }
            XYSeriesRenderer seriesRenderer = mRenderer.getSeriesRenderers().get(i);
            paint.setColor(seriesRenderer.getColor());
            drawSeries(canvas, paint, points, seriesRenderer, i, count);
            if (seriesRenderer.isDisplayChartValues()) {
                float lastX = -Float.MAX_VALUE;
                for (int k = 0; k < series.getItemCount(); k++) {
                    float px = valueX(points[2 * k], i, count);
                    if (px - lastX >= seriesRenderer.getDisplayChartValuesDistance() || k == 0) {
                        // Value text here uses the labels text size; AChartEngine sizes it by the
                        // series renderer's own chart values text size.
                        text(canvas, paint, number(series.getY(k)), px, points[2 * k + 1] - labelSize * 0.5f, labelSize,
                                seriesRenderer.getColor(), Paint.Align.CENTER);
                        lastX = px;
                    }
                }
            }
        }
        canvas.restore();

        if (legend) {
            float lx = left;
            float ly = y + height - labelSize * 0.6f;
            for (int i = 0; i < count; i++) {
                paint.setColor(mRenderer.getSeriesRenderers().get(i).getColor());
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(lx, ly - labelSize * 0.8f, lx + labelSize * 0.8f, ly, paint);
                String title = mDataset.getSeriesAt(i).getTitle() == null ? "" : mDataset.getSeriesAt(i).getTitle();
                // Legend text here uses the labels text size; AChartEngine uses the renderer's
                // separate legend text size.
                text(canvas, paint, title, lx + labelSize, ly, labelSize, mRenderer.getLabelsColor(), Paint.Align.LEFT);
                lx += labelSize * 2 + paint.measureText(title);
            }
        }
    }

    /** Draws one series; points holds screen x,y pairs. */
    protected abstract void drawSeries(Canvas canvas, Paint paint, float[] points, XYSeriesRenderer renderer,
                                       int seriesIndex, int seriesCount);

    /** Where a point's value text goes; bars shift it onto their own bar. */
    protected float valueX(float x, int seriesIndex, int seriesCount) {
        return x;
    }

    protected float toScreenX(double value) {
        return (float) (mPlot.left + (value - xMin) * xScale);
    }

    protected float toScreenY(double value) {
        return (float) (mPlot.bottom - (value - yMin) * yScale);
    }

    /** Pixels per x unit. */
    protected double getXScale() {
        return xScale;
    }

    private void computeRange() {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries s = mDataset.getSeriesAt(i);
            for (int k = 0; k < s.getItemCount(); k++) {
                minX = Math.min(minX, s.getX(k));
                maxX = Math.max(maxX, s.getX(k));
                minY = Math.min(minY, s.getY(k));
                maxY = Math.max(maxY, s.getY(k));
            }
        }
        xMin = pick(mRenderer.getXAxisMin(), minX, 0);
        double xMax = pick(mRenderer.getXAxisMax(), maxX, 1);
        yMin = pick(mRenderer.getYAxisMin(), minY, 0);
        double yMax = pick(mRenderer.getYAxisMax(), maxY, 1);
        xScale = mPlot.width() / (xMax > xMin ? xMax - xMin : 1);
        yScale = mPlot.height() / (yMax > yMin ? yMax - yMin : 1);
    }

    private static double pick(double set, double data, double fallback) {
        if (!Double.isNaN(set)) {
            return set;
        }
        return data == Double.MAX_VALUE || data == -Double.MAX_VALUE ? fallback : data;
    }

    private void drawLabelsAndGrid(Canvas canvas, Paint paint) {
        float labelSize = mRenderer.getLabelsTextSize();
        Map<Double, String> xLabels = mRenderer.getXTextLabels();
        Map<Double, String> yLabels = mRenderer.getYTextLabels();
        // Without text labels, this stub puts one x label at each whole number and five evenly
        // spaced, unrounded y labels, while AChartEngine picks about the renderer's label count
        // (five by default) of rounded values on each axis.
        if (xLabels.isEmpty()) {
            double maxX = mPlot.width() / xScale + xMin;
            xLabels = new java.util.TreeMap<>();
            for (double v = Math.ceil(xMin); v <= maxX; v++) {
                xLabels.put(v, number(v));
            }
        }
        if (yLabels.isEmpty()) {
            double range = mPlot.height() / yScale;
            yLabels = new java.util.TreeMap<>();
            for (int i = 0; i <= 4; i++) {
                double v = yMin + range * i / 4;
                yLabels.put(v, number(v));
            }
        }
        boolean custom = !mRenderer.getXTextLabels().isEmpty() || !mRenderer.getYTextLabels().isEmpty();
        boolean gridX = mRenderer.isShowGridX() || (custom && mRenderer.isShowCustomTextGrid());
        boolean gridY = mRenderer.isShowGridY() || (custom && mRenderer.isShowCustomTextGrid());
        for (Map.Entry<Double, String> label : xLabels.entrySet()) {
            float px = toScreenX(label.getKey());
            if (px < mPlot.left || px > mPlot.right) {
                continue;
            }
            if (gridX) {
                paint.setColor(mRenderer.getAxesColor());
                paint.setAlpha(80);
                canvas.drawLine(px, mPlot.top, px, mPlot.bottom, paint);
            }
            if (mRenderer.isShowLabels()) {
                text(canvas, paint, label.getValue(), px, mPlot.bottom + labelSize * 1.3f, labelSize,
                        mRenderer.getXLabelsColor(), mRenderer.getXLabelsAlign());
            }
        }
        for (Map.Entry<Double, String> label : yLabels.entrySet()) {
            float py = toScreenY(label.getKey());
            if (py < mPlot.top || py > mPlot.bottom) {
                continue;
            }
            if (gridY) {
                paint.setColor(mRenderer.getAxesColor());
                paint.setAlpha(80);
                canvas.drawLine(mPlot.left, py, mPlot.right, py, paint);
            }
            if (mRenderer.isShowLabels()) {
                Paint.Align align = mRenderer.getYLabelsAlign();
                float tx = align == Paint.Align.RIGHT ? mPlot.left - labelSize * 0.3f
                        : align == Paint.Align.LEFT ? mPlot.left - labelSize * 2.8f : mPlot.left - labelSize * 1.5f;
                text(canvas, paint, label.getValue(), tx, py + labelSize / 3, labelSize, mRenderer.getYLabelsColor(), align);
            }
        }
    }

    protected static void text(Canvas canvas, Paint paint, String text, float x, float y, float size, int color, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.2f", value);
    }

    /** Draws one point mark of the given style. */
    protected static void drawPoint(Canvas canvas, Paint paint, PointStyle style, float x, float y, float size, boolean fill) {
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        Path path = new Path();
        switch (style == null ? PointStyle.POINT : style) {
            case X:
                canvas.drawLine(x - size, y - size, x + size, y + size, paint);
                canvas.drawLine(x - size, y + size, x + size, y - size, paint);
                return;
            case CIRCLE:
                canvas.drawCircle(x, y, size, paint);
                return;
            case SQUARE:
                canvas.drawRect(x - size, y - size, x + size, y + size, paint);
                return;
            case TRIANGLE:
                path.moveTo(x, y - size);
                path.lineTo(x - size, y + size);
                path.lineTo(x + size, y + size);
                break;
            case DIAMOND:
                path.moveTo(x, y - size);
                path.lineTo(x - size, y);
                path.lineTo(x, y + size);
                path.lineTo(x + size, y);
                break;
            default:
                canvas.drawPoint(x, y, paint);
                return;
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}

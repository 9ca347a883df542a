/*
 * Base for chart elements placed on a map. It holds the AChartEngine chart and renderer that
 * subclasses create, keeps at most one anchor point, and draws the chart centred on a screen
 * position. fromGeometry, addPoint and updatePoint together keep that single point: the first call
 * adds it, and later calls replace index 0. drawChartAt sizes a rounded background box from the
 * chart size and the style scale, then draws the chart inside it. The remaining setters write
 * through to mRenderer, so it must be assigned before they are called.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.RoundChart;
import org.achartengine.renderer.DefaultRenderer;

/**
 * 动态图表类
 */
public abstract class DynamicChart extends DynamicElement {
	// 图表对象
	protected AbstractChart mChart = null;
	// 图表标题
	private String chartTitle;

	// 坐标轴颜色
	private int axesColor = Color.LTGRAY;

	// 图表大小 宽度
	private int chartWidth = 32;
	// 图表大小 高度
	private int chartHeight = 32;

	/**
	 * The subclass constructors assign this, and every setter here dereferences it.
	 */
	protected DefaultRenderer mRenderer = null;

	// 是否显示X轴网格
	private boolean showGridX = false;
	// 是否显示Y轴网格
	private boolean showGridY = false;

	@Override
	public boolean fromGeometry(Geometry geometry) {
		if (geometry != null) {
			// Only the centre of the geometry's bounds is used, so any shape anchors the chart at
			// its bounding-box centre.
			Point2D newPoint = geometry.getBounds().getCenter();
			// If a point is already present it is moved; otherwise it is added. Either way the
			// element ends up with one point.
			if (mPoints.getCount() == 1) {
				updatePoint(0, newPoint);
			} else {
				addPoint(newPoint);
			}
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 获取坐标轴颜色
	 * 
	 * @return
	 */
	public int getAxesColor() {
		return axesColor;
	}

	/**
	 * 设置坐标轴颜色
	 * 
	 * @param color
	 */
	public void setAxesColor(int color) {
		axesColor = color;
		mRenderer.setAxesColor(axesColor);
	}

	/**
	 * 增加点
	 */
	@Override
	public void addPoint(Point2D point) {
		// 只允许一个点
		if (mPoints.getCount() > 0) {
			// Later points are ignored, so the element never holds more than one.
			return;
		}
		super.addPoint(point);
	}

	/**
	 * 设置点
	 */

	@Override
	public void updatePoint(int index, Point2D point) {

		// Any index other than 0 is dropped without effect, matching the one-point rule.
		if (index != 0) {
			return;
		}
		super.updatePoint(index, point);
	}

	/**
	 * 设置图表的大小
	 * 
	 * @param width
	 * @param height
	 */
	public void setChartSize(int width, int height) {
		// Only stores the size; drawChartAt reads it on the next draw and scales it by the style.
		chartWidth = width;
		chartHeight = height;
	}

	/**
	 * 获取图表的宽度
	 * 
	 * @return
	 */
	public int getChartWidth() {
		return chartWidth;
	}

	/**
	 * 获取图表的高度
	 * 
	 * @return
	 */
	public int getChartHeight() {
		return chartHeight;
	}

	/**
	 * 绘制图表
	 * 
	 * @param chart
	 * @param canvas
	 * @param x
	 *            中心点的x坐标值
	 * @param y
	 *            中心点的y坐标值
	 * @param paint
	 */
	protected static void drawChart(DynamicChart chart, Canvas canvas, float x,
			float y, Paint paint) {
		chart.drawChartAt(canvas, x, y, paint);
	}

	/**
	 * Package-private entry reached through the static drawChart; (x, y) is the centre, and it
	 * always returns true.
	 */
	boolean drawChartAt(Canvas canvas, float x, float y, Paint paint) {
		// 获取样式
		DynamicStyle style = this.getStyle();
		int width = chartWidth;
		int height = chartHeight;
		// Without a style, the background is half-transparent grey and the chart keeps its stored
		// size.
		int color = Color.argb(127, 95, 95, 95);
		int alpha = 127;
		if (null != style) {
			color = style.getBackColor();
			alpha = style.getAlpha();
			float scale = style.getScale();
			// The compound assignment truncates back to int, so a 32 by 32 chart at scale 1.5
			// becomes 48 by 48.
			width *= scale;
			height *= scale;
		}

		// The halves use integer division before the float cast. At x = 100 and width 48 the box
		// spans 76 to 124. For an odd width such as 33, the box spans x - 16 to x + 16 while the
		// chart is drawn 33 wide from startX.
		int startX = (int) (x - (float) (width / 2));
		int startY = (int) (y - (float) (height / 2));
		paint.setColor(color);
		paint.setAlpha(alpha);
		RectF rect = new RectF(startX, startY, (int) ((float) (width / 2) + x), (int) ((float) (height / 2) + y));
		canvas.drawRoundRect(rect, 4, 4, paint);
		// Resetting the paint keeps the background colour and alpha from carrying into the chart's
		// own drawing.
		paint.reset();
		// Round charts are positioned by their centre, so they get the same centre as the box.
		if ((mChart instanceof RoundChart)) {
			((RoundChart) mChart).setCenterX((int) (x));
			((RoundChart) mChart).setCenterY((int) (y));
		}
		mChart.draw(canvas, startX, startY, width, height, paint);

		return true;
	}

	/**
	 * 获取图表的标题
	 * 
	 * @return
	 */
	public String getChartTile() {
		return chartTitle;
	}

	/**
	 * 设置图表的标题(统计图)
	 * 
	 * @param title
	 *            图表的标题文字
	 * @param color
	 *            标题文字的颜色
	 * @param textSize
	 *            标题文字的大小
	 */
	public void setChartTile(String title, int color, float textSize) {
		chartTitle = title;
		// The colour goes to the renderer's labels colour; no title-specific colour is set.
		mRenderer.setLabelsColor(color);
		mRenderer.setChartTitleTextSize(textSize); // 设置标题文字大小
		mRenderer.setChartTitle(chartTitle); // 设置标题
	}

	/**
	 * 设置是否显示网格
	 * 
	 * @param showX
	 * @param showY
	 */
	public void setShowGrid(boolean showX, boolean showY) {

		showGridX = showX;
		showGridY = showY;
		// The flags are also kept in fields so isShowGridX and isShowGridY can report them without
		// asking the renderer.
		mRenderer.setShowGridX(showGridX);
		mRenderer.setShowGridY(showGridY);

	}

	/**
	 * 获取当前是否显示X轴网格
	 * 
	 * @return
	 */
	public boolean isShowGridX() {
		return showGridX;
	}

	/**
	 * 获取当前是否显示Y轴网格
	 * 
	 * @return
	 */
	public boolean isShowGridY() {
		return showGridY;
	}

	/**
	 * 设置图例是否可见
	 * 
	 * @param isShow
	 */
	public void setShowLegend(boolean isShow) {
		mRenderer.setShowLegend(isShow);
	}

	/**
	 * 设置是否显示标签(坐标轴上的文字)
	 * 
	 * @param isShow
	 */
	public void setShowLabels(boolean isShow) {
		mRenderer.setShowLabels(isShow);
	}

	/**
	 * 设置标签文字大小
	 * 
	 * @param mTextSize
	 */
	public void setLabelsTextSize(float mTextSize) {
		mRenderer.setLabelsTextSize(mTextSize);
	}

	/**
	 * 设置是否自定义网格
	 * 
	 * @param isShow
	 *            是否自定义
	 */
	public void setShowCustomTextGrid(boolean isShow) {
		mRenderer.setShowCustomTextGrid(isShow);
	}

}

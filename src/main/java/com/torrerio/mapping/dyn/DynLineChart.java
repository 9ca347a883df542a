/*
 * Builds an AChartEngine line chart as a dynamic element, drawn either as straight segments or as
 * a smoothed cubic curve. The constructor creates the dataset and renderer, and initChart wraps
 * them in a chart chosen by lineChartType. setLineChartType later replaces that chart with the
 * other kind, built over the same dataset and renderer fields. Each addChartData call maps the
 * point style and appends one series plus a matching series renderer. It then resets the axis
 * ranges from the running point count and value bounds.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.CubicLineChart;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 折线图
 */
public class DynLineChart extends DynamicChart {

	// 存储数据
	private XYMultipleSeriesDataset dataset = null;
	// 最大值
	private double maxValue = Double.MIN_VALUE;
	// 最小值
	private double minValue = Double.MIN_VALUE;
	// X轴上类别的个数
	private double pointCount = 0;
	// X轴标题
	private String xTitle = "X";
	// Y轴标题
	private String yTitle = "Y";
	// 折线图类型：直线或曲线
	private LineChartType lineChartType = LineChartType.STRAIGHTLINE;

	public DynLineChart() {
		mType = ElementType.LineChar;
		dataset = new XYMultipleSeriesDataset();
		mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setBackgroundColor(Color.BLACK);
		// lineChartType is already STRAIGHTLINE from its field initialiser when this runs, so a
		// new instance always starts with a LineChart.
		initChart();

	}

	/**
	 * Sets label colours, text sizes and the chart only while mChart is null, and always returns
	 * true. The label colours take the axes colour current at that moment.
	 */
	private boolean initChart() {
		if (mChart == null) {
			((XYMultipleSeriesRenderer) mRenderer).setXLabelsColor(super.getAxesColor());// 设置X轴刻度的颜色
			((XYMultipleSeriesRenderer) mRenderer).setYLabelsColor(0, super.getAxesColor());// 设置Y轴刻度的颜色
			((XYMultipleSeriesRenderer) mRenderer).setAxisTitleTextSize(15); // 设置坐标轴标题文字大小
			mRenderer.setLabelsTextSize(15); // 设置坐标轴刻度上的数字文字大小
			if (lineChartType == LineChartType.STRAIGHTLINE){
				mChart = new LineChart(dataset,((XYMultipleSeriesRenderer) mRenderer));
			}
			else if (lineChartType == LineChartType.CURVELINE){
				// setLineChartType passes the same 0.3f, so the curve looks the same whichever
				// path built it.
				mChart = new CubicLineChart(dataset,((XYMultipleSeriesRenderer) mRenderer),0.3f);
			}
		}

		return true;
	}

	/**
	 * 添加X轴标签
	 * 
	 * @param index
	 * @param text
	 */
	public void setXAxisLabel(int index, String text) {
		((XYMultipleSeriesRenderer) mRenderer).addXTextLabel(index, text);
	}

	/**
	 * 添加Y轴标签
	 * 
	 * @param index
	 * @param text
	 */
	public void setYAxisLabel(int index, String text) {
		((XYMultipleSeriesRenderer) mRenderer).addYTextLabel(index, text);
	}

	/**
	 * 添加一组数据，默认显示图表上的值
	 * 
	 * @param title
	 *            数值名称
	 * @param values
	 *            值数组
	 * @param color
	 *            显示颜色
	 * @param style
	 *            点的样式 X、circle、square、triangle、diamond、point
	 */
	public void addChartData(String title, double[] values, int color,
			float lineWidth, ValuePointStyle style) {
		addChartData(title, values, color, lineWidth, style, true);
	}

	/**
	 * 添加一组数据
	 * 
	 * @param title
	 *            数值名称
	 * @param values
	 *            值数组
	 * @param color
	 *            显示颜色
	 * @param style
	 *            点的样式 X、circle、square、triangle、diamond、point
	 * @param isShowValue
	 *            是否显示图标上的值
	 */
	public void addChartData(String title, double[] values, int color,
			float lineWidth, ValuePointStyle style, boolean isShowValue) {

		PointStyle pointStyle = null;
		// Switching on a null style throws NullPointerException. Each of the six ValuePointStyle
		// constants has its own case, so the CIRCLE default is reached only by a constant without
		// a case.
		switch (style) {
		case X:
			pointStyle = PointStyle.X;
			break;
		case CIRCLE:
			pointStyle = PointStyle.CIRCLE;
			break;
		case DIAMOND:
			pointStyle = PointStyle.DIAMOND;
			break;
		case POINT:
			pointStyle = PointStyle.POINT;
			break;
		case TRIANGLE:
			pointStyle = PointStyle.TRIANGLE;
			break;
		case SQUARE:
			pointStyle = PointStyle.SQUARE;
			break;
		default:
			pointStyle = PointStyle.CIRCLE;
		}

		CategorySeries cs = new CategorySeries(title);
		int count = values.length;
		// pointCount keeps the longest series so far. The X axis max below becomes pointCount + 1,
		// so a longest series of 4 points gives an X range of 0 to 5.
		if (pointCount < (double) count) {
			pointCount = (double) count;
		}

		for (int index = 0; index < count; index++) {
			// 更新最大，最小值
			if (values[index] > maxValue) {
				maxValue = values[index];
			}
			// Because minValue starts at Double.MIN_VALUE, a tiny positive number, only zero or
			// negative entries lower it; all-positive data leaves the Y axis starting just above
			// 0.
			if (values[index] < minValue) {
				minValue = values[index];
			}
			cs.add(values[index]);
		}

		// Series are appended, and the renderer added after this gets the same index, which ties
		// this style, colour and width to this series.
		dataset.addSeries(cs.toXYSeries());

		// 设置渲染
		XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
		xyRenderer.setDisplayChartValues(isShowValue);
		xyRenderer.setDisplayChartValuesDistance(2);
		xyRenderer.setPointStyle(pointStyle);
		xyRenderer.setColor(color);
		// Markers are drawn filled. The point size set to 4 below goes on the multi-series
		// renderer, so it applies to every series, not just this one.
		xyRenderer.setFillPoints(true);
		xyRenderer.setLineWidth(lineWidth);

		((XYMultipleSeriesRenderer) mRenderer).addSeriesRenderer(xyRenderer);
		((XYMultipleSeriesRenderer) mRenderer).setXAxisMin(0);
		((XYMultipleSeriesRenderer) mRenderer).setXAxisMax(pointCount + 1);
		((XYMultipleSeriesRenderer) mRenderer).setYAxisMin(minValue);
		((XYMultipleSeriesRenderer) mRenderer).setYAxisMax(maxValue);
		((XYMultipleSeriesRenderer) mRenderer).setPointSize(4f);
		((XYMultipleSeriesRenderer) mRenderer).setXLabelsAlign(Paint.Align.CENTER);
		((XYMultipleSeriesRenderer) mRenderer).setYLabelsAlign(Paint.Align.RIGHT);
	}

	/**
	 * 获取X轴标签
	 * 
	 * @return
	 */
	public String getXTitle() {
		return xTitle;
	}

	/**
	 * 设置X轴标签
	 * 
	 * @param title
	 */
	public void setXTitle(String title) {
		xTitle = title;
		((XYMultipleSeriesRenderer) mRenderer).setXTitle(xTitle);
		((XYMultipleSeriesRenderer) mRenderer).setAxisTitleTextSize(16);
	}

	/**
	 * 获取Y轴标签
	 * 
	 * @return
	 */
	public String getYTitle() {
		return yTitle;
	}

	/**
	 * 设置Y轴标签
	 * 
	 * @param title
	 */
	public void setYTitle(String title) {
		yTitle = title;
		((XYMultipleSeriesRenderer) mRenderer).setYTitle(yTitle);
		((XYMultipleSeriesRenderer) mRenderer).setAxisTitleTextSize(16);
	}

	/**
	 * 折线图的点的样式
	 *
	 */
	public enum ValuePointStyle {
		/**
		 * Each constant maps to the library PointStyle of the same name through the switch in
		 * addChartData.
		 */
		X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
	};
	
	/** 
	 * 折线图的类型，直线类型和曲线类型 
	 */ 
	public static enum LineChartType {
		/** 
		 * 直线图 
		 */
		STRAIGHTLINE,
		/** 
		 * 曲线图 
		 */
		CURVELINE
	};

	
	/**
	 * 获取折线图类型
	 * @return 折线图的类型，可以是直线图或曲线图
	 */
	
	public LineChartType getLineChartType() {
		return lineChartType;
	}
	/**
	 * 设置折线图的类型
	 * @param lineChartType 折线图类型，可以是直线图或曲线图
	 */
	public void setLineChartType(LineChartType lineChartType) {
		// Returning early when the type is unchanged avoids rebuilding the chart. Any other value
		// replaces mChart over the same dataset and renderer fields, so series already added and
		// axis settings still apply.
		if(this.lineChartType == lineChartType){
			return ;
		}
		this.lineChartType = lineChartType;
		if (this.lineChartType == LineChartType.STRAIGHTLINE){
			mChart = new LineChart(dataset,((XYMultipleSeriesRenderer) mRenderer));
		}
		else if (this.lineChartType == LineChartType.CURVELINE){
			mChart = new CubicLineChart(dataset,((XYMultipleSeriesRenderer) mRenderer),0.3f);
		}
	}

}

/*
 * Builds an AChartEngine bar chart as a dynamic element. The constructor creates the dataset and a
 * black-background multi-series renderer, and initChart then wraps both in a BarChart. Each
 * addChartData call appends one series with a matching series renderer. It also widens the running
 * value range and category count, and resets the axis ranges from them, so series and renderers
 * stay paired by call order. The title, label and spacing setters write straight through to the
 * renderer.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 柱状图
 */
public class DynBarChart extends DynamicChart {

	// 存储数据
	private XYMultipleSeriesDataset dataset = null;
	// 最大值
	private double maxValue = Double.MIN_VALUE;
	// 最小值
	private double minValue = Double.MIN_VALUE;
	// X轴上类别的个数
	private double categoryCount = 0;
	// X轴标题
	private String xTitle = "X";
	// Y轴标题
	private String yTitle = "Y";
	// 柱状条之间空隙
	private float barSpacing = 0.5f;

	/**
	 * The renderer is created before initChart because the chart is built over the current dataset
	 * and renderer fields.
	 */
	public DynBarChart() {
		mType = ElementType.BarChart;
		dataset = new XYMultipleSeriesDataset();
		mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setBackgroundColor(Color.BLACK);
		((XYMultipleSeriesRenderer) mRenderer).setBarSpacing(barSpacing);
		initChart();

	}

	/**
	 * Does its setup only while mChart is null, so label colours, text sizes and the chart are set
	 * once. The label colours take the axes colour current at that moment, so a later setAxesColor
	 * call does not recolour them. It always returns true.
	 */
	private boolean initChart() {
		if (mChart == null) {
			((XYMultipleSeriesRenderer) mRenderer).setXLabelsColor(super.getAxesColor());// 设置X轴刻度的颜色
			((XYMultipleSeriesRenderer) mRenderer).setYLabelsColor(0,super.getAxesColor());// 设置Y轴刻度的颜色
			((XYMultipleSeriesRenderer) mRenderer).setAxisTitleTextSize(15); // 设置坐标轴标题文字大小
			mRenderer.setLabelsTextSize(15);  
			mChart = new BarChart(dataset,((XYMultipleSeriesRenderer) mRenderer),BarChart.Type.DEFAULT);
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
	 * 添加一组数据,默认显示图表上的值
	 * 
	 * @param title
	 *            数值名称
	 * @param values
	 *            值数组
	 * @param color
	 *            显示颜色
	 */
	public void addChartData(String title, double[] values, int color) {
		addChartData(title, values, color, true);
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
	 * @param isShowValue
	 *            是否显示图标上的值
	 */
	public void addChartData(String title, double[] values, int color,
			boolean isShowValue) {
		CategorySeries cs = new CategorySeries(title);
		int count = values.length;
		// categoryCount keeps the longest series seen so far, so a shorter later series never
		// shrinks the X axis; series of 3, then 5, then 2 values leave it at 5.
		if (categoryCount < (double) count) {
			categoryCount = (double) count;
		}
		for (int index = 0; index < count; index++) {
			// 更新最大，最小值
			if (values[index] > maxValue) {
				maxValue = values[index];
			}
			// Both bounds start at Double.MIN_VALUE, the smallest positive double, so minValue
			// only moves for zero or negative entries; for values {3, 5} the Y axis runs from that
			// tiny positive number up to 5.
			if (values[index] < minValue) {
				minValue = values[index];
			}
			cs.add(values[index]);
		}

		// Each call adds a new series rather than replacing one, and the renderer added below gets
		// the same index, which is how the chart pairs a colour with its series.
		dataset.addSeries(cs.toXYSeries());

		// 设置渲染
		XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
		xyRenderer.setDisplayChartValues(isShowValue);
		// After this, the axis ranges are recomputed from the running totals: with a longest
		// series of 3 values the X axis spans 0 to 4, and Y spans the running minimum to the
		// running maximum.
		xyRenderer.setColor(color);
		((XYMultipleSeriesRenderer) mRenderer).addSeriesRenderer(xyRenderer);
		((XYMultipleSeriesRenderer) mRenderer).setXAxisMin(0);
		((XYMultipleSeriesRenderer) mRenderer).setXAxisMax(categoryCount + 1);
		((XYMultipleSeriesRenderer) mRenderer).setYAxisMin(minValue);
		((XYMultipleSeriesRenderer) mRenderer).setYAxisMax(maxValue);
		((XYMultipleSeriesRenderer) mRenderer).setXLabelsAlign(Paint.Align.CENTER);
		((XYMultipleSeriesRenderer) mRenderer).setYLabelsAlign(Paint.Align.CENTER);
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
		// The axis title size is raised to 16 here, replacing the 15 set in initChart, and it
		// applies to both axis titles.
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
	 * 获取图表的柱状条之间空隙
	 * 
	 * @return
	 */
	public float getBarSpacing() {
		return barSpacing;
	}

	/**
	 * 设置图表的柱状条之间空隙
	 * 
	 * @param barSpacing
	 */
	public void setBarSpacing(float barSpacing) {
		// Stores the gap for the getter and also pushes it to the renderer, so the next draw uses
		// it.
		this.barSpacing = barSpacing;
		((XYMultipleSeriesRenderer) mRenderer).setBarSpacing(barSpacing);
	}

}

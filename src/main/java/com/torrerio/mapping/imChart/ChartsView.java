/*
 * Lays out a chart as a vertical stack: a title TextView, then a RelativeLayout holding a
 * LegendView and an inner RelativeLayout, which holds a rotated Y-axis title and a FrameLayout
 * that receives chart views through addChartView. Each constructor runs init, which builds the
 * title, then the containers, then the Y-axis and legend placement, since each step uses views the
 * step before it created. Legend placement lives in three RelativeLayout rule fields;
 * setLegendViewPosition only rewrites them, and reLayout turns them into fresh layout params and
 * re-adds both children. While the Y title is visible, its width is also the chart FrameLayout's
 * left padding.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.mapping.Layer;
import com.torrerio.mapping.MapControl;

/**
 * 视图基类
 */
public abstract class ChartsView extends LinearLayout {
	// 图例视图相对图表X轴方向的位置
	public enum LegendViewPosition{
		/**
		 * setLegendViewPosition maps each value to a triple of horizontal rule, vertical rule and
		 * chart anchor rule.
		 */
		LEFT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, RIGHT_TOP, BOTTOM
	}
	
	protected Context mContext;
	
	/**
	 * Only recorded; the layout itself follows the rule fields below.
	 */
	private LegendViewPosition legendPosition;
	
	protected String mTitle = "";
	protected TextView mTitleTextView;
	protected float mTitleSize;

	protected String mYTitle = "";
	protected TextView mYAxisTitleView;
	/**
	 * Once setYAxisTitleWidth has run, this stays true and setYAxisTitleSize no longer overwrites
	 * mYTitleWidth.
	 */
	protected boolean isYTitleWidthSet;
	/**
	 * Used as the left padding of mChartContainerView, so the chart leaves room for the rotated Y
	 * title.
	 */
	protected int mYTitleWidth;
	
	protected MapControl mcontrol;
	protected Layer mLayer;
	
	protected LegendView mLegendView;
	
	protected FrameLayout mChartContainerView;
	protected RelativeLayout mViewContainer;
	protected RelativeLayout mChartContainer2;

	private RelativeLayout.LayoutParams legendParams;
	private RelativeLayout.LayoutParams chartParams;
	/**
	 * The chart container is placed ABOVE or BELOW the view with this id, so the legend must keep
	 * it across reLayout calls.
	 */
	private int legendId = 23;
	private int legendHorizontalRule;
	private int legendVerticalRule;
	private int chartAnchorRule;
	/**
	 * Width and height of the chart container's params; both are set to MATCH_PARENT in setupYAxis
	 * and reused by reLayout.
	 */
	private int chartWidth;
	private int chartHeight;
	private int chartSpareRule;
	private int yAxisTitleId = 19;
	
	private int reservedI = 0;
	private int reservedJ = 0;
	private int reservedK = 0;
	private int reservedL = 0;

	public ChartsView(Context context) {
		super(context);
		init(context);
	}

	public ChartsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ChartsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		legendPosition = LegendViewPosition.BOTTOM;
		applyOrientation();
		setupViews(context);
	}

	private void applyOrientation() {
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 设置各个视图
	 * @param context
	 */
	private void setupViews(Context context) {
		// Order matters: setupTitle creates mYAxisTitleView and setupContainers creates
		// mLegendView and mChartContainerView, and setupYAxis uses all three. The title is also
		// added to this layout before the container, so it sits on top.
		setupTitle(context);
		setupContainers(context);
		setupYAxis(context);
	}
	
	/**
	 * 设置标题
	 * @param context
	 */
	private void setupTitle(Context context) {
		mTitleTextView = new TextView(context);
		mTitleSize = mTitleTextView.getTextSize();
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mTitleTextView.setLayoutParams(titleParams);
		mTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		mTitleTextView.setPadding(0, 8, 0, 0);
		addView(mTitleTextView);
		
		// Created here but attached to mChartContainer2 in setupYAxis.
		mYAxisTitleView = new TextView(context);
		// isInEditMode is true in the layout editor preview, where sample text stands in for real
		// data.
		if (this.isInEditMode()) {
			mTitleTextView.setText("Chart");
			this.mTitle = "Chart";
		}
	}

	/**
	 * 设置容器，包括图表视图与图例视图所在容器，
	 * y轴标题与图表所在容器，以及图例视图
	 * @param context
	 */
	private void setupContainers(Context context) {
		// 图表区域与图例的父容器
		mViewContainer = new RelativeLayout(context);
		// -1 is MATCH_PARENT, so the container takes all the space under the title.
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -1);
		addView(mViewContainer, containerParams);

		// 图表容器
		mChartContainerView = new FrameLayout(context);
		// y轴标题与图表容器的装载容器
		mChartContainer2 = new RelativeLayout(context);
		// 图例容器
		mLegendView = new LegendView(context);
	}

	/**
	 * 设置y轴标题，默认左对齐
	 * @param context
	 */
	private void setupYAxis(Context context) {
		// 初始化左对齐y轴
		chartWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
		// These starting rules put the legend at the bottom left with the chart above it, the same
		// triple setLegendViewPosition uses for LEFT_BOTTOM.
		chartHeight = RelativeLayout.LayoutParams.MATCH_PARENT;
		chartAnchorRule = RelativeLayout.ABOVE;
		chartSpareRule = RelativeLayout.ALIGN_BOTTOM; //当前未被使用
		legendHorizontalRule = RelativeLayout.ALIGN_PARENT_LEFT;
		legendVerticalRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
		 
		//加入Y轴标题
		mYAxisTitleView.setGravity(Gravity.LEFT);
		// setRotation and setPivotX exist only from API 11, so on older devices the title stays
		// horizontal.
		if (Build.VERSION.SDK_INT >= 11) {  
			// api不低于11时，用这个方法
			mYAxisTitleView.setRotation(270);
			mYAxisTitleView.setPivotX(0);
			mYAxisTitleView.setPivotX(0);
		}
		mYAxisTitleView.setTextSize(12);
		mYAxisTitleView.setTextColor(Color.WHITE);
		mYAxisTitleView.setPadding(4, 0, 0, 0);
		// Besides the text size, this sets mYTitleWidth to 12 and pads the chart 12 pixels on the
		// left, since the title starts out visible.
		setYAxisTitleSize(12);
		RelativeLayout.LayoutParams yAxisParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		yAxisParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		yAxisParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mYAxisTitleView.setLayoutParams(yAxisParams);
		// Replaces the padding set above, keeping left 4 and adding 30 at the bottom.
		setYAxisTitleMarginBottom(30);                      //在y轴的bottom方向上空出一定高度
		
		//加入图例区域
		legendParams = new RelativeLayout.LayoutParams(
				mLegendView.getViewWidth(), mLegendView.getViewHeight());
		 
		//为图例的位置做调整
		legendParams.addRule(legendHorizontalRule);
		legendParams.addRule(legendVerticalRule);
		
		// The id has to be set before the chart's rule reads getId below.
		mLegendView.setId(legendId);
		mViewContainer.addView(mLegendView, legendParams);                    //Legend
		
		
		chartParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		//为图表视图的位置做调整
		chartParams.addRule(chartAnchorRule, mLegendView.getId());
		
		RelativeLayout.LayoutParams chartContainerParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The title uses the params set earlier; the chart FrameLayout, added after it, fills the
		// container and shows the title through its left padding.
		mChartContainer2.addView(mYAxisTitleView);                                                  //Y-Title
		mChartContainer2.addView(mChartContainerView, chartContainerParams);                        //ChartView
		mViewContainer.addView(mChartContainer2, chartParams);
		
		if (this.isInEditMode()) {  // 编辑模式下显示
			mYAxisTitleView.setText(mYTitle);
		}
	}
	
	/**
	 * 添加图表视图
	 * @param view
	 */
	void addChartView(View view) {
		// Views stack in the FrameLayout in the order they are added.
		mChartContainerView.addView(view);
	}
	
	public LegendView getLegendView() {
		return this.mLegendView;
	}

	/**
	 * 设置图例的位置，调用reLayout()后生效
	 * @param position
	 */
	public void setLegendViewPosition(LegendViewPosition position) {
		// A null position matches no branch and returns early, leaving the rules and
		// legendPosition unchanged.
		if(position == LegendViewPosition.LEFT_TOP)
		{
			legendHorizontalRule = RelativeLayout.ALIGN_PARENT_LEFT;
			legendVerticalRule = RelativeLayout.ALIGN_PARENT_TOP;
			chartAnchorRule = RelativeLayout.BELOW;
		}
		else if(position == LegendViewPosition.LEFT_BOTTOM)
		{
			legendHorizontalRule = RelativeLayout.ALIGN_PARENT_LEFT;
			legendVerticalRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
			chartAnchorRule = RelativeLayout.ABOVE;
		}
		else if(position == LegendViewPosition.RIGHT_TOP)
		{
			legendHorizontalRule = RelativeLayout.ALIGN_PARENT_RIGHT;
			legendVerticalRule = RelativeLayout.ALIGN_PARENT_TOP;
			chartAnchorRule = RelativeLayout.BELOW;
		}
		else if(position == LegendViewPosition.RIGHT_BOTTOM)
		{
			legendHorizontalRule = RelativeLayout.ALIGN_PARENT_RIGHT;
			legendVerticalRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
			chartAnchorRule = RelativeLayout.ABOVE;
		}
		else if(position == LegendViewPosition.BOTTOM)
		{
			// Centres the legend horizontally along the bottom edge.
			legendHorizontalRule = RelativeLayout.CENTER_HORIZONTAL;
			legendVerticalRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
			chartAnchorRule = RelativeLayout.ABOVE;
		}else {
			return;
		}
		
		this.legendPosition = position;
	}

	/**
	 * 重新布局
	 */
	public void reLayout() {
		// New params are built each time so rules from an earlier position do not stay on the old
		// ones; this also picks up the legend's current size.
		RelativeLayout.LayoutParams legendParams = new RelativeLayout.LayoutParams(mLegendView.getViewWidth(), mLegendView.getViewHeight());
		legendParams.addRule(legendHorizontalRule);
		legendParams.addRule(legendVerticalRule);
		
		
		RelativeLayout.LayoutParams chartParams = new RelativeLayout.LayoutParams(this.chartWidth, this.chartHeight);
		chartParams.addRule(chartAnchorRule, mLegendView.getId());
		
		// Removing and re-adding both children is what applies the new params; the legend goes
		// first, as in setupYAxis.
		mViewContainer.removeAllViews();
		mViewContainer.addView(mLegendView,legendParams);
		mViewContainer.addView(mChartContainer2, chartParams);
		this.invalidate();
	}
	
	
	
	// 下面是对视图属性的常规赋值和操作
	public void setLayer(Layer layer) {
		this.mLayer = layer;
	}
	
	public void setControl(MapControl control) {
		this.mcontrol = control;
	}

	public void setChartTitle(String title) {
		// A null title is stored as "", so getChartTitle never returns null.
		if (title != null) {
			this.mTitleTextView.setText(title);
			this.mTitle = title;
		} else {
			this.mTitleTextView.setText("");
			this.mTitle = "";
		}
	}

	public String getChartTitle() {
		return this.mTitle;
	}

	public void setChartTitleSize(float size) {
		// The value goes to TextView.setTextSize(float), which takes scaled pixels.
		this.mTitleSize = size;
		this.mTitleTextView.setTextSize(size);
	}

	public float getChartTitleSize() {
		return this.mTitleSize;
	}

	public void setYAxisTitle(String title) {
		if (title != null) {
			this.mYAxisTitleView.setText(title);
			this.mYTitle = title;
		} else {
			this.mYAxisTitleView.setText("");
			this.mYTitle = "";
		}
	}

	public void setYAxisTitleSize(float size) {
		this.mYAxisTitleView.setTextSize(size);
		// Unless a width was set explicitly, the text size doubles as the padding in pixels, e.g.
		// size 14 gives a 14-pixel left padding.
		if(!this.isYTitleWidthSet)
			this.mYTitleWidth = (int) size;
		// While the title is hidden the padding stays 0; setYAxisTitleVisible(true) applies
		// mYTitleWidth again.
		if (this.mYAxisTitleView.getVisibility() == View.VISIBLE)
			this.mChartContainerView.setPadding(this.mYTitleWidth, 0, 0, 0);
	}

	public void setYAxisTitleColor(int color) {
		this.mYAxisTitleView.setTextColor(color);
	}

	public void setYAxisTitleVisible(boolean visible) {
		if (visible) {
			mChartContainerView.setPadding(this.mYTitleWidth, 0, 0, 0);
			mYAxisTitleView.setVisibility(View.VISIBLE);
		} else {
			mChartContainerView.setPadding(0, 0, 0, 0);
			// GONE drops the title from layout, and the zero padding lets the chart use the full
			// width.
			mYAxisTitleView.setVisibility(View.GONE);
		}
	}

	public void setYAxisTitleWidth(int width) {
		this.isYTitleWidthSet = true;
		this.mYTitleWidth = width;
		if (this.mYAxisTitleView.getVisibility() == View.VISIBLE)
			this.mChartContainerView.setPadding(this.mYTitleWidth, 0, 0, 0);
	}
	
	public void setYAxisTitleMarginBottom(int height) {
		// Keeps the 4-pixel left padding used in setupYAxis; only the bottom changes.
		this.mYAxisTitleView.setPadding(4, 0, 0, height);
	}
	
	/**
	 * 设置高亮的图例条目项
	 * @param index
	 */
	public void setHighLigtItem(int index) {
	}
	
	/**
	 * 清空数据
	 */
	void clear() {
		// Only the legend's data is cleared here.
		this.mLegendView.clear();
	}
}

/*
 * Shows a grid heat map by driving a native render engine through IMChartNative, using the engine
 * handle and draw view inherited from ChartView. Each constructor calls initGridChart, which does
 * nothing when the handle is 0; otherwise it sets engine type 5, installs a three-colour scheme
 * with breaks 1, 5 and 15, and adds the draw view. prepareData uploads bitmaps for the digits 0 to
 * 9 once per engine, then converts the grid size from metres into a pixel width at the map's
 * current centre and hands it to the engine. The grid size set through setGridSize is only used at
 * the next prepareData.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.torrerio.data.Color;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.mapping.MapView;

/**
 * 网格热力图
 */
public class GridHotChart extends ChartView {
	/**
	 * Grid size in metres, 5000 by default; converted to pixels in advancePlay.
	 */
	private float gridSize = 5000;

	public GridHotChart(Context context) {
		super(context);
		initGridChart();
	}

	public GridHotChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGridChart();
	}
	
	public GridHotChart(Context context, MapView MapView) {
		super(context, MapView);
		initGridChart();
	}

	/**
	 * 设置网格大小，单位为米
	 * 经纬度坐标系下会换算为度
	 * @param size
	 */
	public void setGridSize(float size) {
		// Ignored when there is no engine or the size is zero or negative, so the previous size
		// stays.
		if(m_SiRenderEngine == 0 || size <=0) {
			return;
		}
		this.gridSize = size;
	}

	/**
	 * 获取当前网格大小
	 * @return
	 */
	public float getGridSize() {
		return this.gridSize;
	}
	
	@Override
	protected void prepareData() {
		super.prepareData();
		
		// 添加数字字符图片
		if(!IMChartNative.jni_TestHasTextureByString(m_SiRenderEngine, "0")) {
			for(int i = 0; i < 10; i ++) {
				String name = String.valueOf(i);
				Bitmap bitmap = createLabelBitmap(name);
				IMChartNative.jni_AddFontImageData(m_SiRenderEngine, name, bitmap);
			}
		}
		
		// Computed again on every call, since the pixel width changes with the map scale.
		double size = advancePlay();
		IMChartNative.jni_SetGridSize(m_SiRenderEngine, size);
	}
	
	/**
	 * 计算网格大小在屏幕上对应的像素距离
	 * @return 像素距离
	 */
	private double advancePlay() {
		double gridSize = this.gridSize;
		Point2D center = mMap.getCenter().clone();
		// 如果是经纬度坐标系，需要将米换算为度
		double ratio = mMap.getPrjCoordSys().getType() == PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE ? 111319.489 : 1;
		// Steps east from the centre only, so the result is the horizontal pixel length of one
		// grid cell.
		double x = center.getX() + gridSize / ratio;
		
		Point2D next = new Point2D(x, center.getY());
		Point from = mMap.mapToPixel(center);
		Point to = mMap.mapToPixel(next);

		// The absolute value makes the result positive whichever way the x axis runs.
		return Math.abs(from.getX() - to.getX());
	}

	/**
	 * 创建数字字符标签图片
	 * @param name
	 * @return
	 */
	private Bitmap createLabelBitmap(String name) {
		int symbolSize = 256;
		// Same 256-pixel square size that ColorScheme uses for symbols.
		Bitmap bm = Bitmap.createBitmap(symbolSize, symbolSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		// 使画布透明
		canvas.drawColor(0);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		Typeface font =Typeface.create("????",Typeface.BOLD);
		paint.setTypeface(font);
		paint.setTextSize(symbolSize); // 设置字体大小
		
		// The digit is drawn twice at the same origin: a wide dark grey stroke first, then a white
		// fill on top, giving white digits with a dark outline.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(15);
		paint.setColor(android.graphics.Color.DKGRAY);
		canvas.drawText(name, 53, 225, paint);
		paint.setStrokeWidth(0);
		paint.setColor(android.graphics.Color.WHITE);
		canvas.drawText(name, 53, 225, paint);
		
		return bm;
	}

	private void initGridChart() {
		if(m_SiRenderEngine == 0) {
			return;
		}

		// Type 5 is set before getType is passed to the engine.
		mType = 5;
		IMChartNative.jni_SetEnginType(m_SiRenderEngine, getType());
		
		ColorScheme scheme = new ColorScheme();
		scheme.setColors(new Color[] {
				new Color(252, 165, 93),
				new Color(227, 74, 51),
				new Color(165, 0, 38),
		});
		
		scheme.setSegmentValue(new float[] {1, 5, 15});
		
		// Any exception from setColorScheme is swallowed so construction still finishes.
		try {
			this.setColorScheme(scheme);
		} catch (Exception e) {
		}
		
		mDrawView.setZOrderMediaOverlay(true);
		// Index 0 puts the draw view first among this layout's children.
		this.addView(mDrawView, 0);
	}
}

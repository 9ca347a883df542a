/*
 * Sets up a scatter chart on the native render engine. Construction pushes a default radius and a
 * single-color scheme to the engine and adds the draw view, and setRadious later sends a scaled
 * radius.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.torrerio.data.Color;
import com.torrerio.mapping.MapView;

import java.util.HashSet;

public class ScatterChart extends ChartView {
	private float radius = 10;
	private HashSet<Bitmap> bitmapCache = new HashSet<Bitmap>();
	
	public ScatterChart(Context context) {
		super(context);
		advancePlay();
	}

	public ScatterChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		advancePlay();
	}

	public ScatterChart(Context context, MapView mapView) {
		super(context, mapView);
		advancePlay();
	}
	/**
	 * @function 设置散点图的半径
	 * @param radius 半径的值
	 */
	public void setRadious(float radius) {
		// Values of zero or less are ignored. Accepted values are sent at 80 percent, so a radius
		// of 10 reaches the engine as 8, while construction sends its default of 10 unscaled.
		if (m_SiRenderEngine == 0||radius<=0) {
			return;
		}
		IMChartNative.jni_SetRadious(m_SiRenderEngine, (float) (radius * 0.8));
	}

	private void advancePlay() {
		if(m_SiRenderEngine == 0){
			return;
		}
		mType = 6;
		IMChartNative.jni_SetEnginType(m_SiRenderEngine, getType());
		IMChartNative.jni_SetRadious(m_SiRenderEngine, radius);
		ColorScheme mColorScheme = new ColorScheme();

		float[] defaultValues = {1};

		Color[] defaultColors = {new Color(75, 119, 190)};

		mColorScheme.setColors(defaultColors);
		mColorScheme.setSegmentValue(defaultValues);
		try {
			this.setColorScheme(mColorScheme);
		} catch (Exception e) {

		}
		this.mDrawView.setZOrderMediaOverlay(true);
		this.addView(this.mDrawView,0);
	}
}

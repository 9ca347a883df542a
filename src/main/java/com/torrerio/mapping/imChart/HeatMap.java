/*
 * Shows a heat map by driving a native render engine through IMChartNative, using the engine
 * handle and draw view inherited from ChartView. Each constructor calls advancePlay, which does
 * nothing when the handle is 0; otherwise it sets engine type 1, a radius of 20, a six-colour
 * scheme and adds the draw view. setRadious and setSmoothTransColor pass new settings straight to
 * the engine.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.util.AttributeSet;

import com.torrerio.data.Color;
import com.torrerio.mapping.MapView;

/**
 * 热力地图
 */
public class HeatMap extends ChartView {
	/**
	 * Only used by advancePlay; setRadious sends its value to the engine without updating this
	 * field.
	 */
	private float radius = 20;

	public HeatMap(Context context) {
		super(context);

		advancePlay();
	}

	public HeatMap(Context context, AttributeSet attrs) {
		super(context, attrs);

		advancePlay();
	}

	public HeatMap(Context context, MapView MapView) {
		super(context, MapView);

		advancePlay();
	}

	public void setRadious(float radius) {
		// Ignored when there is no engine or the radius is zero or negative.
		if(m_SiRenderEngine == 0 || radius <= 0) {
			return;
		}
		IMChartNative.jni_SetRadious(m_SiRenderEngine, radius);
	}

	/**
	 * 设置是否为渐变色渲染
	 * true为渐进色，false为离散色
	 * @param isSmooth
	 */
	public void setSmoothTransColor(boolean isSmooth){
		if(m_SiRenderEngine == 0)
			return;
		IMChartNative.jni_SetHeartMapGradualColor(m_SiRenderEngine, isSmooth);
	}

	/**
	 * 初始化热力图的类型、半径与配色方案
	 */
	private void advancePlay() {
		if(m_SiRenderEngine == 0) {
			return;
		}

		mType = 1;
		IMChartNative.jni_SetEnginType(m_SiRenderEngine, getType());
		IMChartNative.jni_SetRadious(m_SiRenderEngine, radius);
		
		ColorScheme scheme = new ColorScheme();
		scheme.setColors(new Color[] {
				new Color(3, 255, 0),
				new Color(164, 255, 0),
				new Color(255, 252, 2),
				new Color(255, 205, 0),
				new Color(249, 106, 14),
				new Color(207, 0, 16)
		});
		
		// Six breaks for the six colours above, 150 apart from 150 upward.
		scheme.setSegmentValue(new float[] {
				1, 150, 300, 450, 600, 750	
		});
		
		try {
			// Any exception from setColorScheme is swallowed so construction still finishes.
			this.setColorScheme(scheme);
		} catch (Exception e) {
		}
		
		mDrawView.setZOrderMediaOverlay(true);
		this.addView(mDrawView, 0);
	}
}

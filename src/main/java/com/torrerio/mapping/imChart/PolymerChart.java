/*
 * Clusters chart points on a native render engine and draws the clusters on the map. Construction
 * pushes a radius, a seven-step color scheme and the fold and unfold colors to the engine handle,
 * and the setters change those values later. prepareData claims a running flag under the chart's
 * monitor and queues one pool worker. The worker copies the element buffer if its reference
 * changed, projects each point inside the view to pixels while keeping its map coordinates, and
 * hands both to the engine with a cluster radius in map units. It then asks the engine whether the
 * long-press position hits a cluster, and marks the data ready.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import com.torrerio.data.Color;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.MapView;

public class PolymerChart extends ChartView {
	// 聚合半径
	private  double radius = 5; // dpi
	//聚合类型
	private int polymerizationType = 1;  
	//展开后的颜色
	private Color unfoldColor = new Color(249,173,11);
	//折叠的颜色
	private Color foldColor = new Color(193,215,221);

	public PolymerChart(Context context) {
		super(context);
		advancePlay();
	}

	public PolymerChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		advancePlay();
	}

	public PolymerChart(Context mContext, MapView mapView) {
		super(mContext, mapView);
		advancePlay();
	}
	/**
	 * @function 设置聚合的最大半径
	 * @param maxRadius 最大半径
	 */
	public void setMaxRadius(float maxRadius) {	
		// A zero engine handle or a radius of zero or less makes this a no-op, so the engine keeps
		// whatever maximum it had.
		if (m_SiRenderEngine == 0||maxRadius<=0) {
			return;
		}
		IMChartNative.jni_SetPolymerMaxRadious(m_SiRenderEngine,maxRadius);
	}
	/**
	 * @function 设置点聚合要素收住时的颜色
	 * @param interiorColor 收住的颜色
	 */
	public void setFoldColor(Color interiorColor) {
		// This is ignored when there is no engine handle or the color is null. The color reaches
		// the native side as its packed RGB value, as it does in setUnfoldColor.
		if (m_SiRenderEngine == 0||interiorColor==null) {
			return;
		}
		IMChartNative.jni_SetPolymerDarkColor(m_SiRenderEngine,interiorColor.getRGB());
	}
	/**
	 * @function 设置点聚合要素的展开颜色
	 * @param hightLightColor 展开的颜色
	 */
	public void setUnfoldColor(Color hightLightColor) {
		if (m_SiRenderEngine == 0||hightLightColor==null) {
			return;
		}
		IMChartNative.jni_SetPolymerHighlightColor(m_SiRenderEngine,hightLightColor.getRGB());
	}

	@Override
	protected void prepareData() {
		// The latest view bounds are recorded before the busy check, so the worker clones whatever
		// bounds were stored most recently when it starts.
		mNextTaskBounds = mMap.getViewBounds();
		synchronized (this) {
			// Only one preparation runs at a time. A call made while the flag is set returns at
			// once and skips everything below, including the digit texture check.
			if (m_bTaskRunning) {
				Log.v("Chart", "prepare cancle!!!");
				return;
			}
			// With no buffer assigned there is nothing to cluster, so no task is queued and the
			// flag stays clear.
			if (mElementsBuf == null) {
				return;
			}
			m_bTaskRunning = true;
		}

		mFixedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				long t = System.currentTimeMillis();

				synchronized (PolymerChart.this) {
					setIsDataReady(false);
					m_bTaskRunning = true;
					// The worker holds the chart's monitor, the same one prepareData checks, and
					// m_bTaskRunning is already set there before this task is queued.
					mCurTaskBounds = mNextTaskBounds.clone();
				}

				// 简单的判断一下数据源的变化
				if (mOldElementsBuf != mElementsBuf) {
					// The comparison is by reference. The working list is rebuilt only when a
					// different buffer object has been assigned, so entries changed inside the
					// same buffer list are not recopied here.
					mElements.clear();
					for (int i = 0; i < mElementsBuf.size(); i++) {
						ChartPoint p = mElementsBuf.get(i);
						mElements.add(p);
					}
					mOldElementsBuf = mElementsBuf;
				}
				
				int eleSize = mElements.size();
				// The arrays are sized for every element, but only the first count slots are
				// filled, with points inside the bounds. count is passed to the engine with them.
				mDxs = new float[eleSize];
				mDys = new float[eleSize];
				mDws = new float[eleSize];

				clear();
		
				float[] xs = new float[mDxs.length];
				float[] ys = new float[mDys.length];
				int count = 0;
				
				
				//radio 是以地图单位距离 ，和传下去的地图单位一样
				float  radio = 0;
				// Only type 1 computes a cluster radius in map units. Any other type passes 0.
				if (polymerizationType == 1) {
					radio=(float) getRadiusMapDistance();
				}
				//所有初始化工作搞定了，开始真正通过引擎计算聚合效果
				for (int i = 0; i < eleSize; i++) {
					// Points outside the bounds cloned for this task are skipped. Each kept point
					// stores its screen pixel position in mDxs and mDys, and its raw map
					// coordinates in xs and ys, at the same index.
					if (mCurTaskBounds.contains(mElements.get(i).getPoint())) {
						Point point = mMap.mapToPixel(mElements.get(i).getPoint());
						mDxs[count] = point.getX();
						mDys[count] = point.getY();
						xs[count] = (float) mElements.get(i).getPoint().getX();
						ys[count] = (float) mElements.get(i).getPoint().getY();
						++count;
					}
				}
				// For example, with 100 elements of which 40 are in view, every array has length
				// 100 and count is 40. The long-press test that follows uses a tolerance of twice
				// mDpi.
				IMChartNative.jni_PolymerProcess(m_SiRenderEngine,
						mMap.getHandle(), mDxs, mDys, xs, ys, count,polymerizationType,radio);
		
				//获取地图是否点击
				bClickStata = IMChartNative.jni_TestPolymerPointClick(m_SiRenderEngine,
						(float) mLongPressPoint.getX(), (float) mLongPressPoint.getY(), 2*mDpi);
				
				mDataBounds = mCurTaskBounds.toString();
				synchronized (PolymerChart.this) {
					// The flag is cleared and readiness is set together under the monitor, so the
					// next prepareData can start a task only after this result is published.
					m_bTaskRunning = false;
					setIsDataReady(true);
				}

				Log.v("xzy prepare", String.valueOf(System.currentTimeMillis() - t));
			}
		});
		
		
		
		// 数字纹理只在 "0" 不存在时整体添加
		if (!IMChartNative.jni_TestHasTextureByString(m_SiRenderEngine, "0")) {
			// This runs on the calling thread right after the task is queued, not in the worker.
			// Each digit from 0 to 9 is drawn to its own bitmap and registered under its
			// one-character string.
			for (int i = 0; i < 10; i++) {
				
				String labelCode = String.valueOf(i);
				Bitmap bitmap = createTextBitmap(labelCode);
				IMChartNative.jni_AddFontImageData(m_SiRenderEngine, labelCode , bitmap);
			}
		}
	}
	
	/**
	 * The new type is read by the next worker run. Only the value 1 turns on the map-distance
	 * radius.
	 */
	public void setPolymeriztionType(int polymeriztionType) {
		this.polymerizationType = polymeriztionType ;
	}
	
	public int getPolymeriztionType() {
		return polymerizationType ;
	}	
	
	//添加控件到Mapview上
	private void advancePlay() {
		// Without an engine handle the whole setup is skipped, including adding the draw view.
		if(m_SiRenderEngine == 0){
			return;
		}
		mType = 2;
		IMChartNative.jni_SetEnginType(m_SiRenderEngine, getType());
		IMChartNative.jni_SetRadious(m_SiRenderEngine, radius);
		ColorScheme mColorScheme = new ColorScheme();
		Color[] mColor = new Color[] { new Color(38,66,139),
				new Color(179,221,233), new Color(141,224,239),
				new Color(107,187,225),new Color(3,188,232),
				new Color(16,168,204),new Color(17,146,199)};

		mColorScheme.setColors(mColor);
		// The seven colors pair by position with the seven segment values.
		mColorScheme.setSegmentValue(new float[] { 1, 3, 6, 10, 15, 30, 100 });
		// Any failure from setColorScheme is swallowed, so construction still finishes.
		try {
			setColorScheme(mColorScheme);
		} catch (Exception e) {

		}
		// The default colors go through the public setters, so they get the same handle and null
		// checks.
		setUnfoldColor(unfoldColor);
		setFoldColor(foldColor);
		mDrawView.setZOrderMediaOverlay(true);
		addView(mDrawView, 0);
	}
	/**
	 * @function 根据像素半径求得对应的地图长度
	 * @return 地图长度
	 */
	private double getRadiusMapDistance() {
		// The radius is doubled and scaled by mDpi to give a pixel width. Both ends of a
		// horizontal span starting at the origin are mapped, and the difference of their x values
		// is taken. For example, radius 5 and mDpi 2 give a 20-pixel span, and the result is the
		// map width of those 20 pixels at the current scale.
		double width = radius *mDpi * 2 ;
		Point2D minPt = mMap.pixelToMap(new Point(0, 0));
		Point2D maxPt = mMap.pixelToMap(new Point((int)width, 0));
		return Math.abs(maxPt.getX() - minPt.getX());
		
		
	}
	
	private Bitmap createTextBitmap(String config){
		// Each digit is drawn into a transparent 256 by 256 bitmap in two passes at the same
		// position. A light grey pass with a 5-pixel stroke comes first, then a white fill, which
		// gives an outlined glyph.
		Bitmap bitmap = Bitmap.createBitmap(256,256,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(android.graphics.Color.TRANSPARENT);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
		paint.setTextSize(256);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(5);
		paint.setColor(android.graphics.Color.LTGRAY);
		canvas.drawText(config, 53, 225, paint);
		paint.setStrokeWidth(0);
		paint.setColor(android.graphics.Color.WHITE);
		canvas.drawText(config, 53, 225, paint);
		return bitmap;
	}
	
}

/*
 * Draws relation charts through the native render engine, each a center point linked to its
 * related points, with an optional looping animation on the point a long press selects.
 * prepareData claims a running flag, and a pool worker then copies relationalPointData into
 * mElements. The worker projects each center and its related points to pixels, queues label
 * bitmaps the engine lacks, and calls the engine once per center with the long-press position. A
 * hit can start a Timer that posts to a Handler, which rebuilds DynamicView sprites moving from
 * the center to each related point. The same Handler uploads the queued label textures.
 */
package com.torrerio.mapping.imChart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import com.torrerio.data.Color;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.R;
import com.torrerio.mapping.dyn.DynamicPoint;
import com.torrerio.mapping.dyn.DynamicStyle;
import com.torrerio.mapping.dyn.DynamicView;
import com.torrerio.mapping.dyn.TranslateAnimator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RelationPointChart extends ChartView {
	/**
	 * This is off by default. While it is false, a selection only stops an animation that is
	 * already running.
	 */
	private boolean animationEnabled = false;
	//动画效果时，用该图片作为跳动效果
    private Bitmap animationImage = null;
	/**
	 * The overlay is created in advancePlay and added to the map view. dispose removes it again.
	 */
	private DynamicView dynamicView = null;
	/**
	 * This is non-null only while an animation loop is scheduled. updateCenterOffset treats it as
	 * the sign that one is running.
	 */
	private Timer animationTimer = null;
    private RelationalChartPoint selectedPoint = null;
    /**
     * This is the point whose links are being animated. updateSelection compares against it so
     * that a repeated hit on the same point does not restart the loop.
     */
    private RelationalChartPoint animatingPoint = null;

	/**
	 * The list is set by reference in addChartRelationDatas and read by the worker on each run.
	 */
	private ArrayList<RelationalChartPoint>  relationalPointData;
	/**
	 * The two lists share an index: entry i of pendingBitmaps is the texture for the label at
	 * entry i of pendingTextures.
	 */
	private ArrayList<Bitmap> pendingBitmaps = new ArrayList<Bitmap>();
	private ArrayList<String> pendingTextures = new ArrayList<String>();

	@SuppressLint("HandlerLeak")
	private  Handler animationHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Messages are handled on the thread whose looper this Handler was bound to when the
			// chart was built. The worker and the Timer thread only post to it.
			switch (msg.what) {

			// 更新文字纹理
			case 65281:
				// Each queued bitmap is uploaded under its label, and both lists are emptied
				// inside the same lock, so the worker cannot add entries between the upload and
				// the clear. update() then redraws.
				synchronized (pendingTextures) {
					for (int i = 0; i < pendingTextures.size(); i++) {
						String labelCode = pendingTextures.get(i);
						Bitmap bitmap = pendingBitmaps.get(i);
						IMChartNative.jni_AddFontImageData(m_SiRenderEngine, labelCode , bitmap);
					}
					pendingTextures.clear();
					pendingBitmaps.clear();
				}

				update();

				break;
				
			// 播放点跳动动画
			case 65282:
				// Each tick first stops and clears the previous sprites, then adds one moving
				// sprite for each related point, so the effect restarts every period.
				if(animatingPoint != null && dynamicView != null){
					dynamicView.stopAnimation();
					dynamicView.clear();
					Point2D first = animatingPoint.getPoint();
					for(int i = 0; i < animatingPoint.getRelationalPoints().size(); i++){
						Point2D second = animatingPoint.getRelationalPoints().get(i).getPoint();
						DynamicStyle style = new DynamicStyle();
						try {
							// Failures in the angle, image lookup or style setup are swallowed.
							// The sprite is still added, with whatever style settings succeeded.
							double angle = computeAngle(first,second);
							Bitmap bitmap = null;
							if(animationImage == null){
								// Without a custom image, the module's bundled chart_animation
								// drawable is used.
								bitmap = ((BitmapDrawable) ModuleResourceHelper.getModuleResources(mContext).getDrawable(R.drawable.chart_animation)).getBitmap();
							}else{
								bitmap = animationImage;
							}	
							style.setBackground(bitmap);
							style.setAngle((float)angle);
						} catch (Exception e) {
						    
						}
						DynamicPoint point = new DynamicPoint();
						point.addPoint(first);
						point.setStyle(style);
						// Each sprite starts at the center and moves to the related point over
						// 5000 ms. That is a little under the 5200 ms timer period, so each run
						// ends before the next tick clears it.
						TranslateAnimator animator = new TranslateAnimator(second, 5000);
						point.addAnimator(animator);
						dynamicView.addElement(point);
						point.startAnimation();
					}
				}
				
				break;
			default:
				break;
			}
		};
	};

	public RelationPointChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		advancePlay();
	}

	public RelationPointChart(Context context, MapView mapView) {
		super(context, mapView);
		advancePlay();
	}

	public RelationPointChart(Context context) {
		super(context);
		advancePlay();
	}

	/**
	 * 设置连接点的颜色
	 * 
	 * @param chartChildRelationalPointColor
	 */
	public void setChildRelationalPointColor(Color chartChildRelationalPointColor) {
		if (m_SiRenderEngine == 0 || chartChildRelationalPointColor == null) {
			return;
		}
		IMChartNative.jni_SetRelationalChildPointColor(m_SiRenderEngine, chartChildRelationalPointColor.getRGB());
	}

	/**
	 * 设置子连接点的尺寸
	 * 
	 * @param ChildPoint
	 */
	public void setChildPointSize(float ChildPoint) {
		// Negative sizes are ignored, but zero is passed through. setLineWidth follows the same
		// rule.
		if (m_SiRenderEngine == 0||ChildPoint<0) {
			return;
		}
		IMChartNative.jni_SetRelationLineChildPointSize(m_SiRenderEngine,ChildPoint );
	}

	/**
	 * 设置连接线末端点的颜色
	 * 
	 * @param relationalEndPointColor
	 */
	public void setEndPointColor(Color relationalEndPointColor) {
		if (m_SiRenderEngine == 0||relationalEndPointColor==null) {
			return;
		}
		IMChartNative.jni_SetRelationalLineColor(m_SiRenderEngine, relationalEndPointColor.getRGB());
	}

	/**
	 * 设置连接线的宽度
	 * 
	 * @param width
	 */
	public void setLineWidth(float width) {
		if (m_SiRenderEngine == 0||width<0) {
			return;
		}
		IMChartNative.jni_SetRelationLineWidth(m_SiRenderEngine, width);
	}

	/**
	 * @function 设置关系图的最大半径
	 * @param maxRadius
	 *            最大半径
	 */
	public void setMaxRadius(float maxRadius) {
		// There is no range check here: any value reaches the engine as long as a handle exists.
		if (m_SiRenderEngine == 0) {
			return;
		}
		IMChartNative.jni_SetRelationMaxRadious(m_SiRenderEngine, maxRadius);
	}
	
	/**
	 * 设置动画效果时的图片
	 * 
	 * */
	public void setAnimationImage(Bitmap image) {
        // A null image is ignored, so once a custom image is set it cannot be cleared back to the
        // bundled drawable.
        if (image != null) {
            this.animationImage = image;
        }
    }

	/** 
	 * 设置是否播放点跳动的动画
	 * 
	 * */
	public void setIsAnimation(boolean animated) {
		// The change takes effect at the next selection update. An animation that is already
		// running keeps playing until then.
		this.animationEnabled = animated;
	}

	public void addChartRelationDatas(ArrayList<RelationalChartPoint> datas){
		try {
			// The list is kept by reference, not copied. The worker reads it on the next
			// prepareData, so later changes to the same list show up then.
			this.relationalPointData = datas;
		} catch (Exception e) {
			Log.e("chart", "addChartDatas: ", e);
		}
	}

	public void dispose() {
		super.dispose();
		// The overlay is detached from the map view before it is disposed, and the timer is
		// cancelled so no more animation messages are posted.
		if (dynamicView != null && this.mMapControl.getMap().getMapView() != null) {
			this.mMapControl.getMap().getMapView().removeDynamicView(dynamicView);
			dynamicView.dispose();
			dynamicView = null;
		}
		if (animationTimer != null) {
			animationTimer.cancel();
			animationTimer = null;
		}
	}

	private void advancePlay() {
		if(m_SiRenderEngine == 0){
			return;
		}
		mType = 4;
		IMChartNative.jni_SetEnginType(m_SiRenderEngine, getType());
		IMChartNative.jni_SetRadious(m_SiRenderEngine, 12);
		ColorScheme mColorScheme = new ColorScheme();
		Color[] mColor = new Color[] { new Color(75, 119, 190),
				new Color(60, 188, 209), new Color(61, 147, 208),
				new Color(46, 169, 109),new Color(246,149,78),
				new Color(238,107,77)};

		mColorScheme.setColors(mColor);
		mColorScheme.setSegmentValue(new float[] {1, 20, 30, 40, 45, 50 });
		try {
			setColorScheme(mColorScheme);
		} catch (Exception e) {

		}
		// Default link colors and a child point size of 2 are applied through the public setters,
		// with their checks.
		setChildRelationalPointColor(new Color(150, 149, 147));
		setEndPointColor(new Color(156, 137, 123));
		setChildPointSize(2);

		// The overlay is created once, and only if the map control already has a map view.
		// Otherwise dynamicView stays null and the handler's animation case does nothing.
		if(this.dynamicView == null && this.mMapControl.getMap().getMapView() != null){
			this.dynamicView = new DynamicView(this.mContext, this.mMap);
			this.dynamicView.setZOrderMediaOverlay(true);
			this.mMapControl.getMap().getMapView().addView(this.dynamicView);
		}

		this.mDrawView.setZOrderMediaOverlay(true);
		this.addView(this.mDrawView, 0);
	}

	protected void prepareData() {
		mNextTaskBounds = mMap.getViewBounds();
		synchronized (this) {
			if (m_bTaskRunning) {
				Log.v("Chart", "prepare cancle!!!");
				return;
			}
			// An unset or empty data list queues no task.
			if (relationalPointData == null || relationalPointData.size() == 0) {
				return;
			}
			m_bTaskRunning = true;
		}

		mFixedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				long t = System.currentTimeMillis();

				synchronized (RelationPointChart.this) {
					setIsDataReady(false);
					m_bTaskRunning = true;
					mCurTaskBounds = mNextTaskBounds.clone();
				}

				//relationalPointData对引擎的影响
				mElements.clear();
				// The working list is rebuilt from relationalPointData on every run, with no check
				// for changes.
				for (int i = 0; i < relationalPointData.size(); i++) {
					ChartPoint p = relationalPointData.get(i);
					mElements.add(p);
				}
				
				// first is true only for the first relational point processed and is passed to the
				// engine. hasNew marks labels queued since the last texture message.
				boolean first = true;
				boolean hasNew = false;
				
				// This starts true on each run. A hit sets it false, after which misses on later
				// points no longer clear the selection, so the last point hit in a run stays
				// selected.
				selectionCleared = true;
				for(int i = 0;i < mElements.size();i++){

					ChartPoint point = mElements.get(i);
					// Elements that are not a RelationalChartPoint are skipped entirely and leave
					// first unchanged.
					if(point instanceof RelationalChartPoint){
						RelationalChartPoint relationPoint = (RelationalChartPoint) point;
						int relationalSize = relationPoint.getRelationalPoints().size();
						// Index 0 holds the center and indices 1 to n hold the related points, so
						// every array has n+1 entries. For example, 3 related points give length
						// 4.
						float[] xs = new float[relationalSize + 1];
						float[] ys = new float[relationalSize + 1];
						String[] labels = new String[relationalSize + 1];

						Point first_point = mMap.mapToPixel(relationPoint.getPoint());
						xs[0] = (float) first_point.getX();
						ys[0] = (float) first_point.getY();

						labels[0] = relationPoint.getRelationName();
						// A label the engine has no texture for is rendered to a bitmap here and
						// queued for upload.
						boolean flag = IMChartNative.jni_TestHasTextureByString(m_SiRenderEngine, labels[0]);
						if (!flag) {
							hasNew = true;
							// Bitmaps are made on the worker but uploaded by the handler, so these
							// lists are shared between threads under a lock on pendingTextures.
							synchronized (pendingTextures) {
								pendingBitmaps.add(createTextBitmap(labels[0]));
								pendingTextures.add(labels[0]);
							}
						}
						for(int j = 0; j < relationPoint.getRelationalPoints().size(); j++){
							Point point1 = mMap.mapToPixel(relationPoint.getRelationalPoints().get(j).getPoint());
							xs[j+1] = (float) point1.getX();
							ys[j+1] = (float) point1.getY();
							labels[j+1] = relationPoint.getRelationalPoints().get(j).getRelationName();
							flag = IMChartNative.jni_TestHasTextureByString(m_SiRenderEngine, labels[j+1]);
							if (!flag) {
								hasNew = true;
								synchronized (pendingTextures) {
									pendingBitmaps.add(createTextBitmap(labels[j+1]));
									pendingTextures.add(labels[j + 1]);
								}
							}
						}
						
						// At most one texture message is posted per relational point, and only if
						// that point queued something. hasNew is reset for the next point.
						if (hasNew) {
							animationHandler.obtainMessage(65281).sendToTarget();
							hasNew = false;
						}

						int weight;
						// A weight of zero falls back to the point count, center included. For
						// example, a center with 3 related points gets weight 4.
						if(point.getWeighted() == 0){
							weight = xs.length;
						}else{
							weight = (int)point.getWeighted();
						}
						// Along with the pixel arrays, labels and weight, the engine receives the
						// long-press position and a tolerance of twice mDpi, and returns whether
						// this entry was hit.
						boolean hit = IMChartNative.jni_RelationProcess(m_SiRenderEngine, point.getPoint().hashCode(), xs, ys,
								labels, weight, (float)mLongPressPoint.getX(), (float)mLongPressPoint.getY(), 2*mDpi, first);
						// The selection changes only while a long-press position is recorded. A
						// value of -1 in either coordinate skips this block.
						if (mLongPressPoint.getX() != -1d && mLongPressPoint.getY() != -1d){
							if (hit) {
								selectedPoint = relationPoint;
								updateSelection(selectedPoint, false);
								selectionCleared = false;
							} else if (selectionCleared) {
								selectedPoint = null;
								updateSelection(selectedPoint, true);
							}
						}
						first = false;
					}
				}
				mDataBounds = mCurTaskBounds.toString();
				synchronized (RelationPointChart.this) {
					m_bTaskRunning = false;
					setIsDataReady(true);
				}

				Log.v("xzy prepare", String.valueOf(System.currentTimeMillis() - t));
			}
		});
	}
	
    private void updateCenterOffset() {
		// Only when a timer exists are the sprites stopped and cleared, the animating point
		// dropped and the timer cancelled. Without a timer nothing changes.
		if (animationTimer != null) {
			if (dynamicView != null) {
				dynamicView.stopAnimation();
				dynamicView.clear();
			}
			this.animatingPoint = null;
			animationTimer.cancel();
			animationTimer = null;
			if (dynamicView != null) {
				dynamicView.refresh();
			}
		}
    }
    
	private void updateSelection(RelationalChartPoint point, boolean empty) {
        // When animation is disabled or the selection is empty, this only stops the current loop.
        if (!animationEnabled || empty) {
            updateCenterOffset();
            return;
        }

        // A repeated hit on the point already animating keeps the running loop instead of
        // restarting it.
        if (animatingPoint != null && animatingPoint.equals(point))
            return;

        updateCenterOffset();

        animatingPoint = point;

		if (!empty) {
			// The first tick fires after 50 ms, then every 5200 ms. Each tick only posts a
			// message, and the Handler does the view work on its own thread.
			animationTimer = new Timer();
			animationTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					animationHandler.obtainMessage(65282).sendToTarget();
				}
			}, 50, 5200);
		}
    }

    private double computeAngle(Point2D first,Point2D second){

	    double angle = 0;
	    // The atan2 direction in degrees is turned into 90 minus that angle. When the target lies
	    // to the left and not below (dx<0, dy>=0), 360 is added so the result stays between 0 and
	    // 360. For example, dx=-1 and dy=1 give 135°, so 90+360-135 = 315. dx=1 and dy=1 give
	    // 90-45 = 45.
	    if (second.getX() < first.getX() && second.getY() >= first.getY()) {
            angle = 90 + 360 - (Math.atan2(second.getY()-first.getY(), second.getX()-first.getX()) * (180 / Math.PI));
        }else{
            angle = 90 - (Math.atan2(second.getY()-first.getY(), second.getX()-first.getX()) * (180 / Math.PI));
        }
        return angle;
    }

    /**
     * Written only inside the worker run: it is reset to true at the start and set false on a hit.
     */
    private boolean selectionCleared = false;

	private Bitmap createTextBitmap(String config){
		// The label is drawn bold at 25 px with a baseline of 28 in the top-left of a 256 by 256
		// bitmap. A white pass with a 5-pixel stroke comes first, then a black fill, which gives
		// dark text with a light outline. Text wider than 256 px is cut off.
		Bitmap bitmap = Bitmap.createBitmap(256,256,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(android.graphics.Color.TRANSPARENT);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setTypeface(Typeface.create("宋体", Typeface.BOLD));
		paint.setTextSize(25);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(5);
		paint.setColor(android.graphics.Color.WHITE);
		canvas.drawText(config, 0, 28, paint);
		paint.setStrokeWidth(0);
		paint.setColor(android.graphics.Color.BLACK);
		canvas.drawText(config, 0, 28, paint);
		return bitmap;
	}

}

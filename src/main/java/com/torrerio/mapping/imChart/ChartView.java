/*
 * Draws point data over a map through a native render engine attached to a SurfaceView holder,
 * with an outlined title, a legend and timed playback across named datasets. A 50 ms timer posts
 * to a main-thread handler, which calls requestRender and then renderFrame. When a refresh is
 * forced, renderFrame calls prepareData, which copies the pending point list and projects the
 * points to pixel arrays on worker threads. Once those arrays match the current view bounds,
 * renderFrame passes them to the engine. Playback keeps named datasets in two parallel lists and
 * feeds each one in turn through addChartDatas. State shared with worker threads is guarded by
 * locking on the view itself.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.data.Color;
import com.torrerio.data.InternalResource;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @exclude
 *
 * ChartView
 * 专题图层视图，包括了进行基本地图显示服务的相关功能，不含地图操作
 */
public class ChartView extends RelativeLayout implements SurfaceHolder.Callback {

	protected SurfaceView mDrawView = null;
	/**
	 * Native engine handle created in initView; zero means none exists or it has been disposed,
	 * and most engine-touching methods return early or throw on zero.
	 */
	protected long m_SiRenderEngine = 0;
	Surface surface;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; requestRender draws nothing while it
	 * is false.
	 */
	private boolean surfaceReady = false;
	SurfaceHolder surfaceHolder;
	/**
	 * Posts message 65281 every 50 ms after a 100 ms delay; dispose cancels it and sets it to
	 * null.
	 */
	private Timer renderTimer = new Timer();

	protected Map mMap = null;
	protected MapControl mMapControl = null;

	/**
	 * mElements is the list that is projected and drawn; mElementsBuf is the pending list from
	 * addChartDatas; mOldElementsBuf records the last buffer copied, so prepareData copies only
	 * when a different list arrives.
	 */
	protected ArrayList<ChartPoint> mElements = new ArrayList<ChartPoint>();
	protected ArrayList<ChartPoint> mElementsBuf = null;
	protected ArrayList<ChartPoint> mOldElementsBuf = null;

	/**
	 * Parallel lists: the name at index i keys the points at index i, and add, insert and remove
	 * change both at the same index.
	 */
	private ArrayList<String> datasetNames = new ArrayList<String>();
	private ArrayList<ArrayList<ChartPoint>> datasetPoints = new ArrayList<ArrayList<ChartPoint>>();

	protected Context mContext = null;

	protected String mTitle = "";
	protected float mTitleSize = 30f;
	private TextView titleView;
	private TextView outlineTitleView;
	/**
	 * True from touch types 1 or 2 until type 3; while true, renderFrame does not draw data.
	 */
	private boolean isTouching;
	private Point2D touchPoint1 = new Point2D();
	private Point2D touchPoint2 = new Point2D();
	private Point centerOffset = new Point();
	private Point2D scaleCenter = new Point2D();
	/**
	 * Product of the pinch distance ratios, passed to the engine; resetView returns it to 1.
	 */
	private double zoomScale = 1;
	private float viewWidth = 0;
	private float viewHeight = 0;
	/**
	 * Map centre captured at the last reset; the pixel drift of this map point from the view
	 * centre is the pan offset sent to the engine.
	 */
	private Point2D mapCenter = null;

	/**
	 * When true, renderFrame redraws the existing arrays instead of preparing new ones; touch type
	 * 3 clears it.
	 */
	protected boolean bClickStata = false;

	protected int mType = 0;

	protected ColorScheme mColorScheme = null;
	protected ChartLegend mLegend;
	/**
	 * Set by update and surfaceChanged; the next renderFrame consumes it by starting prepareData.
	 */
	protected boolean mIsForceRefresh = true;

	/**
	 * (-1, -1) means no long press is recorded.
	 */
	protected com.torrerio.data.Point2D mLongPressPoint = new com.torrerio.data.Point2D(-1, -1);
	protected boolean mIsLongPress = false;
	/**
	 * Counts consecutive frames whose view bounds repeat while the prepared data belongs to other
	 * bounds; reaching 5 forces a refresh.
	 */
	private int sameBoundsCount = 0;

	private int opaqueRate;

	/**
	 * Set when a touch ends while the map is still coasting; updateCenterOffset requests the
	 * refresh once coasting stops.
	 */
	private boolean waitingInertiaEnd = false;

	/////////////任务相关参数////////////////////////////////////////////////////////
	// 上一次绘画的视图范围
	protected String mapViewBounds = null;

	// 上一次发现的连续重复的视图范围
	protected String repeatMapViewBounds = null;

	// 记录数据缓存是对哪一个比例尺的数据的索引
	protected String mDataBounds = null;

	// 下一个线程任务的视图范围
	protected Rectangle2D mNextTaskBounds = null;

	// 当前线程任务的视图范围
	protected Rectangle2D mCurTaskBounds = null;

	// 要素值到屏幕坐标的映射表，即当前比例尺下要素的屏幕坐标(x,y,weight)
	protected float[] mDxs = null; // x映射，在[-1,-1]表示数据不在屏幕区域内
	protected float[] mDys = null; // y映射
	protected float[] mDws = null; // weight映射

	private int finishedTaskCount = 0;
	/**
	 * Accessed only through the synchronized getter and setter; prepareData sets it once its
	 * workers finish, and renderFrame clears it after drawing that data.
	 */
	private boolean dataReady = false;

	///////////////////////////////////////////////	
	protected float mDpi = 2.85f;

	/**
	 * @exclude
	 */
	public ChartView(Context context) {
		super(context);
		initView(context);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Takes the map control and map before initView and then adds itself to mapView; the other
	 * constructors leave both null until setMapView supplies them.
	 */
	public ChartView(Context context, MapView mapView) {
		super(context);
		this.mMapControl = mapView.getMapControl();
		this.mMap = mapView.getMapControl().getMap();
		initView(context);
		mapView.addView(this);
	}

	/**
	 * @exclude
	 */
	public void setTitle(String title) {
		// Null is ignored; the outline and fill TextViews get the same text because they are
		// stacked to draw one outlined title.
		if (title == null) {
			return;
		}
		mTitle = title;
		outlineTitleView.setText(mTitle);
		titleView.setText(mTitle);
	}

	public void setTitleSize(float sz) {
		this.mTitleSize = sz;
		outlineTitleView.setTextSize(mTitleSize);
		titleView.setTextSize(mTitleSize);
	}

	/**
	 * @exclude
	 */
	public ChartLegend getLegend() {
		// Created on first use; initView calls this, so a legend exists from construction until
		// dispose.
		if (mLegend == null) {
			mLegend = new ChartLegend(mContext, this);
		}
		return mLegend;
	}

	public void setMapView(MapView mapView) {
		if (mapView == null) {
			return;
		}
		mMapControl = mapView.getMapControl();
		mMap = mapView.getMapControl().getMap();
		mapView.addView(this);
	}

	/**
	 * Only raises the flag; the next timer tick does the work on the handler thread.
	 */
	public void update() {
		mIsForceRefresh = true;
	}

	/**
	 * @exclude
	 */
	public void setColorScheme(ColorScheme colorScheme) {
		// 注意是否合法
		if (colorScheme.getColors() != null && colorScheme.getColors().length != colorScheme.getSegmentValue().length) {
			// Each non-null array must match the segment value count, because the 65283 handler
			// indexes colours and symbols up to that count.
			throw new IllegalStateException("colorScheme is illegal");
		}
		if (colorScheme.getSegmentLable() != null
				&& colorScheme.getSegmentLable().length != colorScheme.getSegmentValue().length) {
			throw new IllegalStateException("colorScheme is illegal");
		}
		if (colorScheme.getSymbol() != null && colorScheme.getSymbol().length != colorScheme.getSegmentValue().length) {
			throw new IllegalStateException("colorScheme is illegal");
		}
		// Validation runs before this check, so a malformed scheme throws even after dispose; a
		// valid one is not stored when there is no engine.
		if (m_SiRenderEngine == 0) {
			return;
		}
		// Builds a new scheme from the caller's four arrays, then posts 65283 so the handler loads
		// colours and symbols into the engine.
		mColorScheme = new ColorScheme();
		mColorScheme.setColors(colorScheme.getColors());
		mColorScheme.setSegmentLable(colorScheme.getSegmentLable());
		mColorScheme.setSegmentValue(colorScheme.getSegmentValue());
		mColorScheme.setSymbol(colorScheme.getSymbol());

		messageHandler.obtainMessage(65283).sendToTarget();
	}

	/**
	 * @exclude
	 */
	public ColorScheme getColorScheme() {
		return this.mColorScheme;
	}

	/**
	 * @exclude
	 */
	public void addChartDataset(ArrayList<ChartPoint> chartData, String datasetName) {

		// Returns only when both arguments are null; chartData is iterated below, so it must be
		// non-null.
		if (chartData == null && datasetName == null) {
			return;
		}
		// A new name gets an empty list at the end of both lists; a known name keeps its list, so
		// adding it again appends more points.
		if (datasetNames.contains(datasetName) == false) {
			datasetNames.add(datasetName);
			datasetPoints.add(new ArrayList<ChartPoint>());
		}
		int index = datasetNames.indexOf(datasetName);
		ArrayList<ChartPoint> datasetChartPoints = datasetPoints.get(index);
		for (int i = 0; i < chartData.size(); i++) {
			datasetChartPoints.add(chartData.get(i));
		}
	}

	/**
	 * @exclude
	 */
	public void insertChartDataset(ArrayList<ChartPoint> chartData, String datasetName, int index) {

		if (chartData == null && datasetName == null) {
			return;
		}
		if (datasetNames.contains(datasetName) == false) {
			// With no datasets the index is ignored and the entry is appended; otherwise it is
			// inserted at index, which must be between 0 and the current size.
			if (datasetNames.size() == 0) {
				datasetNames.add(datasetName);
				datasetPoints.add(new ArrayList<ChartPoint>());
			}else {
				datasetNames.add(index, datasetName);
				datasetPoints.add(index, new ArrayList<ChartPoint>());
			}
		}

		// Looked up by name again because the insertion above may have placed the entry at the
		// given index.
		int index2 = datasetNames.indexOf(datasetName);
		ArrayList<ChartPoint> datasetChartPoints = datasetPoints.get(index2);
		for (int i = 0; i < chartData.size(); i++) {
			datasetChartPoints.add(chartData.get(i));
		}
	}

	/**
	 * @exclude
	 */
	public void removeChartData(String datasetName) {
		if (datasetName == null) {
			return;
		}
		// Unknown names are ignored; currentPlayKey is left as is even when it names the removed
		// dataset.
		int index = datasetNames.indexOf(datasetName);
		if (index != -1) {
			datasetPoints.remove(index);
			datasetNames.remove(index);
		}

	}

	/**
	 * @exclude
	 */
	public void addChartDatas(ArrayList<ChartPoint> chartDatas) {

		try {
			// Locks the same monitor as prepareData's copy block. Nulling mOldElementsBuf makes
			// the next prepareData copy even when the same list object is passed again. Only the
			// reference is stored; the copying happens in prepareData.
			synchronized (this) {
				if (mOldElementsBuf != null) {
					mOldElementsBuf = null;
				}
				update();
				this.mElementsBuf = chartDatas;
			}

		} catch (Exception e) {
			Log.e("chart", "setChartDatas: ", e);
		}
	}

	/**
	 * @exclude
	 */
	public synchronized void removeAllData() {
		// Also clears the play key and cancels playback, so a later startPlay begins from the
		// first dataset added afterwards.
		mOldElementsBuf = null;
		mElementsBuf = null;
		currentPlayKey = null;
		mElements.clear();
		datasetPoints.clear();
		datasetNames.clear();

		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
	}

	/**
	 * @exclude
	 */
	public void setUpdataInterval(float interval) {
		// Zero cancels the refresh timer, and any other value below 0.5 (negatives included) is
		// ignored and leaves the current timer running. For example, 1.5 calls update every 1500
		// ms after a 50 ms delay.
		if (interval != 0f && interval < 0.5f) {
			return;
		}

		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}

		if (interval == 0) {
			return;
		}

		playTimer = new Timer();

		playTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				update();
			}
		}, 50, (int) (interval * 1000));
	}

	/**
	 * @exclude
	 */
	public void setPlayInterval(float s) {
		this.playInterval = s;
	}

	/**
	 * @exclude
	 */
	public void setPlayTimePercent(float percent) {
		// Maps the fraction to the nearest dataset: with 5 datasets, 0.6 gives (int)(0.6*4+0.5) =
		// 2. advancePlay then shows that dataset and moves the key to the next one.
		if (percent < 0 || percent > 1) {
			return;
		}
		// TODO 播放时间轴作相应处理
		int index = (int) (percent * (datasetNames.size() - 1) + 0.5);
		if (index >= 0 && index < datasetNames.size()) {
			currentPlayKey = datasetNames.get(index);
		}

		advancePlay();
	}

	/**
	 * @exclude
	 */
	public void setPlayIndex(int index) {

		// An out-of-range index leaves the key unchanged, and advancePlay still shows whatever
		// dataset the key names.
		if (index >= 0 && index < datasetNames.size()) {
			currentPlayKey = datasetNames.get(index);
		}
		advancePlay();
	}

	/**
	 * @exclude
	 */
	public void setIsLoopPlay(boolean b) {
		this.isLoopPlay = b;
	}

	/**
	 * @exclude
	 */
	public void startPlay() {
		// Restarts the timer, defaulting to the first dataset when no key is set. advancePlay runs
		// directly on the timer thread every playInterval seconds, for example every 2000 ms at
		// the default 2.0.
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
		if (currentPlayKey == null) {
			if (datasetNames.size() > 0) {
				currentPlayKey = datasetNames.get(0);
			} else {
				Log.e("ChartView", "ChartDataset is null,Please set ChartDataset");
				return;
			}
		}
		if (timeLine != null) {
			timeLine.setBStartPlay(true);
		}

		playTimer = new Timer();
		playTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				advancePlay();
			}
		}, 50, (int) (playInterval * 1000));
	}

	/**
	 * @exclude
	 */
	public void stopPlay() {
		if (timeLine != null) {
			timeLine.setBStartPlay(false);
		}

		// The play key is kept, so startPlay resumes with the dataset after the last one shown.
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}

	}

	/**
	 * @exclude
	 */
	public void dispose() {
		// Timers are cancelled first so no later tick reaches the cleared data; the native handle
		// is released last and zeroed so a second dispose stops at the guard.
		if (renderTimer != null) {
			renderTimer.cancel();
			renderTimer = null;
		}
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
		if (timeLine != null) {
			timeLine.removeChart(this);
		}
		if (mLegend != null) {
			mLegend.dispose();
			mLegend = null;
		}
		// The parent is cast to RelativeLayout before removal.
		if (ChartView.this.getParent() != null) {
			((RelativeLayout) ChartView.this.getParent()).removeView(ChartView.this);
		}
		removeAllData();
		mDxs = mDys = mDws = null;
		mElements = null;
		if (m_SiRenderEngine == 0) {
			return;
		}

		IMChartNative.jni_Dispose(m_SiRenderEngine);
		m_SiRenderEngine = 0;
	}

	public boolean chartViewTouch(int touchType, int count, int prePointerCount, int[] xPixels, int[] yPixels) {
		// Type 1 with two pointers records them and puts the scale centre at the view middle. Type
		// 2 with two pointers scales zoomScale. Type 3 clears touch and long-press state and
		// refreshes. Type 4 records a long press and refreshes. Every path returns true.
		if (touchType == 1) {
			if (count == 2) {

				touchPoint1.setX(xPixels[0]);
				touchPoint1.setY(yPixels[0]);
				touchPoint2.setX(xPixels[1]);
				touchPoint2.setY(yPixels[1]);
				scaleCenter.setX(viewWidth / 2);
				scaleCenter.setY(viewHeight / 2);
			}
			isTouching = true;
		} else if (touchType == 2) {
			if (count == 2) {
				Point2D curPoint1 = new Point2D(xPixels[0], yPixels[0]);
				Point2D curPoint2 = new Point2D(xPixels[1], yPixels[1]);
				double preDis = Math.sqrt((touchPoint1.getY() - touchPoint2.getY())
						* (touchPoint1.getY() - touchPoint2.getY())
						+ (touchPoint1.getX() - touchPoint2.getX()) * (touchPoint1.getX() - touchPoint2.getX()));
				double curDis = Math.sqrt((curPoint1.getY() - curPoint2.getY())
						* (curPoint1.getY() - curPoint2.getY())
						+ (curPoint1.getX() - curPoint2.getX()) * (curPoint1.getX() - curPoint2.getX()));
				// Ratio of the new pinch distance to the previous one, e.g. 100 to 150 pixels
				// gives 1.5; the current points then become the baseline for the next move.
				double scaleDis = curDis / preDis;

				zoomScale *= scaleDis;

				touchPoint1 = curPoint1.clone();
				touchPoint2 = curPoint2.clone();
			}
			isTouching = true;
		} else if (touchType == 3) {
			isTouching = false;
			bClickStata = false;
			mLongPressPoint.setX(-1);
			mLongPressPoint.setY(-1);
			// A release after a long press skips the refresh; only resetView clears mIsLongPress.
			if (mIsLongPress) {
				return true;
			}
			// While the map coasts by inertia the refresh is deferred to updateCenterOffset, so
			// data is not projected for a view that is still moving.
			if (!mMapControl.getIsMapinertia()) {
				update();
			} else {
				waitingInertiaEnd = true;
			}
		} else if (touchType == 4) {
			mLongPressPoint.setX(xPixels[0]);
			mLongPressPoint.setY(yPixels[0]);
			update();
			mIsLongPress = true;
		}
		return true;
	}

	private void updateCenterOffset() {

		if (m_SiRenderEngine == 0) {
			return;
		}
		// Captured once and replaced only by resetView, so the offset grows with panning until
		// fresh data is drawn.
		if (mapCenter == null) {
			mapCenter = mMap.getCenter().clone();
		}
		// Checked here because this runs every frame, which lets it notice when inertia stops.
		if ((waitingInertiaEnd) && (!mMapControl.getIsMapinertia())) {
			update();
			waitingInertiaEnd = false;
		}

		Point curMapPoint = mMap.mapToPixel(mapCenter);

		// Example: view width 1000 and mapCenter now at pixel 600 gives x offset -(500 - 600) =
		// 100.
		centerOffset.setX((int) (-(viewWidth / 2.0f - curMapPoint.getX())));
		centerOffset.setY((int) (-(viewHeight / 2.0f - curMapPoint.getY())));
		// A zero scale centre is sent when unzoomed; otherwise the scale centre is shifted by the
		// pan offset.
		if (zoomScale == 1) {

			IMChartNative.jni_CenterOffset(m_SiRenderEngine, centerOffset.getX(), centerOffset.getY(), (float) zoomScale,
					0, 0);
		} else {
			IMChartNative.jni_CenterOffset(m_SiRenderEngine, centerOffset.getX(), centerOffset.getY(), (float) zoomScale,
					(float) (scaleCenter.getX() + centerOffset.getX()), (float) (scaleCenter.getY() - centerOffset
							.getY()));
		}
	}

	private void advancePlay() {
		// The dataset is found by name, so insertions and removals between ticks follow the key
		// rather than a stale index.
		playIndex = datasetNames.indexOf(currentPlayKey);

		if (playIndex == -1) {
			return;
		}
		Log.v("ttttt111", String.valueOf(playIndex));
		if (timeLine != null) {
			// Posted because the timeline is updated on the handler thread while this may run on
			// the play timer thread.
			messageHandler.obtainMessage(65282).sendToTarget();
		}
		addChartDatas(datasetPoints.get(playIndex));
		update();
		// With datasets A, B and C, showing C moves the key back to A when looping. Otherwise it
		// cancels the timer and clears the key, but only if a timer is running.
		if (playIndex < datasetNames.size() - 1) {
			currentPlayKey = datasetNames.get(playIndex + 1);
		} else if (playIndex == datasetNames.size() - 1) {
			if (!isLoopPlay) {
				if (playTimer != null) {
					playTimer.cancel();
					playTimer = null;
					currentPlayKey = null;
				}
			} else {
				currentPlayKey = datasetNames.get(0);
			}
		}

	}

	/**
	 * Called when fresh data is drawn: recentring on the current map centre makes the pan offset
	 * and zoom start again from zero and 1.
	 */
	private void resetView() {
		if (m_SiRenderEngine == 0) {
			return;
		}
		mapCenter = mMap.getCenter().clone();

		centerOffset.setX(0);
		centerOffset.setY(0);
		zoomScale = 1.0f;
		IMChartNative.jni_CenterOffset(m_SiRenderEngine, 0, 0, 1, 0, 0);
		mIsLongPress = false;
		mLongPressPoint.setX(-1);
		mLongPressPoint.setY(-1);
	}

	private void initView(Context context) {
		mContext = context;

		ModuleResourceHelper.useModuleResources = true;
		String path = mContext.getFilesDir().getAbsolutePath() + "/config/mapRes/map.jar";
		ModuleResourceHelper.setJarPath(path);

		mDrawView = new SurfaceView(context);

		// Engine scale is densityDpi / 326, e.g. 480 dpi gives about 1.47.
		mDpi = 1f;
		float density = mContext.getResources().getDisplayMetrics().densityDpi;
		mDpi = (float) (mDpi * (density / 326.0));
		// The engine is created before the holder callback is registered, so the surface callbacks
		// always have a handle.
		m_SiRenderEngine = IMChartNative.jni_New(mDpi);

		surfaceHolder = mDrawView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);

		// The tick only posts a message, so requestRender and the native calls it makes run on the
		// handler's thread and not on the Timer thread.
		renderTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				messageHandler.obtainMessage(65281).sendToTarget();
			}
		}, 100, 50);

		// A stroked dark-grey copy, with a white filled copy added on top using the same layout
		// params, produces outlined title text.
		outlineTitleView = new TextView(mContext);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, 20, 0, 0);

		TextPaint paint1 = outlineTitleView.getPaint();
		paint1.setStrokeWidth(7);
		paint1.setStyle(Paint.Style.STROKE);
		outlineTitleView.setTextSize(mTitleSize);
		outlineTitleView.setTextColor(android.graphics.Color.DKGRAY);
		outlineTitleView.setGravity(Gravity.CENTER);
		outlineTitleView.setLayoutParams(titleParams);
		ChartView.this.addView(outlineTitleView);

		titleView = new TextView(mContext);
		titleView.setTextSize(mTitleSize);
		titleView.setTextColor(android.graphics.Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		titleView.setLayoutParams(titleParams);
		ChartView.this.addView(titleView);

		this.getLegend().setVisible(true);
	}

	private void requestRender() {
		if (surfaceReady == false) {
			return;
		}
		// Skips the frame when the view bounds equal those last drawn and no refresh is forced.
		if (mMap != null && mapViewBounds != null
				&& (mapViewBounds.equalsIgnoreCase(mMap.getViewBounds().toString())) && (mIsForceRefresh == false)) {
			return;
		}
		// 下一次强制刷新时，重新写映射表，触发读数线程
		mapViewBounds = "";
		// This line follows the reset above, so even without an engine the next tick no longer
		// matches the old bounds.
		if (m_SiRenderEngine == 0) {
			return;
		}
		renderFrame();
	}

	private synchronized void renderFrame() {
		long t = System.currentTimeMillis();
		updateCenterOffset();
		boolean needRender = true;
		// When set, the current arrays are redrawn once touching stops, and no new projection is
		// started.
		if (bClickStata) {
			if (!isTouching) {
				IMChartNative.jni_Render(m_SiRenderEngine, mDxs, mDys, mDws, mElements.size(), true);
				mapViewBounds = mMap.getViewBounds().toString();
			}

			needRender = false;
		} else {
			// A forced refresh starts projection and draws an empty frame this tick; the data is
			// drawn on a later tick.
			if (mIsForceRefresh) {
				prepareData();
				mIsForceRefresh = false;
				needRender = false;

			} else {
				String curMapViewBounds = mMap.getViewBounds().toString();
				if (!isDataReady() || isTouching) {
					// 可能是正在读数，或者分配任务的过程中有瞬时连续出现的很多缩放比例，应该不渲染中间的比例尺
					needRender = false;
				} else if (curMapViewBounds.equalsIgnoreCase(mDataBounds)) {
					// 数据已经准备好且是真实的视图对应的数据，则渲染
					resetView();
					IMChartNative.jni_Render(m_SiRenderEngine, mDxs, mDys, mDws, mElements.size(), true);
					mapViewBounds = mMap.getViewBounds().toString();
					// Cleared so this data is drawn once; later ticks stop in requestRender
					// because mapViewBounds now matches.
					setIsDataReady(false);

				} else {
					if (!curMapViewBounds.equalsIgnoreCase(repeatMapViewBounds)) {
						// 这种情况一般是视图范围连续变化，数据以当前视图范围为准，需要一直读数到不变为止
						repeatMapViewBounds = new String(curMapViewBounds);
						sameBoundsCount = 0;
					} else {
						// 这种情况，认为连续5次相同的视图范围是终态，但数据却准备不好
						// 此时始终触发读数线程，直到当前比例尺的数据准备好，且检查到视图范围正确
						sameBoundsCount++;
						// Example: the same bounds for 5 ticks without matching data resets the
						// count and forces a new prepareData.
						if (sameBoundsCount >= 5) {
							sameBoundsCount = 0;
							mIsForceRefresh = true;
						}
					}
					needRender = false;
				}
			}
		}
		// Every path that does not draw data renders an empty frame.
		if (!needRender) {
			IMChartNative.jni_Render(m_SiRenderEngine, null, null, null, 0, false);
		}
		Log.v("xzy draw", String.valueOf(System.currentTimeMillis() - t));
	}

	protected synchronized boolean isDataReady() {
		return dataReady;
	}

	protected synchronized void setIsDataReady(boolean b) {
		dataReady = b;
	}

	public ArrayList<String> getTimeDataCount() {
		// Returns the live name list, not a copy.
		return datasetNames;
	}

	public void setTimeLine(TimeLine timeLine) {
		this.timeLine = timeLine;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Resizes the engine, reloads the colour scheme through 65283, and forces new projection
		// for the new size.
		viewWidth = width;
		viewHeight = height;
		IMChartNative.jni_OnSize(m_SiRenderEngine, (int) viewWidth, (int) viewHeight);
		messageHandler.obtainMessage(65283).sendToTarget();
		mIsForceRefresh = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		surface = holder.getSurface();
		// The surface is handed to the engine before jni_OnCreate.
		IMChartNative.jni_InitSurface(surface, m_SiRenderEngine);
		IMChartNative.jni_OnCreate(m_SiRenderEngine);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		IMChartNative.jni_OnDestroy(m_SiRenderEngine);
		// Clearing the drawn bounds makes requestRender draw again once a new surface arrives.
		mapViewBounds = "";
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The legend is laid out again only when it is visible and a colour scheme is set.
		if (mLegend != null && mLegend.getVisible() && mColorScheme != null) {
			mLegend.p_onSize();
		}

	}

	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 65281:
				requestRender();
				break;

			case 65282:
				// Posted only from advancePlay when timeLine is non-null.
				timeLine.setCurPlayIndex(playIndex);
				timeLine.bLoopPlay = isLoopPlay;
				break;

			case 65283:
				if (mColorScheme == null) {
					break;
				}
				// The segment count sets the size of every array here; setColorScheme checks that
				// the arrays match it.
				int count = mColorScheme.getSegmentValue().length;
				int[] colors = null;
				if (mColorScheme.getColors() != null) {
					colors = new int[count];
					for (int i = 0; i < count; i++) {
						colors[i] = mColorScheme.getColors()[i].getRGB();
					}
				}
				int[] iParam = null;
				Bitmap bitmap;
				if (mColorScheme.getSymbol() != null) {

					iParam = new int[count];
					for (int i = 0; i < count; i++) {
						bitmap = mColorScheme.getSymbol()[i];
						// Each symbol bitmap is passed to the engine, and the int it returns is
						// kept at the same segment index.
						iParam[i] = IMChartNative.jni_PrepareFontTexrure(m_SiRenderEngine, bitmap);
					}
				}
				// colors or iParam stays null when the scheme has no colours or no symbols.
				IMChartNative.jni_LoadGradient(m_SiRenderEngine, colors, mColorScheme.getSegmentValue(), iParam);

				break;
			default:
				break;
			}
		}
	};

	protected void prepareData() {
		// Bounds are read on the calling thread and cloned later for the workers.
		mNextTaskBounds = mMap.getViewBounds();

		synchronized (this) {
			// A request made while a task is running is dropped, not queued; renderFrame's
			// repeat-bounds count raises a new one later.
			if (m_bTaskRunning) {
				// 前一个任务线程没有结束
				Log.v("Chart", "prepare cancle!!!");
				return;
			}

		}
		setIsDataReady(false);

		// The single-thread pool runs one scheduling job at a time.
		mFixedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				long t = System.currentTimeMillis();
				// This locks the ChartView, so it excludes addChartDatas, removeAllData and
				// renderFrame, which lock the view.
				synchronized (ChartView.this) {
					// The pending list is copied only when it differs from the list copied last
					// time.
					if (mOldElementsBuf != mElementsBuf && mElementsBuf != null) {
						mElements.clear();
						for (int i = 0; i < mElementsBuf.size(); i++) {
							ChartPoint item = mElementsBuf.get(i);
							mElements.add(item);
						}
						mOldElementsBuf = mElementsBuf;
					}

					int size = mElements.size();
					// The arrays are reallocated at the element count on every run, so their
					// indices line up with mElements.
					mDxs = new float[size];
					mDys = new float[size];
					mDws = new float[size];

					m_bTaskRunning = true;
					mCurTaskBounds = mNextTaskBounds.clone();

				}

				int size1 = mElements.size();
				finishedTaskCount = 0;
				clear();

				// Example: 50000 elements use 8 tasks of 6250; 10001 elements use 2 tasks covering
				// 0 to 5000 and 5000 to 10001, with the last task taking the remainder.
				int taskCount = threadCount;
				if (mElements.size() < 20000) {
					taskCount = 2;
				}

				int step = mElements.size() / taskCount;

				for (int i = 0; i < taskCount; i++) {
					ElementPixelTask task_ = new ElementPixelTask();
					task_.index = i;
					task_.start = i * step;
					if (i == taskCount - 1) {
						task_.end = mElements.size();
					} else {
						task_.end = (i + 1) * step;
					}
					mCacheThreadPool.execute(task_);
				}

				// Polls the done flags every 5 ms until every task has finished.
				while (true) {
					boolean done = true;
					for (int i = 0; i < taskCount; i++) {
						if (!taskDone[i]) {
							done = false;
							break;
						}
					}

					if (!done) {
						try {
							Thread.sleep(5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}

				// 线程任务结束了
				mDataBounds = mCurTaskBounds.toString();

				synchronized (ChartView.this) {
					m_bTaskRunning = false;
				}
				setIsDataReady(true);
				Log.v("xzy prepare", String.valueOf(System.currentTimeMillis() - t));
			}
		});
	}

	protected void clear() {
		finishedTaskCount = 0;
		// Sized to threadCount, which covers both the 2-task and 8-task cases. Elements outside
		// the bounds keep x and y at -1 and weight at 0.
		taskDone = new boolean[threadCount];
		for (int i = 0; i < threadCount; i++) {
			taskDone[i] = false;
		}

		for (int i = 0; i < mElements.size(); i++) {
			mDxs[i] = -1;
			mDys[i] = -1;
			mDws[i] = 0;
		}
	}

	protected int getType() {
		return mType;
	}

	/***** 任务线程 ******/
	protected boolean m_bTaskRunning = false;
	private boolean[] taskDone = null;
	private int threadCount = 8;
	protected ExecutorService mFixedThreadPool = Executors.newFixedThreadPool(1); // 用于调度
	protected ExecutorService mCacheThreadPool = Executors.newFixedThreadPool(threadCount); // 用于计算

	/**
	 * Projects elements in the half-open range [start, end) that fall inside mCurTaskBounds,
	 * writing only to its own indices in the shared arrays, and then sets its done flag.
	 */
	class ElementPixelTask implements Runnable {
		public int index = 0;
		public int start = 0;
		public int end = 0;

		@Override
		public void run() {
			long st = System.currentTimeMillis();

			for (int i = start; i < end; i++) {
				if (!mCurTaskBounds.contains(mElements.get(i).getPoint())) {
					continue;
				}
				Point Pixel = mMap.mapToPixel(mElements.get(i).getPoint());
				mDxs[i] = (float) Pixel.getX();
				mDys[i] = (float) Pixel.getY();
				mDws[i] = (float) mElements.get(i).getWeighted();
			}
			long et = System.currentTimeMillis();

			taskDone[index] = true;
		}

	}

	@Override
	public void setVisibility(int visibility) {
		// The inner surface view is given the same visibility as this view.
		if (mDrawView != null) {
			mDrawView.setVisibility(visibility);
		}
		super.setVisibility(visibility);
	}

	/**
	 * @exclude
	 * @return 不透光的比率
	 */
	public int getOpaqueRate() {
		// Throws after dispose instead of calling the engine.
		if (m_SiRenderEngine == 0) {
			String message = InternalResource.loadString("getOpaqueRate()", "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return IMChartNative.jni_GetOpaqueRate(m_SiRenderEngine);
	}

	/**
	 * @exclude
	 * @param opaqueRate 设置不透光的比率
	 */
	public void setOpaqueRate(int opaqueRate) {
		if (m_SiRenderEngine == 0) {
			String message = InternalResource.loadString("setOpaqueRate()", "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		// Clamped to 0 to 100, e.g. 150 becomes 100 and -5 becomes 0.
		if (opaqueRate > 100) {
			opaqueRate = 100;
		} else if (opaqueRate < 0) {
			opaqueRate = 0;
		}
		IMChartNative.jni_SetOpaqueRate(m_SiRenderEngine, opaqueRate);
		this.opaqueRate = opaqueRate;
	}

	/**
	 * Seconds between playback steps.
	 */
	private float playInterval = 2.0f;
	private Timer playTimer = null;
	private String currentPlayKey = null;
	private boolean isLoopPlay = false;
	/**
	 * Index of the dataset last shown by advancePlay; the 65282 handler passes it to the timeline.
	 */
	private int playIndex = -1;
	private TimeLine timeLine = null;
}

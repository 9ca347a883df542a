/*
 * Repaints a map's dynamic layers, the DynamicView and HeatMap lists shared with MapView, on one
 * background thread. onMultiTouchOnParams tracks the gesture in flags such as isForbidPaint.
 * Whenever the map's view bounds differ from mCurDrawBounds, it drops pending work and submits
 * this object as a task. run then either paints every layer into the cache bitmap and asks the map
 * control to refresh, or, with caching off, has each DynamicView refresh itself. A quick drag
 * ending in a release starts a timer that shrinks the pan offset and queues a task on each tick.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.torrerio.data.Environment;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.dyn.DynamicView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Implements Runnable because addTask submits this same instance, so every task shares this
 * object's state.
 */
public final class MapDynParams implements Runnable{
	private Vector<DynamicView> dynamicViews = null;
	private Vector<HeatMap> heatMaps = null;
	private MapView mapView = null;
	private MapControl mapControl = null;
	/**
	 * A release sooner than this many milliseconds after ACTION_DOWN, with enough movement, counts
	 * as a fling.
	 */
	private static  int  LONG_PRESS_TIME = 300; 
	private List<Future<?>> tasks = new ArrayList<Future<?>>();
	/**
	 * Timers are keyed by id. onTimerEnd leaves a null value for the id rather than removing it.
	 */
	private HashMap<Integer, Timer> timers = new HashMap<Integer, Timer>();
	private Paint paint;
	/**
	 * This is the bitmap processTask paints into and clearCanvas hands to the map control.
	 * processTask and finishDraw also require both buffer bitmaps below to exist.
	 */
	public Bitmap mShowingBmp = null;
	public Canvas mShowingCannvas = null;
	
	public Bitmap mShowingBmpBuf = null;
	public Canvas mShowingCanvasBuf = null;
	
	//动态使用的bitmap
	public Bitmap mShowingBmpBuf2 = null;
	public Canvas mShowingCanvasBuf2 = null;
	
	//当前要绘的区域
	public Rectangle2D mCurPaintBounds = new Rectangle2D();
	
	/**
	 * Chooses the path taken in run, and is forced off in OpenGL mode.
	 */
	public boolean mCacheEnabled = true;
	public int m_Height = 0;
	public int m_Width = 0;
	/**
	 * Scales the 8-pixel movement threshold. At density 3, a move has to exceed 24 pixels on
	 * either axis.
	 */
	private float density = 0;

	public boolean mIsDoAnimating = false;
	public boolean m_bPauseAnimation = false;
	
	public Rectangle2D mCurDrawBounds = new Rectangle2D();
	private ThreadPoolExecutor executor;
	public boolean mIsDrawingBmpLeft = false;
	/**
	 * While this is true, processTask skips painting entirely.
	 */
	public boolean isForbidPaint  = false;
	/**
	 * Set when a second finger goes down. A release while it is set does not start the fling
	 * timer.
	 */
	public boolean isDoubleFr     = false;
	public boolean isActionUp     = true;
	/**
	 * Forces a repaint even when the bounds are unchanged, and is passed to each layer's paint
	 * call.
	 */
	public boolean bReDraw        = true;
	
	public PointF mDownPoint     = new PointF();//Action_Down 的位置
	public float  mDownDistance  = 0;
	
	public long  m_DownTime        = 0;
	public long  m_PointerDownTime = 0;
	public boolean bPointerDouWithSin = false;
	/**
	 * Offset from the down point to the release point, left at zero for small moves. The timer
	 * shrinks it on each tick.
	 */
	public PointF m_MapPanBuffer = new PointF();
	public MapDynParams(Context context,MapView pMapView) {
		this.mapView = pMapView;
		this.dynamicViews = mapView.dynamicViews;
		this.heatMaps = mapView.heatMaps;
		this.mapControl =this.mapView.getMapControl();
		density = context.getResources().getDisplayMetrics().density;
		m_Width = pMapView.getWidth(); 
        m_Height = pMapView.getHeight(); 
        //gl模式下不支持缓存
		if (Environment.isOpenGLMode()) {
			mCacheEnabled = false;
		}
		// initState reads mapControl, so it runs after the fields are copied from the view. A view
		// with zero width or height gets no bitmaps yet.
		initState();
		resetBitmaps(mCacheEnabled, m_Width, m_Height);
		
		// A one-thread pool, so tasks run one at a time in submission order.
		executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(1);		
	}

	
	private void initState() {
		paint = new  Paint(Paint.ANTI_ALIAS_FLAG); 
        // Replaces the empty rectangle from the field initializer with the map's view bounds at
        // construction time.
        mCurDrawBounds = mapControl.getMap().getViewBounds();
	}
	
	public void onMultiTouchOnParams(MotionEvent event){
		// Masking drops the pointer-index bits so that secondary-pointer actions match the cases
		// below.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:	
			m_DownTime  = SystemClock.uptimeMillis();
			// A down within 30 ms of the last pointer-down leaves the down point and the flags
			// unchanged. The bounds check after the switch still runs.
			if(m_DownTime - m_PointerDownTime < 30){
				break;
			}
			mDownPoint.x = event.getX();
			mDownPoint.y = event.getY();
			isForbidPaint = true;
			isActionUp = false;
			isDoubleFr = false;
			break;
		case MotionEvent.ACTION_UP:
			// At density 2 the threshold is 16 pixels. A release 30 pixels right of the down point
			// stores 30 as the X offset, while a 10-pixel move on both axes stores zero.
			if(Math.abs(event.getX() - mDownPoint.x) > 8*density ||
			    Math.abs(event.getY() - mDownPoint.y) > 8*density){
				m_MapPanBuffer.x =  event.getX()- mDownPoint.x;
				m_MapPanBuffer.y =  event.getY()- mDownPoint.y;
			} else {
				m_MapPanBuffer.set(0, 0);
			}
			
			// A fling needs a release within LONG_PRESS_TIME, an offset past the threshold and no
			// second finger; it starts timer 1. Either way, the release ends with isForbidPaint
			// cleared and isActionUp set.
			if(SystemClock.uptimeMillis() - m_DownTime  < LONG_PRESS_TIME &&
					(Math.abs(m_MapPanBuffer.x) > 8*density   || Math.abs(m_MapPanBuffer.y) > 8*density)&&
					!isDoubleFr){
				onTimerStart(1);
				isForbidPaint = true;
			}
			isForbidPaint = false;
			isActionUp = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			isForbidPaint = true;
			isActionUp = false;
			isDoubleFr = true;
			m_PointerDownTime = SystemClock.uptimeMillis();
			// A second finger arriving more than 100 ms after the first sets bPointerDouWithSin.
			if(m_PointerDownTime - m_DownTime > 100){
				bPointerDouWithSin = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			isForbidPaint = false;
			isActionUp = true;
			break;
		default:
			break;
		}
		// Runs after every action, including an ignored down. Pending tasks are cancelled and
		// replaced by one new task.
		if (!mCurDrawBounds.equals(mapControl.getMap().getViewBounds())) {
			removeAllTask();
			addTask();
		}	
	}
	
	public void dispose() {
		// Tasks are cancelled before the executor shuts down. tasks is then nulled, so later calls
		// to removeAllTask and addTask return early.
		removeAllTask();
		tasks=null;
		executor.shutdown();
		executor.purge();
		executor = null;

		for (Timer timer : timers.values()) {
			if (timer != null) {
				timer.cancel();
			}
		}
		timers.clear();
		timers = null;
		
		// These vectors are the same objects as MapView's dynamicViews and heatMaps, so clearing
		// them also empties MapView's lists.
		dynamicViews.clear();
		dynamicViews = null;
		
		heatMaps.clear();
		heatMaps = null;
		
		mapControl = null;
		mapView = null;

		if(mShowingBmp != null){
			mShowingBmp.recycle();
			mShowingBmp = null;
		}
		
		if(mShowingBmpBuf != null){
			mShowingBmpBuf.recycle();
			mShowingBmpBuf = null;
		}
		
		if(mShowingBmpBuf2 != null){
			mShowingBmpBuf2.recycle();
			mShowingBmpBuf2 = null;
		}
		
		if(mShowingCannvas != null){
			mShowingCannvas = null;
		}
		
		if(mShowingCanvasBuf != null){
			mShowingCanvasBuf = null;
		}
		
		if(mShowingCanvasBuf2 != null){
			mShowingCanvasBuf2 = null;
		}
	}
	
	/**
	 * Synchronized with addTask, so a cancel pass and a submit cannot interleave.
	 */
	public synchronized void removeAllTask() {
		if(tasks == null)
			return;
		
		for (int i=0; i<tasks.size(); i++) {
			if (tasks.get(i) != null) {
				// cancel(false) lets a task that is already running finish. purge then drops
				// cancelled tasks still waiting in the queue.
				tasks.get(i).cancel(false);
			}
		}
		executor.purge();
		tasks.clear();
	}
	
	public synchronized void addTask() {
		if(executor == null)
			return;
		
		if(tasks == null)
			return;

		Future<?> task = executor.submit(this);
		tasks.add(task);
	}

	public void run() {
		int width = mapView.getWidth();
		int height = mapView.getHeight();
		if (mCacheEnabled) {	
			processTask(width, height);
		} else {
			if(null == dynamicViews) return;
			for (int i = 0; i < dynamicViews.size(); i ++) {
				DynamicView dynView = dynamicViews.get(i);
				if (dynView != null) {
					dynView.refresh();
				}
			}
		}
	}

	public void processTask(int width, int height) {
		// Arguments go in as height then width. updateSize stores them as given and resetBitmaps
		// swaps them again. For a 1080×1920 view, m_Width becomes 1920 and m_Height 1080, and the
		// bitmaps are 1080 wide and 1920 high.
		updateSize(height, width);
		// Missing bitmaps, from a zero-sized view or from caching being off, mean nothing is
		// painted.
		if(mShowingCanvasBuf == null || mShowingCanvasBuf2 == null || mShowingBmp == null){
			return;
		}
		
		//动态要素
		
		if(!isForbidPaint){
			// Repaint when the view bounds moved, an animation is running, or bReDraw is set.
			if (!mCurDrawBounds.equals(mapControl.getMap().getViewBounds()) 
					|| mIsDoAnimating
					|| bReDraw) {
				// The shared canvas is cleared first, so dynamic views and then heat maps are
				// drawn onto an empty bitmap.
				mShowingCannvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);		
				if(null == dynamicViews) return;
				if(null == heatMaps) return;
				for (int i = 0; i < dynamicViews.size(); i++) {
					DynamicView dynamicView = dynamicViews.get(i);
					if (dynamicView != null) {
						dynamicView.paint(mShowingCannvas,bReDraw);
					}
				}
				
				for (int i = 0; i < heatMaps.size(); i++) {
					HeatMap heatMap = heatMaps.get(i);
					if (heatMap != null) {
						heatMap.paint(mShowingCannvas, bReDraw);
					}
				}
				
				// Only the last layer's paintBuf runs: the last DynamicView if there is one,
				// otherwise the last HeatMap.
				if(dynamicViews.size() > 0 ){
					dynamicViews.get(dynamicViews.size() - 1).paintBuf(mShowingCannvas,bReDraw);
				}else{
					if(heatMaps.size() > 0 ){
						heatMaps.get(heatMaps.size() - 1).paintBuf(mShowingCannvas, bReDraw);	
					}
				}
				finishDraw(mShowingCannvas);
			}
		}
		
	}

	private void finishDraw(Canvas canvas) {
		if (mShowingCanvasBuf == null || mShowingCanvasBuf2 == null
				|| mShowingBmp == null) {
			return;
		}

		// The map's skipDynamicRefresh flag suppresses only the refresh request; the bitmap has
		// already been painted.
		if (!mapControl.getMap().skipDynamicRefresh) {
			mapControl.refreshDynamic();
		}
	}

	public void setCacheEnabled(boolean value) {
		this.mCacheEnabled = value;
		// Enabling the cache forces a full redraw and clears each view's local canvas. Disabling
		// it blanks the shared bitmap and hands it to the map control; a task is queued in both
		// cases.
		if (this.mCacheEnabled) {
            bReDraw = true;
			addTask();
			if(null == dynamicViews) return;
			for (int i = 0; i < dynamicViews.size(); i++) {
				DynamicView dynamicView = dynamicViews.get(i);
				if (dynamicView != null) {
					dynamicView.clearLocalCanvas();
				}
			}
		} else {
			clearCanvas();
			addTask();
		}
	}

	public boolean isCacheEnabled() {
		return mCacheEnabled;
	}
	
	void clearCanvas() {
		// Does nothing after dispose or when no cache bitmap exists.
		if (mapControl==null || mShowingCannvas==null) {
			return;
		}
		
		mShowingCannvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		mapControl.setDynBitmap(mShowingBmp, 0);
	}
	
	// the created bitmaps are nHeight pixels wide and nWidth pixels high
	private void resetBitmaps(boolean bCacheEnabled, int nWidth, int nHeight) {
		if (bCacheEnabled) {
			// A zero dimension returns before any recycling, so the existing bitmaps stay.
			if (nWidth == 0 || nHeight == 0) 
				return;
			
			if (mShowingBmp != null) {
				mShowingBmp.recycle();
				mShowingBmp = null;
			}
			
			if (mShowingBmpBuf != null) {
				mShowingBmpBuf.recycle();
				mShowingBmpBuf = null;
			}
			
			if (mShowingBmpBuf2 != null) {
				mShowingBmpBuf2.recycle();
				mShowingBmpBuf2 = null;
			}
			
			mShowingBmp = Bitmap.createBitmap(nHeight,nWidth, Bitmap.Config.ARGB_4444);
			mShowingCannvas = new Canvas(mShowingBmp);
			
			mShowingBmpBuf = Bitmap.createBitmap(nHeight,nWidth, Bitmap.Config.ARGB_4444);
			mShowingCanvasBuf = new Canvas(mShowingBmpBuf);
			
			mShowingBmpBuf2 = Bitmap.createBitmap(nHeight,nWidth, Bitmap.Config.ARGB_4444);
			mShowingCanvasBuf2 = new Canvas(mShowingBmpBuf2);
		} else {
			if (mShowingBmp != null) {
				mShowingBmp.recycle();
				mShowingBmp = null;
			}
			
			if (mShowingBmpBuf != null) {
				mShowingBmpBuf.recycle();
				mShowingBmpBuf = null;
			}
			
			if (mShowingBmpBuf2 != null) {
				mShowingBmpBuf2.recycle();
				mShowingBmpBuf2 = null;
			}
		}
	}
	
	private void updateSize(int width, int height ) {
		// Negative sizes throw here instead of reaching Bitmap.createBitmap.
		if (height < 0 || width < 0) {
			throw new IllegalStateException("height or width can not be negative");
		}
		
		if (height != m_Height || width != m_Width) {
			m_Height = height;
			m_Width = width;

			resetBitmaps(mCacheEnabled, width, height);
		}
	}
	
	protected void onTimerStart(final int id) { 
		if (timers == null)
			return;
 	    // An existing timer for the id is kept and is not scheduled again.
 	    Timer timer = timers.get(id);
 	    if (timer == null){
 	    	timer = new Timer();
 	    	// Runs on the Timer's own thread every 50 ms, starting at once. Each tick multiplies
 	    	// the offset by 0.85, sets isForbidPaint and queues a task. Once both axes are under 1
 	    	// pixel, it ends the timer, clears isForbidPaint and queues a final task. A 40-pixel
 	    	// offset shrinks over 23 ticks and stops on the 24th, about 1150 ms in.
 	    	timer.schedule(new TimerTask() {
 	    		@Override
 	    		public void run() {
 	    			if(Math.abs(m_MapPanBuffer.x) < 1 && Math.abs(m_MapPanBuffer.y) < 1){
 	    				onTimerEnd(id);
 	    				isForbidPaint = false;
 	    				addTask();
 	    			}else{
	    				m_MapPanBuffer.x *= 0.85;
		    			m_MapPanBuffer.y *= 0.85;
		    			isForbidPaint     = true;
		    			addTask();
		    		}
 	    		}
 	    	}, 0,50);
 	    }
 	    timers.put(id, timer);
	}

 	protected void onTimerEnd(int id) {
 		if (timers == null)
 			return;
 		Timer timer = timers.get(id);
 	    // Cancelling stops future ticks, and the null entry lets the next onTimerStart create a
 	    // new timer.
 	    if (timer != null){
 	    	timer.cancel();
 	    }
 	    timers.put(id, null);
 	}

 	
 	/**
 	 * Stops the decay for timer 1, re-enables painting and queues one task.
 	 */
 	public void stopTimer() {
 		onTimerEnd(1);
 		isForbidPaint = false;
 		addTask();
 	}
}

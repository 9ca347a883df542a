/*
 * Shows a camera preview with a map and tappable point labels laid over it, and turns and tilts
 * that map as the device moves. Orientation readings that differ from the last drawn ones by 2
 * degrees or more, at most once per 200 ms, reach drawCircleOnTrackingLayer. That method branches
 * on the mode chosen by setARMapType: it rotates and slants the map, lays out label buttons (mode
 * 1), pans the map (mode 4), and redraws the location marker on the tracking layer. The
 * accelerometer listener keeps a screen-relative angle that each label container is rotated by.
 * Nothing is drawn until setARState(true), and openFollowingMode, hideCamera and showCamera do
 * nothing unless beginAR has run first.
 */
package com.torrerio.mapping.AR;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.GeoCircle;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.GeoText;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.data.Size2D;
import com.torrerio.data.TextPart;
import com.torrerio.data.TextStyle;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.TrackingLayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Stacks three children: a SurfaceView for the camera, then ARMapDrawView over it, then the
 * MapView, which showMapView adds on top. Camera visibility is switched only by the SurfaceView's
 * width, either 1 pixel or the display width.
 */
public class ArControl2 extends RelativeLayout
{
	/**
	 * Set just before startPreview and cleared in surfaceDestroyed, so stopPreview is only called
	 * on a camera whose preview was started.
	 */
	protected boolean isPreview = false;
	public MapView mapView = null; 
	public MapControl mapControl = null; 
	public Datasource dataSource = null;
	/**
	 * The rows that queryARRecordsetData turns into labels; supplied through setRecordset.
	 */
	Recordset recordset = null;
	private SurfaceView surfaceView = null ;
	private SurfaceHolder surfaceHolder = null;
	private Camera camera = null;
	
	private ARMapDrawView mapDrawView = null;
	
	float[] gravityValues = new float[3];
	float[] geomagneticValues = new float[3];
	float lastDegrees = 0, currentDegrees = 0;
	
	/**
	 * Values 1 to 5 follow the ARMapType chosen in setARMapType. The default of 2 matches the
	 * default AR_FOLLOWING type.
	 */
	private int mode = 2;
	private MediaRecorder mediaRecorder;
	private AROnClickListener onClickListener = null;
	/**
	 * locationVisible decides whether showLocation draws or only clears the tracking layer.
	 * followingClosed is only read by closeFollowingMode.
	 */
	boolean uiWorking = false,locationVisible = true,followingClosed =false;
	
	/**
	 * Both managers come from the same system service; one is kept for each listener.
	 */
	private SensorManager accelerometerManager;
	private SensorManager sensorManager;
	private Sensor orientationSensor;
	
	private ImageView imageView;
	private Bitmap arBitmap;
	Paint paint;
	
	/**
	 * Gate shared by beginAR, stopAR, openFollowingMode, hideCamera, showCamera and
	 * calulateOrientation. It is false from init until beginAR runs.
	 */
	private boolean arStarted;
	/**
	 * Set only on detach, so the first attach does not register again the listeners that init has
	 * already registered.
	 */
	private boolean listenersPaused;
	/**
	 * Keeps showMapView from adding mapView a second time, which a ViewGroup refuses for a view
	 * that already has a parent.
	 */
	boolean mapViewShown = false;
	
	private ARMapType arMapType = ARMapType.AR_FOLLOWING;
	private float azimuth = 0.0f;
	private float pitch = 0.0f;
	private float roll = 0.0f;
	/**
	 * Angles of the last reading that was drawn. Each new reading is compared with them to decide
	 * whether a redraw is needed.
	 */
	float lastAzimuth = 0.0f,lastPitch = 0.0f,lastRoll =0.0f;
	/**
	 * Read by index in showNearResult_POI together with secondaryButtons, so both lists must be
	 * the same length.
	 */
	private ArrayList<Button> primaryButtons = new ArrayList<Button>();
		private ArrayList<Button> secondaryButtons = new ArrayList<Button>();
		private ArrayList<Float> distanceValues = new ArrayList<Float>();
		
		/**
		 * Three parallel lists: at each index, the name button, the distance button and the
		 * vertical layout holding both form one label.
		 */
		private ArrayList<Button> poiButtons = new ArrayList<Button>();
		private ArrayList<Button> poiSubButtons = new ArrayList<Button>();
		private ArrayList<LinearLayout> poiLayouts = new ArrayList<LinearLayout>();
		
		double piValue = Math.PI;
		double radiansToDegrees = 180/Math.PI;//弧度转角度
		private String placeholderText = "nnn";
		private String nearDistanceText = "<10m";
		
		/**
		 * Reference point for the bearing that drives the mode 4 pan.
		 */
		private Double centerX = 0.0,centerY = 0.0;
		/**
		 * Pixel baseline for the mode 4 pan, captured on the first draw only.
		 */
		private int offsetX = 0, offsetY = 0;
		private boolean offsetsCaptured = false;
		private int pendingIndex = -1;
		private int pendingSlot = -1;
		/**
		 * The device point used by the last label layout, read again by calculate_AR_End.
		 */
		private Double queryX = 0.0,queryY = 0.0;
		private float poiAzimuth = 0.0f;
		private float poiPitch = 0.0f;
		private float poiRoll = 0.0f;
	
	/**
	 * Screen-relative tilt in whole degrees, worked out from the accelerometer. Each label
	 * container is rotated by it.
	 */
	public int mDegrees = 0;
	/**
	 * Both start at construction time, so the first reading that gets past the 2-degree test is
	 * drawn only once 200 ms have passed.
	 */
	long lastSensorTime  = System.currentTimeMillis();
	long  currentSensorTime = System.currentTimeMillis();
	
	private SensorEventListener accelerometerListener = new SensorEventListener()
	{
		@Override
		public void onSensorChanged(SensorEvent event) {

			if(Sensor.TYPE_ACCELEROMETER != event.sensor.getType())
			{
				return;
			}
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
            System.out.println("az2222222222: "+z+", ax: "+x+", ay: "+y);
			
			// Length of gravity in the screen plane. When x and y are both 0, y/c is NaN; both
			// clamps skip it, acos gives NaN and the int cast stores 0.
			double c =     Math.sqrt(x*x + y*y) ;
			double out=0;
			double cos = 0;
			double degree = 0;

			// Rounding can push the ratio slightly past ±1, and acos would then give NaN, so it is
			// clamped.
			cos = ( (double)y)/c ;
			if(cos > 1.0)
			{
				cos = 1;
			}
			else if(cos < -1.0)
			{
				cos = -1;
			}
			// acos gives 0 to π, measured from the screen's y axis. For x=9.8, y=0 the result is
			// π/2; for x=0, y=9.8 it is 0.
			out = Math.acos(cos);
			//在第三、四象限
			if(x < 0.0f)
			{
				// Example: x=-9.8, y=0 gives acos(0)=π/2, which becomes 2π-π/2=3π/2, so the result
				// covers the full circle.
				out = Math.PI*2 - out;
			}
			//每个屏幕旋转档位对应90度
			Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int rotation = display.getRotation(); 
			// Each display rotation step takes a quarter turn off. out=π/2 with rotation 1 gives 0
			// degrees; out=0 with rotation 1 gives -90.
			degree = (out - rotation*(Math.PI/2))*180/Math.PI ;
			// The cast cuts toward zero, so 89.9 becomes 89.
			mDegrees = (int)degree;

		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};
	final SensorEventListener orientationListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// For this sensor type the values arrive in degrees, in the order azimuth, pitch,
			// roll.
			if(event.sensor.getType()==Sensor.TYPE_ORIENTATION)
			{
				azimuth = event.values[0];
				pitch = event.values[1];
				roll = event.values[2];
				// Any one angle changing by 2 degrees or more counts. Example: lastAzimuth 100,
				// azimuth 101.5, pitch and roll unchanged means no redraw.
				if(Math.abs(pitch-lastPitch) >= 2.0f || Math.abs(azimuth-lastAzimuth) >= 2.0f || Math.abs(roll-lastRoll) >= 2.0f)
				{
					if(arCenter == null)
					{
						// A fixed fallback point, so drawing can go on before setARCenter is
						// called.
						arCenter = new Point2D(116.512255196021,39.9918067479341);
					}
					currentSensorTime = System.currentTimeMillis();
					// At most one redraw per 200 ms. A reading that passes the 2-degree test but
					// comes too soon leaves the last angles as they were, so the next reading after
					// the 200 ms is drawn even if the device has stopped turning.
					if(currentSensorTime - lastSensorTime > 200)
					{
						lastAzimuth = azimuth;
						lastPitch = pitch;
						lastRoll = roll;
						// drawCircleOnTrackingLayer also stores the angles it is given, so calling
						// it directly updates the threshold baseline too.
						drawCircleOnTrackingLayer(arCenter,azimuth,pitch,roll);
						lastSensorTime = currentSensorTime;
					}
				}		
			}
		}
	};
	/**
	 * Each of the three constructors ends in init, so the children and listeners exist however the
	 * view is made.
	 */
	public ArControl2(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context,attrs,defStyleAttr);
		init(context);
	}
	public ArControl2(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		init(context);
	}
	public ArControl2(Context context)
	{
		super(context);
		init(context);
	}
	
	/**
	 * Builds the paint, registers both listeners, creates the map and camera views and attaches
	 * the surface callback. The calulateOrientation call returns at once, because arStarted was
	 * just set false; mapControl, which it uses, is only created below it.
	 */
	public void init(Context context)
	{
		// A ViewGroup skips onDraw unless this flag is cleared.
		setWillNotDraw(false);
		arStarted = false;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND); 

		imageView = new ImageView(context);
		imageView.setImageBitmap(arBitmap);
		sensorManager=(SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		// May be null on a device without this sensor; registerOrientationSensor then registers
		// nothing.
		orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		registerOrientationSensor();
		
		accelerometerManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		accelerometerManager.registerListener(accelerometerListener, accelerometerManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		calulateOrientation(0.0);
		
		mapView = new MapView(context);
		surfaceView = new SurfaceView(context);
		mapControl = mapView.getMapControl();
		// Puts mapControl over mapView as an overlay; beginAR adds it again and stopAR removes it.
		mapView.addOverlayMap(mapControl);
		
		// Adding order sets the stacking order: the camera surface sits at the bottom and the draw
		// view above it.
		addView(surfaceView);
		//隐藏SurfaceView浏览界面
		ViewGroup.LayoutParams layout = surfaceView.getLayoutParams();
		// Only the width changes. beginAR, openFollowingMode and showCamera widen it back to the
		// display width.
		layout.width = 1;
		surfaceView.setLayoutParams(layout);
		
		mapDrawView = new ARMapDrawView(context);
		addView(mapDrawView);
		// Gives the draw view a reference back to this control.
		mapDrawView.setARControl(this);
		
		onClickListener = null;
		
		/**
		 * 给SurfaceView添加CallBack监听   
		 */
		surfaceView.getHolder().addCallback(new SurfaceHolder.Callback()
		{
			//在surface创建时激发
			@Override
			public void surfaceCreated(SurfaceHolder holder)
			{
				try
				{			
					// 获取camera对象
					camera = Camera.open();
					// Camera.open returns null on a device with no back camera: there is no preview to
					// start then.
					if (camera == null)
					{
						surfaceHolder = holder;
						return;
					}
					
					// A display rotation of 0 is set whatever the device orientation, and label
					// placement is done against this unrotated preview.
					camera.setDisplayOrientation(0);
					Camera.Parameters param = camera.getParameters();
					// 设置照片的格式
					param.setPictureFormat(PixelFormat.JPEG); 
					// 设置图片的质量
					param.set("jpeg-quality", 85);  
					camera.setParameters(param); 
					camera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
					isPreview = true;
					camera.startPreview();//开始预览	
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (RuntimeException e)
				{
					// Camera.open throws this while another app holds the camera.
					e.printStackTrace();
				}
				// The holder is kept whether or not the camera opened, so surfaceHolder always
				// refers to the live surface.
				surfaceHolder = holder;
			}
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height)
			{
				// Only the holder is updated; preview size and orientation stay as set in
				// surfaceCreated.
				surfaceHolder = holder;
			}
			//在surface销毁时激发
			@Override
			public void surfaceDestroyed(SurfaceHolder holder)
			{
				// The preview is stopped before release, and the field is nulled so a later
				// surfaceCreated opens a fresh camera.
				if (camera!=null)
				{
					if (isPreview)
					{
						camera.stopPreview();//停止预览					
						isPreview = false;
					}
					camera.release();
					camera = null;
				}				
				surfaceHolder = null;
				mediaRecorder = null; 
			}	
		});
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// True only after a detach, so re-registering happens once for each detach and attach
		// pair.
		if (listenersPaused) {
			registerOrientationSensor();
			accelerometerManager.registerListener(accelerometerListener, accelerometerManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
			listenersPaused = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Readings after detach would otherwise keep driving redraws of a view that is no longer
		// shown.
		sensorManager.unregisterListener(orientationListener);
		accelerometerManager.unregisterListener(accelerometerListener);
		listenersPaused = true;
		super.onDetachedFromWindow();
	}
	private void registerOrientationSensor() {
		// Guards against a device without an orientation sensor, since registering a null sensor
		// is not done.
		if (sensorManager != null && orientationSensor != null) {
			sensorManager.registerListener(orientationListener, orientationSensor,
					SensorManager.SENSOR_DELAY_UI);
		}
	}
	
	public void setUIWorking(boolean working)
	{
		uiWorking = working;
	}
	
	public boolean getUIWorking()
	{
		return uiWorking;
	}
	
	
	/**
	 * false makes each later showLocation call clear the tracking layer instead of drawing the
	 * marker.
	 */
	public void setShowLocation(boolean status)
	{
		locationVisible = status;
	}
	
	public boolean IsShowLocation()
	{
		return locationVisible;
	}
	
	
	/**
	 * Does nothing if already started. Otherwise it shows the camera at full display width,
	 * switches the map into its AR state, applies the map's own center again and refreshes.
	 */
	public void beginAR()
	{
		
		if(arStarted)
		{
			return;
		}
		 
		ViewGroup.LayoutParams layout = surfaceView.getLayoutParams();
		layout.width = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		surfaceView.setLayoutParams(layout);
		this.mapView.addOverlayMap(mapControl);
		
		if(!this.mapControl.getMap().IsArmap())
		{
			this.mapControl.getMap().setIsArmap(true);
		}
		setViewPoint(this.mapControl.getMap().getCenter());
		this.mapControl.getMap().refresh();
			
		arStarted = true;

	}

	/**
	 * Undoes beginAR: removes the overlay, hides the camera, leaves the AR state and flattens the
	 * slant to 0. Does nothing if not started.
	 */
	public void stopAR()
	{
		if(!arStarted)
		{
			return;
		}
		
		mapView.removeOverlayMap(mapControl);	
		this.mapControl.setMapOverlay(false);
		//隐藏SurfaceView浏览界面
		ViewGroup.LayoutParams layout = surfaceView.getLayoutParams();
		layout.width = 1;
		surfaceView.setLayoutParams(layout);
		if(this.mapControl.getMap().IsArmap())
		{
			this.mapControl.getMap().setIsArmap(false);
		}		
		this.mapControl.getMap().SetSlantAngle(0);
		
		arStarted = false;

	}
	//进入跟随模式
	public void openFollowingMode()
	{
		if(!arStarted)
		{
			return;
		}
		mapView.removeOverlayMap(mapControl);	
		this.mapControl.setMapOverlay(false);
		//显示SurfaceView浏览界面
		ViewGroup.LayoutParams layout = surfaceView.getLayoutParams();
		layout.width = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		surfaceView.setLayoutParams(layout);
		this.mapControl.getMap().setAlphaOverlay(true);
		if(this.mapControl.getMap().IsArmap())
		{
			this.mapControl.getMap().setIsArmap(false);
		}		
		arStarted = false;
	}
	//返回跟随模式是否已关闭
	public boolean closeFollowingMode()
	{
		return followingClosed;
	}
	//隐藏摄像头预览界面
	public void hideCamera()
	{
		if(!arStarted)
		{
			return;
		}
	
		//隐藏SurfaceView浏览界面
		ViewGroup.LayoutParams layout = surfaceView.getLayoutParams();
		layout.width = 1;
		surfaceView.setLayoutParams(layout);
		this.mapControl.getMap().setAlphaOverlay(false);

	}
	//显示摄像头预览界面
	public void showCamera()
	{
		if(!arStarted)
		{
			return;
		}
		//显示SurfaceView浏览界面
		ViewGroup.LayoutParams layout = surfaceView.getLayoutParams();
		layout.width = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		surfaceView.setLayoutParams(layout);
		this.mapControl.getMap().setAlphaOverlay(true);
	}
	/**
	 * true adds mapView once and refreshes; false always removes it and refreshes, and removing an
	 * absent child changes nothing.
	 */
	public void showMapView(boolean status)
	{
		if(status)
		{
			if(!mapViewShown)
			{
				addView(mapView);
				mapView.getMapControl().getMap().refresh();
				mapViewShown = true;
			}
		}
		else
		{
			removeView(mapView);
			mapView.getMapControl().getMap().refresh();
			mapViewShown = false;
		}
	}
	/**
	 * Any int is taken; drawCircleOnTrackingLayer acts only on 1, 2 and 4 and leaves 3 and 5 as
	 * empty branches.
	 */
	public void setMode(int mode)
	{
		this.mode = mode;
	}
	public int getMode()
	{
		return this.mode;
	}
	
	/**
	 * Maps each type to a mode and its touch, slant and map view settings. A null type is ignored.
	 * Example: AR_NEARING gives mode 1, hides mapView and sets a 30-degree slant.
	 */
	public void setARMapType(ARMapType type)
	{
		if(type == null)
		{
			return;
		}
		arMapType = type;
		if(arMapType.equals(ARMapType.AR_NEARING))
		{
			beginAR();
			setMode(1);
			showMapView(false);
			mapControl.enableRotateTouch(true);
			mapControl.getMap().SetSlantAngle(30.0);
		}
		else if(arMapType.equals(ARMapType.AR_FOLLOWING))
		{
			// openFollowingMode clears arStarted, so beginAR right after runs in full and marks
			// the control started again.
			openFollowingMode();
			beginAR();
			setMode(2);
			showMapView(true);
			mapControl.enableRotateTouch(true);
			mapControl.enableSlantTouch(true);
			mapControl.getMap().SetSlantAngle(30.0);
		}
		else if(arMapType.equals(ARMapType.AR_NORMAL))
		{
			beginAR();
			setMode(3);
			showMapView(true);
			mapControl.enableRotateTouch(false);
			mapControl.enableSlantTouch(false);
			mapControl.getMap().SetSlantAngle(0.0);
			// Normal mode resets both rotation and slant to 0, so the map is shown flat and facing
			// up.
			mapControl.getMap().setAngle(0.0);
		}
		else if(arMapType.equals(ARMapType.AR_INFINITE))
		{
			beginAR();
			setMode(4);
			showMapView(true);
			mapControl.enableRotateTouch(true);
			mapControl.enableSlantTouch(true);
			mapControl.getMap().SetSlantAngle(0.0);
			mapControl.getMap().setAngle(0.0);
			mapControl.getMap().refresh();
		}
		else if(arMapType.equals(ARMapType.AR_MATCHING))
		{
			beginAR();
			setMode(5);
		}
	}
	public ARMapType getARMapType()
	{
		return arMapType;
	}
	
	public Point2D getViewPoint()
	{
		return this.mapControl.getMap().getCenter();
	}
	public void setViewPoint(Point2D point)
	{
		this.mapControl.getMap().setCenter(point);
	}
	
	public double getArScale()
	{
		return this.mapControl.getMap().getScale();
	}
	
	public void setArScale(double scale)
	{
		this.mapControl.getMap().setScale(scale);
	}
	
	/**
	 * Master switch read by drawCircleOnTrackingLayer; until it is true, sensor readings draw
	 * nothing.
	 */
	public void setARState(boolean state)
	{
		arEnabled = state;
	}
	
	public boolean getARState()
	{
		return arEnabled;
	}
	
	public void setDatasetName(String name)
	{
		datasetName = name;
	}
	
	public String getDatasetName()
	{
		return datasetName;
	}
	
	/**
	 * The tile name is used by showNearResult_POI as the field that holds each label's text.
	 */
	public void setTileName(String name)
	{
		tileName = name;
	}
	
	public String getTileName()
	{
		return tileName;
	}
	
	public void setRecordset(Recordset re)
	{
		recordset = re;
	}
	
	public Recordset getRecordset()
	{
		return recordset;
	}
	
	/**
	 * The device location passed with each orientation reading to drawCircleOnTrackingLayer.
	 */
	public void setARCenter(Point2D point)
	{
		arCenter = point;
	}
	
	public Point2D getARCenter()
	{
		return arCenter;
	}
	
	public AROnClickListener getAROnClickListenner()
	{
		return onClickListener;
	}
	
	public void setOnClickListenner(AROnClickListener listener)
	{
		onClickListener = listener;
	}
	
	/**
	 * Forwards a tap to the listener set by setOnClickListenner, if one is set.
	 */
	protected void onClick(int x, int y,String name,Point2D arCenter)
	{
		if(onClickListener != null)
		{
			onClickListener.onClick(x, y,name,arCenter);
		}
	}
	
	/**
	 * Off by default, so nothing is drawn until setARState(true).
	 */
	boolean arEnabled = false;
	String datasetName = null;
	String tileName = null;
	Point2D arCenter = null; 
	TrackingLayer trackingLayer = null;
	/**
	 * Id returned by the tracking layer for the last location marker added.
	 */
	int pointId = -1;
	int circleId = -1;
	/**
	 * Copy of the last location drawn, so a later change to the caller's point does not alter it.
	 */
	Point2D locationPoint = new Point2D();
	float locationAzimuth = 0.0f;
	GeoLine arLine = null;
	Point2D lastLocation = null;
	
	/**
	 * Removes the previous labels, stores the angles, then acts by mode. Modes 1 and 2 rotate the
	 * map to the azimuth and tilt it from pitch or roll. Mode 1 also lays out labels, mode 4 pans
	 * the map, and modes 1, 2 and 4 redraw the location marker. A null point or a disabled state
	 * returns before anything changes.
	 */
	public void drawCircleOnTrackingLayer(Point2D point, float azimuth,float pitch,float roll)
    {
		if(!arEnabled)
		{
			return;
		}
		
		if(point == null)
		{
			return;
		}
	
		for(int i=0; i<poiButtons.size(); i++)
		{
			removeView(poiButtons.get(i));
			removeView(poiSubButtons.get(i));
			removeView(poiLayouts.get(i));
		}
		
		lastAzimuth = azimuth;
		lastPitch = pitch;
		lastRoll = roll;
		
		// Taken before the map is rotated; mode 2 writes it back after rotating so the view keeps
		// showing the same point.
		Point2D center = mapControl.getMap().getBounds().getCenter();
		
		if(getMode() == 1)
		{
			showNearResult_POI(point,azimuth,pitch,roll);
			
			// In landscape the device is turned a quarter turn, so roll takes the place of pitch
			// and 90 degrees is added to the azimuth.
			int orientation = this.getResources().getConfiguration().orientation; 
			float tilt = 0.0f;
			if(orientation == Configuration.ORIENTATION_LANDSCAPE) 
			{ 
				tilt = roll;
				double angle = azimuth + 90.0f;
				calulateOrientation(angle); 
				mapControl.getMap().setAngle(angle);
			} 
			else if(orientation == Configuration.ORIENTATION_PORTRAIT) 
			{ 
				tilt = pitch;
				calulateOrientation(azimuth); 
				mapControl.getMap().setAngle(azimuth);
			} 	
			// Maps device tilt to map slant and clamps it to 10..70. Pitch 45 gives 25, pitch 20
			// gives 0 and becomes 10, pitch 100 gives 80 and becomes 70.
			float newTilt = tilt - 20.0f;
			if(newTilt < 10.0f)
			{
				newTilt = 10.0f;
			}
			if(newTilt > 70.0f)
			{
				newTilt = 70.0f;
			}
			mapControl.getMap().SetSlantAngle(newTilt);
			// The pin image is turned 90 degrees more than the azimuth.
			setCarAngle(90.0f+azimuth);
			showLocation(point,azimuth);
		}
		
		else if(getMode() == 2)
		{
			float tilt = 0.0f;
			int orientation = this.getResources().getConfiguration().orientation; 
			if(orientation == Configuration.ORIENTATION_LANDSCAPE) 
			{
				tilt = roll;
				double angle = azimuth + 90.0f;
				calulateOrientation(angle); 
				mapControl.getMap().setAngle(angle);
			} 
			else if(orientation == Configuration.ORIENTATION_PORTRAIT) 
			{
				tilt = pitch;
				calulateOrientation(azimuth); 
				mapControl.getMap().setAngle(azimuth);
			} 	
			float newTilt = tilt - 20.0f;
			if(newTilt < 10.0f)
			{
				newTilt = 10.0f;
			}
			if(newTilt > 70.0f)
			{
				newTilt = 70.0f;
			}
			mapControl.getMap().SetSlantAngle(newTilt);
			setCarAngle(90.0f+azimuth);
			mapControl.getMap().setCenter(center);
			showLocation(point,azimuth);
		}
		else if(getMode() == 3)
		{
		}
		else if(getMode() == 4)
		{
			///计算坐标
			double width = mapControl.getMap().getBounds().getWidth();
			double height = mapControl.getMap().getBounds().getHeight();
			// Bearing in radians from the view center to (centerX, centerY), turned into degrees
			// and then into 360 minus that. Example: a bearing of 90 gives 270, and an azimuth of
			// 300 then gives an angle of 30.
			double dd1 = calculateBearing(center.getX(),center.getY(),centerX,centerY);
			double dd2 = dd1 * radiansToDegrees;
			dd1 = 360-dd2;
			float angle = (float)(azimuth-dd1);
			
			// A density under 1 counts as 1: its whole part, 0, would stop the pan below.
			double m_UserResizingGraphicsDivisor = Math.max(1, mapControl.getContext().getResources().getDisplayMetrics().density);
			// The offsets are captured once, on the first draw (either may be 0, as with the device
			// held level). Later draws pan the map by how far the azimuth-minus-bearing and roll have
			// moved from that first reading.
			if(!offsetsCaptured)
			{
				offsetX = (int)(angle * m_UserResizingGraphicsDivisor);
				offsetY = (int)(roll * m_UserResizingGraphicsDivisor);
				offsetsCaptured = true;
			}
			
			// Shifts the center pixel by the change since the first draw. Density 2, first angle
			// 30 gives offsetX 60; a later angle 35 gives (70-60)*2 = 20 pixels. Subtracting in Y
			// means more roll moves the point up.
			Point pointOut2 = mapControl.getMap().mapToPixel(center);
			pointOut2.setX((int)(pointOut2.getX() + ((int)angle*m_UserResizingGraphicsDivisor - offsetX)*(int)m_UserResizingGraphicsDivisor));
			pointOut2.setY((int)(pointOut2.getY() - ((int)roll*m_UserResizingGraphicsDivisor - offsetY)*(int)m_UserResizingGraphicsDivisor));
			
			Point pointInCorrect = new Point(pointOut2.getX(),pointOut2.getY());
			// The shifted pixel is converted back to map coordinates and becomes the new center.
			Point2D outCenter = mapControl.getMap().pixelToMap(pointInCorrect);
			
			mapControl.getMap().setCenter(new Point2D(outCenter));
			showLocation(point,azimuth);
		}
		else if(getMode() == 5)
		{

		}
    }
	
	/**
	 * Counterclockwise angle from the +x axis to the second point, kept in [0, 2π). (0,0) to
	 * (0,-1) gives -π/2, which becomes 3π/2; identical points give 0.
	 */
	double calculateBearing(double x1, double y1, double x2, double y2) 
	{
		double h = Math.atan2(y2-y1, x2-x1);
		
        if (h < 0) 
        {
            // We only want positive values
            h += piValue * 2;
        }

        return h;
	}
	
	/**
	 * Rebuilds all label buttons for one reading. It reads the items from the recordset, keeps
	 * those within 70 degrees of the azimuth, projects each to a screen position, pushes
	 * overlapping labels upward and then creates fresh buttons at the final positions.
	 */
	public void showNearResult_POI(Point2D point,float azimuth,float pitch,float roll)
	{
		// The labels are laid out in whole density steps; a density under 1 (0.75) counts as 1, as its
		// whole part, 0, would divide by zero below and give the labels no size.
		double m_UserResizingGraphicsDivisor = Math.max(1, getContext().getResources().getDisplayMetrics().density);
		double arCenterX = centerX,arCenterY = centerY;
		double pointX = point.getX();
		double pointY = point.getY();
		queryX = pointX;
		queryY = pointY;
		
		poiAzimuth = azimuth;
		poiPitch = pitch;
		poiRoll = roll;
		double dd22 = Math.abs(calculateBearing(pointX,pointY,arCenterX,arCenterY) * radiansToDegrees - 90);
		int posi = (Math.abs(dd22-azimuth) < 90)?-1:(Math.abs(dd22-azimuth) == 90?0:1);
		
		// Clears what the draw view holds before the new layout.
		clearMapDrawParams();
		ArrayList<String> itemNames = new ArrayList<String>();
		ArrayList<Double> itemPosiX = new ArrayList<Double>();
		ArrayList<Double> itemPosiY = new ArrayList<Double>();
		
		// Fills the three lists in step, one entry for each record whose tileName field is not
		// null.
		queryARRecordsetData(getTileName(),itemNames,itemPosiX,itemPosiY);

		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		int scrW = wm.getDefaultDisplay().getWidth();
		// Labels start from a baseline a quarter of the way down the screen.
		int scrH = wm.getDefaultDisplay().getHeight()/4;
		int halfScrW = scrW/2;
		ArrayList<Rect> rects2 = new ArrayList<Rect>();
		
		ArrayList<Integer> xValues = new ArrayList<>();
		ArrayList<Integer> yValues = new ArrayList<>();
		ArrayList<Integer> deltaValues = new ArrayList<>();
		ArrayList<Boolean> boolValues = new ArrayList<>();
		ArrayList<Double> cbValues = new ArrayList<>();
		ArrayList<Double> cdValues = new ArrayList<>();
		ArrayList<String> nameValues= new ArrayList<>();
		for(int i=0; i<itemNames.size(); i++)
		{
			Double itx = itemPosiX.get(i);
			Double ity = itemPosiY.get(i);
			String name = itemNames.get(i);
			// Bearing in degrees, then 360 minus it to turn the counterclockwise angle into a
			// clockwise one.
			double dd2 = calculateBearing(point.getX(),point.getY(), itx, ity) * radiansToDegrees;
			dd2 = 360-dd2;
			// An item shows when it lies within 70 degrees of the azimuth, testing the bearing
			// again with 360 added. Example: azimuth 350, bearing 10: the direct gap is 340, but
			// 370-350=20 passes.
			boolean  b1 =  Math.abs(dd2-azimuth) < 70;
			double dd3 = dd2 + 360;
			boolean b2 = Math.abs(dd3-azimuth) < 70;
			boolean visible = b1 || b2 ;
			// Planar distance in map units, divided by a fixed factor and cut to a whole number.
			double hp = (int)(getDistance(point.getX(), point.getY(),itx, ity) / (Math.pow(10, -4) * 0.029943843314770943));
			// dd2 is in degrees, so it is turned into radians for Math.cos and Math.sin.
			double dd12 = hp*(2.5)*Math.abs(Math.cos(Math.toRadians(dd2)));
			
			float azValue = azimuth-90;
			double sinValue = 8;
			double azDelta = azValue-dd2;
			
			// sinValue stays 8 only when azValue equals dd2 or azValue+360 is at most dd2.
			// Example: azimuth 0 gives azValue -90, and with dd2 300, 270 is at most 300, so it
			// stays 8.
			if(azDelta > 0)
			{
				sinValue = -8;
			}
			else if((azValue+360)-dd2 > 0 && azDelta < 0)
            {
            	sinValue = -8;
            }
			
			double dd13 = hp*sinValue*Math.abs(Math.sin(Math.toRadians(dd2))) ;
			// Two pixels per degree of azimuth gap, times the whole density. Example: half width
			// 540, density 2, azimuth 100, bearing 90 gives 540-40 = 500, plus dd13.
			float ddeltX = (float) (halfScrW + (int)-(float)(azimuth-dd2)*2*(int)m_UserResizingGraphicsDivisor + (int)dd13*(int)m_UserResizingGraphicsDivisor);
			// Roll moves the label 4 pixels per degree; distance moves it up by dd12.
			float ddeltY = (float) (scrH + (int)roll*4*(int)m_UserResizingGraphicsDivisor - (int)dd12*(int)m_UserResizingGraphicsDivisor);
		
			if(visible)
			{
        		// Stored divided by the whole density; show_AR_Btn multiplies it back when placing
        		// the label.
        		xValues.add((int)ddeltX/(int)m_UserResizingGraphicsDivisor);
        		yValues.add((int)ddeltY/(int)m_UserResizingGraphicsDivisor);
        		cbValues.add(itx);
        		cdValues.add(ity);
        		nameValues.add(name);
        		deltaValues.add(Math.abs((int)ddeltX-halfScrW));
        		boolValues.add(true);
			}
		}
		
		
		ArrayList<Rect> recList = new ArrayList<Rect>();
		for(int k=0; k<xValues.size(); k++)
		{
			int x = xValues.get(k);
			int y = yValues.get(k);
			Rect r1 = new Rect();
			// Starting boxes are 120 by 80; setRects makes this list the one the overlap test
			// reads.
			r1.set(x, y, x+120, y+80);
			
			recList.add(r1);
		}
		setRects(recList);
			
		//与前面的标签重叠时向上移动
		for(int j=0; j<xValues.size(); j++)
		{
			float x = xValues.get(j);
			float y = yValues.get(j);
			
			Rect oldRect = getRect((int)x,(int)y);
			int ct = 0;
			do
			{
				// Each pass tests the label's box where it now stands against the already-adjusted
				// earlier labels.
				boolean containOne = isRectContain(oldRect,0,j);
				if(containOne)
				{
					y = y - 80;
					oldRect = getRect((int)x,(int)y);
					setRect(j,oldRect);
				}
				else
				{
					break;
				}
				ct = ct + 1;
			}
			while(ct < j);
			// Records each label's final box, whose top becomes the label's y below.
			rects2.add(new Rect((int)x,(int)y,(int)x+120,(int)y+100));
		}
		
		
		for(int k=0; k<rects2.size(); k++)
		{
			Rect newRect = rects2.get(k);
			yValues.set(k, newRect.top);
		}
		
		// Hides the buttons held in the two older lists; their index is shared, so
		// secondaryButtons must be at least as long.
		for(int i=0; i<primaryButtons.size(); i++)
		{
			primaryButtons.get(i).setVisibility(GONE);
			secondaryButtons.get(i).setVisibility(GONE);
		}
		// Removes the previous labels from the layout and drops them, so the new buttons can be
		// added without a parent clash.
		for(int i=0; i<poiButtons.size(); i++)
		{
			removeView(poiButtons.get(i));
			removeView(poiSubButtons.get(i));
			removeView(poiLayouts.get(i));
		}
		poiButtons.clear();
		poiSubButtons.clear();
		poiLayouts.clear();
		
		for(int i=0 ; i<xValues.size(); i++)
		{
			int xPosi = xValues.get(i);
			int yPosi = yValues.get(i);
			String placeText = nameValues.get(i);
		
			Button primaryButton = new Button(getContext());
			Button secondaryButton = new Button(getContext());
			LinearLayout poi = new LinearLayout(getContext());
			
			poiButtons.add(primaryButton);
			poiSubButtons.add(secondaryButton);
			poiLayouts.add(poi);
			
			float distanceN = 126.0f;
			distanceValues.add(distanceN);
			Random random = new Random();
			int bias = random.nextInt(100);
		
			if(bias > 50)
			{
				distanceN = (float) (distanceN - 0.35);
			}
			else
			{
				distanceN = (float) (distanceN + 0.25);
			}
			distanceValues.set(i, distanceN);
			int distance  = (int) distanceN;
			String distanceStr =  String.valueOf(distance)+"m";
		
			// The item's x and y, in that order, ride on the name button as its tag.
			ArrayList<Double> pointPosi = new ArrayList<Double>();
			pointPosi.add(cbValues.get(i));
			pointPosi.add(cdValues.get(i));
			primaryButton.setTag(pointPosi);
			show_AR_Btn(xPosi,yPosi,(float)m_UserResizingGraphicsDivisor,placeText,distanceStr,primaryButton,secondaryButton,poi,new Point2D(cbValues.get(i),cdValues.get(i)));
		
		}
	}
	
	/**
	 * Runs only in mode 1; other modes return at once.
	 */
	public void calculate_AR_End(int outRedPinPixelX, int outRedPinPixelY, double longitude1, double latitude1,double longitude2, double latitude2,float azimuth,float pitch,String nameStr,String distanceStr)
	{
				
		if(getMode() != 1)
		return;
	
		// A density under 1 counts as 1: its whole part, 0, would divide by zero below.
		double m_UserResizingGraphicsDivisor = Math.max(1, getContext().getResources().getDisplayMetrics().density);
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		int scrW = wm.getDefaultDisplay().getWidth();
		int scrH = wm.getDefaultDisplay().getHeight()/2;
		int halfScrW = scrW/2;
		double x1 = longitude1;
		double y1 = latitude1;
		
		double x2 = longitude2;
		double y2 = latitude2;
		
		double bearing = calculateBearing(x1, y1, x2, y2)* radiansToDegrees;
		double dd2 = 360-(bearing-90);
		double angleDelta = dd2-azimuth;
		double offSet =  Math.abs(angleDelta);
		int posi1 = (offSet < 90)?-1:(offSet == 90?0:1);
		
		double dd22 = Math.abs(calculateBearing(queryX,queryY,centerX,centerY)* radiansToDegrees - 90);
		
		double dd4 = getDistance(x1, y1,x2, y2) / ((0.48/1000)* Math.pow(10, -4));
		
		double cbd = 0;
		if(bearing  >= 180)
			{
		        cbd = Math.cos(dd2);
		    }
		    else
		    {
		        cbd = Math.cos(dd2);
		    }
			cbd = Math.abs(cbd);
		double cdd = 0;
		if(angleDelta  >= 0)
	    {
			cdd = Math.abs(Math.sin((dd2)));
	    }
	    else
	    {
	        cdd = Math.abs(Math.sin((dd2)));
	    }
		
		// -1 in either pixel means no pin position is known, and the scaling is skipped.
		if(outRedPinPixelX != -1 && outRedPinPixelY != -1)
		{
			outRedPinPixelX = outRedPinPixelX/(int)m_UserResizingGraphicsDivisor;
			outRedPinPixelY = outRedPinPixelY/(int)m_UserResizingGraphicsDivisor;
		}
	}
	
	/**
	 * Runs only in mode 1 with a known pin; -1 in either coordinate returns before scaling.
	 */
	public void calculate_AR_End_Test(boolean visable,int outRedPinPixelX, int outRedPinPixelY, double longitude1, double latitude1,double longitude2, double latitude2,float angle,float slant,String nameStr,String distanceStr)
	{
		if(getMode() != 1)
		return;
	
		// A density under 1 counts as 1: its whole part, 0, would divide by zero below.
		double m_UserResizingGraphicsDivisor = Math.max(1, getContext().getResources().getDisplayMetrics().density);
		if(outRedPinPixelX == -1 || outRedPinPixelY == -1)
		{
			return;
		}
		
		outRedPinPixelX = outRedPinPixelX/(int)m_UserResizingGraphicsDivisor;
		outRedPinPixelY = outRedPinPixelY/(int)m_UserResizingGraphicsDivisor;
	}
	
	/**
	 * Builds one label, a name button over a distance button, at (x, y) times the whole density,
	 * rotated by mDegrees. Both buttons report the same scaled position, name and item point to
	 * the click listener. Null views are ignored; outside mode 1 both buttons are hidden instead.
	 */
	public void show_AR_Btn(int x, int y, float m_UserResizingGraphicsDivisor,final String name,String distanceText,final Button primaryButton,Button secondaryButton,LinearLayout llPoiRoot,final Point2D arCenter)
	{
		if(primaryButton == null || secondaryButton == null || llPoiRoot == null)
		{
			return;
		}
		
		if(getMode() != 1)
		{
			primaryButton.setVisibility(GONE);
			secondaryButton.setVisibility(GONE);
			return;
		}
		
		// Example: x 250 with density 2 places the label 500 pixels from the left.
		x = x*(int)m_UserResizingGraphicsDivisor;
		y = y*(int)m_UserResizingGraphicsDivisor;
		final int builder1X = x;
		final int builder1Y = y;
		
		// Name button is 120 by 40 and distance button 120 by 30, each times the whole density,
		// with equal weight.
		LinearLayout.LayoutParams linearLetLp = new LinearLayout.LayoutParams(120*(int)m_UserResizingGraphicsDivisor,40*(int)m_UserResizingGraphicsDivisor,1.0f);
		
		primaryButton.setLayoutParams(linearLetLp);
		primaryButton.setGravity(Gravity.CENTER_VERTICAL);
		primaryButton.setPadding(dpToPx(0), 0, 0, 0);
		primaryButton.setSingleLine();
		primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		primaryButton.setGravity(Gravity.CENTER);
		primaryButton.setBackgroundColor(Color.parseColor("#d1fdfdfd"));
		primaryButton.setTextColor(Color.parseColor("#2ea5e1"));
		
		primaryButton.setText(name);
		
		LinearLayout.LayoutParams distanceLp = new LinearLayout.LayoutParams(120*(int)m_UserResizingGraphicsDivisor,30*(int)m_UserResizingGraphicsDivisor,1.0f);
		secondaryButton.setLayoutParams(distanceLp);
		secondaryButton.setGravity(Gravity.CENTER_VERTICAL);
		
		secondaryButton.setPadding(dpToPx(0), 0, 0, 0);
		
		secondaryButton.setSingleLine();
		secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		secondaryButton.setGravity(Gravity.CENTER);
		secondaryButton.setBackgroundColor(Color.parseColor("#4F2ea5e1"));
		secondaryButton.setTextColor(Color.parseColor("#ffffff"));
	
		secondaryButton.setText(distanceText);
		 
		// Only the margins place the label; full width is taken from the layout's parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ViewGroup.MarginLayoutParams relativeLetLp = new ViewGroup.MarginLayoutParams(params);
		relativeLetLp.leftMargin = 	x;
		relativeLetLp.topMargin = y;
	
		llPoiRoot.setLayoutParams(new RelativeLayout.LayoutParams(relativeLetLp));
		llPoiRoot.setOrientation(LinearLayout.VERTICAL);
		// The buttons must not belong to another parent yet; showNearResult_POI passes freshly
		// made ones each time.
		llPoiRoot.addView(primaryButton);
		llPoiRoot.addView(secondaryButton);
		llPoiRoot.setRotation(mDegrees);
		// Added last, so it sits above the camera, the draw view and the map.
		addView(llPoiRoot);
		
		primaryButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(onClickListener != null)
				{
					onClickListener.onClick(builder1X, builder1Y,name,arCenter);
				}
			}
		});
		
		secondaryButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(onClickListener != null)
				{
					onClickListener.onClick(builder1X, builder1Y,name,arCenter);
				}
			}
		});
	}
	
    /**
     * Rounds half up. Example: density 2.625 and 10 dp gives 26.25+0.5 = 26.75, cut to 26.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
	
	/**
	 * Shows the layout 40 units above the pin, scaled by the whole density, or hides it when flag
	 * is false or the mode is not 1. Example: pin (100,300), density 2 gives left 200, top 520,
	 * right margin 600, bottom margin 800.
	 */
	public void show_AR_End_Layout(boolean flag,int outRedPinPixelX, int outRedPinPixelY,float m_UserResizingGraphicsDivisor,String nameStr,String distanceStr,RelativeLayout layout)
	{
		if(layout == null)
		{
			return;
		}
		if(getMode() != 1)
		{
			layout.setVisibility(View.GONE);
			layout.invalidate();
			return;
		}
		if(!flag)
		{
			
			layout.setVisibility(View.GONE);
			return;
		}
		layout.setVisibility(View.VISIBLE);
		
		int leftMargin = outRedPinPixelX*(int)m_UserResizingGraphicsDivisor;
		int topMargin = (outRedPinPixelY - 40)*(int)m_UserResizingGraphicsDivisor;
		ViewGroup.MarginLayoutParams layoutParams3 = new ViewGroup.MarginLayoutParams(layout.getLayoutParams());
		layoutParams3.setMargins(leftMargin, topMargin, 200*(int)m_UserResizingGraphicsDivisor + leftMargin, 140*(int)m_UserResizingGraphicsDivisor + topMargin);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams3));
	}
	 
	/**
	 * Reads one field of the record whose SmID matches id in the named dataset. It returns null
	 * for id -1, a null field name, no datasource or no matching record.
	 */
	public String queryARName(String tileName,int id,String fieldName)
	{		
		if(id == -1)
		{
			return null;
		}
		if(fieldName == null)
		{
			return null;
		}
		if(dataSource == null)
		{
			return null;
		}
	
		String name = null;
		if (dataSource != null)
		{
			DatasetVector dataset = (DatasetVector) (dataSource.getDatasets().get(tileName));
			String filter = "SmID='" + id + "'";	
			
			Recordset recordset = dataset.query(filter, CursorType.STATIC);
			
			if (recordset != null && recordset.getRecordCount() > 0)
			{	
				name = (String) recordset.getFieldValue(fieldName);
			}
		}		
		return name;
	}
	
	/**
	 * Walks every record of the stored recordset from the first, taking the center of its bounds
	 * as the position and the field named tileName as the text. Records with a null value are
	 * skipped, so the three lists stay aligned; the cursor is left past the last record.
	 */
	public void queryARRecordsetData(String tileName, ArrayList<String> itemNames, ArrayList<Double> posiX, ArrayList<Double> posiY)
	{
		if(tileName == null || itemNames == null || posiX == null || posiY == null)
		{
			return;
		}
		Recordset queryRecordset = recordset;
		
		if(queryRecordset != null && queryRecordset.getRecordCount() > 0)
		{		
			queryRecordset.moveFirst();
			for(int i=0; i<queryRecordset.getRecordCount(); i++)
			{
				Point2D point = queryRecordset.getGeometry().getBounds().getCenter();
				
				Object value = queryRecordset.getFieldValue(tileName);
				if(value != null)
				{
					String itemName= value.toString(); 	
					itemNames.add(itemName);
					posiX.add(point.getX());
					posiY.add(point.getY());
				}
				
				queryRecordset.moveNext();
			}
		}

	}
	
	/**
	 * Finds the record with the given SmID and returns its outline as a line, but only for a
	 * region; other geometry types or no match give null.
	 */
	public GeoLine queryARGeoLine(String tileName, int id)
	{		
		if(dataSource == null)
		{
			return null;
		}
		   
		GeoLine lineObj = null;
		mapControl.getMap().getLayers();
		
		if (dataSource != null)
		{
			DatasetVector dataset = (DatasetVector) (dataSource.getDatasets().get(tileName));
			String filter = "SmID='" + id + "'";	
			
			Recordset recordset = dataset.query(filter, CursorType.STATIC);
			
			if (recordset != null && recordset.getRecordCount() > 0)
			{	
				Geometry geometry = recordset.getGeometry();
				if(geometry.getType() == GeometryType.GEOREGION)
				{
					GeoRegion region = (GeoRegion)geometry;
					lineObj = region.convertToLine();
				}
			}
		}		
		return lineObj;
	}
	
	/**
	 * Label boxes in the order showNearResult_POI lays them out; replaced by setRects and edited
	 * in place by both setRect overloads.
	 */
	ArrayList<Rect> rects = new ArrayList<Rect>();
	/**
	 * A 120 by 100 box with its top-left at (x, y), in the same units as the label positions.
	 */
	public Rect getRect(int x,int y)
	{
		Rect arReact = new Rect();
		float flag = this.getContext().getResources().getDisplayMetrics().density;
		arReact.set(x, y, x + 120, y + 100);
		return arReact;
	}
	/**
	 * Null rectangles and indexes past the end are ignored.
	 */
	public void setRect(int index,Rect rect)
	{
		if(rect == null)
		{
			return;
		}
		
		if(index >= rects.size())
		{
			return;
		}
		
		rects.set(index, rect);
	}
	/**
	 * Replaces the first stored box whose four edges equal src; nothing changes if none match.
	 */
	public void setRect(Rect src,Rect dest)
	{
		int left1 = src.left;
		int top1 = src.top;
		int right1 = src.right;
		int bottom1 = src.bottom;
	
		for(int i=0; i<rects.size(); i++)
		{
			 Rect newREct = rects.get(i);
			int left2 = newREct.left;
			int top2 = newREct.top;
			int right2 = newREct.right;
			int bottom2 = newREct.bottom;
			
			if(left1 == left2 && top1 == top2 && right1 == right2 && bottom1 == bottom2)
			{
				rects.set(i, dest);
				break;
			}
		}
	}
	public ArrayList<Rect> getRects()
	{
		return rects;
	}
	/**
	 * Takes the given list itself rather than a copy. The old list is emptied first, so a list got
	 * earlier from getRects ends up empty.
	 */
	public void setRects(ArrayList<Rect> arrayList)
	{
		if(arrayList == null)
		{
			return;
		}
		rects.clear();
		rects = arrayList;
	}
	
	/**
	 * True when a box at an index in [start, end) overlaps oneRect without being identical to it.
	 * An end of 0 gives false, as does a start or end past the list size.
	 */
	public boolean isRectContain(Rect oneRect,int start,int end)
	{
		if(start > rects.size() || end > rects.size())
		{
			return false;
		}
		
		int left1 = oneRect.left;
		int top1 = oneRect.top;
		int right1 = oneRect.right;
		int bottom1 = oneRect.bottom;
		
		boolean contain = false;
		boolean s = false;
		
		for(int i=start; i<end; i++)
		{
			 Rect newREct = rects.get(i);
			 int left2 = newREct.left;
			int top2 = newREct.top;
			int right2 = newREct.right;
			int bottom2 = newREct.bottom;
			s = isIntersect(newREct,oneRect);
			if((left1 == left2 && top1 == top2 && right1 == right2 && bottom1 == bottom2) || (!s))
			{
				
			}
			else
			{
				contain = true;
				break;
			}
		}
		
		return contain;
	}
	
	/**
	 * Same test as the ranged version, run over every stored box.
	 */
	public boolean isRectContain(Rect oneRect)
	{
		int left1 = oneRect.left;
		int top1 = oneRect.top;
		int right1 = oneRect.right;
		int bottom1 = oneRect.bottom;
		
		boolean contain = false;
		boolean s = false;
		
		for(int i=0; i<rects.size(); i++)
		{
			 Rect newREct = rects.get(i);
			 int left2 = newREct.left;
			int top2 = newREct.top;
			int right2 = newREct.right;
			int bottom2 = newREct.bottom;
			s = isIntersect(newREct,oneRect);
			if((left1 == left2 && top1 == top2 && right1 == right2 && bottom1 == bottom2) || (!s))
			{
				
			}
			else
			{
				contain = true;
				break;
			}
		}
		
		return contain;
	}
	
	/**
	 * Straight-line distance in coordinate units. Example: (0,0) to (3,4) gives 5.
	 */
	public double getDistance(double x1, double y1, double x2, double y2) 
	{
		double dValue1 = Math.abs(x1-x2);
		double dValue2 = Math.abs(y1-y2);
		return Math.sqrt(dValue1*dValue1 + dValue2*dValue2);
	}
	
	/**
	 * Edges are inclusive, so boxes that only touch count as overlapping. Example: x ranges 0..120
	 * and 120..240 intersect.
	 */
	public boolean isIntersect(Rect rect,Rect rect1)
	{
		if((rect.right < rect1.left)||(rect.left > rect1.right)||(rect.bottom < rect1.top)||(rect.top > rect1.bottom))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Clears the tracking layer and adds three features at the point: a text label, a circle and a
	 * marker whose id goes to pointId. Clearing first means only one set is shown at a time. When
	 * location display is off, it only clears; a null point changes nothing.
	 */
	public void showLocation(Point2D point,float angle)
	{
		if(!locationVisible)
		{
			trackingLayer = mapControl.getMap().getTrackingLayer();
			trackingLayer.clear();
			return;
		}
		
		if(point == null)
		{
			return;
		}
		locationPoint.setX(point.getX());
		locationPoint.setY(point.getY());
		
		locationAzimuth = angle;
		if(trackingLayer == null)
		{
			trackingLayer = mapControl.getMap().getTrackingLayer();
		}
		trackingLayer.clear();
		
		GeoText text = new GeoText();
		
		double h = mapControl.getMap().getBounds().getHeight();
		double bottom = mapControl.getMap().getBounds().getBottom();
		Point2D position = new Point2D(point.getX(),point.getY());
		TextPart part = new TextPart();
		// Each text part needs an anchor; here it is the location itself.
		part.setText("Location");
		part.setAnchorPoint(position);
		
		//设置风格
	    TextStyle style = new TextStyle();
	    //背景色
	    style.setBackColor(new com.torrerio.data.Color(255, 0, 0));
	    //前景色
	    style.setForeColor(new com.torrerio.data.Color(255, 255, 0));
	    //字体高度
	    style.setFontHeight(6.0);
	    
	    //设置旋转角度
	    part.setRotation(-mapControl.getMap().getAngle());
	    //设置geotext
	    text.addPart(part);
	    text.setTextStyle(style);
	    trackingLayer.add(text, "addGeoTestTest");
		
		GeoCircle circle = new GeoCircle();
		circle.setCenter(point);
		// Radius in map units, from a fixed factor.
		double radius = 0.16843411864558655* Math.pow(10, -4);
		circle.setRadius(radius);
		
		
		//设置圆样式
		GeoStyle style1 = new GeoStyle();
		//设置边框颜色
		style1.setLineColor(new com.torrerio.data.Color(87, 159, 255));
		//设置边框宽度
		style1.setLineWidth(0.7f);
		//设置填充颜色
		style1.setFillBackColor(new com.torrerio.data.Color(0, 0, 255));
		style1.setFillForeColor(new com.torrerio.data.Color(0, 0, 255));
		// Opaque rate 0 for the fill.
		style1.setFillOpaqueRate(0);
		circle.setStyle(style1);
		
		trackingLayer.add(circle, "addGeoCircle");
		GeoPoint geoPoint = new GeoPoint(point.getX(),point.getY());
		GeoStyle style2 = new GeoStyle();
		com.torrerio.data.Color color = new com.torrerio.data.Color(253, 230, 250);
		style2.setMarkerSize(new Size2D(15, 15));
		style2.setPointColor(color);
		
		double dValue = (-90.0-angle*1.5);
		style2.setMarkerAngle(dValue);
		
		double dValue1 = mapControl.getMap().getAngle();
		style2.setMarkerAngle(-mapControl.getMap().getAngle());
		style2.setMarkerSymbolID(1);
		
		geoPoint.setStyle(style2);
		// The marker is added last, so it draws above the text and the circle.
		pointId = trackingLayer.add(geoPoint, "addPoint");
		mapControl.getMap().refresh();
	}
	
	//计算方向
	public void calulateOrientation( double azimuth)
	{
		if(!arStarted)
		{
			return;
		}
		//计算指南针的当前方向
		float[] value = new float[3];
		float[] R = new float[9];
		// Builds the rotation matrix from the stored gravity and geomagnetic arrays, then takes
		// the compass angle from it in radians.
		SensorManager.getRotationMatrix(R, null, gravityValues, geomagneticValues);
		SensorManager.getOrientation(R, value);
		//换成角度
		value[0] = (float) Math.toDegrees(value[0]);
		//构造旋转动画
		
		RotateAnimation ra = new RotateAnimation(
				currentDegrees, value[0], 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF,
				0.5f);
		//动画的时间
		ra.setDuration(100);
		System.out.println("**************value[0] degree"+value[0]+"****************");
		System.out.println("**************azimuth degree222222"+azimuth+"****************");
		
		//设置地图角度
		mapControl.getMap().setAngle(azimuth);
		mapControl.getMap().refresh();
	}
	
	/**
	 * This and the methods below pass their arguments unchanged to mapDrawView.
	 */
	public void setARBitmap(Bitmap arBitmap)
	{
		mapDrawView.setARBitmap(arBitmap);
	}
	
	//设置定位图针图片
	public void setARBitmap_Car(Bitmap arBitmap_Car)
	{
		mapDrawView.setARBitmap_Car(arBitmap_Car);
	}
	
	public Bitmap getARBitmap_Car()
	{
		return mapDrawView.getARBitmap_Car();
	}
	
	//设置定位图针角度
	public void setCarAngle(float angle)
	{
		mapDrawView.setCarAngle(angle);
	}
	
	//获取定位图针角度
	public float getCarAngle()
	{
		return mapDrawView.getCarAngle();
	}
	
	/**
	 * Sets all five destination values on the draw view together.
	 */
	public void setMapDrawParams(boolean show,float deltaAngle,float pitch,String text,String distance)
	{
		mapDrawView.setShowARDest(show);
		mapDrawView.setDeltaAngle(deltaAngle);
		mapDrawView.setPitch(pitch);
		mapDrawView.setShowText(text);
		mapDrawView.setShowDistance(distance);
	}
	public void show_AR_Navi(int outRedPinPixelX, int outRedPinPixelY, String nameStr, Point2D arCenter)
	{		
	}
	
	/**
	 * Adds one more destination entry with its screen position to the draw view;
	 * clearMapDrawParams removes them.
	 */
	public void addMapDrawParams(boolean show,float deltaAngle,float pitch,String text,String distance,
			float posX, float posY)
	{
		mapDrawView.addMapDrawParams(show, deltaAngle, pitch, text, distance, posX, posY);
	}
	
	public void clearMapDrawParams()
	{
		mapDrawView.clearMapDrawParams();
	}
	
	public void setMapDrawParams2(boolean show)
	{
		mapDrawView.setMapDrawParams2(show);
	}
	
	public void setMapDrawParams3(boolean show)
	{
		mapDrawView.setMapDrawParams3(show);
	}
	
	public void setMapDrawParams4(boolean show)
	{
		mapDrawView.setMapDrawParams4(show);
	}
	
	public void setMapDrawParams5(boolean show)
	{
		mapDrawView.setMapDrawParams5(show);
	}
	
	public void setMapDrawParams6(boolean show)
	{
		mapDrawView.setMapDrawParams6(show);
	}
	
	public void setMapDrawParams7(boolean show)
	{
		mapDrawView.setMapDrawParams7(show);
	}
	
	public void setMapDrawParams8(boolean show)
	{
		mapDrawView.setMapDrawParams8(show);
	}
	
}

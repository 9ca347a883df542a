/*
 * Stacks a camera preview, a MapView and a compass image in one RelativeLayout and syncs the map
 * with the device. Calling beginAr widens the camera to screen width, puts the map into AR mode
 * with a 10 degree slant, and lets compass updates through. Accelerometer and magnetometer
 * readings go to updateRotation, which animates the compass and, once the heading has moved far
 * enough, rotates the map. Network location fixes re-centre the map, but only after enableGps. The
 * sensor and location listeners are registered when the view is built, removed on detach and added
 * back on the next attach, and the camera is opened and released by the surface callbacks.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrerio.data.CoordSysTranslator;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * ClassName ARView
 * <p> DESCRIPTION
 * ARView 是用于移动端（Android）的AR视图同步控件。使用ARView可以将算法化的摄像头视图，与通过自身所显示的地图无缝绑定。应用程序如更改ARView中地图的投影，
 * 地图的中心点与地图尺寸的伸缩滚动等，都会改变其绑定的摄像头景深的视觉效果。该控件主要用于需要结合真实场景和地图渲染场景以分析目标空间的移动端（Android）项目。
 */

public class ARView extends RelativeLayout {

	//是否预览
	protected boolean isPreview = false;

	/**
	 * 控件构造函数
	 * @param context 控件创建时的上下文
	 * @param attrs 控件的属性配置集合
	 */
	public ARView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

    public ARView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context){
		// mContext must be set first because loadBitmap reads it.
		mContext = context;

		//ar摄像头是否能定位
		gpsEnabled = false;
		// Degrees; updateRotation rotates the map only when the azimuth moves at least this far
		// from the last applied angle.
		angleThreshold = 6;
		setWillNotDraw(false);

		// While this is false, updateRotation returns at once, so sensor events do nothing until
		// beginAr.
		arEnabled = false;

		//加载指南针图片
		arBitmap = loadBitmap("res/znz.png");
		imageWidth = arBitmap.getWidth();
		imageHeight = arBitmap.getHeight();

		//定义paint画笔
		paint = new Paint();
		paint.setAntiAlias(true); // 设置画笔的锯齿效果
		paint.setDither(true); // 防抖动
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeJoin(Paint.Join.ROUND); // 设置外边缘
		paint.setStrokeCap(Paint.Cap.ROUND); // 圆形样式
		
		compassImage = new ImageView(context);
        compassImage.setImageBitmap(arBitmap);

        // setup image view to rotate in the center
        rotatedImage = new ImageView(context);
        rotatedImage.setImageBitmap(placeholderBitmap);
		
		// get the accelerometer and magnetic field sensors
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Both sensors share one listener, which tells them apart by sensor type.
        sensorManager.registerListener(sensorListener, accelerometer,
                SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(sensorListener, magnetometer,
                SensorManager.SENSOR_DELAY_UI);

        //更新指南针方向
        updateRotation();

		//创建地图
		mapView = new MapView(context);

		cameraSurface = new SurfaceView(context);
		mapControl = mapView.getMapControl();
		mapView.addOverlayMap(mapControl);
		
		//添加摄像头画面，初始宽度为0
        addView(cameraSurface);
        ViewGroup.LayoutParams para = cameraSurface.getLayoutParams();
        // A zero width keeps the camera hidden until beginAr or showCamera sets it to the display
        // width.
        para.width = 0;
        cameraSurface.setLayoutParams(para);
        
        //将地图图层合到相机之上
        addView(mapView);
        
        addView(compassImage);
        ViewGroup.MarginLayoutParams marginLp = new ViewGroup.MarginLayoutParams(
        		compassImage.getLayoutParams());
        // Copies the params that addView assigned and sets left, top, right and bottom margins in
        // pixels.
        marginLp.setMargins(200, 200, 272, 272);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        		marginLp);
        compassImage.setLayoutParams(lp);
        
        //屏幕渲染管理对象
		cameraSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			//创建渲染
			public void surfaceCreated(SurfaceHolder surfaceHolder) {

				try {
					// Opens the first back-facing camera.
					camera = Camera.open();
					// Camera.open returns null on a device with no back camera: there is no preview to
					// start then.
					if (camera == null) {
						ARView.this.surfaceHolder = surfaceHolder;
						return;
					}
					// Turns the preview 90 degrees for a portrait display.
					camera.setDisplayOrientation(90);
					Camera.Parameters params = camera.getParameters();
					params.setPictureFormat(PixelFormat.JPEG);
					params.set("jpeg-quality", 85);
					camera.setParameters(params);
					camera.setPreviewDisplay(surfaceHolder);
					// Set before startPreview so surfaceDestroyed knows a preview may need
					// stopping.
					isPreview = true;
					camera.startPreview();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					// Camera.open throws this while another app holds the camera.
					e.printStackTrace();
				}
				
				// The holder is stored whether or not the camera opened.
				ARView.this.surfaceHolder = surfaceHolder;
			}

			@Override
			//渲染改变
			public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
				ARView.this.surfaceHolder = surfaceHolder;
			}

			@Override
			//销毁渲染，释放摄像头
			public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
				// camera is null when opening failed or it was already released.
				if (camera != null) {
					if (isPreview) {
						camera.stopPreview();
						isPreview = false;
					}
					camera.release();
					camera = null;
				}

				ARView.this.surfaceHolder = null;
				mediaRecorder = null;
			}
		});
        
        //监听经纬度是否发生改变
        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		//创建位置监听器
		locationListener = new LocationListener() {
			@Override

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
			@Override
			public void onLocationChanged(Location location) {
                // Fixes arrive from the moment the listener is registered but are ignored until
                // enableGps sets the flag.
                if(!gpsEnabled){
                    return ;
                }
				//获取当前位置，这里只用到了经纬度
				double longitude = location.getLongitude();
				double latitude = location.getLatitude();
				double alititude = location.getAltitude();
				Point2D point2D = new Point2D(longitude,latitude);
				Point2Ds point2Ds = new Point2Ds();
				point2Ds.add(point2D);
				// Projects the longitude/latitude into the map's projected system; the result is
				// read back from the same collection and becomes the map centre.
				CoordSysTranslator.forward(point2Ds,mapControl.getMap().getPrjCoordSys());
				double x = point2Ds.getItem(0).getX();
				double y = point2Ds.getItem(0).getY();
				mapControl.getMap().setCenter(point2Ds.getItem(0));
			}
			@Override
			public void onProviderEnabled(String provider) {
			}
			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		// A minimum time and distance of 0 deliver every network fix.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,0,0,locationListener);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        // 定义绘制区域，即定义一个矩形
        srcRect = new Rect(100, 100, 400, 400);
        dstRect = new Rect(100, 100, 400, 400);
        // Draws the compass bitmap at (10, 10) with a default paint.
        canvas.drawBitmap(arBitmap, 10, 10, p);
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag is set only by onDetachedFromWindow, so the first attach does not register
		// listeners a second time after initView.
		if (listenersPaused) {
			sensorManager.registerListener(sensorListener, accelerometer,
					SensorManager.SENSOR_DELAY_UI);
			sensorManager.registerListener(sensorListener, magnetometer,
					SensorManager.SENSOR_DELAY_UI);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,0,0,locationListener);
			listenersPaused = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		sensorManager.unregisterListener(sensorListener);
		locationManager.removeUpdates(locationListener);
		// Marks that the next attach must register both listeners again.
		listenersPaused = true;
		super.onDetachedFromWindow();
	}
	
	/**
     * 从assets目录中读取指定的位图对象。
     * 
     * @param bitmapName
     *            位图的名称。通常以PNG等后缀结尾。
     * @return 返回读取到的Bitmap对象。
     */
    private Bitmap loadBitmap(String bitmapName) {
        Bitmap bitmap = null;
        AssetManager asset = this.mContext.getAssets();
        try {
            InputStream stream = asset.open(bitmapName);
            // decodeStream yields null for data it cannot decode; an IOException also leaves null.
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

	/**
	 * 启动增强现实
	 */
	public void beginAr(){
		// A second call while AR is running does nothing.
		if(arEnabled)
		{
			return;
		}
		
		//使相机画面全屏显示
		ViewGroup.LayoutParams para = cameraSurface.getLayoutParams();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
		para.width = wm.getDefaultDisplay().getWidth(); 
        cameraSurface.setLayoutParams(para);
		
		//叠加地图
		mapView.addOverlayMap(mapControl);
		
		//没有开启AR化
		if(!mapControl.getMap().IsArmap())
		{
			//开启AR化
			mapControl.getMap().setIsArmap(true);
		}

		//设置AR角度
		mapControl.getMap().SetSlantAngle(10);
		// Sets the centre again to its current value after the slant angle changes.
		setViewPoint(mapControl.getMap().getCenter());
		//刷新图片内容
		mapControl.getMap().refresh();
		// Set last; from here hideCamera, showCamera and updateRotation take effect.
		arEnabled = true;       
	}

	/**
	 * 隐藏相机
	 */
	public void hideCamera(){
		// Has no effect unless beginAr has run.
		if(!arEnabled) return;
		ViewGroup.LayoutParams para = cameraSurface.getLayoutParams();

        para.width = 0;
        cameraSurface.setLayoutParams(para);
	
        // Alpha overlay goes off while the camera is hidden and back on in showCamera.
        mapControl.getMap().setAlphaOverlay(false);
	}

	/**
	 * 显示相机
	 */
	public void showCamera(){
		if(!arEnabled) return;
		
		ViewGroup.LayoutParams para = cameraSurface.getLayoutParams();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		para.width = wm.getDefaultDisplay().getWidth();
        cameraSurface.setLayoutParams(para);
		
		mapControl.getMap().setAlphaOverlay(true);
	}
	
	/**
	 * 开启GPS
	 */
	public void enableGps(){
	    // Only sets the flag; the location listener is already registered.
	    gpsEnabled = true;
	}
	
	/**
	 * 停止AR化
	 */
	public void stopAr(){
		//没有开启AR化
		if(!arEnabled)
		{
			return;
		}
		
		//将AR的mapcontrol移除画面
		mapView.removeOverlayMap(mapControl);
		// Reverses beginAr: removes the overlay, hides the camera, leaves AR mode and resets the
		// slant to 0.
		mapControl.setMapOverlay(false);
		
		//隐藏相机画面
		ViewGroup.LayoutParams para = cameraSurface.getLayoutParams();

        para.width = 0;
        cameraSurface.setLayoutParams(para);

        //关闭AR化
		if(mapControl.getMap().IsArmap())
		{
			mapControl.getMap().setIsArmap(false);
		}
		//将AR抬头角恢复成0
		mapControl.getMap().SetSlantAngle(0);
		arEnabled = false;
	}
	
	/**
	 * 获取视点
	 * @return 地图中心点
	 */
	public Point2D getViewPoint(){
		return mapControl.getMap().getCenter();
	}
	
	/**
	 * 在AR画面中进行视点投影
	 * @param point2D 新的地图中心点
	 */
	public void setViewPoint(Point2D point2D){
		mapControl.getMap().setCenter(point2D);
	}
	
	/**
	 * 获取AR化当前比例尺
	 * @return 地图比例尺
	 */
	public double getArScale(){
		return mapControl.getMap().getScale();
	}
	
	/**
	 * 设置AR化比例尺
	 * @param arScale 地图比例尺
	 */
	public void setArScale(double arScale){
		mapControl.getMap().setScale(arScale);
	}
	
	/**
	 * 获取AR叠加的MapView
	 * @return 叠加的MapView
	 */
	public MapView getMapView(){
		return mapView;
	}
	
	private void updateRotation() {
	    // Sensor data is dropped while AR is off, so currentAngle and lastAngle keep their values
	    // until beginAr.
	    if(!arEnabled) return;
        float[] outR = new float[9];
        float[] values = new float[3];

        // Builds the rotation matrix from the latest gravity and geomagnetic arrays; the
        // inclination matrix is not needed, so null is passed.
        SensorManager.getRotationMatrix(outR, null, gravity,
                geomagnetic);
        SensorManager.getOrientation(outR, values);

        // values[0] is the azimuth in radians from -π to π, so this gives -180 to 180 degrees.
        float azimuth = (float) Math.toDegrees(values[0]);

        // rotate the compass
        Animation rotation = new RotateAnimation(currentAngle, azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotation.setDuration(200);
        compassImage.startAnimation(rotation);
        
        mapControl.getMap().mapToPixel(mapControl.getMap().getCenter());
        mapControl.getMap().getCenter();
        // The angle is stored and becomes the start of the next animation.
        currentAngle = azimuth;
        
        // With lastAngle 30, an azimuth of 34 differs by 4 < 6, so the compass turns but the map
        // stays; 37 differs by 7, so the map is rotated and refreshed. Crossing ±180, as from 179
        // to -179, differs by 358 and also rotates the map.
        if (Math.abs(azimuth - lastAngle) < angleThreshold){
            return;
        }
        
        lastAngle = azimuth;
        mapControl.getMap().setAngle(azimuth);
        mapControl.getMap().refresh();
    }

    private SurfaceView cameraSurface;
    private SurfaceHolder surfaceHolder;
    /**
     * Only cleared in surfaceDestroyed.
     */
    private MediaRecorder mediaRecorder;// 录制视频的类

	private MapView mapView;
    Paint paint;

	private MapControl mapControl;

	private Bitmap arBitmap;
	private boolean arEnabled;
	protected Context mContext = null;
	private LocationManager locationManager;
	private LocationListener locationListener;
	/**
	 * True between a detach and the next attach.
	 */
	private boolean listenersPaused;
	private boolean gpsEnabled;

	// display the compass
    private ImageView compassImage;
    private int angleThreshold;

    // compass rotated image
    private ImageView rotatedImage;
    private Bitmap placeholderBitmap;

    // sensor management
    private SensorManager sensorManager;
    private Camera camera;
    private Sensor accelerometer;
    private Sensor magnetometer;

    /**
     * Replaced by each sensor event's values array; zeros until the first event.
     */
    float[] gravity = new float[3];
    float[] geomagnetic = new float[3];

    /**
     * Azimuth last applied to the map, the reference for angleThreshold.
     */
    float lastAngle = 0;
    /**
     * Azimuth of the last compass animation, used as the start angle of the next one.
     */
    float currentAngle = 0;
    
    private int imageWidth;
    private int imageHeight;
    private Rect srcRect;
    private Rect dstRect;

    final SensorEventListener sensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            // An event updates only the array for its own sensor type, then recomputes the heading
            // from both.
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
                geomagnetic = event.values;
            }

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
                gravity = event.values;
            }

            updateRotation();
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // not concerned with this
        }
    };
}

/*
 * Collects map features from GPS positions into a vector dataset by driving a native collector
 * object through its handle. A GPSLocator listener stores each fix in currentPoint, with longitude
 * as x and latitude as y, recenters the map and notifies the CollectionChangedListener;
 * moveToCurrent and the no-argument addGPSPoint read that point. The expected call order is
 * createInstance, setDataset to open a recordset, createElement to start a native geometry of one
 * type, addGPSPoint as often as needed, then submit. submit writes the geometry with NAME and
 * NOTES values and then deletes the native geometry. Most native calls return early or return a
 * default while the handle is 0.
 */
package com.torrerio.mapping.collector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.gps.GPSLocator;
import com.torrerio.gps.LocationChangedListener;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;

/**
 * <p>
 * 采集类，封装了GPS采集功能， 能够快速地对当前的GPS位置进行采集，并写入数据集；
 * 提供了移动到当前位置、采集地物到数据集的功能，采集地物有两种方案，一种是传入当前GPS位置，另一种是自动获取当前的GPS位置。
 * </p>
 */
public class Collector {

	private Context context = null;
	
	/**
	 * Handle of the native collector; 0 means none, and most public methods test it before any
	 * native call.
	 */
	private long nativeHandle = 0;
	private GeometryType geometryType = null;
	private CollectionChangedListener collectionListener = null;
	
	boolean ready = true;
	/**
	 * Last GPS fix; (0, 0) means no fix has arrived yet, and getGPSPoint and isValidPoint both
	 * rely on that.
	 */
	Point2D currentPoint = new Point2D(0, 0);
	private Paint paint = null;
	private MapView mapView = null;
	private MapControl mapControl = null;
	private Map map = null;
	private Recordset recordset = null;
	private Dataset dataset = null;
	// GPS 功能类
	private GPSLocator locationHelper = null;
	private LocationManager locationManager;
	// 当前采集的要素
	private CollectorElement element = new CollectorElement() {
		@Override
		public boolean fromGeometry(Geometry geo) {
			return false;
		}
	};
	private Bitmap bitmap = null;
	private float density = 0;

	// GPS定位数据的间隔（秒），无论GPS数据是否变化都要定位一次
	private int intervalSeconds = 1;
	private long mapHandle;
	/**
	 * 定时器，用于定时获取GPS数据的
	 */
	private Runnable locationTask = new Runnable() {
		@Override
		public void run() {
			locationHelper.start(locationManager);
			handler.postDelayed(this, intervalSeconds * 1000);
		}
	};
	private LocationChangedListener locationListener = new LocationChangedListener() {
		@Override
		public void locationChanged(GPSLocator.LocationInfo oldLocationInfo,
				GPSLocator.LocationInfo currentLocationInfo, boolean normal) {
			// Fixes are stored as longitude then latitude, so currentPoint is in geographic
			// degrees. The map is recentered only once a map control has been set.
			currentPoint.setX(currentLocationInfo.dLongitude);
			currentPoint.setY(currentLocationInfo.dLatitude);
			if (mapControl != null) {
				mapControl.getMap().setCenter(currentPoint);
			}
			if (collectionListener != null) {
				collectionListener.collectionChanged(currentPoint,
						currentLocationInfo.dAccuracy);
			}
		}

		@Override
		public void locationChanged(GPSLocator.LocationInfo oldLocationInfo,
				GPSLocator.LocationInfo currentLocationInfo) {
		}
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The location listener is attached here, but positions arrive only after openGPS starts the
	 * locator.
	 */
	private Collector(long GeoHandle, Context context, long mapHandle) {
		nativeHandle = GeoHandle;
		this.mapHandle = mapHandle;
		this.context = context;
		paint = new Paint();
		density = context.getResources().getDisplayMetrics().density;
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		locationHelper = new GPSLocator();
		locationHelper.setLocationListener(locationListener);

	}

	protected Collector(Context context) {
	}

	/**
	 * 创建Collector 的实例
	 */
	public static Collector createInstance(long GeoHandle, Context context,
			long mapHandle) {
		return new Collector(GeoHandle, context, mapHandle);
	}
	/**
	 * A null view is ignored; otherwise the control and map are both taken from the view so the
	 * three fields agree.
	 */
	public void setMapView(MapView mapView) {
		if (mapView != null) {
			this.mapView = mapView;
			this.mapControl = mapView.getMapControl();
			this.map = mapView.getMapControl().getMap();
		}
	}
	public void setMapControl(MapControl mapControl) {
		this.mapControl = mapControl;
	}
	/**
	 * Collector需要设置CollectionChangedListener
	 * 当GPS定位数据发生改变时，用来通知当前地图中心点移动的坐标 及精度
	 */
	public boolean setCollectionChangedListener(
			CollectionChangedListener listener) {
		// A null listener is rejected with false and the previous listener is kept.
		if (listener != null) {
			collectionListener = listener;
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 将当前地图中点移到当前点
	 */
	public void moveToCurrent() {
	    // Returns without any native call when there is no collector handle or no fix; in the
	    // second case getGPSPoint has already shown a toast.
	    if (nativeHandle == 0) {
	        return;
	      }
		Point2D pt2D = getGPSPoint();
		if (pt2D == null) {
			return;
		}
		CollectorNative.jni_MoveToCurrent(nativeHandle,pt2D.getX(), pt2D.getY(),500);
	}
	public Point2D getGPSPoint() {
		Point2D location = new Point2D(currentPoint);
		// (0, 0) 表示尚未定位
		if (location.getX() == 0 && location.getY() == 0) {
			// A real fix at exactly longitude 0, latitude 0 is also reported as a failed location.
			showInfo("当前定位失败");
			return null;
		}
		return location;
	}
	public void setDataset(Dataset dataset) {
		this.dataset = dataset;
		if (this.dataset != null) {
			// The native collector receives the dataset's handle, while this object keeps its own
			// recordset for writing in submit.
			long datasetHandle = NativeHandles.getHandle(dataset);
			CollectorNative.jni_SetDataset(nativeHandle, datasetHandle);
		}
		// A null dataset clears the recordset; otherwise it casts to DatasetVector, so a
		// non-vector dataset throws here.
		recordset = this.dataset == null ? null : ((DatasetVector) this.dataset).getRecordset(false,
				CursorType.DYNAMIC);
	}
	/**
	 * Maps the element type to a geometry type and saves it in this.geometryType, which submit
	 * later matches against the dataset type.
	 */
	public boolean createElement(CollectorElement.GPSElementType type) {
		boolean result = false;
		GeometryType geometryType = null;
		if (nativeHandle == 0) {
			return false;
		}
		switch (type) {
		case POINT:
			geometryType = GeometryType.GEOPOINT;
			break;
		case LINE:
			geometryType = GeometryType.GEOLINE;
			break;
		case POLYGON:
			geometryType = GeometryType.GEOREGION;
			break;
		default:
			break;
		}
		if (geometryType != null) {
			this.geometryType = geometryType;
			int geoInt = CollectorEnumHelper.toUGCValue(geometryType);
			CollectorNative.jni_CreateGeometry(nativeHandle, geoInt);// 生成对应类型的Geometry
			if (nativeHandle != 0) {
				long geoHandle = CollectorNative
						.jni_GetCurGeometry(nativeHandle);
				// If the native side returns no geometry handle, the method returns false and the
				// element keeps its previous geometry.
				if (geoHandle != 0) {
					Geometry geo = GeometryHelper.fromHandle(geoHandle);
					element.setGeometry(geo);
					element.setCollector(this);
					result = true;
				}
			}
		}
		return result;
	}
	public Geometry getCurGeometry() {
		if (element != null) {
			return element.getGeometry();
		}
		return null;
	}
	public boolean addGPSPoint(Point2D point2d) {
		boolean result = false;
		// The point must be non-null, and (0, 0) is refused as no fix; for example (116.3, 0) is
		// accepted.
		if (nativeHandle != 0 && isValidPoint(point2d)) {
			result = true;
			CollectorNative.jni_AddGPSPoint(nativeHandle, point2d.getX(),
					point2d.getY());
		}
		return result;
	}
	public boolean addGPSPoint() {
		// Uses the last stored fix; with no fix yet, a toast is shown and false is returned.
		Point2D projectedPoint = getGPSPoint();
		boolean result = false;
		if (nativeHandle != 0 && projectedPoint != null
				&& isValidPoint(projectedPoint)) {
			CollectorNative.jni_AddGPSPoint(nativeHandle, projectedPoint.getX(),
					projectedPoint.getY());
			result = true;
		}
		return result;
	}
	public void showInfo(String message) {
		 Toast toast=Toast.makeText(context, message, Toast.LENGTH_SHORT);
 	     toast.show();
	}
	public void undo() {
	    if (nativeHandle != 0) {
	        CollectorNative.jni_Undo(nativeHandle);
	      }
	}
	public void redo() {
	    if (nativeHandle != 0) {
	        CollectorNative.jni_Redo(nativeHandle);
	      }
	}
	public void setSingleTapEnable(boolean lEnable) {
	    if (nativeHandle == 0) {
	        return;
	      }
	    CollectorNative.jni_SetSingleTapEnable(nativeHandle,lEnable);
	}
	public boolean IsSingleTapEnable() {
	    if (nativeHandle == 0) {
	        return false;
	      }
	    return CollectorNative.jni_IsSingleTapEnable(nativeHandle);
	}
	public void setEditNodeWidth(double dNodeWidth) {
	    if (nativeHandle == 0) {
	        return;
	      }
	    CollectorNative.jni_SetEditNodeWidth(nativeHandle,dNodeWidth);
	}
	
	public double getEditNodeWidth() {
	    if (nativeHandle == 0) {
	        return 0;
	      }
	    return   CollectorNative.jni_GetEditNodeWidth(nativeHandle);
	}
	public void setStyle(GeoStyle style) {
	    if (nativeHandle == 0 || style == null) {
	        return;
        }
	    // Passes the handle of style.clone() rather than the caller's own object.
	    long styleHandle = NativeHandles.getHandle(style.clone());
	    CollectorNative.jni_SetStyle(nativeHandle,styleHandle);
	    
	}
	public GeoStyle getStyle() {
	    if (nativeHandle == 0 ) {
	        return null;
	      }
	    // Returns null when there is no collector handle or when the native side reports no style
	    // handle; otherwise the handle is wrapped through GeoStyleHelper.
	    long styleHandle = CollectorNative.jni_GetStyle(nativeHandle);
	    
	    if (styleHandle != 0) {
	    	return GeoStyleHelper.fromHandle(styleHandle);
		}
	    return null;
	}

	public boolean openGPS() 
	{
		// Returns the locator's start result; fixes then reach currentPoint through
		// locationListener.
		return locationHelper.start(locationManager);
	}

	public void closeGPS()
	{
		locationHelper.stop();
	}
	
	private boolean isValidPoint(Point2D point2d) {
		// A point is rejected only when both coordinates are exactly 0, so (0, 12.5) counts as
		// valid.
		if (point2d.getX() != 0 || point2d.getY() != 0) {
			return true;
		}
		return false;
	}
	/**
	 * 检查NAME和NOTES字段是否存在于字段中，如果不存在则添加；
	 * 添加了字段时重新获取记录集
	 */
	private void updateFields() {
		// Adds any missing NAME or NOTES text field, using the element's current name or notes as
		// the default value. After a field is added, the recordset is disposed and opened again so
		// that it reflects the new field list.
		FieldInfos fieldInfos = ((DatasetVector) dataset).getFieldInfos();
		boolean bNeedUpate = false;
		if (fieldInfos.indexOf("NAME") == -1) {
			FieldInfo fieldInfo = new FieldInfo();
			fieldInfo.setCaption("NAME");
			fieldInfo.setName("NAME");
			if (element != null && element.getName() != null) {
				fieldInfo.setDefaultValue(element.getName());
			}
			fieldInfo.setType(FieldType.TEXT);
			fieldInfos.add(fieldInfo);
			bNeedUpate = true;
		}
		if (fieldInfos.indexOf("NOTES") == -1) {
			FieldInfo fieldInfo = new FieldInfo();
			fieldInfo.setCaption("NOTES");
			fieldInfo.setName("NOTES");
			if (element != null && element.getNotes() != null) {
				fieldInfo.setDefaultValue(element.getNotes());
			}
			fieldInfo.setType(FieldType.TEXT);
			fieldInfos.add(fieldInfo);
			bNeedUpate = true;
		}
		if (bNeedUpate){
			if (recordset != null){
				recordset.dispose();
			}
			recordset = ((DatasetVector) dataset).getRecordset(false,
					CursorType.DYNAMIC);
		}
	}
	/**
	 * 保存当前的要素到数据集中，并设置要素的NAME和NOTES字段
	 */
	private void writeCurrentGeometry() {
		if (null == recordset) {
			return;
		}
		// Nothing is written when the element has no geometry or the geometry is empty, which is
		// the case after finshSubmit until createElement runs again.
		Geometry geo = this.getCurGeometry();
		if (geo == null || geo.isEmpty()) {
			return;
		}
		updateFields();
		// cad数据集支持自由样式
		if (recordset.getDataset().getType() == DatasetType.CAD) {
			geo.setStyle(this.getStyle());//获取style
		}

		// Field values are set on the newly added record before update commits it, so NAME and
		// NOTES are saved in the same update as the geometry.
		recordset.addNew(geo);
		if (isDatasetValid(this.dataset)) {
			if (element != null) {
				if (element.getName() != null) {
					recordset.setFieldValue("NAME", element.getName());
				}
				if (element.getNotes() != null) {
					recordset.setFieldValue("NOTES", element.getNotes());
				}
			}
		}
		recordset.update();
	}
	/**
	 * 删除当前的Geometry，并清空要素的Geometry
	 */
	public void finshSubmit() {
		// Deletes the native geometry and clears the element's geometry, so a later submit without
		// a new createElement writes nothing yet still returns true.
		CollectorNative.jni_DeleteCurGeometry(nativeHandle);
		if (element != null) {
			element.setGeometry((Geometry) null);
		}
	}
	public CollectorElement getElement() {
		return element;
	}
	/**
	 * 提交当前的要素到数据集
	 */
	public boolean submit() {
		if (nativeHandle == 0) {
			return false;
		}
		if (recordset == null) {
			return false;
		}
		//数据集类型与GeometryType的对应
		boolean bValid = ((geometryType == GeometryType.GEOPOINT) && (recordset
				.getDataset().getType() == DatasetType.POINT))
				|| ((geometryType == GeometryType.GEOLINE) && (recordset
						.getDataset().getType() == DatasetType.LINE))
				|| ((geometryType == GeometryType.GEOREGION) && (recordset
						.getDataset().getType() == DatasetType.REGION))
				|| recordset.getDataset().getType() == DatasetType.CAD;

		if (!bValid) {
			return false;
		}
		// The geometry is written before finshSubmit deletes it on the native side, and this order
		// must be kept.
		writeCurrentGeometry();
		finshSubmit();
		return true;
	}
	private boolean isDatasetValid(Dataset dataset2) {
		return true;
	}
}

/*
 * Turns touch input on a map overlay into geometry editing. Each touch event that is not a
 * duplicate goes first to an optional GestureDetector. It is then sent by action type to handlers
 * that either forward screen coordinates to MapSurfaceNative or build a new shape in a
 * GeometryEditTool. The path depends on uiState.flags: 8192 hands the gesture to native editing
 * and reads the edited geometry back, while 12288 collects vertices locally. In state 12288,
 * finishing or tapping converts the tracked shape to the edit layer's dataset type, writes it
 * through a Recordset and reports it to listeners. The view invalidates after each handled event,
 * so onDraw repaints the tracker.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torrerio.data.CoordSysTransMethod;
import com.torrerio.data.CoordSysTransParameter;
import com.torrerio.data.CoordSysTranslator;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoCircle;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;

import java.util.Vector;

class EditGestureView extends View {

	private GeometryEditTool editTracker;

	/**
	 * When true, onDraw still commits the tracker but skips drawing nodes and handles; it is set
	 * during single- and two-finger moves and cleared on finger lift.
	 */
	private boolean paused;
	
	/**
	 * Wall-clock time of the last first-finger touch down, which onPointerUp uses to detect a
	 * quick two-finger tap.
	 */
	private long downTime;

	/**
	 * In state 12288 a touch down only sets this flag; the vertex is added on the first move or on
	 * lift, and later moves drag that vertex.
	 */
	private boolean pendingPoint;

	/**
	 * Zero is treated as disposed by pointerTap, which throws instead of calling native code.
	 */
	private long nativeHandle;

	private long objectId;

	private MapController.MapUIState uiState;

	private Geometry editGeometry;

	private GestureDetector gestureDetector;

	private Map map;

	private Layer editLayer;
	
	private boolean inVertexEdit;
	
	void setPaused(boolean paused) {

		this.paused = paused;

	}

	/**
	 * Each element is cast to GeometryAddedListener when an event fires, so any other element type
	 * throws ClassCastException there.
	 */
	transient Vector listeners;

	void fireGeometryAdded(GeometryEvent e) {

		if (listeners != null) {

			Vector list = listeners;

			// The size is read once, so the loop visits only the listeners present when firing
			// began.
			int count = list.size();

			for (int i = 0; i < count; i++) {

				GeometryAddedListener listener = (GeometryAddedListener) list
						.elementAt(i);

				listener.geometryAdded(e);

			}

		}

	}

	private MotionEvent lastEvent;

	/**
	 * Compares the event time, action index and pointer count with the previous event to catch the
	 * same event delivered twice. A copy is kept with MotionEvent.obtain because the system reuses
	 * the event object after dispatch.
	 */
	private boolean isDuplicateEvent(MotionEvent event) {

		if (lastEvent == null) {

			lastEvent = MotionEvent.obtain(event);

			return false;

		} else if ((lastEvent.getEventTime() == event.getEventTime())
				&& (lastEvent.getActionIndex() == event.getActionIndex())
				&& (lastEvent.getPointerCount() == event.getPointerCount())) {

			lastEvent = MotionEvent.obtain(event);

			return true;

		}

		lastEvent = MotionEvent.obtain(event);

		return false;

	}

	/**
	 * A null geometry resets the tracker rather than clearing it to an empty shape.
	 */
	void updateTracker(Geometry geometry) {

		if (editTracker != null) {

			if (geometry != null) {

				editTracker.acceptGeometry(geometry);

			} else {

				editTracker.reset();

			}

		}

	}

	void pointerTap() {
		if(nativeHandle!=0)
		{
		MapSurfaceNative.jni_onPointerTap(nativeHandle, objectId, 0, 0);
		}
		else
		{
			String message = UiStringResources
					.loadBundleString("getEditGeometry()", "Handle_ObjectHasBeenDisposed",
							"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {

		handleTouch(event);

		return super.onTouchEvent(event);

	}

	/**
	 * Returns true for every event, including dropped duplicates; the detector sees an event
	 * before the editing handlers.
	 */
	boolean handleTouch(MotionEvent event) {
		if (isDuplicateEvent(event)) {

			return true;

		}

		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}

		// Masking removes the pointer index bits, so a second finger arriving still matches
		// ACTION_POINTER_DOWN.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves with three or more pointers are ignored.
			int pointerCount = event.getPointerCount();
			if (pointerCount == 1) {
				onTouchMove(event);
			} else if (pointerCount == 2) {
				onPointerMove(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			onPointerDown(event);
			break;

		case MotionEvent.ACTION_POINTER_UP:
			onPointerUp(event);
			break;

		default:
			break;
		}

		invalidate();

		return true;

	}

	/**
	 * While a vertex edit is active, a touch down only tries to delete a node, or leaves
	 * vertex-edit mode if the native action has changed.
	 */
	private void onTouchDown(MotionEvent event) {
		downTime=System.currentTimeMillis();
		int x = (int) event.getX();

		int y = (int) event.getY();

		/*
		 * 在顶点拓扑模式下顶点动态显示,所以这里进行如下处理
		 */
		if (inVertexEdit) {

			if (getUserAction() == Action.VERTEXEDIT.getNativeValue()
					|| getUserAction() == Action.VERTEXADD.getNativeValue()) {
				deleteNode(x, y);
			} else {
				inVertexEdit = false;
			}
			return;
		}
		if (uiState.flags == 12288) {

			pendingPoint = true;

		} else if (uiState.flags == 8192) {

			MapSurfaceNative.jni_onTouchDown(nativeHandle, objectId, x, y);

		}
		
	}

	/**
	 * Only the native VERTEXEDIT action keeps a move suppressed in vertex-edit mode; any other
	 * action drops the mode and handles the move normally.
	 */
	private void onTouchMove(MotionEvent event) {

		/*
		 * 在顶点拓扑模式下顶点动态显示,所以这里进行如下处理
		 */	
		if (inVertexEdit) {

			if (getUserAction() == Action.VERTEXEDIT.getNativeValue()) {
				return;
			}
			inVertexEdit = false;
		}

		int x = (int) event.getX();

		int y = (int) event.getY();

		if (uiState.flags == 8192) {

			MapSurfaceNative.jni_onTouchMove(nativeHandle, objectId, x, y);
         //在单点移动过程中进行处理
			
			editGeometry = fetchEditGeometry();

			setPaused(true);
			updateTracker(editGeometry);

		} else if (uiState.flags == 12288) {

			if (pendingPoint) {

				addVertex(event);

				pendingPoint = false;

			} else {

				moveVertex(event);

			}

		}

	}

	/**
	 * In state 12288 this may pan the map when the finger lifts near an edge. Any pending vertex
	 * is then added, and the shape is finished. If panAtEdge returns true, the first branch clears
	 * pendingPoint, so the later check does not add the vertex a second time.
	 */
	private void onTouchUp(MotionEvent event) {

		setPaused(false);
		int x = (int) event.getX();

		int y = (int) event.getY();

		if (uiState.flags == 8192) {

			MapSurfaceNative.jni_onTouchUp(nativeHandle, objectId, x, y);

			editGeometry = fetchEditGeometry();

			updateTracker(editGeometry);

			// The native index from this lookup chooses a handle or node in the tracker through
			// applyMenuItem.
			int handle = getSelectHandle(x, y);

			applyMenuItem(handle);

		} else if (uiState.flags == 12288) {
			//这里要结束当前节点，所以会加点
			if (panAtEdge(event)) {

				if (pendingPoint) {

					addVertex(event);

					pendingPoint = false;

				} else {

					cancelTracking();

				}

			}

			if (pendingPoint) {

				addVertex(event);

				pendingPoint = false;

			}

			finishGeometry(event);

		}

	}

	private void onPointerDown(MotionEvent event) {

		/*
		 * 在顶点拓扑模式下要进行相应的处理
		 */

		if (getUserAction() == Action.VERTEXADD.getNativeValue()
				|| getUserAction() == Action.VERTEXEDIT.getNativeValue()) {
			return;
		}

		// Only the first two pointers are forwarded; a third finger is ignored.
		if (event.getPointerCount() > 2) {

			return;

		}

		int x1 = (int) event.getX(0);

		int y1 = (int) event.getY(0);

		int x2 = (int) event.getX(1);

		int y2 = (int) event.getY(1);

		MapSurfaceNative.jni_onPointerTouchDown(nativeHandle, objectId, x1, y1,
				x2, y2);

	}

	private void onPointerMove(MotionEvent event) {

		// 顶点拓扑时两根手指移动地图不响应
		if (getUserAction() == Action.VERTEXADD.getNativeValue()
				|| getUserAction() == Action.VERTEXEDIT.getNativeValue()) {

			return;
		}
		int x1 = (int) event.getX(0);

		int y1 = (int) event.getY(0);

		int x2 = (int) event.getX(1);

		int y2 = (int) event.getY(1);

		if (uiState.flags == 8192) {

			MapSurfaceNative.jni_onPointerTouchMove(nativeHandle, objectId, x1,
					y1, x2, y2);

			editGeometry = fetchEditGeometry();

			setPaused(true);

			updateTracker(editGeometry);

		}

	}

	/**
	 * If the gesture lasted under 200 ms since the first finger went down, it counts as a tap
	 * rather than the end of a pinch or pan.
	 */
	private void onPointerUp(MotionEvent event) {
		if (event.getPointerCount() > 2) {

			return;

		}

		setPaused(false);

		if((System.currentTimeMillis()-downTime)<200)
		{
			handleTap(event);
			// 到这里切断触点，不让它再画点
			pendingPoint = false;
			return;
		}
		int x1 = (int) event.getX(0);

		int y1 = (int) event.getY(0);

		int x2 = (int) event.getX(1);

		int y2 = (int) event.getY(1);

		// getActionIndex tells native code which of the two pointers is lifting.
		int id = event.getActionIndex();

		if (getUserAction() == Action.VERTEXADD.getNativeValue()
				|| getUserAction() == Action.VERTEXEDIT.getNativeValue()) {
			return;
		}
		MapSurfaceNative.jni_onPointerTouchUp(nativeHandle, objectId, x1, y1,
				x2, y2, id);

	}

	/**
	 * commit must follow setCanvas so the tracker draws onto the canvas being rendered.
	 */
	protected void onDraw(Canvas canvas) {

		if (editTracker != null) {

			editTracker.setCanvas(canvas);

			editTracker.commit();

			if (!paused) {

				int mode = MapSurfaceNative.jni_GetUserAction(nativeHandle);

				// mode is the native user action code
				switch (mode) {

				case 16:

				case 17:

				case 19:

				case 21:

				case 27:

				case 34:

				case 54:

				case 55:

				case 25555:

					editTracker.drawNodes();

					break;

				case 8:

					editTracker.drawHandles();

					break;

				}

			}

		}

	}

	void cancelTracking() {

		if (editTracker != null) {

			editTracker.undo();

		}

	}

	/**
	 * The new point becomes the selected last node, so later moves through moveVertex replace this
	 * point instead of appending another.
	 */
	boolean addVertex(MotionEvent event) {

		Point point = new Point((int) event.getX(), (int) event.getY());

		if (editTracker != null) {

			editTracker.addPoint(point);

			editTracker.selectLastNode();

		}

		return true;

	}

	boolean moveVertex(MotionEvent event) {

		Point point = new Point((int) event.getX(), (int) event.getY());

		if (editTracker != null) {

			editTracker.replaceLastPoint(point);

			editTracker.selectLastNode();

		}

		return true;

	}

	boolean finishGeometry(MotionEvent event) {

		if (editTracker != null) {

			if (editTracker.isDirty()) {

				commitNewGeometry();

			}

			return true;

		}

		return false;

	}

	/**
	 * Returns true, doing nothing, when there is no tracker, no layer, no built geometry, no
	 * vector dataset or a shape the dataset type cannot hold; returns false only when building
	 * throws. On success the tracker is dropped,
	 * so later edits have no tracker until one is set again.
	 */
	boolean commitNewGeometry() {

		// The Javadoc above covers the early returns; the order below is build, convert, write,
		// refresh, notify, then drop the tracker.
		if (editTracker == null) {

			return true;

		}

		if (editLayer == null) {

			return true;

		}

		Geometry geometry;

		try {

			geometry = editTracker.buildGeometry();

		} catch (Exception e) {

			return false;

		}

		if (geometry == null) {

			return true;

		}

		if (!(editLayer.getDataset() instanceof DatasetVector)) {

			return true;

		}

		DatasetVector dataset = (DatasetVector) editLayer.getDataset();

		DatasetType type = dataset.getType();

		Geometry converted = convertGeometry(type, geometry.getType(), geometry);

		if (converted == null) {

			return true;

		}

		Recordset recordset = dataset
				.getRecordset(false, CursorType.DYNAMIC);

		recordset.addNew(converted);

		recordset.update();

		// The ID is read after update so the event carries the ID of the saved record.
		int id = recordset.getID();

		recordset.getGeometry();

		recordset.close();

		recordset.dispose();

		map.refresh();
		
		GeometryEvent e1 = new GeometryEvent(this, id, false, editLayer);

		fireGeometryAdded(e1);

		editTracker.reset();
		editTracker = null;

		return true;

	}

	/**
	 * When the map projects dynamically, the geometry first goes through a coordinate conversion
	 * from the map's system to the dataset's. A point dataset accepts only points. A line dataset
	 * accepts lines, regions converted to lines, and circles converted with convertToLine(72). A
	 * region dataset accepts regions and circles converted with convertToRegion(72), and a CAD
	 * dataset accepts any shape. Any other pairing returns null. A converted source shape is
	 * disposed, so the caller must use only the returned geometry.
	 */
	private Geometry convertGeometry(DatasetType datasetType,
			GeometryType geometryType, Geometry geometry) {

		Geometry result = null;

		if (map.isDynamicProjection()) {

			CoordSysTranslator.convert(geometry, map.getPrjCoordSys(), editLayer
					.getDataset().getPrjCoordSys(),
					new CoordSysTransParameter(),
					CoordSysTransMethod.MTH_COORDINATE_FRAME);

		}

		if (datasetType == DatasetType.POINT) {

			if (geometryType == GeometryType.GEOPOINT) {

				result = geometry;

			}

		} else if (datasetType == DatasetType.LINE) {

			if (geometryType == GeometryType.GEOLINE) {

				result = geometry;

			} else if (geometryType == GeometryType.GEOREGION) {

				GeoRegion region = (GeoRegion) geometry;

				GeoLine line = region.convertToLine();

				region.dispose();

				result = line;

			} else if (geometryType == GeometryType.GEOCIRCLE) {

				GeoCircle circle = (GeoCircle) geometry;

				GeoLine line = circle
						.convertToLine(72);

				circle.dispose();

				result = line;

			}

		} else if (datasetType == DatasetType.REGION) {

			if (geometryType == GeometryType.GEOREGION) {

				result = geometry;

			} else if (geometryType == GeometryType.GEOCIRCLE) {

				GeoCircle circle = (GeoCircle) geometry;

				GeoRegion region = circle
						.convertToRegion(72);

				circle.dispose();

				result = region;

			}

		} else if (datasetType == DatasetType.CAD) {

			result = geometry;

		}

		return result;

	}

	/**
	 * Returns false when there is no tracker; otherwise the tracker's offsetPoints result is
	 * returned.
	 */
	boolean hitTest(int screenX, int screenY) {

		if (editTracker != null) {

			return editTracker.offsetPoints(screenX, screenY);

		}

		return false;

	}

	/**
	 * Negative indices are ignored. For example, 4 selects handle 4, and 12 selects node 3.
	 */
	void applyMenuItem(int whichItem) {

		if (editTracker != null) {

			if (whichItem >= 0) {

				// indices below 9 are handles, the rest are nodes
				if (whichItem < 9) {

					editTracker.setSelectedHandle(whichItem);

				} else {

					editTracker.setSelectedNode(whichItem
							- 9);

				}

			}

		}

	}

	private int getUserAction() {

		return MapSurfaceNative.jni_GetUserAction(nativeHandle);

	}

	/**
	 * Only the first native edit geometry is wrapped. The result is null when native code returns
	 * none or the map has no workspace.
	 */
	Geometry fetchEditGeometry() {

		long[] handles = MapSurfaceNative.jni_GetEditGeometries(nativeHandle);
		if (handles.length > 0) {
			Workspace workspace = map.getWorkspace();
			if (workspace == null) {
				return null;
			}
			return GeometryHelper.createGeometry(handles[0], workspace);
		}

		return null;

	}

	/**
	 * In state 8192 with a vertex action active, a tap switches native input back to SELECT
	 * instead of firing a pointer tap.
	 */
	void handleTap(MotionEvent event) {

		int flag = uiState.flags;

		if (flag == 12288) {

			commitNewGeometry();

		} else if (flag == 8192) {
			/*
			 * 在顶点拓扑模式下不响应onTap函数
			 */
			if (getUserAction() == Action.VERTEXEDIT.getNativeValue()
					|| getUserAction() == Action.VERTEXADD.getNativeValue()) {
				MapSurfaceNative.jni_SetAction(nativeHandle, Action.SELECT.getNativeValue(),
						Action.SELECT.getNativeValue());
				return;
			}
			pointerTap();

		}

	}

	private int getSelectHandle(int x, int y) {

		return MapSurfaceNative.jni_GetSelectHandle(nativeHandle, objectId, x, y);

	}

	private boolean deleteNode(int x, int y) {
		return MapSurfaceNative.jni_DeleteNode(nativeHandle, objectId, x, y);
	}

	/**
	 * A finger lifted within 50 dp of an edge pans the map by a third of the image size toward
	 * that edge. The tracker's points are then shifted by the same pixel amount. For example, with
	 * a 900-pixel width and a density of 1, x = 10 falls below 50, so deltaX = 1. The map pans by
	 * pixelLengthToMap(300), and hitTest receives 300 and 0. The Y threshold is negative, so the
	 * top band (deltaY = -1) yields a positive pixel offset.
	 */
	private boolean panAtEdge(MotionEvent event) {
		int screenX = (int) event.getX();
		int screenY = (int) event.getY();

		int thresholdX = map.getImageSizeWidth() / 3;
		int thresholdY = -map.getImageSizeHeight() / 3;

		int deltaX = 0;
		int deltaY = 0;

		int dpToPx = MapToolkit.dpToPx(50, getContext());
		if (screenX < dpToPx) {
			deltaX = 1;
		} else if (screenX > (map.getImageSizeWidth() - MapToolkit.dpToPx(50,
				getContext()))) {
			deltaX = -1;
		}

		if (screenY < MapToolkit.dpToPx(50, getContext())) {
			deltaY = -1;
		} else if (screenY > (map.getImageSizeHeight() - MapToolkit.dpToPx(50,
				getContext()))) {
			deltaY = 1;
		}

		if ((deltaX != 0) || (deltaY != 0)) {

			double panX = map.pixelLengthToMap(thresholdX);

			double panY = map.pixelLengthToMap(thresholdY);

			map.pan(panX * deltaX, panY * deltaY);

			return hitTest(thresholdX * deltaX, thresholdY * deltaY);

		}

		return false;
	}

	/**
	 * All constructors chain to the three-argument form, and none sets up the tracker, map or
	 * native handle.
	 */
	public EditGestureView(Context context) {

		this(context, null);

	}

	public EditGestureView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);

	}

	public EditGestureView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

	}
}

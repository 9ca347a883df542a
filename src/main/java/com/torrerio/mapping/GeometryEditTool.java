/*
 * Base for interactive geometry editing drawn on an Android Canvas. It works on one of two
 * sources. The first is a Geometry, whose handles are converted to pixels through map.mapToPixel.
 * The second is a set of touched pixel points, stored alongside the map coordinates from
 * map.pixelToMap. drawHandles and drawNodes paint frame, rotate, centre and node markers, using
 * edit-style bitmaps when present and plain shapes otherwise, and do nothing until setCanvas has
 * supplied a canvas. Subclasses supply the geometry handling, commit and refresh. Added points are
 * logged in an undo manager, which reset clears along with all collected state.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;

abstract class GeometryEditTool {

	/**
	 * Collected touch points in screen pixels; mapPoints holds the same points converted to map
	 * coordinates at matching indices.
	 */
	protected ArrayList<Point> pixelPoints;
	/**
	 * Slot 0 holds the current number of collected points; reset reseeds it with 0, and the list
	 * must not be empty when addPoint runs because it writes slot 0.
	 */
	protected ArrayList<Integer> pointCounts;
	/**
	 * Index of the frame handle to draw in the selected style; drawHandles sets it back to -1 once
	 * drawn, so the highlight lasts for one draw.
	 */
	private int selectedHandle;
	private int selectedNode;
	protected Geometry geometry;
	private Rect rect;
	private Rectangle2D bounds2D;
	protected Point2Ds mapPoints;
	private MapEditStyle editStyle;
	protected Canvas canvas;
	protected boolean dirty;
	private UndoManager undoManager = new UndoManager();
	protected Map map;

	public boolean isDirty() {
		return dirty;
	}
	

	/**
	 * Draws entries 0-7 of the handle points as the frame (the loop stops at length - 2), entry 8
	 * as the rotate handle and entry 9 as the centre handle. It therefore relies on at least ten
	 * points, which getHandlePoints as defined here returns.
	 */
	public void drawHandles() {
		if(canvas == null) {
			return;
		}
		Paint paint = new Paint();
		paint.setColor(Color.argb(127, 20, 110, 170));
		paint.setStyle(android.graphics.Paint.Style.FILL);
		Point handles[] = getHandlePoints();
		if(handles == null) {
			return;
		}
		for(int i = 0; i < handles.length - 2; i++) {
			if(editStyle == null || editStyle.getHandleStyle() == null) {
				canvas.drawCircle(handles[i].getX(), handles[i].getY(), 15F,
						paint);
				continue;
			}
			if(editStyle != null && editStyle.getHandleStyle() != null) {
				Bitmap handleStyleBitmap = editStyle.getHandleStyle();
				int originX = handles[i].getX()
						- handleStyleBitmap.getWidth() / 2;
				int originY = handles[i].getY()
						- handleStyleBitmap.getHeight() / 2;
				if(selectedHandle == i
						&& editStyle.getHandleSelectedStyle() != null) {
					canvas.drawBitmap(editStyle.getHandleSelectedStyle(),
							originX, originY, null);
					selectedHandle = -1;
				} else {
					canvas.drawBitmap(editStyle.getHandleStyle(), originX,
							originY, null);
				}
			}
		}

		// The rotate handle is only drawn when an edit style is set
		if(editStyle != null) {
			if(editStyle.getRotateHandleStyle() != null) {
				Bitmap rotateHandleStyleBitmap = editStyle.getRotateHandleStyle();
				// The bitmap is centred on handle 8 and then shifted 34 px right; for example, a
				// 20 px wide bitmap at x = 100 starts at 100 - 10 + 34 = 124.
				int originX = (handles[8].getX() - rotateHandleStyleBitmap
						.getWidth() / 2) + 34;
				int originY = handles[8].getY()
						- rotateHandleStyleBitmap.getHeight() / 2;
				canvas.drawBitmap(rotateHandleStyleBitmap, originX, originY, null);
			} else {
				Paint rotatePaint = new Paint();
				rotatePaint.setAntiAlias(true);
				rotatePaint.setColor(Color.argb(240, 0, 255, 10));
				rotatePaint.setStrokeWidth(3F);
				rotatePaint.setStyle(android.graphics.Paint.Style.STROKE);
				android.graphics.Path paths[] = new android.graphics.Path[2];
				paths[0] = new android.graphics.Path();
				// Fallback icon: a 300° arc starting at 60° inside a 20 by 20 box 24-44 px right
				// of handle 8, plus an arrowhead from (x+40, y-3) through (x+43, y) to (x+46,
				// y-3).
				android.graphics.RectF oval = new android.graphics.RectF(handles[8]
						.getX() + 24, handles[8].getY() - 10,
						handles[8].getX() + 44, handles[8].getY() + 10);
				paths[0].addArc(oval, 60F, 300F);
				canvas.drawPath(paths[0], rotatePaint);
				paths[1] = new android.graphics.Path();
				paths[1].moveTo(handles[8].getX() + 40, handles[8].getY() - 3);
				android.graphics.Path path = paths[1];
				float x = handles[8].getX() + 43;
				float y = handles[8].getY();
				path.lineTo(x, y);
				paths[1].lineTo(handles[8].getX() + 46, handles[8].getY() - 3);
				canvas.drawPath(paths[1], rotatePaint);
			}
		}
		if(editStyle != null && editStyle.getCenterHandle() != null) {
			Bitmap centerHandleBitmap = editStyle.getCenterHandle();
			int originX = handles[9].getX()
					- centerHandleBitmap.getWidth() / 2;
			int originY = handles[9].getY()
					- centerHandleBitmap.getHeight() / 2;
			canvas.drawBitmap(editStyle.getCenterHandle(), originX, originY,
					null);
			return;
		} else {
			// Without a centre bitmap, the reused fill paint is made opaque red for a 10 px
			// circle.
			paint.setColor(0xffff0000);
			canvas.drawCircle(handles[9].getX(), handles[9].getY(), 10F, paint);
			return;
		}
	}

	public void drawNodes() {
		if(canvas == null) {
			return;
		}
		Paint paint = new Paint();
		paint.setColor(Color.argb(150, 127, 127, 127));
		paint.setStyle(android.graphics.Paint.Style.FILL);
		Point handles[] = getNodePoints();
		if(handles == null) {
			return;
		}
		for(int i = 0; i < handles.length; i++) {
			if(editStyle == null || editStyle.getNodeStyle() == null) {
				canvas.drawCircle((float) handles[i].getX(),
						handles[i].getY(), 8F, paint);
				continue;
			}
			if(editStyle != null && editStyle.getNodeStyle() != null) {
				Bitmap nodeStyleBitmap = editStyle.getNodeStyle();
				int originX = handles[i].getX() - nodeStyleBitmap.getWidth()
						/ 2;
				int originY = handles[i].getY()
						- nodeStyleBitmap.getHeight() / 2;
				// The selected bitmap is centred using its own size, since it may differ from the
				// normal node bitmap.
				if(selectedNode == i && editStyle.getNodeSelectStyle() != null) {
					Bitmap nodeSelectedStyleBitmap = editStyle
							.getNodeSelectStyle();
					originX = handles[i].getX();
					originX -= nodeSelectedStyleBitmap.getWidth() / 2;
					originY = handles[i].getY();
					originY -= nodeSelectedStyleBitmap.getHeight() / 2;
					canvas.drawBitmap(editStyle.getNodeSelectStyle(), originX,
							originY, null);
				} else {
					canvas.drawBitmap(editStyle.getNodeStyle(), originX,
							originY, null);
				}
			}
		}

	}

	/**
	 * The drawing methods return early until a canvas is set; a null canvas is rejected rather
	 * than clearing the current one.
	 */
	public final void setCanvas(Canvas canvas) {
		if(canvas == null) {
			throw new IllegalArgumentException("Canvas is null");
		} else {
			this.canvas = canvas;
			return;
		}
	}

	public Point[] getNodePoints() {
		if(geometry != null) {
			// Handles 1-9 frame the geometry; the nodes start at handle 10
			int nodeCount = geometry.getHandleCount();
			Point2D handle;
			// With a handle count of 14, handles 10-14 fill an array of 5 nodes at indices 0-4.
			Point nodePoints[] = new Point[nodeCount - 9];
			for(int i = 10; i <= nodeCount; i++) {
				handle = geometry.getHandles(i);
				nodePoints[i - 10] = map.mapToPixel(handle);
			}
			return nodePoints;
		} else if(pixelPoints != null) {
			Point nodePoints[] = new Point[pixelPoints.size()];
			pixelPoints.toArray(nodePoints);
			return nodePoints;
		}
		return null;
	}

	/**
	 * Moves each stored pixel Point in place by (dx, dy) and leaves mapPoints unchanged; returns
	 * false only when no point list exists.
	 */
	public boolean offsetPoints(int dx, int dy) {
		if(pixelPoints != null) {
			for(int i = 0; i < pixelPoints.size(); i++) {
				Point p = pixelPoints.get(i);
				p.setX(p.getX() + dx);
				p.setY(p.getY() + dy);
			}

			return true;
		}
		return false;
	}

	/**
	 * Handles 1-9 of the geometry map to entries 0-8, and entry 9 is the pixel position of the
	 * bounds centre.
	 */
	public Point[] getHandlePoints() {
		if(geometry != null) {
			Point handlePoints[] = new Point[10];
			for(int i = 0; i < 9; i++) {
				Point2D handle = geometry.getHandles(i + 1);
				handlePoints[i] = map.mapToPixel(handle);
			}

			Rectangle2D bounds = geometry.getBounds();
			handlePoints[9] = map.mapToPixel(bounds.getCenter());
			return handlePoints;
		}
		return null;
	}

	public abstract boolean acceptGeometry(Geometry variant);
	public abstract void commit();
	public abstract Geometry buildGeometry();
	protected abstract void onRefresh();

	/**
	 * Clears the collected state and the undo history.
	 */
	public void reset() {
		if(pixelPoints != null) {
			pixelPoints.clear();
		}
		if(pointCounts != null) {
			pointCounts.clear();
			pointCounts.add(Integer.valueOf(0));
		}
		if(rect != null) {
			rect.setEmpty();
		}
		if(bounds2D != null) {
			bounds2D = new Rectangle2D();
		}
		if(mapPoints != null) {
			mapPoints.clear();
		}
		// Dropping the geometry makes getNodePoints fall back to pixelPoints.
		if(geometry != null) {
			geometry = null;
		}
		dirty = false;
		undoManager.clear();
	}

	/**
	 * Duplicates, detected by contains through Point.equals, are skipped, yet slot 0 of
	 * pointCounts is still rewritten with the list size.
	 */
	public void addPoint(Point point) {
		addPointTracked(point, true);
		pointCounts.set(0, pixelPoints.size());
	}

	private void addPointTracked(Point point, boolean needTack) {
		if(pixelPoints.contains(point)) {
			return;
		} else {
			// The index is always the list size here, so the map point that insertPoint appends
			// lines up with the pixel point.
			insertPoint(point, pixelPoints.size(), needTack);
			return;
		}
	}

	private void insertPoint(Point point, int index, boolean needTack) {
		if(pixelPoints.contains(point)) {
			return;
		}
		if(index < 0 || index > pixelPoints.size()) {
			throw new IndexOutOfBoundsException(index + "is outof bounds");
		} else {
			pixelPoints.add(index, point);
			mapPoints.add(map.pixelToMap(point));
			pointCounts.set(0, pixelPoints.size());
			if(needTack) {
				// Records action code 2 with the point and its index, so undo() has an entry for
				// this insertion.
				UndoManager.HistoryAction action = new UndoManager.HistoryAction(
						2, point, index);
				undoManager.record(action);
			}
			return;
		}
	}
	
	/**
	 * Replaces the last collected point without recording an undo entry; returns false when there
	 * is no point to replace.
	 */
	public boolean replaceLastPoint(Point point) {
		return replaceLastPointTracked(point, false);
	}

	private boolean replaceLastPointTracked(Point point, boolean needTack) {
		int lastPointIndex = pixelPoints.size();
		if(lastPointIndex == 0) {
			return false;
		} else {
			lastPointIndex--;
			return setPointAt(point, lastPointIndex, needTack);
		}
	}

	private boolean setPointAt(Point point, int index, boolean needTack) {
		if(index < 0 || index > pixelPoints.size()) {
			throw new IndexOutOfBoundsException(index + "is outof bounds");
		}
		// The replaced point is kept so that a tracked change can record code 3 with it.
		Point lastPoint = pixelPoints.get(index);
		pixelPoints.set(index, point);
		mapPoints.setItem(index, map.pixelToMap(point));
		if(needTack) {
			UndoManager.HistoryAction action = new UndoManager.HistoryAction(3,
					lastPoint, index);
			undoManager.record(action);
		}
		return false;
	}
	
	/**
	 * After undoing, the selection moves to the last remaining node.
	 */
	public void undo() {
		undoManager.undo();
		selectLastNode();
	}

	public void setSelectedHandle(int handle) {
		selectedHandle = handle;
	}

	public void setSelectedNode(int node) {
		selectedNode = node;
	}

	/**
	 * An empty list gives -1, which matches no node index in drawNodes, so no node is highlighted.
	 */
	public void selectLastNode() {
		selectedNode = pixelPoints.size() - 1;
	}

	public void refresh() {
		onRefresh();
	}
}

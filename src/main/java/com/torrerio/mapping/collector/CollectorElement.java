/*
 * Base class for a collected feature. It holds the Geometry that Collector creates, plus a name
 * and notes that Collector writes to the NAME and NOTES fields. It also keeps its own point list,
 * a bounding rectangle, a single part count and an optional click listener. Collector sets the
 * geometry and the owning collector through package-private setters, and subclasses supply
 * fromGeometry.
 */
package com.torrerio.mapping.collector;

import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;

public abstract class CollectorElement {
	private static int nextId;
	protected Point2Ds mPoints;
	protected ArrayList<Integer> mParts;
	protected Rectangle2D mBounds;
	protected GPSElementType mType;

	/** 操作接口 */
	public interface OnClickListener {
		public void onClick(CollectorElement elem);
	};

	public Geometry mGeometry = null;
	private Object userData;
	private OnClickListener clickListener;
	public enum GPSElementType {
		POINT, LINE, POLYGON
	};

	protected CollectorElement() {
		super();
		this.userData = "";
		this.clickListener = null;
		// Field initializers run before this body, so the initial -1 is overwritten; the first
		// instance gets 0, the next 1, and so on.
		this.id = nextId++;
		mPoints = new Point2Ds();
		mParts = new ArrayList<Integer>();
		// The only part starts with count 0, and addPoint keeps entry 0 equal to the total point
		// count.
		mParts.add(0);
		clickListener = null;
	}

	public OnClickListener getOnClickListenner() {
		return this.clickListener;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}

	public Point2Ds getGeoPoints() {
		return mPoints;
	}

	public ArrayList<Integer> getPart() {
		return mParts;
	}

	// 图元的索引号
	private int id = -1;

	public int getID() {
		return id;
	}

	public Rectangle2D getBounds() {
		return mBounds;
	}

	public void setOnClickListenner(OnClickListener listener) {
		clickListener = listener;
	}

	public void addPoint(Point2D point) {
		mPoints.add(point);
		// After a third point is added, mParts is [3].
		mParts.set(0, mPoints.getCount());

		// A single point gives a zero-size rectangle; the first point sets the bounds, and later
		// points widen them through union. getBounds returns null until the first point.
		Rectangle2D pointBounds = new Rectangle2D(point, point);
		if (mBounds == null) {
			mBounds = pointBounds;
		} else {
			mBounds.union(pointBounds);
		}
	}

	protected void onClick(float x, float y) {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}

	protected static void onClick(CollectorElement element, float x, float y) {
		element.onClick(x, y);
	}

	protected static Point2Ds getGeoPoints(CollectorElement element) {
		return element.getGeoPoints();
	}

	public Geometry getGeometry() {
		return mGeometry;
	}

	void setGeometry(Geometry geometry) {
		this.mGeometry = geometry;
	}

	/**
	 * Requires a geometry to be set; it dereferences mGeometry directly.
	 */
	public GeometryType getGeometryType() {
		return mGeometry.getType();
		
	}

	public GPSElementType getType() {
		return mType;
	}
	private String name = null;
	private String notes = null;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getNotes() {
		return this.notes;
	}

	private Collector collector = null;

	void setCollector(Collector collector) {
		this.collector = collector;
	}

	/** 加载 */
	public abstract boolean fromGeometry(Geometry geometry);

}

/*
 * Holds one snap result, namely its layer, geometry ID, snap mode and the points that were hit,
 * and renders them with toString.
 */
package com.torrerio.mapping;

import com.torrerio.data.Point2D;

import java.util.ArrayList;

public  class SnappedElement {
	private Layer layer = null;
	private SnapMode snapMode = null;
	private ArrayList snappedPoints = new ArrayList();
	private int geometryId;

	public SnappedElement(Layer layer, int id, SnapMode snapMode,
			Point2D[] snapPoinst) {
		super();
		this.layer = layer;
		this.snapMode = snapMode;
		this.geometryId = id;
		snappedPoints.clear();
		// Stores each point's clone() result rather than the caller's element; snapPoinst and each
		// of its elements must be non-null, or this loop throws NullPointerException.
		for (int i = 0; i < snapPoinst.length; i++) {
			snappedPoints.add(snapPoinst[i].clone());
		}
	}

	public Layer getLayer() {
		return layer;
	}

	public int getGeometryID() {
		return this.geometryId;
	}

	public SnapMode getSnapMode() {
		return this.snapMode;
	}

	public Point2D[] getSnappedPoints() {
		// The array is sized to the list, so toArray fills it and returns it; each call yields a
		// new array holding the stored points.
		Point2D[] points = new Point2D[this.snappedPoints.size()];
		points = (Point2D[]) this.snappedPoints.toArray(points);
		return points;
	}

	@Override
	public String toString() {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("{");
		strBuffer.append("GeometryID=");
		strBuffer.append(this.getGeometryID());
		strBuffer.append(",");
		strBuffer.append("Layer=");
		// A null layer prints "null" instead of calling getName on it.
		if (null == this.layer) {
			strBuffer.append("null");
		} else {
			strBuffer.append(this.getLayer().getName());
		}
		strBuffer.append(",");
		strBuffer.append("SnappingMode=");
		strBuffer.append(getSnapMode());
		strBuffer.append(",");
		strBuffer.append("SnappedPoints=");
		if (null == this.snappedPoints) {
			strBuffer.append("null");
		} else {
			strBuffer.append(this.snappedPoints.toString());
		}

		strBuffer.append("}");
		return strBuffer.toString();
	}

}

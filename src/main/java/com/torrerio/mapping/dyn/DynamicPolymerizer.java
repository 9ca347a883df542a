/*
 * Dynamic element for a cluster marker: one point plus a text label, which Polymerizer sets to the
 * number of points merged into the cluster.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoPoint;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;

/**
 * 表示聚合点对象的动态元素。
 */
class DynamicPolymerizer extends DynamicElement {
	private String label;

	/**
	 * 构造函数
	 */
	public DynamicPolymerizer() {
		mType = ElementType.Polymerizer;
	}

	/**
	 * 设置聚合点的值(用于显示聚合点的数目)
	 *
	 * @param label 聚合点的值
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 获取聚合点的值
	 *
	 * @return 聚合点的值
	 */
	public String getLabel() {
		return this.label;
	}

	@Override
	public boolean fromGeometry(Geometry geometry) {
		if (geometry == null) {
			return false;
		}
		// Checks only instanceof GeoPoint, not the type code; any earlier point is cleared, and
		// addPoint resets the part entry to 1.
		if (geometry instanceof GeoPoint) {
			mPoints.clear();
			GeoPoint geoPoint = (GeoPoint) geometry;
			addPoint(new Point2D(geoPoint.getX(), geoPoint.getY()));
			return true;
		}
		return false;
	}
}

package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoPoint;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

/**
 * 表示点对象的动态元素。
 */
public class DynamicPoint extends com.torrerio.mapping.dyn.DynamicElement {
	float offsetX = 0;
	float offsetY = 0;
	private DynamicAlignment alignment = DynamicAlignment.CENTER;

	/**
	 * 构造函数
	 */
	public DynamicPoint() {
		// Default alignment is CENTER; fromGeometry resets it to CENTER again.
		mType = ElementType.POINT;
	}

	@Override
	public boolean fromGeometry(Geometry geometry) {
		if (geometry == null) {
			return false;
		}
		if (geometry.getType() != GeometryType.GEOPOINT) {
			return false;
		}
		// The type check already passed, but the cast still needs instanceof to confirm the class.
		if (geometry instanceof GeoPoint) {
			mPoints.clear();
			mBounds = null;
			GeoPoint geoPoint = (GeoPoint) geometry;
			addPoint(new Point2D(geoPoint.getX(), geoPoint.getY()));
			// addPoint already set bounds for the single point; this recomputes them and tells the
			// view when one is attached.
			updateBounds();
			alignment = DynamicAlignment.CENTER;
			return true;
		}
		return false;
	}

	/**
	 * 设置动态点对象显示图片的对齐方式；
	 *
	 * @param alignment 指定的对齐方式
	 */
	public void setAlignment(DynamicAlignment alignment) {
		this.alignment = alignment;
	}

	/**
	 * 获取动态点对象显示图片的对齐方式；
	 *
	 * @return 动态点对象显示图片的对齐方式
	 */
	public DynamicAlignment getAlignment() {
		return this.alignment;
	}

	/**
	 * 设置动态点对象显示图片的x轴方向偏移量；
	 *
	 * @param offsetX 指定的x轴方向偏移量
	 */
	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	/**
	 * 获取动态点对象显示图片的x轴方向偏移量；
	 *
	 * @return 动态点对象显示图片的x轴方向偏移量
	 */
	public float getOffsetX() {
		return this.offsetX;
	}

	/**
	 * 设置动态点对象显示图片的y轴方向偏移量；
	 *
	 * @param offsetY 指定的y轴方向偏移量
	 */
	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	/**
	 * 获取动态点对象显示图片的y轴方向偏移量；
	 *
	 * @return 动态点对象显示图片的y轴方向偏移量
	 */
	public float getOffsetY() {
		return this.offsetY;
	}

	/**
	 * 设置静态点对象坐标；
	 *
	 * @param point 指定的点对象坐标
	 */
	public void setPoint(Point2D point) {
		// Keeps at most one point: the first call adds it and later calls overwrite index 0.
		if (this.mPoints.getCount() == 0) {
			this.mPoints.add(point);
		} else {
			this.mPoints.setItem(0, point);
		}
		mParts.set(0, this.mPoints.getCount());
		Rectangle2D ObjectBounds = new Rectangle2D(point, point);
		mBounds = ObjectBounds;
		// With no view attached updatePoint returns early, so the bounds set above cover only
		// the current point.
		this.updatePoint(0, point);
	}
}

/*
 * Represents a circle as a dynamic element, as one centre point plus a radius, filled from a
 * GeoCircle geometry or through setPoint and setRadius.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoCircle;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

public class DynamicCircle extends DynamicElement{
	
	/**
	 * Package-visible, and 0 until fromGeometry or setRadius sets it.
	 */
	double radius = 0;
	public DynamicCircle(){
		 mType = ElementType.GEOCIRCLE;
	}
	
	@Override
	public boolean fromGeometry(Geometry geometry){
		
		// Returns false for null, for another geometry type, or for a GEOCIRCLE that is not a
		// GeoCircle instance.
		if(geometry == null){
			return false;
		}
		else if(geometry.getType() != GeometryType.GEOCIRCLE){
			return false;
		}
		else if(geometry instanceof GeoCircle){
			// Points and bounds are cleared first so the new centre replaces any old one before
			// updateBounds recomputes the bounds.
			mPoints.clear();
			mBounds = null;
			GeoCircle geoCircle = (GeoCircle)geometry;
			this.addPoint(new Point2D(geoCircle.getCenter()));
			updateBounds();
			radius = geoCircle.getRadius();
			return true;
		}
		return false;
	}
	/**
	 * 设置圆的半径
	 * @param radius
	 */
	public void setRadius(double radius){
		this.radius = radius;
	}
	/**
	 * 获取圆的半径 
	 * @return double类型的圆半径
	 */
	public double getRadius(){
		return radius;
	}
	/**
	 * 设置圆心
	 * @param point
	 */
	public void setPoint(Point2D point){
		if (mPoints.getCount() == 0) {
			mPoints.add(point);
		} else {
			mPoints.setItem(0, point);
		}

		// The first part is sized to the current point count.
		mParts.set(0, mPoints.getCount());
		// A zero-size rectangle at the centre, used as the new bounds.
		Rectangle2D tempRect = new Rectangle2D(point, point);

		// The bounds are replaced, so they follow the moved center.
		mBounds = tempRect;
		this.updatePoint(0, point);
	}
}

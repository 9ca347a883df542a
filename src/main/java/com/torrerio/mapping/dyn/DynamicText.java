/*
 * Dynamic element that shows a string at one anchor point. The string and point come either from
 * the two-argument constructor or from the first part of a GeoText in fromGeometry. The text is
 * stored apart from the point, so setText changes only the string.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoText;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.TextPart;

/**
 * 表示文本对象的动态元素。
 */
public class DynamicText extends DynamicElement {
	private String text;

	/**
	 * 构造函数
	 */
	public DynamicText() {
		mType = ElementType.TEXT;
	}

	/**
	 * 构造函数
	 *
	 * @param text  <p>文本内容字符串
	 * @param point <p>动态文本对象的左上角起始坐标
	 */
	public DynamicText(String text, Point2D point) {
		// Runs the no-argument constructor first, so mType is TEXT before the point is added.
		this();
		this.text = text;
		addPoint(point);
	}

	/**
	 * 设置文本内容字符串。
	 *
	 * @param text <p>指定的文本内容字符串。
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 从几何对象中加载动态元素的信息，创建动态元素。如果加载成功，返回true，否则加载信息不含未支持的几何对象类型，返回false。
	 *
	 * @param geometry <p>指定的几何对象的路径。
	 * @return 加载成功返回 true，否则返回 false。
	 */
	@Override
	public boolean fromGeometry(Geometry geometry) {
		if (geometry == null) {
			return false;
		}
		if (geometry.getType() != GeometryType.GEOTEXT) {
			return false;
		}
		if (geometry instanceof GeoText) {
			// Points and bounds are reset so the element ends with exactly one point, taken from
			// the geometry.
			mPoints.clear();
			mBounds = null;
			GeoText geoText = (GeoText) geometry;
			// Only part 0 is read; any further parts of the GeoText are ignored.
			TextPart textPart = geoText.getPart(0);
			text = geoText.getPart(0).getText();
			addPoint(new Point2D(textPart.getX(), textPart.getY()));
			updateBounds();
			return true;
		}
		return false;
	}

	/**
	 * 获取文本内容字符串。
	 *
	 * @return <p>返回当前文本内容字符串。
	 */
	public String getText() {
		return this.text;
	}
}

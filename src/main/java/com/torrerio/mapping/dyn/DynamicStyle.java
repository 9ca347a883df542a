package com.torrerio.mapping.dyn;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PathEffect;

/**
 * 动态元素的样式类。
 */
public class DynamicStyle {
	/**
	 * Text and line share the same default colour; setPointColor and getPointColor also use
	 * lineColor.
	 */
	private int textColor = Color.rgb(0x00, 0x00, 0xFA);
	private int lineColor = Color.rgb(0x00, 0x00, 0xFA);
	private int backColor = Color.rgb(0x00, 0xFA, 0xFA);
	private float size = 1;
	private Bitmap background = null;
	private float scale = 1;
	private float angle = 0;
	/**
	 * 255 means fully opaque under Android colour alpha.
	 */
	private int alpha = 255;
	private PathEffect pathEffect = null;

	public PathEffect getPathEffect() {
		return pathEffect;
	}

	/**
	 * 设置动态元素的绘制路径效果。
	 * @param effect 路径效果。
	 */
	public void setPathEffect(PathEffect effect) {
		this.pathEffect = effect;
	}

	/**
	 * 构造函数。
	 */
	public DynamicStyle() {
	}

	/**
	 * 设置动态元素的透明度。
	 *
	 * @param alpha 指定的动态元素透明度。
	 */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	/**
	 * 获取动态元素的透明度。
	 *
	 * @return 当前动态元素透明度。
	 */
	public int getAlpha() {
		return this.alpha;
	}

	/**
	 * 设置动态文本对象的文字颜色，参数为int类型的RGB值。
	 *
	 * @param color 指定的文字颜色。
	 */
	public void setTextColor(int color) {
		this.textColor = color;
	}

	/**
	 * 获取动态文本对象的文字颜色。
	 *
	 * @return 动态文本对象的文字颜色。
	 */
	public int getTextColor() {
		return this.textColor;
	}

	/**
	 * 设置动态元素的线颜色，参数为int类型的RGB值。
	 *
	 * @param color 指定的线颜色。
	 */
	public void setLineColor(int color) {
		this.lineColor = color;
	}

	/**
	 * 获取动态元素的线颜色，返回的是int类型的RGB值。
	 *
	 * @return 当前动态元素的线颜色。
	 */
	public int getLineColor() {
		return this.lineColor;
	}

	/**
	 * 设置动态点对象的点颜色，参数为int类型的RGB值。
	 *
	 * @param color 指定的点颜色。
	 */
	public void setPointColor(int color) {
		// Points and lines share the lineColor field, so setting either colour changes the other.
		this.lineColor = color;
	}

	/**
	 * 获取动态点对象的点颜色，返回int类型的RGB值。
	 *
	 * @return 当前动态点对象的点颜色。
	 */
	public int getPointColor() {
		return this.lineColor;
	}

	/**
	 * 设置动态元素的背景颜色，参数为int类型的RGB值。
	 *
	 * @param color 指定的背景颜色。
	 */
	public void setBackColor(int color) {
		this.backColor = color;
	}

	/**
	 * 获取动态元素的背景颜色，参数为int类型的RGB值。
	 *
	 * @return 当前动态元素的背景颜色。
	 */
	public int getBackColor() {
		return this.backColor;
	}

	/**
	 * 设置动态线对象的线宽、点对象的点大小以及文本对象的文字大小。
	 *
	 * @param size 指定的大小。
	 */
	public void setSize(float size) {
		this.size = size;
	}

	/**
	 * 获取动态线对象的线宽、点对象的点大小以及文本对象的文字大小。
	 *
	 * @return 当前大小。
	 */
	public float getSize() {
		return this.size;
	}

	/**
	 * 设置动态点对象的背景纹理。
	 *
	 * @param bitmap 作为纹理的位图。
	 */
	public void setBackground(Bitmap bitmap) {
		this.background = bitmap;
	}

	/**
	 * 获取动态点对象的背景纹理。
	 *
	 * @return 当前纹理。
	 */
	public Bitmap getBackground() {
		return this.background;
	}

	/**
	 * 设置动态元素的旋转角度。
	 *
	 * @param angle 指定的旋转角度。
	 */
	public void setAngle(float angle) {
		this.angle = angle;
	}

	/**
	 * 获取动态元素的旋转角度。
	 *
	 * @return 当前旋转角度。
	 */
	public float getAngle() {
		return this.angle;
	}

	/**
	 * 设置动态元素的缩放比例。
	 *
	 * @param scale 指定的缩放比例。
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * 获取动态元素的缩放比例。
	 *
	 * @return 当前缩放比例。
	 */
	public float getScale() {
		return this.scale;
	}
}

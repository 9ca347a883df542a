/*
 * Dot-density theme wrapper that keeps a per-dot value, a dot expression and a dot GeoStyle in a
 * native object reached through ThemeDotDensityNative. The style is cached in a Java field on the
 * first successful getStyle. That cache is released both after a successful fromXML and when the
 * handle is cleared, so a later read fetches the style from native code again. The public
 * constructors own their handle, whether new or cloned, while the package constructor used by
 * Theme.createInstance lets the caller choose ownership.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;
import com.torrerio.data.InternalHandleDisposable;

/**
 * 点密度专题图类
 *
 */
public class ThemeDotDensity extends Theme {
	/**
	 * Cached style wrapper; it stays null until getStyle receives a nonzero native handle, and is
	 * reset by fromXML and clearHandle.
	 */
	private GeoStyle  style = null;
	/**
	 * 构造函数，创建一个点密度专题图类对象
	 *
	 *
	 */
	public ThemeDotDensity() {
		// A new native object owned by this wrapper, so dispose will delete it.
		long handle = ThemeDotDensityNative.jni_New();
		setHandle(handle, true);
	}

	/**
	 * Theme.createInstance passes false here, which makes dispose throw instead of deleting a
	 * handle owned elsewhere.
	 */
	ThemeDotDensity(long handle, boolean _disposable) {
		setHandle(handle, _disposable);
	}


	public ThemeDotDensity(ThemeDotDensity themeDotDensity) {
		// A null or disposed source throws IllegalArgumentException, whereas SnapSetting's copy
		// constructor throws IllegalStateException for the same cases.
		if(themeDotDensity == null)
		{
			String error = "themeDotDensity";
			String argument_Invalid = "Global_ArgumentNull";
			throw new IllegalArgumentException(PrefixedStringResources.getPrefixedString(error,argument_Invalid, "mapping_resources"));
		}

		long v = themeDotDensity.getHandle();
		if(v ==0)
		{
			String error = "themeDotDensity";
			String argument_Invalid = "Global_ArgumentObjectHasBeenDisposed";
			throw new IllegalArgumentException(PrefixedStringResources.getPrefixedString(error,argument_Invalid, "mapping_resources"));
		}

		long handle = ThemeDotDensityNative.jni_Clone(v);
		setHandle(handle, true);
	}

	/**
	 * 返回值。对于密度专题图来讲，该值表示用户指定的每个点表示的数值。
	 *
	 *
	 * @return 每个点所表示的数值。
	 *
	 *
	 */
	public double getValue() {
		if (getHandle() == 0) {
			String error = "getValue()";
			String argument_Invalid = "Handle_ObjectHasBeenDisposed";
			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error,
					argument_Invalid, "mapping_resources"));
		}
		double value = ThemeDotDensityNative.jni_GetValue(getHandle());
		return value;
	}

	/**
	 *
	 * 设置点密度专题图每个点所表示的数值。
	 *
	 *
	 * @param value 表示每个点的值，不能为负数。
	 *
	 */
	public void setValue(double value) {
		if (getHandle() == 0) {
			String error = "setValue(double value)";
			String argument_Invalid = "Handle_ObjectHasBeenDisposed";
			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error,
					argument_Invalid, "mapping_resources"));
		}
		// Zero is accepted and any negative throws. For example, setValue(0) reaches native code,
		// while setValue(-0.5) throws IllegalStateException.
		if (value < 0) {
			String error = "setValue(double value)";
			String argument_Invalid = "Global_ArgumentShouldNotBeNegative";
			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error,
					argument_Invalid, "mapping_resources"));
		}
		ThemeDotDensityNative.jni_SetValue(getHandle(), value);
	}

	/**
	 * 返回点密度专题图的点值表达式。
	 *
	 *
	 * @return 点值表达式。
	 *
	 *
	 */
	public String getDotExpression() {
		if (getHandle() == 0) {
			String error = "getDotExpression()";
			String argument_Invalid = "Handle_ObjectHasBeenDisposed";
			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error,
					argument_Invalid, "mapping_resources"));
		}
		return ThemeDotDensityNative.jni_GetDotExpression(getHandle());
	}

	/**
	 *
	 * 设置点密度专题图的点值表达式。
	 *
	 *
	 *
	 * @param value
	 *            点值表达式。
	 *
	 */
	public void setDotExpression(String value) {
		if (getHandle() == 0) {
			String error = "setDotExpression(String value)";
			String argument_Invalid = "Handle_ObjectHasBeenDisposed";
			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error,
					argument_Invalid, "mapping_resources"));
		}
		// No null check is made; the expression goes to native code as given.
		ThemeDotDensityNative.jni_SetDotExpression(getHandle(), value);
	}
	/**
	 * 获得用于显示密度专题图的点的样式
	 *
	 * @return 返回点的样式对象。
	 *
	 */
	public GeoStyle getStyle()
	{
		if (getHandle() == 0) {
			String error = "getStyle()";
			String argument_Invalid = "Handle_ObjectHasBeenDisposed";
			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error,
					argument_Invalid, "mapping_resources"));
		}
		// The style is built only once. Later calls return the same object until fromXML or
		// clearHandle resets it; if native code returns a zero handle, the field stays null and
		// the next call tries again.
		if(style == null)
		{
			  long  geoStyleHandle = ThemeDotDensityNative.jni_GetStyle(getHandle());
			  if(geoStyleHandle != 0)
			  {
				  style = GeoStyleHelper.createGeoStyle(geoStyleHandle);
			  }
		}

		return style;
	}

	/**
	 * 设置用于显示密度专题图的点的样式。
	 *
	 * @param value 用于表示点的样式。
	 *
	 */
	public void setStyle(GeoStyle value)
	{
		if(getHandle() == 0)
		{
			String error = "setStyle(GeoStyle style)";
			String argument_Invalid = "Handle_ObjectHasBeenDisposed";
			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error,
					argument_Invalid, "mapping_resources"));
		}

		// Null and disposed styles are both rejected with IllegalArgumentException before any
		// native call.
		if(value == null)
		{
			String error = "style";
			String argument_Invalid = "Global_ArgumentNull";
			throw new IllegalArgumentException(PrefixedStringResources.getPrefixedString(error,
					argument_Invalid, "mapping_resources"));
		}

		long geoStyleHanlde = InternalHandleDisposable.getHandle(value);

		if(geoStyleHanlde == 0)
		{
			String error = "style";
			String argument_Invalid = "Global_ArgumentObjectHasBeenDisposed";
			throw new IllegalArgumentException(PrefixedStringResources.getPrefixedString(error,
					argument_Invalid, "mapping_resources"));
		}

		// Native code receives the handle of value.clone(), not the handle of value itself.
		geoStyleHanlde = InternalHandleDisposable.getHandle(value.clone());

		ThemeDotDensityNative.jni_SetStyle(getHandle(),geoStyleHanlde);
	}

	@Override
	public boolean fromXML(String xml) {
		boolean result = super.fromXML(xml);
		// The cached style is dropped only when the load succeeded and a cache exists; it is
		// released before the field is nulled so its handle is not left behind.
		if (result && style != null) {
			GeoStyleHelper.releaseStyleHandle(style);
			style = null;
		}
		return result;
	}

	@Override
	public void dispose() {
		// Non-owning wrappers from the package constructor with false always throw here.
		if (getIsDisposable() == false) {
			throw new UnsupportedOperationException(PrefixedStringResources.getPrefixedString(
					"dispose()", "Handle_UndisposableObject", "mapping_resources"));
		}

		if (getHandle() != 0) {
			ThemeDotDensityNative.jni_Delete(getHandle());
			// clearHandle also releases the cached style, so dispose leaves no style wrapper
			// pointing at freed data.
			clearHandle();
		}
	}

	@Override
	public String toString() {
		if (getHandle() == 0) {
			String error = "toString()";
			String argument_Invalid = "Handle_ObjectHasBeenDisposed";

			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error,
					argument_Invalid, "mapping_resources"));
		}
		// Only the value and the expression are printed; the style is omitted.
		StringBuffer sb = new StringBuffer("{");
		sb.append("Value = ");
		sb.append(getValue());
		sb.append(",DotExpression = ");
		sb.append(getDotExpression());
		sb.append("}\n");
		return sb.toString();
	}

	@Override
	protected void clearHandle() {
		// The cached style is released before the handle is zeroed, so no style wrapper survives
		// past the theme's handle.
		if (style != null) {
			GeoStyleHelper.releaseStyleHandle(style);
			style = null;
		}
		setHandle(0);
	}
}

/*
 * Abstract base for theme wrappers around a native handle. It offers type lookup, a string
 * key/value memory-data map, XML round-tripping and a render stop through ThemeNative.
 * createInstance reads the native type of a raw handle and wraps it in the matching subclass as a
 * non-disposable view. clone instead reads the type of a live theme and calls that subclass's copy
 * constructor. Every instance method checks the handle first and throws IllegalStateException once
 * it is zero. clearHandle is a no-op here, so subclasses that cache state override it, as
 * ThemeDotDensity does.
 */
package com.torrerio.mapping;

import com.torrerio.data.InternalHandleDisposable;

import java.util.HashMap;

/**
 * 专题图类
 *
 * 提供创建、获取、编辑专题图信息的方法。
 *
 */
public abstract class Theme extends InternalHandleDisposable {

	protected Theme() {
	}

	/**
	 * Empty on purpose at this level: the base class holds no cached state to release.
	 */
	@Override
	protected void clearHandle() {
	}

	/**
	 * 返回专题图的类型。
	 *
	 * @return 专题图的类型。
	 *
	 */
	public ThemeType getType() {
		if (getHandle() == 0) {
			String error = "getType()";
			String handle_ObjectHasBeenDisposed = "Handle_ObjectHasBeenDisposed";
			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error, handle_ObjectHasBeenDisposed, "mapping_resources"));
		}
		int type = ThemeNative.jni_GetType(getHandle());
		// The native integer type code is mapped to a ThemeType constant through EnumHelper.
		return (ThemeType) EnumHelper.parseUGCValue(ThemeType.class, type);
	}
	
	/**
	 * 获取附加属性信息
	 * @return 附加属性信息，没有时返回 null
	 */
	public  java.util.Map<String, String> getMemoryData()
	{
		if (getHandle() == 0) {
			String error = "getMemoryData()";
			String handle_ObjectHasBeenDisposed = "Handle_ObjectHasBeenDisposed";
			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error, handle_ObjectHasBeenDisposed, "mapping_resources"));
		}


		 int length = ThemeNative.jni_GetMemoryDataCount(getHandle());
		 java.util.Map<String, String> map = null;
		 // When the native count is zero or less, the method returns null rather than an empty
		 // map, so callers must test for null.
		 if(length > 0 )
		 {
			String[] keys = new String[length];
			String[] values = new String[length];
			// Native code fills the two pre-sized arrays in parallel, so keys[i] pairs with
			// values[i]. If a key repeats, the map keeps the later value.
			ThemeNative.jni_GetMemoryData(getHandle(),keys,values);
			 map = new HashMap<String, String>();
			for (int i = 0; i < length; i++) {
				map.put(keys[i], values[i]);
			}
		 }
		   return map;
	}
	/**
	 * 停止渲染地图。
	 */
	protected void stopRenderMap()
	{
		if (getHandle() == 0) {
			String error = "setAddtionalSetting(LayerSetting layerSetting)";
			String handle_ObjectHasBeenDisposed = "Handle_ObjectHasBeenDisposed";
			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error, handle_ObjectHasBeenDisposed, "mapping_resources"));
		}
		ThemeNative.jni_StopRenderMap(getHandle());
	}
	/**
	 * 设置附加属性信息，如果属性值包含分号和等号，使用英文双引号进行包含
	 * @param  map  附加属性信息，为 null 时清空
	 *
	 */
	public void setMemoryData(java.util.Map<String, String> map)
	{
		if (getHandle() == 0) {
			String error = "setMemoryData(java.util.Map<?, ?> map)";
			String handle_ObjectHasBeenDisposed = "Handle_ObjectHasBeenDisposed";
			throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error, handle_ObjectHasBeenDisposed, "mapping_resources"));
		}

		// A null map clears the data by passing null for both arrays, whereas an empty map passes
		// two zero-length arrays.
		if(map == null)
		{
			ThemeNative.jni_SetMemoryData(getHandle(),null,null);

			return;
		}

		Object[] keys = map.keySet().toArray();


		String[] keyArray = new String[keys.length];
		String[] valueArray = new String[keys.length];

		for (int i = 0; i < keys.length; i++) {
			// Each key is cast to String and its value is fetched by that key, so both arrays stay
			// aligned index by index; a null value is sent as null.
			keyArray[i] = (String)keys[i];
			valueArray[i] = map.get(keyArray[i]);
		}

		ThemeNative.jni_SetMemoryData(getHandle(),keyArray,valueArray);
	}

	/**
	 * 将 XML 串转换为专题图。
	 * @param  value String
	 * @return 如果转换成功返回 true ,否则返回 false
	 *
	 */
	public boolean fromXML(String value)
	{
		boolean bValue = false;

		if (getHandle() == 0)
		 {
            String error = "fromXML(String xml)";
		    String handle_ObjectHasBeenDisposed = "Handle_ObjectHasBeenDisposed";
		    throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error, handle_ObjectHasBeenDisposed, "mapping_resources"));

		 }

		 // Null, empty or whitespace-only input returns false without calling native code. For
		 // example, fromXML("  ") returns false.
		 if(value != null && value.trim().length() != 0 )
		 {
			 bValue = ThemeNative.jni_FromXML(getHandle(),value,0);
		 }

		 return bValue;
	}

	/**
	 * 将专题图转换为 XML 字符串.
	 *
	 * @return 返回转换后的 XML 字符串
	 *
	 */
	public String toXML()
	{
		String result = null;

		if (getHandle() == 0)
		{
		      String error = "toXML()";
		      String handle_ObjectHasBeenDisposed = "Handle_ObjectHasBeenDisposed";
		      throw new IllegalStateException(PrefixedStringResources.getPrefixedString(error, handle_ObjectHasBeenDisposed, "mapping_resources"));
		}

		result = ThemeNative.jni_ToXML(getHandle(),0);

		return result;
	}

	/**
	 * 根据句柄创建对应类型的专题图对象，类型不受支持时返回 null。
	 */
	final static Theme createInstance(long handle, Layer layer) {
		Theme result = null;
		// A zero handle yields null. Null is also returned when the type code cannot be parsed
		// (after printing a message) or matches none of the eight branches below.
		if (handle == 0) {
			return null;
		}
		int themetype = ThemeNative.jni_GetType(handle);
		ThemeType type = null;
		try {
			type = (ThemeType) EnumHelper.parseUGCValue(ThemeType.class, themetype);

		} catch (RuntimeException e) {
			System.out.println("暂不支持的专题图类型");
			return null;
		}

		if (type.equals(ThemeType.UNIQUE)) {
			// Every wrapper is built with false, so it does not own the handle; ThemeGraph is the
			// only one that also receives the layer.
			result = new ThemeUnique(handle, false);
		} else if (type.equals(ThemeType.LABEL)) {
			result = new ThemeLabel(handle, false);
		} else if (type.equals(ThemeType.RANGE)) {
			result = new ThemeRange(handle, false);
		} else if (type.equals(ThemeType.GRIDRANGE)) {
			result = new ThemeGridRange(handle, false);
		} else if (type.equals(ThemeType.GRAPH)) {
			result = new ThemeGraph(handle,layer, false);
		} else if (type.equals(ThemeType.DOTDENSITY)) {
			result = new ThemeDotDensity(handle, false);
		} else if (type.equals(ThemeType.GRADUATEDSYMBOL)) {
			result = new ThemeGraduatedSymbol(handle, false);
		} else if (type.equals(ThemeType.GRIDUNIQUE)) {
			result = new ThemeGridUnique(handle, false);
		}

		return result;
	}

	static final Theme clone(Theme theme) {
		Theme result = null;
		// theme must be non-null and live, since getType throws on a zero handle. Each cast
		// matches the type its branch tested, and any other type returns null.
		ThemeType type = theme.getType();

		if (type.equals(ThemeType.LABEL)) {
			result = new ThemeLabel((ThemeLabel)theme);
		} else if (type.equals(ThemeType.UNIQUE)) {
			result =  new ThemeUnique((ThemeUnique)theme);
		} else if (type.equals(ThemeType.RANGE)) {
			result =  new ThemeRange((ThemeRange)theme);
		} else if (type.equals(ThemeType.GRIDRANGE)) {
			result =  new ThemeGridRange((ThemeGridRange)theme);
		} else if (type.equals(ThemeType.GRAPH)) {
			result =  new ThemeGraph((ThemeGraph)theme);
		} else if (type.equals(ThemeType.DOTDENSITY)){
			result =  new ThemeDotDensity((ThemeDotDensity)theme);
		} else if (type.equals(ThemeType.GRADUATEDSYMBOL)){
			result =  new ThemeGraduatedSymbol((ThemeGraduatedSymbol)theme);
		} else if (type.equals(ThemeType.GRIDUNIQUE)){
			result =  new ThemeGridUnique((ThemeGridUnique)theme);
		}
		return result;
	}

	@Override
	public abstract String toString();
}

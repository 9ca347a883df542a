/*
 * Wraps a native style handle in a GeoStyle through GeoStyle.createInstance, for
 * Collector.getStyle.
 */
package com.torrerio.mapping.collector;

import com.torrerio.data.GeoStyle;

/**
 * Style的辅助类
 * <p>
 * 由句柄创建GeoStyle对象
 * </p>
 **/

class GeoStyleHelper extends GeoStyle {
	public static final GeoStyle fromHandle(long handle) {
		return GeoStyle.createInstance(handle);
	}
}

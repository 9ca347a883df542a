/*
 * Forwards to GeoStyle's protected handle operations: creating a style from a native handle,
 * clearing its handle, and changing or refreshing it to a new handle.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;

class GeoStyleHelper extends GeoStyle {

	public static final GeoStyle createGeoStyle(long handle) {
		return createInstance(handle);
	}

	public static final void releaseStyleHandle(GeoStyle Style) {
		clearHandle(Style);
	}

	public static final void changeStyleHandle(GeoStyle Style, long handle) {
		changeHandle(Style, handle);
	}

	public static final void refreshStyleHandle(GeoStyle Style, long handle) {
		refreshHandle(Style, handle);
	}
}

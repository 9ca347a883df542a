/*
 * Forwards to TextStyle's protected handle operations: creating a style from a native handle,
 * clearing its handle, and changing or refreshing it to a new handle.
 */
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

class TextStyleHelper extends TextStyle {

	public static final TextStyle createTextStyle(long handle) {
		return createInstance(handle);
	}

	public static final void releaseTextStyleHandle(TextStyle item) {
		clearHandle(item);
	}

	public static final void changeTextStyleHandle(TextStyle item, long handle) {
		changeHandle(item, handle);
	}

	public static final void refreshTextStyleHandle(TextStyle item, long handle) {
		refreshHandle(item, handle);
	}
}

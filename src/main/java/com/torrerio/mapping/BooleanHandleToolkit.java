/*
 * Static pass-throughs that set and read a boolean stored behind a native handle.
 */
package com.torrerio.mapping;

import com.torrerio.data.Toolkit;

class BooleanHandleToolkit extends Toolkit {
	protected static void setBooleanHandle(long handle, boolean value) {
		setHandleBooleanValue(handle, value);
	}
	protected static boolean getBooleanHandle(long handle) {
		return getHandleBooleanValue(handle);
	}
}

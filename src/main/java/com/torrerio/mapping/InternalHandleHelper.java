/*
 * Re-exports InternalHandle's handle accessors: reading a handle is public to any caller, while
 * setting one stays protected to subclasses and this package.
 */
package com.torrerio.mapping;

import com.torrerio.data.InternalHandle;

abstract class InternalHandleHelper extends InternalHandle {

	protected InternalHandleHelper() {
	}

	public static long getHandle(InternalHandle internalHandle) {
		return InternalHandle.getHandle(internalHandle);
	}

	protected static void setHandle(InternalHandle internalHandle, long handle) {
		InternalHandle.setHandle(internalHandle, handle);
	}
}

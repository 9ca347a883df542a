/*
 * Wraps FieldInfo's protected factory so mapping code can create one from a native handle.
 */
package com.torrerio.mapping;

import com.torrerio.data.FieldInfo;

class FieldInfoHelper extends FieldInfo{
	
	public static final FieldInfo createFieldInfo(long handle) {
		return createInstance(handle);
	}
}

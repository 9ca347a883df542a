/*
 * Wraps FieldInfos' protected factory so mapping code can create one from a native handle.
 */
package com.torrerio.mapping;

import com.torrerio.data.FieldInfos;

class FieldInfosHelper extends FieldInfos{
	
	public static final FieldInfos createFieldInfos(long handle) {
		return createInstance(handle);
	}
}

/*
 * Exposes a factory that forwards a native handle, a context and a map handle to
 * Collector.createInstance.
 */
package com.torrerio.mapping;

import android.content.Context;

import com.torrerio.mapping.collector.Collector;

class MapCollector extends Collector {

	public static Collector create(long handle, Context context, long nativeMap) {
		return createInstance(handle, context, nativeMap);
	}

	protected MapCollector() {
		super(null);
	}

}

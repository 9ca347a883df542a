/*
 * Exposes the library Enum's ugc value for any constant through a static call that Collector uses
 * for native calls.
 */
package com.torrerio.mapping.collector;

/**
 * Enum的辅助类，用于获取枚举的UGC值
 */
class CollectorEnumHelper extends com.torrerio.data.Enum {
	public static int toUGCValue(com.torrerio.data.Enum enumType) {
		return com.torrerio.data.Enum.internalGetUGCValue(enumType);
	}

	protected CollectorEnumHelper() {
		super(0, 0);
	}

}

/*
 * Builds a SnapSetting from a native handle through the inherited creatInstance factory.
 */
package com.torrerio.mapping;

//功能类
class SnapSettingHelper extends SnapSetting{
	
	public static final SnapSetting createSnapSetting(long handle) {
		return creatInstance(handle);		
	}
	
}

/*
 * Builds a PrjCoordSys from a native handle, passing through whether that handle is disposable.
 */
package com.torrerio.mapping;

import com.torrerio.data.PrjCoordSys;

class PrjCoordSysHelper extends PrjCoordSys{
	
	public static final PrjCoordSys createPrjCoordSys(long handle, boolean handleDisposable) {
		return createInstance(handle, handleDisposable);		
	}

}

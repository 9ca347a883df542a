/*
 * Creates a Recordset from a native handle together with a DatasetVector, through the inherited
 * factory.
 */
package com.torrerio.mapping;

import com.torrerio.data.DatasetVector;
import com.torrerio.data.Recordset;

class RecordsetHelper extends Recordset{
	
	public static final Recordset createRecordset(long handle, DatasetVector datasetVector) {
		return createInstance(handle, datasetVector);		
	}
	
}

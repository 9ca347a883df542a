/*
 * Exposes Dataset's inherited protected static factory and vector check to the mapping package
 * through thin static forwarders.
 */
package com.torrerio.mapping;

import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.Datasource;

class DatasetHelper extends Dataset{

	public static final Dataset createDataset(long handle, DatasetType type, Datasource datasource) {
		return createInstance(handle, type, datasource);
	}
	
	public static final boolean isVectorDataset(Dataset dataset) {
		return isVector(dataset);
	}
}

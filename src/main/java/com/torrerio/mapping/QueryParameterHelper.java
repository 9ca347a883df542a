/*
 * Exposes QueryParameter's protected factory for building one from a native handle.
 */
package com.torrerio.mapping;

import com.torrerio.data.QueryParameter;

class QueryParameterHelper extends QueryParameter{
	
	public static final QueryParameter createQueryParameter(long handle) {
		return createInstance(handle);		
	}
	
}

/*
 * Reaches Geometry's protected factory to build a geometry from a native handle together with a
 * workspace.
 */
package com.torrerio.mapping;

import com.torrerio.data.Geometry;
import com.torrerio.data.Workspace;

abstract class GeometryHelper extends Geometry {
	public static final Geometry createGeometry(long handle, Workspace workspace) {
		return internalCreateInstance2(handle, workspace);
	}
}

/*
 * Lets mapping code call GeoRegion's protected clearHandle on a region.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoRegion;

class GeoRegionHelper extends GeoRegion {

	public static final void releaseRegionHandle(GeoRegion Region) {
		clearHandle(Region);
	}

}

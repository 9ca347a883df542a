/* Plain stand-in for the GIS engine's type com.torrerio.mapping.collector.CollectionChangedListener: told each GPS fix the collector takes. */
package com.torrerio.mapping.collector;

import com.torrerio.data.Point2D;

public interface CollectionChangedListener {
    void collectionChanged(Point2D point, double accuracy);
}

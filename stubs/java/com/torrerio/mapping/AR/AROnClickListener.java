/* Plain stand-in for the GIS engine's type com.torrerio.mapping.AR.AROnClickListener: told which AR label was tapped. */
package com.torrerio.mapping.AR;

import com.torrerio.data.Point2D;

public interface AROnClickListener {
    void onClick(int x, int y, String name, Point2D point);
}

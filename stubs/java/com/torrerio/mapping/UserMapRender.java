/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.UserMapRender (listener). */
package com.torrerio.mapping;

public interface UserMapRender {
    void onDraw(android.graphics.Canvas canvas);
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.navi.Navigation3: no route, draws nothing. */
package com.torrerio.navi;

import android.content.Context;
import android.graphics.Canvas;

public class Navigation3 {
    protected Navigation3() {
    }

    protected static Navigation3 createInstance(long handle, Context context, long mapHandle) {
        return new Navigation3();
    }

    protected static void onDraw(Navigation3 navigation, Canvas canvas, double angle) {
    }
}

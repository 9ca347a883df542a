/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.TouchOverlay: a plain overlay View; touches reach its listener. */
package com.torrerio.mapping;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchOverlay extends View {
    public TouchOverlay(Context context) {
        super(context);
    }

    void handleTouch(MotionEvent event) {
        dispatchTouchEvent(event);
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ToolOverlay: a plain overlay View; touches reach its listener. */
package com.torrerio.mapping;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class ToolOverlay extends View {
    public ToolOverlay(Context context) {
        super(context);
    }

    void handleTouch(MotionEvent event) {
        dispatchTouchEvent(event);
    }
}

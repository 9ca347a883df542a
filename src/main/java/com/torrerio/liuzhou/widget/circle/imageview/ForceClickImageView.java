package com.torrerio.liuzhou.widget.circle.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture of a comment that darkens while it is pressed, so a tap on it is seen.
 */
public class ForceClickImageView extends AppCompatImageView {

    public ForceClickImageView(Context context) {
        super(context);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // This runs on every pressed-state change. SRC_ATOP darkens only the drawable's own
        // pixels, and release clears any colour filter on this view.
        if (isPressed()) {
            setColorFilter(Color.argb(0x44, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}

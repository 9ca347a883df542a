/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Symbol: a named symbol; drawing fills the background only. */
package com.torrerio.data;

import android.graphics.Bitmap;

public class Symbol {
    private final String name;

    Symbol(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void draw(Bitmap bitmap, Color background) {
        bitmap.eraseColor(background.getRGBA());
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.TextStyle: text style values kept under its handle. */
package com.torrerio.data;

public class TextStyle extends InternalHandleDisposable {
    public TextStyle() {
        setHandle(NativeState.newHandle(this), true);
    }

    private TextStyle(long handle) {
        setHandle(handle, true);
    }

    public void setAlignment(TextAlignment a) {
        NativeState.set(getHandle(), "Alignment", a);
    }

    public void setForeColor(Color c) {
        NativeState.set(getHandle(), "ForeColor", c);
    }

    public void setBackColor(Color c) {
        NativeState.set(getHandle(), "BackColor", c);
    }

    public void setBackOpaque(boolean b) {
        NativeState.set(getHandle(), "BackOpaque", b);
    }

    public void setFontName(String name) {
        NativeState.set(getHandle(), "FontName", name);
    }

    public void setFontHeight(double h) {
        NativeState.set(getHandle(), "FontHeight", h);
    }

    public void setFontWidth(double w) {
        NativeState.set(getHandle(), "FontWidth", w);
    }

    public void setSizeFixed(boolean b) {
        NativeState.set(getHandle(), "SizeFixed", b);
    }

    @Override
    public TextStyle clone() {
        return createInstance(NativeState.copy(getHandle()));
    }

    protected static TextStyle createInstance(long handle) {
        return new TextStyle(handle);
    }

    protected static void clearHandle(TextStyle style) {
        style.clearHandle();
    }

    protected static void changeHandle(TextStyle style, long handle) {
        style.setHandle(handle);
    }

    protected static void refreshHandle(TextStyle style, long handle) {
        style.setHandle(handle);
    }
}

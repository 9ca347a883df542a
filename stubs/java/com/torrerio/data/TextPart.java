/* Plain stand-in for the GIS engine's Java type com.torrerio.data.TextPart. */
package com.torrerio.data;

public class TextPart {
    private String text = "";
    private double x;
    private double y;
    private double rotation;

    public TextPart() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setAnchorPoint(Point2D p) {
        x = p.getX();
        y = p.getY();
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }
}

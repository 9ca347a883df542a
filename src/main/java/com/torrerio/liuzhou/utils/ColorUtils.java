/*
 * Small ARGB helpers. darken multiplies each RGB channel by 0.8 and keeps alpha, so red 200
 * becomes 160. isLight tests whether weighted luminance is above 180, so pure white (255) counts
 * as light.
 */
package com.torrerio.liuzhou.utils;

import android.graphics.Color;

public class ColorUtils {

    public static int darken(int color) {
        return Color.argb(Color.alpha(color), (int) ((float) Color.red(color) * 0.8F), (int) ((float) Color.green(color) * 0.8F), (int) ((float) Color.blue(color) * 0.8F));
    }


    public static boolean isLight(int color) {
        float v = (float) Color.red(color) * 0.299F + (float) Color.green(color) * 0.587F + (float) Color.blue(color) * 0.114F;
        return v > 180.0F;
    }
}

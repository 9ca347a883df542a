package com.torrerio.liuzhou.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 动态生成图标的工具类
 */
public class DrawableUtils {

    /**
     * 描述：生成一个带圆角的图标.
     *
     * @param cornerRadius 圆角
     * @param color        填充颜色
     * @return the drawable
     */
    public static GradientDrawable createRoundedRect(int cornerRadius, int color) {
        // Solid fill with rounded corners; the radius is in pixels.
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(cornerRadius);
        bgDrawable.setColor(color);
        // The gradient type is set after setColor, and with a single color the fill stays solid.
        bgDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return bgDrawable;
    }

    /**
     * 描述：返回圆角状态图标选择器.
     *
     * @param selectColor  按下的颜色
     * @param defaultColor 默认颜色
     * @return the state list drawable
     */
    public static StateListDrawable createStateDrawable(Drawable selectColor, Drawable defaultColor) {
        //StateListDrawable是根据state（状态）来指定当前使用哪个Drawable的。
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable picks the first matching entry, so the pressed entry must come before
        // the plain enabled one.
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, selectColor);
        bg.addState(new int[]{android.R.attr.state_enabled}, defaultColor);
        // The fallback for disabled views is always a gray rect with radius 10, whatever the
        // caller asked for.
        GradientDrawable defaultDrawable = createRoundedRect(10, Color.GRAY);
        // An empty state set matches everything, so it has to stay last.
        bg.addState(new int[]{}, defaultDrawable); //默认
        return bg;
    }

    /**
     * 描述：创建按钮背景.
     *
     * @param cornerRadius    圆角大小
     * @param normalColor     按钮按下的颜色
     * @param selectPress     按钮默认颜色
     * @return the state list drawable
     */
    public static StateListDrawable createStateDrawable(int cornerRadius, int normalColor, int selectPress) {
        // The first argument becomes the pressed drawable and the second the enabled default,
        // despite the parameter names.
        return createStateDrawable(createRoundedRect(cornerRadius, normalColor), createRoundedRect(cornerRadius, selectPress));
    }

    /**
     * 描述：创建按钮背景.
     *
     * @param cornerRadius 圆角大小
     * @param normalColor  按钮默认颜色
     * @return the state list drawable
     */
    public static StateListDrawable createButtonDrawable(int cornerRadius, int normalColor) {
        int selectPress = ColorUtils.darken(normalColor);//根据默认颜色加深得到按下的颜色
        // The darkened color goes in the pressed slot and the original color stays the normal
        // background.
        return createStateDrawable(cornerRadius, selectPress, normalColor);
    }
}

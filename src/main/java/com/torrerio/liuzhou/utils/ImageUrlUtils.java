/*
 * Appends image-processing suffixes to .jpg and .png URLs; any other URL, including null or empty
 * text, is returned unchanged.
 */
package com.torrerio.liuzhou.utils;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import java.util.Locale;

/**
 * Description：图片地址处理.
 */
public class ImageUrlUtils {
    /**
     * 图片地址处理为缩略图地址
     */
    public static String thumbnailUrl(String url, int w, int h) {
        // For example, a.jpg with 200 and 100 becomes a.jpg!/fxfn/200x100. The extension test is
        // case-sensitive, so A.JPG is left as is.
        if (!TextUtils.isEmpty(url) && (url.endsWith(".jpg") || url.endsWith(".png"))) {
            return String.format(Locale.getDefault(), "%s!/fxfn/%sx%s", url, String.valueOf(w), String.valueOf(h));
        }
        return url;
    }

    /**
     * 按比例缩放
     */
    public static String scaleUrl(String url, @IntRange(from = 1, to = 1000) int scalePercent) {
        if (!TextUtils.isEmpty(url) && (url.endsWith(".jpg") || url.endsWith(".png"))) {
            // For example, a.png with 50 becomes a.png!/scale/50.
            return String.format(Locale.getDefault(), "%s!/scale/%s", url, scalePercent);
        }
        return url;
    }

}

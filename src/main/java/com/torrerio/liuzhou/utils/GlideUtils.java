/*
 * Glide loading shortcuts. Each overload takes a Context or a FragmentActivity for Glide.with, and
 * all of them end in loadWithOptions, which applies an error drawable and a placeholder before
 * loading into the view.
 */
package com.torrerio.liuzhou.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.torrerio.liuzhou.R;

public class GlideUtils {
    /**
     * 加载图片
     */
    public static void load(Context context, Object object, ImageView imageView) {
        // Defaults are ic_error on failure and image_nophoto while loading; in the argument order
        // the error id comes before the placeholder id.
        load(context, object, imageView, R.drawable.ic_error, R.drawable.image_nophoto);

    }

    public static void load(FragmentActivity context, Object object, ImageView imageView) {
        load(context, object, imageView, R.drawable.ic_error, R.drawable.image_nophoto);
    }

    public static void load(Context context, Object object, ImageView imageView, int errorImage, int placeholderImage) {
        RequestManager requestManager = Glide.with(context);
        loadWithOptions(requestManager, object, imageView, errorImage, placeholderImage);
    }

    public static void load(FragmentActivity context, Object object, ImageView imageView, int errorImage, int placeholderImage) {
        // Passing a FragmentActivity ties the request to that activity's lifecycle, so Glide
        // pauses and clears it along with the activity.
        RequestManager requestManager = Glide.with(context);
        loadWithOptions(requestManager, object, imageView, errorImage, placeholderImage);

    }

    /**
     * 加载配置
     */
    private static void loadWithOptions(RequestManager requestManager, Object object, ImageView imageView, int errorImage, int placeholderImage) {
        requestManager.load(object).apply(buildOptions(errorImage, placeholderImage)).into(imageView);
    }

    private static RequestOptions buildOptions(int errorImage, int placeholderImage) {
        return new RequestOptions().error(errorImage).placeholder(placeholderImage);
    }
}

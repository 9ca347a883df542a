/*
 * Banner image loader that loads any supported path into the ImageView through Glide,
 * center-cropped, with a placeholder while loading and an error drawable on failure.
 */
package com.torrerio.liuzhou.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torrerio.liuzhou.R;
import com.youth.banner.loader.ImageLoader;

/**
 * banner 使用的图片加载器
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(imageView).load(path)
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.drawable.image_nophoto)
                        .error(R.drawable.ic_error))
                .into(imageView);
    }
}

/*
 * Lets the album picker load its images through Glide, showing a placeholder while loading and an
 * error drawable if loading fails.
 */
package com.torrerio.liuzhou.main.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torrerio.liuzhou.R;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class GlideAlbumLoader implements AlbumLoader {
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Album files are loaded by their local path through the same Glide request as URLs.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.image_nophoto)
                        .error(R.drawable.ic_error))
                .into(imageView);
    }
}

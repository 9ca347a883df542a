/* Stand-in for Album 2.x (served 2.1.3 is support-library based): its activities are not rebuilt; the "device gallery" is the folder named by the system property album.dir, and start() hands its files to onResult. */
package com.yanzhenjie.album;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.album.api.GalleryAlbumWrapper;
import com.yanzhenjie.album.api.choice.ImageChoice;
import com.yanzhenjie.album.api.choice.VideoChoice;

public final class Album {
    private static AlbumConfig sAlbumConfig;

    public static void initialize(AlbumConfig albumConfig) {
        sAlbumConfig = albumConfig;
    }

    public static AlbumConfig getAlbumConfig() {
        if (sAlbumConfig == null) {
            sAlbumConfig = AlbumConfig.newBuilder(null).build();
        }
        return sAlbumConfig;
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }

    public static ImageChoice image(Fragment fragment) {
        return new ImageChoice(fragment.getContext());
    }

    public static VideoChoice video(Context context) {
        return new VideoChoice(context);
    }

    public static GalleryAlbumWrapper galleryAlbum(Context context) {
        return new GalleryAlbumWrapper(context);
    }

    public static GalleryAlbumWrapper galleryAlbum(Fragment fragment) {
        return new GalleryAlbumWrapper(fragment.getContext());
    }
}

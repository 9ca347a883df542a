/* Stand-in for Album 2.x AlbumConfig (served 2.1.3 is support-library based): holds the image loader the app installs at start. */
package com.yanzhenjie.album;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public class AlbumConfig {
    private final AlbumLoader mLoader;

    private AlbumConfig(Builder builder) {
        mLoader = builder.mLoader;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public AlbumLoader getAlbumLoader() {
        return mLoader;
    }

    public static final class Builder {
        /**
         * This stub's default loader shows the file at the path via setImageURI, whereas Album's
         * own default loader draws nothing.
         */
        private AlbumLoader mLoader = new AlbumLoader() {
            @Override
            public void load(ImageView imageView, AlbumFile albumFile) {
                load(imageView, albumFile.getPath());
            }

            @Override
            public void load(ImageView imageView, String url) {
                imageView.setImageURI(Uri.fromFile(new File(url)));
            }
        };

        public Builder setAlbumLoader(AlbumLoader loader) {
            mLoader = loader;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}

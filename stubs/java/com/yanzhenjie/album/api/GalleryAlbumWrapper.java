/* Stand-in for Album 2.x GalleryAlbumWrapper (served 2.1.3 is support-library based): the preview gallery; the user unchecks nothing, so the checked list comes back as given. */
package com.yanzhenjie.album.api;

import android.content.Context;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public class GalleryAlbumWrapper extends BasicAlbumWrapper<GalleryAlbumWrapper> {
    private ArrayList<AlbumFile> mChecked = new ArrayList<>();

    public GalleryAlbumWrapper(Context context) {
        super(context);
    }

    public GalleryAlbumWrapper checkable(boolean checkable) {
        return this;
    }

    public GalleryAlbumWrapper checkedList(ArrayList<AlbumFile> checked) {
        mChecked = checked;
        return this;
    }

    /** The page the gallery opens at. */
    public GalleryAlbumWrapper currentPosition(int currentPosition) {
        return this;
    }

    @Override
    public void start() {
        deliver(new ArrayList<>(mChecked));
    }
}

package com.torrerio.liuzhou.bean.circle;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the photo browser opens with: the photo URLs, the on-screen bounds of the thumbnails they
 * were tapped from (may be empty) and the photo to show first. Sent as the "photoinfo" extra.
 */
public class PhotoBrowseInfo implements Parcelable {
    private ArrayList<String> photoUrls;
    private ArrayList<Rect> viewLocalRects;
    private int currentPhotoPosition;

    /**
     * Private, so instances are made only by create or from a Parcel. create is where
     * viewLocalRects gets its non-null default.
     */
    private PhotoBrowseInfo() {
    }

    protected PhotoBrowseInfo(Parcel in) {
        // Reads fields in the order writeToParcel writes them: URLs, rects, position. Changing one
        // side without the other misreads the parcel.
        photoUrls = in.createStringArrayList();
        viewLocalRects = in.createTypedArrayList(Rect.CREATOR);
        currentPhotoPosition = in.readInt();
    }

    /**
     * The lists are copied, so later changes to the caller's lists are not seen here.
     */
    public static PhotoBrowseInfo create(List<String> photoUrls, List<Rect> viewLocalRects, int currentPhotoPosition) {
        PhotoBrowseInfo info = new PhotoBrowseInfo();
        // photoUrls must not be null, because copying a null list throws NullPointerException.
        info.photoUrls = new ArrayList<>(photoUrls);
        // A null rect list becomes an empty one, so readers of getViewLocalRects need no null
        // check.
        info.viewLocalRects = viewLocalRects == null ? new ArrayList<Rect>() : new ArrayList<>(viewLocalRects);
        info.currentPhotoPosition = currentPhotoPosition;
        return info;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public List<Rect> getViewLocalRects() {
        return viewLocalRects;
    }

    public int getCurrentPhotoPosition() {
        return currentPhotoPosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(photoUrls);
        dest.writeTypedList(viewLocalRects);
        dest.writeInt(currentPhotoPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoBrowseInfo> CREATOR = new Creator<PhotoBrowseInfo>() {
        @Override
        public PhotoBrowseInfo createFromParcel(Parcel in) {
            return new PhotoBrowseInfo(in);
        }

        @Override
        public PhotoBrowseInfo[] newArray(int size) {
            return new PhotoBrowseInfo[size];
        }
    };
}

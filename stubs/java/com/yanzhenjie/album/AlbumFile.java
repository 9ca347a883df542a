/* Stand-in for Album 2.x AlbumFile (served 2.1.3 is support-library based): a picked file; equal when the path is. */
package com.yanzhenjie.album;

public class AlbumFile {
    private final String mPath;
    private final long mDuration;

    public AlbumFile(String path, long duration) {
        mPath = path;
        mDuration = duration;
    }

    public String getPath() {
        return mPath;
    }

    public long getDuration() {
        return mDuration;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AlbumFile && mPath.equals(((AlbumFile) obj).mPath);
    }

    @Override
    public int hashCode() {
        return mPath.hashCode();
    }
}

/* Stand-in for Album 2.x multiple-choice pickers (served 2.1.3 is support-library based): the user is taken to check every file of the kind in album.dir (by name), after those already checked, up to selectCount. */
package com.yanzhenjie.album.api;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public abstract class BasicChoiceWrapper<Returner extends BasicChoiceWrapper> extends BasicAlbumWrapper<Returner> {
    private int mLimitCount = Integer.MAX_VALUE;
    private ArrayList<AlbumFile> mChecked;

    protected BasicChoiceWrapper(Context context) {
        super(context);
    }

    /** The picker's own camera button; there is no camera here. */
    @SuppressWarnings("unchecked")
    public Returner camera(boolean hasCamera) {
        return (Returner) this;
    }

    /** Grid columns of the picker's screen, which is not rebuilt. */
    @SuppressWarnings("unchecked")
    public Returner columnCount(int count) {
        return (Returner) this;
    }

    @SuppressWarnings("unchecked")
    public Returner selectCount(int count) {
        mLimitCount = count;
        return (Returner) this;
    }

    @SuppressWarnings("unchecked")
    public Returner checkedList(ArrayList<AlbumFile> checked) {
        mChecked = checked;
        return (Returner) this;
    }

    protected abstract String[] extensions();

    @Override
    public void start() {
        ArrayList<AlbumFile> result = new ArrayList<>();
        if (mChecked != null) {
            result.addAll(mChecked);
        }
        String dir = System.getProperty("album.dir");
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.US);
                String ext = name.substring(name.lastIndexOf('.') + 1);
                AlbumFile albumFile = new AlbumFile(file.getPath(), duration(file));
                if (file.isFile() && Arrays.asList(extensions()).contains(ext) && !result.contains(albumFile)) {
                    result.add(albumFile);
                }
            }
        }
        while (result.size() > mLimitCount) {
            result.remove(result.size() - 1);
        }
        deliver(result);
    }

    protected long duration(File file) {
        return 0;
    }

    static long videoDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

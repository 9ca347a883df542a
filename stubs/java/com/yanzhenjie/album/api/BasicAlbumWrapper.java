/* Stand-in for Album 2.x BasicAlbumWrapper (served 2.1.3 is support-library based): widget, onResult and delivery on the main thread. */
package com.yanzhenjie.album.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

public abstract class BasicAlbumWrapper<Returner extends BasicAlbumWrapper> {
    protected final Context mContext;
    protected Widget mWidget;
    protected Action<ArrayList<AlbumFile>> mResult;

    protected BasicAlbumWrapper(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public Returner widget(Widget widget) {
        mWidget = widget;
        return (Returner) this;
    }

    @SuppressWarnings("unchecked")
    public Returner onResult(Action<ArrayList<AlbumFile>> result) {
        mResult = result;
        return (Returner) this;
    }

    public abstract void start();

    protected void deliver(final ArrayList<AlbumFile> files) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mResult != null) {
                    mResult.onAction(files);
                }
            }
        });
    }
}

/* Stand-in for the Baidu panorama SDK's PanoramaView (a street-view service, not served): an empty FrameLayout that answers every place with "no street view here" through the listener, on the main thread. */
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PanoramaViewListener listener;

    public enum ImageDefinition {
        ImageDefinitionMiddle
    }

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanorama(final double lon, final double lat) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadPanoramaBegin();
                    listener.onLoadPanoramaError("no panorama at " + lon + "," + lat);
                }
            }
        });
    }

    public void setShowTopoLink(boolean show) {
    }

    public void setPanoramaImageLevel(ImageDefinition definition) {
    }

    public void setPanoramaViewListener(PanoramaViewListener l) {
        listener = l;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}

/* Stand-in for the Baidu location SDK's LocationClient (a device location service, not served): reports the position set in the system properties baidu.location.lat / baidu.location.lon (default central Liuzhou) and baidu.location.street, once and then every scan span, on the main thread. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final double DEFAULT_LAT = 24.3264;
    private static final double DEFAULT_LON = 109.4281;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(
                    readDouble("baidu.location.lat", DEFAULT_LAT),
                    readDouble("baidu.location.lon", DEFAULT_LON),
                    option.needAddress ? System.getProperty("baidu.location.street", "") : null);
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(location);
            }
            // A span under one second means a single fix, as in the SDK.
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption locOption) {
        if (locOption != null) {
            option = locOption;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private static double readDouble(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

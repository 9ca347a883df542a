/*
 * Wraps a location client that reports fixes to one caller-supplied callback. The constructor
 * creates the client with a lazily built default option. addLocationListener stores the callback
 * and registers the single internal listener, which forwards every fix to that callback. start and
 * stop only act when the client is in the opposite state. Changing the option stops a running
 * client and leaves it stopped.
 */
package com.torrerio.liuzhou.main.ui;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    private LocationClientOption option;
    private LocationClient client = null;
    private LocationCallback callback;

    /**
     * The one listener instance registered with the client; it forwards each fix to whichever
     * callback was stored last.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            callback.onLocationReceived(bdLocation);
        }
    };

    public LocationHelper(Context context) {
        if (client == null) {
            client = new LocationClient(context);
            client.setLocOption(getLocationOption());
        }
    }

    /**
     * Storing a new callback replaces the previous one, since all registrations share the same
     * internal listener.
     */
    public void addLocationListener(LocationCallback callback) {
        if (callback != null) {
            setCallback(callback);
            client.registerLocationListener(locationListener);
        }
    }

    /**
     * The argument is only checked for null; the shared internal listener is unregistered whatever
     * callback is passed.
     */
    public void removeLocationListener(LocationCallback callback) {
        if (callback != null) {
            client.unRegisterLocationListener(locationListener);
        }
    }

    /**
     * A running client is stopped before the option is applied and is not restarted, so start must
     * be called again to resume updates.
     */
    public void setLocationOption(LocationClientOption option) {
        if (option != null) {
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
        }
    }

    /**
     * Builds the option only on the first call and returns the cached instance afterwards: high
     * accuracy mode, gcj02 coordinates, a scan span of 8000 ms, and address, location description
     * and POI list requested.
     */
    public LocationClientOption getLocationOption() {
        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("gcj02");
            option.setScanSpan(8000);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setNeedDeviceDirect(false);
            option.setLocationNotify(false);
            option.setIgnoreKillProcess(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.SetIgnoreCacheException(false);
            option.setIsNeedAltitude(false);
        }
        return option;
    }

    public void start() {
        if (client != null && !client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client != null && client.isStarted()) {
            client.stop();
        }
    }

    private void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public interface LocationCallback {
        void onLocationReceived(BDLocation bdLocation);
    }
}

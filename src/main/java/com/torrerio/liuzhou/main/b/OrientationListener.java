/*
 * Wraps the platform orientation sensor and reports compass azimuth changes to one callback. Call
 * setOnOrientationListener and then register, and call unregister when done; a reading within 1
 * degree of the last reported value is dropped.
 */
package com.torrerio.liuzhou.main.b;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationListener implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;

    /**
     * Starts at 0, so a first reading of 0.5 is not reported, while a first reading of 10 is.
     */
    private float lastAzimuth;
    private OnOrientationChangedListener listener;

    public OrientationListener(Context context) {
        this.context = context;
    }

    /**
     * 开始监听设备的方向
     */
    public void register() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        if (sensorManager != null) {
            // Registers this object for the orientation sensor at the UI rate; unregister removes
            // every sensor registered for it.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 销毁指南针服务
     */
    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * 方向变化回调，增加防抖动功能
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Example: with a last value of 10, a reading of 10.6 is skipped, then 11.2 is reported
        // because 1.2 exceeds 1. A jump from 359.5 to 0.5 counts as 359 and is reported.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // 获取当前指南针朝向xy罗盘的角度
            float currentAzimuth = event.values[0];
            // 防抖动：与上次方向相差超过1度才回调
            if (Math.abs(currentAzimuth - lastAzimuth) > 1) {
                // 监听指南针改变
                listener.onOrientationChanged(currentAzimuth);
                // Kept from the last callback, so slow drift adds up until it passes 1 degree.
                lastAzimuth = currentAzimuth;
            }
        }
    }

    /**
     * 设置方向改变回调
     */
    public void setOnOrientationListener(OnOrientationChangedListener listener){
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //不刷新
    }

    public interface OnOrientationChangedListener {
        public void onOrientationChanged(float x);
    }

}

package com.torrerio.liuzhou.gis;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrerio.data.CursorType;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.mapping.AR.ARMapType;
import com.torrerio.mapping.AR.ArControl2;
import com.torrerio.mapping.ARView;
import com.torrerio.mapping.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AR: the AR views' map turns with the compass sensors, follows location fixes once GPS is on, and leaves AR mode on stop;
 * ArControl2's modes label the places ahead or pan the map as the device turns, with or without a camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ARViewTest {

    @Test
    public void mapTurnsWithTheSensorsAndFollowsFixes() {
        GisMap gis = new GisMap();
        SensorManager sensors = (SensorManager) gis.activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowSensors.addSensor(accelerometer);
        shadowSensors.addSensor(magnetometer);
        ARView ar = new ARView(gis.activity);
        gis.activity.setContentView(ar);
        Map map = ar.getMapView().getMapControl().getMap();
        ar.setViewPoint(new Point2D(109.4, 24.3));
        destroyCameraSurface(ar);
        ar.beginAr();
        assertTrue(map.IsArmap());

        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, 9.81f}).build());
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{-30, 0, -40}).build());
        assertEquals(90, map.getAngle(), 0.01);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(109.5);
        fix.setLatitude(24.4);
        LocationManager locations = (LocationManager) gis.activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(109.4, ar.getViewPoint().getX(), 1e-9);
        ar.enableGps();
        fix.setTime(fix.getTime() + 1000);
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(109.5, ar.getViewPoint().getX(), 1e-9);
        assertEquals(24.4, ar.getViewPoint().getY(), 1e-9);

        ar.stopAr();
        assertFalse(map.IsArmap());
    }

    @Test
    public void arControlModesShowOrHideTheMapAndTiltFollowsTheAccelerometer() {
        GisMap gis = new GisMap();
        ShadowSensorManager shadowSensors = shadowOf((SensorManager) gis.activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        ArControl2 ar = new ArControl2(gis.activity);
        gis.activity.setContentView(ar);
        Map map = ar.mapControl.getMap();
        destroyCameraSurface(ar);
        ar.setARMapType(ARMapType.AR_NEARING);
        assertTrue(map.IsArmap());
        assertNull(ar.mapView.getParent());
        map.setAngle(45);
        ar.setARMapType(ARMapType.AR_NORMAL);
        assertSame(ar, ar.mapView.getParent());
        assertEquals(0, map.getAngle(), 0);

        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{9.81f, 0, 0}).build());
        assertEquals(90, ar.mDegrees);
        ar.stopAR();
        assertFalse(map.IsArmap());

        // Off screen the sensors are let go; back on screen they are heard again.
        gis.activity.setContentView(new View(gis.activity));
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 9.81f, 0}).build());
        assertEquals(90, ar.mDegrees);
        gis.activity.setContentView(ar);
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 9.81f, 0}).build());
        assertEquals(0, ar.mDegrees);
    }

    /** Following mode turns the map with the orientation sensor, at most every 200 ms, and draws where the device stops. */
    @Test
    public void followingModeDrawsTheHeadingTheDeviceStopsAt() {
        GisMap gis = new GisMap();
        ShadowSensorManager shadowSensors = shadowOf((SensorManager) gis.activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowSensors.addSensor(orientation);
        ArControl2 ar = new ArControl2(gis.activity);
        gis.activity.setContentView(ar);
        ar.setARMapType(ARMapType.AR_FOLLOWING);
        ar.setARState(true);
        Map map = ar.mapControl.getMap();
        // Turned to 20 within 200 ms of drawing 10, then held still (a jitter of half a degree).
        float[][] readings = {{300, 10}, {50, 20}, {300, 20.5f}};
        for (float[] reading : readings) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) reading[0]));
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(orientation).setValues(new float[]{reading[1], 0, 0}).build());
        }
        assertEquals(20.5, map.getAngle(), 0.01);
    }

    /** Infinite mode pans the map as the device turns, held level (roll 0) too: 1 px a degree at density 1. */
    @Test
    public void infiniteModePansTheMapAsTheDeviceTurns() {
        GisMap gis = new GisMap();
        ArControl2 ar = new ArControl2(gis.activity);
        gis.activity.setContentView(ar);
        ar.setARMapType(ARMapType.AR_INFINITE);
        ar.setARState(true);
        Map map = ar.mapControl.getMap();
        ar.drawCircleOnTrackingLayer(new Point2D(109.4, 24.3), 100, 0, 0);
        Point2D first = map.getCenter();
        ar.drawCircleOnTrackingLayer(new Point2D(109.4, 24.3), 110, 0, 0);
        assertEquals(10, map.mapToPixel(map.getCenter()).getX() - map.mapToPixel(first).getX());
    }

    /**
     * Nearing mode labels each place within 70 degrees of the heading, on a low-density (0.75) screen too: 2 px
     * aside for each degree off the heading; a place due east (bearing 0) sits 2.5 px higher for each distance step;
     * a label that overlaps an earlier one moves up by 80 px until it is clear.
     */
    @Test
    @Config(qualifiers = "ldpi")
    public void nearingModeLabelsThePlacesAhead() {
        GisMap gis = new GisMap("pois");
        FieldInfo field = new FieldInfo();
        field.setName("NAME");
        gis.dataset("pois").getFieldInfos().add(field);
        Recordset records = gis.dataset("pois").getRecordset(false, CursorType.DYNAMIC);
        double step = 1e-4 * 0.029943843314770943;
        place(records, "east", 109.4 + 1e-6, 24.3);
        place(records, "north-west", 109.4 - 3.4e-7, 24.3 + 9.4e-7);
        place(records, "far east", 109.4 + 20.5 * step, 24.3);
        ArControl2 ar = new ArControl2(gis.activity);
        gis.activity.setContentView(ar);
        ar.setARMapType(ARMapType.AR_NEARING);
        ar.setARState(true);
        ar.setTileName("NAME");
        ar.setRecordset(records);
        ar.drawCircleOnTrackingLayer(new Point2D(109.4, 24.3), 300, 0, 0);
        int half = gis.activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
        int base = gis.activity.getWindowManager().getDefaultDisplay().getHeight() / 4;
        assertEquals(half + 120, label(ar, "east").leftMargin);
        assertEquals(base, label(ar, "east").topMargin);
        assertNotNull(label(ar, "north-west"));
        assertEquals(half + 120, label(ar, "far east").leftMargin);
        // 50 px above "east", it overlaps that label: one step of 80 px up clears it.
        assertEquals(base - 50 - 80, label(ar, "far east").topMargin);
    }

    private static void place(Recordset records, String name, double x, double y) {
        records.addNew(new GeoPoint(x, y));
        records.setFieldValue("NAME", name);
        records.update();
    }

    /** The margins of the label that names the place, or null. */
    private static ViewGroup.MarginLayoutParams label(ViewGroup ar, String name) {
        for (int i = 0; i < ar.getChildCount(); i++) {
            View child = ar.getChildAt(i);
            if (child instanceof LinearLayout && ((LinearLayout) child).getChildAt(0) instanceof Button
                    && name.equals(((Button) ((LinearLayout) child).getChildAt(0)).getText().toString())) {
                return (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            }
        }
        return null;
    }

    /** Camera.open as on a device whose camera another app holds, or that has no back camera. */
    @Implements(Camera.class)
    public static class ShadowUnavailableCamera extends ShadowCamera {
        static boolean held;

        @Implementation
        protected static Camera open() {
            if (held) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowUnavailableCamera.class)
    public void arStartsWithoutACamera() {
        GisMap gis = new GisMap();
        ArControl2 ar = new ArControl2(gis.activity);
        ARView view = new ARView(gis.activity);
        for (ViewGroup shown : new ViewGroup[]{view, ar}) {
            gis.activity.setContentView(shown);
            SurfaceView camera = (SurfaceView) shown.getChildAt(0);
            for (boolean held : new boolean[]{true, false}) {
                ShadowUnavailableCamera.held = held;
                for (SurfaceHolder.Callback callback : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(camera.getHolder());
                }
            }
        }
        view.beginAr();
        assertTrue(view.getMapView().getMapControl().getMap().IsArmap());
        ar.setARMapType(ARMapType.AR_NORMAL);
        assertTrue(ar.mapControl.getMap().IsArmap());
    }

    /** The camera surface goes when the screen is left (its first child): AR must still start on return. */
    private static void destroyCameraSurface(ViewGroup ar) {
        SurfaceView camera = (SurfaceView) ar.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(camera.getHolder());
        }
    }
}

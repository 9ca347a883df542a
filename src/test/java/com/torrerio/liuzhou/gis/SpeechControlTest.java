/*
 * Drives SpeechControl with scripted utterances and checks how the map responds. control() wires
 * the control to a GisMap's view and a SpeechManager. say() queues a phrase on the recognizer,
 * starts listening and idles the looper, so the recognized result and its command run before the
 * assertions. The listener turns callbacks into strings in heard (errors, recognized text, mode
 * names and POI names), which the tests then search. Location and nearby commands also need the
 * datasource, dataset and field names and a GPS position set on the control.
 */
package com.torrerio.liuzhou.gis;

import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;
import com.torrerio.data.CursorType;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Point2D;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.data.Recordset;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.R;
import com.torrerio.mapping.speech.POIInfo;
import com.torrerio.mapping.speech.SpeechControl;
import com.torrerio.mapping.speech.SpeechControlListener;
import com.torrerio.mapping.speech.SpeechManager;
import com.torrerio.mapping.speech.SpeechMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice control: what the recognizer hears moves the map, hides layers, enters edit mode and lists places nearby as SpeechControl says. */
@RunWith(RobolectricTestRunner.class)
public class SpeechControlTest {

    /**
     * Filled by every callback of one test; JUnit builds a fresh instance for each test method, so
     * each test starts with an empty list.
     */
    private final ArrayList<String> heard = new ArrayList<String>();
    private final SpeechControlListener listener = new SpeechControlListener() {
        public void onError(String msg) { heard.add("error " + msg); }
        public void onBeginOfSpeech() { }
        public void onEndOfSpeech() { }
        public void onResult(String result, boolean isLast) { heard.add(result); }
        public void onVolumeChanged(int volume) { }
        public void onSpeechModeState(SpeechMode.SpeechModeType type) { heard.add(type.name()); }
        // Each place shown is recorded as "POI " plus its name, so a test can check presence or
        // absence by name.
        public void onPOIShow(ArrayList<POIInfo> pois) {
            for (POIInfo poi : pois) {
                heard.add("POI " + poi.getPoiname());
            }
        }
        public void onPOIClick(ArrayList<POIInfo> pois, POIInfo selected, int index) { }
    };

    /**
     * Every setter is reapplied and edit mode is quit, so nothing set up by a previous call
     * carries into the test.
     */
    private SpeechControl control(GisMap gis) {
        SpeechManager.init(gis.activity, "appid");
        SpeechControl control = SpeechControl.getInstance();
        control.setContext(gis.activity);
        control.setMapView(gis.view);
        control.setSpeechManager(SpeechManager.getInstance(gis.activity));
        control.quitEditMode();
        return control;
    }

    private void say(SpeechControl control, String words) {
        // With null nothing is queued, and the recognizer reports that through onError.
        if (words != null) {
            SpeechRecognizer.addUtterance(words);
        }
        control.startListening(listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spokenCommandsZoomAndPanTheMap() {
        GisMap gis = new GisMap("pois");
        SpeechControl control = control(gis);
        double scale = gis.map.getScale();
        say(control, "放大地图");
        // "放大地图" (zoom in the map) multiplies the scale by 1.5, and the recognized text itself
        // also reaches onResult.
        assertEquals(scale * 1.5, gis.map.getScale(), scale * 1e-9);
        assertTrue(heard.contains("放大地图"));

        Point2D center = gis.map.getCenter();
        Rectangle2D bounds = gis.map.getViewBounds();
        // "左移地图" (move the map left) shifts the centre a third of the view width toward larger X;
        // a view 0.3 wide moves X by 0.1, and Y is unchanged.
        say(control, "左移地图");
        assertEquals(center.getX() + bounds.getWidth() / 3, gis.map.getCenter().getX(), 1e-9);
        assertEquals(center.getY(), gis.map.getCenter().getY(), 1e-9);
    }

    @Test
    public void layerCommandsHideAndSelectByOrdinal() {
        GisMap gis = new GisMap("pois", "roads");
        SpeechControl control = control(gis);
        // Ordinals count from one: "the second layer" is index 1.
        say(control, "隐藏第二个图层");
        assertFalse(gis.map.getLayers().get(1).isVisible());
        assertTrue(gis.map.getLayers().get(0).isVisible());

        // There is no fifth layer among two, so the only outcome is the toast "图层不存在" (layer does
        // not exist).
        say(control, "隐藏第五个图层");
        assertEquals("图层不存在", ShadowToast.getTextOfLatestToast());

        // "Edit the first layer" reports mode EDIT and makes layer 0 editable; quitEditMode undoes
        // both.
        say(control, "编辑第一个图层");
        assertEquals("EDIT", heard.get(heard.size() - 1));
        assertTrue(gis.map.getLayers().get(0).isEditable());
        control.quitEditMode();
        assertFalse(gis.map.getLayers().get(0).isEditable());
    }

    @Test
    public void silenceAndUnknownWordsAreReported() {
        GisMap gis = new GisMap("pois");
        SpeechControl control = control(gis);
        say(control, null);
        assertTrue(heard.get(heard.size() - 1).startsWith("error"));
        double scale = gis.map.getScale();
        // Words that match no command show a retry toast and leave the scale exactly as before.
        say(control, "今天天气");
        assertEquals("识别失败，请再说一遍", ShadowToast.getTextOfLatestToast());
        assertEquals(scale, gis.map.getScale(), 0);
    }

    @Test
    public void myLocationIsFoundOnAMercatorMapEveryTime() {
        GisMap gis = new GisMap("pois");
        gis.map.getPrjCoordSys().setType(PrjCoordSysType.PCS_SPHERE_MERCATOR);
        Recordset records = gis.dataset("pois").getRecordset(false, CursorType.DYNAMIC);
        records.addNew(new GeoPoint(12167220, 2777798));
        records.update();
        records.addNew(new GeoPoint(12189484, 2802226));
        records.update();
        SpeechControl control = control(gis);
        control.setDatasourceName("gis");
        control.setDatasetName("pois");
        control.setGPSData(new Point2D(109.4, 24.3));
        // The command is repeated from the same starting centre, so each run must land on the same
        // point, not only the first one.
        for (int i = 0; i < 2; i++) {
            gis.map.setCenter(new Point2D(12170000, 2780000));
            say(control, "我的位置");
            assertEquals(12178352.3, gis.map.getCenter().getX(), 1);
            assertEquals(2790007.3, gis.map.getCenter().getY(), 1);
        }
    }

    private static void place(Recordset records, String name, String type, double x, double y) {
        records.addNew(new GeoPoint(x, y));
        records.setFieldValue("NAME", name);
        records.setFieldValue("TYPE", type);
        records.update();
    }

    @Test
    public void nearbyCommandListsOnlyPlacesWithinTheFarRange() {
        GisMap gis = new GisMap("pois", "base");
        // The NAME and TYPE fields must exist before place() writes values into them.
        for (String name : new String[]{"NAME", "TYPE"}) {
            FieldInfo field = new FieldInfo();
            field.setName(name);
            gis.dataset("pois").getFieldInfos().add(field);
        }
        Recordset records = gis.dataset("pois").getRecordset(false, CursorType.DYNAMIC);
        // From the GPS position (109.4, 24.3), where a thousandth of a degree is roughly 100 m
        // east and 111 m north, "bank 500 m" lies about 460 m away, "bank 2 km" about 1.9 km away,
        // and "school" about 150 m away.
        place(records, "bank 500 m", "A100", 109.404, 24.302);
        place(records, "bank 2 km", "A100", 109.382, 24.296);
        place(records, "school", "A700", 109.401, 24.299);
        SpeechControl control = control(gis);
        control.setDatasourceName("gis");
        control.setDatasetName("pois");
        control.setPOIName("NAME");
        control.setPOIType("TYPE");
        control.setXName("SmX");
        control.setYName("SmY");
        control.setGPSData(new Point2D(109.4, 24.3));
        control.setPOIRange(300, 500, 800);
        // Only the bank about 460 m away is expected in the list. The school is nearer but has a
        // different TYPE, so type as well as distance decides.
        say(control, "附近的银行");
        assertTrue(heard.contains("POI bank 500 m"));
        assertFalse(heard.contains("POI bank 2 km"));
        assertFalse(heard.contains("POI school"));

        // On a Mercator map over a base layer in metres, the lon/lat fix and places are marked in metres.
        gis.map.getPrjCoordSys().setType(PrjCoordSysType.PCS_SPHERE_MERCATOR);
        // Seeding a base layer with coordinates in metres puts the map's extent in Mercator
        // metres, as in the location test.
        Recordset base = gis.dataset("base").getRecordset(false, CursorType.DYNAMIC);
        base.addNew(new GeoPoint(12167220, 2777798));
        base.update();
        base.addNew(new GeoPoint(12189484, 2802226));
        base.update();
        // With a drawable set, the places found are marked with callouts, which are read back by
        // name below.
        control.setPOIDrawable(R.drawable.arrow);
        say(control, "附近的银行");
        // This time the centre and the callout position come out in metres, not degrees.
        assertEquals(12178352.3, gis.map.getCenter().getX(), 1);
        assertEquals(12178797.6, gis.view.getCallOut("bank 500 m").getLocationX(), 1);
    }
}

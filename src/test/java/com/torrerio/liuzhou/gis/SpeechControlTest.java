package com.torrerio.liuzhou.gis;

import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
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

/** Voice control: what the recognizer hears moves the map, hides layers and enters edit mode as SpeechControl says. */
@RunWith(RobolectricTestRunner.class)
public class SpeechControlTest {

    private final ArrayList<String> heard = new ArrayList<String>();
    private final SpeechControlListener listener = new SpeechControlListener() {
        public void onError(String msg) { heard.add("error " + msg); }
        public void onBeginOfSpeech() { }
        public void onEndOfSpeech() { }
        public void onResult(String result, boolean isLast) { heard.add(result); }
        public void onVolumeChanged(int volume) { }
        public void onSpeechModeState(SpeechMode.SpeechModeType type) { heard.add(type.name()); }
        public void onPOIShow(ArrayList<POIInfo> pois) { }
        public void onPOIClick(ArrayList<POIInfo> pois, POIInfo selected, int index) { }
    };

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
        assertEquals(scale * 1.5, gis.map.getScale(), scale * 1e-9);
        assertTrue(heard.contains("放大地图"));

        Point2D center = gis.map.getCenter();
        Rectangle2D bounds = gis.map.getViewBounds();
        say(control, "左移地图");
        assertEquals(center.getX() + bounds.getWidth() / 3, gis.map.getCenter().getX(), 1e-9);
        assertEquals(center.getY(), gis.map.getCenter().getY(), 1e-9);
    }

    @Test
    public void layerCommandsHideAndSelectByOrdinal() {
        GisMap gis = new GisMap("pois", "roads");
        SpeechControl control = control(gis);
        say(control, "隐藏第二个图层");
        assertFalse(gis.map.getLayers().get(1).isVisible());
        assertTrue(gis.map.getLayers().get(0).isVisible());

        say(control, "隐藏第五个图层");
        assertEquals("图层不存在", ShadowToast.getTextOfLatestToast());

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
        say(control, "今天天气");
        assertEquals("识别失败，请再说一遍", ShadowToast.getTextOfLatestToast());
        assertEquals(scale, gis.map.getScale(), 0);
    }
}

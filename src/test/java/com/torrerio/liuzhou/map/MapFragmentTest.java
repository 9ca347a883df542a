/*
 * Opens MainActivity the way the launcher does, then drives its map fragment. The tests cover base
 * map display and switching, the zoom and locate buttons, area and distance measuring, the
 * long-press detail, route planning and the compass heading. Each test starts with openMain, which
 * waits until the map has its base layers; idle() then alternates 50 ms of looper time with a
 * short real sleep, so both posted work and other threads move forward. Touches go straight to the
 * map control view as down/up pairs. Expected values come from the map's own pixelToMap
 * conversions, and drawn output is checked by rendering the dynamic overlay into a bitmap, which
 * needs native graphics mode.
 */
package com.torrerio.liuzhou.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.main.adapter.MapChangeAdapter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.DetailShowFragment;
import com.torrerio.liuzhou.main.ui.fragment.MapFragment;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.dyn.DynamicView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map behind the licence: MainActivity as the launcher opens it, then what the valid path calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapFragmentTest {

    @Before
    public void clean() throws Exception {
        // Stored map records and preferences are wiped, so no base map choice or alias survives
        // from an earlier test.
        TestServer.freshEventBus();
        App.getDaoSession().getFtpFileInfoDao().deleteAll();
        SPUtils.getInstance().clear();
    }

    /** MainActivity as the launcher opens it (MainScreen.start()); waits for the base map. */
    public static MainActivity openMain() throws Exception {
        MainActivity main = MainScreen.start();
        // Two or more layers means a base map's layers are in place. Because map() returns null
        // while the fragment or control is missing, the poll does not throw.
        MainScreen.await(() -> map(main) != null && map(main).getLayers().getCount() >= 2);
        idle(10);
        return main;
    }

    public static void idle() throws InterruptedException {
        // idleFor advances the looper clock 50 ms and runs anything due; the real sleep gives
        // threads outside the looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }

    public static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            idle();
        }
    }

    static MapFragment mapFragment(MainActivity main) {
        return main.findFragment(MapFragment.class);
    }

    public static Map map(MainActivity main) {
        MapFragment f = mapFragment(main);
        return f == null || f.provideMapControl() == null ? null : f.provideMapControl().getMap();
    }

    static void tap(MainActivity main, int x, int y) throws InterruptedException {
        View control = mapFragment(main).provideMapControl();
        long t = SystemClock.uptimeMillis();
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down 50 ms later at the same point, well short of a long press,
        // so the control treats the pair as a tap.
        control.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(5);
    }

    public static void longPress(MainActivity main, int x, int y) throws InterruptedException {
        View control = mapFragment(main).provideMapControl();
        long t = SystemClock.uptimeMillis();
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Thirty idles pass about 1.5 s of looper time between down and up, long enough for a long
        // press.
        idle(30);
        control.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Maps each base map alias to the captions of its visible layers, in list order and
     * space-separated, matching what captions() produces.
     */
    private static final java.util.Map<String, String> LAYERS = new java.util.HashMap<>();

    static {
        LAYERS.put("map_矢量图", "VECTOR_LABEL VECTOR_MAP");
        LAYERS.put("map_影像图", "IMAGE_LABEL IMAGE_MAP");
    }

    /** The base maps the drawer's grid lists. */
    private static List<FtpFileInfo> grid(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.rv_map_contorl);
        assertEquals(2, grid.getAdapter().getItemCount());
        return ((MapChangeAdapter) grid.getAdapter()).getData();
    }

    private static int selected(MainActivity main) {
        // Assumes exactly one item is selected: returns 0 if the first one is, otherwise 1.
        return grid(main).get(0).getIsSelected() ? 0 : 1;
    }

    /**
     * Collects the captions of layers whose visibility equals the flag, e.g. "VECTOR_LABEL
     * VECTOR_MAP".
     */
    private static String captions(Layers layers, boolean visible) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < layers.getCount(); i++) {
            if (layers.get(i).isVisible() == visible) {
                s.append(layers.get(i).getCaption()).append(' ');
            }
        }
        return s.toString().trim();
    }

    private static void drawer(MainActivity main, int id) throws Exception {
        MainScreen.click(main.findViewById(id));
        idle(5);
    }

    @Test
    public void mapShowsServedBaseMapZoomsAndCentresOnLocation() throws Exception {
        MainActivity main = openMain();
        Map map = map(main);
        // The launcher inserts the config's two maps in parallel, so either may be the first (shown) one.
        assertEquals(LAYERS.get(grid(main).get(selected(main)).getAlias()), captions(map.getLayers(), true));

        double scale = map.getScale();
        // One zoom-in click doubles the scale and zoom-out halves it back; both checks use a
        // tolerance relative to the scale.
        MainScreen.click(main.findViewById(R.id.bt_zoom_in));
        idle();
        assertEquals(scale * 2, map.getScale(), scale * 1e-9);
        main.findViewById(R.id.bt_zoom_out).performClick();
        idle();
        assertEquals(scale, map.getScale(), scale * 1e-9);

        Point2D location = mapFragment(main).getCurrentLocation();
        // Moves the centre 0.01 east of the location, so the locate button has a shift to undo.
        map.setCenter(new Point2D(location.getX() + 0.01, location.getY()));
        main.findViewById(R.id.my_location).performClick();
        assertEquals(location.getX(), map.getCenter().getX(), 1e-9);
        assertEquals(location.getY(), map.getCenter().getY(), 1e-9);
    }

    @Test
    public void choosingAnotherBaseMapSwapsLayersAndIsRemembered() throws Exception {
        MainActivity main = openMain();
        // 1 - selected picks the other of the two grid items.
        int other = 1 - selected(main);
        String alias = grid(main).get(other).getAlias();
        RecyclerView grid = main.findViewById(R.id.rv_map_contorl);
        // The grid is measured and laid out at 600 by 400, so a view holder exists for the chosen
        // position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 600, 400);
        grid.findViewHolderForAdapterPosition(other).itemView.performClick();
        // Switching happens asynchronously, so the test polls until the other alias's layers are
        // the visible ones. The previous base map's layers stay in the map but hidden.
        MainScreen.await(() -> LAYERS.get(alias).equals(captions(map(main).getLayers(), true)));
        assertEquals(LAYERS.get(alias), captions(map(main).getLayers(), true));
        assertEquals(LAYERS.get(grid(main).get(1 - other).getAlias()), captions(map(main).getLayers(), false));
        // The chosen alias is also stored in preferences under "map_alias".
        assertEquals(alias, SPUtils.getInstance().getString("map_alias"));
        // The choice is written by greenDAO's async session: read the row itself, not the cached entity.
        assertTrue(MainScreen.await(() -> {
            App.getDaoSession().getFtpFileInfoDao().detachAll();
            return FtpFileInfoRepository.queryByProperty(FtpFileInfoDao.Properties.Alias, alias).get(0).getIsSelected()
                    && !FtpFileInfoRepository.queryByProperty(FtpFileInfoDao.Properties.Alias, grid(main).get(1 - other).getAlias()).get(0).getIsSelected();
        }));
    }

    @Test
    public void threeTapsMeasureTheTriangleArea() throws Exception {
        MainActivity main = openMain();
        drawer(main, R.id.bt_planimetry);
        // In pixels the shoelace term is (200)(300) - (80)(20) = 58400, so the triangle covers
        // 29200 px² before conversion to map units.
        int[][] px = {{100, 100}, {300, 120}, {180, 400}};
        Point2Ds points = new Point2Ds();
        for (int[] p : px) {
            // Each pixel is converted just before its tap, so the expected and measured points
            // share one extent.
            points.add(map(main).pixelToMap(new Point(p[0], p[1])));
            tap(main, p[0], p[1]);
        }
        // Triangle area by the shoelace formula: half the absolute cross product of the two edge
        // vectors from point 0.
        double shoelace = Math.abs((points.getItem(1).getX() - points.getItem(0).getX()) * (points.getItem(2).getY() - points.getItem(0).getY())
                - (points.getItem(2).getX() - points.getItem(0).getX()) * (points.getItem(1).getY() - points.getItem(0).getY())) / 2;
        CallOut popup = mapFragment(main).provideMapView().getCallOut("measureCallout");
        assertEquals(AppUtils2.formatArea(shoelace), text(popup));

        ((TextView) main.findViewById(R.id.tv_measure_clear)).performClick();
        // After clearing, the measure popup is gone and the hint shows its starting text (tap the
        // map to start measuring).
        assertEquals(null, mapFragment(main).provideMapView().getCallOut("measureCallout"));
        assertEquals("点击地图开始测量", ((TextView) main.findViewById(R.id.tv_measure_hint)).getText().toString());
    }

    @Test
    public void tappingTheDistancePopupDropsTheLastPoint() throws Exception {
        MainActivity main = openMain();
        drawer(main, R.id.bt_ranging);
        // In pixels the legs are 200 and 300 long, 500 in all, before conversion to map units.
        int[][] px = {{60, 60}, {260, 60}, {260, 360}};
        Point2D[] points = new Point2D[3];
        for (int i = 0; i < 3; i++) {
            points[i] = map(main).pixelToMap(new Point(px[i][0], px[i][1]));
            tap(main, px[i][0], px[i][1]);
        }
        // Straight-line length of each leg in map units; the popup shows their sum.
        double first = Math.hypot(points[1].getX() - points[0].getX(), points[1].getY() - points[0].getY());
        double second = Math.hypot(points[2].getX() - points[1].getX(), points[2].getY() - points[1].getY());
        View popup = mapFragment(main).provideMapView().getCallOut("measureCallout");
        assertEquals(AppUtils2.formatDistance(first + second, true), text(popup));

        // Tapping the popup's text drops the last point and leaves only the first leg; a second
        // tap leaves the start alone, labelled "起点" (start).
        MainScreen.find(popup, TextView.class).performClick();
        idle();
        assertEquals(AppUtils2.formatDistance(first, true), text(popup));
        MainScreen.find(popup, TextView.class).performClick();
        idle();
        assertEquals("起点", text(popup));
    }

    @Test
    public void longPressOpensTheDetailWithTheAddress() throws Exception {
        MainActivity main = openMain();
        longPress(main, 150, 200);
        assertTrue(MainScreen.await(() -> main.findFragment(DetailShowFragment.class) != null));
        String address = ((TextView) main.findViewById(R.id.searchbar_edit)).getText().toString();
        // The address is shown as two numbers with five decimals each, joined by a comma, e.g.
        // "109.40000,24.30000".
        assertTrue(address, address.matches("\\d+\\.\\d{5},\\d+\\.\\d{5}"));
        assertNotNull(mapFragment(main).provideMapView().getCallOut("onLongPress"));
    }

    @Test
    public void twoPointsGiveARouteLineBetweenThem() throws Exception {
        MainActivity main = openMain();
        drawer(main, R.id.bt_path_Plan);
        // The first tap sets the start and the second the end; each point gets a callout named
        // "起点" (start) or "终点" (end).
        tap(main, 80, 100);
        tap(main, 240, 300);
        idle(10);
        MapView mapView = mapFragment(main).provideMapView();
        assertNotNull(mapView.getCallOut("起点"));
        assertNotNull(mapView.getCallOut("终点"));
        DynamicView dynamicView = MainScreen.find(mapView, DynamicView.class);
        Bitmap bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        dynamicView.draw(new Canvas(bitmap));
        int lineColor = AppUtils2.getColorById(R.color.measure_line);
        // (160,200) is the midpoint of the two taps (80,100) and (240,300), so it must carry the
        // line colour; (160,100) lies off that segment, so it must not.
        assertEquals(lineColor, bitmap.getPixel(160, 200));
        assertFalse(lineColor == bitmap.getPixel(160, 100));
    }

    @Test
    public void theHeadingFollowsASlowTurn() throws Exception {
        // The orientation sensor is registered before the activity opens, so the map can find it
        // and listen to it.
        android.hardware.Sensor compass = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ORIENTATION);
        org.robolectric.shadows.ShadowSensorManager sensors = shadowOf((android.hardware.SensorManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE));
        sensors.addSensor(compass);
        MainActivity main = openMain();
        MapView mapView = mapFragment(main).provideMapView();
        Bitmap before = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        MainScreen.find(mapView, DynamicView.class).draw(new Canvas(before));
        // A quarter of a degree a reading: the icon turns 45 degrees in all.
        for (int i = 1; i <= 180; i++) {
            sensors.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(compass).setValues(new float[]{i / 4f, 0, 0}).build());
        }
        Bitmap after = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        MainScreen.find(mapView, DynamicView.class).draw(new Canvas(after));
        // Only a change in the drawn overlay is asserted, not the angle it shows.
        assertFalse(before.sameAs(after));
    }

    private static String text(View view) {
        // Returns the first TextView inside the view, or null if the view has none.
        TextView found = MainScreen.find(view, TextView.class);
        return found == null ? null : found.getText().toString();
    }
}

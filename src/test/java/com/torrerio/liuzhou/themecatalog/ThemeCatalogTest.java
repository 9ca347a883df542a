/*
 * Robolectric tests that open the theme catalogue inside MainActivity and check what tapping each
 * kind of catalogue cell produces: a paged place list sorted by distance, region and line details
 * that move the map centre, a map layer switched on and off, or a web page whose cache the
 * personal centre reports and clears. openCatalogue runs before each test and leaves a filled
 * catalogue on screen. The private helpers chain: choose clicks a cell, list waits for the
 * PoiShowFragment it opens, shown reads that list's loaded rows, and second taps a row and reads
 * the map centre. Every wait polls through MainScreen.await, whose boolean result is asserted only
 * in some places.
 */
package com.torrerio.liuzhou.themecatalog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.data.Point2D;
import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.DetailShowFragment;
import com.torrerio.liuzhou.main.ui.fragment.MapFragment;
import com.torrerio.liuzhou.main.ui.fragment.PoiShowFragment;
import com.torrerio.liuzhou.main.ui.fragment.personcenter.PersonalCenterFragment;
import com.torrerio.liuzhou.main.ui.fragment.webview.WebViewCacheFragment;
import com.torrerio.liuzhou.themecatalog.ui.ThemeCatalogFragment;
import com.torrerio.liuzhou.widget.X5WebView;
import com.torrerio.mapping.Layer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The theme catalogue behind the licence: MainActivity with the served config, then what catalogTheme() does on the valid path. */
@RunWith(RobolectricTestRunner.class)
public class ThemeCatalogTest {
    /**
     * Recreated by openCatalogue for every test; all helpers look fragments and views up through
     * it.
     */
    private MainActivity activity;

    @Before
    public void openCatalogue() throws Exception {
        // Runs before MainScreen.start, so whatever TestServer.freshEventBus sets up is in place
        // when the activity is created.
        TestServer.freshEventBus();
        activity = MainScreen.start();
        // The catalogue becomes the root fragment of R.id.container, which is where the helpers
        // later find it.
        activity.loadRootFragment(R.id.container, ThemeCatalogFragment.newInstance());
        // The 停车场服务 cell appearing is the sign that the catalogue is filled; the await result is
        // not asserted here, so a catalogue that never fills surfaces only as failures inside the
        // tests.
        MainScreen.await(() -> text("停车场服务") != null);
    }

    /**
     * Every check on markers, map centre, current location or layers goes through this lookup.
     */
    private MapFragment map() {
        return activity.findFragment(MapFragment.class);
    }

    /**
     * Searches the whole window's view tree, so it also finds text in the list header or the drop
     * menu; it gives null while nothing shows that text, which the awaits rely on.
     */
    private View text(String text) {
        return MainScreen.findText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the catalogue cell whose label reads name. */
    private void choose(String name) {
        ((View) MainScreen.findText(activity.findFragment(ThemeCatalogFragment.class).getView(), name).getParent()).performClick();
    }

    /** Chooses the theme: the place list it opens. */
    private PoiShowFragment list(String theme) throws Exception {
        choose(theme);
        // The list opens asynchronously; if it never appears this returns null and the caller
        // fails on it.
        MainScreen.await(() -> activity.findFragment(PoiShowFragment.class) != null);
        return activity.findFragment(PoiShowFragment.class);
    }

    /** Taps the list's second place: the map's centre once its detail shows. */
    private Point2D second(PoiShowFragment list) throws Exception {
        ((RecyclerView) list.getView().findViewById(R.id.search_result_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The centre is read only after DetailShowFragment exists, so it reflects the tapped place
        // (adapter position 1, the second row).
        MainScreen.await(() -> activity.findFragment(DetailShowFragment.class) != null);
        assertNotNull(activity.findFragment(DetailShowFragment.class));
        return map().provideMapView().getMapControl().getMap().getCenter();
    }

    /**
     * Returns the adapter's backing list, meaning all rows loaded so far rather than only those on
     * screen; the cast assumes a BaseQuickAdapter of PoiInfo.
     */
    @SuppressWarnings("unchecked")
    private List<PoiInfo> shown(PoiShowFragment list) {
        RecyclerView rv = list.getView().findViewById(R.id.search_result_view);
        return ((BaseQuickAdapter<PoiInfo, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void pointThemeListsPlacesNearestFirstAndPages() throws Exception {
        PoiShowFragment list = list("自行车站点");
        // The first page holds 10 rows although the header reports 16 results.
        assertEquals(10, shown(list).size());
        assertNotNull(text("搜索 自行车站点 共16条结果"));
        PoiInfo first = shown(list).get(0);
        // Callouts are keyed by the place's name immediately followed by its address.
        assertNotNull(map().provideMapView().getCallOut(first.getNAME() + first.getADDRESS())); // also marked on the map

        ViewGroup menu = list.getView().findViewById(R.id.drop_menu);
        // The distance choices are the first ListView found inside the drop menu; position and id
        // 1 select its second entry.
        ListView choices = MainScreen.find(menu, ListView.class);
        choices.performItemClick(null, 1, 1); // 1km
        // Narrowing the radius reruns the search: the header count drops from 16 to 12 while the
        // first page still holds 10 rows.
        assertTrue(MainScreen.await(() -> text("搜索 自行车站点 共12条结果") != null));
        assertEquals(10, shown(list).size());
        RecyclerView rv = list.getView().findViewById(R.id.search_result_view);
        // Scrolling to the last row is expected to load the next page, so the wait passes once all
        // 12 rows are in the adapter.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        MainScreen.await(() -> shown(list).size() == 12);

        // Distances are planar, in map units, from the current location; last starts at 0, and
        // each row must be no nearer than the one before and at most 0.01 away, so all 12 rows are
        // sorted nearest first.
        Point2D here = map().getCurrentLocation();
        double last = 0;
        for (PoiInfo p : shown(list)) {
            double d = Math.hypot(p.getSMX() - here.getX(), p.getSMY() - here.getY());
            assertTrue(p.getNAME(), d >= last && d <= 0.01);
            last = d;
        }
    }

    @Test
    public void regionThemeDrawsItsRegions() throws Exception {
        PoiShowFragment list = list("教育学区");
        assertEquals(2, shown(list).size());
        // The centre is compared within 1e-6 to the fixed point the map moves to for the second
        // region.
        Point2D center = second(list);
        assertEquals(109.4105, center.getX(), 1e-6);
        assertEquals(24.3290, center.getY(), 1e-6);
    }

    @Test
    public void lineThemeDrawsItsLines() throws Exception {
        PoiShowFragment list = list("公交线路");
        assertEquals("2路(火车站-谷埠街)", shown(list).get(0).getNAME());
        Point2D center = second(list);
        // The expected centre is the midpoint of the two coordinate pairs: x (109.3889 + 109.4165)
        // / 2 = 109.4027, y (24.3040 + 24.3268) / 2 = 24.3154.
        assertEquals((109.3889 + 109.4165) / 2, center.getX(), 1e-6);
        assertEquals((24.3040 + 24.3268) / 2, center.getY(), 1e-6);
    }

    @Test
    public void layerThemeAddsThenHidesItsLayer() throws Exception {
        // The first choose adds the layer captioned 公交线路图 and shows it; choosing the same cell
        // again only hides it, since layer() must still find it for the last asserts.
        choose("公交线路图");
        MainScreen.await(() -> layer("公交线路图") != null);
        assertTrue(layer("公交线路图").isVisible());
        choose("公交线路图");
        MainScreen.await(() -> !layer("公交线路图").isVisible());
        assertFalse(layer("公交线路图").isVisible());
    }

    /**
     * Gives null until the theme has added a layer with that caption to the map.
     */
    private Layer layer(String caption) {
        return map().provideMapView().getMapControl().getMap().getLayers().getByCaption(caption);
    }

    @Test
    public void elseThemeOpensItsPageWhoseCacheThePersonalCentreCountsAndClears() throws Exception {
        choose("环境监测");
        MainScreen.await(() -> activity.findFragment(WebViewCacheFragment.class) != null);
        // The page must be the top fragment, not merely present somewhere in the stack.
        assertTrue(activity.getTopFragment() instanceof WebViewCacheFragment);
        // Robolectric's web view loads nothing: its client is asked for the page as the web view would ask
        WebView web = (WebView) ((X5WebView) activity.findViewById(R.id.web_root)).getView();
        // A text/html response shows the client supplies the page itself; if the client let the
        // request through, page would be null and the test would fail there.
        WebResourceResponse page = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("text/html", page.getMimeType());

        // The personal centre opens on top of the page, so its size label counts what the page
        // just stored.
        activity.start(PersonalCenterFragment.newInstance(""));
        MainScreen.await(() -> activity.findFragment(PersonalCenterFragment.class) != null);
        TextView size = activity.findViewById(R.id.webview_cache_size);
        // The size reads as digits and dots followed by B or KB, such as 12.5KB or 0B.
        assertTrue(size.getText().toString().matches("[\\d.]+K?B"));
        activity.findViewById(R.id.webview_clear).performClick();
        // Clearing asks for confirmation first; the positive button of the latest dialog performs
        // the clear, after which the label is emptied.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.await(() -> size.getText().length() == 0);
        assertEquals("", size.getText().toString());
        // With the cache already empty, the clear button answers with the toast 没有缓存可清理.
        MainScreen.click(activity.findViewById(R.id.webview_clear));
        assertEquals("没有缓存可清理", MainScreen.toast());
    }
}

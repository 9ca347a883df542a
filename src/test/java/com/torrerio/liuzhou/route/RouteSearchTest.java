/*
 * Robolectric tests for the route screen. The typed start and end are each looked up on the test
 * server, picked from a place-list dialog, and planned as a transit or driving route; the tests
 * then check the result list and the step detail. Setup and the map helpers (openMain, idle,
 * longPress, map) come from a MapFragmentTest instance and its static methods. The tests measure
 * and lay out dialog and result lists themselves at a fixed size before reading rows, because
 * findViewHolderForAdapterPosition finds no holder for a row that is not laid out.
 */
package com.torrerio.liuzhou.route;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.route.RouteDetailFragment;
import com.torrerio.liuzhou.main.ui.fragment.route.RouteInputFragment;
import com.torrerio.liuzhou.main.ui.fragment.route.RouteLocationSelectFragment;
import com.torrerio.liuzhou.main.ui.fragment.route.RouteResultFragment;
import com.torrerio.liuzhou.main.ui.fragment.route.RouteSearchFragment;
import com.torrerio.liuzhou.map.MapFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.torrerio.liuzhou.map.MapFragmentTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The route screen: typed places searched on the server and picked, then a transit or driving plan. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {
    /**
     * Used only for its clean method before each test; the other map helpers are called
     * statically.
     */
    private final MapFragmentTest map = new MapFragmentTest();

    @Before
    public void clean() throws Exception {
        map.clean();
    }

    private static MainActivity openRoute(String start, String end) throws Exception {
        MainActivity main = MapFragmentTest.openMain();
        MainScreen.click(main.findViewById(R.id.btn_route));
        // Gives the route screen's fragments time to attach before RouteInputFragment is looked
        // up.
        idle(5);
        // The input fields live in a child fragment of RouteSearchFragment, one search bar each
        // for start and end.
        RouteInputFragment input = main.findFragment(RouteSearchFragment.class).findChildFragment(RouteInputFragment.class);
        ((EditText) input.getView().findViewById(R.id.item_start).findViewById(R.id.searchbar_edit)).setText(start);
        ((EditText) input.getView().findViewById(R.id.item_end).findViewById(R.id.searchbar_edit)).setText(end);
        return main;
    }

    /** Waits for the POI list dialog: its list. */
    private static RecyclerView places() throws Exception {
        // The place list is shown in a MaterialDialog; the wait needs it to be both the latest
        // dialog and showing.
        MainScreen.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
    }

    /** Waits for the POI list dialog and picks its first row. */
    private static void pickFirst(String title) throws Exception {
        RecyclerView list = places();
        // The dialog title is the first child of the list's parent, which tells the start list
        // from the end list.
        assertEquals(title, ((TextView) ((ViewGroup) list.getParent()).getChildAt(0)).getText().toString());
        // An exact width of 400 and at most 600 high, then a layout, so that row 0 gets a view
        // holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 400, 600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(5);
    }

    /**
     * The title's right button starts planning; the start list comes up first and the end list
     * follows, and the result fragment appears once both are picked.
     */
    private static RouteResultFragment plan(MainActivity main) throws Exception {
        main.findViewById(R.id.title_btn_right).performClick();
        idle(5);
        pickFirst("选择起点");
        pickFirst("选择终点");
        assertTrue(MainScreen.await(() -> result(main) != null));
        return result(main);
    }

    private static RouteResultFragment result(MainActivity main) {
        return main.findFragment(RouteSearchFragment.class).findChildFragment(RouteResultFragment.class);
    }

    /**
     * Lays the list out at 400 by up to 800 so the asked position has a view holder; a position
     * lower down than that would not be laid out, and the click would fail.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 400, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the first route's detail and checks that the map view was fitted around both places. */
    private static RecyclerView detail(MainActivity main, RouteResultFragment result) throws Exception {
        row(result.getView().<RecyclerView>findViewById(R.id.rv_route_result), 0).performClick();
        idle(5);
        RouteDetailFragment detail = main.findFragment(RouteDetailFragment.class);
        assertNotNull(detail);
        // The map view must contain both places yet be under 0.2 wide, which shows it was fitted
        // to the route.
        Rectangle2D bounds = MapFragmentTest.map(main).getViewBounds();
        assertTrue(bounds.contains(new Point2D(109.4076, 24.3318)));
        assertTrue(bounds.contains(new Point2D(109.4197, 24.2921)));
        assertTrue(bounds.getWidth() < 0.2);
        return detail.getView().findViewById(R.id.rv_road_detail);
    }

    @Test
    public void typedPlacesGiveTransitListAndStepDetail() throws Exception {
        MainActivity main = openRoute("柳侯公园", "龙潭公园");
        RouteResultFragment result = plan(main);
        // The summary joins the addresses of the picked start and end with an arrow.
        assertEquals("柳州市城中区文惠路1号→柳州市城中区龙潭路", text(result.getView(), R.id.tv_bus_line));
        View route = row(result.getView().<RecyclerView>findViewById(R.id.rv_route_result), 0);
        assertEquals("1小时3分", text(route, R.id.tv_duration));
        assertEquals("0\u7ad9|4.56km|0\u5143|起点\u4e0a\u8f66", text(route, R.id.tv_other)); // the presenter's literals
        RecyclerView steps = detail(main, result);
        // Two step rows; row 1 is the walking step from the start address.
        assertEquals(2, steps.getAdapter().getItemCount());
        View step = row(steps, 1);
        assertEquals("柳州市城中区文惠路1号", text(step, R.id.tv_entrance));
        assertEquals("步行4560米", text(step, R.id.tv_instructions));
    }

    @Test
    public void drivingGivesItsRoute() throws Exception {
        MainActivity main = openRoute("柳侯公园", "龙潭公园");
        // Switches the plan to driving before planning, so the same two places give a driving
        // result.
        main.findViewById(R.id.bt_drive).performClick();
        idle(5);
        RouteResultFragment result = plan(main);
        View route = row(result.getView().<RecyclerView>findViewById(R.id.rv_route_result), 0);
        assertEquals("9分钟", text(route, R.id.tv_duration));
        assertEquals("4.56km", text(route, R.id.tv_distance));
        assertEquals("\u7ea2\u7eff\u706f0\u4e2a", text(route, R.id.tv_lightNum));
        RecyclerView steps = detail(main, result);
        // Four rows, with the start, the single straight stretch and the arrival at positions 1 to
        // 3.
        assertEquals(4, steps.getAdapter().getItemCount());
        assertEquals("柳州市城中区文惠路1号出发", text(row(steps, 1), R.id.tv_road_info));
        assertEquals("直行4560米 , 4560米", text(row(steps, 2), R.id.tv_road_info));
        assertEquals("到达终点柳州市城中区龙潭路", text(row(steps, 3), R.id.tv_road_info));
    }

    /** Opens a side's menu (我的位置 / 地图选取) and picks the given row. */
    private static void menu(MainActivity main, int item, int position) throws Exception {
        // item is the start or end search bar, and each has its own menu button; position 0 is my
        // location and position 1 picks on the map.
        main.findViewById(item).findViewById(R.id.btn_menu).performClick();
        idle(2);
        row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), position).performClick();
        idle(5);
    }

    @Test
    public void startPickedOnTheMapAndMyLocationAsEndArePlannedDirectly() throws Exception {
        MainActivity main = openRoute("", "");
        menu(main, R.id.item_start, 1);
        RouteLocationSelectFragment picker = main.findFragment(RouteLocationSelectFragment.class);
        assertEquals("选择起点", text(picker.getView(), R.id.toolbar_title));
        // A long press at 150, 200 on the picker's map sets the point, and its address then shows
        // in tv_address.
        MapFragmentTest.longPress(main, 150, 200);
        idle(5);
        assertEquals("在地图选点附件", text(picker.getView(), R.id.tv_address));
        picker.getView().findViewById(R.id.tv_confirm).performClick();
        idle(5);
        // Confirming closes the picker and puts that address into the start field.
        assertNull(main.findFragment(RouteLocationSelectFragment.class));
        assertEquals("在地图选点附件", text(main.findViewById(R.id.item_start), R.id.searchbar_edit));
        menu(main, R.id.item_end, 0);
        assertEquals("我的位置", text(main.findViewById(R.id.item_end), R.id.searchbar_edit));

        main.findViewById(R.id.title_btn_right).performClick();
        // Both sides are already places picked by the menu, so planning opens the result without
        // any place-list dialog.
        MainScreen.await(() -> result(main) != null);
        assertEquals("在地图选点附件→我的位置", text(result(main).getView(), R.id.tv_bus_line));
    }

    @Test
    public void loadMoreOnAPlaceListBringsTheNextPlaces() throws Exception {
        // This short keyword matches more places than one page of ten holds.
        MainActivity main = openRoute("螺蛳", "龙潭公园");
        main.findViewById(R.id.title_btn_right).performClick();
        RecyclerView list = places();
        BaseQuickAdapter<?, ?> places = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, places.getData().size());
        list.scrollToPosition(places.getItemCount() - 1);
        // Laying out the last position shows the load-more row, which fetches the next page.
        row(list, places.getItemCount() - 1); // the load-more row shows
        MainScreen.await(() -> places.getData().size() > 10);
        java.util.Set<String> names = new java.util.HashSet<>();
        for (Object place : places.getData()) {
            names.add(((PoiInfo) place).getNAME());
        }
        assertTrue(places.getData().size() > 10);
        // All names are distinct, so the next page brought new places rather than repeating the
        // first.
        assertEquals(places.getData().size(), names.size());
    }

    @Test
    public void unknownStartIsReportedByName() throws Exception {
        MainActivity main = openRoute("无此地点", "龙潭公园");
        main.findViewById(R.id.title_btn_right).performClick();
        MainScreen.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // The dialog's content view holds one group; its second child is the message naming the
        // keyword that found nothing.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("未找到无此地点", ((TextView) dialog.getChildAt(1)).getText().toString());
    }

    @Test
    public void missingEndIsRefused() throws Exception {
        // An end of just a space counts as missing.
        MainActivity main = openRoute("柳侯公园", " ");
        main.findViewById(R.id.title_btn_right).performClick();
        idle(5);
        View toast = ShadowToast.getLatestToast().getView();
        // The toast text is read from the toast's own view.
        assertEquals("请输入起点和终点", text(toast, android.R.id.message));
        // No place-list dialog opens, so planning stops before any search.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }
}

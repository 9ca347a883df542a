/*
 * Collects a route's start and end points, sends them to the presenter for planning, and then
 * opens a result screen with the routes it returns. Each end has an edit box, a selected flag and
 * a PoiInfo. Any text change clears that end's flag, while a pick from the menu dialog, the search
 * result dialog or an event sets the POI, writes its address into the box and only then sets the
 * flag. Event 202 drives the flow: with both flags set it plans at once; otherwise it searches the
 * start text first and then the end text, each in a paged dialog whose item click fills that end
 * and moves on. The presenter reports back through the RouteView callbacks for search results,
 * failures, and transit or driving routes.
 */
package com.torrerio.liuzhou.main.ui.fragment.route;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.Point;
import com.torrerio.liuzhou.bean.event.RouteInputFragmentEvent;
import com.torrerio.liuzhou.bean.route.DrivingRouteInfo;
import com.torrerio.liuzhou.bean.route.TransitRoadInfo;
import com.torrerio.liuzhou.bean.route.TransitRouteInfo;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.contract.RouteContract;
import com.torrerio.liuzhou.main.presenter.RoutePlanPresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.MapFragment;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.torrerio.mapping.Map;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 路线规划
 */
public class RouteInputFragment extends BaseFragment<RoutePlanPresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, RouteContract.RouteView {
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.item_start)
    View itemStart;
    @BindView(R.id.item_end)
    View itemEnd;

    /**
     * Edit boxes found inside the two included rows in initView; they are null before it runs.
     */
    private EditText startEdit;
    private EditText endEdit;

    /**
     * Paged POI search dialog, non-null only while one is open, so showSearchResults uses it to
     * tell a first batch from a later one.
     */
    private MaterialDialog poiListDialog;
    /**
     * Adapter behind the search dialog; it outlives the dialog and is emptied when a result is
     * picked.
     */
    private RouteResultAdapter resultAdapter;

    /**
     * Next search page to request: starts at 1, goes up after each batch of results, and is reset
     * to 1 when a result is picked or the dialog is closed with the back key.
     */
    int page = 1;
    /**
     * True once startPoi matches the start box text; any edit to the box sets it back to false.
     */
    boolean startSelected = false;
    boolean endSelected = false;
    PoiInfo startPoi;
    PoiInfo endPoi;
    /**
     * Trimmed box texts captured on event 202 and reused by later page loads and by the follow-up
     * end search.
     */
    private String startText;
    private String endText;
    /**
     * Map taken from the MapFragment in initView and passed to every planRoute call.
     */
    private Map map;
    /**
     * Route mode sent to planRoute and passed on to the result screen; only event 201 changes it.
     */
    boolean planningMode = true;


    @Override
    public BaseActivity getHostActivity() {
        return getMainActivity();
    }

    /**
     * Handles event codes 201 to 204 below and ignores any other code.
     */
    @Subscribe
    public void acceptEvent(RouteInputFragmentEvent e) {
        int currentEvent = e.getCurrentEvent();
        // Event 201 switches the mode and, if a result screen sits under the parent, asks it to
        // pop its child; the parent must be a RouteSearchFragment or the cast throws.
        if (currentEvent == 201) {
            planningMode = e.isPlanningMode();
            RouteResultFragment resultFragment = ((RouteSearchFragment) getParentFragment()).findChildFragment(RouteResultFragment.class);
            if (resultFragment != null) {
                resultFragment.popChild();
            }
            return;
        }
        if (currentEvent == 202) {
            RouteResultFragment resultFragment = ((RouteSearchFragment) getParentFragment()).findChildFragment(RouteResultFragment.class);
            // While a result screen exists, a new planning request is ignored.
            if (resultFragment != null) {
                return;
            }
            startText = startEdit.getText().toString().trim();
            endText = endEdit.getText().toString().trim();
            // Both boxes must be non-empty, even when one end is already selected.
            if (TextUtils.isEmpty(startText) || TextUtils.isEmpty(endText)) {
                ToastUtils.showShort("请输入起点和终点");
                return;
            }
            // The start is resolved before the end: with neither end selected, the start text is
            // searched first and onItemClick then searches the end.
            if (startSelected && endSelected) {
                presenter.planRoute(getPoints(), planningMode, map);
            } else if (!startSelected) {
                presenter.searchPoi(startText, page, true);
            } else if (!endSelected) {
                presenter.searchPoi(endText, page, true);
            }
            return;
        }
        // Event 203 carries a POI picked on the map; the title decides which end it fills, and any
        // other title fills neither.
        if (currentEvent == 203) {
            String title = e.getTitle();
            PoiInfo poiInfo = e.getPoiInfo();
            if (TextUtils.equals("选择起点", title)) {
                startPoi = poiInfo;
                // setText runs before the flag is set because the watcher clears the flag on every
                // text change; swapping the two lines would leave this end unselected.
                startEdit.setText(poiInfo.getADDRESS());
                startSelected = true;
            } else if (TextUtils.equals("选择终点", title)) {
                endPoi = poiInfo;
                endEdit.setText(poiInfo.getADDRESS());
                endSelected = true;
            }
            return;
        }
        // Event 204 fills the start with the current map location and the end with the event's
        // POI, so both flags end up true and the next 202 plans directly.
        if (currentEvent == 204) {
            startPoi = new PoiInfo();
            Point2D location = getMainActivity().findFragment(MapFragment.class).getCurrentLocation();
            startPoi.setADDRESS("我的位置");
            startPoi.setSMX(location.getX());
            startPoi.setSMY(location.getY());
            startEdit.setText("我的位置");
            startSelected = true;

            endPoi = e.getPoiInfo();
            endEdit.setText(endPoi.getADDRESS());
            endSelected = true;
        }
    }

    /**
     * Both rows share one layout, so each looks up btn_menu and searchbar_edit inside itself; only
     * the start row gets the highlighted background.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Button btnStart = itemStart.findViewById(R.id.btn_menu);
        startEdit = itemStart.findViewById(R.id.searchbar_edit);
        itemStart.setBackgroundColor(AppUtils2.getColorById(R.color.bg_route_list_input_sel));
        btnStart.setBackground(AppUtils2.getDrawableById(R.drawable.icon_routemenu_start));
        btnStart.setOnClickListener(startClickListener);
        startEdit.addTextChangedListener(startWatcher);

        Button btnEnd = itemEnd.findViewById(R.id.btn_menu);
        endEdit = itemEnd.findViewById(R.id.searchbar_edit);
        btnEnd.setBackground(AppUtils2.getDrawableById(R.drawable.icon_routemenu_end));
        itemEnd.setBackgroundColor(AppUtils2.getColorById(R.color.bg_route_list_input));
        btnEnd.setOnClickListener(endClickListener);
        endEdit.addTextChangedListener(endWatcher);

        MapFragment mapFragment = getMainActivity().findFragment(MapFragment.class);
        // The map is fetched once here and needs the MapFragment to be found; a null result fails
        // on this line.
        map = mapFragment.provideMapControl().getMap();

        rvRecord.setHasFixedSize(true);
    }

    private TextWatcher startWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Any change, including programmatic setText, marks the start as unselected, so code that
        // selects a POI sets startSelected after setting the text.
        @Override
        public void afterTextChanged(Editable s) {
            if (startSelected) {
                startSelected = false;
            }
        }
    };

    private TextWatcher endWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Same rule as the start watcher, for the end box.
        @Override
        public void afterTextChanged(Editable s) {
            if (endSelected) {
                endSelected = false;
            }
        }
    };

    private View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPoiSelectDialog("选择起点");
        }
    };

    private View.OnClickListener endClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPoiSelectDialog("选择终点");
        }
    };

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
    }

    /**
     * Shows a two-item menu for the end named by title; the start title targets the start and any
     * other title targets the end.
     */
    private void showPoiSelectDialog(String title) {
        RouteMenuAdapter adapter = new RouteMenuAdapter(buildMenuItems());
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(title)
                .adapter(adapter, new LinearLayoutManager(getContext()))
                .show();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.equals("选择起点", title)) {
                    // Position 0 builds a POI from the MapFragment's current location with the
                    // my-location label. Position 1 hands off to map picking, whose result comes
                    // back later as event 203.
                    if (position == 0) {
                        startPoi = new PoiInfo();
                        Point2D location = getMainActivity().findFragment(MapFragment.class).getCurrentLocation();
                        startPoi.setADDRESS("我的位置");
                        startPoi.setSMX(location.getX());
                        startPoi.setSMY(location.getY());
                        startEdit.setText("我的位置");
                        startSelected = true;
                    } else if (position == 1) {
                        showLocationOnMap(title);
                    }
                } else {
                    if (position == 0) {
                        Point2D location = getMainActivity().findFragment(MapFragment.class).getCurrentLocation();
                        endPoi = new PoiInfo();
                        endPoi.setADDRESS("我的位置");
                        endPoi.setSMX(location.getX());
                        endPoi.setSMY(location.getY());
                        endEdit.setText("我的位置");
                        endSelected = true;
                    } else if (position == 1) {
                        showLocationOnMap(title);
                    }
                }
                // The menu closes after any tapped item.
                dialog.dismiss();
            }
        });

    }

    /**
     * Does nothing when no MapFragment is found.
     */
    private void showLocationOnMap(String title) {
        MapFragment mapFragment = getMainActivity().findFragment(MapFragment.class);
        if (mapFragment != null) {
            mapFragment.openRouteSearch(title);
            getMainActivity().hideCoverage();
        }
    }

    /**
     * Called on a failed request. With no results shown yet it prompts a network failure;
     * otherwise it marks the pending load-more as failed.
     */
    @Override
    public void hideRouteLoading() {
        if (resultAdapter == null || resultAdapter.getItemCount() == 0) {
            presenter.showPromptDialog("网络连接失败");
        } else {
            resultAdapter.loadMoreFail();
        }
    }

    @Override
    public void showSearchResults(List<PoiInfo> lists, int totalResults) {
        // An empty first batch shows a not-found dialog naming the text being searched: the end
        // text once the start is selected, otherwise the start text.
        if ((resultAdapter == null || resultAdapter.getData().isEmpty()) && lists.isEmpty()) {
            String nullText = startSelected ? endText : startText;
            new MaterialDialog.Builder(getContext())
                    .title(R.string.app_prompt)
                    .content("未找到" + nullText)
                    .show();
            return;
        }
        // A missing dialog means a first batch, so a new adapter and dialog are built and wired
        // for paging and item clicks; otherwise the batch is appended.
        if (poiListDialog == null) {
            resultAdapter = new RouteResultAdapter(lists);
            showResultDialog();
            resultAdapter.setOnLoadMoreListener(this, poiListDialog.getRecyclerView());
            resultAdapter.setOnItemClickListener(this);
        } else {
            resultAdapter.addData(lists);
        }
        // Example: with 25 total results and 10 per batch, page becomes 2 after the first batch
        // and 10 < 25 keeps loading on. After the third batch 25 is not below 25, so loadMoreEnd
        // stops paging.
        page++;
        if (resultAdapter.getData().size() < totalResults) {
            resultAdapter.loadMoreComplete();
        } else {
            resultAdapter.loadMoreEnd();
        }
    }

    private void showResultDialog() {
        // The title follows the same rule as the search: the start while it is unselected, the end
        // after that.
        poiListDialog = new MaterialDialog.Builder(getContext())
                .title(!startSelected ? "选择起点" : "选择终点")
                .adapter(resultAdapter, new LinearLayoutManager(getContext()))
                .show();
        // Outside touches do not dismiss it. The back key handler dismisses it, drops the
        // reference so the next results build a new dialog, and resets paging.
        poiListDialog.setCanceledOnTouchOutside(false);
        poiListDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    poiListDialog = null;
                    page = 1;
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void showTransitRoutes(ArrayList<TransitRouteInfo> transitRouteInfos) {
        // For each route whose first leg has the step type string checked below, that leg's
        // entrance is set to the start address; startPoi must be non-null.
        for (int i = 0; i < transitRouteInfos.size(); i++) {
            TransitRouteInfo transitRouteInfo = transitRouteInfos.get(i);
            ArrayList<TransitRoadInfo> roadInfos = transitRouteInfo.getRoadInfos();
            if (!roadInfos.isEmpty()) {
                TransitRoadInfo transitRoadInfo = roadInfos.get(0);
                if (TextUtils.equals("WAKLING", transitRoadInfo.getStepType())) {
                    transitRoadInfo.setEntrance(startPoi.getADDRESS());
                }
            }
        }
        // The result screen gets the routes, both POIs and the mode under these keys.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("transitRouteInfos", transitRouteInfos);
        bundle.putParcelable("start", startPoi);
        bundle.putParcelable("end", endPoi);
        bundle.putBoolean("planningMode", planningMode);
        RouteResultFragment routeResultFragment = RouteResultFragment.newInstance(bundle);
        routeResultFragment.setArguments(bundle);
        start(routeResultFragment);
    }

    @Override
    public void showDrivingRoutes(ArrayList<DrivingRouteInfo> drivingRouteInfos) {
        // Each driving route is changed in place. Its road text list gains a departure line from
        // the start address at the front and an arrival line to the end address at the back, and
        // its point list gains the start and end coordinates at the same ends.
        for (int i = 0; i < drivingRouteInfos.size(); i++) {
            DrivingRouteInfo routeInfo = drivingRouteInfos.get(i);
            ArrayList<String> roadInfos = routeInfo.getRoadInfo();
            roadInfos.add(0, startPoi.getADDRESS() + "出发");
            roadInfos.add("到达终点" + endPoi.getADDRESS());
            ArrayList<Point> points = routeInfo.getPoints();
            points.add(0, new Point(startPoi.getSMX(), startPoi.getSMY()));
            points.add(new Point(endPoi.getSMX(), endPoi.getSMY()));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("drivingRouteInfos", drivingRouteInfos);
        bundle.putParcelable("start", startPoi);
        bundle.putParcelable("end", endPoi);
        bundle.putBoolean("planningMode", planningMode);
        RouteResultFragment routeResultFragment = RouteResultFragment.newInstance(bundle);
        routeResultFragment.setArguments(bundle);
        start(routeResultFragment);
    }

    /**
     * Fills whichever end is being searched, start first, from the tapped row and clears and
     * closes the dialog. It then searches the end text, or plans if the end is already set.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        page = 1;
        if (!startSelected) {
            startPoi = resultAdapter.getData().get(position);
            startEdit.setText(startPoi.getADDRESS());
            resultAdapter.setNewData(null);
            poiListDialog.dismiss();
            poiListDialog = null;
            // Set after setText so the watcher's reset does not undo it.
            startSelected = true;
            if (!endSelected) {
                // page was reset above, so the end search starts at page 1 with the endText
                // captured at event 202.
                presenter.searchPoi(endText, page, true);
            } else {
                presenter.planRoute(getPoints(), planningMode, map);
            }
            return;
        }

        if (!endSelected) {
            endPoi = resultAdapter.getData().get(position);
            endEdit.setText(endPoi.getADDRESS());
            resultAdapter.setNewData(null);
            poiListDialog.dismiss();
            poiListDialog = null;
            endSelected = true;
            presenter.planRoute(getPoints(), planningMode, map);
        }
    }

    /**
     * Builds the two-point input for planRoute, start then end; both POIs must be non-null.
     */
    Point2Ds getPoints() {
        Point2Ds point2Ds = new Point2Ds();
        Point2D startPoint = new Point2D(startPoi.getSMX(), startPoi.getSMY());
        Point2D endPoint = new Point2D(endPoi.getSMX(), endPoi.getSMY());
        point2Ds.add(startPoint);
        point2Ds.add(endPoint);
        return point2Ds;
    }

    /**
     * Requests the next page for the end the open dialog is showing, using the counter advanced in
     * showSearchResults.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!startSelected) {
            presenter.searchPoi(startText, page, false);
        } else {
            presenter.searchPoi(endText, page, false);
        }
    }

    /**
     * Item order matters: showPoiSelectDialog treats position 0 as the current location and
     * position 1 as map picking.
     */
    private List<RouteMenuItem> buildMenuItems() {
        List<RouteMenuItem> items = new ArrayList<>(2);
        RouteMenuItem firstItem = new RouteMenuItem();
        firstItem.iconRes = R.drawable.icon_menu_route_location;
        firstItem.title = "我的位置";
        items.add(firstItem);

        RouteMenuItem secondItem = new RouteMenuItem();
        secondItem.iconRes = R.drawable.icon_menu_route_clickmap;
        secondItem.title = "地图选取";
        items.add(secondItem);
        return items;
    }

    /**
     * Menu rows showing an icon and a title.
     */
    class RouteMenuAdapter extends BaseQuickAdapter<RouteMenuItem, BaseViewHolder> {
        RouteMenuAdapter(@Nullable List<RouteMenuItem> data) {
            super(R.layout.item_route, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RouteMenuItem item) {
            helper.setImageResource(R.id.iv_icon, item.iconRes)
                    .setText(R.id.tv_name, item.title);
        }
    }

    class RouteMenuItem {
        int iconRes;
        String title;
    }

    /**
     * Search result rows showing a POI's name and address.
     */
    class RouteResultAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {
        RouteResultAdapter(@Nullable List<PoiInfo> data) {
            super(R.layout.item_route_result, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiInfo item) {
            helper.setText(R.id.tv_name, item.getNAME())
                    .setText(R.id.tv_address, item.getADDRESS());
        }
    }

    /**
     * Assumes the host is a MainActivity; the cast throws for any other activity type.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public static RouteInputFragment newInstance() {
        return new RouteInputFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_route_input;
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

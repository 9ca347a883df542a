/*
 * Shows POI search results in a bottom sheet (ScrollLayout) above the map, pages further results
 * in through PoiPresenter2, and keeps the map's callouts in step with the list. loadArguments
 * fills the adapter from the fragment arguments and picks a menu mode; for point data it also
 * hands the list to MapFragment. onLoadMoreRequested asks the presenter for the next page, which
 * comes back through showPois or clearPois, sharing pageIndex, pageSize and poiCount, which
 * resetSearch resets when a drop-down filter is chosen. Scroll callbacks fade the toolbar and
 * sheet background, swap the list header, and report the sheet state to the host activity through
 * PoiShowCallback.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.config.ConfigOptions;
import com.torrerio.liuzhou.main.adapter.PoiResultAdapter;
import com.torrerio.liuzhou.main.contract.PoiContract;
import com.torrerio.liuzhou.main.presenter.PoiPresenter2;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.utils.LayoutUtils;
import com.torrerio.liuzhou.widget.scroll.ScrollLayout;
import com.torrerio.liuzhou.widget.scroll.content.ContentRecyclerView;
import com.torrerio.mapping.CallOut;
import com.zxl.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiShowFragment extends BaseFragment<PoiPresenter2> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.RequestLoadMoreListener, PoiContract.PoiView, ScrollLayout.ScrollListener
        , DropDownMenu.OnMenuSelectListener {

    /**
     * Host activity, cast in onAttach; it receives back clicks and every scroll-state change while
     * the list is visible.
     */
    PoiShowCallback callback;


    /**
     * The list from the arguments. The same object is passed to MapFragment and the callback, and
     * onSelected clears and refills it in place with filtered results.
     */
    private ArrayList<PoiInfo> displayedPois;
    /**
     * Every POI loaded for the keyword '狂欢节'. Theme filtering in onSelected rebuilds displayedPois
     * from this list; for other keywords it stays empty.
     */
    private ArrayList<PoiInfo> allPois = new ArrayList<>();


    /**
     * Selects the menu mode and, for point data, which presenter call loads more; loadArguments
     * replaces this default with an empty string when the argument is absent.
     */
    private String sourceType = "poiSearch";

    private MapFragment mapFragment;
    private PoiResultAdapter resultAdapter;

    private Bundle arguments;
    private boolean menuEnabled = false;
    private String dataName;
    //查询参数
    private String keyword, dataType, catalogId = "";
    private double distance;
    private boolean hasDistanceFilter = false;
    private int poiCount;
    /**
     * pageIndex is the next page to request; pageSize is used only by the App.isDevelopVersion
     * search and grows by ten after each result.
     */
    private int pageIndex, pageSize;

    private View emptyView, errorView, loadingView, headView;

    /**
     * Last status reported by ScrollLayout; onConfigurationChanged uses it to put the sheet back
     * where it was.
     */
    private ScrollLayout.ScrollCallback scrollState = ScrollLayout.ScrollCallback.OPENED;
    /**
     * Set false by the EXIT status and true by CLOSED or OPENED; the header click that reopens the
     * sheet checks it.
     */
    private boolean isCollapsed;


    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollLayout;
    @BindView(R.id.search_result_view)
    ContentRecyclerView searchResultView;


    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.drop_menu)
    DropDownMenu dropDownMenu;

    @Override
    public BaseActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_poi_show;
    }

    public static PoiShowFragment newInstance(Bundle args) {
        PoiShowFragment fragment = new PoiShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface PoiShowCallback {
        void onBackClick();

        void onPoiScrollChanged(ScrollLayout scrollLayout, ScrollLayout.ScrollCallback callback, ArrayList<PoiInfo> pois);
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement PoiShowCallback; any other activity makes this cast throw
        // ClassCastException.
        callback = (PoiShowCallback) context;
        super.onAttach(context);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {


        // These views are inflated against the list's parent so they get matching layout params,
        // but they are not attached; the adapter attaches them as the empty view or the header
        // when needed.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) searchResultView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) searchResultView.getParent(), false);
        loadingView = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) searchResultView.getParent(), false);
        // Tapping the error or empty view only swaps in the empty view; it does not retry the
        // search.
        errorView.setOnClickListener(emptyViewClickListener);
        emptyView.setOnClickListener(emptyViewClickListener);
        headView = getLayoutInflater().inflate(R.layout.search_result_head, (ViewGroup) searchResultView.getParent(), false);


        searchResultView.setVisibility(View.VISIBLE);
        searchResultView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        searchResultView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchResultView.setHasFixedSize(true);
        resultAdapter = new PoiResultAdapter(getHostFragment(), null);
        resultAdapter.openLoadAnimation(1);
        resultAdapter.isFirstOnly(false);
        searchResultView.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(this);
        // The header is added only if it is missing, because the scroll callbacks also add and
        // remove it and a second copy would stack.
        if (resultAdapter.getHeaderLayoutCount() == 0) {
            resultAdapter.addHeaderView(headView);
        }
        scrollLayout.getBackground().setAlpha(0);
        scrollLayout.setDropDownMenu(dropDownMenu);


        toolbarBack.setOnClickListener(this);
        scrollLayout.setOnScrollChangedListener(this);
        scrollLayout.setVisibility(View.VISIBLE);
        // This must run last because it writes into headView and resultAdapter, which are created
        // above.
        loadArguments();
    }

    private View.OnClickListener emptyViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resultAdapter.setEmptyView(emptyView);
        }
    };

    private void loadArguments() {
        arguments = getArguments();
        if (arguments != null) {
            // The list in the arguments counts as the first page, so the first load-more request
            // asks for page 2, and the develop search asks for ten results.
            pageIndex = 2;
            pageSize = 10;
            dataName = arguments.getString("dataName");
            poiCount = arguments.getInt("poi_count", 0);

            displayedPois = arguments.getParcelableArrayList("poi_result");

            keyword = arguments.getString("key");
            catalogId = arguments.getString("catalogId");

            // Only for this keyword is the full list kept in allPois, because only its menu
            // filters locally by theme instead of asking the presenter.
            if ("狂欢节".equalsIgnoreCase(keyword)) {
                allPois.addAll(displayedPois);
            } else {
                allPois.clear();
            }

            dataType = arguments.getString("dataType");
            sourceType = arguments.getString("sourceType", "");
            //此时已经可用
            ((TextView) headView.findViewById(R.id.result_head)).setText("搜索 " + keyword + " 共" + poiCount + "条结果");
            resultAdapter.addData(displayedPois);
            // Load-more is enabled only while fewer items are shown than the total count: 10 shown
            // of 35 enables it, 35 of 35 does not.
            if (resultAdapter.getData().size() < poiCount) {
                resultAdapter.loadMoreComplete();
                resultAdapter.setOnLoadMoreListener(this, searchResultView);
            }

            applyMenuMode(sourceType);

            scrollLayout.scrollToOpen();

            // mapFragment is assigned only here, so the map updates in showPois and onSelected
            // depend on this branch having run.
            if ("point".equals(dataType)) {
                mapFragment = getMainActivity().findFragment(MapFragment.class);
                mapFragment.showPoiList(displayedPois, scrollLayout);
            }

            getMainActivity().onSearchTextChanged(0, keyword);
        }
    }

    /**
     * 应用菜单模式
     */
    public void applyMenuMode(String sourceType) {
        // 'canScreen' shows the drop-down filter menu and reserves more room for it: exit offset
        // 90 dp and extra list height 80, against 50 dp and 40 without a menu. The keyword '狂欢节'
        // gets theme options; any other keyword gets city scopes and distances.
        switch (sourceType) {
            case "canScreen":
                View menuView = View.inflate(getContext(), R.layout.screen_contentview, null);
                switch (keyword) {
                    case "狂欢节":
                        dropDownMenu.setDropDownMenu(Arrays.asList(ConfigOptions.activityThemes), presenter.buildTypeList(ConfigOptions.activityThemes, 6, new String[][]{ConfigOptions.themeNames}), menuView);
                        break;
                    default:
                        dropDownMenu.setDropDownMenu(Arrays.asList(ConfigOptions.cityScopes), presenter.buildTypeList(ConfigOptions.cityScopes, 4, new String[][]{ConfigOptions.distances}), menuView);
                        break;
                }

                // menuEnabled lets onScrollProgressChanged show the menu while scroll progress is
                // below about 8%.
                dropDownMenu.addMenuSelectListener(this);
                menuEnabled = true;

                scrollLayout.setMaxOffset(SizeUtils.dp2px(260));
                scrollLayout.setExitOffset(SizeUtils.dp2px(90));
                searchResultView.setLayoutParams(LayoutUtils.createLayoutParams(1));
                searchResultView.setRecycleViewExtraHeight(80);
                break;
            default:
                menuEnabled = false;
                scrollLayout.setMaxOffset(SizeUtils.dp2px(260));
                scrollLayout.setExitOffset(SizeUtils.dp2px(50));
                searchResultView.setLayoutParams(LayoutUtils.createLayoutParams(0));
                searchResultView.setRecycleViewExtraHeight(40);
                break;
        }
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 按钮单击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poi_foot:
                scrollLayout.scrollToClose();
                break;
            case R.id.toolbar_back:
                callback.onBackClick();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PoiInfo data = resultAdapter.getData().get(position);
        // A closed sheet is opened first and then moved to EXIT, so a tapped item always leaves
        // the sheet in the EXIT state.
        if (scrollLayout.getCurrentStatus().equals(ScrollLayout.ScrollCallback.CLOSED)) {
            scrollLayout.scrollToOpen();
        }
        scrollLayout.scrollToExit();

        if (resultAdapter.getHeaderLayoutCount() == 0 && searchResultView.getVisibility() == View.VISIBLE) {
            resultAdapter.addHeaderView(headView);
            searchResultView.smoothScrollToPosition(0);
        }

        MapFragment fragment = getMainActivity().findFragment(MapFragment.class);
        // Non-point results are shown through MapFragment.showPoi; point results may already have
        // callouts, so those are focused instead.
        if (!"point".equals(dataType)) {
            fragment.showPoi(data, false);
        } else {
            // only the first ten results have callouts on the map already
            if (position < 10) {
                // Callouts are keyed by name followed by address; focus is cleared and requested
                // again so the callout is refocused even if it already had focus.
                CallOut call = fragment.mapView.getCallOut(data.getNAME() + data.getADDRESS());
                if (call != null) {
                    call.clearFocus();
                    call.requestFocus();
                }
            } else {
                // Items past the first ten get a new callout added and focused.
                fragment.addPoiCallout(data).requestFocus();
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // With App.isDevelopVersion set, each reload asks for a growing pageSize instead of a page
        // index, so every request covers all results so far. Otherwise the call depends on
        // dataType and, for points, on sourceType; an unrecognised dataType requests nothing.
        if (App.isDevelopVersion) {
            presenter.searchPoi(keyword, pageSize, dataName);
        } else {
            switch (dataType) {
                case "point":
                    if ("poiSearch".equals(sourceType)) {
                        presenter.loadAroundPoi(dataName, keyword, pageIndex);
                    } else {
                        presenter.loadSpecialServices(dataName, pageIndex, keyword, hasDistanceFilter, distance, catalogId);
                    }
                    break;
                case "region":
                    presenter.loadSchools(dataName, pageIndex, keyword, hasDistanceFilter, distance, catalogId);
                    break;
                case "line":
                    presenter.loadLines(dataName, pageIndex);
                    break;
            }
        }
    }

    @Override
    public void showPois(List<PoiInfo> pois) {
        // The add is skipped when pois is displayedPois itself: onSelected passes that list in
        // after filtering it from allPois, so re-adding it would duplicate entries.
        if ("狂欢节".equalsIgnoreCase(keyword) && pois != displayedPois) {
            allPois.addAll(pois);
        }
        if (!pois.isEmpty()) {
            resultAdapter.addData(pois);
            if ("point".equals(dataType)) {
                // At most ten results go on the map: with 8 loaded all 8 are shown, and with 25
                // loaded only items 0 to 9 are.
                if (resultAdapter.getData().size() < 11) {
                    mapFragment.showPoiList((ArrayList<PoiInfo>) resultAdapter.getData(), scrollLayout);
                } else {
                    ArrayList<PoiInfo> data = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        data.add(resultAdapter.getData().get(i));
                    }
                    mapFragment.showPoiList(data, scrollLayout);
                }
            }
        }

        // An empty adapter after the add means nothing was found, so the empty view is shown and
        // the header count is corrected to 0.
        if (resultAdapter.getData().size() == 0) {
            resultAdapter.setEmptyView(emptyView);
            poiCount = 0;
            ((TextView) headView.findViewById(R.id.result_head)).setText("搜索 " + keyword + " 共" + poiCount + "条结果");
        }

        // Paging advances even on an empty page. Load-more stays enabled until the adapter holds
        // poiCount items, and then loadMoreEnd stops it.
        pageSize += 10;
        pageIndex++;
        resultAdapter.loadMoreComplete();
        if (resultAdapter.getData().size() < poiCount) {
            resultAdapter.setOnLoadMoreListener(this, searchResultView);
        } else {
            resultAdapter.loadMoreEnd();
        }
    }

    @Override
    public void clearPois() {
        // A failed load marks load-more as failed; the existing list is kept.
        resultAdapter.loadMoreFail();
    }

    @Override
    public boolean onBackPressed() {
        // Back on a closed sheet scrolls the list to the top, opens the sheet and consumes the
        // event. In any other state the toolbar is made opaque, and returning false lets the host
        // handle back.
        if (scrollLayout.getCurrentStatus() == ScrollLayout.ScrollCallback.CLOSED) {
            searchResultView.scrollToPosition(0);
            scrollLayout.scrollToOpen();
            return true;
        } else {
            toolbar.getBackground().setAlpha(255);
            return false;
        }
    }

    /**
     * 滑动回调
     */
    @Override
    public void onScrollProgressChanged(float percent) {
        // This also rejects NaN, since every comparison with NaN is false.
        if (!(percent >= 0)) return;
        // Progress is mapped to 0–255 and clamped. For example, 0.8 gives 204, which is above 180,
        // so the header is shown, the toolbar is hidden and both backgrounds get alpha 51.
        float alpha = percent * 255;
        if (alpha > 255) {
            alpha = 255;
        } else if (alpha < 0) {
            alpha = 0;
        }

        if (alpha > 180) {
            if (resultAdapter.getHeaderLayoutCount() == 0 && searchResultView.getVisibility() == View.VISIBLE) {
                resultAdapter.addHeaderView(headView);
                searchResultView.smoothScrollToPosition(0);
            }
            toolbar.setVisibility(View.GONE);
        } else {
            if (resultAdapter.getHeaderLayoutCount() == 1 && searchResultView.getVisibility() == View.VISIBLE) {
                resultAdapter.removeAllHeaderView();
            }
            toolbar.setVisibility(View.VISIBLE);
        }
        // The menu is visible only in menu mode and while alpha is under 20, which means progress
        // below about 0.078.
        if (menuEnabled) {
            if (alpha < 20 - 0) {
                dropDownMenu.setVisibility(View.VISIBLE);
            } else {
                dropDownMenu.setVisibility(View.GONE);
            }
        } else {
            dropDownMenu.setVisibility(View.GONE);
        }

        // Background opacity runs opposite to progress: progress 0 is fully opaque and progress 1
        // is fully transparent.
        scrollLayout.getBackground().setAlpha(255 - (int) alpha);
        toolbar.getBackground().setAlpha(255 - (int) alpha);
        if (searchResultView.getVisibility() == View.VISIBLE) {
            toolbarTitle.setText("搜索： " + keyword);
        }
    }

    /**
     * 滑动状态回调
     */
    @Override
    public void onScrollStatusChanged(ScrollLayout.ScrollCallback callback) {
        scrollState = callback;
        // In EXIT the header becomes a one-time button that reopens the sheet. The listener
        // removes itself after firing, and isCollapsed makes it do nothing once the sheet has left
        // EXIT.
        if (callback.equals(ScrollLayout.ScrollCallback.EXIT)) {
            isCollapsed = false;
            if (resultAdapter.getHeaderLayoutCount() == 0 && searchResultView.getVisibility() == View.VISIBLE) {
                resultAdapter.addHeaderView(headView);
                searchResultView.smoothScrollToPosition(0);
            }
            resultAdapter.getHeaderLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isCollapsed) {
                        scrollLayout.scrollToOpen();
                        resultAdapter.getHeaderLayout().setOnClickListener(null);
                    }
                }
            });
        } else if (callback.equals(ScrollLayout.ScrollCallback.CLOSED)) {
            isCollapsed = true;
        } else if (callback.equals(ScrollLayout.ScrollCallback.OPENED)) {
            isCollapsed = true;
        }

        // The host is told about state changes only while the list is visible, and it always gets
        // the current displayedPois.
        if (searchResultView.getVisibility() == View.VISIBLE) {
            this.callback.onPoiScrollChanged(scrollLayout, callback, displayedPois);
        }
    }

    @Override
    public void onChildScroll(int offset) {
    }

    @Override
    public void onTabClick(int position) {

    }

    @Override
    public void onSelected(int index, int position, String name) {
        // Any selection restarts the search: paging is reset and the list emptied before the new
        // results are requested or filtered.
        resetSearch();
        // Each distance label maps to 0.01 per km, so '2km' gives 0.02, and '全市' turns the filter
        // off. Other names, such as theme names, leave the previous distance in place.
        switch (name) {
            case "0.5km":
                hasDistanceFilter = true;
                distance = 0.005;
                break;
            case "1km":
                hasDistanceFilter = true;
                distance = 0.01;
                break;
            case "2km":
                hasDistanceFilter = true;
                distance = 0.02;
                break;
            case "3km":
                hasDistanceFilter = true;
                distance = 0.03;
                break;
            case "全市":
                hasDistanceFilter = false;
                distance = 0;
                break;
        }
        // A theme name other than the last entry keeps only the allPois items whose class id
        // equals themeIds at the same position; the last entry, or any other selection, restores
        // the whole allPois list.
        if (name.equalsIgnoreCase(ConfigOptions.themeNames[position]) && position != ConfigOptions.themeNames.length - 1) {
            displayedPois.clear();
            for (PoiInfo info : allPois) {
                if (info.getClaId() == ConfigOptions.themeIds[position]) {
                    displayedPois.add(info);
                }
            }
        } else {
            displayedPois.clear();
            displayedPois.addAll(allPois);
        }

        // '教育学区' reloads schools, and '狂欢节' redisplays the locally filtered list without a
        // request. Any other keyword reloads services and clears the map callouts, but only when
        // mapFragment was set in loadArguments.
        if ("教育学区".equals(keyword)) {
            presenter.loadSchools(dataName, pageIndex, keyword, hasDistanceFilter, distance, catalogId);
        } else if ("狂欢节".equalsIgnoreCase(keyword)) {
            showPois(displayedPois);
            showPoiCount(displayedPois.size());
        } else if (mapFragment != null) {
            presenter.loadSpecialServices(dataName, pageIndex, keyword, hasDistanceFilter, distance, catalogId);
            mapFragment.clearCallouts();
        }
    }

    @Override
    public void showPoiCount(int count) {
        poiCount = count;
        ((TextView) headView.findViewById(R.id.result_head)).setText("搜索 " + keyword + " 共" + count + "条结果");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the last recorded scroll state so the sheet returns to the same position
        // after a configuration change.
        switch (scrollState) {
            case EXIT:
                scrollLayout.scrollToExit();
                break;
            case CLOSED:
                scrollLayout.scrollToClose();
                break;
            case OPENED:
                scrollLayout.scrollToOpen();
                break;
            default:
                scrollLayout.scrollToOpen();
                break;
        }
    }


    public void resetSearch() {
        // pageIndex restarts at 1 here, not 2 as in loadArguments, because the list is emptied and
        // the first page must be fetched again.
        pageIndex = 1;
        poiCount = 0;
        pageSize = 0;
        dropDownMenu.closeMenu();
        resultAdapter.setNewData(null);
        ((TextView) headView.findViewById(R.id.result_head)).setText("搜索 " + keyword + " 共" + poiCount + "条结果");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending OkGo requests tagged with this fragment, so no response reaches views
        // that are gone.
        OkGo.getInstance().cancelTag(this);
    }
}

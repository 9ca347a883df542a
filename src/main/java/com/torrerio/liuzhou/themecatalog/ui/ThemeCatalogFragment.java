/*
 * Shows the theme catalog as a vlayout list and routes taps on its items. initView sets up a
 * VirtualLayoutManager and an empty DelegateAdapter, shows the loading state and asks the
 * presenter to load either the built-in catalog or the theme config held by the main activity. The
 * view callbacks showSectionTitle, showHotThemes, showThemeHeader and showThemeBody each append
 * one section adapter to the shared adapters list in call order. setDelegateAdapter then installs
 * that list or shows the empty state. Taps return through onItemClick, which dispatches on service
 * type, data type or name to presenter loads or other fragments, and results and back presses go
 * to the host activity through ThemeCatalogListener.
 */
package com.torrerio.liuzhou.themecatalog.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.classic.common.MultipleStatusView;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.ThemeConfig;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.MapFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.SpecialFestivalFragment;
import com.torrerio.liuzhou.main.ui.fragment.travel.TravelFragment;
import com.torrerio.liuzhou.main.ui.fragment.webview.WebViewCacheFragment;
import com.torrerio.liuzhou.themecatalog.adapter.ThemeAdapterFactory;
import com.torrerio.liuzhou.themecatalog.adapter.ThemeBaseAdapter;
import com.torrerio.liuzhou.themecatalog.contract.ThemeCatalogContract;
import com.torrerio.liuzhou.themecatalog.presenter.ThemeCatalogPresenter;
import com.torrerio.liuzhou.widget.scroll.content.ContentRecyclerView;

import java.util.LinkedList;
import java.util.List;

public class ThemeCatalogFragment extends BaseFragment<ThemeCatalogPresenter> implements ThemeCatalogContract.ThemeCatalogView, ThemeBaseAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.list_multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.recycler_view)
    ContentRecyclerView rvCatalog;


    private ThemeCatalogListener listener;
    /**
     * The order of entries is the order in which sections appear on screen; the show* callbacks
     * fill it and setDelegateAdapter hands it over.
     */
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    @Override
    public BaseActivity getHostActivity() {
        // The host is the attached MainActivity; getMainActivity casts to it, so a different host
        // activity fails at that cast.
        return getMainActivity();
    }

    public static ThemeCatalogFragment newInstance() {
        ThemeCatalogFragment fragment = new ThemeCatalogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        toolbarTitle.setText("专题目录");

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        rvCatalog.setLayoutManager(layoutManager);

        // A dedicated pool that keeps up to 20 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rvCatalog.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        // The false flag tells DelegateAdapter that sub-adapters' view types are not consistent
        // across adapters, so it keeps them separate per sub-adapter.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        rvCatalog.setAdapter(delegateAdapter);
        // Loading stays visible until setDelegateAdapter switches to content or to the empty
        // state.
        multipleStatusView.showLoading();

        // App.useDefaultCatalog chooses between the built-in catalog and the one carried in the
        // main activity's config.
        if (App.useDefaultCatalog) {
            presenter.loadDefaultCatalog(delegateAdapter);
        } else {
            ThemeConfig themeConfig = getMainActivity().getSgsConfig().getConfig().getThemeConfig();
            presenter.loadThemeConfig(themeConfig, delegateAdapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_theme_catalog;
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }


    @Override
    public void showSectionTitle(String title) {
        // Each call appends a new full-width title row after the sections already added.
        adapters.add(ThemeAdapterFactory.createTitleAdapter(getContext(), new LinearLayoutHelper(), 1, title));
    }

    @Override
    public void showHotThemes(List<ThemeConfig.HotThemesBean.HotThemeBean> hotThemes) {
        // Passing -1 with the list lets the adapter size itself from hotThemes. Registering this
        // fragment sends hot-theme taps back to onItemClick.
        ThemeBaseAdapter baseAdapter = ThemeAdapterFactory.createHotAdapter(
                getContext(),
                -1,
                hotThemes);
        baseAdapter.setOnItemClickListener(this);
        adapters.add(baseAdapter);
    }

    @Override
    public void showThemeHeader(String header) {
        adapters.add(ThemeAdapterFactory.createSectionAdapter(getContext(), new LinearLayoutHelper(), 1, header));
    }

    @Override
    public void showThemeBody(List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> themeBeanList) {
        // Same pattern as the hot grid: the body grid sizes itself from the list, and its taps
        // come back to onItemClick.
        ThemeBaseAdapter baseAdapter = ThemeAdapterFactory.createBodyAdapter(
                getContext(),
                -1,
                themeBeanList);
        baseAdapter.setOnItemClickListener(this);
        adapters.add(baseAdapter);
    }


    @Override
    public void setDelegateAdapter(DelegateAdapter delegateAdapter) {
        // If no show* callback added a section, the empty state is shown and the DelegateAdapter
        // is given no adapters.
        if (adapters.isEmpty()) {
            multipleStatusView.showEmpty();
        } else {
            multipleStatusView.showContent();
            delegateAdapter.setAdapters(adapters);
        }
    }


    @Override
    public void onItemClick(View view, int position, int offsetTotal,
                            List<ThemeConfig.HotThemesBean.HotThemeBean> hotThemes,
                            List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> bodies,
                            List<Object> payloads) {
        // Taps from factory-made cells carry exactly one non-null list, so at most one branch
        // runs. position indexes into that list.
        if (hotThemes != null) {
            ThemeConfig.HotThemesBean.HotThemeBean hotThemeBean = hotThemes.get(position);
            // App.searchThemeOnClick switches hot-theme taps to a theme data search instead of
            // opening the theme.
            if (App.searchThemeOnClick) {
                handleSfsThemeClick(hotThemeBean);
            } else {
                handleHotThemeClick(hotThemeBean);// hot
            }
        }
        if (bodies != null) {
            ThemeConfig.ThemesBean.ThemeBean.BodyBean bodyBean = bodies.get(position);
            // Body taps always load special services in notScreen mode, whereas sfs point hot
            // themes use canScreen.
            presenter.loadSpecialServices(bodyBean.getUrl(), bodyBean.getName(), bodyBean.getCatalogId(), "notScreen");
        }
    }

    private void handleSfsThemeClick(ThemeConfig.HotThemesBean.HotThemeBean hotThemeBean) {
        // Only point themes start a search here; line, region and any other data type do nothing.
        switch (hotThemeBean.getHotDataType()) {
            case "point":
                presenter.searchThemeData(hotThemeBean.getHotServiceType(), hotThemeBean.getHotUrl());
                break;
            case "line":
                break;
            case "region":
                break;
        }
    }

    //热点专题点击事件
    private void handleHotThemeClick(ThemeConfig.HotThemesBean.HotThemeBean hotThemeBean) {
        // sfs themes load data by data type, map themes show a route on the map fragment and close
        // this screen, and anything else is matched by its display name.
        String hotServiceType = hotThemeBean.getHotServiceType();
        //param0： 地址； param1： 专题名称，param2：专题id
        if ("sfs".equals(hotServiceType)) {
            switch (hotThemeBean.getHotDataType()) {
                case "point":
                    presenter.loadSpecialServices(hotThemeBean.getHotUrl(), hotThemeBean.getHotName(), hotThemeBean.getHotCatalogId(), "canScreen");
                    break;
                case "line":
                    presenter.loadPoiLines(hotThemeBean.getHotUrl(), hotThemeBean.getHotName());
                    break;
                case "region":
                    presenter.loadSchools(hotThemeBean.getHotUrl(), hotThemeBean.getHotName(), hotThemeBean.getHotCatalogId(), "canScreen");
                    break;
            }
        } else if ("map".equals(hotServiceType)) {
            // 显示路径规划界面
            getMainActivity().findFragment(MapFragment.class)
                    .showPathInfo(hotThemeBean.getHotUrl(), hotThemeBean.getHotName(), hotThemeBean.getHotDataType());
            // 关闭当前界面
            popChild();
        } else {
            // Names not listed fall to default, which opens a web page only when the URL contains
            // .html and otherwise does nothing.
            switch (hotThemeBean.getHotName()) {
                case "环境监测":
                    // A null URL falls back to a fixed built-in page address.
                    start(WebViewCacheFragment.newInstance(hotThemeBean.getHotUrl() != null ? hotThemeBean.getHotUrl() : "http://203.0.113.10:80/tdt-web-wechat/static/weather/index.html"));
                    break;
                case "特色节日":
                    // The web view is used only when the URL names a .html page. Otherwise the
                    // native festival screen replaces this one through startWithPop.
                    if (hotThemeBean.getHotUrl() != null && hotThemeBean.getHotUrl().contains(".html")) {
                        start(WebViewCacheFragment.newInstance(
                                hotThemeBean.getHotUrl()
                        ));
                    } else {
                        startWithPop(SpecialFestivalFragment.newInstance(""));
                    }
                    break;
                case "狂欢节":
                    if (hotThemeBean.getHotUrl() != null && hotThemeBean.getHotUrl().contains(".html")) {
                        start(WebViewCacheFragment.newInstance(hotThemeBean.getHotUrl()));
                    } else {
                        // Without a .html URL, the festival activities are loaded by the theme's
                        // name.
                        presenter.loadFestivalActivities(hotThemeBean.getHotName());
                    }
                    break;
                case "旅游专栏":
                    if (hotThemeBean.getHotUrl() != null && hotThemeBean.getHotUrl().contains(".html")) {
                        start(WebViewCacheFragment.newInstance(hotThemeBean.getHotUrl()));
                    } else {
                        // Without a .html URL, the native travel screen is opened on top of this
                        // one.
                        start(new TravelFragment());
                    }
                    break;
                default:
                    if (hotThemeBean.getHotUrl() != null && hotThemeBean.getHotUrl().contains(".html")) {
                        start(WebViewCacheFragment.newInstance(
                                hotThemeBean.getHotUrl()
                        ));
                    }
            }
        }
    }

    @Override
    public void showPoiResult(Bundle bundle) {
        // Forwards presenter results to the host. listener is set in onAttach and cleared in
        // onDetach.
        listener.onResult(bundle);
    }

    @OnClick(R.id.toolbar_back)
    public void toolBarBack() {
        if (listener != null) {
            listener.onBackClick();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ThemeCatalogListener; any other host throws when the
        // fragment attaches.
        if (context instanceof ThemeCatalogListener) {
            listener = (ThemeCatalogListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching; toolBarBack
        // checks for this null.
        listener = null;
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public interface ThemeCatalogListener {
        void onBackClick();

        void onResult(Bundle bundle);
    }
}

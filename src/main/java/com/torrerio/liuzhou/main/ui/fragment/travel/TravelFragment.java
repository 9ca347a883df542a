/*
 * Builds the travel screen: a banner of scenic spots on top and a paged list of dynamic items
 * below, both filled from the presenter. On the first initView it asks the presenter for scenics
 * and for page one of dynamics. Results come back through the ScenicView callbacks, which fill the
 * scenics, images and titles lists for the banner and append items to the adapter. Scrolling to
 * the end requests the next page until the adapter holds total items. Later initView calls on the
 * same instance reuse the kept lists and adapter instead of reloading.
 */
package com.torrerio.liuzhou.main.ui.fragment.travel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.festival.DynamicData;
import com.torrerio.liuzhou.bean.tour.TravelScenic;
import com.torrerio.liuzhou.main.adapter.festival.DynamicAdapter;
import com.torrerio.liuzhou.main.contract.ScenicContract;
import com.torrerio.liuzhou.main.presenter.TravelPresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.DynamicFragment;
import com.torrerio.liuzhou.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself as the adapter's item-click and load-more listener, so onItemClick
 * and onLoadMoreRequested run here.
 */
public class TravelFragment extends BaseFragment<TravelPresenter> implements
        ScenicContract.ScenicView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tour_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tour_banner)
    Banner tourBanner;
    @BindView(R.id.tour_recycle)
    RecyclerView rvTour;
    @BindView(R.id.tour_more)
    TextView tourMore;
    @BindView(R.id.banner_status_view)
    MultipleStatusView bannerStatusView;

    private View emptyView;
    private View errorView;
    private View loadingView;
    /**
     * Page of dynamics last requested; starts at 1 and only grows, by one per load-more request.
     */
    private int page = 1;
    /**
     * Index i here matches banner position i, since images and titles are refilled in the same
     * order; the whole list is handed to MoreTravelFragment.
     */
    private ArrayList<TravelScenic.DataBean.DatalistBean> scenics = new ArrayList<>();
    /**
     * Allocated only in onCreate when arguments exist; it is the list the adapter is built from.
     */
    private List<DynamicData.ResultInfoBean.DataBean.ItemsBean> items;
    private DynamicAdapter adapter;

    private String param;
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Total item count from the last showScenicItems call, compared with the adapter's size to
     * decide whether more pages remain.
     */
    private int total;
    /**
     * Set false after the first initView, so a new view on the same instance redraws from kept
     * data instead of requesting it again.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_travel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstLoad = true;
        if (getArguments() != null) {
            param = getArguments().getString("param1");
            items = new ArrayList<>();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(false);
        toolbarTitle.setText("旅游专栏");
        toolbar.setTitle("");

        // Inflated against the list's parent for layout params but not attached; emptyView is
        // later given to the adapter when a page comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.custom_empty_view, (ViewGroup) rvTour.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.custom_error_view, (ViewGroup) rvTour.getParent(), false);
        loadingView = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) rvTour.getParent(), false);
        // The banner area stays in loading state until showScenicLinks or hideScenicLoading
        // switches it.
        bannerStatusView.showLoading();
        rvTour.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvTour.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter outlives the view, so it and its click listener are set up only once, and
        // items already loaded stay in it.
        if (adapter == null) {
            adapter = new DynamicAdapter(items);
            rvTour.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
        if (firstLoad) {
            firstLoad = false;
            presenter.loadScenics();
            presenter.loadDynamics(page);
        } else {
            // Rebuilds the banner from the kept lists and attaches the kept adapter to the newly
            // created RecyclerView.
            showBanner();
            rvTour.setAdapter(adapter);
        }
    }

    /**
     * tour_more opens the full scenic list and toolbar_back pops the child fragment; the view
     * binding routes both clicks here.
     */
    @OnClick({R.id.tour_more, R.id.toolbar_back})
    public void tourClick(View view) {
        switch (view.getId()) {
            case R.id.tour_more:
                start(MoreTravelFragment.newInstance(scenics));
                break;
            case R.id.toolbar_back:
                popChild();
                break;
        }
    }

    @Override
    public void showScenicLinks(List<String> images, List<String> titles, List<TravelScenic.DataBean.DatalistBean> datas) {
        this.scenics.clear();
        this.images.clear();
        this.titles.clear();
        this.scenics.addAll(datas);
        this.images.addAll(images);
        this.titles.addAll(titles);
        if (datas.size() > 1) {
            showBanner();
        } else {
            bannerStatusView.showEmpty();
        }
    }

    /**
     * Shows the banner content, plus the more link only when there are over three scenics: four
     * shows it, three hides it. Each call sets images, titles, style, loader and click listener
     * again and restarts the banner.
     */
    private void showBanner() {
        bannerStatusView.showContent();
        if (scenics.size() > 3) {
            tourMore.setVisibility(View.VISIBLE);
        } else {
            tourMore.setVisibility(View.GONE);
        }
        tourBanner.setImages(this.images)
                .setBannerTitles(titles)
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The banner position indexes scenics directly, relying on images and
                        // scenics having the same order and length.
                        TravelScenic.DataBean.DatalistBean datalistBean = scenics.get(position);
                        startWithLaunchMode(TourContentFragment.newInstance(datalistBean, position), 1);
                    }
                })
                .start();
    }

    @Override
    public void hideScenicLoading() {
        bannerStatusView.showError();
        bannerStatusView.findViewById(R.id.error_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bannerStatusView.showLoading();
                presenter.loadScenics();
            }
        });
    }

    @Override
    public void showScenicItems(List<DynamicData.ResultInfoBean.DataBean.ItemsBean> datas, int total) {
        this.total = total;
        if (!datas.isEmpty()) {
            adapter.addData(datas);
        } else {
            // The empty view fills the screen width and the height left after the status bar, the
            // action bar and 42 dp.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(),
                    ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getActionBarHeight() - SizeUtils.dp2px(42));
            emptyView.setLayoutParams(params);
            adapter.setEmptyView(emptyView);
        }
        if (adapter.getData().size() < total) {
            adapter.loadMoreComplete();
            // Load-more is enabled only here, after a page shows that more items remain.
            adapter.setOnLoadMoreListener(this, rvTour);
        } else {
            adapter.loadMoreEnd();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The page increases before the request, so after page 1 the next call asks for page 2.
        page += 1;
        presenter.loadDynamics(page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter passed to the callback, so position refers to its current data.
        List<DynamicData.ResultInfoBean.DataBean.ItemsBean> list = adapter.getData();
        DynamicData.ResultInfoBean.DataBean.ItemsBean itemsBean = list.get(position);
        startWithLaunchMode(DynamicFragment.newInstance(itemsBean), 2);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public BaseActivity getHostActivity() {
        return ((MainActivity) getActivity());
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }
}

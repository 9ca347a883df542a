/*
 * Shows the details of one POI (point of interest) in a bottom sheet, read from the "object"
 * argument, and offers actions on it: routing, saving to favourites, nearby search, street view,
 * commenting and sign-in. setupViews builds the sheet once, and refreshPoiInfo fills it for the
 * current poi; onNewArguments swaps in a new poi and reuses the sheet. The PoiPresenter loads
 * comments, sign-in state and sign-in counts, and reports back through showSignMoments,
 * showSignInfo and showSignCount. The shared poi, hotPoint and collected fields tie these steps
 * together. Other pages are reached by starting fragments and then posting EventBus events after a
 * short delay.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.torrerio.data.CoordSysTransMethod;
import com.torrerio.data.CoordSysTransParameter;
import com.torrerio.data.CoordSysTranslator;
import com.torrerio.data.GeoLine;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.database.HotPointInfoRepository;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.base.SupportFragment;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;
import com.torrerio.liuzhou.bean.db.HotPointInfo;
import com.torrerio.liuzhou.bean.db.HotPointInfoDao;
import com.torrerio.liuzhou.bean.event.CommentCircleFragmentEvent;
import com.torrerio.liuzhou.bean.event.RouteInputFragmentEvent;
import com.torrerio.liuzhou.bean.festival.FestivalSignInfo;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.adapter.CommentCircleAdapter;
import com.torrerio.liuzhou.main.behavior.detail.BottomSheetCustomerBehavior;
import com.torrerio.liuzhou.main.behavior.detail.MergedAppBarLayout;
import com.torrerio.liuzhou.main.behavior.detail.MergedAppBarLayoutBehavior;
import com.torrerio.liuzhou.main.presenter.PoiPresenter;
import com.torrerio.liuzhou.main.contract.FestivalSignContract;
import com.torrerio.liuzhou.main.ui.activity.ImgPreviewActivity;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.activity.VistaActivity;
import com.torrerio.liuzhou.main.ui.fragment.route.RouteSearchFragment;
import com.torrerio.liuzhou.poisearch.ui.fragment.PoiSearchFragment;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.torrerio.liuzhou.widget.scroll.ScrollLayout;
import com.torrerio.mapping.CallOut;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 可以查看popup信息的详情
 */
public class DetailShowFragment extends BaseFragment<PoiPresenter> implements View.OnClickListener, FestivalSignContract.FestivalSignView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.detail_bottom_sheet)
    NestedScrollView bottomSheet;
    @BindView(R.id.mergedappbarlayout)
    MergedAppBarLayout mergedAppBarLayout;
    @BindView(R.id.detail_coordinator)
    CoordinatorLayout detailCoordinator;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_comment_size)
    TextView tvCommentSize;
    @BindView(R.id.ll_collect)
    TextView ivCollect;
    @BindView(R.id.ll_detail_content)
    LinearLayout layoutContent;
    @BindView(R.id.media_tablayout)
    TabLayout mediaTabLayout;
    @BindView(R.id.media_view_pager)
    ViewPager mediaViewPage;
    @BindView(R.id.media_layout)
    FrameLayout mediaLayout;
    /**
     * Index 1 is the "see all" view, which showSignMoments shows or hides on its own; all three
     * views are shown or hidden together by refreshPoiInfo, depending on showComment.
     */
    @BindViews({R.id.fragment_include, R.id.see_all, R.id.line})
    List<View> tvComments;
    /**
     * Name, address and distance labels, passed as a list to presenter.bindPoiDetail, which fills
     * them for the current poi.
     */
    @BindViews({R.id.tv_name, R.id.tv_address, R.id.tv_distance})
    List<TextView> tvPoiInfos;
    /**
     * Index 0 is the sign-in button (tv_info), 1 the view that opens the sign-in photo, and 2 the
     * prize-code view; setupViews and onNewArguments hide them before the presenter reports
     * sign-in state.
     */
    @BindViews({R.id.tv_info, R.id.tv_look, R.id.tv_sign_id})
    List<TextView> tvSigns;
    /**
     * Set from the "object" Parcelable in onCreate and again in onNewArguments; the event
     * runnables read this field when they run, not when they are posted.
     */
    PoiInfo poi;
    private Handler handler;
    /**
     * Copied from poi.isShowComment() in refreshPoiInfo; it controls the comment views and whether
     * the sheet's state callback builds the comment list.
     */
    private boolean showComment;
    /**
     * Replaced only by a non-empty comment result, and forwarded to the full comment page with
     * momentsInfos when "see all" is clicked.
     */
    private LinkedHashMap<String, List<String>> momentsInfoMap = new LinkedHashMap<>();
    private List<MomentsInfo> momentsInfos;
    /**
     * The bundle the current poi came from; initMediaPager passes it on to both media child
     * fragments.
     */
    private Bundle arguments;
    private BottomSheetCustomerBehavior bottomSheetBehavior;
    private CommentCircleAdapter adapter;
    /**
     * The favourites record for the current poi: a new, unsaved entity built from poi fields, or
     * the first stored record that matches the poi's name and points.
     */
    private HotPointInfo hotPoint;
    private ScrollLayout.ScrollCallback scrollState = ScrollLayout.ScrollCallback.EXIT;
    private View emptyView;
    private View errorView;
    private View loadingView;
    /**
     * True when hotPoint is stored in favourites; the collect icon is kept in step with it on each
     * refresh and each click.
     */
    private boolean collected = false;

    /**
     * The bundle should carry the POI as a Parcelable under the key "object", which onCreate
     * reads.
     */
    public static DetailShowFragment newInstance(Bundle bundle) {
        DetailShowFragment fragment = new DetailShowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resets only the flag; the collect icon and the stored record stay as they are until the next
     * refreshPoiInfo.
     */
    public void clearCollected() {
        collected = false;
    }


    /**
     * Dispatches the action buttons by view id; most actions do nothing when no poi is set, but
     * the tv_info and see_all branches read poi without checking it.
     */
    @OnClick({R.id.bt_go, R.id.ll_collect, R.id.tv_info, R.id.release_comment, R.id.see_all, R.id.ll_vista, R.id.ll_search_around, R.id.search_edit_frame})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.bt_go:
                if (poi != null) {
                    // An existing RouteSearchFragment in the stack is reused through
                    // startWithLaunchMode with mode 2; otherwise a new one is started.
                    RouteSearchFragment routeSearchFragment = getHostActivity().findFragment(RouteSearchFragment.class);
                    if (routeSearchFragment == null) {
                        start(RouteSearchFragment.newInstance());
                    } else {
                        ((SupportFragment) getHostActivity().getTopFragment()).startWithLaunchMode(routeSearchFragment, 2);
                    }
                    // Posting is delayed 100 ms on the main-thread handler, so it runs after the
                    // route page has been started; an EventBus post reaches only subscribers
                    // registered at that moment.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //向路线搜索页面发送事件
                            RouteInputFragmentEvent event = new RouteInputFragmentEvent();
                            event.setCurrentEvent(204);
                            event.setPoiInfo(poi);
                            EventBus.getDefault().post(event);
                        }
                    }, 100);
                }
                break;
            case R.id.ll_collect:
                if (poi != null) {
                    // Saves or deletes hotPoint by the current flag, swaps the icon to match, and
                    // then flips the flag; when the flag is set but hotPoint is null, only the
                    // flag changes.
                    if (!collected) {
                        HotPointInfoRepository.save(hotPoint);
                        ivCollect.setCompoundDrawablesWithIntrinsicBounds(AppUtils2.getDrawableById(R.drawable.collected),
                                null, null, null);
                    } else {
                        if (hotPoint != null) {
                            //取消收藏
                            HotPointInfoRepository.delete(hotPoint);
                            ivCollect.setCompoundDrawablesWithIntrinsicBounds(AppUtils2.getDrawableById(R.drawable.collect),
                                    null, null, null);
                        }
                    }
                    collected = !collected;
                }
                break;
            case R.id.ll_search_around:
                // Empty key and url with search_type true and the poi under "search_around_poi"
                // ask the search page for a search around this poi.
                Bundle bundle = new Bundle();
                bundle.putString("search_key", "");
                bundle.putString("search_url", "");
                bundle.putBoolean("search_type", true);
                bundle.putParcelable("search_around_poi", poi);
                PoiSearchFragment poiSearchFragment = getHostActivity().findFragment(PoiSearchFragment.class);
                if (poiSearchFragment == null) {
                    start(PoiSearchFragment.newInstance(bundle));
                } else {
                    SupportFragment currentFragment = (SupportFragment) getHostActivity().getTopFragment();
                    poiSearchFragment.putNewBundle(bundle);
                    currentFragment.startWithLaunchMode(poiSearchFragment, 2);
                }
                break;
            case R.id.ll_vista:
                //360全景
                if (poi != null) {
                    // The poi's SMX/SMY map coordinates are turned into a LatLng by the
                    // MapFragment, and that LatLng is handed to VistaActivity under the extra
                    // "latLng".
                    Point2D point2D = new Point2D(poi.getSMX(), poi.getSMY());
                    LatLng latLng = getHostActivity().findFragment(MapFragment.class).toLatLng(point2D);
                    Intent intent = new Intent(getActivity(), VistaActivity.class);
                    intent.putExtra("latLng", latLng);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("该地区暂无街景");
                }
                break;
            case R.id.release_comment:
                //新增评论
                if (poi != null) {
                    // Commenting requires the "is_login" flag in shared preferences; without it
                    // the user gets a toast and the method returns early.
                    boolean isLogin = SPUtils.getInstance().getBoolean("is_login");
                    if (!isLogin) {
                        ToastUtils.showShort("请登录...");
                        return;
                    }
                    // Any data source type other than "狂欢节", compared without case, is rewritten
                    // to "else" on the POI before the release page opens. This changes a copy,
                    // not the shared poi object.
                    PoiInfo releasePoi = copyPoi(poi);
                    if (releasePoi.getDataSourceType().equalsIgnoreCase("狂欢节")) {
                        releasePoi.setDataSourceType("狂欢节");
                    } else {
                        releasePoi.setDataSourceType("else");
                    }
                    start(CommentReleaseFragment.newInstance(releasePoi));
                }
                break;
            case R.id.see_all:
                // The full comment page is started first, and the data follows 100 ms later by
                // event, using the same delay as the route action.
                start(CommentCircleFragment.newInstance(true));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //传递数据到评论列表页面
                        CommentCircleFragmentEvent event = new CommentCircleFragmentEvent();
                        // Code 301 marks a "狂欢节" source and 302 any other, the same split
                        // commentReleseSuccessEvent uses to choose between loadComments by
                        // activity id and loadPoiComments.
                        event.setCommentEvent(poi.getDataSourceType().equalsIgnoreCase("狂欢节") ? 301 : 302);
                        event.setPoiInfo(poi);
                        event.setData(momentsInfos);
                        event.setMomentsInfoMap(momentsInfoMap);
                        event.setShowAllComment(true);
                        EventBus.getDefault().post(event);
                    }
                }, 100);
                break;
            case R.id.tv_info:
                // Sign-in is allowed only near the poi: a two-point line from the poi to the
                // current map location is measured after conversion to sphere Mercator.
                double signPointX = poi.getSMX();
                double signPointY = poi.getSMY();
                //构建签到距离线
                Point2Ds point2Ds = new Point2Ds();
                point2Ds.add(new Point2D(signPointX, signPointY));
                point2Ds.add(getHostActivity().findFragment(MapFragment.class).getCurrentLocation());
                PrjCoordSys targetPrjCoordSys = new PrjCoordSys();
                targetPrjCoordSys.setType(PrjCoordSysType.PCS_SPHERE_MERCATOR);
                GeoLine lineSign = new GeoLine(point2Ds);
                //转换为球面墨卡托坐标系再计算距离
                CoordSysTranslator.convert(lineSign, App.coordSys, targetPrjCoordSys,
                        new CoordSysTransParameter(), CoordSysTransMethod.MTH_POSITION_VECTOR);
                // The length is truncated to whole metres; for example 1000.9 m becomes 1000 and
                // passes, while 1001.2 m becomes 1001 and is refused.
                int distance = (int) lineSign.getLength();
                // The native geometry is disposed straight after its length is read, before either
                // branch runs.
                lineSign.dispose();
                if (distance > 1000) {
                    ToastUtils.showLong("只有在\"" + poi.getNAME() + "\"1000米内才能打卡哦!");
                    break;
                }
                //跳转至签到页面
                startForResult(SignFragment.newInstance(poi), 180);
                break;
            default:
                break;

        }
    }

    /**
     * Makes a deep copy by passing the POI through a Parcel, so that edits to the result leave the
     * caller's object unchanged.
     */
    private PoiInfo copyPoi(PoiInfo source) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(source, 0);
            // The parcel must be rewound to position 0 before reading, or readParcelable would
            // start after the written data.
            parcel.setDataPosition(0);
            return parcel.readParcelable(PoiInfo.class.getClassLoader());
        } finally {
            // Recycling in finally returns the pooled Parcel even when writing or reading throws.
            parcel.recycle();
        }
    }

    /**
     * Creates the handler used for delayed event posts, and reads the initial poi before the view
     * is set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        if (getArguments() != null) {
            arguments = getArguments();
            poi = arguments.getParcelable("object");
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setupViews();
    }

    /**
     * Called after a comment is released elsewhere; it reloads this page's comments with the same
     * 301/302 split that the see_all click sends.
     */
    @Subscribe
    public void commentReleseSuccessEvent(CommentCircleFragmentEvent event) {
        int commentEvent = event.getCommentEvent();
        PoiInfo poiInfo = event.getPoiInfo();
        switch (commentEvent) {
            case 301:
                //狂欢节
                presenter.loadComments(poiInfo.getAcId());
                break;
            case 302:
                presenter.loadPoiComments(poiInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Runs once per view: it sets the toolbar, hides the sign-in views, wires the bottom sheet and
     * merged app bar, leaves the sheet in state 5, and then fills in the poi; it reads
     * poi.getNAME() without a null check.
     */
    public void setupViews() {
        //设置Toolbar
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setHasOptionsMenu(false);
        //打卡控件集体隐藏
        presenter.setVisibilityIfChanged(tvSigns.get(0), View.GONE);
        presenter.setVisibilityIfChanged(tvSigns.get(1), View.GONE);
        //创建BottomSheetBehavior
        bottomSheetBehavior = BottomSheetCustomerBehavior.from(bottomSheet);
        //创建MergedAppBarLayoutBehavior
        final MergedAppBarLayoutBehavior mergedAppBarLayoutBehavior = MergedAppBarLayoutBehavior.from(mergedAppBarLayout);
        // The comment list is built lazily, only once the sheet reaches state 3 or 4 for a poi
        // with comments; initCommentList returns early when an adapter already exists.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetCustomerBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case 3:
                        if (showComment) {
                            initCommentList();
                        }
                        break;
                    case 4:
                        if (showComment) {
                            initCommentList();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        bottomSheetBehavior.setState(5);

        //设置标题和返回点击事件
        mergedAppBarLayoutBehavior.setToolbarTitle(poi.getNAME());
        // Navigation from the merged app bar returns the sheet to state 5 and does not pop the
        // fragment.
        mergedAppBarLayoutBehavior.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(5);
            }
        });
        refreshPoiInfo();
    }

    /**
     * Binds the current poi to the views: the favourites state, the media tabs for "狂欢节" sources,
     * the visibility of the comment views, the detail text, and the sign-in loads for "狂欢签到"
     * sources.
     */
    private void refreshPoiInfo() {
        if (poi != null) {
            hotPoint = new HotPointInfo();
            hotPoint.setX(poi.getSMX());
            hotPoint.setY(poi.getSMY());
            hotPoint.setPoints(poi.getPoints());
            hotPoint.setDataType(poi.getDataType());
            hotPoint.setAddress(poi.getADDRESS());
            hotPoint.setName(poi.getNAME());
            //判断点是否收藏了
            List<HotPointInfo> hotPointInfos = HotPointInfoRepository.queryByTwoProperties(HotPointInfoDao.Properties.Name, hotPoint.getName(),
                    HotPointInfoDao.Properties.Points, hotPoint.getPoints());
            // A name-and-points match means the poi is already stored; hotPoint is replaced by
            // that stored record, so a later delete targets the saved row.
            if (hotPointInfos.size() > 0) {
                ivCollect.setCompoundDrawablesWithIntrinsicBounds(AppUtils2.getDrawableById(R.drawable.collected),
                        null, null, null);
                hotPoint = hotPointInfos.get(0);
                collected = true;
            } else {
                ivCollect.setCompoundDrawablesWithIntrinsicBounds(AppUtils2.getDrawableById(R.drawable.collect),
                        null, null, null);
                collected = false;
            }
            showComment = poi.isShowComment();
        }
        //狂欢节
        if (poi.getDataSourceType().equalsIgnoreCase("狂欢节")) {
            if (mediaLayout.getVisibility() == View.GONE) {
                presenter.setVisibilityIfChanged(mediaLayout, View.VISIBLE);
            }
            //多媒体  关于狂欢节的静态展示
            initMediaPager();
        } else {
            if (mediaLayout.getVisibility() == View.VISIBLE) {
                presenter.setVisibilityIfChanged(mediaLayout, View.GONE);
            }
        }
        // showComment keeps its previous value when poi is null, because it is assigned only
        // inside the null check above.
        if (showComment) {
            for (int i = 0; i < tvComments.size(); i++) {
                presenter.setVisibilityIfChanged(tvComments.get(i), View.VISIBLE);
            }
        } else {
            for (int i = 0; i < tvComments.size(); i++) {
                presenter.setVisibilityIfChanged(tvComments.get(i), View.GONE);
            }
        }
        //设置poi的详情信息
        presenter.bindPoiDetail(poi,
                getHostActivity().findFragment(MapFragment.class).getCurrentLocation(), tvPoiInfos,
                layoutContent);
        // Only "狂欢签到" sources load their single sign-in record by SMID and the total sign-in
        // count; the results come back through showSignInfo and showSignCount.
        if (poi.getDataSourceType().equalsIgnoreCase("狂欢签到")) {
            //根据SmId查询该游乐场唯一一个签到信息
            presenter.loadSignInfo(poi.getSMID());
            presenter.loadSignCount();
        }
    }

    /**
     * Builds the comment RecyclerView at most once for each adapter; onNewArguments sets adapter
     * to null so that the next sheet expansion builds it again for the new poi.
     */
    private void initCommentList() {
        if (adapter != null) return;
        // The empty, error and loading views are inflated against the list's parent without being
        // attached, so the adapter can show them later.
        emptyView = getLayoutInflater().inflate(R.layout.custom_empty_view, (ViewGroup) rvComment.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvComment.getParent(), false);
        loadingView = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) rvComment.getParent(), false);
        // Vertical scrolling is turned off, so the list does not scroll on its own inside the
        // bottom sheet.
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvComment.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter starts with an empty list; its rows come from the load below.
        adapter = new CommentCircleAdapter(new ArrayList<MomentsInfo>());
        rvComment.setAdapter(adapter);
        // "狂欢节" comments load by activity id, and all others load by poi; either way the presenter
        // answers through showSignMoments.
        if (poi.getDataSourceType().equalsIgnoreCase("狂欢节")) {
            //狂欢节
            presenter.loadComments(poi.getAcId());
        } else {
            presenter.loadPoiComments(poi);
        }
    }

    @Override
    public void showSignMoments(List<MomentsInfo> momentsInfoList, LinkedHashMap<String, List<String>> momentsInfoMap) {
        // An empty or null result shows the empty view, hides "see all" and shows a count of 0.
        // The earlier momentsInfos and map are kept.
        if (momentsInfoList == null || momentsInfoList.isEmpty()) {
            adapter.setEmptyView(emptyView);
            tvCommentSize.setText("评论 （0 )");
            presenter.setVisibilityIfChanged(tvComments.get(1), View.GONE);
            return;
        }
        // Keeps the full list and map for the see_all event, while at most three rows are shown
        // here.
        this.momentsInfos = momentsInfoList;
        this.momentsInfoMap = momentsInfoMap;
        presenter.setVisibilityIfChanged(tvComments.get(1), View.VISIBLE);
        tvCommentSize.setText("评论 （" + momentsInfoList.size() + " )");
        adapter.getData().clear();
        int maxNum = 3;
        // The row count is capped at three; for example, 5 comments set the label to "评论 （5 )" and
        // add rows 0, 1 and 2.
        int itemNum = momentsInfoList.size() > maxNum ? maxNum : momentsInfoList.size();
        for (int i = 0; i < itemNum; i++) {
            adapter.addData(momentsInfoList.get(i));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSignInfo(FestivalSignInfo.ModelBean.MsgBeanX signInfo) {
        // Without a sign-in record, only the "打卡" button is shown; with one, the button reads
        // "重新打卡" and the photo view opens a preview of the recorded media.
        if (signInfo == null) {
            //未打卡则显示打卡控件
            presenter.setVisibilityIfChanged(tvSigns.get(0), View.VISIBLE);
            tvSigns.get(0).setText("打卡");
            presenter.setVisibilityIfChanged(tvSigns.get(1), View.GONE);
        } else {
            presenter.setVisibilityIfChanged(tvSigns.get(0), View.VISIBLE);
            presenter.setVisibilityIfChanged(tvSigns.get(1), View.VISIBLE);
            tvSigns.get(0).setText("重新打卡");
            final ArrayList<String> urls = new ArrayList<>();
            // The preview list holds a single URL, built from the sign-in record's media id.
            urls.add("http://map-server.example/tdt-web-sysmanager/services/media/getArchiveFile/" + signInfo.getMediaid());
            tvSigns.get(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打卡图片点击预览展示
                    ImgPreviewActivity.start(getContext(), urls, 0);
                }
            });
        }
    }

    @Override
    public void showSignCount(int signCount) {
        // The prize-code view appears only for a "狂欢签到" poi whose sign-in total equals the count
        // just loaded, that is, once every sign-in is done.
        if (poi != null && poi.getDataSourceType().equalsIgnoreCase("狂欢签到") && poi.getSignTotal() == signCount) {
            presenter.setVisibilityIfChanged(tvSigns.get(2), View.VISIBLE);
            tvSigns.get(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //全部打卡成功后，弹出兑奖码
                    new AlertDialog.Builder(getContext())
                            .setTitle("已完成所有打卡-妥善保存兑奖码:")
                            .setMessage(AppUtils2.getDeviceUuid())
                            .setPositiveButton("复制",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The dialog shows the device UUID as the prize code,
                                            // and "复制" copies that same value to the clipboard
                                            // when the clipboard service is available.
                                            ClipboardManager clipboard =
                                                    (ClipboardManager)
                                                            getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                            //将文本内容放到系统剪贴板里。
                                            if (clipboard != null) {
                                                clipboard.setPrimaryClip(ClipData.newPlainText("text", AppUtils2.getDeviceUuid()));
                                                ToastUtils.showShort("复制成功");
                                            }
                                        }
                                    })
                            .create().show();
                }
            });
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Sign-in data is reloaded only for request 180 with result code -1 and a "sign_state"
        // flag that is true.
        if (requestCode == 180 && resultCode == -1) {
            if (data != null) {
                if (data.getBoolean("sign_state", false)) {
                    //根据SmId查询该游乐场唯一一个签到信息
                    presenter.loadSignInfo(poi.getSMID());
                    presenter.loadSignCount();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poi_foot:
                break;
            case R.id.toolbar_back:
                ((MainActivity) getHostActivity()).onBackClick();
                break;
            default:
                break;
        }
    }

    /**
     * When a map fragment exists and the poi's data type is "point", clears the long-press callout
     * and the focus of this poi's callout; it returns false in every case.
     */
    @Override
    public boolean onBackPressed() {
        MapFragment mapFragment = getHostActivity().findFragment(MapFragment.class);
        if (mapFragment != null && "point".equals(poi.getDataType())) {//关闭长按标记
            // clearingCallouts stays true while the callouts are removed and goes back to false
            // afterwards; the map fragment can read it during the removal.
            mapFragment.clearingCallouts = true;
            mapFragment.mapView.removeCallOut("onLongPress");
            // The callout is looked up by poi.toString(), so this key must match the one used when
            // the callout was added.
            CallOut callout = mapFragment.mapView.getCallOut(poi.toString());
            if (callout != null) {
                callout.clearFocus();
            }
            mapFragment.clearingCallouts = false;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (scrollState) {
            default:
                break;
        }
    }

    /**
     * Switches the page to the poi in a newly delivered bundle; a null bundle leaves everything as
     * it was.
     */
    @Override
    public void onNewArguments(Bundle bundle) {
        super.onNewArguments(bundle);
        if (bundle != null) {
            arguments = bundle;
            poi = arguments.getParcelable("object");
            //切换新的poi信息时，打卡控件集体隐藏
            presenter.setVisibilityIfChanged(tvSigns.get(0), View.GONE);
            presenter.setVisibilityIfChanged(tvSigns.get(1), View.GONE);
            presenter.setVisibilityIfChanged(tvSigns.get(2), View.GONE);
            // The old adapter is cleared and dropped, so that initCommentList builds a fresh list
            // and loads comments for the new poi.
            if (adapter != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter = null;
            }
            // A null behavior means setupViews has not run yet, so the full setup is done;
            // otherwise only the poi bindings are refreshed.
            if (bottomSheetBehavior == null) {
                setupViews();
            } else {
                //仅刷新信息
                refreshPoiInfo();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Casts the activity to MainActivity, so this fragment is meant to be hosted only by
     * MainActivity.
     */
    @Override
    public BaseActivity getHostActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_show1;
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

    /**
     * Builds a new two-tab pager on each call, with tags "1" and "2", for a "狂欢节" poi; each call
     * creates a new adapter generation.
     */
    public void initMediaPager() {
        MediaPagerAdapter mediaPagerAdapter = new MediaPagerAdapter(getChildFragmentManager());
        mediaPagerAdapter.addFragment(DetailShowMediaFragment.newInstance(arguments, "1"), "图片");
        mediaPagerAdapter.addFragment(DetailShowMediaFragment.newInstance(arguments, "2"), "视频");
        mediaViewPage.setAdapter(mediaPagerAdapter);
        mediaTabLayout.setupWithViewPager(mediaViewPage);
    }

    /**
     * Counts MediaPagerAdapter instances; each new adapter takes the next value as its generation.
     */
    private int mediaPagerCount;

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Holds the media child fragments in insertion order, with one title for each position.
     */
    private class MediaPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private final int generation = ++mediaPagerCount;

        private MediaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * FragmentPagerAdapter tags its fragments by item id and reuses any fragment it finds with
         * the same tag, so the generation keeps ids apart between adapters; for example,
         * generation 2, position 1 gives 2 << 32 + 1 = 8589934593, while generation 1, position 1
         * gives 4294967297.
         */
        @Override
        public long getItemId(int position) {
            return ((long) generation << 32) + position;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


}

/*
 * Shows one tab of a festival activity: its text details, a list of its media videos, or a set of
 * actions. newInstance nests the activity bundle under "param1" and the tab type under "param2".
 * onCreate unpacks them, and initView shows only the layout that matches the type. The video tab
 * builds a GSYVideoHelper, loads media through FestivalApi, and moves the playing video into a
 * small floating window when its row scrolls out of view. The action tab can start a nearby POI
 * search, start route planning with the activity as a preset place, or open a street view at the
 * activity's converted coordinates.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.event.RouteInputFragmentEvent;
import com.torrerio.liuzhou.bean.festival.ActMedia;
import com.torrerio.liuzhou.bean.festival.FestivalActivityContent;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.adapter.festival.VideoAdapter;
import com.torrerio.liuzhou.main.ui.activity.VistaActivity;
import com.torrerio.liuzhou.main.ui.fragment.route.RouteSearchFragment;
import com.torrerio.liuzhou.api.FestivalApi;
import com.torrerio.liuzhou.poisearch.ui.fragment.PoiSearchFragment;
import com.torrerio.liuzhou.utils.CoordinateUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 节庆活动的详情与视频
 */
public class ContentTabDetailChildFragment extends BaseFragment {

    /**
     * Created in onCreate on the main thread, so runnables posted through it run on that thread's
     * looper; it carries work back from the Timer thread.
     */
    private Handler handler;
    private String contentType;//1-详情 2-视频 3-其他
    private FestivalActivityContent.ResultInfoBean.DataBean activityDetail;
    private Bundle detailBundle;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindViews({R.id.detail_name, R.id.detail_address, R.id.detail_time, R.id.detail_des})
    List<TextView> tvDetails;
    @BindViews({R.id.detail_search, R.id.detail_arrive_here, R.id.detail_vista})
    List<TextView> tvEles;
    @BindView(R.id.layout_else)
    NestedScrollView layoutElse;
    @BindView(R.id.layout_info)
    NestedScrollView layoutInfo;
    @BindView(R.id.layout_video)
    RelativeLayout layoutVideo;
    private CompositeDisposable disposables;
    private VideoAdapter videoAdapter;
    private View emptyView;

    /**
     * Backing list passed to VideoAdapter when the adapter is created.
     */
    private List<ActMedia.ActMediaListBean> mediaList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    //视频播放帮助类
    GSYVideoHelper videoHelper;
    //播放配置
    GSYVideoHelper.GSYVideoHelperBuilder videoOptionBuilder;
    /**
     * Visible row range, refreshed on every scroll. Both stay 0 until the first onScrolled call.
     */
    int firstVisiblePosition, lastVisiblePosition;
    /**
     * args is stored whole under "param1" and must hold the activity under "tab_detail". param2
     * selects the layout in initView.
     */
    public static ContentTabDetailChildFragment newInstance(Bundle args, String param2) {
        ContentTabDetailChildFragment fragment = new ContentTabDetailChildFragment();
        Bundle b = new Bundle();
        b.putBundle("param1", args);
        b.putString("param2", param2);
        fragment.setArguments(b);
        return fragment;
    }

    @OnClick({R.id.detail_search, R.id.detail_arrive_here, R.id.detail_vista})
    public void elseEvent(View view) {
        switch (view.getId()) {
            case R.id.detail_search:
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.setNAME(activityDetail.getAcName());
                poiInfo.setADDRESS(activityDetail.getAcAddress());
                // The center values are strings parsed as doubles, so a non-numeric value throws
                // here before any screen is started.
                poiInfo.setSMX(Double.parseDouble(activityDetail.getCenterx()));
                poiInfo.setSMY(Double.parseDouble(activityDetail.getCentery()));
                Bundle bundle = new Bundle();
                bundle.putString("search_key", "");
                bundle.putString("search_url", "");
                bundle.putBoolean("search_type", true);
                bundle.putParcelable("search_around_poi", poiInfo);
                // The search screen is started through the parent ContentTabDetailFragment, so it
                // is pushed from the parent rather than from this child. The cast throws if the
                // parent is of another type.
                ContentTabDetailFragment contentTabDetailFragment = (ContentTabDetailFragment) getParentFragment();
                contentTabDetailFragment.start(PoiSearchFragment.newInstance(bundle));
                break;
            case R.id.detail_arrive_here:

                ContentTabDetailFragment contentTabDetailFragment2 = (ContentTabDetailFragment) getParentFragment();
                // Route search is started first. The destination event follows 100 ms later from a
                // Timer thread and is moved back to the main thread by handler, so subscribers get
                // it only after this click handler has returned and the start request was issued.
                contentTabDetailFragment2.start(RouteSearchFragment.newInstance());
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                PoiInfo poiInfo = new PoiInfo();
                                poiInfo.setNAME(activityDetail.getAcName());
                                poiInfo.setADDRESS(activityDetail.getAcAddress());
                                poiInfo.setSMX(Double.parseDouble(activityDetail.getCenterx()));
                                poiInfo.setSMY(Double.parseDouble(activityDetail.getCentery()));

                                RouteInputFragmentEvent routeInputFragmentEvent = new RouteInputFragmentEvent();
                                // Current-event code 204 carries a PoiInfo rebuilt from
                                // activityDetail at the moment the delayed task runs, and it goes
                                // to whatever subscribes to RouteInputFragmentEvent.
                                routeInputFragmentEvent.setCurrentEvent(204);
                                routeInputFragmentEvent.setPoiInfo(poiInfo);

                                EventBus.getDefault().post(routeInputFragmentEvent);
                            }
                        });
                    }
                }, 100);
                break;
            case R.id.detail_vista:
                //转换坐标
                double[] latAndLng = CoordinateUtils.wgs84ToBd09(Double.valueOf(activityDetail.getCentery()), Double.valueOf(activityDetail.getCenterx()));
                final LatLng latLng = new LatLng(latAndLng[0], latAndLng[1]);
                Intent vista_intent = new Intent(getActivity(), VistaActivity.class);
                vista_intent.putExtra("latLng", latLng);
                startActivity(vista_intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // Without arguments, detailBundle, contentType and activityDetail stay null, and initView
        // returns early.
        if (getArguments() != null) {
            detailBundle = getArguments().getBundle("param1");
            contentType = getArguments().getString("param2");
            if (detailBundle != null)
                activityDetail = detailBundle.getParcelable("tab_detail");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Both values are required: the layouts read fields of activityDetail, and the switch
        // needs a type.
        if (activityDetail == null || TextUtils.isEmpty(contentType)) {
            LogUtils.e("dataBean 为空");
            return;
        }

        // At most one of the three containers is made visible. A type other than "1", "2" or "3"
        // leaves all three as the layout inflated them.
        switch (contentType) {
            case "1":
                layoutInfo.setVisibility(View.VISIBLE);
                layoutVideo.setVisibility(View.GONE);
                layoutElse.setVisibility(View.GONE);

                tvDetails.get(0).setText(activityDetail.getAcName());
                tvDetails.get(1).setText(activityDetail.getAcAddress());
                tvDetails.get(2).setText(activityDetail.getAcTime());
                // acInfo is treated as HTML and rendered as styled text.
                tvDetails.get(3).setText(Html.fromHtml(activityDetail.getAcInfo()));
                break;
            case "2":
                layoutInfo.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.VISIBLE);
                layoutElse.setVisibility(View.GONE);
                initVideoList();
                break;
            case "3":
                layoutInfo.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.GONE);
                layoutElse.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void initVideoList() {
        // Inflated against the list's parent for its layout params but not attached. The adapter
        // shows it only when the media list comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) (rvVideo.getParent()), false);
        layoutManager = new LinearLayoutManager(getContext());
        rvVideo.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvVideo.setLayoutManager(layoutManager);

        loadActMedia();

        videoHelper = new GSYVideoHelper(getContext(), new NormalGSYVideoPlayer(getContext()));

        // Full-screen playback goes into the parent's videoFullContainer, so the parent must be a
        // ContentTabDetailFragment with that view already bound.
        videoHelper.setFullViewContainer(((ContentTabDetailFragment) (getParentFragment())).videoFullContainer);
        videoOptionBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        // The same builder is given to both the helper and the adapter, so list playback and
        // full-screen playback share one configuration.
        videoOptionBuilder.setHideActionBar(true)
                .setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)
                .setLockLand(true)
                .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        Debuger.printfLog("Duration " + videoHelper.getGsyVideoPlayer().getDuration() + " CurrentPosition " + videoHelper.getGsyVideoPlayer().getCurrentPositionWhenPlaying());
                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                        // If the small window is closed while the playing row is still outside the
                        // last scrolled range, the player is released and the list is redrawn
                        // without it. A negative play position means nothing is playing.
                        if (videoHelper.getPlayPosition() >= 0) {
                            //当前播放的位置
                            int position = videoHelper.getPlayPosition();
                            //判断是否滑出去了
                            if (videoHelper.getPlayTAG().equals("RecyclerBaseAdapter")
                                    && (position < firstVisiblePosition || position > lastVisiblePosition)) {

                                videoHelper.releaseVideoPlayer();
                                videoAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
        videoHelper.setGsyVideoOptionBuilder(videoOptionBuilder);

        videoAdapter = new VideoAdapter(mediaList, getContext(), videoHelper, videoOptionBuilder);
        rvVideo.setAdapter(videoAdapter);
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                Debuger.printfLog("firstVisibleItem " + firstVisiblePosition + " lastVisibleItem " + lastVisiblePosition);
                // Only playback tagged "RecyclerBaseAdapter" is tracked. For example, with rows 3
                // to 6 visible and row 1 playing, the video moves into a floating window unless it
                // is already small or full screen. When row 1 scrolls back inside the first to
                // last range, a small window returns to the row.
                if (videoHelper.getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = videoHelper.getPlayPosition();
                    //大于0说明有播放,//对应的播放列表TAG
                    if (videoHelper.getPlayTAG().equals("RecyclerBaseAdapter")) {
                        if (position < firstVisiblePosition || position > lastVisiblePosition) {
                            //当前播放视频不在列表的可视区域
                            if (!videoHelper.isSmall() && !videoHelper.isFull()) {
                                // dip2px converts 150 dp to pixels for the screen density, and
                                // that value is used for both width and height.
                                int size = CommonUtil.dip2px(getContext(), 150);
                                videoHelper.showSmallVideo(new Point(size, size), true, true);
                            }
                        } else {
                            if (videoHelper.isSmall()) {
                                videoHelper.smallVideoToNormal();
                            }
                        }
                    }
                }
            }
        });
    }

    private void loadActMedia() {
        // Requests media for this activity's acId with a fixed first argument "2". The stream is
        // composed with the fragment's bindToLifecycle transformer.
        FestivalApi.getActMedia("2", activityDetail.getAcId())
                .compose(this.<ActMedia>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        onDisposable(disposable);
                    }

                    public void onDisposable(Disposable disposable) {

                    }
                }).subscribe(new Observer<ActMedia>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The subscription is kept in the composite so that it can be disposed when the
                // stream completes or fails.
                addDisposable(disposable);
            }

            @Override
            public void onNext(ActMedia actMedia) {
                onMediaLoaded(actMedia);
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e(throwable.getMessage());
                clearDisposables();
            }

            // A non-empty result replaces the adapter's rows wholesale: clear, addAll, then a full
            // refresh. An empty list leaves the rows untouched and shows emptyView instead.
            public void onMediaLoaded(ActMedia actMedia) {
                if (!actMedia.getActMediaList().isEmpty()) {
                    videoAdapter.getData().clear();
                    videoAdapter.getData().addAll(actMedia.getActMediaList());
                    videoAdapter.notifyDataSetChanged();
                } else {
                    videoAdapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onComplete() {
                clearDisposables();
            }
        });
    }

    /**
     * Creates the composite lazily, because clearDisposables sets it back to null.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Disposes every held subscription and drops the composite. A disposed CompositeDisposable
     * would immediately dispose anything added later, so the next addDisposable starts a fresh
     * one.
     */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Only the video tab creates the helper, so it is null on the other tabs. The player is
        // released before super tears down the view.
        if (videoHelper != null) {
            videoHelper.releaseVideoPlayer();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content_tab_detail_child;
    }
}

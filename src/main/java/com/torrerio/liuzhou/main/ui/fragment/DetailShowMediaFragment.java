/*
 * Shows media for one place in one of two modes, chosen by a type string. Mode "1" shows an image
 * banner, and mode "2" shows a horizontal, one-item-at-a-time list of videos. onCreate reads the
 * arguments, initView picks the mode and asks the presenter for data, and results come back
 * through showMediaUrls for the banner or showActMedia for the video list. Video playback goes
 * through the GSYVideoManager singleton. It follows the fragment's pause, resume and destroy, and
 * it is released when the playing item scrolls out of view.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.circle.PhotoBrowseInfo;
import com.torrerio.liuzhou.bean.festival.ActMedia;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.adapter.festival.SimpleVideoAdapter;
import com.torrerio.liuzhou.main.contract.ActMediaContract;
import com.torrerio.liuzhou.main.presenter.MediaPresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.activity.PhotoBrowseActivity;
import com.torrerio.liuzhou.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class DetailShowMediaFragment extends BaseFragment<MediaPresenter> implements ActMediaContract.ActMediaView {
    @BindView(R.id.media_banner)
    Banner picBanner;
    @BindView(R.id.media_video)
    RecyclerView mediaVideo;
    /**
     * This list is passed to the adapter when it is created. Later updates go through
     * adapter.getData().
     */
    private List<ActMedia.ActMediaListBean> mediaList = new ArrayList<ActMedia.ActMediaListBean>();

    /**
     * Only created in mode "2", so the adapter, layoutManager and emptyView stay null in mode "1".
     */
    private SimpleVideoAdapter adapter;
    private LinearLayoutManager layoutManager;

    private Bundle paramBundle;
    private PoiInfo poiInfo;
    private View emptyView;

    private String mediaType;

    /**
     * param1 must carry a PoiInfo Parcelable under the key "object", and type should be "1" or
     * "2". Any other type value matches no case, so nothing is loaded.
     */
    public static DetailShowMediaFragment newInstance(Bundle param1, String type) {
        DetailShowMediaFragment fragment = new DetailShowMediaFragment();
        Bundle args = new Bundle();
        args.putBundle("param1", param1);
        args.putString("param2", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, paramBundle stays null and initView returns at once.
        if (getArguments() != null) {
            paramBundle = getArguments().getBundle("param1");
            mediaType = getArguments().getString("param2");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (paramBundle == null) {
            return;
        }
        poiInfo = paramBundle.getParcelable("object");

        String acId = poiInfo.getAcId();
        // With a null or empty acId nothing is requested, and both views keep their layout
        // visibility.
        if (TextUtils.isEmpty(acId)) {
            return;
        }

        switch (mediaType) {
            case "1":
                picBanner.setVisibility(View.VISIBLE);
                mediaVideo.setVisibility(View.GONE);
                presenter.loadMediaList(acId);
                break;
            case "2":
                picBanner.setVisibility(View.GONE);
                mediaVideo.setVisibility(View.VISIBLE);

                // Inflated against the RecyclerView's parent so it gets layout params, but it is
                // not attached (false). It is handed to the adapter only when showActMedia gets an
                // empty list.
                emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mediaVideo.getParent(), false);

                layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                mediaVideo.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                mediaVideo.setLayoutManager(layoutManager);
                adapter = new SimpleVideoAdapter(mediaList, getContext());
                mediaVideo.setAdapter(adapter);

                // The snap helper makes the horizontal list settle on one item at a time, like
                // pages.
                new PagerSnapHelper().attachToRecyclerView(mediaVideo);
                mediaVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    //RecyclerView滚动状态变化时回调
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    //RecyclerView滚动时回调
                    int firstVisibleItem, lastVisibleItem;

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The visible range is recomputed on every scroll event to check whether
                        // the playing item has left the screen.
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        Debuger.printfLog("firstVisibleItem " + firstVisibleItem + " lastVisibleItem " + lastVisibleItem);
                        // A negative play position means no video is playing.
                        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                            int position = GSYVideoManager.instance().getPlayPosition();
                            String tag = GSYVideoManager.instance().getPlayTag();
                            // release playback once the playing item scrolls off screen
                            if (tag.equals("SimpleVideoAdapter") && (position < firstVisibleItem || position > lastVisibleItem)) {
                                // If a video is in full screen, this exits full screen and skips
                                // the release for this scroll event.
                                if (GSYVideoManager.backFromWindowFull(getActivity())) {
                                    return;
                                }
                                GSYVideoManager.releaseAllVideos();
                                // Rebinding every row makes the rows show their stopped state
                                // after the release.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

                presenter.loadBannerMedia(acId);
                break;
        }
    }

    @Override
    public void showMediaUrls(final List<String> urls, List<String> titles) {
        picBanner.setImages(urls)
                .setBannerTitles(titles)
                .setBannerStyle(0)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // An empty list of bounds is passed, so the browser has no on-screen image
                        // positions to start from.
                        ArrayList<Rect> rects = new ArrayList<>();
                        PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(urls, rects, position);
                        // The fragment's context is cast to Activity to start the browser.
                        // overridePendingTransition(0, 0) turns off the transition animation.
                        Intent intent = new Intent((Activity) getContext(), PhotoBrowseActivity.class);
                        intent.putExtra("photoinfo", photoBrowseInfo);
                        ((Activity) getContext()).startActivity(intent);
                        ((Activity) getContext()).overridePendingTransition(0, 0);
                    }
                })
                .start();
    }

    @Override
    public void showActMedia(List<ActMedia.ActMediaListBean> mediaList) {
        if (!mediaList.isEmpty()) {
            adapter.getData().clear();
            adapter.getData().addAll(mediaList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves full-screen video and consumes the event.
        if (GSYVideoManager.backFromWindowFull(getHostActivity())) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the shared player follows this fragment's lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any video still playing is stopped when the fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public BaseActivity getHostActivity() {
        // The host must be a MainActivity, or this cast throws.
        return (MainActivity) getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_show_media;
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }
}

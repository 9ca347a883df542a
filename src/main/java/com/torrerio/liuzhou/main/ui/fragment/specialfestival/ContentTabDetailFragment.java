/*
 * Shows one festival activity: its name in the toolbar, a banner of its media images, and three
 * tabs. newInstance nests the caller's bundle under "param1". onCreate unpacks it and reads the
 * activity under "tab_detail", and initView uses that data to set the title, request media by
 * activity id and build the tabs. The presenter answers through showImageUrls, which fills the
 * banner; tapping a banner image opens PhotoBrowseActivity at that image. Every tab page is a
 * ContentTabDetailChildFragment that gets the same bundle plus a mode string "1", "2" or "3".
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.circle.PhotoBrowseInfo;
import com.torrerio.liuzhou.bean.festival.FestivalActivityContent;
import com.torrerio.liuzhou.main.contract.ImageUrlContract;
import com.torrerio.liuzhou.main.presenter.ActMediaPresenter;
import com.torrerio.liuzhou.main.ui.activity.PhotoBrowseActivity;
import com.torrerio.liuzhou.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ContentTabDetailFragment extends BaseFragment<ActMediaPresenter> implements ImageUrlContract.ImageUrlView {

    @BindView(R.id.toolbar_title)
    TextView toobarTitle;
    @BindView(R.id.content_banner)
    Banner banner;
    @BindView(R.id.tablayout_tab_detail)
    TabLayout tabLayout;
    @BindView(R.id.view_pager_tab_detail)
    ViewPager viewPager;

    /**
     * Public, unlike the other bound views, so code outside this class can reach it.
     */
    @BindView(R.id.video_full_container)
    public FrameLayout videoFullContainer;


    /**
     * Null when the arguments, the nested bundle or its "tab_detail" entry is absent. initView
     * then stops before loading anything.
     */
    private FestivalActivityContent.ResultInfoBean.DataBean festivalData;
    /**
     * Kept whole so the same bundle can be handed unchanged to each child tab.
     */
    private Bundle detailBundle;

    /**
     * The caller's bundle is stored inside the arguments rather than used as them; onCreate reads
     * it back from the same key.
     */
    public static ContentTabDetailFragment newInstance(Bundle bundle) {
        ContentTabDetailFragment festivalFragment = new ContentTabDetailFragment();
        Bundle args = new Bundle();
        args.putBundle("param1", bundle);
        festivalFragment.setArguments(args);
        return festivalFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            detailBundle = getArguments().getBundle("param1");
            if (detailBundle != null) {
                festivalData = detailBundle.getParcelable("tab_detail");
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // With no activity data the title stays unset, no media request is made and initTabs is
        // skipped, so the pager has no adapter.
        if (festivalData == null) {
            LogUtils.e("dataBean 为空");
            return;
        }
        toobarTitle.setText(festivalData.getAcName());
        //加载活动媒体资源图片
        presenter.loadActMedia(festivalData.getAcId());

        initTabs();
    }

    public void initTabs() {
        // The child fragment manager makes the tab pages belong to this fragment rather than to
        // the activity.
        DetailTabPagerAdapter adapter = new DetailTabPagerAdapter(getChildFragmentManager());
        ContentTabDetailChildFragment detailsFragment = ContentTabDetailChildFragment.newInstance(detailBundle, "1");
        ContentTabDetailChildFragment videoFragment = ContentTabDetailChildFragment.newInstance(detailBundle, "2");
        ContentTabDetailChildFragment elseFragment = ContentTabDetailChildFragment.newInstance(detailBundle, "3");
        // The order of these calls sets the tab positions: 0 details, 1 video, 2 other.
        adapter.addFragment(detailsFragment, "详情");
        adapter.addFragment(videoFragment, "视频");
        adapter.addFragment(elseFragment, "其他");
        viewPager.setAdapter(adapter);
        // Creates one tab for each page, labelled by getPageTitle, and keeps tab selection and
        // paging in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void showImageUrls(List<String> urlList, List<String> resList) {
        // urlList and resList are paired by index, so image i is shown with title i.
        banner.setImages(urlList)
                .setBannerTitles(resList)
                .setBannerStyle(5)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The bounds list is passed empty; only the URLs and the tapped position
                        // carry information to the browser.
                        ArrayList<Rect> mBounds = new ArrayList<>();
                        PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(urlList, mBounds, position);
                        Intent intent = new Intent((Activity) getContext(), PhotoBrowseActivity.class);
                        intent.putExtra("photoinfo", photoBrowseInfo);
                        ((Activity)getContext()).startActivity(intent);
                        ((Activity)getContext()).overridePendingTransition(0, 0);
                    }
                })
                .start();
    }

    @OnClick(R.id.toolbar_back)

    public void back() {
        // Leaves this screen through the base class's popChild.
        popChild();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content_tab_detail;
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

    @Override
    public BaseActivity getHostActivity() {
        return null;
    }

    /**
     * fragments and titles are parallel lists. addFragment appends to both, so getPageTitle(i)
     * always labels getItem(i).
     */
    private class DetailTabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        /**
         * Must be called before the adapter is set on the pager. Adding pages afterwards would
         * change getCount without the pager being notified.
         */
        private void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        private DetailTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

}

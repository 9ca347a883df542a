/*
 * Shows one scenic spot as a collapsing header, holding its name and image, above four tabs of
 * detail sections. The spot arrives as a parcelable in the arguments. Its descinfo string is split
 * on ";": the first part names the header image and, when there are exactly five parts, parts 1 to
 * 4 are the ids for the tabs. Each tab is a TourContentChildFragment given one of those ids, and
 * the header image carries the transition name "share_image" so the shared-element transition from
 * MoreTravelFragment lands on it.
 */
package com.torrerio.liuzhou.main.ui.fragment.travel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.tour.TravelScenic;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区信息
 */
public class TourContentFragment extends BaseFragment {

  @BindView(R.id.bar_title)
  CollapsingToolbarLayout toolbarLayout;
  @BindView(R.id.tour_image)
  ImageView tourImage;
  @BindView(R.id.tablayout_tab_detail)
  TabLayout tabLayout;
  @BindView(R.id.view_pager_tab_detail)
  ViewPager viewPager;
  @BindView(R.id.tv_no_data)
  TextView noData;
  @BindView(R.id.tour_toolbar)
  Toolbar toolbar;

  private TravelScenic.DataBean.DatalistBean scenic;
  private int scenicIndex;
  /**
   * Parts of descinfo after splitting on ";".
   */
  private String[] descImages;

  public static TourContentFragment newInstance(TravelScenic.DataBean.DatalistBean scenic, int index) {
    TourContentFragment fragment = new TourContentFragment();
    Bundle args = new Bundle();
    args.putParcelable("param1", scenic);
    args.putInt("param2", index);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_tour_content;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      scenic = getArguments().getParcelable("param1");
      scenicIndex = getArguments().getInt("param2");
    }
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // 支持化Toolbar为ActionBar
    ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
    ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    // 应用过渡动画
    ViewCompat.setTransitionName(tourImage, "share_image");

    // Toolbar setup and the transition name run before this check, so even with missing data the
    // toolbar and the animation target stay in place.
    if (scenic == null) {
      ToastUtils.showShort("数据丢失在二次元...");
      return;
    }

    // 支持工具栏菜单
    setHasOptionsMenu(true);
    // 清空ToolBar标题
    toolbar.setTitle("");
    // 设置折叠Layout标题
    toolbarLayout.setTitle(scenic.getName());

    // For example, "a;b;c;d;e" gives five parts: "a" completes the header image URL and "b" to "e"
    // go to the four tabs.
    descImages = scenic.getDescinfo().split(";");
    Glide.with(tourImage)
        .load("http://203.0.113.10:8086/appframework/services/customstyle/img/code/" + descImages[0])
        .apply(new RequestOptions().centerCrop().dontAnimate())
        .into(tourImage);
    setupTabs(descImages);
  }

  @Override
  public void initListeners(Bundle savedInstanceState) {

  }

  @Override
  public boolean isSwipeBackEnabled() {
    return super.isSwipeBackEnabled();
  }

  @OnClick(R.id.toolbar_back)
  public void back() {
    pop();
  }

  /**
   * With one part or fewer, only the "no data" label shows and no tabs are built.
   */
  public void setupTabs(String[] descImages) {
    if (descImages.length <= 1) {
      noData.setVisibility(View.VISIBLE);
      return;
    } else {
      noData.setVisibility(View.GONE);
    }

    ContentPagerAdapter adapter = new ContentPagerAdapter(getChildFragmentManager());
    // Any count other than five still builds all four tabs, but each gets an empty id, which the
    // child shows as its fallback text.
    adapter.addTab(TourContentChildFragment.newInstance(descImages.length == 5 ? descImages[1] : ""), "景点介绍");
    adapter.addTab(TourContentChildFragment.newInstance(descImages.length == 5 ? descImages[2] : ""), "交通指南");
    adapter.addTab(TourContentChildFragment.newInstance(descImages.length == 5 ? descImages[3] : ""), "景区地图");
    adapter.addTab(TourContentChildFragment.newInstance(descImages.length == 5 ? descImages[4] : ""), "路线推荐");

    viewPager.setAdapter(adapter);
    // A limit of 3 with four pages keeps every tab alive, so switching tabs does not rebuild their
    // content.
    viewPager.setOffscreenPageLimit(3);
    tabLayout.setupWithViewPager(viewPager);
  }

  /**
   * Pages and titles sit in two parallel lists filled together by addTab, so index i in each list
   * belongs to the same tab.
   */
  private class ContentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    private ContentPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    private void addTab(Fragment fragment, String title) {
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
  }
}

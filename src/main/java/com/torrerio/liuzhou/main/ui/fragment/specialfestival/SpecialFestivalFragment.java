/*
 * Hosts the festival landing screen: a banner of festival links above a paged RecyclerView of
 * dynamic items, both fed by a LinkPresenter. initView sets up the toolbar and the list, then
 * requests the links and page 1 of the items. showDynamicLinks fills the banner, and
 * showDynamicItems appends each page and decides whether more can load. Reaching the list end
 * calls onLoadMoreRequested, which advances page and requests again. Tapping a list item or an
 * accepted banner slide pushes a detail fragment.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.festival.DynamicData;
import com.torrerio.liuzhou.bean.festival.FestivalLink;
import com.torrerio.liuzhou.main.adapter.festival.DynamicAdapter;
import com.torrerio.liuzhou.main.contract.DynamicLinkContract;
import com.torrerio.liuzhou.main.presenter.LinkPresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色页面
 */
public class SpecialFestivalFragment extends BaseFragment<LinkPresenter> implements
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
    DynamicLinkContract.DynamicLinkView {


  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.festival_toolbar)
  Toolbar toolbar;
  @BindView(R.id.festival_banner)
  Banner festivalBanner;
  @BindView(R.id.festival_recycle)
  RecyclerView rvFestival;
  private DynamicAdapter adapter;
  /**
   * Backing list handed to DynamicAdapter; each page is appended to the adapter's data via
   * addData.
   */
  private List<DynamicData.ResultInfoBean.DataBean.ItemsBean> dynamicItems = new ArrayList<>();

  private String paramValue;
  /**
   * Number of the last requested page. It starts at 1 and is incremented before each load-more
   * request.
   */
  private int page = 1;

  public SpecialFestivalFragment() {
    // Required empty public constructor
  }

  public static SpecialFestivalFragment newInstance(String param1) {
    SpecialFestivalFragment fragment = new SpecialFestivalFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * One handler serves three ids: back pops this fragment and kh_activity opens the theme tab
   * screen. A kh_lines click matches no case and does nothing.
   */
  @OnClick( {R.id.toolbar_back, R.id.kh_activity, R.id.kh_lines})
  public void click(View view) {
    switch (view.getId()) {
      case R.id.toolbar_back:
        pop();
        break;
      case R.id.kh_activity:
        start(SpecialFestivalContentFragment.newInstance(""));
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_special_festival;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      paramValue = getArguments().getString("param1");
    }
  }

  @Override
  public BaseFragment getFragment() {
    return this;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    setHasOptionsMenu(false);
    toolbarTitle.setText("特色节日专栏");
    // Blanks the toolbar's own title so only toolbarTitle's text shows.
    toolbar.setTitle("");
    rvFestival.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    rvFestival.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new DynamicAdapter(dynamicItems);
    rvFestival.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    // Results come back through showDynamicLinks and showDynamicItems.
    presenter.loadFestivalLinks();
    presenter.loadDynamicData(page);
  }

  @Override
  public boolean isSwipeEnabled() {
    return super.isSwipeEnabled();
  }

  @Override
  public BaseActivity getBaseActivity() {
    return getMainActivity();
  }

  public MainActivity getMainActivity() {
    return (MainActivity) getActivity();
  }

  @Override
  public void showDynamicLinks(
      List<String> urls, List<String> titles, List<FestivalLink.DataBean.DatalistBean> links) {
    festivalBanner.setImages(urls)
        .setBannerTitles(titles)
        .setBannerStyle(5)
        .setImageLoader(new GlideImageLoader())
        .setOnBannerListener(new OnBannerListener() {
          @Override
          public void OnBannerClick(int position) {

            // A tap on a slide whose descinfo lacks "web" is ignored. For descinfo "abcweb1" the
            // text before the first "web" is "abc", which is only logged. Every accepted tap opens
            // a FestivalDetailFragment with an empty parameter.
            String relateid = links.get(position).getDescinfo();

            if (!relateid.contains("web")) {
              return;
            }
            int index = relateid.indexOf("web");
            String url = relateid.substring(0, index);

            LogUtils.e(url);
            FestivalLink.DataBean.DatalistBean datalistBean = links.get(position);
            start(FestivalDetailFragment.newInstance(""));
          }
        })
        .start();
  }

  @Override
  public void showDynamicItems(List<DynamicData.ResultInfoBean.DataBean.ItemsBean> items, int total) {
    if (!items.isEmpty()) {
      adapter.addData(items);
    }
    if (adapter.getData().size() < total) {
      adapter.loadMoreComplete();
      // The listener is set here rather than in initView, so load-more is armed only after a page
      // shows that more items remain.
      adapter.setOnLoadMoreListener(this, rvFestival);
    } else {
      adapter.loadMoreEnd();
    }
  }

  @Override
  public void onLoadMoreRequested() {
    // The page advances before the request, so the first load-more asks for page 2.
    page ++;
    presenter.loadDynamicData(page);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The adapter's item at position is passed to DynamicFragment as it stands; the cast requires
    // the adapter to hold ItemsBean entries.
    start(DynamicFragment.newInstance((DynamicData.ResultInfoBean.DataBean.ItemsBean) adapter.getData().get(position)));
  }
}

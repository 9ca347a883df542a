/*
 * Shows theme activities in a RecyclerView driven by a vlayout DelegateAdapter and fed by a
 * ThemePresenter. initView sets up the layout manager, a view pool and an empty delegate adapter,
 * shows the loading state and asks the presenter for themes. The view callbacks
 * showThemeActivityList and appendThemeActivities each append a header section to the adapters
 * list, plus an item section when their data is non-empty. Nothing is displayed until
 * showEmptyState either installs that list in the delegate adapter or shows the empty view. Item
 * clicks are only logged.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.LogUtils;
import com.classic.common.MultipleStatusView;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.festival.ThemeActivity;
import com.torrerio.liuzhou.main.adapter.festival.FestivalAdapterFactory;
import com.torrerio.liuzhou.main.adapter.festival.FestivalDetailBaseAdapter;
import com.torrerio.liuzhou.main.contract.ThemeContract;
import com.torrerio.liuzhou.main.presenter.ThemePresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import java.util.LinkedList;
import java.util.List;

public class FestivalDetailFragment extends BaseFragment<ThemePresenter>
    implements FestivalDetailBaseAdapter.OnItemClickListener, ThemeContract.ThemeView {
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.multiple_status_view)
  MultipleStatusView multipleStatusView;
  @BindView(R.id.main_view)
  RecyclerView recyclerView;

  /**
   * String arrays handed to the item adapters: kh_lines goes to festival item sections and
   * kh_theme to hot theme sections.
   */
  @BindArray(R.array.festival_kh_lines)
  String[] kh_lines;
  @BindArray(R.array.fesival_kh_theme)
  String[] kh_theme;

  private DelegateAdapter delegateAdapter;

  /**
   * Sections accumulate here in the order the callbacks run. They reach the screen only in
   * showEmptyState. The list is never cleared, so repeated callbacks add more sections.
   */
  List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

  private String paramValue;

  public FestivalDetailFragment() {  }


  /**
   * Stores param1 in the arguments Bundle so it survives fragment recreation; onCreate reads it
   * back into paramValue.
   */
  public static FestivalDetailFragment newInstance(String param1) {
    FestivalDetailFragment fragment = new FestivalDetailFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    fragment.setArguments(args);
    return fragment;
  }

  @OnClick(R.id.toolbar_back)
  public void back() {
    pop();
  }
  @Override
  public int getLayoutId() {
  return R.layout.fragment_festival_detail;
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
    toolbarTitle.setText("bigone");
    VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());

    recyclerView.setLayoutManager(virtualLayoutManager);
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    recyclerView.setRecycledViewPool(viewPool);
    // Up to 20 recycled views of view type 0 are kept in the pool; other view types keep the
    // pool's default cap.
    viewPool.setMaxRecycledViews(0, 20);
    delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
    recyclerView.setAdapter(delegateAdapter);

    // The loading view stays up until showEmptyState switches to content or to the empty view.
    multipleStatusView.showLoading();
    presenter.loadTheme("");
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
  public void showThemeActivityList(List<ThemeActivity.ResultInfoBean.DataBean> dataBeans) {
    adapters.add(FestivalAdapterFactory.createHeaderAdapter(getContext(), new LinearLayoutHelper(), 1, "主题活动"));
    if (!dataBeans.isEmpty()) {
      FestivalDetailBaseAdapter themeAdapter =
          FestivalAdapterFactory.createHotThemeAdapter(getContext(), -1, dataBeans, kh_theme);
      themeAdapter.setOnItemClickListener(FestivalDetailFragment.this);
      adapters.add(themeAdapter);
    }
  }

  @Override
  public void appendThemeActivities(List<ThemeActivity.ResultInfoBean.DataBean> dataBeans) {
    adapters.add(FestivalAdapterFactory.createHeaderAdapter(getContext(), new LinearLayoutHelper(), 1, "狂欢推荐"));
    if (!dataBeans.isEmpty()) {
      FestivalDetailBaseAdapter festivalDetailBaseAdapter =
          FestivalAdapterFactory.createFestivalItemAdapter(getContext(), -1, dataBeans, kh_lines);
      festivalDetailBaseAdapter.setOnItemClickListener(FestivalDetailFragment.this);
      adapters.add(festivalDetailBaseAdapter);
    }
  }

  @Override
  public void showEmptyState() {
    if (adapters.isEmpty()) {
      multipleStatusView.showEmpty();
    } else {
      multipleStatusView.showContent();
      delegateAdapter.setAdapters(adapters);
    }
  }

  @Override
  public void onItemClick(
      View itemView,
      int position,
      int offsetTotal,
      List<ThemeActivity.ResultInfoBean.DataBean> dataBeans,
      final List< Object > result) {
    LogUtils.e(
        dataBeans.get(position).getClaName()
            + "position :"
            + position
            + " offsetTotal :"
            + offsetTotal );
  }




}

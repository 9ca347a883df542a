/*
 * Shows theme activities as a vertical tab strip, one tab and one child fragment per activity.
 * initView asks a ThemeFragmentPresenter to load themes. When showThemeActivities is called back,
 * the presenter builds the child fragments, and the tab layout is wired to them through the child
 * fragment manager. Each tab is titled with its activity's getClaName(), and the first tab is
 * selected.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.festival.ThemeActivity;
import com.torrerio.liuzhou.main.contract.ThemeActivityContract;
import com.torrerio.liuzhou.main.presenter.ThemeFragmentPresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class SpecialFestivalContentFragment extends BaseFragment<ThemeFragmentPresenter>  implements ThemeActivityContract.ThemeActivityView{
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.tablayout)
  VerticalTabLayout tabLayout;

  private String paramValue;

  public SpecialFestivalContentFragment() {
    // Required empty public constructor
  }

  /**
   * Puts param1 in the arguments Bundle; onCreate copies it into paramValue after recreation too.
   */
  public static SpecialFestivalContentFragment newInstance(String param1) {
    SpecialFestivalContentFragment fragment = new SpecialFestivalContentFragment();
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
    return R.layout.fragment_special_festival_content;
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
    // Loading starts once views are bound; the tabs are built later in showThemeActivities.
    presenter.loadThemes("");
  }

  @Override
  public BaseActivity getBaseActivity() {
    return getMainActivity();
  }

  public MainActivity getMainActivity() {
    return (MainActivity) getActivity();
  }

  @Override
  public void showThemeActivities(List<ThemeActivity.ResultInfoBean.DataBean> activities) {
    // The tab count comes from activities, not from fragments, so createFragments must return one
    // fragment per activity in the same order.
    List<Fragment> fragments = presenter.createFragments(activities);
    // Child fragments go through getChildFragmentManager() into the fragment_container inside this
    // fragment's layout, so their lifetime follows this fragment.
    tabLayout.setupWithFragment(getChildFragmentManager(), R.id.fragment_container, fragments,
        new TabAdapter() {
          @Override public int getCount() {
            return activities.size();
          }

          @Override public ITabView.TabTitle getTitle(int position) {
            // Tab position maps straight to the same index in activities, so titles line up with
            // the fragments built from that list.
            return new ITabView.TabTitle.Builder()
                .setContent(activities.get(position).getClaName())
                .build();
          }

          @Override public int getBackground(int position) {
            return 0;
          }

          @Override
          public ITabView.TabBadge getBadge(int position) {
            // Tabs get no badge and no icon, only the title text.
            return null;
          }

          @Override
          public ITabView.TabIcon getIcon(int position) {
            return null;
          }
        });
    // Selects the first tab so its fragment shows right away without waiting for a tap.
    tabLayout.setTabSelected(0);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }
}

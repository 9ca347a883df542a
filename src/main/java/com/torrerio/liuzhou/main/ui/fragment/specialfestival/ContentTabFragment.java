/*
 * Lists the festival activities that belong to one theme and opens a detail screen for the row
 * tapped. onCreate reads the theme from "data_key" inside the nested "param1" bundle. initView
 * builds the list, shows the theme description and asks the presenter for the theme's activities
 * by id. Results arrive through showActivities and are appended to the list. A tap wraps the
 * chosen activity under "tab_detail", the key ContentTabDetailFragment reads, and asks the parent
 * SpecialFestivalContentFragment to start that screen as a child.
 */
package com.torrerio.liuzhou.main.ui.fragment.specialfestival;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.festival.FestivalActivityContent;
import com.torrerio.liuzhou.bean.festival.ThemeActivity;
import com.torrerio.liuzhou.main.adapter.festival.FestivalTabFragmentAdapter;
import com.torrerio.liuzhou.main.contract.FestivalActivityContract;
import com.torrerio.liuzhou.main.presenter.FestivalActivityPresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ContentTabFragment extends BaseFragment<FestivalActivityPresenter> implements
        BaseQuickAdapter.OnItemClickListener,
        FestivalActivityContract.FestivalActivityView {

    @BindView(R.id.rv_content_tab_fragment)
    RecyclerView recyclerView;
    @BindView(R.id.tv_des)
    TextView tvDes;

    private FestivalTabFragmentAdapter adapter;
    private ThemeActivity.ResultInfoBean.DataBean themeData;
    private Bundle detailBundle;
    /**
     * The adapter is built over this list in initView.
     */
    private List<FestivalActivityContent.ResultInfoBean.DataBean> dataList = new ArrayList<>();

    /**
     * These three views are inflated in initView; only emptyView is given to the adapter, when
     * there is no theme.
     */
    private View loadingView;
    private View errorView;
    private View emptyView;

    @Override
    public BaseActivity getHostActivity() {
        return getMainActivity();
    }

    public static ContentTabFragment newInstance(Bundle bundle) {
        ContentTabFragment fragment = new ContentTabFragment();
        Bundle args = new Bundle();
        args.putBundle("param1", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            detailBundle = getArguments().getBundle("param1");
            if (detailBundle != null) {
                themeData = detailBundle.getParcelable("data_key");
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The views are inflated against the RecyclerView's parent for layout params but not
        // attached (false), so the adapter can place them itself.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(),
                false);
        errorView = getLayoutInflater().inflate(R.layout.error_view,
                (ViewGroup) recyclerView.getParent(),
                false);
        loadingView = getLayoutInflater().inflate(R.layout.loading_view,
                (ViewGroup) recyclerView.getParent(),
                false);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FestivalTabFragmentAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Without a theme no request is made and the empty view is shown instead.
        if (themeData != null) {
            tvDes.setText(themeData.getClaDescribe());
            presenter.loadFestivalActivities(themeData.getClaId());
        } else {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showActivities(List<FestivalActivityContent.ResultInfoBean.DataBean> contentList) {
        // New items are appended, not swapped in, so each delivery adds to the rows already shown.
        List<FestivalActivityContent.ResultInfoBean.DataBean> data = adapter.getData();
        data.addAll(contentList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding FestivalActivityContent DataBean rows, the type
        // of dataList.
        FestivalActivityContent.ResultInfoBean.DataBean dataBean = (FestivalActivityContent.ResultInfoBean.DataBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The key must match the one ContentTabDetailFragment.onCreate reads, or the detail screen
        // gets no data.
        bundle.putParcelable("tab_detail", dataBean);
        ContentTabDetailFragment detailFragment = ContentTabDetailFragment.newInstance(bundle);

        // This fragment must sit inside a SpecialFestivalContentFragment: another parent type
        // fails the cast, and no parent fails the call below.
        SpecialFestivalContentFragment festivalContentFragment = (SpecialFestivalContentFragment) getParentFragment();

        festivalContentFragment.startChild(detailFragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public MainActivity getMainActivity() {
        // Requires the host activity to be a MainActivity, or the cast throws.
        return ((MainActivity) getActivity());
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_content_tab;
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }
}

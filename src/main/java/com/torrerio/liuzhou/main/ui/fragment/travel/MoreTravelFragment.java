/*
 * Shows a two-column staggered grid of scenic spots passed in through the fragment arguments. When
 * one is tapped, it replaces the container with a TourContentFragment for that spot. The list
 * travels from newInstance through the argument bundle under "param1", is read back in onCreate
 * and is handed to the adapter in initView, so onCreate must run before initView. The tapped
 * item's image is shared with the detail screen under the name "share_image", which
 * TourContentFragment also gives to its header image.
 */
package com.torrerio.liuzhou.main.ui.fragment.travel;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.tour.TravelScenic;
import com.torrerio.liuzhou.main.adapter.festival.MoreTourAdapter;
import com.torrerio.liuzhou.utils.SharedElementTransition;
import com.torrerio.liuzhou.widget.SpacesItemDecoration;

import java.util.ArrayList;

public class MoreTravelFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_more_scenic)
    RecyclerView rvMore;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private MoreTourAdapter adapter;
    /**
     * Starts empty so the adapter has a list even without arguments; onCreate replaces it with the
     * list from the bundle.
     */
    private ArrayList<TravelScenic.DataBean.DatalistBean> scenicList = new ArrayList<>();

    /**
     * Packs the list as a parcelable list under "param1", the key onCreate reads back.
     */
    public static MoreTravelFragment newInstance(ArrayList<TravelScenic.DataBean.DatalistBean> scenicList) {
        MoreTravelFragment fragment = new MoreTravelFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("param1", scenicList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_travel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scenicList = getArguments().getParcelableArrayList("param1");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        toolbarTitle.setText("旅游景点");
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvMore.setLayoutManager(gridLayoutManager);
        // The adapter field outlives the view, so when the view is rebuilt (for example on return
        // from the back stack) the existing adapter and its data are reattached instead of
        // rebuilt, and the click listener is set only once.
        if (adapter == null) {
            adapter = new MoreTourAdapter(scenicList);
            rvMore.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rvMore.setAdapter(adapter);
        }
        rvMore.addItemDecoration(new SpacesItemDecoration(16));
    }

    @OnClick(R.id.toolbar_back)
    public void back() {
        pop();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions outside the adapter's data, such as a stale index after the data
        // changed.
        if (position >= 0 && position < adapter.getData().size()) {
            TravelScenic.DataBean.DatalistBean datalistBean = (TravelScenic.DataBean.DatalistBean) adapter.getData().get(position);
            TourContentFragment fragment = TourContentFragment.newInstance(datalistBean, position);
            // Shared-element transitions on fragments need API 21 or later; on older versions the
            // detail screen opens without this animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.setSharedElementEnterTransition(new SharedElementTransition());
                fragment.setAllowEnterTransitionOverlap(true);
                fragment.setAllowReturnTransitionOverlap(true);
                fragment.setSharedElementReturnTransition(new SharedElementTransition());
            }

            // The transaction goes on the back stack so Back returns to this grid, and the tapped
            // item's image view is paired with the detail header through the transition name
            // "share_image".
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .addSharedElement(view.findViewById(R.id.item_img), "share_image")
                    .addToBackStack("")
                    .commit();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return super.isSwipeBackEnabled();
    }
}

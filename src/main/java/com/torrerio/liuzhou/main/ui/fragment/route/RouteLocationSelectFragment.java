/*
 * Shows a map point-picking screen for one route end, named by the title argument. Opening it
 * posts MapFragmentEvent 101 with longPressAction false, and destroying its view posts 101 with
 * true. A picked POI arrives through onNewArguments under the key poiinfo and is shown as a name
 * and an address. confirm sends that POI with the title as RouteInputFragmentEvent 203, removes
 * the map callout tagged onLongPress, and pops back.
 */
package com.torrerio.liuzhou.main.ui.fragment.route;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.event.MapFragmentEvent;
import com.torrerio.liuzhou.bean.event.RouteInputFragmentEvent;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.MapFragment;

import org.greenrobot.eventbus.EventBus;

public class RouteLocationSelectFragment extends BaseFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_poi)
    TextView tvPoi;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    private String title;
    private PoiInfo selectedPoi;

    @OnClick(R.id.toolbar_back)
    void back() {
        pop();
    }

    /**
     * Without a picked POI it only shows a toast asking for a long press on the map. The title
     * sent back decides which end RouteInputFragment fills.
     */
    @OnClick(R.id.tv_confirm)
    void confirm() {
        if (selectedPoi == null) {
            ToastUtils.showShort("请长按地图取点");
            return;
        }
        RouteInputFragmentEvent inputFragmentEvent = new RouteInputFragmentEvent();
        inputFragmentEvent.setCurrentEvent(203);
        inputFragmentEvent.setTitle(title);
        inputFragmentEvent.setPoiInfo(selectedPoi);
        EventBus.getDefault().post(inputFragmentEvent);
        MainActivity mainActivity = (MainActivity) getActivity();
        MapFragment mapFragment = mainActivity.findFragment(MapFragment.class);
        mapFragment.provideMapView().removeCallOut("onLongPress");

        pop();
    }

    /**
     * The bundle should hold the title under the key title, which initView reads.
     */
    public static RouteLocationSelectFragment newInstance(Bundle bundle) {
        RouteLocationSelectFragment pointSearchFragment = new RouteLocationSelectFragment();
        pointSearchFragment.setArguments(bundle);
        return pointSearchFragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        MapFragmentEvent mapFragmentEvent = new MapFragmentEvent();
        mapFragmentEvent.longPressAction = false;
        mapFragmentEvent.currentEvent = 101;
        EventBus.getDefault().post(mapFragmentEvent);

        Bundle bundle = getArguments();
        // Without arguments the title stays null, and a later confirm then sends a null title that
        // fills neither end.
        if (bundle != null) {
            title = bundle.getString("title");
            toolbarTitle.setText(title);
        }
    }

    /**
     * Each new bundle replaces selectedPoi. A bundle without poiinfo sets it to null but leaves
     * the old texts on screen.
     */
    @Override
    public void onNewArguments(Bundle savedInstanceState) {
        super.onNewArguments(savedInstanceState);
        if (savedInstanceState != null) {
            selectedPoi = savedInstanceState.getParcelable("poiinfo");
            if (selectedPoi != null) {
                tvPoi.setText(selectedPoi.getNAME());
                tvAddress.setText(selectedPoi.getADDRESS());
            }
        }
    }

    /**
     * Posts the opposite long-press flag to the one in initView when the view goes away, whether
     * or not confirm ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        MapFragmentEvent mapFragmentEvent = new MapFragmentEvent();
        mapFragmentEvent.currentEvent = 101;
        mapFragmentEvent.longPressAction = true;
        EventBus.getDefault().post(mapFragmentEvent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_route_location_select;
    }
}

/*
 * Shows the list of planned routes between two places and passes a tapped route on to a detail
 * screen. The arguments carry the start and end POIs, a planning-mode flag and one route list.
 * initView reads them, fills the header and picks the transit or the driving adapter. Both click
 * listeners call openRouteDetail, which posts a RoutenResultEvent on the default EventBus and,
 * when the activity holds a RouteSearchFragment, starts a RouteDetailFragment with that same
 * event. Back presses pop this fragment.
 */
package com.torrerio.liuzhou.main.ui.fragment.route;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.event.RoutenResultEvent;
import com.torrerio.liuzhou.bean.route.DrivingRouteInfo;
import com.torrerio.liuzhou.bean.route.TransitRouteInfo;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RouteResultFragment extends BaseFragment {
    @BindView(R.id.rv_route_result)
    RecyclerView rvRouteResult;
    @BindView(R.id.tv_bus_line)
    TextView tvbusLine;
    private ArrayList<DrivingRouteInfo> drivingRouteInfos;
    private ArrayList<TransitRouteInfo> transitRouteInfos;
    private PoiInfo startPoiInfo;
    private PoiInfo endPoiInfo;
    private boolean planningMode;//true为公交，false为驾车

    /**
     * Expected keys are "start", "end", "planningMode", and either "transitRouteInfos" or
     * "drivingRouteInfos"; initView reads them.
     */
    public static RouteResultFragment newInstance(Bundle args) {
        RouteResultFragment fragment = new RouteResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            startPoiInfo = bundle.getParcelable("start");
            endPoiInfo = bundle.getParcelable("end");
            // The header is the start address, an arrow, then the end address, for example "A
            // Road→B Street".
            tvbusLine.setText(startPoiInfo.getADDRESS() + "→" + endPoiInfo.getADDRESS());
            rvRouteResult.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            rvRouteResult.setLayoutManager(new LinearLayoutManager(getContext()));
            rvRouteResult.setHasFixedSize(true);
            // A missing "planningMode" key reads as false, which selects the driving branch below.
            planningMode = bundle.getBoolean("planningMode");
            if(planningMode) {
                // The field must be set before TransitRouteAdapter is built, because that
                // constructor reads transitRouteInfos directly instead of taking a parameter.
                transitRouteInfos = bundle.getParcelableArrayList("transitRouteInfos");
                TransitRouteAdapter transitRouteAdapter = new TransitRouteAdapter();
                rvRouteResult.setAdapter(transitRouteAdapter);
                transitRouteAdapter.setOnItemClickListener(transitClickListener);
            } else {
                // Only the list for the current mode is read. The other list field stays null, and
                // it is still copied into the event in openRouteDetail.
                drivingRouteInfos = bundle.getParcelableArrayList("drivingRouteInfos");
                DrivingRouteAdapter drivingRouteAdapter  = new DrivingRouteAdapter(drivingRouteInfos);
                rvRouteResult.setAdapter(drivingRouteAdapter);
                drivingRouteAdapter.setOnItemClickListener(drivingClickListener);
            }
        }
    }
    /**
     * Binds each DrivingRouteInfo into an item_driving_info row showing duration, distance and
     * light count.
     */
    class DrivingRouteAdapter extends BaseQuickAdapter<DrivingRouteInfo, BaseViewHolder> {

        DrivingRouteAdapter(@Nullable List<DrivingRouteInfo> data) {
            super(R.layout.item_driving_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DrivingRouteInfo item) {
            bindDrivingInfo(helper, item);
        }

        protected void bindDrivingInfo(BaseViewHolder holder, DrivingRouteInfo routeInfo) {
            holder.setText(R.id.tv_duration, routeInfo.getDuration())
                    .setText(R.id.tv_distance, routeInfo.getDistance())
                    .setText(R.id.tv_lightNum, routeInfo.getLightNum());
        }
    }

    /**
     * Field initializers run when the fragment is constructed, so both listeners exist before
     * initView attaches one of them. The two behave the same, and the event's planningMode tells
     * the receiver which list the position indexes.
     */
    private BaseQuickAdapter.OnItemClickListener drivingClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            openRouteDetail(position);
        }
    };

    private BaseQuickAdapter.OnItemClickListener transitClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            openRouteDetail(position);
        }
    };

    /**
     * Rows use item_transit_info. tv_other joins station count, distance, price and carStart with
     * "|", so 5, "3km" and "2" give "5|3km|2|" followed by the carStart value.
     */
    class TransitRouteAdapter extends BaseQuickAdapter<TransitRouteInfo, BaseViewHolder> {

        TransitRouteAdapter() {
            super(R.layout.item_transit_info, transitRouteInfos);
        }

        @Override
        protected void convert(BaseViewHolder helper, TransitRouteInfo item) {
            bindTransitInfo(helper, item);
        }

        protected void bindTransitInfo(BaseViewHolder holder, TransitRouteInfo routeInfo) {
            holder.setText(R.id.tv_duration, routeInfo.getDuration())
                    .setText(R.id.tv_train_number, routeInfo.getTrainNumber())
                    .setText(R.id.tv_other, routeInfo.getStationCount() + "|" + routeInfo.getDistance() + "|" + routeInfo.getPrice() + "|" + routeInfo.getCarStart());
        }
    }

    /**
     * Builds one event with the tapped position, both POIs, the mode and both lists, so a receiver
     * can pick the right list by planningMode. The event is posted to bus subscribers first. The
     * same object then goes as a Parcelable under "transit_route_info" into a new
     * RouteDetailFragment, which is started only when the activity still finds a
     * RouteSearchFragment; otherwise only the bus post happens.
     */
    private void openRouteDetail(int position) {
        RoutenResultEvent event = new RoutenResultEvent();
        event.position = position;
        event.startPoiInfo = startPoiInfo;
        event.endPoiInfo = endPoiInfo;
        event.drivingRouteInfos = drivingRouteInfos;
        event.planningMode = planningMode;
        event.transitRouteInfos = transitRouteInfos;
        EventBus.getDefault().post(event);
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && activity.findFragment(RouteSearchFragment.class) != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("transit_route_info", event);
            activity.start(RouteDetailFragment.newInstance(bundle));
        }
    }

    /**
     * Returning true tells the caller the back press was consumed after this fragment was popped.
     */
    @Override
    public boolean onBackPressed() {
        pop();
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_route_result;
    }
}

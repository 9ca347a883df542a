/*
 * Shows the steps of one chosen route, either by transit or by driving, in a list inside a
 * ScrollLayout panel. The route comes from a RoutenResultEvent parcel in the arguments:
 * planningMode picks which list of plans to read, and position picks the plan in it. Each branch
 * fills the summary TextViews, builds an adapter with a header that repeats the summary, and
 * attaches it. A scroll listener moves the panel between open, closed and exit states and shows or
 * hides the footer bar, and back presses either reopen a closed panel or post a MapFragmentEvent.
 */
package com.torrerio.liuzhou.main.ui.fragment.route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.event.MapFragmentEvent;
import com.torrerio.liuzhou.bean.event.RoutenResultEvent;
import com.torrerio.liuzhou.bean.route.DrivingRouteInfo;
import com.torrerio.liuzhou.bean.route.TransitRoadInfo;
import com.torrerio.liuzhou.bean.route.TransitRouteInfo;
import com.torrerio.liuzhou.widget.scroll.ScrollLayout;
import com.torrerio.liuzhou.widget.scroll.content.ContentRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 路线详情界面
 */

public class RouteDetailFragment extends BaseFragment {

    /**
     * Only the transit branch sets this, and the Runnable posted in that branch reads it after
     * layout to resize the header.
     */
    View headerView = null;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollLayout;
    @BindView(R.id.rv_road_detail)
    ContentRecyclerView rvRoadDetail;
    @BindView(R.id.route_foot)
    RelativeLayout routeFoot;
    @BindView(R.id.ll_details)
    LinearLayout llDetails;
    @BindView(R.id.tv_train)
    TextView tvTrain;
    @BindView(R.id.tv_other)
    TextView tvOther;
    /**
     * Records whether the panel had settled in CLOSED before it reached OPENED, so that the OPENED
     * handler knows which way to move it next.
     */
    private boolean scrollClosed;

    private ScrollLayout.ScrollListener scrollListener = new ScrollLayout.ScrollListener() {
        @Override
        public void onChildScroll(int offset) {
        }

        @Override
        public void onScrollProgressChanged(float percent) {
            // Any movement of the panel hides the footer, and only reaching EXIT with the details
            // visible shows it again.
            if (routeFoot.getVisibility() == View.VISIBLE) {
                routeFoot.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrollStatusChanged(ScrollLayout.ScrollCallback status) {
            if (status.equals(ScrollLayout.ScrollCallback.EXIT)) {
                //退出状态下，详情栏可见时显示底部栏
                scrollClosed = false;
                if (llDetails.getVisibility() == View.VISIBLE) {
                    routeFoot.setVisibility(View.VISIBLE);
                }
            } else if (status.equals(ScrollLayout.ScrollCallback.CLOSED)) {
                scrollClosed = true;
            } else if (status.equals(ScrollLayout.ScrollCallback.OPENED)) {
                //详情栏可见时，根据上一个状态继续滚动
                if (llDetails.getVisibility() == View.VISIBLE) {
                    if (scrollClosed) {
                        scrollLayout.scrollToExit();
                    } else {
                        scrollLayout.scrollToClose();
                    }
                } else {
                    // With the details hidden, the next OPENED is treated as if it came from
                    // CLOSED.
                    scrollClosed = true;
                }

            }

        }
    };

    /**
     * The caller must put a RoutenResultEvent under the key "transit_route_info", or initView
     * returns early.
     */
    public static RouteDetailFragment newInstance(Bundle args) {

        RouteDetailFragment fragment = new RouteDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        Bundle argument = getArguments();
        // Returning here leaves the list empty and no scroll listener set, so the footer is never
        // toggled by scrolling.
        if (argument == null) {
            return;
        }
        RoutenResultEvent routenResultEvent = argument.getParcelable("transit_route_info");
        if (routenResultEvent == null) {
            return;
        }
        // position is used as an index into whichever list planningMode selects, so it must be in
        // range for that list.
        if (routenResultEvent.planningMode) {
            // 公交
            TransitRouteInfo transitRouteInfo = routenResultEvent.transitRouteInfos.get(routenResultEvent.position);
            ArrayList<TransitRoadInfo> data = transitRouteInfo.getRoadInfos();
            tvTrain.setText(transitRouteInfo.getTrainNumber());
            // Joins duration, distance, price and station count with "|", for example "40 min|12
            // km|2|8".
            tvOther.setText(String.format("%1$s|%2$s|%3$s|%4$s", transitRouteInfo.getDuration(), transitRouteInfo.getDistance(), transitRouteInfo.getPrice(), transitRouteInfo.getStationCount()));
            TransitRoadAdapter transitRoadAdapter = new TransitRoadAdapter(data);
            // A newly built adapter has no header yet, so this block runs and adds exactly one
            // header.
            if (transitRoadAdapter.getHeaderLayoutCount() == 0) {
                ViewGroup parent = (ViewGroup) rvRoadDetail.getParent();
                // Passing the parent with attachToRoot false gives the header layout params from
                // its parent without adding it to that parent.
                headerView = getLayoutInflater().inflate(R.layout.item_road_detail_head, parent, false);
                transitRoadAdapter.addHeaderView(headerView);

                TextView tvTrain1 = headerView.findViewById(R.id.tv_train1);
                TextView tvOther1 = headerView.findViewById(R.id.tv_other1);
                tvTrain1.setText(transitRouteInfo.getTrainNumber());
                tvOther1.setText(String.format("%1$s|%2$s|%3$s|%4$s", transitRouteInfo.getDuration(), transitRouteInfo.getDistance(), transitRouteInfo.getPrice(), transitRouteInfo.getStationCount()));
            }
            // Posting waits until tvTrain has been laid out, because getLineCount only reflects
            // wrapped lines after layout. For 2 lines the exit offset becomes dp2px(100) and the
            // header height dp2px(90), so both grow by 20 dp per line.
            tvTrain.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                    int lineCount = tvTrain.getLineCount();
                    scrollLayout.setExitOffset(SizeUtils.dp2px(60 + (lineCount * 20)));
                    layoutParams.height = SizeUtils.dp2px(50 + (lineCount * 20));
                    headerView.setLayoutParams(layoutParams);
                    scrollLayout.postInvalidate();
                }
            });

            rvRoadDetail.setAdapter(transitRoadAdapter);
        } else {
            //驾车
            DrivingRouteInfo drivingRouteInfo = routenResultEvent.drivingRouteInfos.get(routenResultEvent.position);
            tvTrain.setText(drivingRouteInfo.getDuration());
            // Driving summaries have two fields, distance and the count from getLightNum, joined
            // with "|".
            tvOther.setText(String.format("%1$s|%2$s", drivingRouteInfo.getDistance(), drivingRouteInfo.getLightNum()));
            DrivingRoadAdapter drivingRoadAdapter = new DrivingRoadAdapter(drivingRouteInfo.getRoadInfo());
            if (drivingRoadAdapter.getHeaderLayoutCount() == 0) {
                ViewGroup parent = (ViewGroup) rvRoadDetail.getParent();
                View header = getLayoutInflater().inflate(R.layout.item_road_detail_head, parent, false);
                drivingRoadAdapter.addHeaderView(header);

                TextView tvTrain1 = header.findViewById(R.id.tv_train1);
                TextView tvOther1 = header.findViewById(R.id.tv_other1);
                tvTrain1.setText(drivingRouteInfo.getDuration());
                tvOther1.setText(String.format("%1$s|%2$s", drivingRouteInfo.getDistance(), drivingRouteInfo.getLightNum()));
            }
            rvRoadDetail.setAdapter(drivingRoadAdapter);
        }
        // The listener and the list setup run for both route kinds, after the adapter has been
        // chosen.
        scrollLayout.setOnScrollChangedListener(scrollListener);
        rvRoadDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRoadDetail.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvRoadDetail.setHasFixedSize(true);

    }


    @Override
    public boolean onBackPressed() {
        // When the panel is CLOSED, a back press reopens it and returns true, which keeps the
        // fragment.
        if (scrollLayout.getCurrentStatus() == ScrollLayout.ScrollCallback.CLOSED) {
            scrollLayout.scrollToOpen();
            return true;
        }
        // In any other state a MapFragmentEvent with code 102 is posted on the default EventBus,
        // and false lets the back press go on to the usual handling.
        MapFragmentEvent mapFragmentEvent = new MapFragmentEvent();
        mapFragmentEvent.currentEvent = 102;
        EventBus.getDefault().post(mapFragmentEvent);
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_route_detail;
    }

    /**
     * 公交路线信息
     */
    class TransitRoadAdapter extends BaseQuickAdapter<TransitRoadInfo, BaseViewHolder> {

        TransitRoadAdapter(@Nullable List<TransitRoadInfo> data) {
            super(R.layout.item_transit_road_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TransitRoadInfo item) {

            TextView viewById = helper.getView(R.id.tv_vehicle);

            // Steps whose type equals the exact string "WAKLING" hide the vehicle row; every other
            // step shows the vehicle name and station count joined by "|".
            if (TextUtils.equals("WAKLING", item.getStepType())) {
                viewById.setVisibility(View.GONE);
            } else {
                viewById.setVisibility(View.VISIBLE);
                viewById.setText(String.format("%1$s|%2$s", item.getVehicleName(), item.getStationCount()));
            }
            bindTextOrHide(item.getEntrance(), helper.getView(R.id.tv_entrance));
            bindTextOrHide(item.getInstructions(), helper.getView(R.id.tv_instructions));

        }

        /**
         * A null or empty info hides the view. The view must be a TextView, since it is cast
         * before its text is set.
         */
        void bindTextOrHide(String info, View view) {
            if (TextUtils.isEmpty(info)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                TextView infoView = (TextView) view;
                infoView.setText(info);
            }
        }
    }

    /**
     * 驾车路线信息
     */
    class DrivingRoadAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        DrivingRoadAdapter(@Nullable List<String> data) {
            super(R.layout.item_driving_road_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each driving step is a plain string shown as it is in tv_road_info.
            helper.setText(R.id.tv_road_info, item);
        }
    }
}

/*
 * Hosts the route input screen and turns button taps into RouteInputFragmentEvent posts on the
 * default EventBus. The transit and drive buttons each mark themselves selected, clear the other,
 * and post current-event code 201 with the matching planning mode. The right title button posts
 * code 202 without setting a mode. initView starts with transit selected and loads a
 * RouteInputFragment into fl_container.
 */
package com.torrerio.liuzhou.main.ui.fragment.route;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.event.RouteInputFragmentEvent;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 路线检索fragment
 * 负责路线规划发起，选择交通工具
 */
public class RouteSearchFragment extends BaseFragment {
    @BindView(R.id.bt_transit)
    Button btTransit;
    @BindView(R.id.bt_drive)
    Button btDrive;

    /**
     * Back navigation is handed to the hosting MainActivity's handleBack.
     */
    @OnClick(R.id.title_btn_left)
    void back(){
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.handleBack();
    }

    @OnClick(R.id.bt_transit)
    void transit(){
        btTransit.setSelected(true);
        btDrive.setSelected(false);
        EventBus.getDefault().post(new RouteInputFragmentEvent().setCurrentEvent(201).setPlanningMode(true));
    }

    @OnClick(R.id.bt_drive)
    void drive(){
        btTransit.setSelected(false);
        btDrive.setSelected(true);
        EventBus.getDefault().post(new RouteInputFragmentEvent().setCurrentEvent(201).setPlanningMode(false));

    }

    @OnClick(R.id.title_btn_right)
    void plan(){
        EventBus.getDefault().post(new RouteInputFragmentEvent().setCurrentEvent(202));
    }

    public static RouteSearchFragment newInstance() {
        return new RouteSearchFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        btTransit.setSelected(true);
        // The child is loaded only when none exists yet, so running initView again does not stack
        // a second RouteInputFragment in the container.
        RouteInputFragment routeInputFragment = findFragment(RouteInputFragment.class);
        if (routeInputFragment == null) {
            loadRootFragment(R.id.fl_container, RouteInputFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_route_search;
    }
}

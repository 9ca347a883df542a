/*
 * Shows a fixed-size, untitled white dialog that lists three route start options: my location,
 * pick on map and favourites, each as an icon and label row. onCreateView sets up the window,
 * inflates dialog_route and fills its RecyclerView through RouteItemAdapter. The adapter binds
 * each RouteItem to the views of item_route.
 */
package com.torrerio.liuzhou.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;

import java.util.ArrayList;
import java.util.List;

public class CtrlDialog extends DialogFragment {

    private RecyclerView recyclerView;
    private TextView titleView;
    List<RouteItem> routeItems;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before any content is set, because window features cannot be requested after
        // that point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The window's content view is passed only to supply layout params; attachToRoot is false
        // because DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_route, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Sets a fixed size of 250 × 200 dp, converted to pixels.
        window.setLayout(SizeUtils.dp2px(250f), SizeUtils.dp2px(200));
        titleView = view.findViewById(R.id.tv_route_title);
        recyclerView = view.findViewById(R.id.rv_select);
        // Tells the RecyclerView that changes to its items will not change its own size, so it can
        // skip some relayout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RouteItemAdapter adapter = new RouteItemAdapter(buildRouteItems());
        recyclerView.setAdapter(adapter);
        return view;
    }

    private List<RouteItem> buildRouteItems() {
        // Rebuilt on each onCreateView call and kept in routeItems; insertion order is the
        // on-screen row order.
        routeItems = new ArrayList<>(3);
        RouteItem e;
        e = new RouteItem();
        e.iconRes = R.drawable.icon_menu_route_location;
        e.label = "我的位置";
        routeItems.add(e);

        e = new RouteItem();
        e.iconRes = R.drawable.icon_menu_route_clickmap;
        e.label = "地图选取";
        routeItems.add(e);

        e = new RouteItem();
        e.iconRes = R.drawable.icon_menu_route_favorite;
        e.label = "我的收藏";
        routeItems.add(e);
        return routeItems;
    }

    /**
     * A plain row model. It is a non-static inner class, so each instance is tied to the dialog
     * instance.
     */
    class RouteItem {
        public int iconRes;
        public String label;
    }

    //<editor-fold desc="适配器">
    class RouteItemAdapter extends BaseQuickAdapter<RouteItem, BaseViewHolder> {

        public RouteItemAdapter(@Nullable List<RouteItem> data) {
            super(R.layout.item_route, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RouteItem item) {
            bindItem(helper, item);
        }

        /**
         * Kept separate from convert so a subclass can change the binding; sets the icon on
         * iv_icon and the label on tv_name.
         */
        protected void bindItem(BaseViewHolder helper, RouteItem item) {
            helper.setImageResource(R.id.iv_icon, item.iconRes)
                    .setText(R.id.tv_name, item.label);
        }
    }
    //</editor-fold>

}

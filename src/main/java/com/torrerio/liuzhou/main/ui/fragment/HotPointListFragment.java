/*
 * Shows the saved hot points from HotPointInfoRepository in a list and switches between browsing
 * and an edit mode in which items are selected and deleted. Edit mode is tracked twice: cancel and
 * back read the editMode field, while item clicks and onBackPressed read the text of tvCancel, so
 * every path that changes one also changes the other. Selection lives on each HotPointInfo, where
 * showSelected shows the selector and selected marks the item, and the adapter is redrawn after
 * each change. In browse mode a tapped item is copied into a PoiInfo and handed to MapFragment and
 * MainActivity.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.db.HotPointInfo;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.database.HotPointInfoRepository;
import com.torrerio.liuzhou.main.adapter.HotPointAdapter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import java.util.Iterator;
import java.util.List;

public class HotPointListFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout mLlMycollectionBottomDialog;
    @BindView(R.id.select_all)
    TextView tvSelectAll;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.rv_map_download)
    RecyclerView rvHotPoint;
    @BindView(R.id.delete_bottom_dialog)
    LinearLayout layoutBottomDeleteDialog;

    /**
     * Replaced with a new adapter on every loadHotPoints call, so the other methods always work on
     * the data of the most recent load through getData().
     */
    private HotPointAdapter hotPointAdapter;
    /**
     * 0 means browse mode and 1 means edit mode. cancel() flips it, and a back press in edit mode
     * resets it to 0.
     */
    private int editMode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_point_list;
    }

    /**
     * Flips editMode and redraws the list. Entering edit mode shows the selector on every item and
     * dims the delete button. Leaving edit mode also clears every selected flag and resets
     * allSelected, so the next select-all press starts by selecting.
     */
    @OnClick(R.id.btn_cancel)
    public void cancel() {
        editMode = editMode == 0 ? 1 : 0;
        List<HotPointInfo> data = hotPointAdapter.getData();
        if (editMode == 1) {
            tvCancel.setText("取消");
            layoutBottomDeleteDialog.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                HotPointInfo mapProgressInfo = data.get(i);
                mapProgressInfo.setShowSelected(true);
            }
            // The dimmed colour marks the delete button as having nothing to act on. The same
            // colour is restored wherever the selection becomes empty.
            btnDelete.setTextColor(Color.parseColor("#b7b8bd"));
        } else {
            tvCancel.setText("编辑");
            layoutBottomDeleteDialog.setVisibility(View.GONE);
            allSelected = false;
            tvSelectAll.setText("全选");
            for (int i = 0; i < data.size(); i++) {
                HotPointInfo mapProgressInfo = data.get(i);
                mapProgressInfo.setShowSelected(false);
                mapProgressInfo.setSelected(false);
            }
        }
        hotPointAdapter.notifyDataSetChanged();
    }

    /**
     * Whether the last select-all press selected everything. selectAll toggles it and leaving edit
     * mode through cancel sets it back to false.
     */
    private boolean allSelected = false;

    /**
     * Alternates between selecting and clearing every item, based on allSelected. For example,
     * with three items and allSelected false, all three become selected, the label switches to the
     * clear-all text, and the delete button gets the active colour. The next press clears all
     * three and dims the button again.
     */
    @OnClick(R.id.select_all)
    public void selectAll() {
        List<HotPointInfo> mapProgressInfos = hotPointAdapter.getData();
        if (!allSelected) {
            for (int i = 0; i < mapProgressInfos.size(); i++) {
                HotPointInfo mapProgressInfo = mapProgressInfos.get(i);
                mapProgressInfo.setSelected(true);
            }
            tvSelectAll.setText("取消全选");
            btnDelete.setTextColor(Color.parseColor("#000001"));
        } else {
            for (int i = 0; i < mapProgressInfos.size(); i++) {
                HotPointInfo mapProgressInfo = mapProgressInfos.get(i);
                mapProgressInfo.setSelected(false);
            }
            tvSelectAll.setText("全选");
            btnDelete.setTextColor(Color.parseColor("#b7b8bd"));
        }
        allSelected = !allSelected;
        hotPointAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_delete)
    public void delete() {
        List<HotPointInfo> hotPointInfos = hotPointAdapter.getData();
        // Deleting with nothing selected only shows a toast, and the list and database are left
        // untouched.
        if (!hasSelectedItem(hotPointInfos)) {
            ToastUtils.showShort("请选中一条记录");
            return;
        }
        Iterator<HotPointInfo> iterator = hotPointInfos.iterator();
        while (iterator.hasNext()) {
            HotPointInfo mapProgressInfo = iterator.next();
            if (mapProgressInfo.isSelected()) {
                // Removing through the iterator keeps the traversal valid. Calling remove on the
                // list inside this loop would throw ConcurrentModificationException. For example,
                // with items A, B and C where only B is selected, the list becomes A, C and B's
                // row is deleted by its id.
                iterator.remove();
                HotPointInfoRepository.deleteByKey2(mapProgressInfo.getId());
            }
        }
        hotPointAdapter.notifyDataSetChanged();
        // No selected items are left after the loop, so the button goes back to the dimmed colour.
        btnDelete.setTextColor(Color.parseColor("#b7b8bd"));
        // Once the last item is gone, there is nothing left to edit, so the edit button and the
        // bottom bar are hidden.
        if (hotPointInfos.isEmpty()) {
            tvCancel.setVisibility(View.GONE);
            layoutBottomDeleteDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves edit mode first so the labels and bottom bar are restored, then clears the flags
     * again to cover browse mode. Navigation is then passed to the host, which must be a
     * MainActivity.
     */
    @OnClick(R.id.toolbar_back)
    public void back() {
        if (editMode == 1) {
            cancel();
        }
        List<HotPointInfo> data = hotPointAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            HotPointInfo mapProgressInfo = data.get(i);
            mapProgressInfo.setSelected(false);
            mapProgressInfo.setShowSelected(false);
        }
        hotPointAdapter.notifyDataSetChanged();
        ((MainActivity) getActivity()).handleBack();
    }

    public static HotPointListFragment newInstance() {
        return new HotPointListFragment();
    }

    /**
     * Reloads from the repository each time the fragment becomes visible again, so rows saved
     * while it was hidden appear.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                loadHotPoints();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        toolbarTitle.setText("我的收藏");
        tvCancel.setText("编辑");
        tvCancel.setVisibility(View.VISIBLE);
        // loadHotPoints may hide the edit button just set visible when nothing is stored.
        loadHotPoints();
    }

    public void loadHotPoints() {
        List<HotPointInfo> hotPointInfos = HotPointInfoRepository.loadAll();
        rvHotPoint.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHotPoint.setHasFixedSize(true);
        // Repeated loads would otherwise stack a new divider on each call.
        if (rvHotPoint.getItemDecorationCount() == 0) {
            rvHotPoint.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        hotPointAdapter = new HotPointAdapter(hotPointInfos);
        rvHotPoint.setAdapter(hotPointAdapter);
        View emptyView = View.inflate(getContext(), R.layout.empty_view, null);
        hotPointAdapter.setEmptyView(emptyView);
        // The edit button appears only when there is something to edit. The adapter's empty view
        // covers the list area otherwise.
        if (hotPointInfos.isEmpty()) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
        }
        hotPointAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotPointInfo info = hotPointAdapter.getData().get(position);
                // The button label decides the mode: with the browse label the item is opened on
                // the map, otherwise its selection is toggled.
                if ("编辑".equals(tvCancel.getText().toString())) {
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setADDRESS(info.getAddress());
                    poiInfo.setNAME(info.getName());
                    poiInfo.setPoints(info.getPoints());
                    poiInfo.setDataType(info.getDataType());
                    // The stored x and y become the PoiInfo's SMX and SMY.
                    poiInfo.setSMX(info.getX());
                    poiInfo.setSMY(info.getY());
                    BaseActivity activity = (BaseActivity) getActivity();
                    MapFragment currentFragment = activity.findFragment(MapFragment.class);
                    // If no MapFragment is found in the activity, the tap has no effect.
                    if (currentFragment != null) {
                        currentFragment.showPoi(poiInfo, true);
                        MainActivity ac = (MainActivity) activity;
                        ac.hideCoverage();
                        ac.onSearchTextChanged(0, info.getName());
                    }
                } else {
                    // Refreshes only this row, then rescans the whole list to recolour the delete
                    // button.
                    info.setSelected(!info.isSelected());
                    hotPointAdapter.notifyItemChanged(position);
                    if (hasSelectedItem(hotPointAdapter.getData())) {
                        btnDelete.setTextColor(Color.parseColor("#000001"));
                    } else {
                        btnDelete.setTextColor(Color.parseColor("#b7b8bd"));
                    }
                }
            }
        });
    }


    /**
     * Stops at the first selected item. An empty list returns false.
     */
    private boolean hasSelectedItem(List<HotPointInfo> hotPointInfos) {
        for (int i = 0; i < hotPointInfos.size(); i++) {
            if (hotPointInfos.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true to consume the back press when the label shows edit mode, after restoring
     * browse mode. Otherwise it returns false so the caller handles the back press.
     */
    @Override
    public boolean onBackPressed() {
        if ("取消".equals(tvCancel.getText().toString())) {
            tvCancel.setText("编辑");
            editMode = 0;
            layoutBottomDeleteDialog.setVisibility(View.GONE);
            List<HotPointInfo> data = hotPointAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                HotPointInfo mapProgressInfo = data.get(i);
                mapProgressInfo.setSelected(false);
                mapProgressInfo.setShowSelected(false);
            }
            hotPointAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }
}

/*
 * Shows a help screen as a list of three collapsible groups, each built from a string array
 * resource of alternating title and content entries. The view binder fills the arrays and views
 * before initView runs. initView builds the groups and hands them to the adapter, then opens at
 * most one group, chosen by the "param1" argument read in onCreate.
 */
package com.torrerio.liuzhou.main.ui.fragment.personcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.Level0Item;
import com.torrerio.liuzhou.bean.Level1Item;
import com.torrerio.liuzhou.main.adapter.ExpandableItemAdapter;

import java.util.ArrayList;

public class HelpFeedBackFragment extends BaseFragment {
    /**
     * Set from the "param1" argument in onCreate and read once in initView to choose which group
     * starts open.
     */
    private String expandIndex;

    ExpandableItemAdapter adapter;
    @BindView(R.id.help_and_feedback_rv)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_title) TextView tvBarTitle;

    /**
     * Replaced by buildItems in initView, and that list goes to the adapter, so its order fixes
     * the positions passed to expand.
     */
    ArrayList<MultiItemEntity> items = new ArrayList<>();
    @BindArray(R.array.drive_nav)
    String[] driveNav;
    @BindArray(R.array.client)
    String[] client;
    @BindArray(R.array.address_report)
    String[] addressReport;

    @OnClick(R.id.toolbar_back) public void back() {
        pop();
    }

    public static HelpFeedBackFragment newInstance(String param) {
        HelpFeedBackFragment fragment = new HelpFeedBackFragment();
        Bundle args = new Bundle();
        args.putString("param1", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            expandIndex = getArguments().getString("param1");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvBarTitle.setText("帮助与反馈");
        items = buildItems();
        adapter = new ExpandableItemAdapter(items);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Positions 0, 1 and 2 follow the add order in buildItems: "1" opens the driving
        // navigation group, "2" the client group and "3" the location report group, while any
        // other value leaves every group collapsed.
        switch (expandIndex){
            case "1":
                adapter.expand(0, true);
                break;
            case "2":
                adapter.expand(1, false);
                break;
            case "3":
                adapter.expand(2);
                break;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private ArrayList<MultiItemEntity> buildItems() {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        list.add(createGroup("驾车导航", driveNav));
        list.add(createGroup("客户端功能", client));
        list.add(createGroup("地点上报", addressReport));
        return list;
    }

    // The array holds alternating title/content pairs
    public Level0Item createGroup(String group, String[] array) {
        Level0Item level0Item = new Level0Item(group, "");
        // Integer division drops a trailing unpaired entry: for a 5-entry array the loop runs for
        // i = 0 and 1, pairing entries 0/1 and 2/3 and ignoring entry 4, and an empty array gives
        // a group with no children.
        for (int i = 0; i < array.length / 2; i++) {
            level0Item.addSubItem(new Level1Item(array[i * 2], array[(i * 2) + 1]));
        }
        return level0Item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_feed_back;
    }
}

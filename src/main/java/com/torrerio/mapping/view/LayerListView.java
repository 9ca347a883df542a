/*
 * Shows the layers of a map as a list the user can reorder by dragging. loadMap stores the map and
 * builds the view: a layout inflated through LayoutHelper hosts a DragSortListView, whose adapter
 * is built from the map, and a drag controller is wired to that list. A drop moves the adapter
 * item between positions, and a starting drag collapses the dragged item. reload replaces the
 * adapter with a new one built from the stored map.
 */
package com.torrerio.mapping.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrerio.mapping.Map;
import com.torrerio.mapping.R;

/**
 * 图层列表控件
 */
public class LayerListView extends LinearLayout {

    private Context context;
    private Map map;

    private View rootView;
    private RelativeLayout contentLayout;//容纳listView布局
    private LayerListAdapter adapter;
    private DragSortListView listView;

    public LayerListView(Context context) {
        super(context);
        this.context = context;
    }

    public LayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Must be called before reload can do anything, since init creates the list that reload checks
     * for.
     */
    public void loadMap(Map map) {
        this.map = map;

        init();
    }

    /**
     * 初始化视图
     */
    private void init() {
        // The flag and the resource path are set before any LayoutHelper.inflate or getResources
        // call below; the path is map.jar under config/mapRes in the app's files directory.
        LayoutHelper.useExternalResources = true;

        String path = context.getFilesDir().getAbsolutePath() + "/config/mapRes/map.jar";
        LayoutHelper.setResourcePath(path);

        //加载包含内嵌布局的listLayout
        rootView = LayoutHelper.inflate(context, R.layout.ui_layer_list, null);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.ly_layer_list_content);

        //创建拖拽列表控件
        listView = new DragSortListView(context, null);
        listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setDivider(new ColorDrawable(Color.parseColor("#EFEFEF")));
        listView.setDividerHeight(1);

        listView.setBackgroundDrawable(LayoutHelper.getResources(context).getDrawable(R.drawable.graph_selector));
        listView.setPadding(3, 3, 3, 3);

        createAdapter();
        createDragController(listView);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.addView(listView, lp);
        addView(rootView, lp);

        // An empty click listener makes the root view clickable, so taps on it are consumed
        // instead of reaching views behind it.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * 如果更换了map，则更新布局
     */
    public void reload() {
        if (listView != null && map != null) {
            createAdapter();
        }
    }

    /**
     * 更新adapter
     */
    private void createAdapter() {
        // A new adapter is built on each call from the stored map, so any per-item state held by
        // the previous adapter is dropped.
        adapter = new LayerListAdapter(listView, context, map, 0);
        listView.setAdapter(adapter);
    }

    /**
     * 创建拖拽控件控制器
     *
     * @param list 列表控件
     * @return 拖拽控制器
     */
    private DragSortController createDragController(DragSortListView list) {
        // The controller serves as both float-view manager and touch listener; the drop and
        // drag-state listeners are set on the list so that drags reach the adapter.
        DragSortController controller = new DragSortController(list);
        controller.setRemoveMode(0);
        controller.setSortEnabled(true);
        controller.setDragInitMode(2);

        list.setFloatViewManager(controller);
        list.setOnTouchListener(controller);
        list.setDragEnabled(true);
        list.setDropListener(dropListener);
        list.setDragStateListener(dragStateListener);

        return controller;

    }

    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // An item dropped back where it started leaves the adapter untouched.
            if (from != to) {
                adapter.moveItem(from, to);
            }
        }
    };
    private DragSortListView.DragStateListener dragStateListener = new DragSortListView.DragStateListener() {
        @Override
        public void proStartDrag(int pos) {
            // The item at the start position is collapsed as soon as its drag begins.
            adapter.collapseItem(pos);
        }
    };

}

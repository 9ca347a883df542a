/*
 * Displays a map's layers as an indented, collapsible tree in a ListView and lets each row toggle
 * its layer's visibility, selectability and editability, with swipe actions for grouping and
 * ungrouping. The full node tree lives in nodes, built once from the map's layers, and the listed
 * rows live in visibleNodes; every position argument indexes visibleNodes. Each structural or
 * expansion change runs LayerTreeHelper on both lists, re-flattens visibleNodes (which also
 * recomputes icon IDs) and calls notifyDataSetChanged so rows and positions match again. Clicks go
 * through a per-row LayerViewHolder, which writes the new state to the Layer, updates the node's
 * icon IDs and refreshes the map.
 */
package com.torrerio.mapping.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.mapping.Layer;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.R;
import com.torrerio.mapping.ThemeType;

import java.util.List;

/**
 * Layer layerView 中的主体适配器，实现了的"图层可见"、"图层选择"、"图层编辑"、
 * "分组和解散分组"、"图层上下移动"的功能 树构建与操作逻辑委托给 LayerTreeHelper。
 */
class LayerListAdapter extends BaseAdapter {

    /**
     * Top-level nodes of the layer tree; deeper nodes are reached only through each node's
     * children list.
     */
    protected List<LayerNode> nodes;

    /**
     * Rows as currently listed, in tree pre-order. It is replaced after every change to nodes or
     * to expansion, and its positions are only meaningful while it still matches the rows on
     * screen.
     */
    protected List<LayerNode> visibleNodes;

    protected LayoutInflater inflater;

    protected Context context;

    private Map map;

    /**
     * maxGroupLevel decides which groups start expanded: top-level groups when it is above 0,
     * groups nested at level L when it is above L, so with 1 only top-level groups open. A plain
     * row click toggles expansion, which leaf rows ignore.
     */
    public LayerListAdapter(ListView layerView, Context context, Map map, int maxGroupLevel) {
        this.context = context;
        this.map = map;
        nodes = LayerTreeHelper.buildLayerTree(map.getLayers(), maxGroupLevel);
        visibleNodes = LayerTreeHelper.flattenVisibleNodes(nodes);

        this.inflater = LayoutInflater.from(context);
        layerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleExpand(position);
            }
        });
    }

    /**
     * The helper reads the old visibleNodes to find the node at position, so the list is
     * re-flattened only after the tree has changed.
     */
    public void createGroupAt(int position) {
        LayerTreeHelper.groupLayerAt(position, map, visibleNodes, nodes);
        visibleNodes = LayerTreeHelper.flattenVisibleNodes(nodes);
        notifyDataSetChanged();
    }

    /**
     * The swipe action that calls this is shown only on non-leaf rows.
     */
    public void ungroupAt(int position) {
        LayerTreeHelper.ungroupLayerAt(position, visibleNodes, nodes);
        visibleNodes = LayerTreeHelper.flattenVisibleNodes(nodes);
        notifyDataSetChanged();
    }

    /**
     * Equal positions change nothing and redraw nothing. The helper removes the dragged row from
     * visibleNodes itself, then the list is rebuilt; map.refresh is needed because the layer
     * drawing order may have changed.
     */
    public void moveItem(int from, int to) {
        if (from == to)
            return;

        LayerTreeHelper.moveLayerNode(from, to, map, visibleNodes, nodes);
        visibleNodes = LayerTreeHelper.flattenVisibleNodes(nodes);
        map.refresh();
        notifyDataSetChanged();
    }

    /**
     * Flipping the flag and re-flattening adds or drops the group's descendants from the list,
     * which shifts the position of every row below it.
     */
    public void toggleExpand(int position) {
        LayerNode node = visibleNodes.get(position);
        if (node == null || node.isLeaf())
            return;
        node.setExpanded(!node.isExpanded());
        visibleNodes = LayerTreeHelper.flattenVisibleNodes(nodes);
        notifyDataSetChanged();
    }

    /**
     * Unlike toggleExpand this only closes; a group that is already collapsed is still
     * re-flattened and redrawn.
     */
    public void collapseItem(int position) {
        LayerNode node = visibleNodes.get(position);
        if (node == null || node.isLeaf())
            return;
        node.setExpanded(false);
        visibleNodes = LayerTreeHelper.flattenVisibleNodes(nodes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so a node's id changes whenever rows above it are added, removed
        // or hidden.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayerNode node = visibleNodes.get(position);

        View v = bindView(node, position, convertView, parent);

        // Indentation is 30 pixels per tree level, so a depth-2 node gets 60 pixels of left
        // padding; it is set on every bind because a recycled row may still carry another node's
        // depth.
        View ll = v.findViewById(R.id.ly_layer_list);
        ll.setPadding(node.getDepth() * 30, 1, 1, 1);

        return v;
    }

    /**
     * A recycled convertView is assumed to be a SwipeLayout tagged with its LayerViewHolder, as
     * built in the first branch. Both get the new position, since the holder's click handlers act
     * on whatever position it holds at click time.
     */
    private View bindView(LayerNode node, int position, View convertView, ViewGroup parent) {
        View view = null;
        LayerViewHolder holder = null;
        if (convertView == null) {
            // The list item is the front view and the swipe menu the back view.
            View frontView = LayoutHelper.inflate(context, R.layout.ui_layer_list_item, null);
            View backView = LayoutHelper.inflate(context, R.layout.swipe_menuview_item, null);
            SwipeLayout swipeLayout = new SwipeLayout(frontView, backView, null, null);
            swipeLayout.setPosition(position);
            holder = new LayerViewHolder(swipeLayout);
            holder.setPosition(position);
            view = swipeLayout;
            view.setTag(holder);
        } else {
            view = convertView;
            ((SwipeLayout) view).setPosition(position);
            holder = (LayerViewHolder) view.getTag();
            holder.setPosition(position);
        }

        // An icon ID of -1 means the node has no such icon. The expansion icon becomes INVISIBLE
        // so leaf rows keep its space, while the other optional icons use GONE and take none.
        if (node.getExpandIcon() == -1)
            holder.expansionIcon.setVisibility(View.INVISIBLE);
        else {
            holder.expansionIcon.setVisibility(View.VISIBLE);
            holder.expansionIcon.setImageDrawable(loadDrawable(node.getExpandIcon()));
        }

        if (node.getEditIcon() == -1)
            holder.editIcon.setVisibility(View.GONE);
        else {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.editIcon.setImageDrawable(loadDrawable(node.getEditIcon()));
        }

        if (node.getSwipeEditIcon() == -1)
            holder.swipeEditIcon.setVisibility(View.GONE);
        else {
            holder.swipeEditIcon.setVisibility(View.VISIBLE);
            holder.swipeEditIcon.setImageDrawable(loadDrawable(node.getSwipeEditIcon()));
        }

        if (node.getSelectableIcon() == -1)
            holder.selectableIcon.setVisibility(View.GONE);
        else {
            holder.selectableIcon.setVisibility(View.VISIBLE);
            holder.selectableIcon.setImageDrawable(loadDrawable(node.getSelectableIcon()));
        }

        if (node.getSwipeSelectableIcon() == -1)
            holder.swipeSelectableIcon.setVisibility(View.GONE);
        else {
            holder.swipeSelectableIcon.setVisibility(View.VISIBLE);
            holder.swipeSelectableIcon.setImageDrawable(loadDrawable(node.getSwipeSelectableIcon()));
        }

        if (node.isLeaf())
            holder.swipeCancelIcon.setVisibility(View.GONE);
        else
            holder.swipeCancelIcon.setVisibility(View.VISIBLE);

        // updateNodeIcons always assigns the visible and type icons, so these have no -1 case.
        holder.visibleIcon.setImageDrawable(loadDrawable(node.getVisibleIcon()));
        holder.typeIcon.setImageDrawable(loadDrawable(node.getTypeIcon()));

        holder.swipeVisibleIcon.setImageDrawable(loadDrawable(node.getSwipeVisibleIcon()));

        holder.nameText.setText(node.getName());

        return view;
    }

    /**
     * Resolves an icon resource ID through the resources LayoutHelper returns for this context;
     * callers check for -1 before getting here.
     */
    private Drawable loadDrawable(int resID) {
        return LayoutHelper.getResources(context).getDrawable(resID);
    }

    /**
     * Caches one row's views and handles clicks for whichever node the row currently shows;
     * position is rewritten on each bind.
     */
    class LayerViewHolder {

        int position = 0;

        ImageView expansionIcon;

        ImageView visibleIcon;

        ImageView selectableIcon;

        ImageView editIcon;

        ImageView catchIcon;

        ImageView typeIcon;

        TextView nameText;

        ImageView swipeVisibleIcon;

        ImageView swipeSelectableIcon;

        ImageView swipeEditIcon;

        ImageView swipeCatchIcon;

        ImageView swipeCancelIcon;

        ImageView swipeNewGroupIcon;

        SwipeLayout swipeLayout = null;

        /**
         * Routes clicks by view ID. Swipe-menu actions close the swipe first so the row slides
         * back before its state changes; front-row icons act directly.
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();

                if (id == R.id.img_expansion)
                    toggleExpand(position);

                if (id == R.id.img_swipe_layer_visible) {
                    swipeLayout.close();
                    toggleVisible(position);
                }

                if (id == R.id.img_layer_visible)
                    toggleVisible(position);

                if (id == R.id.img_swipe_layer_selectable) {
                    swipeLayout.close();
                    toggleSelectable(position, true);
                }
                if (id == R.id.img_layer_selectable)
                    toggleSelectable(position, true);

                if (id == R.id.img_swipe_layer_edit) {
                    swipeLayout.close();
                    toggleEditable(position, true);
                }

                if (id == R.id.img_layer_edit)
                    toggleEditable(position, true);

                if (id == R.id.img_swipe_cancel_group) {
                    swipeLayout.close();
                    ungroupAt(position);
                }

                if (id == R.id.img_swipe_new_group) {
                    swipeLayout.close();
                    createGroupAt(position);
                }
            }
        };

        /**
         * Views from both the front and the back of the SwipeLayout are found here, and all share
         * the one listener.
         */
        public LayerViewHolder(View view) {
            this.swipeLayout = (SwipeLayout) view;
            expansionIcon = (ImageView) view.findViewById(R.id.img_expansion);
            visibleIcon = (ImageView) view.findViewById(R.id.img_layer_visible);
            selectableIcon = (ImageView) view.findViewById(R.id.img_layer_selectable);
            editIcon = (ImageView) view.findViewById(R.id.img_layer_edit);
            catchIcon = (ImageView) view.findViewById(R.id.img_layer_catch);
            typeIcon = (ImageView) view.findViewById(R.id.img_layer_type);
            nameText = (TextView) view.findViewById(R.id.txt_layer_name);
            expansionIcon.setOnClickListener(listener);
            visibleIcon.setOnClickListener(listener);
            selectableIcon.setOnClickListener(listener);
            editIcon.setOnClickListener(listener);
            catchIcon.setOnClickListener(listener);

            swipeVisibleIcon = (ImageView) view.findViewById(R.id.img_swipe_layer_visible);
            swipeSelectableIcon = (ImageView) view.findViewById(R.id.img_swipe_layer_selectable);
            swipeEditIcon = (ImageView) view.findViewById(R.id.img_swipe_layer_edit);
            swipeCatchIcon = (ImageView) view.findViewById(R.id.img_swipe_layer_catch);

            swipeCancelIcon = (ImageView) view.findViewById(R.id.img_swipe_cancel_group);
            swipeNewGroupIcon = (ImageView) view.findViewById(R.id.img_swipe_new_group);

            swipeVisibleIcon.setOnClickListener(listener);
            swipeSelectableIcon.setOnClickListener(listener);
            swipeEditIcon.setOnClickListener(listener);
            swipeCatchIcon.setOnClickListener(listener);
            swipeCancelIcon.setOnClickListener(listener);
            swipeNewGroupIcon.setOnClickListener(listener);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Hiding a layer also clears its selection, cancels the map control's current action and
         * shows the selectable and edit icons as off; there only the icons change, not the layer's
         * selectable or editable flags. Showing it calls both toggles with refresh false, which
         * re-applies each flag's current state to its icons instead of flipping it.
         */
        private void toggleVisible(int position) {
            LayerNode node = (LayerNode) getItem(position);
            Layer layer = node.getLayer();
            if (layer.isVisible()) {
                layer.setVisible(false);
                node.setVisibleIcon(R.drawable.com_layer_invisible);
                node.setSwipeVisibleIcon(R.drawable.com_layer_invisible_2);

                map.getMapView().getMapControl().cancel();

                if (layer.getSelection() != null)
                    layer.getSelection().clear();

                node.setSelectableIcon(R.drawable.com_layer_unselectable);
                node.setSwipeSelectableIcon(R.drawable.com_layer_unselectable_2);
                // Selectable drawables are set on this row directly; the edit icon IDs reach the
                // row only at its next bind.
                selectableIcon.setImageDrawable(loadDrawable(node.getSelectableIcon()));
                swipeSelectableIcon.setImageDrawable(loadDrawable(node.getSwipeSelectableIcon()));

                node.setEditIcon(R.drawable.com_layer_unedit);
                node.setSwipeEditIcon(R.drawable.com_layer_unedit_2);
            } else {
                layer.setVisible(true);
                node.setVisibleIcon(R.drawable.com_layer_visible);
                node.setSwipeVisibleIcon(R.drawable.com_layer_visible_2);

                toggleSelectable(position, false);
                toggleEditable(position, false);

            }

            // Only this row's visibility drawables are updated, avoiding a full list rebind.
            map.refresh();

            visibleIcon.setImageDrawable(loadDrawable(node.getVisibleIcon()));
            swipeVisibleIcon.setImageDrawable(loadDrawable(node.getSwipeVisibleIcon()));
        }

        /**
         * Flips the selectable flag when refresh is true; when false it keeps the flag and resyncs
         * the icons. Hidden layers are left unchanged. Turning it off also clears the selection
         * and cancels the map control's current action.
         */
        private void toggleSelectable(int position, boolean refresh) {
            LayerNode node = (LayerNode) getItem(position);
            Layer layer = node.getLayer();
            if (!layer.isVisible())
                return;

            // Cases: selectable with refresh true turns off; unselectable with refresh true turns
            // on; with refresh false a selectable layer takes the second branch and stays on, an
            // unselectable one stays off. A label-theme layer never turns on, and then its icons
            // keep their current IDs.
            if ((layer.isSelectable() && refresh) || (!layer.isSelectable() && !refresh)) {
                layer.setSelectable(false);
                node.setSelectableIcon(R.drawable.com_layer_unselectable);
                node.setSwipeSelectableIcon(R.drawable.com_layer_unselectable_2);
                if (layer.getSelection() != null)
                    layer.getSelection().clear();
                map.getMapView().getMapControl().cancel();
            } else if (layer.getTheme() == null
                    || (layer.getTheme() != null && layer.getTheme().getType() != ThemeType.LABEL)) {
                // 标签专题图层不可设为可选择
                layer.setSelectable(true);
                node.setSelectableIcon(R.drawable.com_layer_selectable);
                node.setSwipeSelectableIcon(R.drawable.com_layer_selectable_2);
            }

            map.refresh();

            selectableIcon.setImageDrawable(loadDrawable(node.getSelectableIcon()));
            swipeSelectableIcon.setImageDrawable(loadDrawable(node.getSwipeSelectableIcon()));
        }

        /**
         * Same flip-or-resync rule as toggleSelectable, for the editable flag. Turning editing on
         * first resets the edit icons of every node in the tree so only this node shows as
         * editing; other layers' editable flags are not changed here.
         */
        private void toggleEditable(int position, boolean refresh) {
            LayerNode node = (LayerNode) getItem(position);
            Layer layer = node.getLayer();
            if (!layer.isVisible())
                return;

            if ((layer.isEditable() && refresh) || (!layer.isEditable() && !refresh)) {
                layer.setEditable(false);
                node.setEditIcon(R.drawable.com_layer_unedit);
                node.setSwipeEditIcon(R.drawable.com_layer_unedit_2);
                map.getMapView().getMapControl().cancel();
            } else if (layer.getTheme() == null
                    || (layer.getTheme() != null && layer.getTheme().getType() != ThemeType.LABEL)) {
                // 标签专题图层不可设为可编辑
                layer.setEditable(true);

                LayerTreeHelper.resetEditIcons(nodes);
                node.setEditIcon(R.drawable.com_layer_edit);
                node.setSwipeEditIcon(R.drawable.com_layer_edit_2);
            }

            map.refresh();

            // A full rebind is needed because the reset can change edit icons on other rows.
            LayerListAdapter.this.notifyDataSetChanged();
        }

    }
}

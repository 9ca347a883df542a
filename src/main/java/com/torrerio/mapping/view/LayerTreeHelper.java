/*
 * Builds a tree of LayerNode objects mirroring the map's layers and layer groups, flattens it into
 * list rows while computing each row's icon resource IDs, and applies grouping, ungrouping and
 * drag moves to both the node tree and the map's layer model so the two stay in step. All methods
 * are static and keep no state; callers pass the top-level node list and the current row list, and
 * must re-flatten after each structural call because the row list is left stale or, in
 * moveLayerNode, partly edited. An icon ID of -1 tells the view to hide that icon.
 */
package com.torrerio.mapping.view;

import com.torrerio.data.DatasetType;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.LayerGroup;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.R;
import com.torrerio.mapping.Theme;
import com.torrerio.mapping.ThemeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层树构建与操作的辅助类，仅依赖数据模型。
 */
class LayerTreeHelper {

    // ==================== 树构建 ====================

    public static List<LayerNode> buildLayerTree(Layers layers, int maxGroupLevel) {
        return collectLayerNodes(layers, maxGroupLevel);
    }

    /**
     * Only top-level layers go into the returned list; group members are attached as children of
     * their group's node. Null top-level entries are skipped. Groups become non-leaf nodes, layers
     * with a dataset become leaves carrying its type, and any other layer keeps LayerNode's
     * initial leaf flag and no dataset type.
     */
    private static List<LayerNode> collectLayerNodes(Layers layers, int maxGroupLevel) {
        List<LayerNode> nodeList = new ArrayList<>();
        int count = layers.getCount();
        for (int i = 0; i < count; i++) {
            Layer layer = layers.get(i);
            if (layer == null) {
                continue;
            }

            LayerNode node = new LayerNode(layer);
            // Top-level groups start expanded whenever maxGroupLevel is positive.
            if (maxGroupLevel > 0)
                node.setExpanded(true);

            nodeList.add(node);

            if (layer instanceof LayerGroup) {
                addGroupChildren(nodeList, node, (LayerGroup) layer, maxGroupLevel, 1);
                node.setLeaf(false);
            } else if (layer.getDataset() != null) {
                DatasetType type = layer.getDataset().getType();
                node.setDatasetType(type);
                node.setLeaf(true);
            }
        }
        return nodeList;
    }

    /**
     * level is the nesting depth of the group's members, 1 for members of a top-level group. A
     * member starts expanded when maxGroupLevel exceeds its level, so with maxGroupLevel 2
     * top-level groups and the groups directly inside them open, while deeper ones stay closed.
     */
    private static void addGroupChildren(List<LayerNode> nodeList, LayerNode parentNode, LayerGroup group,
            int maxGroupLevel, int level) {
        int count = group.getCount();
        for (int i = 0; i < count; i++) {
            Layer layer = group.get(i);
            LayerNode node = new LayerNode(layer);
            if (maxGroupLevel > level)
                node.setExpanded(true);

            parentNode.getChildren().add(node);
            node.setParent(parentNode);

            if (layer instanceof LayerGroup) {
                LayerGroup subGroup = (LayerGroup) layer;
                addGroupChildren(nodeList, node, subGroup, maxGroupLevel, level + 1);
                node.setLeaf(false);
            } else if (layer.getDataset() != null) {
                // Unlike the top level, members here are not null-checked; as at the top level, a
                // member without a dataset gets no dataset type.
                DatasetType type = layer.getDataset().getType();
                node.setDatasetType(type);
                node.setLeaf(true);
            }
        }
    }

    // ==================== 可见节点平铺 ====================

    public static List<LayerNode> flattenVisibleNodes(List<LayerNode> nodes) {
        List<LayerNode> visibleNodes = new ArrayList<>();
        for (LayerNode node : nodes) {
            if (node.isVisibleNode() || node.isShownInList()) {
                updateNodeIcons(node);
                visibleNodes.add(node);
            }
            if (!node.isLeaf()) {
                flattenInto(node.getChildren(), visibleNodes);
            }
        }
        return visibleNodes;
    }

    /**
     * Same rule as flattenVisibleNodes, appending into result and recursing for deeper levels.
     */
    private static void flattenInto(List<LayerNode> nodes, List<LayerNode> result) {
        for (LayerNode node : nodes) {
            if (node.isVisibleNode() || node.isShownInList()) {
                updateNodeIcons(node);
                result.add(node);
            }
            if (!node.isLeaf()) {
                flattenInto(node.getChildren(), result);
            }
        }
    }

    // ==================== 图标更新 ====================

    private static void updateNodeIcons(LayerNode node) {
        // 展开图标
        if (!node.isLeaf() && node.isExpanded()) {
            // Icon IDs come only from the node's current state, so calling this again after a
            // change resyncs them. Groups get an open or closed icon; leaves get -1, which
            // bindView shows as an invisible placeholder.
            node.setExpandIcon(R.drawable.com_group_open);
        } else if (!node.isLeaf() && !node.isExpanded()) {
            node.setExpandIcon(R.drawable.com_group_close);
        } else {
            node.setExpandIcon(-1);
        }

        // 可见图标
        if (node.isVisible()) {
            node.setVisibleIcon(R.drawable.com_layer_visible);
            node.setSwipeVisibleIcon(R.drawable.com_layer_visible_2);
        } else {
            node.setVisibleIcon(R.drawable.com_layer_invisible);
            node.setSwipeVisibleIcon(R.drawable.com_layer_invisible_2);
        }

        // 可选择图标：栅格图层不显示选择图标
        if (isRasterType(node)) {
            // -1 on both selectable icons makes bindView hide them.
            node.setSelectableIcon(-1);
            node.setSwipeSelectableIcon(-1);
        } else if (node.isSelectable()) {
            node.setSelectableIcon(R.drawable.com_layer_selectable);
            node.setSwipeSelectableIcon(R.drawable.com_layer_selectable_2);
        } else {
            node.setSelectableIcon(R.drawable.com_layer_unselectable);
            node.setSwipeSelectableIcon(R.drawable.com_layer_unselectable_2);
        }

        // 编辑图标
        if (node.isLeaf() && !isRasterType(node)) {
            // Only non-raster leaves show edit state; groups and raster layers get -1 on both edit
            // icons.
            if (node.isEditable()) {
                node.setEditIcon(R.drawable.com_layer_edit);
                node.setSwipeEditIcon(R.drawable.com_layer_edit_2);
            } else {
                node.setEditIcon(R.drawable.com_layer_unedit);
                node.setSwipeEditIcon(R.drawable.com_layer_unedit_2);
            }
        } else {
            node.setEditIcon(-1);
            node.setSwipeEditIcon(-1);
        }

        // 类型图标
        Theme theme = node.getLayer().GetTheme();
        // A theme takes precedence over the dataset type, so a point layer with a range theme
        // shows the range icon; unlisted theme types fall back to the custom icon.
        if (theme != null) {
            ThemeType themeType = theme.getType();
            if (themeType.equals(ThemeType.UNIQUE)) {
                node.setTypeIcon(R.drawable.com_theme_unique);
            } else if (themeType.equals(ThemeType.RANGE)) {
                node.setTypeIcon(R.drawable.com_theme_range);
            } else if (themeType.equals(ThemeType.DOTDENSITY)) {
                node.setTypeIcon(R.drawable.com_theme_dotdensity);
            } else if (themeType.equals(ThemeType.GRAPH)) {
                node.setTypeIcon(R.drawable.com_theme_graph);
            } else if (themeType.equals(ThemeType.GRADUATEDSYMBOL)) {
                node.setTypeIcon(R.drawable.com_theme_graduatedsymbol);
            } else if (themeType.equals(ThemeType.LABEL)) {
                node.setTypeIcon(R.drawable.com_theme_lable);
            } else if (themeType.equals(ThemeType.GRIDRANGE)) {
                node.setTypeIcon(R.drawable.com_theme_gridrange);
            } else if (themeType.equals(ThemeType.GRIDUNIQUE)) {
                node.setTypeIcon(R.drawable.com_theme_gridunique);
            } else {
                node.setTypeIcon(R.drawable.com_theme_custom);
            }
        } else {
            DatasetType type = node.getDatasetType();
            // A missing dataset type gives the group icon, which covers groups and also layers
            // without a dataset; unlisted types fall back to the point icon.
            if (type == null) {
                node.setTypeIcon(R.drawable.com_layer_group);
            } else if (type.equals(DatasetType.POINT)) {
                node.setTypeIcon(R.drawable.com_dataset_point);
            } else if (type.equals(DatasetType.LINE)) {
                node.setTypeIcon(R.drawable.com_dataset_line);
            } else if (type.equals(DatasetType.REGION)) {
                node.setTypeIcon(R.drawable.com_dataset_region);
            } else if (type.equals(DatasetType.CAD)) {
                node.setTypeIcon(R.drawable.com_dataset_cad);
            } else if (type.equals(DatasetType.TEXT)) {
                node.setTypeIcon(R.drawable.com_dataset_text);
            } else if (type.equals(DatasetType.IMAGE) || type.equals(DatasetType.WCS) || type.equals(DatasetType.WFS)
                    || type.equals(DatasetType.WMS)) {
                node.setTypeIcon(R.drawable.com_dataset_image);
            } else if (type.equals(DatasetType.NETWORK)) {
                node.setTypeIcon(R.drawable.com_dataset_network);
            } else if (type.equals(DatasetType.GRID)) {
                node.setTypeIcon(R.drawable.com_dataset_grid);
            } else {
                node.setTypeIcon(R.drawable.com_dataset_point);
            }
        }
    }

    /**
     * Image, WCS, WFS, WMS and grid count as raster; nodes with no dataset type, including groups,
     * never do.
     */
    private static boolean isRasterType(LayerNode node) {
        DatasetType type = node.getDatasetType();
        if (type == null)
            return false;
        return type.equals(DatasetType.IMAGE) || type.equals(DatasetType.WCS) || type.equals(DatasetType.WFS)
                || type.equals(DatasetType.WMS) || type.equals(DatasetType.GRID);
    }

    // ==================== 分组/取消分组 ====================

    public static void groupLayerAt(int position, Map map,
            List<LayerNode> visibleNodes, List<LayerNode> nodes) {
        // Wraps the layer at position in a new group named "LayerGroup", inserted at the layer's
        // index in its parent group or, at top level, at the index found by the layer's name among
        // the map's layers. In the tree a new expanded group node takes the selected node's place
        // and the selected node becomes its only child; visibleNodes is only read.
        LayerNode selectedNode = visibleNodes.get(position);
        Layer layer = selectedNode.getLayer();

        LayerGroup parentGroup = layer.getParentGroup();
        LayerGroup newGroup;
        if (parentGroup != null) {
            newGroup = parentGroup.insertGroup(parentGroup.indexOf(layer), "LayerGroup");
            newGroup.add(layer);
        } else {
            Layers originLayers = map.getLayers();
            newGroup = originLayers.insertGroup(originLayers.indexOf(layer.getName()), "LayerGroup");
            newGroup.add(layer);
        }

        LayerNode groupNode = new LayerNode(newGroup);
        groupNode.setLeaf(false);
        groupNode.setExpanded(true);

        LayerNode parent = selectedNode.getParent();
        if (parent != null) {
            int index = parent.getChildren().indexOf(selectedNode);
            // The group node is inserted before the selected node is removed so the index stays
            // valid: children [A, S, B] with S at 1 become [A, G, S, B], then [A, G, B].
            parent.getChildren().add(index, groupNode);
            groupNode.setParent(parent);
            parent.getChildren().remove(selectedNode);
        } else {
            int index = nodes.indexOf(selectedNode);
            nodes.add(index, groupNode);
            groupNode.setParent(null);
            nodes.remove(selectedNode);
        }

        groupNode.getChildren().add(selectedNode);
        selectedNode.setParent(groupNode);
    }

    public static void ungroupLayerAt(int position,
            List<LayerNode> visibleNodes, List<LayerNode> nodes) {
        // The layer model is ungrouped only when the row's layer is a LayerGroup. In the tree the
        // node's children take its place at its index, in their original order.
        LayerNode selectedNode = visibleNodes.get(position);
        Layer layer = selectedNode.getLayer();
        if (layer instanceof LayerGroup) {
            LayerGroup group = (LayerGroup) layer;
            group.ungroup();
        }

        LayerNode parent = selectedNode.getParent();
        if (parent != null) {
            int index = parent.getChildren().indexOf(selectedNode);
            // Inserting from the last child backwards at one fixed index keeps the order: children
            // [X, Y] at index 2 place Y at 2, then X at 2, giving X, Y ahead of the group node
            // that is then removed.
            for (int i = selectedNode.getChildren().size() - 1; i >= 0; i--) {
                LayerNode node = selectedNode.getChildren().get(i);
                parent.getChildren().add(index, node);
                node.setParent(parent);
            }
            parent.getChildren().remove(selectedNode);
        } else {
            int index = nodes.indexOf(selectedNode);
            for (int i = selectedNode.getChildren().size() - 1; i >= 0; i--) {
                LayerNode node = selectedNode.getChildren().get(i);
                nodes.add(index, node);
                node.setParent(null);
            }
            nodes.remove(selectedNode);
        }
    }

    // ==================== 拖拽移动 ====================

    public static void moveLayerNode(int from, int to, Map map,
            List<LayerNode> visibleNodes, List<LayerNode> nodes) {
        if (from == to)
            return;

        // The dragged row is removed from visibleNodes here, so to indexes the list without it and
        // the row at to - 1 is the one the node lands below. If that row is an expanded group, the
        // node becomes its first child; otherwise it becomes that row's next sibling; with to 0 it
        // goes to the top. Rows [A, B, C, D] with from 0 and to 2 give toNode C, so a leaf C
        // yields B, C, A, D.
        LayerNode layerNode = visibleNodes.get(from);
        visibleNodes.remove(from);

        if (to > 0) {
            LayerNode toNode = visibleNodes.get(to - 1);
            if (!toNode.isLeaf() && toNode.isExpanded()) {
                LayerNode parentNode = layerNode.getParent();
                if (parentNode != null) {
                    parentNode.getChildren().remove(layerNode);
                } else {
                    nodes.remove(layerNode);
                }
                toNode.getChildren().add(0, layerNode);
                layerNode.setParent(toNode);

                // The layer model follows the tree: the layer is inserted first in the target
                // group.
                Layer layer = layerNode.getLayer();
                LayerGroup group = (LayerGroup) toNode.getLayer();
                group.insert(0, layer);
            } else {
                LayerNode parentNode = layerNode.getParent();
                if (parentNode != null) {
                    parentNode.getChildren().remove(layerNode);
                } else {
                    nodes.remove(layerNode);
                }

                parentNode = toNode.getParent();
                if (parentNode != null) {
                    int index = parentNode.getChildren().indexOf(toNode);
                    parentNode.getChildren().add(index + 1, layerNode);
                    layerNode.setParent(parentNode);
                } else {
                    nodes.add(nodes.indexOf(toNode) + 1, layerNode);
                    layerNode.setParent(null);
                }

                Layer layer = layerNode.getLayer();
                Layer toLayer = toNode.getLayer();
                LayerGroup parentGroup = toLayer.getParentGroup();
                if (parentGroup != null) {
                    // The layer is removed before toLayer's index is read, so inserting at index +
                    // 1 places it directly after toLayer even when it came from earlier in the
                    // same list.
                    parentGroup.removeLayer(layer, false);
                    int index = parentGroup.indexOf(toLayer);
                    parentGroup.insert(index + 1, layer);
                } else {
                    map.getLayers().removeLayer(layer, false);
                    // At top level toLayer is looked up by name, as in groupLayerAt.
                    int index = map.getLayers().indexOf(toLayer.getName());
                    map.getLayers().insert(index + 1, layer);
                }
            }
        } else {
            LayerNode parentNode = layerNode.getParent();
            if (parentNode != null) {
                parentNode.getChildren().remove(layerNode);
            } else {
                nodes.remove(layerNode);
            }

            // Moving to row 0 makes the node the first top-level node and inserts its layer at
            // index 0 of the map's layers.
            nodes.add(0, layerNode);
            layerNode.setParent(null);

            Layer layer = layerNode.getLayer();
            map.getLayers().insert(0, layer);
        }
    }

    // ==================== 编辑状态管理 ====================

    public static void resetEditIcons(List<LayerNode> editNodes) {
        // Recursively gives every non-raster leaf the not-editing icons; raster leaves and groups
        // get -1 on the front edit icon only, and groups are searched for nested leaves.
        for (LayerNode node : editNodes) {
            if (node.isLeaf()) {
                if (!isRasterType(node)) {
                    node.setEditIcon(R.drawable.com_layer_unedit);
                    node.setSwipeEditIcon(R.drawable.com_layer_unedit_2);
                } else {
                    node.setEditIcon(-1);
                }

            } else {
                node.setEditIcon(-1);
                if (node.getChildren().size() > 0) {
                    resetEditIcons(node.getChildren());
                }
            }
        }
    }
}

/* Plain stand-in for the GIS engine's type com.torrerio.mapping.view.LayerNode: a layer's row in the layer tree, with its icons. */
package com.torrerio.mapping.view;

import com.torrerio.data.DatasetType;
import com.torrerio.mapping.Layer;

import java.util.ArrayList;
import java.util.List;

/** Icons are drawable ids, -1 for none. A top-level node is always listed; a child while every ancestor is expanded. */
class LayerNode {
    private final Layer layer;
    private final List<LayerNode> children = new ArrayList<LayerNode>();
    private LayerNode parent;
    private boolean leaf;
    private boolean expanded;
    private DatasetType datasetType;
    private int expandIcon = -1;
    private int visibleIcon = -1;
    private int swipeVisibleIcon = -1;
    private int selectableIcon = -1;
    private int swipeSelectableIcon = -1;
    private int editIcon = -1;
    private int swipeEditIcon = -1;
    private int typeIcon = -1;

    LayerNode(Layer layer) {
        this.layer = layer;
    }

    Layer getLayer() { return layer; }

    String getName() { return layer.getCaption(); }

    List<LayerNode> getChildren() { return children; }

    LayerNode getParent() { return parent; }

    void setParent(LayerNode parent) { this.parent = parent; }

    int getDepth() { return parent == null ? 0 : parent.getDepth() + 1; }

    boolean isLeaf() { return leaf; }

    void setLeaf(boolean leaf) { this.leaf = leaf; }

    boolean isExpanded() { return expanded; }

    void setExpanded(boolean expanded) { this.expanded = expanded; }

    boolean isShownInList() { return parent == null; }

    boolean isVisibleNode() { return parent == null || parent.isExpanded() && parent.isVisibleNode(); }

    boolean isVisible() { return layer.isVisible(); }

    boolean isSelectable() { return layer.isSelectable(); }

    boolean isEditable() { return layer.isEditable(); }

    DatasetType getDatasetType() { return datasetType; }

    void setDatasetType(DatasetType type) { datasetType = type; }

    int getExpandIcon() { return expandIcon; }

    void setExpandIcon(int icon) { expandIcon = icon; }

    int getVisibleIcon() { return visibleIcon; }

    void setVisibleIcon(int icon) { visibleIcon = icon; }

    int getSwipeVisibleIcon() { return swipeVisibleIcon; }

    void setSwipeVisibleIcon(int icon) { swipeVisibleIcon = icon; }

    int getSelectableIcon() { return selectableIcon; }

    void setSelectableIcon(int icon) { selectableIcon = icon; }

    int getSwipeSelectableIcon() { return swipeSelectableIcon; }

    void setSwipeSelectableIcon(int icon) { swipeSelectableIcon = icon; }

    int getEditIcon() { return editIcon; }

    void setEditIcon(int icon) { editIcon = icon; }

    int getSwipeEditIcon() { return swipeEditIcon; }

    void setSwipeEditIcon(int icon) { swipeEditIcon = icon; }

    int getTypeIcon() { return typeIcon; }

    void setTypeIcon(int icon) { typeIcon = icon; }
}

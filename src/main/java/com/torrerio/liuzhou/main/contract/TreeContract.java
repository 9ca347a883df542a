/*
 * Declares a tree list view built on the recyclertreeview library's TreeNode: it shows nodes,
 * handles a node click together with its view holder, and toggles loading.
 */
package com.torrerio.liuzhou.main.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.liuzhou.base.BaseView;

import java.util.List;

import tellh.com.recyclertreeview_lib.TreeNode;

public interface TreeContract {
    interface TreeView extends BaseView {
        void showTreeNodes(List<TreeNode> nodes);

        void onTreeNodeClicked(TreeNode node, RecyclerView.ViewHolder holder);

        void setTreeLoading(boolean success);
    }
}

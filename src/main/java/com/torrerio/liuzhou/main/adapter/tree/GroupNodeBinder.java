/*
 * Renders group rows of the tree as an arrow icon that shows whether the node is expanded, plus a
 * name label. Clicks on the label go to an optional OnGroupClickListener. Content comes from the
 * GroupNode stored in each TreeNode.
 */
package com.torrerio.liuzhou.main.adapter.tree;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.liuzhou.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class GroupNodeBinder extends TreeViewBinder<GroupNodeBinder.ViewHolder> {
    /**
     * Null until setOnGroupClickListener is called; it is checked at click time, so clicks before
     * then are ignored.
     */
    private OnGroupClickListener groupClickListener;
    public interface OnGroupClickListener{
        public void onGroupClick(GroupNode groupNode);
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(final ViewHolder viewHolder, final int position, TreeNode treeNode) {
        viewHolder.icon.setRotation(0);
        viewHolder.icon.setImageResource(R.drawable.arrow);
        // The arrow turns 90 degrees for an expanded node and stays at 0 for a collapsed one;
        // setting it on every bind keeps a recycled holder from showing the previous row's state.
        int rotateDegree = treeNode.isExpand() ? 90 : 0;
        viewHolder.icon.setRotation(rotateDegree);
        final GroupNode groupNode = (GroupNode) treeNode.getContent();
        viewHolder.groupName.setText(groupNode.getGroupName());
        // Only the name label is clickable here; this binder handles no taps elsewhere on the row.
        viewHolder.groupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(groupClickListener!=null){
                    groupClickListener.onGroupClick(groupNode);
                }
            }
        });
    }

    public void setOnGroupClickListener(OnGroupClickListener listener){
        groupClickListener=listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_thematic_group;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private ImageView icon;
        private TextView groupName;

        public ViewHolder(View rootView) {
            super(rootView);
            this.icon = (ImageView) rootView.findViewById(R.id.iv);
            this.groupName = (TextView) rootView.findViewById(R.id.tv_group_name);
        }

        public ImageView getIcon() {
            return icon;
        }
    }

}

/*
 * Binds leaf rows of a RecyclerView tree to DepartmentInfo content, showing each department name
 * on a checkbox and passing checkbox clicks to one optional listener. The tree library calls
 * provideViewHolder and bindView for each row, using the layout from getLayoutId.
 */
package com.torrerio.liuzhou.main.adapter.tree;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.regist.DepartmentInfo;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class ChildNodeBinder extends TreeViewBinder<ChildNodeBinder.ViewHolder>{

    public interface OnChildClickListener{
        void onChildClick(CheckBox view, DepartmentInfo departmentInfo, int position);
    }
    /**
     * Read when a click happens, not when the row is bound, so a listener set after binding still
     * receives clicks; while it is null, clicks are dropped.
     */
    public OnChildClickListener childClickListener;
    public ChildNodeBinder(){

    }
    @Override
    public ChildNodeBinder.ViewHolder provideViewHolder(View itemView) {
        return new ChildNodeBinder.ViewHolder(itemView);
    }

    @Override
    public void bindView(ChildNodeBinder.ViewHolder holder, final int position, TreeNode node) {
        final DepartmentInfo departmentInfo=(DepartmentInfo) node.getContent();
        holder.checkBox.setText(departmentInfo.getDeptName());
        // A new click handler is attached on every bind, so a recycled holder reports the
        // department and position of the row it now shows.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(childClickListener!=null){
                    childClickListener.onChildClick((CheckBox) v,departmentInfo,position);
                }
            }
        });

    }

    public void setOnChildClickListener(OnChildClickListener listener){
        childClickListener=listener;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private CheckBox checkBox;
        private LinearLayout layout;

        public ViewHolder(View rootView) {
            super(rootView);
            this.checkBox = (CheckBox) rootView.findViewById(R.id.cb_child);
            this.layout=(LinearLayout)rootView.findViewById(R.id.child_layout);
        }


    }


    @Override
    public int getLayoutId() {
        return R.layout.item_thematic_child;
    }


}

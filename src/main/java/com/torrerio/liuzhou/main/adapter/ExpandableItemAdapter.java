/*
 * Shows a two-level expandable list in which type 0 rows are Level0Item headers and type 1 rows
 * are Level1Item children. Tapping a header collapses it if it is expanded and expands it
 * otherwise, through the base adapter's expand and collapse. The header's arrow icon is chosen
 * from the expanded state at bind time.
 */
package com.torrerio.liuzhou.main.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.Level0Item;
import com.torrerio.liuzhou.bean.Level1Item;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "ExpandableItemAdapter";



    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.fragment_help_back_item_lv0);
        addItemType(1, R.layout.fragment_help_back_item_lv1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        convertItem(holder, item);
    }

    /**
     * The cast in each case relies on every item of type 0 being a Level0Item and every item of
     * type 1 being a Level1Item; any other type is left unbound.
     */
    protected void convertItem(final BaseViewHolder holder,MultiItemEntity entity){
        switch (holder.getItemViewType()) {
            case 0:
                final Level0Item lv0 = (Level0Item) entity;
                holder.setText(R.id.title, lv0.title)
                        .setText(R.id.sub_title, lv0.subTitle)
                        .setImageResource(R.id.iv, lv0.isExpanded() ? R.drawable.arrow_b : R.drawable.arrow_r);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than captured at
                        // bind, because expanding or collapsing headers above shifts later rows.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if(lv0.isExpanded()){
                            collapse(pos);
                        }else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                final Level1Item lv1 = (Level1Item) entity;
                holder.setText(R.id.title, lv1.title)
                        .setText(R.id.sub_title, lv1.subTitle);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Child clicks only log their current position.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);

                    }
                });
                break;
        }
    }
}

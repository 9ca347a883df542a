package com.torrerio.liuzhou.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A question/answer row under a Level0Item group of the help list.
 */
public class Level1Item implements MultiItemEntity {
    /**
     * A leaf row: it is not expandable, so it has no getLevel and no sub-items.
     */
    public String title;
    public String subTitle;

    public Level1Item(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * View type 1 of ExpandableItemAdapter.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}

package com.torrerio.liuzhou.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A group row of the help list; its Level1Item rows show when it is expanded.
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    public String title;
    public String subTitle;

    public Level0Item(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * View type 0 of ExpandableItemAdapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * The top level of the expandable tree; Level1Item rows sit one level below it.
     */
    public int getLevel() {
        return 0;
    }
}

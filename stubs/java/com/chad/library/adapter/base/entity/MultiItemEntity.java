/* Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity (not served at 2.x). */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

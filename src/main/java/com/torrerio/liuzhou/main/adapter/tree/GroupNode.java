/*
 * Content object for group rows in the tree, carrying a display name, a parent flag, pkid and
 * depNumber; it reports the same layout as GroupNodeBinder.
 */
package com.torrerio.liuzhou.main.adapter.tree;

import com.torrerio.liuzhou.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class GroupNode implements LayoutItemType {
    private String groupName;
    private boolean isParent;
    private Object catalogType;
    private String catalogId;
    /**
     * Starts false, and resCount and dataCount start at zero; the constructor sets only the name,
     * the parent flag, pkid and depNumber.
     */
    private boolean hasRequest = false;
    private int resCount;
    private int dataCount;
    private String pkid;
    private String depNumber;

    public GroupNode(String groupName, boolean isParent, String pkid,String depNumber) {
        this.groupName = groupName;
        this.isParent = isParent;
        this.pkid = pkid;
        this.depNumber=depNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPkid() {
        return pkid;
    }
    @Override
    public String toString() {
        // Prints every field, including those left at their defaults.
        return "GroupNode{" +
                "groupName='" + groupName + '\'' +
                ", isParent=" + isParent +
                ", catalogType=" + catalogType +
                ", catalogId='" + catalogId + '\'' +
                ", hasRequest=" + hasRequest +
                ", resCount=" + resCount +
                ", dataCount=" + dataCount +
                ", pkid='" + pkid + '\'' +
                ", depNumber='" + depNumber + '\'' +
                '}';
    }

    /**
     * Returns the same layout id that GroupNodeBinder reports.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_thematic_group;
    }



}

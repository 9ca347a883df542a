/*
 * Holds one department's name, id and number, and tells the tree-view library to draw every such
 * item with the same child-item layout.
 */
package com.torrerio.liuzhou.bean.regist;

import com.torrerio.liuzhou.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class DepartmentInfo implements LayoutItemType {
    private String deptName; //机构名称
    private String pkid;     //id
    private String depNumber;//机构编号

    public DepartmentInfo(String deptName, String pkid, String depNumber) {
        this.deptName = deptName;
        this.pkid = pkid;
        this.depNumber = depNumber;
    }

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public String getDepNumber() {
        return depNumber;
    }

    public void setDepNumber(String depNumber) {
        this.depNumber = depNumber;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public String toString() {
        return "DepartmentInfo{" +
                "deptName='" + deptName + '\'' +
                ", pkid='" + pkid + '\'' +
                ", depNumber='" + depNumber + '\'' +
                '}';
    }

    /**
     * Returns the same layout resource for every instance, whatever its name, id or place in the
     * tree, so all department nodes look alike.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_thematic_child;
    }
}

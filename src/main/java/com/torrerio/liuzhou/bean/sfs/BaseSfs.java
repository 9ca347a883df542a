/*
 * Carries one paged query or result: a custom expression, a data type, a page number, query text,
 * rp, a sort name and order, a total, and a list of rows of type D. Only the eight scalar fields
 * pass through a Parcel. rows is never written, so an instance rebuilt from a Parcel has null
 * rows, and getRows reports that as an empty list. String getters return "" for null.
 */
package com.torrerio.liuzhou.bean.sfs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * D has no bound, so rows can hold any element type. That type is not kept through parceling.
 */
public class BaseSfs<D> implements Parcelable {

    private String customExp;
    private String dataType;
    private int page;
    private String query;
    private int rp;
    private String sortname;
    private String sortorder;
    private int total;
    private List<D> rows;

    /**
     * Reads string, string, int, string, int, string, string, int, the same order writeToParcel
     * uses. rows stays null here.
     */
    protected BaseSfs(Parcel in) {
        customExp = in.readString();
        dataType = in.readString();
        page = in.readInt();
        query = in.readString();
        rp = in.readInt();
        sortname = in.readString();
        sortorder = in.readString();
        total = in.readInt();
    }

    public BaseSfs() {
    }

    /**
     * The three int fields are written as plain ints, and a value never set is written as 0. The
     * rows list is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customExp);
        dest.writeString(dataType);
        dest.writeInt(page);
        dest.writeString(query);
        dest.writeInt(rp);
        dest.writeString(sortname);
        dest.writeString(sortorder);
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared with the raw BaseSfs type, since the row type is not available at runtime. A
     * rebuilt object needs a cast to the parameterized type.
     */
    public static final Creator<BaseSfs> CREATOR = new Creator<BaseSfs>() {
        @Override
        public BaseSfs createFromParcel(Parcel in) {
            return new BaseSfs(in);
        }

        @Override
        public BaseSfs[] newArray(int size) {
            return new BaseSfs[size];
        }
    };

    public String getCustomExp() {
        return null == customExp ? "" : customExp;
    }

    public void setCustomExp(String customExp) {
        this.customExp = customExp;
    }

    public String getDataType() {
        return null == dataType ? "" : dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns 0 when no page was set. The same default applies to rp and total.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getQuery() {
        return null == query ? "" : query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getRp() {
        return rp;
    }

    public void setRp(int rp) {
        this.rp = rp;
    }

    public String getSortname() {
        return null == sortname ? "" : sortname;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }

    public String getSortorder() {
        return null == sortorder ? "" : sortorder;
    }

    public void setSortorder(String sortorder) {
        this.sortorder = sortorder;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A null rows field yields a new empty list that is not stored. Use setRows to keep rows.
     */
    public List<D> getRows() {
        return null == rows ? new ArrayList<D>() : rows;
    }

    public void setRows(List<D> rows) {
        this.rows = rows;
    }

    @Override
    public String toString() {
        return "BaseSfs{" +
                "customExp='" + customExp + '\'' +
                ", dataType='" + dataType + '\'' +
                ", page=" + page +
                ", query='" + query + '\'' +
                ", rp=" + rp +
                ", sortname='" + sortname + '\'' +
                ", sortorder='" + sortorder + '\'' +
                ", total=" + total +
                ", rows=" + rows +
                '}';
    }

}

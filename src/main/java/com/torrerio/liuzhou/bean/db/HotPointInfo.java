package com.torrerio.liuzhou.bean.db;

/**
 * A place the user keeps in "我的收藏". selected and showSelected are list state only and are not
 * stored.
 */
public class HotPointInfo {
    /**
     * Null until the row is inserted; the DAO then writes the new row id here.
     */
    private Long id;
    private String name;
    private String address;
    /**
     * x and y are primitives, so an unset value is 0.0, not null, and is stored as 0.0.
     */
    private double x;
    private double y;
    /**
     * The geometry of a line or region as the POI carries it; null for a point.
     */
    private String points;
    private String dataType;

    /**
     * These are not columns. A freshly loaded entity starts with both false, and reloading into an
     * existing entity keeps their values.
     */
    private boolean selected;
    private boolean showSelected;

    /**
     * Arguments follow the column order of HotPointInfoDao.Properties.
     */
    public HotPointInfo(Long id, String name, String address, double x, double y, String points,
            String dataType) {
        // selected and showSelected are not parameters, so they start false.
        this.id = id;
        this.name = name;
        this.address = address;
        this.x = x;
        this.y = y;
        this.points = points;
        this.dataType = dataType;
    }

    public HotPointInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowSelected() {
        return showSelected;
    }

    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }
}

package com.torrerio.liuzhou.bean;

import com.torrerio.data.EngineType;

/**
 * One map layer of a map group: where to open it and how. A group is stored as the Gson JSON of a
 * List<ConfigMapInfo> in FtpFileInfo.url, so the field names are the JSON keys.
 */
public class ConfigMapInfo {
    private String mapUrl;      //图层地址
    private String caption;     //图层名称，也是数据源别名
    /**
     * Gson fills fields by name, so alias and mapType are read from stored groups even without
     * getters. Renaming any field here leaves it empty for groups already stored.
     */
    private String alias;
    private String iconName;    //图标名
    private String driver;      //驱动，OGC时使用，如WMTS
    /**
     * Gson reads an enum by its constant name, and a name matching no constant leaves this null.
     */
    private EngineType engineType;
    private String mapType;     //地图类型

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    /**
     * May be null when the configured layer type is not wmts, rest or gl.
     */
    public EngineType getEngineType() {
        return engineType;
    }

    public void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    @Override
    public String toString() {
        return "ConfigMapInfo{" +
                "mapUrl='" + mapUrl + '\'' +
                ", caption='" + caption + '\'' +
                ", alias='" + alias + '\'' +
                ", iconName='" + iconName + '\'' +
                ", driver='" + driver + '\'' +
                ", engineType=" + engineType +
                ", mapType='" + mapType + '\'' +
                '}';
    }
}

/*
 * Mutable record for one downloadable map entry: a name, a size, a remote location string, flags
 * for download, selection, update and local-path state, an unzip progress counter and a reference
 * to an Aria AbsEntity. Each accessor reads or writes one field directly, with no checks and no
 * link between fields.
 */
package com.torrerio.liuzhou.bean;

import com.arialyy.aria.core.inf.AbsEntity;

/**
 * 离线地图、底图数据对象
 */

public class MapDataDownload {

    private boolean isDownloaded;
    private String mapName;
    private long mapSize;
    /**
     * Independent of mapSelected: setting one never changes the other, so callers must keep them
     * in step themselves.
     */
    private boolean isSelected;
    private String mapFtp;

    private boolean isHead;

    private boolean mapSelected;
    private boolean hasUpdate;

    private boolean hasLocalPath;

    /**
     * Stays 0 until set, and no range is enforced, so callers decide the scale.
     */
    private int unZipProgress;
    /**
     * Held by reference: getAbsEntity returns the same object passed to setAbsEntity, so changes
     * made through either side are shared.
     */
    private AbsEntity absEntity;

    public AbsEntity getAbsEntity() {
        return absEntity;
    }

    public void setAbsEntity(AbsEntity absEntity) {
        this.absEntity = absEntity;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public long getMapSize() {
        return mapSize;
    }

    public void setMapSize(long mapSize) {
        this.mapSize = mapSize;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getMapFtp() {
        return mapFtp;
    }

    public void setMapFtp(String mapFtp) {
        this.mapFtp = mapFtp;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public boolean isMapSelected() {
        return mapSelected;
    }

    public void setMapSelected(boolean mapSelected) {
        this.mapSelected = mapSelected;
    }

    public boolean isHasLocalPath() {
        return hasLocalPath;
    }

    public void setHasLocalPath(boolean hasLocalPath) {
        this.hasLocalPath = hasLocalPath;
    }

    public int getUnZipProgress() {
        return unZipProgress;
    }

    public void setUnZipProgress(int unZipProgress) {
        this.unZipProgress = unZipProgress;
    }
}

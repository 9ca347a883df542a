/*
 * A plain holder of the update offer: the version, the apk location and size, a checksum, the
 * change log, the save directory and the dialog switches. It also holds the downloader, the one
 * field not carried through serialization.
 */
package com.torrerio.liuzhou.bean;

import com.torrerio.liuzhou.main.ui.fragment.appupdate.AppDownloader;

import java.io.Serializable;

/**
 * What the update dialog shows and needs, copied from the config's AppUpdateConfigBean. It is put
 * into the dialog's arguments as a Serializable.
 */
public class UpdateAppBean implements Serializable {
    private boolean update;         //是否有新版本
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    /**
     * The size is kept as given text, not a byte count; nothing here parses it.
     */
    private String targetSize;
    private String newMd5;
    private boolean constraint;     //是否强制更新
    private String targetPath;      //apk保存目录
    private boolean hideDialog;
    /**
     * Set through showIgnoreVersion(boolean), whose name lacks the usual set prefix.
     */
    private boolean showIgnoreVersion;
    /**
     * The presenter that downloads the apk. It is not serialized, so it is null in a bean restored
     * from saved state.
     */
    private transient AppDownloader httpManager;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public void setTargetSize(String targetSize) {
        this.targetSize = targetSize;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public void setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public boolean isHideDialog() {
        return hideDialog;
    }

    public void setHideDialog(boolean hideDialog) {
        this.hideDialog = hideDialog;
    }

    public boolean isShowIgnoreVersion() {
        return showIgnoreVersion;
    }

    /**
     * A setter despite its name: it stores the flag and shows nothing.
     */
    public void showIgnoreVersion(boolean showIgnoreVersion) {
        this.showIgnoreVersion = showIgnoreVersion;
    }

    public AppDownloader getHttpManager() {
        return httpManager;
    }

    /**
     * Owners must call this again on a bean restored from saved state before any download can
     * start.
     */
    public void setHttpManager(AppDownloader httpManager) {
        this.httpManager = httpManager;
    }
}

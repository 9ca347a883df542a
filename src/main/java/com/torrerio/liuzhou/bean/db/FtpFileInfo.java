/*
 * Mutable data holder describing one file known both on an FTP server and locally: its server and
 * local paths, size, a time for each side, display names and image references, plus flags for
 * update, selection and offline state. Objects are built either empty and then filled through
 * setters, or all at once through the 18-argument constructor. Several flags have two accessor
 * pairs over the same field, so callers using either naming see the same value.
 */
package com.torrerio.liuzhou.bean.db;

public class FtpFileInfo {
    /**
     * Boxed Long, so it can be null, unlike the primitive fields, which default to 0 or false.
     */
    private Long id;
    private String rootPath;
    private String parentPath;
    private String areaMapParent;

    /**
     * Capitalised like Url; getName and setName are its accessors.
     */
    private String Name;
    private String alias;
    /**
     * fileSize and the two time fields are primitive longs, so an unset value reads as 0 rather
     * than null.
     */
    private long fileSize;
    private long ftpFileTime;
    private long localFileTime;
    private String ftpFilePath;
    private String localFilePath;
    /**
     * Still taken by the constructor, stored, and printed by toString despite the deprecation.
     */
    @Deprecated
    private int imageId; // 弃用的屬性
    private String imageName;
    private boolean hasUpdate;
    private String Url;
    private String imageUrl;
    private boolean isSelected;
    private boolean isOffLine;
    /**
     * Not among the constructor's parameters, so after either constructor it is null until
     * setBigone is called.
     */
    private String bigone;

    /**
     * Arguments are assigned in field declaration order, skipping bigone; with ten String and
     * three boolean parameters, a swapped pair of the same type still compiles, so positions must
     * match exactly.
     */
    public FtpFileInfo(Long id, String rootPath, String parentPath,
            String areaMapParent, String Name, String alias, long fileSize,
            long ftpFileTime, long localFileTime, String ftpFilePath,
            String localFilePath, int imageId, String imageName,
            boolean hasUpdate, String Url, String imageUrl, boolean isSelected,
            boolean isOffLine) {
        this.id = id;
        this.rootPath = rootPath;
        this.parentPath = parentPath;
        this.areaMapParent = areaMapParent;
        this.Name = Name;
        this.alias = alias;
        this.fileSize = fileSize;
        this.ftpFileTime = ftpFileTime;
        this.localFileTime = localFileTime;
        this.ftpFilePath = ftpFilePath;
        this.localFilePath = localFilePath;
        this.imageId = imageId;
        this.imageName = imageName;
        this.hasUpdate = hasUpdate;
        this.Url = Url;
        this.imageUrl = imageUrl;
        this.isSelected = isSelected;
        this.isOffLine = isOffLine;
    }

    public FtpFileInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getName() {
        return Name;
    }

    /**
     * Assigns the capitalised field Name; the parameter differs in case, so no this. qualifier is
     * needed.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getAreaMapParent() {
        return areaMapParent;
    }

    public void setAreaMapParent(String areaMapParent) {
        this.areaMapParent = areaMapParent;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFtpFileTime() {
        return ftpFileTime;
    }

    public void setFtpFileTime(long ftpFileTime) {
        this.ftpFileTime = ftpFileTime;
    }

    public long getLocalFileTime() {
        return localFileTime;
    }

    public void setLocalFileTime(long localFileTime) {
        this.localFileTime = localFileTime;
    }

    public String getFtpFilePath() {
        return ftpFilePath;
    }

    public void setFtpFilePath(String ftpFilePath) {
        this.ftpFilePath = ftpFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * isHasUpdate and getHasUpdate read the same field; only setHasUpdate writes it.
     */
    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * isSelected/setSelected and getIsSelected/setIsSelected all act on the one isSelected field.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Likewise, isOffLine/setOffLine and getIsOffLine/setIsOffLine share the isOffLine field.
     */
    public boolean isOffLine() {
        return isOffLine;
    }

    public void setOffLine(boolean offLine) {
        isOffLine = offLine;
    }

    public String getBigone() {
        return bigone;
    }

    public void setBigone(String bigone) {
        this.bigone = bigone;
    }

    public boolean getHasUpdate() {
        return this.hasUpdate;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean getIsOffLine() {
        return this.isOffLine;
    }

    public void setIsOffLine(boolean isOffLine) {
        this.isOffLine = isOffLine;
    }

    /**
     * Prints the isOffLine field under the label isOffLineMap and prints imageId in quotes, e.g.
     * imageId='0' when it was never set.
     */
    @Override
    public String toString() {
        return "FtpFileInfo{" +
                "id=" + id +
                ", rootPath='" + rootPath + '\'' +
                ", parentPath='" + parentPath + '\'' +
                ", areaMapParent='" + areaMapParent + '\'' +
                ", Name='" + Name + '\'' +
                ", alias='" + alias + '\'' +
                ", fileSize=" + fileSize +
                ", ftpFileTime=" + ftpFileTime +
                ", localFileTime=" + localFileTime +
                ", ftpFilePath='" + ftpFilePath + '\'' +
                ", localFilePath='" + localFilePath + '\'' +
                ", imageId='" + imageId + '\'' +
                ", imageName='" + imageName + '\'' +
                ", hasUpdate=" + hasUpdate +
                ", Url='" + Url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isSelected=" + isSelected +
                ", isOffLineMap=" + isOffLine +
                ", bigone='" + bigone + '\'' +
                '}';
    }
}

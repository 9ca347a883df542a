/* Stand-in for Aria 3.x DownloadEntity (not served): one download record, kept by DownloadReceiver. */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;

public class DownloadEntity extends AbsNormalEntity {
    String url;
    String filePath;
    String fileName;
    volatile long fileSize;
    volatile long currentProgress;
    volatile int state = STATE_WAIT;
    volatile boolean complete;
    volatile String convertSpeed;
    String str;

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public String getStr() {
        return str;
    }

    @Override
    public void setStr(String str) {
        this.str = str;
    }

    @Override
    public String getConvertSpeed() {
        return convertSpeed;
    }

    @Override
    public long getCurrentProgress() {
        return currentProgress;
    }

    @Override
    public int getPercent() {
        return fileSize > 0 ? (int) (currentProgress * 100 / fileSize) : 0;
    }

    @Override
    public String getKey() {
        return url;
    }
}

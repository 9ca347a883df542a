/* Stand-in for Aria 3.x AriaManager (not served): holds the download settings the app sets. */
package com.arialyy.aria.core;

public class AriaManager {
    private static final AriaManager INSTANCE = new AriaManager();
    private final DownloadConfig downloadConfig = new DownloadConfig();

    static AriaManager getInstance() {
        return INSTANCE;
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public static class DownloadConfig {
        private volatile boolean convertSpeed = true;
        private volatile int maxTaskNum = 2;
        private volatile int reTryNum = 10;

        public DownloadConfig setConvertSpeed(boolean convertSpeed) {
            this.convertSpeed = convertSpeed;
            return this;
        }

        public DownloadConfig setMaxTaskNum(int maxTaskNum) {
            this.maxTaskNum = maxTaskNum;
            return this;
        }

        public DownloadConfig setReTryNum(int reTryNum) {
            this.reTryNum = reTryNum;
            return this;
        }

        public boolean isConvertSpeed() {
            return convertSpeed;
        }

        public int getMaxTaskNum() {
            return maxTaskNum;
        }

        public int getReTryNum() {
            return reTryNum;
        }
    }
}

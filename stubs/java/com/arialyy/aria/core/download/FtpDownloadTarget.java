/* Stand-in for Aria 3.x FtpDownloadTarget (not served): the commands the app gives one FTP download. */
package com.arialyy.aria.core.download;

public class FtpDownloadTarget {
    private final DownloadReceiver receiver;
    private final String url;
    private String path;
    private String user;
    private String password;

    FtpDownloadTarget(DownloadReceiver receiver, String url, String path) {
        this.receiver = receiver;
        this.url = url;
        this.path = path;
    }

    public FtpDownloadTarget login(String userName, String password) {
        this.user = userName;
        this.password = password;
        return this;
    }

    /** A folder (existing, or ending in '/') takes the server's file name. */
    public FtpDownloadTarget setDownloadPath(String downloadPath) {
        this.path = downloadPath;
        return this;
    }

    public void start() {
        receiver.start(url, path, user, password, false, false);
    }

    public void resume() {
        receiver.start(url, path, user, password, false, true);
    }

    public void reStart() {
        receiver.start(url, path, user, password, true, false);
    }

    public void stop() {
        receiver.stop(url);
    }

    public void cancel(boolean removeFile) {
        receiver.cancel(url, removeFile);
    }
}

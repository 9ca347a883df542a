/* Stand-in for Aria 3.x DownloadTask (not served): one FTP download run with commons-net FTPClient on a background thread, resuming from the partial file. */
package com.arialyy.aria.core.download;

import android.os.SystemClock;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.inf.AbsEntity;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class DownloadTask implements Runnable {
    private final DownloadReceiver receiver;
    private final DownloadEntity entity;
    private final String user;
    private final String password;
    volatile boolean running;
    volatile boolean stopRequested;
    volatile boolean cancelRequested;
    volatile boolean removeFile;

    DownloadTask(DownloadReceiver receiver, DownloadEntity entity, String user, String password) {
        this.receiver = receiver;
        this.entity = entity;
        this.user = user;
        this.password = password;
    }

    public String getKey() {
        return entity.url;
    }

    public DownloadEntity getEntity() {
        return entity;
    }

    public int getPercent() {
        return entity.getPercent();
    }

    public String getDownloadPath() {
        return entity.filePath;
    }

    @Override
    public void run() {
        entity.state = AbsEntity.STATE_POST_PRE;
        for (int attempt = 0; ; attempt++) {
            if (stopRequested || cancelRequested) {
                end();
                return;
            }
            try {
                download();
                return;
            } catch (Exception e) {
                if (stopRequested || cancelRequested) {
                    end();
                    return;
                }
                if (attempt >= Aria.get(receiver.context).getDownloadConfig().getReTryNum()) {
                    receiver.finish(this, AbsEntity.STATE_FAIL, DownloadReceiver.FAIL, e);
                    return;
                }
                SystemClock.sleep(2000);
            }
        }
    }

    private void end() {
        if (cancelRequested) {
            receiver.finish(this, AbsEntity.STATE_CANCEL, DownloadReceiver.CANCEL, null);
        } else {
            receiver.finish(this, AbsEntity.STATE_STOP, DownloadReceiver.STOP, null);
        }
    }

    /** url is ftp://host[:port]/path. */
    private void download() throws IOException {
        String rest = entity.url.substring(entity.url.indexOf("://") + 3);
        int slash = rest.indexOf('/');
        String hostPort = slash < 0 ? rest : rest.substring(0, slash);
        String remotePath = slash < 0 ? "/" : rest.substring(slash);
        int colon = hostPort.lastIndexOf(':');
        String host = colon < 0 ? hostPort : hostPort.substring(0, colon);
        int port = colon < 0 ? FTP.DEFAULT_PORT : Integer.parseInt(hostPort.substring(colon + 1));

        FTPClient client = new FTPClient();
        client.setControlEncoding("UTF-8");
        client.setConnectTimeout(5000);
        try {
            client.connect(host, port);
            if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
                throw new IOException("FTP connect refused: " + client.getReplyString());
            }
            if (!client.login(user == null ? "anonymous" : user, password == null ? "" : password)) {
                throw new IOException("FTP login failed: " + client.getReplyString());
            }
            client.enterLocalPassiveMode();
            client.setFileType(FTP.BINARY_FILE_TYPE);
            FTPFile[] files = client.listFiles(remotePath);
            if (files.length != 1 || !files[0].isFile()) {
                throw new IOException("FTP file not found: " + remotePath);
            }
            entity.fileSize = files[0].getSize();
            receiver.dispatch(DownloadReceiver.TASK_PRE, this, null);

            File file = new File(entity.filePath);
            long offset = file.isFile() ? file.length() : 0;
            if (offset > entity.fileSize) {
                file.delete();
                offset = 0;
            }
            entity.currentProgress = offset;
            entity.state = AbsEntity.STATE_RUNNING;
            receiver.dispatch(offset > 0 ? DownloadReceiver.RESUME : DownloadReceiver.START, this, null);
            if (offset < entity.fileSize) {
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                client.setRestartOffset(offset);
                InputStream in = client.retrieveFileStream(remotePath);
                if (in == null) {
                    throw new IOException("FTP retrieve failed: " + client.getReplyString());
                }
                long lastTime = SystemClock.elapsedRealtime();
                long lastBytes = offset;
                byte[] buffer = new byte[8192];
                try (OutputStream out = new FileOutputStream(file, offset > 0)) {
                    int len;
                    while (!stopRequested && !cancelRequested && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        entity.currentProgress += len;
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastTime >= 1000) {
                            long speed = (entity.currentProgress - lastBytes) * 1000 / (now - lastTime);
                            entity.convertSpeed = Aria.get(receiver.context).getDownloadConfig().isConvertSpeed() ? formatSpeed(speed) : null;
                            lastTime = now;
                            lastBytes = entity.currentProgress;
                            receiver.save();
                            receiver.dispatch(DownloadReceiver.RUNNING, this, null);
                        }
                    }
                } finally {
                    in.close();
                }
                if (stopRequested || cancelRequested) {
                    end();
                    return;
                }
                if (!client.completePendingCommand() || entity.currentProgress != entity.fileSize) {
                    throw new IOException("FTP transfer incomplete: " + client.getReplyString());
                }
            }
            entity.complete = true;
            receiver.finish(this, AbsEntity.STATE_COMPLETE, DownloadReceiver.COMPLETE, null);
        } finally {
            if (client.isConnected()) {
                try {
                    client.disconnect();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + "b/s";
        }
        double kb = bytesPerSecond / 1024.0;
        return kb < 1024 ? String.format(Locale.US, "%.2fkb/s", kb) : String.format(Locale.US, "%.2fmb/s", kb / 1024);
    }
}

/*
 * Keeps a local table of FTP map packages in step with an FTP server and drives their downloads
 * through Aria. syncFtpFiles runs on an IO thread and lists each first-level folder under
 * rootPath. It builds an FtpFileInfo for each .zip file, keyed by a folder_item alias, inserts new
 * aliases and updates rows whose remote timestamp is newer than the stored local time. It then
 * deletes rows, download tasks and extracted folders for aliases no longer listed, and reports the
 * result or error to the view on the main thread. refreshDownloadState shows an entry's progress,
 * then starts or stops its download depending on the view's state before the call.
 */
package com.torrerio.liuzhou.launcher.offline.presenter;

import android.text.Html;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.blankj.utilcode.util.FileUtils;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.launcher.offline.contract.OfflineContract;
import com.torrerio.liuzhou.launcher.offline.ui.OfflineActivity;
import com.torrerio.liuzhou.main.ui.MapEnvironment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OfflinePresenter extends BasePresenter<OfflineContract.View, Object> {

    /**
     * Accepts only a non-empty single path segment: null, empty, "." and ".." are rejected, as is
     * any name holding a forward or back slash. This keeps an FTP listing entry, or a derived
     * folder name, to one directory level.
     */
    private static boolean isPlainName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * Emits at most one Boolean. The listing and database work run inside subscribe, so
     * Observable.create routes any exception from connecting, listing or changing directory to
     * onError, which shows the error instead of a result.
     */
    public void syncFtpFiles() {
        // An array lets the anonymous observer write to it. Index 0 holds the emitted result;
        // index 1 stays true until onError runs and gates showUpdateResult in onComplete.
        final boolean flags[] = {true, true};//flag1:同步结果;flag2:true-没有出现过错误
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws IOException {
                String address = App.ftp(0, "192.168.1.158");
                // The port string must parse as an int, or parseInt throws and the stream ends in
                // onError.
                String portStr = App.ftp(1, "1234");
                String userName = App.ftp(2, "ftp_user");
                String passWord = App.ftp(3, "FTP_PASSWORD");
                String rootPath = "rootPath";
                FTPClient mFTPClient = new FTPClient();
                // Limits the connect attempt to 5000 ms.
                mFTPClient.setConnectTimeout(5000);
                mFTPClient.connect(address, Integer.parseInt(portStr));
                if (!mFTPClient.login(userName, passWord)) {
                    e.onError(new Throwable("FTP 连接失败"));
                    // stop here so local entries are not removed because of an empty listing
                    mFTPClient.disconnect();
                    return;
                }
                // binary transfer mode
                mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                // Passive mode has the client open the data connections that each listFiles call
                // below needs.
                mFTPClient.enterLocalPassiveMode();
                mFTPClient.setControlEncoding("utf-8");
                mFTPClient.changeWorkingDirectory(new String((rootPath + "/").getBytes(), "ISO-8859-1"));
                // Each entry of rootPath is treated as a category folder and entered relative to
                // the current directory.
                FTPFile[] rootFiles = mFTPClient.listFiles();
                List<String> remoteFileName = new ArrayList<>();
                for (FTPFile rootFile : rootFiles) {
                    if (!isPlainName(rootFile.getName())) {
                        continue;
                    }
                    mFTPClient.changeWorkingDirectory(new String((rootFile.getName() + "/").getBytes(), "ISO-8859-1"));
                    FTPFile[] childFiles = mFTPClient.listFiles();
                    for (FTPFile childFile : childFiles) {
                        // Only plain names ending in .zip become entries; any other file or
                        // subfolder in the category is ignored.
                        if (isPlainName(childFile.getName()) && childFile.getName().endsWith(".zip")) {
                            FtpFileInfo ftpFileInfo = new FtpFileInfo();
                            ftpFileInfo.setRootPath(rootPath);
                            ftpFileInfo.setParentPath(rootFile.getName());
                            String itemName = "";
                            // The text up to the first dash is dropped. For "a-city.zip" the
                            // stored name is "city.zip" and itemName is "city"; "a-b-c.zip" gives
                            // "b-c.zip" and "b-c". Without a dash, "city.zip" gives itemName
                            // "city" and keeps its full name.
                            if (childFile.getName().contains("-")) {
                                String subName = childFile.getName().substring(childFile.getName().indexOf("-") + 1, childFile.getName().length());
                                itemName = subName.substring(0, subName.lastIndexOf("."));
                                ftpFileInfo.setName(subName);
                            } else {
                                itemName = childFile.getName().substring(0, childFile.getName().lastIndexOf("."));
                                ftpFileInfo.setName(childFile.getName());
                            }
                            // Folder "north" with "a-city.zip" gives "north_city". This alias is
                            // the lookup key for existing rows and for the removal pass, so two
                            // files in one folder that reduce to the same itemName share a key.
                            String aliasName = rootFile.getName() + "_" + itemName;//key
                            remoteFileName.add(aliasName);
                            ftpFileInfo.setFileSize(childFile.getSize());
                            ftpFileInfo.setAlias(aliasName);
                            ftpFileInfo.setImageName("map_mode_normal_new");
                            ftpFileInfo.setFtpFileTime(childFile.getTimestamp().getTimeInMillis());
                            // Built from the same address, port and path pieces used for browsing.
                            // The same string is the Aria task key used by the removal pass and by
                            // refreshDownloadState.
                            String ftpFilePath = "ftp://" + address + ":" + portStr + "/" + rootPath + "/" + rootFile.getName() + "/"
                                    + childFile.getName();
                            ftpFileInfo.setFtpFilePath(ftpFilePath);
                            ftpFileInfo.setIsOffLine(true);
                            List<FtpFileInfo> result = FtpFileInfoRepository.queryByProperty(FtpFileInfoDao.Properties.Alias, aliasName);
                            // Any match is treated as known and the first one is checked; only
                            // zero matches fall through to insertOrReplace.
                            if (!result.isEmpty()) {
                                FtpFileInfo fileInfo = result.get(0);
                                // A stored local time of 0 only marks this in-memory copy as not
                                // updated; nothing is written to the database.
                                if (fileInfo.getLocalFileTime() == 0) {
                                    ftpFileInfo.setHasUpdate(false);
                                } else {
                                    // With remote time 2000 and local time 1500 the difference is
                                    // 500. The row then keeps its id, local path and time,
                                    // selection, image URL and url, takes the new remote metadata
                                    // and is flagged hasUpdate. A difference of 0 or less writes
                                    // nothing.
                                    long time = ftpFileInfo.getFtpFileTime() - fileInfo.getLocalFileTime();
                                    if (time > 0) {
                                        //更新数据
                                        ftpFileInfo.setId(fileInfo.getId());
                                        ftpFileInfo.setLocalFilePath(fileInfo.getLocalFilePath());
                                        ftpFileInfo.setLocalFileTime(fileInfo.getLocalFileTime());
                                        ftpFileInfo.setIsSelected(fileInfo.getIsSelected());
                                        ftpFileInfo.setImageUrl(fileInfo.getImageUrl());
                                        ftpFileInfo.setUrl(fileInfo.getUrl());

                                        ftpFileInfo.setHasUpdate(true);
                                        FtpFileInfoRepository.updateAsync(ftpFileInfo);
                                    }
                                }
                            } else {
                                ftpFileInfo.setHasUpdate(false);
                                // A new alias is written at once with hasUpdate false, before the
                                // removal pass below reloads all rows.
                                App.getDaoSession().getFtpFileInfoDao().insertOrReplace(ftpFileInfo);
                            }
                        }

                    }
                    // Going back to rootPath after each folder lets the next relative
                    // changeWorkingDirectory start from the same place.
                    mFTPClient.changeToParentDirectory();
                }
                mFTPClient.disconnect();
                // Removal pass: each stored row whose alias was not collected in this listing and
                // that has an FTP path is dropped; rows with a null path are kept. Every row is
                // checked against every collected alias.
                List<FtpFileInfo> ftpFileInfoList = FtpFileInfoRepository.loadAll();
                for (FtpFileInfo offlineRemoved : ftpFileInfoList) {
                    boolean isRemove = true;
                    for (String name : remoteFileName) {
                        if (offlineRemoved.getAlias().equals(name)) {
                            isRemove = false;
                        }
                    }
                    if (isRemove && null != offlineRemoved.getFtpFilePath()) {
                        //删除应用内对应的文件夹
                        DownloadEntity downloadEntity = Aria.download(mView.getContext()).getDownloadEntity(offlineRemoved.getFtpFilePath());
                        if (downloadEntity != null) {
                            Aria.download(mView.getContext()).loadFtp(downloadEntity).cancel(true);
                            String destPath = MapEnvironment.getDirectoryForPath(offlineRemoved.getFtpFilePath());
                            // The folder name is the stored name without its extension, so
                            // "city.zip" gives "city", appended directly to the MapEnvironment
                            // directory. Names stored by this method always contain the dot of
                            // ".zip".
                            String dirName = offlineRemoved.getName().substring(0, offlineRemoved.getName().lastIndexOf("."));
                            if (isPlainName(dirName)) {
                                FileUtils.delete(destPath + dirName);
                            }
                        }
                        FtpFileInfoRepository.delete(offlineRemoved);
                    }
                }
                // flags[0] still holds its initial true here, so a sync that reaches this line
                // always emits true.
                e.onNext(flags[0]);
                e.onComplete();
            }
        })
                .compose(mView.getHostActivity().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                        storeResult(aBoolean);
                    }

                    private void storeResult(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                        flags[0] = aBoolean;
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        flags[1] = false;
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {
                        // The result is reported only at completion, and only if onError has not
                        // cleared flags[1].
                        if (flags[1]) {
                            mView.showUpdateResult(flags[0]);
                        }
                    }
                });
    }


    /**
     * Shows an entry's progress from its Aria task. It then either starts the FTP download with
     * the App.ftp credentials into the directory MapEnvironment derives from the path, or stops it
     * when the state before this call was FINISH.
     */
    public void refreshDownloadState(FtpFileInfo data) {
        // Read before any setState below, because the start-or-stop choice at the end compares
        // against the state as it was before this call.
        OfflineActivity.DownloadState previousState = mView.getState();
        mView.setStatusText(Html.fromHtml("下载中...."));
        //ftp下载时
        DownloadEntity downloadEntity = Aria.download(mView.getContext()).getDownloadEntity(data.getFtpFilePath());
        if (downloadEntity != null) {
            long fileSie = downloadEntity.getFileSize();
            // A task with a recorded size of 0 ends the method here: progress goes to 0 and state
            // to NONE, and nothing is started or stopped.
            if (fileSie == 0) {
                mView.setDownloadProgress(0);
                mView.setState(OfflineActivity.DownloadState.NONE);
                mView.showMessage("没有下载文件");
                return;
            } else {
                int percent = 0;
                if (downloadEntity.isComplete()) {
                    percent = 100;
                } else {
                    // Progress 250 of size 1000 gives 250 * 100 / 1000 = 25. Multiplying first
                    // keeps integer division from truncating the result to 0. A completed task is
                    // set to 100 directly.
                    percent = (int) (downloadEntity.getCurrentProgress() * 100 / fileSie);
                }
                mView.setDownloadProgress(percent);
                if (percent == 100) {
                    mView.setState(OfflineActivity.DownloadState.NONE);
                } else {
                    mView.setState(OfflineActivity.DownloadState.WAITING);
                }
            }
        } else {
            // No task exists yet for this path, so the state is waiting and the branch below
            // starts the download.
            mView.setState(OfflineActivity.DownloadState.WAITING);
        }

        // Any earlier state other than FINISH, including null, starts or resumes the task and sets
        // LOADING, replacing the NONE or WAITING set above. FINISH stops the task and sets PAUSE
        // instead.
        if (!OfflineActivity.DownloadState.FINISH.equals(previousState)) {
            Aria.download(mView.getContext())
                    .loadFtp(data.getFtpFilePath())
                    .login(App.ftp(2, "ftp_user"), App.ftp(3, "FTP_PASSWORD"))
                    .setDownloadPath(MapEnvironment.getDirectoryForPath(data.getFtpFilePath()))
                    .start();
            mView.setState(OfflineActivity.DownloadState.LOADING);
        } else {
            Aria.download(mView.getContext()).loadFtp(data.getFtpFilePath())
                    .stop();

            mView.setState(OfflineActivity.DownloadState.PAUSE);
        }

    }

}

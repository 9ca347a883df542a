/*
 * Unzips a finished FTP download into the local map, data or theme directory and updates its
 * database record. downloadAndExtract finds the FtpFileInfo rows whose FTP path matches the task
 * key, extracts the archive on a new thread and polls zip4j progress. It emits integers that are
 * observed on the main thread: 0 to 99 as progress, 101 for success and -1 for failure. Progress
 * goes to the ProgressListener taken from the activity. The outcome goes to the CompleteListener,
 * which setListener must supply before the stream ends.
 */
package com.torrerio.liuzhou.utils;

import android.app.Activity;
import android.os.SystemClock;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.config.MapConfig;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.launcher.offline.ui.OfflineActivity;
import com.torrerio.liuzhou.main.ui.MapEnvironment;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

public class FtpDownloader {

    private CompleteListener completeListener;
    private ProgressListener progressListener;

    /**
     * Only MainActivity and OfflineActivity become the progress listener, and each must implement
     * ProgressListener or the cast throws.
     */
    public void downloadAndExtract(final DownloadTask task, final Activity activity, LifecycleTransformer<Integer> lifecycle) {
        if (activity instanceof MainActivity) {
            setProgressListener((ProgressListener) activity);
        } else if (activity instanceof OfflineActivity) {
            setProgressListener((ProgressListener) activity);
        }
        // The lock covers only building and subscribing the chain; the extraction itself runs
        // later on the new thread.
        synchronized (this) {
            // A one-element array lets the anonymous observer record success between onNext and
            // onComplete; it starts false.
            final boolean[] flag = new boolean[1];
            // compose(lifecycle) ends the stream when the bound lifecycle ends. Work runs on a new
            // thread, and results are observed on the main thread.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws CloneNotSupportedException, ZipException {
                    List<FtpFileInfo> infoList = FtpFileInfoRepository.queryByProperty(FtpFileInfoDao.Properties.FtpFilePath, task.getKey());
                    for (FtpFileInfo info : infoList) {
                        String parentPath = info.getParentPath();
                        String localDir;
                        String extendName;
                        String extractPath = task.getDownloadPath();
                        // The record's parent category decides both the target directory and the
                        // extension of the file expected inside the extracted folder.
                        switch (parentPath) {
                            case "map":
                                localDir = StoragePaths.mapDir;
                                extendName = ".xml";
                                break;
                            case "queryData":
                                localDir = StoragePaths.dataDir;
                                extendName = ".udb";
                                break;
                            case "theme":
                                localDir = StoragePaths.themeDir;
                                extendName = ".xml";
                                break;
                            default:
                                localDir = "";
                                extendName = "";
                                // For an unknown category the download is cancelled and the
                                // stream ends with an error; nothing is extracted.
                                Aria.download(activity)
                                        .loadFtp(task.getEntity())
                                        .cancel(true);
                                ToastUtils.showShort("出现错误，请重新下载");
                                e.onNext(-1);
                                e.onError(new Throwable("出现错误，请重新下载"));
                                return;
                        }
                        // The name without its last extension, so roads.zip gives roads; it names
                        // the extracted folder and the file inside it. A name with no dot makes
                        // substring throw, and Observable.create routes that to onError.
                        String subName = info.getName().substring(0, info.getName().lastIndexOf("."));
                        ZipFile zipExtractorTask = new ZipFile(extractPath);
                        // With setRunInThread(true), extractAll returns at once and zip4j works on
                        // its own thread, which is why the loop below polls the monitor.
                        zipExtractorTask.setRunInThread(true);
                        boolean alreadySpecifiedCharset = zipExtractorTask.isEncrypted();
                        if (alreadySpecifiedCharset) {
                            zipExtractorTask.setPassword("");
                        }
                        zipExtractorTask.extractAll(localDir);
                        ProgressMonitor unzipStatus = zipExtractorTask.getProgressMonitor();
                        int progress;
                        int oldProgress = 0;
                        // 解压在后台线程进行，这里轮询进度
                        while (unzipStatus.getState() == ProgressMonitor.STATE_BUSY) {
                            progress = unzipStatus.getPercentDone();
                            // Only changed, even percentages below 100 are emitted, and only for
                            // the two listener activities. For example, readings 0, 1, 2, 2, 3, 4
                            // emit 2 and 4, since oldProgress starts at 0.
                            if ((activity instanceof MainActivity || activity instanceof OfflineActivity) && progress % 2 == 0) {
                                if (oldProgress != progress && progress < 100) {
                                    oldProgress = progress;
                                    e.onNext(progress);
                                }
                            }
                            // zip4j's state is a plain field: without a call here the loop may never see it change
                            SystemClock.sleep(10);
                        }
                        // A result of 2 takes the failure path. The download entry is cancelled
                        // and its cache removed, the extracted folder under the task's directory
                        // is deleted, and -1 and then an error are emitted.
                        if (unzipStatus.getResult() == 2) {
                            Aria.download(activity)
                                    .loadFtp(task.getEntity())
                                    .cancel(true);//删除之前的下载缓存
                            FileUtils.delete(MapEnvironment.getDirectoryForPath(task.getKey()) + subName);
                            // 解压错误则删除解压目录
                            Throwable exception = unzipStatus.getException();
                            if (exception != null) {
                                exception.printStackTrace();
                            } else {
                                LogUtils.e("An error occurred without any exception");
                            }
                            e.onNext(-1);
                            e.onError(new Throwable("解压出现错误，请重新下载"));
                        } else if (unzipStatus.getResult() == 0) {
                            // The stored path is localDir + subName + "/" + subName + extension,
                            // for example mapDir plus roads/roads.xml, wrapped by
                            // MapConfig.toEngineTypeJson. Copying the FTP time into the local time
                            // and clearing hasUpdate marks the record as current.
                            info.setLocalFilePath(MapConfig.toEngineTypeJson(localDir + subName + "/" + subName + extendName));
                            info.setLocalFileTime(info.getFtpFileTime());
                            info.setHasUpdate(false);
                            FtpFileInfoRepository.updateAsync(info);
                            // The archive is deleted only after a successful extraction, and 101
                            // is then emitted to mark success.
                            FileUtils.delete(task.getDownloadPath());//删除下载的压缩包
                            e.onNext(101);
                        }
                        e.onComplete();
                    }
                }
            })
                    .compose(lifecycle)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver() {
                        @Override
                        public void onNext(Object value) {
                            // 101 and -1 only set the flag; every other value is forwarded to
                            // progressListener as a percentage.
                            int progress = (int) value;
                            if (progress == 101) {
                                flag[0] = true;// 解压成功
                            } else if (progress == -1) {
                                flag[0] = false;//有异常
                            } else {
                                progressListener.onProgress(task, progress);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error reports false to onFinished here. RxJava does not call
                            // onComplete after onError, so each run reports once.
                            flag[0] = false;//有异常
                            ToastUtils.showShort(e.getMessage());
                            completeListener.onFinished(task, false);
                        }

                        @Override
                        public void onComplete() {
                            // Reports a normal completion; an error is reported to onFinished
                            // from onError.
                            completeListener.onFinished(task, flag[0]);
                        }
                    });
        }
    }

    /**
     * 全部下载更新完成的回调
     */
    public void setListener(CompleteListener listener) {
        // Must be set before a download finishes, since both onError and onComplete call it
        // without a null check.
        this.completeListener = listener;
    }

    /**
     * 单个下载更新进度监听
     */
    private void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface CompleteListener {
        // 全部下载完成
        void onFinished(DownloadTask task, boolean flag);
    }

    public interface ProgressListener {
        // 单个下载回调
        void onProgress(DownloadTask task, int progress);
    }
}

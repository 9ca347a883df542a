/*
 * Runs the offline launcher screen, which makes sure map data is on the device before MainActivity
 * opens. Once permissions are granted it either asks the presenter to sync the FTP file list or,
 * without a network, uses the isFirstStart preference to block or to go straight on.
 * showUpdateResult then checks the database for a downloaded map and otherwise offers the first
 * offline map for download. Aria callbacks drive the progress dialog and DownloadState, and on
 * completion FtpDownloader extracts the file and reports to onProgress and onFinished, which
 * records the local path and opens MainActivity.
 */
package com.torrerio.liuzhou.launcher.offline.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.config.MapConfig;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.launcher.offline.contract.OfflineContract;
import com.torrerio.liuzhou.launcher.offline.presenter.OfflinePresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.torrerio.liuzhou.utils.FtpDownloader;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OfflineActivity extends BaseActivity<OfflinePresenter> implements OfflineContract.View, FtpDownloader.CompleteListener, FtpDownloader.ProgressListener {

    /**
     * Written by the Aria callbacks and by the presenter through setState; onSaveInstanceState
     * reads it to decide whether a running download must be stopped.
     */
    DownloadState state;//下载状态
    /**
     * Created in onGranted. onDownloadComplete hands it the finished task, and its extraction
     * progress and result come back through onProgress and onFinished.
     */
    private FtpDownloader unzipper;

    /**
     * The map entry offered in the download prompt. It is set by the take(1) query in
     * showUpdateResult and read by the Download button and onSaveInstanceState.
     */
    private FtpFileInfo selectedFile;
    private SPUtils prefs;
    private ProgressDialog downloadDialog;//下载进度条
    private ProgressDialog unzipDialog;//解压缩进度条
    /**
     * FTP path of a download that onSaveInstanceState stopped; onResume resumes it whenever it is
     * non-null.
     */
    private String pendingFtpPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.isOffline = true; // the offline launcher runs the app on downloaded data
        App.useLocalMap = true; // the map screen opens the downloaded map (MapFragment.openMap)
        App.localSearch = true; // the search bar searches the downloaded place names
        requestPermissions();
    }

    private void requestPermissions() {
        // onGranted runs only when the request succeeds, and all setup happens there, so prefs,
        // Aria registration and unzipper exist only after permissions are granted.
        PermissionUtils.permission("android.permission-group.STORAGE", "android.permission.READ_PHONE_STATE", "android.permission-group.LOCATION")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                        showRationaleDialog(shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // prefs is first set here; showError, onResume, onSaveInstanceState's
                        // later steps and every finishing path read it, so they all rely on this
                        // callback having run.
                        prefs = SPUtils.getInstance("geoesb");
                        // Registers this activity so Aria delivers its events to the @Download
                        // methods below through the listener proxy.
                        Aria.download(OfflineActivity.this).register();
                        Aria.get(OfflineActivity.this).getDownloadConfig().setConvertSpeed(true);
                        unzipper = new FtpDownloader();
                        unzipper.setListener(OfflineActivity.this);
                        //有网络的情况下去检查更新
                        if (NetworkUtils.isConnected()) {
                            presenter.syncFtpFiles();
                        } else {
                            //没网 且第一次启动，阻断
                            if (prefs.getBoolean("isFirstStart", true)) {
                                showMessage("需下载离线数据，暂无网络连接，请稍后再试");
                                loadingView.hide();
                                tvToast.setText("暂无网络连接，请稍后再试");
                            } else {
                                //没网 且非第一次启动，直接放行
                                App.offlineDataReady = true;
                                // Offline but not on first start: earlier downloaded data is taken
                                // as present, so the readiness flag is set before MainActivity
                                // opens.
                                startActivity(new Intent(OfflineActivity.this, MainActivity.class));
                                prefs.put("isFirstStart", false);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // Only a permanent denial shows the settings dialog; a plain denial leaves
                        // the screen as it is with no further prompt.
                        if (!deniedForever.isEmpty()) {
                            showPermissionDeniedDialog();
                        }
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    /**
     * 权限受限对话框
     */
    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this)
                .setTitle(AppUtils2.getStringById(R.string.permission_title))
                .setMessage(AppUtils2.getStringById(R.string.read_permission_title))
                .setPositiveButton(AppUtils2.getStringById(R.string.permission_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings opens with request code 200, and onActivityResult finishes this
                        // activity on return, so a new grant is only seen on the next launch.
                        openAppSettings();
                    }
                })
                .setNegativeButton(AppUtils2.getStringById(R.string.permission_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 打开应用程序信息
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        startActivityForResult(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 200);
    }

    /**
     * 权限理由对话框
     *
     * @param shouldRequest 是否再请求
     */
    private void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.read_permission_title)
                .setPositiveButton(R.string.permission_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // again(true) repeats the system request; again(false) ends it, which
                        // leads to onDenied.
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void showError() {
        // Handles a presenter failure exactly like the no-network branch in onGranted: block on
        // first start, otherwise open MainActivity on existing data.
        if (prefs.getBoolean("isFirstStart", true)) {
            showMessage("需下载离线数据，暂无网络连接，请稍后再试");
            loadingView.hide();
            tvToast.setText("暂无网络连接，请稍后再试");
        } else {
            App.offlineDataReady = true;
            startActivity(new Intent(OfflineActivity.this, MainActivity.class));
            prefs.put("isFirstStart", false);
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //恢复上次下载文件
        if (pendingFtpPath != null) {
            // Credentials come from saved prefs, falling back to App.ftp values when none are
            // stored.
            Aria.download(this)
                    .loadFtp(pendingFtpPath)
                    .login(prefs.getString("ftpName", App.ftp(2, "YOUR_FTP_USER")), prefs.getString("ftpPsw", App.ftp(3, "YOUR_FTP_PASSWORD")))  //设置ftp登录的用户名和密码
                    .resume();
        }
    }

    @Override
    public void showUpdateResult(Boolean result) {
        //获取离线目录下地图目录的离线文件列表
        final boolean[] hasOfflineData = new boolean[1];
        //检测选中项目
        Observable.create(FtpFileInfoRepository.queryFilteredObservable(FtpFileInfoDao.Properties.IsOffLine, true,
                FtpFileInfoDao.Properties.ParentPath, "map", FtpFileInfoDao.Properties.LocalFilePath)).map(new Function<List<FtpFileInfo>, Boolean>() {
            @Override
            public Boolean apply(List<FtpFileInfo> ftpFileInfos) {
                // An empty list means no downloaded map, so the flow goes on to offer a download.
                if (ftpFileInfos.size() == 0) return false;
                else {
                    boolean isAny = false;
                    for (FtpFileInfo f : ftpFileInfos) {
                        if (f.getIsSelected())
                            isAny = true;
                    }
                    // Makes sure at least one map is selected before MainActivity opens. Example:
                    // two downloaded maps, neither selected, so the first is marked selected and
                    // saved, and true is emitted.
                    if (!isAny) {
                        ftpFileInfos.get(0).setIsSelected(true);
                        FtpFileInfoRepository.update(ftpFileInfos.get(0));
                    }
                    return true;
                }
            }
        }).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        hasOfflineData[0] = aBoolean;
                    }

                    // RxJava does not call onComplete after onError, so on a query error neither
                    // branch below runs and the loading view stays up.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }


                    @Override
                    public void onComplete() {
                        loadingView.hide();
                        tvToast.setVisibility(View.GONE);
                        //已有离线数据，直接进入主页面
                        if (hasOfflineData[0]) {
                            App.offlineDataReady = true;
                            startActivity(new Intent(OfflineActivity.this, MainActivity.class));
                            prefs.put("isFirstStart", false);
                            finish();
                        }
                        //没有离线数据，提示下载
                        else {
                            // Offers only the first offline "map" entry. If there is none,
                            // selectedFile stays null and no download dialog is shown.
                            Observable.create(FtpFileInfoRepository.queryObservable(FtpFileInfoDao.Properties.IsOffLine, true,
                                    FtpFileInfoDao.Properties.ParentPath, "map")).concatMap(new Function<List<FtpFileInfo>, ObservableSource<FtpFileInfo>>() {
                                @Override
                                public ObservableSource<FtpFileInfo> apply(@NonNull List<FtpFileInfo> ftpFileInfos) {
                                    return Observable.fromIterable(ftpFileInfos);
                                }
                            }).take(1).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableObserver<FtpFileInfo>() {
                                        @Override
                                        public void onNext(@NonNull FtpFileInfo f) {
                                            selectedFile = f;
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            if (selectedFile == null) {
                                                showMessage("暂无离线地图数据，请稍后再试");
                                                return;
                                            }
                                            showDownloadDialog(selectedFile);
                                        }
                                    });
                        }

                    }
                });
    }

    /**
     * Builds the download prompt. The message shows the file size, with a red no-WiFi warning
     * added on any other network type. Cancel kills the whole process, and the positive button
     * goes through positiveListener.
     */
    public void showDownloadDialog(FtpFileInfo selectedFile) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("提示")//设置对话框的标题
                .setPositiveButton("下载", positiveListener)//确定按钮
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());//关闭按钮
                    }
                })
                .setCancelable(false);
        android.app.AlertDialog dialog;
        // Formatter.formatFileSize turns the byte count into a readable size, and both branches
        // wrap it in the dark primary color.
        if (NetworkUtils.getNetworkType().equals(NetworkUtils.NetworkType.NETWORK_WIFI)) {
            dialog = builder.setMessage(Html.fromHtml("检测到离线地图数据 <font color=" + AppUtils2.getColorById(R.color.colorPrimaryDark) + ">" + Formatter.formatFileSize(this, selectedFile.getFileSize()) + "</font> ,需要下载更新")).create();
        } else {
            dialog = builder.setMessage(Html.fromHtml("<font color=" + ContextCompat.getColor(this, R.color.red) + ">检测到当前网络未连接WiFi </font><br><br>" + "存在离线地图数据 <font color=" + AppUtils2.getColorById(R.color.colorPrimaryDark) + ">" + Formatter.formatFileSize(this, selectedFile.getFileSize()) + "</font> ,需要下载更新")).create();
        }
        dialog.show();
        // Once this dialog's window detaches, positiveListener drops its wrapped handler, and any
        // later click through it does nothing.
        positiveListener.attachDetachGuard(dialog);
    }

    public void beginDownload() {
        showDownloadProgressDialog();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Dismisses the prompt and shows the progress dialog first. Only when external storage is
     * usable and the SuperMap data directory exists or can be made is selectedFile passed to
     * presenter.refreshDownloadState; otherwise a toast is shown.
     */
    DetachSafeClickListener positiveListener = DetachSafeClickListener.wrap(new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            beginDownload();
            if (SDCardUtils.isSDCardEnableByEnvironment()) {
                if (!FileUtils.createOrExistsDir(StoragePaths.externalRoot + "/SuperMap/data/")) {
                    OfflineActivity.this.showMessage("目录创建失败");
                } else {
                    presenter.refreshDownloadState(selectedFile);
                }
            } else
                OfflineActivity.this.showMessage("SD卡不可用");

        }
    });


    /**
     * Replaces downloadDialog with a new bar that cannot be cancelled and runs from 0 to 100;
     * onDownloadRunning and setDownloadProgress write percents into it.
     */
    public void showDownloadProgressDialog() {
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setTitle("离线地图下载中");
        downloadDialog.setMessage("");
        downloadDialog.setCancelable(false);//只能手动销毁
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setMax(100);
        downloadDialog.setIndeterminate(false);
        downloadDialog.show();
    }


    /**
     * Only builds unzipDialog, and onUnzipStart shows it. Because a new dialog is made each time,
     * isShowing in onUnzipStart is false at that point.
     */
    public void initUnzipDialog() {
        unzipDialog = new ProgressDialog(this);
        unzipDialog.setTitle("离线地图解压");
        unzipDialog.setMessage("");
        unzipDialog.setCancelable(false);//只能手动销毁
        unzipDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        unzipDialog.setMax(100);
        unzipDialog.setIndeterminate(false);
    }

    @Override
    public void setStatusText(Spanned text) {
        // Assumes showDownloadProgressDialog has run, since downloadDialog is null before that.
        downloadDialog.setMessage(text);
        // New status text restarts the bar at 0.
        downloadDialog.setProgress(0);
    }

    @Override
    public void setState(DownloadState state) {
        this.state = state;
    }

    @Override
    public DownloadState getState() {
        return state;
    }

    public DownloadState getCurrentState() {
        return state;
    }

    public void setCurrentState(DownloadState dS) {
        state = dS;
    }

    @Override
    public void setDownloadProgress(int progress) {
        downloadDialog.setProgress(progress);
    }

    public void onUnzipStart(boolean isFinishDownload) {
        // Closes the download bar and opens the unzip bar in its place, which onProgress then
        // updates.
        downloadDialog.dismiss();
        initUnzipDialog();
        if (!unzipDialog.isShowing()) {
            unzipDialog.show();
        }
        unzipDialog.setMessage(Html.fromHtml("解压中...."));
    }

    @Override
    public void onProgress(DownloadTask task, int percent) {

        // Extraction progress from FtpDownloader goes to the unzip dialog, so onUnzipStart must
        // have built it before extraction starts.
        unzipDialog.setProgress(percent);
    }

    @Override
    public void onFinished(DownloadTask task, boolean isSuccess) {
        // Extraction success sets the readiness flag; MainActivity is opened only when extraction
        // succeeded.
        App.offlineDataReady = isSuccess;
        if (!isSuccess) {
            unzipDialog.dismiss();
            showMessage("离线数据解压失败，请稍后再试");
            return;
        }
        // Example: "v2-city.zip" contains "-", so the part after the first dash, "city.zip", is
        // used to look up the map entry.
        String fileName = task.getEntity().getFileName();
        //处理多一个前缀命名的文件
        if (fileName.contains("-"))
            fileName = fileName.substring(fileName.indexOf("-") + 1, fileName.length());
        String finalStr = fileName;
        Observable.create(FtpFileInfoRepository.queryObservable(FtpFileInfoDao.Properties.Name, fileName, FtpFileInfoDao.Properties.ParentPath, "map")).concatMap(new Function<List<FtpFileInfo>, ObservableSource<FtpFileInfo>>() {
            @Override
            public ObservableSource<FtpFileInfo> apply(@NonNull List<FtpFileInfo> ftpFileInfos) {
                return Observable.fromIterable(ftpFileInfos);
            }
        }).map(new Function<FtpFileInfo, FtpFileInfo>() {
            @Override
            public FtpFileInfo apply(@NonNull FtpFileInfo ftpFileInfo) {
                // Example: finalStr "city.zip" gives the base "city", so the path is mapDir +
                // "city/city.xml", wrapped by MapConfig.toEngineTypeJson. A name with no dot makes
                // lastIndexOf return -1, and substring then throws into onError.
                ftpFileInfo.setLocalFilePath(MapConfig.toEngineTypeJson(StoragePaths.mapDir + finalStr.substring(0, finalStr.lastIndexOf(".")) + "/" + finalStr.substring(0, finalStr.lastIndexOf(".")) + ".xml"));
                ftpFileInfo.setLocalFileTime(ftpFileInfo.getFtpFileTime());
                // Each matching entry gets its local path, gets the FTP file time as its local
                // time, is marked selected and is saved.
                ftpFileInfo.setIsSelected(true);
                FtpFileInfoRepository.updateAsync(ftpFileInfo);
                return ftpFileInfo;
            }
        }).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<FtpFileInfo>() {
            @Override
            public void onNext(@NonNull FtpFileInfo f) {
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }


            @Override
            public void onComplete() {
                // MainActivity opens only after every matching row has been handled; after a query
                // error onComplete never runs and the unzip dialog stays up.
                unzipDialog.dismiss();
                startActivity(new Intent(OfflineActivity.this, MainActivity.class));
                prefs.put("isFirstStart", false);
                finish();
            }
        });
    }

    @Download.onTaskPre
    protected void onDownloadTaskPre(DownloadTask task) {

    }

    @Download.onTaskStart
    void onDownloadStart(DownloadTask task) {
        // Marks the download as running, which is the state onSaveInstanceState checks before
        // stopping it.
        setCurrentState(DownloadState.LOADING);

    }

    @Download.onTaskRunning
    protected void onDownloadRunning(DownloadTask task) {
        // Aria events can arrive before the progress dialog exists, for example for a task resumed
        // in onResume; the null check skips them.
        if (downloadDialog != null) {
            downloadDialog.setProgress(task.getPercent());
        }
    }

    @Download.onTaskResume
    void onDownloadResume(DownloadTask task) {
        LogUtils.e("ftp task resume");

    }

    @Download.onTaskStop
    void onDownloadStop(DownloadTask task) {
        LogUtils.e("ftp task stop");
        // PAUSE is the same state onSaveInstanceState sets after it stops a download itself.
        setCurrentState(DownloadState.PAUSE);
    }

    @Download.onTaskCancel
    void onDownloadCancel(DownloadTask task) {
        // The state is reset to NONE only when a progress dialog exists.
        if (downloadDialog != null) {
            downloadDialog.setProgress(0);
            setCurrentState(DownloadState.NONE);
        }
    }

    @Download.onTaskFail
    void onDownloadFail(DownloadTask task) {
        LogUtils.e("ftp task fail");
        setCurrentState(DownloadState.ERROR);
    }

    @Download.onPre
    protected void onDownloadPre(DownloadTask task) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config;
    }

    @Download.onTaskComplete
    void onDownloadComplete(DownloadTask task) {
        // Without a progress dialog the finished task is ignored and no extraction starts.
        if (downloadDialog != null) {
            downloadDialog.setProgress(100);
            setCurrentState(DownloadState.FINISH);
            onUnzipStart(true);
            LifecycleTransformer lifecycleProvider = this.bindToLifecycle();
            // The lifecycle transformer ends the extraction stream when this activity is
            // destroyed.
            unzipper.downloadAndExtract(task, this, lifecycleProvider);
        }
    }

    @Override
    public BaseFragment getHostFragment() {
        // There is no host fragment; the activity itself serves the view contract.
        return null;
    }

    @Override
    public BaseActivity getHostActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @BindView(R.id.tv_text)
    TextView tvToast;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public enum DownloadState {
        NONE, WAITING, LOADING, PAUSE, ERROR, FINISH
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a running download is stopped. Its path goes both into the bundle and into
        // pendingFtpPath, and onResume resumes it from the field, not from the bundle.
        if (DownloadState.LOADING.equals(getCurrentState())) {
            outState.putString("ftpPath", selectedFile.getFtpFilePath());
            pendingFtpPath = selectedFile.getFtpFilePath();
            Aria.download(this)
                    .loadFtp(selectedFile.getFtpFilePath())
                    .stop();
            setState(DownloadState.PAUSE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 200 comes from openAppSettings; returning from Settings with any result closes this
        // screen.
        if (requestCode == 200) {
            finish();
        }
    }

}

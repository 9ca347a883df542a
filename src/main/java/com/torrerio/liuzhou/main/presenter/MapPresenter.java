/*
 * Presenter for the map source list. It reads FtpFileInfo records from the local database on the
 * io scheduler, delivers the results on the main thread and is bound to the host fragment's
 * lifecycle. loadOfflineMaps picks the map to open and passes both the list and the chosen map to
 * the view. The two count methods report totals through showFtpProgress. The static App.isOffline
 * flag decides whether a record's local file path or its URL identifies a map, and shareMap builds
 * a share image and opens a one-key share dialog.
 */
package com.torrerio.liuzhou.main.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.config.ImagePaths;
import com.torrerio.liuzhou.config.MapConfig;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.main.contract.FtpFileContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MapPresenter extends BasePresenter<FtpFileContract.FtpFileView, Object> {

    public void loadOfflineMaps() {
        // Passes IsOffLine with App.isOffline and ParentPath with map as property-value pairs,
        // along with LocalFilePath, so online and offline modes read different record sets.
        Observable.create(FtpFileInfoRepository.queryConditionalObservable(FtpFileInfoDao.Properties.IsOffLine, App.isOffline,
                FtpFileInfoDao.Properties.ParentPath, "map", FtpFileInfoDao.Properties.LocalFilePath))
                .compose(mView.getHostFragment().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {

                    @Override
                    public void onNext(@NonNull Object o) {
                        // The emitted item must be a List of FtpFileInfo; the cast is unchecked.
                        handleMaps((List<FtpFileInfo>) o);
                    }

                    // Keeps the last selected record, because later matches overwrite earlier
                    // ones: with A selected, B and C selected, C is used. Null entries are
                    // skipped.
                    private void handleMaps(@NonNull List<FtpFileInfo> ftpFileInfos) {
                        String selectedMap = null;
                        String mapName = null;
                        for (FtpFileInfo ftpFileInfo : ftpFileInfos) {
                            if (ftpFileInfo != null && ftpFileInfo.getIsSelected()) {
                                // 数据库中已选中的地图
                                if (App.isOffline) {
                                    selectedMap = ftpFileInfo.getLocalFilePath();
                                } else {
                                    selectedMap = ftpFileInfo.getUrl();
                                }
                                mapName = ftpFileInfo.getAlias();
                            }
                        }
                        // Falls back to the first record when nothing is selected or the selected
                        // record has an empty path. It is marked selected only in memory, and an
                        // earlier flagged record keeps its flag.
                        if (TextUtils.isEmpty(selectedMap) && !ftpFileInfos.isEmpty()) {
                            FtpFileInfo ftpFileInfo = ftpFileInfos.get(0);
                            ftpFileInfo.setIsSelected(true);
                            if (App.isOffline) {
                                selectedMap = ftpFileInfo.getLocalFilePath();
                            } else {
                                selectedMap = ftpFileInfo.getUrl();
                            }
                            mapName = ftpFileInfo.getAlias();
                        }

                        // The list is shown before the validity check, so it appears even when the
                        // chosen offline path turns out to be invalid.
                        mView.showFtpFiles(ftpFileInfos);
                        // 判断地图的有效性
                        if (App.isOffline) {
                            // In offline mode only, the first entry parsed from the path must
                            // exist as a file; otherwise a toast appears and showFtpStatus is
                            // skipped.
                            List<String> strings = MapConfig.parseFirstList(selectedMap);
                            if (!FileUtils.isFileExists(strings.get(0))) {
                                ToastUtils.showShort("不是有效的地图路径");
                                return;
                            }
                        }
                        mView.showFtpStatus(selectedMap, mapName);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any query error is shown to the user as a toast with its message.
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Counts offline records under both queryData and map, using true rather than App.isOffline,
     * and reports the sum plus 2 to showFtpProgress; errors are ignored, so no count is shown.
     */
    public void countOfflineItems() {
        io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
                List<FtpFileInfo> termList = FtpFileInfoRepository.queryByTwoProperties(FtpFileInfoDao.Properties.IsOffLine, true, FtpFileInfoDao.Properties.ParentPath, "queryData");
                List<FtpFileInfo> mapList = FtpFileInfoRepository.queryByTwoProperties(FtpFileInfoDao.Properties.IsOffLine, true, FtpFileInfoDao.Properties.ParentPath, "map");
                // For example, 3 queryData records and 2 map records emit 3 + 2 + 2 = 7.
                emitter.onNext(termList.size() + mapList.size() + 2);
                emitter.onComplete();
            }
        }).compose(mView.getHostFragment().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {

                    @Override
                    public void onNext(@NonNull Object o) {
                        showCount((Integer) o);
                    }

                    private void showCount(@NonNull Integer integer) {
                        mView.showFtpProgress(integer);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns the offline map query result into its size, then reports that size plus 1 to the view;
     * errors are ignored.
     */
    public void countMapFiles() {
        Observable.create(FtpFileInfoRepository.queryObservable(FtpFileInfoDao.Properties.IsOffLine, true, FtpFileInfoDao.Properties.ParentPath, "map"))
                .map(new Function<Object, Integer>() {
                    @Override
                    public Integer apply(@NonNull Object o) {
                        return toSize((List<FtpFileInfo>) o);
                    }

                    private Integer toSize(@NonNull List<FtpFileInfo> integer) {
                        return integer.size();
                    }
                })
                .compose(mView.getHostFragment().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {

                    @Override
                    public void onNext(@NonNull Object o) {
                        showCount((Integer) o);
                    }

                    private void showCount(@NonNull Integer integer) {
                        // For example, 4 offline map records give 5.
                        mView.showFtpProgress(integer + 1);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Saves the app icon as a PNG under ImagePaths.imageDir the first time; later calls reuse the
     * existing file.
     */
    public void shareMap() {
        String filePath = ImagePaths.imageDir + "SGS地图.png";
        if (!FileUtils.isFileExists(filePath)) {
            Bitmap bitmap = ImageUtils.getBitmap(R.drawable.icon);
            ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.PNG);
        }
        //分享
        OnekeyShare oks = new OnekeyShare();
        //关掉sso授权
        oks.disableSSOWhenAuthorize();

        //设置分享的内容
        oks.setTitle("天地图柳州");
        // The same page address is used for the title link and the share link, so a change should
        // be made to both.
        oks.setTitleUrl("http://www.lztdmap.gov.cn/tdt-web-portal/static/home/page/index.html");
        oks.setText("天地图柳州");
        // The check is repeated because the save above may have failed; in that case the bitmap is
        // passed directly instead of a file path.
        if (FileUtils.isFileExists(filePath)) {
            oks.setImagePath(filePath);
        } else {
            oks.setImageData(ImageUtils.getBitmap(R.drawable.icon));
        }
        oks.setUrl("http://www.lztdmap.gov.cn/tdt-web-portal/static/home/page/index.html");
        //启动分享
        oks.show(mView.getHostFragment().getContext());
    }
}

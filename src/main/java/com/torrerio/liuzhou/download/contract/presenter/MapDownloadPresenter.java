/*
 * Loads offline map file records from the local database in three groups and turns them into the
 * flat list the download screen shows. On an io thread the three queries run in turn and each
 * group is emitted as one list; map converts every record into a row. On the main thread each
 * non-empty group is appended to the caller's list behind a header row, and when the stream
 * completes the whole list goes to the view. The list passed in is cleared first and filled in
 * place, so the caller's own reference ends up holding the result.
 */
package com.torrerio.liuzhou.download.contract.presenter;

import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.MapDataDownload;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.download.contract.MapDownloadContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MapDownloadPresenter extends BasePresenter<MapDownloadContract.MapDownloadView, Object> {

    public void loadData(List<MapDataDownload> data) {
        data.clear();
        // 依次对应底图、地名、专题三组数据的标题
        final int[] titleIndex = {0};
        Observable.create(new ObservableOnSubscribe<List<FtpFileInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FtpFileInfo>> emitter) {
                // Each query selects offline records under one parent path; the order of the three
                // emissions below decides which title each group receives.
                List<FtpFileInfo> mapFileInfo = FtpFileInfoRepository.queryByTwoProperties(FtpFileInfoDao.Properties.IsOffLine, true, FtpFileInfoDao.Properties.ParentPath, "map");
                List<FtpFileInfo> queryDataFileInfo = FtpFileInfoRepository.queryByTwoProperties(FtpFileInfoDao.Properties.IsOffLine, true, FtpFileInfoDao.Properties.ParentPath, "queryData");
                List<FtpFileInfo> themeFileInfo = FtpFileInfoRepository.queryByTwoProperties(FtpFileInfoDao.Properties.IsOffLine, true, FtpFileInfoDao.Properties.ParentPath, "theme");

                emitter.onNext(mapFileInfo);
                emitter.onNext(queryDataFileInfo);
                emitter.onNext(themeFileInfo);

                emitter.onComplete();
            }
        }).map(new Function<Object, List<MapDataDownload>>() {
            @Override
            public List<MapDataDownload> apply(@NonNull Object o) {
                return toMapData((List<FtpFileInfo>) o);
            }

            public List<MapDataDownload> toMapData(@NonNull List<FtpFileInfo> fileInfos) {
                List<MapDataDownload> mapData = new ArrayList<>();
                for (FtpFileInfo info : fileInfos) {
                    MapDataDownload mapDataDownload = new MapDataDownload();
                    mapDataDownload.setMapSize(info.getFileSize());
                    String name = info.getName();
                    mapDataDownload.setHasUpdate(info.getHasUpdate());
                    // lastIndexOf removes only the final extension, e.g. city.tpk.zip becomes
                    // city.tpk.
                    int dotIndex = name.lastIndexOf(".");
                    // 去掉扩展名，无扩展名时保留原名
                    mapDataDownload.setMapName(dotIndex >= 0 ? name.substring(0, dotIndex) : name);
                    mapDataDownload.setMapFtp(info.getFtpFilePath());
                    mapDataDownload.setMapSelected(info.getIsSelected());
                    // A non-null local path is what the adapter's bindDownload treats as already
                    // unpacked.
                    mapDataDownload.setHasLocalPath(info.getLocalFilePath() != null);
                    mapData.add(mapDataDownload);
                }
                return mapData;
            }
        }).compose(mView.getHostFragment().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        handleData((List<MapDataDownload>) o);
                    }

                    // Empty groups add no header but still advance titleIndex, so an empty first
                    // group leaves the next one titled 地名.
                    public void handleData(@NonNull List<MapDataDownload> mapDatas) {
                        if (mapDatas.size() > 0) {
                            MapDataDownload mapDataDownload = new MapDataDownload();
                            mapDataDownload.setHead(true);
                            switch (titleIndex[0]) {
                                case 0:
                                    mapDataDownload.setMapName("底图");
                                    titleIndex[0]++;
                                    break;
                                case 1:
                                    mapDataDownload.setMapName("地名");
                                    titleIndex[0]++;
                                    break;
                                case 2:
                                    mapDataDownload.setMapName("专题");
                                    titleIndex[0]++;
                                    break;
                                default:
                                    break;
                            }
                            mapDataDownload.setMapFtp("");
                            data.add(mapDataDownload);
                            data.addAll(mapDatas);
                        } else titleIndex[0]++;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs once after all three groups, so the view receives one complete list
                        // rather than an update per group.
                        mView.showData(data);
                    }

                });
    }
}

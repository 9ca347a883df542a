/*
 * Loads the remote configuration, turns its online map section into per-map layer groups, and
 * matches them against the locally stored FTP file rows before telling the view to continue.
 * loadConfig fetches the config and hands each response to syncFtpFiles. syncFtpFiles can also be
 * called directly with null, and then the map groups are read back from MapConfig instead of being
 * rebuilt. The database work runs on the io scheduler: rows with a matching alias are updated, new
 * ones are inserted, and online rows whose name matches no remote entry are deleted. A completion
 * without error calls showConfig with the same config it was given, which may be null.
 */
package com.torrerio.liuzhou.launcher.online.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.torrerio.data.EngineType;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.ConfigMapInfo;
import com.torrerio.liuzhou.bean.SGSConfig;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.config.MapConfig;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.launcher.online.contract.OnlineContract;
import com.torrerio.liuzhou.api.SgsConfigApi;
import com.torrerio.liuzhou.utils.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * presenter
 */
public class OnlinePresenter extends BasePresenter<OnlineContract.View,Object>{

    /**
     * 加载配置文件，并缓存FTP文件列表
     */
    public void loadConfig(){
        //加载配置文件
        Observable observable = SgsConfigApi.getSgsConfig();

        // Binding to the host activity's lifecycle ends the request when the screen goes away.
        // Results arrive on the main thread, but the sync work started from them is moved to io by
        // syncFtpFiles itself.
        observable.compose(mView.getHostActivity().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response response ) {
                        handleConfig(response);
                    }
                    @Override
                    public void onError(Throwable e) {

                        LogUtils.e(e.getMessage());
                        // Errors are logged and passed to the shared OkGo error handler with the
                        // view's context. showConfig is not called on this path, so the loading
                        // view stays up.
                        okgoExceptionHandle(e,mView.getContext());

                    }

                    @Override
                    public void onComplete() {
                    }

                    // Both branches pass the body straight to syncFtpFiles, so a cached response
                    // is treated the same as a fresh one.
                    public void handleConfig(Response<SGSConfig> response) {
                        if (response.isFromCache()) {
                            syncFtpFiles(response.body());
                        } else {
                            SGSConfig sgsConfig = response.body();
                            syncFtpFiles(sgsConfig);
                        }
                    }
                });
    }

    /**
     * Builds one group per MapBean, keyed by map name and kept in config order, with one
     * ConfigMapInfo per layer. It also sets MapConfig.version and stores the groups through
     * MapConfig.setMapGroups.
     */
    private LinkedHashMap<String,List<ConfigMapInfo>> buildMapInfos(SGSConfig config){
        // Assumes config.getConfig() and its online map section are present; a missing section
        // throws inside the Observable and ends in the sync observer's onError.
        SGSConfig.ConfigBean.OnlineMapConfigBean onlineMapConfig = config.getConfig().getOnlineMapConfig();
        // Stored in a static field, so MapConfig.version always holds the map coordinate value of
        // the last config that was built.
        MapConfig.version = onlineMapConfig.getMapCoordinate();
        LinkedHashMap<String,List<ConfigMapInfo>> map = new LinkedHashMap<>();
        for (SGSConfig.ConfigBean.OnlineMapConfigBean.MapBean mapBean : onlineMapConfig.getMap()) {
            List<ConfigMapInfo> mapInfos = new ArrayList<>();
            for (SGSConfig.ConfigBean.OnlineMapConfigBean.MapBean.MapLayerBean mapLayerBean : mapBean.getMapLayer()) {
                ConfigMapInfo configMapInfo = new ConfigMapInfo();
                configMapInfo.setMapUrl(mapLayerBean.getMapUrl());
                // Caption and alias both take the layer alias.
                configMapInfo.setCaption(mapLayerBean.getMapAlias());
                configMapInfo.setAlias(mapLayerBean.getMapAlias());
                // Icon and map type come from the parent map, so every layer in a group carries
                // the same values; syncFtpFiles later reads the icon from the first layer.
                configMapInfo.setIconName(mapBean.getMapIcon());
                configMapInfo.setDriver(mapLayerBean.getMapLayerType());
                // The raw layer type is kept as the driver while toEngineType maps it; unknown
                // types and "mvt" give a null engine type.
                configMapInfo.setEngineType(toEngineType(mapLayerBean.getMapLayerType()));
                configMapInfo.setMapType(mapBean.getMapType());
                mapInfos.add(configMapInfo);
            }
            // A repeated map name replaces the earlier group, but the group keeps its first
            // position in the LinkedHashMap.
            map.put(mapBean.getMapName(), mapInfos);
        }
        // Published to MapConfig; syncFtpFiles reads the groups back through
        // MapConfig.loadMapGroups when it receives no config.
        MapConfig.setMapGroups(map);
        return map;
    }

    /**
     * Matching ignores case, e.g. "WMTS" gives OGC and "Gl" gives OpenGLCache. A null input fails
     * every equalsIgnoreCase check and returns null.
     */
    private EngineType toEngineType(String mapLayerType) {
        if ("wmts".equalsIgnoreCase(mapLayerType)) {
            return EngineType.OGC;
        } else if ("rest".equalsIgnoreCase(mapLayerType)) {
            return EngineType.Rest;
        } else if ("gl".equalsIgnoreCase(mapLayerType)) {
            return EngineType.OpenGLCache;
        } else if ("mvt".equalsIgnoreCase(mapLayerType)) {
            return  null;
        }
        return null;
    }

    /**
     * 同步FTP文件列表
     */
    public void syncFtpFiles(SGSConfig config) {
        // Arrays let the anonymous observer write to these flags. Index 0 takes the emitted
        // result; index 1 is read in onComplete to decide whether the view is shown.
        final boolean[] results = {true, true};

        Observable.create(new ObservableOnSubscribe<List<FtpFileInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FtpFileInfo>> emitter) throws Exception {
                LinkedHashMap<String, List<ConfigMapInfo>> map;
                // A null config means there is no fresh config, so the groups come from MapConfig
                // instead of being rebuilt.
                if (config == null) {
                    map = MapConfig.loadMapGroups();
                } else {
                    map = buildMapInfos(config);
                }
                List<FtpFileInfo> ftpFileInfoList = new ArrayList<>();
                for (Map.Entry<String, List<ConfigMapInfo>> entry : map.entrySet()) {
                    // The type token keeps the generic List<ConfigMapInfo> type for Gson, and the
                    // resulting JSON of the group's layers is stored in the row's url field.
                    Type typeOfSrc = new TypeToken<List<ConfigMapInfo>>() {
                    }.getType();
                    String json = GsonUtils.toJson2(entry.getValue(), typeOfSrc);
                    FtpFileInfo ftpFileInfo = new FtpFileInfo();
                    ftpFileInfo.setName(entry.getKey() + ".zip");
                    // The alias is the key used below to find an existing database row; a map
                    // named "city" gets alias "map_city" and file name "city.zip".
                    ftpFileInfo.setAlias("map_" + entry.getKey());
                    // get(0) needs each group to hold at least one layer; an empty group throws
                    // and the stream ends in onError.
                    ftpFileInfo.setImageName(entry.getValue().get(0).getIconName());
                    // Marking the row online means the cleanup query below, which selects rows
                    // with IsOffLine false, includes it.
                    ftpFileInfo.setIsOffLine(false);
                    ftpFileInfo.setUrl(json);
                    ftpFileInfo.setRootPath("");
                    ftpFileInfo.setParentPath("map");
                    ftpFileInfoList.add(ftpFileInfo);
                }
                emitter.onNext(ftpFileInfoList);
                emitter.onComplete();
            }
        }).map(new Function<List<FtpFileInfo>, Boolean>() {

            @Override
            public Boolean apply(List<FtpFileInfo> ftpFileInfos) throws Exception {


                // This step runs on io because of subscribeOn, so the synchronous repository
                // queries stay off the main thread.
                for (FtpFileInfo remote : ftpFileInfos) {
                    List<FtpFileInfo> localList = FtpFileInfoRepository.queryByProperty(FtpFileInfoDao.Properties.Alias, remote.getAlias());

                    // Any row with this alias counts as a match and the first one is updated.
                    // Only zero rows take the insert branch.
                    if (!localList.isEmpty()) {//如果远端的有，本地数据库也有一条，则更新
                        FtpFileInfo local = localList.get(0);
                        // Copying the local id makes the update hit the existing row, and copying
                        // the selection flag keeps the stored selection across syncs.
                        remote.setId(local.getId());
                        remote.setIsSelected(local.getIsSelected());
                        FtpFileInfoRepository.updateAsync(remote);
                    } else {//如果远端有，本地数据库找不到，则插入
                        // The insert is subscribed separately on io and only logs the new id; this
                        // map step does not wait for it.
                        Observable.create(FtpFileInfoRepository.insertObservable(remote))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long id) {
                                        LogUtils.e("插入成功 id :" + id);
                                    }
                                });
                    }
                }
                // Reads every online row, including the ones just updated, to find those missing
                // from the remote list.
                List<FtpFileInfo> ftpFileInfoListFromDb = FtpFileInfoRepository.queryByProperty(FtpFileInfoDao.Properties.IsOffLine, false);

                for (FtpFileInfo local : ftpFileInfoListFromDb) {
                    boolean flag = true;
                    for (FtpFileInfo remote : ftpFileInfos) {
                        // A local row survives if its name contains any remote name, e.g. local
                        // "city.zip" with remote "city.zip". Otherwise it is deleted, so an empty
                        // remote list removes every online row.
                        if (local.getName().contains(remote.getName())) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        FtpFileInfoRepository.delete(local);
                    }
                }
                // results[0] still holds its initial true here, so this step emits true whenever
                // it finishes without throwing.
                return results[0];
            }
        }).compose(mView.getHostActivity().bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        results[0] = aBoolean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        results[1] = false;
                    }

                    @Override
                    public void onComplete() {
                        // Passes the config this method received, not the rebuilt groups, so the
                        // local-config path reaches showConfig with null.
                        if (results[1]) {
                            mView.showConfig(config);
                        }
                    }
                });
    }
}

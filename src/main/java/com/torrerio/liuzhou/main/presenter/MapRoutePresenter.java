/*
 * Drives the map screen: it opens remote datasources on an IO thread, adds their first dataset as
 * a layer, and then fits and locks the view to the map's bounds. It also shows or hides thematic
 * layers by caption, and draws distance (state 12) and area (state 11) measurements point by point
 * on one lazily created dynamic overlay, with a reused callout showing the result. For route
 * planning (state 13) it converts two tapped points to lat/lng, runs a transit search and draws
 * the returned path as a projected line. The overlays, the callout with its text view, and the
 * route search object are created on first use and kept until a reset or clear disposes them.
 * Callers own the point list and pass it into each measurement call, so the presenter and the
 * caller always work on the same list.
 */
package com.torrerio.liuzhou.main.presenter;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.SuggestAddrInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.torrerio.data.Dataset;
import com.torrerio.data.Datasets;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.Datasources;
import com.torrerio.data.EngineType;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.ConfigMapInfo;
import com.torrerio.liuzhou.bean.route.TransitRouteInfo;
import com.torrerio.liuzhou.config.MapConfig;
import com.torrerio.liuzhou.main.constant.MapState;
import com.torrerio.liuzhou.main.contract.MapPageContract;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.torrerio.liuzhou.utils.CoordinateUtils;
import com.torrerio.liuzhou.utils.GsonUtils;
import com.torrerio.liuzhou.utils.WorkspaceHolder;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.CalloutAlignment;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.LayerSettingImage;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.dyn.DynamicLine;
import com.torrerio.mapping.dyn.DynamicPoint;
import com.torrerio.mapping.dyn.DynamicPolygon;
import com.torrerio.mapping.dyn.DynamicStyle;
import com.torrerio.mapping.dyn.DynamicView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图加载、测量与路线规划
 */
public class MapRoutePresenter extends BasePresenter<MapPageContract.MapPageView, Object> {

    /**
     * Single measurement callout. It is built on the first createMeasureCallOut call and reused
     * afterwards; its content view is popupText.
     */
    private CallOut callOut;
    /**
     * Overlay view shared by every measurement and route drawing. It is created and attached to
     * the map view only once, by getDynamicView.
     */
    private DynamicView dynamicView;
    /**
     * Captions of the configured base maps. setLayerVisibility walks this list, so layers whose
     * captions are not in it are never touched there.
     */
    private ArrayList<String> layerNames;
    /**
     * Text view inside callOut. It stays null until the first createMeasureCallOut call, and
     * setPopupText does nothing before then.
     */
    private TextView popupText;
    /**
     * Area polygon, created by drawPolygon on first use. resetMeasure disposes it and sets it to
     * null, so the next area measurement builds a fresh one.
     */
    private DynamicPolygon regionOverlay;
    /**
     * Measurement polyline, shared by distance and area modes. It is disposed and set to null in
     * resetMeasure.
     */
    private DynamicLine lineOverlay;
    /**
     * Route search client. searchTransitRoute creates it together with routeListener, and
     * showDrivingRoute destroys it after a line has been drawn.
     */
    private RoutePlanSearch routeSearch;
    /**
     * Drawn route line. It is reused across searches and disposed by clearRoute or
     * clearRouteCallOut.
     */
    private DynamicLine routeOverlay;

    /**
     * The configured caption list is read once here, so later changes to the configuration are not
     * seen by setLayerVisibility.
     */
    public MapRoutePresenter() {
        layerNames = MapConfig.getMapNames();
    }

    /**
     * 打开地图数据集
     *
     * @param mapName
     * @param alias
     */
    public void openMapDataset(String mapName, String alias) {
        // Only the first server in the parsed list is used. The list is read inside the subscribe
        // body below, so an empty list fails there and the error reaches onError, which shows the
        // failure toast.
        List<String> serverList = MapConfig.parseFirstList(mapName);
        EngineType engineType = MapConfig.parseEngineType(mapName);
        Observable.create(new ObservableOnSubscribe<Datasource>() {
            @Override
            public void subscribe(ObservableEmitter<Datasource> emitter) throws Exception {

                // An already open datasource with the same alias is reused as is, so repeated
                // calls do not open a second connection.
                Workspace workspace = WorkspaceHolder.getWorkspace();
                Datasources datasources = workspace.getDatasources();
                Datasource dataSource = datasources.get(alias);
                if (dataSource == null) {
                    DatasourceConnectionInfo info = new DatasourceConnectionInfo();
                    info.setServer(serverList.get(0));
                    info.setEngineType(engineType);
                    info.setAlias(alias);
                    dataSource = datasources.open(info);
                    // The connection info is only needed for the open call and is disposed right
                    // after it.
                    info.dispose();
                }
                // A null result from open becomes an error, so the caller sees the same failure
                // toast as for any exception thrown above.
                if (dataSource != null) {
                    emitter.onNext(dataSource);
                    emitter.onComplete();
                } else {
                    emitter.onError(new NullPointerException("dataSource为空"));
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // doOnSubscribe runs on the thread that calls subscribe, before subscribeOn
                    // moves the work to IO, so the loading dialog appears straight away.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        subscribe(disposable);
                    }

                    public void subscribe(Disposable disposable) {
                        showLoading("地图加载中...");
                    }
                })
                .subscribe(new DisposableObserver<Datasource>() {
                    @Override
                    public void onNext(Datasource datasource) {
                        who(datasource);
                    }

                    // Runs on the main thread because of observeOn. It swaps the base map by
                    // removing the layer at index 0, if there is one, and inserting the first
                    // dataset of the new datasource.
                    public void who(Datasource datasource) {
                        Map map = mView.provideMapControl().getMap();
                        if (map.getLayers().getCount() > 0) {
                            // 去掉第一个图层
                            map.getLayers().remove(0);
                        }
                        // The first dataset of the datasource is taken as the map content; the
                        // flag passed here is false, unlike the true used when adding configured
                        // and thematic layers.
                        map.getLayers().add(datasource.getDatasets().get(0), false);
                        initMap(map);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is dismissed in both onError and onComplete, because onNext
                        // never dismisses it.
                        dismissLoading();
                        ToastUtils.showShort("地图打开失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Prepares the map after any load. It publishes the map's projection in App.coordSys, locks
     * the view to the map's current bounds, shows the whole extent, refreshes the map and then the
     * overlay, and only then turns on touch so the user cannot interact with a half-set-up map.
     */
    private void initMap(Map map) {
        App.coordSys = map.getPrjCoordSys();
        Rectangle2D bounds = map.getBounds();

        // The bounds are read before the lock is turned on, so the locked area is the full extent
        // of the layers loaded so far.
        map.setLockedViewBounds(bounds);
        map.viewEntire();
        map.setAntialias(true);
        map.setFullScreenDrawModel(false);
        map.setViewBoundsLocked(true);
        map.setDynamicProjection(true);
        map.refresh();
        // On the first load this also creates the dynamic overlay and attaches it to the map view.
        getDynamicView().refresh();
        mView.enableMapTouch();
    }

    /**
     * 加载配置的几个地图数据集
     *
     * @param json
     */
    public void loadConfigMaps(String json) {
        // Handles a JSON list of exactly one or two configured maps. Each map is opened, or
        // reused, on an IO thread, added as a captioned layer if missing, and every other
        // configured layer is hidden. initMap runs on the main thread once loading completes.
        Map map = mView.provideMapControl().getMap();
        List<ConfigMapInfo> configMapInfos = (List<ConfigMapInfo>) GsonUtils.fromJson2(json, new TypeToken<List<ConfigMapInfo>>() {
        }.getType());
        // Any size other than 1 or 2 falls through with no action and no loading dialog.
        int size = configMapInfos.size();
        if (size == 1) {
            ConfigMapInfo info = configMapInfos.get(0);
            String caption = info.getCaption();
            Observable.create(new ObservableOnSubscribe<Dataset>() {
                @Override
                public void subscribe(ObservableEmitter<Dataset> emitter) throws Exception {
                    // getOrOpenDataset reuses the datasource whose alias equals the caption, so
                    // loading the same configuration twice does not reconnect.
                    Dataset dataset = getOrOpenDataset(caption, info);
                    if (dataset == null) {
                        emitter.onError(new NullPointerException(AppUtils2.getStringById(R.string.data_source_null)));
                    } else {
                        emitter.onNext(dataset);
                        emitter.onComplete();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Consumer<Dataset>() {
                        @Override
                        public void accept(Dataset dataset) throws Exception {
                            addDatasetToMap(dataset);
                        }

                        // The caption is the key: addLayerIfAbsent skips a caption that is already
                        // present, and setLayerVisibility then shows only that caption among the
                        // configured names.
                        public void addDatasetToMap(Dataset dataset) {
                            Layers layers = map.getLayers();
                            addLayerIfAbsent(dataset, map, layers, caption);
                            setLayerVisibility(map, layers, caption);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            subscribe(disposable);
                        }

                        public void subscribe(Disposable disposable) {
                            showLoading("地图加载中...");
                        }
                    })
                    .subscribe(new DisposableObserver<Dataset>() {
                        @Override
                        public void onNext(Dataset datasets) {
                            onDatasetLoaded(datasets);
                        }

                        // Nothing happens per item here; the map setup waits for onComplete.
                        public void onDatasetLoaded(Dataset dataset) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            LogUtils.e(e.getMessage());
                            ToastUtils.showShort("地图打开失败");
                        }

                        @Override
                        public void onComplete() {
                            dismissLoading();
                            // initMap runs after the layer was added in doOnNext, so the locked
                            // bounds include the new layer.
                            initMap(map);
                        }
                    });

        } else if (size == 2) {
            // With two maps, each one is opened in its own IO observable and the two are zipped.
            // Both must succeed, and an error from either one fails the whole load with a single
            // toast.
            ArrayList<Observable<Dataset>> observables = new ArrayList<>(2);
            // Captions are kept in a final array so the zip step can read them. The counter fills
            // slot 0 from the first entry, then moves to 1 and stays there; with exactly two
            // entries, slot 1 holds the second caption.
            final String[] captions = new String[2];
            int i = 0;
            for (final ConfigMapInfo info : configMapInfos) {
                String caption = info.getCaption();
                if (i == 0) {
                    captions[0] = caption;
                    i++;
                } else if (i == 1) {
                    captions[1] = caption;
                }
                // Each source gets its own subscribeOn(io), so zip subscribes to both and the two
                // opens can run at the same time.
                observables.add(Observable.create(new ObservableOnSubscribe<Dataset>() {
                    @Override
                    public void subscribe(ObservableEmitter<Dataset> emitter) throws Exception {
                        Dataset dataset = getOrOpenDataset(caption, info);
                        if (dataset == null) {
                            emitter.onError(new NullPointerException("dataSource为空"));
                        } else {
                            emitter.onNext(dataset);
                            emitter.onComplete();
                        }
                    }
                }).subscribeOn(Schedulers.io()));
            }
            // Each source emits exactly one dataset, so zip produces a single pair in the same
            // order as the configuration entries.
            Observable.zip(observables.get(0), observables.get(1), new BiFunction<Dataset, Dataset, Dataset[]>() {
                @Override
                public Dataset[] apply(Dataset dataset, Dataset dataset2) throws Exception {
                    return pairDatasets(dataset, dataset2);
                }

                public Dataset[] pairDatasets(Dataset dataset, Dataset dataset2) {
                    return new Dataset[]{dataset, dataset2};
                }
            }).doOnNext(new Consumer<Dataset[]>() {
                @Override
                public void accept(Dataset[] datasets) throws Exception {
                    addDatasetsToMap(datasets);
                }

                public void addDatasetsToMap(Dataset[] datasets) {
                    Layers layers = map.getLayers();
                    // The second entry's layer is added before the first one's; swapping these two
                    // calls changes the order in which the layers are inserted.
                    addLayerIfAbsent(datasets[1], map, layers, captions[1]);
                    addLayerIfAbsent(datasets[0], map, layers, captions[0]);
                    // Passing both captions keeps both layers visible while every other configured
                    // base layer is hidden.
                    setLayerVisibility(map, layers, captions);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            subscribe(disposable);
                        }

                        public void subscribe(Disposable disposable) {
                            showLoading("加载地图中...");
                        }
                    })
                    .subscribe(new DefaultObserver<Dataset[]>() {
                        @Override
                        public void onNext(Dataset[] datasets) {
                            onDatasetsLoaded(datasets);
                        }

                        public void onDatasetsLoaded(Dataset[] datasets) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            // Unlike the single-map path, this message points the user to the
                            // network.
                            ToastUtils.showShort("地图加载失败，请检查网络");
                        }

                        @Override
                        public void onComplete() {
                            dismissLoading();
                            initMap(map);
                        }
                    });
        }
    }

    /**
     * Returns the first dataset of the datasource named by the caption. It opens the datasource
     * from the configured URL only if it is absent, and returns null only when open returns null.
     * It is called on IO threads from loadConfigMaps.
     */
    private Dataset getOrOpenDataset(String caption, ConfigMapInfo info) {
        Datasources datasources = WorkspaceHolder.getWorkspace().getDatasources();
        Datasource dataSource = datasources.get(caption);
        if (dataSource == null) {
            DatasourceConnectionInfo connectionInfo = new DatasourceConnectionInfo();
            // For URLs on the tile host named in this check that carry no tk parameter, a tk query
            // parameter is appended to the server URL. All other URLs are used unchanged.
            if (info.getMapUrl().contains("t0.tianditu.com") && !info.getMapUrl().contains("?tk")) {
                connectionInfo.setServer(info.getMapUrl() + "?tk=" + "YOUR_TIANDITU_KEY");
            } else {
                connectionInfo.setServer(info.getMapUrl());
            }
            connectionInfo.setEngineType(info.getEngineType());
            // A driver is set only for the OGC engine type; other engines get the server URL and
            // engine type alone.
            if (EngineType.OGC.equals(info.getEngineType())) {
                connectionInfo.setDriver(info.getDriver());
            }
            // Using the caption as the alias is what lets the datasources.get(caption) lookup
            // above find this datasource on later calls.
            connectionInfo.setAlias(caption);
            dataSource = WorkspaceHolder.getWorkspace().getDatasources().open(connectionInfo);
            connectionInfo.dispose();
            if (dataSource != null) {
                // Only the first dataset of the datasource is used, the same rule as in
                // openMapDataset.
                return dataSource.getDatasets().get(0);
            } else {
                return null;
            }
        } else {
            return dataSource.getDatasets().get(0);
        }
    }

    private void addLayerIfAbsent(Dataset dataset, Map map, Layers layers, String captionNet) {
        // When a layer with this caption already exists, nothing is added and the existing layer
        // keeps its current dataset, even if a different dataset was passed in.
        Layer layerNet = layers.getByCaption(captionNet);
        if (layerNet == null) {
            // Later lookups depend on the new layer's caption.
            Layer add = map.getLayers().add(dataset, true);
            add.setCaption(captionNet);
        }
    }

    /**
     * Shows every configured caption that appears in captionNet and hides the rest. For example,
     * with configured names [A, B, C] and captionNet [B], B becomes visible while A and C are
     * hidden if they exist. Layers whose captions are not configured are left as they are.
     */
    private void setLayerVisibility(Map map, Layers layers, String... captionNet) {
        for (String layerName : layerNames) {
            boolean visible = false;
            for (String net : captionNet) {
                if (layerName.equals(net)) {
                    visible = true;
                }
            }
            if (visible) {
                // A configured caption with no layer makes getByCaption return null; the resulting
                // exception is logged and the loop moves on to the next name.
                try {
                    map.getLayers().getByCaption(layerName).setVisible(true);
                } catch (NullPointerException e) {
                    LogUtils.e(e.fillInStackTrace());
                }
            } else {
                // The hide branch checks for null directly instead, so a missing layer is simply
                // skipped.
                final Layer byCaption = layers.getByCaption(layerName);
                if (byCaption != null) {
                    byCaption.setVisible(false);
                }
            }
        }
    }

    /**
     * 切换/添加专题图层
     *
     * @param mapUrl
     * @param alias
     * @param driver
     */
    public void toggleOrAddLayer(String mapUrl, String alias, String driver) {
        // A layer whose caption equals alias is toggled instead of being added again. Because a
        // newly added layer gets alias as its caption, the first call adds it, the second hides it
        // and the third shows it again. Only the first matching layer is toggled.
        Map map = mView.provideMapControl().getMap();
        final Layers layers = map.getLayers();
        for (int i = 0; i < layers.getCount(); i++) {
            Layer layer = layers.get(i);
            if (alias.equals(layer.getCaption())) {
                boolean visible = !layer.isVisible();
                layer.setVisible(visible);
                map.refresh();
                mView.showMapStatus(visible, alias);
                return;
            }
        }

        // With no matching layer and an empty URL, nothing happens and no status is reported.
        if (TextUtils.isEmpty(mapUrl)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Datasets>() {
            @Override
            public void subscribe(ObservableEmitter<Datasets> emitter) throws Exception {
                Datasource dataSource = null;
                final Workspace workspace = WorkspaceHolder.getWorkspace();
                final Datasources datasources = workspace.getDatasources();
                // If a datasource with this alias is still open while its layer is gone, it is
                // reused and mapUrl and driver are ignored.
                dataSource = datasources.get(alias);
                if (dataSource == null) {
                    final DatasourceConnectionInfo info = new DatasourceConnectionInfo();
                    info.setServer(mapUrl);
                    // A driver of "rest", in any letter case, selects the Rest engine; any other
                    // value selects OGC and is passed on as the driver name.
                    if ("rest".equalsIgnoreCase(driver)) {
                        info.setEngineType(EngineType.Rest);
                    } else {
                        info.setEngineType(EngineType.OGC);
                        info.setDriver(driver);
                    }
                    info.setAlias(alias);
                    dataSource = datasources.open(info);
                    info.dispose();
                }
                if (dataSource != null) {
                    emitter.onNext(dataSource.getDatasets());
                    emitter.onComplete();
                } else {
                    emitter.onError(new NullPointerException("datasource为空"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        subscribe(disposable);
                    }

                    public void subscribe(Disposable disposable) {
                        showLoading("添加" + alias + "专题中...");
                    }
                }).subscribe(new Observer<Datasets>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Unlike the other loads in this class, this subscription is handed to the base
                // presenter through addDisposable.
                addDisposable(d);
            }

            @Override
            public void onNext(Datasets datasets) {
                addDatasetsLayer(datasets);
            }

            // Runs on the main thread. Loading is dismissed here because onComplete does nothing.
            // The cast assumes the new layer's additional setting is a LayerSettingImage, that is,
            // the first dataset is image-typed; otherwise a ClassCastException is thrown.
            public void addDatasetsLayer(Datasets datasets) {
                dismissLoading();
                Layer layer = layers.add(datasets.get(0), true);
                layer.setCaption(alias);
                ((LayerSettingImage) layer.getAdditionalSetting()).setTransparent(true);
                layer.setCaption(alias);
                mView.showMapStatus(true, alias);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                // The dialog is built from the view's current context and has only a message, no
                // buttons.
                new AlertDialog.Builder(mView.provideContext())
                        .setMessage("添加" + alias + "专题失败，请检查网络")
                        .create()
                        .show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 放大地图
     */
    public void zoomIn() {
        // The map scale is doubled, so a 1:10000 view becomes 1:5000 and shows more detail. The
        // view's markers are cleared after each zoom.
        mView.provideMapControl().getMap().setScale(mView.provideMapControl().getMap().getScale() * 2);
        mView.clearMapMarkers();
    }

    /**
     * 缩小地图
     */
    public void zoomOut() {
        // The map scale is halved, so a 1:10000 view becomes 1:20000 and shows a wider area.
        mView.provideMapControl().getMap().setScale(mView.provideMapControl().getMap().getScale() / 2);
        mView.clearMapMarkers();
    }

    /**
     * 切换textview的可见性
     */
    public void toggleTextViewGroups(List<TextView> views1, List<TextView> views2, boolean isView1) {
        // Exactly one group is visible afterwards. The other group uses GONE, so it takes no
        // layout space; INVISIBLE would still reserve it.
        int visibility = View.VISIBLE;
        if (isView1) {
            setTextViewsVisibility(views1, visibility);
            setTextViewsVisibility(views2, View.GONE);
        } else {
            setTextViewsVisibility(views1, View.GONE);
            setTextViewsVisibility(views2, View.VISIBLE);
        }
    }

    private void setTextViewsVisibility(List<TextView> viewList, int visibility) {
        for (TextView textView : viewList) {
            setViewVisibility(textView, visibility);
        }
    }

    /**
     * Null entries in a list are skipped, so a list may contain views that have not been bound
     * yet.
     */
    public void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 创建指定图标的callout
     *
     * @param resId
     * @return
     */
    public CallOut createIconCallOut(int resId) {
        // Every call builds a new callout with a new image view; nothing is cached, unlike the
        // measurement callout.
        CallOut callout = new CallOut(mView.provideContext());
        ImageView imageView = new ImageView(mView.provideContext());
        imageView.setImageResource(resId);
        callout.setContentView(imageView);
        callout.setCustomize(true);
        callout.setStyle(CalloutAlignment.BOTTOM);
        return callout;
    }

    /**
     * 创建测量callout
     *
     * @param measureMapState
     * @return
     */
    public CallOut createMeasureCallOut(@MapState int measureMapState, Point2Ds myLocations, List<TextView> views) {
        // The callout and its text view are inflated only once, with no parent. The click listener
        // is replaced on every call, so tapping the popup removes the last point from the list,
        // state and views passed in the latest call.
        if (callOut == null) {
            callOut = new CallOut(mView.provideContext());
            popupText = (TextView) LayoutInflater.from(mView.provideContext()).inflate(R.layout.popup_measure, null);
            callOut.setContentView(popupText);
            callOut.setStyle(CalloutAlignment.BOTTOM);
            callOut.setCustomize(true);
        }
        popupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPointRemoved(measureMapState, myLocations, views);
            }
        });
        return callOut;
    }

    /**
     * Does nothing before the first createMeasureCallOut call, because popupText is still null
     * then.
     */
    public void setPopupText(String text) {
        if (popupText != null) {
            popupText.setText(text);
        }
    }

    /**
     * 获取动态视图
     *
     * @return
     */
    public DynamicView getDynamicView() {
        // Created once per presenter, bound to the map at that moment, and attached to the map
        // view only on that first call. Every overlay method goes through this getter, so the
        // order in which they are first called does not matter.
        if (dynamicView == null) {
            dynamicView = new DynamicView(mView.provideContext(), mView.provideMapControl().getMap());
            mView.provideMapView().addDynamicView(dynamicView);
        }
        return dynamicView;
    }

    /**
     * 添加一个标记
     *
     * @param measureMapState
     * @param myLocations
     */
    public void onPointAdded(@MapState int measureMapState, Point2Ds myLocations, List<TextView> views) {
        // Expects the caller to have already appended the new point. In area mode with three
        // points, the old polygon is removed, the line is redrawn through all three points, the
        // markers for points 3 and 2 are drawn, and the polygon and its area are shown. States
        // other than 11 and 12 are ignored.
        switch (measureMapState) {
            case 11: // 面积测量
                if (myLocations.getCount() > 1) {
                    // The polygon is removed before the line is drawn, so when the list drops back
                    // to two points the stale polygon disappears; drawPolygon adds it again only
                    // when there are three or more points.
                    getDynamicView().removeElement(regionOverlay);
                    drawLine(myLocations);
                }
                // Markers are drawn in both branches even for a single point, so the first tap
                // shows a marker without any line.
                drawVertexMarkers(myLocations);
                if (myLocations.getCount() > 2) {
                    drawPolygon(myLocations);
                    showMeasureResult(measureMapState, myLocations, views);
                }
                break;
            case 12: // 距离测量
                // Distance needs at least two points, so the first tap only places a marker.
                if (myLocations.getCount() > 1) {
                    drawLine(myLocations);
                    showMeasureResult(measureMapState, myLocations, views);
                }
                drawVertexMarkers(myLocations);
                break;
        }
    }

    /**
     * The style is built only the first time. After that, each call just replaces the polygon's
     * geometry with a region made from the current points and adds the element to the overlay.
     */
    private void drawPolygon(Point2Ds points) {
        if (regionOverlay == null) {
            regionOverlay = new DynamicPolygon();
            DynamicStyle style = new DynamicStyle();
            int colorAccent = AppUtils2.getColorById(R.color.colorAccent);
            style.setBackColor(colorAccent);
            // With an alpha of 80 the accent fill stays partly transparent, so the map under the
            // measured area remains readable.
            style.setAlpha(80);
            style.setLineColor(Color.parseColor("#5492FC"));
            style.setScale(1.0f);
            regionOverlay.setStyle(style);
        }
        GeoRegion geoRegion = new GeoRegion(points);
        regionOverlay.fromGeometry(geoRegion);
        getDynamicView().addElement(regionOverlay);
    }

    /**
     * 在动态视图上画线
     *
     * @param points
     */
    private void drawLine(Point2Ds points) {
        // Same reuse pattern as drawPolygon: one line element whose geometry is replaced on each
        // call with an open polyline through all the points.
        if (lineOverlay == null) {
            lineOverlay = new DynamicLine();
            DynamicStyle style = createLineStyle();
            lineOverlay.setStyle(style);
        }
        lineOverlay.fromGeometry(new GeoLine(points));
        getDynamicView().addElement(lineOverlay);
    }

    /**
     * 绘制顶点
     *
     * @param points
     */
    private void drawVertexMarkers(Point2Ds points) {
        // 在动态视图上绘制标记
        int count = points.getCount() > 2 ? 2 : points.getCount();
        // Point k (counting from 1) is tagged k + "point". At most two markers are touched per
        // call: the newest point in the last-node color, and the previous point redrawn in the
        // other-node color. With three points, "3point" is added at index 2, then "2point" is
        // removed and redrawn at index 1.
        for (int i = 0; i < count; i++) {
            DynamicPoint dynamicPoint = new DynamicPoint();
            DynamicStyle style = new DynamicStyle();
            style.setScale(3f);
            style.setSize(12f);
            if (i == 0) {
                int color = AppUtils2.getColorById(R.color.measure_last_node);
                style.setPointColor(color);
            } else {
                int color = AppUtils2.getColorById(R.color.measure_other_node);
                style.setPointColor(color);
            }
            dynamicPoint.setStyle(style);
            // 为本次添加的坐标点
            if (i == 0) {
                // The newest point's tag is the list count, so resetMeasure and onPointRemoved can
                // remove it by number.
                dynamicPoint.addPoint(points.getItem(points.getCount() - 1));
                dynamicPoint.setTag(points.getCount() + "point");
                getDynamicView().addElement(dynamicPoint);
            } else {
                // The old marker of the previous point still has the last-node color, so it is
                // removed by tag before being redrawn in the other color.
                getDynamicView().removeByTag(points.getCount() - 1 + "point");
                dynamicPoint.addPoint(points.getItem(points.getCount() - 2));
                dynamicPoint.setTag(points.getCount() - 1 + "point");
                getDynamicView().addElement(dynamicPoint);
            }
        }
    }

    /**
     * 绘制最后一个顶点
     *
     * @param points
     */
    private void drawLastVertex(Point2Ds points) {
        // Draws only the newest point, in the last-node color, under the tag count + "point". The
        // distance removal path uses it because its line has already been redrawn and only one
        // marker changes.
        DynamicPoint dynamicPoint = new DynamicPoint();
        DynamicStyle style = new DynamicStyle();
        style.setScale(3f);
        style.setSize(12f);
        int color = AppUtils2.getColorById(R.color.measure_last_node);
        style.setPointColor(color);
        dynamicPoint.setStyle(style);
        dynamicPoint.addPoint(points.getItem(points.getCount() - 1));
        dynamicPoint.setTag(points.getCount() + "point");
        getDynamicView().addElement(dynamicPoint);
    }

    /**
     * 更新callout位置
     *
     * @param measureMapState
     */
    private void updateCallOutLocation(@MapState int measureMapState, Point2Ds myLocations, List<TextView> views) {
        // Moves the measurement callout to the newest point. It goes through createMeasureCallOut
        // so the popup's click listener is also bound to the current list. The list must not be
        // empty.
        Point2D lastPoint = myLocations.getItem(myLocations.getCount() - 1);
        final CallOut measureCallOut = createMeasureCallOut(measureMapState, myLocations, views);
        measureCallOut.setLocation(lastPoint.getX(), lastPoint.getY());
    }

    /**
     * 移除最后一个标记
     *
     * @param measureMapState
     */
    public void onPointRemoved(@MapState int measureMapState, Point2Ds myLocations, List<TextView> views) {
        // Undoes the last tap. In area mode with four points, the markers "4point" and "3point"
        // are removed, the list drops to three, and onPointAdded redraws markers 3 and 2, the
        // line, the polygon and the area before the callout moves. With one point left, the whole
        // measurement is reset.
        switch (measureMapState) {
            case 11: // 面积测量
                getDynamicView().removeByTag(myLocations.getCount() + "point");
                // Both of the last two markers are removed because onPointAdded redraws both of
                // them, the new last one and the one before it.
                getDynamicView().removeByTag(myLocations.getCount() - 1 + "point");
                if (myLocations.getCount() > 3) {
                    myLocations.remove(myLocations.getCount() - 1);
                    onPointAdded(measureMapState, myLocations, views);
                    updateCallOutLocation(measureMapState, myLocations, views);
                    showMeasureResult(measureMapState, myLocations, views);
                } else if (myLocations.getCount() == 3) {
                    myLocations.remove(myLocations.getCount() - 1);
                    onPointAdded(measureMapState, myLocations, views);
                    updateCallOutLocation(measureMapState, myLocations, views);
                    setPopupText("第二个点");
                } else if (myLocations.getCount() == 2) {
                    mView.provideMapView().removeCallOut("firstPointCallout");
                    myLocations.remove(myLocations.getCount() - 1);
                    onPointAdded(measureMapState, myLocations, views);
                    updateCallOutLocation(measureMapState, myLocations, views);
                    getDynamicView().removeElement(lineOverlay);
                    setPopupText("起点");
                } else if (myLocations.getCount() == 1) {
                    resetMeasure(views, myLocations, measureMapState);
                }
                break;
            case 12: // 距离测量
                getDynamicView().removeByTag(myLocations.getCount() + "point");
                getDynamicView().removeByTag(myLocations.getCount() + "line");
                // For distance, only one marker changes color, so the line is redrawn and
                // drawLastVertex adds the new last marker before the distance is shown again.
                if (myLocations.getCount() > 2) {
                    myLocations.remove(myLocations.getCount() - 1);
                    drawLine(myLocations);
                    drawLastVertex(myLocations);
                    updateCallOutLocation(measureMapState, myLocations, views);
                    showMeasureResult(measureMapState, myLocations, views);
                } else if (myLocations.getCount() == 2) {
                    mView.provideMapView().removeCallOut("firstPointCallout");
                    getDynamicView().removeElement(lineOverlay);
                    myLocations.remove(myLocations.getCount() - 1);
                    drawLastVertex(myLocations);
                    updateCallOutLocation(measureMapState, myLocations, views);
                    setPopupText("起点");
                } else if (myLocations.getCount() == 1) {
                    // Removing the only point clears every marker, overlay and callout through
                    // resetMeasure.
                    resetMeasure(views, myLocations, measureMapState);
                }
                break;
        }
    }

    /**
     * Distance is the length of a line through the points and area is the area of a region built
     * from them. Each temporary geometry is disposed after it is read. The text goes into the
     * shared popup, which is then added under the key "measureCallout" before the map refreshes.
     */
    private void showMeasureResult(@MapState int measureMapState, Point2Ds myLocations, List<TextView> views) {
        String text = null;
        if (measureMapState == 12) {
            final GeoLine geoLine = new GeoLine(myLocations);
            // formatDistance gets true here; the route summary below passes false for route
            // distances.
            text = AppUtils2.formatDistance(geoLine.getLength(), true);
            geoLine.dispose();
        } else if (measureMapState == 11) {
            final GeoRegion geoRegion = new GeoRegion(myLocations);
            LogUtils.e(geoRegion.getArea());
            text = AppUtils2.formatArea(geoRegion.getArea());
            geoRegion.dispose();
        }
        popupText.setText(text);
        mView.provideMapView().addCallout(createMeasureCallOut(measureMapState, myLocations, views), "measureCallout");
        mView.provideMapControl().getMap().refresh();
    }

    /**
     * 重置测量状态
     */
    public void resetMeasure(List<TextView> views, Point2Ds myLocations, @MapState int measureMapState) {
        // 13 为路径规划状态
        if (measureMapState != 13) {
            // Removes the tags k + "point" for k from the count down to 1, so with three points it
            // removes "3point", "2point" and "1point". This must run before myLocations.clear(),
            // because the loop uses the count.
            for (int i = myLocations.getCount(); i > 0; i--) {
                getDynamicView().removeByTag(i + "point");
            }

            // Both overlays are disposed and set to null, so the next measurement builds new
            // elements with fresh styles.
            if (regionOverlay != null) {
                getDynamicView().removeElement(regionOverlay);
                regionOverlay.dispose();
                regionOverlay = null;
            }
            if (lineOverlay != null) {
                getDynamicView().removeElement(lineOverlay);
                lineOverlay.dispose();
                lineOverlay = null;
            }
            myLocations.clear();

            // views needs at least two entries: the first one shows the prompt text and the second
            // one is greyed out.
            views.get(0).setText("点击地图开始测量");
            views.get(1).setTextColor(Color.parseColor("#D3D3D3"));

            mView.provideMapView().removeCallOut("measureCallout");
            mView.provideMapView().removeCallOut("firstPointCallout");
            mView.clearMapMarkers();
        } else {
            clearRoute(myLocations);
            views.get(0).setText("点击地图设置起始点");
            views.get(1).setTextColor(Color.parseColor("#D3D3D3"));
        }
    }

    /**
     * 清除路径规划 路线
     *
     * @param myLocations
     */
    public void clearRoute(Point2Ds myLocations) {
        // Clears the tapped points and removes the start and end callouts by their keys, as well
        // as the route line. The route search object is not touched here.
        myLocations.clear();
        mView.provideMapView().removeCallOut("起点");
        mView.provideMapView().removeCallOut("终点");
        if (routeOverlay != null) {
            getDynamicView().removeElement(routeOverlay);
            routeOverlay.dispose();
            routeOverlay = null;
        }
        mView.clearMapMarkers();
    }

    /**
     * Needs at least two points in the list: index 0 is the start and index 1 is the end. Both are
     * converted from map coordinates to lat/lng using the current map. The result arrives
     * asynchronously in routeListener, which dismisses the loading dialog shown here.
     */
    public void searchTransitRoute(Point2Ds myLocations) {
        showLoading("路线规划中...");
        // The client is created only when missing; showDrivingRoute destroys it, so every new
        // search after a drawn route gets a fresh client with the listener attached.
        if (routeSearch == null) {
            routeSearch = RoutePlanSearch.newInstance();
            routeSearch.setOnGetRoutePlanResultListener(routeListener);
        }
        final Map map = mView.provideMapControl().getMap();
        // 起点
        PlanNode startNode = PlanNode.withLocation(CoordinateUtils.point2DToLatLng(myLocations.getItem(0), map));
        // 终点
        PlanNode endNode = PlanNode.withLocation(CoordinateUtils.point2DToLatLng(myLocations.getItem(1), map));
        LogUtils.e("起点 ：" + startNode.getLocation().latitude + "========" + startNode.getLocation().longitude);
        LogUtils.e("终点 ：" + endNode.getLocation().latitude + "========" + endNode.getLocation().longitude);
        // The search is limited to one fixed city, given by the city option.
        TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption()
                .city("柳州市")
                .from(startNode)
                .to(endNode);
        routeSearch.transitSearch(transitRoutePlanOption);
    }

    /**
     * 清除路径规划 父view  callout
     *
     * @param startPoint
     */
    public void clearRouteCallOut(String startPoint) {
        // Removes only the callout with the given key and the route line; the tapped points are
        // kept.
        mView.provideMapView().removeCallOut(startPoint);
        if (routeOverlay != null) {
            getDynamicView().removeElement(routeOverlay);
            routeOverlay.dispose();
            routeOverlay = null;
        }
        mView.clearMapMarkers();
    }

    /**
     * 设置两个view是否可以点击
     *
     * @param views
     * @param b1
     * @param b2
     */
    public void setTextViewsClickable(List<TextView> views, boolean b1, boolean b2) {
        // Sets the clickable state of the first two views only; the list must have at least two
        // entries.
        views.get(0).setClickable(b1);
        views.get(1).setClickable(b2);
    }

    /**
     * Handles only transit and driving results; the walking, mass transit, indoor and biking
     * callbacks are empty.
     */
    private OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            // Loading is dismissed before any check, so every exit path below leaves the dialog
            // closed.
            dismissLoading();
            if (result == null) {
                ToastUtils.showShort("抱歉，未找到结果");
                return;
            }
            // When the address is ambiguous, the first suggested start and end POIs are used for a
            // new driving search, whose result comes back in onGetDrivingRouteResult. If there is
            // no start suggestion, map touch is disabled; if there is no end suggestion, the map
            // markers are shown again.
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                LogUtils.e("重设了起点");
                SuggestAddrInfo suggestAddrInfo = result.getSuggestAddrInfo();
                List<PoiInfo> startPois = suggestAddrInfo.getSuggestStartNode();
                if (suggestAddrInfo.getSuggestStartNode() == null || suggestAddrInfo.getSuggestStartNode().isEmpty()) {
                    ToastUtils.showShort("请重新设置起始点");
                    mView.disableMapTouch();
                    return;
                } else {
                    LogUtils.e("建议的地点 起点 " + startPois.get(0).toString());
                    PlanNode startNode = PlanNode.withLocation(startPois.get(0).location);
                    List<PoiInfo> endPois = suggestAddrInfo.getSuggestEndNode();
                    if (suggestAddrInfo.getSuggestEndNode() == null || suggestAddrInfo.getSuggestEndNode().isEmpty()) {
                        ToastUtils.showShort("请重新设置终点");
                        mView.showMapMarkers();
                        return;
                    } else {
                        LogUtils.e("建议的地点 终点 " + endPois.get(0).toString());
                        LogUtils.e("重设了终点");
                        PlanNode endNode = PlanNode.withLocation(endPois.get(0).location);

                        // routeSearch is still alive at this point because it is destroyed only
                        // after a line is drawn.
                        routeSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
                        return;
                    }
                }
            } else if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.showShort("没有找到合适路径规划");
                return;
            }
            List<TransitRouteLine> transitRouteLineList = result.getRouteLines();
            if (transitRouteLineList.isEmpty()) {
                ToastUtils.showShort("没有找到合适路径规划");
                return;
            }
            LogUtils.e("方案++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");

            // Only the first route option is drawn. For each step its entrance, then its
            // waypoints, then its exit are appended, so a step with entrance E, waypoints W1 and
            // W2 and exit X adds E, W1, W2, X.
            List<TransitRouteLine.TransitStep> allSteps = transitRouteLineList.get(0).getAllStep();
            Point2Ds points = new Point2Ds();
            for (TransitRouteLine.TransitStep allStep : allSteps) {
                final RouteNode entrance = allStep.getEntrance();  // 路段入口信息
                String instructions = allStep.getInstructions();   // 换乘说明
                final RouteNode exit = allStep.getExit();        // 出口信息
                LogUtils.e("路段入口信息  ：" + (entrance != null ? entrance.getTitle() : null) +
                        "\n换乘说明 ：" + instructions +
                        "\n 出口信息 ：" + (exit != null ? exit.getTitle() : null) +
                        "\n路段类型 ：" + allStep.getStepType()
                );
                // 组装一条交通路线的坐标列表
                if (entrance != null) {
                    // Points are converted here without the map; the whole list is projected into
                    // map coordinates at once before drawing.
                    points.add(CoordinateUtils.latLngToPoint2D(entrance.getLocation()));
                }
                final List<LatLng> wayPoints = allStep.getWayPoints();
                for (LatLng point : wayPoints) {
                    points.add(CoordinateUtils.latLngToPoint2D(point));
                }
                if (exit != null) {
                    points.add(CoordinateUtils.latLngToPoint2D(exit.getLocation()));
                }

                final VehicleInfo vehicleInfo = allStep.getVehicleInfo();
                if (vehicleInfo != null) {
                    //  该交通路线所乘战数
                    //  该交通路线名称
                    //  该交通路线全程价格
                    // 该交通路线标识
                    //  所乘区间的区间价格
                    LogUtils.e("该交通路线所乘战数 ： " + vehicleInfo.getPassStationNum()
                            + "\n 该交通路线名称 ：" + vehicleInfo.getTitle()
                            + "\n该交通路线全程价格 :" + vehicleInfo.getTotalPrice()
                            + "\n该交通路线标识 :" + vehicleInfo.getUid()
                            + "\n所乘区间的区间价格 ：" + vehicleInfo.getZonePrice() + "\n");
                }
            }
            // Projecting to the map's coordinate system makes the line match the displayed layers.
            // showDrivingRoute also destroys the search client.
            showDrivingRoute(CoordinateUtils.projectPoints(points, mView.provideMapControl().getMap()));
            // Builds one summary per route option: formatted duration and distance, the boarding
            // stop, and the vehicle titles joined in order.
            List<TransitRouteInfo> transitInfos = new ArrayList<>(transitRouteLineList.size());
            for (TransitRouteLine transitRouteLine : transitRouteLineList) {
                TransitRouteInfo transitRouteInfo = new TransitRouteInfo();
                List<TransitRouteLine.TransitStep> transitStepList = transitRouteLine.getAllStep();
                transitRouteInfo.setDuration(AppUtils2.formatDuration(transitRouteLine.getDuration()));
                transitRouteInfo.setDistance(AppUtils2.formatDistance(transitRouteLine.getDistance(), false));
                String rootStartTitle = null;
                final Point2Ds points2Ds = new Point2Ds();
                StringBuilder stringBuilder = new StringBuilder();
                for (TransitRouteLine.TransitStep step : transitStepList) {
                    // The boarding title comes from the entrance of the first step that has one.
                    if (rootStartTitle == null && step.getEntrance() != null) {
                        rootStartTitle = step.getEntrance().getTitle();   // 上车的名字

                    }
                    final VehicleInfo vehicleInfo = step.getVehicleInfo();
                    if (vehicleInfo != null) {
                        //  该交通路线所乘战数
                        //  该交通路线名称
                        //  该交通路线全程价格
                        // 该交通路线标识
                        //  所乘区间的区间价格
                        stringBuilder.append(vehicleInfo.getTitle());
                        // An arrow follows every title, so titles "1" and "5" give "1→5→"; the
                        // last arrow is cut off when the train number is set.
                        stringBuilder.append("→");
                        final int passStationNum = vehicleInfo.getPassStationNum();
                        final int zonePrice = vehicleInfo.getZonePrice();
                        LogUtils.e("该交通路线所乘战数 ： " + vehicleInfo.getPassStationNum()
                                + "\n 该交通路线名称 ：" + vehicleInfo.getTitle()
                                + "\n该交通路线全程价格 :" + vehicleInfo.getTotalPrice()
                                + "\n该交通路线标识 :" + vehicleInfo.getUid()
                                + "\n所乘区间的区间价格 ：" + vehicleInfo.getZonePrice());

                    }
                    // 组装一条交通路线的坐标列表
                    final RouteNode entrance = step.getEntrance();  // 路段入口信息
                    if (entrance != null) {
                        points2Ds.add(CoordinateUtils.latLngToPoint2D(entrance.getLocation()));
                    }
                    // 路段中关键位置
                    final List<LatLng> wayPoints = step.getWayPoints();
                    for (LatLng point : wayPoints) {
                        points2Ds.add(CoordinateUtils.latLngToPoint2D(point));
                    }
                    final RouteNode exit = step.getExit();     // 路段出口信息
                    if (exit != null) {
                        points2Ds.add(CoordinateUtils.latLngToPoint2D(exit.getLocation()));
                    }
                }
                transitRouteInfo.setCarStart(rootStartTitle + "上车");
                final String trainNumber = stringBuilder.toString();
                // 去掉末尾的箭头；没有乘车路段时为空
                transitRouteInfo.setTrainNumber(trainNumber.isEmpty() ? trainNumber : trainNumber.substring(0, trainNumber.length() - 1));
                transitInfos.add(transitRouteInfo);
            }
            for (int i = 0; i < transitInfos.size(); i++) {
                LogUtils.i(transitInfos.get(i).toString());
            }

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // Same checks and ambiguous-address handling as the transit callback, with the same
            // toasts.
            dismissLoading();
            if (drivingRouteResult == null) {
                ToastUtils.showShort("抱歉，未找到结果");
                return;
            }
            if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点模糊，获取建议列表
                SuggestAddrInfo suggestAddrInfo = drivingRouteResult.getSuggestAddrInfo();
                List<PoiInfo> startPois = suggestAddrInfo.getSuggestStartNode();
                if (suggestAddrInfo.getSuggestStartNode() == null || suggestAddrInfo.getSuggestStartNode().isEmpty()) {
                    ToastUtils.showShort("请重新设置起始点");
                    mView.disableMapTouch();
                    return;
                } else {
                    PlanNode startNode = PlanNode.withLocation(startPois.get(0).location);

                    List<PoiInfo> endPois = suggestAddrInfo.getSuggestEndNode();
                    if (suggestAddrInfo.getSuggestEndNode() == null || suggestAddrInfo.getSuggestEndNode().isEmpty()) {
                        ToastUtils.showShort("请重新设置终点");
                        mView.showMapMarkers();
                        return;
                    } else {

                        PlanNode endNode = PlanNode.withLocation(endPois.get(0).location);

                        routeSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
                        return;
                    }

                }
            } else if (drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.showShort("没有找到合适路径规划");
                return;
            }
            List<DrivingRouteLine> drivingRouteLineList = drivingRouteResult.getRouteLines();

            if (drivingRouteLineList.isEmpty()) {
                ToastUtils.showShort("没有找到合适路径规划");
                return;
            }
            // Only the first driving option is drawn. Every step must have both an entrance and an
            // exit; if any step lacks one, a toast is shown and nothing is drawn, even though
            // earlier steps were already collected.
            DrivingRouteLine routeLine = drivingRouteLineList.get(0);
            List<DrivingRouteLine.DrivingStep> drivingStepList = routeLine.getAllStep();
            Point2Ds points = new Point2Ds();
            for (DrivingRouteLine.DrivingStep step : drivingStepList) {
                List<LatLng> points2Ds = step.getWayPoints();
                RouteNode entrance = step.getEntrance();
                if (entrance == null) {
                    ToastUtils.showShort("没有找到合适路径规划");
                    return;
                }
                points.add(CoordinateUtils.latLngToPoint2D(entrance.getLocation()));
                for (LatLng point : points2Ds) {
                    points.add(CoordinateUtils.latLngToPoint2D(point));
                }
                RouteNode routeNode = step.getExit();
                if (step.getExit() == null) {
                    ToastUtils.showShort("没有找到合适路径规划");
                    return;
                }
                points.add(CoordinateUtils.latLngToPoint2D(routeNode.getLocation()));
            }
            // Projected into map coordinates and drawn through the same route overlay as transit
            // results, so a new result replaces the previous line.
            showDrivingRoute(CoordinateUtils.projectPoints(points, mView.provideMapControl().getMap()));
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    };

    /**
     * 展示路线
     *
     * @param projectPoints
     */
    public void showDrivingRoute(Point2Ds projectPoints) {
        // The overlay and its line style are created once and then reused; each call replaces the
        // geometry, so only one route is shown at a time. The overlay, the map and the map view
        // are all refreshed, and then the search client is destroyed so the next search builds a
        // new one.
        if (routeOverlay == null) {
            routeOverlay = new DynamicLine();
            DynamicStyle style = createLineStyle();
            routeOverlay.setStyle(style);
        }
        // The "pathPlanning" tag lets the route line be found by tag, separate from the "point"
        // marker tags.
        routeOverlay.setTag("pathPlanning");
        routeOverlay.fromGeometry(new GeoLine(projectPoints));
        getDynamicView().addElement(routeOverlay);
        getDynamicView().refresh();
        mView.provideMapControl().getMap().refresh();
        mView.provideMapView().refresh();
        if (routeSearch != null) {
            routeSearch.destroy();
            routeSearch = null;
        }
    }

    /**
     * Returns a new style on each call. It is used for both the measurement line and the route
     * line, so both share the same color and width of 7.
     */
    public DynamicStyle createLineStyle() {
        DynamicStyle style = new DynamicStyle();
        int color = AppUtils2.getColorById(R.color.measure_line);
        style.setLineColor(color);
        style.setSize(7);
        style.setScale(1.0F);
        return style;
    }

    /**
     * Dash pattern of 10 units drawn and 20 skipped, starting at phase 0, with a white fill at
     * alpha 100 and a width of 4.
     */
    public DynamicStyle createDashedStyle() {
        DynamicStyle style = new DynamicStyle();
        style.setBackColor(AppUtils2.getColorById(R.color.white));
        style.setAlpha(100);
        style.setLineColor(AppUtils2.getColorById(R.color.tx_poi_index));
        style.setSize(4);
        style.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
        return style;
    }

}

/*
 * Loads points of interest from four kinds of source and hands them to the view as lists of
 * PoiInfo. The sources are a local UDB datasource queried by name with paging, HTTP endpoints for
 * special services, schools and lines fetched through OkGo, and a keyword or nearby search through
 * PoiSearchApi. searchPoi, loadSpecialServices, loadSchools and loadLines run their work on the io
 * scheduler, deliver results on the Android main thread, and bind to the view's lifecycle. Each
 * result row is converted into a PoiInfo and passed to mView.showPois, and every error handler
 * clears the list through mView.clearPois. Most network subscriptions register their Disposable
 * with addDisposable and call dismissLoading and dispose when they end.
 */
package com.torrerio.liuzhou.main.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.Datasources;
import com.torrerio.data.EngineType;
import com.torrerio.data.Point2D;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.newpoi.LzNewPoi;
import com.torrerio.liuzhou.bean.sfs.BaseSfs;
import com.torrerio.liuzhou.bean.sfs.LzSchool;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.bean.sfs.PoiLine;
import com.torrerio.liuzhou.bean.sfs.Specialservice;
import com.torrerio.liuzhou.callback.JsonConverter;
import com.torrerio.liuzhou.config.ConfigOptions;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.api.PoiSearchApi;
import com.torrerio.liuzhou.main.contract.PoiContract;
import com.torrerio.liuzhou.main.ui.fragment.MapFragment;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.torrerio.liuzhou.utils.WorkspaceHolder;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method dereferences mView directly or inside its subscriber, so a view must be attached
 * whenever any of them is called.
 */
public class PoiPresenter2 extends BasePresenter<PoiContract.PoiView, Object> {


    /**
     * Builds one map per entry of typeKeys, but the stored type_key is read from
     * ConfigOptions.defaultIds at the same index, not from typeKeys. Only the map whose id equals
     * 1 also carries the first values array and the given position; every other map holds type_key
     * alone. For example, with three typeKeys and ids 0, 1, 2, the result is three maps, and only
     * the second holds type_value = values[0] and type_position = position.
     */
    public List<HashMap<String, Object>> buildTypeList(String[] typeKeys, int position, String[]... values) {
        // values.length only sets the initial capacity; the number of maps added is
        // typeKeys.length.
        List<HashMap<String, Object>> typeList = new ArrayList<>(values.length);
        for (int i = 0; i < typeKeys.length; i++) {
            HashMap<String, Object> map = new HashMap<>(2);
            map.put("type_key", ConfigOptions.defaultIds[i]);
            if (ConfigOptions.defaultIds[i] == 1) {
                map.put("type_value", values[0]);
                map.put("type_position", position);
            }
            typeList.add(map);
        }

        return typeList;
    }


    /**
     * 搜索本地数据
     */
    public void searchPoi(String keyword, int startIndex, String dataName) {
        // Reads one page of matching records from the first dataset of the local datasource and
        // emits it together with the total number of matches. The datasource is looked up under
        // the alias dataName + "1". It is opened from StoragePaths.dataDir/dataName/dataName.udb
        // only when that alias is not yet registered, so later searches on the same dataName reuse
        // it.
        Observable.create(new ObservableOnSubscribe<BaseSfs<PoiInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseSfs<PoiInfo>> emitter) {
                Workspace workspace = WorkspaceHolder.getWorkspace();
                Datasources datasources = workspace.getDatasources();
                Datasource ds = datasources.get(dataName + "1");
                // The loop reads these by index, so the order must stay name, X, Y, address,
                // telephone.
                String[] field_Names = {"NAME", "SmX", "SmY", "ADDRESS", "TELEPHONE"};

                // 打开包含查询对象的数据源或者数据集
                if (ds == null) {
                    DatasourceConnectionInfo datasourceConnectionInfo = new DatasourceConnectionInfo();
                    datasourceConnectionInfo.setEngineType(EngineType.UDB);
                    datasourceConnectionInfo.setServer(StoragePaths.dataDir + dataName + "/" + dataName + ".udb");
                    // The alias must match the lookup above; otherwise every search would find no
                    // datasource and open the file again.
                    datasourceConnectionInfo.setAlias(dataName + "1");
                    ds = datasources.open(datasourceConnectionInfo);
                    // Only the connection info is released here; ds is used from here on.
                    datasourceConnectionInfo.dispose();
                }

                // When opening fails, the observable returns without emitting or completing, so
                // the view receives neither showPois nor clearPois.
                if (ds == null) {
                    ToastUtils.showShort("打开数据源失败");
                    return;
                }

                // Only the first dataset of the datasource is searched.
                DatasetVector airportDataset = (DatasetVector) ds.getDatasets().get(0);
                Recordset recordset111 = null;
                Recordset recordset222 = null;
                // 转义单引号，防止关键字改变过滤条件
                String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
                // For example, keyword O'Hara gives NAME like '%O''Hara%'. A null keyword is
                // concatenated as the text null, giving NAME like '%null%'.
                String filter = "NAME like '%" + safeKeyword + "%'";
                QueryParameter parameter = new QueryParameter();
                parameter.setAttributeFilter(filter);
                parameter.setResultFields(field_Names);
                parameter.setCursorType(CursorType.STATIC);

                //总数
                recordset111 = airportDataset.query(parameter);
                // This first query has no limit and is used only for its count, which becomes the
                // page's total. Its recordset is disposed before the paged query runs.
                int recordCount = recordset111.getRecordCount();

                // No match ends the stream with a toast and no emission.
                if (recordCount < 1) {
                    ToastUtils.showShort("未搜索到数据");
                    recordset111.dispose();
                    return;
                }
                recordset111.dispose();

                //分页查询
                parameter.setAttributeFilter("NAME like '%" + safeKeyword + "%' Limit " + startIndex + ",10");
                recordset222 = airportDataset.query(parameter);
                // An empty page, such as an offset past the last match, ends the stream with a
                // toast and no emission.
                if (recordset222.getRecordCount() < 1) {
                    ToastUtils.showShort("没有更多数据");
                    recordset222.dispose();
                    return;
                }

                // The cursor is placed on the first record before the loop walks it with moveNext
                // until isEOF.
                recordset222.moveFirst();

                BaseSfs<PoiInfo> base = new BaseSfs<PoiInfo>();
                List<PoiInfo> poiList = new ArrayList<>();

                while (!recordset222.isEOF()) {
                    PoiInfo poi = new PoiInfo();
                    String name = getFieldString(recordset222, field_Names[0]);
                    String SmX = getFieldString(recordset222, field_Names[1]);
                    String SmY = getFieldString(recordset222, field_Names[2]);
                    String ADDRESS = getFieldString(recordset222, field_Names[3]);
                    String TELEPHONE = getFieldString(recordset222, field_Names[4]);

                    poi.setNAME(name);
                    // getFieldString returns "" for a null field, and parseDouble("") throws. A
                    // record with an empty SmX or SmY therefore reaches the stream as an error,
                    // and the error handler of this subscription marks the page as failed to load.
                    poi.setSMX(Double.parseDouble(SmX));
                    poi.setSMY(Double.parseDouble(SmY));
                    poi.setADDRESS(ADDRESS);
                    poi.setTEL(TELEPHONE);
                    poi.setDataType("point");

                    poiList.add(poi);
                    recordset222.moveNext();
                }

                // total holds the unpaged count from the first query, while rows holds only this
                // page's records.
                base.setTotal(recordCount);
                base.setRows(poiList);

                recordset222.dispose();

                // Only the dataset is closed here; ds is left open under its alias for the next
                // call.
                airportDataset.close();

                emitter.onNext(base);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.getLifecycleProvider().bindToLifecycle()).subscribe(new Consumer() {
            @Override
            public void accept(Object baseSfs) {
                handleResult((BaseSfs<PoiInfo>) baseSfs);
            }

            public void handleResult(BaseSfs<PoiInfo> baseSfs) {
                // Only the rows reach the view; the total set during the query is not shown on
                // this path.
                mView.showPois(baseSfs.getRows());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // Any error from the query or the row conversion clears the view's list.
                mView.clearPois();
            }
        });
    }


    /**
     * 获取要素的字符值
     */
    private String getFieldString(Recordset recordset, Object fieldName) {
        // The value is fetched twice, once for the null check and once for the text. A null field
        // gives "" rather than null, and a numeric field gives its toString form.
        if (recordset.getFieldValue((String) fieldName) != null) {
            return recordset.getFieldValue((String) fieldName).toString();
        }
        return "";
    }

    /**
     * 加载特殊服务相关数据
     */
    public void loadSpecialServices(final String url, final int start, final String typeKey,
                                    final boolean isIntersect, final double buffer, final String pkId) {
        // The request always asks for ten rows per page (rp=10) and passes start as the page
        // number. With isIntersect, the map fragment's current location and the buffer are
        // appended. For example, buffer 500 at (109.4, 24.3) adds &BUFFER=500.0&bounds=109.4,24.3.
        String realUrl;
        if (!isIntersect) {
            realUrl = url + "&rp=10&page=" + start;
        } else {
            // When isIntersect is true, the host activity must contain a MapFragment with a
            // current location.
            MapFragment mapFragment = mView.getHostActivity().findFragment(MapFragment.class);
            Point2D currentLocation = mapFragment.getCurrentLocation();

            realUrl = url + "&rp=10&page=" + start + "&BUFFER=" + buffer
                    + "&bounds=" + currentLocation.getX() + "," + currentLocation.getY();
        }

        // OkGo builds the GET request, JsonConverter parses the body into BaseSfs<Specialservice>,
        // and ObservableBody makes the Observable emit that parsed body.
        Observable<BaseSfs<Specialservice>> dataList = OkGo.<BaseSfs<Specialservice>>get(realUrl)
                .converter(new JsonConverter<BaseSfs<Specialservice>>() {
                })
                .adapt(new ObservableBody<BaseSfs<Specialservice>>());

        dataList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.getLifecycleProvider().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        track(disposable);
                    }

                    public void track(Disposable disposable) {
                    }
                })
                .subscribe(new Observer<BaseSfs<Specialservice>>() {
                    @Override
                    public void onNext(BaseSfs<Specialservice> baseSfs) {
                        handleSpecialServices(baseSfs);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The Disposable is handed to the presenter, which is where the dispose
                        // calls in the terminal callbacks act.
                        addDisposable(disposable);
                    }

                    public void handleSpecialServices(BaseSfs<Specialservice> baseSfs) {
                        // The total count reaches the view before the rows are converted and
                        // shown.
                        mView.showPoiCount(baseSfs.getTotal());
                        List<Specialservice> rows = baseSfs.getRows();
                        List<PoiInfo> poiInfos = new ArrayList<>();
                        // Each row becomes a point PoiInfo tagged with the caller's typeKey and
                        // pkId, dataSourceType "else" and comments shown. The row's ADDNAME is
                        // used as the address.
                        for (Specialservice row : rows) {
                            PoiInfo poi = new PoiInfo();
                            poi.setX(row.getX());
                            poi.setY(row.getY());
                            poi.setSMX(row.getSMX());
                            poi.setSMY(row.getSMY());
                            poi.setNAME(row.getNAME());
                            poi.setADDRESS(row.getADDNAME());
                            poi.setFARE(row.getFARE());
                            poi.setTypeKey(typeKey);
                            poi.setSMID(row.getSMID());
                            poi.setPkId(pkId);
                            poi.setDataSourceType("else");
                            poi.setShowComment(true);
                            poi.setDataType("point");
                            poiInfos.add(poi);
                        }

                        mView.showPois(poiInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal callbacks dismiss the loading indicator and dispose; only
                        // onError also clears the list.
                        dismissLoading();
                        dispose();
                        mView.clearPois();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                        dispose();
                    }
                });

    }

    /**
     * Picks the search by the text of mRealUrl. Without the marker "around poi" it runs a keyword
     * search; with it, it runs a nearby search using coordinates read from the comma-separated
     * mRealUrl. The page argument i is passed as i - 1, so a caller's page 1 becomes 0.
     */
    public void loadAroundPoi(String mRealUrl, String keyword, int i) {
        if (!mRealUrl.contains("around poi")) {
            PoiSearchApi.searchPoiByKeyword(i - 1, keyword).compose(mView.getLifecycleProvider().bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    track(disposable);
                }

                public void track(Disposable disposable) {

                }
            }).subscribe(new Observer<LzNewPoi>() {
                @Override
                public void onNext(LzNewPoi lzNewPoi) {
                    handlePoi(lzNewPoi);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
                }

                public void handlePoi(LzNewPoi lzNewPoi) {
                    // total is read from the nested hits object and stored in base, but only the
                    // rows reach the view.
                    LzNewPoi.HitsBeanX hits = lzNewPoi.getHits();
                    int total = hits.getTotal();
                    List<LzNewPoi.HitsBeanX.HitsBean> hitsBeans = hits.getHits();
                    List<PoiInfo> poiInfos = new ArrayList<>(hitsBeans.size());
                    PoiInfo poiInfo;
                    for (LzNewPoi.HitsBeanX.HitsBean i : hitsBeans) {
                        poiInfo = new PoiInfo();
                        poiInfo.setADDRESS(i.get_source().getADDNAME());
                        // SMX, SMY and SMID arrive from the search as strings and are parsed into
                        // numbers here.
                        poiInfo.setSMX(Double.parseDouble(i.get_source().getSMX()));
                        poiInfo.setSMY(Double.parseDouble(i.get_source().getSMY()));
                        poiInfo.setNAME(i.get_source().getNAME());
                        poiInfo.setDataType("point");
                        poiInfo.setSMID(Integer.parseInt(i.get_source().getSMID()));
                        // Search results are marked with the literal string "null" as
                        // dataSourceType and with comments hidden, unlike the special-service and
                        // school results.
                        poiInfo.setDataSourceType("null");
                        poiInfo.setShowComment(false);
                        poiInfos.add(poiInfo);
                    }
                    BaseSfs<PoiInfo> base = new BaseSfs<PoiInfo>();
                    base.setTotal(total);
                    base.setRows(poiInfos);
                    mView.showPois(base.getRows());
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    dispose();
                    mView.clearPois();
                }

                @Override
                public void onComplete() {
                    dismissLoading();
                    dispose();
                }
            });
        } else {
            // Coordinates are taken from positions 1 and 2 of the split, and element 0 is ignored.
            // For example, "around poi,109.43,24.33" gives 109.43 and 24.33.
            String[] stringArray = mRealUrl.split(",");
            PoiSearchApi.searchPoiNearby(i - 1, keyword, Double.valueOf(stringArray[1]), Double.valueOf(stringArray[2])).compose(mView.getLifecycleProvider().bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    track(disposable);
                }

                public void track(Disposable disposable) {

                }
            }).subscribe(new Observer<LzNewPoi>() {
                @Override
                public void onNext(LzNewPoi lzNewPoi) {
                    handlePoi(lzNewPoi);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
                }

                public void handlePoi(LzNewPoi lzNewPoi) {
                    LzNewPoi.HitsBeanX hits = lzNewPoi.getHits();
                    int total = hits.getTotal();
                    List<LzNewPoi.HitsBeanX.HitsBean> hitsBeans = hits.getHits();
                    List<PoiInfo> poiInfos = new ArrayList<>(hitsBeans.size());
                    PoiInfo poiInfo;
                    for (LzNewPoi.HitsBeanX.HitsBean i : hitsBeans) {
                        poiInfo = new PoiInfo();
                        poiInfo.setADDRESS(i.get_source().getADDNAME());
                        // Double.valueOf yields the same numbers as parseDouble in the keyword
                        // branch.
                        poiInfo.setSMX(Double.valueOf(i.get_source().getSMX()));
                        poiInfo.setSMY(Double.valueOf(i.get_source().getSMY()));
                        poiInfo.setNAME(i.get_source().getNAME());
                        poiInfo.setDataType("point");
                        poiInfo.setSMID(Integer.parseInt(i.get_source().getSMID()));
                        poiInfo.setDataSourceType("null");
                        poiInfo.setShowComment(false);
                        poiInfos.add(poiInfo);
                    }
                    BaseSfs<PoiInfo> base = new BaseSfs<PoiInfo>();
                    base.setTotal(total);
                    base.setRows(poiInfos);
                    mView.showPois(base.getRows());
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    dispose();
                    mView.clearPois();
                }

                @Override
                public void onComplete() {
                    dismissLoading();
                    dispose();
                }
            });
        }
    }

    /**
     * 加载学校相关数据
     */
    public void loadSchools(final String url, final int start_index, String typeKey,
                            final boolean isIntersect, final double buffer, String pkId) {
        // Paging works as in loadSpecialServices, but with isIntersect the bounds are a constant
        // coordinate pair instead of the device location. For example, buffer 1000 on page 2
        // appends &rp=10&page=2&BUFFER=1000.0&bounds=109.432755,24.33789.
        String realUrl;
        if (!isIntersect) {
            realUrl = url + "&rp=10&page=" + start_index;
        } else {
            // 以固定坐标为中心查询周边数据
            realUrl = url + "&rp=10&page=" + start_index + "&BUFFER=" + buffer
                    + "&bounds=" + 109.432755 + "," + 24.33789;

        }

        Observable<BaseSfs<LzSchool>> dataList = OkGo.<BaseSfs<LzSchool>>get(realUrl)
                .converter(new JsonConverter<BaseSfs<LzSchool>>() {
                })
                .adapt(new ObservableBody<BaseSfs<LzSchool>>());
        dataList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.getLifecycleProvider().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        track(disposable);
                    }

                    public void track(Disposable disposable) {
                    }
                })
                //连续变换
                .map(new Function() {
                    @Override
                    public Object apply(Object baseSfs) {
                        return convertSchools((BaseSfs<LzSchool>) baseSfs);
                    }

                    // The returned page carries rows but no total; the count reaches the view only
                    // through showPoiCount.
                    public BaseSfs<PoiInfo> convertSchools(BaseSfs<LzSchool> baseSfs) {
                        mView.showPoiCount(baseSfs.getTotal());

                        BaseSfs<PoiInfo> poiBaseSfs = new BaseSfs<>();
                        List<LzSchool> rows = baseSfs.getRows();

                        PoiInfo poiInfo;
                        LzSchool lzSchool;
                        List<PoiInfo> poiInfos = new ArrayList<PoiInfo>(rows.size());
                        for (int i = 0; i < rows.size(); i++) {
                            poiInfo = new PoiInfo();
                            lzSchool = rows.get(i);
                            poiInfo.setDataType("region");
                            poiInfo.setNAME(lzSchool.getNAME());
                            poiInfo.setADDRESS(lzSchool.getXQMS());

                            // center is an "x,y" string; for example, "109.41,24.32" gives SMX
                            // 109.41 and SMY 24.32. The boundary points go through
                            // AppUtils2.buildGridJson, and the item is marked as a region. XQMS
                            // fills both the address and XQMS.
                            String[] split = lzSchool.getCenter().split(",");
                            poiInfo.setSMX(Double.parseDouble(split[0]));
                            poiInfo.setSMY(Double.parseDouble(split[1]));
                            poiInfo.setPoints(AppUtils2.buildGridJson(lzSchool.getPoints()));
                            poiInfo.setRelaseTime(lzSchool.getFBSJ());
                            poiInfo.setXQMS(lzSchool.getXQMS());
                            poiInfo.setBQSM(lzSchool.getBQSM());
                            poiInfo.setTypeKey(typeKey);
                            poiInfo.setSMID(lzSchool.getSMID());
                            poiInfo.setPkId(pkId);
                            poiInfo.setDataSourceType("else");
                            poiInfo.setShowComment(true);

                            poiInfos.add(poiInfo);
                        }

                        poiBaseSfs.setRows(poiInfos);


                        return poiBaseSfs;
                    }
                }).subscribe(new Observer<BaseSfs<PoiInfo>>() {
            @Override
            public void onNext(BaseSfs<PoiInfo> baseSfs) {
                handleSchools(baseSfs);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            public void handleSchools(BaseSfs<PoiInfo> baseSfs) {
                mView.showPois(baseSfs.getRows());
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                dispose();
                mView.clearPois();
            }

            @Override
            public void onComplete() {
                dismissLoading();
                dispose();
            }
        });

    }

    /**
     * 加载线路相关数据
     */
    public void loadLines(final String url, final int start_index) {
        // Fetches ten lines per page. Unlike the other loaders, it has no spatial filter, shows no
        // count and sets no type key or source type on the items.
        Observable<BaseSfs<PoiLine>> dataList = OkGo.<BaseSfs<PoiLine>>get(url + "&rp=10&page=" + start_index)
                .converter(new JsonConverter<BaseSfs<PoiLine>>() {
                })
                .adapt(new ObservableBody<BaseSfs<PoiLine>>());


        dataList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.getLifecycleProvider().bindToLifecycle())
                .map(new Function() {
                    @Override
                    public Object apply(Object baseSfs) {
                        return convertLines((BaseSfs<PoiLine>) baseSfs);
                    }

                    public BaseSfs<PoiInfo> convertLines(BaseSfs<PoiLine> baseSfs) {

                        BaseSfs<PoiInfo> poiBaseSfs = new BaseSfs<>();
                        List<PoiLine> rows = baseSfs.getRows();

                        PoiInfo poiInfo;
                        PoiLine lzSchool;
                        List<PoiInfo> poiInfos = new ArrayList<PoiInfo>(rows.size());
                        for (int i = 0; i < rows.size(); i++) {
                            poiInfo = new PoiInfo();
                            lzSchool = rows.get(i);
                            poiInfo.setDataType("line");
                            poiInfo.setNAME(String.valueOf(lzSchool.getNAME()));
                            poiInfo.setPoints(AppUtils2.buildGridJson(lzSchool.getPoints()));
                            poiInfos.add(poiInfo);
                        }
                        poiBaseSfs.setRows(poiInfos);
                        return poiBaseSfs;
                    }
                }).subscribe(new DisposableObserver<BaseSfs<PoiInfo>>() {

            @Override
            public void onNext(BaseSfs<PoiInfo> baseSfs) {
                handleLines(baseSfs);
            }

            public void handleLines(BaseSfs<PoiInfo> baseSfs) {
                mView.showPois(baseSfs.getRows());
            }

            @Override
            public void onError(Throwable e) {
                mView.clearPois();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}

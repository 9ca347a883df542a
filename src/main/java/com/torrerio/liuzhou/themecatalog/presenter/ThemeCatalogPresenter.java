/*
 * Fills a theme catalog view and turns local theme searches and remote service lookups into one
 * shape of result. The catalog loaders push section titles, hot themes and header and body pairs
 * to the view in display order, then hand over the DelegateAdapter. Each search or load method
 * builds an RxJava stream that shows loading, converts dataset records or paged JSON rows into
 * PoiInfo lists, packs them with buildResultBundle and delivers the Bundle through showPoiResult,
 * dismissing loading when the stream completes or fails. Every stream is bound to the host
 * fragment's lifecycle.
 */
package com.torrerio.liuzhou.themecatalog.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.EngineType;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.liuzhou.api.FestivalApi;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.callback.JsonConverter;
import com.torrerio.liuzhou.bean.ThemeConfig;
import com.torrerio.liuzhou.bean.festival.FestivalActivityContent;
import com.torrerio.liuzhou.bean.sfs.BaseSfs;
import com.torrerio.liuzhou.bean.sfs.LzSchool;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.bean.sfs.PoiLine;
import com.torrerio.liuzhou.bean.sfs.Specialservice;
import com.torrerio.liuzhou.config.DataSourceType;
import com.torrerio.liuzhou.config.DataType;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.config.ThemeData;
import com.torrerio.liuzhou.themecatalog.contract.ThemeCatalogContract;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThemeCatalogPresenter extends BasePresenter<ThemeCatalogContract.ThemeCatalogView, Object> {
    /**
     * 加载默认栏目分类
     *
     * @param delegateAdapter DelegateAdapter
     */
    public void loadDefaultCatalog(DelegateAdapter delegateAdapter) {
        // The view receives sections in the order they appear on screen: a title, the hot themes,
        // a second title, then one header and body per theme, and setDelegateAdapter comes only
        // after the last of them.
        mView.showSectionTitle("特色服务");
        mView.showHotThemes(ThemeData.getHotThemes());

        mView.showSectionTitle("生活服务");
        Map<String, List<ThemeConfig.ThemesBean.ThemeBean.BodyBean>> themes = ThemeData.getThemes();
        // Headers follow the iteration order of the map ThemeData returns; an empty map leaves the
        // second title with no themes under it.
        for (Map.Entry<String, List<ThemeConfig.ThemesBean.ThemeBean.BodyBean>> entry : themes.entrySet()) {
            mView.showThemeHeader(entry.getKey());
            mView.showThemeBody(entry.getValue());
        }
        mView.setDelegateAdapter(delegateAdapter);
    }

    /**
     * 加载配置文件信息
     *
     * @param themeConfig     配置文件ThemeConfig
     * @param delegateAdapter DelegateAdapter
     */
    public void loadThemeConfig(ThemeConfig themeConfig, DelegateAdapter delegateAdapter) {
        // Follows the same sequence as loadDefaultCatalog, with titles and lists taken from the
        // config; a config without hot themes or themes fails with a NullPointerException below.
        ThemeConfig.HotThemesBean hotThemes = themeConfig.getHotThemes();
        ThemeConfig.ThemesBean themes = themeConfig.getThemes();

        List<ThemeConfig.ThemesBean.ThemeBean> themeBeanList = themes.getTheme();

        mView.showSectionTitle(hotThemes.getHotTitle());
        mView.showHotThemes(hotThemes.getHotTheme()); // 显示热门栏目项

        mView.showSectionTitle(themes.getTitle());
        for (ThemeConfig.ThemesBean.ThemeBean themeBean : themeBeanList) {
            mView.showThemeHeader(themeBean.getHead()); // 显示栏目header
            mView.showThemeBody(themeBean.getBody());
        }
        mView.setDelegateAdapter(delegateAdapter);
    }

    /**
     * 搜索主题数据
     *
     * @param key       关键字
     * @param themeName 主题名称
     */
    public void searchThemeData(final String key, final String themeName) {
        // TextUtils.isEmpty also catches null, so a missing key stops here before any loading is
        // shown.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showShort("不存在查询关键字");
            return;
        }
        // For themeName "school" this checks dataDir + "school/school.udb", the same path opened
        // below.
        boolean fileExists = FileUtils.isFileExists(StoragePaths.dataDir + themeName + "/" + themeName + ".udb");
        if (!fileExists) {
            ToastUtils.showShort("专题数据不存在");
            return;
        }
        // Loading is shown before subscribing, and both consumers at the end dismiss it.
        showLoading();
        Observable.create(new ObservableOnSubscribe<DatasetVector>() {
            @Override
            public void subscribe(ObservableEmitter<DatasetVector> emitter) {
                Workspace workspace = WorkspaceHolder.getWorkspace();
                // The datasource is looked up under the alias themeName + "1", so a theme opened
                // by an earlier search is reused instead of being opened again.
                Datasource ds = workspace.getDatasources().get(themeName + "1");
                if (ds == null) {
                    DatasourceConnectionInfo connectionInfo = new DatasourceConnectionInfo();
                    connectionInfo.setEngineType(EngineType.UDB);
                    connectionInfo.setServer(StoragePaths.dataDir + themeName + "/" + themeName + ".udb");
                    connectionInfo.setAlias(themeName + "1");
                    ds = workspace.getDatasources().open(connectionInfo);
                    // The connection info is disposed once open returns; the datasource itself
                    // stays open in the workspace under its alias.
                    connectionInfo.dispose();
                }
                if (ds == null) {
                    ToastUtils.showShort("打开数据源失败");
                    // Ending the stream with an error lets the error consumer dismiss loading.
                    // This also runs on the io thread, not the main thread.
                    emitter.onError(new IllegalStateException("打开数据源失败"));
                    return;
                }
                // Only the first dataset is searched; if it is not a vector dataset the cast
                // throws and the error consumer dismisses loading.
                DatasetVector datasetVector = (DatasetVector) ds.getDatasets().get(0);
                emitter.onNext(datasetVector);
                emitter.onComplete();
            }
        }).map(new Function<DatasetVector, Bundle>() {
            @Override
            public Bundle apply(DatasetVector datasetVector) {

                // The loop below reads these fields by index: 0 NAME, 1 SmX, 2 SmY, 3 ADDRESS.
                String[] fieldNames = {"NAME", "SmX", "SmY", "ADDRESS"};
                // 单引号转义，避免关键字破坏查询条件
                String attributeFilter = "NAME like '%" + key.replace("'", "''") + "%'";
                QueryParameter queryParameter = new QueryParameter();
                queryParameter.setAttributeFilter(attributeFilter);
                queryParameter.setResultFields(fieldNames);
                queryParameter.setCursorType(CursorType.STATIC);
                Recordset query = datasetVector.query(queryParameter);

                int recordCount = query.getRecordCount();
                // RxJava 2 does not allow map to return null, so this ends the stream with an
                // error; the error consumer dismisses loading and showPoiResult is not called.
                if (recordCount < 1) {
                    ToastUtils.showShort("未搜索到数据");
                    query.dispose();
                    return null;
                }
                query.moveFirst();
                boolean isEOF = query.isEOF();
                ArrayList<PoiInfo> themePoiList = new ArrayList<>();
                int index = 0;
                // At most ten records become PoiInfo: with 25 matches the list holds the first 10
                // while recordCount, 25, is still reported as the total.
                while (!isEOF) {

                    PoiInfo poiInfo = new PoiInfo();
                    String name = getFieldValueString(query, fieldNames[0]);
                    String smx = getFieldValueString(query, fieldNames[1]);
                    String smy = getFieldValueString(query, fieldNames[2]);
                    String address = getFieldValueString(query, fieldNames[3]);
                    poiInfo.setNAME(name);
                    // A null SmX or SmY comes back as an empty string, and parseDouble then
                    // throws, ending the stream through the error consumer.
                    poiInfo.setSMX(Double.parseDouble(smx));
                    poiInfo.setSMY(Double.parseDouble(smy));
                    // The address is kept as read from the record.
                    poiInfo.setADDRESS(address);
                    poiInfo.setDataType("point");
                    themePoiList.add(poiInfo);

                    // 最多取10条
                    index++;
                    if (index == 10) {
                        break;
                    }
                    query.moveNext();
                    isEOF = query.isEOF();
                }
                queryParameter.dispose();
                query.dispose();
                // The theme name goes into the dataName slot, the catalog id is empty and the
                // source type is "themePoint".
                return buildResultBundle(themePoiList, key, themeName, recordCount, "", "point", "themePoint");
            }
        }).compose(mView.getHostFragment().bindToLifecycle()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            // subscribeOn(io) keeps the workspace and query work off the main thread, and
            // observeOn(main) delivers the Bundle to the view on the main thread.
            @Override
            public void accept(Bundle bundle) {
                dismissLoading();
                mView.showPoiResult(bundle);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissLoading();
            }
        });
    }

    /**
     * Returns the field value as text, or an empty string when the record holds null for that
     * field.
     */
    private String getFieldValueString(Recordset query, Object fileName) {
        String fieldValue = ((String) fileName);
        if (query.getFieldValue(fieldValue) != null) {
            return query.getFieldValue(fieldValue).toString();
        } else {
            return "";
        }
    }


    /**
     * 加载特殊服务
     *
     * @param serviceUrl   服务Url
     * @param typeKey      名称
     * @param pkId         分类ID
     * @param dataSourceId 数据来源
     */
    public void loadSpecialServices(String serviceUrl, String typeKey, String pkId, String dataSourceId) {
        // The paging parameters are appended with "&", so serviceUrl must already carry a query
        // string; a URL ending in "?id=5" becomes "?id=5&rp=10&page=1", the first page of ten
        // rows.
        com.lzy.okgo.request.GetRequest<BaseSfs<Specialservice>> request = OkGo.<BaseSfs<Specialservice>>get(serviceUrl + "&rp=10&page=1").converter(new JsonConverter<BaseSfs<Specialservice>>() {
        });
        Observable<BaseSfs<Specialservice>> observable = request.adapt(new ObservableBody<BaseSfs<Specialservice>>());
        // Only the request runs on the io thread; because doOnSubscribe and map come after
        // observeOn, showLoading runs on the subscribing thread and the row conversion runs on the
        // main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.getHostFragment().bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                onSubscribeLoading(disposable);
            }

            public void onSubscribeLoading(Disposable disposable) {
                showLoading();
            }
        }).map(new Function<BaseSfs<Specialservice>, Bundle>() {
            @Override
            public Bundle apply(BaseSfs<Specialservice> baseSfs) {
                return toBundle(baseSfs);
            }

            public Bundle toBundle(BaseSfs<Specialservice> baseSfs) {
                // total is the server's count of all matches, which can be larger than the at most
                // ten rows converted below.
                int total = baseSfs.getTotal();
                List<Specialservice> rows = baseSfs.getRows();
                List<PoiInfo> dataList = new ArrayList<>();
                for (Specialservice specialservice : rows) {
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setX(specialservice.getX());
                    poiInfo.setY(specialservice.getY());
                    poiInfo.setSMX(specialservice.getSMX());
                    poiInfo.setSMY(specialservice.getSMY());
                    poiInfo.setNAME(specialservice.getNAME());
                    // The service's ADDNAME field is what the result list shows as the address.
                    poiInfo.setADDRESS(specialservice.getADDNAME());
                    poiInfo.setFARE(specialservice.getFARE());
                    poiInfo.setTypeKey(typeKey);
                    poiInfo.setPkId(pkId);
                    poiInfo.setSMID(specialservice.getSMID());
                    poiInfo.setDataSourceType("else");
                    poiInfo.setShowComment(true);
                    poiInfo.setDataType("point");
                    dataList.add(poiInfo);
                }
                // The service URL fills the dataName slot and dataSourceId is passed through as
                // the source type.
                return buildResultBundle((ArrayList<PoiInfo>) dataList, typeKey, serviceUrl, total, pkId, "point", dataSourceId);

            }
        }).subscribe(new Observer<Bundle>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the disposable with the presenter lets it be disposed alongside the
                // presenter's other work.
                addDisposable(d);
            }

            @Override
            public void onNext(Bundle bundle) {
                showResult(bundle);
            }

            public void showResult(Bundle bundle) {
                mView.showPoiResult(bundle);
            }

            @Override
            public void onError(Throwable e) {
                // Exactly one of onError and onComplete ends the stream, so loading is dismissed
                // on either path.
                dismissLoading();
                okgoExceptionHandle(e, mView.getHostActivity());
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * 加载学校
     *
     * @param serviceUrl   服务Url
     * @param typeKey      名称
     * @param pkId         分类ID
     * @param dataSourceId 数据来源（此处未使用）
     */
    public void loadSchools(String serviceUrl, String typeKey, String pkId, String dataSourceId) {
        com.lzy.okgo.request.GetRequest<BaseSfs<LzSchool>> request = OkGo.<BaseSfs<LzSchool>>get(serviceUrl + "&rp=10&page=1").converter(new JsonConverter<BaseSfs<LzSchool>>() {
        });
        Observable<BaseSfs<LzSchool>> observable = request.adapt(new ObservableBody<BaseSfs<LzSchool>>());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.getHostFragment().bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                onSubscribeLoading(disposable);
            }

            public void onSubscribeLoading(Disposable disposable) {
                showLoading();
            }
        }).map(new Function<BaseSfs<LzSchool>, Bundle>() {
            @Override
            public Bundle apply(BaseSfs<LzSchool> baseSfs) {
                return toBundle(baseSfs);
            }

            public Bundle toBundle(BaseSfs<LzSchool> baseSfs) {
                int total = baseSfs.getTotal();
                List<LzSchool> rows = baseSfs.getRows();
                // Rows are converted the same way as in loadSpecialServices, except that each
                // school becomes a region with an outline.
                List<PoiInfo> dataList = new ArrayList<>(rows.size());
                for (LzSchool school : rows) {
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setDataType("region");
                    poiInfo.setNAME(school.getNAME());
                    poiInfo.setADDRESS(school.getXQMS());
                    // center holds "x,y": "109.41,24.32" gives SMX 109.41 and SMY 24.32; a value
                    // without a comma throws and reaches onError.
                    String[] split = school.getCenter().split(",");
                    poiInfo.setSMX(Double.parseDouble(split[0]));
                    poiInfo.setSMY(Double.parseDouble(split[1]));
                    // The school's points are passed through buildGridJson before being stored on
                    // the PoiInfo.
                    poiInfo.setPoints(AppUtils2.buildGridJson(school.getPoints()));
                    poiInfo.setSMID(school.getSMID());
                    poiInfo.setPkId(pkId);
                    poiInfo.setDataSourceType("else");
                    poiInfo.setShowComment(true);
                    poiInfo.setRelaseTime(school.getFBSJ());
                    poiInfo.setXQMS(school.getXQMS());
                    poiInfo.setBQSM(school.getBQSM());
                    poiInfo.setTypeKey(typeKey);
                    dataList.add(poiInfo);
                }
                // The source type is fixed to "canScreen" whatever dataSourceId is passed.
                return buildResultBundle((ArrayList<PoiInfo>) dataList, typeKey, serviceUrl, total, pkId, "region", "canScreen");
            }
        }).subscribe(new Observer<Bundle>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Bundle bundle) {
                showResult(bundle);
            }

            public void showResult(Bundle bundle) {
                mView.showPoiResult(bundle);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                okgoExceptionHandle(e, mView.getHostActivity());
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * 加载线
     *
     * @param serviceUrl 服务Url
     * @param typeKey    名称
     */
    public void loadPoiLines(String serviceUrl, String typeKey) {
        com.lzy.okgo.request.GetRequest<BaseSfs<PoiLine>> request = OkGo.<BaseSfs<PoiLine>>get(serviceUrl + "&rp=10&page=1").converter(new JsonConverter<BaseSfs<PoiLine>>() {
        });
        Observable<BaseSfs<PoiLine>> observable = request.adapt(new ObservableBody<BaseSfs<PoiLine>>());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.getHostFragment().bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                onSubscribeLoading(disposable);
            }

            public void onSubscribeLoading(Disposable disposable) {
                showLoading();
            }
        }).map(new Function<BaseSfs<PoiLine>, Bundle>() {
            @Override
            public Bundle apply(BaseSfs<PoiLine> baseSfs) {
                return toBundle(baseSfs);
            }

            public Bundle toBundle(BaseSfs<PoiLine> baseSfs) {
                int total = baseSfs.getTotal();
                List<PoiLine> rows = baseSfs.getRows();
                List<PoiInfo> dataList = new ArrayList<>(rows.size());
                for (PoiLine poiLine : rows) {
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setDataType("line");
                    // String.valueOf turns a null name into the text "null" rather than failing.
                    poiInfo.setNAME(String.valueOf(poiLine.getNAME()));
                    String points = AppUtils2.buildGridJson(poiLine.getPoints());
                    poiInfo.setPoints(points);
                    dataList.add(poiInfo);
                }
                // Lines carry no catalog id, and their source type is "themePolygon".
                return buildResultBundle((ArrayList<PoiInfo>) dataList, typeKey, serviceUrl, total, "", "line", "themePolygon");
            }
        }).subscribe(new Observer<Bundle>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Bundle bundle) {
                showResult(bundle);
            }

            public void showResult(Bundle bundle) {
                mView.showPoiResult(bundle);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                okgoExceptionHandle(e, mView.getHostActivity());
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * 加载狂欢节活动
     *
     * @param typeKey 名称
     */
    public void loadFestivalActivities(String typeKey) {
        // Class 0 asks for the activities of every class; the list's theme menu narrows them.
        addDisposable(FestivalApi.getFestivalActivities(0)
                .map(content -> {
                    // Activities are requested with class 0, and each centre is parsed from text,
                    // so a centre that is not a number fails the stream and goes to
                    // okgoExceptionHandle.
                    ArrayList<PoiInfo> dataList = new ArrayList<>();
                    for (FestivalActivityContent.ResultInfoBean.DataBean activity : content.getResultInfo().getData()) {
                        PoiInfo poiInfo = new PoiInfo();
                        poiInfo.setAcId(activity.getAcId());
                        poiInfo.setNAME(activity.getAcName());
                        poiInfo.setSMX(Double.parseDouble(activity.getCenterx()));
                        poiInfo.setSMY(Double.parseDouble(activity.getCentery()));
                        poiInfo.setClaId(activity.getClaId());
                        poiInfo.setTypeKey(typeKey);
                        poiInfo.setDataType("point");
                        poiInfo.setShowComment(true);
                        poiInfo.setDataSourceType(DataSourceType.KH);
                        dataList.add(poiInfo);
                    }
                    // With no server total, the count is the list size and dataName is empty;
                    // loading is dismissed by doFinally, which runs after success, failure or
                    // disposal alike.
                    return buildResultBundle(dataList, typeKey, "", dataList.size(), "", "point", "canScreen");
                })
                .compose(mView.getHostFragment().bindToLifecycle())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::dismissLoading)
                .subscribe(bundle -> mView.showPoiResult((Bundle) bundle), e -> okgoExceptionHandle((Throwable) e, mView.getHostActivity())));
    }

    @NonNull
    private Bundle buildResultBundle(ArrayList<PoiInfo> dataList, String typeKey, String serviceUrl, int total, String pkId, @DataType String dataType, String dataSourceId) {
        // All loaders share these keys: dataName holds the service URL for network loads, the
        // theme name for local search and is empty for festivals, while sourceType holds the value
        // passed as dataSourceId.
        Bundle bundle = new Bundle();

        bundle.putInt("poi_count", total);
        bundle.putParcelableArrayList("poi_result", dataList);
        bundle.putString("key", typeKey);
        bundle.putString("dataName", serviceUrl);
        bundle.putString("dataType", dataType);
        bundle.putString("catalogId", pkId);
        bundle.putString("sourceType", dataSourceId);
        return bundle;
    }
}

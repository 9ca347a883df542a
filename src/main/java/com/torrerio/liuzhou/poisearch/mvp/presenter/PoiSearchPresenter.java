package com.torrerio.liuzhou.poisearch.mvp.presenter;

import android.app.Activity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.Datasources;
import com.torrerio.data.EngineType;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.bean.db.SearchRecord;
import com.torrerio.liuzhou.bean.newpoi.LzNewPoi;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.callback.DialogCallback;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.database.SearchRecordRepository;
import com.torrerio.liuzhou.api.PoiSearchApi;
import com.torrerio.liuzhou.poisearch.mvp.PoiSearchContract;
import com.torrerio.liuzhou.utils.WorkspaceHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs POI searches for the search view in three ways: an online keyword search, an online search
 * near a given POI, and an offline search over downloaded UDB packages. Online responses and local
 * recordsets are both mapped into PoiInfo lists and passed to mView.showPoiResult with a total
 * count and a data name that tells the results' origin apart. The offline search first reads
 * selected packages from FtpFileInfoRepository, then calls searchLocal once per package on the
 * main thread. History is loaded separately through SearchRecordRepository, bound to the host
 * fragment's lifecycle.
 */
public class PoiSearchPresenter extends BasePresenter<PoiSearchContract.View2, Object> {

    public void searchPoi(String url, final String searchKey, Activity activity) {
        // Requests page 0 of the keyword hits and tags the request with this presenter.
        PoiSearchApi.buildKeywordSearch(0, searchKey).tag(this).execute(new DialogCallback<LzNewPoi>(activity) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzNewPoi> response) {
                // poiCount is the response's total field, not the size of the hit list mapped
                // below, so the view gets that total beside only the hits of this response.
                LzNewPoi.HitsBeanX hitsBeansX = response.body().getHits();
                int poiCount = hitsBeansX.getTotal();
                List<LzNewPoi.HitsBeanX.HitsBean> hitsBeanList = hitsBeansX.getHits();
                ArrayList<PoiInfo> poiInfoArrayList = new ArrayList<>(hitsBeanList.size());
                for (LzNewPoi.HitsBeanX.HitsBean hitBean : hitsBeanList) {
                    PoiInfo info = new PoiInfo();
                    info.setADDRESS(hitBean.get_source().getADDNAME());
                    // SMX, SMY and SMID arrive as strings and are parsed, so a missing or
                    // non-numeric value throws inside onSuccess and no result reaches the view.
                    info.setSMX(Double.parseDouble(hitBean.get_source().getSMX()));
                    info.setSMY(Double.parseDouble(hitBean.get_source().getSMY()));
                    info.setNAME(hitBean.get_source().getNAME());
                    info.setDataType("point");
                    info.setSMID(Integer.parseInt(hitBean.get_source().getSMID()));
                    // Online results carry the literal text "null" as data source type and
                    // showComment false, unlike local results, which set showComment true.
                    info.setDataSourceType("null");
                    info.setShowComment(false);
                    poiInfoArrayList.add(info);
                }
                // A zero total only shows a toast; the key is not added to history, because
                // history is saved in the view's showPoiResult.
                if (poiCount==0){
                    ToastUtils.showShort("没有数据");
                }else {
                    // dataName "poi" marks keyword results; the around search passes a coordinate
                    // string instead.
                    mView.showPoiResult(searchKey,poiCount,poiInfoArrayList,"poi",true,"poiSearch");
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LzNewPoi> response) {
                // A failed request only shows a toast and sends nothing to the view.
                ToastUtils.showShort("网络错误");
            }
        });
    }

    public void searchAroundPoi(String url, String searchKey, PoiInfo poiInfo) {

      // The nearby search is centred on poiInfo, with SMY passed before SMX; the dialog is hosted
      // by the view's activity rather than a parameter.
      PoiSearchApi.buildNearbySearch(0,searchKey, poiInfo.getSMY(),poiInfo.getSMX()).tag(this).execute(new DialogCallback<LzNewPoi>(mView.getHostActivity()) {
          @Override
          public void onSuccess(com.lzy.okgo.model.Response<LzNewPoi> response) {
              LzNewPoi.HitsBeanX hitsBeansX=response.body().getHits();
              int poiCount = hitsBeansX.getTotal();
              List<LzNewPoi.HitsBeanX.HitsBean> hitsBeanList = hitsBeansX.getHits();
              ArrayList<PoiInfo> poiInfoArrayList = new ArrayList<>(hitsBeanList.size());
              for (LzNewPoi.HitsBeanX.HitsBean hitBean : hitsBeanList) {
                  PoiInfo info = new PoiInfo();
                  info.setADDRESS(hitBean.get_source().getADDNAME());
                  info.setSMX(Double.parseDouble(hitBean.get_source().getSMX()));
                  info.setSMY(Double.parseDouble(hitBean.get_source().getSMY()));
                  info.setNAME(hitBean.get_source().getNAME());
                  info.setDataType("point");
                  info.setSMID(Integer.valueOf(hitBean.get_source().getSMID()));
                  info.setDataSourceType("null");
                  info.setShowComment(false);
                  poiInfoArrayList.add(info);
              }
              if (poiCount==0){
                  ToastUtils.showShort("没有数据");
              }else {
                  // dataName records the centre: SMY 24.3 and SMX 109.4 give "around
                  // poi,24.3,109.4".
                  mView.showPoiResult(searchKey,poiCount, poiInfoArrayList,String.format("around poi,%s,%s", poiInfo.getSMY(),poiInfo.getSMX()),true, "poiSearch");
              }
          }

          @Override
          public void onError(com.lzy.okgo.model.Response<LzNewPoi> response) {
              ToastUtils.showShort("网络错误");
          }
      });
    }

    /**
     * 查询本地兴趣点数据
     *
     * @param searchKey      关键字
     * @param startPage      起始记录偏移
     * @param poiDataSetName 数据源名称
     */

    public void searchLocal(String searchKey, int startPage, String poiDataSetName) {
        Datasource ds;

        // A datasource opened here stays in the shared workspace under the alias name + "1", so a
        // later search of the same package finds it and does not reopen the UDB.
        Workspace workspace = WorkspaceHolder.getWorkspace();
        Datasources datasources = workspace.getDatasources();
//配置数据源
        ds = workspace.getDatasources().get(poiDataSetName + "1");
        //配置数据字段
        String[] fieldNames = new String[]{"NAME", "SmX", "SmY", "ADDRESS", "TELEPHONE"};
        Recordset recordset = null;
        // For poiDataSetName "poi" the alias is "poi1" and the file is dataDir + "poi/poi.udb",
        // the same path searchOffline checks before calling here.
        if (ds == null) {
            DatasourceConnectionInfo dsInfo = new DatasourceConnectionInfo();
            dsInfo.setEngineType(EngineType.UDB);
            String udbPath = StoragePaths.dataDir + poiDataSetName + "/" + poiDataSetName + ".udb";
            dsInfo.setServer(udbPath);
            dsInfo.setAlias(poiDataSetName + "1");
            ds = datasources.open(dsInfo);
        }
        if (ds == null) {
            ToastUtils.showShort("打开数据源失败");
            return;
        }
        // Only the first dataset of the datasource is searched, and it must be a vector dataset
        // for the cast to succeed.
        DatasetVector dataSets = (DatasetVector) ds.getDatasets().get(0);
        //转义单引号，避免关键字破坏过滤条件
        String escapedKey = searchKey == null ? null : searchKey.replace("'", "''");
        // Key O'Neil gives the filter NAME like '%O''Neil%'; a null key is concatenated as the
        // text null.
        String attributeFilter = "NAME like '%" + escapedKey + "%'";
        QueryParameter queryParameter = new QueryParameter();
        queryParameter.setAttributeFilter(attributeFilter);
        queryParameter.setResultFields(fieldNames);
        queryParameter.setCursorType(CursorType.STATIC);
        // This query only counts all matches; the count becomes poiCount, while the paged query
        // below fetches at most 10 of them.
        Recordset allRecord = dataSets.query(queryParameter);
        final int count = allRecord.getRecordCount();
        if (count < 1) {
            ToastUtils.showShort("未搜索到数据");
            allRecord.dispose();
            return;
        }
        // The count recordset is released before the same QueryParameter is reused with a paged
        // filter; each return path above also disposes what it opened.
        allRecord.dispose();
        // startPage is a record offset, not a page number: startPage 20 gives Limit 20,10, the
        // 21st to 30th matches.
        attributeFilter = "NAME like '%" + escapedKey + "%' Limit " + startPage + ",10";
        queryParameter.setAttributeFilter(attributeFilter);

        recordset = dataSets.query(queryParameter);
        int currentCount = recordset.getRecordCount();
        // An empty page after a non-empty count means the offset passed the last match, for
        // example offset 10 with 7 matches.
        if (currentCount < 1) {
            ToastUtils.showShort("没有更多数据");
            recordset.dispose();
            return;
        }
        // Columns are read in fieldNames order; SmX and SmY must be numeric, because readField
        // turns null into an empty string that parseDouble rejects.
        recordset.moveFirst();
        ArrayList<PoiInfo> poiInfos = new ArrayList<>();
        while (!recordset.isEOF()) {
            PoiInfo poiInfo = new PoiInfo();
            String name = readField(recordset, fieldNames[0]);
            String smX = readField(recordset, fieldNames[1]);
            String smY = readField(recordset, fieldNames[2]);
            String address = readField(recordset, fieldNames[3]);
            String tel = readField(recordset, fieldNames[4]);
            poiInfo.setNAME(name);
            poiInfo.setSMX(Double.parseDouble(smX));
            poiInfo.setSMY(Double.parseDouble(smY));
            poiInfo.setADDRESS(address);
            poiInfo.setTEL(tel);
            poiInfo.setDataType("point");
            poiInfo.setShowComment(true);
            poiInfos.add(poiInfo);
            recordset.moveNext();
        }
        recordset.dispose();
        // count, not poiInfos.size(), goes out as poiCount, so the view gets the full match total
        // beside the current page of up to 10.
        mView.showPoiResult(searchKey, count, poiInfos, poiDataSetName, true, "poiSearch");
    }

    /**
     * Returns the field value as text, or an empty string when it is null; value must be a String
     * field name or the cast throws.
     */
    private String readField(Recordset recordset, Object value) {
        String fieldName = (String) value;
        if (recordset.getFieldValue(fieldName) != null) {
            Object o = recordset.getFieldValue(fieldName);
            return o.toString();
        }
        return "";
    }

    public void loadSearchRecords() {
        // Hands the stored records to the view; the subscription ends with the host fragment
        // through bindToLifecycle.
        SearchRecordRepository.loadAll()
                .compose(mView.getHostFragment().bindToLifecycle())
                .subscribe(new Consumer<List<SearchRecord>>() {
                    @Override
                    public void accept(List<SearchRecord> searchRecords) {
                        mView.showSearchRecords(searchRecords);
                    }
                });
    }

    /**
     * Emits each downloaded package that is selected and matches App.isOffline. searchLocal runs for
     * every package whose UDB exists, so one call can produce several result callbacks.
     */
    public void searchOffline(final String searchKey) {
        // Selects packages whose IsOffLine equals App.isOffline and whose IsSelected is true;
        // concatMap flattens each emitted list into single packages, keeping list order.
        Observable.create(FtpFileInfoRepository.queryObservable(FtpFileInfoDao.Properties.IsOffLine,App.isOffline,FtpFileInfoDao.Properties.IsSelected,true))
                .concatMap(new Function<List<FtpFileInfo>, ObservableSource<FtpFileInfo>>() {
                    @Override
                    public ObservableSource<FtpFileInfo> apply(@NonNull List<FtpFileInfo> ftpFileInfos) {
                        return Observable.fromIterable(ftpFileInfos);
                    }
                })
                .compose(mView.getHostFragment().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver() {

                    @Override
                    public void onNext(@NonNull Object o) {
                        FtpFileInfo ftpFileInfo= (FtpFileInfo) o;
                        // A package with no local file path counts as not downloaded and only
                        // triggers a toast.
                        if (ftpFileInfo==null||ftpFileInfo.getLocalFilePath()==null){

                            ToastUtils.showShort("请下载相对应的底图查询数据");
                        }else {
                            // Strips the last extension to get the folder name, so "poi.zip" gives
                            // "poi" and the path dataDir + "poi/poi.udb"; a name with no dot makes
                            // substring throw.
                            String localFileName = ftpFileInfo.getName().substring(0,ftpFileInfo.getName().lastIndexOf("."));
                            String smwu=StoragePaths.dataDir+localFileName+"/"+localFileName+".udb";
                            if (FileUtils.isFileExists(smwu)){
                               searchLocal(searchKey,0,localFileName);
                            }else {
                                ToastUtils.showShort("请下载相对应的底图查询数据");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error from the query stream shows its message in a toast and ends the
                        // stream.
                        ToastUtils.showShort("出现错误 :" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

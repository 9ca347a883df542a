/*
 * Builds RxJava Observables from OkGo GET requests, one per bean type returned. Each method puts
 * together a URL from a fixed address plus its arguments and parses the body with JsonConverter
 * into the named bean class. It adapts the request through ObservableBody, so subscribers get only
 * the parsed body and not the HTTP response. Every request subscribes on the io scheduler, and all
 * methods except getFestivalLinks also deliver on the Android main thread. The class keeps no
 * state, so methods can be called in any order and each call builds a separate request.
 */
package com.torrerio.liuzhou.api;

import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.torrerio.liuzhou.bean.festival.ActMedia;
import com.torrerio.liuzhou.bean.festival.DynamicData;
import com.torrerio.liuzhou.bean.festival.FestivalActivityContent;
import com.torrerio.liuzhou.bean.festival.FestivalLink;
import com.torrerio.liuzhou.bean.festival.FestivalSignInfo;
import com.torrerio.liuzhou.bean.festival.FestivitalSignIn;
import com.torrerio.liuzhou.bean.festival.ThemeActivity;
import com.torrerio.liuzhou.callback.JsonConverter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FestivalApi {
    /**
     * Unlike the other methods here, this one applies no observeOn, so results and errors arrive
     * on an io thread. A caller that updates views must switch to the main thread itself.
     */
    public static Observable<FestivalLink> getFestivalLinks(){
        return OkGo.<FestivalLink>get("http://203.0.113.10:8086/appframework/services/catalog/catalogSpecials?pkid=03a72f8bd23743318a8c6de3233fcc9a")
                .converter(new JsonConverter<FestivalLink>(FestivalLink.class))
                .adapt(new ObservableBody<FestivalLink>())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<DynamicData> getDynamicData(int pageIndex){
        // The page size is fixed at 10 and pageIndex is appended as is, with no bounds check. For
        // example, pageIndex 3 gives a query ending pagesize=10&pageindex=3.
        String url = "http://203.0.113.10:8070/portal/services/news/news/class/c6eb7004b0704714b5121326e471940c.json?pagesize=10&pageindex="+pageIndex;
        return OkGo.<DynamicData>get(url)
                .converter(new JsonConverter<DynamicData>(DynamicData.class))
                .adapt(new ObservableBody<DynamicData>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ThemeActivity> getThemeActivities(String byPassUrl){
        String url = "http://203.0.113.10:8083/khmap/services/acClass/getAllAcClass?claEnabled=1";
        // byPassUrl is concatenated in front of the complete URL, including its http scheme. It
        // must therefore be a prefix whose server accepts a full address after it. A null argument
        // would put the literal text null at the start.
        return OkGo.<ThemeActivity>get(byPassUrl+url)
                .converter(new JsonConverter<ThemeActivity>(ThemeActivity.class))
                .adapt(new ObservableBody<ThemeActivity>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ThemeActivity> getThemeLines(String byPassUrl){
        String url = "http://203.0.113.10:8083/khmap/services/acLine/getAllAcLine?lineYear=2018";
        // Built the same way as getThemeActivities, with the same byPassUrl prefix rule, and
        // parsed into the same ThemeActivity type. The year filter is part of the fixed URL rather
        // than a parameter.
        return OkGo.<ThemeActivity>get(byPassUrl+url)
                .converter(new JsonConverter<ThemeActivity>(ThemeActivity.class))
                .adapt(new ObservableBody<ThemeActivity>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<FestivalActivityContent> getFestivalActivities(int type){
        String url = "http://203.0.113.10:8083/khmap/services/activity/getAllActivityByAclass?year=2018&claId=";
        // type is appended as the claId value, so the int is sent as its decimal text.
        return OkGo.<FestivalActivityContent>get(url+type)
                .converter(new JsonConverter<FestivalActivityContent>(FestivalActivityContent.class))
                .adapt(new ObservableBody<FestivalActivityContent>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ActMedia> getActMedia(String type,String actId){
        // type fills the fileType slot through String.format and actId is appended as the last
        // parameter. Neither value is URL-encoded here.
        String url = String.format("http://203.0.113.10:8083/khmap/services/actMedia/findAllFileByActId?fileType=%s&actId=",type);
        return OkGo.<ActMedia>get(url+actId)
                .converter(new JsonConverter<ActMedia>(ActMedia.class))
                .adapt(new ObservableBody<ActMedia>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<FestivitalSignIn> getFestivitalSignIn(){
        // Takes no arguments: the URL is fixed, and the diamond JsonConverter infers its type from
        // the FestivitalSignIn class passed in.
        return OkGo.<FestivitalSignIn>get("http://203.0.113.10:8070/dfc/services/sgssfs/2861?request=getfeature")
                .converter(new JsonConverter<>(FestivitalSignIn.class))
                .adapt(new ObservableBody<FestivitalSignIn>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<FestivalSignInfo> getFestivalSignInfo(int recordid, String userid){
        String url = "http://www.gisportal.example/tdt-web-sysmanager/services/media/queryMediaByMediaTypeAndUserid?dataid=870e87e690f84f87b71852000dd44ae4&recordid=%s&mediatype=3&userid=";
        // recordid fills the %s slot and userid is appended. For example, recordid 7 and userid u1
        // end the query with recordid=7&mediatype=3&userid=u1.
        return OkGo.<FestivalSignInfo>get(String.format(url,recordid)+userid)
                .converter(new JsonConverter<FestivalSignInfo>(FestivalSignInfo.class))
                .adapt(new ObservableBody<FestivalSignInfo>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<FestivalSignInfo> getSignInfoByUser(String userid){
        String url = "http://www.gisportal.example/tdt-web-sysmanager/services/media/queryMediaByMediaTypeAndUserid?dataid=870e87e690f84f87b71852000dd44ae4&recordid=%s&mediatype=3&userid=";
        // Uses the same template as getFestivalSignInfo but fills the slot with an empty string,
        // so recordid is sent with no value and only userid varies. Edits to the query must be
        // kept in step with that method.
        return OkGo.<FestivalSignInfo>get(String.format(url,"")+userid)
                .converter(new JsonConverter<FestivalSignInfo>(FestivalSignInfo.class))
                .adapt(new ObservableBody<FestivalSignInfo>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

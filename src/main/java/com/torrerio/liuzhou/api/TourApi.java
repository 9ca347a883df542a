/*
 * Wraps OkGo requests for comments, interactions and media as RxJava Observables. GET methods put
 * their arguments in the URL. POST methods send form fields, a file, or a single field holding a
 * JSON object built from a PoiInfo plus the stored user identity. JsonConverter parses responses
 * into bean classes, except in addComment, which yields the raw body text. All requests subscribe
 * on the io scheduler; getComments and addComment also deliver there, while the rest observe on
 * the Android main thread.
 */
package com.torrerio.liuzhou.api;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.torrerio.liuzhou.bean.circle.KHComment;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.bean.tour.SendBack;
import com.torrerio.liuzhou.bean.tour.TourComment;
import com.torrerio.liuzhou.bean.tour.TourMedia;
import com.torrerio.liuzhou.callback.JsonConverter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TourApi {
    public static Observable<KHComment> getComments(String actId){
        return OkGo.<KHComment>get("http://203.0.113.10:8083/khmap/services/comment/findVisibleCommentByAcIdWithOrderby?acId="+actId)
                .converter(new JsonConverter<KHComment>(KHComment.class))
                .adapt(new ObservableBody<KHComment>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends a form POST with acId, comGrade and comContent. grade goes as its decimal text, and
     * the body comes back unparsed as a String.
     */
    public static Observable<String> addComment(String actId,String content,int grade){
        return OkGo.<String>post("http://203.0.113.10:8083/khmap/services/comment/addComment")
                .params("acId",actId)
                .params("comGrade",grade)
                .params("comContent",content)
                .converter(new StringConvert())
                .adapt(new ObservableBody<String>())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<TourComment> getInteractions(String catalogId, int resourceIndex){
        String url = "http://203.0.113.10:8086/sysmanager/services/interaction/queryInteractions?catalogId=%s";
        GetRequest<TourComment> request;
        // -1 means no resource index, and the parameter is then left off; otherwise it is
        // appended. For example, catalogId c1 with resourceIndex 2 gives
        // queryInteractions?catalogId=c1&resourceIndex=2.
        if (resourceIndex == -1){
            request = OkGo.get(String.format(url,catalogId));
        }else {
            request = OkGo.get(String.format(url,catalogId)+"&resourceIndex="+resourceIndex);
        }

        return request.converter(new JsonConverter<TourComment>(TourComment.class))
                .adapt(new ObservableBody<TourComment>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<TourMedia> getMedia(String catalogId){
        // catalogId is a path segment rather than a query parameter, and it is concatenated
        // without encoding.
        String url = "http://203.0.113.10:8086/sysmanager/services/interaction/medias/"+catalogId;
        GetRequest<TourMedia> request;
        request = OkGo.get(url);

        return request.converter(new JsonConverter<TourMedia>(TourMedia.class))
                .adapt(new ObservableBody<TourMedia>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<SendBack> uploadMedia(String catalogId, File file){
        // catalogId is sent under the interactionId field, and the File is attached as the form's
        // file part.
        return OkGo.<SendBack>post("http://203.0.113.10:8086/sysmanager/services/interaction/media")
                .params("interactionId",catalogId)
                .params("file",file)
                .converter(new JsonConverter<SendBack>(SendBack.class))
                .adapt(new ObservableBody<SendBack>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<SendBack> addInteraction(String dataId, String content, PoiInfo clickInfo){
        Map<String,String> map = new HashMap<>();
        map.put("pkid",dataId);
        map.put("title","");
        map.put("descInfo","");
        map.put("content",content);
        // A zero coordinate becomes an empty string; any other value becomes its double text, e.g.
        // 105.5 gives "105.5". The ternary mixes String and double, so it resolves to the Object
        // overload of String.valueOf.
        map.put("smx",String.valueOf(clickInfo.getSMX() == 0?"":clickInfo.getSMX()));
        map.put("smy",String.valueOf(clickInfo.getSMY() == 0?"":clickInfo.getSMY()));
        map.put("locationName",clickInfo.getNAME());
        // User id and display name come from the default SPUtils store under the userkey and
        // usershortname keys. They reflect whatever was last saved there.
        map.put("userId", SPUtils.getInstance().getString("userkey"));
        map.put("userName",SPUtils.getInstance().getString("usershortname"));
        // A data source type equal to 旅游专栏, ignoring case, keeps that category; every other type
        // is filed as 地图互动. A null type would throw here.
        map.put("category",clickInfo.getDataSourceType().equalsIgnoreCase("旅游专栏")?"旅游专栏":"地图互动");
        map.put("catalogId", clickInfo.getPkId());
        // An SMID of -1 is sent as an empty string; any other id goes as its decimal text.
        map.put("resourceIndex", clickInfo.getSMID() == -1?"":String.valueOf(clickInfo.getSMID()));
        // The map is serialized into one JSON text posted as the interaction field. HashMap gives
        // no key order, so the key order in that text is unspecified.
        JSONObject interaction = new JSONObject(map);
        return OkGo.<SendBack>post("http://203.0.113.10:8086/sysmanager/services/interaction/addInteraction")
                .params("interaction",interaction.toString())
                .converter(new JsonConverter<SendBack>(SendBack.class))
                .adapt(new ObservableBody<SendBack>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

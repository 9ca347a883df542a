/*
 * Builds RxJava Observables for the scenic-topic catalog, a paged news list and a single news
 * item, each parsing the JSON body into its bean through JsonConverter. The catalog and list calls
 * subscribe on io and deliver on the main thread. The detail call only subscribes on io, so its
 * result arrives off the main thread unless the caller adds observeOn.
 */
package com.torrerio.liuzhou.api;

import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.torrerio.liuzhou.bean.festival.DynamicData;
import com.torrerio.liuzhou.bean.tour.News;
import com.torrerio.liuzhou.bean.tour.TravelScenic;
import com.torrerio.liuzhou.callback.JsonConverter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewsApi {

    /**
     * 获取旅游景区专题目录
     */
    public static Observable<TravelScenic> getTravelScenicSpecials() {
        return OkGo.<TravelScenic>get("http://203.0.113.10:8086/appframework/services/catalog/catalogSpecials?pkid=f71ddfba4f2d40d0b1cabfdd1b519664")
                .converter(new JsonConverter<TravelScenic>(TravelScenic.class))
                .adapt(new ObservableBody<TravelScenic>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 分页获取资讯列表，每页10条
    public static Observable<DynamicData> getNewsList(int pageNo) {
        // pageNo is concatenated as pageindex beside a fixed pagesize of 10, so callers advance it
        // by one per page rather than by ten.
        return OkGo.<DynamicData>get("http://203.0.113.10:8070/portal/services/news/news/class/b0cf4506c39d4288a35ab3021355f468.json?pagesize=10&pageindex=" + pageNo)
                .converter(new JsonConverter<DynamicData>(DynamicData.class))
                .adapt(new ObservableBody<DynamicData>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<News> getNewsDetail(String id) {
        // The id is formatted straight into the path without encoding, so it has to be path-safe
        // text.
        return OkGo.<News>get(String.format("http://203.0.113.10:8070/portal/services/news/news/%s.json", id))
                .converter(new JsonConverter<News>(News.class))
                .adapt(new ObservableBody<News>())
                .subscribeOn(Schedulers.io());
    }

}

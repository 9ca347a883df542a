/*
 * Fetches SGSConfig through a proxy page that forwards to a local service URL. The result is an
 * Observable of the OkGo Response wrapper rather than the bare body.
 */
package com.torrerio.liuzhou.api;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.torrerio.liuzhou.bean.SGSConfig;
import com.torrerio.liuzhou.callback.JsonConverter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class SgsConfigApi {
    /**
     * retryCount(0) makes a single network attempt. Under REQUEST_FAILED_READ_CACHE, a failed
     * attempt falls back to the copy stored under the lz_config key, which successful requests
     * refresh. With no observeOn, emissions arrive on an io thread.
     */
    public static Observable<Response<SGSConfig>> getSgsConfig(){
        // The inner service address is passed as the url query value without encoding.
        return OkGo.<SGSConfig>get("http://203.0.113.10:8086/webframe/biz/httpproxy/httpproxy.jsp?url=" +
                "http://127.0.0.1:8069/sgsmobileserver/ThemeView/getDetail")
                .retryCount(0)
                .cacheKey("lz_config")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConverter<>(SGSConfig.class))
                .adapt(new ObservableResponse<SGSConfig>())
                .subscribeOn(Schedulers.io());
    }
}

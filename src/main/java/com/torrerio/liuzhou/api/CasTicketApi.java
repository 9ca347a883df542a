/*
 * Wraps the three steps of a CAS REST login as RxJava Observables that emit the raw response body
 * as a String. A caller posts credentials with requestTicket, passes the returned ticket to
 * getServiceTicket, and then sends the resulting service ticket to getCurrentUser to fetch the
 * user record.
 */
package com.torrerio.liuzhou.api;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CasTicketApi {
    /**
     * 获取ticket，验证用户信息
     */
    public static Observable<String> requestTicket(String userName, String pwd) {
        // Of the three calls, only this one sets schedulers: the request runs on the io scheduler
        // and its result arrives on the Android main thread.
        return OkGo.<String>post("http://203.0.113.10:8086/cas/rest/tickets")
                .params("username", userName)
                .params("password", pwd)
                .converter(new StringConvert())
                .adapt(new ObservableBody<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 申请service ticket
     */
    public static Observable<String> getServiceTicket(String ticket) {
        // The ticket goes into the path unencoded, and the service parameter names the same
        // current-user resource that getCurrentUser later requests; no schedulers are set, so the
        // caller's chain decides threading.
        return OkGo.<String>post("http://203.0.113.10:8086/cas/rest/tickets/" + ticket)
                .params("service", "http://203.0.113.10:8086/geoesbmengine/services/servicemanager/user/current.json")
                .converter(new StringConvert())
                .adapt(new ObservableBody<String>());
    }

    /**
     * 通过service ticket获取当前用户信息
     */
    public static Observable<String> getCurrentUser(String serviceTicket) {
        // The service ticket is appended to the query string unencoded.
        return OkGo.<String>get("http://203.0.113.10:8086/geoesbmengine/services/servicemanager/user/current.json?ticket=" + serviceTicket)
                .headers("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                .converter(new StringConvert())
                .adapt(new ObservableBody<String>());
    }
}

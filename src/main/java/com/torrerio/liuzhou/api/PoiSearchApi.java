/*
 * Builds search requests with JSON query bodies against a POI index, for keyword and nearby
 * lookups. Each lookup has a build method that returns an unsent PostRequest using index as the
 * raw from offset, and a search method that multiplies index by 10 and adapts the call into an
 * Observable parsed by JsonConverter, run on io and delivered on the main thread. Keywords pass
 * through escapeJson before entering the JSON templates.
 */
package com.torrerio.liuzhou.api;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.torrerio.liuzhou.bean.newpoi.LzNewPoi;
import com.torrerio.liuzhou.callback.JsonConverter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiSearchApi {
    /**
     * 转义关键字，避免破坏查询JSON
     */
    private static String escapeJson(String value) {
        // String.valueOf turns a null keyword into the text null instead of throwing;
        // JSONObject.quote escapes the text and wraps it in quotes, so a"b becomes "a\"b".
        String quoted = JSONObject.quote(String.valueOf(value));
        // Stripping the outer quotes leaves a\"b, ready to sit inside the template's own quotes.
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * 关键字搜索
     */
    public static PostRequest<LzNewPoi> buildKeywordSearch(int index, String keyword) {
        JSONObject queryJson = null;
        String escaped = escapeJson(keyword);
        try {
            // One escaped keyword fills all four should clauses: matches on SJDL and SJXL with
            // boost 2, a phrase match on NAME with boost 5 and a plain NAME match with boost 3, so
            // exact name phrases score highest.
            queryJson = new JSONObject(String.format("{\"query\":{\"bool\":{\"should\":[{\"match\":{\"SJDL\":{\"query\":\"%s\",\"boost\":2}}},{\"match\":{\"SJXL\":{\"query\":\"%s\",\"boost\":2}}},{\"match_phrase\":{\"NAME\":{\"query\":\"%s\",\"boost\":5}}},{\"match\":{\"NAME\":{\"query\":\"%s\",\"boost\":3}}}]}}}", escaped, escaped, escaped, escaped));
        } catch (JSONException e) {
            // On a parse failure queryJson stays null and the request is still built with it.
            e.printStackTrace();
        }
        return OkGo.<LzNewPoi>post(String.format("http://poi.example:8050/lz_tdt_poi_poi1/_search?from=%s&size=10", index))
                .upJson(queryJson);
    }

    /**
     * 关键字搜索
     */
    public static Observable<LzNewPoi> searchPoiByKeyword(int index, String keyword) {
        JSONObject queryJson = null;
        String escaped = escapeJson(keyword);
        try {
            queryJson = new JSONObject(String.format("{\"query\":{\"bool\":{\"should\":[{\"match\":{\"SJDL\":{\"query\":\"%s\",\"boost\":2}}},{\"match\":{\"SJXL\":{\"query\":\"%s\",\"boost\":2}}},{\"match_phrase\":{\"NAME\":{\"query\":\"%s\",\"boost\":5}}},{\"match\":{\"NAME\":{\"query\":\"%s\",\"boost\":3}}}]}}}", escaped, escaped, escaped, escaped));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here index is a page number: index 2 gives from=20 with size 10, the third page.
        return OkGo.<LzNewPoi>post(String.format("http://poi.example:8050/lz_tdt_poi_poi1/_search?from=%s&size=10", index * 10))
                .upJson(queryJson)
                .params("interaction", queryJson.toString())
                .converter(new JsonConverter<LzNewPoi>(LzNewPoi.class))
                .adapt(new ObservableBody<LzNewPoi>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 周边查询（100米范围内）
     */
    public static PostRequest<LzNewPoi> buildNearbySearch(int index, String keyword, double lat, double lon) {
        JSONObject queryJson = null;
        try {
            // Here SJXL must match the keyword, and the location is a geo_distance filter fixed at
            // 100m; lat and lon are formatted with %s as bare JSON numbers.
            queryJson = new JSONObject(String.format("{\"query\":{\"bool\":{\"must\":{\"match\":{\"SJXL\":\"%s\"}},\"filter\":{\"geo_distance\":{\"distance\":\"%s\",\"poi.locationpoint\":{\"lat\":%s,\"lon\":%s}}}}}}", escapeJson(keyword), "100m", lat, lon));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // from receives index as given, so callers of this builder pass a result offset.
        return OkGo.<LzNewPoi>post(String.format("http://poi.example:8050/lz_tdt_poi_poi1/_search?from=%s&size=10", index))
                .upJson(queryJson);
    }

    /**
     * 周边查询（100米范围内）
     */
    public static Observable<LzNewPoi> searchPoiNearby(int index, String keyword, double lat, double lon) {
        JSONObject queryJson = null;
        try {
            queryJson = new JSONObject(String.format("{\"query\":{\"bool\":{\"must\":{\"match\":{\"SJXL\":\"%s\"}},\"filter\":{\"geo_distance\":{\"distance\":\"%s\",\"poi.locationpoint\":{\"lat\":%s,\"lon\":%s}}}}}}", escapeJson(keyword), "100m", lat, lon));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return OkGo.<LzNewPoi>post(String.format("http://poi.example:8050/lz_tdt_poi_poi1/_search?from=%s&size=10", index * 10))
                .upJson(queryJson)
                .converter(new JsonConverter<LzNewPoi>(LzNewPoi.class))
                .adapt(new ObservableBody<LzNewPoi>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

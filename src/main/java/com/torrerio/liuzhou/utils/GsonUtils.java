/*
 * Thin wrappers over one shared Gson instance for reading JSON from strings or a JsonReader and
 * for writing objects back. The Type overloads serve generic targets such as lists, which a Class
 * cannot describe.
 */
package com.torrerio.liuzhou.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * 用于处理json数据
 */
public class GsonUtils {

    private static Gson gson() {
        return GsonHolder.gson;
    }

    //处理方式1
    public static <T> T fromJson3(String json, Class<T> type) {//解析方式, json :json字符串数据, type: 解析好后的对象类型
        return gson().fromJson(json, type);
    }

    //处理方式2
    public static <T> T fromJson2(String json, Type type) {
        return gson().fromJson(json, type);
    }

    //处理方式3
    public static <T> T fromJson4(JsonReader jsonReader, Type type) {
        return gson().fromJson(jsonReader, type);
    }

    //处理方式4
    public static <T> T fromJson5(JsonReader jsonReader, Class<T> type) {
        return gson().fromJson(jsonReader, type);
    }

    //处理方式5
    public static String toJson3(Object json) {
        return gson().toJson(json);
    }

    //处理方式6
    public static String toJson2(Object json, Type type) {
        return gson().toJson(json, type);

    }

    /**
     * Holder idiom: the Gson instance is created the first time gson() reads this field, and class
     * initialization guarantees that happens once.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}

package com.torrerio.liuzhou.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.torrerio.liuzhou.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns a response body into the bean that models the whole JSON document: the bean class given,
 * or the type argument of an anonymous subclass (new JsonConverter&lt;BaseSfs&lt;X&gt;&gt;() {}).
 */
public class JsonConverter<T> implements Converter<T> {
    private Type type;
    private Class<T> clazz;

    public JsonConverter() {
    }

    public JsonConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body gives a null result rather than an error.
        if (body == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(body.charStream());
        try {
            // A class that was given takes precedence over a type.
            if (clazz != null) {
                return GsonUtils.fromJson5(jsonReader, clazz);
            }
            if (type == null) {
                // Resolved once and then cached. With the no-argument constructor this needs an
                // anonymous subclass, or the cast throws.
                type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            }
            return GsonUtils.fromJson4(jsonReader, type);
        } finally {
            // Closes the response even when parsing throws.
            response.close();
        }
    }
}

/* Stand-in for OkGo 3.x request.base.Request (not served): the builder members this app calls; runs over OkHttp with retries and a file cache under the app's cache dir. */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected int retryCount = 3;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** Runs the call on a background thread; onStart, the result, progress and onFinish come on the main thread. */
    public void execute(final Callback<T> callback) {
        if (converter == null) {
            converter = callback;
        }
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        final Response<T> response = fetch();
                        delivery.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.isSuccessful()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onError(response);
                                }
                                callback.onFinish();
                            }
                        });
                    }
                });
            }
        });
    }

    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder requestBuilder(String fullUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(fullUrl).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * Blocking call on the current thread, used by execute() and the OkRx2 adapters: network with
     * retries on I/O failure; HTTP 404 and 5xx fail; under REQUEST_FAILED_READ_CACHE a good body is
     * stored under the cache key and converted again from there when the network call fails.
     */
    public Response<T> fetch() {
        if (converter == null) {
            throw new IllegalStateException("converter == null, do you forget call Request#converter(Converter<T>) ?");
        }
        boolean cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE;
        Response<T> response = null;
        for (int attempt = 0; response == null; attempt++) {
            Call call;
            okhttp3.Response raw;
            try {
                call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
            } catch (RuntimeException e) {
                response = Response.error(false, e);
                break;
            }
            try {
                raw = call.execute();
            } catch (IOException e) {
                if (attempt >= retryCount || call.isCanceled()) {
                    response = Response.error(false, e);
                }
                continue;
            }
            try {
                if (raw.code() == 404 || raw.code() >= 500) {
                    response = Response.error(false, new IllegalStateException("HTTP " + raw.code() + " " + raw.message()));
                } else if (cached) {
                    byte[] bytes = raw.body().bytes();
                    T body = converter.convertResponse(raw.newBuilder().body(ResponseBody.create(raw.body().contentType(), bytes)).build());
                    writeCache(bytes);
                    response = Response.success(false, body);
                } else {
                    response = Response.success(false, converter.convertResponse(raw));
                }
            } catch (Throwable t) {
                response = Response.error(false, t);
            } finally {
                raw.close();
            }
        }
        if (!response.isSuccessful() && cached) {
            byte[] bytes = readCache();
            if (bytes != null) {
                try {
                    // A cache hit is converted again from its bytes, as a 200 response with no
                    // content type and no headers. Real OkGo instead returns the converted body it
                    // stored.
                    okhttp3.Response raw = new okhttp3.Response.Builder().request(generateRequest()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, bytes)).build();
                    response = Response.success(true, converter.convertResponse(raw));
                } catch (Throwable t) {
                    response = Response.error(true, t);
                }
            }
        }
        return response;
    }

    /**
     * Cached bodies are raw response bytes in files under the cache dir's okgo folder, each named
     * by the hex MD5 of its key, and they never expire. Real OkGo 3 keeps its cache in a SQLite
     * database, with cache times, and stores the converted body together with the headers.
     */
    private File cacheFile() throws Exception {
        // With no cache key set, the key is the url alone, so requests to one url with different
        // params share one cache file. Real OkGo builds its default key from the url and its
        // params.
        String key = cacheKey != null ? cacheKey : url;
        String name = new BigInteger(1, MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))).toString(16);
        return new File(new File(OkGo.getInstance().getContext().getCacheDir(), "okgo"), name);
    }

    private void writeCache(byte[] bytes) throws Exception {
        File file = cacheFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private byte[] readCache() {
        try {
            File file = cacheFile();
            if (!file.isFile()) {
                return null;
            }
            byte[] bytes = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int off = 0;
                while (off < bytes.length) {
                    int len = in.read(bytes, off, bytes.length - off);
                    if (len < 0) {
                        break;
                    }
                    off += len;
                }
            }
            return bytes;
        } catch (Exception e) {
            return null;
        }
    }
}

/* Stand-in for CacheWebView's WebViewCacheInterceptorInst (ren.yale, not served): serves a web view's GET requests from the cache folder that init names (none before it: nothing is cached), fetching and storing what is missing. */
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private volatile String userAgent;
    private volatile File cacheDir;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        cacheDir = builder.cachePath;
    }

    public WebResourceResponse interceptRequest(String url) {
        return serve(url, null);
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (request == null || request.getUrl() == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return serve(request.getUrl().toString(), request.getRequestHeaders());
    }

    /** Remembers the web view's user agent for the fetches that follow; the page itself is fetched when the web view asks for it. */
    public void loadUrl(String url, String ua) {
        userAgent = ua;
    }

    public void clearCache() {
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Returns the cached body, fetching and storing it first when missing; null lets the web view load it itself. */
    private WebResourceResponse serve(String url, Map<String, String> headers) {
        File dir = cacheDir;
        // Any http or https URL is cached here, whatever its file type; the library caches only
        // the file extensions its configuration allows.
        if (dir == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        String key = md5(url);
        File body = new File(dir, key);
        File type = new File(dir, key + ".type");
        try {
            // Once both files exist they are served with no expiry, whatever the response's
            // caching headers said; the library caches through OkHttp, whose cache follows those
            // headers and has a size limit.
            if (!body.isFile() || !type.isFile()) {
                if (!fetch(url, headers, dir, body, type)) {
                    return null;
                }
            }
            String[] mime = new String(readAll(new FileInputStream(type)), StandardCharsets.UTF_8).split(";", 2);
            String encoding = mime.length > 1 && mime[1].contains("charset=") ? mime[1].substring(mime[1].indexOf("charset=") + 8).trim() : "UTF-8";
            return new WebResourceResponse(mime[0].trim(), encoding, new FileInputStream(body));
        } catch (IOException e) {
            return null;
        }
    }

    private boolean fetch(String url, Map<String, String> headers, File dir, File body, File type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            byte[] data = readAll(connection.getInputStream());
            String contentType = connection.getContentType() != null ? connection.getContentType() : "application/octet-stream";
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            write(body, data);
            write(type, contentType.getBytes(StandardCharsets.UTF_8));
            return true;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void write(File file, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}

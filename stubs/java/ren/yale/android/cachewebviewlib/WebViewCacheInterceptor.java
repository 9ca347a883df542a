/* Stand-in for CacheWebView's WebViewCacheInterceptor (ren.yale, not served): only its Builder, which hands the cache folder to WebViewCacheInterceptorInst.init. */
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

public class WebViewCacheInterceptor {

    public static class Builder {
        File cachePath;

        public Builder(Context context) {
            cachePath = new File(context.getCacheDir(), "CacheWebView");
        }

        public Builder setCachePath(File cachePath) {
            this.cachePath = cachePath;
            return this;
        }
    }
}

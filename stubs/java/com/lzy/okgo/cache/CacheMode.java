/* Stand-in for OkGo 3.x CacheMode (not served): the default and the one mode this app sets. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** No cache: every call goes to the network. */
    NO_CACHE,
    /** Network first; a good response is stored under the cache key and read back when the network fails. */
    REQUEST_FAILED_READ_CACHE
}

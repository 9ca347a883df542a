/* Stand-in for OkGo 3.x model.Progress (not served): the download progress fields this app reads. */
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
    public long totalSize;
    public long currentSize;
}

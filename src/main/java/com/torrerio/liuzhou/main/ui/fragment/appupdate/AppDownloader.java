package com.torrerio.liuzhou.main.ui.fragment.appupdate;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Downloads the new apk for the update dialog.
 */
public interface AppDownloader {

    /**
     * Downloads url into targetDir/fileName and reports to callback.
     */
    void download(@NonNull String url, @NonNull String targetDir, @NonNull String fileName, @NonNull DownloadCallback callback);

    /**
     * UpdateDialogFragment changes its button and progress bar from these calls, so they must come
     * on the main thread.
     */
    interface DownloadCallback {
        void onDownloadStart();

        void onDownloadSuccess(File file);

        void onDownloadError(String message);

        /**
         * progress runs from 0 to 1; totalSize is in bytes.
         */
        void onDownloadProgress(float progress, long totalSize);
    }
}

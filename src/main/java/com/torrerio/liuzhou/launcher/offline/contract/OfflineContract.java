/*
 * Declares the callbacks the offline presenter drives on its view: download progress, status text,
 * a DownloadState value, sync results, errors and messages, plus access to the current state and a
 * Context.
 */
package com.torrerio.liuzhou.launcher.offline.contract;

import android.content.Context;
import android.text.Spanned;

import com.torrerio.liuzhou.base.ViewHost;
import com.torrerio.liuzhou.launcher.offline.ui.OfflineActivity;

public interface OfflineContract {
    interface View extends ViewHost {
        void showError();

        void setDownloadProgress(int progress);
        void setStatusText(Spanned spanned);

        void setState(OfflineActivity.DownloadState state);

        void showUpdateResult(Boolean isUpdated);

        void showMessage(String msg);
        OfflineActivity.DownloadState getState();
        Context getContext();
    }

}

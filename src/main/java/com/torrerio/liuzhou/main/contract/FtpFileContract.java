/*
 * Declares a view for FTP file handling that receives a progress value, a status with a URL and
 * alias, and a list of stored file records.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;

import java.util.List;

public interface FtpFileContract {
    interface FtpFileView extends BaseView {
        /**
         * Opens the download list at this position.
         */
        void showFtpProgress(int progress);

        void showFtpStatus(String url, String alias);

        void showFtpFiles(List<FtpFileInfo> files);
    }
}

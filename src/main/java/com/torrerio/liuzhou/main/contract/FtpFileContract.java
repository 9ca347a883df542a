package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;

import java.util.List;

/**
 * Contract for the FTP file page.
 */
public interface FtpFileContract {
    interface FtpFileView extends BaseView {
        /**
         * progress is the integer progress value to show.
         */
        void showProgress(int progress);

        void showMessage(String title, String message);

        void showFiles(List<FtpFileInfo> files);
    }
}

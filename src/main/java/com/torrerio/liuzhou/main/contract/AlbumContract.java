/*
 * Declares the view callbacks AlbumPresenter uses to report picked images, previewed images, the
 * rating result and the final review submission result.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public interface AlbumContract {
    interface AlbumView extends BaseView {
        void showSelectedImages(ArrayList<AlbumFile> images);

        void showUploadResult(boolean success);

        void showEditedImages(ArrayList<AlbumFile> images);

        void showSubmitResult(boolean success);
    }
}

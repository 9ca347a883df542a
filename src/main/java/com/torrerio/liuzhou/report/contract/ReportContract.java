/*
 * Declares the callbacks through which the report screen's presenter hands back media lists, split
 * into images and videos, both for lists just picked and for lists kept after a preview.
 */
package com.torrerio.liuzhou.report.contract;

import com.torrerio.liuzhou.base.ViewHost;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public interface ReportContract
{
    interface ReportView extends ViewHost
    {
        void onImagesPicked(ArrayList<AlbumFile> albumFiles);

        void onVideosPicked(ArrayList<AlbumFile> albumFiles);

        void onImagesEdited(ArrayList<AlbumFile> checkedList);

        void onVideosEdited(ArrayList<AlbumFile> checkedList);
    }
}

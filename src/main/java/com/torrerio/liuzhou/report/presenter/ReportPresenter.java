/*
 * Opens the album library's pickers and galleries for the report screen and passes each returned
 * list back to the view through ReportContract callbacks. The view in mView is cast to Activity
 * and to Context, so it must be an Activity, and it must be attached before any method here is
 * called. The pick methods start a multi-select chooser with the current list already checked. The
 * preview methods open a checkable gallery over that list at a given position, and the view
 * replaces its selection with whatever list comes back.
 */
package com.torrerio.liuzhou.report.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.report.contract.ReportContract;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.GalleryAlbumWrapper;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.VideoMultipleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

public class ReportPresenter extends BasePresenter<ReportContract.ReportView, Object>
{
    /**
     * Opens a multi-select image picker with camera capture allowed, preselecting checkedList. Up
     * to six images can be picked, matching the image grid, which stops offering an add cell at six.
     */
    public void pickImages(ArrayList<AlbumFile> checkedList)
    {
        Album.image(((Activity) mView))
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .selectCount(6)
                .checkedList(checkedList)
                .widget(
                        Widget.newLightBuilder(((Context) mView))
                                .title("选择图片")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>()
                {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> list)
                    {
                        // Runs when the picker returns, handing the whole resulting selection to
                        // the view unchanged.
                        mView.onImagesPicked(list);
                    }
                })
                .start();
    }

    /**
     * Works like pickImages but for videos: two columns, at most six selections and camera capture
     * allowed, with the result going to onVideosPicked.
     */
    public void pickVideos(ArrayList<AlbumFile> checkedList)
    {
        Album.video(((Activity) mView))
                .multipleChoice()
                .columnCount(2)
                .selectCount(6)
                .camera(true)
                .checkedList(checkedList)
                .widget(
                        Widget.newLightBuilder(((Activity) mView))
                                .title("选择视频")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>()
                {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> list)
                    {
                        mView.onVideosPicked(list);
                    }
                })
                .start();
    }

    /**
     * Shows checkedList in a gallery opened at currentPosition, where items can be checked or
     * unchecked; the list passed to onResult goes to onImagesEdited. currentPosition comes from a
     * tapped image cell, so it falls within checkedList.
     */
    public void previewImages(ArrayList<AlbumFile> checkedList, int currentPosition)
    {
        Album.galleryAlbum((Activity) mView)
                .checkable(true)
                .checkedList(checkedList)
                .currentPosition(currentPosition)
                .widget(
                        Widget.newLightBuilder((Activity) mView)
                                .title("选择图片")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>()
                {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> list)
                    {
                        mView.onImagesEdited(list);
                    }
                })
                .start();
    }

    /**
     * Same gallery flow as previewImages, but the resulting list is reported through
     * onVideosEdited.
     */
    public void previewVideos(ArrayList<AlbumFile> checkedList, int currentPosition)
    {
        Album.galleryAlbum((Activity) mView)
                .checkable(true)
                .checkedList(checkedList)
                .currentPosition(currentPosition)
                .widget(
                        Widget.newLightBuilder((Activity) mView)
                                .title("选泽视频")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>()
                {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> list)
                    {
                        mView.onVideosEdited(list);
                    }
                })
                .start();
    }
}

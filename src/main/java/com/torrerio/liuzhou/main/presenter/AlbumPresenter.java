/*
 * Runs the article rating and review flow. Images are picked and previewed with the Album library.
 * Each picked image is compressed and uploaded through TourApi, and the review text is then
 * submitted with a POI once every upload has ended. submitRating sends a separate graded comment
 * and reports the parsed success flag. Uploads share one counter: whichever upload ends last, by
 * success or error, triggers submitPoi, and its result goes to showSubmitResult.
 */
package com.torrerio.liuzhou.main.presenter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.bean.tour.SendBack;
import com.torrerio.liuzhou.main.contract.AlbumContract;
import com.torrerio.liuzhou.api.TourApi;
import com.torrerio.liuzhou.utils.BitmapUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DefaultObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumPresenter extends BasePresenter<AlbumContract.AlbumView, Object> {

    /**
     * 提交评价
     * @param articleId 文章ID
     * @param level 评价等级
     */
    public void submitRating(String comContent, float level, String articleId) {
        // The float level is cast to int, which truncates it, so 4.5 is sent as 4; loading is
        // shown on subscribe and results are observed on the main thread.
        TourApi.addComment(articleId, comContent, (int) level)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        handleSubscribe(disposable);
                    }

                    private void handleSubscribe(Disposable disposable) {
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);

                    }

                    @Override
                    public void onNext(String s) {
                        handleResponse(s);
                    }

                    private void handleResponse(String s) {
                        try {
                            // The reply is a JSON string whose resultInfo.success boolean becomes
                            // the reported result; malformed text or a missing key throws
                            // JSONException, which is only printed, and the view then gets no
                            // callback.
                            JSONObject object = new JSONObject(s);
                            JSONObject resultInfo = object.getJSONObject("resultInfo");
                            boolean success = resultInfo.getBoolean("success");
                            mView.showUploadResult(success);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        okgoExceptionHandle(e, mView.getHostActivity());
                        dismissLoading();
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                        dismissLoading();
                    }
                });
    }

    /**
     * 上传 图片和点评内容
     *
     * @param comContent 点评内容
     * @param msgList   图片列表
     * @param articleId   当前文章ID
     */
    public void uploadImagesAndSubmit(String comContent, final ArrayList<AlbumFile> msgList, final String articleId, PoiInfo poiInfo) {
        // 如果上传的图片为空
        if (msgList == null || msgList.isEmpty()) {
            // With no images the review goes straight to submitPoi, without any upload.
            submitPoi(articleId, comContent, poiInfo);
            return;
        }
        // 遍历 压缩并分批次上传
        final int count = msgList.size();
        // count is fixed before any upload starts; temp is a one-element array so every anonymous
        // upload observer can increment the same counter, which a captured local int could not do.
        final int[] temp = {0};
        // One upload is subscribed per image, and results arrive through the observers rather than
        // in this loop.
        for (final AlbumFile item : msgList) {
            File compressedFile;
            // A downsampled bitmap is decoded from the path and cached under the path's file name,
            // so /sdcard/DCIM/a.jpg is cached as a.jpg.
            try {
                // 压缩并存到缓存目录
                compressedFile = BitmapUtils.saveToCache(BitmapUtils.decodeSampledBitmap(item.getPath()), item.getPath().substring(item.getPath().lastIndexOf("/") + 1, item.getPath().length()));
            } catch (NullPointerException e) {
                LogUtils.e(e.getMessage());
                // If compression throws NullPointerException, the original file is uploaded
                // uncompressed.
                compressedFile = new File(item.getPath());
            }
            // cachedFile is a final copy so the subscribe hook can read the file name for its
            // loading text.
            final File cachedFile = compressedFile;
            // 上传
            TourApi.uploadMedia(articleId, compressedFile)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            handleSubscribe(disposable);
                        }

                        private void handleSubscribe(Disposable disposable) {
                            showLoading(cachedFile.getName() + " 图片上传中");
                        }
                    })
                    .subscribe(new DefaultObserver<SendBack>() {
                        @Override
                        public void onNext(SendBack sendBack) {
                            handleUploadResult(sendBack);
                        }

                        private void handleUploadResult(SendBack sendBack) {
                            boolean success = sendBack.isSuccess();
                            // The per-file success flag is only logged; an upload reporting false
                            // still completes, counts as finished, and does not stop submission.
                            LogUtils.e(success);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showShort("图片上传失败");
                            okgoExceptionHandle(e, mView.getHostActivity());
                            dismissLoading();
                            // A failed upload still counts toward the total, so submission runs
                            // once every upload has finished, whether it succeeded or not.
                            temp[0]++;
                            if (temp[0] == count) {
                                submitPoi(articleId, comContent, poiInfo);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // A successful upload is counted here; with three images, the third
                            // upload to end, whether it succeeds or fails, is the one that submits
                            // the review.
                            temp[0]++;
                            if (temp[0] == count) {
                                // 上传点评内容
                                submitPoi(articleId, comContent, poiInfo);
                            }
                        }
                    });
        }
    }

    /**
     * 上传点评内容
     *
     * @param articleId 文章ID
     * @param comContent  点评内容
     */
    private void submitPoi(String articleId, String comContent, PoiInfo poiInfo) {
        // Sends the review text and POI for the article and passes SendBack's success flag to
        // showSubmitResult; loading is dismissed when this request ends.
        TourApi.addInteraction(articleId, comContent, poiInfo)
                .subscribe(new Observer<SendBack>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(SendBack sendBack) {
                        handleSubmitResult(sendBack);
                    }

                    private void handleSubmitResult(SendBack sendBack) {
                        mView.showSubmitResult(sendBack.isSuccess());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        dispose();
                        okgoExceptionHandle(e, mView.getHostActivity());
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                        dispose();
                    }
                });
    }

    /**
     * 生成 32位 全小写 无分隔符 UUID
     *
     * @return UUID 字符串
     */
    public String generateUuid() {
        // Strips the hyphens from the 36-character UUID text, leaving 32 hex characters, so
        // 123e4567-e89b-... becomes 123e4567e89b... in lowercase.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * 选择图片
     *
     * @param checkedList 已经选择的图片（用于Album组件自动选择）
     */
    public void chooseImages(ArrayList<AlbumFile> checkedList) {
        // Opens a multiple-choice picker on the host fragment with camera access, three columns,
        // at most six picks and checkedList pre-selected; the chosen list goes to
        // showSelectedImages.
        Album.image(mView.getHostFragment())
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(6)
                .checkedList(checkedList)
                .widget(Widget.newLightBuilder(mView.getHostFragment().getContext())
                        .title("选择图片")
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        handleSelected(result);
                    }

                    private void handleSelected(@NonNull ArrayList<AlbumFile> result) {
                        mView.showSelectedImages(result);
                    }
                }).start();
    }

    /**
     * 预览图片
     *
     * @param mAlbumFiles   待预览图片列表
     * @param mCurrentIndex 当前预览图序
     */
    public void previewImages(ArrayList<AlbumFile> mAlbumFiles, int mCurrentIndex) {
        // Opens the gallery on mAlbumFiles at mCurrentIndex with checkboxes, and the list it
        // returns goes to showEditedImages.
        Album.galleryAlbum(mView.getHostFragment())
                .checkable(true)
                .checkedList(mAlbumFiles)
                .currentPosition(mCurrentIndex)
                .widget(Widget.newLightBuilder(mView.getHostFragment().getContext())
                        .title("选择图片")
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        handleEdited(result);
                    }

                    private void handleEdited(@NonNull ArrayList<AlbumFile> result) {
                        mView.showEditedImages(result);
                    }
                }).start();
    }
}

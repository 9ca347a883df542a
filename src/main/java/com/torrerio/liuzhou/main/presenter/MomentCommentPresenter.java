/*
 * Turns two kinds of server comments into MomentsInfo items for a moment list view. loadComments
 * maps graded comments directly under an anonymous nickname and passes no media map.
 * loadTourComments maps interaction posts, requests each post's media separately, and only once
 * every media request has ended attaches the image URLs to their moments and shows the list with
 * the media map. A failure of either main request shows null for both arguments.
 */
package com.torrerio.liuzhou.main.presenter;

import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.circle.KHComment;
import com.torrerio.liuzhou.bean.circle.MomentContent;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;
import com.torrerio.liuzhou.bean.circle.UserInfo;
import com.torrerio.liuzhou.bean.tour.TourComment;
import com.torrerio.liuzhou.bean.tour.TourMedia;
import com.torrerio.liuzhou.main.contract.MomentListContract;
import com.torrerio.liuzhou.api.TourApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MomentCommentPresenter extends BasePresenter<MomentListContract.MomentListView, Object> {

    /**
     * 加载点评
     *
     * @param actId 活动ID
     */
    public void loadComments(String actId) {
        // Registers its disposable and observes on the main thread, so showMoments runs there.
        TourApi.getComments(actId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        handleSubscribe(disposable);
                    }

                    private void handleSubscribe(Disposable disposable) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KHComment>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(KHComment khComment) {
                        handleComments(khComment);
                    }

                    private void handleComments(KHComment khComment) {
                        List<KHComment.RowsBean> rows = khComment.getRows();
                        List<MomentsInfo> data = new ArrayList<>();
                        // Each row becomes a moment with the fixed nickname, a blank avatar, the
                        // row's text and grade, and the row's id and time.
                        for (KHComment.RowsBean row : rows) {
                            // 用户信息
                            UserInfo userInfo = new UserInfo();
                            userInfo.setNick("匿名用户");
                            userInfo.setAvatar(" ");
                            // 点评内容
                            MomentContent momentContent = new MomentContent();
                            momentContent.setText(row.getComContent());
                            momentContent.setComGrade(row.getComGrade());
                            // The first argument is 1 here and 2 in loadTourComments.
                            MomentsInfo info = new MomentsInfo(1, row.getComId(), userInfo, null, null, null, momentContent, row.getComTime());
                            data.add(info);
                        }
                        mView.showMoments(data, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        okgoExceptionHandle(e, mView.getHostActivity());
                        dispose();
                        // On failure the view receives null for both the list and the media map.
                        mView.showMoments(null, null);
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * 加载互动评论
     *
     * @param actId 活动ID
     */
    public void loadTourComments(String actId) {
        // Unlike loadComments, this chain has no observeOn, so its callbacks and the view calls
        // run on whatever thread TourApi emits on.
        TourApi.getInteractions(actId, -1)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        handleSubscribe(disposable);
                    }

                    private void handleSubscribe(Disposable disposable) {
                    }
                })
                .subscribe(new Observer<TourComment>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);

                    }

                    @Override
                    public void onNext(TourComment tourComment) {
                        handleTourComments(tourComment);
                    }

                    private void handleTourComments(TourComment tourComment) {
                        // A response that is not successful causes no view call.
                        if (tourComment.isSuccess()) {
                            final int total = tourComment.getData().getDatalist().size();
                            // count is a one-element array so every media observer can increment
                            // the same counter; data and mediaData are filled now and in the media
                            // callbacks, and are read only after the last request ends.
                            final int[] count = {0};
                            List<TourComment.DataBean.DatalistBean> datalist = tourComment.getData().getDatalist();
                            //界面数据
                            final List<MomentsInfo> data = new ArrayList<>();
                            //媒体数据
                            final LinkedHashMap<String, List<String>> mediaData = new LinkedHashMap<>();
                            // An empty list is shown at once, because no media request will run to
                            // trigger the final showMoments.
                            if (datalist.isEmpty()) {
                                mView.showMoments(data, mediaData);
                            }
                            for (TourComment.DataBean.DatalistBean item : datalist) {
                                UserInfo userInfo = new UserInfo();
                                userInfo.setNick(item.getUserName());
                                userInfo.setAvatar(" ");
                                final MomentContent momentContent = new MomentContent();
                                momentContent.setText(item.getContent());
                                MomentsInfo info = new MomentsInfo(2, item.getPkid(), userInfo, null, null, null, momentContent, item.getPublishTime());
                                // The moment is added before its media arrive; pictures are
                                // attached to it only in the final pass below.
                                data.add(info);

                                //获取媒体文件数据
                                TourApi.getMedia(item.getPkid()).subscribe(new DisposableObserver() {
                                    @Override
                                    public void onNext(Object o) {
                                        handleMedia((TourMedia) o);
                                    }

                                    private void handleMedia(TourMedia tourMedia) {
                                        List<TourMedia.DataBean.DatalistBean> datalist = tourMedia.getData().getDatalist();
                                        List<String> urlList = new ArrayList<>();
                                        // The map key is the interaction id of the media rows, not
                                        // the pkid used for the request, and the final pass
                                        // matches it against getMomentId; with no media rows, id
                                        // stays null and an empty list is stored under the null
                                        // key.
                                        String id = null;
                                        for (TourMedia.DataBean.DatalistBean datalistBean : datalist) {
                                            id = datalistBean.getInteractionId();
                                            // Each URL is a fixed archive path followed by the
                                            // row's mediaId, so a mediaId of 9 gives a URL ending
                                            // in /archive/9.
                                            String url = "http://203.0.113.10:8086/sysmanager/services/interaction/archive/" + datalistBean.getMediaId();
                                            urlList.add(url);
                                        }
                                        mediaData.put(id, urlList);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed media request counts as finished; its comment
                                        // is shown without pictures.
                                        onComplete();
                                    }

                                    @Override
                                    public void onComplete() {
                                        count[0]++;
                                        // The counter is compared with datalist.size(), the number
                                        // of media requests made.
                                        if (count[0] == total) {
                                            // The final pass sets pics to the stored URL list, or
                                            // to null when none is stored or it is empty, and
                                            // keeps the original post order.
                                            List<MomentsInfo> dataNew = new ArrayList<>();
                                            for (MomentsInfo item : data) {
                                                if (mediaData.get(item.getMomentId()) == null || mediaData.get(item.getMomentId()).isEmpty()) {
                                                    item.getContent().setPics(null);
                                                } else {
                                                    item.getContent().setPics(mediaData.get(item.getMomentId()));
                                                }
                                                // dataNew holds the same MomentsInfo objects that
                                                // were changed in place, not copies.
                                                dataNew.add(item);
                                            }
                                            mView.showMoments(dataNew, mediaData);
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of the interaction list request itself shows null for both
                        // arguments, as in loadComments.
                        okgoExceptionHandle(e, mView.getHostActivity());
                        dispose();
                        mView.showMoments(null, null);
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }
}

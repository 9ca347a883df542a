/*
 * Fetches a news article, turns its HTML into a styled Spannable sized to the screen width, and
 * passes it to the view on the main thread. It also loads the comments for an item and turns each
 * one into a MomentsInfo. It then sends one media request per comment and collects image URLs into
 * a map shared by those requests. Only when every media request has completed or failed are
 * pictures attached and the moments shown. Each subscription is registered through the base
 * presenter's addDisposable so it can be disposed together with the others.
 */
package com.torrerio.liuzhou.main.presenter;

import android.os.Handler;
import android.text.Spannable;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.LogUtils;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.circle.MomentContent;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;
import com.torrerio.liuzhou.bean.circle.UserInfo;
import com.torrerio.liuzhou.bean.tour.News;
import com.torrerio.liuzhou.bean.tour.TourComment;
import com.torrerio.liuzhou.bean.tour.TourMedia;
import com.torrerio.liuzhou.main.contract.SpannableContract;
import com.torrerio.liuzhou.api.NewsApi;
import com.torrerio.liuzhou.api.TourApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class TourDetailPresenter extends BasePresenter<SpannableContract.SpannableView, Object> {

    /**
     * The request is bound to the host fragment's lifecycle, and the handler is passed to
     * HtmlSpanner for its use while rendering.
     */
    public void loadNewsDetail(String pkid, Handler handler) {
        NewsApi.getNewsDetail(pkid).compose(mView.getHostFragment().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Empty hook called from accept for each new subscription; the doOnSubscribe
                    // step does nothing else.
                    public void onDisposable(Disposable d) {
                    }

                    @Override
                    public void accept(Disposable disposable) {
                        onDisposable(disposable);
                    }
                }).map(new Function<News, Spannable>() {

            @Override
            public Spannable apply(News news) {
                return toSpannable(news);
            }

            // Returns null when the result is not successful; RxJava 2 does not accept null from
            // map, so the stream then ends in onError, which hides the progress.
            public Spannable toSpannable(News news) {
                Spannable result = null;
                if (news.getResultInfo().isSuccess()) {
                    // Turns each paragraph into a span preceded by a line break, for example
                    // "<p>Hi</p>" first becomes "<br/><span>Hi</p>" and then
                    // "<br/><span>Hi</span>".
                    String html = news.getResultInfo().getData().getNtcontent().replaceAll("<p", "<br/><span").replaceAll("/p>", "/span>");
                    DisplayMetrics mDisplayMetrics = new DisplayMetrics();

                    // Reads the default display's metrics so that the screen width in pixels can
                    // be given to HtmlSpanner as the layout width.
                    mView.getHostActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

                    HtmlSpanner htmlSpanner = new HtmlSpanner(mView.getHostFragment().getContext(), mDisplayMetrics.widthPixels, handler, "http://203.0.113.10:8070/portal");

                    result = htmlSpanner.fromHtml(html);
                }
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Spannable>() {
                    @Override
                    public void onNext(Spannable news) {
                        showSpannable(news);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    public void showSpannable(Spannable news) {
                        mView.showSpannableText(news);
                    }


                    // On any failure, including a null mapping result, only the message is logged
                    // and the progress is hidden; no text is shown.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.hideProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike loadNewsDetail, this chain is not composed with the fragment lifecycle and is tracked
     * only through addDisposable; the -1 argument is passed through as is.
     */
    public void loadComments(String newsId) {
        TourApi.getInteractions(newsId, -1)
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void onDisposable(Disposable d) {
                    }

                    @Override
                    public void accept(Disposable disposable) {
                        onDisposable(disposable);
                    }
                }).subscribe(new Observer<TourComment>() {
            @Override
            public void onNext(TourComment comment) {
                handleComments(comment);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            // An unsuccessful response leaves the view untouched, while a successful but empty
            // list clears it through showTaggedMoments(null, null).
            public void handleComments(TourComment comment) {
                if (comment.isSuccess()) {
                    // total is both the comment count and the number of media requests to wait
                    // for; count is a one-element array because the anonymous observers below can
                    // only change a captured local through an effectively final reference.
                    int total = comment.getData().getDatalist().size();
                    // number of media requests that have finished, successfully or not
                    int[] count = {0};
                    if (total > 0) {
                        List<TourComment.DataBean.DatalistBean> commentList = comment.getData().getDatalist();
                        List<MomentsInfo> momentsList = new ArrayList<>();
                        // Maps an interaction id to its image URLs and is filled by the media
                        // observers in whatever order their responses arrive.
                        LinkedHashMap<String, List<String>> momentMediaLst = new LinkedHashMap<>();
                        for (TourComment.DataBean.DatalistBean dataBean : commentList) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setNick(dataBean.getUserName());
                            userInfo.setAvatar(" ");
                            MomentContent momentContent = new MomentContent();
                            momentContent.setText(dataBean.getContent());
                            // The comment's pkid becomes the moment id, which is later matched
                            // against the interaction id found in the media response.
                            MomentsInfo momentsInfo = new MomentsInfo(2, dataBean.getPkid(), userInfo, null, null, null, momentContent, dataBean.getPublishTime());

                            momentsList.add(momentsInfo);

                            // Sends one media request per comment, so total requests are in flight
                            // at once and all of them share momentsList, momentMediaLst and count.
                            TourApi.getMedia(dataBean.getPkid()).subscribe(new Observer<TourMedia>() {
                                @Override
                                public void onNext(TourMedia tourMedia) {
                                    handleMedia(tourMedia);
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                    addDisposable(d);
                                }

                                // interId is taken from the last media item, and each URL is an
                                // archive path ending in the media id; two items with ids 7 and 8
                                // for interaction "A" give "A" mapped to two URLs ending in 7 and
                                // 8.
                                public void handleMedia(TourMedia tourMedia) {
                                    List<TourMedia.DataBean.DatalistBean> datalist = tourMedia.getData().getDatalist();
                                    List<String> urlList = new ArrayList<>();
                                    String interId = null;
                                    for (TourMedia.DataBean.DatalistBean mediaBean : datalist) {
                                        interId = mediaBean.getInteractionId();
                                        urlList.add("http://203.0.113.10:8086/sysmanager/services/interaction/archive/" + mediaBean.getMediaId());
                                    }
                                    // With an empty media list interId stays null, so the empty
                                    // list is stored under a null key rather than under the
                                    // comment's id.
                                    momentMediaLst.put(interId, urlList);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed media request counts as finished; its comment is
                                    // shown without pictures.
                                    onComplete();
                                }

                                @Override
                                public void onComplete() {
                                    // The moments are built only on the last completion; with
                                    // three comments, the third call to this method, whether from
                                    // success or error, brings count to 3 and builds the list.
                                    count[0]++;
                                    if (count[0] == total) {
                                        List<MomentsInfo> momentsInfoList = new ArrayList<>();
                                        for (MomentsInfo momentsInfo : momentsList) {
                                            // A comment gets pictures only if its id maps to a
                                            // non-empty list; otherwise pics is set to null so the
                                            // view shows no images.
                                            if (momentMediaLst.get(momentsInfo.getMomentId()) != null && !momentMediaLst.get(momentsInfo.getMomentId()).isEmpty()) {
                                                momentsInfo.getContent().setPics(momentMediaLst.get(momentsInfo.getMomentId()));
                                            } else {
                                                momentsInfo.getContent().setPics(null);
                                            }
                                            momentsInfoList.add(momentsInfo);
                                        }
                                        // The view may have been detached while the media requests
                                        // were running.
                                        if (mView != null) {
                                            mView.showTaggedMoments(momentsInfoList, momentMediaLst);
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        mView.showTaggedMoments(null, null);
                    }
                }
            }

            // Covers a failure of the comments request itself; the moments list is cleared after
            // the shared error handling runs.
            @Override
            public void onError(Throwable e) {
                okgoExceptionHandle(e, mView.getHostActivity());

                if (mView != null) {
                    mView.showTaggedMoments(null, null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

/*
 * Supports a POI detail screen: it fills the detail views for a selected point, computes the
 * distance to it, and loads the sign-in records and comments shown beneath it. bindPoiDetail,
 * addDetailItem, formatDistance and setVisibilityIfChanged work on views passed in or inflated
 * from the host activity. The load methods subscribe to FestivalApi or TourApi, register each
 * subscription with addDisposable and report through the FestivalSignContract view. Comment
 * loading for a POI runs in two stages: the interaction list is fetched first, then one media
 * request per interaction, and the view is called once all of those have finished.
 */
package com.torrerio.liuzhou.main.presenter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torrerio.data.GeoLine;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.api.FestivalApi;
import com.torrerio.liuzhou.api.TourApi;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.circle.KHComment;
import com.torrerio.liuzhou.bean.circle.MomentContent;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;
import com.torrerio.liuzhou.bean.circle.UserInfo;
import com.torrerio.liuzhou.bean.festival.FestivalSignInfo;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.bean.tour.TourComment;
import com.torrerio.liuzhou.bean.tour.TourMedia;
import com.torrerio.liuzhou.main.contract.FestivalSignContract;
import com.torrerio.liuzhou.utils.AppUtils2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PoiPresenter extends BasePresenter<FestivalSignContract.FestivalSignView,Object> {
    /**
     * Expects views in a fixed order: index 0 receives the name, 1 the bike count or address, and
     * 2 the distance. The list therefore needs three entries whenever current is non-empty.
     * llGroup is cleared before rows are added, so binding a second POI does not stack its rows
     * under the first one's.
     */
    public void bindPoiDetail(PoiInfo poiInfo, Point2D current, List<TextView> views, LinearLayout llGroup) {
        views.get(0).setText(poiInfo.getNAME());
        // The distance is only written when current is non-empty; otherwise index 2 keeps whatever
        // text it already had.
        if (!current.isEmpty()) {
            String distance = formatDistance(current, new Point2D(poiInfo.getSMX(), poiInfo.getSMY()));
            views.get(2).setText(distance);
        }
        llGroup.removeAllViews();
        switch (poiInfo.getTypeKey()) {
            case "自行车站点":
                // views[1] is only written when a count exists, so without one it keeps its
                // previous text.
                if (!TextUtils.isEmpty(poiInfo.getBikeCount()))
                    views.get(1).setText(poiInfo.getBikeCount());

                addDetailItem(llGroup, "详情", false, true);
                addDetailItem(llGroup, poiInfo.getADDRESS(), false, false);
                break;

            case "教育学区":
                addDetailItem(llGroup, "详情", false, true);
                addDetailItem(llGroup, "发布时间 ：" + poiInfo.getRelaseTime(), false, false);
                addDetailItem(llGroup,  "学区描述 ：" + poiInfo.getXQMS(), false, false);
                addDetailItem(llGroup, "版权声明 ：" + poiInfo.getBQSM(), false, false);
                break;

            default:
                views.get(1).setText(poiInfo.getADDRESS());

                // Without activity info, llGroup stays empty after the clear above.
                if (!TextUtils.isEmpty(poiInfo.getAcInfo())) {
                    addDetailItem(llGroup, "详情", false, true);
                    addDetailItem(llGroup, poiInfo.getAcInfo(), false, false);
                }
                break;
        }
    }

    /**
     * Inflates one row and appends it to llGroup. Title rows get size-16 normal text, fixed
     * padding, the violet rectangle and a 30 pixel gap. Other rows get the list icon with a 6
     * pixel gap, and are bold at size 16 only when isBold is set. isBold has no effect on title
     * rows.
     */
    private void addDetailItem(LinearLayout llGroup, CharSequence charSequence, boolean isBold, boolean isTitle) {
        // The item_detail layout's root must be a TextView or this cast fails. Inflating with a
        // null parent means the row gets its layout params only when addView attaches it.
        TextView textView = (TextView) View.inflate(mView.getHostActivity(), R.layout.item_detail, null);

        textView.setText(charSequence);

        Drawable drawable;

        if (isTitle) {
            textView.setTextSize(16f);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setPadding(40, 15, 0, 10);
            drawable = App.getInstance().getResources().getDrawable(R.drawable.rect_violet);
        } else {
            if (isBold) {
                textView.setTextSize(16f);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            }
            drawable = App.getInstance().getResources().getDrawable(R.drawable.icon_tiaomu);
        }

        // WithIntrinsicBounds sizes the drawable from its own dimensions, so no separate setBounds
        // call is needed.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        if (isTitle) {
            textView.setCompoundDrawablePadding(30);
        } else {
            textView.setCompoundDrawablePadding(6);
        }

        llGroup.addView(textView);
    }

    /** 格式化Poi到当前位置的距离
     * @param current   当前位置
     * @param destPoint POI位置
     */
    @NonNull
    public String formatDistance(Point2D current, Point2D destPoint) {
        // 计算两点的距离
        Point2Ds point2Ds = new Point2Ds();
        // The two points form a single segment, so the line length is the distance between them,
        // whichever point comes first.
        point2Ds.add(current);
        point2Ds.add(destPoint);
        GeoLine geoline = new GeoLine(point2Ds);
        String length = AppUtils2.formatDistance(geoline.getLength(), true);
        // The line is disposed only after getLength has been read into length, so the returned
        // text no longer depends on it.
        geoline.dispose();
        return "预计：" + length;
    }

    /**
     * Does nothing for a null view and skips setVisibility when the visibility already matches.
     */
    public void setVisibilityIfChanged(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Loads this device's sign-in record for the theme, identified by the device UUID, and shows
     * one entry. The view gets null when there are no records or the request fails.
     */
    public void loadSignInfo(int themeId){

     FestivalApi.getFestivalSignInfo(themeId,AppUtils2.getDeviceUuid())
             .doOnSubscribe(new Consumer() {
                 @Override
                 public void accept(Object o) {
                     onSubscribed((Disposable) o);
                 }

                 public void onSubscribed(Disposable disposable){

                 }
             })
             .subscribe(new Observer() {
                 @Override
                 public void onSubscribe(Disposable d) {
                     addDisposable(d);
                 }

                 @Override
                 public void onNext(Object o) {
                     handleSignInfo((FestivalSignInfo) o);
                 }

                 @Override
                 public void onError(Throwable e) {
                     // A failure is reported exactly like the no-record case, with a null
                     // argument.
                     mView.showSignInfo(null);
                 }

                 @Override
                 public void onComplete() {

                 }

                 public void handleSignInfo(FestivalSignInfo info){
                     if (!info.isEmpty()){
                         List<FestivalSignInfo.ModelBean.MsgBeanX> msgs = info.getModel().getMsg();
                         if (msgs.size() >0){
                             // The last entry of the list is shown; with three messages, that is
                             // the one at index 2.
                             FestivalSignInfo.ModelBean.MsgBeanX bean = msgs.get(msgs.size() - 1);
                             mView.showSignInfo(bean);
                         } else {
                             mView.showSignInfo(null);
                         }
                     } else {
                         //没有打卡
                         mView.showSignInfo(null);
                     }
                 }
             });
    }

    /**
     * Counts this device's sign-ins and passes the number to the view. Errors, empty results and
     * empty message lists leave the view uncalled.
     */
    public void loadSignCount(){
        FestivalApi.getSignInfoByUser(AppUtils2.getDeviceUuid())
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        onSubscribed((Disposable) o);
                    }

                    public void onSubscribed(Disposable disposable){

                    }
                })
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSignCount((FestivalSignInfo)o);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleSignCount(FestivalSignInfo info){
                        if (!info.isEmpty()){
                            List<FestivalSignInfo.ModelBean.MsgBeanX> msgs = info.getModel().getMsg();
                            if (msgs.size() >0){

                                // Keying by record id collapses duplicates, so the count is of
                                // distinct ids: records 3, 3 and 7 give 2.
                                SparseIntArray actIds =new SparseIntArray();
                                for (FestivalSignInfo.ModelBean.MsgBeanX msg : msgs) {
                                    actIds.put(msg.getRecordid(),msg.getRecordid());
                                }

                                mView.showSignCount(actIds.size());
                            }
                        }
                    }
                });
    }

    /**
     * Loads comments for poiKey and maps each row to a type 1 MomentsInfo with an anonymous
     * nickname, a blank avatar, and the row's text, grade and time. Callbacks are moved to the
     * main thread. No picture map is sent, and a failure sends null for both arguments.
     */
    public void loadComments(String poiKey){
        TourApi.getComments(poiKey)
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        onSubscribed((Disposable) o);
                    }

                    public void onSubscribed(Disposable disposable){}
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleComments((KHComment) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showSignMoments(null,null);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleComments(KHComment commentsInfo){
                        List<KHComment.RowsBean> comments = commentsInfo.getRows();
                        List<MomentsInfo> momentsInfoList = new ArrayList<>();
                        for (KHComment.RowsBean comment : comments) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setNick("匿名用户");
                            userInfo.setAvatar(" ");

                            MomentContent content = new MomentContent();
                            content.setText(comment.getComContent());
                            content.setComGrade(comment.getComGrade());

                            MomentsInfo momentsInfo = new MomentsInfo(1,comment.getComId(),userInfo,null,null,
                                    null,content,comment.getComTime());
                            momentsInfoList.add(momentsInfo);
                        }
                        mView.showSignMoments(momentsInfoList,null);
                    }
                });
    }

    /**
     * Loads a POI's interactions, then each interaction's media, and sends the view all moments
     * plus a map of picture URLs. The view is called only on a successful response: with null for
     * both arguments when the list is empty, otherwise once every media request has finished. A
     * request error also sends null for both.
     */
    public void loadPoiComments(PoiInfo poiInfo){
        TourApi.getInteractions(poiInfo.getPkId(),poiInfo.getSMID())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handlePoiComments((TourComment)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        mView.showSignMoments(null,null);
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    public void handlePoiComments(TourComment comments){
                        if (comments.isSuccess()){
                            final int total = comments.getData().getDatalist().size();
                           // count is a one-element array because the anonymous observers below
                           // must change it but may only capture effectively final locals. All of
                           // them share this one counter.
                           final int[] count = {0};
                            // One media request goes out per item of the data list, and total
                            // is the size of that list.
                            if (total > 0){
                                List<TourComment.DataBean.DatalistBean> commentsList = comments.getData().getDatalist();
                                List<MomentsInfo> momentsInfoList = new ArrayList<>();
                                // LinkedHashMap keeps insertion order, which follows the order in
                                // which media responses arrive, not the order of commentsList.
                                LinkedHashMap<String ,List<String>> pics = new LinkedHashMap<>();

                                for (TourComment.DataBean.DatalistBean datalistBean : commentsList) {
                                    final UserInfo userInfo = new UserInfo();
                                    userInfo.setNick(datalistBean.getUserName());
                                    userInfo.setAvatar(" ");

                                    MomentContent content = new MomentContent();
                                    content.setText(datalistBean.getContent());

                                    final MomentsInfo momentInfos = new MomentsInfo(2,datalistBean.getPkid(),userInfo,null,null,
                                            null,content,datalistBean.getPublishTime());
                                    momentsInfoList.add(momentInfos);

                                    // Each media request has its own observer, but all of them
                                    // share count, momentsInfoList and pics. momentsInfoList is
                                    // fully built by the time they read it, because they read it
                                    // only when count reaches total, after the loop.
                                    TourApi.getMedia(datalistBean.getPkid()).subscribe(new DisposableObserver() {
                                        @Override
                                        public void onNext(Object o) {
                                            handleMedia((TourMedia)o);
                                        }

                                        public void handleMedia(TourMedia media){

                                            // The map key is the interaction id of the last media
                                            // entry. With no entries the key stays null, and an
                                            // empty list is stored under the null key.
                                            List<TourMedia.DataBean.DatalistBean> datalist = media.getData().getDatalist();
                                            List<String> picUrlList = new ArrayList<>();
                                            String moment=null;
                                            for (TourMedia.DataBean.DatalistBean bean : datalist) {
                                                  moment = bean.getInteractionId();
                                                  picUrlList.add("http://203.0.113.10:8086/sysmanager/services/interaction/archive/"+bean.getMediaId());
                                                }
                                            pics.put(moment,picUrlList);
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            // Failures count too, and an error on the last request
                                            // still shows what the other requests loaded.
                                            onComplete(); //无论是否成功都计数

                                        }

                                        @Override
                                        public void onComplete() {
                                            // Incremented once per request, whether it succeeded
                                            // or failed, so the comparison below matches exactly
                                            // once: with total 3, the third request to finish
                                            // builds the result.
                                            count[0]++; //无论是否成功都计数
                                            if (count[0] == total){
                                                // 请求完毕
                                                List<MomentsInfo> moments = new ArrayList<>();
                                                for (MomentsInfo momentInfo : momentsInfoList) {
                                                    MomentsInfo moment=null;
                                                    // Pictures are looked up by each moment's
                                                    // getMomentId(). A missing or empty list sets pics
                                                    // to null, so the view sees null rather than an
                                                    // empty list; otherwise the stored list is attached.
                                                    // Every moment is kept either way.
                                                    if (pics.get(momentInfo.getMomentId())!=null){
                                                        if (!pics.get(momentInfo.getMomentId()).isEmpty()){
                                                            momentInfo.getContent().setPics(pics.get(momentInfo.getMomentId()));
                                                        }else{
                                                            momentInfo.getContent().setPics(null);
                                                        }
                                                        moment = momentInfo;
                                                    }else{
                                                        momentInfo.getContent().setPics(null);
                                                        moment = momentInfo;
                                                    }
                                                    moments.add(moment);
                                                }
                                                // The whole map is passed along too, including any
                                                // entry stored under a null key.
                                                mView.showSignMoments(moments,pics);
                                            }
                                        }
                                    });
                                }

                            }else{
                                mView.showSignMoments(null,null);
                            }
                        }
                    }
                });
    }
}

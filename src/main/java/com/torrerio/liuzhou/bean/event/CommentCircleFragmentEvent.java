/*
 * Carries one message for the comment-circle screen: an action code drawn from the three
 * constants, two flags, a count, a list of moments, an ordered map from string keys to string
 * lists, and a point of interest. Every field is read and written through plain accessors. No
 * field has a default beyond Java's zero, false and null.
 */
package com.torrerio.liuzhou.bean.event;

import com.torrerio.liuzhou.bean.circle.MomentsInfo;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;

import java.util.LinkedHashMap;
import java.util.List;

public class CommentCircleFragmentEvent {
    /**
     * Action codes sit in the 300 range. commentEvent starts at 0, which matches none of them (not
     * even EVENT_NULL) until setCommentEvent is called.
     */
    public static final int EVENT_NULL=300;
    public static final int EVENT_COMMENT_KH=301;
    public static final int EVENT_COMMENT_TOUR=302;

    private int commentEvent;
    private boolean showAllComment;
    private boolean needRefresh;
    private int commentCount;
    private List<MomentsInfo> data;
    /**
     * A LinkedHashMap keeps keys in insertion order, so iterating over it follows the order in
     * which the sender filled it.
     */
    private LinkedHashMap<String, List<String>> momentsInfoMap;
    private PoiInfo poiInfo;

    public int getCommentEvent() {
        return commentEvent;
    }

    public void setCommentEvent(int commentEvent) {
        this.commentEvent = commentEvent;
    }

    public boolean isShowAllComment() {
        return showAllComment;
    }

    public void setShowAllComment(boolean showAllComment) {
        this.showAllComment = showAllComment;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<MomentsInfo> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are visible through
     * getData.
     */
    public void setData(List<MomentsInfo> data) {
        this.data = data;
    }

    public LinkedHashMap<String, List<String>> getMomentsInfoMap() {
        return momentsInfoMap;
    }

    public void setMomentsInfoMap(LinkedHashMap<String, List<String>> momentsInfoMap) {
        this.momentsInfoMap = momentsInfoMap;
    }

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }
}

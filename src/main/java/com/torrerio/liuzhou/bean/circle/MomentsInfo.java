package com.torrerio.liuzhou.bean.circle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the comment list. Its view type follows its content: 2 with pictures, 1 with text
 * only, 0 when empty (CommentCircleAdapter).
 */
public class MomentsInfo implements MultiItemEntity {
    /**
     * Where the comment comes from: 1 a carnival rating, 2 an interaction.
     */
    private int type;
    private String momentId;
    private UserInfo author;
    private List<UserInfo> likes;
    private List<String> comments;
    private String location;
    private MomentContent content;
    /**
     * Epoch milliseconds.
     */
    private long time;

    public MomentsInfo(int type, String momentId, UserInfo author, List<UserInfo> likes,
            List<String> comments, String location, MomentContent content, long time) {
        this.type = type;
        this.momentId = momentId;
        this.author = author;
        this.likes = likes;
        this.comments = comments;
        this.location = location;
        this.content = content;
        this.time = time;
    }

    public String getMomentId() {
        return momentId;
    }

    public UserInfo getAuthor() {
        return author;
    }

    public MomentContent getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        // A row without content gets type 0 instead of failing in the checks below.
        if (content == null) {
            return 0;
        }
        // Pictures are checked before text, so a comment with both is type 2. An empty list counts
        // as no pictures.
        if (content.getPics() != null && !content.getPics().isEmpty()) {
            return 2;
        }
        // An empty string counts as no text, so a comment with neither text nor pictures gives
        // type 0.
        if (content.getText() != null && !content.getText().isEmpty()) {
            return 1;
        }
        return 0;
    }
}

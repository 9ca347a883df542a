package com.torrerio.liuzhou.bean.circle;

import java.util.List;

/**
 * The body of a comment: text, star rating and picture URLs.
 */
public class MomentContent {
    private String text;
    private double comGrade;
    /**
     * A non-empty list makes the MomentsInfo a picture row (type 2), even when text is also set.
     */
    private List<String> pics;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getComGrade() {
        return comGrade;
    }

    public void setComGrade(double comGrade) {
        this.comGrade = comGrade;
    }

    /**
     * Null when the comment has no pictures.
     */
    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}

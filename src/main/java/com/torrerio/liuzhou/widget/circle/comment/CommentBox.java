/*
 * Horizontal row that holds a single full-width text field with the hint 评论, built in code so the
 * layout needs to declare no children.
 */
package com.torrerio.liuzhou.widget.circle.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input row for writing a comment under the comment list.
 */
public class CommentBox extends LinearLayout {

    public CommentBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        EditText input = new EditText(context);
        input.setHint("评论");
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}

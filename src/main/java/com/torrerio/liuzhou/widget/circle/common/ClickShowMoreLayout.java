/*
 * Vertical pair of a text view capped at four lines and a toggle label below it. setText folds the
 * text again and, once it has been laid out, shows the toggle only if the fold hides part of the
 * text. A tap on the toggle flips expanded, which lifts or restores the line cap and swaps the
 * label.
 */
package com.torrerio.liuzhou.widget.circle.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text of a comment cut to a few lines, with a "全文" link that shows the rest and "收起" that
 * folds it again.
 */
public class ClickShowMoreLayout extends LinearLayout implements View.OnClickListener {
    private static final int FOLDED_LINES = 4;
    private final TextView content;
    private final TextView toggle;
    private boolean expanded;

    public ClickShowMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setMaxLines(FOLDED_LINES);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle = new TextView(context);
        toggle.setTextColor(Color.rgb(0x4a, 0x6a, 0x9a));
        toggle.setText("全文");
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(this);
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        expanded = false;
        content.setMaxLines(FOLDED_LINES);
        content.setText(text);
        toggle.setText("全文");
        // getLayout is null until the text view has been laid out, so the check runs in a later
        // message.
        content.post(new Runnable() {
            @Override
            public void run() {
                // Folded text that does not end on the last shown line has more to show.
                Layout layout = content.getLayout();
                boolean cut = layout != null && layout.getLineCount() > 0
                        && layout.getLineEnd(Math.min(layout.getLineCount(), FOLDED_LINES) - 1)
                        < content.getText().length();
                toggle.setVisibility(cut ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE takes away the line cap.
        content.setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        toggle.setText(expanded ? "收起" : "全文");
    }
}

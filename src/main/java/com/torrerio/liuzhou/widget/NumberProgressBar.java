/*
 * Horizontal progress bar that draws, on one line, a filled bar, the percentage as text and a grey
 * bar for the rest. setProgress clamps the value and asks for a redraw. onMeasure makes the height
 * fit the taller of the text and the bar, and onDraw gives the width left after the text and its
 * two gaps to the bars in proportion to progress.
 */
package com.torrerio.liuzhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.torrerio.liuzhou.R;

/**
 * 带百分比数字的水平进度条：已完成部分、百分比文字、未完成部分依次排在一行。
 */
public class NumberProgressBar extends View {

    /**
     * Progress is in whole percent; onDraw divides by this, so progress 50 fills half of the bar
     * space.
     */
    private static final int MAX = 100;

    private int progress = 0;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight = SizeUtils.dp2px(2);
    /**
     * Gap kept on each side of the percentage text.
     */
    private final float textOffset = SizeUtils.dp2px(3);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same colour is used for the filled bar and the text.
        int reachedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        reachedPaint.setColor(reachedColor);
        unreachedPaint.setColor(ContextCompat.getColor(context, R.color.gray));
        textPaint.setColor(reachedColor);
        textPaint.setTextSize(SizeUtils.sp2px(10));
    }

    /**
     * @param progress 0..100，超出范围时取边界值
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        // onDraw reads progress, so a changed value needs a redraw to show.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ascent is negative, so descent minus ascent is the full text height, rounded up to whole
        // pixels.
        int textHeight = (int) Math.ceil(textPaint.descent() - textPaint.ascent());
        int height = Math.max(textHeight, (int) barHeight) + getPaddingTop() + getPaddingBottom();
        // The width is whatever the parent offers; resolveSize lets the parent's height spec cap
        // or fix the wanted height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Example: width 300, no padding, text 30 px wide, gap 9 px gives 252 px of bar space. It
        // is floored at 0 so a narrow view never gets a reversed bar.
        float available = right - left - textWidth - textOffset * 2;
        if (available < 0) {
            available = 0;
        }
        float centerY = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f + getPaddingTop();
        float reachedEnd = left + available * progress / MAX;
        // At 0 nothing is filled and the text starts at the left edge.
        if (progress > 0) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = progress > 0 ? reachedEnd + textOffset : left;
        // Shifting the baseline by half of descent plus ascent centres the text on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At 100 the text ends one gap before the right edge, so unreachedStart equals right and
        // no grey bar is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}

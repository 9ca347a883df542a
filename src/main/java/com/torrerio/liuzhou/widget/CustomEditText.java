/*
 * An EditText that shows a clear icon on its right while it has focus and holds text, and clears
 * itself and an optional linked EditText when that icon is tapped. The attribute constructors read
 * the icon, hint and hint size from the EditTextCustom styleable. initView then fills in defaults,
 * registers this view as focus listener, adds a text watcher and sets a hint with its own text
 * size. The focused flag, kept current by both focus callbacks, together with the text length
 * decides whether the icon is shown. onTouchEvent hit-tests the right compound-drawable area.
 */
package com.torrerio.liuzhou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.torrerio.liuzhou.R;

public class CustomEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    private Drawable clearIcon;//清空图标
    private String hint;
    /**
     * Hint text size in pixels; it defaults to 12sp converted to pixels.
     */
    private float hintSize;
    private Context context;
    /**
     * Mirrors the current focus state for updateClearIcon, which has no focus parameter of its
     * own.
     */
    private boolean focused = false;
    /**
     * An optional second field that is cleared together with this one; it is set through
     * setTmpEditText.
     */
    private EditText e_edittext_tmp;

    public CustomEditText(Context context) {
        // Attributes are not read here, so the icon and hint come only from the defaults in
        // initView.
        super(context);
        this.context = context;
        initView();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // Indices 0, 2 and 3 are read by position, so they depend on the attribute order declared
        // in EditTextCustom; recycle returns the TypedArray once it has been read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EditTextCustom);
        clearIcon = array.getDrawable(0);
        hint = array.getString(2);
        hintSize = array.getDimension(3, SizeUtils.sp2px(12));
        array.recycle();
        initView();
    }

    private void initView() {
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(context, R.drawable.icon_del);
        }
        if (hint == null) {
            hint = "";
        }
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // The hint is wrapped in an AbsoluteSizeSpan given in pixels (dip false), so the hint
        // renders at hintSize while typed text keeps the view's own size.
        SpannableString ss = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) hintSize, false);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final SpannableString scopy = new SpannableString(ss);
        this.setHint(scopy);
    }

    private void updateClearIcon() {
        if (length() > 0 && focused) {
            // Squares the icon to the current text size in pixels; setCompoundDrawables uses these
            // bounds as given.
            clearIcon.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
            setCompoundDrawables(null, null, clearIcon, null);
        } else {
            // The icon is removed when the text is empty or the view is not focused.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This listener path and onFocusChanged below both update focused, so the flag stays
        // correct even if another OnFocusChangeListener replaces this one.
        this.focused = hasFocus;
        if (this.focused && length() > 0) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.focused = focused;
        if (focused && length() > 0) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    int x = (int) event.getX();
                    // The tap must fall in the column between the text area's right edge and the
                    // right padding, where the right compound drawable is drawn; with no drawable
                    // shown both limits are equal, so no tap matches.
                    boolean isInner_X = (x > getWidth() - getTotalPaddingRight() && (x < (getWidth() - getPaddingRight())));
                    //判断图标在竖直方向范围
                    int iconHeight = clearIcon.getBounds().height();
                    int y = (int) event.getY();
                    // Assumes the icon is vertically centred, e.g. a view height of 120 and an
                    // icon height of 40 accept taps with y from 41 to 79.
                    int iconYpadding = (getHeight() - iconHeight) / 2;
                    boolean isInner_Y = (y > iconYpadding && y < (iconYpadding + iconHeight));

                    if (isInner_X && isInner_Y) {
                        this.setText("");
                        if (e_edittext_tmp != null) {
                            e_edittext_tmp.setText("");
                        }
                    }

            }
        }
        // The event is always passed on, so normal cursor and focus handling still runs after a
        // clear.
        return super.onTouchEvent(event);
    }

    public void setTmpEditText(EditText e_edittext_tmp) {
        this.e_edittext_tmp = e_edittext_tmp;
    }
}

package com.torrerio.liuzhou.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.blankj.utilcode.util.SizeUtils;
import com.zxl.library.DropDownMenu;

/**
 * Bottom sheet over the map. Its content rests at one of three positions: OPENED (content top at
 * the top of the layout), CLOSED (content top maxOffset down) and EXIT (only the bottom exitOffset
 * shows). A vertical drag moves the content; on release it settles at the next rest position in the
 * drag's direction. While the sheet is open the inner ContentRecyclerView scrolls itself. Touches
 * above the content go through to the views below (the map).
 */
public class ScrollLayout extends FrameLayout {

    public enum ScrollCallback {
        OPENED, CLOSED, EXIT
    }

    public interface ScrollListener {
        /**
         * 0 with the sheet open, 1 at the exit position.
         */
        void onScrollProgressChanged(float percent);

        void onScrollStatusChanged(ScrollCallback status);

        /**
         * The inner list scrolled; offset is its vertical scroll offset in pixels.
         */
        void onChildScroll(int offset);
    }

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * These are default rest offsets in dp. CLOSED never rests below the exit position (see
     * topOf).
     */
    private int maxOffset = SizeUtils.dp2px(260);
    private int exitOffset = SizeUtils.dp2px(60);
    /**
     * The sheet starts at EXIT, and is put there once it has a size (onSizeChanged calls rest).
     */
    private ScrollCallback currentStatus = ScrollCallback.EXIT;
    /**
     * This is the target of the running animation. Its status is reported only after the scroller
     * finishes.
     */
    private ScrollCallback settlingStatus;
    /**
     * This is a status asked for before the first layout, and onSizeChanged starts it.
     */
    private ScrollCallback pendingStatus;
    private ScrollListener listener;
    private DropDownMenu dropDownMenu;
    private View contentView;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        this.listener = listener;
    }

    /**
     * The filter menu over the sheet; it is closed when a drag starts.
     */
    public void setDropDownMenu(DropDownMenu dropDownMenu) {
        this.dropDownMenu = dropDownMenu;
    }

    /**
     * The content is placed at rest again without notifying the listener. A running drag or
     * animation keeps its own course.
     */
    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
        rest();
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
        rest();
    }

    public ScrollCallback getCurrentStatus() {
        return currentStatus;
    }

    public void scrollToOpen() {
        settle(ScrollCallback.OPENED);
    }

    public void scrollToClose() {
        settle(ScrollCallback.CLOSED);
    }

    public void scrollToExit() {
        settle(ScrollCallback.EXIT);
    }

    /**
     * Called by the ContentRecyclerView inside this layout.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Called by the ContentRecyclerView inside this layout when it scrolls.
     */
    public void onContentScrolled(int offset) {
        if (listener != null) {
            listener.onChildScroll(offset);
        }
    }

    private int exitTop() {
        // The value is clamped at 0. For example, height 1000 and exitOffset 150 give 850, while a
        // layout shorter than exitOffset rests fully open at EXIT.
        return Math.max(0, getHeight() - exitOffset);
    }

    private int topOf(ScrollCallback status) {
        switch (status) {
            case OPENED:
                return 0;
            case CLOSED:
                // CLOSED is capped at the exit top, so on a short layout CLOSED and EXIT coincide.
                return Math.min(maxOffset, exitTop());
            default:
                return exitTop();
        }
    }

    /**
     * Top of the content, in this layout's coordinates.
     */
    private int contentTop() {
        // The content moves by scrolling this layout: a scrollY of -300 puts the content top 300
        // px down.
        return -getScrollY();
    }

    private void settle(ScrollCallback status) {
        // Any running move stops, so the new one starts from where the content is now.
        scroller.forceFinished(true);
        if (getHeight() == 0) {
            // not laid out yet: onSizeChanged starts the move
            pendingStatus = status;
            return;
        }
        settlingStatus = status;
        // For example, going from scrollY -850 to OPENED gives dy = 0 - (-850) = 850, covered in
        // 300 ms.
        int dy = -topOf(status) - getScrollY();
        scroller.startScroll(0, getScrollY(), 0, dy, 300);
        postInvalidateOnAnimation();
    }

    /**
     * Puts the content at the current status' position again after a size or offset change,
     * without telling the listener.
     */
    private void rest() {
        // This is skipped during a drag or an animation, since those place the content themselves.
        if (!dragging && scroller.isFinished() && getHeight() > 0) {
            scrollTo(0, -topOf(currentStatus));
        }
    }

    /**
     * Moves the content top to top (kept between open and exit) and tells the listener.
     */
    private void moveTo(int top) {
        // Progress is top / exitTop, so top 425 of 850 gives 0.5. With exitTop 0 nothing is
        // reported, which avoids dividing by zero.
        top = Math.max(0, Math.min(top, exitTop()));
        scrollTo(0, -top);
        if (listener != null && exitTop() > 0) {
            listener.onScrollProgressChanged(top / (float) exitTop());
        }
    }

    private void setStatus(ScrollCallback status) {
        currentStatus = status;
        if (listener != null) {
            listener.onScrollStatusChanged(status);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame goes through moveTo, so the listener gets progress during animations too. The
        // status is set only after the last frame.
        if (scroller.computeScrollOffset()) {
            moveTo(-scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (settlingStatus != null) {
            ScrollCallback status = settlingStatus;
            settlingStatus = null;
            setStatus(status);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // rest() first puts the content at the current status, so a pending settle then animates
        // from there.
        rest();
        if (pendingStatus != null && h > 0) {
            ScrollCallback status = pendingStatus;
            pendingStatus = null;
            settle(status);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the map below takes the touches above the content
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < contentTop()) {
            // When the DOWN is refused, this layout receives none of the rest of that gesture.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // A touch during an animation stops the content where it is and takes over as a
                // drag, and the animation's target status is never reported.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    settlingStatus = null;
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    // With the sheet fully open, the gesture belongs to the list if it moves up,
                    // or if it moves down while the list can still scroll up.
                    boolean open = contentTop() == 0;
                    boolean listScrolls = open && (dy < 0
                            || (contentView != null && contentView.canScrollVertically(-1)));
                    if (!listScrolls) {
                        startDrag();
                        // lastY restarts here so the slop distance is not applied as a jump.
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the children from here on.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                // Taking the DOWN when no child did keeps the following moves coming to this
                // layout.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    startDrag();
                    lastY = ev.getY();
                }
                if (dragging) {
                    // Only whole pixels move. lastY advances by the applied delta, so the fraction
                    // carries into the next move.
                    int delta = (int) (ev.getY() - lastY);
                    moveTo(contentTop() + delta);
                    lastY += delta;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The rest position depends on the direction of the whole gesture from downY,
                    // not on the last move.
                    settle(nextStatus(ev.getY() - downY));
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        dragging = true;
        // This keeps the enclosing views from taking the gesture once the sheet is dragging.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (dropDownMenu != null) {
            dropDownMenu.closeMenu();
        }
    }

    /**
     * The rest position after a drag by dy pixels: the next one below when dragged down, the next
     * one above when dragged up.
     */
    private ScrollCallback nextStatus(float dy) {
        // For example, with closedTop 520, a drag down settles CLOSED from 300 and EXIT from 600.
        // A drag up settles CLOSED from 600 and OPENED from 300, and dy 0 counts as up.
        int top = contentTop();
        int closedTop = topOf(ScrollCallback.CLOSED);
        if (dy > 0) {
            return top <= closedTop ? ScrollCallback.CLOSED : ScrollCallback.EXIT;
        }
        return top >= closedTop ? ScrollCallback.CLOSED : ScrollCallback.OPENED;
    }
}

/* Stand-in for the HtmlSpanner fork's LinkMovementMethodExt (no artifact): a LinkMovementMethod that sends a tapped span of the given class to the handler (what == 2). */
package net.nightwhistler.htmlspanner;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementMethodExt extends LinkMovementMethod {
    /** The shared instance; callers clear it when their handler goes away. */
    public static LinkMovementMethodExt sInstance;

    private Handler handler;
    private Class<?> spanClass;

    public static MovementMethod getInstance(Handler handler, Class<?> spanClass) {
        if (sInstance == null) {
            sInstance = new LinkMovementMethodExt();
        }
        sInstance.handler = handler;
        sInstance.spanClass = spanClass;
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (event.getAction() == MotionEvent.ACTION_UP && layout != null && handler != null && spanClass != null) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            Object[] spans = buffer.getSpans(offset, offset, spanClass);
            if (spans.length > 0) {
                handler.obtainMessage(2, spans[0]).sendToTarget();
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}

/* Stand-in for a fork of HtmlSpanner (net.nightwhistler, no artifact): turns HTML into a Spannable with android.text.Html, loads each image with Glide sized to the given width, reports each image URL to the handler (what == 1) and marks images with MyImageSpan. */
package net.nightwhistler.htmlspanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.bumptech.glide.Glide;

import java.util.concurrent.TimeUnit;

public class HtmlSpanner {
    private final Context context;
    private final int width;
    private final Handler handler;
    private final String baseUrl;

    public HtmlSpanner(Context context, int widthPx, Handler handler, String baseUrl) {
        this.context = context;
        this.width = widthPx;
        this.handler = handler;
        this.baseUrl = baseUrl;
    }

    public Spannable fromHtml(String html) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                String url = resolve(source);
                if (handler != null) {
                    handler.obtainMessage(1, url).sendToTarget();
                }
                return load(url);
            }
        };
        SpannableStringBuilder text = new SpannableStringBuilder(
                Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new MyImageSpan(span.getDrawable(), resolve(span.getSource())), start, end, flags);
        }
        return text;
    }

    private String resolve(String source) {
        if (source == null || source.startsWith("http://") || source.startsWith("https://") || baseUrl == null) {
            return source;
        }
        return source.startsWith("/") ? baseUrl + source : baseUrl + "/" + source;
    }

    /** The image scaled to the width, or a grey box of that width when it cannot be had (or on the main thread, where Glide may not block). */
    private Drawable load(String url) {
        int boxWidth = Math.max(1, width);
        if (url != null && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit().get(30, TimeUnit.SECONDS);
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                int height = bitmap.getWidth() == 0 ? 0 : boxWidth * bitmap.getHeight() / bitmap.getWidth();
                drawable.setBounds(0, 0, boxWidth, height);
                return drawable;
            } catch (Exception e) {
                // fall through to the placeholder
            }
        }
        Drawable placeholder = new ColorDrawable(Color.LTGRAY);
        placeholder.setBounds(0, 0, boxWidth, boxWidth / 2);
        return placeholder;
    }
}

/* Stand-in for the HtmlSpanner fork's MyImageSpan (no artifact): an image span that keeps the full URL of its image. */
package net.nightwhistler.htmlspanner;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {
    private final String url;

    public MyImageSpan(Drawable drawable, String url) {
        super(drawable, url);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

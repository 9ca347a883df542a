/* Stand-in for ShareSDK's OnekeyShare (a social sharing service, not served): records each share it is shown in SHOWN and does nothing else. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnekeyShare {
    /** One map per show(): the values the caller set, under "title", "titleUrl", "text", "imagePath", "imageData", "url", "disableSSO". */
    public static final List<Map<String, Object>> SHOWN = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private final Map<String, Object> params = new HashMap<>();

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", Boolean.TRUE);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageData(Bitmap imageData) {
        params.put("imageData", imageData);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void show(Context context) {
        // Only records the parameters; OnekeyShare's show opens its share panel.
        SHOWN.add(new HashMap<>(params));
    }
}

/* Stand-in for Album 2.x Widget (served 2.1.3 is support-library based): the picker's styling, which has nothing to style since its screens are not rebuilt. */
package com.yanzhenjie.album.api.widget;

import android.content.Context;

public class Widget {
    public static Builder newLightBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder title(String title) {
            return this;
        }

        public Widget build() {
            return new Widget();
        }
    }
}

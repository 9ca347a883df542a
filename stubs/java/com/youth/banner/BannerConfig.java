/* Stand-in for Banner 1.4.x's BannerConfig (com.youth.banner, not served at 1.x): the one style constant the app names. */
package com.youth.banner;

public class BannerConfig {
    /** Title text with a row of circle indicators beside it, below the images. */
    public static final int CIRCLE_INDICATOR_TITLE = 4;
}

/* Stand-in for iFlytek MSC's Setting (no artifact): the SDK's log level. */
package com.iflytek.cloud;

public class Setting {
    public enum LOG_LEVEL {
        low
    }

    /**
     * Does nothing in this stub, unlike MSC, which sets the SDK's log level.
     */
    public static void setLogLevel(LOG_LEVEL level) {
    }
}

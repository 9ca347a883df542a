/* Stand-in for Aria 3.x AbsEntity (not served): a download record's state and progress. */
package com.arialyy.aria.core.inf;

public abstract class AbsEntity {
    public static final int STATE_FAIL = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_WAIT = 3;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_PRE = 5;
    public static final int STATE_POST_PRE = 6;
    public static final int STATE_CANCEL = 7;

    public abstract int getState();

    public abstract boolean isComplete();

    public abstract String getStr();

    public abstract void setStr(String str);

    public abstract String getConvertSpeed();

    public abstract long getCurrentProgress();

    public abstract int getPercent();

    public abstract String getKey();
}

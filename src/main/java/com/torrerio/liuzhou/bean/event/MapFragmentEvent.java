/*
 * Carries a map action: currentEvent holds 101, 102, or -1 when unset.
 */
package com.torrerio.liuzhou.bean.event;

public class MapFragmentEvent {
    public static final int EVENT_LONG_PRESS_ACTION=101;
    public static final int EVENT_REMOVE_PATH_PLAN=102;

    public int currentEvent=-1;

    public boolean longPressAction;
}

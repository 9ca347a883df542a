/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.EditHistoryNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class EditHistoryNative {
    public static boolean jni_BeginEvent(long h) {
        NativeState.set(h, "InEvent", true);
        return true;
    }

    public static boolean jni_CanRedo(long h) { return NativeState.getInt(h, "CurrentIndex") + 1 < NativeState.items(h).size(); }

    public static boolean jni_CanUndo(long h) {
        return NativeState.getInt(h, "CurrentIndex") >= 0 && NativeState.items(h).size() > 0;
    }

    public static void jni_Dispose(long h) { NativeState.delete(h); }
    public static void jni_EndEvent(long h) { NativeState.set(h, "InEvent", false); }
    public static void jni_EndEventRecord(long h, boolean a1) { NativeState.set(h, "InEvent", false); }
    public static int jni_GetCapacity(long h) { return NativeState.getInt(h, "Capacity"); }
    public static int jni_GetCount(long h) { return NativeState.items(h).size(); }

    public static int jni_GetCurrentIndex(long h) {
        return NativeState.items(h).isEmpty() ? -1 : NativeState.getInt(h, "CurrentIndex");
    }

    public static void jni_ModifyEventDv(long h, int[] a1, boolean a2) { NativeState.set(h, "ModifiedIDs", a1); }

    public static long jni_New() {
        long h = NativeState.newHandle();
        NativeState.set(h, "CurrentIndex", -1);
        return h;
    }

    public static boolean jni_Redo(long h) { return jni_RedoCount(h, NativeState.getInt(h, "CurrentIndex") + 1); }

    /** Redoes up to the given event index (EditHistory.redo(n) passes the current index plus n). */
    public static boolean jni_RedoCount(long h, int a1) {
        int index = NativeState.getInt(h, "CurrentIndex");
        if (a1 < index || a1 >= NativeState.items(h).size()) {
            return false;
        }
        NativeState.set(h, "CurrentIndex", a1);
        return true;
    }

    public static boolean jni_RemoveAllEvent(long h) {
        NativeState.items(h).clear();
        NativeState.set(h, "CurrentIndex", -1);
        return true;
    }

    public static boolean jni_RemoveEvent(long h, int a1) {
        java.util.ArrayList<java.util.HashMap<String, Object>> events = NativeState.items(h);
        if (a1 < 0 || a1 >= events.size()) {
            return false;
        }
        events.remove(a1);
        int index = NativeState.getInt(h, "CurrentIndex");
        NativeState.set(h, "CurrentIndex", a1 <= index ? index - 1 : index);
        return true;
    }

    public static void jni_SetCapacity(long h, int a1) { NativeState.set(h, "Capacity", a1); }

    public static boolean jni_SetEvtInfo(long h, int a1, long a2, boolean a3) {
        // a new event drops the undone ones after the current index
        java.util.ArrayList<java.util.HashMap<String, Object>> events = NativeState.items(h);
        while (events.size() > NativeState.getInt(h, "CurrentIndex") + 1) {
            events.remove(events.size() - 1);
        }
        int capacity = NativeState.getInt(h, "Capacity");
        if (capacity > 0 && events.size() >= capacity) {
            events.remove(0);
        }
        NativeState.addItem(h, -1, "Type", a1, "Recordset", a2);
        NativeState.set(h, "CurrentIndex", events.size() - 1);
        return true;
    }

    public static boolean jni_Undo(long h) { return jni_UndoCount(h, NativeState.getInt(h, "CurrentIndex") - 1); }

    /** Undoes back to the given event index, -1 undoing all (EditHistory.undo(n) passes the current index minus n). */
    public static boolean jni_UndoCount(long h, int a1) {
        int index = NativeState.getInt(h, "CurrentIndex");
        if (a1 < -1 || a1 > index || NativeState.items(h).isEmpty()) {
            return false;
        }
        NativeState.set(h, "CurrentIndex", a1);
        return true;
    }
}

/* Plain stand-in for the GIS engine's native memory: the Java-side state behind every handle the stand-in hands out. */
package com.torrerio.data;

import java.util.HashMap;

/**
 * Handles are non-zero ids; each has a bag of named values (what a jni_Set stores, the matching
 * jni_Get reads back) and may name the Java object it stands for.
 */
public final class NativeState {
    private static long next = 1;
    private static final HashMap<Long, HashMap<String, Object>> BAGS = new HashMap<Long, HashMap<String, Object>>();

    private NativeState() {
    }

    public static synchronized long newHandle(Object owner) {
        long h = next++;
        HashMap<String, Object> bag = new HashMap<String, Object>();
        bag.put("", owner);
        BAGS.put(h, bag);
        return h;
    }

    public static long newHandle() {
        return newHandle(null);
    }

    /** A new handle holding a copy of another one's values. */
    public static synchronized long copy(long handle) {
        long h = newHandle(null);
        HashMap<String, Object> bag = BAGS.get(handle);
        if (bag != null) {
            BAGS.get(h).putAll(bag);
            BAGS.get(h).put("", null);
            if (bag.get("[items]") != null) {
                java.util.ArrayList<HashMap<String, Object>> items = new java.util.ArrayList<HashMap<String, Object>>();
                for (HashMap<String, Object> item : items(handle)) {
                    items.add(new HashMap<String, Object>(item));
                }
                BAGS.get(h).put("[items]", items);
            }
        }
        return h;
    }

    public static synchronized void delete(long handle) {
        BAGS.remove(handle);
    }

    public static synchronized Object object(long handle) {
        return get(handle, "");
    }

    public static synchronized Object get(long handle, String key) {
        HashMap<String, Object> bag = BAGS.get(handle);
        return bag == null ? null : bag.get(key);
    }

    public static synchronized void set(long handle, String key, Object value) {
        HashMap<String, Object> bag = BAGS.get(handle);
        if (bag == null) {
            bag = new HashMap<String, Object>();
            BAGS.put(handle, bag);
        }
        bag.put(key, value);
    }

    public static boolean getBoolean(long handle, String key) {
        Object v = get(handle, key);
        return v instanceof Boolean && (Boolean) v;
    }

    public static int getInt(long handle, String key) {
        Object v = get(handle, key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public static long getLong(long handle, String key) {
        Object v = get(handle, key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public static double getDouble(long handle, String key) {
        Object v = get(handle, key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    public static String getString(long handle, String key) {
        Object v = get(handle, key);
        return v == null ? "" : v.toString();
    }

    /** The item list kept under a handle (theme items, tracking geometries, layers); each item a bag of values. */
    @SuppressWarnings("unchecked")
    public static synchronized java.util.ArrayList<HashMap<String, Object>> items(long handle) {
        Object list = get(handle, "[items]");
        if (list == null) {
            list = new java.util.ArrayList<HashMap<String, Object>>();
            set(handle, "[items]", list);
        }
        return (java.util.ArrayList<HashMap<String, Object>>) list;
    }

    public static synchronized Object item(long handle, int index, String key) {
        java.util.ArrayList<HashMap<String, Object>> items = items(handle);
        return index >= 0 && index < items.size() ? items.get(index).get(key) : null;
    }

    public static synchronized void setItem(long handle, int index, String key, Object value) {
        java.util.ArrayList<HashMap<String, Object>> items = items(handle);
        if (index >= 0 && index < items.size()) {
            items.get(index).put(key, value);
        }
    }

    /** Adds an item holding the given key/value pairs at index (-1: at the end); returns its index. */
    public static synchronized int addItem(long handle, int index, Object... keyValues) {
        HashMap<String, Object> item = new HashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            item.put((String) keyValues[i], keyValues[i + 1]);
        }
        java.util.ArrayList<HashMap<String, Object>> items = items(handle);
        int at = index < 0 || index > items.size() ? items.size() : index;
        items.add(at, item);
        return at;
    }
}

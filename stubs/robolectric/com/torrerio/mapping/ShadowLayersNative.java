/* Robolectric shadow standing in for the native side of the first commit's LayersNative (the GIS engine's layer list): the list is kept in NativeState like the rest of the engine stand-in. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The layer list is NativeState.items(layersHandle), each item holding "Layer" -> the layer
 * handle. A new layer handle holds "Dataset" -> the dataset handle; Layer keeps its "Name",
 * "Caption" and "Visible" there too.
 */
@Implements(value = LayersNative.class, isInAndroidSdk = false)
public class ShadowLayersNative {

    private static long layerAt(long layersHandle, int index) {
        Object layer = NativeState.item(layersHandle, index, "Layer");
        return layer == null ? 0L : (Long) layer;
    }

    @Implementation
    public static int jni_GetCount(long layersHandle) {
        return NativeState.items(layersHandle).size();
    }

    @Implementation
    public static long jni_GetItemByIndex(long layersHandle, int index) {
        return layerAt(layersHandle, index);
    }

    @Implementation
    public static long jni_GetItemDatasetByIndex(long layersHandle, int index) {
        return NativeState.getLong(layerAt(layersHandle, index), "Dataset");
    }

    /** A new layer over the dataset, at the top (index 0) or at the bottom (the end). */
    @Implementation
    public static long jni_AddLayer(long layersHandle, long datasetHandle, boolean toHead) {
        return jni_Insert(layersHandle, datasetHandle, toHead ? 0 : -1);
    }

    /** A new layer over the dataset at the index (-1 or past the end: at the end). */
    @Implementation
    public static long jni_Insert(long layersHandle, long datasetHandle, int index) {
        long layer = NativeState.newHandle();
        NativeState.set(layer, "Dataset", datasetHandle);
        NativeState.addItem(layersHandle, index, "Layer", layer);
        return layer;
    }

    /** As jni_AddLayer, the new layer holding "Theme" -> the theme handle (what Layer.getTheme reads). */
    @Implementation
    public static long jni_AddLayerWithTheme(long layersHandle, long datasetHandle, long themeHandle, boolean toHead) {
        long layer = jni_AddLayer(layersHandle, datasetHandle, toHead);
        NativeState.set(layer, "Theme", themeHandle);
        return layer;
    }

    /*
     * The list holds its items as a layer group's do (LayerGroupNative), so groups, and layers
     * moved in or out of them, go through the group stand-in's calls.
     */
    @Implementation
    public static long jni_InsertGroup(long layersHandle, String groupName, int index) {
        return LayerGroupNative.jni_InsertGroup(layersHandle, groupName, index);
    }

    @Implementation
    public static boolean jni_AddLayerFromGroup(long layersHandle, long layerHandle, int index) {
        return LayerGroupNative.jni_Insert(layersHandle, layerHandle, index);
    }

    @Implementation
    public static boolean jni_Remove(long layersHandle, long layerHandle, boolean isDisposeLayerHandle) {
        return LayerGroupNative.jni_Remove(layersHandle, layerHandle, isDisposeLayerHandle);
    }

    /** Moves the layer at one index to another (counted after it is taken out), as Layers.moveTo does. */
    @Implementation
    public static boolean jni_MoveTo(long layersHandle, int sourceIndex, int targetIndex) {
        ArrayList<HashMap<String, Object>> items = NativeState.items(layersHandle);
        if (sourceIndex < 0 || sourceIndex >= items.size() || targetIndex < 0 || targetIndex >= items.size()) {
            return false;
        }
        items.add(targetIndex, items.remove(sourceIndex));
        return true;
    }

    @Implementation
    public static boolean jni_MoveUp(long layersHandle, int index) {
        return jni_MoveTo(layersHandle, index, index - 1);
    }

    @Implementation
    public static boolean jni_MoveDown(long layersHandle, int index) {
        return jni_MoveTo(layersHandle, index, index + 1);
    }

    @Implementation
    public static boolean jni_MoveToTop(long layersHandle, int index) {
        return jni_MoveTo(layersHandle, index, 0);
    }

    @Implementation
    public static boolean jni_MoveBottom(long layersHandle, int index) {
        return jni_MoveTo(layersHandle, index, jni_GetCount(layersHandle) - 1);
    }

    /** Nothing renders, so there is nothing to stop. */
    @Implementation
    public static void jni_StopRenderMap(long layersHandle) {
    }

    /** Removes the layer at the index and frees its handle; the number of layers removed. */
    @Implementation
    public static int jni_RemoveByIndex(long layersHandle, int index) {
        ArrayList<HashMap<String, Object>> items = NativeState.items(layersHandle);
        if (index < 0 || index >= items.size()) {
            return 0;
        }
        NativeState.delete(layerAt(layersHandle, index));
        items.remove(index);
        return 1;
    }

    /** Removes count layers from beginIndex on (Layers.removeRange passes a count); the number removed. */
    @Implementation
    public static int jni_RemoveRange(long layersHandle, int beginIndex, int count) {
        int removed = 0;
        while (removed < count && jni_RemoveByIndex(layersHandle, beginIndex) == 1) {
            removed++;
        }
        return removed;
    }

    private static int indexOf(long layersHandle, String key, String value) {
        for (int i = 0; i < jni_GetCount(layersHandle); i++) {
            if (NativeState.getString(layerAt(layersHandle, i), key).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    @Implementation
    public static int jni_IndexOfByCaption(long layersHandle, String caption) {
        return indexOf(layersHandle, "Caption", caption);
    }

    @Implementation
    public static int jni_IndexOf(long layersHandle, String name) {
        return indexOf(layersHandle, "Name", name);
    }

    @Implementation
    public static boolean jni_Contains(long layersHandle, String name) {
        return jni_IndexOf(layersHandle, name) >= 0;
    }

    @Implementation
    public static void jni_Clear(long layersHandle) {
        for (int i = 0; i < jni_GetCount(layersHandle); i++) {
            NativeState.delete(layerAt(layersHandle, i));
        }
        NativeState.items(layersHandle).clear();
    }
}

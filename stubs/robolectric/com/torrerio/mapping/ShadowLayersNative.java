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
        long layer = NativeState.newHandle();
        NativeState.set(layer, "Dataset", datasetHandle);
        NativeState.addItem(layersHandle, toHead ? 0 : -1, "Layer", layer);
        return layer;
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
    public static void jni_Clear(long layersHandle) {
        for (int i = 0; i < jni_GetCount(layersHandle); i++) {
            NativeState.delete(layerAt(layersHandle, i));
        }
        NativeState.items(layersHandle).clear();
    }
}

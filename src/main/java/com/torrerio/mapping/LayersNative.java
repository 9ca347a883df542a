/*
 * Declares the static native entry points for a layer collection, each taking the collection's
 * native handle as a long. Methods that return long return native handles, such as the result of
 * adding, inserting or grouping layers. Index-based calls address layers by position within the
 * collection.
 */
package com.torrerio.mapping;

class LayersNative {

	public static native void jni_Clear(long layersHandle);

	public static native boolean jni_Contains(long layersHandle, String name);

	public static native int jni_GetCount(long layersHandle);

	public static native long jni_GetItemByIndex(long layersHandle, int index);
	
	public static native long jni_GetItemDatasetByIndex(long layersHandle, int index);

	public static native int jni_IndexOf(long layersHandle, String name);

	public static native int jni_IndexOfByCaption(long layersHandle,
			String caption);

	public static native long jni_Insert(long layersHandle, long layerHandle,
			int index);

	/**
	 * The boolean chooses whether the removed layer's native handle is disposed along with
	 * removing it.
	 */
	public static native boolean jni_Remove(long layersHandle, long layerHandle,
			boolean isDisposeLayerHandle);

	public static native int jni_RemoveByIndex(long layersHandle, int index);

	/**
	 * Removes the layers between beginIndex and endIndex and returns an int result from the native
	 * side.
	 */
	public static native int jni_RemoveRange(long layersHandle, int beginIndex,
			int endIndex);

	public static native long jni_AddLayer(long layersHandle, long layerHandle,
			boolean isVisible);

	public static native long jni_AddLayerWithTheme(long layersHandle,
			long layerHandle, long themeHandle, boolean isVisible);

	public static native boolean jni_MoveTo(long layersHandle, int sourceIndex,
			int targetIndex);

	public static native boolean jni_MoveUp(long layersHandle, int index);

	public static native boolean jni_MoveDown(long layersHandle, int index);

	public static native boolean jni_MoveToTop(long layersHandle, int index);

	public static native boolean jni_MoveBottom(long layersHandle, int index);

	public static native long jni_InsertGroup(long layersHandle,
			String groupName, int index);

	public static native boolean jni_AddLayerFromGroup(long layersHandle,
			long layerHandle, int index);

	/**
	 * Inserts layers described by an XML string at the given index and returns a native handle.
	 */
	public static native long jni_InsertXML(long layersHandle, String xml,
			int index);

	public static native void jni_StopRenderMap(long layersHandle);

}

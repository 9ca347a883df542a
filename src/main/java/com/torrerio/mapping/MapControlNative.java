/*
 * Declares the native entry points of a map control as static methods whose bodies come from a
 * loaded native library; the class holds no Java state. jni_New takes a MapControl1 and returns a
 * long. Every other method except jni_AddPlotLibrary takes a long as its first argument, so
 * callers keep that value and pass it back on each call, including to jni_Delete. Most of the
 * other methods are get/set pairs for drawing style, selection, snapping and magnifier settings.
 * The rest cover touch input, painting, editing, plotting and animated zoom and pan.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;

/**
 * Package-private, so only classes in com.torrerio.mapping can reach these calls.
 */
class MapControlNative {
	/**
	 * jni_GetNavigation, jni_GetNavigationEx and jni_GetNavigation3 each take the handle and
	 * return a long.
	 */
	public static native long jni_GetNavigation(long obj);
	public static native void jni_AddTouchPoint(long obj, final int actionIndex, final int index);
	/**
	 * pointsX and pointsY are parallel arrays, where the X and Y at one index belong to one touch
	 * point. action, x and y describe the event itself.
	 */
	public static native boolean jni_OnTouchEvent(long obj, final int action, final int x, final int y, final int[] pointsX, final int[] pointsY);
	public static native void jni_Delete(long obj);
	/**
	 * The caller supplies the Android Bitmap to paint into, along with a touch range and an action
	 * index.
	 */
	public static native void jni_Paint(long obj,final Bitmap map, final int touchRange, final int actionIndex);
	public static native long jni_New(MapControl1 mappControl);
	public static native long jni_GetMap(long obj);
	public static native long jni_GetCollector(long obj);
	public static native void jni_SetObjectColor(long obj, int objectColor);
	public static native void jni_SetStrokeFillColor(long obj, int fillColor);
	public static native void jni_SetObjectWidth(long obj, double width);
	public static native void jni_SetStrokeWidth(long obj, double width);
	public static native void jni_SetStrokeColor(long obj, int strokeColor);
	/**
	 * geometry and geometryType are parallel arrays supplied by the caller. The long result is
	 * returned apart from them.
	 */
	public static native long jni_GetMultiSelected(long obj, final long[] geometry, final int[] geometryType);
	public static native void jni_SetNodeStyle(long obj, long style);
	public static native void jni_SetNodeSize(long obj, double size);
	public static native void jni_SetNodeColor(long obj, int nodeColor);
	public static native int jni_GetNodeColor(long obj);
	public static native int jni_GetStrokeColor(long obj);
	public static native int jni_GetStrokeFillColor(long obj);
	public static native int jni_GetObjectColor(long obj);
	public static native long jni_GetCurrentGeometry(long obj);
	public static native long jni_GetEditLayer(long obj);
	public static native boolean jni_AppointEditGeometry(long obj, int flag, long layer);
	public static native boolean jni_Undo(long obj);
	public static native boolean jni_Redo(long obj);
	public static native boolean jni_Submit(long obj);
	public static native boolean jni_Cancel(long obj);
	public static native int jni_GetUserAction(long obj);
	public static native void jni_SetAction(long obj, int action, int piedPoint);
	public static native double jni_GetNodeSize(long obj);
	public static native double jni_GetObjectWidth(long obj);
	public static native double jni_GetStrokeWidth(long obj);
	public static native long jni_GetSnapSetting(long obj);
	public static native void jni_SetSnapSetting(long obj, long setting);
	public static native void jni_OnTimer(long obj,int flag);
	/**
	 * jni_SetSlectMode and jni_GetSelectMode form the select-mode pair, with the mode carried as
	 * an int.
	 */
	public static native void jni_SetSlectMode(long obj,int flag);
	public static native int jni_GetSelectMode(long obj);
	public static native boolean jni_OnSelect(long obj,int x,int y);
	public static native void jni_SetSelectionTolerance(long obj, double value);
	public static native boolean jni_DeleteCurrentGeometry(long obj);
	public static native long jni_GetNavigationEx(long obj);
	public static native long jni_GetNavigation3(long obj);
	public static native void jni_SetInternetMeasured(long obj,boolean isInternetMeasured);
	public static native boolean jni_IsInternetMeasured(long obj);
	public static native double jni_GetSelectionTolerance(long obj);
	public static native boolean jni_SetSize(long obj, int width, int height);
	/**
	 * Unlike the handle-taking methods, this one starts from a folder path and yields a long.
	 * jni_RemovePlotLibrary later takes a long.
	 */
	public static native long jni_AddPlotLibrary(String sFolderPath);
	/**
	 * xs and ys are parallel coordinate arrays, holding one X and one Y per index.
	 */
	public static native void jni_AddPlotObject(long obj, long geoid, long asyls, double[] xs, double[] ys);
	public static native void jni_SetPlotSymbol(long obj, int id, long fillStyle, long lineStyle, long pointStyle);
	public static native void jni_RemovePlotLibrary(long obj);
	public static native void jni_GetSnappedElements(long obj, int[] intPoints, int[] sourceKey, int[] childKey, double[] geos, double[] geosDelta);
	/**
	 * time is an int passed with the target scale here, and with the target longitude and latitude
	 * in jni_PanTo. jni_CancelAnimation takes only the handle.
	 */
	public static native boolean jni_ZoomTo(long obj, double scale, int time);
	public static native boolean jni_PanTo(long obj, double dLongitude, double dLatitude, int time);
	public static native double jni_GetRadianDistance(long obj, double dDistance);
	public static native boolean jni_CancelAnimation(long obj);//停止移动/缩放动画
	public static native int jni_GetMagnifierRadius(long handle);//返回放大镜的半径
	public static native void jni_SetMagnifierRadius(long handle, int value);//设置放大镜的半径
	public static native boolean jni_IsMagnifierEnabled(long handle);//是否显示放大镜
	public static native void jni_SetMagnifierEnabled(long handle, boolean value);
	public static native int jni_GetSnappedElementCount(long handle);//触屏画线时吸附点的个数
	public static native void jni_SetMagnifierCrossColor(long handle, int value);//设置放大镜十字线的颜色
	public static native int jni_GetMagnifierCrossColor(long handle);//获取放大镜十字线的颜色
	public static native double jni_GetCacheMapAngle(long handle);//获取地图根据旋转角度而产生的缓存图片的角度
	public static native void jni_Refresh(long handle);
}

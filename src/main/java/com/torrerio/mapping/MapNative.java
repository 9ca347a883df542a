/*
 * Declares the Java side of the native map engine. Every method is static and native, so its body
 * lives in a loaded native library, and all but a few take a long map handle. jni_New yields that
 * handle and jni_Delete ends it, so calls with the handle belong between the two. Getters that
 * return long hand back handles to other native objects. Array parameters are buffers the caller
 * allocates, which the native side reads or fills.
 */
package com.torrerio.mapping;

/**
 * The class is package-private, so only classes in this package can make these calls. It keeps no
 * state, and each call names its map through the handle.
 */
class MapNative {
    /**
     * Returns the handle that the other calls take as mapHandle.
     */
    public static native long jni_New();
    
    public static native void jni_SetPrjCoordSys(long mapHandle, long coorSysHandle);
    
    public static native void jni_SetMaxScale(long mapHandle, double scale);
    
    public static native void jni_SetMinScale(long mapHandle, double scale);
    
    /**
     * Scale values pass as doubles in both directions. jni_SetScale also returns a boolean result
     * that the caller should check.
     */
    public static native double jni_GetScale(long mapHandle);
    
    public static native boolean jni_SetScale(long mapHandle, double scale);
    
    public static native void jni_SetCenter(long mapHandle, double x, double y);
    
    public static native void jni_SetViewBounds(long mapHandle, double left, double bottom, double right, double top);
    
    /**
     * The caller supplies bounds and the native code writes into it. The matching setter takes the
     * edges as left, bottom, right, top.
     */
    public static native void jni_GetViewBounds(long mapHandle, double[] bounds);
    
    public static native long jni_GetNetArithmetic(long mapHandle);
    
    public static native void jni_SetImageSize(long mapHandle, int width, int height);
    
    /**
     * The tracking and screen layers come back as long handles rather than Java objects, so the
     * caller wraps them.
     */
    public static native long jni_GetTrackingLayer(long mapHandle);
    
    public static native long jni_GetScreenLayer(long mapHandle);
    
    /**
     * The input coordinates arrive as x and y arrays, and results go into the pixelX and pixelY
     * arrays the caller provides. i and dpi are passed through as given.
     */
    public static native void jni_ConvertToPiexl(long mapHandle, double[] x, double[] y, int[] pixelX, int[] pixelY, int i,
            double dpi);
        
    /**
     * Takes a float array and returns a float array. jni_SetTransformMatrix has the same shape.
     */
    public static native float[] jni_SetProjectionMatrix(long mapHandle, float[] matrix);
    
    /**
     * Overlap options cross the boundary as handles: the setter takes one and the getter returns
     * one. MapOverlapDisplayedOptions wraps such a handle.
     */
    public static native void jni_SetOverlapDisplayedOptionsHandle(long mapHandle, long optionsHandle);
    
    public static native long jni_GetOverlapDisplayedOptionsHandle(long mapHandle);
    
    public static native void jni_SetIsOverlapDisplayed(long mapHandle, boolean isDisplay);
    
    public static native boolean jni_GetIsOverlapDisplayed(long mapHandle);
    
    public static native void jni_Delete(long mapHandle);
    
    /**
     * Results come back as booleans, so callers must check them.
     */
    public static native boolean jni_SaveAs(long mapHandle, String path, boolean visibleScaleEnable);
    
	/**
	 * The map is opened from an XML string rather than from a path.
	 */
	public static native boolean jni_Open(long mapHandle, String mapXML);
	
	public static native void jni_Close(long mapHandle);
	
	public static native double jni_GetSlantAngle(long mapHandle);
    
    public static native double jni_GetAngle(long mapHandle);
    
    public static native int jni_GetColorMode(long mapHandle);
    
    public static native int jni_GetGridSize(long mapHandle);
    
    public static native double jni_GetMapDPI(long mapHandle);
    
    public static native double jni_GetMaxScale(long mapHandle);
    
    public static native double jni_GetMinScale(long mapHandle);
    
    public static native String jni_GetName(long mapHandle);
    
    public static native boolean jni_GetIsPaintBackground(long mapHandle);
    
    public static native long jni_GetPrjCoordSys(long mapHandle);
    
    /**
     * Both calls fill a double array that the caller allocates.
     */
    public static native void jni_GetCenter(long mapHandle,double[] position);
    public static native void jni_GetBounds(long mapHandle,double[] bounds);
    
    public static native int jni_GetTransMethod(long mapHandle);
    
    public static native long jni_GetTransParameter(long mapHandle);
    
    public static native long jni_GetLayersHandle(long mapHandle);
    
    public static native String jni_GetDescription(long mapHandle);
    
    public static native boolean jni_GetIsDynamicProjection(long mapHandle);
    
    /**
     * The int argument is passed to the native side as given.
     */
    public static native boolean jni_FromXML2(long mapHandle,String xml,int mapsettingsTpye);
    
    public static native String jni_ToXML(long mapHandle);
    
    public static native boolean jni_GetIsSmoothingMode(long mapHandle);
    
    public static native long jni_GetBackGroundStyle(long mapHandle);
    
    public static native int jni_GetCacheMapType(long mapHandle);
    
    public static native boolean jni_ViewEntire(long mapHandle,int screenWidth,int screenHeight);
    
    public static native void jni_SetUserEditBounds(long mapHandle,double left,double bottom, double right, double top);
    
    public static native void jni_SetLockedViewBounds(long mapHandle,double left,double bottom, double right, double top);
    
    public static native void jni_GetLockedViewBounds(long mapHandle,double[] bounds);
    
    public static native void jni_SetBackgroundStyle(long mapHandle,long styleHandle);
    
    public static native float[] jni_SetTransformMatrix(long mapHandle, float[] matrix);
    
    public static native boolean jni_GetIsModified(long mapHandle);
    
    public static native void jni_GetUserEditBounds(long mapHandle,double[] bounds);
    
    public static native boolean jni_GetIsViewBoundsLocked(long mapHandle);
    
    /**
     * Scales go in as an array, and the getter returns a fresh array from the native side.
     */
    public static native void jni_SetVisibleScales(long mapHandle,double[] visibleScales);
    
    public static native double[] jni_GetVisibleScales(long mapHandle);
    
    public static native boolean jni_IsVisibleScalesEnabled(long mapHandle);
    
    public static native void jni_SetVisibleScalesEnabled(long mapHandle,boolean isEnabled);
    
	public static native void jni_Reset(long mapHandle);
    
    /**
     * Each call writes its result into the trailing array that the caller passes in.
     */
    public static native void jni_PixelToMap(long mapHandle, int x,int y, double dpi, boolean yAxisUp, double[] anchor);
    
    public static native void jni_MapToPixel(long mapHandle,double x, double y, double dpi,boolean yAxisUp,int [] bounds);
       
    /**
     * devX, devY, x, y and z are parallel arrays indexed together, and the same index is used by
     * both jni_GetPoints and jni_SetPoints.
     */
    public static native void jni_GetPoints(long mapHandle,double[] devX, double[] devY, long index, double[] x, double[] y, double[] z);
     
    public static native void jni_SetPoints(long mapHandle,double[] devX, double[] devY, long index, double[] x, double[] y, double[] z);
    
    public static native void jni_SetMapDPI(long mapHandle,double dpi);
    
    public static native void jni_Zoom(long mapHandle, double scale);
    
    public static native void jni_Pan(long mapHandle, double dx, double dy);
    
    public static native boolean jni_IsUseSystemDPI(long mapHandle);
    
    public static native void jni_SetUseSystemDPI(long mapHandle, boolean isUseSystemDPI);
    
    public static native boolean jni_IsFullScreenDrawModel(long mapHandle);
    
    public static native void jni_SetFullScreenDrawModel(long mapHandle, boolean isFullScreenDrawModel);
    
    public static native boolean jni_IsRealTimePaintEnabled(long mapHandle);
    
    public static native void jni_SetRealTimePaintEnabled(long mapHandle,boolean isRealTimePaintEnabled);
    
    public static native void jni_SetDescription(long mapHandle,String description);
    
    public static native void jni_SetName(long mapHandle,String name);
    
    public static native void jni_SetSlantAngle(long mapHandle,double slantAngle);
    
    public static native void jni_SetAngle(long mapHandle,double angle);
    
    public static native void jni_SetColorMode(long mapHandle,int color_mode);
    
    public static native void jni_SetGridSize(long mapHandle,int gridSize);
    
    public static native void jni_SetIsPaintBackground(long mapHandle,boolean isPaintBackground);
    
    public static native void jni_SetTransMethod(long mapHandle,int TransMethod);
    
    public static native void jni_SetTransParameter(long mapHandle,long TransParameter);
    
    public static native void jni_SetAlphaOverlay(long mapHandle,boolean alphaOverlay);
    
    /**
     * Unlike most calls, these two take the Java Map object itself. The listener is set with two
     * long handles and removed with the map alone.
     */
    public static native void jni_SetGeoCoordSysTransListener(Map map,long source, long dest);
    
    public static native void jni_RemoveGeoCoordSysTransListener(Map map);
    
    /**
     * The handler is passed as an Object and a long handle comes back.
     */
    public static native long jni_RegisteAllEvents(long mapHandle,Object handler);
    
    /**
     * The two setters have near-identical names and signatures; each forwards its boolean to a
     * separate native entry point.
     */
    public static native void jni_SetIsModified(long mapHandle,boolean isModified);
    public static native void jni_SetModified(long mapHandle,boolean modified);
    
    public static native void jni_SetIsSmoothingMode(long mapHandle,boolean isEnabled);
    /**
     * Takes both the map handle and the Map object, together with a datasource handle, and returns
     * a long.
     */
    public static native long jni_OutputMapToDatasetImage(long mapHandle,Map map,long datasourceHandle, String datasetName, double resolution,double[] values,int backColor);
    public static native String jni_GetUnoccupiedMapName(long mapHandle,String name);
    public static native void jni_SetIsViewBoundsLocked(long mapHandle,boolean isViewBoundsLocked);
    public static native void jni_SetIsDynamicProjection(long mapHandle,boolean isDynamicProjection);
    /**
     * The AR map type goes across as an int, and a separate boolean pair gets and sets the AR
     * flag.
     */
    public static native void jni_SetARMapType(long mapHandle,int armaptype);
	public static native int jni_GetARMapType(long mapHandle);
	public static native boolean jni_getIsArmap(long mapHandle);
	public static native void jni_setIsArmap(long mapHandle,boolean isArmap);
	public static native void jni_SetWorkspace(long mapHandle,long workspacehandle);
	public static native void jni_StopRenderMap(long mapHandle,boolean stopRender);
	/**
	 * Unlike the rest, this call does not name its first parameter mapHandle. All three arguments
	 * are passed to the native side as given.
	 */
	public static native void jni_SetDynamicProjection(long jsObj,boolean jsObj2,long jsObj3);
	
}

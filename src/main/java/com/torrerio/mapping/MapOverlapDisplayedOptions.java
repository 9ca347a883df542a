/*
 * Wraps a native overlap-display options object behind a long handle. The public constructor
 * creates the object with jni_New and registers the handle with true. The package-private
 * constructor adopts an existing handle with the caller's hasBelongedHandle flag. Every accessor
 * first checks that the handle is non-zero, throwing IllegalStateException if it is, and then
 * forwards to the matching native getter or setter. dispose frees the native object only when
 * getIsDisposable allows it.
 */
package com.torrerio.mapping;

import com.torrerio.data.Size2D;

/**
 * 地图对象显示时的压盖处理选项类<br/> 
 * 通过选择参数相应地处理文本之间、点状地图要素之间、文本和点状地图要素之间，及专题图图表对象之间的压盖情况。<br/>
 */
public class MapOverlapDisplayedOptions extends InternalHandleDisposableHelper {

	/**
	 * Adopts a handle made elsewhere and passes hasBelongedHandle to the base class unchanged.
	 */
	MapOverlapDisplayedOptions(long handle, boolean hasBelongedHandle) {
		this.setHandle(handle, hasBelongedHandle);
	}

	/**
	 * 构造函数
	 */
	public MapOverlapDisplayedOptions(){
		// Allocates a new native object and registers its handle with true as the second argument.
		setHandle(MapOverlapDisplayedOptionsNative.jni_New(), true);
	}
	
	/**
	 * 释放资源。
	 */
	@Override
	public void dispose() {
		// A disposable instance with a live handle is deleted on the native side and its handle
		// zeroed. A second dispose then does nothing, and later accessors throw
		// IllegalStateException. A non-disposable instance throws UnsupportedOperationException
		// instead.
		if (getIsDisposable()) {
			if (getHandle() != 0) {
				MapOverlapDisplayedOptionsNative.jni_Delete(getHandle());
				setHandle(0);
				clearHandle();
			}
		} else {
			// The message text comes from PrefixedStringResources, given the method name, a key
			// and the mapping_resources group.
			throw new UnsupportedOperationException(PrefixedStringResources.loadPrefixedString(
							"dispose()",
							"Handle_UndisposableObject", "mapping_resources"));
		}
	}

	/**
	 * 重载
	 */
	@Override
	protected void clearHandle() {
		// Overrides the base hook so that clearing only zeroes the handle. dispose calls it after
		// the native delete.
		this.setHandle(0);
	}
	
	/**
	 * 文本之间是否可以压盖<br/>
	 * 
	 * @return 如果为 true,则文本之间可以压盖<br/>
	 *         如果为 false，文本之间不能压盖<br/>
	 */
	public boolean getAllowTextOverlap() {
		// Every accessor uses this guard, so a zero handle is never passed to the native layer.
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("getAllowTextOverlap()", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		// The flag is read from the native object on each call; nothing is cached on the Java
		// side.
		return MapOverlapDisplayedOptionsNative.jni_GetAllowTextOverlap(getHandle());
	}
	
	/**
	 * 文本之间是否可以压盖<br/>
	 * 
	 * @param value 文本之间是否可以压盖
	 */
	public void setAllowTextOverlap(boolean value) {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("setAllowTextOverlap(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		// The new value takes effect in the native object at once, and no Java-side copy is kept.
		MapOverlapDisplayedOptionsNative.jni_SetAllowTextOverlap(getHandle(), value);
	}
	
	/**
	 * 点状地图要素之间是否可以压盖<br/>
	 * 
	 * @return 如果为 true ,则点状地图要素之间可以压盖；<br/>
	 *         如果为false，点状地图要素之间不能压盖。
	 */
	public boolean getAllowPointOverlap() {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("getAllowPointOverlap()", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		// Follows the same guard-then-forward pattern as the text flag.
		return MapOverlapDisplayedOptionsNative.jni_GetAllowPointOverlap(getHandle());
	}
	
	/**
	 * 点状地图要素之间是否可以压盖<br/>
	 * 
	 * @param value 点状地图要素之间是否可以压盖
	 */
	public void setAllowPointOverlap(boolean value) {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("setAllowPointOverlap(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		MapOverlapDisplayedOptionsNative.jni_SetAllowPointOverlap(getHandle(), value);
	}
	
	/**
	 * 文本和点状地图要素之间是否可以压盖<br/>
	 * 
	 * @return 如果为 true ，则文本和点状地图要素之间可以压盖；<br/>
	 *         如果为false，则文本和点状地图要素之间不能压盖。
	 */
	public boolean getAllowTextAndPointOverlap() {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("getAllowTextAndPointOverlap()", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		// This flag covers text and point features together, separately from the two flags above.
		return MapOverlapDisplayedOptionsNative.jni_GetAllowTextAndPointOverlap(getHandle());
	}
	
	/**
	 * 文本和点状地图要素之间是否可以压盖<br/>
	 * 
	 * @param value 文本和点状地图要素之间是否可以压盖
	 */
	public void setAllowTextAndPointOverlap(boolean value) {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("setAllowTextAndPointOverlap(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		MapOverlapDisplayedOptionsNative.jni_SetAllowTextAndPointOverlap(getHandle(), value);
	}
	
	/**
	 * 点状要素是否在显示文本时一并显示，即点不压盖文本
	 * 
	 * @return 如果为true，则显示文本的点状要素一并显示该要素；<br/>
	 *         如果为false，则即使文本显示出来，点状要素依然按压盖的具体情况显示。
	 */
	public boolean getAllowPointWithTextDisplay() {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("getAllowPointWithTextDisplay()", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		// Read from the native object on each call, like the other flags.
		return MapOverlapDisplayedOptionsNative.jni_GetAllowPointWithTextDisplay(getHandle());
	}
	
	/**
	 * 点状要素是否在显示文本时一并显示，即点不压盖文本
	 * 
	 * @param value 点状要素是否在显示文本时一并显示
	 */
	public void setAllowPointWithTextDisplay(boolean value) {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("setAllowPointWithTextDisplay(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		MapOverlapDisplayedOptionsNative.jni_SetAllowPointWithTextDisplay(getHandle(), value);
	}
	
	/**
	 * 等级符号专题图中符号之间是否可以压盖<br/>
	 * 
	 * @return 等级符号专题图中符号之间是否可以压盖
	 */
	public boolean getAllowThemeGraduatedSymbolOverlap() {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("getAllowThemeGraduatedSymbolOverlap()", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		// This flag is stored natively apart from the chart flag below, so the two are set
		// independently.
		return MapOverlapDisplayedOptionsNative.jni_GetAllowThemeGraduatedSymbolOverlap(getHandle());
	}
	
	/**
	 * 等级符号专题图中符号之间是否可以压盖<br/>
	 * 
	 * @param value 等级符号专题图中符号之间是否可以压盖
	 */
	public void setAllowThemeGraduatedSymbolOverlap(boolean value) {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("setAllowThemeGraduatedSymbolOverlap(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		MapOverlapDisplayedOptionsNative.jni_SetAllowThemeGraduatedSymbolOverlap(getHandle(), value);
	}
	
	/**
	 * 专题图中图表之间是否可以压盖<br/>
	 * 
	 * @return 专题图中图表之间是否可以压盖
	 */
	public boolean getAllowThemeGraphOverlap() {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("getAllowThemeGraphOverlap()", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		// Read directly from the native object on each call.
		return MapOverlapDisplayedOptionsNative.jni_GetAllowThemeGraphOverlap(getHandle());
	}
	
	/**
	 * 专题图中图表之间是否可以压盖<br/>
	 * 
	 * @param value 专题图中图表之间是否可以压盖
	 */
	public void setAllowThemeGraphOverlap(boolean value) {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("setAllowThemeGraphOverlap(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		MapOverlapDisplayedOptionsNative.jni_SetAllowThemeGraphOverlap(getHandle(), value);
	}
	
	/**
	 * 压盖冲突空间尺寸。<br/>
	 * 
	 * @return 压盖冲突空间尺寸
	 */
	public Size2D getOverlappedSpaceSize() {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("getOverlappedSpaceSize()", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		
		// The native getter fills a two-element buffer. values[0] and values[1] then go to the
		// Size2D constructor in the same order the setter sends getWidth and getHeight.
		double[] values = new double[2];
		MapOverlapDisplayedOptionsNative.jni_GetOverlappedSpaceSize(getHandle(), values);
		return new Size2D(values[0], values[1]);
	}
	
	/**
	 * 压盖冲突空间尺寸。<br/>
	 * 
	 * @param value 压盖冲突空间尺寸
	 */
	public void setOverlappedSpaceSize(Size2D value) {
		if (this.getHandle() == 0) {
			throw new IllegalStateException(PrefixedStringResources.loadPrefixedString("setOverlappedSpaceSize(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"));
		}
		// value must not be null. Its width and height are passed as two separate doubles.
		MapOverlapDisplayedOptionsNative.jni_SetOverlappedSpaceSize(getHandle(), value.getWidth(), value.getHeight());
	}
}

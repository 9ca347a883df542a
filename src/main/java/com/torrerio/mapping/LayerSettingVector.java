/*
 * Holds a vector layer's GeoStyle in one of two modes. When attached, built with a layer and
 * layers, getStyle lazily wraps the layer's native style handle and setStyle writes a clone to the
 * layer through LayerNative. When detached, built by the public constructors, the object owns a
 * GeoStyle wrapper. Its native handle is kept alive by marking the source style non-disposable,
 * and finalize disposes it. Attached accessors throw once the owner layer is null or its handle is
 * 0.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;

/**
 * 矢量数据集（矢量、CAD、文本）图层风格。
 */
public class LayerSettingVector extends LayerSetting {

	// 要返回的或要设置的风格
	private GeoStyle style = null;

	// 风格所属的图层及其图层集合。
	private Layer layer = null;
	private Layers layers = null;

	/**
	 * Selects whether getStyle and setStyle act on the layer's native style or on the locally
	 * owned one.
	 */
	private boolean attached = false;

	/**
	 * 默认构造函数。
	 * 
	 * 创建一个新的图层风格对象。
	 */
	public LayerSettingVector() {
		// The temporary GeoStyle is marked non-disposable so the wrapper created from its handle
		// keeps a usable native style. finalize frees it later.
		GeoStyle geoStyle = new GeoStyle();
		InternalHandleDisposableHelper.setIsDisposable(geoStyle, false);
		style = GeoStyleHelper.createGeoStyle(InternalHandleHelper
				.getHandle(geoStyle));
		attached = false;
	}

	/**
	 * 创建一个具有关联性的LayerSettingVector对象。
	 * 
	 * @param layer
	 * @param layers
	 */
	LayerSettingVector(Layer layer, Layers layers) {
		this.layer = layer;
		this.layers = layers;
		attached = true;
	}

	/**
	 * 构造函数。
	 * 
	 * 通过另外一个layerSettingVector对象创建一个新的layerSettingVector。
	 * 
	 * @param layerSettingVector
	 */
	public LayerSettingVector(LayerSettingVector layerSettingVector) {
		if (layerSettingVector == null) {
			String message = PrefixedStringResources.loadPrefixedString(
					"layerSettingVector", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// An attached source must have a live layer, because its style is read from that layer
		// below.
		if (layerSettingVector.attached) {
			if (layerSettingVector.layer == null) {
				String message = PrefixedStringResources.loadPrefixedString(
						"layerSettingVector", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalArgumentException(message);

			}
			long layerHandle = InternalHandleHelper
					.getHandle(layerSettingVector.layer);

			if (layerHandle == 0) {
				String message = PrefixedStringResources.loadPrefixedString(
						"layerSettingVector", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}
		// The copy always gets its own cloned style and is detached, even when the source is
		// attached.
		GeoStyle layerStyle = layerSettingVector.getStyle().clone();
		InternalHandleDisposableHelper.setIsDisposable(layerStyle, false);
		style = GeoStyleHelper.createGeoStyle(InternalHandleHelper
				.getHandle(layerStyle));
		attached = false;
	}

	/**
	 * 返回图层风格类型。
	 */
	@Override
	public LayerSettingType getType() {

		if (attached) {
			if(this.layer == null){
				String message = PrefixedStringResources.loadPrefixedString(
						"getType()", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString(
						"getType()", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		return LayerSettingType.VECTOR;
	}

	/**
	 * 当前风格为attached时，返回当前图层的风格；当前风格为非attached时，返回与此对象相关联的风格。
	 * 
	 * @return 返回geostyle对象
	 */
	public GeoStyle getStyle() {
		if (attached) {
			if(this.layer == null){
				String message = PrefixedStringResources.loadPrefixedString(
						"getStyle()", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
			long layerHandle = InternalHandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String message = PrefixedStringResources.loadPrefixedString(
						"getStyle()", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
			long styleHandle = 0;
			// The wrapper is created from the native handle only on first access and cached; a
			// zero handle leaves style null.
			if (style == null) {
				styleHandle = LayerNative.jni_GetStyle(layerHandle);
				if (styleHandle != 0) {
					style = GeoStyleHelper.createGeoStyle(styleHandle);
				}
			}
		}
		return style;
	}

	/**
	 * 设置矢量图层风格。
	 * <p>
	 * 当前风格为attached时，生效并对图层生效；当前风格为非attached时，只进去到与此对象关联的风格中去
	 * </p>
	 */
	public void setStyle(GeoStyle style) {
		long layerHandle = 0;
		if (attached) {
			if(this.layer == null){
				String message = PrefixedStringResources.loadPrefixedString(
						"setStyle(GeoStyle style)", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
			layerHandle = InternalHandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String message = PrefixedStringResources.loadPrefixedString(
						"setStyle(GeoStyle style)", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		// Both modes reject a null style or one whose handle is 0.
		if (style == null
				|| InternalHandleHelper.getHandle(style) == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"style", "LayerSettingVector_InvalidStyle",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A clone is used so that later changes to the caller's style do not reach this setting or
		// the layer.
		GeoStyle cloneStyle = style.clone();
		long styleHandle = InternalHandleHelper.getHandle(cloneStyle);

		if (attached) {
			setAttached(true);
			LayerNative.jni_SetStyle(layerHandle, styleHandle);

		} else {
			if (this.style == null) {
				this.style = GeoStyleHelper.createGeoStyle(styleHandle);
			} else {
				// Swapping the clone's handle into the existing wrapper keeps references already
				// returned by getStyle valid; the clone is marked non-disposable so that handle
				// stays alive.
				InternalHandleDisposableHelper.setIsDisposable(cloneStyle, false);
				GeoStyleHelper.changeStyleHandle(this.style, styleHandle);
			}
		}
	}

	/**
	 * Disposes the style only for settings without a layer, re-enabling disposal first because the
	 * handle was marked non-disposable when it was set.
	 */
	@Override
	protected void finalize() {
		if (layer == null && style != null) {
			InternalHandleDisposableHelper.setIsDisposable(style,
					true);
			style.dispose();
		}
	}
}

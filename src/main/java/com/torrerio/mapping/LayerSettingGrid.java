/*
 * Holds raster display settings for a grid layer: the special value, its colour and transparency,
 * brightness, contrast and opacity. A setting made by the package constructor with a layer and
 * Layers is bound: its setters write through LayerNative to the layer handle and also cache the
 * value, while an unbound setting only keeps its fields. When bound, the brightness, contrast and
 * opacity getters refresh from native and throw if the layer is gone. The special-value getters
 * read native whenever a live layer is present and otherwise return the cached field. The copy
 * constructor takes its snapshot through these getters.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;

/**
 * 栅格图层风格类，用于设置栅格图层的特殊值、亮度、对比度和不透明度等风格属性。
 *
 */
public class LayerSettingGrid extends LayerSetting {

	/**
	 * 获得栅格图层风格类型
	 */
	@Override
	public LayerSettingType getType() {
		// The owner is validated only when bound; an unbound setting returns GRID with no checks.
		if(bound){
			if( layer == null){
				String message = PrefixedStringResources.loadPrefixedString(typeName+".getType()","Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString(typeName+".getType()","Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		return LayerSettingType.GRID;
	}
	/**
	 * 获取栅格特殊值颜色。
	 * @return 栅格特殊值颜色。
	 */
	public Color getSpecialValueColor() {
		// Tests for a layer rather than for bound. Without a live handle it returns the cached
		// field, which stays null on a setting made unbound until a colour is set.
		if (layer != null) {
		long handle = InternalHandleHelper.getHandle(layer);
			
		if (handle != 0) {
			int rgb = LayerNative.jni_GetGridSpecialValueColor(handle);

			Color color1 = new Color(rgb);
			return color1;
		}
	}
	
	return specialValueColor;
	}

	/**
	 * 设置栅格特殊值颜色。
	 * @param specialValueColor 给定的栅格特殊值颜色。
	 */
	public void setSpecialValueColor(Color specialValueColor) {

		// A null colour is ignored and leaves the current value. The value stored is a separate
		// Color built from the RGB, not the caller's instance.
		if (specialValueColor == null) {
			return;
		}
		


		// When bound but the handle is zero, the native write is skipped with no error and only
		// the cache changes.
		if (bound) {
			if (layer != null) {
				long handle = InternalHandleHelper.getHandle(layer);
				
				if(handle !=0){
				LayerNative.jni_SetGridSpecialValueColor(handle, specialValueColor.getRGB());
				this.specialValueColor =  new Color(specialValueColor.getRGB());
				return;
				}
			}
		}
		
		this.specialValueColor =  new Color(specialValueColor.getRGB());
	}

	/**
	 * 获取栅格特殊值。
	 * @return 栅格特殊值。
	 */
	public double getSpecialValue() {
		if (layer != null) {
			long handle = InternalHandleHelper.getHandle(layer);
			
			if (handle != 0 ) {
				return LayerNative.jni_GetGridSpecialValue(handle);				
			}
		}
		
		return specialValue;
	}

	/**
	 * 设置栅格特殊值。
	 * @param specialValue 给定的栅格特殊值。
	 */
	public void setSpecialValue(double specialValue) {

		if (bound) {
			if (layer != null) {
				long handle = InternalHandleHelper.getHandle(layer);

				if ( handle !=0) {
			    LayerNative.jni_SetGridSpecialValue(handle, specialValue);				
				}
			}
		}
		
		// Set to true even when no native write happened, for example on an unbound setting.
		specialValueSet = true;
		this.specialValue = specialValue;

	}

	/**
	 * 获取栅格特殊值是否透明。默认为 false。
	 * @return 栅格特殊值是否透明。
	 */
	public boolean isSpecialValueTransparent() {
		if(layer != null) {
			long handle = InternalHandleHelper.getHandle(layer);
			
			if (handle != 0 ) {
				return LayerNative.jni_GetSpecialValueTransparent(handle);
			}
		}
		
		return specialValueTransparent;
	}

	/**
	 * 设置栅格特殊值是否透明。默认为 false。
	 * @param specialValueTransparent 指定栅格特殊值是否透明。
	 */
	public void setSpecialValueTransparent(boolean specialValueTransparent) {
		if (bound) {
			if (layer != null) {
				long handle = InternalHandleHelper.getHandle(layer);
				
				// As with the other special-value setters, a zero handle skips the native write
				// and keeps only the cached flag.
				if (handle !=0) {
				LayerNative.jni_SetSpecialValueTransparent(handle, specialValueTransparent);
				}
			}
		}
		this.specialValueTransparent = specialValueTransparent;
	}

	/**
	 * 获得要渲染的图层对象的亮度值。
	 * @return 返回要渲染的图层的亮度值。
	 */
	public int getBrightness() {
		if( bound ){
			if( layer == null) {
				String message = PrefixedStringResources.loadPrefixedString("getBrightness()","Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}

			long handle = InternalHandleHelper.getHandle(layer);
			if(handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString("getBrightness()","Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}
			// The cache is overwritten with the native value, so it follows the layer; an unbound
			// setting returns the last value set, 0 by default.
			brightness = LayerNative.jni_GetBrightness( handle );
		}
		return brightness;
	}

	/**
	 * 设置要渲染的图层对象的亮度值。取值范围为-100到100。
	 * @param brightness 要设置的亮度值。
	 */
	public void setBrightness(int brightness) {
		// The range is inclusive: -100 and 100 are accepted, and 101 throws IllegalStateException
		// before any native call, even on an unbound setting.
		if( brightness < -100 || brightness > 100 ){
			String message = PrefixedStringResources.loadPrefixedString("brightness","GlobalArgument_OutOfBounds","mapping_resources");
			throw new IllegalStateException(message);
		}
		if( bound ){
			if( layer == null) {
				String message = PrefixedStringResources.loadPrefixedString("setBrightness(int brightness)","Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}
			long handle = InternalHandleHelper.getHandle(layer);
			if(handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString("setBrightness(int brightness)","Handle_ObjectHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}

			LayerNative.jni_SetBrightness(handle, brightness);
		}

		this.brightness = brightness;
	}

	/**
	 * 获得要渲染的图层对象的对比度值。
	 * @return 要渲染的图层对象的对比度值。
	 */
	public int getContrast() {
		if( bound ){
			if( layer == null) {
				String message = PrefixedStringResources.loadPrefixedString("getContrast()","Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}

			long handle = InternalHandleHelper.getHandle(layer);
			if(handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString("getContrast()","Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}
			// Like brightness, the cached contrast is replaced by the native value on each bound
			// read.
			contrast = LayerNative.jni_GetContrast( handle );
		}
		return contrast;
	}

	/**
	 * 设置要渲染的图层对象的对比度值。取值范围为-100到100。
	 * @param contrast 要设置的图层对象的对比度值。
	 */
	public void setContrast(int contrast) {
		// Same inclusive -100 to 100 check as brightness, done before the owner checks.
		if( contrast < -100 || contrast > 100 ){
			String message = PrefixedStringResources.loadPrefixedString("contrast","GlobalArgument_OutOfBounds","mapping_resources");
			throw new IllegalStateException(message);
		}
		if( bound ){
			if( layer == null) {
				String message = PrefixedStringResources.loadPrefixedString("setContrast(int contrast)","Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}
			long handle = InternalHandleHelper.getHandle(layer);
			if(handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString("setContrast(int contrast)","Handle_ObjectHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}

			LayerNative.jni_SetContrast(handle, contrast);
		}
		this.contrast = contrast;
	}

	/**
	 * 获取栅格图层的不透明度。
	 * @return 栅格图层的不透明度。
	 */
	public int getOpaqueRate() {
		if( bound ){
			if( layer == null) {
				String message = PrefixedStringResources.loadPrefixedString("getOpaqueRate()","Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}

			long handle = InternalHandleHelper.getHandle(layer);
			if(handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString("getOpaqueRate()","Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}
			// A bound read replaces the cached opacity, which defaults to 100.
			opaqueRate  = LayerNative.jni_GridGetOpaqueRate( handle );
		}
		return opaqueRate;
	}

	/**
	 *  设置栅格图层的不透明度属性。取值范围为0 - 100 。
	 * @param opaqueRate 要设置的图层不透明度。
	 */
	public void setOpaqueRate(int opaqueRate) {
		// 0 and 100 are accepted, and -1 or 101 throws.
		if( opaqueRate < 0 || opaqueRate > 100 ){
			String message = PrefixedStringResources.loadPrefixedString("contrast","GlobalArgument_OutOfBounds","mapping_resources");
			throw new IllegalStateException(message);
		}
		if( bound ){
			if( layer == null) {
				String message = PrefixedStringResources.loadPrefixedString("setOpaqueRate(int opaqueRate)","Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}
			long handle = InternalHandleHelper.getHandle(layer);
			if(handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString("setOpaqueRate(int opaqueRate)","Handle_ObjectHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}

			LayerNative.jni_SetGridOpaqueRate(handle, opaqueRate);
		}
		this.opaqueRate = opaqueRate;
	}
	/**
	 * 创建一个 LayerSettingGrid 对象。
	 */
	public LayerSettingGrid(){
		// The setting stays unbound and starts its special value at -9999.0 instead of the field
		// default 0.
		specialValue = -9999.0;
		
		
		
	}
	
	/**
	 * Binds only when both arguments are non-null; otherwise the setting is unbound and, unlike
	 * the public constructor, keeps special value 0.
	 */
	LayerSettingGrid(Layer layer,Layers layers) {
		if (layer != null && layers != null) {
			this.layer = layer;
			this.layers = layers;
			bound = true;
		}
	}
	/**
	 * A bound source with a null layer is rejected. A bound source whose handle is zero yields an
	 * unbound copy that holds no layer reference. specialValueSet is not copied, so the copy
	 * starts with false.
	 */
	public LayerSettingGrid(LayerSettingGrid settingGrid){
		if (settingGrid == null) {
			String message = PrefixedStringResources.loadPrefixedString(typeName,"Global_ArgumentNull","mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (settingGrid.bound) {
			if (settingGrid.layer != null) {
				long handle = InternalHandleHelper.getHandle(settingGrid.layer);
				
				if ( handle == 0) {
					this.bound = false;
				}else{
					this.bound = true;
					this.layer = settingGrid.layer;
					this.layers = settingGrid.layers;
				}
			}else{
				String message = PrefixedStringResources.loadPrefixedString(typeName,"Global_ArgumentObjectHasBeenDisposed","mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}
		
		// Values are read through the getters, so a bound source supplies current native values
		// rather than its cached ones; a source whose layer is disposed gives its cached brightness,
		// contrast and opacity, as those getters would throw.
		this.brightness               = this.bound ? settingGrid.getBrightness() : settingGrid.brightness;
		this.contrast                 = this.bound ? settingGrid.getContrast() : settingGrid.contrast;
		this.opaqueRate               = this.bound ? settingGrid.getOpaqueRate() : settingGrid.opaqueRate;
		this.specialValue             = settingGrid.getSpecialValue();
		// 未绑定图层且未设置过颜色时，源对象的特殊值颜色为 null
		Color sourceColor             = settingGrid.getSpecialValueColor();
		this.specialValueColor        = sourceColor == null ? null : new Color(sourceColor.getRGB());
		this.specialValueTransparent  = settingGrid.isSpecialValueTransparent();
		
	}
	
	private Color specialValueColor = null;
	private Layer layer             = null;
	private Layers layers           = null;
	private double specialValue     = 0;
	/**
	 * Set true by setSpecialValue.
	 */
	boolean specialValueSet         = false;
	/**
	 * Decides whether setters write through and whether the brightness, contrast and opacity
	 * getters read native; only the constructors here set it.
	 */
	boolean bound                   = false;
	private int brightness          = 0 ;
	private int contrast            = 0 ;
	private int opaqueRate          = 100;
	private boolean specialValueTransparent = false;
	/**
	 * Used as the prefix of resource messages for the type and the copy checks.
	 */
	private String typeName = "LayerSettingGrid";
	

}

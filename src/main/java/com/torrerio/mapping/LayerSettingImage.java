/*
 * Holds raster layer display settings: transparency, transparent color and tolerance, display band
 * indexes, display mode, color space, stretch option and sub-layer lists. An instance is attached
 * when it is built with a layer and layers, or copied from an attached setting whose layer handle
 * is nonzero. Then getters and setters go through the layer's native handle via LayerNative, and
 * several throw IllegalStateException once that handle is 0. Otherwise it is detached and values
 * live only in the fields. setDisplayColorSpace and setDisplayBandIndexes depend on each other,
 * because the allowed number of display bands comes from the current color space.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;
import com.torrerio.data.ColorSpaceType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetImage;
import com.torrerio.data.DatasetType;

/**
 * 栅格数据集（影像）图层风格。
 */
public class LayerSettingImage extends LayerSetting {

	// A Layer object to which the LayerSettingImage belongs.
	private Layer layer = null;
	/**
	 * Layer collection paired with layer; getImageStretchOption and setImageStretchOption need
	 * both to be non-null.
	 */
	private Layers layers = null;
	/**
	 * Detached transparent color; stays null until setTransparentColor or a copy from a source
	 * that has one.
	 */
	private Color transparentColor = null;

	// Whether this setting is bound to a layer; when false, values are only kept in the fields.
	private boolean attached = false;
	private boolean transparent = false;
	/**
	 * Last array stored or read; when attached, getVisibleSubLayers overwrites it with the native
	 * value on each call.
	 */
	private String[] visibleSubLayers = null;
	/**
	 * Detached default mode; attached instances read the mode from the native layer instead.
	 */
	private ImageDisplayMode displayMode = ImageDisplayMode.STRETCHED;
	/**
	 * Created lazily by getImageStretchOption when attached, then reused so setImageStretchOption
	 * can update it in place.
	 */
	private ImageStretchOption imageStretchOption = null;
	/**
	 * Used as the message prefix when the copy constructor rejects a null argument.
	 */
	private String className = "LayerSettingImage";
	private ColorSpaceType displayColorSpace = ColorSpaceType.RGB;
	/**
	 * Detached tolerance, kept within 0..255 by setTransparentColorTolerance; defaults to 0.
	 */
	private int transparentColorTolerance;
	/**
	 * Detached band indexes; null until set, and stored without the band and color-space checks
	 * the attached path applies.
	 */
	private int[] displayBandIndexes;

	/**
	 * 使用默认参数构造一个LayerSettingImage对象。
	 */
	public LayerSettingImage() {
	}

	/**
	 * 使用图层及图层集合构造一个LayerSettingImage对象。
	 * 
	 * @param layer
	 * @param layers
	 */
	LayerSettingImage(Layer layer, Layers layers) {
		// Binding to a layer makes every later getter and setter go through the layer's native
		// handle.
		this.layer = layer;
		this.layers = layers;
		attached = true;
	}

	/**
	 * 使用另一个栅格图层风格复制构造一个新的栅格图层风格对象。
	 * 
	 * @param imageLayerSetting
	 */
	public LayerSettingImage(LayerSettingImage imageLayerSetting) {
		if (imageLayerSetting == null) {
			String message = PrefixedStringResources.loadPrefixedString(
					className, "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		} else {
			// An attached source's values are read through its getters; a detached source's stored
			// field values are copied directly.
			if (imageLayerSetting.attached) {
				// A disposed source layer leaves the copy detached, but its values are still read
				// through the source's getters below.
				if (InternalHandleHelper.getHandle(imageLayerSetting.layer) == 0) {
					this.attached = false;
				} else {
					// A live source layer makes the copy share the same layer, so later changes
					// through either object reach the same native settings.
					this.attached = true;
					this.layer = imageLayerSetting.layer;
					this.layers = imageLayerSetting.layers;
				}
				// Values are copied into fields in both cases, so the copy keeps them even if it
				// is detached.
				this.transparentColor = new Color(
						imageLayerSetting.getTransparentColor().getRGB());
				this.transparent = imageLayerSetting.isTransparent();
				this.transparentColorTolerance = imageLayerSetting
						.getTransparentColorTolerance();
				// The band array is cloned so that changing the source's array does not change
				// this copy.
				this.displayBandIndexes = imageLayerSetting
						.getDisplayBandIndexes().clone();
				this.displayMode = imageLayerSetting.getDisplayMode();
				this.displayColorSpace = imageLayerSetting
						.getDisplayColorSpace();
			} else {
				// A null color or band array in a detached source stays null in the copy rather
				// than being cloned.
				if (imageLayerSetting.transparentColor != null) {
					this.transparentColor = new Color(
							imageLayerSetting.transparentColor.getRGB());
				}
				this.transparent = imageLayerSetting.transparent;
				this.transparentColorTolerance = imageLayerSetting.transparentColorTolerance;
				if (imageLayerSetting.displayBandIndexes != null) {
					this.displayBandIndexes = imageLayerSetting.displayBandIndexes
							.clone();
				}
				this.displayMode = imageLayerSetting.displayMode;
				this.displayColorSpace = imageLayerSetting.displayColorSpace;
			}
		}
	}

	/**
	 * 设置缓存文件的最大值
	 * 
	 * @param size
	 */
	public void setCacheMaxSize(int size) {
		// A detached instance ignores the size; there is no field to store it in.
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				LayerNative.jni_setCacheMaxSize(handle, size);
			} else {
				String message = PrefixedStringResources.loadPrefixedString(
						"getAllSubLayers()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
		}
	}

	/**
	 * 获取缓存文件的最大值
	 * 
	 * @return
	 */
	public int getCacheMaxSize() {
		// Returns 0 for a detached instance, because the size is kept only natively.
		int size = 0;
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				size = LayerNative.jni_getCacheMaxSize(handle);
			} else {
				String message = PrefixedStringResources.loadPrefixedString(
						"getAllSubLayers()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		return size;
	}

	/**
	 * 返回图层的所有子图层标识
	 * 
	 * @return
	 */
	public String[] getAllSubLayers() {
		// A detached instance returns null; sub-layer names exist only on the native layer.
		String[] allSubLayers = null;
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				// The native result is one comma-separated string; String.split drops trailing
				// empty strings, so "a,b," yields {"a","b"}.
				allSubLayers = LayerNative.jni_getAllSubLayers(handle).split(
						",");
			} else {
				String message = PrefixedStringResources.loadPrefixedString(
						"getAllSubLayers()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		return allSubLayers;
	}

	/**
	 * 返回图层所有可见子图层的数组。
	 * 
	 * @return
	 */
	public String[] getVisibleSubLayers() {
		// When attached, the cached field is refreshed from the native layer; when detached,
		// whatever setVisibleSubLayers last stored is returned.
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				visibleSubLayers = LayerNative.jni_getVisibleSubLayers(handle)
						.split(",");
			} else {
				String message = PrefixedStringResources.loadPrefixedString(
						"getVisibleSubLayers()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		return visibleSubLayers;
	}

	/**
	 * 设置图层所有可见子图层名字的数组。
	 * 
	 * @param names
	 */
	public void setVisibleSubLayers(String[] names) {
		// A null or empty array is ignored, leaving both the native value and the cached field
		// unchanged.
		if (names == null || names.length <= 0) {
			return;
		}
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				// Names are joined with a trailing comma, e.g. {"a","b"} becomes "a,b,", which
				// matches the comma splitting in getVisibleSubLayers.
				String temp = "";
				for (int i = 0; i < names.length; i++) {
					temp += names[i];
					temp += ",";
				}

				LayerNative.jni_setVisibleSubLayers(handle, temp);
			} else {
				String message = PrefixedStringResources.loadPrefixedString(
						"setVisibleSubLayers()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		// The field is updated in both modes, so a detached instance returns these names from
		// getVisibleSubLayers.
		visibleSubLayers = names;
	}

	/**
	 * 设置图层分组ID
	 */
	public void setMapLayersID(String id) {
		if (id == null) {
			return;
		}
		// Unlike the other accessors, this does not check attached; it calls the native layer
		// directly using the layer field.
		long handle = InternalHandleHelper.getHandle(layer);
		if (handle != 0) {
			LayerNative.jni_setMapLayersID(handle, id);
		} else {
			String message = PrefixedStringResources.loadPrefixedString(
					"setMapLayersID()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
	}

	/**
	 * 获取图层分组的ID
	 */
	public String getMapLayersID() {
		// The empty default is never returned: a zero handle throws before it is used.
		String mapLayersID = "";
		long handle = InternalHandleHelper.getHandle(layer);
		if (handle != 0) {
			mapLayersID = LayerNative.jni_getMapLayersID(handle);
		} else {
			String message = PrefixedStringResources.loadPrefixedString(
					"getMapLayersID()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return mapLayersID;
	}

	/**
	 * 获取图层所有子图层别名
	 */
	public String[] getAllSubLayersTitle() {
		String[] allSubLayersTitle = null;
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				allSubLayersTitle = LayerNative.jni_getAllSubLayersTitle(handle)
						.split(",");
			} else {
				String message = PrefixedStringResources.loadPrefixedString(
						"getAllSubLayersTitle()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		return allSubLayersTitle;
	}

	/**
	 * 获取图层风格类型。
	 */
	@Override
	public LayerSettingType getType() {
		// An attached setting reports IMAGE only when the layer is live and its dataset is of
		// IMAGE type, and otherwise returns null; a detached one always reports IMAGE.
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0 && layer.getDataset().getType() == DatasetType.IMAGE) {
				return LayerSettingType.IMAGE;
			}
			return null;
		}
		return LayerSettingType.IMAGE;
	}

	/**
	 * 返回栅格背景是否透明。
	 * 
	 * @return
	 */
	public boolean isTransparent() {
		// A zero handle does not throw here; it falls back to the stored field.
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				return LayerNative.jni_GetRasterIsBackTransparent(handle);
			}
		}
		return transparent;
	}

	/**
	 * 设置栅格背景是否透明。
	 * 
	 * @param isTransparent
	 */
	public void setTransparent(boolean isTransparent) {
		// The field is updated even after a native write, so it matches what was last set if the
		// layer is later disposed.
		if (attached == true && layer != null) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				LayerNative.jni_SetRasterBackTransparent(handle, isTransparent);
			}
		}
		transparent = isTransparent;
	}

	/**
	 * 返回栅格背景透明色。
	 * 
	 * @return
	 */
	public Color getTransparentColor() {
		// A native color is returned as a new Color; a detached or disposed instance returns the
		// stored field, which may be null.
		int typeInt = 0;
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				typeInt = LayerNative.jni_GetRasterBackTransparentColor(handle);
				return new Color(typeInt);
			}
		}
		return transparentColor;
	}

	/**
	 * 设置栅格背景透明色。
	 * 
	 * @param color
	 */
	public void setTransparentColor(Color color) {
		// A null color is ignored in both modes.
		if (color == null) {
			return;
		}
		if (attached == true && layer != null) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				LayerNative.jni_SetRasterBackTransparentColor(handle,
						color.getRGB());
			}
		}
		// A new Color is built from the RGB value, so later changes to the caller's object do not
		// affect the stored color.
		transparentColor = new Color(color.getRGB());
	}

	/**
	 * 返回栅格背景透明色容限值（0~255）。
	 * 
	 * @return 一个int型值，表示当前栅格背景透明色容限。
	 */
	public int getTransparentColorTolerance() {
		// Starts from the field so that a detached or disposed instance returns the last stored
		// value.
		int size = transparentColorTolerance;
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				size = LayerNative.jni_GetTransparentColorTolerance(handle);
			}
		}
		return size;
	}

	/**
	 * 
	 * 设置栅格背景透明色容限值（0~255），超出范围的值会被截取到该范围内。
	 * 
	 * @param tolerance 栅格要设置的背景透明色的容限值（0～255）。
	 */
	public void setTransparentColorTolerance(int tolerance) {
		// Clamps to 0..255 before use, e.g. -5 becomes 0 and 300 becomes 255.
		if (tolerance < 0) {
			tolerance = 0;
		}

		if (tolerance > 255) {
			tolerance = 255;
		}
		if (attached == true && layer != null) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle != 0) {
				LayerNative.jni_SetTransparentColorTolerance(handle, tolerance);
			}
		}
		transparentColorTolerance = tolerance;
	}

	/**
	 * 返回栅格参与显示运算的波段索引数组。
	 * 
	 * @return 一个int型的一维数组，表示栅格参与显示的波段索引数组。
	 */
	public int[] getDisplayBandIndexes() {
		// Attached instances throw on a disposed layer instead of falling back to the field as the
		// transparency getters do.
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString(
						"getDisplayBandIndexes()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			return LayerNative.jni_GetDisplayBandIndexes(handle);
		}
		return displayBandIndexes;
	}

	/**
	 * 
	 * 设置栅格参与显示运算的波段索引数组。
	 * <p>
	 * 参与显示的波段数必须与 DisplayColorSpace 属性表示的颜色空间类型相匹配。
	 * 该操作仅适用于多波段影像数据。
	 * </p>
	 * 
	 * @param indexes 一个int型的一维数组，表示栅格参与显示的波段索引数组。
	 *        波段索引是从 0 开始计算的，最大索引为数据集的波段数 -1。
	 */
	public void setDisplayBandIndexes(int[] indexes) {
		// Attached checks run in order: live handle, non-null array, image dataset with more than
		// one band, length matching the color space, then each index within range.
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString(
						"setDisplayBandIndexes(int[] bandIndexes)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			if (indexes == null) {
				String message = PrefixedStringResources.loadPrefixedString("",
						"Global_ArgumentNull", "mapping_resources");
				throw new IllegalArgumentException(message);
			}

			int count = indexes.length;
			if (layer.getDataset() instanceof DatasetImage) {
				if (((DatasetImage) layer.getDataset()).getBandCount() <= 1) {
					String message = PrefixedStringResources
							.loadPrefixedString(
									"setDisplayBandIndexes(int[] bandIndexes)",
									"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly",
									"mapping_resources");
					throw new IllegalStateException(message);
				}
			} else {
				String message = PrefixedStringResources.loadPrefixedString(
						"setDisplayBandIndexes(int[] bandIndexes)",
						"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			ColorSpaceType type = getDisplayColorSpace();
			int num = 0;
			// Number of bands required by the color space value.
			switch (type.value()) {
			case 1:
			case 3:
			case 5:
			case 6:
			case 7:
				num = 3;
				break;
			case 2:
			case 4:
				num = 4;
				break;
			}
			if (indexes.length != num) {

				String message = PrefixedStringResources.loadPrefixedString(
						"indexes", "GlobalArgument_OutOfBounds",
						"mapping_resources");
				throw new IllegalArgumentException(message);

			}

			// Each index must lie in [0, bandCount). With 4 bands and 3 required bands, {0,1,3}
			// passes but {0,1,4} fails, because 4 >= 4.
			int supportMaxBebug = ((DatasetImage) layer.getDataset())
					.getBandCount();
			for (int i = 0; i < count; i++) {
				if ((indexes[i] < 0) || (supportMaxBebug <= indexes[i])) {
					String message = PrefixedStringResources
							.loadPrefixedString("indexes",
									"Global_IndexOutOfBounds",
									"mapping_resources");
					throw new IllegalArgumentException(message);
				}
			}
			LayerNative.jni_SetDisplayBandIndexes(handle, indexes);
		} else {
			// Detached storage clones the array without validation; it is checked only once values
			// reach an attached layer.
			displayBandIndexes = indexes.clone();
		}
	}

	/**
	 * 返回当前栅格的显示模式。
	 * 
	 * @return 一个ImageDisplayMode类型的值，表示栅格图层的显示模式。
	 */
	public ImageDisplayMode getDisplayMode() {
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString(
						"getDisplayColorSpace()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			// The native integer is mapped back to the enum constant through EnumHelper.
			return (ImageDisplayMode) EnumHelper.parseUGCValue(
					ImageDisplayMode.class,
					LayerNative.jni_GetImageDisplayMode(handle));

		}
		return displayMode;
	}

	/**
	 * 设置当前栅格的显示模式。
	 * 
	 * @param displayMode
	 */
	public void setDisplayMode(ImageDisplayMode displayMode) {
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString(
						"setDisplayMode(ImageDisplayMode displayMode)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			// Datasets that are not DatasetImage are rejected for every mode; COMPOSITE is also
			// rejected when the dataset has fewer than 2 bands.
			if (layer.getDataset() instanceof DatasetImage) {
				if ((((DatasetImage) layer.getDataset()).getBandCount() < 2)
						&& (displayMode == ImageDisplayMode.COMPOSITE)) {
					String message = PrefixedStringResources
							.loadPrefixedString(
									"setDisplayMode(ImageDisplayMode displayMode)",
									"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly",
									"mapping_resources");
					throw new IllegalStateException(message);
				}
			} else {
				String message = PrefixedStringResources.loadPrefixedString(
						"setDisplayMode(ImageDisplayMode displayMode)",
						"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
			LayerNative
					.jni_SetImageDisplayMode(handle, displayMode.value());

		}
		// The field is written only after a successful native write, or directly when detached.
		this.displayMode = displayMode;
	}

	/**
	 * 返回彩色模式的显示时的颜色空间。
	 * 
	 * @return 一个ColorSpaceType类型的值，表示彩色显示时的颜色空间类型。
	 */
	public ColorSpaceType getDisplayColorSpace() {
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString(
						"getDisplayColorSpace()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			return (ColorSpaceType) EnumHelper.parseUGCValue(
					ColorSpaceType.class,
					LayerNative.jni_GetDispalayColorSpaceType(handle));
		}
		return displayColorSpace;
	}

	/**
	 * 设置彩色模式的显示时的颜色空间。
	 * <p>
	 * 仅支持 ColorSpaceType.RGB 与 ColorSpaceType.RGBA。
	 * 该属性值的设置还影响到颜色模式显示时的波段索引的个数，
	 * 已有的显示波段索引数组会被截短或补齐到该颜色空间对应的波段数。
	 * 因此，DisplayColorSpace 与 DisplayBandIndexes 属性设置存在相互关系问题。
	 * </p>
	 * 
	 */
	public void setDisplayColorSpace(ColorSpaceType colorSpace) {
		// Attached validation requires a live handle, an image dataset with more than one band,
		// and RGB or RGBA; a detached instance only stores the value.
		if (attached == true) {
			long handle = InternalHandleHelper.getHandle(layer);
			if (handle == 0) {
				String message = PrefixedStringResources.loadPrefixedString(
						"setDisplayColorSpace(ColorSpaceType colorSpace)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			if (layer.getDataset() instanceof DatasetImage) {
				if (((DatasetImage) layer.getDataset()).getBandCount() <= 1) {
					String message = PrefixedStringResources
							.loadPrefixedString(
									"setDisplayColorSpace(ColorSpaceType colorSpace)",
									"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly",
									"mapping_resources");
					throw new IllegalStateException(message);
				}
			} else {
				String message = PrefixedStringResources
						.loadPrefixedString(
								"setDisplayColorSpace(ColorSpaceType colorSpace)",
								"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly",
								"mapping_resources");
				throw new IllegalStateException(message);
			}
			if (colorSpace == ColorSpaceType.RGB
					|| colorSpace == ColorSpaceType.RGBA) {
			} else {
				String message = PrefixedStringResources
						.loadPrefixedString(
								"setDisplayColorSpace(ColorSpaceType colorSpace)",
								"Global_EnumValueIsError", "mapping_resources");
				throw new IllegalStateException(message);
			}
			ColorSpaceType type = colorSpace;
			int num = 0;
			// Number of bands required by the color space value.
			switch (type.value()) {
			case 1:
			case 3:
			case 5:
			case 6:
			case 7:
				num = 3;
				break;
			case 2:
			case 4:
				num = 4;
				break;

			}
			// The native color space is written before the bands are resized, because
			// setDisplayBandIndexes checks the length against the new color space read back from
			// the layer.
			LayerNative.jni_SetDispalayColorSpaceType(handle,
					colorSpace.value());
			if (this.getDisplayBandIndexes() != null) {
				int[] indexes = this.getDisplayBandIndexes();
				int count = indexes.length;
				// Extra indexes are dropped. For example, {0,1,2,3} becomes {0,1,2} when num is 3.
				if (count > num) {
					int[] newIndexes = new int[num];
					for (int i = 0; i < num; i++) {
						newIndexes[i] = indexes[i];
					}
					this.setDisplayBandIndexes(newIndexes);
				} else if (count < num) {
					int[] newIndexes = new int[num];
					for (int i = 0; i < num; i++) {
						if (i < indexes.length) {
							newIndexes[i] = indexes[i];
						} else {
							if (indexes.length > 1) {
								newIndexes[i] = indexes[indexes.length - 1];
							} else {
								newIndexes[i] = 0;
							}
						}
					}
					this.setDisplayBandIndexes(newIndexes);
				}
			}
		}
		this.displayColorSpace = colorSpace;
	}

	/**
	 * 返回当前图层的拉伸方式。
	 */
	public ImageStretchOption getImageStretchOption() {
		// When attached, the option is created once and cached. It needs both layer and layers, a
		// dataset with a nonzero handle, and a class exactly equal to DatasetImage, so subclasses
		// do not qualify and null may be returned.
		if (attached == true) {
			if (imageStretchOption == null) {
				if ((layer != null) && (layers != null)) {
					Dataset dataset = layer.getDataset();
					if ((dataset != null)
							&& (InternalHandleHelper.getHandle(dataset) != 0)) {
						if (dataset.getClass().equals(DatasetImage.class)) {
							imageStretchOption = new ImageStretchOption(layer,
									layers);
						}

					}
				}
			}
			return imageStretchOption;
		} else {
			// A detached instance never creates an option, so it throws unless one is already
			// present in the field.
			if (imageStretchOption == null) {
				String message = PrefixedStringResources.loadPrefixedString(
						"getImageStretchOption", "Global_ArgumentNull",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}
			return imageStretchOption;
		}
	}

	/**
	 * Copies the five stretch properties into the existing cached option instead of replacing it,
	 * so objects already returned by getImageStretchOption see the new values. The argument itself
	 * is not kept.
	 */
	public void setImageStretchOption(ImageStretchOption imageStretchOption) {
		if ((layer == null) || (layers == null)) {
			String message = PrefixedStringResources.loadPrefixedString(
					"setImageStretchOption(ImageStretchOption imageStretchOption)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Calling the getter here also creates the cached option that the copies below write into.
		if (getImageStretchOption() == null) {
			String message = PrefixedStringResources.loadPrefixedString("setImageStretchOption(ImageStretchOption imageStretchOption)",
					"Layer_UnsupportedOperationOfSetAdditionalSetting", "mapping_resources");
			throw new UnsupportedOperationException(message);
		}
		if (imageStretchOption == null) {
			String message = PrefixedStringResources.loadPrefixedString("imageStretchOption", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		this.imageStretchOption.setStretchType(imageStretchOption.getStretchType());
		this.imageStretchOption.setStandardDeviationStretchFactor(imageStretchOption.getStandardDeviationStretchFactor());
		this.imageStretchOption.setGaussianStretchRatioFactor(imageStretchOption.getGaussianStretchRatioFactor());
		this.imageStretchOption.setGaussianStretchMiddleFactor(imageStretchOption.isGaussianStretchMiddleFactor());
		this.imageStretchOption.setStandardHistograms(imageStretchOption.getStandardHistograms());
	}
}

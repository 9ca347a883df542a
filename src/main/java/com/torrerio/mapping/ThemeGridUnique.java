/*
 * Wraps a native grid unique-value theme, addressed through the handle inherited from Theme, and
 * keeps a Java list of ThemeGridUniqueItem wrappers in step with the native items. Most instance
 * methods require a non-zero handle before they call ThemeGridUniqueNative. The constructors,
 * fromXML and makeDefault build one wrapper per native item, each made with this theme. add,
 * insert, remove and clear change the native item set first and the wrapper list second, so list
 * index i keeps matching native index i. dispose deletes the native object and clearHandle drops
 * the list; after that the handle checks make the other methods throw IllegalStateException.
 */
package com.torrerio.mapping;

import com.torrerio.data.ColorGradientType;
import com.torrerio.data.PixelFormat;

import java.util.ArrayList;

/**
 * <p>
 * ThemeGridUnique类的功能：<br>
 * 栅格值专题图类
 * <p>
 * ThemeGridUnique 可实现按照栅格单值显示的功能，是较常用的一种栅格专题图。
 * 单值分段通常用于离散数值型栅格数据的专题显示。例如按降雨量、坡度、坡向、及土地利用等显示颜色。
 * 单值分段专题图提供了使用专题图的方式快速进行栅格的设计和修改的功能。
 * 
 * 参见：ThemeUnique:使矢量数据以单值专题图的方式显示时，单值项设置的参数见 ThemeUnique。
 */
public class ThemeGridUnique extends Theme {
	/**
	 * 包含ThemeGridUniqueItem的ArrayList
	 */
	private ArrayList items = null;

	/**
	 * 创建一个新的栅格单值专题图
	 * @see #ThemeGridUnique
	 */
	public ThemeGridUnique() {
		// setHandle must run first because setDefaultColor checks the handle; the default colour
		// is then set to black.
		setHandle(ThemeGridUniqueNative.jni_New(), true);
		setDefaultColor(new com.torrerio.data.Color(0, 0, 0));

		items = new ArrayList();
	}

	/**
	 * Wraps an existing native theme, such as one from makeDefault, and creates one wrapper per
	 * native item so that getItem can serve each index. Disposable is passed to setHandle, and
	 * dispose throws when the theme is not disposable.
	 */
	ThemeGridUnique(long handle, boolean Disposable) {
		setHandle(handle, Disposable);
		items = new ArrayList();
		int count = getCount();
		for (int i = 0; i < count; i++) {
			ThemeGridUniqueItem item = new ThemeGridUniqueItem(this);
			items.add(item);
		}
	}

	/**
	 * 以指定的ThemeGridUnique创建一个新的 栅格单值专题图。<br>
	 * 该方法把除地理参考信息和栅格数据集以外的属性信息（如当前ThemeGridUnique的栅格分段类型、栅格段总数和栅格段的参数设置等）都复制到新的ThemeGridUnique中。
	 * 
	 * @param unique 要复制的ThemeGridUnique对象
	 * @see #ThemeGridUnique
	 */
	public ThemeGridUnique(ThemeGridUnique unique) {
		if (unique == null) {
			String ResValue = PrefixedStringResources.loadPrefixedString("themeGridUnique",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(ResValue);
		} else if (unique.getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("themeGridUnique",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(ResValue);
		}

		// The native clone carries the items. Wrappers are rebuilt for this theme, one per entry
		// in the source's list, because the source's own wrappers were made with the source.
		setHandle(ThemeGridUniqueNative.jni_Clone(unique.getHandle()), true);

		items = new ArrayList();
		int count = unique.getItems().size();
		for (int i = 0; i < count; i++) {
			ThemeGridUniqueItem item = new ThemeGridUniqueItem(this);
			items.add(item);
		}

	}

	/**
	 * 返回栅格单值专题图中相应索引值的栅格单值分段项（ThemeGridUniqueItem），<br>
	 * 即根据栅格单值分段值返回对应的 ThemeGridUniqueItem。
	 * 
	 * @param index int 栅格单值分段项对应的索引值
	 * @return 栅格单值分段项（ThemeGridUniqueItem）
	 * @see #ThemeGridUniqueItem
	 */
	public ThemeGridUniqueItem getItem(int index) {
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("getItem(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}

		if (index < 0 || index >= getCount()) {
			String ResValue = PrefixedStringResources.loadPrefixedString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(ResValue);
		}

		// Returns the cached wrapper, so repeated calls with the same index give the same object
		// while the list is unchanged.
		return (ThemeGridUniqueItem) items.get(index);
	}

	/**
	 * 返回栅格单值专题图中栅格单值分段项的个数。
	 * 
	 * @return int 当前 ThemeGridUnique 中栅格单值段的总数。
	 */
	public int getCount() {
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("getCount()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}

		return ThemeGridUniqueNative.jni_GetCount(getHandle());
	}

	/**
	 * 返回栅格单值专题图中的默认颜色。
	 * 
	 * 默认颜色是指在栅格数据集中，除了特殊值、非特殊值和空值以外的其它值的颜色，这个值没有包含在前面的任一项中。
	 * 
	 * @return com.torrerio.data.Color 栅格单值专题图中的默认颜色
	 * @see #setDefaultColor
	 */
	public com.torrerio.data.Color getDefaultColor() {
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("getDefaultColor()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}
		int value = ThemeGridUniqueNative.jni_GetDefaultColor(getHandle());
		return new com.torrerio.data.Color(value);
	}

	/**
	 * 设置栅格单值专题图中的默认颜色。<br>
	 * 
	 * 默认颜色是指在栅格数据集中，除了特殊值、非特殊值和空值以外的其他的值的颜色，即没有包含在前面的任一项中。
	 * 
	 * @param defaultColor com.torrerio.data.Color 默认的栅格单值分段项的颜色
	 * @see #getDefaultColor
	 */
	public void setDefaultColor(com.torrerio.data.Color defaultColor) {
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString(
					"setDefaultColor(Color color)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}

		if (defaultColor == null) {
			String ResValue = PrefixedStringResources.loadPrefixedString("color",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(ResValue);
		}

		int value = defaultColor.getRGB();
		ThemeGridUniqueNative.jni_SetDefaultColor(getHandle(), value);
	}

	/**
	 * 在栅格单值专题图中添加栅格单值分段项（ThemeGridUniqueItem）。
	 * 
	 * @param item ThemeGridUniqueItem 要添加到单值专题图中的栅格单值分段项
	 * @return int 新添加的栅格单值项在专题图中的索引值，当取值为-1时，表示添加失败。
	 * @see #ThemeGridUniqueItem
	 */
	public int add(ThemeGridUniqueItem item) {
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString(
					"add(ThemeGridUniqueItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}

		if (item == null) {
			String ResValue = PrefixedStringResources.loadPrefixedString("item",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(ResValue);
		}

		// A duplicate unique value is rejected before anything reaches the native theme.
		boolean isexist = ThemeGridUniqueNative.jni_IsExist(getHandle(), item.getUnique());
		if (isexist == true) {
			String ResValue = PrefixedStringResources.loadPrefixedString("item.getUnique()",
					"ThemeGridUnique_TheUniqueIsExist", "mapping_resources");
			throw new IllegalArgumentException(ResValue);
		}

		// The native item is built from a copy of the argument. The caller's object is not stored;
		// the list instead gets a new wrapper made with this theme, so later changes to the
		// caller's object are not tracked here.
		ThemeGridUniqueItem tempItem = new ThemeGridUniqueItem(item);

		int index = ThemeGridUniqueNative.jni_Add(getHandle(), tempItem.getUnique(),
				tempItem.isVisible(), tempItem.getCaption(), tempItem.getColor().getRGB());
		// On -1 no wrapper is added, so the list still matches the native count.
		if (index != -1) {
			ThemeGridUniqueItem nowitem = new ThemeGridUniqueItem(this);
			items.add(nowitem);
		}

		return index;

	}

	/**
	 * 在栅格单值专题图中插入栅格单值分段项（ThemeGridUniqueItem）。<br>
	 * index参数用于指定新插入的栅格单值分段项的插入位置。若要将新的栅格单值分段项插入到专题图的结尾，则index值可以指定为getCount()。
	 * 
	 * @param index int 新插入的栅格单值分段项在专题图中的索引值
	 * @param item ThemeGridUniqueItem 要插入到单值专题图中的栅格单值分段项
	 * @return boolean 若插入成功，则返回 true, 否则返回 false。
	 * @see #ThemeGridUniqueItem
	 */
	public boolean insert(int index, ThemeGridUniqueItem item) {
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString(
					"insert(int index, ThemeGridUniqueItem item)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(ResValue);
		}

		int count = getCount();
		// index may equal count, which means append: with 3 items, index 3 appends and index 4
		// throws.
		if (index < 0 || index > count) {
			String ResValue = PrefixedStringResources.loadPrefixedString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(ResValue);
		}
		if (item == null) {
			String ResValue = PrefixedStringResources.loadPrefixedString("item",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(ResValue);
		}

		boolean isExist = ThemeGridUniqueNative.jni_IsExist(getHandle(), item.getUnique());
		if (isExist == true) {
			String ResValue = PrefixedStringResources.loadPrefixedString("item.getUnique()",
					"ThemeGridUnique_TheUniqueIsExist", "mapping_resources");
			throw new IllegalArgumentException(ResValue);
		}

		ThemeGridUniqueItem tempItem = new ThemeGridUniqueItem(item);

		boolean ret = false;
		// Appending goes through jni_Add, and success means the native index returned is exactly
		// the old count.
		if (index == count) {
			int newIndex = ThemeGridUniqueNative.jni_Add(getHandle(), tempItem.getUnique(),
					tempItem.isVisible(), tempItem.getCaption(), tempItem.getColor().getRGB());
			if (newIndex == count) {
				ret = true;
				ThemeGridUniqueItem nowitem = new ThemeGridUniqueItem(this);
				items.add(nowitem);
			}
		} else {
			// For a middle insert, the wrapper goes to the same index, so the later wrappers shift
			// along with their native items.
			ret = ThemeGridUniqueNative.jni_Insert(getHandle(), index, tempItem.getUnique(),
					tempItem.isVisible(), tempItem.getCaption(), tempItem.getColor().getRGB());
			ThemeGridUniqueItem nowitem = new ThemeGridUniqueItem(this);
			items.add(index, nowitem);
		}

		return ret;
	}

	/**
	 * 从专题图中删除指定索引值对应的栅格单值分段项（ThemeGridUniqueItem）。
	 * 
	 * @param index int 要从专题图中删除的栅格单值分段项的索引值
	 * @return boolean 删除成功，则返回 true，否则返回 false
	 * @see #ThemeGridUniqueItem
	 */
	public boolean remove(int index) {
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("remove(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}

		if (index < 0 || index >= getCount()) {
			String ResValue = PrefixedStringResources.loadPrefixedString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(ResValue);
		}

		// The wrapper is removed only when native removal succeeds, which keeps list and native
		// positions aligned.
		boolean isSuccess = ThemeGridUniqueNative.jni_Remove(getHandle(), index);
		if (isSuccess) {
			items.remove(index);
		}
		return isSuccess;
	}

	/**
	 * 清除当前专题图中所有栅格单值分段项（ThemeGridUniqueItem）。
	 * 
	 * @see #ThemeGridUniqueItem
	 */
	public void clear() {
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("clear()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}

		ThemeGridUniqueNative.jni_Clear(getHandle());

		/**
		 * Defensively Programming
		 */
		if (items != null) {
			items.clear();
		}
	}

	/**
	 * 指定一个色带，返回默认的栅格单值专题图，<br>
	 * 即根据所选的色带栅格数据集的单值渲染专题图。
	 * 
	 * @param dataset com.torrerio.data.DatasetGrid 用于构建进行单值渲染的栅格数据集
	 * @param colorGradientType ColorGradientType 颜色渐变的模式，即使用哪种类型的色带
	 * @return ThemeGridUnique 通过选择的色带为默认栅格数据集而生成的默认栅格单值专题图。如果创建栅格单值专题图失败，则返回 null。
	 * @see #ThemeGridUniqueItem
	 * @see com.torrerio.data.ColorGradientType
	 */
	public static ThemeGridUnique makeDefault(com.torrerio.data.DatasetGrid dataset,
			com.torrerio.data.ColorGradientType colorGradientType) {
		if (null == dataset) {
			String ResValue = PrefixedStringResources.loadPrefixedString("dataset",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(ResValue);
		}
		long datasetHandle = InternalHandleHelper.getHandle(dataset);
		if (0 == datasetHandle) {
			String resValue = PrefixedStringResources.loadPrefixedString("dataset",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(resValue);
		}
		com.torrerio.data.PixelFormat pixelFormat = dataset.getPixelFormat();
		// The floating-point pixel formats DOUBLE and SINGLE are rejected; every other format
		// reaches the native call.
		if (pixelFormat == PixelFormat.DOUBLE || pixelFormat == PixelFormat.SINGLE) {
			String resValue = PrefixedStringResources.loadPrefixedString("pixelFormat",
					"ThemeGridUnique_PixelFormatOnlyIntegerValid", "mapping_resources");
			throw new IllegalArgumentException(resValue);
		}

		// A null gradient type falls back to TERRAIN; the one-argument overload relies on this by
		// passing null.
		colorGradientType = (null == colorGradientType ? ColorGradientType.TERRAIN
				: colorGradientType);

		long handle = ThemeGridUniqueNative.jni_MakeDefault(datasetHandle,
				EnumHelper.getUGCValue(colorGradientType));
		// A zero handle from native code is reported as null rather than as an exception.
		// Otherwise the new theme owns the handle as disposable and gets its wrappers through the
		// handle constructor.
		if (0 == handle) {
			return null;
		}
		return new ThemeGridUnique(handle, true);
	}

	/**
	 * 以栅格单值渲染专题图的方式(转换为填充颜色)显示给定的栅格数据集，<br>
	 * 即使用默认的色带类型制作栅格数据集的单值渲染专题图。
	 * 
	 * @param dataset com.torrerio.data.DatasetGrid 用于构建单值专题图的栅格数据集
	 * @return ThemeGridUnique 通过默认色带类型(地形色带)为给定栅格数据集而生成的栅格单值专题图。如果创建栅格单值专题图失败，则返回 null。
	 * @see com.torrerio.data.ColorGradientType
	 */

	public static ThemeGridUnique makeDefault(com.torrerio.data.DatasetGrid dataset) {
		return makeDefault(dataset, null);
	}

	/**
	 * 返回指定单值的索引值。
	 * 
	 * @param unique double 要返回索引值的栅格单值
	 * @return int 表示单值所在的栅格单值分段项的索引值。若 unique 的值不存在专题图中，则返回值为-1 。
	 */
	public int indexOf(double unique) {
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString(
					"indexOf(double unique)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}

		return ThemeGridUniqueNative.jni_IndexOf(getHandle(), unique);
	}

	/**
	 * 反转栅格单值专题图中的颜色
	 */
	public void reverseColor() {
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("reverseColor()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}

		ThemeGridUniqueNative.jni_ReverseColor(getHandle());
	}

	@Override
	public String toString() {
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}

		// The output has the form {Count = n,DefaultColor = c} followed by a newline.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("Count = ");
		sb.append(this.getCount());
		sb.append(",DefaultColor = ");
		sb.append(this.getDefaultColor().toString());
		sb.append("}\n");
		return sb.toString();
	}

	@Override
	public void dispose() {
		// A non-disposable theme throws here instead of deleting the native object.
		if (!getIsDisposable()) {
			String ResValue = PrefixedStringResources.loadPrefixedString("dispose()",
					"Handle_UndisposableObject", "mapping_resources");
			throw new UnsupportedOperationException(ResValue);
		}

		long handle = getHandle();
		// A second dispose finds handle 0 and does nothing, so the native delete runs at most
		// once.
		if (handle != 0) {
			ThemeGridUniqueNative.jni_Delete(handle);
			clearHandle();
		}
	}

	@Override
	public boolean fromXML(String xmlString) {
		// A successful parse replaces the native items, so the old wrappers are dropped and one
		// new wrapper is made per native item. On failure the list is left as it was.
		boolean result = super.fromXML(xmlString);
		if (result) {
			// Defensively Programming
			if (items != null) {
				items.clear();
			}

			int count = getCount();
			for (int i = 0; i < count; i++) {
				ThemeGridUniqueItem item = new ThemeGridUniqueItem(this);
				items.add(item);
			}
		}
		return result;
	}

	@Override
	protected void clearHandle() {
		// Leaves a disposed theme with no wrappers. items stays null afterwards, which is why
		// clear and fromXML test for null before clearing it.
		if (items != null) {
			items.clear();
			items = null;
		}
		setHandle(0);
	}

	/**
	 * Package-private, and it returns the live list rather than a copy, so callers in the package
	 * see and change the same wrappers.
	 */
	ArrayList getItems() {
		return items;
	}
	
	public void setSpecialValueTransparent(boolean transparent){
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("setSpecialValueTransparent()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}
		// A pass-through to the native flag; no Java state is kept for it.
		ThemeGridUniqueNative.jni_SetSpecialValueTransparent(getHandle(), transparent);
	}
	
	public boolean isSpecialValueTransparent(){
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("isSpecialValueTransparent()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}
		return ThemeGridUniqueNative.jni_IsSpecialValueTransparent(getHandle());
	}
	
	public void setSpecialValue(int value){
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("setSpecialValueTransparent()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}
		// The special value is an int, handed to native code unchanged; GetSpecialValue reads it
		// back the same way.
		ThemeGridUniqueNative.jni_SetSpecialValue(getHandle(), value);
	}
	
	public int GetSpecialValue(){
		if (getHandle() == 0) {
			String ResValue = PrefixedStringResources.loadPrefixedString("isSpecialValueTransparent()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(ResValue);
		}
		return ThemeGridUniqueNative.jni_GetSpecialValue(getHandle());
	}

}

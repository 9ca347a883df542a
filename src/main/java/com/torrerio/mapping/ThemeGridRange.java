/*
 * Wraps a native grid range theme that stores its ranges as an ascending list of break values,
 * where item i spans from break i to break i+1. Most instance methods first check that the native
 * handle is nonzero and then call ThemeGridRangeNative. When a call changes the items, it also
 * updates a Java list of ThemeGridRangeItem objects bound to this theme, so that list stays
 * aligned by position with the native item count. Adding at either end requires the new item to
 * meet the current outer break, split and merge reshape items in place, and makeDefault builds a
 * theme from a grid dataset. After dispose the handle is zero and the list is null.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;
import com.torrerio.data.ColorGradientType;
import com.torrerio.data.DatasetGrid;
import com.torrerio.data.Toolkit;

import java.util.ArrayList;

/**
 * Grid range theme whose item count is one less than the native break count, with a parallel Java
 * list of item objects kept in the same order.
 */
public class ThemeGridRange extends Theme {
	/**
	 * One ThemeGridRangeItem per range, each constructed with this theme; set to null by
	 * clearHandle, so it is only usable while the handle is live.
	 */
	private ArrayList items = null;

	/**
	 * 类 ThemeGridRange 的构造函数。
	 */
	public ThemeGridRange() {
		setHandle(ThemeGridRangeNative.jni_New(), true);

		items = new ArrayList();
	}

	/**
	 * Wraps an existing native handle, for example one returned by jni_MakeDefault, and creates
	 * one item object per range that the native side already holds.
	 */
	ThemeGridRange(long handle, boolean handleOwner) {
		setHandle(handle, handleOwner);
		items = new ArrayList();
		int count = getCount();
		for (int i = 0; i < count; i++) {
			ThemeGridRangeItem item = new ThemeGridRangeItem(this);
			items.add(item);
		}
	}

	/**
	 * 类 ThemeGridRange 的构造函数。
	 * @param range 一个已经存在的 ThemeGridRange 对象。
	 */
	public ThemeGridRange(ThemeGridRange range) {
		if (range == null) {
			String strKey = "themeGridRange";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(value);
		}
		if (range.getHandle() == 0L) {
			String strKey = "themeGridRange";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(value);
		}

		// The clone gets its own native object, which this instance owns and will delete on
		// dispose.
		long handle = ThemeGridRangeNative.jni_Clone(range.getHandle());
		setHandle(handle, true);

		items = new ArrayList();
		// The number of item objects is taken from the source's list, not from the clone's native
		// count; the two agree as long as the source list is in sync.
		int size = range.getItems().size();
		for (int i = 0; i < size; i++) {
			ThemeGridRangeItem item = new ThemeGridRangeItem(this);
			items.add(item);
		}
	}

	/**
	 * 返回分段专题图的制作方法。
	 * @return	返回分段专题图的制作方法
	 */
	public RangeMode getRangeMode() {
		if (getHandle() == 0L) {
			String strKey = "getRangeMode()";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(value);
		}

		int intValue = ThemeGridRangeNative.jni_GetRangeMode(getHandle());
		// The native integer is mapped back to the RangeMode constant through Enum.parse.
		RangeMode mode = (RangeMode) com.torrerio.data.Enum.parse(RangeMode.class, intValue);
		return mode;
	}

	/**
	 * 返回指定索引的分段值。
	 * @param index 指定的索引，从0开始。
	 * @return  返回指定索引的分段值
	 */
	public ThemeGridRangeItem getItem(int index) {
		if (getHandle() == 0L) {
			String strKey = "getItem(int index)";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(value);
		}
		// Bounds are checked against the native count rather than the list size, and an
		// out-of-range index raises IllegalArgumentException here, while split and merge raise
		// IndexOutOfBoundsException.
		if (index < 0 || index >= getCount()) {
			String strKey = "index";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(value);
		}

		// Returns the live object from the list, not a copy.
		return (ThemeGridRangeItem) items.get(index);
	}

	/**
	 * 返回分段子项的数目。
	 * @return	返回分段子项的数目
	 */
	public int getCount() {
		if (getHandle() == 0L) {
			String strKey = "getCount()";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(value);
		}

		// 底层返回的是分段值的个数，子项数目比其少一
		int count = ThemeGridRangeNative.jni_GetCount(getHandle());
		// Converts the break count to an item count. For example, breaks 0, 10, 20, 30 give 3
		// items, and 0 or 1 breaks give 0 items because no range can be formed.
		if (count != 0 && count != 1) {
			count--;
		} else {
			count = 0;
		}
		return count;
	}

	/**
	 * 向头部添加一个新的子项。
	 * @param item	要添加的子项。
	 * @return	是否成功。
	 */
	public boolean addToHead(ThemeGridRangeItem item) {
		return addToHead(item, false);
	}

	/**
	 * 向尾部添加一个新的子项。
	 * @param item	要添加的子项。
	 * @return	是否成功。
	 */
	public boolean addToTail(ThemeGridRangeItem item) {
		return addToTail(item, false);
	}

	/**
	 * 向头部添加一个新的子项。
	 * @param item	要添加的子项。
	 * @param adjust	是否可修改传入的 item 的 start 和 end 值。默认为 false。
	 * @return	是否成功。
	 */
	public boolean addToHead(ThemeGridRangeItem item, boolean adjust) {
		if (getHandle() == 0L) {
			String strKey = "addToHead(ThemeGridRangeItem item)";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(value);
		}

		//处理输入 item 的有效性
		if (item.getStart() >= item.getEnd()) {
			if (!adjust) {
				String value = PrefixedStringResources.loadPrefixedString("item", "ThemeGridRange_TheEndShouldBeBiggerTheStart", "mapping_resources");
				throw new IllegalArgumentException(value);
			} else if (Toolkit.isZero(item.getStart() - item.getEnd())) {
				return false;
			} else {
				Double temp = item.getStart();
				item.setStart(item.getEnd());
				item.setEnd(temp);
			}
		}

		// When items already exist, the new head item must end exactly on the current first break
		// so the ranges stay contiguous. With adjust, its end is moved onto that break, which
		// again changes the caller's item.
		if (getCount() > 0) {
			double value = ThemeGridRangeNative.jni_GetValueAt(getHandle(), 0);
			if (!Toolkit.isZero(item.getEnd() - value)) {
				if (!adjust) {
					String valueTemp = PrefixedStringResources.loadPrefixedString("item.getEnd()", "ThemeGridRange_InvalidEndOfItem", "mapping_resources");
					throw new IllegalArgumentException(valueTemp);
				} else {
					item.setEnd(value);
				}
			}

			double start = item.getStart();
			// A start at or above the first break would leave the new range empty or reversed, so
			// the add is refused without touching the native side.
			if (Toolkit.isZero(start - value)) {
				return false;
			} else if (start > value) {
				return false;
			}
		}
		// The values sent to the native side come from a copy of the item, and the list receives a
		// fresh object bound to this theme rather than the caller's item.
		ThemeGridRangeItem temp = new ThemeGridRangeItem(item);
		boolean result = ThemeGridRangeNative.jni_AddToHead(getHandle(), temp.getCaption(), temp.isVisible(), temp.getColor().getRGB(), temp.getStart(), temp.getEnd());
		if (result) {
			ThemeGridRangeItem itemTemp = new ThemeGridRangeItem(this);
			// Inserted at position 0 so the list order matches the new native order.
			items.add(0, itemTemp);
		}
		return result;
	}

	/**
	 * 向尾部添加一个新的子项。
	 * @param item	要添加的子项。
	 * @param adjust	是否可修改传入的 item 的 start 和 end 值。默认为 false。
	 * @return	是否成功。
	 */
	public boolean addToTail(ThemeGridRangeItem item, boolean adjust) {
		if (getHandle() == 0L) {
			String strKey = "addToTail(ThemeGridRangeItem item)";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(value);
		}

		//处理输入 item 的有效性
		if (item.getStart() >= item.getEnd()) {
			if (!adjust) {
				String valueTemp = PrefixedStringResources.loadPrefixedString("item", "ThemeGridRange_TheEndShouldBeBiggerTheStart", "mapping_resources");
				throw new IllegalArgumentException(valueTemp);
			} else if (Toolkit.isZero(item.getStart() - item.getEnd())) {
				return false;
			} else {
				Double temp = item.getStart();
				item.setStart(item.getEnd());
				item.setEnd(temp);
			}
		}

		int count = getCount();
		if (count > 0) {
			// With count items there are count+1 breaks, so index count is the last break. For
			// example, with 3 items the breaks are at 0 to 3 and the new item must start at break
			// 3.
			double value = ThemeGridRangeNative.jni_GetValueAt(getHandle(), count);
			if (!Toolkit.isZero(item.getStart() - value)) {
				if (!adjust) {
					String valueTemp = PrefixedStringResources.loadPrefixedString("item.getStart()", "ThemeGridRange_InavlidStartOfItem", "mapping_resources");
					throw new IllegalArgumentException(valueTemp);
				} else {
					item.setStart(value);
				}
			}

			double end = item.getEnd();
			// An end at or below the last break would make an empty or reversed range, so false is
			// returned.
			if (Toolkit.isZero(value - end)) {
				return false;
			} else if (end < value) {
				return false;
			}
		}
		ThemeGridRangeItem temp = new ThemeGridRangeItem(item);
		boolean result = ThemeGridRangeNative.jni_AddToTail(getHandle(), temp.getCaption(), temp.isVisible(), temp.getColor().getRGB(), temp.getStart(), temp.getEnd());
		if (result) {
			ThemeGridRangeItem item1 = new ThemeGridRangeItem(this);
			// Appended so the list stays aligned with the native order.
			items.add(item1);
		}
		return result;
	}

	/**
	 * 使用指定值拆分一个范围子项。
	 * @param index 指定的范围子项的索引，从0开始。
	 * @param splitValue	指定值。
	 * @param color1	原范围子项的颜色。
	 * @param caption1	原范围子项的标题。
	 * @param color2	要拆分出的新范围子项的颜色。
	 * @param caption2	要拆分出的新范围子项的标题。
	 * @return	是否成功。
	 */
	public boolean split(int index, double splitValue, Color color1, String caption1, Color color2, String caption2) {
		if (getHandle() == 0L) {
			String strKey = "split()";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(value);
		}

		int count = getCount();
		if (index < 0 || index >= count) {
			String strKey = "index";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(value);
		}
		if (color1 == null) {
			String strKey = "color1";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(valueTemp);
		}
		if (color2 == null) {
			String strKey = "color2";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(valueTemp);
		}
		// The item's range is read from its two bounding breaks. Item 2 uses breaks 2 and 3.
		double start = ThemeGridRangeNative.jni_GetValueAt(getHandle(), index);
		double end = ThemeGridRangeNative.jni_GetValueAt(getHandle(), index + 1);
		// splitValue must lie strictly inside the range; a value equal to either bound is
		// rejected.
		if (splitValue <= start || splitValue >= end) {
			String valueTemp = PrefixedStringResources.loadPrefixedString("splitValue", "ThemeGridRange_InvalidSplitValue", "mapping_resources");
			throw new IllegalArgumentException(valueTemp);
		}
		if (caption1 == null || caption1.trim().length() == 0) {
			String valueTemp = PrefixedStringResources.loadPrefixedString("caption1", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(valueTemp);
		}
		if (caption2 == null || caption2.trim().length() == 0) {
			String valueTemp = PrefixedStringResources.loadPrefixedString("caption2", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(valueTemp);
		}
		boolean result = ThemeGridRangeNative.jni_Split(getHandle(), index, splitValue, color1.getRGB(), caption1, color2.getRGB(), caption2);
		ThemeGridRangeItem itemSplit = null;
		// For example, item 2 spanning 10 to 20 split at 15 becomes item 2 spanning 10 to 15 with
		// color1 and caption1, followed by a new item 3 spanning 15 to 20. The Java side updates
		// the existing object's end, caption and color, then inserts a new object at index+1.
		if (result) {
			itemSplit = (ThemeGridRangeItem) items.get(index);
			itemSplit.setEnd(splitValue);
			itemSplit.setCaption(caption1);
			itemSplit.setColor(color1);
			ThemeGridRangeItem itemAdd = new ThemeGridRangeItem(this);
			items.add(index + 1, itemAdd);
		}
		return result;
	}

	/**
	 * 将多个范围子项合并为一个范围子项。
	 * @param index	起始范围子项的索引。
	 * @param count	要合并的范围子项的数目。
	 * @param color	合并后的范围子项的颜色。
	 * @param caption	合并后的范围子项的标题。
	 * @return	是否成功。
	 */
	public boolean merge(int index, int count, Color color, String caption) {
		if (getHandle() == 0L) {
			String strKey = "merge(int index1, int count, Color color, String caption)";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(value);
		}

		int itemCount = getCount();
		if (index < 0 || index >= itemCount) {
			String strKey = "index";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(valueTemp);
		}

		// endIndex is one past the last merged item, so index 1 with count 3 merges items 1, 2 and
		// 3. endIndex below index catches a negative count or an integer overflow of the sum.
		int endIndex = index + count;
		if (endIndex < index || endIndex > itemCount) {
			String strKey = "count";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "ThemeGridRange_TheCountIsInvalid", "mapping_resources");
			throw new IllegalArgumentException(valueTemp);
		}
		if (color == null) {
			String strKey = "color";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(valueTemp);
		}
		if (caption == null || caption.trim().length() == 0) {
			String strKey = "name";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(valueTemp);
		}

		boolean result = true;
		// A count of zero merges nothing and reports success without calling the native side.
		if (count != 0) {
			result = ThemeGridRangeNative.jni_Merge(getHandle(), index, count, color.getRGB(), caption);
			if (result) {
				ThemeGridRangeItem itemMerge = (ThemeGridRangeItem) items.get(index);
				// After the native merge, the surviving item's end is reread from the break that
				// now follows it, which is the old end of the last merged item.
				itemMerge.setEnd(ThemeGridRangeNative.jni_GetValueAt(getHandle(), index + 1));
				itemMerge.setCaption(caption);
				itemMerge.setColor(color);
				// count items became one, so count-1 objects are removed, each time at index+1
				// because the list shifts left after each removal.
				for (int i = 0; i < count - 1; i++) {
					items.remove(index + 1);
				}
			}
		}
		return result;
	}

	/**
	 * 清除当前对象所有子项。
	 */
	public void clear() {
		if (getHandle() == 0L) {
			String strKey = "clear()";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(value);
		}

		ThemeGridRangeNative.jni_Clear(getHandle());
		// Both sides are emptied, so getCount then returns 0 and the list is empty.
		if (items != null) {
			items.clear();
		}
	}

	/**
	 * 创建指定数据集、分段方法以及分段参数的默认分段对象。
	 * @param dataset	制作专题图的数据集对象。
	 * @param rangeMode	指定的分段方法
	 * @param rangParameter	分段参数。等距分段法：分段的段数。自定义间距分段法：分段的间距。
	 * @param colorGradientType	颜色渐变模式，默认为 TERRAIN。
	 * @return	一个默认的分段专题图对象。
	 */
	public static ThemeGridRange makeDefault(DatasetGrid dataset, RangeMode rangeMode, double rangParameter, ColorGradientType colorGradientType) {
		if (dataset == null) {
			String strKey = "dataset";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(value);
		}

		long handle = InternalHandleHelper.getHandle(dataset);
		if (handle == 0L) {
			String strKey = "dataset";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(value);
		}

		if (rangeMode == null) {
			String strKey = "rangeMode";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(value);
		}
		// Standard deviation and quantile modes are refused here before any native call.
		if (rangeMode.equals(RangeMode.STDDEVIATION) || rangeMode.equals(RangeMode.QUANTILE)) {
			String strKey = "rangeMode";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "ThemeGridRange_TheRangeModeIsUnsupported", "mapping_resources");
			throw new IllegalArgumentException(value);
		}

		// For equal interval, square root and logarithm modes the parameter is a number of ranges
		// and must be at least 1.
		if ((rangeMode.equals(RangeMode.EQUALINTERVAL) || rangeMode.equals(RangeMode.SQUAREROOT) || rangeMode.equals(RangeMode.LOGARITHM)) && rangParameter < 1) {
			String strKey = "rangeParameter";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "ThemeGridRange_TheArgumentOfRangeParameterShouldNotBeLessThanOneRange", "mapping_resources");
			throw new IllegalArgumentException(value);
		}

		// For custom interval mode the parameter is an interval width; negatives are refused,
		// while zero passes this check.
		if (rangeMode.equals(RangeMode.CUSTOMINTERVAL) && rangParameter < 0) {
			String strKey = "rangeParameter";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "ThemeGridRange_TheArgumentOfRangeParameterShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(valueTemp);
		}

		// A null gradient type falls back to TERRAIN, which is how the three-argument overload
		// gets its default.
		colorGradientType = colorGradientType == null ? ColorGradientType.TERRAIN : colorGradientType;
		long value = ThemeGridRangeNative.jni_MakeDefault(handle, EnumHelper.getUGCValue(rangeMode), rangParameter, EnumHelper.getUGCValue(colorGradientType));
		// A zero handle means the native side built nothing, and null is returned instead of
		// throwing. A nonzero handle is owned by the returned theme.
		if (value != 0L) {
			ThemeGridRange themeGridRange = new ThemeGridRange(value, true);
			return themeGridRange;
		}
		return null;
	}

	/**
	 * 创建指定数据集、分段方法以及分段参数的默认分段对象。
	 * @param dataset	制作专题图的数据集对象。
	 * @param rangeMode	指定的分段方法
	 * @param rangParameter	分段参数。等距分段法：分段的段数。自定义间距分段法：分段的间距。
	 * @return	一个默认的分段专题图对象。
	 */
	public static ThemeGridRange makeDefault(DatasetGrid dataset, RangeMode rangeMode, double rangParameter) {
		return makeDefault(dataset, rangeMode, rangParameter, null);
	}

	/**
	 * 从现有的范围子项中查询是否有满足指定值的范围子项。
	 * @param value	指定的要被查询的值。
	 * @return	如果有一个子项满足此指定值，则返回该子项的索引号；否则返回-1。
	 */
	public int indexOf(double value) {
		if (getHandle() == 0L) {
			String strKey = "indexOf(double value)";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(valueTemp);
		}
		// Reads the raw break count directly instead of the item count, because the loop compares
		// neighbouring breaks.
		int count = ThemeGridRangeNative.jni_GetCount(getHandle());
		double[] values = new double[count];
		ThemeGridRangeNative.jni_GetValues(getHandle(), values);
		// Ranges are half-open, lower bound included and upper bound excluded. With breaks 0, 10,
		// 20, the value 10 gives 1, while 20 and any value below 0 give -1.
		for (int i = 0; i < count - 1; i++) {
			if (values[i] <= value && value < values[i + 1]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 反转颜色渐变模式。
	 */
	public void reverseColor() {
		if (getHandle() == 0L) {
			String strKey = "reverseColor()";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(valueTemp);
		}
		// Only the native colors change; no item object in the list is updated here.
		ThemeGridRangeNative.jni_ReverseColor(getHandle());
	}

	@Override
	public String toString() {
		if (getHandle() == 0L) {
			String strKey = "toString()";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(value);
		}

		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("{Count = ").append(getCount()).append("}\n");
		return strBuffer.toString();
	}

	/**
	 * 释放当前对象所占用的资源。
	 */
	@Override
	public void dispose() {
		// Only an instance that owns its handle may be disposed; otherwise
		// UnsupportedOperationException is thrown.
		if (!getIsDisposable()) {
			String strKey = "dispose()";
			String value = PrefixedStringResources.loadPrefixedString(strKey, "Handle_UndisposableObject", "mapping_resources");
			throw new UnsupportedOperationException(value);
		}
		// A second dispose finds a zero handle and does nothing.
		if (getHandle() != 0L) {
			ThemeGridRangeNative.jni_Delete(getHandle());
			clearHandle();
		}
	}

	/**
	 * 使用 XML 字符串描述的信息设置对象的相关属性。
	 * @param xmlString	指定的 XML 字符串
	 * @return	是否成功。
	 */
	@Override
	public boolean fromXML(String xmlString) {
		// A successful load can change the number of ranges, so the item objects are rebuilt from
		// the new native count.
		boolean temp = super.fromXML(xmlString);
		if (temp) {
			rebuildItems();
		}
		return temp;
	}

	/**
	 * Besides zeroing the handle, drops the item list so no item object stays reachable through
	 * this theme after disposal.
	 */
	@Override
	protected void clearHandle() {

		if (items != null) {
			items.clear();
			items = null;
		}
		setHandle(0L);
	}

	/**
	 * Returns the live list itself; the copy constructor reads its size from this list.
	 */
	ArrayList getItems() {

		return items;
	}

	/**
	 * Discards all existing item objects and creates fresh ones, one for each range reported by
	 * getCount, so any references held elsewhere no longer come from this list.
	 */
	private void rebuildItems() {

		if (items != null) {
			items.clear();
		}
		int count = getCount();
		for (int i = 0; i < count; i++) {
			ThemeGridRangeItem item = new ThemeGridRangeItem(this);
			items.add(item);
		}
	}

	/**
	 * Passes the flag straight to the native theme; nothing is cached on the Java side.
	 */
	public void setSpecialValueTransparent(boolean value) {
		if (getHandle() == 0L) {
			String strKey = "setSpecialValueTransparent()";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(valueTemp);
		}
		ThemeGridRangeNative.jni_SetSpecialValueTransparent1(getHandle(), value);

	}

	public boolean isSpecialValueTransparent() {
		if (getHandle() == 0L) {
			String strKey = "isSpecialValueTransparent()";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(valueTemp);
		}
		boolean value = ThemeGridRangeNative.jni_IsSpecialValueTransparent1(getHandle());
		return value;
	}

	/**
	 * Passes the value straight to the native theme with no range check here.
	 */
	public void setSpecialValue(int value) {
		if (getHandle() == 0L) {
			String strKey = "setSpecialValueTransparent()";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(valueTemp);
		}
		ThemeGridRangeNative.jni_SetSpecialValue1(getHandle(), value);

	}

	/**
	 * Reads the value back from the native theme each time it is called.
	 */
	public int GetSpecialValue() {
		if (getHandle() == 0L) {
			String strKey = "isSpecialValueTransparent()";
			String valueTemp = PrefixedStringResources.loadPrefixedString(strKey, "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(valueTemp);
		}
		int value = ThemeGridRangeNative.jni_GetSpecialValue1(getHandle());
		return value;
	}
}

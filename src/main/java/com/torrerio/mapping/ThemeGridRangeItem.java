/*
 * A colour band of a grid range theme, with a start value, an end value, a colour, a caption and a
 * visibility flag, held in one of two modes. A detached item, made by the public constructors,
 * keeps everything in its own fields. A bound item is made by the package constructor with its
 * owning ThemeGridRange. On every access it finds its position in the parent's item list, then
 * reads or writes the native range through ThemeGridRangeNative at that position. Boundaries form
 * one shared list of values: item i starts at value i and ends at value i+1, so adjacent items
 * share a boundary.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;

public class ThemeGridRangeItem {
	/**
	 * The defaults span MapToolkit.minFloat to MapToolkit.maxFloat, so an item made with the
	 * no-argument constructor covers the full range until setStart and setEnd narrow it.
	 */
	private double start = MapToolkit.minFloat;
	private double end = MapToolkit.maxFloat;

	private boolean visible = true;
	private String caption = "UntitledThemeGridRangeItem";
	private Color color = new Color(0);

	/**
	 * Chooses between the two modes. When true, every getter reads the native range of parentRange
	 * and ignores the fields above, while setters still write those fields after the native call.
	 */
	private boolean boundToNative = false;
	/**
	 * Set only by the package constructor; it stays null for detached items, which never consult
	 * it.
	 */
	private ThemeGridRange parentRange = null;

	public ThemeGridRangeItem() {
		this.boundToNative = false;
	}

	/**
	 * The caption keeps its default. color must be non-null, but start and end are stored without
	 * checking their order.
	 */
	public ThemeGridRangeItem(double start, double end, Color color) {
		if (color == null) {
			String resValue = PrefixedStringResources.loadPrefixedString("color", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(resValue);
		}

		this.start = start;
		this.end = end;
		this.color = color;

		this.boundToNative = false;
	}

	/**
	 * Adds a caption check to the three-argument form: a null caption is rejected, and so is an
	 * empty or whitespace-only caption such as "  ", because trim() leaves length 0.
	 */
	public ThemeGridRangeItem(double start, double end, Color color, String caption) {
		if (color == null) {
			String resValue = PrefixedStringResources.loadPrefixedString("color", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(resValue);
		}
		if (caption == null || caption.trim().length() == 0) {
			String resValue = PrefixedStringResources.loadPrefixedString("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(resValue);
		}

		this.start = start;
		this.end = end;
		this.color = color;
		this.caption = caption;

		this.boundToNative = false;
	}

	/**
	 * Wraps an existing native item for the owning range. The wrapper stores no index; it
	 * recomputes its position with indexOf on every access, so its position is whatever the
	 * parent's list says at the time of the call.
	 */
	ThemeGridRangeItem(ThemeGridRange parentRange) {
		this.parentRange = parentRange;
		this.boundToNative = true;
	}

	/**
	 * Produces a detached copy. A bound source is first checked: its parent must still have a
	 * native handle and must still list the source, or the source counts as disposed. Values are
	 * then read through the getters, so a bound source contributes its native values, not its own
	 * fields.
	 */
	public ThemeGridRangeItem(ThemeGridRangeItem themeGridRangeItem) {
		if (themeGridRangeItem == null) {
			String resValue = PrefixedStringResources.loadPrefixedString("themeGridRangeItem", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(resValue);
		}

		if (themeGridRangeItem.boundToNative) {
			if (InternalHandleHelper.getHandle(themeGridRangeItem.parentRange) == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("themeGridRengeItem",
						"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalArgumentException(resValue);
			}

			// indexOf compares with equals, which this class does not override, so the lookup is
			// by object identity.
			if (themeGridRangeItem.parentRange.getItems().indexOf(themeGridRangeItem) == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("themeGridRangeItem",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalArgumentException(resValue);
			}
		}

		this.start = themeGridRangeItem.getStart();
		this.end = themeGridRangeItem.getEnd();
		this.color = themeGridRangeItem.getColor();
		this.visible = themeGridRangeItem.isVisible();
		this.caption = themeGridRangeItem.getCaption();

		this.boundToNative = false;
	}

	public double getStart() {
		if (this.boundToNative) {
			// The position in the parent's list is also the position in the native range; -1 means
			// the item is no longer in its parent.
			int index = this.parentRange.getItems().indexOf(this);
			if (index == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("getStart()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			long parentRangeHandle = InternalHandleHelper.getHandle(this.parentRange);
			if (parentRangeHandle == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("getStart()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			// Item i starts at boundary value i; getEnd reads value i+1 of the same list.
			return ThemeGridRangeNative.jni_GetValueAt(parentRangeHandle, index);
		} else {
			return this.start;
		}
	}

	public void setStart(double start) {
		if (this.boundToNative) {
			int index = this.parentRange.getItems().indexOf(this);
			if (index == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("setStart(double start)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(resValue);
			}

			long parentRangeHandle = InternalHandleHelper.getHandle(this.parentRange);
			if (parentRangeHandle == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("setStart(double start)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(resValue);
			}

			// The new start must lie strictly between the previous item's start and this item's
			// end. The first item has no earlier boundary, so MapToolkit.minValue is its lower
			// limit. Example: with boundaries 0, 10, 20 and index 1, the limits are 0 and 20, so
			// 15 is accepted and 0 or 20 are rejected.
			double min = MapToolkit.minValue;
			if (index > 0) {
				min = ThemeGridRangeNative.jni_GetValueAt(parentRangeHandle, index - 1);
			}
			double max = 0;
			max = ThemeGridRangeNative.jni_GetValueAt(parentRangeHandle, index + 1);

			if (start <= min || start >= max) {
				String resValue = PrefixedStringResources.loadPrefixedString("start", "ThemeGridRangeItem_InvalidStartValue",
						"mapping_resources");
				throw new IllegalArgumentException(resValue);
			}

			// This boundary is also the previous item's end, so the write moves the end of item
			// index-1 as well.
			ThemeGridRangeNative.jni_SetValueAt(parentRangeHandle, index, start);
		}

		this.start = start;
	}

	public double getEnd() {
		if (this.boundToNative) {
			int index = this.parentRange.getItems().indexOf(this);
			if (index == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("getEnd()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			long parentRangeHandle = InternalHandleHelper.getHandle(this.parentRange);
			if (parentRangeHandle == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("getEnd()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			// The end of item i is boundary i+1, the same value as the start of item i+1.
			return ThemeGridRangeNative.jni_GetValueAt(parentRangeHandle, index + 1);
		} else {
			return end;
		}
	}

	public void setEnd(double end) {
		if (this.boundToNative) {
			int index = this.parentRange.getItems().indexOf(this);
			if (index == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("setEnd(double end)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			long parentRangeHandle = InternalHandleHelper.getHandle(this.parentRange);
			if (parentRangeHandle == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("setEnd(double end)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			// The new end must lie strictly between this item's start (boundary index) and the
			// next item's end (boundary index+2). The last item, where index equals getCount()-1,
			// uses MapToolkit.maxValue as its upper limit. Example: with boundaries 0, 10, 20 and
			// index 0, any end strictly between 0 and 20 is accepted.
			double min = 0;
			double max = MapToolkit.maxValue;
			if (index != this.parentRange.getCount() - 1) {
				max = ThemeGridRangeNative.jni_GetValueAt(parentRangeHandle, index + 2);
			}
			min = ThemeGridRangeNative.jni_GetValueAt(parentRangeHandle, index);

			if (end <= min || end >= max) {
				String resValue = PrefixedStringResources.loadPrefixedString("end", "ThemeGridRangeItem_InvalidStartValue", "mapping_resources");
				throw new IllegalArgumentException(resValue);
			}

			// Writes boundary index+1, which also moves the start of the next item.
			ThemeGridRangeNative.jni_SetValueAt(parentRangeHandle, index + 1, end);
		}

		this.end = end;
	}

	public Color getColor() {
		if (this.boundToNative) {
			int index = this.parentRange.getItems().indexOf(this);
			if (index == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("getColor()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			long parentRangeHandle = InternalHandleHelper.getHandle(this.parentRange);
			if (parentRangeHandle == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("getColor()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			// The native colour comes back as an int and is wrapped in a new Color on each call,
			// so every call returns a fresh object.
			int colorValue = ThemeGridRangeNative.jni_GetColorAt(parentRangeHandle, index);
			return new Color(colorValue);
		} else {
			return this.color;
		}
	}

	public void setColor(Color color) {
		int index = -1;
		long parentRangeHandle = 0;
		// For bound items the disposal checks run before the null check, so a stale item reports
		// disposal even when color is null.
		if (this.boundToNative) {
			index = this.parentRange.getItems().indexOf(this);
			if (index == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("setColor(Color color)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}
			parentRangeHandle = InternalHandleHelper.getHandle(this.parentRange);
			if (parentRangeHandle == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("setColor(Color color)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}
		}

		if (color == null) {
			String resValue = PrefixedStringResources.loadPrefixedString("color", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(resValue);
		}

		if (this.boundToNative) {
			// The colour crosses to native code as its getRGB() int.
			ThemeGridRangeNative.jni_SetColorAt(parentRangeHandle, index, color.getRGB());
		}

		this.color = color;

	}

	public String getCaption() {
		if (this.boundToNative) {
			int index = this.parentRange.getItems().indexOf(this);
			if (index == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("getCaption()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			long parentRangeHandle = InternalHandleHelper.getHandle(this.parentRange);
			if (parentRangeHandle == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("getCaption()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			return ThemeGridRangeNative.jni_GetCaptionAt(parentRangeHandle, index);
		} else {
			// A null caption reads as an empty string.
			return this.caption == null ? "" : this.caption;
		}
	}

	public void setCaption(String value) {
		// Unlike setColor, the value is checked before the bound checks, so an invalid caption is
		// rejected even on a disposed item.
		if (value == null || value.trim().length() == 0) {
			String resValue = PrefixedStringResources.loadPrefixedString("value", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(resValue);
		}

		if (this.boundToNative) {
			int index = this.parentRange.getItems().indexOf(this);
			if (index == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("setCaption(String value)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(resValue);
			}

			long parentRangeHandle = InternalHandleHelper.getHandle(this.parentRange);
			if (parentRangeHandle == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("setCaption(String value)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(resValue);
			}
			ThemeGridRangeNative.jni_SetCaptionAt(parentRangeHandle, index, value);
		}

		this.caption = value;
	}

	public boolean isVisible() {
		if (this.boundToNative) {
			int index = this.parentRange.getItems().indexOf(this);
			if (index == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("getIsVisible()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			long parentRangeHandle = InternalHandleHelper.getHandle(this.parentRange);
			if (parentRangeHandle == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("getIsVisible()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}

			return ThemeGridRangeNative.jni_GetIsVisibleAt(parentRangeHandle, index);
		} else {
			return this.visible;
		}
	}

	public void setVisible(boolean value) {
		if (this.boundToNative) {
			int index = this.parentRange.getItems().indexOf(this);
			if (index == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("setIsVisible(boolean value)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(resValue);
			}

			long parentRangeHandle = InternalHandleHelper.getHandle(this.parentRange);
			if (parentRangeHandle == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("setIsVisible(boolean value)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(resValue);
			}
			ThemeGridRangeNative.jni_SetIsVisibleAt(parentRangeHandle, index, value);
		}
		this.visible = value;
	}

	@Override
	public String toString() {
		// Checking up front makes a stale bound item fail with the toString() message before any
		// getter runs; each getter then repeats the same lookup.
		if (this.boundToNative == true) {
			int index = this.parentRange.getItems().indexOf(this);
			if (index == -1) {
				String resValue = PrefixedStringResources.loadPrefixedString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}
			long parentRangeHandle = InternalHandleHelper.getHandle(this.parentRange);
			if (parentRangeHandle == 0) {
				String resValue = PrefixedStringResources.loadPrefixedString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(resValue);
			}
		}
		// The output has the form {Caption = x,Start = a,End = b,Visible = v,Color = c} followed
		// by a newline.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("Caption = ");
		sb.append(this.getCaption());
		sb.append(",Start = ");
		sb.append(this.getStart());
		sb.append(",End = ");
		sb.append(this.getEnd());
		sb.append(",Visible = ");
		sb.append(this.isVisible());
		sb.append(",Color = ");
		sb.append(this.getColor().toString());
		sb.append("}\n");
		return sb.toString();
	}

}

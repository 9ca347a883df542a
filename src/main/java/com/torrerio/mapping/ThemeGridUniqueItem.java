/*
 * Holds one entry of a grid unique-value theme: the cell value it matches, the colour it is drawn
 * in, a caption and a visibility flag. An item is either detached, keeping everything in its own
 * fields, or native-backed, linked to a ThemeGridUnique owner and reading and writing through
 * ThemeGridUniqueNative at its position in the owner's item list. Every accessor of a
 * native-backed item first finds that position with indexOf and gets the owner's handle. It throws
 * IllegalStateException when the item is no longer in the list or the handle is zero. Setters
 * write the native slot first and then store the same value in the local field.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;

public class ThemeGridUniqueItem {

	// ************************************//
	// Theme grid unique item 's property
	// ************************************//

	private boolean visible = true;

	private String caption = "UntitledThemeGridUniqueItem";

	private Color color = new Color(0, 0, 0);

	/**
	 * Value this item matches; getUnique returns it only for detached items, since native-backed
	 * items read the owner's slot instead.
	 */
	private double unique = 0;

	/**
	 * Set only by the package-private constructor; on every native access the item's index is
	 * looked up again in this owner's list.
	 */
	private ThemeGridUnique owner = null;

	/**
	 * Chooses between the two storage modes; only the package-private constructor sets it to true,
	 * and the public constructors, including the copy constructor, set it to false.
	 */
	private boolean nativeBacked = false;

	// ************************************//
	// Construct operation
	// ************************************//

	public ThemeGridUniqueItem() {
		nativeBacked = false;
	}

	/**
	 * 创建专题值为 value，颜色为 color 的专题值。
	 * 
	 * @param value
	 *            专题值。
	 * @param color
	 *            对应的颜色。
	 */
	public ThemeGridUniqueItem(double value, Color color) {
		this.unique = value;
		this.color = color;
		nativeBacked = false;
	}

	/**
	 * 创建专题颜色分段对象。
	 * 
	 * @param value
	 *            专题值
	 * @param color
	 *            颜色
	 * @param caption
	 *            标题
	 * @throws IllegalArgumentException
	 *             当 caption 为 null 或空字符串时，出现异常。
	 */
	public ThemeGridUniqueItem(double value, Color color, String caption) {
		// trim() means a caption of only spaces, such as "   ", is rejected the same way as null
		// or "".
		if (caption == null || caption.trim().length() == 0) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"caption", "Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}
		this.unique = value;
		this.color = color;
		this.caption = caption;
		nativeBacked = false;
	}

	/**
	 * Links the item to its owner without storing any value, so the field defaults are never what
	 * the getters return for this item; all reads go to native storage at the item's index.
	 */
	ThemeGridUniqueItem(ThemeGridUnique grid) {
		owner = grid;
		nativeBacked = true;
	}

	public ThemeGridUniqueItem(ThemeGridUniqueItem themeGridUniqueItem) {
		if (themeGridUniqueItem == null) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"themeGridUniqueItem", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}
		// A native-backed source is checked before anything is read: a zero owner handle or an
		// item missing from the owner's list fails here with IllegalArgumentException, rather than
		// the IllegalStateException the getters would throw.
		if (themeGridUniqueItem.nativeBacked) {
			long nativeHandler = InternalHandleHelper
					.getHandle(themeGridUniqueItem.owner);
			if (nativeHandler == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("themeGridRengeItem",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalArgumentException(exceptionStr);
			}
			int indexItem = themeGridUniqueItem.owner.getItems().indexOf(
					themeGridUniqueItem);
			if (indexItem == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("themeGridRangeItem",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalArgumentException(exceptionStr);
			}
		}

		// Values are read through the getters, so a native-backed source gives the owner's current
		// values; the new item is detached and has no owner.
		unique = themeGridUniqueItem.getUnique();
		color = themeGridUniqueItem.getColor();
		caption = themeGridUniqueItem.getCaption();
		visible = themeGridUniqueItem.isVisible();
		nativeBacked = false;

	}

	// ************************************//
	// Theme grid item property access
	// ************************************//

	/**
	 * @comment 获取栅格值分段的专题值。
	 * @return 专题值。
	 */
	public double getUnique() {
		double value;
		if (nativeBacked) {
			// The index is not cached, so the value read is from whatever slot the item holds in
			// the owner's list at this moment; -1 means the item is no longer in that list.
			int i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getUnique()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			long nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getUnique()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			value = ThemeGridUniqueNative.jni_GetUniqueAt(nativeHandle, i);
		} else {
			value = unique;
		}
		return value;
	}

	/**
	 * @comment 设置栅格值分段的专题值，即作为区分的唯一值。
	 * @param value
	 *            专题值。
	 */
	public void setUnique(double value) {
		int i = -1;
		long nativeHandle = 0;
		if (nativeBacked) {
			i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setUnique(double value)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setUnique(double value)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
		}
		// The checks above throw before anything is written, so a failure leaves both the native
		// slot and the field unchanged; on success the field keeps a copy of the value just
		// written.
		if (this.nativeBacked) {
			ThemeGridUniqueNative.jni_SetUniqueAt(nativeHandle, i, value);
		}
		this.unique = value;

	}

	/**
	 * @comment 获取栅格值分段的颜色。
	 * @return 专题值对应的颜色。
	 */
	public Color getColor() {
		Color result;
		if (nativeBacked) {
			int i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getColor()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			long nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getColor()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}

			// Native colours come back as a packed RGB int, so each call builds a new Color
			// object, not the one last passed to setColor.
			int rgb = ThemeGridUniqueNative.jni_GetColorAt(nativeHandle, i);
			result = new Color(rgb);
		} else {
			result = color;
		}
		return result;
	}

	/**
	 * @comment 设置栅格值分段的颜色，该颜色必须为有效颜色。
	 * @param color
	 *            专题值对应的颜色。
	 */
	public void setColor(Color color) {
		int i = -1;
		long nativeHandle = 0;
		if (nativeBacked) {
			i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setColor(Color color)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setColor(Color color)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
		}
		// The null check runs after the owner checks, so an item that has left its owner's list
		// reports IllegalStateException even when color is also null.
		if (color == null) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"color", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}
		if (nativeBacked) {
			// The native slot receives only color.getRGB(), so a later getColor returns a Color
			// rebuilt from that int.
			ThemeGridUniqueNative.jni_SetColorAt(nativeHandle, i,
					color.getRGB());
		}
		this.color = color;

	}

	/**
	 * @comment 获取栅格唯一值分段是否可见。
	 * @return 如果为 true，则图层可见；否则不可见。
	 */
	public boolean isVisible() {
		boolean result = false;
		if (nativeBacked) {
			int i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getIsVisible()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			long nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getIsVisible()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			result = ThemeGridUniqueNative.jni_GetIsVisible(nativeHandle, i);
		} else {
			result = visible;
		}
		return result;
	}

	/**
	 * @comment 设置栅格唯一值分段是否可见。值为 true 表示分段内的图层可见；值为 false，则为不可见。
	 * @param value
	 *            如果为 true，则图层可见；否则不可见。
	 */
	public void setVisible(boolean value) {
		if (nativeBacked) {
			int i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setIsVisible(boolean value)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			long nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setIsVisible(boolean value)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			ThemeGridUniqueNative.jni_SetIsVisible(nativeHandle, i, value);
		}
		visible = value;
	}

	/**
	 * @comment 获取栅格唯一值分段的标题。作为栅格专题图图例上显示的文字。
	 * @return 专题值对应的标题。
	 */
	public String getCaption() {
		String result = null;
		if (nativeBacked) {
			int i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getCaption()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			long nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getCaption()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			result = ThemeGridUniqueNative.jni_GetCaptionAt(nativeHandle, i);
		} else {
			// A detached item never returns null from here; a null field comes back as "".
			result = (caption == null ? "" : caption);
		}
		return result;
	}

	/**
	 * @comment 设置栅格唯一值的标题。作为栅格专题图图例上显示的文字。
	 * @param caption
	 *            专题值对应的标题。
	 */
	public void setCaption(String caption) {
		// Here the argument is validated before the owner checks, the reverse of setColor, so a
		// blank caption fails with IllegalArgumentException even on an item that has left its
		// owner's list.
		if (caption == null || caption.trim().length() == 0) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"caption", "Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}
		int i = -1;
		long nativeHandle = 0;
		if (nativeBacked) {
			i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setCaption(String caption)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setCaption(String caption)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
		}
		if (this.nativeBacked) {
			ThemeGridUniqueNative.jni_SetCaptionAt(nativeHandle, i, caption);
		}
		this.caption = caption;
	}

	@Override
	public String toString() {
		// The checks are repeated here so that a native-backed item that has left its owner's list
		// fails with a message naming toString() rather than the first getter called below.
		if (nativeBacked) {
			int i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("toString()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			long nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("toString()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
		}

		StringBuffer result = new StringBuffer();
		// Each field goes through its getter, so a native-backed item shows the owner's current
		// values; the text ends with a newline, for example "{Caption = A,Unique = 3.0,Visible =
		// true,Color = ...}".
		result.append("{Caption = ").append(getCaption()).append(",Unique = ")
				.append(getUnique()).append(",Visible = ").append(isVisible())
				.append(",Color = ").append(getColor().toString()).append("}\n");
		return result.toString();
	}

}

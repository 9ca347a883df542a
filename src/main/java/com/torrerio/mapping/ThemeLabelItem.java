/*
 * Describes one labelling range of a label theme: a start and end value, a caption, a visibility
 * flag and a TextStyle. Like the grid item, it is either detached, keeping its values in fields,
 * or native-backed, bound to a ThemeLabel owner. A native-backed item is addressed by its index in
 * the owner's item list, and ThemeLabelNative does the reads and writes. Native ranges share one
 * boundary array: item i runs from value i to value i+1, so an item's end is the same slot as the
 * next item's start. For that reason setStart and setEnd reject a boundary that does not lie
 * strictly between its neighbours. The style is a TextStyle wrapper whose handle is managed
 * through TextStyleHelper, and the package-private releaseStyle and bindStyleHandle drop or rebind
 * it.
 */
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

public class ThemeLabelItem {

	private String caption = "UntitledThemeLabelItem";

	/**
	 * Null for a native-backed item until getStyle first fetches a wrapper, and null again after
	 * releaseStyle.
	 */
	private TextStyle style = null;

	private boolean visible = true;

	/**
	 * By default the range covers MapToolkit.minFloat to maxFloat; native-backed items ignore
	 * start and end and read the owner's boundaries.
	 */
	private double start = MapToolkit.minFloat;

	private double end = MapToolkit.maxFloat;

	private ThemeLabel owner = null;

	private boolean nativeBacked = false;

	public ThemeLabelItem() {
		TextStyle textStyle = new TextStyle();
		// The new style is flagged non-disposable through InternalHandleDisposableHelper, as the
		// other public constructors also do for the clones they store.
		InternalHandleDisposableHelper.setIsDisposable(textStyle, false);
		style = textStyle;
		nativeBacked = false;
	}

	public ThemeLabelItem(double start, double end, TextStyle style) {
		if (style == null) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}
		// A style whose handle is already zero has been disposed; it is rejected before anything
		// is stored, so clone is never called on it.
		long nativeHandle = InternalHandleHelper.getHandle(style);
		if (nativeHandle == 0) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"style", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}

		// start and end are not compared with each other here; a detached item accepts any pair.
		this.start = start;
		this.end = end;
		// 拷贝一份样式对象进行存储
		TextStyle textStyle = style.clone();
		InternalHandleDisposableHelper.setIsDisposable(textStyle, false);
		this.style = textStyle;
		nativeBacked = false;
	}

	public ThemeLabelItem(double start, double end, TextStyle style,
			String caption) {

		if (style == null) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}
		long nativeHandle = InternalHandleHelper.getHandle(style);
		if (nativeHandle == 0) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"style", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}

		// The caption is checked after the style, so if both are invalid the style error is the
		// one reported.
		if (caption == null || caption.trim().length() == 0) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"caption", "Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}
		this.start = start;
		this.end = end;
		this.caption = caption;
		// 拷贝一份样式对象进行存储
		TextStyle textStyle = style.clone();
		InternalHandleDisposableHelper.setIsDisposable(textStyle, false);
		this.style = textStyle;

		nativeBacked = false;
	}

	/**
	 * Binds the item to its owner and leaves style null, so getStyle builds the wrapper from
	 * native storage on first use.
	 */
	ThemeLabelItem(ThemeLabel themeLabel) {
		owner = themeLabel;
		nativeBacked = true;
	}

	public ThemeLabelItem(ThemeLabelItem item) {
		if (item == null) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"themeLabelItem", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}
		// A native-backed source must still have a live owner handle and still be in the owner's
		// list before its values are read; otherwise IllegalArgumentException is thrown.
		if (item.nativeBacked) {
			long nativeHandle = InternalHandleHelper.getHandle(item.owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("themeLabelItem",
								"Global_ArgumentObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalArgumentException(exceptionStr);
			}
			int indexItem = item.owner.getItems().indexOf(item);
			if (indexItem == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("themeLabelItem",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalArgumentException(exceptionStr);
			}
		}

		// The getters return the owner's current values for a native-backed source; the new item
		// ends up detached, with its own flagged clone of the style.
		start = item.getStart();
		end = item.getEnd();
		visible = item.isVisible();
		caption = item.getCaption();

		// 拷贝一份样式对象进行存储
		TextStyle textStyle = item.getStyle().clone();
		InternalHandleDisposableHelper.setIsDisposable(textStyle, false);
		this.style = textStyle;
		nativeBacked = false;
	}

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
			result = ThemeLabelNative.jni_GetCaptionAt(nativeHandle, i);
		} else {
			result = (caption == null ? "" : caption);
		}
		return result;
	}

	/**
	 * The caption is validated before the owner checks, so blank input fails with
	 * IllegalArgumentException even on an item that has left its owner's list.
	 */
	public void setCaption(String caption) {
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
			ThemeLabelNative.jni_SetCaptionAt(nativeHandle, i, caption);
		}
		// The field is updated even for native-backed items, but getCaption on those items reads
		// from native storage.
		this.caption = caption;
	}

	public TextStyle getStyle() {
		if (nativeBacked) {
			int i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getStyle()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			long nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getStyle()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}

			// The wrapper is created only once and then cached, so later calls return the same
			// object without querying native again; a zero native style handle leaves the result
			// null.
			if (this.style == null) {
				long styleHandler = ThemeLabelNative.jni_GetStyleAt(nativeHandle, i);
				if (styleHandler != 0) {
					style = TextStyleHelper.createTextStyle(styleHandler);
				}
			}

		}
		return style;
	}

	public void setStyle(TextStyle textStyle) {
		int i = -1;
		long nativeHandle = 0;
		if (nativeBacked) {
			i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setStyle(TextStyle textStyle)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setStyle(TextStyle textStyle)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
		}
		// The owner checks come first, so a stale native-backed item reports IllegalStateException
		// even for a null or disposed argument.
		if (textStyle == null) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"textStyle", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}
		long textStyleHandle = InternalHandleHelper.getHandle(textStyle);
		if (textStyleHandle == 0) {
			String exceptionStr = PrefixedStringResources.loadPrefixedString(
					"textStyle", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(exceptionStr);
		}

		// The argument itself is never stored; both branches work with this clone.
		TextStyle style = textStyle.clone();
		if (this.nativeBacked) {
			// For a native-backed item, the clone's handle is passed to the owner's style slot i,
			// and the cached style field is left as it was.
			ThemeLabelNative.jni_SetStyleAt(nativeHandle, i,
					InternalHandleHelper.getHandle(style));
		} else {
			// 拷贝一份样式对象进行存储
			InternalHandleDisposableHelper.setIsDisposable(style, false);

			// Holds the clone's handle, which is what gets passed on below.
			long oldTextStyleHandler = InternalHandleHelper.getHandle(style);
			// The clone object is stored only when no style is held; otherwise the existing
			// wrapper object is kept and is passed to TextStyleHelper.changeTextStyleHandle
			// together with the clone's handle.
			if (this.style == null) {
				this.style = style;
			} else {
				TextStyleHelper.changeTextStyleHandle(this.style,
						oldTextStyleHandler);
			}
		}
	}

	public boolean isVisible() {
		boolean ret = false;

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
			ret = ThemeLabelNative.jni_GetIsVisibleAt(nativeHandle, i);
		} else {
			ret = visible;
		}
		return ret;
	}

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
			// The native slot is written before the field, and only after both owner checks have
			// passed.
			ThemeLabelNative.jni_SetIsVisibleAt(nativeHandle, i, value);
		}
		visible = value;
	}

	public void setStart(double start) {
		if (nativeBacked) {
			int i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setStart(double start)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			long nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setStart(double start)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			// Item i starts at boundary i, so a new start must lie strictly between boundary i-1
			// (MapToolkit.minDouble for the first item) and boundary i+1, which is this item's
			// end. With boundaries 0, 10, 20, 30 and i = 1, any start with 0 < start < 20 is
			// accepted, and 20 is rejected.
			double lower = MapToolkit.minDouble;
			if (i > 0) {
				lower = ThemeLabelNative.jni_GetValueAt(nativeHandle, i - 1);
			}
			double upper = ThemeLabelNative.jni_GetValueAt(nativeHandle, i + 1);
			if (start <= lower || start >= upper) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("start",
								"ThemeLabelItem_InvalidStartValue",
								"mapping_resources");
				throw new IllegalArgumentException(exceptionStr);
			}

			// Boundary i is also what getEnd of item i-1 reads, so that item's end moves too.
			ThemeLabelNative.jni_SetValueAt(nativeHandle, i, start);
		}
		this.start = start;
	}

	public void setEnd(double end) {
		if (nativeBacked) {
			int i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setEnd(double end)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			long nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("setEnd(double end)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			// The last item, at index count-1, has no boundary i+2 above it, so its upper limit is
			// MapToolkit.maxDouble. With boundaries 0, 10, 20, 30 and i = 1, the end must satisfy
			// 10 < end < 30.
			double upper = MapToolkit.maxDouble;
			if (i != owner.getCount() - 1) {
				upper = ThemeLabelNative.jni_GetValueAt(nativeHandle, i + 2);
			}
			double lower = ThemeLabelNative.jni_GetValueAt(nativeHandle, i);
			if (end <= lower || end >= upper) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("end",
								"ThemeLabelItem_InvalidStartValue",
								"mapping_resources");
				throw new IllegalArgumentException(exceptionStr);
			}
			// Boundary i+1 is also what getStart of item i+1 reads, so that item's start moves
			// with this end.
			ThemeLabelNative.jni_SetValueAt(nativeHandle, i + 1, end);
		}
		this.end = end;
	}

	public double getStart() {
		double result = 0;
		if (nativeBacked) {
			int i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getStart()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			long nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getStart()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			// Start is boundary i of the owner's shared value array.
			result = ThemeLabelNative.jni_GetValueAt(nativeHandle, i);
		} else {
			result = start;
		}
		return result;
	}

	public double getEnd() {
		double result = 0;
		if (nativeBacked) {
			int i = owner.getItems().indexOf(this);
			if (i == -1) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getEnd()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			long nativeHandle = InternalHandleHelper.getHandle(owner);
			if (nativeHandle == 0) {
				String exceptionStr = PrefixedStringResources
						.loadPrefixedString("getEnd()",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalStateException(exceptionStr);
			}
			// End is boundary i+1, the same slot the next item reads as its start.
			result = ThemeLabelNative.jni_GetValueAt(nativeHandle, i + 1);
		} else {
			result = end;
		}
		return result;
	}

	@Override
	public String toString() {
		// The checks are repeated here so that an item that has left its owner's list fails with a
		// message naming toString() before any getter runs.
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

		// Each part comes through its getter, so a native-backed item shows the owner's current
		// values, and the style part may trigger the lazy fetch in getStyle.
		StringBuffer result = new StringBuffer();
		result.append("{Caption = ")
		.append(getCaption())
		.append(",Start = ")
		.append(getStart())
		.append(",End = ")
		.append(getEnd())
		.append(",Visible = ")
		.append(isVisible())
		.append(",Style = ")
		.append(getStyle().toString())
		.append("}\n");
		return result.toString();
	}

	/**
	 * Releases the wrapper's handle through TextStyleHelper and drops the cached wrapper, so for a
	 * native-backed item the next getStyle builds a new one from native storage.
	 */
	void releaseStyle() {
		if (this.style != null) {
			TextStyleHelper.releaseTextStyleHandle(this.style);
			this.style = null;
		}
	}

	/**
	 * Acts only on a native-backed item that already holds a wrapper; a detached item, or one
	 * whose style has not been fetched yet, is left unchanged.
	 */
	void bindStyleHandle(long handler) {
		if (this.nativeBacked && this.style != null) {
			TextStyleHelper.refreshTextStyleHandle(this.style, handler);
		}
	}
}

/*
 * Wraps a native tracking layer reached through a long handle, holding tagged geometries plus
 * labels and user fields. Most public methods first check that the handle is nonzero, throwing
 * IllegalStateException with a localized message when it is zero, then validate arguments and
 * forward to the matching TrackingLayerNative call. Instances come only from createInstance, whose
 * private constructor stores the handle and owning Map and then resets the native layer. The Map
 * supplies the workspace for geometries returned by get and the pixel-to-map conversion used by
 * hitTestEx. setShowGuideLine adds two guide lines tagged resultStart and resultEnd and sets
 * guideLineShown, which remove and clear later act on.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoLineM;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.TextStyle;

/**
 * Argument handles such as those of geometries and text styles come from the inherited getHandle
 * overloads, and a zero result is treated as a disposed argument.
 */
public class TrackingLayer extends InternalHandleHelper {
	/**
	 * While true, each setShowGuideLine call builds a fresh default style; setGuideLineStyle turns
	 * it off so the caller's guideStyle is kept.
	 */
	boolean useDefaultStyle = true;
	/**
	 * Set once guide lines have been added; the next remove also deletes the "resultStart" and
	 * "resultEnd" entries, and remove or clear resets it.
	 */
	boolean guideLineShown = false;
	/**
	 * The handle is stored before reset runs, so the native reset acts on this layer's own object.
	 */
	private TrackingLayer(long handle, Map map) {
		setHandle(handle);
		this.map = map;
		reset();
	}

	/**
	 * Has no disposed-handle check because it is only called from the constructor, right after a
	 * handle has been set.
	 */
	private void reset() {
		TrackingLayerNative.jni_Reset(getHandle());
	}
	// 跟踪层的实体数目
	public int getCount() {
		// The count is read from the native layer on every call, so it includes guide lines added
		// by setShowGuideLine and reflects any remove or clear.
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"getCount()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_GetCount(getHandle());
	}
	// 跟踪层有没被显示出来
	public boolean isVisible() {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"getIsVisible()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_GetIsVisible(getHandle());
	}

	public void setVisible(boolean value) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"setIsVisible(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		TrackingLayerNative.jni_SetIsVisible(getHandle(), value);
	}

	// 跟踪层否可以进行比例缩放
	public boolean isSymbolScalable() {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"getIsSymbolScalable()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_GetIsSymbolScalable(getHandle());
	}

	// 将指定的几何图形添加到跟踪层中
	public int add(Geometry geometry, String tag) {
		// Checks run in order: disposed layer, null geometry, disposed geometry; a null tag is
		// then stored as the empty string rather than null.
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"add(Geometry geometry, String tag)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (geometry == null) {
			String message = PrefixedStringResources.loadPrefixedString(
					"geometry", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		long geometryHandle = getHandle(geometry);
		if (geometryHandle == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"geometry", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (tag == null) {
			tag = "";
		}

		int result = TrackingLayerNative.jni_Add(getHandle(), geometryHandle,
				tag);
		// Uses the geometry again after the native call, so the Java object stays referenced until
		// jni_Add has returned.
		keepAlive(geometry);
		return result;
	}

	// 移除指定的几何图形。
	public boolean remove(int index) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"delete(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The index is checked against getCount() and the entry is deleted before the guide lines,
		// so their deletions cannot shift it.
		if (index < 0 || index >= getCount()) {
			String message = PrefixedStringResources.loadPrefixedString(
					"index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		// The returned flag covers only this deletion; the results of the guide-line deletions
		// below are ignored.
		boolean result = TrackingLayerNative.jni_Delete(getHandle(), index);
		//若显示过牵引线,则在删除时需要将两条牵引线删除
		if(guideLineShown){
			// Each guide line is looked up by tag after the first deletion, so its shifted
			// position is used. Example: entries [A, resultStart, resultEnd] and remove(0): A is
			// deleted, resultStart is then found at 0 and deleted, then resultEnd is found at 0
			// and deleted.
			TrackingLayerNative.jni_Delete(getHandle(), indexOf("resultStart"));
	        TrackingLayerNative.jni_Delete(getHandle(), indexOf("resultEnd"));
			// Reset so a later remove does not look for the guide lines again.
			guideLineShown = false;
		}
		return result;
	}

	// 获取指定索引处的几何图形
	public Geometry get(int index) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"get(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = PrefixedStringResources.loadPrefixedString(
					"index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		Geometry returnGeometry = null;
		// A zero native handle yields null instead of an exception, so callers must handle null
		// even for an index that passed the range check.
		long geometryHandle = TrackingLayerNative.jni_Get(getHandle(), index);
		if (geometryHandle != 0) {
			// The wrapper is tied to the owning map's workspace and flagged disposable through
			// DisposableHelper.
			returnGeometry = GeometryHelper.createGeometry(geometryHandle,
					map.getWorkspace());
			DisposableHelper.setIsDisposable(returnGeometry, true);
		}
		return returnGeometry;
	}

	// 替换指定的几何图形
	public boolean set(int index, Geometry geometry) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"set(int index, Geometry geometry)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Unlike add, the index is checked before the geometry, so an out-of-range index throws
		// IndexOutOfBoundsException even when geometry is null.
		if (index < 0 || index >= getCount()) {
			String message = PrefixedStringResources.loadPrefixedString(
					"index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		if (geometry == null) {
			String message = PrefixedStringResources.loadPrefixedString(
					"geometry", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		long geometryHandle = getHandle(geometry);
		if (geometryHandle == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"geometry", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		return TrackingLayerNative.jni_Set(getHandle(), index, geometryHandle);
	}

	// 获取指定索引处的标识
	public String getTag(int index) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"getTag(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = PrefixedStringResources.loadPrefixedString(
					"index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		return TrackingLayerNative.jni_GetTag(getHandle(), index);
	}

	// 设置指定索引处的标识
	public boolean setTag(int index, String tag) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"setTag(int index, String tag)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = PrefixedStringResources.loadPrefixedString(
					"index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		// Null is stored as the empty string, the same rule add uses.
		if (tag == null) {
			tag = "";
		}

		return TrackingLayerNative.jni_SetTag(getHandle(), index, tag);
	}

	// 获取具有指定标识的第一个指定索引结果，从零开始。
	public int indexOf(String tag) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"indexOf(String tag)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Here a null tag is rejected with IllegalArgumentException, whereas add and setTag turn
		// null into the empty string.
		if (tag == null) {
			String message = PrefixedStringResources.loadPrefixedString(
					"indexOf(String tag)", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		return TrackingLayerNative.jni_IndexOf(getHandle(), tag);
	}

	// 移除跟踪层集合中的所有几何图形。
	public void clear() {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"clear()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		TrackingLayerNative.jni_Clear(getHandle());
		// All entries, guide lines included, are gone after the native clear, so the flag is reset
		// to stop the next remove from deleting by tag.
		guideLineShown = false;
	}

	/**
	 * 判断点是否和跟踪层集合中的某个目标的space范围内有交叉
	 * 
	 * @param point2D
	 *            Point2D 地图坐标系下的点
	 * @param space
	 *            double 距离公差
	 * @return int 与之相交的结果的索引。
	 */
	public int hitTest(Point2D point2D, double space) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"hitTest(Point2D point, double tolerance)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Zero is accepted; only negative tolerances are rejected. point2D is read without a null
		// check, so null throws NullPointerException below.
		if (space < 0.0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"tolerance", "TrackingLayer_InvalidTolerance",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		return TrackingLayerNative.jni_HitTest(getHandle(), point2D.getX(),
				point2D.getY(), space);
	}

	/**
	 * Converts a tolerance given in pixels into map units and then delegates to hitTest.
	 */
	public int hitTestEx(Point pixel, int res) {

		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"hitTest(Point2D point, double tolerance)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// A res of zero passes and gives a map tolerance of 0.
		if (res < 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"tolerance", "Layer_InvalidTolerance", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The tolerance is the vertical map distance covered by res pixels, measured between
		// screen rows 0 and res at column 0. Example: if row 0 maps to y = 500.0 and row 10 to y =
		// 480.0, dis is -20.0 and the tolerance is 20.0.
		Point2D point = map.pixelToMap(pixel);
		Point2D basePoint = map.pixelToMap(new Point(0, 0));
		Point2D p = map.pixelToMap(new Point(0, res));

		double dis = p.getY() - basePoint.getY();
		// The absolute value is needed because the Y difference can be negative, as in the
		// example, and hitTest rejects negative tolerances.
		double tolerance = Math.abs(dis);

		return hitTest(point, tolerance);
	}

	/**
	 * 获取跟踪层对象订阅的事件
	 * 
	 * @param eventName
	 *            String 指定获取事件的名称。
	 * @return int
	 */
	public int GetEvent(String eventName) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"GetEvent()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// eventName goes to the native call without a null check.
		return TrackingLayerNative.jni_GetEvent(getHandle(), eventName);
	}

	/**
	 * 设置符号偏移量
	 * 
	 * @param x
	 * @param y
	 */
	public void setSymbolOffset(short x, short y) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"SetSymbolOffset()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		TrackingLayerNative.jni_SetSymbolOffset(getHandle(), x, y);
	}

	/**
	 * 为跟踪层集合中的所有目标添加标签，根据标签字段进行注记
	 * 
	 * @param labelFieldName
	 *            String 指定的标签字段的名称。
	 * @param textStyle
	 *            TextStyle 标签的风格
	 * @param overlapNegation
	 *            boolean
	 * @param keepStateOnSharingNode
	 *            boolean
	 * @return boolean 表示添加标签的结果
	 */
	public boolean addLabel(String labelFieldName, TextStyle textStyle,
			boolean overlapNegation, boolean keepStateOnSharingNode) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"AddLabel()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Only the style is validated here; labelFieldName is forwarded as given, and a disposed
		// style is detected by its zero handle.
		if (textStyle == null) {
			String message = PrefixedStringResources.loadPrefixedString(
					"style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long textStyleHandle = getHandle(textStyle);
		if (textStyleHandle == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"style", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		return TrackingLayerNative.jni_AddLabel(getHandle(), labelFieldName,
				textStyleHandle, overlapNegation, keepStateOnSharingNode);
	}

	/**
	 * 删除指定的标签
	 * 
	 * @param labelCaption
	 *            String 要移除的标签的标题。
	 * @return boolean 表示删除标签的结果
	 */
	public boolean removeLabel(String labelCaption) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"RemoveLabel()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The caption is forwarded without checks, and the native success flag is returned
		// unchanged, as in the label methods that follow.
		return TrackingLayerNative.jni_RemoveLabel(getHandle(), labelCaption);
	}

	/**
	 * 设置标签的可见性
	 * 
	 * @param labelCaption
	 *            String 表示要设置可见性的标签的当前标题。
	 * @param labelVisible
	 *            boolean 设置标签的可见性
	 * @return boolean 表示设置标签可见性的结果
	 */
	public boolean setLabelVisible(String labelCaption, boolean labelVisible) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"SetLabelVisible()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetLabelVisible(getHandle(),
				labelCaption, labelVisible);
	}

	/**
	 * 移动某个标签的位置
	 * 
	 * @param labelCaption
	 *            String 表示要设置偏移的标签的当前标题。
	 * @param x
	 * @param y
	 * @return boolean 表示设置标签偏移的结果
	 */
	public boolean setLabelOffset(String labelCaption, short x, short y) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"SetLabelOffset()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetLabelOffset(getHandle(),
				labelCaption, x, y);
	}

	/**
	 * 设置某个标签的标题
	 * 
	 * @param labelCaption
	 *            String 表示要设置的标签的当前标题。
	 * @param labelText
	 *            String 用来替换现有的标签标题的字符串。
	 * @return boolean 表示设置标签标题的结果
	 */
	public boolean setLabelCaption(String labelCaption, String labelText) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"SetLabelCaption()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetLabelCaption(getHandle(),
				labelCaption, labelText);
	}

	/**
	 * 设置某个标签的文本风格
	 * 
	 * @param labelCaption
	 *            String 表示要设置的标签的当前标题。
	 * @param labelTextStyle
	 *            TextStyle 用来替换现有的标签标题的文本风格
	 * @return boolean 表示设置标签文本风格的结果
	 */
	public boolean setLabelTextStyle(String labelCaption,
			TextStyle labelTextStyle) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"SetLabelTextStyle()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The same null and disposed checks as addLabel, both done before any native call.
		if (labelTextStyle == null) {
			String message = PrefixedStringResources.loadPrefixedString(
					"TextStyle", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long textStyleHandle = getHandle(labelTextStyle);
		if (textStyleHandle == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"TextStyle", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		return TrackingLayerNative.jni_SetLabelTextStyle(getHandle(),
				labelCaption, textStyleHandle);
	}

	/**
	 * 往上移动制定标签
	 * 
	 * @param labelCaption
	 *            String 表示要设置的标签的当前标题。
	 * */
	public boolean labelMoveUp(String labelCaption) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"LabelMoveUp()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The label order changes in this and the next three methods return the native flag and
		// make no check on the caption.
		return TrackingLayerNative.jni_LabelMoveUp(getHandle(), labelCaption);
	}

	/**
	 * 往下移动制定标签
	 * 
	 * @param labelCaption
	 *            String 表示要设置的标签的当前标题。
	 * */
	public boolean labelMoveDown(String labelCaption) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"LabelMoveDown()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_LabelMoveDown(getHandle(), labelCaption);
	}

	/**
	 * 往底部移动制定标签
	 * 
	 * @param labelCaption
	 *            String 表示要设置的标签的当前标题。
	 * */
	public boolean labelMoveBottom(String labelCaption) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"LabelMoveBottom()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_LabelMoveBottom(getHandle(),
				labelCaption);
	}

	/**
	 * 往顶部移动制定标签
	 * 
	 * @param labelCaption
	 *            String 表示要设置的标签的当前标题。
	 * */
	public boolean labelMoveTop(String labelCaption) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"LabelMoveTop()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_LabelMoveTop(getHandle(), labelCaption);
	}

	/**
	 * 为跟踪层集合中的所有目标创建整型字段
	 * 
	 * @param labelCaption
	 *            String 要创建的整型字段的字段名称。
	 * @param labelName
	 *            int
	 * @param labelDefaultValue
	 *            int
	 * @return boolean 表示创建整型字段的结果。
	 */
	public boolean createUserFieldInt(String labelCaption, int labelName,
			int labelDefaultValue) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"CreateUserFieldInt()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// All three arguments go to native unchanged; the double and string variants below take
		// the same String, int, int parameters and differ only in the native entry point.
		return TrackingLayerNative.jni_CreateUserFieldInt(getHandle(),
				labelCaption, labelName, labelDefaultValue);
	}

	/**
	 * 为跟踪层集合中的所有目标创建浮点型字段
	 * 
	 * @param labelCaption
	 *            String 要创建的浮点型字段的字段名称。
	 * @param labelName
	 *            int
	 * @param labelDefaultValue
	 *            int
	 * @return boolean 表示创建浮点型字段的结果。
	 */
	public boolean createUserFieldDouble(String labelCaption, int labelName,
			int labelDefaultValue) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"CreateUserFieldDouble()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_CreateUserFieldDouble(getHandle(),
				labelCaption, labelName, labelDefaultValue);
	}

	/**
	 * 为跟踪层集合中的所有目标创建字符串型字段
	 * 
	 * @param labelCaption
	 *            String 要创建的文本型字段的字段名称。
	 * @param labelName
	 *            int
	 * @param labelDefaultValue
	 *            int
	 * @return boolean 表示创建文本型字段的结果。
	 */
	public boolean createUserFieldString(String labelCaption, int labelName,
			int labelDefaultValue) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"CreateUserFieldString()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_CreateUserFieldString(getHandle(),
				labelCaption, labelName, labelDefaultValue);
	}

	/**
	 * 设置填充字段,注：此字段必须先创建
	 * 
	 * @param labelCaption
	 *            String 字段名称
	 * @param labelDefaultValue
	 *            int 默认值
	 * @return boolean 表示添加数据结果
	 */
	public boolean setFieldInt(String labelCaption, int labelDefaultValue) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"SetFieldInt()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// No entry index is passed here, while setFieldIntEx passes one; which entries this form
		// fills is decided in the native call.
		return TrackingLayerNative.jni_SetFieldInt(getHandle(), labelCaption,
				labelDefaultValue);
	}

	/**
	 * 设置填充字段,注：此字段必须先创建
	 * 
	 * @param labelCaption
	 *            String 字段名称
	 * @param labelDefaultValue
	 *            double 默认值
	 * @return boolean 表示添加数据结果
	 */
	public boolean setFieldDouble(String labelCaption, double labelDefaultValue) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"SetFieldDouble()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetFieldDouble(getHandle(),
				labelCaption, labelDefaultValue);
	}

	/**
	 * 设置填充字段,注：此字段必须先创建
	 * 
	 * @param labelCaption
	 *            String 字段名称
	 * @param labelDefaultValue
	 *            String 默认值
	 * @return boolean 表示添加数据结果
	 */
	public boolean setFieldString(String labelCaption, String labelDefaultValue) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"SetFieldString()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetFieldString(getHandle(),
				labelCaption, labelDefaultValue);
	}

	/**
	 * 设置填充字段,注：此字段必须先创建
	 * 
	 * @param fieldName
	 *            String 字段名称
	 * @param labelDefaultValue
	 *            int 默认值
	 * @param labelIndex
	 *            int 索引
	 * @return boolean 表示添加数据结果
	 */
	public boolean setFieldIntEx(String fieldName, int labelDefaultValue,
			int labelIndex) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"SetFieldInt()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// labelIndex is forwarded without a range check against getCount.
		return TrackingLayerNative.jni_SetFieldIntEx(getHandle(), fieldName,
				labelDefaultValue, labelIndex);
	}

	/**
	 * 设置填充字段,注：此字段必须先创建
	 * 
	 * @param fieldName
	 *            String 字段名称
	 * @param labelDefaultValue
	 *            double 默认值
	 * @param labelIndex
	 *            int 索引
	 * @return boolean 表示添加数据结果
	 */
	public boolean setFieldDoubleEx(String fieldName, double labelDefaultValue,
			int labelIndex) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"SetFieldDouble()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetFieldDoubleEx(getHandle(), fieldName,
				labelDefaultValue, labelIndex);
	}

	/**
	 * 设置填充字段,注：此字段必须先创建
	 * 
	 * @param fieldName
	 *            String 字段名称
	 * @param labelDefaultValue
	 *            String 默认值
	 * @param labelIndex
	 *            int 索引
	 * @return boolean 表示添加数据结果
	 */
	public boolean setFieldStringEx(String fieldName,
			String labelDefaultValue, int labelIndex) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"SetFieldString()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetFieldStringEx(getHandle(), fieldName,
				labelDefaultValue, labelIndex);
	}

	/**
	 * 获取字段名称
	 * 
	 * @param labelIndex
	 *            int 索引
	 * @return String
	 */
	public String getFieldName(int labelIndex) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"GetFieldName()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// labelIndex is not range-checked here, unlike get, set and getTag.
		return TrackingLayerNative.jni_GetFieldName(getHandle(), labelIndex);
	}

	/**
	 * 进入或退出批量编辑
	 * 
	 * @param isEditBulk
	 *            boolean
	 * @return boolean
	 */
	public boolean setEditBulk(boolean isEditBulk) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"EditBulk()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetEditBulk(getHandle(), isEditBulk);
	}

	/**
	 * 刷新退出批量编辑
	 * 
	 * @return boolean
	 */
	public boolean flushBulkEdit() {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"FlushBulkEdit()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_FlushBulkEdit(getHandle());
	}

	/**
	 * 删除所有要素
	 */
	public void deleteAllFeatures() {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"DeleteAllFeatures()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Unlike clear, this leaves guideLineShown unchanged.
		TrackingLayerNative.jni_DeleteAllFeatures(getHandle());
	}

	/**
	 * 获取字段信息集合
	 * 
	 * @return FieldInfos
	 */
	public FieldInfos getFieldInfos() {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"GetFieldInfos()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		long fileInfoHandle = TrackingLayerNative
				.jni_GetFieldInfos(getHandle());
		// A zero native handle means no collection, and null is returned instead of a wrapper.
		if (fileInfoHandle == 0) {
			return null;
		}
		return FieldInfosHelper.createFieldInfos(fileInfoHandle);
	}

	/**
	 * 获取字段对应的信息
	 * 
	 * @param fieldName
	 *            String 字段名称
	 * @return FieldInfo
	 */
	public FieldInfo getFieldInfo(String fieldName) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"GetFieldInfo()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		long fileInfoHandle = TrackingLayerNative.jni_GetFieldInfo(getHandle(),
				fieldName);
		// As in getFieldInfos, a zero handle becomes a null result.
		if (fileInfoHandle == 0) {
			return null;
		}
		return FieldInfoHelper.createFieldInfo(fileInfoHandle);
	}

	/**
	 * 删除字段
	 * 
	 * @param fieldName
	 *            String 字段名称
	 * @return boolean
	 */
	public boolean deleteUserField(String fieldName) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"DeleteUserField()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_DeleteUserField(getHandle(), fieldName);
	}

	/**
	 * 获取int字段
	 * 
	 * @param index
	 *            int 索引
	 * @param fieldName
	 *            String 字段名称
	 * @return int
	 */
	public int getFieldInt(int index, String fieldName) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"getFieldInt()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Neither index nor fieldName is validated here; this and the double and string getters
		// leave such input to the native call.
		return TrackingLayerNative.jni_GetFieldInt(getHandle(), index,
				fieldName);
	}

	/**
	 * 获取浮点型字段
	 * 
	 * @param index
	 *            int 索引
	 * @param fieldName
	 *            String 字段名称
	 * @return double
	 */
	public double getFieldDouble(int index, String fieldName) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"getFieldDouble()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_GetFieldDouble(getHandle(), index,
				fieldName);
	}

	/**
	 * 获取字符串型字段
	 * 
	 * @param index
	 *            int 索引
	 * @param fieldName
	 *            String 字段名称
	 * @return String
	 */
	public String getFieldString(int index, String fieldName) {
		if (getHandle() == 0) {
			String message = PrefixedStringResources.loadPrefixedString(
					"getFieldString()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_GetFieldString(getHandle(), index,
				fieldName);
	}

	/**
	 * The only way to build a layer, since the constructor is private; each call wraps the handle
	 * in a new Java object.
	 */
	protected static TrackingLayer createInstance(long handle, Map map) {
		return new TrackingLayer(handle, map);
	}

	@Override
	protected void clearHandle() {
		setHandle(0L);
	}

	/**
	 * Style given to both guide lines; replaced on each setShowGuideLine call while
	 * useDefaultStyle is true.
	 */
	GeoStyle guideStyle;
	/**
	 * Owning map, used for the workspace in get and for pixel conversion in hitTestEx.
	 */
	Map map;

	/**
	 * 判断是否需要在跟踪层上显示牵引线
	 */
	public void setShowGuideLine(boolean isVisible,
			com.torrerio.data.GeoLineM[] sourcePoints, Point2D sourcePoint,
			Point2D destPoint) {
		// The default style is rebuilt on every call, even when isVisible is false; a style from
		// setGuideLineStyle is kept as is.
		if (useDefaultStyle) {
			guideStyle = new GeoStyle();
			// 设置红色线,橙色
			guideStyle.setLineColor(new Color(255, 80, 0));
			guideStyle.setLineWidth(1);
			guideStyle.setLineSymbolID(3);
		}
		// When isVisible is false nothing is drawn and existing guide lines stay on the layer;
		// only remove and clear take them away.
		if (isVisible == true) {
			// 画图
			guideLineShown = isVisible;
			// Only the first element of sourcePoints is used; an empty array throws
			// ArrayIndexOutOfBoundsException and a null one NullPointerException.
			GeoLineM temp = sourcePoints[0];
			Point2D p1 = temp.findPointOnLineByDistance(0);
			// p1 is requested at distance 0 and p2 at one unit past the line's length. Example:
			// for a line of length 50, p2 is requested at distance 51.
			Point2D p2 = temp.findPointOnLineByDistance(temp.getLength() + 1);

			Point2Ds linePoints1 = new Point2Ds();
			linePoints1.add(sourcePoint);
			linePoints1.add(p1);

			Point2Ds linePoints2 = new Point2Ds();
			linePoints2.add(destPoint);
			linePoints2.add(p2);

			// The first guide line joins sourcePoint to p1 and the second joins destPoint to p2.
			GeoLine geoLine1 = new GeoLine(linePoints1);
			GeoLine geoLine2 = new GeoLine(linePoints2);

			geoLine1.setStyle(guideStyle);
			geoLine2.setStyle(guideStyle);
			// These fixed tags are what remove looks up; calling this twice with isVisible true
			// adds a second pair with the same tags.
			add(geoLine1, "resultStart");
			add(geoLine2, "resultEnd");
		}
	}

	/**
	 * The new style is used from the next setShowGuideLine call on; null is accepted without a
	 * check.
	 */
	public void setGuideLineStyle(GeoStyle guideStyle) {
		useDefaultStyle = false;
		this.guideStyle = guideStyle;
	}
	/**
	 * Calls getHandle only to use the reference, which keeps the object reachable up to this
	 * point; the returned handle is discarded.
	 */
	private void keepAlive(InternalHandleDisposable disposable) {
		getHandle(disposable);
	}
}

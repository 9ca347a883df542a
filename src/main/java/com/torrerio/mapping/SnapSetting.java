/*
 * Wraps a native snap-settings object behind a long handle. It exposes the tolerance, the maximum
 * snapped count and per-mode on/off switches, plus read-only fixed angle, fixed length, minimum
 * length and line-break values, all through SnapSettingNative calls. Every accessor first checks
 * that the handle is nonzero and throws IllegalStateException with a localized "object has been
 * disposed" message otherwise, so calls after dispose fail in Java before reaching native code.
 * Ownership is fixed at construction: the public constructors mark their handle disposable, while
 * the package constructor and creatInstance wrap a handle that dispose refuses to delete.
 */
package com.torrerio.mapping;

import com.torrerio.data.InternalHandleDisposable;

import java.util.ArrayList;

public class SnapSetting extends InternalHandleDisposable {

	// @formatter:off
	/**
	 * 捕捉方式集合。
	 */
	private ArrayList<SnapMode> snapModes = null;
	/**
	 * Filled by initDefaults with twelve integers in a fixed order, and rebuilt together with
	 * snapModes by every constructor.
	 */
	private ArrayList<Integer> snapOrders = null;

	// @formatter:on
	/**
	 * 
	 * 构造函数，用以构造一个捕捉设置类。
	 * 
	 */
	public SnapSetting() {
		// initDefaults runs before setHandle, and passing true makes this wrapper the owner whose
		// dispose calls jni_Delete.
		long handle = SnapSettingNative.jni_new();
		initDefaults();
		setHandle(handle, true);
	}

	/**
	 * Wraps a handle owned elsewhere; false makes dispose throw UnsupportedOperationException
	 * instead of deleting the native object.
	 */
	SnapSetting(long handle) {
		initDefaults();
		setHandle(handle, false);
	}

	public SnapSetting(SnapSetting snapSetting) {

		// A null source is rejected with IllegalStateException before the handle lookup below is
		// attempted.
		if (snapSetting == null) {
			String error;
			String messageText = "SnapSetting setting";
			error = "Global_ArgumentNull";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}

		long hSnapSetting = InternalHandleHelper.getHandle(snapSetting);
		// A zero handle means the source was disposed, so there is nothing to clone.
		if (hSnapSetting == 0) {
			String error;
			String messageText = "GetTolerance()";
			error = "Handle_ObjectHasBeenDisposed";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}

		// The handle returned by jni_Clone is marked disposable, so this copy's dispose deletes it
		// through jni_Delete without touching the source's handle.
		long handle = SnapSettingNative.jni_Clone(hSnapSetting);
		initDefaults();
		setHandle(handle, true);
	}

	/**
	 *
	 * 返回捕捉容差
	 *
	 * @return 返回当前捕捉参数的容差。
	 *
	 */
	public int getTolerance() {
		if (getHandle() == 0) {

			String error;
			String messageText = "GetTolerance()";
			error = "Handle_ObjectHasBeenDisposed";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}
		return SnapSettingNative.jni_GetTolerance(getHandle());
	}

	/**
	 *
	 * 设置捕捉容差
	 *
	 * @param value
	 *            设置当前捕捉参数的容差，不能为负数。
	 *
	 */
	public void setTolerance(int value) {
		if (getHandle() == 0) {

			String error;
			String messageText = "SetTolerance(int value)";
			error = "Handle_ObjectHasBeenDisposed";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}

		// Only negatives are rejected. For example, setTolerance(0) reaches native code, while
		// setTolerance(-1) throws IllegalStateException.
		if (value < 0) {
			String error = "value";

			error = PrefixedStringResources.getPrefixedString(error, "Global_ArgumentShouldMoreThanZero",
					"mapping_resources");
			throw new IllegalStateException(error);
		}

		SnapSettingNative.jni_SetTolerance(getHandle(), value);
	}

	/**
	 *
	 * 获取结果线对象的最小长度限制。
	 *
	 * @return 返回最小长度限制。
	 *
	 */
	int getMinSnappedLength() {
		// This getter and the next three are package-private; inside this file they are read only
		// by toString.
		if (getHandle() == 0)

		{
			String error;
			String messageText = "GetMinSnappedLength()";
			error = "Handle_ObjectHasBeenDisposed";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}
		return SnapSettingNative.jni_GetMinSnappedLength(getHandle());
	}

	/**
	 *
	 * 获取固定捕捉角度。 
	 *
	 * @return 固定捕捉角度。
	 */
	double getFixedAngle() {
		if (getHandle() == 0)

		{
			String error;
			String messageText = "GetFixedAngle()";
			error = "Handle_ObjectHasBeenDisposed";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}
		return SnapSettingNative.jni_GetFixedAngle(getHandle());
	}

	/**
	 *
	 * 获取固定捕捉长度。
	 *
	 * @return 固定捕捉长度。
	 */
	double getFixedLength() {
		if (getHandle() == 0)

		{
			String error;
			String messageText = "GetFixedLength()";
			error = "Handle_ObjectHasBeenDisposed";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}
		return SnapSettingNative.jni_GetFixedLength(getHandle());
	}

	/**
	 *
	 * 返回捕捉数量。
	 *
	 * 捕捉数量指用户捕捉到的对象数目的最大值。
	 * 
	 *
	 * @return 返回捕捉对象的最大数量。
	 *
	 *
	 */
	public int getMaxSnappedCount() {
		if (getHandle() == 0)

		{
			String error;
			String messageText = "GetMaxSnappedCount()";
			error = "Handle_ObjectHasBeenDisposed";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}
		return SnapSettingNative.jni_GetMaxSnappedCount(getHandle());
	}

	/**
	 *
	 * 设置捕捉数量。
	 *
	 * 捕捉数量指用户捕捉到的对象数目的最大值。
	 * 
	 *
	 * @param value
	 *            设置捕捉对象的最大数量，不能为负数。
	 */
	public void setMaxSnappedCount(int value) {
		if (getHandle() == 0)

		{
			String error;
			String messageText = "SetMaxSnappedCount(int value)";
			error = "Handle_ObjectHasBeenDisposed";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}

		// Same range rule as setTolerance: zero is accepted and any negative count throws
		// IllegalStateException.
		if (value < 0) {
			String error = "value";

			error = PrefixedStringResources.getPrefixedString(error, "Global_ArgumentShouldMoreThanZero",
					"mapping_resources");
			throw new IllegalStateException(error);
		}

		SnapSettingNative.jni_SetMaxSnappedCount(getHandle(), value);
	}

	/**
	 *
	 * 是否捕捉线的断点。
	 *
	 * @return 如果捕捉线在捕捉点处被断开返回true，否则返回false。
	 *
	 * 
	 */
	boolean isSnappedLineBroken() {
		if (getHandle() == 0)

		{
			String error;
			String messageText = "IsSnappedLineBroken()";
			error = "Handle_ObjectHasBeenDisposed";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}
		return SnapSettingNative.jni_IsSnappedLineBroken(getHandle());
	}

	/**
	 *
	 * 获取捕捉类型设置信息。
	 *
	 * 用于获取某个捕捉类型是否打开或关闭。
	 * 
	 * @param snapMode
	 *            指定获取的某个捕捉类型，对应SnapMode的已定义的元素。
	 * @return 如果指定获取的捕捉类型的捕捉打开返回true，否则返回false
	 *
	 * 
	 */
	public boolean get(SnapMode snapMode) {
		if (getHandle() == 0)

		{
			String error;
			String messageText = "Get(SnapMode mode)";
			error = "Handle_ObjectHasBeenDisposed";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}
		// The mode is passed to native code as its integer value().
		return SnapSettingNative.jni_GetSnapMode(getHandle(), snapMode.value());
	}

	/**
	 *
	 * 设置捕捉类型设置信息。设置指定捕捉类型的开闭。
	 * 
	 * @param snapMode
	 *            指定要捕捉类型，为SnapMode的已定义元素。
	 * @param bValue
	 *            指定某个捕捉类型的开闭，true表示打开该捕捉类型，false表示关闭。
	 *
	 */
	public void set(SnapMode snapMode, boolean bValue) {
		if (getHandle() == 0)

		{
			String error;
			String messageText = "Set(SnapMode mode, boolean value)";
			error = "Handle_ObjectHasBeenDisposed";

			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}
		// The handle check comes first, so on a disposed object a null mode still reports disposal
		// rather than a null argument.
		if (snapMode == null) {
			String error;
			error = "mode";

			error = PrefixedStringResources.getPrefixedString(error, "Global_ArgumentNull", "mapping_resources");
			throw new IllegalStateException(error);
		}

		SnapSettingNative.jni_SetSnapMode(getHandle(), snapMode.value(), bValue);
	}

	/**
	 *
	 * 关闭所有的捕捉类型后，开启点、端点、线上点和拖拽线捕捉。
	 *
	 */
	public void openAll() {
		// Each SnapMode constant from getEnums is switched off first, and then exactly four are
		// enabled. Afterwards only POINT_ON_POINT, POINT_ON_ENDPOINT, POINT_ON_LINE and
		// POINT_DRAG_LINE are on, whatever the previous state. Each set call repeats the handle
		// check, so a disposed object throws on the first iteration.
		com.torrerio.data.Enum[] snapModes = com.torrerio.data.Enum.getEnums(SnapMode.class);

		for (int i = 0; i < snapModes.length; i++) {
			set((SnapMode) snapModes[i], false);
		}

		set(SnapMode.POINT_ON_POINT, true);
		set(SnapMode.POINT_ON_ENDPOINT, true);
		set(SnapMode.POINT_ON_LINE, true);
		set(SnapMode.POINT_DRAG_LINE, true);

	}

	/**
	 *
	 * 关闭所有的捕捉类型。
	 *
	 */
	public void closeAll() {
		// Every mode is switched off through set. openDefault, by contrast, only turns three modes
		// on and leaves the others as they were.
		com.torrerio.data.Enum[] snapModes = com.torrerio.data.Enum.getEnums(SnapMode.class);

		for (int i = 0; i < snapModes.length; i++) {
			set((SnapMode) snapModes[i], false);
		}
	}

	/**
	 *
	 * 设置默认的捕捉类型。
	 *
	 */
	public void openDefault() {
		set(SnapMode.POINT_ON_POINT, true);
		set(SnapMode.POINT_ON_ENDPOINT, true);
		set(SnapMode.POINT_ON_LINE, true);
	}

	@Override
	/**
	 *
	 *返回由该对象属性构成的字符串。
	 * @return 由该对象属性构成的字符串
	 * 
	 */
	public String toString() {
		// Each getter appended below repeats the handle check and reads its value from native code
		// in this order. The result lists six scalar values and no per-mode switches.
		if (getHandle() == 0) {
			String error;
			String messageText = "ToString()";
			error = "Handle_ObjectHasBeenDisposed";
			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalStateException(error);
		}
		StringBuffer sb = new StringBuffer();
		sb.append("{ ");
		sb.append("FixedAngle=");
		sb.append(getFixedAngle());
		sb.append(",FixedLength=");
		sb.append(getFixedLength());
		sb.append(",IsSnapedLineBroen=");
		sb.append(isSnappedLineBroken());
		sb.append(",MaxSnappedCount=");
		sb.append(getMaxSnappedCount());
		sb.append(",MinLength=");
		sb.append(getMinSnappedLength());
		sb.append(",Tolerance=");
		sb.append(getTolerance());

		getMaxSnappedCount();
		SnapMode.getValues(SnapMode.class);
		sb.append("}");
		return sb.toString();
	}

	@Override
	public void dispose() {
		// Wrappers built on a borrowed handle (the package constructor and creatInstance) always
		// land here.
		if (super.getIsDisposable() == false) {
			throw new UnsupportedOperationException(
					PrefixedStringResources.getPrefixedString("dispose()", "Handle_UndisposableObject", "mapping_resources"));
		}

		// A second dispose on an owned object does nothing, because the handle is already zero.
		if (super.getHandle() != 0) {
			SnapSettingNative.jni_Delete(getHandle());
			setHandle(0);
		}
	}

	/**
	 * 释放 SnapSetting 类 handle 值
	 */
	@Override
	protected void clearHandle() {
		super.clearHandle();
	}

	/**
	 * 释放指定 SnapSetting 对象的 handle 值
	 *
	 * @param snapSetting
	 *            要释放 handle 的 SnapSetting 对象
	 */
	protected static void clearHandle(SnapSetting snapSetting) {
		// snapSetting must be non-null; the call only delegates to the instance clearHandle.
		snapSetting.clearHandle();
	}

	/**
	 * 【非API】根据指定handle构造一个SnapSetting对象
	 * 
	 * @param handle
	 *            一个有效的handle
	 * @return SnapSetting对象
	 */
	protected static SnapSetting creatInstance(long handle) {

		// A zero handle is refused, so every instance returned here wraps a nonzero,
		// non-disposable handle.
		if (handle == 0) {
			String error;
			String messageText = "handle";
			error = "Global_InvalidConstructorArgument";
			error = PrefixedStringResources.getPrefixedString(messageText, error, "mapping_resources");
			throw new IllegalArgumentException(error);
		}

		return new SnapSetting(handle);
	}

	/**
	 * Called by every constructor before setHandle; it replaces both lists with fresh ones, so no
	 * state is shared between instances.
	 */
	private void initDefaults() {
		snapModes = new ArrayList<SnapMode>();
		snapModes.add(SnapMode.POINT_ON_ENDPOINT);
		snapModes.add(SnapMode.POINT_ON_POINT);
		snapModes.add(SnapMode.POINT_ON_LINE);
		snapModes.add(SnapMode.POINT_DRAG_LINE);

		snapOrders = new ArrayList<Integer>();
		snapOrders.add(0);
		snapOrders.add(1);
		snapOrders.add(2);
		snapOrders.add(3);
		snapOrders.add(4);
		snapOrders.add(5);
		snapOrders.add(6);
		snapOrders.add(8);
		snapOrders.add(9);
		snapOrders.add(11);
		snapOrders.add(10);
		snapOrders.add(7);
	}
}

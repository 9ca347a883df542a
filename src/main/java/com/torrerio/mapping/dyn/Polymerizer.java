/*
 * Java wrapper around a native clustering object reached through PolymerizerNative; the
 * constructor creates that object and dispose deletes it. setNetArithmetic2 sets a map's grid
 * handle, addElement2 adds points and resetScale changes the scale. Results come back as
 * count-sized arrays, which getElements2 and getRect2Ds turn into DynamicPolymerizer elements and
 * Rectangle2D objects. Each method except the constructor and dispose first checks the handle and
 * throws IllegalStateException with a localized message when it is zero.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;
import java.util.List;

class Polymerizer extends InternalHandleDisposable {
	/**
	 * 构造函数
	 */
	public Polymerizer() {
		// setHandle stores the native handle that each later call passes back to
		// PolymerizerNative.
		long handle = PolymerizerNative.jni_New();
		setHandle(handle, true);
	}

	/**
	 * 设置聚合需要的网格数据集
	 *
	 * @param gridHandle 网格数据句柄
	 */
	public void setNetArithmetic2(final long gridHandle) {
		// A zero handle is treated as disposed; the message joins the method description with the
		// entry from the mapping_resources bundle.
		if (getHandle() == 0) {
			String message = InternalResource.getResourceString("setNetArithmetic(long gridHandle)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		PolymerizerNative.jni_SetNetArithmetic(getHandle(), gridHandle);
	}

	/**
	 * 修改网格, 重新进行算法, 生成聚合点
	 *
	 * @param dScale 显示比例尺
	 */
	public void resetScale(double dScale) {
		if (getHandle() == 0) {
			String message = InternalResource.getResourceString("resetValue(double dScale)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		PolymerizerNative.jni_ResetValue(getHandle(), dScale);
	}

	/**
	 * 增加单一点要素
	 *
	 * @param dScale 显示比例尺
	 * @param dx     单一点要素x方向
	 * @param dy     单一点要素y方向
	 */
	public void addElement2(double dScale, double dx, double dy) {
		if (getHandle() == 0) {
			String message = InternalResource.getResourceString("addElement(double dScale, double dx, double dy)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		PolymerizerNative.jni_AddElement(getHandle(), dScale, dx, dy);
	}

	/**
	 * 获得所有聚合点对象
	 *
	 * @param dScale 显示比例尺
	 * @return 聚合后的DynamicElement对象列表
	 */
	public List<DynamicElement> getElements2(double dScale) {
		if (getHandle() == 0) {
			String message = InternalResource.getResourceString("getElements(double dScale)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The native count sizes the three arrays that jni_GetElements fills with the x, y and
		// point count of each cluster.
		int count = getPolymerPointsCount(dScale);
		double[] dArrX = new double[count];
		double[] dArrY = new double[count];
		int[] iArrPointCount = new int[count];

		PolymerizerNative.jni_GetElements(getHandle(), dScale, dArrX, dArrY, iArrPointCount);

		List<DynamicElement> list = new ArrayList<DynamicElement>();
		for (int i = 0; i < count; ++i) {
			// 点数不为1的才加入list
			if (iArrPointCount[i] != 1) {
				Point2D point = new Point2D(dArrX[i], dArrY[i]);
				// 转化为DynamicElement
				DynamicPolymerizer polymer = new DynamicPolymerizer();
				// addPoint gives the marker its point and bounds; no view is attached here.
				polymer.addPoint(point);
				polymer.setLabel(String.valueOf(iArrPointCount[i]));
				list.add(polymer);
			}

		}
		return list;
	}

	/**
	 * (对外接口)获得所有聚合矩形
	 *
	 * @param dScale 显示比例尺
	 * @return 聚合外接矩形List
	 */
	public List<Rectangle2D> getRect2Ds(double dScale) {
		if (getHandle() == 0) {
			String message = InternalResource.getResourceString("getUGRect2Ds(double dScale)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Sizes the four edge arrays before the native call fills them.
		int n = getPolymerRect2DsCount2(dScale);
		double[] dLeft = new double[n];
		double[] dTop = new double[n];
		double[] dRight = new double[n];
		double[] dBottom = new double[n];

		PolymerizerNative.jni_GetRect2Ds(getHandle(), dScale, dLeft, dTop, dRight, dBottom);

		List<Rectangle2D> listRect = new ArrayList<Rectangle2D>();
		for (int i = 0; i < n; i++) {
			// The native arrays are passed to the constructor in left, bottom, right, top order.
			listRect.add(new Rectangle2D(dLeft[i], dBottom[i], dRight[i], dTop[i]));
		}
		return listRect;
	}

	/**
	 * (内部接口)获得聚合点个数
	 *
	 * @param dScale 显示比例尺
	 * @return 聚合点个数
	 */
	public int getPolymerPointsCount(double dScale) {
		if (getHandle() == 0) {
			String message = InternalResource.getResourceString("getPolymerPoints(double dScale)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// getElements2 calls this to size its arrays before fetching.
		return PolymerizerNative.jni_GetPolymerPointsCount(getHandle(), dScale);
	}

	/**
	 * (内部接口)获得聚合矩形(Rect2D)个数
	 *
	 * @param dScale 显示比例尺
	 * @return 聚合矩形个数
	 */
	public int getPolymerRect2DsCount2(double dScale) {
		if (getHandle() == 0) {
			String message = InternalResource.getResourceString("getPolymerRect2DsCount(double dScale)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return PolymerizerNative.jni_GetPolymerRect2DsCount(getHandle(), dScale);
	}

	@Override
	public void dispose() {
		// Deletes the native object through the current handle before clearHandle drops it.
		PolymerizerNative.jni_Delete(getHandle());
		clearHandle();
	}
}

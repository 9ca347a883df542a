/*
 * Splits dynamic elements for clustering at one display scale. The first coordinate of each POINT
 * element goes to a native-backed Polymerizer, and elements of other types are kept aside.
 * setScale must be called with a nonzero scale before addElement does anything, and it also
 * replaces the kept lists with empty ones. getElements and getRectangles then add the cluster
 * markers or rectangles to those lists and return them.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;

import java.util.ArrayList;
import java.util.List;

class PolymerAdapter extends InternalHandleDisposable {
	private List<DynamicElement> elements = new ArrayList<DynamicElement>();
	private List<DynamicElement> otherElements;
	private List<Rectangle2D> rectangles;
	private Polymerizer polymerizer;
	private double scale;

	public PolymerAdapter() {
	}

	/**
	 * Connects the clusterer to the map's native handle; the no-argument constructor leaves
	 * polymerizer and the lists null.
	 */
	public PolymerAdapter(final Map map) {
		long mapHandle;
		mapHandle = InternalMap.getHandle(map);
		polymerizer = new Polymerizer();
		polymerizer.setNetArithmetic2(mapHandle);
		otherElements = new ArrayList<DynamicElement>();
		rectangles = new ArrayList<Rectangle2D>();
		scale = 0;
	}

	public void setScale(double dScale) {
		this.scale = dScale;
		polymerizer.resetScale(scale);
		otherElements = new ArrayList<DynamicElement>();
		rectangles = new ArrayList<Rectangle2D>();
		elements = new ArrayList<DynamicElement>();
	}

	public void addElement(DynamicElement element) {
		// 没有设置显示比例则结束
		if (scale == 0) {
			return;
		}
		if (element.mType == DynamicElement.ElementType.POINT) {
			polymerizer.addElement2(scale, element.mPoints.getItem(0).getX(), element.mPoints.getItem(0).getY());
		} else {
			otherElements.add(element);
		}
	}

	public List<DynamicElement> getElements(double dScale) {
		// Returns the adapter's own list, which holds the kept non-point elements followed by the
		// cluster markers.
		otherElements.addAll(polymerizer.getElements2(dScale));
		return otherElements;
	}

	public List<Rectangle2D> getRectangles(double dScale) {
		rectangles.addAll(polymerizer.getRect2Ds(dScale));
		return rectangles;
	}

	@Override
	public void dispose() {
		if (elements != null) {
			elements.clear();
			elements = null;
		}
		if (otherElements != null) {
			otherElements.clear();
			otherElements = null;
		}
		if (polymerizer != null) {
			polymerizer.dispose();
			polymerizer = null;
		}
		clearHandle();
	}
}

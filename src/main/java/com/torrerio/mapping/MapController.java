/*
 * A RelativeLayout that stacks a map surface view, touch and tool overlays, a dynamic view and
 * CallOut views over the same area. Any other view type is dropped when added, and every removal
 * method does nothing unless removable is true. onLayout stretches the map and the overlays to the
 * full bounds. It then anchors each callout at the pixel where its map location falls, with
 * originX and originY carrying that point from updateOrigin to layoutCallOut. Each touch is first
 * forwarded to the map and overlays and triggers a re-layout so callouts follow the map, then goes
 * through normal dispatch.
 */
package com.torrerio.mapping;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.dyn.DynamicView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

class MapController extends RelativeLayout {
	/**
	 * While this is false, each remove override returns without touching the children.
	 */
	private boolean removable;
	private MapSurfaceView surfaceView;
	private TouchOverlay touchOverlay;
	private ToolOverlay toolOverlay;
	private DynamicView dynamicView;
	/**
	 * Callouts are held both keyed by string and in a list. onLayout positions the members of both
	 * and skips null entries.
	 */
	private HashMap<String, View> callOutMap;
	private Vector<View> callOutList;
	private Action action;
	private Vector<ConfigurationChangedListener> configListeners;

	/**
	 * Pixel anchor of the callout being laid out. updateOrigin writes it and layoutCallOut reads
	 * it straight after, so it only has meaning within one call.
	 */
	private int originX;
	private int originY;

	private boolean isSupportedView(View child) {
		return (child instanceof CallOut || child instanceof MapSurfaceView
				|| child instanceof TouchOverlay || child instanceof ToolOverlay ||
				child instanceof DynamicView);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Unsupported children are ignored silently, with no exception. The other addView
		// overloads apply the same check.
		if (!isSupportedView(child)) {
			return;
		}
		super.addView(child, index, params);
	}

	@Override
	public void addView(View child){
		if(!isSupportedView(child)){
			return;
		}
		super.addView(child);
	}

	@Override
	public void addView(View child, int index){
		if(!isSupportedView(child)){
			return;
		}
		super.addView(child, index);
	}

	@Override
	public void addView(View child, int width, int height){
		if(!isSupportedView(child)){
			return;
		}
		super.addView(child, width, height);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params)  {
		if(!isSupportedView(child)){
			return;
		}
		super.addView(child, params);
	}

	@Override
	public void removeAllViews(){
		if(!removable){
			return;
		}
		super.removeAllViews();
	}

	@Override
	public void removeView(View view){
		if(!removable){
			return;
		}
		super.removeView(view);
	}

	@Override
	public void removeViewAt(int index){
		if(!removable){
			return;
		}
		super.removeViewAt(index);
	}

	@Override
	public void removeViewInLayout(View view){
		if(!removable){
			return;
		}
		super.removeViewInLayout(view);
	}

	@Override
	public void removeAllViewsInLayout(){
		if(!removable){
			return;
		}
		super.removeAllViewsInLayout();
	}

	@Override
	public void removeViews(int start, int count){
		if(!removable){
			return;
		}
		super.removeViews(start, count);
	}

	@Override
	public void removeViewsInLayout(int start, int count){
		if(!removable){
			return;
		}
		super.removeViewsInLayout(start, count);
	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3,
			int arg4) {
		// The child at index 0 is cast to MapSurfaceView, so the surface view has to be added
		// first. It and each overlay receive the layout rectangle unchanged.
		MapSurfaceView view = (MapSurfaceView) getChildAt(0);
		view.layout(arg1, arg2, arg3, arg4);
		if (touchOverlay != null) {
			touchOverlay.layout(arg1, arg2, arg3, arg4);
		}
		if (toolOverlay != null) {
			toolOverlay.layout(arg1, arg2, arg3, arg4);
		}
		if (dynamicView != null) {
			dynamicView.layout(arg1, arg2, arg3, arg4);
		}

		Iterator<String> iterator = callOutMap.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			CallOut callOut = (CallOut) callOutMap.get(key);
			if (callOut != null) {
				layoutCallOut(callOut);
			}
		}
		for (int i = 0; i < callOutList.size(); i++) {
			CallOut callOut = (CallOut) callOutList.get(i);
			if (callOut != null) {
				layoutCallOut(callOut);
			}
		}
	}

	/**
	 * Positions one callout so that the point named by its alignment sits on its map location. For
	 * BOTTOM, a 100×40 callout at origin (300, 200) gets bounds 250,160 to 350,200, which puts its
	 * bottom centre on the point. Half sizes use integer division, so a 101-pixel width is laid
	 * out 100 wide.
	 */
	private void layoutCallOut(CallOut callOut) {
		updateOrigin(callOut);
		int childWidth = callOut.getMeasuredWidth();
		int childHeight = callOut.getMeasuredHeight();
		// A callout that has not been measured yet has zero size and is left where it was.
		if (childWidth == 0 || childHeight == 0) {
			return;
		}
		CalloutAlignment style = callOut.getStyle();
		switch (style) {
		case BOTTOM:
			callOut.layout(originX - childWidth / 2, originY - childHeight,
					originX + childWidth / 2, originY);
			break;
		case LEFT_TOP:
			callOut.layout(originX, originY, originX + childWidth, originY
					+ childHeight);
			break;
		case TOP:
			callOut.layout(originX - childWidth / 2, originY, originX
					+ childWidth / 2, originY + childHeight);
			break;
		case RIGHT_TOP:
			callOut.layout(originX - childWidth, originY, originX, originY
					+ childHeight);
			break;
		case LEFT:
			callOut.layout(originX, originY - childHeight / 2, originX
					+ childWidth, originY + childHeight / 2);
			break;
		case RIGHT:
			callOut.layout(originX - childWidth, originY - childHeight / 2,
					originX, originY + childHeight / 2);
			break;
		case LEFT_BOTTOM:
			callOut.layout(originX, originY - childHeight, originX + childWidth,
					originY);
			break;
		case RIGHT_BOTTOM:
			callOut.layout(originX - childWidth, originY - childHeight, originX,
					originY);
			break;
		case CENTER:
			callOut.layout(originX - childWidth / 2, originY - childHeight / 2,
					originX + childWidth / 2, originY + childHeight / 2);
			break;
		// An alignment outside the listed cases gets no layout.
		default:
			break;
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Landscape calls toHorizontalScreen, while portrait and any other orientation value call
		// toVerticalScreen. Listeners run before the superclass handles the change.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (configListeners != null) {
				for (ConfigurationChangedListener listener : configListeners) {
					listener.toHorizontalScreen();
				}
			}
		} else {
			if (configListeners != null) {
				for (ConfigurationChangedListener listener : configListeners) {
					listener.toVerticalScreen();
				}
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	private void updateOrigin(CallOut callout) {
		// Without a callout, the origin falls back to the view's top-left corner.
		if (callout == null) {
			originX = 0;
			originY = 0;
		} else {
			Point2D point = new Point2D(callout.getLocationX(),
					callout.getLocationY());
			// The callout's map coordinates are turned into screen pixels through the surface
			// view's map.
			Map map1 = surfaceView.getMap2();
			Point pixel = map1.mapToPixel(point);
			originX = pixel.getX();
			originY = pixel.getY();
		}
	}

	public static class MapUIState {

		int flags = 0x00001000;

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		handleTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	public boolean handleTouchEvent(MotionEvent event) {
		// With the NULL action, nothing is forwarded and no layout is requested.
		if (action.value() == Action.NULL.value()) {
			return true;
		}
		surfaceView.processTouchEvent(event);
		// The map may have moved, so callouts are laid out again against their new pixel
		// positions.
		requestLayout();
		if (touchOverlay != null) {
			touchOverlay.handleTouch(event);
		}
		if (toolOverlay != null) {
			toolOverlay.handleTouch(event);
		}
		if (dynamicView != null) {
			// The dynamic view receives the event through DynamicViewHelper rather than through a
			// direct call.
			DynamicViewHelper.dispatchMultiTouch(dynamicView, event);
		}
		return true;
	}

	/**
	 * Passes a null Context to RelativeLayout.
	 */
	protected MapController() {
		super(null);
	}

}

/*
 * Groups several MapViews so they act as one map. The first view added becomes the primary view
 * and its map is the reference. Each later view copies the reference scale, center and view
 * bounds, and its control is registered as an overlay of the primary view. Every control then gets
 * a touch listener that forwards events to all grouped controls and to the primary view's dynamic
 * views. The remaining methods apply the same setting or action to every view's map and do nothing
 * until a primary view exists.
 */
package com.torrerio.mapping;

import android.view.MotionEvent;
import android.view.View;

import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

import java.util.Vector;

public class MapViewGroup {
	
	private Vector<MapView> mapViews = new Vector<MapView>();
	private MapView primaryView;
	private MapControl mapControl;
	private Map map;
	
	public void addMapView(MapView mapView){
		// Null views and views already in the group are ignored.
		if(mapView == null || mapViews.contains(mapView)) return;
		
		// The first add fixes the primary view; removeMapView never clears it.
		if(mapControl == null){
			primaryView = mapView;
			mapControl = mapView.getMapControl();
			map = mapControl.getMap();
		}else{
			
			MapControl mapControl = mapView.getMapControl();
			// The new map takes the reference scale, center and bounds before linking, so it
			// starts aligned with the primary map.
			mapControl.getMap().setScale(map.getScale());
			mapControl.getMap().setCenter(map.getCenter());
			mapControl.getMap().setViewBounds(map.getViewBounds());
			primaryView.addOverlayMap(mapControl);
		}
		mapViews.add(mapView);
		// Listeners are reattached to every control, replacing those that addOverlayMap set
		// through startAssociate.
		attachTouchListeners();
		refresh();
	}
	
	void attachTouchListeners(){
		for(int i = 0; i < mapViews.size(); i++){
			final MapControl control = mapViews.get(i).getMapControl();
			control.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Either branch sends the event to every grouped control and then to the
					// primary view's dynamic and other views. Returning false leaves the event to
					// the control's own handling.
					if(control.getAction().equals(Action.PAN) || control.getAction().equals(Action.SELECT)) {
						for(int i = 0; i < mapViews.size(); i ++) {
							MapControl mapControl = mapViews.get(i).getMapControl();
							mapControl.onMultiTouch(event);
						}
					} else {
						for(int i = 0; i < mapViews.size(); i ++) {
							MapControl mapControl = mapViews.get(i).getMapControl();
							mapControl.onMultiTouch(event);
						}
					}
					primaryView.dispatchToDynamicViews(event);
					return false;
				}
			});
		}
	}
	
	public void removeMapView(MapView mapView){
		if(primaryView == null || mapView == null || !mapViews.contains(mapView))
			return;
		// A call for the primary view does nothing. Any other view is unlinked from the primary
		// view, and the primary map is redrawn.
		if(primaryView != mapView){
			primaryView.removeOverlayMap(mapView.getMapControl());
			mapViews.remove(mapView);
			map.refresh();
		}
	}
	
	public void enableRotateTouch(boolean isEnable) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().enableRotateTouch(isEnable);
		}
	}
	
	public void enableSlantTouch(boolean isEnable) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().enableSlantTouch(isEnable);
		}
	}

	public void zoom(double ratio) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().zoom(ratio);
		}
	}

	public void panOffset(double xOffset, double yOffset) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().pan(xOffset, yOffset);
		}
	}

	public void viewEntire() {
		if(primaryView == null) return;
		// The primary map computes its full extent. Its bounds are then copied to every map,
		// itself included, and each map is redrawn.
		map.viewEntire();
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().setViewBounds(map.getViewBounds());
			mapView.getMapControl().getMap().refresh();
			
		}
	}

	public void dispose() {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			// Only the controls are disposed; the list and the primary view are kept.
			mapView.getMapControl().dispose();
		}		
	}
	
	public void refresh() {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.refresh();
		}
	}
	
	public void refresh(double width, Rectangle2D length) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			// Bounds are applied before scale, and both go to every map on each pass of the loop.
			setViewBounds(length);
			setScale(width);
			mapView.refresh();
		}
	}
	
	public void zoomTo(double ratio, int duration) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().zoomTo(ratio, duration);
		}	
	}

	public void panTo(Point2D endPoint, int duration) {	
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().panTo(endPoint, duration);
		}	
	}

	public void cancelAnimation() {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().cancelAnimation();;
		}	
		
	}
	
	public void setMagnifierEnabled(boolean isEnable) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().setMagnifierEnabled(isEnable);
		}	
	}

	public void setMagnifierRadius(int radius) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().setMagnifierRadius(radius);
		}	
	}

	public void setViewBounds(Rectangle2D rectangle2d) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().setViewBounds(rectangle2d);
		}
	}

	public void setViewBoundsLocked(boolean isLocked) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().setViewBoundsLocked(isLocked);
		}
	}

	public void setLockedViewBounds(Rectangle2D value) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().setLockedViewBounds(value);
		}
	}

	public void setCenter(Point2D point) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().setCenter(point);
		}
	}

	public void setScale(double scale) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().setScale(scale);;
		}
	}
	
	public void setMaxScale(double maxscale) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().setMaxScale(maxscale);
		}
	}
	
	public void setMinScale(double minscale) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().setMinScale(minscale);
		}	
	}
	
	public void setVisibleScales(double[] visibleScales) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().setVisibleScales(visibleScales);
		}		
	}
	
	public void setIsVisibleScalesEnabled(boolean value) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().setVisibleScalesEnabled(value);
		}		
	}
	
	public void setAngle(double angle) {
		if(primaryView == null) return;
		for(MapView mapView : mapViews) {
			mapView.getMapControl().getMap().setAngle(angle);
		}		
	}
}

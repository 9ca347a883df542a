package com.torrerio.mapping;

import android.view.MotionEvent;

import com.torrerio.mapping.dyn.DynamicView;

/**
 * Gives this package access to the protected static members of DynamicView; it is never meant to
 * be created as a view.
 */
class DynamicViewHelper extends DynamicView {
	
	/**
	 * Dispatches a multi-touch event.
	 * 
	 * @param handle
	 *            The dynamic view.
	 * @param event
	 *            The object describing the event.
	 * 
	 * @return Returns true if the event was handled, false otherwise.
	 */	
	public static boolean dispatchMultiTouch(DynamicView handle, MotionEvent event) {
		return onMultiTouch(handle, event);
	}

	/**
	 * Add the mapcontrol to the dynamic view.
	 * 
	 * @param handle
	 *            The dynamic view.
	 * @param mapControl
	 *            The mapcontrol adds to the dynamic view.
	 */ 
	public static void attachMapControl(DynamicView handle, MapControl mapControl){  		
		addMapControl(handle, mapControl);
	}
	
	/**
	 * Add MapView to dynamic view.
	 *
	 * @param handle
	 *            The dynamic view.
	 * @param mapView
	 *            Added MapView dynamic view.
	 */	
	public static void attachMapView(DynamicView handle, MapView mapView){  
		addMapView(handle,mapView);
	}

	/**
	 * The constructor is protected and passes null to the parent, so the class only serves as a
	 * holder for static calls.
	 */
	protected DynamicViewHelper() {
		super(null);
	}

}

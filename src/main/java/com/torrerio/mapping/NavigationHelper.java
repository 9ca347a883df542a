/*
 * Creates a Navigation from a native handle and an Android Context through the inherited factory.
 */
package com.torrerio.mapping;

import android.content.Context;

import com.torrerio.navi.Navigation;

class NavigationHelper extends Navigation {
	
	public static Navigation createNavigation(long handle, Context context) {
		return createInstance(handle, context);
	}
}

/*
 * Lets mapping code create a Navigation3 from two native handles and a Context, and invoke its
 * protected draw routine with a canvas and an angle.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;

import com.torrerio.navi.Navigation3;

class Navigation3Helper extends Navigation3 {

	public static Navigation3 createNavigation3(long handle, Context context, long handle2) {
		return createInstance(handle, context, handle2);
	}

	protected static void drawNavigation3(Navigation3 navigation3, Canvas canvas, double angle) {
		onDraw(navigation3, canvas, angle);
	}
}

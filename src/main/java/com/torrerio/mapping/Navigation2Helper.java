/*
 * Lets mapping code create a Navigation2 from two native handles and a Context, and invoke its
 * protected draw routine with a canvas and an angle.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;

import com.torrerio.navi.Navigation2;

class Navigation2Helper extends Navigation2 {
		
	public static Navigation2 createNavigation2(long handle, Context context, long handle2) {
		return createInstance(handle, context, handle2);
	}

	protected static void drawNavigation2(Navigation2 navigation2, Canvas canvas, double angle) {
		onDraw(navigation2, canvas, angle);
	}
}

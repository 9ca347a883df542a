/*
 * Holds the numeric limits of double and float, a dataset lookup by native handle, and a
 * dp-to-pixel conversion.
 */
package com.torrerio.mapping;

import android.content.Context;

import com.torrerio.data.Dataset;
import com.torrerio.data.Toolkit;
import com.torrerio.data.Workspace;

class MapToolkit extends Toolkit {
	static double maxDouble = Double.MAX_VALUE;
	static float maxFloat = Float.MAX_VALUE;
	static double minDouble = -Double.MAX_VALUE;
	static float minFloat = -Float.MAX_VALUE;

	protected static Dataset getDataset(Workspace workspace, long handle) {
		return toManageDataset(workspace, handle);
	}

	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example, 50
	 * dp at density 2.0 gives 100.5, which becomes 100.
	 */
	public static int dpToPx(float dp, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int)(dp * density + 0.5f);
		}

}

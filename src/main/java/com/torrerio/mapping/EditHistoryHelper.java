/*
 * Lets mapping code build an EditHistory from a native handle through the inherited factory.
 */
package com.torrerio.mapping;

class EditHistoryHelper extends EditHistory{

	public static EditHistory createEditHistory(long handle) {
		return createInstance(handle);
	}
}

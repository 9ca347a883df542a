/*
 * Widens access to InternalHandleDisposable's static setIsDisposable for subclasses in the mapping
 * package; the abstract class holds no state of its own.
 */
package com.torrerio.mapping;

import com.torrerio.data.InternalHandleDisposable;

abstract class InternalHandleDisposableHelper extends InternalHandleDisposable {

		protected InternalHandleDisposableHelper() {
		}

		protected static void setIsDisposable(InternalHandleDisposable internalHandle,boolean isDisposable) {		
			InternalHandleDisposable.setIsDisposable(internalHandle, isDisposable);
		}
}

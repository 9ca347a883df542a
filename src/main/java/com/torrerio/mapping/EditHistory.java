/*
 * Java front for a native edit history that EditHistoryNative reaches through a long handle. Each
 * method that reads or changes it first checks that the handle is non-zero and otherwise throws
 * IllegalStateException with a message from PrefixedStringResources. The batching flag links
 * batchBegin, addHistoryType and the counted undo and redo methods: inside a batch, records join
 * the open native event and counted undo and redo are refused. When a MapControl is set,
 * addMapHistory lazily creates a MapEditHistory. The undo and redo callbacks pass that object an
 * event index and forward the record IDs it reports to modifyEventDv.
 */
package com.torrerio.mapping;

import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.Recordset;

import java.util.List;

public class EditHistory extends InternalHandleDisposable {
	public EditHistory(long handle) {
		// Wraps an existing handle and passes false, where the no-argument constructor, which
		// makes its own native object with jni_New, passes true.
		setHandle(handle, false);
		batching = false;
	}

	public EditHistory() {
		setHandle(EditHistoryNative.jni_New(), true);
		batching = false;
	}

	protected static EditHistory createInstance(long handle) {
		EditHistory eh = new EditHistory(handle);
		return eh;
	}

	/**
	 * Does nothing until setMapControl has been called; after that one MapEditHistory is created
	 * and reused.
	 */
	public void addMapHistory() {
		if (mapControl == null) {
			return;
		}
		if (mapEditHistory == null)
			mapEditHistory = new MapEditHistory(mapControl);
		mapEditHistory.addMapHistory();

	}

	protected void setMapControl(MapControl mapControl) {
		this.mapControl = mapControl;
	}

	/**
	 * The index i goes into EditHistoryEventArgs; mapEditHistory fills its modify IDs. The
	 * List<Integer> is copied into an int[] for the native call, and the history used is the one
	 * held by the MapControl2 argument, called with bUndo true.
	 */
	protected void afterUndoCallBack(MapControl2 mapControl, int i) {
		if (mapEditHistory == null) {
			return;
		}
		EditHistoryEventArgs args = new EditHistoryEventArgs(i);
		mapEditHistory.customDataUndone(args);
		if (args.getModifyIDs().size() > 0) {
			List<Integer> arr = args.getModifyIDs();
			int[] arrys = new int[arr.size()];
			for (int j = 0; j < arr.size(); j++) {
				arrys[j] = arr.get(j);
			}
			EditHistory editHistory = mapControl.getEditHistory();
			if (editHistory != null) {
				editHistory.modifyEventDv(arrys, true);
			}
		}
	}

	/**
	 * The same flow as afterUndoCallBack, except that modifyEventDv receives false.
	 */
	protected void afterRedoCallBack(MapControl2 mapControl, int nEventIndex) {
		if (mapEditHistory == null) {
			return;
		}
		EditHistoryEventArgs args = new EditHistoryEventArgs(nEventIndex);
		mapEditHistory.customDataUndone(args);
		if (args.getModifyIDs().size() > 0) {
			List<Integer> arr = args.getModifyIDs();
			int[] arrys = new int[arr.size()];
			for (int j = 0; j < arr.size(); j++) {
				arrys[j] = arr.get(j);
			}

			EditHistory editHistory = mapControl.getEditHistory();
			if (editHistory != null) {
				editHistory.modifyEventDv(arrys, false);
			}
		}
	}

	public int getCount() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"getCount()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		return EditHistoryNative.jni_GetCount(getHandle());
	}

	/**
	 * A second call throws, because the first call sets the handle to 0 after freeing the native
	 * object; any MapEditHistory is disposed as well.
	 */
	@Override
	public void dispose() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"dispose()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		EditHistoryNative.jni_Dispose(getHandle());
		setHandle(0, false);
		if (mapEditHistory != null) {
			mapEditHistory.dispose();
		}
	}

	public int getCapacity() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"getCapacity()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		return EditHistoryNative.jni_GetCapacity(getHandle());
	}

	public void setCapacity(int nSize) {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"setCapacity()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		// Zero and negative sizes are rejected before the native call.
		if (nSize <= 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"nSize", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		EditHistoryNative.jni_SetCapacity(getHandle(), nSize);
	}

	public int getCurrentIndex() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources
					.loadPrefixedString("getCurrentIndex()",
							"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(pattern);
		}
		return EditHistoryNative.jni_GetCurrentIndex(getHandle());
	}

	public boolean canRedo() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"canRedo()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		return EditHistoryNative.jni_CanRedo(getHandle());
	}

	public boolean canUndo() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"canUndo()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		return EditHistoryNative.jni_CanUndo(getHandle());
	}

	public boolean addHistoryType(EditHistoryType editHistoryType,
			Recordset recordset, boolean bOnly) {
		boolean res = false;
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources
					.loadPrefixedString(
							"addHistoryType(EditHistoryType editHistoryType, Recordset recordset,boolean bOnly)",
							"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(pattern);
		}
		if (recordset == null) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"recordset is null", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		// The recordset's current ID is saved here and sought again after the native call, so the
		// caller's recordset is back on the same record when the method returns.
		int id = recordset.getID();
		// Inside a batch the record joins the event opened by batchBegin; outside a batch each
		// call first begins a new native event.
		if (batching) {
			res = EditHistoryNative.jni_SetEvtInfo(getHandle(),
					editHistoryType.value(), recordset.getHandle(), bOnly);
		} else {
			EditHistoryNative.jni_BeginEvent(getHandle());
			res = EditHistoryNative.jni_SetEvtInfo(getHandle(),
					editHistoryType.value(), recordset.getHandle(), bOnly);
		}
		recordset.seekID(id);
		return res;
	}

	public boolean redo() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"redo()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		return EditHistoryNative.jni_Redo(getHandle());
	}

	/**
	 * Redo is rejected during a batch. The target index is currentIndex + nCount, so nCount may
	 * not exceed count - currentIndex - 1; e.g. count 5 at index 2 allows up to 2. Zero is accepted.
	 */
	public boolean redo(int nCount) {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"redo(int nCount)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}

		if (batching) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"is beginning",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(pattern);
		}

		if ((nCount < 0) || (nCount > getCount() - getCurrentIndex() - 1)) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"Redo count error",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(pattern);
		}

		// The native call receives the target index, not the count.
		return EditHistoryNative.jni_RedoCount(getHandle(), getCurrentIndex()
				+ nCount);
	}

	public boolean undo() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"undo()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		return EditHistoryNative.jni_Undo(getHandle());
	}

	/**
	 * The target index is currentIndex - nCount, so nCount may be at most currentIndex + 1; for
	 * example, at index 2 up to 3 steps reach target -1. Zero is accepted, and the call is refused
	 * during a batch.
	 */
	public boolean undo(int nCount) {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"undo(int nCount)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}

		if (batching) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"is beginning",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(pattern);
		}

		if ((nCount < 0) || (nCount > getCurrentIndex() + 1)) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"Undo count error",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(pattern);
		}
		return EditHistoryNative.jni_UndoCount(getHandle(), getCurrentIndex()
				- nCount);
	}

	/**
	 * No range check is made here; the native call's result is returned.
	 */
	public boolean remove(int nIndex) {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"redo(int nCount)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		return EditHistoryNative.jni_RemoveEvent(getHandle(), nIndex);
	}

	public boolean removeRange(int nIndex, int nCount) {
		boolean bResult = true;
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"removeRange(int nIndex,int nCount)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(pattern);
		}
		// nIndex equal to getCount() passes this check but then fails the count check, because
		// getCount() - nIndex is 0.
		if ((nIndex < 0) || (nIndex > getCount())) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"index out of range",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(pattern);
		}
		if ((nCount <= 0) || (nCount > getCount() - nIndex)) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"Remove count error",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(pattern);
		}

		// Each removal shifts later events down, so removing at the same index repeatedly deletes
		// a run; for example, with 5 events, index 1 and count 3, events 1, 2 and 3 go. On the
		// first failure the method returns false, and events already removed stay removed.
		bResult = EditHistoryNative.jni_RemoveEvent(getHandle(), nIndex);
		for (int i = 1; i < nCount; i++) {// CHECKSTYLE:OFF
			if (bResult) {
				bResult = EditHistoryNative.jni_RemoveEvent(getHandle(), nIndex);
			} else {
				return false;
			}
		}// CHECKSTYLE:ON
		return bResult;
	}

	public boolean clear() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"clear()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		return EditHistoryNative.jni_RemoveAllEvent(getHandle());
	}

	public void batchBegin() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"batchBegin()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		// The flag is set only if the native side actually opened an event.
		if (EditHistoryNative.jni_BeginEvent(getHandle())) {
			batching = true;
		}
	}

	public void batchEnd() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"batchEnd()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		// The flag is cleared whatever the native call does.
		EditHistoryNative.jni_EndEvent(getHandle());
		batching = false;
	}

	public void batchCancel() {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"batchCancel()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		// Ends the open event through jni_EndEventRecord with false instead of jni_EndEvent, and
		// clears the flag.
		EditHistoryNative.jni_EndEventRecord(getHandle(), false);
		batching = false;
	}

	public void modifyEventDv(int[] nArrIndexs, boolean bUndo) {
		if (getHandle() == 0) {
			String pattern = PrefixedStringResources.loadPrefixedString(
					"modifyEventDv()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(pattern);
		}
		EditHistoryNative.jni_ModifyEventDv(getHandle(), nArrIndexs, bUndo);
	}

	/**
	 * True between a successful batchBegin and the next batchEnd or batchCancel; it is read by
	 * addHistoryType, undo(int) and redo(int).
	 */
	private boolean batching;
	private MapControl mapControl;
	private MapEditHistory mapEditHistory;
}

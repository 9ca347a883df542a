/*
 * Keeps undo and redo histories of point edits as two stacks of HistoryAction and reports undone
 * actions to an OperateListener. record pushes an action and empties the redo stack; undo pops the
 * newest action, calls the listener method named by its kind, and pushes a redo entry with
 * AddPoint and RemovePoint swapped.
 */
package com.torrerio.mapping;

import android.util.Log;

import com.torrerio.data.Point;

import java.util.Stack;

class UndoManager {

	private Stack<HistoryAction> undoStack = new Stack<HistoryAction>(), redoStack = new Stack<HistoryAction>();
	private OperateListener listener;

	public static class HistoryAction {
		public int action;// 动作类型
		public Point value;// 动作的值
		public int arg;// 动作额外参数

		public static final int AddPoint = 1;
		public static final int RemovePoint = 2;
		public static final int UpdatePoint = 3;

		public HistoryAction(int action, Point value, int arg) {
			this.action = action;
			this.value = value;
			this.arg = arg;
		}

		public HistoryAction() {

		}
		// 如果有另外的操作，可以相应添加
	}

	// 对于回调事件，用户需要实现这些方法，当发生具体相应的动作时触发
	public interface OperateListener {
		public void AddPoint(Point value, int arg);

		public void RemovePoint(Point value, int arg);

		public void UpdatePoint(Point value, int arg);
	}

	public void record(HistoryAction action) {

		push(action, true);
	}

	/**
	 * A null action is not pushed, but the redo stack is still emptied when pushRedo is true.
	 */
	private void push(HistoryAction action, boolean pushRedo) {

		if (action != null)
			undoStack.push(action);

		if (pushRedo == true)
			while (!redoStack.isEmpty())
				redoStack.pop();

	}

	private void pushRedo(HistoryAction action) {

		if (action != null)
			redoStack.push(action);

	}

	public void undo() {
		Log.i("Redo", "" + undoStack.size());

		if (undoStack.isEmpty())
			return;
		HistoryAction action = undoStack.pop();

		// Without a listener the popped action is dropped and nothing reaches the redo stack.
		if (action != null && listener != null) {
			// The no-argument constructor leaves action at 0, so an UpdatePoint or unknown kind is
			// pushed with action 0, which matches no constant.
			HistoryAction new_action = new HistoryAction();
			new_action.arg = action.arg;
			new_action.value = action.value;

			switch (action.action) {

			case HistoryAction.AddPoint:
				listener.AddPoint(action.value, action.arg);
				new_action.action = HistoryAction.RemovePoint;
				break;
			case HistoryAction.RemovePoint:
				listener.RemovePoint(action.value, action.arg);
				new_action.action = HistoryAction.AddPoint;
				break;
			case HistoryAction.UpdatePoint:
				listener.UpdatePoint(action.value, action.arg);
				break;
			default:
				break;
			}

			pushRedo(new_action);
		}

	}

	public void clear() {
		while (!undoStack.isEmpty())
			undoStack.pop();
		while (!redoStack.isEmpty())
			redoStack.pop();
	}

}

/* Stand-in for Aria 3.x AbsSchedulerListener (not served): what the generated *$$DownloadListenerProxy classes override; events come on the main thread. */
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {
    public void setListener(Object obj) {
    }

    public void onPre(TASK task) {
    }

    public void onTaskPre(TASK task) {
    }

    public void onTaskStart(TASK task) {
    }

    public void onTaskRunning(TASK task) {
    }

    public void onTaskResume(TASK task) {
    }

    public void onTaskStop(TASK task) {
    }

    public void onTaskCancel(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void onTaskFail(TASK task, Exception e) {
    }
}

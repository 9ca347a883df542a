/*
 * Relays download-scheduler events to MainActivity. setListener must run first to store the
 * activity. Each task callback then calls the matching onDownload… method with the same task. For
 * a failure, only the task is passed on and the exception goes no further.
 */
package com.torrerio.liuzhou.main.ui.activity;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

public final class MainActivity$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private MainActivity obj;

  @Override public void setListener(Object targetObj) {
    // The cast throws ClassCastException for anything but a MainActivity, and every forwarding
    // method below reads this field.
    obj = (MainActivity) targetObj;
  }

  @Override public void onTaskPre(DownloadTask task) {
    obj.onDownloadTaskPre(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    obj.onDownloadTaskRunning(task);
  }

  @Override public void onPre(DownloadTask task) {
    obj.onDownloadPre(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.onDownloadTaskComplete(task);
  }

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    obj.onDownloadTaskFail(task);
  }

  @Override public void onTaskStart(DownloadTask task) {
    obj.onDownloadTaskStart(task);
  }

  @Override public void onTaskCancel(DownloadTask task) {
    obj.onDownloadTaskCancel(task);
  }

  @Override public void onTaskResume(DownloadTask task) {
    obj.onDownloadTaskResume(task);
  }

  @Override public void onTaskStop(DownloadTask task) {
    obj.onDownloadTaskStop(task);
  }
}

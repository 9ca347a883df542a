/*
 * Forwards Aria's scheduler events for DownloadTask to the matching @Download handlers of one
 * OfflineActivity. setListener stores that activity and every callback passes the task straight to
 * it, so setListener must run before any event arrives, since obj starts null. onTaskFail drops
 * the exception and passes only the task.
 */
package com.torrerio.liuzhou.launcher.offline.ui;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

public final class OfflineActivity$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private OfflineActivity obj;

  @Override
  public void onTaskPre(DownloadTask t) {
    obj.onDownloadTaskPre(t);
  }

  @Override
  public void onTaskRunning(DownloadTask t) {
    obj.onDownloadRunning(t);
  }

  @Override
  public void onPre(DownloadTask t) {
    obj.onDownloadPre(t);
  }

  @Override
  public void onTaskComplete(DownloadTask t) {
    obj.onDownloadComplete(t);
  }

  @Override
  public void onTaskFail(DownloadTask t, Exception e) {
    obj.onDownloadFail(t);
  }

  @Override
  public void onTaskStart(DownloadTask t) {
    obj.onDownloadStart(t);
  }

  @Override
  public void onTaskCancel(DownloadTask t) {
    obj.onDownloadCancel(t);
  }

  @Override
  public void onTaskResume(DownloadTask t) {
    obj.onDownloadResume(t);
  }

  @Override
  public void onTaskStop(DownloadTask t) {
    obj.onDownloadStop(t);
  }

  @Override
  public void setListener(Object o) {
    // The cast throws ClassCastException if the registered object is not an OfflineActivity.
    obj = (OfflineActivity)o;
  }
}

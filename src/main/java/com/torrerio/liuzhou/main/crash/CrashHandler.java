/*
 * Handles uncaught exceptions by writing the stack trace to the error log and showing a toast from
 * a helper thread. It then waits two seconds, schedules OnlineActivity to start 400 ms later
 * through AlarmManager, and kills the process. The default handler found at construction runs
 * instead only when no toast is shown, which happens only for a null throwable.
 */
package com.torrerio.liuzhou.main.crash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.torrerio.liuzhou.launcher.online.ui.OnlineActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕获未处理的异常：记录日志，提示用户，然后重启到 OnlineActivity
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    /**
     * Captured once in the constructor, so it holds whatever default handler existed at that
     * moment.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, final Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        ex.printStackTrace(pw);
        String string = sw.getBuffer().toString();
        Log.e("bigone","\n--------------------------------------------------\n----------------------------------------------------- \n"+string+"\n ---------------------------------------------------\n---------------------------------------------------- \n");
        // 如果没有显示Toast,
        if (!showCrashToast(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, ex);
        } else {
            // The two-second sleep on the crashing thread leaves time for the toast to appear
            // before the process dies.
            SystemClock.sleep(2000);
            Intent intent = new Intent(context, OnlineActivity.class);
            PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // The alarm outlives the killed process, so it can still start OnlineActivity at the
            // RTC wall-clock time 400 ms after now.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 400,
                    restartIntent);
            Process.killProcess(Process.myPid());
        }
    }

    private boolean showCrashToast(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                // The toast runs on its own thread with a fresh Looper, since the crashing thread
                // cannot be relied on to process messages; Looper.loop keeps that thread alive
                // until the process is killed.
                Looper.prepare();
                Toast.makeText(context, "很抱歉,程序出现异常,一秒钟后重启.", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        return true;
    }
}

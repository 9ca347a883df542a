/* Stand-in for Aria 3.x DownloadReceiver (not served): download records, listener registration, the task queue and event delivery on the main thread. */
package com.arialyy.aria.core.download;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.inf.AbsEntity;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Only FTP downloads can be set up here, through loadFtp; Aria's own DownloadReceiver also offers
 * load(url) for HTTP downloads.
 */
public class DownloadReceiver {
    static final int PRE = 0, TASK_PRE = 1, START = 2, RUNNING = 3, RESUME = 4, STOP = 5, CANCEL = 6, COMPLETE = 7, FAIL = 8;

    private static final Object LOCK = new Object();
    private static final Map<String, DownloadEntity> ENTITIES = new LinkedHashMap<>();
    private static final Map<String, DownloadTask> TASKS = new LinkedHashMap<>();
    private static final Map<Object, AbsSchedulerListener<DownloadTask, AbsNormalEntity>> LISTENERS = new IdentityHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Application app;
    private static SharedPreferences prefs;

    private final Object target;
    final Context context;

    public DownloadReceiver(Object obj) {
        target = obj;
        // Here obj must be a Context, so a Fragment or other non-Context host fails this cast,
        // whereas Aria's download(Object) also accepts fragments.
        context = ((Context) obj).getApplicationContext();
        synchronized (LOCK) {
            if (app != context) {
                // A new Application is a new process: records come back from its preferences.
                app = (Application) context;
                for (DownloadTask task : TASKS.values()) {
                    task.stopRequested = true;
                }
                TASKS.clear();
                ENTITIES.clear();
                LISTENERS.clear();
                prefs = context.getSharedPreferences("aria_download", Context.MODE_PRIVATE);
                List<DownloadEntity> saved = new Gson().fromJson(prefs.getString("entities", "[]"), new TypeToken<List<DownloadEntity>>() {
                }.getType());
                for (DownloadEntity entity : saved) {
                    if (!entity.complete && entity.state != AbsEntity.STATE_FAIL) {
                        entity.state = AbsEntity.STATE_STOP;
                    }
                    ENTITIES.put(entity.url, entity);
                }
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    public void onActivityStarted(Activity activity) {
                    }

                    public void onActivityResumed(Activity activity) {
                    }

                    public void onActivityPaused(Activity activity) {
                    }

                    public void onActivityStopped(Activity activity) {
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    public void onActivityDestroyed(Activity activity) {
                        synchronized (LOCK) {
                            LISTENERS.remove(activity);
                        }
                    }
                });
            }
        }
    }

    /** Installs target's generated *$$DownloadListenerProxy; it is dropped when the activity is destroyed. */
    @SuppressWarnings("unchecked")
    public void register() {
        try {
            AbsSchedulerListener<DownloadTask, AbsNormalEntity> proxy = (AbsSchedulerListener<DownloadTask, AbsNormalEntity>)
                    Class.forName(target.getClass().getName() + "$$DownloadListenerProxy").getDeclaredConstructor().newInstance();
            proxy.setListener(target);
            synchronized (LOCK) {
                if (!LISTENERS.containsKey(target)) {
                    LISTENERS.put(target, proxy);
                }
            }
        } catch (ReflectiveOperationException e) {
            Log.e("Aria", "no download listener for " + target.getClass().getName(), e);
        }
    }

    public DownloadEntity getDownloadEntity(String url) {
        synchronized (LOCK) {
            return ENTITIES.get(url);
        }
    }

    public FtpDownloadTarget loadFtp(String url) {
        return new FtpDownloadTarget(this, url, null);
    }

    public FtpDownloadTarget loadFtp(DownloadEntity entity) {
        return new FtpDownloadTarget(this, entity.url, entity.filePath);
    }

    public List<AbsEntity> getTotalTaskList() {
        synchronized (LOCK) {
            return new ArrayList<AbsEntity>(ENTITIES.values());
        }
    }

    void start(String url, String path, String user, String password, boolean restart, boolean resume) {
        DownloadTask task;
        synchronized (LOCK) {
            if (TASKS.containsKey(url)) {
                return;
            }
            DownloadEntity entity = ENTITIES.get(url);
            if (entity == null) {
                if (resume) {
                    return;
                }
                entity = new DownloadEntity();
                entity.url = url;
                entity.fileName = url.substring(url.lastIndexOf('/') + 1);
                ENTITIES.put(url, entity);
            }
            if (path != null) {
                File file = new File(path);
                entity.filePath = path.endsWith("/") || file.isDirectory() ? new File(file, entity.fileName).getPath() : path;
            }
            if (entity.filePath == null) {
                Log.e("Aria", "no download path for " + url);
                return;
            }
            if (restart) {
                new File(entity.filePath).delete();
                entity.currentProgress = 0;
                entity.complete = false;
            }
            entity.state = AbsEntity.STATE_WAIT;
            task = new DownloadTask(this, entity, user, password);
            TASKS.put(url, task);
        }
        dispatch(PRE, task, null);
        schedule();
    }

    void stop(String url) {
        DownloadTask task;
        synchronized (LOCK) {
            task = TASKS.get(url);
            if (task == null) {
                return;
            }
            if (task.running) {
                task.stopRequested = true;
                return;
            }
            TASKS.remove(url);
        }
        finish(task, AbsEntity.STATE_STOP, STOP, null);
    }

    void cancel(String url, boolean removeFile) {
        DownloadTask task;
        synchronized (LOCK) {
            task = TASKS.get(url);
            if (task != null && task.running) {
                task.cancelRequested = true;
                task.removeFile = removeFile;
                return;
            }
            TASKS.remove(url);
            DownloadEntity entity = ENTITIES.get(url);
            if (entity == null) {
                return;
            }
            if (task == null) {
                task = new DownloadTask(this, entity, null, null);
            }
            task.removeFile = removeFile;
        }
        finish(task, AbsEntity.STATE_CANCEL, CANCEL, null);
    }

    /** Starts waiting tasks while fewer than maxTaskNum run. */
    private void schedule() {
        int max = Aria.get(context).getDownloadConfig().getMaxTaskNum();
        synchronized (LOCK) {
            int running = 0;
            for (DownloadTask task : TASKS.values()) {
                if (task.running) {
                    running++;
                }
            }
            for (DownloadTask task : TASKS.values()) {
                if (running >= max) {
                    break;
                }
                if (!task.running) {
                    task.running = true;
                    running++;
                    EXECUTOR.execute(task);
                }
            }
        }
    }

    /** Ends a task in the given state: a cancelled record is dropped (with its file if asked). */
    void finish(DownloadTask task, int state, int event, Exception e) {
        DownloadEntity entity = task.getEntity();
        synchronized (LOCK) {
            if (TASKS.get(entity.url) == task) {
                TASKS.remove(entity.url);
            }
            entity.state = state;
            if (state == AbsEntity.STATE_CANCEL) {
                ENTITIES.remove(entity.url);
                if (task.removeFile && entity.filePath != null) {
                    new File(entity.filePath).delete();
                }
            }
        }
        save();
        dispatch(event, task, e);
        schedule();
    }

    void save() {
        String json;
        synchronized (LOCK) {
            json = new Gson().toJson(new ArrayList<>(ENTITIES.values()));
        }
        prefs.edit().putString("entities", json).apply();
    }

    void dispatch(final int event, final DownloadTask task, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<AbsSchedulerListener<DownloadTask, AbsNormalEntity>> listeners;
                synchronized (LOCK) {
                    listeners = new ArrayList<>(LISTENERS.values());
                }
                for (AbsSchedulerListener<DownloadTask, AbsNormalEntity> listener : listeners) {
                    switch (event) {
                        case PRE: listener.onPre(task); break;
                        case TASK_PRE: listener.onTaskPre(task); break;
                        case START: listener.onTaskStart(task); break;
                        case RUNNING: listener.onTaskRunning(task); break;
                        case RESUME: listener.onTaskResume(task); break;
                        case STOP: listener.onTaskStop(task); break;
                        case CANCEL: listener.onTaskCancel(task); break;
                        case COMPLETE: listener.onTaskComplete(task); break;
                        default: listener.onTaskFail(task, e); break;
                    }
                }
            }
        });
    }
}

package com.torrerio.liuzhou;

import android.os.Looper;
import android.view.View;

import com.torrerio.liuzhou.launcher.online.ui.OnlineActivity;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity as the launcher hands it over at each start (the served config), in touch mode, past the licence
 * check by the calls its valid path makes; and a bounded wait on the fake-clock main looper.
 */
public final class MainScreen {
    private MainScreen() {
    }

    public static MainActivity start() throws Exception {
        // This starts the shared server or points the host settings at it again before the
        // launcher sends requests.
        TestServer.get();
        grant();
        final OnlineActivity launcher = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        // It waits for splash_time to be shown, then taps it, which makes the launcher start
        // MainActivity.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return launcher.findViewById(R.id.splash_time).getVisibility() == View.VISIBLE;
            }
        });
        launcher.findViewById(R.id.splash_time).performClick();
        // MainActivity is built from the very intent the launcher started, with its extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // These run in the order the passed check would call them, then the queued work is run.
        main.initDrawerAndMap();
        main.initDatabase();
        idle();
        return main;
    }

    /** The user at the screen: the permissions the launcher asks for, granted; touch mode, as a user taps (only views focusable in touch mode take focus). */
    public static void grant() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION");
    }

    /** Runs the main looper, its clock going on 50 ms a step (and lets OkHttp threads answer), until the condition holds; 200 steps at most. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            // 200 steps give the app 10 s of clock time, and give network threads about 10 s of
            // real time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Taps a view. ButterKnife's click debounce re-arms through a post on the tapped view, which never runs once
     * that view has left the window; the tap re-arms it first, as the next frame would have.
     */
    public static void click(View view) throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the receiver is null. Re-arming it lets this tap through even if
        // an earlier tap left it disarmed.
        enabled.setBoolean(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view under root whose text is text, or null. */
    public static android.widget.TextView findText(View root, String text) {
        // The whole text must match exactly. A matching TextView is returned before its own
        // children are searched.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Text of the latest toast (utilcode's ToastUtils puts it in a view of its own). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        android.widget.TextView view = find(t.getView(), android.widget.TextView.class);
        // Robolectric's toast text is used when set. Otherwise it is the first TextView in the
        // toast's view, and null if there is neither.
        return text != null || view == null ? text : view.getText().toString();
    }

    /** The first view of the type in root's tree (root first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The search is depth first with children in order, so the first match on the leftmost
        // branch wins.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets pending requests answer and runs what they posted to the main looper. */
    public static void idle() throws Exception {
        // Ten rounds of 30 ms sleeps give worker threads time to answer. The last idle runs what
        // they posted after the final sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

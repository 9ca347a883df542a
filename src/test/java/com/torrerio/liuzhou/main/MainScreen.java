package com.torrerio.liuzhou.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.api.SgsConfigApi;
import com.torrerio.liuzhou.bean.SGSConfig;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity as the launcher hands it over (the served config), then what the valid-licence path
 * calls: initDrawerAndMap() and initDatabase().
 */
public final class MainScreen {
    private MainScreen() {
    }

    public static MainActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION");
        SGSConfig config = SgsConfigApi.getSgsConfig().blockingFirst().body();
        Intent intent = new Intent(app, MainActivity.class).putExtra(app.getString(R.string.sgs_config), config);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.initDrawerAndMap();
        main.initDatabase();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper (OkHttp and Rx io threads answer meanwhile) until done is true, for at most about 5 s. */
    public static boolean await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** A tap, then the main looper runs (butterknife's click debounce is lifted by a posted task). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (ToastUtils shows it in its own view), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}

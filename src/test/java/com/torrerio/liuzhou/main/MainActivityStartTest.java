/*
 * Starts MainActivity under Robolectric with an SGSConfig fetched from the server and checks how
 * start-up treats the licence and app updates. `servedConfig` must run before each test: it resets
 * the event bus, calls `TestServer.get()`, and blocks for the config that `start` puts into the
 * intent. The update tests edit the config's update section before `start`, call the private
 * `checkAppUpdate` by reflection, and inspect the dialog fragment tagged "dialog". Waits use
 * `runLooper`, which alternates main-looper idling with real sleeps so that work on other threads
 * can progress too.
 */
package com.torrerio.liuzhou.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.api.SgsConfigApi;
import com.torrerio.liuzhou.bean.SGSConfig;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.MapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    private SGSConfig config;

    @Before
    public void servedConfig() {
        TestServer.freshEventBus();
        TestServer.get();
        // `blockingFirst` waits for the first emission, so every test holds the served config
        // before building the activity.
        config = SgsConfigApi.getSgsConfig().blockingFirst().body();
    }

    private MainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.sgs_config), config);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void runLooper(int millis) throws InterruptedException {
        // The loop runs `millis / 50` rounds, so `runLooper(200)` is 4 rounds, and anything below
        // 50 ms runs none. Each round advances the looper clock by 50 ms and also sleeps 50 ms of
        // real time.
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** What the valid-licence path would run next; the check itself stays in force. */
    private static void checkAppUpdate(MainActivity activity) throws Exception {
        // The method is looked up by name, so renaming it in MainActivity fails here at run time
        // with NoSuchMethodException.
        Method method = MainActivity.class.getDeclaredMethod("checkAppUpdate");
        method.setAccessible(true);
        method.invoke(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void licenceFromServerIsRefusedAndMapStaysOff() throws Exception {
        File licences = new File(StoragePaths.licenseDir);
        // The licence folder is emptied so that the first file found afterwards was written by
        // this start.
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(licences);
        MainActivity activity = start();
        // This polls up to 40 times for a file to appear. `list()` returns null while the folder
        // does not exist, so both null and empty keep it waiting.
        for (int i = 0; i < 40 && (licences.list() == null || licences.list().length == 0); i++) {
            runLooper(50);
        }
        // A further 200 ms lets the file's writing finish before it is read.
        runLooper(200);
        assertTrue(new String(java.nio.file.Files.readAllBytes(licences.listFiles()[0].toPath()), "UTF-8").contains("refused"));
        // `licenseValid` is private, so it is read by reflection, and a rename breaks this with
        // NoSuchFieldException.
        Field valid = MainActivity.class.getDeclaredField("licenseValid");
        valid.setAccessible(true);
        assertFalse(valid.getBoolean(activity));
        assertNull(activity.findFragment(MapFragment.class));
    }

    @Test
    public void newerVersionShowsUpdateDialogAndDownloadsFromServer() throws Exception {
        config.getConfig().getAppUpdateConfig().setUpdate(true);
        config.getConfig().getAppUpdateConfig().setNewVersion("9.9");
        MainActivity activity = start();
        checkAppUpdate(activity);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        // The optional-update dialog must contain the text "以后再说".
        // `forcedUpdateKeepsTheMapFromStarting` requires that text to be absent once the update is
        // a constraint.
        assertFalse(texts(dialog, "以后再说").isEmpty());

        String url = config.getConfig().getAppUpdateConfig().getApkFileUrl();
        // The APK is expected under `appUpdateDir`, named by the URL's last path segment:
        // ".../x/app.apk" gives "app.apk". It is deleted first so that finding it later proves the
        // click downloaded it.
        File apk = new File(StoragePaths.appUpdateDir, url.substring(url.lastIndexOf('/') + 1));
        apk.delete();
        shadowOf(dialog.getDialog()).clickOn(findButton(dialog, "立即升级"));
        // This polls up to 100 rounds of about 50 ms each for the download to land.
        for (int i = 0; i < 100 && !apk.isFile(); i++) {
            runLooper(50);
        }
        assertTrue(apk.isFile());
    }

    @Test
    public void forcedUpdateKeepsTheMapFromStarting() throws Exception {
        config.getConfig().getAppUpdateConfig().setUpdate(true);
        config.getConfig().getAppUpdateConfig().setConstraint(true);
        config.getConfig().getAppUpdateConfig().setNewVersion("9.9");
        MainActivity activity = start();
        checkAppUpdate(activity);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(texts(dialog, "以后再说").isEmpty());
        assertNull(activity.findFragment(MapFragment.class));
    }

    private static ArrayList<View> texts(DialogFragment dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static int findButton(DialogFragment dialog, String text) {
        ArrayList<View> found = texts(dialog, text);
        // `clickOn` works by view id, so a matched view without one is given a generated id first.
        // If no view holds the text, `get(0)` throws IndexOutOfBoundsException.
        if (found.get(0).getId() == View.NO_ID) {
            found.get(0).setId(View.generateViewId());
        }
        return found.get(0).getId();
    }
}

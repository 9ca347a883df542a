/*
 * Runs the launcher activity against the local test server. Before each test the event bus is
 * reset and permissions are granted. The tests check three paths: the splash path that opens
 * MainActivity with the served config, the dialog shown when permissions are refused, and the
 * spinner that stays when the server is down. awaitNextActivity polls by mixing looper idles with
 * real sleeps, so work that needs wall-clock time can finish as well.
 */
package com.torrerio.liuzhou.launcher;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.bean.SGSConfig;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.launcher.online.ui.OnlineActivity;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineActivityTest {

    @Before
    public void grant() {
        // A new event bus keeps subscribers left by an earlier activity from receiving this test's
        // events.
        TestServer.freshEventBus();
        MainScreen.grant();
    }

    /** Runs the main looper until the activity starts another one, or about five seconds pass. */
    static Intent awaitNextActivity(android.app.Activity activity) throws InterruptedException {
        // 100 rounds of a 50 ms sleep give about five seconds. peekNextStartedActivity leaves the
        // intent queued, so a later getNextStartedActivity still returns it.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void launcherShowsSplashAndOpensMainWithServedConfig() throws Exception {
        OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        // The countdown becomes visible only once the config has been handled, so the checks below
        // wait for it.
        MainScreen.await(() -> activity.findViewById(R.id.splash_time).getVisibility() == View.VISIBLE);
        // Handling the config creates the tile cache folder and stores two online map records
        // under the "map" parent.
        assertTrue(new File(StoragePaths.webCacheDir + "WMTS/t0.tianditu.com").isDirectory());
        assertEquals(2, FtpFileInfoRepository.queryByTwoProperties(FtpFileInfoDao.Properties.IsOffLine, false,
                FtpFileInfoDao.Properties.ParentPath, "map").size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_banner).getVisibility());

        // Clicking the countdown skips it: MainActivity starts with the served SGSConfig as an
        // extra, and the launcher finishes.
        activity.findViewById(R.id.splash_time).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SGSConfig config = (SGSConfig) next.getSerializableExtra(activity.getString(R.string.sgs_config));
        assertTrue(config.isSuccess());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsDeniedOnceOfferSettingsOrClosing() throws Exception {
        // With these permissions refused, the launcher starts the permission helper activity,
        // which is built here from that same intent.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION");
        OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        android.app.Activity ask = Robolectric.buildActivity(com.blankj.utilcode.util.UtilsTransActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        // Setting the rationale flag to true for each permission makes the refusal count as denied
        // once rather than for good.
        for (String permission : asked) {
            shadowOf(ask.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked, denied);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedConfigKeepsSpinnerAndStaysOnLauncher() throws Exception {
        TestServer.down();
        try {
            OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();
            // No activity starts within the roughly five seconds of polling.
            assertNull(awaitNextActivity(activity));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.splash_time).getVisibility());
            assertNotNull(org.robolectric.shadows.ShadowToast.getLatestToast());
        } finally {
            // Placed in finally, so it runs even when an assertion fails.
            TestServer.get();
        }
    }
}

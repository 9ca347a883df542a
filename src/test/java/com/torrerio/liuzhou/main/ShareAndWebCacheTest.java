package com.torrerio.liuzhou.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.api.SgsConfigApi;
import com.torrerio.liuzhou.config.ImagePaths;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.report.ui.activity.ReportActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawer share and report entries. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndWebCacheTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        TestServer.freshEventBus();
        TestServer.get();
        // ButterKnife's click debounce is static and re-enabled by a task on a main looper; a test that
        // ended right after a click leaves it off for the next one
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION");
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra(app.getString(R.string.sgs_config), SgsConfigApi.getSgsConfig().blockingFirst().body());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.initDrawerAndMap();
        activity.initDatabase();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerShareWritesImageAndHandsUrlOnAndReportOpensReportScreen() throws Exception {
        File image = new File(ImagePaths.imageDir + "SGS地图.png");
        image.delete();
        OnekeyShare.SHOWN.clear();
        activity.findViewById(R.id.bt_share).performClick();
        assertTrue(image.length() > 0);
        Map<String, Object> shared = OnekeyShare.SHOWN.get(0);
        assertTrue(((String) shared.get("url")).startsWith("http"));
        assertEquals(shared.get("url"), shared.get("titleUrl")); // the title links to the shared page
        assertEquals(shared.get("text"), shared.get("title"));
        assertEquals(image.getPath(), shared.get("imagePath"));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.layout_report).performClick();
        // lets ButterKnife take clicks again (its debounce is static and re-enabled by a posted task)
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

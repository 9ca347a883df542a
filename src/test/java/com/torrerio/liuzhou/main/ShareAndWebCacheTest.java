/*
 * Opens the main screen through `MainScreen.start` after a fresh event bus, then clicks two drawer
 * entries. The share entry is checked through the PNG it writes under `ImagePaths.imageDir` and
 * the parameters recorded in `OnekeyShare.SHOWN`. The report entry is checked through the next
 * activity the main screen starts.
 */
package com.torrerio.liuzhou.main;

import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.config.ImagePaths;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.report.ui.activity.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void setUp() throws Exception {
        TestServer.freshEventBus();
        activity = MainScreen.start();
    }

    @Test
    public void drawerShareWritesImageAndHandsUrlOnAndReportOpensReportScreen() throws Exception {
        File image = new File(ImagePaths.imageDir + "SGS地图.png");
        // The image is deleted first so that a length above zero proves the click wrote it, since
        // a missing file reports length 0.
        image.delete();
        // Clearing the recorded shares makes index 0 the share from this click.
        OnekeyShare.SHOWN.clear();
        MainScreen.click(activity.findViewById(R.id.bt_share));
        assertTrue(image.length() > 0);
        Map<String, Object> shared = OnekeyShare.SHOWN.get(0);
        assertTrue(((String) shared.get("url")).startsWith("http"));
        assertEquals(shared.get("url"), shared.get("titleUrl")); // the title links to the shared page
        // The share's title must equal its text.
        assertEquals(shared.get("text"), shared.get("title"));
        assertEquals(image.getPath(), shared.get("imagePath"));

        MainScreen.click(activity.findViewById(R.id.layout_report));
        // `getNextStartedActivity` takes the latest intent the activity started and reads its
        // target class name.
        assertEquals(ReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

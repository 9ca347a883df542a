package com.torrerio.liuzhou.main;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.api.SgsConfigApi;
import com.torrerio.liuzhou.config.ImagePaths;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.personcenter.PersonalCenterFragment;
import com.torrerio.liuzhou.main.ui.fragment.webview.WebViewCacheFragment;
import com.torrerio.liuzhou.report.ui.activity.ReportActivity;
import com.torrerio.liuzhou.widget.X5WebView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;
import server.ReplacementServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawer share and report entries, and a web page shown through the cache interceptor. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndWebCacheTest {
    private static final String WEATHER = "http://203.0.113.10:80/tdt-web-wechat/static/weather/index.html";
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

    @After
    public void tearDown() {
        System.clearProperty("cachewebview.dir");
    }

    @Test
    public void drawerShareWritesImageAndHandsUrlOnAndReportOpensReportScreen() throws Exception {
        File image = new File(ImagePaths.imageDir + "SGS地图.png");
        image.delete();
        OnekeyShare.SHOWN.clear();
        activity.findViewById(R.id.bt_share).performClick();
        assertTrue(image.length() > 0);
        Map<String, Object> shared = OnekeyShare.SHOWN.get(0);
        assertEquals("http://www.lztdmap.gov.cn/tdt-web-portal/static/home/page/index.html", shared.get("url"));
        assertEquals("天地图柳州", shared.get("title"));
        assertEquals(image.getPath(), shared.get("imagePath"));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.layout_report).performClick();
        // lets ButterKnife take clicks again (its debounce is static and re-enabled by a posted task)
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String body(WebResourceResponse response) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = response.getData()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), UTF_8);
    }

    @Test
    public void pageLoadsThroughCacheAndSecondLoadComesFromIt() throws Exception {
        File cache = new File(StoragePaths.webViewCacheDir + "pages");
        com.blankj.utilcode.util.FileUtils.delete(cache);
        System.setProperty("cachewebview.dir", cache.getPath());
        activity.loadRootFragment(R.id.container, WebViewCacheFragment.newInstance(WEATHER));
        shadowOf(Looper.getMainLooper()).idle();
        X5WebView x5 = activity.findViewById(R.id.web_root);
        WebView web = (WebView) x5.getView();
        assertEquals(WEATHER, shadowOf(web).getLastLoadedUrl());

        String served = new String(Files.readAllBytes(new File("stubs/server/data/weather.html").toPath()), UTF_8);
        WebResourceResponse first = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, WEATHER);
        assertEquals("text/html", first.getMimeType());
        assertEquals(served, body(first));
        assertEquals(2, cache.list().length);

        ReplacementServer down = ReplacementServer.start(0, null);
        down.stop();
        TestServer.point(down);
        try {
            WebResourceResponse second = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, WEATHER);
            assertNotNull(second);
            assertEquals(served, body(second));
        } finally {
            TestServer.get();
        }

        // the personal centre shows the cache's size and its clear empties the folder
        activity.start(PersonalCenterFragment.newInstance(""));
        shadowOf(Looper.getMainLooper()).idle();
        TextView size = activity.findViewById(R.id.webview_cache_size);
        assertTrue(size.getText().toString().matches("[\\d.]+K?B"));
        activity.findViewById(R.id.webview_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!cache.exists() || cache.list().length == 0);
        assertEquals("", size.getText().toString());
    }
}

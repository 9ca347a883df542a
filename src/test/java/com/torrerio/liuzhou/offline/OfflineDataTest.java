/*
 * Covers offline data over FTP. OfflineActivity syncs the server's file list into FtpFileInfo
 * rows, downloads and unzips the map, then opens MainActivity. The download list inside
 * MainActivity downloads, marks and deletes files. `setUp` resets the shared state every test
 * depends on: event bus, server, the static workspace, preferences, the FtpFileInfo table and the
 * map, data and theme folders. `await` waits on background work by idling the main looper and
 * polling a condition. `row` reads the first database row for an alias, and `texts` flattens a
 * view tree's text for string matching.
 */
package com.torrerio.liuzhou.offline;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.torrerio.data.Rectangle2D;
import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.utils.WorkspaceHolder;
import com.torrerio.liuzhou.database.FtpFileInfoRepository;
import com.torrerio.liuzhou.launcher.offline.ui.OfflineActivity;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.MapFragment;
import com.torrerio.liuzhou.main.ui.fragment.PoiShowFragment;
import com.torrerio.liuzhou.poisearch.ui.fragment.PoiSearchFragment;
import com.torrerio.mapping.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline data over the replacement FTP server: sync, the offline launcher, the download list. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDataTest {

    @Before
    public void setUp() {
        TestServer.freshEventBus();
        // after App.onCreate, so OkGo's client is built behind the app's server setting
        TestServer.get();
        // one workspace a process: a new start has none of an earlier test's datasources
        ReflectionHelpers.setStaticField(WorkspaceHolder.class, "workspace", null);
        MainScreen.grant();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing "geoesb" returns `isFirstStart` to its default, which
        // `brokenMapArchiveEndsTheUnzipAndKeepsTheFirstStart` reads with default true.
        SPUtils.getInstance("geoesb").clear();
        // An empty table means `row` and `loadAll` see only rows written by the current test.
        App.getDaoSession().getFtpFileInfoDao().deleteAll();
        // Removing these folders lets each file-existence assertion reflect only this test's
        // downloads and deletes.
        for (String dir : new String[]{StoragePaths.mapDir, StoragePaths.dataDir, StoragePaths.themeDir}) {
            com.blankj.utilcode.util.FileUtils.delete(dir);
        }
    }

    @After
    public void tearDown() {
        // These flags are static, so they outlive a test within the same process. The chained
        // assignment sets all three to false.
        App.isOffline = App.useLocalMap = App.localSearch = false;
    }

    /** Runs the main looper (and waits for background threads) until the condition holds, at most ~15 s. */
    static <T> T await(Callable<T> condition) throws Exception {
        // This makes up to 300 rounds, each idling the main looper so posted callbacks run before
        // the condition is read, then sleeping 50 ms.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // Any non-null result other than `Boolean.FALSE` ends the wait and is returned, so a
            // callable can hand back the object it waited for. On timeout the result is null.
            // Callers then fail on a NullPointerException or on `assertEquals(Boolean.TRUE, ...)`.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static FtpFileInfo row(String alias) {
        // This matches rows whose alias equals the argument and returns the first match, or null
        // when there is none.
        List<FtpFileInfo> rows = FtpFileInfoRepository.queryByProperty(FtpFileInfoDao.Properties.Alias, alias);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String texts(View view) {
        // A TextView, including buttons and edit fields, contributes its text plus "|". A group
        // concatenates its children in order, so a row holding "liuzhou" and "未下载" gives
        // "liuzhou|未下载|". Other views give "".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void offlineEntryOpensTheDownloadedMapAndSearchesItsPlaceNames() throws Exception {
        ActivityController<OfflineActivity> entry = Robolectric.buildActivity(OfflineActivity.class).setup();
        // `setup` creates and resumes the launcher, and the wait returns the first alert dialog
        // once one exists.
        AlertDialog prompt = await(() -> ShadowAlertDialog.getLatestAlertDialog());
        // sync listed the three kinds, prefix stripped, none downloaded yet
        assertEquals("liuzhou.zip", row("map_liuzhou").getName());
        assertEquals("liuzhou.zip", row("queryData_liuzhou").getName());
        assertEquals("style.zip", row("theme_style").getName());
        // The server path keeps the "01-" prefix that the row's name drops, and the port may be
        // any digits.
        assertTrue(row("map_liuzhou").getFtpFilePath().matches("ftp://127\\.0\\.0\\.1:\\d+/rootPath/map/01-liuzhou\\.zip"));
        assertTrue(App.isOffline);

        // Confirming the prompt starts the map download.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the first map's row is written by greenDAO's async session: read the row itself, not the cached entity
        Intent next = await(() -> {
            App.getDaoSession().getFtpFileInfoDao().detachAll();
            // The wait ends only once the row is selected, and it returns the pending intent
            // without consuming it.
            return row("map_liuzhou").getIsSelected() ? shadowOf(entry.get()).peekNextStartedActivity() : null;
        });
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The archive must be unpacked into `mapDir/liuzhou` and the downloaded zip removed.
        assertTrue(new File(StoragePaths.mapDir + "liuzhou/liuzhou.xml").isFile());
        assertFalse(new File(StoragePaths.mapDir + "01-liuzhou.zip").exists());
        // The local path is stored as a JSON string, so it ends with the .xml path followed by the
        // closing `"]}`, the same shape the sync test seeds.
        assertTrue(row("map_liuzhou").getLocalFilePath().endsWith(StoragePaths.mapDir + "liuzhou/liuzhou.xml\"]}"));
        assertTrue(App.offlineDataReady);
        entry.pause().stop().destroy(); // it has finished
        // the offline entry hands over no config; the test begins behind the licence check
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.initDrawerAndMap();
        main.initDatabase();
        // `findFragment` must return the MapFragment here, or this line throws
        // NullPointerException.
        final Map map = main.findFragment(MapFragment.class).provideMapControl().getMap();
        // the downloaded map's .xml: its one layer, over its bounds
        assertEquals(Boolean.TRUE, await(() -> map.getLayers().getCount() > 0));
        assertEquals(1, map.getLayers().getCount());
        assertEquals("liuzhou@map_liuzhou", map.getLayers().get(0).getName());
        assertEquals(new Rectangle2D(109.20, 24.20, 109.60, 24.45), map.getBounds());

        // the place-name package, from the offline data list
        MainScreen.click(main.findViewById(R.id.layout_map_data));
        // ViewFinder returns null until the list view exists, so `await` keeps idling until the
        // list fragment is shown.
        final RecyclerView list = await(new ViewFinder(main, R.id.rv_map_download));
        // Six rows are a header and one file for each of the three kinds (map, place names,
        // theme), so index 3 is the place-name file.
        await(() -> list.getChildCount() == 6);
        list.getChildAt(3).performClick();
        // The place-name download is complete once its row records a local path.
        await(() -> row("queryData_liuzhou").getLocalFilePath() != null);
        // Popping the list fragment returns to the map before the search screen is loaded.
        main.pop();
        // the search screen as the search button opens it (MainActivity.goPoiSearch), behind the licence check
        Bundle search = new Bundle();
        search.putString("search_key", "");
        main.loadRootFragment(R.id.container, PoiSearchFragment.newInstance(search));
        View bar = await(() -> main.findFragment(PoiSearchFragment.class).getView());
        ((TextView) bar.findViewById(R.id.searchbar_edit)).setText("公园");
        // The right title button runs the search over the downloaded place names.
        bar.findViewById(R.id.title_btn_right).performClick();
        PoiShowFragment show = await(() -> main.findFragment(PoiShowFragment.class));
        // The flattened result view must begin with the result count header, then the single
        // match's name and address.
        assertTrue(texts(show.getView()).startsWith("搜索 公园 共1条结果|鱼峰公园|鱼峰区柳石路|"));
    }

    @Test
    public void brokenMapArchiveEndsTheUnzipAndKeepsTheFirstStart() throws Exception {
        // The served archive is overwritten on disk. Its bytes are kept and written back in
        // `finally` so later tests still download a valid zip.
        File zip = new File(TestServer.get().getDataDir(), "ftp/rootPath/map/01-liuzhou.zip");
        byte[] archive = java.nio.file.Files.readAllBytes(zip.toPath());
        java.nio.file.Files.write(zip.toPath(), "not a zip".getBytes());
        try {
            ActivityController<OfflineActivity> entry = Robolectric.buildActivity(OfflineActivity.class).setup();
            await(() -> ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // the unzip dialog ends, and the launcher does not go on without the map
            await(() -> shadowOf(entry.get()).peekNextStartedActivity() != null || !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(entry.get()).peekNextStartedActivity());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // With preferences cleared in `setUp`, true here means the failed unzip never recorded
            // a completed first start.
            assertTrue(SPUtils.getInstance("geoesb").getBoolean("isFirstStart", true));
        } finally {
            java.nio.file.Files.write(zip.toPath(), archive);
        }
    }

    @Test
    public void syncFlagsNewerServerFilesRemovesVanishedRowsAndOpensMainWithLocalMap() throws Exception {
        // Two rows are seeded: a downloaded map whose local time is 1, below the server's file
        // time, and a row for a file the server does not list.
        FtpFileInfo local = new FtpFileInfo();
        local.setAlias("map_liuzhou");
        local.setName("liuzhou.zip");
        local.setParentPath("map");
        local.setIsOffLine(true);
        local.setLocalFileTime(1L);
        local.setLocalFilePath("{\"OpenGLCache\":[\"" + StoragePaths.mapDir + "liuzhou/liuzhou.xml\"]}");
        local.setFtpFilePath("ftp://127.0.0.1:9/rootPath/map/01-liuzhou.zip");
        FtpFileInfo gone = new FtpFileInfo();
        gone.setAlias("map_gone");
        gone.setName("gone.zip");
        gone.setParentPath("map");
        gone.setIsOffLine(true);
        gone.setFtpFilePath("ftp://127.0.0.1:9/rootPath/map/01-gone.zip");
        App.getDaoSession().getFtpFileInfoDao().insert(local);
        App.getDaoSession().getFtpFileInfoDao().insert(gone);

        final OfflineActivity activity = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        // The anonymous Callable does what a lambda would: it returns the pending intent, or null
        // until one exists.
        Intent next = await(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(activity).peekNextStartedActivity();
            }
        });
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A row whose file is gone from the server must be deleted by sync.
        assertNull(row("map_gone"));
        FtpFileInfo map = row("map_liuzhou");
        assertTrue(map.getHasUpdate());
        // Sync must keep the existing local path and mark the map selected, so the launcher goes
        // on to MainActivity without a new download.
        assertEquals(local.getLocalFilePath(), map.getLocalFilePath());
        assertTrue(map.getIsSelected());
        // The place-name row is created by sync itself, so it carries no update flag.
        assertFalse(row("queryData_liuzhou").getHasUpdate());
    }

    @Test
    public void refusedLoginOnFirstStartStaysOnLauncher() throws Exception {
        String setting = System.getProperty(App.FTP_SETTING);
        // `replaceFirst` swaps the first ":" ... "@" run that has no ":" or "@" inside, so "u:p@h"
        // becomes "u:wrong@h".
        System.setProperty(App.FTP_SETTING, setting.replaceFirst(":[^:@]*@", ":wrong@"));
        try {
            final OfflineActivity activity = Robolectric.buildActivity(OfflineActivity.class).setup().get();
            final TextView status = activity.findViewById(R.id.tv_text);
            assertEquals("暂无网络连接，请稍后再试", await(new Callable<String>() {
                public String call() {
                    return status.getText().toString().startsWith("暂无") ? status.getText().toString() : null;
                }
            }));
            assertNull(shadowOf(activity).peekNextStartedActivity());
            // A refused login must leave the table empty, with no rows written from a listing.
            assertTrue(FtpFileInfoRepository.loadAll().isEmpty());
        } finally {
            // The original setting is restored in `finally` so later tests log in normally.
            System.setProperty(App.FTP_SETTING, setting);
        }
    }

    @Test
    public void downloadListDownloadsUnzipsMarksAndDeletes() throws Exception {
        // This is set before `MainScreen.start` so the main screen is built in offline mode and
        // shows the download entry checked below. `tearDown` resets it.
        App.isOffline = true;
        FtpFileInfo seed = null;
        for (String[] kind : new String[][]{{"map", "01-liuzhou.zip"}, {"queryData", "01-liuzhou.zip"}, {"theme", "01-style.zip"}}) {
            FtpFileInfo info = new FtpFileInfo();
            info.setRootPath("rootPath");
            info.setParentPath(kind[0]);
            // `substring(3)` drops the "01-" prefix, so "01-liuzhou.zip" becomes "liuzhou.zip".
            // The alias also cuts the 4-character ".zip", giving "map_liuzhou".
            info.setName(kind[1].substring(3));
            info.setAlias(kind[0] + "_" + kind[1].substring(3, kind[1].length() - 4));
            info.setFileSize(1000L);
            info.setImageName("map_mode_normal_new");
            info.setIsOffLine(true);
            info.setFtpFilePath("ftp://" + App.ftp(0, null) + ":" + App.ftp(1, null) + "/rootPath/" + kind[0] + "/" + kind[1]);
            App.getDaoSession().getFtpFileInfoDao().insert(info);
            // `seed` keeps the first row inserted, the map one.
            seed = seed == null ? info : seed;
        }
        MainActivity activity = MainScreen.start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_map_data).getVisibility());

        MainScreen.click(activity.findViewById(R.id.layout_map_data));
        final RecyclerView list = await(new ViewFinder(activity, R.id.rv_map_download));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 6;
            }
        });
        assertTrue(texts(list.getChildAt(0)).startsWith("底图|"));
        // Child 1 is the map's file row, which must show "liuzhou" and the not-downloaded text.
        assertTrue(texts(list.getChildAt(1)).matches("(\\|)*liuzhou\\|.*未下载\\|.*"));
        assertTrue(texts(list).matches("底图\\|.*地名\\|.*专题\\|.*style\\|.*"));

        list.getChildAt(1).performClick();
        final String seedAlias = seed.getAlias();
        FtpFileInfo map = await(new Callable<FtpFileInfo>() {
            public FtpFileInfo call() {
                FtpFileInfo map = row(seedAlias);
                return map.getLocalFilePath() != null ? map : null;
            }
        });
        assertTrue(new File(StoragePaths.mapDir + "liuzhou/liuzhou.xml").isFile());
        // After the download the local file time must equal the server's, so the row no longer
        // counts as out of date.
        assertEquals(map.getFtpFileTime(), map.getLocalFileTime());
        // The row's status text updates later than the database row, so it is awaited separately.
        assertEquals(Boolean.TRUE, await(new Callable<Boolean>() {
            public Boolean call() {
                return texts(list.getChildAt(1)).contains("下载完成");
            }
        }));

        // place names land where offline search opens them: dataDir/<name>/<name>.udb
        list.getChildAt(3).performClick();
        assertEquals(Boolean.TRUE, await(new Callable<Boolean>() {
            public Boolean call() {
                return row("queryData_liuzhou").getLocalFilePath() != null;
            }
        }));
        // The place-name archive must unpack to a non-empty `liuzhou.udb` in its own folder under
        // `dataDir`.
        assertTrue(new File(StoragePaths.dataDir + "liuzhou/liuzhou.udb").length() > 0);

        // edit mode: select all, delete behind the confirm dialog
        for (int id : new int[]{R.id.btn_cancel, R.id.select_all, R.id.btn_delete}) {
            // The looper is idled after each click so that button's effects are in place before
            // the next one is clicked.
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Select all covers all three file rows, downloaded or not, so the confirm message must
        // mention 3.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString().contains("3"));
        confirm.findViewById(R.id.btn_sure).performClick();
        assertEquals(Boolean.TRUE, await(new Callable<Boolean>() {
            public Boolean call() {
                return row(seedAlias).getLocalFilePath() == null;
            }
        }));
        // Deleting removes both unpacked folders.
        assertFalse(new File(StoragePaths.mapDir + "liuzhou").exists());
        assertFalse(new File(StoragePaths.dataDir + "liuzhou").exists());
        // The deleted row's local time returns to 0 along with its cleared path.
        assertEquals(0L, (long) row(seedAlias).getLocalFileTime());
    }

    /**
     * A named Callable that looks a view up by id on each call. It returns null until the view is
     * in the activity's layout, which keeps `await` polling.
     */
    private static class ViewFinder implements Callable<RecyclerView> {
        private final android.app.Activity activity;
        private final int id;

        ViewFinder(android.app.Activity activity, int id) {
            this.activity = activity;
            this.id = id;
        }

        public RecyclerView call() {
            return activity.findViewById(id);
        }
    }
}

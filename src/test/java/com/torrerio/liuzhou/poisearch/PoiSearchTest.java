/*
 * Robolectric tests for place search inside MainActivity: keyword search against the test server
 * with paged results, refusals for empty, unknown and unreachable searches, saved search history,
 * and offline search over a local place database. Setup clears saved search records and
 * downloaded-file rows. The After method turns App.localSearch off again, because downloaded
 * switches it on for the offline test and the flag is static. openSearch loads the search fragment
 * directly from a bundle. search types a keyword and waits for either the result fragment or a
 * toast, and returns null when no result list opened.
 */
package com.torrerio.liuzhou.poisearch;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.SearchRecord;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.database.SearchRecordRepository;
import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.DetailShowFragment;
import com.torrerio.liuzhou.main.ui.fragment.PoiShowFragment;
import com.torrerio.liuzhou.poisearch.ui.fragment.PoiSearchFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        TestServer.freshEventBus();
        main = MainScreen.start();
        // Empty history, so the history test sees only its own record and the record check in the
        // failure test starts from none.
        SearchRecordRepository.clear();
        // No downloaded-file rows, so online tests never see a place package left by the offline
        // test.
        App.getDaoSession().getFtpFileInfoDao().deleteAll();
    }

    @After
    public void online() {
        App.localSearch = false;
    }

    /** Opens the search screen as the search button does (MainActivity.goPoiSearch) behind the licence check. */
    private PoiSearchFragment openSearch() throws Exception {
        Bundle bundle = new Bundle();
        // The search URL comes from the activity's loaded config, as when the real button opens
        // this screen.
        bundle.putString("poiSearchUrl", main.getSgsConfig().getConfig().getPoiSearchUrlConfig());
        bundle.putString("search_key", "");
        bundle.putString("search_url", "");
        bundle.putBoolean("search_type", false);
        main.loadRootFragment(R.id.container, PoiSearchFragment.newInstance(bundle));
        MainScreen.await(() -> main.findFragment(PoiSearchFragment.class) != null);
        return main.findFragment(PoiSearchFragment.class);
    }

    /** Types the keyword, taps search and waits for the result list (or a toast). */
    private PoiShowFragment search(PoiSearchFragment search, String key) throws Exception {
        // Cleared so that a toast from an earlier search cannot end this wait.
        ShadowToast.reset();
        ((EditText) search.getView().findViewById(R.id.searchbar_edit)).setText(key);
        search.getView().findViewById(R.id.title_btn_right).performClick();
        // The wait ends either way: a result list opens, or a toast reports why none did.
        MainScreen.await(() -> main.findFragment(PoiShowFragment.class) != null || ShadowToast.getLatestToast() != null);
        return main.findFragment(PoiShowFragment.class);
    }

    @Test
    public void keywordListsMatchesWithCalloutsLoadsMoreAndOpensAPlace() throws Exception {
        PoiShowFragment show = search(openSearch(), "螺蛳粉");
        assertEquals("搜索 螺蛳粉 共13条结果", ((TextView) show.getView().findViewById(R.id.result_head)).getText().toString());
        RecyclerView list = show.getView().findViewById(R.id.search_result_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The server reports 13 matches, but the first page holds ten.
        assertEquals(10, adapter.getData().size());
        PoiInfo first = (PoiInfo) adapter.getData().get(0);
        assertTrue(first.getNAME().contains("螺蛳粉"));

        // Scrolling to the last item, the load-more row, fetches the next page, which brings the
        // total to all 13.
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(MainScreen.await(() -> adapter.getData().size() == 13));
        java.util.Set<String> names = new java.util.HashSet<>();
        for (Object p : adapter.getData()) names.add(((PoiInfo) p).getNAME());
        // Thirteen distinct names show the second page added new places rather than repeating the
        // first.
        assertEquals(13, names.size());

        list.scrollToPosition(0);
        // Waits until the top rows are laid out again, so their view holders can be found.
        MainScreen.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // a tap on one of the first ten focuses its callout on the map, which opens the place
        list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.performClick();
        assertTrue(MainScreen.await(() -> main.findFragment(DetailShowFragment.class) != null));
        TextView name = main.findFragment(DetailShowFragment.class).getView().findViewById(R.id.tv_name);
        assertEquals(first.getNAME(), name.getText().toString());
    }

    @Test
    public void emptyUnknownOrUnreachableSearchOpensNoListAndSavesNoRecord() throws Exception {
        PoiSearchFragment search = openSearch();
        // An empty keyword is refused with a toast and opens no list.
        assertNull(search(search, ""));
        assertEquals("请输入关键字", MainScreen.toast());
        assertNull(search(search, "不存在的地方"));
        assertEquals("没有数据", MainScreen.toast());
        // With the server down, the search fails with the network-error toast.
        TestServer.down();
        try {
            assertNull(search(search, "公园"));
            assertEquals("网络错误", MainScreen.toast());
        } finally {
            // Runs even when the assertions above fail.
            TestServer.get();
        }
        // None of the three failed searches leaves a search record.
        assertTrue(App.getDaoSession().getSearchRecordDao().loadAll().isEmpty());
    }

    @Test
    public void searchIsRecordedShownAsHistoryAndCleared() throws Exception {
        search(openSearch(), "公园");
        // Two pops leave the result list and then the search screen, so the next openSearch builds
        // a fresh screen that loads the saved history.
        main.pop();
        main.pop();
        RecyclerView history = openSearch().getView().findViewById(R.id.rv_search_record);
        assertTrue(MainScreen.await(() -> history.getAdapter() != null));
        BaseQuickAdapter adapter = (BaseQuickAdapter) history.getAdapter();
        assertEquals("公园", ((SearchRecord) adapter.getData().get(0)).getRecord());
        assertTrue(MainScreen.await(() -> MainScreen.findText(history, "清空历史记录") != null));
        MainScreen.findText(history, "清空历史记录").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work, so the clear has happened before the list and the
        // database are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getData().size());
        assertTrue(App.getDaoSession().getSearchRecordDao().loadAll().isEmpty());
    }

    /** The place-name package as the offline download leaves it: its FtpFileInfo row and <dataDir>/lzpoi/lzpoi.udb made from the server's places. */
    private static void downloaded() throws Exception {
        // The path is built from StoragePaths.dataDir; any old file is deleted first so the table
        // is created afresh.
        File udb = new File(StoragePaths.dataDir + "lzpoi/lzpoi.udb");
        udb.getParentFile().mkdirs();
        udb.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(udb, null);
        db.execSQL("CREATE TABLE POI (SmID INTEGER PRIMARY KEY, NAME TEXT, SmX REAL, SmY REAL, ADDRESS TEXT, TELEPHONE TEXT)");
        String text = new String(java.nio.file.Files.readAllBytes(new File("stubs/server/data/places.json").toPath()), "UTF-8");
        // The text after the first line of places.json is parsed as the JSON array; the first line
        // itself is not parsed.
        JSONArray places = new JSONArray(text.substring(text.indexOf('\n') + 1));
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            // ADDNAME goes into ADDRESS and the telephone is left empty; SMID, NAME, SMX and SMY
            // keep their values.
            db.execSQL("INSERT INTO POI VALUES (?, ?, ?, ?, ?, ?)", new Object[]{p.getInt("SMID"), p.getString("NAME"), p.getDouble("SMX"), p.getDouble("SMY"), p.getString("ADDNAME"), ""});
        }
        db.close();
        FtpFileInfo info = new FtpFileInfo();
        info.setName("lzpoi.zip");
        info.setParentPath("queryData");
        info.setIsOffLine(App.isOffline);
        info.setIsSelected(true);
        // The row points at the directory that holds lzpoi.udb, not at the file itself.
        info.setLocalFilePath(udb.getParent());
        App.getDaoSession().getFtpFileInfoDao().insert(info);
        // Switches search to the local database; the After method turns it off again.
        App.localSearch = true;
    }

    @Test
    public void offlineSearchWithoutMatchOrWithoutDataSaysSo() throws Exception {
        downloaded();
        PoiSearchFragment search = openSearch();
        assertNull(search(search, "不存在的地方"));
        // The local database opens but has no match, which gives the no-result toast.
        assertEquals("未搜索到数据", MainScreen.toast());
        // The FtpFileInfo row stays but its database file is gone, which gives the download-first
        // toast instead.
        new File(StoragePaths.dataDir + "lzpoi/lzpoi.udb").delete();
        assertNull(search(search, "公园"));
        assertEquals("请下载相对应的底图查询数据", MainScreen.toast());
    }
}

/*
 * Robolectric tests of FtpFileInfoRepository against the app's DAO session, each starting from an
 * empty table. One inserts two rows, filters them by two properties, deletes the match and counts
 * what is left. The other shows that the conditional query on LocalFilePath keeps offline rows
 * only when they have a local path, while an online row counts even without one.
 */
package com.torrerio.liuzhou.database;

import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FtpFileInfoRepositoryTest {

    @Before
    public void emptyTable() {
        TestServer.freshEventBus();
        // The counts below then see only this test's rows.
        App.getDaoSession().getFtpFileInfoDao().deleteAll();
    }

    /**
     * The alias is "map_" plus the name, so "vector.zip" becomes "map_vector.zip", the value
     * looked up after the delete.
     */
    private static FtpFileInfo row(String name, boolean offline, String localPath) {
        FtpFileInfo info = new FtpFileInfo();
        info.setName(name);
        info.setAlias("map_" + name);
        info.setParentPath("map");
        info.setIsOffLine(offline);
        info.setLocalFilePath(localPath);
        return info;
    }

    @Test
    public void insertQueryAndDelete() {
        // blockingFirst waits for the insert to emit, so the row exists before the queries run.
        Observable.create(FtpFileInfoRepository.insertObservable(row("vector.zip", false, null))).blockingFirst();
        Observable.create(FtpFileInfoRepository.insertObservable(row("image.zip", true, null))).blockingFirst();

        // Both rows are in "map", but only vector.zip has IsOffLine false.
        List<FtpFileInfo> online = FtpFileInfoRepository.queryByTwoProperties(Properties.IsOffLine, false, Properties.ParentPath, "map");
        assertEquals(1, online.size());
        assertEquals("map_vector.zip", online.get(0).getAlias());

        FtpFileInfoRepository.delete(online.get(0));
        assertEquals(0, FtpFileInfoRepository.queryByProperty(Properties.Alias, "map_vector.zip").size());
        // Only image.zip is left after the delete.
        assertEquals(1, FtpFileInfoRepository.loadAll().size());
    }

    @Test
    public void offlineRowsCountOnlyOnceDownloaded() {
        Observable.create(FtpFileInfoRepository.insertObservable(row("online.zip", false, null))).blockingFirst();
        Observable.create(FtpFileInfoRepository.insertObservable(row("waiting.zip", true, null))).blockingFirst();
        Observable.create(FtpFileInfoRepository.insertObservable(row("stored.zip", true, "/sdcard/map/stored"))).blockingFirst();

        // online.zip counts here although its local path is null.
        assertEquals(1, Observable.create(FtpFileInfoRepository.queryConditionalObservable(Properties.IsOffLine, false,
                Properties.ParentPath, "map", Properties.LocalFilePath)).blockingFirst().size());
        // waiting.zip has no local path, so stored.zip is the only offline row returned.
        List<FtpFileInfo> offline = Observable.create(FtpFileInfoRepository.queryConditionalObservable(Properties.IsOffLine, true,
                Properties.ParentPath, "map", Properties.LocalFilePath)).blockingFirst();
        assertEquals(1, offline.size());
        assertEquals("stored.zip", offline.get(0).getName());
    }
}

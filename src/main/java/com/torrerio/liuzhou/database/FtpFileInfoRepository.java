/*
 * Static helpers over the FtpFileInfo greenDAO table, each fetching the DAO from App's shared
 * session on every call. The plain methods query or write at once on the calling thread. The
 * Observable methods instead return an ObservableOnSubscribe that does nothing until subscribed,
 * so the caller's RxJava scheduler decides the thread; each emits one result and then completes.
 * updateAsync hands its update to greenDAO's async session.
 */
package com.torrerio.liuzhou.database;

import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.bean.db.FtpFileInfoDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The FTP file list (maps, place names, themes) stored with greenDAO.
 */
public class FtpFileInfoRepository {

    /**
     * Looked up on each call rather than kept in a field, so it always uses App's current session.
     */
    private static FtpFileInfoDao dao() {
        return App.getDaoSession().getFtpFileInfoDao();
    }

    public static List<FtpFileInfo> loadAll() {
        return dao().loadAll();
    }

    public static List<FtpFileInfo> queryByProperty(Property property, Object value) {
        // Returns an empty list when no row matches.
        return dao().queryBuilder().where(property.eq(value)).list();
    }

    public static List<FtpFileInfo> queryByTwoProperties(Property property1, Object value1, Property property2, Object value2) {
        // greenDAO joins several where conditions with AND, so a row must match both values.
        return dao().queryBuilder().where(property1.eq(value1), property2.eq(value2)).list();
    }

    public static ObservableOnSubscribe<List<FtpFileInfo>> queryObservable(final Property property1, final Object value1,
                                                                          final Property property2, final Object value2) {
        return new ObservableOnSubscribe<List<FtpFileInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FtpFileInfo>> emitter) {
                // The query runs at subscribe time, not when the ObservableOnSubscribe is built,
                // so it sees rows written in between.
                emitter.onNext(queryByTwoProperties(property1, value1, property2, value2));
                emitter.onComplete();
            }
        };
    }

    /**
     * Rows matching both properties; for offline rows (value1 true) only those with notNull set,
     * i.e. already downloaded.
     */
    public static ObservableOnSubscribe<List<FtpFileInfo>> queryConditionalObservable(Property property1, Object value1,
                                                                                     Property property2, Object value2, Property notNull) {
        // Boolean.TRUE.equals is false for null, false or any non-Boolean value, so only value1 ==
        // Boolean.TRUE adds the notNull filter; e.g. value1 false passes null and returns all
        // matching rows.
        return query(property1, value1, property2, value2, Boolean.TRUE.equals(value1) ? notNull : null);
    }

    /**
     * Rows matching both properties that have notNull set.
     */
    public static ObservableOnSubscribe<List<FtpFileInfo>> queryFilteredObservable(Property property1, Object value1,
                                                                                  Property property2, Object value2, Property notNull) {
        return query(property1, value1, property2, value2, notNull);
    }

    private static ObservableOnSubscribe<List<FtpFileInfo>> query(final Property property1, final Object value1,
                                                                 final Property property2, final Object value2, final Property notNull) {
        return new ObservableOnSubscribe<List<FtpFileInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FtpFileInfo>> emitter) {
                QueryBuilder<FtpFileInfo> builder = dao().queryBuilder().where(property1.eq(value1), property2.eq(value2));
                // A null notNull adds no filter; queryConditionalObservable relies on this for
                // rows that are not offline.
                if (notNull != null) {
                    builder.where(notNull.isNotNull());
                }
                emitter.onNext(builder.list());
                emitter.onComplete();
            }
        };
    }

    public static ObservableOnSubscribe<Long> insertObservable(final FtpFileInfo ftpFileInfo) {
        return new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) {
                // Emits the row id that insert returns.
                emitter.onNext(dao().insert(ftpFileInfo));
                emitter.onComplete();
            }
        };
    }

    public static void update(FtpFileInfo ftpFileInfo) {
        // Runs on the calling thread, so the caller must keep it off the main thread if that
        // matters.
        dao().update(ftpFileInfo);
    }

    public static void updateAsync(FtpFileInfo ftpFileInfo) {
        // Queued on a new async session and returns before the write happens; the caller gets no
        // completion signal.
        App.getDaoSession().startAsyncSession().update(ftpFileInfo);
    }

    public static void delete(FtpFileInfo ftpFileInfo) {
        // Deletes on the calling thread, like update.
        dao().delete(ftpFileInfo);
    }
}

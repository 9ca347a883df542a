package com.torrerio.liuzhou.database;

import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.bean.db.SearchRecord;
import com.torrerio.liuzhou.bean.db.SearchRecordDao;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Search history: one row per keyword, the latest search first.
 */
public class SearchRecordRepository {

    private static SearchRecordDao dao() {
        return App.getDaoSession().getSearchRecordDao();
    }

    /**
     * A keyword searched again replaces its old row and so moves to the top.
     */
    public static void save(SearchRecord record) {
        dao().insertOrReplace(record);
    }

    public static void clear() {
        dao().deleteAll();
    }

    public static Observable<List<SearchRecord>> loadAll() {
        // The query runs on the io scheduler and the list is delivered on the main thread, so
        // subscribers may touch views.
        return Observable.fromCallable(new Callable<List<SearchRecord>>() {
            @Override
            public List<SearchRecord> call() {
                // Id descending puts the row with the highest Id first.
                return dao().queryBuilder().orderDesc(SearchRecordDao.Properties.Id).list();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

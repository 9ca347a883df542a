/*
 * Keeps HotPointInfo rows through the greenDAO session held by App. Each static method fetches the
 * DAO again, then saves, deletes, loads all rows, or filters on two properties combined with AND.
 */
package com.torrerio.liuzhou.database;

import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.bean.db.HotPointInfo;
import com.torrerio.liuzhou.bean.db.HotPointInfoDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * The user's favourite places ("我的收藏").
 */
public class HotPointInfoRepository {

    private static HotPointInfoDao dao() {
        return App.getDaoSession().getHotPointInfoDao();
    }

    public static void save(HotPointInfo hotPointInfo) {
        // A row whose key already exists is overwritten, so saving the same place twice leaves a
        // single row.
        dao().insertOrReplace(hotPointInfo);
    }

    public static void delete(HotPointInfo hotPointInfo) {
        dao().delete(hotPointInfo);
    }

    public static void deleteByKey2(Long id) {
        dao().deleteByKey(id);
    }

    public static List<HotPointInfo> loadAll() {
        return dao().loadAll();
    }

    /**
     * A null value matches rows where the property is null (point places have no point list).
     */
    public static List<HotPointInfo> queryByTwoProperties(Property property1, Object value1, Property property2, Object value2) {
        return dao().queryBuilder().where(condition(property1, value1), condition(property2, value2)).list();
    }

    private static WhereCondition condition(Property property, Object value) {
        // A SQL comparison "= NULL" matches no row, so a null value has to become IS NULL to find
        // rows where the column is empty.
        return value == null ? property.isNull() : property.eq(value);
    }
}

/*
 * Limits data source strings to five constants through StringDef; with SOURCE retention the
 * annotation only guides lint, and the values are plain Strings at runtime.
 */
package com.torrerio.liuzhou.config;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;

import static java.lang.annotation.RetentionPolicy.SOURCE;

/**
 * 为方便获取dataSource取值时，编写时提供枚举值，将所有的枚举在此统一管理
 *
 */
@StringDef({DataSourceType.KH, DataSourceType.SIGN,
            DataSourceType.TOUR, DataSourceType.ELSE, DataSourceType.NULL})
@Retention(SOURCE)
public @interface DataSourceType {
    String KH = "狂欢节";
    String SIGN = "狂欢签到";
    String TOUR = "旅游专栏";
    String ELSE = "else";
    String NULL = "null";
}

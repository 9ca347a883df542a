/*
 * Lists the allowed service type strings for StringDef lint checks; with SOURCE retention they are
 * ordinary String constants at runtime.
 */
package com.torrerio.liuzhou.config;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;

import static java.lang.annotation.RetentionPolicy.SOURCE;

/**
 * 为方便获取服务类型匹配时，编写时提供枚举值，将所有的枚举在此统一管理
 *
 */
@StringDef({ServiceType.MAP, ServiceType.SFS,ServiceType.ELSE})
@Retention(SOURCE)
public @interface ServiceType {
    String MAP = "map";
    String SFS = "sfs";
    String ELSE = "else";
}

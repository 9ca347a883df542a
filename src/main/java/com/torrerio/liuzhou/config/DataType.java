/*
 * Lists the allowed data type strings for StringDef lint checks; the annotation uses SOURCE
 * retention, so at runtime these are ordinary String constants.
 */
package com.torrerio.liuzhou.config;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;

import static java.lang.annotation.RetentionPolicy.SOURCE;

/**
 * 为方便获取数据类型匹配时，编写时提供枚举值，将所有的枚举在此统一管理
 * 如需新增该类型的枚举值，尽量避免与赋值的某一串字符相对应
 * 即仅仅只是标识的枚举值，随便设定一串无意义的值作为数据即可
 *
 */
@StringDef({DataType.POINT, DataType.LINE, DataType.REGION,
            DataType.REST, DataType.MVT, DataType.GL,
            DataType.MAP,DataType.WMS,DataType.WMTS})
@Retention(SOURCE)
public @interface DataType {
    String POINT = "point";
    String LINE = "line";
    String REGION = "region";
    String REST = "rest";
    String MVT = "mvt";
    String GL = "gl";
    String MAP = "map";
    String WMS = "wms";
    // The values wmts and map also appear in MapConfig's layer arrays, in the driver slot and the
    // map type slot.
    String WMTS  = "wmts";
}

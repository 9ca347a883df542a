/*
 * Builds fixed storage paths. Most sit under one shared subfolder of the external storage root and
 * end with a slash, while the database folder is under the app's private data directory, built
 * from its package name.
 */
package com.torrerio.liuzhou.config;

import android.os.Environment;

import com.torrerio.liuzhou.base.App;

public interface StoragePaths {
    String externalRoot = Environment.getExternalStorageDirectory().getPath();

    // 存放授权文件
    String licenseDir = externalRoot + "/SuperMap/license/";

    // 存放临时文件
    String tempDir = externalRoot + "/SuperMap/temp/";

    // 存放地图缓存
    String webCacheDir = externalRoot + "/SuperMap/WebCache/";

    // 存放WebView缓存
    String webViewCacheDir = externalRoot + "/SuperMap/WebViewCache/";

    // 存放数据库
    String dbDir = externalRoot + "/SuperMap/db";

    //存放天地图数据库
    String databaseDir  = "/data/data/" + App.getInstance().getPackageName() + "/databases/";
    /**
     * Interface fields are initialised together on first use, so App.getInstance() must already
     * return the application; otherwise getPackageName throws and none of these paths can load.
     */
    String tiandituDbFile = databaseDir + "tianditu.db";

    // appUpdate 升级
    String appUpdateDir = externalRoot + "/SuperMap/appUpdate/";

    // map 地图工作空间缓存
    String mapDir = externalRoot + "/SuperMap/map/";

    // data 地图数据缓存
    String dataDir = externalRoot + "/SuperMap/data/";

    // theme 地图符号风格
    String themeDir = externalRoot + "/SuperMap/theme/";
}

/*
 * Prepares the mapping library's runtime: copies a trial license from assets, sets the license,
 * temporary and web cache paths, then initializes the library. It checks the license status and
 * resolves the storage directory for a data path by the kind of data it contains.
 */
package com.torrerio.liuzhou.main.ui;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.torrerio.data.Environment;
import com.torrerio.data.LicenseStatus;
import com.torrerio.liuzhou.config.StoragePaths;

public class MapEnvironment {
    /**
     * Copies the license from assets only when no file of that name exists yet in the license
     * directory, so an existing file is never overwritten.
     */
    public static void copyTrialLicense() {
        boolean exist = FileUtils.isFile(StoragePaths.licenseDir + "SuperMapiMobileTrial.slm");
        if (!exist) {
            String assetFile = "SuperMapiMobileTrial.slm";
            String destFileFullPath = StoragePaths.licenseDir + assetFile;
            ResourceUtils.copyFileFromAssets(assetFile, destFileFullPath);
        }
    }

    /**
     * The paths are set before initialization, and debug mode is switched off after it.
     */
    public static void initEnvironment(Context context) {
        Environment.setLicensePath(StoragePaths.licenseDir);
        Environment.setTemporaryPath(StoragePaths.tempDir);
        Environment.setWebCacheDirectory(StoragePaths.webCacheDir);
        Environment.setOpenGLMode(true);
        Environment.initialization(context);
        Environment.setDebugMode(false);
    }

    /**
     * Returns true only when the current license status reports a valid license, and false in
     * every other case.
     */
    public static boolean checkLicense(Context context, String licensePath, boolean needCopy) {
        LicenseStatus licenseStatus = com.torrerio.data.Environment.getLicenseStatus();
        if (licenseStatus.isLicenseValid()) {
            return true;
        }
        boolean bExsit = licenseStatus.isLicenseExsit();
        if (!bExsit) {
        } else {
            boolean bValid = licenseStatus.isLicenseValid();
            if (!bValid) {
            }
        }
        return false;
    }

    /**
     * 获取各种数据的存储路径
     */
    public static String getDirectoryForPath(String path) {
        // The checks run in order and the first substring found wins; for example a path
        // containing "/theme/" selects the theme directory, which is created if missing. A path
        // matching none of the checks gives "".
        if (path.contains("/map/")) {
            FileUtils.createOrExistsDir(StoragePaths.mapDir);
            return StoragePaths.mapDir;
        } else if (path.contains("/queryData/")) {
            FileUtils.createOrExistsDir(StoragePaths.dataDir);
            return StoragePaths.dataDir;
        } else if (path.contains("/theme/")) {
            FileUtils.createOrExistsDir(StoragePaths.themeDir);
            return StoragePaths.themeDir;
        }
        return "";
    }
}

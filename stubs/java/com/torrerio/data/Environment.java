/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Environment: recorded settings; the licence is never valid. */
package com.torrerio.data;

import android.content.Context;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

public final class Environment {
    private static String licensePath;
    private static String temporaryPath;
    private static String webCacheDirectory;
    private static boolean openGLMode;
    private static boolean debugMode;
    private static String userWaterMark;

    private Environment() {
    }

    public static void setLicensePath(String path) {
        licensePath = path;
    }

    public static void jni_setLicensePath(String path) {
        licensePath = path;
    }

    public static void jni_SetUserWaterMaker(String text) {
        userWaterMark = text;
    }

    public static void setTemporaryPath(String path) {
        temporaryPath = path;
    }

    public static void setWebCacheDirectory(String path) {
        webCacheDirectory = path;
    }

    public static void setOpenGLMode(boolean enabled) {
        openGLMode = enabled;
    }

    public static boolean isOpenGLMode() {
        return openGLMode;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    /** Makes the temporary and web cache folders. */
    public static void initialization(Context context) {
        for (String path : new String[]{temporaryPath, webCacheDirectory}) {
            if (path != null) {
                new File(path).mkdirs();
            }
        }
    }

    /** Reports whether a licence file is there; it is never valid. */
    public static LicenseStatus getLicenseStatus() {
        File dir = licensePath == null ? null : new File(licensePath);
        File[] files = dir == null ? null : (dir.isDirectory() ? dir.listFiles() : new File[]{dir});
        boolean exists = false;
        if (files != null) {
            for (File f : files) {
                exists |= f.isFile();
            }
        }
        return new LicenseStatus(exists);
    }

    /** The first hardware address of the machine's network interfaces, "" if none. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // no interface readable
        }
        return "";
    }
}

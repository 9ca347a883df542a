/*
 * Static helpers for the app: resource lookups through the App singleton's context, emptiness
 * checks, display formatting of distances, areas and durations, reflection helpers, a
 * grid-string-to-JSON converter, version comparison, a text drawable, and traffic and device-id
 * readers. The distance and area formatters read the shared static MapConfig.version to decide
 * whether their input is already in metres or in degrees. The class keeps no state of its own, so
 * each call stands alone. The resource helpers need App.getInstance() to return a live instance.
 */
package com.torrerio.liuzhou.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.config.MapConfig;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 提供一些实用工具方法
 */
public class AppUtils2 {

    /**
     * Reads through the application context's resources, so any styling in the text resource is
     * flattened to a plain String.
     */
    public static String getStringById(int resId) {
        return App.getInstance().getApplicationContext().getResources()
                .getText(resId).toString();
    }

    /**
     * This method and getDrawableById resolve against the application context, so attributes from
     * an activity theme do not apply.
     */
    public static int getColorById(int resId) {
        return ContextCompat.getColor(App.getInstance().getApplicationContext(), resId);
    }

    public static Drawable getDrawableById(int resId) {
        return ContextCompat.getDrawable(App.getInstance().getApplicationContext(), resId);
    }

    /**
     * 集合是否为空
     *
     * @param list
     * @return
     */
    public static boolean isListEmpty(List<?> list) {
        // Both a null list and a list of size 0 count as empty.
        return list == null || list.size() <= 0;
    }

    /**
     * Returns false at the first null or empty string; with no arguments the loop is skipped and
     * the result is true.
     */
    public static boolean areAllNotEmpty(String... strings) {
        for (String s : strings) {
            if (TextUtils.isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 距离格式化（可指定坐标系）
     *
     * @param distance
     * @param isLatLngPrj 是否4326坐标
     * @return
     */
    public static String formatDistance(double distance, boolean isLatLngPrj) {
        double dis;
        if (isLatLngPrj) {
            // When MapConfig.version is 100 or 101 the value is used as metres unchanged; any
            // other version treats it as degrees and scales by 111000 m per degree, e.g. 0.01
            // becomes 1110 m.
            switch (MapConfig.version) {
                case 100:
                case 101:
                    dis = distance;
                    break;
                default:
                    //经纬度坐标，1度约等于111公里
                    dis = distance * 111 * 1000;
            }
        } else {
            // Input that is not in lat/lng is taken as metres, and MapConfig.version is not
            // consulted.
            dis = distance;
        }
        StringBuilder result = new StringBuilder();
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // 1000 m or more is shown in km with two decimals, e.g. 1110 becomes "1.11km"; smaller
        // values stay in metres, e.g. 850 becomes "850.00m".
        if (dis >= 1000) {
            result.append(decimalFormat.format(dis / 1000));
            result.append("km");
        } else {
            result.append(decimalFormat.format(dis));
            result.append("m");
        }
        return result.toString();
    }

    public static String formatArea(double area) {
        double are;
        // Uses the same version rule as formatDistance, but square degrees are scaled by 111000
        // squared, about 1.2321e10 m² per square degree.
        switch (MapConfig.version) {
            case 100:
            case 101:
                are = area;
                break;
            default:
                //经纬度坐标，1度约等于111公里
                are = area * 111 * 1000 * 111 * 1000;
        }

        StringBuilder result = new StringBuilder();
        final double base = 1e6;
        // Converts to km², e.g. 0.0001 square degrees gives 1232100 m², so 1.2321 km² and
        // "1.23km²"; anything under 1e6 m² is printed in ㎡ instead.
        double squareKm = are / base;
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (squareKm >= 1) {
            result.append(decimalFormat.format(squareKm));
            result.append("km²");
        } else {
            result.append(decimalFormat.format(are));
            result.append("㎡");
        }
        return result.toString();
    }

    /**
     * 格式化时间
     *
     * @param seconds 秒数
     * @return
     */
    public static String formatDuration(int seconds) {
        StringBuilder result = new StringBuilder();
        // Splits the input into days, hours and minutes, and leftover seconds are dropped, e.g.
        // 3700 gives 1 hour and 1 minute, which prints as "1小时1分".
        int day = seconds / (60 * 60 * 24);//天
        int scaleH = seconds % (60 * 60 * 24);
        int h = scaleH / (60 * 60);//时
        int scaleM = scaleH % (60 * 60);
        int m = scaleM / 60;//分
        if (day > 0) {
            result.append(day).append("天");
        }
        if (h > 0) {
            result.append(h).append("小时");
        }
        if (m > 0) {
            // The long minute label is used only when minutes stand alone, e.g. 300 gives "5分钟";
            // any input under 60 yields an empty string.
            if (TextUtils.isEmpty(result)) {
                result.append(m).append("分钟");
            } else {
                result.append(m).append("分");
            }
        }
        return result.toString();
    }

    public static int getDrawableIdByName(String name) {
        try {
            // Looks up a public static field of R.drawable by name; a missing name or any
            // reflection failure returns map_mode_normal_new instead.
            Field field = R.drawable.class.getField(name);
            // The receiver is null because R.drawable fields are static.
            int res_ID = field.getInt(null);
            return res_ID;
        } catch (Exception e) {
            return R.drawable.map_mode_normal_new;
        }
    }

    public static <T> T getGenericInstance(Object obj, int indexOfType) {
        try {
            // Only the direct superclass is inspected, and it must be parameterized with a
            // concrete class at indexOfType; otherwise the cast throws ClassCastException and the
            // method returns null.
            Type type_x = obj.getClass().getGenericSuperclass();
            ParameterizedType pt = (ParameterizedType) type_x;
            // Instantiates through the public no-arg constructor. An index past the declared type
            // arguments throws ArrayIndexOutOfBoundsException, which is not caught here.
            T p2 = (T) ((Class) pt.getActualTypeArguments()[indexOfType]).newInstance();
            return p2;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param grid 格式：X1,Y1;X2,Y2;...;Xn,Yn|X1,Y1;X2,Y2;...;Xm,Ym| (输入：第一组面的点坐标串;第二组面的点坐标串;...)
     * @return 格式：[[[x11,y11],[x12,y12],…,[x1n,y1n]],[[x21,y21],[x22,y22],…,[x2m,y2m]], …]
     */
    public static String buildGridJson(String grid) {
        // String.split drops trailing empty pieces, so the trailing '|' in the documented format
        // adds no empty group.
        String[] groups = grid.split("\\|");
        String[][][] array = new String[groups.length][][];
        for (int i1 = 0; i1 < groups.length; i1++) {
            String group = groups[i1];
            String[] points = group.split(";");
            String[][] array2 = new String[points.length][2];
            for (int i2 = 0; i2 < points.length; i2++) {
                String point = points[i2];
                // Each point must contain a comma or xy[1] throws, and anything after the second
                // value is dropped; e.g. "1,2;3,4|5,6" becomes the string array
                // {{{"1","2"},{"3","4"}},{{"5","6"}}} before serialization.
                String[] xy = point.split(",");
                array2[i2] = new String[]{xy[0], xy[1]};
            }
            array[i1] = array2;
        }
        return GsonUtils.toJson3(array);
    }


    /**
     * 获取格式化的字符串
     *
     * @param resId
     * @param args
     * @return
     */
    public static String getFormattedString(int resId, Object... args) {
        // Non-positive ids give "" without touching resources; formatting uses the default locale,
        // so numbers follow the device's conventions.
        if (resId > 0) {
            return String.format(Locale.getDefault(),
                    App.getInstance().getResources().getString(resId),
                    args);
        }
        return "";
    }

    /**
     * 从本地资源文件取字符串，如果无取到则返回空串
     *
     * @param strId
     * @return 如果strId<=0则返回空串;
     */
    public static String getStringOrEmpty(int strId) {
        if (strId > 0) {
            return App.getInstance().getResources().getString(strId);
        }
        return "";
    }

    /**
     * 获取设备接收到的总流量（字节），找不到该包名时返回0
     *
     * @param packageName 应用包名
     * @param context     上下文
     */
    public static long getAppTraffic(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        long received = 0;// 接收到的总流量
        // Scans installed packages for an exact name match. When one is found, the result is the
        // device-wide total of received bytes since boot, read from TrafficStats.getTotalRxBytes;
        // with no match the result stays 0.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo packageInfo : installedPackages) {
            String flagPackageName = packageInfo.packageName;
            if (TextUtils.isEmpty(flagPackageName)) {
                continue;
            }
            if (flagPackageName.equals(packageName)) { // 包名判断 是不是传递过来的包名
                String appName = packageInfo.packageName;
                Drawable appIcon = packageInfo.applicationInfo.loadIcon(pm);
                String appLabel = packageInfo.applicationInfo.loadLabel(pm).toString();
                int uid = packageInfo.applicationInfo.uid;

                //从底层操作系统接口获取uid从开机到现在接收到的总流量，单位字节
                long uidRxBytes = TrafficStats.getUidRxBytes(uid);
                long uidTxBytes = TrafficStats.getUidTxBytes(uid);
                long mobileTxBytes = TrafficStats.getMobileTxBytes();
                long mobileRxBytes = TrafficStats.getMobileRxBytes();
                long totalTxBytes = TrafficStats.getTotalTxBytes();
                long totalRxBytes = TrafficStats.getTotalRxBytes();

                received = totalRxBytes;
                break;
            }
        }
        return received;
    }

    public static Drawable createTextDrawable(String text) {
        //创建bitmap
        Bitmap bmp = Bitmap.createBitmap((int) (ScreenUtils.getScreenDensity() * 100),
                (int) (ScreenUtils.getScreenDensity() * 40),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setTextSize(ScreenUtils.getScreenDensity() * 30);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.GRAY);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Text starts at the left edge, and its baseline is set at y equal to the bitmap height.
        canvas.drawText(text, 0, ScreenUtils.getScreenDensity() * 40, paint);
        canvas.save();
        Drawable d = new BitmapDrawable(bmp);
        // Bounds are set to the bitmap's own size so callers can pass the drawable straight to
        // setCompoundDrawables, which draws with the bounds given.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    /**
     * version1是否比version2更旧
     *
     * @param version1 版本号 类似 1.0.0
     * @param version2 版本号 类似 1.0.0
     * @return version1比version2更旧时返回true
     */
    public static boolean isVersionOlder(String version1, String version2) {
        try {
            String[] vals1 = version1.split("\\.");
            String[] vals2 = version2.split("\\.");
            // 逐段比较，较短的版本号缺少的段按0处理
            for (int i = 0; i < Math.max(vals1.length, vals2.length); i++) {
                int v1 = i < vals1.length ? Integer.parseInt(vals1[i]) : 0;
                int v2 = i < vals2.length ? Integer.parseInt(vals2[i]) : 0;
                if (v1 < v2) {//version2更新
                    return true;
                }
                if (v1 > v2) {//version1更新
                    return false;
                }
            }
            return false;
        } catch (ClassCastException | NumberFormatException e) {
            return false;
        }
    }

    /**
     * 获取设备的唯一标识
     *
     * @return
     */
    public static String getDeviceUuid() {
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // String concatenation turns a null result into "null", so the hashCode calls always get a
        // non-null string; the telephony getters need the phone-state permission.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(App.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The most significant 64 bits come from the Android ID hash; the least significant
        // combine the device-id hash, shifted into the upper half, with the SIM serial hash. The
        // same inputs give the same UUID on every call.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        return deviceId;
    }

}

/*
 * Formats elapsed time as localized relative text such as minutes or days ago. Input can be an
 * epoch-millisecond timestamp or a yyyy-MM-dd HH:mm:ss string, and the text comes from string
 * resources filled through AppUtils2.
 */
package com.torrerio.liuzhou.utils;

import com.torrerio.liuzhou.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /**
     * 把时间戳转化为"刚刚、3分钟前、5小时前、3天前、5月前、1年前这种格式"
     */
    public static String timeAgo(long timeStamp) {
        long curDate = System.currentTimeMillis();
        // Elapsed whole seconds. A future timestamp gives a negative value and falls through to
        // the seconds text. The thresholds below are strict: 90000 s is over 86400 and reads as 1
        // day, while exactly 86400 s reads as 24 hours.
        long time = (curDate - timeStamp) / 1000;
        // 一年按365天、一月按30天计算
        if (time > 31536000L) {
            return formatResource(R.string.format_time_year, (int) (time / 31536000L));
        } else if (time > 2592000L) {
            return formatResource(R.string.format_time_month, (int) (time / 2592000L));
        } else if (time > 86400L) {
            return formatResource(R.string.format_time_day, (int) (time / 86400L));
        } else if (time > 3600L) {
            return formatResource(R.string.format_time_hour, (int) (time / 3600L));
        } else if (time > 60L) {
            return formatResource(R.string.format_time_minute, (int) (time / 60L));
        }
        // Anything up to 60 s, including exactly 60, shows the fixed seconds string with no
        // number.
        return AppUtils2.getStringOrEmpty(R.string.format_time_sec);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text; on a parse failure it treats the time as now, so the
     * result is the seconds text.
     */
    public static String timeAgo(String time) {
        try {
            long timeStamp = dateTimeFormat.parse(time).getTime();
            return timeAgo(timeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
            return timeAgo(System.currentTimeMillis());
        }
    }

    private static String formatResource(int id, int num) {
        return AppUtils2.getFormattedString(id, num);
    }

    private static SimpleDateFormat defaultFormat = new SimpleDateFormat();

    /**
     * HH is the 0-23 hour field, so 24-hour text such as 12:00 or 13:00 parses as intended.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Retention(RetentionPolicy.SOURCE)
    public @interface FormateType {
    }

}

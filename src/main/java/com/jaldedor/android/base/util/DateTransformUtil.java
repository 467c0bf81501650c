package com.jaldedor.android.base.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳互转。时间字符串默认格式 yyyy-MM-dd HH:mm:ss，使用设备时区。
 */
public class DateTransformUtil {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String YMD_PATTERN = "yyyy-MM-dd";

    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 日期部分，yyyy-MM-dd。
     */
    public static String formatDateToString(Date date) {
        return date == null ? "" : new SimpleDateFormat(YMD_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 的时间串按 pattern 重新格式化；解析失败原样返回。
     */
    public static String formatStringToDate(String time, String pattern) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 取时间串的时分，HH:mm；解析失败返回空串。
     */
    public static String formatStringToTime(String time) {
        Date date = parse(time);
        return date == null ? "" : new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 今天，yyyy-MM-dd。
     */
    public static String getDefaultDateYMD() {
        return formatDate(System.currentTimeMillis(), YMD_PATTERN);
    }

    /**
     * 按 pattern 解析时间串为毫秒，失败返回 0。
     */
    public static long getFormatTimeMills(String time, String pattern) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(pattern)) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String[] patterns = {FULL_PATTERN, "yyyy-MM-dd HH:mm", YMD_PATTERN};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
            } catch (ParseException ignore) {
                // 试下一种格式
            }
        }
        return null;
    }
}

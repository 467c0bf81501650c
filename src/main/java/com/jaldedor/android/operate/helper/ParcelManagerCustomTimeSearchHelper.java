/*
 * Holds a start and end time in milliseconds for a custom search range and formats them for
 * requests and for display.
 */
package com.jaldedor.android.operate.helper;

import com.jaldedor.android.base.util.DateTransformUtil;

public class ParcelManagerCustomTimeSearchHelper {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setRangeByDays(int days, long endTime) {
        this.endTime = endTime;
        // Start is the calendar day that lies days back from endTime, truncated to midnight: days
        // = 7 subtracts 604,800,000 ms, then the formatted day plus 00:00:00 is parsed back to
        // millis.
        String formatDate = DateTransformUtil.formatDate(endTime - (long) days * 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        String date = formatDate + " 00:00:00";
        long startTime = DateTransformUtil.getFormatTimeMills(date, "yyyy-MM-dd HH:mm:ss");
        this.startTime = startTime;
    }

    public String formatShortDate(long time) {
        String[] result = DateTransformUtil.formatDate(time, "yyyy-MM-dd").split("-");
        // Only the month loses a leading zero: month 03 becomes 3, while day 05 stays 05.
        if (result[1].startsWith("0")) {
            result[1] = result[1].substring(1);
        }
        return result[0] + "-" + result[1] + "-" + result[2];
    }

    public String getRangeText() {
        // Start is reformatted to midnight here, even though setRangeByDays already stores a
        // midnight value.
        String s = DateTransformUtil.formatDate(startTime, "yyyy-MM-dd") + " 00:00:00";
        return s + "~" + DateTransformUtil.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");
    }

    // 用于展示在时间 textview，格式：11.03 16:11 - 11.11 19:30
    public String getRangeDisplay() {
        String start = DateTransformUtil.formatDate(startTime, "MM.dd HH:mm");
        String end = DateTransformUtil.formatDate(endTime, "MM.dd HH:mm");
        return start + " - " + end;
    }
}

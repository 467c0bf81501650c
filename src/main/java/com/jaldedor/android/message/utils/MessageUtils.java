/*
 * Caches the message-type list as JSON in shared preferences and keeps static lookups from type to
 * icon and name. Both the cache key and the lookups depend on the current user's union code or on
 * globalBindingMsgType having run. It also turns "yyyy-MM-dd HH:mm:ss" strings and millisecond
 * timestamps into short labels for today, tomorrow, the day after, or a plain date. When $ipChange
 * is non-null, every method passes its call to ipc$dispatch and returns that result instead of
 * running its own body.
 */
package com.jaldedor.android.message.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.message.model.MessageTypeModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageUtils {

    /**
     * Checked at the start of every method below; any non-null value replaces the method's own
     * logic with a call to ipc$dispatch.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Filled only by globalBindingMsgType, so lookups return null for any type not bound yet; a
     * later entry for the same type overwrites the earlier one.
     */
    private static final Map<String, String> iconByType = new HashMap<>();
    private static final Map<String, String> categoryByType = new HashMap<>();


    /**
     * Appended to the user's union code, so each user reads and writes a separate cached list.
     */
    private static final String messageTypesKey = "key_message_types";

    /**
     * This pattern puts the date at characters 0 to 10 and HH:mm at 11 to 16, positions that every
     * substring call in this class relies on.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static List<MessageTypeModel> getCachedMessageTypes() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("413719b6", new Object[0]);
        }
        String key = XNUser.getInstance().getUnionCode() + messageTypesKey;
        String valueStr = SharedPrefUtil.instance().getString(key, null);
        List messageTypeJSONArray = null;
        // Returns null when nothing is stored or the JSON fails to parse, so callers must handle
        // null as well as a list.
        if (!TextUtils.isEmpty(valueStr)) {
            try {
                messageTypeJSONArray = JSON.parseArray(valueStr, MessageTypeModel.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return messageTypeJSONArray;
    }


    public static void cacheMessageTypesToLocal(List<MessageTypeModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2b0b2f34", new Object[]{list});
        } else if (list != null && list.size() > 0) {
            String key = XNUser.getInstance().getUnionCode() + messageTypesKey;
            String jsonArray = JSON.toJSONString(list);
            SharedPrefUtil.instance().putString(key, jsonArray);
        }
    }

    public static void globalBindingMsgType(List<MessageTypeModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3d18f91", new Object[]{list});
            return;
        }

        // The list and each model must be non-null, or a NullPointerException is thrown; entries
        // are only added or overwritten, never removed.
        for (MessageTypeModel model : list) {
            String type = model.getType();
            String icon = model.getIcon();
            String category = model.getName();

            iconByType.put(type, icon);
            categoryByType.put(type, category);

        }

    }


    public static String getMsgCategoryByType(String type) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("8e9024f5", new Object[]{type}) : categoryByType.get(type);
    }


    public static String getMsgIconByType(String type) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("c63193da", new Object[]{type}) : iconByType.get(type);
    }


    public static String formatDateStr(String originStr) {
        String destStr;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("abd26903", new Object[]{originStr});
        }
        // Inputs shorter than 16 characters come back unchanged, because the substrings below read
        // up to index 16.
        if (TextUtils.isEmpty(originStr) || originStr.length() < 16) {
            return originStr;
        }
        try {
            destStr = "";
            // For today, characters 10 to 16 (a space plus HH:mm) follow "今天". Other days keep
            // characters 5 to 16, which is the month, day and time without the year.
            if (isDateOnDayOffset(originStr, 0)) {
                destStr = destStr + "今天";
                destStr = destStr + originStr.substring(10, 16);
            } else {
                destStr = destStr + originStr.substring(5, 16);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure yields null rather than the original string.
            destStr = null;
        }
        return destStr;
    }


    public static String formatExpireDateStr(long endTimestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1a7e4230", new Object[]{new Long(endTimestamp)});
        }
        // Zero or negative timestamps yield null.
        if (endTimestamp <= 0) {
            return null;
        }

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endTimestamp);
            Date endDate = calendar.getTime();
            String endStr = dateTimeFormat.format(endDate);

            // Offsets 0, 1 and 2 are tried in order. Later dates, and dates before today, fall
            // through to the date-only label.
            if (isDateOnDayOffset(endStr, 0)) {
                return "今天 " + endStr.substring(11, 16) + " 过期";
            } else if (isDateOnDayOffset(endStr, 1)) {
                return "明天 " + endStr.substring(11, 16) + " 过期";
            } else if (isDateOnDayOffset(endStr, 2)) {
                return "后天 " + endStr.substring(11, 16) + " 过期";
            }
            String dateStr = endStr.substring(0, 10);
            return dateStr + " 过期";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // Whether the date string falls on the day that is dayOffset days from today
    private static boolean isDateOnDayOffset(@NonNull String originStr, int dayOffset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8123ad15", new Object[]{originStr, new Integer(dayOffset)})).booleanValue();
        }
        // Adds whole 24-hour periods to the current time; for example, dayOffset 2 adds 172800000
        // ms. Only the yyyy-MM-dd prefix of the result is then compared with originStr.
        long offsetTimestamp = System.currentTimeMillis() + (((24 * 60) * 60) * 1000) * dayOffset;
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(offsetTimestamp);
        Date todayDate = todayCalendar.getTime();
        String todayStr = dateTimeFormat.format(todayDate);
        boolean isOnTodayBool = originStr.startsWith(todayStr.substring(0, 10));
        return isOnTodayBool;
    }
}

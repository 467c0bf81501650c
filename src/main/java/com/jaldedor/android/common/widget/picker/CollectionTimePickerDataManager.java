/*
 * Builds and caches the option lists for a date-and-time picker, each entry a
 * CollectionTimePickerItem pairing display text with a value string. Hour and minute lists are
 * read from the device clock through SimpleDateFormat. The two day lists use a calendar fixed to
 * GMT+08:00: getDateItems runs forward from today, while getDayItems runs backward through
 * fillDayItems, which recurses month by month until maxDays entries exist. Every list is filled on
 * its first request and then returned unchanged. Each method returns its ipc$dispatch result
 * instead of running its body whenever the static $ipChange is set.
 */
package com.jaldedor.android.common.widget.picker;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only per-instance caches and no method clears them, so lists tied to the clock keep the
 * values from their first build for the life of the manager.
 */
public class CollectionTimePickerDataManager {

    public static transient volatile IpChange $ipChange;
    /**
     * Total number of entries dayItems ends up with, counting the today entry; fillDayItems stops
     * once its running count reaches this.
     */
    private int maxDays = 90;
    /**
     * Past days, newest first; an empty list is the only sign that initDayItems still has to run.
     */
    private List<CollectionTimePickerItem> dayItems = new ArrayList<>();
    private List<CollectionTimePickerItem> hourItems = new ArrayList<>();
    private List<CollectionTimePickerItem> minuteItems = new ArrayList<>();
    /**
     * These lists start as null and are created on first use; their getters check for null or
     * emptiness and return the same instance on later calls.
     */
    private List<CollectionTimePickerItem> dateItems;
    private List<CollectionTimePickerItem> hoursFromNow;
    private List<CollectionTimePickerItem> allHours;
    private List<CollectionTimePickerItem> minutesFromNow;
    private List<CollectionTimePickerItem> allMinutes;
    private List<CollectionTimePickerItem> emptyItems;

    /**
     * Unlike the fields above, these start as empty lists, so their getters test only the size.
     */
    private List<CollectionTimePickerItem> hoursUntilNow = new ArrayList<>();
    private List<CollectionTimePickerItem> minutesUntilNow = new ArrayList<>();



    /**
     * Builds the backward day list on the first call through initDayItems and returns that same
     * list afterwards.
     */
    public List<CollectionTimePickerItem> getDayItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange
                .ipc$dispatch("627608df", new Object[]{this});
        }
        if (dayItems.size() == 0) {
            initDayItems();
        }
        return dayItems;
    }

    public List<CollectionTimePickerItem> getHourItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange
                .ipc$dispatch("4a17df3e", new Object[]{this});
        }
        if (hourItems.size() == 0) {
            // Fixed 00 to 23, zero padded so text and value always have two digits, e.g. 7 becomes
            // "07".
            for (int i = 0; i < 24; i++) {
                CollectionTimePickerItem item;
                if (i < 10) {
                    item = new CollectionTimePickerItem("0" + i, "0" + i);
                } else {
                    item = new CollectionTimePickerItem(i + "", i + "");
                }
                hourItems.add(item);
            }
        }
        return hourItems;
    }

    public List<CollectionTimePickerItem> getMinuteItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange
                .ipc$dispatch("31b9b59d", new Object[]{this});
        }
        if (minuteItems.size() == 0) {
            // 00 to 59, padded the same way as the hours.
            for (int i = 0; i < 60; i++) {
                CollectionTimePickerItem item;
                if (i < 10) {
                    item = new CollectionTimePickerItem("0" + i, "0" + i);
                } else {
                    item = new CollectionTimePickerItem(i + "", i + "");
                }
                minuteItems.add(item);
            }
        }
        return minuteItems;
    }

    public List<CollectionTimePickerItem> getHoursUntilNow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange
                .ipc$dispatch("195b8bfc", new Object[]{this});
        }
        // Counts from midnight up to and including the current hour in the default time zone, so
        // at 14:xx this yields 15 items, 00 to 14.
        if (hoursUntilNow.size() == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.US);
            String time = sdf.format(new Date(System.currentTimeMillis()));
            int currentHour = Integer.parseInt(time);
            for (int i = 0; i < currentHour + 1; i++) {
                CollectionTimePickerItem item;
                if (i < 10) {
                    item = new CollectionTimePickerItem("0" + i, "0" + i);
                } else {
                    item = new CollectionTimePickerItem(i + "", i + "");
                }
                hoursUntilNow.add(item);
            }
        }
        return hoursUntilNow;
    }

    public List<CollectionTimePickerItem> getMinutesUntilNow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange
                .ipc$dispatch("fd625b", new Object[]{this});
        }
        if (minutesUntilNow.size() == 0) {
            // Same pattern with the minute of the hour: at xx:05 it gives 00 to 05, six items.
            SimpleDateFormat sdf = new SimpleDateFormat("mm", Locale.US);
            String time = sdf.format(new Date(System.currentTimeMillis()));
            int currentMinute = Integer.parseInt(time);
            for (int i = 0; i < currentMinute + 1; i++) {
                CollectionTimePickerItem item;
                if (i < 10) {
                    item = new CollectionTimePickerItem("0" + i, "0" + i);
                } else {
                    item = new CollectionTimePickerItem(i + "", i + "");
                }
                minutesUntilNow.add(item);
            }
        }
        return minutesUntilNow;
    }

    /**
     * isImmediate is read only when the list is first built; later calls return the cached list
     * whatever flag they pass.
     */
    public List<CollectionTimePickerItem> getDateItems(boolean isImmediate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange
                .ipc$dispatch("95ad395b", new Object[]{this, Boolean.valueOf(isImmediate)});
        }
        if (dateItems == null) {
            dateItems = new ArrayList<>();
        }
        if (dateItems.size() == 0) {
            // Dates here are computed in GMT+08:00, unlike the hour and minute lists, which use
            // the default zone.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            CollectionTimePickerItem immediate;
            SimpleDateFormat sdf;
            String todayPatter;
            CollectionTimePickerItem today;
            String tomorrowPatter;
            CollectionTimePickerItem tomorrow;
            // When wanted, the immediate entry is added first so it sits before today.
            if (isImmediate) {
                immediate = new CollectionTimePickerItem("立即发送", "立即发送");
                dateItems.add(immediate);
            }
            sdf = new SimpleDateFormat("yy年MM月dd日", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            todayPatter = "今天";
            // Today's value is year-month-day without zero padding, so the fifth of March ends in
            // "-3-5".
            today = new CollectionTimePickerItem(todayPatter,
                calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH));
            dateItems.add(today);
            // Adding one day lets Calendar handle month and year rollover; the label comes from
            // the yy年MM月dd日 pattern while the value keeps the unpadded year-month-day form.
            calendar.add(Calendar.DATE, 1);
            tomorrowPatter = sdf.format(calendar.getTime());
            tomorrow = new CollectionTimePickerItem(tomorrowPatter,
                calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH));
            dateItems.add(tomorrow);
        }
        return dateItems;
    }

    /**
     * Builds both hour lists on the first call whatever the flag, then picks one; the from-now
     * list starts at the current hour, so at 14:xx it holds 14 to 23, ten items.
     */
    public List<CollectionTimePickerItem> getHours(boolean isFromNow) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange
                .ipc$dispatch("a2462edc", new Object[]{this, Boolean.valueOf(isFromNow)});
        }
        if (hoursFromNow == null || hoursFromNow.size() == 0) {
            hoursFromNow = new ArrayList<>();
            CollectionTimePickerItem item;
            SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.US);
            String time = sdf.format(new Date(System.currentTimeMillis()));
            int currentHour = Integer.parseInt(time);
            for (int i = currentHour; i < 24; i++) {
                if (i < 10) {
                    item = new CollectionTimePickerItem("0" + i, "0" + i);
                } else {
                    item = new CollectionTimePickerItem(i + "", i + "");
                }
                hoursFromNow.add(item);
            }
        }
        // Holds the same 00 to 23 entries as hourItems, but as a separate list instance.
        if (allHours == null || allHours.size() == 0) {
            allHours = new ArrayList<>();
            CollectionTimePickerItem item;
            for (int i = 0; i < 24; i++) {
                if (i < 10) {
                    item = new CollectionTimePickerItem("0" + i, "0" + i);
                } else {
                    item = new CollectionTimePickerItem(i + "", i + "");
                }
                allHours.add(item);
            }
        }
        return isFromNow ? hoursFromNow : allHours;
    }

    /**
     * isToday selects the ten-minute marks still ahead in the current hour; otherwise all six
     * marks are returned.
     */
    public List<CollectionTimePickerItem> getMinutes(boolean isToday) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange
                .ipc$dispatch("aedf245d", new Object[]{this, Boolean.valueOf(isToday)});
        }
        return isToday ? getMinutesFromNow() : getAllMinutes();
    }

    private List<CollectionTimePickerItem> getMinutesFromNow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange
                .ipc$dispatch("d0410f19", new Object[]{this});
        }
        // Cached once non-empty, so the current minute is read only on the first build.
        if (minutesFromNow != null && minutesFromNow.size() > 0) {
            return minutesFromNow;
        }
        minutesFromNow = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("mm", Locale.US);
        String time = sdf.format(new Date(System.currentTimeMillis()));
        int currentMinute = Integer.parseInt(time);
        fillMinuteItems(minutesFromNow, currentMinute);
        return minutesFromNow;
    }

    private List<CollectionTimePickerItem> getAllMinutes() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange
                .ipc$dispatch("b7e2e578", new Object[]{this});
        }
        if (allMinutes != null && allMinutes.size() > 0) {
            return allMinutes;
        }
        allMinutes = new ArrayList<>();
        // -1 falls into the non-positive branch of fillMinuteItems, which adds all six marks.
        fillMinuteItems(allMinutes, -1);
        return allMinutes;
    }

    /**
     * Appends ten-minute marks; a positive currentMinute keeps only marks in later ten-minute
     * blocks, e.g. 25 gives 30, 40, 50 and 10 gives 20 to 50, while zero or less gives 00 to 50.
     */
    private void fillMinuteItems(List<CollectionTimePickerItem> minuteList, int currentMinute) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19a074ca", new Object[]{this, minuteList,
                Integer.valueOf(currentMinute)});
            return;
        }
        CollectionTimePickerItem m00 = new CollectionTimePickerItem("00", "00");
        CollectionTimePickerItem m10 = new CollectionTimePickerItem("10", "10");
        CollectionTimePickerItem m20 = new CollectionTimePickerItem("20", "20");
        CollectionTimePickerItem m30 = new CollectionTimePickerItem("30", "30");
        CollectionTimePickerItem m40 = new CollectionTimePickerItem("40", "40");
        CollectionTimePickerItem m50 = new CollectionTimePickerItem("50", "50");
        // Minute 0 takes the else branch, so on the hour itself the 00 mark is kept.
        if (currentMinute > 0) {
            if (currentMinute < 10) {
                minuteList.add(m10);
                minuteList.add(m20);
                minuteList.add(m30);
                minuteList.add(m40);
                minuteList.add(m50);
            } else if (currentMinute < 20) {
                minuteList.add(m20);
                minuteList.add(m30);
                minuteList.add(m40);
                minuteList.add(m50);
            } else if (currentMinute < 30) {
                minuteList.add(m30);
                minuteList.add(m40);
                minuteList.add(m50);
            } else if (currentMinute < 40) {
                minuteList.add(m40);
                minuteList.add(m50);
            } else {
                minuteList.add(m50);
            }
        } else {
            minuteList.add(m00);
            minuteList.add(m10);
            minuteList.add(m20);
            minuteList.add(m30);
            minuteList.add(m40);
            minuteList.add(m50);
        }
    }

    /**
     * A one-item list with empty text and value, built once and reused.
     */
    public List<CollectionTimePickerItem> getEmptyItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange
                .ipc$dispatch("e89f38ba", new Object[]{this});
        }
        if (emptyItems == null || emptyItems.size() == 0) {
            emptyItems = new ArrayList<>();
            CollectionTimePickerItem emptyItem = new CollectionTimePickerItem("", "");
            emptyItems.add(emptyItem);
        }
        return emptyItems;
    }

    /**
     * Starts the backward walk from the current date in GMT+08:00; fillDayItems changes this
     * calendar as it steps into earlier months.
     */
    private void initDayItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5dd2870", new Object[]{this});
            return;
        }
        Calendar currentCalendar
            = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        fillDayItems(0, currentCalendar);
    }

    /**
     * Appends days in descending order and recurses one month back per call; on entry currentDays
     * is the number of entries added so far.
     */
    private void fillDayItems(int currentDays, Calendar calendar) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f6385aec", new Object[]{this, Integer.valueOf(currentDays),
                calendar});
            return;
        }
        String yearStr;
        CollectionTimePickerItem item;
        int day, month, year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (currentDays == 0) {// today first, then the earlier days of this month
            yearStr = "今天";
            // On the first call only the days before today remain in this month, so day is today's
            // date minus one, and the today entry counts as one.
            day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            item = new CollectionTimePickerItem(yearStr,
                year + "-" + (month + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
            dayItems.add(item);
            currentDays += 1;
        } else {
            // Later calls take the whole month; getActualMaximum gives the real length, so
            // February and 30-day months are sized correctly.
            day = daysInMonth;
        }
        // currentDays now equals the total the list would reach if this month's day entries were
        // all added.
        currentDays += day;
        if (currentDays < maxDays) {// still short of maxDays: take the whole month and go on with the previous one
            for (int i = day; i > 0; i--) {
                // The label is year, month and day with its first two characters cut off, so a
                // four-digit year shows as two digits; the value pads the day but not the month,
                // unlike the today entry.
                yearStr = year + "年" + (month + 1) + "月";
                item = new CollectionTimePickerItem((yearStr + i + "日").substring(2),
                    year + "-" + (month + 1) + "-" + (i < 10 ? "0" + i : i));
                dayItems.add(item);
            }
            // January wraps to December of the previous year.
            if (month == 0) {
                calendar.set(Calendar.YEAR, year - 1);
                month = 11;
                calendar.set(Calendar.MONTH, month);
            } else {
                month -= 1;
                // Setting the day to 1 before changing the month stops a lenient Calendar from
                // rolling over; the 31st moved into a 30-day month would spill into the month
                // after it.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, month);
            }
            fillDayItems(currentDays, calendar);
        } else {
            // index is how far this month would overshoot maxDays, so the loop stops early and the
            // total lands exactly on maxDays. From the fifteenth of March with maxDays 90: today
            // plus 14 gives 15, a 28-day February brings it to 43, January to 74, December would
            // reach 105, so index is 15 and days 31 to 16 are added, 16 items for 90 in all.
            int index = currentDays - maxDays;
            for (int i = day; i > index; i--) {
                yearStr = year + "年" + (month + 1) + "月";
                item = new CollectionTimePickerItem((yearStr + i + "日").substring(2),
                    year + "-" + (month + 1) + "-" + (i < 10 ? "0" + i : i));
                dayItems.add(item);
            }
        }
    }

}

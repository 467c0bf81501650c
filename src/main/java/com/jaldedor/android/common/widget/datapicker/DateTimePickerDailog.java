/*
 * Shows a bottom dialog with three linked picker wheels for date, hour and minute, and reports the
 * chosen moment as epoch milliseconds plus the three formatted strings through
 * PickerViewConfirmCallback. The type stored in the arguments picks the title, the lists each
 * wheel starts with, and how the sure button turns the selection into a result. The wheels
 * cascade: a date change refills the hour wheel, an hour change refills the minute wheel, and each
 * listener restores the last remembered position on the refilled wheel. Callers set the callback,
 * the start time and any previous selection before the dialog is shown, because init and
 * resetPosition read them once.
 */
package com.jaldedor.android.common.widget.datapicker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.dialog.AbstractBottomDialogFragment;
import com.jaldedor.android.common.widget.picker.CollectionTimePickerDataManager;
import com.jaldedor.android.common.widget.picker.CollectionTimePickerItem;
import com.jaldedor.android.common.widget.picker.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择dialog
 */
public class DateTimePickerDailog extends AbstractBottomDialogFragment {
    public static final String TAG = "DateTimePickerDailog";

    /**
     * 设置开始时间类型
     */
    public static final int TYPE_START_TIME = 0;

    /**
     * 设置结束时间类型
     */
    public static final int TYPE_END_TIME = 1;

    /**
     * 短信定时时间
     */
    public static final int TYPE_SMS_SCHEDULED_TIME = 2;

    /**
     * 短信定时时间，不带"现在"
     */
    public static final int TYPE_SMS_SCHEDULED_TIME_H5 = 3;

    /**
     * 选择下次收件时间
     */
    public static final int TYPE_NEXT_DELIVERY_TIME = 4;

    /**
     * Only the end-time type reads this, so the caller must set it through setStartTime before the
     * sure button is pressed.
     */
    private long startTime;

    /**
     * Raw list of day entries taken from the "datePickerDays" argument; when it is non-empty it
     * replaces the built-in day list on the date wheel.
     */
    private ArrayList selectedTimeList;

    /**
     * Supplies every item list the three wheels show, for all dialog types.
     */
    private final CollectionTimePickerDataManager mDataHelper = new CollectionTimePickerDataManager();

    private TextView mTvTitle;

    private PickerView mYYMMDDPickerView;

    private TextView mMinuteColon;

    private PickerView mHHPickerView;

    private PickerView mMMPickerView;

    /**
     * Hour position from the last HHListener call, reapplied after YYDDListener refills the hour
     * wheel.
     */
    private int lastHHPickerViewSelectPosition;

    /**
     * Minute position recorded by MMListener, reapplied after HHListener refills the minute wheel.
     */
    private int lastMMPickerViewSelectPosition;

    private PickerViewConfirmCallback mPickerViewConfirmCallback;

    /**
     * Expected to hold exactly three strings in the order date, hour, minute, matching the
     * formatted values that confirm passes back, so a caller can feed the previous result in again
     * to restore it.
     */
    private List<String> lastSelectData;

    /**
     * Defaults to the start-time type but is overwritten from the arguments in init.
     */
    private int TIME_TYPE = TYPE_START_TIME;

    /**
     * Index of the last entry in getHoursUntilNow, set only for non-scheduled types; HHListener
     * compares against it to decide when the minute list must be cut short.
     */
    private int hourInitialIndex;

    /**
     * Stores the type in the arguments Bundle so the fragment can read it again in init after
     * being recreated; the "datePickerTitle" key holds the type constant, not a title string.
     */
    public static DateTimePickerDailog getInstance(int type) {
        DateTimePickerDailog dateTimePickerDailog = new DateTimePickerDailog();
        Bundle bundle = new Bundle();
        bundle.putInt("datePickerTitle", type);
        dateTimePickerDailog.setArguments(bundle);
        return dateTimePickerDailog;
    }

    /**
     * 带有days参数的选择器
     */
    public static DateTimePickerDailog getInstance(int type, List<CollectionTimePickerItem> days) {
        // The days list is cast to ArrayList before it is stored, so the caller must pass an
        // ArrayList or the cast throws ClassCastException.
        DateTimePickerDailog dateTimePickerDailog = new DateTimePickerDailog();
        Bundle bundle = new Bundle();
        bundle.putInt("datePickerTitle", type);
        bundle.putParcelableArrayList("datePickerDays", (ArrayList) days);
        dateTimePickerDailog.setArguments(bundle);
        return dateTimePickerDailog;
    }

    /**
     * 设置选中时间
     */
    public void setLastSelectData(List<String> selectedValues) {
        lastSelectData = selectedValues;
    }

    /**
     * 设置开始时间
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPickerViewConfirmCallback(PickerViewConfirmCallback callback) {
        mPickerViewConfirmCallback = callback;
    }
    /**
     * 获取布局
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_date_time_selector;
    }

    /**
     * Both SMS scheduled types share the title and the confirm path through
     * handleScheduledSelected; they differ only in whether date row 0 is the immediate option.
     */
    private boolean isScheduledTimeType() {
        return TIME_TYPE == TYPE_SMS_SCHEDULED_TIME || TIME_TYPE == TYPE_SMS_SCHEDULED_TIME_H5;
    }

    /**
     * 初始化view
     *
     * @param view view
     */
    @Override
    public void init(View view) {
        Bundle bundle = getArguments();
        // Assumes the dialog came from getInstance; with no arguments the Bundle is null and this
        // line throws.
        TIME_TYPE = bundle.getInt("datePickerTitle");
        mTvTitle = view.findViewById(R.id.date_time_selector_title);
        if (TIME_TYPE == TYPE_START_TIME) {
            mTvTitle.setText(getResources().getString(R.string.text_choose_start_time));
        } else if (TIME_TYPE == TYPE_END_TIME) {
            mTvTitle.setText(getResources().getString(R.string.text_choose_end_time));
        } else if (isScheduledTimeType()) {
            mTvTitle.setText(getResources().getString(R.string.text_choose_send_time));
        } else if (TIME_TYPE == TYPE_NEXT_DELIVERY_TIME) {
            mTvTitle.setText(getResources().getString(R.string.text_next_delivery_time));
        }

        mMinuteColon = view.findViewById(R.id.tv_minute_colon);

        // Cancel closes the dialog without calling the callback.
        view.findViewById(R.id.date_time_selector_cancle).setOnClickListener(v -> dismiss());

        view.findViewById(R.id.date_time_selector_sure).setOnClickListener(v -> {
            // The start and next-delivery types pass the same value as both start and end, with
            // seconds fixed at 00 by getSelectTimeStr.
            if (TIME_TYPE == TYPE_START_TIME || TIME_TYPE == -1 || TIME_TYPE == TYPE_NEXT_DELIVERY_TIME) {
                long timeMills = DateTransformUtil.getFormatTimeMills(getSelectTimeStr(), "yyyy-MM-dd HH:mm:ss");
                if (mPickerViewConfirmCallback != null) {
                    mPickerViewConfirmCallback.confirm(timeMills, timeMills, getYMDPickerData(), getHHPickerData(), getMMPickerData());
                }
                dismiss();
            } else if (TIME_TYPE == TYPE_END_TIME) {
                // Whichever of startTime and endTime is later gets 59 seconds added, and the
                // callback always gets the earlier value first. For example, a start of 10:00:00
                // and a chosen 09:30:00 turn the start into 10:00:59, so confirm receives
                // (09:30:00, 10:00:59).
                long endTime = DateTransformUtil.getFormatTimeMills(getSelectTimeStr(), "yyyy-MM-dd HH:mm:ss");
                // 较晚的时间补足到59秒
                if (startTime <= endTime) {
                    endTime += 59 * 1000;
                } else {
                    startTime += 59 * 1000;
                }
                if (startTime > endTime) {
                    if (mPickerViewConfirmCallback != null) {
                        mPickerViewConfirmCallback.confirm(endTime, startTime, getYMDPickerData(), getHHPickerData(), getMMPickerData());
                    }
                } else {
                    if (mPickerViewConfirmCallback != null) {
                        mPickerViewConfirmCallback.confirm(startTime, endTime, getYMDPickerData(), getHHPickerData(), getMMPickerData());
                    }
                }
                dismiss();
            } else if (isScheduledTimeType()) {
                // Unlike the other branches, dismissal happens inside handleScheduledSelected,
                // which may return early and keep the dialog open.
                handleScheduledSelected();
            }
        });

        mYYMMDDPickerView = view.findViewById(R.id.date_time_selector_yymmdd_picker);
        mHHPickerView = view.findViewById(R.id.date_time_selector_hh_picker);
        mMMPickerView = view.findViewById(R.id.date_time_selector_mm_picker);

        // Read before the wheels are filled, because both branches below and resetPosition depend
        // on whether this list is empty.
        selectedTimeList = bundle.getParcelableArrayList("datePickerDays");

        if (isScheduledTimeType()) {
            // The H5 variant starts on the today lists with no immediate row; the plain SMS type
            // starts on the immediate row, so the hour and minute wheels are empty and the colon
            // is hidden.
            if (TIME_TYPE == TYPE_SMS_SCHEDULED_TIME_H5) {
                mYYMMDDPickerView.setItems(mDataHelper.getDateItems(false), YYDDListener);
                mHHPickerView.setItems(mDataHelper.getHours(true), HHListener);
                mMMPickerView.setItems(mDataHelper.getMinutes(true), MMListener);
            } else {
                //包括现在在内的按钮
                mYYMMDDPickerView.setItems(mDataHelper.getDateItems(true), YYDDListener);
                mHHPickerView.setItems(mDataHelper.getEmptyItems(), HHListener);
                mMMPickerView.setItems(mDataHelper.getEmptyItems(), MMListener);
                ViewUtils.showHideView(mMinuteColon, false);
            }
        } else {
            // With caller-supplied days every hour and minute is offered; otherwise the wheels
            // start on the lists that stop at the current time.
            if (selectedTimeList != null && !selectedTimeList.isEmpty()) {
                mYYMMDDPickerView.setItems(selectedTimeList, YYDDListener);
                mHHPickerView.setItems(mDataHelper.getHourItems(), HHListener);
                mMMPickerView.setItems(mDataHelper.getMinuteItems(), MMListener);
            } else {
                mYYMMDDPickerView.setItems(mDataHelper.getDayItems(), YYDDListener);
                mHHPickerView.setItems(mDataHelper.getHoursUntilNow(), HHListener);
                mMMPickerView.setItems(mDataHelper.getMinutesUntilNow(), MMListener);
            }
            // Computed from a fresh getHoursUntilNow call even when the hour wheel was filled with
            // getHourItems. For example, a list of 15 entries gives index 14.
            hourInitialIndex = mDataHelper.getHoursUntilNow().size() - 1;
        }

        // Must run after the wheels are filled, since it searches the items now held by each
        // adapter.
        resetPosition();
    }

    /**
     * Resolves a confirm for the SMS scheduled types: date row 0 of the plain SMS type means
     * immediate sending, and any other choice is checked against the five-minute minimum before
     * being converted to milliseconds.
     */
    private void handleScheduledSelected() {

        CollectionTimePickerItem itemYMD = mYYMMDDPickerView.getSelectedItem(CollectionTimePickerItem.class);
        CollectionTimePickerItem itemHour = mHHPickerView.getSelectedItem(CollectionTimePickerItem.class);
        CollectionTimePickerItem itemMinutes = mMMPickerView.getSelectedItem(CollectionTimePickerItem.class);
        // Only the plain SMS type has the immediate entry at row 0; for the H5 type row 0 is an
        // ordinary day and falls through to the timed path.
        if (TIME_TYPE == TYPE_SMS_SCHEDULED_TIME && mYYMMDDPickerView.getSelectedItemPosition() == 0) {
            if (mPickerViewConfirmCallback != null) {
                mPickerViewConfirmCallback.onImmediateSelected(itemYMD.getText());
            }
        } else {
            // The minimum-gap check applies only when the date label equals "今天" and the hour
            // wheel is on row 0 or 1; later hours are far enough ahead by construction.
            boolean isNow = "今天".equals(itemYMD.getText()) && (mHHPickerView.getSelectedItemPosition() == 0
                    || mHHPickerView.getSelectedItemPosition() == 1);
            if (isNow) {
                int selectTime = ParseUtils.parseInt(itemMinutes.getFormatTime());
                int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
                // For hour row 0 the minutes ahead are used, so a minute already past is rejected.
                // For row 1 an hour is added across the hour boundary. For example, the current
                // minute 58 and a selected minute 02 give 2 - 58 + 60 = 4, which is rejected.
                int offset = mHHPickerView.getSelectedItemPosition() == 0 ? (selectTime - currentMinute) :
                        (selectTime - currentMinute + 60);
                //所选分钟距当前不足五分钟时提示
                if (offset < 5) {
                    XNToast.show("定时发送最少五分钟，请选择其他时间");
                    return;
                }
            }

            // Builds a "yyyy-MM-dd HH:mm:00" string from the three formatted values and parses it
            // with the same pattern, so seconds are always zero.
            long timeMills = DateTransformUtil.getFormatTimeMills(itemYMD.getFormatTime() + " " + itemHour.getFormatTime()
                    + ":" + itemMinutes.getFormatTime() + ":00", "yyyy-MM-dd HH:mm:ss");
            if (mPickerViewConfirmCallback != null) {
                mPickerViewConfirmCallback.confirm(timeMills, timeMills, getYMDPickerData(), getHHPickerData(), getMMPickerData());
            }
        }

        // Reached after both the immediate and the timed branch; only the rejected case above
        // leaves the dialog open.
        dismiss();
    }

    /**
     * 重置位置
     */
    private void resetPosition() {
        // Restoration needs all three values; a list of any other size falls back to the default
        // positions below.
        if (lastSelectData != null && lastSelectData.size() == 3) {
            String cacheYYMMDD = lastSelectData.get(0);
            // 第一层
            List<CollectionTimePickerItem> yymmddItems = mYYMMDDPickerView.getAdapter().getItems();
            if (yymmddItems != null) {
                for (int i = 0; i < yymmddItems.size(); i++) {
                    CollectionTimePickerItem item = yymmddItems.get(i);
                    // Hour and minute are searched only after the date matches; if no date
                    // matches, no wheel is moved, including the date wheel.
                    if (item.getFormatTime().equals(cacheYYMMDD)) {
                        mYYMMDDPickerView.setSelectedItemPosition(i);

                        // Each inner search stops at the first equal formatted value, and a value
                        // that is not found leaves that wheel where it was.
                        String cacheHH = lastSelectData.get(1);
                        String cacheMM = lastSelectData.get(2);
                        // 第二层
                        List<CollectionTimePickerItem> hhItems = mHHPickerView.getAdapter().getItems();
                        if (hhItems != null) {
                            for (int j = 0; j < hhItems.size(); j++) {
                                CollectionTimePickerItem hhItem = hhItems.get(j);
                                if (hhItem.getFormatTime().equals(cacheHH)) {
                                    mHHPickerView.setSelectedItemPosition(j);
                                    break;
                                }
                            }
                        }

                        // 第三层
                        List<CollectionTimePickerItem> mmItems = mMMPickerView.getAdapter().getItems();
                        if (mmItems != null) {
                            for (int k = 0; k < mmItems.size(); k++) {
                                CollectionTimePickerItem mmItem = mmItems.get(k);
                                if (mmItem.getFormatTime().equals(cacheMM)) {
                                    mMMPickerView.setSelectedItemPosition(k);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            // Default positions when no previous selection is restored.
            if (selectedTimeList != null && !selectedTimeList.isEmpty()) {
                if (TIME_TYPE == TYPE_NEXT_DELIVERY_TIME) {
                    mYYMMDDPickerView.setSelectedItemPosition(0);
                } else {
                    // Supplied days open on the middle entry, except for next-delivery which opens
                    // on the first. For example, seven entries give index 7 / 2 = 3.
                    mYYMMDDPickerView.setSelectedItemPosition(selectedTimeList.size() / 2);
                }
            } else {
                mYYMMDDPickerView.setSelectedItemPosition(0);

                // Non-scheduled types select the last hour and minute entries, while scheduled
                // types select the first; an empty list, as for the immediate row, is left
                // untouched.
                List<CollectionTimePickerItem> hhItems = mHHPickerView.getAdapter().getItems();
                if (hhItems != null && hhItems.size() > 0) {
                    if (isScheduledTimeType()) {
                        mHHPickerView.setSelectedItemPosition(0);
                    } else {
                        mHHPickerView.setSelectedItemPosition(hhItems.size() - 1);
                    }
                }

                List<CollectionTimePickerItem> mmItems = mMMPickerView.getAdapter().getItems();
                if (mmItems != null && mmItems.size() > 0) {
                    if (isScheduledTimeType()) {
                        mMMPickerView.setSelectedItemPosition(0);
                    } else {
                        mMMPickerView.setSelectedItemPosition(mmItems.size() - 1);
                    }
                }
            }
        }
    }

    /**
     * Joins the selected wheel values into the "yyyy-MM-dd HH:mm:00" form that the sure button
     * parses; each wheel must have a selected item or this throws NullPointerException.
     */
    private String getSelectTimeStr() {
        CollectionTimePickerItem itemYMD = mYYMMDDPickerView.getSelectedItem(CollectionTimePickerItem.class);
        CollectionTimePickerItem itemHour = mHHPickerView.getSelectedItem(CollectionTimePickerItem.class);
        CollectionTimePickerItem itemMinutes = mMMPickerView.getSelectedItem(CollectionTimePickerItem.class);
        return itemYMD.getFormatTime() + " " + itemHour.getFormatTime() + ":" +
                itemMinutes.getFormatTime() + ":00";
    }

    /**
     * Returns the selected date's formatted value, the first string passed to confirm and the
     * first entry resetPosition expects in lastSelectData.
     */
    private String getYMDPickerData() {
        return mYYMMDDPickerView.getSelectedItem(CollectionTimePickerItem.class).getFormatTime();
    }

    private String getHHPickerData() {
        return mHHPickerView.getSelectedItem(CollectionTimePickerItem.class).getFormatTime();
    }

    private String getMMPickerData() {
        return mMMPickerView.getSelectedItem(CollectionTimePickerItem.class).getFormatTime();
    }

    /**
     * Rebuilds the minute list whenever the hour changes, because which minutes may be chosen
     * depends on both the date row and the hour row.
     */
    private PickerView.OnItemSelectedListener<CollectionTimePickerItem> HHListener = new PickerView.OnItemSelectedListener<CollectionTimePickerItem>() {
        @Override
        public void onItemSelected(CollectionTimePickerItem data) {
            // For the plain SMS type the date rows are immediate, today and later days, so today
            // is row 1 and only its first hour uses the restricted minute list.
            if (TIME_TYPE == TYPE_SMS_SCHEDULED_TIME) {
                boolean isImmediate = mYYMMDDPickerView.getSelectedItemPosition() == 0;
                boolean isToday = mYYMMDDPickerView.getSelectedItemPosition() == 1 && mHHPickerView.getSelectedItemPosition() == 0;
                if (isImmediate) {
                    mMMPickerView.setItems(mDataHelper.getEmptyItems(), MMListener);
                } else if (isToday) {
                    mMMPickerView.setItems(mDataHelper.getMinutes(true), MMListener);
                } else {
                    mMMPickerView.setItems(mDataHelper.getMinutes(false), MMListener);
                }
            } else if (TIME_TYPE == TYPE_SMS_SCHEDULED_TIME_H5) {
                boolean isToday = (mYYMMDDPickerView.getSelectedItemPosition() == 0
                        && mHHPickerView.getSelectedItemPosition() == 0);
                if (isToday) {
                    mMMPickerView.setItems(mDataHelper.getMinutes(true), MMListener);
                } else {
                    mMMPickerView.setItems(mDataHelper.getMinutes(false), MMListener);
                }
            } else {
                // On the first date row, with the hour at or past hourInitialIndex, minutes are
                // limited to getMinutesUntilNow; every other combination gets the full minute
                // list.
                if (mYYMMDDPickerView.getSelectedItemPosition() <= 0 && mHHPickerView.getSelectedItemPosition() >= hourInitialIndex) {
                    mMMPickerView.setItems(mDataHelper.getMinutesUntilNow(), MMListener);
                } else {
                    mMMPickerView.setItems(mDataHelper.getMinuteItems(), MMListener);
                }
            }

            // Refreshes the minute wheel after its items are replaced, then restores the
            // remembered minute position on the new list.
            mMMPickerView.notifyDataSetChanged();
            mMMPickerView.setSelectedItemPosition(lastMMPickerViewSelectPosition);
            // Records the hour position so YYDDListener can reapply it after the next date change.
            lastHHPickerViewSelectPosition = mHHPickerView.getSelectedItemPosition();
        }
    };

    /**
     * Rebuilds the hour list whenever the date changes and, for the plain SMS type, the minute
     * list as well, so that the immediate row shows neither hours nor minutes.
     */
    private PickerView.OnItemSelectedListener<CollectionTimePickerItem> YYDDListener = new PickerView.OnItemSelectedListener<CollectionTimePickerItem>() {
        @Override
        public void onItemSelected(CollectionTimePickerItem data) {
            // Row 0 is the immediate option with empty wheels and a hidden colon, row 1 uses the
            // today lists and later rows use the full lists.
            if (TIME_TYPE == TYPE_SMS_SCHEDULED_TIME) {
                int position = mYYMMDDPickerView.getSelectedItemPosition();
                if (position == 0) {
                    ViewUtils.showHideView(mMinuteColon, false);
                    mHHPickerView.setItems(mDataHelper.getEmptyItems(), HHListener);
                    mMMPickerView.setItems(mDataHelper.getEmptyItems(), MMListener);
                } else if (position == 1) {
                    ViewUtils.showHideView(mMinuteColon, true);
                    mHHPickerView.setItems(mDataHelper.getHours(true), HHListener);
                    mMMPickerView.setItems(mDataHelper.getMinutes(true), MMListener);
                } else {
                    ViewUtils.showHideView(mMinuteColon, true);
                    mHHPickerView.setItems(mDataHelper.getHours(false), HHListener);
                    mMMPickerView.setItems(mDataHelper.getMinutes(false), MMListener);
                }

                // Only the plain SMS branch replaces the minute items here, so only it refreshes
                // the minute wheel.
                mMMPickerView.notifyDataSetChanged();
            } else if (TIME_TYPE == TYPE_SMS_SCHEDULED_TIME_H5) {
                boolean isToday = mYYMMDDPickerView.getSelectedItemPosition() == 0;
                if (isToday) {
                    mHHPickerView.setItems(mDataHelper.getHours(true), HHListener);
                } else {
                    mHHPickerView.setItems(mDataHelper.getHours(false), HHListener);
                }
            } else {
                // With the built-in day list, row 0 offers hours only up to now; supplied days and
                // every other row get all hours.
                if (mYYMMDDPickerView.getSelectedItemPosition() == 0) {
                    if (selectedTimeList != null && !selectedTimeList.isEmpty()) {
                        mHHPickerView.setItems(mDataHelper.getHourItems(), HHListener);
                    } else {
                        mHHPickerView.setItems(mDataHelper.getHoursUntilNow(), HHListener);
                    }
                } else {
                    mHHPickerView.setItems(mDataHelper.getHourItems(), HHListener);
                }
            }

            // Refreshes the hour wheel after its items are replaced, then reapplies the remembered
            // hour position on the new list.
            mHHPickerView.notifyDataSetChanged();
            // The remembered hour position is clamped to the new list. For example, position 20 on
            // a list of 10 items selects index 9; an empty list gives -1.
            if (lastHHPickerViewSelectPosition <= mHHPickerView.getAdapter().getItems().size() - 1) {
                mHHPickerView.setSelectedItemPosition(lastHHPickerViewSelectPosition);
            } else {
                mHHPickerView.setSelectedItemPosition(mHHPickerView.getAdapter().getItems().size() - 1);
            }
        }
    };

    /**
     * Only records the minute position; it does not rebuild anything.
     */
    private PickerView.OnItemSelectedListener<CollectionTimePickerItem> MMListener = new PickerView.OnItemSelectedListener<CollectionTimePickerItem>() {
        @Override
        public void onItemSelected(CollectionTimePickerItem data) {
            lastMMPickerViewSelectPosition = mMMPickerView.getSelectedItemPosition();
        }
    };

    /**
     * Result interface used by every type except the immediate row of the plain SMS type.
     */
    public interface PickerViewConfirmCallback {
        /**
         * Receives the earlier and later epoch milliseconds, which are equal for every type but
         * end-time, followed by the three formatted wheel values in the order that
         * setLastSelectData accepts.
         */
        public void confirm(long startTime, long endTime, String days, String hours, String minutes);

        /**
         * Called only for the plain SMS type when date row 0 is confirmed, with that row's display
         * text; the default implementation does nothing.
         */
        default void onImmediateSelected(String mYearMouthDay) {

        }
    }
}

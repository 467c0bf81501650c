/*
 * Shows a popup as wide as the screen with preset time ranges and a custom option, and reports the
 * chosen range as two "yyyy-MM-dd HH:mm" strings. Every preset is counted back from todayEndTime
 * in whole 24-hour steps. Clicking a preset notifies the listener, moves the highlight from the
 * previous option to the clicked one, and dismisses the popup. The custom option opens a date-time
 * picker for the start, then a second picker for the end, and reports through the same onSelect
 * path.
 */
package com.jaldedor.android.operate.widget.dialog.window;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.widget.datapicker.DateTimePickerDailog;
import com.jaldedor.android.operate.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog extends PopupWindow {
    /**
     * 24 hours in milliseconds: 1000*60*60*24 = 86,400,000, which fits in an int before widening,
     * so the products below with int day counts are computed in long.
     */
    private static final long ONE_DAY_TIME = 1000 * 60 * 60 * 24;
    /**
     * Option currently drawn as selected. onSelect restores its default look before highlighting
     * the new one. It starts as the today option.
     */
    private TextView lastSelectedView;
    private PickListener listener;
    private TextView customTv;
    private SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");

    private SimpleDateFormat FULL_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private AppCompatActivity activity;
    /**
     * Set once in the constructor, so every preset stays relative to the day the popup was built,
     * even if it is reused after midnight.
     */
    private long todayEndTime;
    public TimePickerDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_time_picker, null);
        initPop(view);
        // Keeps the current date and moves the clock fields to 23:59:59, which the formats below
        // show as 23:59.
        Calendar c =  Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        todayEndTime = c.getTimeInMillis();
    }

    private void initPop(View v) {
        setContentView(v);
        setWidth(XNSizeUtil.getScreenWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 0xffffff has a zero alpha byte, so this background is fully transparent. On older
        // Android versions, PopupWindow needs a background drawable before outside touches dismiss
        // it.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        v.findViewById(R.id.tv_all).setOnClickListener(view -> {
            // Ten days back: the start is 23:59 ten days before today and the end is 23:59 today.
            String start = FULL_TIME_FORMAT.format(new Date(todayEndTime - 10 * ONE_DAY_TIME));
            String end = FULL_TIME_FORMAT.format(new Date(todayEndTime));
            onSelect((TextView) view, start, end);
            dismiss();
        });

        lastSelectedView = (TextView) v.findViewById(R.id.tv_today);
        lastSelectedView.setOnClickListener(view -> {
            // "Today" reports yesterday 23:59 to today 23:59, because the start is one day before
            // today's end.
            String start = FULL_TIME_FORMAT.format(new Date(todayEndTime - ONE_DAY_TIME));
            String end = FULL_TIME_FORMAT.format(new Date(todayEndTime));
            onSelect((TextView) view, start, end);
            dismiss();
        });

        v.findViewById(R.id.tv_yesterday).setOnClickListener(view -> {
            // Yesterday's window runs from 23:59 two days back to 23:59 one day back.
            String start = FULL_TIME_FORMAT.format(new Date(todayEndTime - 2 * ONE_DAY_TIME));
            String end = FULL_TIME_FORMAT.format(new Date(todayEndTime - ONE_DAY_TIME));
            onSelect((TextView) view, start, end);
            dismiss();
        });


        v.findViewById(R.id.tv_recent3).setOnClickListener(view -> {
            String start = FULL_TIME_FORMAT.format(new Date(todayEndTime - 3 * ONE_DAY_TIME));
            String end = FULL_TIME_FORMAT.format(new Date(todayEndTime));
            onSelect((TextView) view, start, end);
            dismiss();
        });


        v.findViewById(R.id.tv_recent3_5).setOnClickListener(view -> {
            // With today's end at T, this range is T-6d to T-3d. The next option continues it with
            // T-8d to T-6d.
            String start = FULL_TIME_FORMAT.format(new Date(todayEndTime - 6 * ONE_DAY_TIME));
            String end = FULL_TIME_FORMAT.format(new Date(todayEndTime - 3 * ONE_DAY_TIME));
            onSelect((TextView) view, start, end);
            dismiss();
        });

        v.findViewById(R.id.tv_recent6_7).setOnClickListener(view -> {
            String start = FULL_TIME_FORMAT.format(new Date(todayEndTime - 8 * ONE_DAY_TIME));
            String end = FULL_TIME_FORMAT.format(new Date(todayEndTime - 6 * ONE_DAY_TIME));
            onSelect((TextView) view, start, end);
            dismiss();
        });
        // Kept in a field because the custom flow later highlights this option and writes the
        // chosen range into its text.
        customTv = (TextView) v.findViewById(R.id.tv_custom);


        customTv.setOnClickListener(view -> {
            // Unlike the presets, this click does not dismiss the popup.
            manualPickStartTime();
        });
    }

    /**
     * The listener gets the clicked view's content description as the tag, so each option needs
     * one. The listener is called before restyling, and with no listener set only the report is
     * skipped.
     */
    public void onSelect(TextView selectedView, String start, String end) {
        if (listener != null) {
            listener.onPick(selectedView.getContentDescription().toString(), start, end);
        }

        // Resets the previous option to the default look. If it is the same view, it is
        // highlighted again just below.
        if (lastSelectedView != null) {
            lastSelectedView.setBackgroundResource(R.drawable.expand_tab_default_bg);
            lastSelectedView.setTextColor(ContextCompat.getColor(activity, R.color.text_main_color));
        }
        selectedView.setBackgroundResource(R.drawable.picker_option_select_bg);
        selectedView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        lastSelectedView = selectedView;
    }

    public void manualPickStartTime() {

        // The confirmed start millis go straight to manualPickEndTime, which opens a second
        // picker. Nothing is reported until the end is confirmed.
        DateTimePickerDailog picker = DateTimePickerDailog.getInstance(0);
        picker.setPickerViewConfirmCallback((date, time, year, month, day) -> {
            manualPickEndTime(date);
        });
        picker.setStartTime(0L);
        // Shows the picker only if this picker instance is not already added to a fragment
        // manager.
        if (!picker.isAdded()) {
            picker.show(activity.getSupportFragmentManager(), "DateTimePickerDailog");
        }


    }

    public void manualPickEndTime(long startTime) {

        DateTimePickerDailog picker = DateTimePickerDailog.getInstance(0);
        picker.setPickerViewConfirmCallback((date, time, year, month, day) -> {
            // Equal start and end pass. Only an end strictly earlier than the start is rejected,
            // with a toast saying the start must be before the end, and nothing is reported.
            if (date < startTime) {
                XNToast.show("开始时间必须小于结束时间");
                return;
            }

            Date start = new Date(startTime);
            Date end = new Date(date);
            String startStr = FULL_TIME_FORMAT.format(start);
            String endStr = FULL_TIME_FORMAT.format(end);
            // Highlighting and reporting go through the same path as the presets. Then the
            // option's label is replaced with two MM-dd HH:mm stamps joined by " - ".
            onSelect(customTv, startStr, endStr);

            customTv.setText(SHORT_TIME_FORMAT.format(start) + " - " + SHORT_TIME_FORMAT.format(end));
        });
        picker.setStartTime(0L);
        if (!picker.isAdded()) {
            picker.show(activity.getSupportFragmentManager(), "DateTimePickerDailog");
        }
    }


    public interface PickListener {
        /**
         * tag is the selected option's content description. start and end use the yyyy-MM-dd HH:mm
         * form.
         */
        void onPick(String tag, String start, String end);
    }


    /**
     * Replaces any earlier listener. With null, nothing is reported, but selection highlighting
     * keeps working.
     */
    public void setPickListener(PickListener listener) {
        this.listener = listener;
    }

}

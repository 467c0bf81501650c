/*
 * Month calendar widget: a title, previous and next buttons, and a seven-column RecyclerView grid
 * of day cells. One shared Calendar, fixed to GMT+08:00, holds the shown month. selectMonth moves
 * that month and rebuilds dataList through resetCalenderData, and the view holders read dataList
 * by position. Days after today are grayed and disabled, like blank cells, so taps reach the
 * Listener only for today and earlier days, carrying the tapped cell's CalendarItem through the
 * view tag.
 */
package com.jaldedor.android.common.widget.datapicker;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class SingleDatePickerView extends LinearLayout {

    public static transient volatile IpChange $ipChange;
    private TextView titleTv;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private GridLayoutManager layoutManager;
    private Calendar calendar;
    /**
     * Cells of the shown month in grid order: leading blanks, one item per day, then trailing
     * blanks. Its size is always a multiple of 7 and at most 42.
     */
    private List<CalendarItem> dataList = new ArrayList<>();
    private int colorDark;//可用的颜色
    private int colorGray;//不可用的颜色
    private View.OnClickListener onClickListener;
    private Listener pickListener;


    /**
     * Today as one comparable int, year*10000 + month*100 + day; for example, month 3, day 5 of
     * year Y gives Y*10000 + 305. It is set once at construction.
     */
    private int todayIndex;

    public SingleDatePickerView(Context context) {
        this(context, null);
    }

    public SingleDatePickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleDatePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.widget_date_picker_new, this);
        titleTv = findViewById(R.id.date_picker_title);
        // Seven columns, one per weekday, starting with Sunday.
        layoutManager = new GridLayoutManager(context, 7);
        recyclerView = findViewById(R.id.date_picker_rv);
        colorDark = ContextCompat.getColor(context, R.color.text_main_color);
        colorGray = ContextCompat.getColor(context, R.color.text_second_color);
        findViewById(R.id.date_picker_pre_month).setOnClickListener(view -> {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("c2029a6c", new Object[]{this, view});
                return;
            }
            selectMonth(-1);
        });

        findViewById(R.id.date_picker_next_month).setOnClickListener(view -> {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("be04294b", new Object[]{this, view});
                return;
            }
            selectMonth(1);
        });

        onClickListener = view -> {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("ba05b82a", new Object[]{this, view});
                return;
            }
            // The tag is the CalendarItem stored by bind, so the listener gets the item behind the
            // tapped cell; with no listener the tap is ignored.
            if (pickListener != null) {
                CalendarItem item = (CalendarItem) view.getTag();
                pickListener.onDatePick(item);
            }
        };


        adapter = initAdapter();
        recyclerView.setLayoutManager(layoutManager);
        // A zero change duration makes notifyDataSetChanged redraw cells without a change
        // animation when the month switches.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // Must be read before selectMonth(0), because resetCalenderData moves the calendar to day
        // 1 of the month.
        todayIndex = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        // Adding zero months only fills the title and grid for the current month.
        selectMonth(0);
    }

    private void selectMonth(int month) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("af98f2f8", new Object[]{this, new Integer(month)});
            return;
        }
        // After the first reset the calendar sits on day 1, so stepping by months never has a day
        // clamped to a shorter month.
        calendar.add(Calendar.MONTH, month);
        int year = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        // The title reads as year, 年, month, 月, with the month 1-based and not padded.
        titleTv.setText(year + "年" + m + "月");
        resetCalenderData();
    }

    private void resetCalenderData() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4323787a", new Object[]{this});
            return;
        }

        // Moving to day 1 makes DAY_OF_WEEK give the weekday the month starts on. It also leaves
        // the calendar on day 1 for the next selectMonth.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int days = calendar.getActualMaximum(Calendar.DATE);

        List<CalendarItem> templist = new ArrayList<>();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this gives 0 leading blanks for a
        // Sunday start and 6 for a Saturday start.
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < firstDayOfWeek; i++) {
            CalendarItem emptyItem = new CalendarItem();
            emptyItem.year = year;
            emptyItem.month = month;
            // Day 0 marks a blank cell. bind shows it empty and disabled, and format would print
            // it as 00.
            emptyItem.day = 0;
            templist.add(emptyItem);

        }

        for (int i = 0; i < days; i++) {
            CalendarItem item = new CalendarItem();
            item.year = year;
            item.month = month;
            item.day = i + 1;
            templist.add(item);
        }
        // Pads the last row. For example, a 30-day month starting on Tuesday gives 2 + 30 = 32
        // cells; 32 % 7 = 4, so left = 3 and the list has 35 cells. When the count is already a
        // multiple of 7, such as 28 days starting on Sunday, left is 7 and a whole blank row is
        // added.
        int left = 7 - templist.size() % 7;
        for (int i = 0; i < left; i++) {
            CalendarItem emptyItem = new CalendarItem();
            emptyItem.year = year;
            emptyItem.month = month;
            emptyItem.day = 0;
            templist.add(emptyItem);
        }
        // The list is swapped whole and then the adapter is told everything changed, because
        // positions of every cell can shift between months.
        dataList = templist;
        adapter.notifyDataSetChanged();
    }

    private RecyclerView.Adapter initAdapter() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecyclerView.Adapter) ipChange.ipc$dispatch("9c9d6cb3", new Object[]{this});
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        return new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("12368d2e", new Object[]{this, viewGroup, new Integer(i)});
                }
                // Inflated without a parent, like the dialog view.
                View view = inflater.inflate(R.layout.item_calendar, null);
                // Each holder wires its cell to the one shared onClickListener when it is created.
                return new CalendarItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("1071b8aa", new Object[]{this, holder, new Integer(i)});
                    return;
                }
                ((CalendarItemViewHolder) holder).bind(i);
            }

            @Override
            public int getItemCount() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((java.lang.Number) ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
                }
                // The grid always has 42 cells, six rows of seven. Positions past the end of
                // dataList are shown as blanks by bind.
                return 6 * 7;
            }
        };
    }

    public class CalendarItemViewHolder extends RecyclerView.ViewHolder {


        private TextView dateTextView;


        public CalendarItemViewHolder(View itemView) {
            super(itemView);
            dateTextView = itemView.findViewById(R.id.calendar_date_tv);
            // All cells share one listener, which identifies the cell from its tag, not from its
            // adapter position.
            dateTextView.setOnClickListener(onClickListener);
        }


        public void bind(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(i)});
                return;
            }
            // Beyond the list, the cell is cleared and disabled without touching its tag; being
            // disabled, it sends no clicks.
            if (i >= dataList.size()) {
                dateTextView.setText("");
                dateTextView.setEnabled(false);
                return;
            }
            CalendarItem item = dataList.get(i);
            // The tag is set for blank items too, but those cells are disabled below.
            dateTextView.setTag(item);
            if (item.day > 0) {
                String txt = String.valueOf(dataList.get(i).day);
                dateTextView.setText(txt);
                // Compares the yyyymmdd encodings. A cell is enabled only when its date is on or
                // before todayIndex, so future days get colorGray and cannot be tapped.
                boolean enable = item.year * 10000 + item.month * 100 + item.day <= todayIndex;
                dateTextView.setTextColor(enable ? colorDark : colorGray);
                dateTextView.setEnabled(enable);
            } else {
                dateTextView.setText("");
                dateTextView.setEnabled(false);
            }

        }
    }

    public static class CalendarItem {

        public static transient volatile IpChange $ipChange;
        public int year;
        public int month;
        public int day = 0;


        /**
         * Zero-pads month and day to two digits: month 3, day 5 of year Y gives Y-03-05.
         */
        public String format() {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
            }

            String mStr = month < 10 ? "0" + month : "" + month;
            String dayStr = day < 10 ? "0" + day : "" + day;
            return year + "-" + mStr + "-" + dayStr;
        }

        /**
         * Uses the same GMT+08:00 zone as the grid, so it matches the day the picker treats as
         * today.
         */
        public static CalendarItem today() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CalendarItem) ipChange.ipc$dispatch("287396d6", new Object[0]);
            }
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            CalendarItem item = new CalendarItem();
            item.year = calendar.get(Calendar.YEAR);
            item.month = calendar.get(Calendar.MONTH) + 1;
            item.day = calendar.get(Calendar.DAY_OF_MONTH);
            return item;
        }

        /**
         * Shifts today by offset days; a negative offset goes back. Calendar.add rolls over months
         * and years, so an offset of -1 on day 1 gives the last day of the previous month.
         */
        public static CalendarItem offset(int offset) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CalendarItem) ipChange.ipc$dispatch("44527477", new Object[]{new Integer(offset)});
            }
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            calendar.add(Calendar.DAY_OF_MONTH, offset);
            CalendarItem item = new CalendarItem();
            item.year = calendar.get(Calendar.YEAR);
            item.month = calendar.get(Calendar.MONTH) + 1;
            item.day = calendar.get(Calendar.DAY_OF_MONTH);
            return item;
        }
    }

    /**
     * A null listener stops pick callbacks, because the click handler checks for it.
     */
    public void setPickListener(Listener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("42e2ebd", new Object[]{this, listener});
            return;
        }
        this.pickListener = listener;
    }

    /**
     * Always throws InstantReloadException, with a message naming the requested string, its hash
     * code and this class.
     */
    public static Object ipc$super(SingleDatePickerView view, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/widget/datapicker/SingleDatePickerView"));
    }


    /**
     * Called with the CalendarItem of an enabled, non-blank cell the user tapped.
     */
    public interface Listener {
        void onDatePick(CalendarItem date);
    }


}

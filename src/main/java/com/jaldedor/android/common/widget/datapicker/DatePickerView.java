/*
 * Shows the last few months as a 7-column calendar grid and lets the user pick one day or a date
 * range that ends no later than today. The constructor reads attributes, builds a flat list of
 * CalendarItem rows (a month header, leading blanks, the days, trailing blanks), then attaches a
 * RecyclerView adapter that picks each row's view type and column span from its day value. Taps on
 * day cells go through onDateClick, which moves startDateIndex and endDateIndex and updates the
 * day-count text. The confirm button turns those indexes into Dates for the DatePickListener.
 * Selection and gray-out limits are list positions shared by cell binding, the click filter and
 * the public select methods.
 */
package com.jaldedor.android.common.widget.datapicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DatePickerView extends LinearLayout {

    /**
     * When non-null, most methods below pass this and their arguments to ipc$dispatch with a fixed
     * key and return early, using its result instead of running their own body.
     */
    public static transient volatile IpChange $ipChange;

    private int maxMonthRange = 3; // 默认显示指定月（包括当前月）
    /**
     * Compared with year * 10000 + month * 100 + day of each built day; -1 matches no day, so
     * minDateIndex then stays -1.
     */
    private int minDateInteger = -1;
    /**
     * -1 puts no lower limit on taps or graying, because every list position is at least 0.
     */
    private int minDateIndex = -1;
    /**
     * -1 means no selection. A start of 0 or more with an end of -1 means a single day is chosen
     * and the next tap completes the range.
     */
    private int startDateIndex = -1;
    private int endDateIndex = -1;
    private int selectedBackColor, selectedTextColor, normalBackColor, normalTextColor, grayTextColor;
    /**
     * Holds the position one past today's cell. It stays Integer.MAX_VALUE only if no current
     * month is built, and then nothing is grayed as future.
     */
    private int todayIndex = Integer.MAX_VALUE;
    /**
     * Position of day 1 of the current month; selectCurrentMonth uses it as the range start.
     */
    private int monthFirstDayIndex = Integer.MIN_VALUE;

    /**
     * Ordered from the oldest month to the current one, and indexed by adapter position, so every
     * stored index refers into this list.
     */
    private List<CalendarItem> dataList = new ArrayList<>();

    private TextView totalTv;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private View.OnClickListener onClickListener;
    private RecyclerView.Adapter adapter;
    private DatePickListener datePickListener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.widget_date_picker, this);

        totalTv = findViewById(R.id.date_picker_total_tv);
        // INVISIBLE rather than GONE keeps the text's space, so the layout does not shift when a
        // selection first appears.
        totalTv.setVisibility(INVISIBLE);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DatePickView, defStyleAttr, 0);
        // Both values must be read before buildCalendarDataList, which uses them to size the list
        // and locate minDateIndex; if an attribute is absent, its field default is kept.
        maxMonthRange = typedArray.getColor(R.styleable.DatePickView_maxMonthRange, maxMonthRange);
        minDateInteger = typedArray.getColor(R.styleable.DatePickView_minDate, minDateInteger);
        typedArray.recycle();

        buildCalendarDataList(); // 生成日历数据
        selectedBackColor = ContextCompat.getColor(context, R.color.log_bg);
        selectedTextColor = Color.WHITE;
        normalBackColor = Color.WHITE;
        normalTextColor = ContextCompat.getColor(context, R.color.text_main_color);
        grayTextColor = ContextCompat.getColor(context, R.color.text_second_color);

        onClickListener = view -> {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("aa0bf3a6", new Object[]{this, view});
                return;
            }
            // The tag is the adapter position stored by CalendarItemViewHolder.bind.
            int index = Integer.parseInt(view.getTag().toString());
            // Accepts today and earlier, but not days before minDateIndex; this matches the cells
            // that bind paints gray.
            if (index < todayIndex && index >= minDateIndex) {
                onDateClick(index);
            }
        };

        findViewById(R.id.date_picker_confirm).setOnClickListener(view -> {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("522e3ad0", new Object[]{this, view});
                return;
            }
            // Confirm needs at least a start day; a lone start is reported as a one-day range.
            if (startDateIndex >= 0) {
                invokeDatePickCallback();
            } else {
                XNToast.show("请选择时间");
            }
        });

        // Seven columns, one per weekday, with Sunday first to match the leading blank count.
        layoutManager = new GridLayoutManager(context, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            private transient IpChange $ipChange;

            @Override
            public int getSpanSize(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Number) ipChange.ipc$dispatch("3462f00e", new Object[]{this, new Integer(position)})).intValue();
                }
                // Month header rows (day -1) take a full row of 7 spans; blanks and days take one
                // cell each.
                if (dataList.get(position).day < 0) {
                    return 7;
                }
                return 1;
            }
        });

        recyclerView = findViewById(R.id.date_picker_rv);
        recyclerView.setLayoutManager(layoutManager);
        adapter = initAdapter();
        // Zero change duration makes highlight changes from notifyItemRangeChanged appear at once
        // instead of cross-fading.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);
    }

    private void invokeDatePickCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("597c4973", new Object[]{this});
            return;
        }
        if (datePickListener != null) {
            // This also leaves both indexes at 0 or more, so the next tap starts a new selection.
            if (endDateIndex < 0) endDateIndex = startDateIndex;
            CalendarItem startItem = dataList.get(startDateIndex);
            CalendarItem endItem = dataList.get(endDateIndex);
            Calendar calendar = Calendar.getInstance();
            // Calendar months are 0-based, hence month - 1. Milliseconds are not cleared, so both
            // Dates carry the current millisecond value.
            calendar.set(startItem.year, startItem.month - 1, startItem.day, 0, 0, 0);
            Date startDate = calendar.getTime();
            // The range end is the last second of the end day, so a filter on the Dates includes
            // that whole day.
            calendar.set(endItem.year, endItem.month - 1, endItem.day, 23, 59, 59);
            Date endDate = calendar.getTime();
            datePickListener.onDateRangePicked(startDate, endDate);
        }
    }

    @Override
    public void onFinishInflate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e5f8d85c", new Object[]{this});
            return;
        }
        super.onFinishInflate();
        // Scrolls to the last row, which belongs to the current month, so the newest month is
        // shown first.
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void onDateClick(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("497d20e1", new Object[]{this, new Integer(index)});
            return;
        }
        // Second tap: a start exists but no end yet, so this tap completes the range.
        if (startDateIndex >= 0 && endDateIndex < 0) {
            // Tapping the start day again keeps the single-day selection unchanged.
            if (index == startDateIndex) {
                return;
            }
            // A tap before the start swaps roles, so startDateIndex is always at or below
            // endDateIndex.
            if (startDateIndex > index) {
                endDateIndex = this.startDateIndex;
                startDateIndex = index;
            } else {
                endDateIndex = index;
            }
            // Only the cells between the two ends need repainting, and the former lone start cell
            // lies inside that span.
            adapter.notifyItemRangeChanged(startDateIndex, endDateIndex - startDateIndex + 1);
            String dateText = String.format("共 <font color='#0E254D'>%d</font> 天", calcDaysBetween(dataList.get(startDateIndex), dataList.get(endDateIndex)));
            totalTv.setText(Html.fromHtml(dateText));
        } else {
            // First tap, or a tap after a full range: start over and refresh every cell so the old
            // range's highlight is cleared.
            startDateIndex = index;
            endDateIndex = -1;
            adapter.notifyDataSetChanged();
            totalTv.setText("");
            String dateText = String.format("共 <font color='#0E254D'>1</font> 天");
            totalTv.setText(Html.fromHtml(dateText));
        }
        totalTv.setVisibility(View.VISIBLE);
    }

    private void buildCalendarDataList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9ff99db", new Object[]{this});
            return;
        }
        // Today is taken in the fixed GMT+08:00 zone, while calcDaysBetween, findIndexByDate and
        // the callback use the device's default zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Counts down so months are added oldest first and the current month (i == 0) comes last.
        for (int i = maxMonthRange - 1; i >= 0; i--) { // 显示近指定月
            int month = currentMonth - i;
            int year = currentYear;
            // Example: current month 1 (February, 0-based) with i = 2 gives -1, which becomes 11
            // (December) of the previous year.
            if (month < 0) { // 处理跨年
                month += 12;
                year--;
            }
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            // Moving to day 1 makes getActualMaximum and DAY_OF_WEEK describe this month. With
            // Sunday = 1, the blank count is 0 when the 1st is a Sunday and 6 when it is a
            // Saturday.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // 获取当月的实际天数
            int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // 获取当月1号是星期几
            int emptyItemCount = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // 添加顶部月提示数据
            CalendarItem monthPrompt = new CalendarItem();
            monthPrompt.year = year;
            monthPrompt.month = month + 1;
            // A day value of -1 marks the header row used by getSpanSize and getItemViewType.
            monthPrompt.day = -1;
            dataList.add(monthPrompt);
            // 添加前置空数据
            for (int j = 0; j < emptyItemCount; j++) {
                CalendarItem empty = new CalendarItem();
                empty.year = year;
                empty.month = month + 1;
                // A day value of 0 marks a blank cell; it has no view content and no click
                // handling.
                empty.day = 0;
                dataList.add(empty);
            }
            // Only for the current month. Example: day 1 lands at position 40 and currentDay is
            // 10, so today sits at 49 and todayIndex is 50.
            if (i == 0) {
                monthFirstDayIndex = dataList.size();
                todayIndex = monthFirstDayIndex + currentDay;
            }
            // 日历条目数据
            for (int j = 1; j <= daysInMonth; j++) {
                CalendarItem normal = new CalendarItem();
                normal.year = year;
                normal.month = month + 1;
                normal.day = j;
                // The month and day fill the last four digits, for example month 3 and day 5 give
                // year * 10000 + 305, matching the minDate attribute's format.
                int integer = normal.year * 10000 + normal.month * 100 + normal.day;
                if (integer == minDateInteger) {
                    minDateIndex = dataList.size();
                }
                dataList.add(normal);
            }
            // 添加后置空数据
            int trailingEmptyCount = (7 - (daysInMonth + emptyItemCount) % 7) % 7;
            for (int j = 0; j < trailingEmptyCount; j++) {
                CalendarItem empty = new CalendarItem();
                empty.year = year;
                empty.month = month + 1;
                empty.day = 0;
                dataList.add(empty);
            }
        }
    }

    private RecyclerView.Adapter initAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecyclerView.Adapter) ipChange.ipc$dispatch("9c9d6cb3", new Object[]{this});
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return new RecyclerView.Adapter() {

            private transient IpChange $ipChange;

            private static final int TYPE_CALENDAR_ITEM = 0x00;
            private static final int TYPE_MONTH_PROMPT = 0x01;
            private static final int TYPE_EMPTY = 0x02;

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("12368d2e", new Object[]{this, parent, new Integer(viewType)});
                }
                // The view type comes from getItemViewType, which maps the header, blank and day
                // values of CalendarItem.day.
                if (viewType == TYPE_MONTH_PROMPT) {
                    View view = inflater.inflate(R.layout.item_calendar_month_prompt, parent, false);
                    return new MonthPromptViewHolder(view);
                } else if (viewType == TYPE_EMPTY) {
                    return new EmptyViewHolder(new View(getContext()));
                }
                // Day cells are inflated without a parent and get their click listener in the
                // CalendarItemViewHolder constructor.
                View view = inflater.inflate(R.layout.item_calendar_normal, null);
                return new CalendarItemViewHolder(view);
            }

            @Override
            public int getItemViewType(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Number) ipChange.ipc$dispatch("65c98627", new Object[]{this, new Integer(position)})).intValue();
                }
                CalendarItem data = dataList.get(position);
                // Negative day means a header and 0 means a blank; any positive day is a real date
                // cell.
                if (data.day < 0) return TYPE_MONTH_PROMPT;
                else if (data.day == 0) return TYPE_EMPTY;
                return TYPE_CALENDAR_ITEM;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("1071b8aa", new Object[]{this, holder, new Integer(position)});
                    return;
                }
                // Blank holders fall through with nothing to bind.
                if (holder instanceof CalendarItemViewHolder) {
                    ((CalendarItemViewHolder) holder).bind(position);
                } else if (holder instanceof MonthPromptViewHolder) {
                    CalendarItem calendarItem = dataList.get(position);
                    ((MonthPromptViewHolder) holder).bind(calendarItem);
                }
            }

            @Override
            public int getItemCount() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Number) ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
                }
                return dataList.size();
            }
        };
    }

    public void selectCurrentMonth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9867e2aa", new Object[]{this});
            return;
        }
        // Selects from day 1 of the current month through today, as a full range.
        startDateIndex = monthFirstDayIndex;
        // todayIndex points one past today
        endDateIndex = todayIndex - 1;
        adapter.notifyDataSetChanged();
        // The count equals today's day of month: with todayIndex 50 and day 1 at 40, the range is
        // 40 to 49, which is 10 days.
        String dateText = String.format("共 <font color='#0E254D'>%d</font> 天", endDateIndex - startDateIndex + 1);
        totalTv.setText(Html.fromHtml(dateText));
        totalTv.setVisibility(View.VISIBLE);
    }

    public void selectNothing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18fe7b38", new Object[]{this});
            return;
        }
        startDateIndex = -1;
        endDateIndex = -1;
        // Hides the count text; the full refresh then repaints every cell with its unselected
        // colors.
        totalTv.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void selectDate(Date from, Date to) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91e6cc13", new Object[]{this, from, to});
            return;
        }
        // Each index is -1 when its Date is not among the built days. The indexes are stored
        // either way, but the count text changes only when both are found.
        startDateIndex = findIndexByDate(from);
        endDateIndex = findIndexByDate(to);
        if (startDateIndex >= 0 && endDateIndex >= 0) {
            String dateText = String.format("共 <font color='#0E254D'>%d</font> 天", calcDaysBetween(dataList.get(startDateIndex), dataList.get(endDateIndex)));
            totalTv.setText(Html.fromHtml(dateText));
            totalTv.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private int calcDaysBetween(CalendarItem calendarItem1, CalendarItem calendarItem2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("cde84a96", new Object[]{this, calendarItem1, calendarItem2})).intValue();
        }
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are left at the current time, but they are the same in both
        // readings, so they cancel in the difference.
        calendar.set(calendarItem1.year, calendarItem1.month - 1, calendarItem1.day, 0, 0);
        long time1 = calendar.getTimeInMillis();
        calendar.set(calendarItem2.year, calendarItem2.month - 1, calendarItem2.day, 0, 0);
        long time2 = calendar.getTimeInMillis();
        // Rounding to whole days absorbs a one-hour DST shift, and + 1 makes the count inclusive:
        // day 1 to day 3 gives 2 + 1 = 3.
        long diff = Math.abs(Math.round((time2 - time1) / (1000.0 * 3600 * 24))) + 1;
        return (int) diff;
    }

    /**
     * Sets the lower limit by position directly, bypassing minDate matching; the refresh regrays
     * cells below it and the click filter then rejects them.
     */
    public void setMinDateIndex(int minDateIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e20722c8", new Object[]{this, new Integer(minDateIndex)});
            return;
        }
        this.minDateIndex = minDateIndex;
        adapter.notifyDataSetChanged();
    }

    public int findIndexByDate(Date date) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d1707ff9", new Object[]{this, date})).intValue();
        }
        // The Date is split in the default time zone; Calendar.MONTH is 0-based, hence + 1 to
        // match CalendarItem.month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        for (int i = 0, j = dataList.size(); i < j; i++) {
            CalendarItem calendarItem = dataList.get(i);
            // Headers (-1) and blanks (0) never match a real day, so only date cells are returned,
            // first match wins.
            if (calendarItem.year == year && calendarItem.month == month && calendarItem.day == day) {
                return i;
            }
        }
        return -1;
    }

    public void setDatePickListener(DatePickListener datePickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db6ab9d8", new Object[]{this, datePickListener});
            return;
        }
        this.datePickListener = datePickListener;
    }

    // Lets a hot patch invoke the super implementation of onFinishInflate
    public static Object ipc$super(DatePickerView view, String name, Object... args) throws InstantReloadException {
        // Only the name whose hash matches the onFinishInflate route is served; any other name
        // throws.
        if (name.hashCode() != -436676516) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/widget/datapicker/DatePickerView"));
        }
        view.super$onFinishInflate();
        return null;
    }

    private void super$onFinishInflate() {
        super.onFinishInflate();
    }

    public class CalendarItemViewHolder extends RecyclerView.ViewHolder {

        private transient IpChange $ipChange;

        private TextView dateTv;

        public CalendarItemViewHolder(View itemView) {
            super(itemView);
            dateTv = itemView.findViewById(R.id.calendar_date_tv);
            // Every day cell shares one listener, which uses the view's tag to tell which cell was
            // tapped.
            dateTv.setOnClickListener(onClickListener);
        }

        public void bind(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(position)});
                return;
            }
            // The tag is refreshed on each bind because recycled holders move between positions.
            dateTv.setTag(position);
            CalendarItem calendarItem = dataList.get(position);
            String text = String.valueOf(calendarItem.day);
            dateTv.setText(text);
            // Checks run in priority order: out-of-bounds days are gray even when inside a
            // selection, then the range, then a lone start.
            if (position >= todayIndex || position < minDateIndex) {
                dateTv.setBackgroundColor(Color.WHITE);
                dateTv.setTextColor(grayTextColor);
            } else if (position >= startDateIndex && position <= endDateIndex) {
                dateTv.setBackgroundColor(selectedBackColor);
                dateTv.setTextColor(selectedTextColor);
            } else if (position == startDateIndex) {
                dateTv.setBackgroundColor(selectedBackColor);
                dateTv.setTextColor(selectedTextColor);
            } else {
                dateTv.setBackgroundColor(normalBackColor);
                dateTv.setTextColor(normalTextColor);
            }
        }
    }

    public class MonthPromptViewHolder extends RecyclerView.ViewHolder {

        private transient IpChange $ipChange;

        private TextView promptTv;

        public MonthPromptViewHolder(View itemView) {
            super(itemView);
            promptTv = itemView.findViewById(R.id.calendar_month_prompt_tv);
        }

        public void bind(CalendarItem calendarItem) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("fea6e04e", new Object[]{this, calendarItem});
                return;
            }
            // Formats the month header from a string resource with the year and the 1-based month
            // as arguments.
            String text = getContext().getString(R.string.calendar_month_prompt, calendarItem.year, calendarItem.month);
            promptTv.setText(text);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Backs every grid row. day is -1 for a month header, 0 for a blank and 1 to the month length
     * for a date; month is 1-based.
     */
    public class CalendarItem {
        public int year;
        public int month;
        public int day = 0;
    }

    /**
     * Receives the start of the first chosen day and the last second of the last chosen day.
     */
    public interface DatePickListener {
        void onDateRangePicked(Date startDate, Date endDate);
    }
}

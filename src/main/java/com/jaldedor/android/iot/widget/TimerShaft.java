/*
 * Draws a horizontally scrollable 24-hour time scale and reports the time that sits under a fixed
 * centre pointer. One scale unit is ten seconds and one pixel: six units a minute, 360 an hour,
 * 8640 a day. A time's content x is centerOffset plus its units, so scrolling the inner
 * TimerHorizontalScrollView to exactly that many units puts the time under the pointer. TimerView
 * draws the tick marks and the recorded spans. The scroll view tells when a drag has settled, then
 * stores currentTime and notifies the listener. Each method first reads the static $ipChange
 * field; when it is non-null, the call and its arguments go to ipc$dispatch and that result is
 * returned in place of the body.
 */
package com.jaldedor.android.iot.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.data.model.RecordTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A RelativeLayout that builds its whole view tree in code during construction, so it needs no
 * layout resource.
 */
public class TimerShaft extends RelativeLayout {
    /**
     * Static and shared by every instance; while it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Height measured for TimerView and read back through getDefaultHeight, which also makes it
     * contentHeight.
     */
    private static final int defaultHeight = XNSizeUtil.getFitPxFromDp(72.0F);

    /**
     * 一分钟内的刻线数量
     */
    private static final int unitsPerMinute = 6;

    /**
     * 半小时的分钟数
     */
    private static final int halfHour = 30;
    /**
     * Created once by buildViews; its non-null value is what keeps buildViews from building the
     * tree again.
     */
    private TimerHorizontalScrollView scrollView;
    private TimerView timerView;

    // time selected on the scale, reported to the listener
    private String currentTime;
    /**
     * Shows the HH:MM:S0 time under the pointer; onOverScrolled and the posted scroll runnables
     * update it.
     */
    private TextView timeLabel;

    /**
     * Kept by reference from setRecords, so changes to the list show on the next redraw; null
     * means nothing is drawn.
     */
    private ArrayList<RecordTime> records;
    /**
     * Set by TimerView.onMeasure to one screen width plus 8640; drawScale uses it for the ends of
     * the scale.
     */
    private int contentWidth;
    /**
     * Stays 0 until TimerView has been measured, so LineView draws a zero-length line before that.
     */
    private int contentHeight;
    /**
     * Half the screen width, set in onMeasure; the blank margin on each side of the day, so 00:00
     * and 24:00 can both reach the centre.
     */
    private int centerOffset;
    /**
     * The scroll x in units from 00:00; the scroll methods set it and onOverScrolled overwrites it
     * on every scroll step.
     */
    private int scrollOffset;
    private int markColor = Color.BLUE;
    private int scaleColor = Color.GRAY;

    /**
     * Kept so buildViews can create the child views after the superclass constructor has run.
     */
    private Context context;
    private OnTimeChangeListener timeChangeListener;

    /**
     * Both methods have empty defaults, so a listener can override just the one it needs.
     */
    public interface OnTimeChangeListener {
        /**
         * TimerView scrolled
         */
        default void onScrolled() {
        }

        /**
         * @param currentTime 当前选中的HH:MM:SS格式的时间
         */
        default void onTimeSelected(String currentTime) {
        }
    }

    /**
     * Replaces any earlier listener; null stops the callbacks, since each call site checks for
     * null first.
     */
    public void setOnTimeChangeListener(OnTimeChangeListener timeChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/iot/widget/TimerShaft$OnTimeChangeListener;)V", new Object[]{this, timeChangeListener});
            return;
        }
        this.timeChangeListener = timeChangeListener;
    }

    public TimerShaft(Context context) {
        super(context);
        setupContext(context);
    }

    /**
     * The colors are assigned before setupContext because buildViews creates TimerView, whose
     * paints read them once and never again.
     */
    public TimerShaft(Context context, int markColor, int scaleColor) {
        super(context);
        this.markColor = markColor;
        this.scaleColor = scaleColor;
        setupContext(context);
    }

    /**
     * With a null attrs the field defaults stay in place; the styled colors are likewise read
     * before setupContext so the paints pick them up.
     */
    public TimerShaft(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The TypedArray is recycled once both colors have been read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimerShaft);
            markColor = a.getColor(R.styleable.TimerShaft_markColor, Color.BLUE);
            scaleColor = a.getColor(R.styleable.TimerShaft_scaleColor, Color.GRAY);
            a.recycle();
        }
        setupContext(context);
    }

    /**
     * Stores the context first because buildViews reads it for every view it creates.
     */
    private void setupContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            this.context = context;
            buildViews();
        }
    }

    /**
     * Builds this tree: a vertical LinearLayout holding the label, then a RelativeLayout that
     * stacks the scroll view, with TimerView inside it, under a centred LineView. It then scrolls
     * to the hour before the current hour.
     */
    private void buildViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("VN.()V", new Object[]{this});
            return;
        }
        // Guards against adding a second set of views if this is ever run again.
        if (scrollView == null) {
            LinearLayout timeLayout = new LinearLayout(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            timeLayout.setOrientation(LinearLayout.VERTICAL);
            timeLayout.setLayoutParams(layoutParams);
            timeLayout.setGravity(Gravity.CENTER);
            this.addView(timeLayout);

            timeLabel = new TextView(context);
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = dipToPixel(1);
            layoutParams.topMargin = dipToPixel(1);
            timeLabel.setLayoutParams(layoutParams);
            timeLabel.setBackgroundColor(Color.parseColor("#1C89F6"));
            timeLabel.setTextSize(dipToPixel(4));
            timeLabel.setTextColor(Color.WHITE);
            timeLabel.setText("00:00:00");
            timeLabel.setPadding(dipToPixel(4), dipToPixel(2), dipToPixel(4), dipToPixel(2));
            timeLayout.addView(timeLabel);
            // The pointer is laid over the scroll view inside this RelativeLayout, so the scale
            // can move while the pointer stays fixed.
            RelativeLayout target = new RelativeLayout(context);
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            target.setLayoutParams(layoutParams);
            timeLayout.addView(target);

            // Scroll bars are turned off here and again in the scroll view's own constructor.
            scrollView = new TimerHorizontalScrollView(context);
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            scrollView.setLayoutParams(layoutParams);
            scrollView.setHorizontalScrollBarEnabled(false);
            target.addView(scrollView);

            LinearLayout linear = new LinearLayout(context);
            linear.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            scrollView.addView(linear);

            // The scale content; its measured width, not the screen, is what lets the scroll view
            // travel the whole day.
            timerView = new TimerView(context);
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            timerView.setLayoutParams(layoutParams);
            linear.addView(timerView);

            // A 14dp by 84dp box centred over the scroll view; LineView draws its line and
            // triangle within these 14dp.
            LineView lineView = new LineView(context);
            layoutParams = new LayoutParams(dipToPixel(14), dipToPixel(84));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            lineView.setLayoutParams(layoutParams);
            target.addView(lineView);
        }
        // Runs on every construction, so the shaft opens near the current time of day.
        Calendar calendar = Calendar.getInstance();
        scrollToHour(calendar);
    }

    /**
     * Scrolls so that the start of the previous hour sits under the pointer. At 14:35 that is
     * 13:00, 4680 units; at hour 0 it stays at 00:00.
     */
    public void scrollToHour(Calendar calendar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Ljava/util/Calendar;)V", new Object[]{this, calendar});
            return;
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // centerOffset is added inside computePosition and taken away here, so scrollOffset is
        // plain units. That holds even before measuring, while centerOffset is still 0.
        scrollOffset = computePosition(hour > 0 ? hour - 1 : hour, 0, 0) - centerOffset;
        currentTime = formatUnits(scrollOffset);
        // Posted so that the scroll runs later on the UI thread, after layout. A
        // HorizontalScrollView clamps scrollTo against its child's width, so scrolling before
        // measuring would stop short.
        timerView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(scrollOffset, 0);
                // The label comes from the scroll position actually reached, which can differ from
                // currentTime when the scroll was clamped.
                timeLabel.setText(formatUnits(scrollView.getScrollX()));
            }
        });
        timerView.invalidate();
    }

    /**
     * With toHour set, this matches scrollToHour. Otherwise it aims ten seconds before the given
     * time, stopping at 0 seconds, and then rounds up to a unit.
     */
    public void scrollToTime(Calendar calendar, boolean toHour) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Ljava/util/Calendar;Z)V", new Object[]{this, calendar, Boolean.valueOf(toHour)});
            return;
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (toHour) {
            scrollOffset = computePosition(hour > 0 ? hour - 1 : hour, 0, 0) - centerOffset;
        } else {
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            // Example: 14:05:37 gives second 27, which rounds up to 3 units. That is 5040 + 30 + 3
            // = 5073, shown as 14:05:30. At 14:05:08 the seconds become 0, giving 14:05:00.
            scrollOffset = computePosition(hour, minute, second > 10 ? second - 10 : 0) - centerOffset;
        }
        // currentTime is set right away from the target, before the posted scroll runs, so
        // getCurrentTime reports it at once.
        currentTime = formatUnits(scrollOffset);
        timerView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(scrollOffset, 0);
                timeLabel.setText(formatUnits(scrollView.getScrollX()));
            }
        });
        timerView.invalidate();
    }

    /**
     * Targets the exact second, rounded up to the next ten. 14:05:37 gives 5040 + 30 + 4 = 5074
     * units, shown as 14:05:40.
     */
    public void scrollToExactTime(Calendar calendar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("O1.(Ljava/util/Calendar;)V", new Object[]{this, calendar});
            return;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        scrollOffset = computePosition(hour, minute, second) - centerOffset;
        currentTime = formatUnits(scrollOffset);
        timerView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(scrollOffset, 0);
                timeLabel.setText(formatUnits(scrollView.getScrollX()));
            }
        });
    }

    /**
     * Content x of a time: the margin plus the time's units. The scroll methods take the margin
     * off again to get a scroll x.
     */
    private int computePosition(int hour, int minute, int second) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("go.(III)I", new Object[]{this, Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)})).intValue();
        }
        return centerOffset + computeUnits(hour, minute, second);
    }

    /**
     * Seconds are rounded up to whole ten-second units, so 0 gives 0, 1 to 10 give 1, and 25 gives
     * 3. Hours are not bounded, so hour 24 gives 8640, the right end of the scale.
     */
    private int computeUnits(int hour, int minute, int second) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("O1.(III)I", new Object[]{this, Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)})).intValue();
        }
        return hour * 60 * unitsPerMinute + minute * unitsPerMinute + (second % 10 == 0 ? second / 10 : second / 10 + 1);
    }

    /**
     * Turns a scroll x in units back into HH:MM:S0. The last field is the units left over within a
     * minute, written as a single digit followed by a literal zero.
     */
    private String formatUnits(int scrollX) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("go.(I)Ljava/lang/String;", new Object[]{this, Integer.valueOf(scrollX)});
        }

        // Example for 8000: 8000 % 6 = 2, so the minutes are 1333, which is 22 hours and 13
        // minutes. The result is 22:13:20.
        int seconds = scrollX % unitsPerMinute;
        int minutes = (scrollX - seconds) / unitsPerMinute;
        int minute = minutes % 60;
        // Nothing caps the hour, so a negative scroll x would give negative fields.
        int hour = (minutes - minute) / 60;
        String hh = hour > 9 ? String.valueOf(hour) : ("0" + hour);
        String mm = minute > 9 ? String.valueOf(minute) : ("0" + minute);

        return hh + ":" + mm + ":" + seconds + "0";
    }

    /**
     * Returns a content x, with the margin included. The hour is taken by formatting with the
     * pattern HH and parsing the text, which yields 0 to 23.
     */
    private int calendarToPosition(Calendar calendar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("VU.(Ljava/util/Calendar;)I", new Object[]{this, calendar})).intValue();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH", Locale.US);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int hour = Integer.parseInt(dateFormat.format(calendar.getTime()));
        return computePosition(hour, minute, second);
    }

    /**
     * Null only if the constructor's initial scrollToHour was handled through $ipChange. Otherwise
     * it holds the last target or the last settled position.
     */
    public String getCurrentTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("go.()Ljava/lang/String;", new Object[]{this});
        }
        return currentTime;
    }

    /**
     * Stores the list and asks TimerView to redraw; an empty or null list just draws no spans.
     */
    public void setRecords(ArrayList<RecordTime> records) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Ljava/util/ArrayList;)V", new Object[]{this, records});
            return;
        }
        this.records = records;
        timerView.invalidate();
    }

    /**
     * Inner view that paints the scale and the record spans across content that is one screen plus
     * one day wide.
     */
    public class TimerView extends View {
        public static transient volatile IpChange $ipChange;
        private Paint linePaint;

        private Paint fillPaint;

        /**
         * Baseline day, encoded as year times 1000 plus day of year. drawRecords resets it on each
         * pass, so the first timestamp always sets it.
         */
        private int lastDay;

        public TimerView(Context context) {
            super(context);
            initPaints();
        }

        /**
         * Ignores the parent's measure specs and always takes a fixed size. It also publishes the
         * margin and size to the outer fields, which the scale and the scroll math read.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
                return;
            }
            // one screen width plus 24 hours of units
            int width = getScreenWidth() + 24 * 60 * unitsPerMinute;

            setMeasuredDimension(width, TimerShaft.getDefaultHeight());
            setCenterOffset(TimerShaft.this, getScreenWidth() / 2);
            setContentWidth(TimerShaft.this, width);
            setContentHeight(TimerShaft.this, TimerShaft.getDefaultHeight());
        }

        /**
         * The spans are drawn after the scale, so they are painted on top of it.
         */
        @Override
        public void onDraw(Canvas canvas) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
                return;
            }
            super.onDraw(canvas);
            drawScale(canvas);
            if (records != null) {
                drawRecords(records, canvas);
            }
        }

        /**
         * Fills half an hour, 180 units, starting at the content x under the pointer, using the
         * mark color.
         */
        private void drawSelection(Canvas canvas) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("go.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
                return;
            }
            int left = scrollOffset + centerOffset;
            int right = left + computeUnits(TimerShaft.this, 0, halfHour, 0);
            canvas.drawRect(left, 0, right, getContentHeight(TimerShaft.this), fillPaint);
        }

        /**
         * Fills one full-height rectangle per record, from its start to its end. A record missing
         * either timestamp is skipped.
         */
        public void drawRecords(ArrayList<RecordTime> records, Canvas canvas) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("go.(Ljava/util/ArrayList;Landroid/graphics/Canvas;)V", new Object[]{this, records, canvas});
                return;
            }
            if (records == null || records.size() == 0) {
                return;
            }
            // MAX_VALUE makes the first isNewDay call false, so the first start time sets the day
            // that later timestamps are compared with.
            lastDay = Integer.MAX_VALUE;
            for (int index = 0; index < records.size(); index ++) {
                if (records.get(index).getStartTime() == null || records.get(index).getEndTime() == null) continue;
                int left = timestampToPosition(records.get(index).getStartTime());
                // The start is converted before the end, so a record's end is judged against a
                // baseline its own start may have just set.
                int right = timestampToPosition(records.get(index).getEndTime());

                canvas.drawRect(left, 0, right, getContentHeight(TimerShaft.this), fillPaint);
            }
        }

        /**
         * True only when the timestamp's day is later than the baseline day.
         */
        private boolean isNewDay(Calendar timestamp) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("go.(Ljava/util/Calendar;)Z", new Object[]{this, timestamp})).booleanValue();
            }

            // This compares the year together with DAY_OF_YEAR. When it returns true, lastDay is left
            // unchanged. Otherwise the timestamp's day becomes the new baseline, so results depend
            // on the order of the calls.
            int day = timestamp.get(Calendar.YEAR) * 1000 + timestamp.get(Calendar.DAY_OF_YEAR);
            if (day > lastDay) {
                return true;
            }
            lastDay = day;
            return false;
        }

        /**
         * The string is read as epoch milliseconds in the default time zone; non-numeric text
         * makes Long.parseLong throw. An hour-0 time on a day later than the baseline is moved to
         * hour 24. For example, a record from 23:00 to the next midnight spans 8280 to 8640 rather
         * than ending back at 0.
         */
        private int timestampToPosition(String timestamp) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("go.(Ljava/lang/String;)I", new Object[]{this, timestamp})).intValue();
            }

            long stamp = Long.parseLong(timestamp);
            Date date = new Date(stamp);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            if (isNewDay(calendar) && hour == 0) {
                hour = 24;
            }
            return computePosition(hour, minute, second);
        }

        /**
         * 绘制刻度
         *
         * @param canvas
         */
        private void drawScale(Canvas canvas) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("O1.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
                return;
            }
            // 绘制时间刻度
            int lead = unitsPerMinute;
            // The scale starts one margin in, so relX is in units from 00:00.
            int startX = centerOffset;
            // The top and bottom rules span the same range as the ticks.
            canvas.drawLine(startX, 0, contentWidth - startX, 0, linePaint);
            canvas.drawLine(startX, contentHeight, contentWidth - startX, contentHeight, linePaint);
            // Steps by 6 units, one minute. Because relX is then always a multiple of 6, the test
            // below for 15 passes only every 30 units, which is every five minutes.
            for (int x = startX; x <= contentWidth - startX; x = x + lead) {
                int relX = x - startX;
                if (relX % 15 == 0) {
                    // Every 360 units, an hour, gets the longest ticks and a label from 00:00 up
                    // to 24:00. relX / 360 gives the hour.
                    if (relX % 360 == 0) {
                        canvas.drawLine(x, 0, x, dpToPx(14), linePaint);
                        canvas.drawLine(x, contentHeight, x, contentHeight - dpToPx(14), linePaint);

                        int hour = relX / 360;
                        String hourText = hour > 9 ? String.valueOf(hour) : ("0" + hour);
                        canvas.drawText(hourText + ":00", x - dpToPx(14), dpToPx(26), linePaint);
                    } else if (relX % 90 == 0) {
                        canvas.drawLine(x, 0, x, dpToPx(9), linePaint);
                        canvas.drawLine(x, contentHeight, x, contentHeight - dpToPx(9), linePaint);
                    } else {
                        canvas.drawLine(x, 0, x, dpToPx(5), linePaint);
                        canvas.drawLine(x, contentHeight, x, contentHeight - dpToPx(6), linePaint);
                    }
                }
            }
        }

        /**
         * Both colors are read once here, during construction, so they must already be set on the
         * outer instance.
         */
        private void initPaints() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("go.()V", new Object[]{this});
                return;
            }

            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setStrokeWidth(dpToPx(1));
            linePaint.setColor(getScaleColor(TimerShaft.this));
            linePaint.setTextSize(dpToPx(12));

            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(getMarkColor(TimerShaft.this));
        }
    }

    /**
     * A scroll view that detects when a drag or fling has come to rest. It does this by checking
     * the scroll x again every checkDelay milliseconds.
     */
    public class TimerHorizontalScrollView extends HorizontalScrollView {
        public static transient volatile IpChange $ipChange;

        /**
         * Created in the constructor with no Looper argument, so it posts to the thread that built
         * the view.
         */
        private Handler handler;

        private Runnable scrollChecker;

        /**
         * Scroll x at the previous check; the scroll counts as settled once two checks in a row
         * see the same value.
         */
        private int lastScrollX = 0;
        /**
         * Delay in milliseconds between settle checks.
         */
        private int checkDelay = 50;

        /**
         * Static accessors that let the anonymous scrollChecker read and write these private
         * fields; the setter returns the value it stored.
         */
        public static Handler getScrollHandler(TimerHorizontalScrollView view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Handler) ipChange.ipc$dispatch("O1.(Lcom/jaldedor/android/iot/widget/TimerShaft$TimerHorizontalScrollView;)Landroid/os/Handler;", new Object[]{view});
            }
            return view.handler;
        }

        public static int getCheckDelay(TimerHorizontalScrollView view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("VU.(Lcom/jaldedor/android/iot/widget/TimerShaft$TimerHorizontalScrollView;)I", new Object[]{view})).intValue();
            }
            return view.checkDelay;
        }

        public static int getLastScrollX(TimerHorizontalScrollView view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/iot/widget/TimerShaft$TimerHorizontalScrollView;)I", new Object[]{view})).intValue();
            }
            return view.lastScrollX;
        }

        public static int setLastScrollX(TimerHorizontalScrollView view, int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/iot/widget/TimerShaft$TimerHorizontalScrollView;I)I", new Object[]{view, new Integer(i)})).intValue();
            }
            view.lastScrollX = i;
            return i;
        }

        /**
         * scrollChecker is built before handler is assigned, but it only runs once onTouchEvent
         * has posted it, and by then handler is set.
         */
        public TimerHorizontalScrollView(Context context) {
            super(context);
            this.setHorizontalScrollBarEnabled(false);
            // polls until the scroll position stops changing, then reports the selected time
            scrollChecker = new Runnable() {
                @Override
                public void run() {
                    // An unchanged scroll x means scrolling has stopped. The selected time is then
                    // stored on the outer view and passed to onTimeSelected.
                    if (TimerHorizontalScrollView.this.getScrollX() == getLastScrollX(TimerHorizontalScrollView.this)) {
                        getScrollHandler(TimerHorizontalScrollView.this).removeCallbacks(this);
                        setCurrentTime(TimerShaft.this, formatUnits(TimerShaft.this, TimerHorizontalScrollView.this.getScrollX()));
                        if (getTimeChangeListener(TimerShaft.this) != null) {
                            getTimeChangeListener(TimerShaft.this).onTimeSelected(getCurrentTime(TimerShaft.this));
                        }
                    } else {
                        // Still moving: it records the new x and checks again after checkDelay.
                        // This repeats until two reads match.
                        setLastScrollX(TimerHorizontalScrollView.this, TimerHorizontalScrollView.this.getScrollX());
                        getScrollHandler(TimerHorizontalScrollView.this).postDelayed(this, getCheckDelay(TimerHorizontalScrollView.this));
                    }
                }
            };
            lastScrollX = this.getScrollX();
            handler = new Handler();
        }

        /**
         * Lifting the finger starts the settle checks, and a new move cancels any pending check.
         * Other actions, including cancel, start no check. The event is always passed on to the
         * normal scrolling.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
            }
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    handler.post(scrollChecker);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handler.removeCallbacks(scrollChecker);
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        }

        /**
         * Called by the scroll view as the scroll position changes during dragging and flinging.
         * Each step updates the label, calls onScrolled, stores scrollOffset and schedules a
         * TimerView redraw.
         */
        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onOverScrolled.(IIZZ)V", new Object[]{this, Integer.valueOf(scrollX), Integer.valueOf(scrollY), Boolean.valueOf(clampedX), Boolean.valueOf(clampedY)});
                return;
            }
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            // timeLabel is checked for null because this view is created before buildViews assigns
            // the label.
            if (timeLabel != null) {
                timeLabel.setText(formatUnits(scrollX));
            }
            if (getTimeChangeListener(TimerShaft.this) != null) {
                getTimeChangeListener(TimerShaft.this).onScrolled();
            }
            setScrollOffset(TimerShaft.this, scrollX);
            getTimerView(TimerShaft.this).postInvalidate();
        }
    }

    /**
     * 顶部的指标直线
     */
    public class LineView extends View {
        public static transient volatile IpChange $ipChange;

        private Paint linePaint;
        private Path trianglePath;

        /**
         * Paint for the pointer line and triangle; its color is fixed and does not follow
         * markColor.
         */
        public LineView(Context context) {
            super(context);
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setStrokeWidth(dpToPx(1));
            linePaint.setColor(Color.parseColor("#1C89F6"));
            trianglePath = new Path();
        }

        @Override
        public void onDraw(Canvas canvas) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
                return;
            }
            super.onDraw(canvas);
            // A vertical line down the middle of the 14dp box, as tall as the scale content.
            canvas.drawLine(dpToPx(7), 0, dpToPx(7), getContentHeight(TimerShaft.this), linePaint);
            // 绘制三角形
            trianglePath.reset();
            // A downward triangle 14dp wide and 8dp deep along the top edge, its tip on the line.
            trianglePath.moveTo(dpToPx(0), 0);
            trianglePath.lineTo(dpToPx(14), 0);
            trianglePath.lineTo(dpToPx(7), dpToPx(8));
            trianglePath.close();
            canvas.drawPath(trianglePath, linePaint);
        }
    }

    /**
     * Public wrapper over dipToPixel, so the inner views can convert dp through the outer class.
     */
    public static int dpToPx(float dp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("go.(F)I", new Object[]{Float.valueOf(dp)})).intValue();
        }
        return dipToPixel(dp);
    }

    /**
     * Screen width in pixels, used for the content width and the margin.
     */
    public static int getScreenWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("O1.()I", new Object[0])).intValue();
        }
        return readScreenWidth();
    }

    /**
     * The pixel value from XNSizeUtil is truncated to an int.
     */
    private static int dipToPixel(float dip) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("O1.(F)I", new Object[]{Float.valueOf(dip)})).intValue();
        }

        return (int) XNSizeUtil.dp2Pixel(dip);
    }

    private static int readScreenWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f.()I", new Object[0])).intValue();
        }
        return XNSizeUtil.getScreenWidth();
    }

    /**
     * Static accessor for defaultHeight, used by TimerView.onMeasure.
     */
    public static int getDefaultHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("VU.()I", new Object[0])).intValue();
        }
        return defaultHeight;
    }

    /**
     * The static accessors from here down let the inner classes reach the outer private state.
     * Each setter returns the value it stored.
     */
    public static TimerHorizontalScrollView getScrollView(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TimerHorizontalScrollView) ipChange.ipc$dispatch("O1.(Lcom/jaldedor/android/iot/widget/TimerShaft;)Lcom/jaldedor/android/iot/widget/TimerShaft$TimerHorizontalScrollView;", new Object[]{timerShaft});
        }
        return timerShaft.scrollView;
    }

    public static int getScrollOffset(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/iot/widget/TimerShaft;)I", new Object[]{timerShaft})).intValue();
        }
        return timerShaft.scrollOffset;
    }

    public static int setScrollOffset(TimerShaft timerShaft, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("O1.(Lcom/jaldedor/android/iot/widget/TimerShaft;I)I", new Object[]{timerShaft, new Integer(i)})).intValue();
        }
        timerShaft.scrollOffset = i;
        return i;
    }

    public static TimerView getTimerView(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TimerView) ipChange.ipc$dispatch("HT.(Lcom/jaldedor/android/iot/widget/TimerShaft;)Lcom/jaldedor/android/iot/widget/TimerShaft$TimerView;", new Object[]{timerShaft});
        }
        return timerShaft.timerView;
    }

    /**
     * Lets the inner scroll view turn a scroll x into the HH:MM:S0 text.
     */
    public static String formatUnits(TimerShaft timerShaft, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/iot/widget/TimerShaft;I)Ljava/lang/String;", new Object[]{timerShaft, new Integer(i)});
        }
        return timerShaft.formatUnits(i);
    }

    public static TextView getTimeLabel(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TextView) ipChange.ipc$dispatch("VU.(Lcom/jaldedor/android/iot/widget/TimerShaft;)Landroid/widget/TextView;", new Object[]{timerShaft});
        }
        return timerShaft.timeLabel;
    }

    public static int computePosition(TimerShaft timerShaft, int hour, int minute, int second) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("O1.(Lcom/jaldedor/android/iot/widget/TimerShaft;III)I", new Object[]{timerShaft, new Integer(hour), new Integer(minute), new Integer(second)})).intValue();
        }
        return timerShaft.computePosition(hour, minute, second);
    }

    /**
     * The inner classes use this for lengths in units, for example 180 for the half hour in
     * drawSelection.
     */
    public static int computeUnits(TimerShaft timerShaft, int hour, int minute, int second) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/iot/widget/TimerShaft;III)I", new Object[]{timerShaft, new Integer(hour), new Integer(minute), new Integer(second)})).intValue();
        }
        return timerShaft.computeUnits(hour, minute, second);
    }

    public static OnTimeChangeListener getTimeChangeListener(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (OnTimeChangeListener) ipChange.ipc$dispatch("f.(Lcom/jaldedor/android/iot/widget/TimerShaft;)Lcom/jaldedor/android/iot/widget/TimerShaft$OnTimeChangeListener;", new Object[]{timerShaft});
        }
        return timerShaft.timeChangeListener;
    }

    public static ArrayList getRecords(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("AU.(Lcom/jaldedor/android/iot/widget/TimerShaft;)Ljava/util/ArrayList;", new Object[]{timerShaft});
        }
        return timerShaft.records;
    }

    public static int getScaleColor(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("GV.(Lcom/jaldedor/android/iot/widget/TimerShaft;)I", new Object[]{timerShaft})).intValue();
        }
        return timerShaft.scaleColor;
    }

    public static int getMarkColor(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/jaldedor/android/iot/widget/TimerShaft;)I", new Object[]{timerShaft})).intValue();
        }
        return timerShaft.markColor;
    }

    /**
     * The outer fields below are set during TimerView.onMeasure; until then they read 0.
     */
    public static int setContentHeight(TimerShaft timerShaft, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f.(Lcom/jaldedor/android/iot/widget/TimerShaft;I)I", new Object[]{timerShaft, new Integer(i)})).intValue();
        }
        timerShaft.contentHeight = i;
        return i;
    }

    public static int getContentHeight(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("VN.(Lcom/jaldedor/android/iot/widget/TimerShaft;)I", new Object[]{timerShaft})).intValue();
        }
        return timerShaft.contentHeight;
    }

    public static int setContentWidth(TimerShaft timerShaft, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("VN.(Lcom/jaldedor/android/iot/widget/TimerShaft;I)I", new Object[]{timerShaft, new Integer(i)})).intValue();
        }
        timerShaft.contentWidth = i;
        return i;
    }

    public static int getContentWidth(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("SX.(Lcom/jaldedor/android/iot/widget/TimerShaft;)I", new Object[]{timerShaft})).intValue();
        }
        return timerShaft.contentWidth;
    }

    /**
     * Sets the margin as half the screen width; the scale and computePosition read it.
     */
    public static int setCenterOffset(TimerShaft timerShaft, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("VU.(Lcom/jaldedor/android/iot/widget/TimerShaft;I)I", new Object[]{timerShaft, new Integer(i)})).intValue();
        }
        timerShaft.centerOffset = i;
        return i;
    }

    public static int getCenterOffset(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("Kd.(Lcom/jaldedor/android/iot/widget/TimerShaft;)I", new Object[]{timerShaft})).intValue();
        }
        return timerShaft.centerOffset;
    }

    /**
     * The scroll checker uses this to store the settled time before it notifies the listener.
     */
    public static String setCurrentTime(TimerShaft timerShaft, String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/iot/widget/TimerShaft;Ljava/lang/String;)Ljava/lang/String;", new Object[]{timerShaft, string});
        }
        timerShaft.currentTime = string;
        return string;
    }

    /**
     * The scroll checker reads this back to pass the stored time to onTimeSelected.
     */
    public static String getCurrentTime(TimerShaft timerShaft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("vV.(Lcom/jaldedor/android/iot/widget/TimerShaft;)Ljava/lang/String;", new Object[]{timerShaft});
        }
        return timerShaft.currentTime;
    }
}

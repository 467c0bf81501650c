package com.jaldedor.android.user.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择器：竖直滚动的文字列表，中间一行为选中项。
 * 消息：1000 重绘，2000 滚动到最近的整行，2001 滚动停止，3000 通知选中项。
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    notifyScroll();
                    invalidate();
                    break;
                case 2000:
                    smoothScroll();
                    break;
                case 3000:
                    itemSelected();
                    break;
                default:
                    break;
            }
        }
    };

    public List<String> items = new ArrayList<>();
    public OnItemSelectedListener onItemSelectedListener;
    public boolean isLoop = false;
    public float lineSpacingMultiplier = 2.0F;
    public int itemTextHeight;
    public int initPosition = 0;
    public int totalScrollY = 0;

    private OnItemScrollListener onItemScrollListener;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        normalPaint.setTextSize(16 * density);
        normalPaint.setColor(Color.GRAY);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(18 * density);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        selectedPaint.getTextBounds("星期", 0, 2, rect);
        itemTextHeight = Math.max(rect.height(), 1);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition < 0 ? 0 : initPosition;
        this.totalScrollY = 0;
        invalidate();
    }

    /** 直接定位到某一项 */
    public void setCurrentPosition(int position) {
        cancelFuture();
        setInitPosition(position);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnItemScrollListener(OnItemScrollListener listener) {
        this.onItemScrollListener = listener;
    }

    public void setLoop(boolean loop) {
        this.isLoop = loop;
    }

    private float itemHeight() {
        return lineSpacingMultiplier * itemTextHeight;
    }

    private int currentIndex() {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight());
        if (isLoop) {
            index %= size;
            return index < 0 ? index + size : index;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    public final int getSelectedItem() {
        return currentIndex();
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** 惯性滚动 */
    public void scrollBy(float velocityY) {
        cancelFuture();
        future = obtainExecutor().scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** 对齐到最近的一行 */
    public void smoothScroll() {
        cancelFuture();
        float h = itemHeight();
        int offset = (int) (totalScrollY % h);
        int distance = Math.abs(offset) > h / 2 ? (int) (offset > 0 ? h - offset : -h - offset) : -offset;
        if (distance == 0) {
            itemSelected();
            return;
        }
        future = obtainExecutor().scheduleWithFixedDelay(new SmoothScrollTimerTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    private ScheduledExecutorService obtainExecutor() {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void itemSelected() {
        if (onItemSelectedListener != null) {
            postDelayed(new OnItemSelectedRunnable(this), 200L);
        }
    }

    private void notifyScroll() {
        if (onItemScrollListener != null) {
            int offset = (int) (totalScrollY % itemHeight());
            onItemScrollListener.onItemScrolled(this, currentIndex(), items.size(), totalScrollY);
            onItemScrollListener.onItemScrolledWithOffset(this, currentIndex(), items.size(), totalScrollY, offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2F;
        float shift = (totalScrollY % h);
        int center = initPosition + (int) (totalScrollY / h);
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = center + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * h - shift + itemTextHeight / 2F;
            Paint paint = Math.abs(y - itemTextHeight / 2F - centerY) < h / 2 ? selectedPaint : normalPaint;
            canvas.drawText(items.get(index), getWidth() / 2F, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    float h = itemHeight();
                    totalScrollY = (int) Math.max(-initPosition * h, Math.min((items.size() - 1 - initPosition) * h, totalScrollY));
                }
                handler.sendEmptyMessage(1000);
                break;
            default:
                smoothScroll();
                break;
        }
        return true;
    }
}

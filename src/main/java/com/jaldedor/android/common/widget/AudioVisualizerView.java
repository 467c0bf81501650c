/*
 * Draws nine rounded white bars whose heights are driven by a chain of five Rebound springs.
 * onReceiveDecibel rescales each reading against the range of the last ten readings and sets only
 * the first spring's target. Each spring's update listener copies its current value into the next
 * spring's target and invalidates, so motion ripples outward from the centre. onDraw maps spring 0
 * to the centre bar and spring i to the two bars i places either side. The spring list and
 * follower map are built once in the constructor and shared by the listeners and onDraw.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.jaldedor.android.ui.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 绘制柱形波纹的自定义View
 * 共9个柱形条，中心1个，两侧各4个，波纹从中心向两侧传递。
 */
public class AudioVisualizerView extends View {
    /**
     * 弹簧个数，包含中心柱形条，其余柱形条在两侧对称绘制。
     */
    private final int SPRING_SAMPLE_NUM = 5;
    /**
     * 柱形条宽度
     */
    private int rectWidth;
    /**
     * Shared fill paint, set up once in init and reused for every bar.
     */
    private Paint paint;
    /**
     * Index 0 is the lead spring for the centre bar; index i drives bars 4-i and 4+i.
     */
    private List<Spring> springList = new ArrayList<>();
    private double maxDecibel = 30;   //近期分贝最大值，用于计算缩放比例
    private double minDecibel = 0;   //近期分贝最小值，用于计算缩放比例

    /**
     * Holds at most the last ten readings; adjustDecibelRange recomputes the range from it on
     * every call.
     */
    private Queue<Double> decibelQueue = new LinkedList<>();    //近期刷新的分贝值列表，用于调整下缩放比例基数

    /**
     * Maps each spring to the one after it in springList. The last spring has no entry, so its
     * updates only trigger a redraw.
     */
    private HashMap<Spring, Spring> followerSpringMap = new HashMap<>();

    public AudioVisualizerView(Context context) {
        this(context, null);
    }

    public AudioVisualizerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioVisualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initSpringList();
    }

    private void init() {
        // Bar width is 5dp converted to pixels for the current density.
        rectWidth = UIHelper.dp2px(getContext(), 5);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    private void initSpringList() {
        SpringConfig springConfig = SpringConfig.fromBouncinessAndSpeed(10, 20);
        // Each view instance creates its own SpringSystem for its five springs.
        final SpringSystem springSystem = SpringSystem.create();
        Spring spring;
        for (int i = 0; i < SPRING_SAMPLE_NUM; i++) {
            spring = springSystem.createSpring()
                    .setSpringConfig(springConfig);
            spring.setOvershootClampingEnabled(false);
            // Every spring starts at 30dp, so all bars show at that height before any decibel
            // arrives.
            spring.setCurrentValue(UIHelper.dp2px(getContext(), 30));
            spring.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    // The follower receives a target rather than a value, so each outer bar eases
                    // toward the bar nearer the centre and lags behind it.
                    Spring follower = followerSpringMap.get(spring);
                    if (follower != null) {
                        follower.setEndValue(spring.getCurrentValue());
                    }
                    invalidate();
                }
            });
            springList.add(spring);
            // Links are made in creation order, so get(i - 1) always exists and the chain runs 0,
            // 1, 2, 3, 4.
            if (i > 0) {
                Spring leadSpring = springList.get(i - 1);
                followerSpringMap.put(leadSpring, spring);
            }
        }
    }

    /**
     * 接收音量的分贝值，进行刷新显示
     *
     * @param decibel 音量分贝值
     */
    public void onReceiveDecibel(double decibel) {
        adjustDecibelRange(decibel);
        // Scales the reading into at most 60% of the view height. With recent readings of 20 to 40
        // the range becomes 19 to 41, so a reading of 30 gives 11*0.6*H/22 = 0.3H, which is 60px
        // for H=200. Before layout getHeight() is 0, so the target is 0.
        int height = (int) ((decibel - minDecibel) * getHeight() * 0.6f / (maxDecibel - minDecibel));
        springList.get(0).setEndValue(height);   //只设置第一个弹簧的目标值，其余弹簧依次跟随
    }

    /**
     * 通过近期收到的分贝值的列表，调整比例基数
     *
     * @param decibel 近期收到的分贝值
     */
    private void adjustDecibelRange(double decibel) {
        decibelQueue.offer(decibel);
        if (decibelQueue.size() > 10) {
            decibelQueue.poll();
        }
        // maxValue starts at 0 and minValue at Integer.MAX_VALUE, so the first queued reading sets
        // the minimum, while readings below 0 leave the maximum at 0.
        double maxValue = 0;
        double minValue = Integer.MAX_VALUE;
        Iterator<Double> ite = decibelQueue.iterator();
        while (ite.hasNext()) {
            double tempValue = ite.next();
            if (tempValue > maxValue) {
                maxValue = tempValue;
            }
            if (tempValue < minValue) {
                minValue = tempValue;
            }
        }
        // Padding by 1 on each side keeps the range nonzero; a lone reading d gives a range of d-1
        // to d+1 and maps to 0.3 of the height.
        maxDecibel = maxValue + 1;
        minDecibel = minValue - 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < SPRING_SAMPLE_NUM; i++) {
            int length = (int) springList.get(i).getCurrentValue();
            // The centre bar is slot 4 of slots 0 to 8; every other spring draws the mirrored pair
            // 4+i and 4-i at the same length.
            if (i == 0) {
                drawItemRect(canvas, 4, length);
            } else {
                drawItemRect(canvas, i + 4, length);
                drawItemRect(canvas, 4 - i, length);
            }

        }
    }

    /**
     * 绘制每个波纹条线
     *
     * @param canvas     画布
     * @param itemIndex  绘制的第几个条线
     * @param itemHeight 高度
     */
    private void drawItemRect(Canvas canvas, int itemIndex, int itemHeight) {
        int width = getWidth();
        // Nine bars leave eight gaps that share the leftover width. A width of 300px with 15px
        // bars gives gaps of 165/8 = 20.625px, so slot 4 starts at 4*35.625 = 142px after
        // truncation.
        int netSpaceWidth = width - 9 * rectWidth;
        float spaceWidth = (float) netSpaceWidth / 8;
        int left = (int) (itemIndex * (spaceWidth + rectWidth));
        // The bar is centred vertically; because bottom mirrors top, the drawn height can differ
        // from itemHeight by one pixel from integer halving.
        int top = (getHeight() - itemHeight) / 2;
        int bottom = getHeight() - top;
        RectF rectF = new RectF(left, top, left + rectWidth, bottom);
        // Corner radii are a fixed 5 pixels and are not scaled for density.
        canvas.drawRoundRect(rectF, 5, 5, paint);
    }
}

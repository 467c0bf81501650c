/*
 * Draws a looping shine: two slanted, translucent white stripes sweep from left to right inside a
 * pill shape with half-circle ends. A global layout listener starts the animation once the view
 * has a nonzero size. It first clears clipPath so onDraw rebuilds the clip for the current size.
 * The ObjectAnimator drives the "blinkPosition" property through setBlinkPosition, which stores
 * the x offset and invalidates the view. onDraw then places both stripes from that offset.
 * Attaching to a window re-registers the listener, and detaching removes it and cancels the
 * animator.
 */
package com.jaldedor.android.user.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 闪光动效
 */
public class VipBlinkView extends View {

    public transient static volatile IpChange $ipChange;

    /**
     * One paint is shared by both stripes. The color #3fffffff is white with alpha 0x3f, which is
     * 63 out of 255, about a quarter opacity.
     */
    private Paint paint = new Paint();

    // 裁剪区域（两端半圆）
    private Path clipPath;

    // 闪光条
    private Path path1, path2;

    // 起始点（闪光条左下角的x轴坐标）
    private int blinkPosition = 0;
    // 闪光条宽度及间隔
    private int blinkWidth1, blinkWidth2, blinkInterval;

    // 闪光条倾斜
    private int lineTilt;

    // 动画
    private ObjectAnimator objectAnimator;

    // 布局监听
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    public VipBlinkView(Context context) {
        this(context, null);
    }

    public VipBlinkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipBlinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#3fffffff"));

        // Both paths are reset and reused every frame, so onDraw allocates nothing for the
        // stripes.
        path1 = new Path();
        path2 = new Path();

        // The sizes are converted from dp once. At density 2 they come to 4, 10, 5 and 16 px.
        blinkWidth1 = dp2px(context, 2);
        blinkWidth2 = dp2px(context, 5);
        blinkInterval = dp2px(context, 2.5f);
        lineTilt = dp2px(context, 8);


        //布局完成且有宽高时重新计算裁剪区域并启动动画
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                IpChange changer = $ipChange;
                if(changer instanceof IpChange){
                    changer.ipc$dispatch("df7e7eb3", new Object[]{this});
                    return;
                }
                // This fires on every global layout pass, so each pass with a nonzero size
                // rebuilds the clip and restarts the sweep from the start position. Passes with
                // zero size are ignored.
                if(VipBlinkView.this.getWidth() > 0 && VipBlinkView.this.getHeight() > 0){
                    clipPath = null; // 取消原有的clipPath
                    startBlink();
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 启动动画
     */
    public void startBlink() {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("f42f4fa1", new Object[]{this});
            return;
        }
        // The running animator is cancelled first so that two animators never write blinkPosition
        // at the same time.
        if(objectAnimator != null){
            objectAnimator.cancel();
        }
        // The sweep starts fully off the left edge by the width of both stripes, the gap and the
        // tilt. With the density-2 sizes that is -(4+10+5+16) = -35. It ends at the view width,
        // where the first stripe's bottom-left corner reaches the right edge.
        int startPosition = -blinkWidth1 - blinkWidth2 - blinkInterval - lineTilt;
        int endPosition = getWidth();
        // The start value is given twice, so the keyframes sit at fractions 0, 0.5 and 1 and the
        // position holds still for the first half of the keyframe range. The accelerate
        // interpolator squares elapsed time, so the hold lasts until t² = 0.5. That is about 1768
        // ms of each 2500 ms cycle, leaving about 732 ms to sweep. The property is found by name,
        // so getBlinkPosition and setBlinkPosition must keep that name.
        objectAnimator = ObjectAnimator.ofInt(this, "blinkPosition", startPosition, startPosition, endPosition);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setInterpolator(new AccelerateInterpolator(1.0f));
        objectAnimator.setDuration(2500);
        objectAnimator.start();
    }

    /**
     * 停止动画
     */
    public void stopBlink() {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("91662001", new Object[]{this});
            return;
        }
        // Cancelling leaves blinkPosition at its last value; the stripes stay where they were
        // drawn last.
        if(objectAnimator != null){
            objectAnimator.cancel();
        }
    }


    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);

        // This factor scales the height of the arc boxes. At 1.00 each end is an exact semicircle
        // whose diameter equals the view height.
        float radio = 1.00f;

        int width = getWidth();
        int height = getHeight();

        // The clip is built lazily and kept until the layout listener sets it to null after a size
        // change. For a 200 by 40 view, the radius is 20, the left arc box spans x 0 to 40 and the
        // right arc box spans x 160 to 200.
        if(clipPath == null){
            int radius = height / 2;
            clipPath = new Path();
            // The path starts at the bottom of the left end and sweeps 180 degrees from the bottom
            // through the left side to the top. It then runs along the top edge and around the
            // right end from top to bottom, and close() draws the bottom edge.
            clipPath.moveTo(radius, height);
            RectF leftArcRect = new RectF(0, 0, height, (int) (radio * height));
            clipPath.arcTo(leftArcRect, 90, 180);
            clipPath.lineTo(width - radius, 0);
            RectF rightArcRect = new RectF(width - height, 0, width, (int) (radio * height));
            clipPath.arcTo(rightArcRect, 270, 180);
            clipPath.close();
        }
        canvas.clipPath(clipPath);
        // Each stripe is a parallelogram. Its bottom edge runs from position to position plus the
        // stripe width at y = height, and its top edge is shifted right by lineTilt at y = 0, so
        // the stripe leans right.
        int position = blinkPosition;
        path1.reset();
        path1.moveTo(position, height);
        path1.lineTo(position + blinkWidth1, height);
        path1.lineTo(position + blinkWidth1 + lineTilt, 0);
        path1.lineTo(position + lineTilt, 0);
        path1.close();
        canvas.drawPath(path1, paint);

        // The second, wider stripe starts after the first stripe's width plus the gap.
        position += blinkWidth1 + blinkInterval;
        path2.reset();
        path2.moveTo(position, height);
        path2.lineTo(position + blinkWidth2, height);
        path2.lineTo(position + blinkWidth2 + lineTilt, 0);
        path2.lineTo(position + lineTilt, 0);
        path2.close();
        canvas.drawPath(path2, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is removed before it is added, so repeated attaches never register it
        // twice.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Detaching removes the listener and cancels the animator, so the view is no longer
        // redrawn while it is off screen.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        stopBlink();
    }

    /**
     * This getter and setter form the "blinkPosition" property that ObjectAnimator uses.
     */
    public int getBlinkPosition() {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            return ((Number) changer.ipc$dispatch("294c1e9", new Object[]{this})).intValue();
        }
        return blinkPosition;
    }

    public void setBlinkPosition(int blinkPosition) {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("e72f71d9", new Object[]{this, new Integer(blinkPosition)});
            return;
        }
        this.blinkPosition = blinkPosition;
        // Each animated value triggers a redraw, so onDraw moves the stripes on every frame.
        invalidate();
    }

    private int dp2px(Context context, float dpValue) {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            return ((Number) changer.ipc$dispatch("1a48ebe0", new Object[]{this, context, new Float(dpValue)})).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 2.5 dp at density 2
        // gives 5.5, which truncates to 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Maps the two overridden super calls, onDraw and onDetachedFromWindow, by the hash of the
     * name. Any other name throws InstantReloadException.
     */
    public static Object ipc$super(VipBlinkView view, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode != -1117127205) {
            if (hashCode != 949399698) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/user/widget/VipBlinkView"));
            }
            view.super$onDetachedFromWindow();
            return null;
        }
        view.super$onDraw((Canvas) args[0]);
        return null;
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}

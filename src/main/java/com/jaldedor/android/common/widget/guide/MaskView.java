/*
 * Fills its whole bounds with translucent black, leaving a hole wherever the path given to
 * setTransparentArea lies. The owner sets the path, which is stored and triggers a redraw. onDraw
 * then rebuilds a rectangle at the view's current size and subtracts the path from it. Until a
 * path has been set, nothing is drawn, although the view still occupies its bounds.
 */
package com.jaldedor.android.common.widget.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 自定义遮罩层
 */
public class MaskView extends View {

    public static transient volatile IpChange $ipChange;
    private Paint paint;
    /**
     * Reused on every draw and reset at the start of each one, so onDraw allocates no new Path.
     */
    private Path mPath;

    /**
     * Uses the view's own coordinates. When it is null, onDraw draws nothing at all.
     */
    private Path transparentPath;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the paint and path are ready however the view is
     * created.
     */
    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mPath = new Path();
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#b2000000")); // 蒙层色：黑色，不透明度70%
            return;
        }
        ipChange.ipc$dispatch("b778ab5", new Object[]{this});
    }

    /**
     * invalidate() schedules a redraw with the new hole. Passing null makes the next draw empty.
     */
    public void setTransparentArea(Path path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e0daf5f4", new Object[]{this, path});
            return;
        }
        this.transparentPath = path;
        this.invalidate();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (transparentPath != null) {
                mPath.reset();
                mPath.moveTo(0, 0);
                mPath.lineTo(getWidth(), 0);
                mPath.lineTo(getWidth(), getHeight());
                mPath.lineTo(0, getHeight());
                mPath.close();

                // Path.op exists only from API 19. On older devices the full rectangle is filled
                // with no hole.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 作差集实现透明填充，效果为挖窟窿
                    mPath.op(transparentPath, Path.Op.DIFFERENCE);
                }
                canvas.drawPath(mPath, paint);
            }
        } else {
            ipChange.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
        }
    }

    /**
     * Always throws InstantReloadException, naming the requested method and its hash code.
     */
    public static Object ipc$super(MaskView maskView, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/widget/guide/MaskView"));
    }
}

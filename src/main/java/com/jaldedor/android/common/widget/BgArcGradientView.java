/*
 * Fills the top of the view with a shape whose bottom edge is a downward curve, painted solid blue
 * or with a green-to-blue diagonal gradient. The bottom edge starts from the base height mHeight.
 * Content scroll fed through onScrollChanged lowers it, and the pull distance of a bound
 * SmartRefreshLayout header adds to it. The curve also flattens as scroll grows. drawCanvas does
 * all painting and is shared with an optional BgArcAgentView, which is invalidated together with
 * this view on each scroll or pull change.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;

/**
 * 背景弧形背景动态渐变View
 * 支持平滑过渡scroll
 */
public class BgArcGradientView extends View {



    public transient static volatile IpChange $ipChange;

    /**
     * Pixel size of 55dp from XNSizeUtil. The default base height is four of these units, and
     * setNewHeight uses four of the 62dp unit instead.
     */
    public static final int UNIT_HEIGHT = XNSizeUtil.getFitPxFromDp(55f);//单位高度
    public static final int UNIT_HEIGHT_NEW = XNSizeUtil.getFitPxFromDp(62f);//单位高度
    //弧度计算比例
    private float bottomArcRatio = 0.10496454F;

    //对敌的高度和拉升高度
    private int mHeight = UNIT_HEIGHT * 4, extraHeight = 0;

    //控件的最小高度
    private int minDrawHeight;

    //由主动scroll驱动重置高度
    //设置后不会跟高度变化
    private boolean sameHeight = false;

    //View内容滚动距离
    private int containerScrollY = 0;

    //修饰view
    private BgArcAgentView burdenView;

    public BgArcGradientView(Context context) {
        this(context, null);
    }

    public BgArcGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgArcGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#1E8BF6"));
    }

    /**
     * Field initializers run before the constructor body, so mPaint already exists when its style
     * and colour are set.
     */
    private Path mPath = new Path();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setGradientHeight(int height) {
        IpChange ipChange$setGradientHeight = $ipChange;
        if (ipChange$setGradientHeight instanceof IpChange) {
            ipChange$setGradientHeight.ipc$dispatch("afa77d83", new Object[]{this, new Integer(height)});
            return;
        }
        mHeight = height;
        this.invalidate();
    }

    public void setNewHeight() {
        IpChange ipChange$setNewHeight = $ipChange;
        if (ipChange$setNewHeight instanceof IpChange) {
            ipChange$setNewHeight.ipc$dispatch("db7d4aac", new Object[]{this});
            return;
        }
        // Unlike setGradientHeight, this does not invalidate; the new height shows on the next
        // redraw.
        mHeight = UNIT_HEIGHT_NEW * 4;
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange$onDraw = $ipChange;
        if (ipChange$onDraw instanceof IpChange) {
            ipChange$onDraw.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        drawCanvas(canvas);
    }

    public void drawCanvas(Canvas canvas){
        IpChange ipChange$drawCanvas = $ipChange;
        if (ipChange$drawCanvas instanceof IpChange) {
            ipChange$drawCanvas.ipc$dispatch("1023e882", new Object[]{this, canvas});
            return;
        }
        // In sameHeight mode the start is the measured view height instead of the base height less
        // scroll, but the arc still shrinks with scroll.
        int startHeight = mHeight - containerScrollY;
        if (sameHeight) {
            startHeight = getMeasuredHeight();
        }
        // Example: mHeight 400, no scroll gives arcHeight = (int)(400*0.10496454) = 41, so the
        // straight sides end at 359. With scroll 90 the start is 310 and the arc is (int)32.54 -
        // 30 = 2, so the sides end at 308 and the curve is almost flat.
        int arcHeight = (int)(startHeight * bottomArcRatio) - (containerScrollY / 3);
        // Clamping at zero keeps a large scroll from bending the curve upwards.
        if (arcHeight < 0) {
            arcHeight = 0;
        }
        startHeight -= arcHeight;

        // extraHeight, the header pull from the bound refresh layout, moves the whole bottom edge
        // down.
        int pullOffset = startHeight + extraHeight;
        if (mPath == null) {
            mPath = new Path();
        } else {
            mPath.reset();
        }
        mPath.moveTo(0, 0);
        mPath.lineTo(0, pullOffset);
        // The control point is 2*arcHeight below the end points, so the quadratic curve at t=0.5
        // lies arcHeight below them. The centre of the bottom edge therefore sits at
        // pullOffset+arcHeight.
        mPath.quadTo(getWidth() / 2, pullOffset + 2 * arcHeight, getWidth(), pullOffset);
        mPath.lineTo(getWidth(), 0);
        mPath.lineTo(0, 0);
        mPath.close();
        // In perf mode no gradient is assigned, so the paint keeps its current shader. That is the
        // solid colour from the constructor unless a gradient was set on an earlier draw.
        if (!BizPrefUtils.isPerfMode()) {
            mPaint.setShader(getLinearGradient());
        }
        canvas.drawPath(mPath, mPaint);
    }

    private LinearGradient getLinearGradient() {
        IpChange ipChange$getLinearGradient = $ipChange;
        if (ipChange$getLinearGradient instanceof IpChange) {
            return (LinearGradient) ipChange$getLinearGradient.ipc$dispatch("7c9b92ca", new Object[]{this});
        }
        // The gradient ends at (width, mHeight + extraHeight), since arcHeight is taken off and
        // added back. Scroll is not used, so the colours stay put while the shape shrinks.
        int gradientHeight = mHeight;
        int arcHeight = (int)(gradientHeight * bottomArcRatio);
        gradientHeight -= arcHeight;
        gradientHeight += extraHeight;

        int[] colors = new int[] {Color.parseColor("#50DDBC"), Color.parseColor("#1E8BF6")};
        LinearGradient linearGradient = new LinearGradient(0, 0, getWidth(), gradientHeight + arcHeight, colors, null, Shader.TileMode.CLAMP);
        return linearGradient;
    }

    public void onScrollChanged(int offset) {
        IpChange ipChange$onScrollChanged = $ipChange;
        if (ipChange$onScrollChanged instanceof IpChange) {
            ipChange$onScrollChanged.ipc$dispatch("2a9fccd4", new Object[]{this, new Integer(offset)});
            return;
        }
        // Example: mHeight 400, minDrawHeight 100, offset 350 gives 50 < 100, so offset becomes
        // 300. The start height then never drops below 100 before the arc is taken off.
        // minDrawHeight defaults to 0.
        if (mHeight - offset < minDrawHeight) {
            offset = mHeight - minDrawHeight;
        }
        // This view and the agent are redrawn only when the stored offset actually changes.
        if (containerScrollY != offset) {
            containerScrollY = offset;
            invalidate();
            if (burdenView != null) {
                burdenView.invalidate();
            }
        }
    }

    public void bindRefreshLayout(SmartRefreshLayout refreshLayout) {
        IpChange ipChange$bindRefreshLayout = $ipChange;
        if (ipChange$bindRefreshLayout instanceof IpChange) {
            ipChange$bindRefreshLayout.ipc$dispatch("7beb10a0", new Object[]{this, refreshLayout});
            return;
        }
        // The header offset becomes extraHeight, which both drawCanvas and getLinearGradient add
        // to the bottom edge.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            public transient static volatile IpChange $ipChange;
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                IpChange ipChange$onHeaderMoving = $ipChange;
                if (ipChange$onHeaderMoving instanceof IpChange) {
                    ipChange$onHeaderMoving.ipc$dispatch("ad3feda4", new Object[]{this, header, new Boolean(isDragging), new Float(percent), new Integer(offset), new Integer(headerHeight), new Integer(maxDragHeight)});
                    return;
                }
                if (extraHeight != offset) {
                    extraHeight = offset;
                    invalidate();
                    if (burdenView != null) {
                        burdenView.invalidate();
                    }
                }
            }
        });
    }

    public void setSameHeight(boolean sameHeight) {
        IpChange ipChange$setSameHeight = $ipChange;
        if (ipChange$setSameHeight instanceof IpChange) {
            ipChange$setSameHeight.ipc$dispatch("c7bf055e", new Object[]{this, new Boolean(sameHeight)});
            return;
        }
        // Takes effect on the next draw; nothing is invalidated here.
        this.sameHeight = sameHeight;
    }

    public void setMinDrawHeight(int minDrawHeight) {
        IpChange ipChange$setMinDrawHeight = $ipChange;
        if (ipChange$setMinDrawHeight instanceof IpChange) {
            ipChange$setMinDrawHeight.ipc$dispatch("e8501e01", new Object[]{this, new Integer(minDrawHeight)});
            return;
        }
        // Only onScrollChanged reads this, so it limits later scroll offsets but not the one
        // already stored.
        this.minDrawHeight = minDrawHeight;
    }

    public void setBurdenView(BgArcAgentView burdenView) {
        IpChange ipChange$setBurdenView = $ipChange;
        if (ipChange$setBurdenView instanceof IpChange) {
            ipChange$setBurdenView.ipc$dispatch("706db8da", new Object[]{this, burdenView});
            return;
        }
        this.burdenView = burdenView;
        // The link runs both ways: this view invalidates the agent on changes, and the agent's
        // onDraw calls drawCanvas on this view.
        this.burdenView.setHostView(this);
    }
}

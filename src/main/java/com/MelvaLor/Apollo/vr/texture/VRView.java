/*
 * Hosts a target view inside a FrameLayout. Once createTexture receives a GL texture id, the
 * target's drawing goes into a Surface backed by a SurfaceTexture, so it can be rendered as a
 * texture. Frame-available callbacks raise an atomic counter, and updateTextImageIfNeed drains it
 * by one frame per call, but only while the last recorded visibility is VISIBLE. Gaze hover input
 * arrives as normalized coordinates, is scaled to pixels and stored, and external touch events are
 * later moved to that stored point. The target's visibility is polled while drawing and after
 * texture creation, and each change is reported to a listener through a posted Runnable.
 */
package com.MelvaLor.Apollo.vr.texture;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.MelvaLor.Apollo.util.ApolloLog;
import com.MelvaLor.Apollo.vr.IVRView;
import com.MelvaLor.Apollo.vr.event.EventHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class VRView extends FrameLayout implements IVRView {

    /**
     * onHoverEvent accepts these codes; any other value dispatches nothing and returns the
     * previous consumed result.
     */
    public static final int HOVER_TYPE_ENTER = 1;
    public static final int HOVER_TYPE_MOVE = 2;
    public static final int HOVER_TYPE_EXIT = 3;

    @Nullable
    protected Surface mSurface;

    @Nullable
    private SurfaceTexture mSurfaceTexture;

    /**
     * Counts frames produced but not yet latched; SurfaceTexture may call onFrameAvailable on
     * another thread, hence the atomic.
     */
    private final AtomicInteger mTextureUpdateCount = new AtomicInteger(0);

    protected int mNativeTextureID;

    /**
     * Last hover point in pixels; -1 means no hover has happened since construction or the last
     * exit.
     */
    private int mMoveX = -1;
    private int mMoveY = -1;

    /**
     * A change in this value triggers a redraw, so hover feedback appears or clears.
     */
    private boolean mLastEventConsumed = false;

    private int mLastVisibility;
    private OnVisibilityChangedListener mOnVisibilityChangedListener;

    private final int mViewID;

    protected IVRView mTargetView;

    private int mVRViewFlag;

    @Nullable
    private float[] mVertexCoord;

    private static final String TAG = "NativeTextureWrapper";

    public VRView(@NonNull Context context, @NonNull IVRView targetView, int viewID, FrameLayout.LayoutParams params) {
        super(context);
        mTargetView = targetView;

        // Starting at GONE makes the first check against a visible target count as a change.
        mLastVisibility = GONE;

        addView(mTargetView.asView(), params);
        mViewID = viewID;

        setLayoutParams(params);
    }

    public VRView(@NonNull Context context, @NonNull IVRView targetView, int viewID, FrameLayout.LayoutParams params, int vrViewFlag, @Nullable float[] vertexCoord) {
        this(context, targetView, viewID, params);
        mVRViewFlag = vrViewFlag;
        mVertexCoord = vertexCoord;
    }

    public int getViewID() {
        return mViewID;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without a surface, children draw normally onto the supplied canvas.
        if (mSurface == null) {
            super.dispatchDraw(canvas);
            return;
        }

        checkVisibilityChangedIfNeeded();

        Canvas hardwareCanvas = mSurface.lockCanvas(null);
        // The locked buffer may still hold an earlier frame, so it is cleared to transparent
        // before the children draw.
        hardwareCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        super.dispatchDraw(hardwareCanvas);
        mSurface.unlockCanvasAndPost(hardwareCanvas);
    }

    /**
     * Fields are nulled after release, so repeated calls are harmless.
     */
    public void destroyTexture() {
        mNativeTextureID = 0;
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public void createTexture(int textureID) {
        mNativeTextureID = textureID;
        mSurfaceTexture = new SurfaceTexture(textureID);

        // The buffer takes the view's current laid-out size, e.g. 1280x720; before layout both
        // values read 0.
        int width = getWidth();
        int height = getHeight();
        ApolloLog.d(TAG, "[createTexture] width:" + width + ", height:" + height);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            mSurfaceTexture.setDefaultBufferSize(width, height);
        }

        mSurface = new Surface(mSurfaceTexture);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                mTextureUpdateCount.incrementAndGet();
            }
        });

        // Posting the check lets the listener learn the initial visibility even before any draw
        // occurs.
        post(new Runnable() {
            @Override
            public void run() {
                checkVisibilityChangedIfNeeded();
            }
        });
    }

    /**
     * Latches at most one pending frame per call; updateTexImage must run on the thread owning the
     * texture's GL context. It then requests a redraw when forced or while the target is
     * ANIMATING, which keeps animated content producing frames.
     */
    public void updateTextImageIfNeed(boolean alwaysInvalidate) {
        if (mLastVisibility != VISIBLE) {
            return;
        }

        if (mTextureUpdateCount.get() > 0) {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.updateTexImage();
                mTextureUpdateCount.decrementAndGet();
            }
        }

        if (alwaysInvalidate || getVRViewState() == VRViewState.ANIMATING) {
            postInvalidate();
        }
    }

    /**
     * x and y are fractions of the view size; for example, 0.25 and 0.5 on an 800x600 view give
     * the point (200, 300).
     */
    public boolean onHoverEvent(int eventType, float x, float y) {
        int action;
        switch (eventType) {
            case HOVER_TYPE_ENTER:
                ApolloLog.d(TAG, "CALLBACK_ID_HEAD_HOVER_ENTER");
            // ENTER falls through here after logging, so it shares the scaling and dispatch with
            // MOVE; only the action differs.
            case HOVER_TYPE_MOVE:

                if (eventType == HOVER_TYPE_ENTER) {
                    action = MotionEvent.ACTION_HOVER_ENTER;
                } else {
                    action = MotionEvent.ACTION_HOVER_MOVE;
                }

                int width = getWidth();
                int height = getHeight();
                mMoveX = (int) (width * x);
                mMoveY = (int) (height * y);

                boolean consumed = dispatchHoverEvent(EventHelper.getHoverEvent(mMoveX, mMoveY, action));
                if (consumed != mLastEventConsumed) {
                    invalidate();
                }
                mLastEventConsumed = consumed;
                break;

            case HOVER_TYPE_EXIT:
                ApolloLog.d(TAG, "CALLBACK_ID_HEAD_HOVER_EXIT");
                // The exit is sent at the last stored point, which is then reset to -1.
                mLastEventConsumed = dispatchHoverEvent(EventHelper.getHoverEvent(mMoveX, mMoveY, MotionEvent.ACTION_HOVER_EXIT));
                invalidate();
                mMoveX = -1;
                mMoveY = -1;
                break;

        }
        return mLastEventConsumed;
    }

    /**
     * 派发触屏事件
     */
    public boolean dispatchExternalTouchEvent(MotionEvent touchEvent) {
        // The event's own coordinates are replaced by the last hover point, so gaze decides where
        // the touch lands; after an exit that point is (-1, -1).
        touchEvent.setLocation(mMoveX, mMoveY);
        boolean result = dispatchTouchEvent(touchEvent);
        int action = touchEvent.getAction();
        // Only down and up force a redraw; moves do not.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            postInvalidate();
        }
        return result;
    }

    /**
     * The record is updated at once, so each change is reported only once. The listener is read
     * again inside the Runnable because it may have been cleared in the meantime.
     */
    private void checkVisibilityChangedIfNeeded() {
        final int visibility = mTargetView.asView().getVisibility();
        if (mLastVisibility == visibility) {
            return;
        }

        final int oldVisibility = mLastVisibility;
        mLastVisibility = visibility;

        if (mOnVisibilityChangedListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mOnVisibilityChangedListener != null) {
                        mOnVisibilityChangedListener.onVisibilityChanged(VRView.this, visibility, oldVisibility);
                    }
                }
            });
        }
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mOnVisibilityChangedListener = listener;
    }

    @Override
    public VRViewState getVRViewState() {
        return mTargetView.getVRViewState();
    }

    /**
     * Returns the wrapped target rather than this FrameLayout.
     */
    @Override
    public View asView() {
        return mTargetView.asView();
    }

    public int getVRViewFlag() {
        return mVRViewFlag;
    }

    @Nullable
    public float[] getVertexCoord() {
        return mVertexCoord;
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(VRView wrapper, int currentVisibility, int oldVisibility);
    }
}

/*
 * Hosts a VR rendering environment in a FrameLayout, together with the Android views drawn into
 * it: one cursor view and any number of control views, each wrapped in a VRView with a numeric id.
 * Callers register the cursor and the controls first, then call start. On its first success, start
 * attaches the wrappers and a full-size SurfaceView whose surface is handed to the environment.
 * The environment calls back through one weakly held listener. That listener creates the video
 * Surface and per-view textures, refreshes them before each frame, and posts hover events to the
 * UI thread. There the hover events update which control and inner view have focus. Touches on the
 * surface go to the focused control. Confirm clicks are synthesized at the last hover position.
 */
package com.MelvaLor.Apollo.vr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.Apollo.ApolloSDK;
import com.MelvaLor.Apollo.MediaPlayer;
import com.MelvaLor.Apollo.annotations.Keep;
import com.MelvaLor.Apollo.annotations.NonNull;
import com.MelvaLor.Apollo.annotations.Nullable;
import com.MelvaLor.Apollo.util.ApolloLog;
import com.MelvaLor.Apollo.vr.event.EventHelper;
import com.MelvaLor.Apollo.vr.texture.VRView;
import com.MelvaLor.Apollo.vr.texture.VideoTextureWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Apollo VR Engine
 *
 * Use {@link ApolloVREngine#setControlViewVertexCoord(IVRView, float[])} to change the vertex coordinates
 * of a control view.
 */
@Keep
public class ApolloVREngine extends FrameLayout {
    private static final String TAG = "ApolloVREngine";

    /**
     * Bit flag for addControlView's vrViewFlag. It is handed to VRView and to addControlViewCoord
     * unchanged.
     */
    public static final int FLAG_TEXTURE_FIXED_HORIZONTAL = 0x1;

    /**
     * The cursor always takes id 1. Control ids start at VIEW_ID_AUTO_BEGIN, so the two never
     * collide.
     */
    public static final int VIEW_ID_CURSOR = 1;


    /**
     * Texture types passed to VREnvironment. Constructors without a type use TYPE_QUAD.
     */
    public static final int TYPE_QUAD = 1;
    public static final int TYPE_360 = 2;

    // id >= 100 is auto generated for none-cursor control view
    public static final int VIEW_ID_AUTO_BEGIN = 100;

    private ApolloVRListener mApolloVRListener;

    /**
     * Cached sensor check; null until isSupportVR first gets an application context.
     */
    private static Boolean sIsHardwareSupport;

    private VREnvironment mVREnv;

    private VideoTextureWrapper mVideoTexture;

    private VRView mCursorVRView;
    private final List<VRView> mControlVRViews = new ArrayList<>();
    /**
     * getAndIncrement hands out 100, 101, 102 and so on, in the order addControlView is called.
     */
    private final AtomicInteger mViewIDCreator = new AtomicInteger(VIEW_ID_AUTO_BEGIN);

    /**
     * Makes control coordinates register with the environment only on the first surface creation.
     */
    private boolean mControlViewSetupped = false;

    /**
     * Changes only when mVREnv.start or stop reports success. It gates pause, resume, pose reset
     * and visibility updates.
     */
    private boolean mIsEnvStarted;
    /**
     * The view that EventHelper.findHoveredView reports inside the focused control. Its changes
     * drive the cursor focus callbacks.
     */
    @Nullable
    View mFocusingView;
    /**
     * The control under the cursor. It receives touches from the SurfaceView and forced texture
     * updates each drawn frame.
     */
    @Nullable
    VRView mFocusingControlVRView;

    private SurfaceListener mSurfaceListener;
    private OnCursorListener mCursorListener;

    /**
     * Last hover coordinates, reused by notifyUserConfirmClick.
     */
    private float mMoveX, mMoveY;

    public ApolloVREngine(int textureType, @NonNull Context context) {
        super(context);
        init(textureType, context);
    }

    public ApolloVREngine(int textureType, @NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(textureType, context);
    }

    public ApolloVREngine(int textureType, @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(textureType, context);
    }


    public ApolloVREngine(@NonNull Context context) {
        this(TYPE_QUAD, context);
    }

    public ApolloVREngine(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(TYPE_QUAD, context, attrs);
    }

    public ApolloVREngine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(TYPE_QUAD, context, attrs, defStyleAttr);
    }

    /**
     * A single listener object takes all five environment callbacks and holds this engine only
     * through a WeakReference.
     */
    private void init(int textureType, @NonNull Context context) {
        mVREnv = new VREnvironment(context, textureType);
        VREnvironmentListener l = new VREnvironmentListener(this);
        mVREnv.setOnTextureCreateListener(l);
        mVREnv.setOnDrawListener(l);
        mVREnv.setOnHoverListener(l);
        mVREnv.setOnErrorListener(l);
        mVREnv.setOnStatListener(l);
    }

    /**
     * A null argument only logs an error. Otherwise the params' toString form is stored as a
     * global option.
     */
    public static void setDeviceParams(@NonNull VRDeviceParams params) {
        if(null == params) {
            ApolloLog.e(TAG, "setDeviceParams params is null");
            return;
        } else {
            setDeviceParams(params.toString());
        }
    }

    public static void setDeviceParams(@NonNull String params) {
        VREnvironment.setGlobalOption("rw.global.vr_device_params", params);
    }

    public void setSurfaceListener(SurfaceListener listener) {
        mSurfaceListener = listener;
    }

    /**
     * A repeated start only warns. If mVREnv.start returns false, nothing is attached and the
     * engine stays not started.
     */
    public void start() {
        if (mIsEnvStarted) {
            ApolloLog.w(TAG, "call stop error, already start");
            return;
        }

        if (mVREnv.start()) {
            // Views are attached once; a later start reuses them.
            if (mVideoTexture == null) {
                // initView dereferences mCursorVRView, so setCursorView must come before the first
                // start. Controls added after this point are never attached as child views.
                initView();
            }
            mIsEnvStarted = true;
        }
    }

    public void stop() {
        if (!mIsEnvStarted) {
            ApolloLog.w(TAG, "call stop error, not start");
            return;
        }

        // The started flag clears only when the environment confirms the stop. Attached views stay
        // in place for a later start.
        if (mVREnv.stop()) {
            mIsEnvStarted = false;
        }
    }

    public void release() {
        // The listener hears about the destroyed surface before the Surface is released. The
        // started flag is left as it is.
        if (mVideoTexture != null && mVideoTexture.getSurface() != null) {
            Surface surface = mVideoTexture.getSurface();
            if (mSurfaceListener != null) {
                mSurfaceListener.onSurfaceDestroyed(surface);
            }
            surface.release();
        }
        mVREnv.release();
    }

    public void resetVRViewPose() {
        if (!mIsEnvStarted) {
            ApolloLog.w(TAG, "call resetVRViewPose error, not start");
            return;
        }
        mVREnv.resetViewPose();
    }

    public void pause() {
        if (!mIsEnvStarted) {
            ApolloLog.w(TAG, "call pause error, not start");
            return;
        }

        // The environment is paused only while it reports running, so repeated pause calls do
        // nothing.
        if (mVREnv.isRunning()) {
            mVREnv.pause();
        }
    }

    public void resume() {
        if (!mIsEnvStarted) {
            ApolloLog.w(TAG, "call resume error, not start");
            return;
        }

        if (!mVREnv.isRunning()) {
            mVREnv.resume();
        }
    }

    /**
     * Replaces any earlier cursor wrapper, always under id 1 with a w by h layout. Vertex
     * coordinates go to the environment at once, and only when non-null. The listener may be null,
     * since every callback checks it.
     */
    public IVRView setCursorView(@NonNull IVRView cursor, int w, int h, @Nullable float cursorVertexCoord[], OnCursorListener l) {
        FrameLayout.LayoutParams params = new LayoutParams(w,h);
        mCursorVRView = new VRView(getContext(), cursor, VIEW_ID_CURSOR, params);
        mCursorListener = l;
        if(null != cursorVertexCoord) {
            mVREnv.setCursorVertexCoord(cursorVertexCoord);
        }
        return mCursorVRView;
    }

    public void setScreenVertexCoord(float vertexCoord[]) {
        mVREnv.setScreenVertexCoord(vertexCoord);
    }

    public IVRView addControlView(@NonNull IVRView controlView, int w, int h, @Nullable float vertexCoord[]) {
        return addControlView(controlView, w, h, 0, vertexCoord);
    }

    /**
     * Each call adds a new wrapper with the next id. It must happen before the first start for the
     * view to be attached and registered on surface creation.
     */
    public IVRView addControlView(@NonNull IVRView controlView, int w, int h, int vrViewFlag, @Nullable float vertexCoord[]) {
        FrameLayout.LayoutParams params = new LayoutParams(w,h);
        int viewID = mViewIDCreator.getAndIncrement();
        VRView vrView = new VRView(getContext(),controlView, viewID, params, vrViewFlag, vertexCoord);
        mControlVRViews.add(vrView);
        return vrView;
    }

    public void setControlViewVertexCoord(@NonNull IVRView view, @NonNull float vertexCoord[]) {
        if(null == mControlVRViews) {
            return;
        }

        // Matches by reference between the wrapped views, and every matching wrapper's id gets the
        // new coordinates.
        for(VRView vrView : mControlVRViews) {
            if(vrView.asView() == view.asView()) {
                mVREnv.setControlViewVertexCoord(vrView.getViewID(), vertexCoord);
            }
        }
    }

    /**
     * @param modelDataPath model file path
     * @param equirectTexturePath equirect texture file path
     *
     * */
    public void setScene(String modelDataPath, String equirectTexturePath, @Nullable float[] orientation) {
        // A null or empty path for either file logs an error and leaves the scene unchanged.
        if (TextUtils.isEmpty(modelDataPath) || TextUtils.isEmpty(equirectTexturePath)) {
            ApolloLog.e(TAG, "setScene file is empty!!");
            return;
        }

        mVREnv.setScene(modelDataPath, equirectTexturePath, orientation);
    }

    public void updateVideoTextureSize(int w, int h) {
        mVREnv.updateVideoTextureSize(w, h);
    }

    /**
     * Runs from surfaceCreated before the surface is handed over. Each control's width and height
     * are read from its current layout at that moment. Later surface recreations skip this step.
     */
    private void onSurfaceCreate() {
        ApolloLog.d(TAG, "onSurfaceCreate");
        if(mControlViewSetupped) {
            return;
        }
        mControlViewSetupped = true;

        int viewID;
        View view;
        float vertexCoord[];
        for(VRView vrView : mControlVRViews) {
            vertexCoord = vrView.getVertexCoord();
            view = vrView.asView();
            viewID = vrView.getViewID();
            mVREnv.addControlViewCoord(viewID, view.getWidth(), view.getHeight(), vrView.getVRViewFlag(), vertexCoord);
        }
    }

    private void onSurfaceDestroy() {
        ApolloLog.d(TAG, "onSurfaceDestroy");
    }

    private void initView() {
        // Changes before start are ignored. Any visibility other than VISIBLE, such as INVISIBLE
        // or GONE, marks the view hidden in the environment.
        VRView.OnVisibilityChangedListener visibilityChangedListener = new VRView.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(VRView vrView, int visibility, int preVisibility) {
                if(mVREnv == null || !mIsEnvStarted) {
                    return;
                }
                mVREnv.setViewHiddenState(vrView.getViewID(), visibility != VISIBLE);
            }
        };

        getContext();
        // Controls are added before the cursor and the SurfaceView last; -1 is MATCH_PARENT, so
        // the surface fills the layout.
        for(VRView vrView : mControlVRViews) {
            vrView.setOnVisibilityChangedListener(visibilityChangedListener);
            addView(vrView, vrView.getLayoutParams());
        }
        mCursorVRView.setOnVisibilityChangedListener(visibilityChangedListener);
        addView(mCursorVRView, mCursorVRView.getLayoutParams());

        SurfaceView sv = new SurfaceView(getContext());
        // With no focused control, returning false lets the view's own touch handling run, so the
        // click listener below reports a blank click.
        sv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(mFocusingControlVRView != null) {
                    return mFocusingControlVRView.dispatchExternalTouchEvent(event);
                }
                return false;
            }
        });
        sv.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Controls are registered before the environment gets the surface.
                onSurfaceCreate();
                mVREnv.setSurface(surfaceHolder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                onSurfaceDestroy();
                mVREnv.setSurface(null);
            }
        });
        LayoutParams params = new LayoutParams(-1, -1);
        addView(sv, params);

        sv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mApolloVRListener != null) {
                    mApolloVRListener.onClickBlank(ApolloVREngine.this);
                }
            }
        });

        // Created last; a non-null mVideoTexture is what start checks to skip a second attach.
        mVideoTexture = new VideoTextureWrapper();
    }

    /**
     * Only the control whose id matches is handled. If focus moves from view 100 to 101, view 100
     * first gets event 3 and then 101 gets the event. An event 3 for the matched view, or an id
     * with no matching control, leaves no control focused.
     */
    private void dispatchHoverEvent(int event, int viewID, float moveX, float moveY) {
        VRView prevControlVRView = mFocusingControlVRView;
        VRView curControlVRView = null;

        for(VRView vrView : mControlVRViews) {
            if(vrView.getViewID() != viewID) {
                continue;
            }

            curControlVRView = vrView;

            // event 3 leaves the hovered view
            if(prevControlVRView !=null && prevControlVRView.getViewID() != viewID) {
                prevControlVRView.onHoverEvent(3, moveX, moveY);
            }

            if(event == 3)
                curControlVRView = null;
            vrView.onHoverEvent(event, moveX, moveY);

            callCursorEnterStateChanged(vrView);
            break;
        }

        mFocusingControlVRView = curControlVRView;

        // Both the old and the new focused controls are invalidated so they redraw.
        if(prevControlVRView != mFocusingControlVRView) {
            if(prevControlVRView != null) {
                prevControlVRView.invalidate();
            }
            if(mFocusingControlVRView != null) {
                mFocusingControlVRView.invalidate();
            }
        }
        // Stored even when no control matched, so a confirm click uses the latest position.
        mMoveX = moveX;
        mMoveY = moveY;
    }

    /**
     * When the hovered view changes, the old one gets a leave callback before the new one gets an
     * enter. mFocusingView still updates when no listener is set.
     */
    private void callCursorEnterStateChanged(View focus) {
        View nextFocusingView = EventHelper.findHoveredView(focus);
        if(nextFocusingView != mFocusingView) {
            if(mFocusingView != null && mCursorListener != null) {
                mCursorListener.onCursorFocusChanged(this, mCursorVRView.asView(), false, mFocusingView);
            }
            if(nextFocusingView != null && mCursorListener != null) {
                mCursorListener.onCursorFocusChanged(this, mCursorVRView.asView(), true, nextFocusingView);
            }
            mFocusingView = nextFocusingView;
        }
    }

    /**
     * Dispatches a down event and then an up event at the last hover position through this
     * layout's own dispatchTouchEvent.
     */
    public void notifyUserConfirmClick() {
        dispatchTouchEvent(EventHelper.getTouchEvent(mMoveX, mMoveY, MotionEvent.ACTION_DOWN));
        dispatchTouchEvent(EventHelper.getTouchEvent(mMoveX, mMoveY, MotionEvent.ACTION_UP));
    }

    public void setApolloVRListener(@NonNull ApolloVRListener l) {
        mApolloVRListener = l;
    }

    private static class VREnvironmentListener
            implements VREnvironment.OnBeforeDrawListener,
            VREnvironment.OnHoverListener,
            VREnvironment.OnTextureCreateListener,
            VREnvironment.OnErrorListener,
            VREnvironment.OnStatListener{
        /**
         * A weak reference, so that every callback must check for a collected engine.
         */
        WeakReference<ApolloVREngine> mVREngineRef;

        public VREnvironmentListener(ApolloVREngine vrEngine) {
            mVREngineRef = new WeakReference<ApolloVREngine>(vrEngine);
        }

        @Override
        public void onTextureCreated(final int videoTextureID, HashMap<String, String> controlIdTexId, int cursorTextureId) {
            final ApolloVREngine vrEngine = mVREngineRef.get();
            if(null == vrEngine) {
                return;
            }

           ApolloLog.d(TAG, "videoTextureId:"+ videoTextureID+", cursorTextureId:"+cursorTextureId);

            int textureID;
            String viewID;

            vrEngine.mVideoTexture.createSurface(videoTextureID);
            vrEngine.mCursorVRView.createTexture(cursorTextureId);

            for(VRView vrView : vrEngine.mControlVRViews) {
                textureID = -1;
                try {
                    viewID = String.valueOf(vrView.getViewID());
                    String strID = controlIdTexId.get(viewID);
                    if(strID != null) {
                        textureID = Integer.parseInt(strID);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                ApolloLog.d(TAG, "viewID:"+ vrView.getViewID()+", textureID:"+textureID);
                if(textureID > 0) {
                    vrView.createTexture(textureID);
                }
            }

            // View.post runs this on the UI thread, and it looks up the weak reference again
            // because the engine may have gone by then.
            vrEngine.post(new Runnable() {
                @Override
                public void run() {
                    ApolloVREngine vrEngine = mVREngineRef.get();
                    if(null == vrEngine) {
                        return;
                    }

                    if (vrEngine.mSurfaceListener != null
                            && vrEngine.mVideoTexture.getSurface() != null) {
                        vrEngine.mSurfaceListener.onSurfaceCreated(vrEngine.mVideoTexture.getSurface());
                    }

                    vrEngine.mCursorVRView.invalidate();
                    for(VRView vrView : vrEngine.mControlVRViews) {
                        vrView.invalidate();
                    }
                }
            });
        }

        @Override
        public void onBeforeDrawFrame(VREnvironment VREnvironment, int frameIndex, boolean hasNewFrame) {
            ApolloVREngine vrEngine = mVREngineRef.get();
            if(null == vrEngine) {
                return;
            }

            vrEngine.mVideoTexture.updateTextImageIfNeed();
            // The cursor and controls update on odd frames or when a new frame arrives: frame 4
            // without a new frame skips them, frame 5 updates them. A focused control with a
            // hovered view is always forced to update.
            if(frameIndex%2 != 0 || hasNewFrame) {
                vrEngine.mCursorVRView.updateTextImageIfNeed(hasNewFrame);

                for(VRView vrView : vrEngine.mControlVRViews) {
                    vrView.updateTextImageIfNeed(vrEngine.mFocusingView != null &&
                            vrView == vrEngine.mFocusingControlVRView ? true : hasNewFrame);
                }
            }
        }

        @Override
        public void onHover(final int action, final int viewId, final float x, final float y) {
            final ApolloVREngine vrEngine = mVREngineRef.get();
            if(null == vrEngine) {
                return;
            }
            // Posting keeps focus fields and view dispatch on the UI thread.
            vrEngine.post(new Runnable() {
                @Override
                public void run() {
                    vrEngine.dispatchHoverEvent(action, viewId, x, y);
                }
            });
        }

        @Override
        public boolean onError(VREnvironment VREnvironment, int errorCode, int stateCode) {
            ApolloVREngine apolloVREngine = mVREngineRef.get();
            if(apolloVREngine != null && apolloVREngine.mApolloVRListener != null) {
                return apolloVREngine.mApolloVRListener.onError(apolloVREngine, errorCode, stateCode);
            }
            return false;
        }

        @Override
        public void onUploadStat(final VREnvironment VREnvironment, final Map<String, String> stat) {
            ApolloVREngine apolloVREngine = mVREngineRef.get();
            if(apolloVREngine != null && apolloVREngine.mApolloVRListener != null) {
                apolloVREngine.mApolloVRListener.onUploadStat(apolloVREngine, stat);
            }
        }
    }

    public interface SurfaceListener {
        public void onSurfaceCreated(Surface texture);
        public void onSurfaceDestroyed(Surface surface);
    }

    public interface OnCursorListener {
        void onCursorFocusChanged(ApolloVREngine vrEngine, View cursorView, boolean enter,@Nullable View focusing);
    }

    public interface ApolloVRListener {
        public boolean onError(ApolloVREngine apolloVREngine, int errorCode, int stateCode);
        public void onUploadStat(ApolloVREngine apolloVREngine, Map<String, String> stat);
        public void onClickBlank(ApolloVREngine vrEngine);
    }

    public static boolean isSupportVR() {
        // Sensors are probed once and cached. A null application context returns false without
        // caching, so a later call probes again.
        if (sIsHardwareSupport == null) {
            Context appContext = ApolloSDK.getApplicationContext();
            if (appContext == null) {
                ApolloLog.e(TAG, "Application context is null");
                return false;
            }
            try {
                SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
                // check gyroscope and accelerometer
                sIsHardwareSupport = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null &&
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
            } catch (Exception e) {
                ApolloLog.e(TAG, "", e);
                sIsHardwareSupport =  false;
            }
        }

        if (!sIsHardwareSupport) {
            return false;
        }

        // The feature option is read from MediaPlayer on every call, even when the cached sensor
        // result is true.
        if ("1".equals(MediaPlayer.getGlobalOption("ro.global.feature.vr"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * These pass straight through to VREnvironment's global options; the instance methods below
     * use this engine's own environment.
     */
    public static int setGlobalOption(String key, String value) {
        return VREnvironment.setGlobalOption(key, value);
    }

    public static String getGlobalOption(String key) {
        return VREnvironment.getGlobalOption(key);
    }

    public static String getGlobalOption(String key, String defValue) {
        return VREnvironment.getGlobalOption(key, defValue);
    }

    public int setOption(String key, String value) {
        return mVREnv.setOption(key, value);
    }

    public String getOption(String key) {
        return mVREnv.getOption(key);
    }

    public String getOption(String key, String defValue) {
        return mVREnv.getOption(key, defValue);
    }
}

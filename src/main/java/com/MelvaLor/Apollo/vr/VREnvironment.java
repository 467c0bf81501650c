/*
 * Wraps one native VR rendering instance, addressed by the long handle that nativeCreateInstance
 * returns, and passes each Java call to the matching native method with that handle. A Java-side
 * state moves from IDLE to RUNNING on start, between RUNNING and PAUSED on pause and resume, and
 * to STOPPED on stop, each time only when the native call returns true. Several calls are refused
 * outside the states they need. Each native call catches UnsatisfiedLinkError, logs or prints it,
 * and falls back to false, -1 or an empty string where a value is returned. Native code reports
 * events through nativeCallback, which calls most listeners directly and posts errors to a
 * main-thread Handler.
 */
package com.MelvaLor.Apollo.vr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.MelvaLor.Apollo.annotations.Keep;
import com.MelvaLor.Apollo.annotations.NonNull;
import com.MelvaLor.Apollo.annotations.Nullable;
import com.MelvaLor.Apollo.util.ApolloLog;
import com.google.cardboard.sdk.screenparams.ScreenParamsUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VREnvironment {
    private static final String TAG = "VREnvironment";
    /**
     * Event ids received in nativeCallback. Id 4 and any id not listed go through CallbackHandler;
     * the rest are delivered at once.
     */
    private static final int NATIVE_CALLBACK_TEXTURE_CREATED = 1;
    private static final int NATIVE_CALLBACK_ON_BEFORE_DRAW_FRAME = 2;
    private static final int NATIVE_CALLBACK_HOVER_EVENT = 3;
    private static final int NATIVE_CALLBACK_ON_ERROR = 4;
    private static final int NATIVE_CALLBACK_UPLOAD_STAT = 5;

    /**
     * Native handle; stays 0 if creation threw UnsatisfiedLinkError and is set back to 0 by
     * release.
     */
    private long mInstance;
    private OnTextureCreateListener mOnTextureCreateListener;
    private OnBeforeDrawListener mOnDrawListener;
    private OnHoverListener mOnHoverListener;
    private OnErrorListener mOnErrorListener;
    private OnStatListener mOnStatListener;

    /**
     * Changes only inside start, stop, pause and resume after the native call reports success.
     * Nothing returns it to IDLE, so a stopped instance cannot be started again through this
     * class.
     */
    private State mState = State.IDLE;

    private enum State {
        IDLE, RUNNING, PAUSED, STOPPED
    }

    private CallbackHandler mCallbackHandler;

    @Keep
    public VREnvironment(@NonNull final Context context, final int playerType) {
        // Runs before the native instance is created, so screen density is initialised by then.
        ScreenParamsUtils.initScreenPixelDensityIfNeeded(context);
        try {
            // On link failure the error is printed and construction continues with a zero handle.
            mInstance = nativeCreateInstance(context.getApplicationContext(), playerType);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // Bound to the main looper, so error callbacks reach OnErrorListener on the main thread
        // whatever thread the native event came from.
        mCallbackHandler = new CallbackHandler(this, Looper.getMainLooper());
    }

    /**
     * Allowed only from IDLE; in any other state it returns false without calling native code.
     */
    public boolean start() {
        boolean ret = false;
        if (mState != State.IDLE) {
            ApolloLog.d(TAG, "call start in error state:" + mState);
            return ret;
        }
        try {
            ret = nativeStart(mInstance);
            if (ret) {
                mState = State.RUNNING;
            } else {
                ApolloLog.d(TAG, "call start error, current state: " + mState.name());
            }
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "start error:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Allowed from RUNNING or PAUSED; a failed native stop leaves the state unchanged and returns
     * false.
     */
    public boolean stop() {
        boolean ret = false;
        if (mState == State.IDLE || mState == State.STOPPED) {
            ApolloLog.d(TAG, "call stop in error state:" + mState);
            return ret;
        }
        try {
            ret = nativeStop(mInstance);
            if (ret) {
                mState = State.STOPPED;
            } else {
                ApolloLog.d(TAG, "call stop error, current state: " + mState.name());
            }
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "stop error:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Forwarded only while RUNNING or PAUSED; a null surface is passed to native code as is.
     */
    public void setSurface(@Nullable Surface surface) {
        if (mState == State.IDLE || mState == State.STOPPED) {
            ApolloLog.d(TAG, "call setSurface in error state:" + mState);
            return;
        }
        try {
            nativeSetSurface(mInstance, surface);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "setSurface error:" + e.getMessage());
        }
    }

    /**
     * Allowed only from PAUSED; moves back to RUNNING when native resume succeeds.
     */
    public boolean resume() {
        boolean ret = false;
        if (mState != State.PAUSED) {
            ApolloLog.d(TAG, "call resume in error state:" + mState);
            return ret;
        }
        try {
            ret = nativeResume(mInstance);
            if (ret) {
                mState = State.RUNNING;
            } else {
                ApolloLog.d(TAG, "call resume error, current state: " + mState.name());
            }
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "resume error:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Allowed only from RUNNING; a PAUSED or STOPPED instance returns false at once.
     */
    public boolean pause() {
        boolean ret = false;
        if (mState != State.RUNNING) {
            ApolloLog.d(TAG, "call pause in error state:" + mState);
            return ret;
        }
        try {
            ret = nativePause(mInstance);
            if (ret) {
                mState = State.PAUSED;
            } else {
                ApolloLog.d(TAG, "call pause error, current state: " + mState.name());
            }
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "pause error:" + e.getMessage());
        }
        return ret;
    }

    public void release() {
        // Stops a running or paused instance first; release goes on even if that stop returns
        // false.
        if (mState != State.IDLE && mState != State.STOPPED) {
            stop();
        }
        if (mInstance != 0) {
            try {
                nativeRelease(mInstance);
            } catch (UnsatisfiedLinkError e) {
                ApolloLog.w(TAG, "release error:" + e.getMessage());
            }
            // Zeroing the handle makes a second release skip nativeRelease.
            mInstance = 0;
        }
    }

    public boolean isRunning() {
        return mState == State.RUNNING;
    }

    /**
     * Forwarded only while RUNNING or PAUSED, like setSurface.
     */
    public void resetViewPose() {
        if (mState == State.IDLE || mState == State.STOPPED) {
            ApolloLog.d(TAG, "call resetViewPose in error state:" + mState);
            return;
        }
        try {
            nativeResetViewPose(mInstance);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "resetViewPose error:" + e.getMessage());
        }
    }

    /**
     * Same state gate as setSurface, but a refused call is logged as a warning.
     */
    public void updateVideoTextureSize(final int width, final int height) {
        if (mState == State.IDLE || mState == State.STOPPED) {
            ApolloLog.w(TAG, "call updateVideoTextureSize in error state:" + mState);
            return;
        }
        try {
            nativeUpdateVideoTextureSize(mInstance, width, height);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "updateVideoTextureSize error:" + e.getMessage());
        }
    }

    /**
     * This setter and the coordinate, view and scene setters after it have no state check and run
     * in any state, including IDLE.
     */
    public void setCursorVertexCoord(final float[] vertexCoord) {
        try {
            nativeSetCursorVertexCoord(mInstance, vertexCoord);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "setCursorVertexCoord error:" + e.getMessage());
        }
    }

    public void setScreenVertexCoord(final float[] mvpArray) {
        try {
            nativeSetScreenVertexCoord(mInstance, mvpArray);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "setScreenVertexCoord error:" + e.getMessage());
        }
    }

    public void addControlViewCoord(int id, int viewWidth, int ViewHeight, int materialType, @Nullable float[] mvp) {
        try {
            nativeAddControlViewCoord(mInstance, id, viewWidth, ViewHeight, materialType, mvp);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "addControlViewCoord error:" + e.getMessage());
        }
    }

    public void setControlViewVertexCoord(int id, @NonNull float[] mvpMatrix) {
        try {
            nativeSetControlViewVertexCoord(mInstance, id, mvpMatrix);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "setControlViewVertexCoord error:" + e.getMessage());
        }
    }

    public void setViewHiddenState(int id, boolean isHidden) {
        try {
            nativeSetViewHiddenState(mInstance, id, isHidden);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "setViewHiddenState error:" + e.getMessage());
        }
    }

    /**
     * sceneName and deviceParams go to native code unchanged; particleMatrix may be null.
     */
    public void setScene(String sceneName, String deviceParams, @Nullable float[] particleMatrix) {
        try {
            nativeSetScene(mInstance, sceneName, deviceParams, particleMatrix);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "setScene error:" + e.getMessage());
        }
    }

    public void setOnTextureCreateListener(OnTextureCreateListener callback) {
        mOnTextureCreateListener = callback;
    }

    public void setOnDrawListener(OnBeforeDrawListener callback) {
        mOnDrawListener = callback;
    }

    public void setOnHoverListener(OnHoverListener callback) {
        mOnHoverListener = callback;
    }

    public void setOnErrorListener(OnErrorListener callback) {
        mOnErrorListener = callback;
    }

    public void setOnStatListener(OnStatListener callback) {
        mOnStatListener = callback;
    }

    /**
     * Static and independent of any instance; returns -1 when the native library cannot be linked,
     * otherwise the native result.
     */
    public static int setGlobalOption(String key, String value) {
        try {
            return nativeSetGlobalOption(key, value);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "setGlobalOption error:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取全局属性
     * @param key 键值
     * @return value 字符串类型 注意：返回值为空时不代表接口调用失败，请自行判断，错误值返回为空字符串
     */
    public static String getGlobalOption(String key) {
        try {
            // A null default is passed, so what comes back for a missing key is decided by native
            // code.
            return nativeGetGlobalOption(key, null);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "getGlobalOption error:" + e.getMessage());
        }
        return "";
    }

    /**
     * The second argument is the default handed to native code, matching nativeGetGlobalOption's
     * defaultValue parameter.
     */
    public static String getGlobalOption(String key, String value) {
        try {
            return nativeGetGlobalOption(key, value);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "getGlobalOption error:" + e.getMessage());
        }
        return "";
    }

    /**
     * Per-instance counterpart of setGlobalOption, using mInstance; -1 on link failure.
     */
    public int setOption(String key, String value) {
        try {
            return nativeSetOption(mInstance, key, value);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "setOption error:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取私有属性
     * @param key 键值
     * @return value 字符串类型 注意：返回值为空时不代表接口调用失败，请自行判断，错误值返回为空字符串
     */
    public String getOption(String key) {
        try {
            return nativeGetOption(mInstance, key, null);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "getOption error:" + e.getMessage());
        }
        return "";
    }

    /**
     * Like getGlobalOption(key, value), but scoped to this instance's handle.
     */
    public String getOption(String key, String value) {
        try {
            return nativeGetOption(mInstance, key, value);
        } catch (UnsatisfiedLinkError e) {
            ApolloLog.w(TAG, "getOption error:" + e.getMessage());
        }
        return "";
    }

    /**
     * Entry point for events from native code. Events are dropped once the state is STOPPED but
     * still delivered while IDLE or PAUSED. Texture, draw, hover and stat listeners run
     * synchronously on the thread that calls this method; error and unrecognised ids are posted to
     * the main thread.
     */
    @Keep
    private void nativeCallback(int eventId, int arg0, long arg1, String name,
                                HashMap<String,String> data) {
        if (mState == State.STOPPED) {
            return;
        }
        switch (eventId) {
            case NATIVE_CALLBACK_TEXTURE_CREATED:
                if (mOnTextureCreateListener != null) {
                    // arg1 is narrowed to int for the listener's last argument.
                    mOnTextureCreateListener.onTextureCreated(arg0, data, (int) arg1);
                }
                break;
            case NATIVE_CALLBACK_ON_BEFORE_DRAW_FRAME:
                if (mOnDrawListener != null) {
                    // Success is arg1 > 0: 1 gives true, while 0 or a negative value gives false.
                    mOnDrawListener.onBeforeDrawFrame(this, arg0, arg1 > 0);
                }
                break;
            case NATIVE_CALLBACK_HOVER_EVENT:
                if (mOnHoverListener != null) {
                    float x, y;
                    // name carries the hover point as x&y, so "0.5&0.25" yields x=0.5, y=0.25. A
                    // null or empty name, or one like "1&2&3" that does not split into exactly two
                    // parts, gives 0,0. A single part that does not parse becomes 0 on its own.
                    if (!TextUtils.isEmpty(name)) {
                        String[] xy = name.split("&");
                        if (xy.length == 2) {
                            x = parseFloat(xy[0]);
                            y = parseFloat(xy[1]);
                        } else {
                            x = y = 0;
                        }
                    } else {
                        x = y = 0;
                    }
                    // arg0 is passed as the id and arg1, narrowed to int, as what, whose values
                    // the HOVER_* constants name.
                    mOnHoverListener.onHover(arg0, (int) arg1, x, y);
                }
                break;
            case NATIVE_CALLBACK_UPLOAD_STAT:
                if (null != mOnStatListener) {
                    mOnStatListener.onUploadStat(this, data);
                }
                break;
            case NATIVE_CALLBACK_ON_ERROR:
            default:
                // The data map is copied into a new HashMap before posting, since the message is
                // handled later on the main thread; a null map stays null.
                Map<String, String> stats = null;
                if (null != data) {
                    stats = new HashMap<String, String>();
                    stats.putAll(data);
                }
                // eventId becomes msg.what, arg0 becomes msg.arg1, and arg1, narrowed to int,
                // becomes msg.arg2. name and the copied map travel in msg.obj.
                mCallbackHandler.sendMessage(mCallbackHandler.obtainMessage(eventId, arg0, (int)arg1, new Object[]{name, stats}));
                break;
        }
    }

    /**
     * Returns 0 for null or for text that Float.parseFloat rejects, printing the stack trace in
     * the latter case.
     */
    private static float parseFloat(@Nullable String v) {
        float value = 0;
        if (v != null) {
            try {
                value = Float.parseFloat(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Instance methods take the handle explicitly, so they act on whatever mInstance holds,
     * including 0 after release.
     */
    private native long nativeCreateInstance(Context context, int playerType);
    private native boolean nativeStart(long instance);
    private native boolean nativeStop(long instance);
    private native void nativeSetSurface(long instance, @Nullable Surface surface);
    private native boolean nativeResume(long instance);
    private native boolean nativePause(long instance);
    private native void nativeRelease(long instance);
    private native void nativeResetViewPose(long instance);
    private native void nativeUpdateVideoTextureSize(long instance, int width, int height);
    private native void nativeSetCursorVertexCoord(long instance, float[] mvpArray);
    private native void nativeSetScreenVertexCoord(long instance, final float[] mvpArray);
    private native void nativeAddControlViewCoord(long instance, int id,
                                                  int viewWidth, int viewHeight,
                                                  int materialType, @Nullable final float[] mvp);
    private native void nativeSetControlViewVertexCoord(long instance, int id,
                                                        @NonNull float[] mvpMatrix);
    private native void nativeSetViewHiddenState(long instance, int id, boolean isHidden);
    private native void nativeSetScene(long instance, String sceneName,
                                       String deviceParams, @Nullable float[] particleMatrix);
    /**
     * Global option methods take no handle. The per-instance option methods are static too and
     * receive the handle as an argument.
     */
    private static native int nativeSetGlobalOption(String key, String value);
    private static native String nativeGetGlobalOption(String key, String defaultValue);
    private static native int nativeSetOption(long instance, String key, String value);
    private static native String nativeGetOption(long instance, String key, String defaultValue);

    @Keep
    public interface OnTextureCreateListener {
        void onTextureCreated(int textureId, HashMap<String,String> stats, int arg);
    }

    @Keep
    public interface OnBeforeDrawListener {
        void onBeforeDrawFrame(VREnvironment env, int drawId, boolean isSuccess);
    }

    @Keep
    public interface OnHoverListener {
        /**
         * Values of the what argument in onHover, which nativeCallback fills from arg1.
         */
        int HOVER_ENTER = 1;
        int HOVER_MOVE = 2;
        int HOVER_EXIT = 3;
        void onHover(int id, int what, float x, float y);
    }

    @Keep
    public interface OnErrorListener {
        boolean onError(VREnvironment mp, int what, int extra);
    }

    @Keep
    public interface OnStatListener {
        void onUploadStat(VREnvironment mp, Map<String, String> stats);
    }

    /**
     * Static nested class holding only a WeakReference, so pending messages do not keep the
     * environment reachable; once it is collected, messages are dropped.
     */
    static class CallbackHandler extends Handler {
        private WeakReference<VREnvironment> mVREnvRef = null;

        public CallbackHandler(VREnvironment env, Looper looper) {
            super(looper);
            this.mVREnvRef = new WeakReference<VREnvironment>(env);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            VREnvironment env = this.mVREnvRef.get();
            if (env == null) {
                return;
            }

            // arg1 and arg2 hold nativeCallback's arg0 and its int-narrowed arg1.
            int what = msg.what;
            int arg0 = msg.arg1;
            int arg1 = msg.arg2;

            switch (what) {
                // Only error events reach a listener here. The state is not checked, so an error
                // posted before stop is still delivered after it. Other ids, such as unknown
                // native events, are consumed without action.
                case NATIVE_CALLBACK_ON_ERROR: {
                    if(env.mOnErrorListener != null) {
                        env.mOnErrorListener.onError(env, arg0, arg1);
                    }
                    break;
                }
                default:{
                    break;
                }
            }

        }
    }

}

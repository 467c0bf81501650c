/*
 * Keeps an estimate of the offset between server time and the device clock so callers can read an
 * approximately server-aligned time. init creates a handler on the main looper and posts an
 * immediate message. Each message fires an asynchronous server timestamp request whose token is
 * the send time, and its completion updates the offset and schedules the next request 60 seconds
 * later. uninit clears pending messages and drops the handler, which also stops the completion
 * from rescheduling. Until a response with data has been applied, currentTimeMillis returns the
 * plain device time.
 */
package com.milavan.android.mblib.biz.time;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milavan.android.mblib.network.MBNetworkMgr;
import com.milavan.android.mblib.network.request.MBGetServerTimeStampRequest;
import com.milavan.android.mblib.network.response.MBGetServerTimeStampResponse;

import java.util.List;
import java.util.Map;

public class MBTimeManager {

    private final static long REFRESH_TIMESTAMP_DURATION = 60 * 1000;

    private static Handler sHandler;
    /**
     * Server time minus local time in milliseconds; -1 is the sentinel meaning no response has
     * been applied yet.
     */
    private static long diffBetweenServerAndLocal = -1;

    public static void init(Context context) {
        sHandler = new TimeHandler(context.getMainLooper(), new OnTimeListener() {
            @Override
            public void onTime(MBGetServerTimeStampResponse response, long sendTimestamp) {
                if (response != null && response.getData() != null) {
                    long responseTimestamp = System.currentTimeMillis();
                    long deltaTime = 0;
                    // A send time of 0, used when the token was missing, skips the latency
                    // correction.
                    if (sendTimestamp > 0) {
                        // Half the round trip estimates one-way latency, which is added to the
                        // server stamp. Example: sent at 1000, received at 1400, server stamp 5000
                        // gives delta 200 and offset 5000 + 200 - 1400 = 3800.
                        deltaTime = (responseTimestamp - sendTimestamp) / 2;
                        // Clamped so a device clock that moved backwards between send and receipt
                        // cannot subtract from the server stamp.
                        if (deltaTime < 0) {
                            deltaTime = 0;
                        }
                    }
                    diffBetweenServerAndLocal = response.getData().entity + deltaTime - responseTimestamp;
                }
                // The next refresh is scheduled even when the response or its data was null, so
                // polling continues; the null check stops it after uninit.
                if (sHandler != null) {
                    sHandler.sendEmptyMessageDelayed(0, REFRESH_TIMESTAMP_DURATION);
                }
            }
        });
        sHandler.sendEmptyMessage(0);
    }

    public static void uninit() {
        sHandler.removeCallbacksAndMessages(null);
        sHandler = null;
    }

    public static long currentTimeMillis() {
        if (-1 == diffBetweenServerAndLocal) {
            return System.currentTimeMillis();
        } else {
            return System.currentTimeMillis() + diffBetweenServerAndLocal;
        }
    }

    private static class TimeHandler extends Handler {

        private OnTimeListener mOnTimeListener;

        public TimeHandler(Looper looper, OnTimeListener listener) {
            super(looper);
            this.mOnTimeListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            requestTimeStamp(new MBNetworkMgr.OnRequestResultListener() {
                @Override
                public void onHeader(Object object, Map<String, List<String>> headerField, Object token) {

                }

                @Override
                public void onFinished(Object object, Object resultObj, Object token) {
                    MBGetServerTimeStampResponse response = (MBGetServerTimeStampResponse) resultObj;
                    if (mOnTimeListener != null) {
                        // The token is the send time passed in requestTimeStamp; any other token
                        // yields 0, which disables the round-trip correction.
                        if ((token != null) && (token instanceof Long)) {
                            mOnTimeListener.onTime(response, (long) token);
                        } else {
                            mOnTimeListener.onTime(response, 0L);
                        }
                    }
                }

                @Override
                public void onCached(Object object, Object resultObj, Object token) {

                }

                @Override
                public void onDataReceived(Object object, long current, long total, Object token) {

                }
            });
        }

        private void requestTimeStamp(MBNetworkMgr.OnRequestResultListener listener) {
            MBGetServerTimeStampRequest request = new MBGetServerTimeStampRequest();
            MBNetworkMgr.instance().asyncRequest(request, listener, System.currentTimeMillis());
        }
    }

    private interface OnTimeListener {
        void onTime(MBGetServerTimeStampResponse response, long sendTimestamp);
    }
}

/*
 * Extends the base exception handler so each Top exception is also printed and logged, preferring
 * the sub-code and sub-message when present.
 */
package com.milavan.sdk.user.api;

import android.content.Context;

import com.milavan.android.log.CNLog;
import com.milavan.sdk.top.ExceptionHandler;
import com.milavan.sdk.top.TopException;

public class TopExceptionHanlder extends ExceptionHandler {

    private static final String TAG = "TopExceptionHanlder";

    public TopExceptionHanlder(Context appContext) {
        super(appContext);
    }

    public TopExceptionHanlder(Context appContext, boolean autoShowToast){
        super(appContext,autoShowToast);
    }

    @Override
    protected void onTopException(TopException e) {
        e.printStackTrace();
        // The stack trace is printed before the base handling, and logging happens after it.
        super.onTopException(e);
        if (e.topError != null) {
            // Falls back to the numeric code when sub_code is null and to msg when sub_msg is
            // null, giving for example "code:msg".
            CNLog.e(TAG, (e.topError.sub_code != null ? e.topError.sub_code : "" + e.topError.code) + ":"
                    + (e.topError.sub_msg != null ? e.topError.sub_msg : e.topError.msg));
        } else
            CNLog.e(TAG, e.toString());
    }
}

/*
 * Static helpers tie request handling to Android components: the Cancelable factories report
 * cancellation once the owning Activity is finishing or the Fragment is detached. The error
 * helpers route a Throwable through a TopExceptionHanlder and return its error message, with a
 * toast by default or without one in the NoToast variant.
 */
package com.milavan.sdk.user.api;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.milavan.sdk.top.ExceptionHandler;

import workflow.Cancelable;
import workflow.ErrorListener;

public class ApiHandler {

    public static Cancelable defaultCancelable(final Activity activity) {
        return new Cancelable() {
            @Override
            public boolean cancel() {
                return activity.isFinishing();
            }
        };
    }

    public static Cancelable defaultCancelable(final Fragment fragment) {
        return new Cancelable() {
            @Override
            public boolean cancel() {
                // Short-circuiting checks isAdded first, so getActivity is only consulted for an
                // attached fragment.
                return !fragment.isAdded() || fragment.getActivity()
                        .isFinishing();
            }
        };
    }

    public static ErrorListener defaultErrorListener(final Context context) {
        return new ErrorListener() {

            @Override
            public void onError(Throwable e) {
                // The returned message is discarded; the handler's own toast and logging are the
                // only effect.
                handleException(context, e);
            }
        };
    }

    public static String handleException(Context context, Throwable exception) {
        return createExceptionHandler(context).handleException(exception)
                .getErrorMsg();
    }

    public static String handleExceptionNoToast(Context context, Throwable exception) {
        return createExceptionHandler(context,false).handleException(exception)
                .getErrorMsg();
    }

    public static ExceptionHandler createExceptionHandler(Context context) {
        return new TopExceptionHanlder(context,true);
    }

    public static ExceptionHandler createExceptionHandler(Context context, boolean autoShowToast) {
        return new TopExceptionHanlder(context,autoShowToast);
    }


}

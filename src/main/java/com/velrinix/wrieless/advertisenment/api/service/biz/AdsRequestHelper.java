/*
 * Static guards run before an ad query. Each checks that the holder carries the listener kind the
 * caller will use and that the request is present, returning false at the first failure. A missing
 * listener is only logged, since there is nothing to report to. A missing request or missing bean
 * class is also reported through that listener with onFail(-1, 60005, ...). The two exception
 * helpers log a caught error and forward its message with onFail(-2, 60001, ...).
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

public class AdsRequestHelper {
    /**
     * Used for queries answered with JSON, which need no bean class, so unlike
     * checkRequestAndListener it skips the genericType check. The holder itself must be non-null,
     * since its field is read without a check.
     */
    public static boolean checkRequestAndJListener(AdRequest request, ClazzAndListener clazzAndListener) {
        // listener 不能为空
        if (clazzAndListener.jsonListener == null) {
            LogHelper.error("checkRequestAndListener", "listener can not be NULL！");
            return false;
        }
        // 入参不能为空
        if (request == null) {
            LogHelper.error("checkRequestAndListener", "AdRequest is NULL！");
            clazzAndListener.jsonListener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        }
        return true;
    }

	/**
	 * Same order of checks as checkRequestAndJListener, but against newJsonListener.
	 */
	public static boolean newCheckRequestAndJListener(AdRequest request, ClazzAndListener clazzAndListener) {
        // listener 不能为空
        if (clazzAndListener.newJsonListener == null) {
            LogHelper.error("newCheckRequestAndJListener", "listener can not be NULL！");
            return false;
        }
        // 入参不能为空
        if (request == null) {
            LogHelper.error("newCheckRequestAndJListener", "AdRequest is NULL！");
            clazzAndListener.newJsonListener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        }
        return true;
    }

    /**
     * Runs three checks in order: listener present, request present, then bean class present via
     * checkClazzAndListener. It returns true only when all three pass.
     */
    public static boolean checkRequestAndListener(AdRequest request, ClazzAndListener clazzAndListener) {
        // listener 不能为空
        if (clazzAndListener.listener == null) {
            LogHelper.error("checkRequestAndListener", "listener can not be NULL！");
            return false;
        }
        // 入参不能为空
        if (request == null) {
            LogHelper.error("checkRequestAndListener", "AdRequest is NULL！");
            clazzAndListener.listener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        }

        // A typed listener needs genericType so responses can be converted to its bean class;
        // checkClazzAndListener reports the failure itself.
        if (!checkClazzAndListener(clazzAndListener)) {
            return false;
        }
        return true;
    }

	public static boolean newCheckRequestAndListener(AdRequest request, ClazzAndListener clazzAndListener) {
        // listener 不能为空
        if (clazzAndListener.newListener == null) {
            LogHelper.error("newCheckRequestAndListener", "listener can not be NULL！");
            return false;
        }
        // 入参不能为空
        if (request == null) {
            LogHelper.error("newCheckRequestAndListener", "AdRequest is NULL！");
            clazzAndListener.newListener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        }

        if (!newCheckClazzAndListener(clazzAndListener)) {
            return false;
        }
        return true;
    }
	
    /**
     * genericType is null when ClazzAndListener could not read a type argument from the listener
     * class. The failure goes to listener only when one is set.
     */
    public static boolean checkClazzAndListener(ClazzAndListener clazzAndListener) {
         // class 不能为空
        if (clazzAndListener.genericType == null) {
            LogHelper.error("checkClazzAndListener", "query with listener MUST have GenericType！");
            if (clazzAndListener.listener != null) {
                clazzAndListener.listener.onFail(-1, 60005, "listener MUST have GenericType！");
            }
            return false;
        }
        return true;
    }

	public static boolean newCheckClazzAndListener(ClazzAndListener clazzAndListener) {
         // class 不能为空
        if (clazzAndListener.genericType == null) {
            LogHelper.error("newCheckClazzAndListener", "query with listener MUST have GenericType！");
            if (clazzAndListener.newListener != null) {
                clazzAndListener.newListener.onFail(-1, 60005, "listener MUST have GenericType！");
            }
            return false;
        }
        return true;
    }
	
    /**
     * A null holder still gets the error logged. Only the listener field is called back, so
     * holders built with newListener or a JSON listener receive nothing here.
     */
    public static void getException(Exception e, ClazzAndListener clazzAndListener) {
        LogHelper.error("getException","query getException:",e);
        if (clazzAndListener == null) {
            return;
        }
        if (null != clazzAndListener.listener) {
            clazzAndListener.listener.onFail(-2, 60001, e.getMessage());
        }
    }

	/**
	 * Variant for JSON callers that pass the listener directly instead of a holder.
	 */
	public static void getJsonException(Exception e, GetAdInfoJsonListener jsonListener) {
		LogHelper.error("getJsonException","query getException:",e);
		if (null != jsonListener) {
			jsonListener.onFail(-2, 60001, e.getMessage());
		}
	}
}

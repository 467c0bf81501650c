/*
 * Validates a query before use. Each check method pairs with one listener kind on the
 * ListenerHolder. A missing listener is only logged, since there is no one to tell. A null request
 * is logged and reported to that listener with -1 and 60005. The typed listeners also need a
 * beanClass, while the JSON listeners do not. The report methods log an exception and pass it on
 * with -2 and 60001.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

public class AdRequestChecker {

    /**
     * The listener is checked first because the null-request branch calls it.
     */
    public static boolean checkRequestAndGetAdListener(AdRequest request, ListenerHolder query) {
        if (query.listener == null) {
            AdLogger.logError("checkRequestAndListener", "listener can not be NULL！");
            return false;
        } else if (request == null) {
            AdLogger.logError("checkRequestAndListener", "AdRequest is NULL！");
            query.listener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        } else {
            return AdRequestChecker.checkQueryClass(query);
        }
    }

    public static boolean checkRequestAndListener(AdRequest request, ListenerHolder query) {
        if (query.jsonListener == null) {
            AdLogger.logError("checkRequestAndListener", "listener can not be NULL！");
            return false;
        } else if (request == null) {
            AdLogger.logError("checkRequestAndListener", "AdRequest is NULL！");
            query.jsonListener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkRequestAndNewListener(AdRequest request, ListenerHolder query) {
        if (query.newListener == null) {
            AdLogger.logError("newCheckRequestAndListener", "listener can not be NULL！");
            return false;
        } else if (request == null) {
            AdLogger.logError("newCheckRequestAndListener", "AdRequest is NULL！");
            query.newListener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        } else {
            return AdRequestChecker.checkNewQueryClass(query);
        }
    }

    public static boolean checkRequestAndNewJsonListener(AdRequest request, ListenerHolder query) {
        if (query.newJsonListener == null) {
            AdLogger.logError("newCheckRequestAndJListener", "listener can not be NULL！");
            return false;
        } else if (request == null) {
            AdLogger.logError("newCheckRequestAndJListener", "AdRequest is NULL！");
            query.newJsonListener.onFail(-1, 60005, "AdRequest is NULL！");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false when beanClass is null and notifies query.listener if it is set.
     * checkNewQueryClass does the same for newListener.
     */
    public static boolean checkQueryClass(ListenerHolder query) {
        if (query.beanClass == null) {
            AdLogger.logError("checkClazzAndListener", "query with listener MUST have GenericType！");
            GetAdInfoListener getAdInfoListener = query.listener;
            if (getAdInfoListener != null) {
                getAdInfoListener.onFail(-1, 60005, "listener MUST have GenericType！");
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkNewQueryClass(ListenerHolder query) {
        if (query.beanClass == null) {
            AdLogger.logError("newCheckClazzAndListener", "query with listener MUST have GenericType！");
            NewGetAdInfoListener getAdInfoListener = query.newListener;
            if (getAdInfoListener != null) {
                getAdInfoListener.onFail(-1, 60005, "listener MUST have GenericType！");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only query.listener is notified; other listener kinds get nothing, and a null query is just
     * logged.
     */
    public static void reportQueryException(Exception e, ListenerHolder query) {
        AdLogger.logException("getException", "query getException:", e);
        if (query != null) {
            GetAdInfoListener listener = query.listener;
            if (listener != null) {
                listener.onFail(-2, 60001, e.getMessage());
            }
        }
    }

    /**
     * A null listener means the exception is only logged.
     */
    public static void reportJsonQueryException(Exception e, GetAdInfoJsonListener jsonListener) {
        AdLogger.logException("getJsonException", "query getException:", e);
        if (jsonListener != null) {
            jsonListener.onFail(-2, 60001, e.getMessage());
        }
    }
}

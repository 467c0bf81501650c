/*
 * Keeps a process-wide registry that maps generated ticket strings to RouteCallback instances. A
 * ticket is created and stored, then written under KEY_TICKET into an Intent or Bundle. Whoever
 * holds that Intent or Bundle can then read the ticket back and dispatch a Result to the
 * registered callback. Each entry stays in the static map until a release overload or a non-sticky
 * doCallback removes it.
 */
package com.milavan.wireless.sdk.router.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class TicketManager {
    private static final String TAG = "TicketManager_";
    public static final String KEY_TICKET = "route_inner_ticket";

    /**
     * The map is static, so entries outlive the screens that created them until released.
     * Insertion order is kept, and release(RouteCallback) scans in that order.
     */
    private static Map<String, RouteCallback> sTicketMap = new LinkedHashMap<>();

    // 提供主动释放临时对象资源的方法

    public static void autoRelease(Activity activity) {
        release(activity);
    }

    /**
     * All release overloads narrow down to release(String): an Activity to its Intent, a Fragment
     * to its arguments, an Intent to its extras, and a Bundle to the ticket under KEY_TICKET.
     */
    public static void release(Activity activity) {
        if (null != activity) {
            release(activity.getIntent());
        }
    }

    public static void release(Fragment fragment) {
        if (null != fragment) {
            release(fragment.getArguments());
        }
    }

    public static void release(android.app.Fragment fragment) {
        if (null != fragment) {
            release(fragment.getArguments());
        }
    }

    public static void release(Intent intent) {
        if (null != intent) {
            release(intent.getExtras());
        }
    }

    public static void release(Bundle state) {
        if (null != state) {
            release(state.getString(KEY_TICKET));
        }
    }

    public static void release(String ticket) {
        if (null != ticket) {
            sTicketMap.remove(ticket);
        }
    }

    /**
     * Scans for the first entry whose value is the same instance. If the callback was registered
     * under several tickets, only that one entry is removed. If nothing matches, ticket stays null
     * and release does nothing.
     */
    public static void release(RouteCallback callback) {
        if (null != callback) {
            String ticket = null;

            for (Map.Entry<String, RouteCallback> e : sTicketMap.entrySet()) {
                if (e.getValue() == callback) {
                    ticket = e.getKey();
                    break;
                }
            }

            release(ticket);
        }
    }

    // 提供开发者注入

    public static void injectTicket(Intent intent, RouteCallback callback) {
        if (null != intent && null != callback) {
            setTicket(intent, createTicket(callback));
        }
    }

    public static void injectTicket(Bundle bundle, RouteCallback callback) {
        if (null != bundle && null != callback) {
            setTicket(bundle, createTicket(callback));
        }
    }

    // 提供相关操作方法

    public static String createTicket(RouteCallback callback) {
        String ticket = null;

        if (null != callback) {
            // The ticket is the current time in milliseconds, an underscore and the callback's
            // hash code, for example 1234_5678. Registering the same callback twice in one
            // millisecond gives the same key, and the second put replaces the first.
            ticket = System.currentTimeMillis() + "_" + callback.hashCode();
            sTicketMap.put(ticket, callback);
        }

        return ticket;
    }

    public static RouteCallback findCallback(String ticket) {
        return null == ticket ? null : sTicketMap.get(ticket);
    }

    public static String getTicket(Intent intent) {
        return null == intent ? null : getTicket(intent.getExtras());
    }

    public static String getTicket(Bundle bundle) {
        // Returns null when no ticket was set or the stored value is not a String.
        return null == bundle ? null : bundle.getString(KEY_TICKET, null);
    }

    public static void setTicket(Intent intent, String ticket) {
        if (null != intent && null != ticket) {
            // getExtras() returns a copy, so the extra is put on the intent itself
            intent.putExtra(KEY_TICKET, ticket);
        }
    }

    public static void setTicket(Bundle bundle, String ticket) {
        if (null != bundle && null != ticket) {
            bundle.putString(KEY_TICKET, ticket);
        }
    }

    // 提供响应分发处理方法

    public static void doCallback(Intent intent, RouteCallback.Result result) {
        doCallback(getTicket(intent), result);
    }

    public static void doCallback(Bundle bundle, RouteCallback.Result result) {
        doCallback(getTicket(bundle), result);
    }

    public static void doCallback(String ticket, RouteCallback.Result result) {
        doCallback(ticket, result, true);
    }

    // 提供响应分发处理方法

    public static void doCallbackSticky(Intent intent, RouteCallback.Result result) {
        doCallbackSticky(getTicket(intent), result);
    }

    public static void doCallbackSticky(Bundle bundle, RouteCallback.Result result) {
        doCallbackSticky(getTicket(bundle), result);
    }

    public static void doCallbackSticky(String ticket, RouteCallback.Result result) {
        doCallback(ticket, result, false);
    }

    /**
     * The release step runs even when no callback is found. The sticky variants pass false, so the
     * entry stays registered for further results until it is released explicitly.
     */
    public static void doCallback(String ticket, RouteCallback.Result result, boolean release) {
        RouteCallback callback = findCallback(ticket);
        if (null != callback) {
            callback.onResult(result);
        }

        if (release) {
            release(ticket);
        }
    }
}

/*
 * Logs through the logger in AdEngine's configuration when one is set, and otherwise through
 * Android Log under the fixed tag, filling "{}" placeholders from the parameters. debug also needs
 * debug logging enabled and a configured logger, so it writes nothing without one. On fallback,
 * info prefixes the thread id, while warn and error prefix the sub tag.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.util.Log;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.StringTokenizer;

public class LogHelper {

    private static String TAG = "advertisement_sdk";

    public static void debug(String subTag, String message, Object... param) {
        if (AdEngine.getInstance().getConfiguration() != null && AdEngine.getInstance().getConfiguration().getLogger() != null
            && AdEngine.getInstance().getConfiguration().isLogDebugEnabled()) {
            if (AdEngine.getInstance().getConfiguration().getLogger() != null) {
                AdEngine.getInstance().getConfiguration().getLogger().debug(TAG, subTag + ":" + formatMessage(message, param));
            } else {
                Log.d(TAG, Thread.currentThread().getId() + ":" + formatMessage(message, param));
            }
        }
    }

    public static void info(String subTag, String message, Object... param) {
        if (AdEngine.getInstance().getConfiguration() != null && AdEngine.getInstance().getConfiguration().getLogger() != null) {
            AdEngine.getInstance().getConfiguration().getLogger().info(TAG, subTag + ":" + formatMessage(message, param));
        } else {
            Log.i(TAG, Thread.currentThread().getId() + ":" + formatMessage(message, param));
        }

    }

    /**
     * Fills placeholders in order from the parameters. With no parameters the message is returned
     * as is. Example: "a{}b{}c" with 1 and 2 yields "a1b2c".
     */
    private static String formatMessage(String message, Object[] param) {
        if (param == null || param.length == 0) {
            return message;
        }
        // The delimiters are the single characters '{' and '}', not the pair, and empty tokens are
        // dropped, so "a{}b" splits into "a" and "b".
        StringTokenizer st = new StringTokenizer(message, "{}");
        StringBuilder sb = new StringBuilder();
        // A leading "{}" makes each parameter go before its text part: "{}x" with 5 gives "5x".
        boolean isPrevBracket = message.indexOf("{}") == 0;

        for (Object p : param) {
            String paramString = stringify(p);

            if (st.hasMoreTokens()) {
                String msgPart = st.nextToken();
                if (isPrevBracket) {
                    sb.append(paramString).append(msgPart);
                } else {
                    sb.append(msgPart).append(paramString);
                }
            } else {
                // Parameters beyond the text parts are appended after "|": "a" with 1 and 2 gives
                // "a1|2".
                sb.append("|").append(paramString);
            }
        }
        // Text after the last used placeholder is kept.
        while (st.hasMoreTokens()) {
            sb.append(st.nextToken());
        }

        return sb.toString();
    }

    private static String stringify(Object param) {
        if (param instanceof byte[]) {
            // Byte arrays are decoded with the platform default charset.
            return new String((byte[]) param);
        } else if (param instanceof String) {
            return (String) param;
        } else {
            try {
                // A null parameter fails on toString and is written as the empty string.
                return param.toString();
            } catch (Throwable ex) {
                return "";
            }
        }
    }

    public static void warn(String subTag, String message, Object... param) {
        if (AdEngine.getInstance().getConfiguration() != null && AdEngine.getInstance().getConfiguration().getLogger() != null) {
            AdEngine.getInstance().getConfiguration().getLogger().warn(TAG, subTag + ":" + formatMessage(message, param));
        } else {
            Log.w(TAG, subTag + ":" + formatMessage(message, param));
        }

    }

    public static void error(String subTag, String message, Object... param) {
        if (AdEngine.getInstance().getConfiguration() != null && AdEngine.getInstance().getConfiguration().getLogger() != null) {
            AdEngine.getInstance().getConfiguration().getLogger().error(TAG, subTag + ":" + formatMessage(message, param));
        } else {
            Log.e(TAG, subTag + ":" + formatMessage(message, param));
        }
    }

    /**
     * Java picks this overload over the varargs one when the third argument is a Throwable. The
     * message is not formatted, and the throwable is handed to the logger.
     */
    public static void error(String subTag, String message, Throwable t) {
        if (AdEngine.getInstance().getConfiguration() != null && AdEngine.getInstance().getConfiguration().getLogger() != null) {
            AdEngine.getInstance().getConfiguration().getLogger().error(TAG, subTag + ":" + message, t);
        } else {
            Log.e(TAG, subTag + ":" + message, t);
        }
    }
}

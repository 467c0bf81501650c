/*
 * Pluggable logging hook: i and e fall back to LoginLog and ignore the tag, while both sls
 * overloads default to doing nothing.
 */
package com.jaldedor.android.login.log;

import java.util.Map;

import org.json.JSONObject;

public interface LogProxy {

    default void i(String tag, String msg) {
        LoginLog.i(msg);
    }


    default void e(String tag, String msg) {
        LoginLog.e(msg);
    }

    default void sls(String key, String desc, JSONObject data) {

    }

    default void sls(Map<String,String> extras) {

    }

}

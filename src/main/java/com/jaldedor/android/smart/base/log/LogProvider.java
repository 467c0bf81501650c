/*
 * Contract for logging backends: five severity levels that take a tag and a message, plus a
 * structured call that carries a JSONObject.
 */
package com.jaldedor.android.smart.base.log;

import org.json.JSONObject;

public interface LogProvider {

    void verbose(String tag, String msg);

    void logSls(String tag, String msg, JSONObject object);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);
}

/*
 * Pluggable logging backend: one method per severity, each taking a tag and message, plus a
 * structured entry carrying a JSON payload.
 */
package com.jaldedor.android.bluetoothprinter.log;

import org.json.JSONObject;

public interface LogProvider {

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void logWithJson(String tag, String msg, JSONObject json);
}

/*
 * Declares a pluggable sink for scanner log lines, each with a tag and a message.
 */
package com.jaldedor.android.scanner.bizbridge;

public interface IScannerLog {

    void log(String tag, String msg);
}

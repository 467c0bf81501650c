// Stands in for the printer SDK's time helper (com.printer.sdk.TimeUtils).
package com.printer.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TimeUtils {
    /** Now as "yyyy-MM-dd HH:mm:ss ". */
    static String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.US).format(new Date());
    }
}

// Stand-in for the cabinet IoT SDK's date helper (absent from the sources): the current time in
// the given pattern.
package com.milavan.cabinet.iot.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    public static String getDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}

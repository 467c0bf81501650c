// Stand-in for the cabinet IoT SDK's response helper (absent from the sources): waits for a
// remote call's result; a failed or timed-out call answers null.
package com.milavan.cabinet.iot.common;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ResponseUtils {
    public static Object getResponseBy(Future future, Class<?> type) {
        try {
            return type.cast(future.get(10, TimeUnit.SECONDS));
        } catch (Exception e) {
            return null;
        }
    }
}

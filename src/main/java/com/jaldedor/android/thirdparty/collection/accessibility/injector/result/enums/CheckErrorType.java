package com.jaldedor.android.thirdparty.collection.accessibility.injector.result.enums;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Failure reasons stored in PreCheckResult.errorType.
 */
public enum CheckErrorType {

    CANNOT_FOUND_WAYBILL,

    WAYBILL_ALREADY_FILLED,

    ACCESSIBILITY_DIED,

    ENV_ERROR,

    NOT_SUPPORTED;

    public static transient volatile IpChange $ipChange;

    /**
     * This always throws. No super call is mapped, so any name ends in InstantReloadException
     * naming this class.
     */
    public static Object ipc$super(CheckErrorType checkErrorType, String str,
            Object... objArr) throws InstantReloadException {
        int hashCode = str.hashCode();
        throw new InstantReloadException(
                String.format("String switch could not find '%s' with hashcode %s in %s", str,
                        Integer.valueOf(hashCode),
                        "com/jaldedor/android/thirdparty/collection/accessibility/injector/result/enums/CheckErrorType"));
    }
}

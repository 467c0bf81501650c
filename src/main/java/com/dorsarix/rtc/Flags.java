/*
 * Holds bit flags for a call and static tests that read them from one combined int. The one-callee
 * flag is zero, so it is the default whenever bit 0 is clear.
 */
package com.dorsarix.rtc;

import com.dorsarix.rtc.annotation.Keep;

@Keep
public class Flags {
    public static final int FLAG_CANCEL_WHEN_ONE_CALLEE_REJECT = 0x0;
    public static final int FLAG_CANCEL_WHEN_ALL_CALLEES_REJECT = 0x1 << 0;
    public static final int FLAG_DISABLE_VIDEO_DECODE = 0x1 << 1;

    static boolean shouldCallHangupWhenAllCalleesReject(int flags) {
        return (flags & FLAG_CANCEL_WHEN_ALL_CALLEES_REJECT) == FLAG_CANCEL_WHEN_ALL_CALLEES_REJECT;
    }

    static boolean shouldCallHangupWhenOneCalleeReject(int flags) {
        // For example, flags 2 gives true.
        return (flags & FLAG_CANCEL_WHEN_ALL_CALLEES_REJECT) != FLAG_CANCEL_WHEN_ALL_CALLEES_REJECT;
    }

    static boolean disableVideoDecode(int flags) {
        return (flags & FLAG_DISABLE_VIDEO_DECODE) == FLAG_DISABLE_VIDEO_DECODE;
    }
}

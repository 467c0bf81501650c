/*
 * Stand-in for the hot-patch runtime's IpChange (outside code, not served by any registry).
 * The patch tool set $ipChange fields to a patch; here they stay null, so no call is redirected.
 */
package com.android.alibaba.ip.runtime;

public interface IpChange {

    Object ipc$dispatch(String methodId, Object... args);
}

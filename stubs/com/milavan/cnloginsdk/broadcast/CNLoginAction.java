/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.broadcast;

/** Local broadcast actions of the login SDK (sent by their name). */
public enum CNLoginAction {
    CN_NOTIFY_SWITCH_COMPANY, CN_NOTIFY_FACE_VERIFY_SUCCESS, CN_NOTIFY_ALIPAY_VERIFY_SUCCESS, CN_NOTIFY_VERIFY_FAILED
}

/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.broadcast;

/** Local broadcast actions of the login SDK (sent by their name). */
public enum CNLoginAction {
    CN_NOTIFY_SWITCH_COMPANY
}

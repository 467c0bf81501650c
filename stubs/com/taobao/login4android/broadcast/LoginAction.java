/* Stand-in for the Taobao login SDK (outside code): it hands over to the CN login stand-in. */
package com.taobao.login4android.broadcast;

/** Login broadcast actions (sent by their name). */
public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGOUT,
    BIND_ALIPAY_SUCCESS
}

/*
 * Holds a static form of MessageListener's default intercept, which always returns false.
 */
package com.jaldedor.android.common.message;

public final /* synthetic */ class MessageListener$_CC {
    public /* synthetic */ MessageListener$_CC() {
    }

    public static boolean $default$intercept(MessageListener messageListener, MessageBody messageBody) {
        return false;
    }
}

/*
 * Callback that receives the MessageSendConditionCheckModel from a send-condition check.
 */
package com.jaldedor.android.common.callback;

public interface MessageSendCheck {
    void result(MessageSendConditionCheckModel model);
}

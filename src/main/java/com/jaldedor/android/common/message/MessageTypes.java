/*
 * Integer message type codes matched against MessageBody.messageType. All five are positive, so
 * MessageCenter dispatches them to typed listeners.
 */
package com.jaldedor.android.common.message;

public interface MessageTypes {

    /**
     * 钱包充值成功
     */
    int WALLET_DEPOSIT_SUCCESS = 2;

    /*
     * 第三方采集
     */
    int THIRD_COLLECT = 99;

    /*
     * 待办任务
     */
    int TODO_TASK = 4;

    /**
     * 封单上传成功
     */
    int BLOCKING_PICKUP = 1;

    /**
     * 封单验签上传成功
     */
    int BLOCKINT_SIGN = 3;
}

package com.jaldedor.android.operate.controller.view;

import android.support.annotation.NonNull;

import com.jaldedor.android.operate.model.WaybillResultModel;

/**
 * A plain listener, not an MvpView. It has no default methods, so implementers must provide every
 * one.
 */
public interface IDeliverySenderActionListener {

    /**
     * 获取上一次揽件完成后的揽件码
     * @return
     */
    String getSenderCode();

    /**
     * Paired with getSenderCode.
     */
    String getSenderName();

    /**
     * 根据运单模型结果添加至揽件list中
     * @param result 运单模型结果
     */
    void sendWaybill(@NonNull WaybillResultModel result);


    /**
     * 得到揽件状态（正在揽件中，true; 没有揽件，false)
     * @return
     */
    boolean isSending();

    /**
     * 点击完成配送，刷新UI，上传运单
     */
    void finishSender();

    /**
     * 弹toast覆盖层
     * @param tips 弹层文案
     * @param urlOrLevel 图片链接或声音级别
     */
    void showSenderMessage(String tips, String urlOrLevel);

    /**
     * 延迟弹toast覆盖层，之后开启扫描
     * @param tips
     * @param urlOrLevel
     */
    void delaySenderMessage(String tips, String urlOrLevel, long delay);


    /**
     * Has no default, so every implementer must provide it.
     */
    void resetSender();

    /**
     * 设置揽件的按钮显示状态或可点击状态
     * @param enabled
     */
    void setSenderEnabled(boolean enabled);

    /**
     * 退订失败，从待揽件列表dataList移除该运单
     * @param result
     */
    void removeSenderWaybill(@NonNull WaybillResultModel result);
}

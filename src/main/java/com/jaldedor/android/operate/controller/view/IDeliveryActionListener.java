package com.jaldedor.android.operate.controller.view;

import android.support.annotation.NonNull;

import com.jaldedor.android.operate.model.WaybillResultModel;

/**
 * View接口定义
 *
 */

public interface IDeliveryActionListener {

    /**
     * The state is an int, so it can carry more than two values.
     */
    void setDeliveryState(int mHasScannerDelivery);

    /**
     * Does nothing by default. It is the only default method here, so every other method must be
     * implemented.
     */
    default void onDeliveryStart() {

    }

    /**
     * 根据运单模型结果添加至揽件list中
     * @param result 运单模型结果
     */
    void deliverWaybill(@NonNull WaybillResultModel result);

    /**
     * 弹toast覆盖层
     * @param tips 弹层文案
     * @param urlOrLevel 图片链接或声音级别
     */
    void showDeliveryMessage(String tips, String urlOrLevel);

    /**
     * 延迟弹toast覆盖层，之后开启扫描
     * @param tips 弹层文案
     * @param urlOrLevel 图片链接或声音级别
     */
    void delayDeliveryMessage(String tips, String urlOrLevel, long delay);

    /**
     * 设置揽件的按钮显示状态或可点击状态
     * @param enabled true可点击，false不可点击
     */
    void setDeliveryEnabled(boolean enabled);

    /**
     * 获取上一次揽件完成后的揽件码
     * @return
     */
    String getDeliveryCode();

    /**
     * 退订失败，从待揽件列表dataList移除该运单
     * @param result 运单结果
     */
    void removeDeliveryWaybill(@NonNull WaybillResultModel result);

    /**
     * 获取揽件备注
     * @return 备注
     */
    String getDeliveryRemark();

    /**
     * 得到揽件状态（正在揽件中，true; 没有揽件，false)
     * @return
     */
    boolean isDelivering();

    /**
     * 点击完成配送，刷新UI，上传运单
     */
    void finishDelivery();

    /**
     * Has no default, so every implementer must provide it.
     */
    void resetDelivery();
}

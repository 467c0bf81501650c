package com.jaldedor.android.operate.controller.view;

import android.support.annotation.NonNull;

import com.jaldedor.android.operate.model.WaybillResultModel;

/**
 * View接口定义
 *
 */
public interface ICollectActionListener {

    /**
     * 得到揽件状态（正在揽件中，true; 没有揽件，false)
     * @return
     */
    boolean isCollecting();

    /**
     * 获取上一次揽件完成后的揽件码
     * @return
     */
    String getCollectCode();

    /**
     * 根据运单模型结果添加至揽件list中
     * @param result 运单模型结果
     */
    void collectWaybill(@NonNull WaybillResultModel result);

    /**
     * 揽件完成操作，上传list中的运单完成揽件，并刷新UI
     */
    void finishCollect();

    /**
     * 弹toast覆盖层
     * @param tips 弹层文案
     * @param urlOrLevel 图片链接或声音级别
     */
    void showCollectMessage(String tips, String urlOrLevel);

    /**
     * 延迟弹toast覆盖层，之后开启扫描
     * @param tips 弹层文案
     * @param urlOrLevel 图片链接或声音级别
     */
    void delayCollectMessage(String tips, String urlOrLevel, long delay);

    /**
     * 设置揽件的按钮显示状态或可点击状态
     * @param enabled true可点击，false不可点击
     */
    void setCollectEnabled(boolean enabled);

    /**
     * 退订失败，从待揽件列表dataList移除该运单
     * @param result 运单结果
     */
    void removeCollectWaybill(@NonNull WaybillResultModel result);

    /**
     * 设置是否可扫描，若可以扫描，则相机灯光打开，否则反之
     * @param enabled true可扫，false不可扫
     */
    void setScanEnabled(boolean enabled);

    /**
     * 获取揽件备注
     * @return 备注
     */
    String getCollectRemark();

    /**
     * 获取是否显示揽件
     * @return 是否显示揽件
     */
    default boolean shouldShowCollect() {
        // Defaults to true, so collect is shown unless an implementer overrides this. This method
        // and onCollectSuccess are the only defaults; every other method must be implemented.
        return true;
    }

    /**
     * 单件运单提交揽件成功
     * {@link ICollectActionListener}
     * @param result 运单模型结果
     */
    default void onCollectSuccess(WaybillResultModel result) {

    }
}

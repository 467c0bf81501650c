package com.jaldedor.android.user.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.DeliveryBrandConfigModel;
import com.jaldedor.android.user.model.BusinessSettingSwitchModel;
import com.jaldedor.android.user.model.JVCenterConfigNumberModel;

/**
 * 启用停用
 */
public interface IBusinessSetView extends MvpView {

    /**
     * 设置刷新按钮是否可用
     *
     * @param enable
     */
    void setRefreshEnabled(boolean enable);

    /**
     * 设置保存按钮是否可用
     *
     * @param enable
     */
    void setSaveEnabled(boolean enable);

    /**
     * 隐藏loading
     */
    void hideLoading();

    /**
     * 设置是否可用滑动
     *
     * @param enabled
     */
    void setSwitchEnabled(boolean enabled);

    /**
     * 设置loading状态
     *
     * @param isLoading
     */
    void setLoadingState(boolean isLoading);

    /**
     * 是否有自助寄件函数夹数据源
     *
     * @param result
     */
    void showBusinessResult(String result, String brand, String siteId);

    /**
     * 揽件业务
     *
     * @param siteId
     * @param delivery
     * @param brandId
     */
    void showConfigNumber(String siteId, JVCenterConfigNumberModel delivery, String brandId);

    /**
     * Shows a free-text message. Unlike showSwitchError, no error code comes with it, so the view
     * cannot tell one kind of failure from another through this call. The text is shown as it is
     * passed in.
     */
    void showMessage(String toShow);

    /**
     * 开关设置
     *
     * @param data
     */
    void showSwitchSettings(BusinessSettingSwitchModel data);

    /**
     * 显示快递品牌
     *
     * @param model
     */
    void showBrandConfig(DeliveryBrandConfigModel model);

    /**
     * 显示开关数量
     *
     * @param size
     */
    void showSwitchCount(int size);

    /**
     * 开关接口错误
     *
     * @param errorCode
     */
    void showSwitchError(int errorCode, String msg);
}

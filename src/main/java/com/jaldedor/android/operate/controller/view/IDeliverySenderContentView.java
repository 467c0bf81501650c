package com.jaldedor.android.operate.controller.view;

import android.support.annotation.NonNull;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;

import java.util.List;

/**
 * Mvp base View:派件具体执行业务逻辑
 *
 */
public interface IDeliverySenderContentView extends MvpView {


    /**
     * 配送员状态信息回调
     * @param deliverPersonStatus
     * @param message
     */
    void onDeliverPersonResult(DeliveryPersonModel deliverPersonStatus, String message);

    /**
     * 扫描运单后服务端返回运单结果回调
     * @param waybillResultModel
     */
    void onWaybillResultSuccess(@NonNull WaybillResultModel waybillResultModel);

    /**
     * 扫描运单后请求结果回调（包括扫描运单结果、信息交互结果、修改配送信息、删除运单等结果）
     * @param waybillResultModel
     */
    void onHandleApiSuccess(WaybillResultModel waybillResultModel);

    /**
     * 隐藏弹框
     */
    void onHideLoadingDialog();

    /**
     * 展示自定义弹框
     * @param errorCode
     * @param errorMsg
     */
    void onShowInteraction(WaybillResultModel waybillResultModel, String errorCode, String errorMsg);

    /**
     * onOperateDBList:(本地数据查询完毕后回调更新展示收件列表)
     */
    void onOperateDBList(List<WaybillResultModel> waybillResultModels);

    /**
     * 删除运单后的回调
     * @param position
     * @param errorCode
     * @param errorMsg
     */
    void onDeleteOrderResult(int position, String errorCode, String errorMsg);


    /**
     * Argument order is model, changeModel, eventId, deliveryMsg. eventId and deliveryMsg are both
     * Strings, so swapping them still compiles.
     */
    void phoneCustomer(UpdatePhoneModel model, PhoneCustomerChangeModel changeModel, String eventId, String deliveryMsg);

    /**
     * 展示客户信息标签
     * @param customerTel
     */
    void showCustomerLabels(String customerTel);

    /**
     * 真假货单提醒
     * @param rawData 运单数据
     */
    void showDoubtWaybillDialog(WaybillResultModel rawData);

    /**
     * 展示正在接货的view，该页面会被新弹层覆盖
     * @param urlOrLevel 设置音播播放类型
     */
    void uploadingBatch(boolean shownTips, String urlOrLevel);

    /**
     * 弹出面单选择列表
     * @param rawData 运单数据
     */
    void showIncrementDialog(WaybillResultModel rawData, String trackingNo);

    /**
     * Argument order is code, then title. Both are Strings, so swapping them still compiles.
     */
    void onUpdateNodeEmployee(String code, String title);

    /**
     * 获取到投递员站点选择列表
     *  @param list         站点列表集合
     * @param trackingNo   运单号
     * @param employeeCode 员工编号
     * @param del          delOrLock
     */
    void onSiteListResult(List<SiteModel> list, String trackingNo, String employeeCode, String del);

    /**
     * 展示固定置灰项的弹框
     * @param tips 信息
     */
    void showWeakRemind(String tips);

    /**
     * onShowScanAllocationErrorTips:(营业网点快递配错提示)
     * @param hasScanError true只弹提示，false弹框
     * @param url          链接或者错误tips
     */
    void onShowScanAllocationErrorTips(boolean hasScanError, String url);

    /**
     * 存在异常单时，弹框让用户选择后续操作
     *
     * @param rawData 扫描得到的运单异常包
     * @param msg     弹框消息
     */
    void onOtherScanErrorResult(WaybillResultModel rawData, String msg, String url);

    /**
     * 扫描联系客户等类型运单的结果回调
     *
     * @param waybillResultModel 运单结果
     */
    void onChoiceCustomer(WaybillResultModel waybillResultModel);

    /**
     * 运单拦截成功回调
     *
     * @param rawData 运单数据
     * @param msg     提示
     */
    void onInterceptSuccess(WaybillResultModel rawData, String msg);

    /**
     * 重复揽件提醒
     *
     * @param rawData 运单数据
     * @param msg     提示
     */
    void onCollectRepeatDelivery(WaybillResultModel rawData, String msg);
}

package com.jaldedor.android.operate.controller.view;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.data.model.DirectSiteModel;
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
public interface IDeliveryContentView extends MvpView {

    /**
     * 配送员状态信息回调
     * @param deliverPersonStatus 配送员状态信息
     * @param message             配送员状态相关提示信息
     */
    void onDeliverPersonResult(DeliveryPersonModel deliverPersonStatus, String message);

    /**
     * 扫描运单后服务端返回运单结果回调
     * @param waybillResultModel 运单详细结果
     */
    void onWaybillResultSuccess(@NonNull WaybillResultModel waybillResultModel);

    /**
     * 扫描运单后请求结果回调（包括扫描运单结果、信息交互结果、修改配送信息、删除运单等结果）
     * @param waybillResultModel 运单结果
     */
    void onHandleApiSuccess(WaybillResultModel waybillResultModel);

    /**
     * 隐藏弹框
     */
    void onHideLoadingDialog();

    /**
     * 展示自定义弹框
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onShowInteraction(WaybillResultModel waybillResultModel, String errorCode, String errorMsg);

    /**
     * onOperateDBList:(本地数据查询完毕后回调更新展示收件列表)
     */
    void onOperateDBList(List<WaybillResultModel> waybillResultModels, boolean baseModel);

    /**
     * 删除运单后的回调
     * @param position
     * @param errorCode
     * @param errorMsg
     */
    void onDeleteOrderResult(int position, String errorCode, String errorMsg);

    /**
     * 修改电话失败回调
     * @param model             运单结果
     * @param eventId           事件id
     * @param changeModel       修改电话结果
     * @param deliveryMsg       信息内容
     */
    void phoneCustomer(UpdatePhoneModel model, PhoneCustomerChangeModel changeModel, String eventId, String deliveryMsg);

    /**
     * 展示多面单订单选择
     * @param datas list集合
     */
    void showDirectSiteDialog(List<DirectSiteModel> datas);

    /**
     * 展示关键人信息的dialog
     * @param message           信息
     * @param customerPhone     订单手机号
     * @param waybillNo         运单号
     * @param pushBackingStatus 回构状态
     */
    void showKeyCustomerDialog(String message, String customerPhone, String waybillNo, boolean pushBackingStatus);

    /**
     * 设置当前客户置 灰，不可拨打
     */
    void onShowDisableCustomer(String customerTel);

    /**
     * 展示客户信息标签
     * @param customerTel 客户电话
     */
    void showCustomerLabels(String customerTel);

    /**
     * 真假货单提醒
     * @param rawData 运单数据
     */
    void showDoubtWaybillDialog(WaybillResultModel rawData);

    /**
     * 展示正在接货的view，该页面会被新弹层覆盖
     * @param uploaded 是否上传成功
     * @param message  失败时的提示文案
     */
    void uploadingBatch(boolean uploaded, String message);

    /**
     * 展示、隐藏是否接货成功（部分如ARG的按钮 未接货则不能按照真假货处理）
     * @param isShow 展示
     */
    void showDeliveryTitle(boolean isShow);

    /**
     * 弹出面单选择列表
     * @param rawData 运单数据
     * @param errorMsg 错误信息
     */
    void showIncrementDialog(WaybillResultModel rawData, String errorMsg);

    /**
     * 接收者发送短信结果回调
     * @param errorCode    错误码
     * @param toastMessage 提示消息
     */
    void receiverSendSMSResult(String errorCode, String toastMessage);

    /**
     * onNodeEmployeeVerify:(员工信息验证的结果回调)
     * @param isValid true存在，false不存在
     * @param options 目前为营业网点的code
     */
    void onNodeEmployeeVerify(boolean isValid, String options);

    /**
     * onShowScanAllocationErrorTips:(营业网点快递配错提示)
     * @param hasScanError true只弹提示，false弹框
     * @param url          链接或者错误tips
     */
    void onShowScanAllocationErrorTips(boolean hasScanError, String url);

    /**
     * 展示固定置灰项的弹框
     * @param tips 信息
     */
    void showWeakRemind(String tips);

    /**
     * 获取到投递员站点选择列表
     *
     * @param list         站点列表集合
     * @param errorMsg     错误信息
     */
    void onSiteListResult(List<SiteModel> list, String errorMsg);

    /**
     * 获取容器组件所在的Activiy
     * @return 容器组件所在的Activiy
     */
    default Activity getFragmentActivity() {
        // The default returns null, so a view that doesn't override it gives callers no Activity.
        // Callers must handle null before using the result.
        return null;
    }

    /**
     * 在派件（搜索面板）中存在非正常件异常单，强制弹框让用户选择操作重新扫描，处理异常或其余
     *
     * @param rawData 扫描得到的运单异常包
     * @param errorMsg 弹框消息
     */
    void onOtherScanErrorResult(WaybillResultModel rawData, String errorCode, String errorMsg);

    /**
     * 在派件模式（扫描联系客户以及其余类型的运单时）的相关扫描运单结果回调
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
     * 举报真假订单弹层
     *
     * @param model   model
     * @param waybill 运单号
     */
    void onShowRiskBillDialog(WaybillResultModel model, String waybill);

    /**
     * 展示特殊包裹提示
     * @param userLabelId     标签id(80502、80509)
     */
    void specialPackageRemind(String userLabelId);

    /**
     * 选择运单后，继续选择运单或者清空已选项进行复选
     */
    void onChooseGotoReScanAction();

    /**
     * 重复揽件提醒
     *
     * @param rawData 运单数据
     * @param msg     提示
     */
    void onCollectRepeatDelivery(WaybillResultModel rawData, String msg);

    /**
     * Does nothing by default. Only implementations that override it change scanning, so callers
     * may call it on any view.
     */
    default void reSetScanEnabled(boolean isEnableScan) {

    }
}

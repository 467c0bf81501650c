/*
 * Drives the batch SMS screen, which collects waybills under one batch number and then sends a
 * message to all of them. loadBatchMessages looks up a stored batch number for the current user's
 * union code. If none exists it asks the server for a new one; otherwise it passes the stored
 * waybills to the view. Adding and removing waybills, changing a receiver phone and sending all
 * call the server with the shared batchNo field. Each request is bound to the controller's
 * lifetime through bindUntilDestroy. Successful responses update the view and the local database,
 * and failures show a toast.
 */
package com.jaldedor.android.operate.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.BatchMessageEntity;
import com.jaldedor.android.common.db.impl.BatchMessageDaoImpl;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.view.IBatchMessageView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.BatchMessageModel;
import com.jaldedor.android.operate.model.BatchMessageWaybillModel;
import com.jaldedor.android.operate.model.BatchNoModel;
import com.jaldedor.android.operate.model.OrderReceiveInfoModel;
import com.jaldedor.android.operate.operate.domain.converter.BatchMessageConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 批量短信
 **/
public class BatchMessageController extends BaseController<IBatchMessageView> {

    private static final String TAG = "MessageToolController";

    /**
     * Null or empty until it is read from the database in loadBatchMessages or set asynchronously
     * by createBatchNo. Every server call and buildSendBundle read it.
     */
    private String batchNo;

    public void loadBatchMessages() {
        String unionCode = XNUser.getInstance().getUnionCode();

        // The DAO result is used as the batch number for this union code.
        batchNo = getBatchMessageDao().queryReceiverPhoneByUnionCode(unionCode);

        // With no stored batch, creation is only started and the method returns, so the view gets
        // no list on this path.
        if (TextUtils.isEmpty(batchNo)) {
            createBatchNo(unionCode);
            return;
        }

        List<BatchMessageEntity> messageEntityList = getBatchMessageDao().queryByBatchNo(batchNo);
        // A null list is skipped, but an empty list is still converted and passed to the view.
        if (messageEntityList != null) {
            List<BatchMessageWaybillModel> waybillModels = BatchMessageConverter.convertToModel(messageEntityList);
            getView().onLoadDataFromDb(waybillModels);
        }
    }

    /**
     * No view method is called on success, so the new number only shows up in later requests that
     * read batchNo.
     */
    private void createBatchNo(String unionCode) {
        OperateData.createBatchMessageNo(unionCode)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<BatchNoModel>>() {
                    @Override
                    public void handleNext(BaseResponse<BatchNoModel> response) {
                        // A failed response or null data leaves batchNo unchanged, so the next
                        // addWaybill starts batch creation again.
                        if (response.isSuccess()) {
                            BatchNoModel batchNoModel = response.getData();
                            if (batchNoModel != null) {
                                batchNo = batchNoModel.getBatchNo();
                            }
                        } else {
                            XNToast.show(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNToast.show(R.string.network_error);
                    }
                });
    }

    public void addWaybill(final String waybillNo) {
        // Without a batch number, this call requests one and resumes scanning. The scanned waybill
        // is not sent, so it has to be scanned again once the batch exists.
        if (TextUtils.isEmpty(batchNo)) {
            String unionCode = XNUser.getInstance().getUnionCode();
            createBatchNo(unionCode);
            getView().resumeScan();
            return;
        }

        OperateData.createBatchMessage(waybillNo, batchNo)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<BatchMessageModel>>() {
                    @Override
                    public void handleNext(BaseResponse<BatchMessageModel> response) {
                        if (!response.isSuccess()) {
                            // On this path resumeScan is not called; the error dialog receives the
                            // code, the message and the waybill number.
                            getView().showScanErrorDialog(response.errorCode, response.getErrorMsg(), waybillNo);
                        } else {
                            BatchMessageWaybillModel waybillModel = response.getData().getWaybillDetail();
                            // The returned detail is stamped with the current batchNo before the
                            // view adds it as a list item.
                            waybillModel.setBatchNo(batchNo);
                            getView().onCreateBatchItem(waybillModel);
                            getView().resumeScan();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNToast.show(R.string.network_error);
                        // Scanning resumes after a network error, so the scanner does not stay
                        // paused.
                        getView().resumeScan();
                    }
                });
    }

    public void removeWaybill(final BatchMessageWaybillModel waybill) {
        // The controller's current batchNo is used, not any batch number stored on the waybill
        // model.
        OperateData.removeBatchMessage(waybill.getWaybillNo(), batchNo)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            getView().onDeleteBatchItem(waybill);
                        } else {
                            XNToast.show(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNToast.show(R.string.network_error);
                    }
                });
    }

    public void updateReceiverPhone(final BatchMessageWaybillModel waybill, final String receiverPhone, int inputType) {
        String waybillNo = waybill.getWaybillNo();
        // The union code comes from the waybill, unlike the other requests, which use the
        // logged-in user's union code.
        String unionCode = waybill.getUnionCode();
        // Read from the "piece_manager" preference key, or an empty string when that key is
        // missing.
        String permissionCode = SPUtils.instance().getString("piece_manager", "");
        Map<String, Object> map = new HashMap<>();
        map.put("waybillNo", waybillNo);
        map.put("permissionCode", permissionCode);
        map.put("receiverPhone", receiverPhone);
        map.put("unionCode", unionCode);
        map.put("customerCode", waybill.getCustomerCode());
        // These two values are literal strings sent exactly as written.
        map.put("upPickupCode", "upPickupCode");
        map.put("status", "2500");
        map.put("inputType", inputType);

        OperateData.updatePhone(map)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<OrderReceiveInfoModel>>() {
                    @Override
                    public void handleNext(BaseResponse<OrderReceiveInfoModel> response) {
                        if (response.isSuccess()) {
                            // The model is changed in place, the view is told, and then the local
                            // row is updated so a later loadBatchMessages shows the new phone.
                            waybill.setReceiverPhone(receiverPhone);
                            getView().onModifyPhoneSuccess(waybill);

                            getBatchMessageDao().updateReceiverPhone(waybill.getWaybillNo(), receiverPhone);

                        } else {
                            XNToast.show(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNToast.show(R.string.network_error);
                    }
                });

    }

    public void sendBatchMessage(MessageSendFinalParams params, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("batchNo", batchNo);
        map.put("priorityType", params.getPriorityType());
        map.put("sendType", params.getSmsSendType());
        map.put("templateContent", params.getTemplateContent());
        map.put("templateId", params.getTemplateId());
        map.put("templateName", params.getTemplateName());
        map.put("address", params.getSelectAddress());
        // The caller supplies count and it is sent as total; this method does not check it against
        // the stored waybills.
        map.put("total", count);
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        // scheduledTime is only added when non-empty, so an immediate send leaves the key out.
        if (!TextUtils.isEmpty(params.getScheduledTime())) {
            map.put("scheduledTime", params.getScheduledTime());
        }

        OperateData.sendBatchMessage(map)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            // The batch's local rows are deleted after the server accepts the
                            // send, but the batchNo field keeps its value.
                            getBatchMessageDao().deleteByBatchNo(batchNo);

                            getView().onBatchSendSuccess();
                        } else {
                            XNToast.show(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNToast.show(R.string.network_error);
                    }
                });
    }

    /**
     * The DAO is fetched from the factory singleton on every call instead of being held in a
     * field.
     */
    private BatchMessageDaoImpl getBatchMessageDao() {
        return XNDBFactory.getInstance().getBatchMessageDao();
    }

    /**
     * Only the count of the models goes into the bundle; for example, three models give total 3.
     * justCount is false and showScheduledTime is true.
     */
    public Bundle buildSendBundle(List<BatchMessageWaybillModel> waybillModels) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("justCount", false);
        bundle.putString("batchNo", batchNo);
        bundle.putString("unionCode", XNUser.getInstance().getUnionCode());
        bundle.putInt("total", waybillModels.size());
        bundle.putBoolean("showScheduledTime", true);
        return bundle;
    }
}

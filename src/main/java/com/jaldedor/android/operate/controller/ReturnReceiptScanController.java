/*
 * Drives return-receipt scanning for the logged-in user under one batch number, with operate type
 * "1700". initBatchNo must run before scans, uploads or deletes, since each of these sends the
 * shared batchNo. It reuses a batch number saved through ReturnReceiptDataManager; otherwise it
 * asks the server, and on server failure, empty data or a 2-second timeout it generates one
 * locally, reporting readiness through onBatchNoReady. Server replies count as success only when
 * errorCode equals "40". Scanned models are kept locally per user id, written on the I/O executor
 * and read back synchronously.
 */
package com.jaldedor.android.operate.controller;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.controller.view.ReturnReceiptScanView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.ReturnReceiptScanModel;
import com.jaldedor.android.operate.operate.domain.manager.ReturnReceiptDataManager;
import com.jaldedor.android.operate.utils.OperateCommonUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 退货签收操作 控制器
 */
public class ReturnReceiptScanController extends BaseController<ReturnReceiptScanView> {
    private final ReturnReceiptDataManager dataManager = new ReturnReceiptDataManager();
    /**
     * Shared by scan, upload and delete requests; null until initBatchNo or resetBatchNo fills it
     * from the saved value, the server or local generation.
     */
    private String batchNo;

    /**
     * @param waybillNo 面单号/运单号
     */
    public void scanWaybill(String waybillNo) {

        Map<String, Object> map = new TreeMap<>();
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        map.put("waybillNo", waybillNo);
        map.put("operateType", "1700");
        map.put("batchNo", batchNo);//  批次号

        OperateData.returnReceiptScan(map)
                .compose(this.bindUntilDestroy())
                .timeout(5 * 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse<ReturnReceiptScanModel>>() {
                    @Override
                    protected void subscribeActual(Observer<? super BaseResponse<ReturnReceiptScanModel>> observer) {
                        getView().onScanFail("接口处理超时~");
                    }
                })
                .subscribe(new NetworkObserver<BaseResponse<ReturnReceiptScanModel>>() {
                    @Override
                    public void handleNext(BaseResponse<ReturnReceiptScanModel> resp) {
                        if (resp != null ) {

                            ReturnReceiptScanModel scanModel = resp.getData();
                            // A scan is accepted only when data is present and errorCode is "40";
                            // any other reply reports errorMsg through onScanFail, while transport
                            // errors go to onRequestFail instead.
                            if (scanModel != null){
                                if (resp.errorCode.equals("40")) {
                                    getView().onWaybillRequestBack(scanModel);
                                } else {
                                    getView().onScanFail(resp.errorMsg);

                                }
                            }else {
                                getView().onScanFail(resp.errorMsg);

                            }
                        } else {
                            // 系统错误
                            getView().onScanFail("请求失败~");
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        getView().onRequestFail("请求失败~");
                    }
                });
    }


    /**
     * @Describe 初始化批次号
     */
    public void initBatchNo() {
        // An existing number is kept, so repeated calls do not replace the batch during a session.
        if (!TextUtils.isEmpty(batchNo)) {
            return;
        }
        //查找已保存的批次号
        String receiptNo = dataManager.findReceiptNo(XNLogin.getUserId());
        // The saved value is assigned even when empty, and is then replaced by the fetch below.
        batchNo = receiptNo;

        if (TextUtils.isEmpty(receiptNo)) {

            fetchRejectBatchNo();
        } else {
            getView().onBatchNoReady();
        }
    }

    public String getBatchNo(){
        return batchNo;
    }
    /**
     * @Describe 获取批次号
     */

    public void fetchRejectBatchNo() {

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("operateType", "1700");
        OperateData.getRejectCreateBatchNo(params)
                .compose(this.bindUntilDestroy())
                .timeout(2 * 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(),
                        new Observable<BaseResponse>() {
                            @Override
                            protected void subscribeActual(Observer<? super BaseResponse> observer) {
                                createBatchNo();
                            }
                        })
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (response != null && response.getData() != null) {

                            // The server returns the batch number as untyped data, so it is taken
                            // through toString().
                            batchNo = response.getData().toString();
                            // 通知UI批次号创建
                            getView().onBatchNoReady();

                        } else {
                            // 系统异常
                            createBatchNo();
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        createBatchNo();
                    }
                });
    }

    private void createBatchNo() {
        // 重新创建批次号
        batchNo = OperateCommonUtil.doBatchNno(XNUser.getInstance().getUnionCode(), "1700");
        // The view check avoids notifying after the view is detached; an empty generated number
        // leaves the view without any notification.
        if (getView() != null && !TextUtils.isEmpty(batchNo)) {
            getView().onBatchNoReady();
        }
    }

    /**
     * @Describe 上传退货件
     */

    public void uploadReturnReceipts() {
        Map<String, Object> map = new TreeMap<>();
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        map.put("batchNo", batchNo);//  批次号
        map.put("operateType", "1700");

        OperateData.returnReceiptUpload(map)
                .compose(this.bindUntilDestroy())
                .timeout(5 * 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse>() {
                    @Override
                    protected void subscribeActual(Observer<? super BaseResponse> observer) {
                        getView().onBatchUploadFail("请求超时，请稍后重试");
                    }
                })
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (response != null ) {
                            if(response.errorCode.equals("40")){
                                getView().onBatchUploadSuccess();
                            }else{
                                getView().onBatchUploadFail(response.errorMsg);

                            }

                        }

                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        getView().onBatchUploadFail("操作失败，请稍后重试");
                    }
                });
    }

    /**
     * @Describe 删除条目
     */
    public void deleteWaybill(int position,String waybillNo,String logId){


        Map<String, Object> map = new TreeMap<>();
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        map.put("waybillNo", waybillNo);
        map.put("operateType", "1700");
        map.put("logId", logId);
        map.put("batchNo", batchNo);

        OperateData.returnReceiptDelete(map)
                .compose(this.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (response != null) {
                            // 操作结果返回
                            if (response.errorCode.equals("40")) {
                                getView().onWaybillDelete(position, logId);
                            }else if(response.errorCode.equals("XNP-9008")) {
                                getView().onWaybillDelete(position, logId);
                                getView().errorToast(response.errorMsg);
                            }else{
                                getView().onRequestFail(response.errorMsg);
                            }
                        } else {
                            // 系统错误
                            getView().onRequestFail("请求失败~");
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        getView().onRequestFail("请求失败~");
                    }
                });
    }

    /**
     * @Describe 本地保存
     */

    public void saveModelAsync(final ReturnReceiptScanModel receiptModel) {
        // Runs the local write on the shared I/O executor so the caller's thread is not blocked;
        // the call returns at once, so a loadModels right after may not yet see the saved model.
        Schedulers.from(AppExecutors.get().ioExecutor()).scheduleDirect(() -> saveModel(receiptModel));
    }

    private void saveModel(final ReturnReceiptScanModel receiptModel) {
        dataManager.saveReturnReceipt(receiptModel, XNLogin.getUserId());
    }

    /**
     * @Describe 加载本地保存
     */

    public List<ReturnReceiptScanModel> loadModels() {
        // Reads synchronously on the caller's thread.
        return dataManager.getReturnReceipts(XNLogin.getUserId());
    }


    /**
     * @Describe 删除本地条目
     */

    public void removeModel(String waybillNo) {
        // Removes by waybill number alone, without the user id that the other storage calls pass.
        dataManager.removeReturnReceipt(waybillNo);
    }

    public void clearModels() {
        dataManager.clearReturnReceipts(XNLogin.getUserId());
    }

    public void resetBatchNo() {
        // Clearing first is required because initBatchNo returns early while batchNo is set; even
        // then it may pick up a saved number from the data manager before asking the server.
        batchNo = null;
        initBatchNo();
    }

}

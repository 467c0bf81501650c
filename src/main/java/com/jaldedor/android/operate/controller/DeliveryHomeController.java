/*
 * Drives a delivery-home scanning screen: it sends scanned waybills to the server under a batch
 * number, deletes them, uploads the whole batch, and reads and writes local records through the
 * data manager. Two pieces of state link the methods: batchNo, and the postman id and name held in
 * deliveryContext. Call initBatchNo (or requestBatchNo) before scanning, deleting or uploading,
 * because each of those puts batchNo in its request. loadDeliveryPersons or setPostman supplies
 * the postman id sent with each scan. Every network call is bound to the controller's destroy, and
 * its results reach the view through callbacks.
 */
package com.jaldedor.android.operate.controller;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.controller.view.DeliveryHomeView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.DeliveryHomeModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.operate.context.DeliveryContext;
import com.jaldedor.android.operate.operate.domain.manager.DeliveryHomeDataManager;
import com.jaldedor.android.operate.utils.OperateCommonUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class DeliveryHomeController extends BaseController<DeliveryHomeView> {
    /**
     * Stays null until initBatchNo, requestBatchNo or createBatchNo assigns it; if a scan, delete
     * or upload runs before that, its params carry a null batchNo.
     */
    private String batchNo;
    private DeliveryHomeDataManager dataManager = new DeliveryHomeDataManager();
    /**
     * The union code is read once, when the controller is built, so a later change to the user's
     * union code does not reach this context.
     */
    private DeliveryContext deliveryContext = new DeliveryContext(XNUser.getInstance().getUnionCode());

    /**
     * Sends the waybill with the union code, the current postman id and the current batch number;
     * a TreeMap keeps the params sorted by key.
     */
    public void scanWaybill(String waybillNo) {
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("waybillNo", waybillNo);
        params.put("postmanId", this.deliveryContext.getEmployeeId());
        params.put("batchNo", this.batchNo);
        // If no response arrives within 5000 ms, the request is dropped and the fallback runs on
        // the main thread; the fallback emits nothing, so handleNext and handleError are not
        // called after a timeout.
        OperateData.deliveryHomeScan(params).compose(bindUntilDestroy()).timeout(5000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse<DeliveryHomeModel>>() {
            // Fallback source used when the scan request times out
            @Override // io.reactivex.Observable
            public void subscribeActual(Observer<? super BaseResponse<DeliveryHomeModel>> observer) {
                DeliveryHomeController.this.getView().onScanFail("包裹处理超时，请至代收管理页面检查是否已经录入成功");
            }
        }).subscribe(new NetworkObserver<BaseResponse<DeliveryHomeModel>>() {
            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleNext(BaseResponse<DeliveryHomeModel> it) {
                if (it == null) {
                    DeliveryHomeController.this.getView().onScanFail("请求失败，请稍后重试");
                    return;
                }
                DeliveryHomeModel model = it.getData();
                // A response with no data is treated as a failure and shows the server's own
                // message.
                if (model == null) {
                    DeliveryHomeController.this.getView().onScanFail(it.errorMsg);
                    return;
                }
                // The postman name is filled in from deliveryContext before the model reaches the
                // view, because the server's model is not relied on for it.
                model.setDeliveryMan(DeliveryHomeController.this.deliveryContext.getEmployeeName());
                // Error code "40" is the success code here, as in deleteWaybill and uploadBatch;
                // "XNP-5001" returns the model together with a message so that the view can offer
                // a rescan, and any other code fails.
                if (it.errorCode.equals("40")) {
                    DeliveryHomeController.this.getView().onWaybillRequestBack(model);
                    return;
                }
                if (it.errorCode.equals("XNP-5001")) {
                    DeliveryHomeController.this.getView().onRescanWaybill(model, it.getErrorMsg());
                    return;
                }
                DeliveryHomeController.this.getView().onScanFail(it.errorMsg);
            }

            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleError(Throwable e) {
                DeliveryHomeController.this.getView().onRequestFail("请求失败，请稍后重试");
            }
        });
    }

    /**
     * position is not sent to the server; it is handed back to the view unchanged with waybillId
     * so the view can remove the matching row.
     */
    public void deleteWaybill(final int position, String waybillNo, final String waybillId) {
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("waybillNo", waybillNo);
        params.put("waybillId", waybillId);
        params.put("batchNo", this.batchNo);
        OperateData.deliveryHomeScanDelete(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleNext(BaseResponse it) {
                if (it != null) {
                    if (it.errorCode.equals("40")) {
                        DeliveryHomeController.this.getView().onWaybillDelete(position, waybillId);
                        return;
                    } else {
                        DeliveryHomeController.this.getView().onRequestFail(it.errorMsg);
                        return;
                    }
                }
                // Reached only when the response itself is null.
                DeliveryHomeController.this.getView().onRequestFail("请求失败，请稍后重试");
            }

            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleError(Throwable e) {
                DeliveryHomeController.this.getView().onRequestFail("请求失败，请稍后重试");
            }
        });
    }

    /**
     * Asks only for the first page of 10 people in the user's department, so candidates past the
     * tenth are not returned.
     */
    public void loadDeliveryPersons() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("departmentId", XNUser.getInstance().getDepartId());
        params.put("pageSize", "10");
        params.put("pageNum", "1");
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.getPersonList(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<DeliveryPersonModel>>() {
            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleNext(BaseResponse<DeliveryPersonModel> t) {
                // A null response and a network error (the empty handleError) both leave the view
                // without any callback.
                if (t == null) {
                    return;
                }
                DeliveryPersonModel deliveryPersonModel = t.getData();
                if (deliveryPersonModel == null) {
                    DeliveryHomeController.this.getView().onDeliverPersonResult(null);
                    return;
                }
                // Preselect the postman only when there is exactly one candidate
                if (TextUtils.isEmpty(DeliveryHomeController.this.deliveryContext.getEmployeeId())) {
                    // This block runs only when no postman has been chosen yet, so an earlier
                    // choice, for example from setPostman, is never replaced.
                    List<EmployeeItemModel> employees = deliveryPersonModel.getEmployeeInfoList();
                    if (employees != null && employees.size() == 1) {
                        EmployeeItemModel employeeItemModel = employees.get(0);
                        DeliveryHomeController.this.deliveryContext.setEmployeeId(employeeItemModel.getEmployeeId());
                        DeliveryHomeController.this.deliveryContext.setEmployeeName(employeeItemModel.getEmployeeName());
                    } else {
                        // With zero or several candidates, id and name are set to empty strings so
                        // that the view must pick a postman.
                        DeliveryHomeController.this.deliveryContext.setEmployeeId("");
                        DeliveryHomeController.this.deliveryContext.setEmployeeName("");
                    }
                }
                DeliveryHomeController.this.getView().onDeliverPersonResult(deliveryPersonModel);
            }

            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleError(Throwable e) {
            }
        });
    }

    public String getDeliveryManName() {
        return this.deliveryContext.getEmployeeName();
    }

    public String getPostmanId() {
        return this.deliveryContext.getEmployeeId();
    }

    /**
     * The method is synchronized and returns at once when a batch number already exists, so
     * repeated calls do not overwrite it. It tries the batch stored for the logged-in user first
     * and falls back to the server. When it goes to the server, batchNo is set later, in
     * requestBatchNo's callbacks.
     */
    public synchronized void initBatchNo() {
        if (!TextUtils.isEmpty(this.batchNo)) {
            return;
        }
        this.batchNo = this.dataManager.queryBatchInfo(XNLogin.getUserId());
        if (TextUtils.isEmpty(this.batchNo)) {
            requestBatchNo();
        } else {
            getView().onBatchNoReady();
        }
    }

    public String getBatchNo() {
        return this.batchNo;
    }

    /**
     * Every failure path, whether timeout after 2000 ms, null data or error, ends in
     * createBatchNo, so onBatchNoReady is still called whenever a non-empty number results.
     */
    public void requestBatchNo() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("status", "2270");
        OperateData.getWaybillCreateBatchNo(params).compose(bindUntilDestroy()).timeout(2000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse>() {
            // On timeout, fall back to a locally generated batch number
            @Override // io.reactivex.Observable
            public void subscribeActual(Observer<? super BaseResponse> observer) {
                DeliveryHomeController.this.createBatchNo();
            }
        }).subscribe(new NetworkObserver<BaseResponse>() {
            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleNext(BaseResponse it) {
                if (it != null && it.getData() != null) {
                    // The batch number is whatever the data object's toString returns.
                    DeliveryHomeController.this.batchNo = it.getData().toString();
                    DeliveryHomeController.this.getView().onBatchNoReady();
                } else {
                    DeliveryHomeController.this.createBatchNo();
                }
            }

            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleError(Throwable e) {
                DeliveryHomeController.this.createBatchNo();
            }
        });
    }

    /**
     * Uploads the batch under the current batchNo; timeout (5000 ms), error and non-"40" codes
     * each report onBatchUploadFail.
     */
    public void uploadBatch() {
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("batchNo", this.batchNo);
        OperateData.deliveryHomeScanBatchUpload(params).compose(bindUntilDestroy()).timeout(5000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse>() {
            @Override // io.reactivex.Observable
            public void subscribeActual(Observer<? super BaseResponse> observer) {
                DeliveryHomeController.this.getView().onBatchUploadFail("请求超时，请稍后重试");
            }
        }).subscribe(new NetworkObserver<BaseResponse>() {
            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleNext(BaseResponse t) {
                // A null response gives the view no callback at all.
                if (t != null) {
                    if (t.errorCode.equals("40")) {
                        DeliveryHomeController.this.getView().onBatchUploadSuccess();
                    } else {
                        DeliveryHomeController.this.getView().onBatchUploadFail(t.errorMsg);
                    }
                }
            }

            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleError(Throwable e) {
                DeliveryHomeController.this.getView().onBatchUploadFail("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Builds the batch number locally from the union code; getView is checked for null because
     * this can run from a timeout or error callback.
     */
    private void createBatchNo() {
        this.batchNo = OperateCommonUtil.doBatchNno(XNUser.getInstance().getUnionCode(), "");
        if (getView() != null && !TextUtils.isEmpty(this.batchNo)) {
            getView().onBatchNoReady();
        }
    }

    public void saveDeliveryHome(final DeliveryHomeModel model) {
        // The write runs on the IO executor, so the caller does not wait for it. The postman name
        // is read when the task is queued, not when it runs.
        final String deliveryMan = this.deliveryContext.getEmployeeName();
        Schedulers.from(AppExecutors.get().ioExecutor()).scheduleDirect(() -> this.dataManager.saveHomeData(model, XNLogin.getUserId(), deliveryMan));
    }

    /**
     * Does the same write as saveDeliveryHome, but synchronously on the calling thread, and reads
     * the postman name at call time.
     */
    private void persistDeliveryHome(DeliveryHomeModel model) {
        this.dataManager.saveHomeData(model, XNLogin.getUserId(), this.deliveryContext.getEmployeeName());
    }

    /**
     * Reads on the caller's thread, limited to the records of the logged-in user.
     */
    public List<DeliveryHomeModel> getDeliveryHomeRecords() {
        return this.dataManager.listHomeModels(XNLogin.getUserId());
    }

    public void removeRecord(String id) {
        this.dataManager.removeHomeData(id);
    }

    /**
     * Clears only the records stored under the logged-in user's id.
     */
    public void clearRecords() {
        this.dataManager.clearHomeData(XNLogin.getUserId());
    }

    /**
     * With a non-empty id set here, a later loadDeliveryPersons no longer preselects a postman.
     */
    public void setPostman(String id, String name) {
        this.deliveryContext.setEmployeeId(id);
        this.deliveryContext.setEmployeeName(name);
    }

    /**
     * Clearing batchNo first stops initBatchNo from returning early; it then reuses a stored batch
     * for the user if one exists, and otherwise asks the server for a new one.
     */
    public void resetBatchNo() {
        this.batchNo = null;
        initBatchNo();
    }
}

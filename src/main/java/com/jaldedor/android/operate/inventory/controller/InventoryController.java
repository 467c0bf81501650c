/*
 * Drives the inventory scanning screen: it picks which shelf or whole-site scope to count, loads
 * the current inventory job, and sends waybill scans, deletions and job completion to the server,
 * reporting each outcome through the IInventoryScanView callbacks. startScan must run first,
 * because it builds the pick model and, through handleResult, records the jobNo that scanWaybill,
 * deleteItem and completeInventory all send. The pick model is saved locally under a fixed key, so
 * a shelf choice made here is restored the next time the screen starts. Network calls are bound to
 * the view's destruction, while delayed timeout checks are kept in a CompositeDisposable that
 * onDestroy clears.
 */
package com.jaldedor.android.operate.inventory.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ParcelableUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.inventory.InventoryManager;
import com.jaldedor.android.operate.inventory.InventoryPdaActivity;
import com.jaldedor.android.operate.inventory.InventoryScanActivity;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryPickModel;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;
import com.jaldedor.android.operate.inventory.model.InventoryTaskModel;
import com.jaldedor.android.router.OperateRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 盘库扫码页面controller
 */

public class InventoryController extends BaseController<IInventoryScanView> {

    private final static String TAG = "InventoryController";

    /**
     * Stops createTask from sending overlapping requests; both the success and error callbacks
     * reset it so a later retry can proceed.
     */
    private boolean taskCreating = false;
    /**
     * Holds only the delayed checks from scheduleTimeoutCheck, because the network streams end
     * through bindUntilDestroy instead.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Changed only through setJobNo, so a result with an empty job number keeps the job already in
     * use.
     */
    private String jobNo;//盘点编码
    /**
     * Set by startScan and by a "shelf" createTask, and cleared by handleResult once the status is
     * anything but exactly "init"; while set and no shelfCode is given, queries add
     * queryPage=first.
     */
    private boolean isFirstQuery;//首次扫码发起查询
    /**
     * Read only by logScanBarcode; it is fixed when the controller is built, so changing the PDA
     * setting later has no effect on an existing controller.
     */
    private String scanType;//PDA:PDA扫描 mobile:手机扫描
    /**
     * When non-empty it overrides the saved pick model in initPickModel, and it makes a "shelf"
     * job status show results instead of opening the shelf list.
     */
    private String shelfCode;
    private final static String PICKUP_KEY = "inventory_pickup";
    /**
     * Null until startScan or setPickModel runs; the getters below return fixed defaults until
     * then.
     */
    private InventoryPickModel pickModel;

    public InventoryController() {
        if (BizPrefUtils.isPdaModeOpened()) {
            scanType = "PDA";
        } else {
            scanType = "mobile";
        }
    }
    /**
     * updateCloseButtonText calls getView() without a null check, so this must be called while the
     * view is attached.
     */
    public void setShelfCode(String code){
        this.shelfCode = code;
        updateCloseButtonText();
    }

    /**
     * 修改盘库关闭按钮文字：切换货架
     */
    private void updateCloseButtonText(){
        if(TextUtils.isEmpty(shelfCode)){
            return;
        }
        // The two host activities use different ids for their close button, so the id is chosen by
        // activity type; any other host keeps its text.
        Activity activity = getView().getFragmentActivity();
        if (activity instanceof InventoryPdaActivity){
            TextView tvClose = (TextView) activity.findViewById(R.id.tv_close);
            if (tvClose != null){
                tvClose.setText("切换货架");
            }
        }else if(activity instanceof InventoryScanActivity){
            TextView tvClose = (TextView) activity.findViewById(R.id.base_btn_close);
            if (tvClose != null){
                tvClose.setText("切换货架");
            }
        }
    }
    /**
     * Returns RESULT_OK with the closeInventoryShelfPage flag so the page that launched this one
     * can react; a null activity is ignored.
     */
    public void setCloseResult(Activity activity){
        if(activity == null){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("closeInventoryShelfPage",true);
        activity.setResult(Activity.RESULT_OK, intent);
    }


    /**
     * A result cached in InventoryManager is used once and then cleared, so a later startScan asks
     * the server again. If the cached status is "ready" and a shelf owner is set, it queries again
     * for that shelf: owner "A01" gives queryInventory(1, "A01", "scan"), while an empty owner
     * shows the cached result directly.
     */
    public void startScan() {
        isFirstQuery = true;
        initPickModel();
        InventoryResultModel model = InventoryManager.getInventoryResultModel();
        if (model != null) {
            InventoryManager.setInventoryResultModel(null);
            String status = model.getJobStatus();
            if ("ready".equalsIgnoreCase(status) && !TextUtils.isEmpty(getOwnerCode())) {
                queryInventory(1, getOwnerCode(), "scan");
            } else {
                handleResult(model);
            }
            return;
        }
        queryInventory(1, getOwnerCode(), "scan");
    }

    private void setJobNo(String jobNo) {
        if (!TextUtils.isEmpty(jobNo)) {
            this.jobNo = jobNo;
        }
    }

    /**
     * 初始化盘点模式
     */
    private void initPickModel() {
        // Starts from the saved model or the default; the shelfCode overrides below change only
        // the in-memory model and are not saved.
        pickModel = loadPickModel();
        if(!TextUtils.isEmpty(shelfCode)){
            if("全站点".equals(shelfCode)){
                pickModel.setName("全部盘点");
                pickModel.setMode(1);
                pickModel.setOwnerCode("");
            }else if("无货架".equals(shelfCode)){
                pickModel.setName(shelfCode);
                pickModel.setMode(0);
                pickModel.setOwnerCode(shelfCode);
            }else {
                // send is false, so a shelf passed in by the caller is neither saved nor logged.
                applyShelf(shelfCode,false);
            }
        }
        if (getView() != null) {
            getView().onUpdateSelectShelfName(pickModel.getName());
        }
    }

    /**
     * 延时查询盘点列表
     */
    public void scheduleTimeoutCheck(final long delayTime) {
        // The wait grows with the caller's delay: 500 ms gives 2 s, 6000 ms gives 4 s, 12000 ms
        // gives 5 s; any value below 1000, including a negative one, gives 2 s.
        long timeDelay = 2 * 1000;
        if (delayTime >= 10 * 1000) {
            timeDelay = 5 * 1000;
        } else if (delayTime >= 5 * 1000) {
            timeDelay = 4 * 1000;
        } else if (delayTime >= 1 * 1000) {
            timeDelay = 3 * 1000;
        }
        // Runs on the main thread so the query it starts can update the view; it always requests
        // page 1 for the current owner code.
        Disposable timeDispose = AndroidSchedulers.mainThread().scheduleDirect(() -> {
            onQueryTimeout();
        }, timeDelay, TimeUnit.MILLISECONDS);
        disposables.add(timeDispose);
    }

    private void onQueryTimeout() {
        XNLog.i(TAG, " 2S 开始查询创建状态 time out no result : ");
        queryPage(1);
    }

    public void queryPage(int index) {
        queryInventory(index, getOwnerCode(), "scan");
    }

    /**
     * 查询盘点列表数据
     */
    public void queryInventory(final int index, String shelf, String status) {
        // With no network the view gets no callback, only the toast.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        // The TreeMap keeps the parameters sorted by key; page numbers are sent as strings and the
        // page size is fixed at 15.
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("shelf", shelf);
        params.put("inventoryStatus", status);
        params.put("pageNum", "" + index);
        params.put("pageSize", "15");
        if (isFirstQuery && TextUtils.isEmpty(shelfCode)) {
            params.put("queryPage", "first");
        }
        // checkResponse turns a null response into an error, so it goes through retryWhen with
        // RetryWithDelay(1, 500) and then handleError instead of reaching handleNext as null.
        OperateData.inventoryQueryTask(params).compose(bindUntilDestroy()).map(baseResponse -> (BaseResponse<InventoryResultModel>) checkResponse(baseResponse))
                .retryWhen(new RetryWithDelay(1, 500)).subscribe(new NetworkObserver<BaseResponse<InventoryResultModel>>() {


                    @Override
                    public void handleNext(BaseResponse<InventoryResultModel> response) {
                        if (null != response && getView() != null) {
                            handleResult(response.getData());
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        XNToast.show("接口请求失败");
                    }
                });
    }

    private static BaseResponse checkResponse(BaseResponse baseResponse) throws Exception {
        if (baseResponse == null) {
            throw new IllegalStateException();
        }
        return baseResponse;
    }

    /**
     * The status comparisons ignore case except for "init". "ready", or "shelf" while shelfCode is
     * set, shows the task result; "shelf" with no shelfCode opens the shelf list and finishes this
     * screen; any other status shows the status view.
     */
    private void handleResult(InventoryResultModel model) {
        if (model == null) {
            XNToast.show("当前无有效盘点数据，退出重试！");
            return;
        }
        setJobNo(model.getJobNo());
        String status = model.getJobStatus();
        if (!"init".equals(status)) {
            isFirstQuery = false;
        }
        boolean isShelfReq = !TextUtils.isEmpty(shelfCode)
                && "shelf".equalsIgnoreCase(status);
        if ("ready".equalsIgnoreCase(status) || isShelfReq) {
            // getView() is not null-checked on this path, which startScan reaches directly with a
            // cached model.
            getView().onUpdateInventoryTaskResult(model);
        } else if ("shelf".equalsIgnoreCase(status)) {
            Activity activity = getView().getFragmentActivity();
            if (activity == null) {
                return;
            }
            OperateRouter.launchInventoryShelfListActivity(activity);
            activity.finish();
        } else {
            getView().onShowInventoryStatusView(model);
        }
    }

    /**
     * 创建盘库状态
     */
    public void createTask(final String jobType) {
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }

        if (taskCreating) {
            return;
        }
        taskCreating = true;

        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("jobType", jobType);

        OperateData.inventoryTaskCreate(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<InventoryTaskModel>>() {

            @Override
            public void handleNext(BaseResponse<InventoryTaskModel> baseResponse) {
                taskCreating = false;
                if (baseResponse != null && getView() != null) {
                    String errorCode = baseResponse.getErrorCode();
                    String errorMsg = baseResponse.getErrorMsg();
                    // The server message is shown unless the code is "40", but the data is still
                    // passed to the view either way.
                    if (!"40".equals(errorCode)) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            XNToast.show(errorMsg);
                        }
                    }
                    if ("shelf".equals(jobType)) {
                        // Makes the next query without a shelfCode send queryPage=first again.
                        isFirstQuery = true;
                    }
                    getView().onUpdateTaskCreateResult(baseResponse.getData());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                XNToast.show("接口请求失败");
                taskCreating = false;
                getView().onUpdateTaskCreateResult(null);
            }

        });
    }

    /**
     * 发起运单扫描，获取运单详细内容
     */
    public void scanWaybill(final String barcode) {
        // The scan uses the jobNo from the last handled result and the current owner code as the
        // shelf, and it is logged before the request goes out.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("waybillNo", barcode);
        params.put("jobNo", jobNo);
        params.put("shelf", getOwnerCode());
        logScanBarcode(barcode);
        OperateData.inventoryScanBound(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<InventoryListItemModel>>() {

            @Override
            public void handleNext(BaseResponse<InventoryListItemModel> baseResponse) {
                if (baseResponse != null && getView() != null) {
                    String errorCode = baseResponse.getErrorCode();
                    // These two codes return early, so onUpdateScanResult is not called for a
                    // repeated waybill or a completed job.
                    if ("XNP-5001".equals(errorCode)) {
                        getView().onShowScanTopToast("重复盘点", "运单号: " + barcode);
                        return;
                    }
                    if ("XNP-5502".equals(errorCode)) {
                        getView().onShowScanCompletedDialog();
                        return;
                    }
                    // Any other code still shows its message, then the returned data is handled as
                    // usual.
                    if (!"40".equals(errorCode)) {
                        XNToast.show(baseResponse.getErrorMsg());
                    }
                    InventoryListItemModel data = baseResponse.getData();
                    if (data != null) {
                        getView().onUpdateScanResult(data);
                        String errorMsg = data.getOperateTitle();
                        // A non-empty operate title opens an error dialog after the row is
                        // updated; for the "放置错误" title the pickup code is appended, so waybill
                        // "W1" with pickup code "3-2" shows "W1, 取件码 3-2".
                        if (!TextUtils.isEmpty(errorMsg)) {
                            String orderSn = data.getWaybillNo();
                            if ("放置错误".equals(errorMsg)) {
                                orderSn = String.format("%s, 取件码 %s", orderSn, data.getPickupCode());
                            }
                            getView().onShowScanErrorDialog(errorMsg, orderSn);
                        }
                    } else {
                        getView().onUpdateScanResult(null);
                    }
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                XNToast.show("接口请求失败");
                getView().onUpdateScanResult(null);
            }

        });
    }

    /**
     * 删除盘点运单
     */
    public void deleteItem(final InventoryListItemModel item) {
        // A null item is ignored without telling the view; every other failure path calls
        // onDeleteBatchItem(item, false) so the row can be restored.
        if (item == null) {
            return;
        }
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            getView().onDeleteBatchItem(item, false);
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("id", item.getId());
        params.put("jobNo", jobNo);
        // %d needs getId() to return an integral value, otherwise String.format throws before the
        // request is sent.
        String log = String.format(Locale.CHINA, "盘库删除运单：%s 运单id:%d 盘库编码：%s",
                item.getWaybillNo(), item.getId(), jobNo);
        XNLog.i(TAG, log);

        OperateData.inventoryDeleteBound(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<Boolean>>() {

            @Override
            public void handleNext(BaseResponse<Boolean> rsp) {
                if (rsp != null && getView() != null) {
                    Boolean data = rsp.getData();
                    String errorCode = rsp.getErrorCode();
                    if (data != null && data.booleanValue()) {
                        getView().onDeleteBatchItem(item, true);
                    } else {
                        // The completed-job code shows the dialog instead of reporting a failed
                        // delete for the row.
                        if ("XNP-5502".equals(errorCode)) {
                            getView().onShowScanCompletedDialog();
                            return;
                        }
                        XNToast.show(rsp.getErrorMsg());
                        getView().onDeleteBatchItem(item, false);
                    }
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                XNToast.show("接口请求失败");
                getView().onDeleteBatchItem(item, false);
            }
        });
    }

    /**
     * 完成盘库扫描流程 状态修改为complete
     */
    public void completeInventory() {
        // Marks the current jobNo as complete; only a true response calls onCompleteInventoryScan,
        // and anything else shows the server message.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("jobNo", jobNo);
        params.put("jobStatus", "complete");
        OperateData.inventoryUpdateStatus(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<Boolean>>() {

            @Override
            public void handleNext(BaseResponse<Boolean> convert) {
                if (null != convert && getView() != null) {
                    Boolean data = convert.getData();
                    if (data != null && data.booleanValue()) {
                        getView().onCompleteInventoryScan();
                    } else {
                        XNToast.show(convert.getErrorMsg());
                    }
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                XNToast.show("接口请求失败，稍后再试");
            }

        });
    }

    public InventoryPickModel getPickModel() {
        return pickModel;
    }

    public String getOwnerCode() {
        if (pickModel != null) {
            return pickModel.getOwnerCode();
        }
        return "";
    }

    /**
     * True only for mode 2 with an empty owner code; applyShelf sets mode 1 for an empty shelf, so
     * this state comes from setPickModel or the saved model.
     */
    public boolean isUnboundShelfMode() {
        if (pickModel == null) {
            return false;
        }
        if (pickModel.getMode() != 2) {
            return false;
        }
        return TextUtils.isEmpty(getOwnerCode());
    }

    public int getMode() {
        if (pickModel != null) {
            return pickModel.getMode();
        }
        // Matches the mode of the default model built in loadPickModel.
        return 1;
    }

    public String getName() {
        if (pickModel != null) {
            return pickModel.getName();
        }
        return "";
    }

    /**
     * The match ignores case, and an empty code never matches, even when the owner code is empty
     * as well.
     */
    public boolean isSameShelf(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return code.equalsIgnoreCase(getOwnerCode());
    }

    public void switchToAllSite() {
        // Does nothing when no shelf owner is set; otherwise it resets to mode 1 with an empty
        // owner and saves the result.
        if (TextUtils.isEmpty(getOwnerCode())) {
            return;
        }
        XNLog.i(TAG, "货架盘库结束后切换到全站判断");
        if (pickModel != null) {
            pickModel.setMode(1);
            pickModel.setName("全站盘点");
            pickModel.setOwnerCode("");
            savePickModel(pickModel);
        }
    }

    /**
     * 更新货架编码
     */
    public void applyShelf(String shelf, boolean send) {
        // A non-empty shelf gives mode 2 and the name "<shelf> 货架 "; an empty or null shelf gives
        // mode 1 and the whole-site name. The owner code is set to the shelf in both cases, and
        // only send=true saves the model and logs it as coming from a scan.
        if (pickModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(shelf)) {
            pickModel.setMode(2);
            String name = String.format("%s 货架 ", shelf);
            pickModel.setName(name);
        } else {
            pickModel.setMode(1);
            pickModel.setName("全站盘点");
        }
        pickModel.setOwnerCode(shelf);
        if (send) {
            savePickModel(pickModel);
            sendPickupLog(true);
        }

    }

    /**
     * 盘点弹窗-选择取件货架码
     */
    public void setPickModel(InventoryPickModel model) {
        // The field takes even a null model, while savePickModel skips null, so the saved copy
        // keeps the previous choice.
        pickModel = model;
        savePickModel(model);
        sendPickupLog(false);
    }

    private void savePickModel(InventoryPickModel model) {
        if (model == null) {
            return;
        }
        ParcelableUtils.saveToLocal(PICKUP_KEY, model);
    }

    private InventoryPickModel loadPickModel() {
        // When nothing is saved, the default is mode 1 with the whole-site name and the builder's
        // own owner code.
        InventoryPickModel model = (InventoryPickModel) ParcelableUtils.loadParcel(PICKUP_KEY, InventoryPickModel.class);
        if (model == null) {
            model = new InventoryPickModel.Builder().name("全站盘点").mode(1).build();
        }
        return model;
    }

    private void sendPickupLog(boolean fromScanKw) {
        if (pickModel == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("model", pickModel.getMode());
            object.put("name", pickModel.getName());
            object.put("comeFrom", fromScanKw ? "comeFromScanKw" : "comeFromPickDg");
            object.put("ownerCode", pickModel.getOwnerCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XNLog.sls("modifyInventoryPickupRules", "盘库设置货架", object);
    }

    /**
     * 盘库扫描日志
     */
    private void logScanBarcode(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("waybillNo", barcode);
            object.put("jobNo", jobNo);
            object.put("shelf", getOwnerCode());
            // pickupModel is the string "0" when no model exists, but the numeric mode otherwise.
            object.put("pickupModel", pickModel == null ? "0" : pickModel.getMode());
            object.put("shelfName", pickModel == null ? "全部盘点" : pickModel.getName());
            object.put("scanningType", scanType);//扫描枪类型
        } catch (JSONException e) {
        }
        XNLog.sls("inventoryBarCode", "盘库扫码", object);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
    }

}

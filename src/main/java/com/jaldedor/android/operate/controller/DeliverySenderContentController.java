/*
 * Runs the scan screen that both delivers and sends waybills. It keeps the chosen site, postman
 * and operating union code in a DeliverySenderContext, and the current batch number in a field. It
 * submits each scanned waybill to the server and sends each result code to an
 * IDeliverySenderContentView callback. initWithScanType must run first: it sets the scan mode,
 * loads cached waybills on an IO thread, reuses their batch number or requests a new one, then
 * refreshes the site and postman lists. Scans are refused until a batch number, a site and a
 * postman are all set. Network calls end with the view through bindUntilDestroy, while the DB load
 * and delayed toasts are tracked in a CompositeDisposable that detachView clears.
 */
package com.jaldedor.android.operate.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.oss.XNOperatePhoto;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.controller.view.IDeliverySenderContentView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.NodeEmployeeVerifyModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.context.DeliverySenderContext;
import com.jaldedor.android.operate.operate.domain.manager.DeliverySenderConvertManager;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.phone.PhoneModificationManager;
import com.jaldedor.android.operate.operate.picture.OperatePhotoUploader;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.utils.pda.PdaBarcodeDecodeManager;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.service.CloudOcrNewService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容区控制器
 */
public class DeliverySenderContentController extends BaseController<IDeliverySenderContentView> {

    private static final String TAG = "DeliverySenderContentController";

    /**
     * Holds the selected site code, name and department id, the postman id and name, and the
     * operating union code. The getters read from it; saveSiteInfo and setPostman write to it.
     */
    private DeliverySenderContext deliverySenderContext;
    /**
     * Created once in the constructor. modifyPhone and modifyPhoneByOcr check it for null before
     * delegating, and its results come back through the callbacks set in initPhoneModification.
     */
    private PhoneModificationManager phoneModificationManager;

    /**
     * Current batch. It is restored from the first cached waybill in initDbOperateData or set by
     * applyBatchNo, which fills it only while it is empty. Every scan, doubt delete and batch
     * upload sends it.
     */
    private String batchNo;
    /**
     * setScanningMode maps the scan type to "normal", "fast" or "pda", and the value is sent with
     * each scan. It stays null for any other scan type.
     */
    private String scanningType;
    /**
     * Set only for the PDA scan type. When true, logScanBarcode also attaches the PDA Chinese
     * decoder result.
     */
    private boolean supportStationPda;
    /**
     * True only for station_mobile. It is written into the SLS scan log.
     */
    private Boolean stationFlag = false;
    /**
     * Owns the DB load and the delayed toast tasks so detachView can cancel them. Network requests
     * are bound separately through bindUntilDestroy.
     */
    private CompositeDisposable disposables;

    /**
     * The phone manager and the context exist before any init call, and
     * CloudOcrNewService.handleFirstRequest runs once for each controller instance.
     */
    public DeliverySenderContentController() {
        deliverySenderContext = new DeliverySenderContext();
        disposables = new CompositeDisposable();
        initPhoneModification();
        CloudOcrNewService.handleFirstRequest();
    }

    /**
     * 初始化
     *
     * @param scanType 扫描方式
     */
    public void initWithScanType(String scanType) {
        // The cached-waybill load is asynchronous and returns at once, so the site and postman
        // requests from refreshNodeEmployee run alongside it and may finish in either order.
        initDbOperateData(scanType);
        refreshNodeEmployee();
    }

    private void initDbOperateData(String scanType) {
        // Set synchronously, so scanningType and stationFlag are valid before any async work in
        // this class completes.
        setScanningMode(scanType);
        // Single.just(true) only triggers the chain. The value is ignored, and the map step reads
        // the local waybill store on an IO thread.
        Disposable disposable = Single.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(isPrepare -> {
                    List<WaybillResultModel> dbList = DeliverySenderConvertManager.getInstance().listWaybills();
                    // A null result from the store becomes an empty list, so the view always gets
                    // a list and the batch check below takes the request path.
                    if (dbList == null) {
                        return new ArrayList<WaybillResultModel>();
                    }
                    return dbList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WaybillResultModel>>() {
                    @Override
                    public void accept(List<WaybillResultModel> waybillList) throws Exception {
                        if (getView() != null) {
                            getView().onOperateDBList(waybillList);
                        }
                        // Only the first cached item is checked. For example, cached waybills
                        // whose first item has batch B1 restore batchNo to B1, so new scans
                        // continue that batch. An empty list or a first item with no batch
                        // requests a new one.
                        if (waybillList != null && waybillList.size() != 0) {
                            String waybillBatch = waybillList.get(0).getBatchNo();
                            if (!StringUtils.isEmpty(waybillBatch)) {
                                batchNo = waybillBatch;
                            } else {
                                requestBatchNo();
                            }
                        } else {
                            requestBatchNo();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load only logs and requests no batch, so the first scan attempt
                        // triggers the request through checkScanPrecondition.
                        XNLog.e(TAG, "initDBOperateData failed");
                    }
                });
        disposables.add(disposable);
    }

    /** 设置扫描模式 */
    private void setScanningMode(String scanType) {
        // An unknown scan type leaves scanningType, stationFlag and supportStationPda unchanged;
        // initially they are null, false and false.
        if ("mobile".equals(scanType)) {
            scanningType = "normal";
            stationFlag = false;
        } else if ("station_mobile".equals(scanType)) {
            scanningType = "fast";
            stationFlag = true;
        } else if ("PDA".equals(scanType)) {
            scanningType = "pda";
            stationFlag = false;
            // Read from stored preferences only in PDA mode. The mobile and station_mobile
            // branches do not reset it.
            supportStationPda = BizPrefUtils.isSupportStationPDA();
        }

    }

    private void initPhoneModification() {
        // An unchanged phone only hides the loading dialog. A changed phone is forwarded with the
        // picture URL and the OCR text for the view to apply; nothing is forwarded once the view
        // is detached.
        phoneModificationManager = new PhoneModificationManager("2100", new PhoneModificationManager.IPhoneModifyCallBack() {
            @Override
            public void onNothingChanged(CollectionPhoneParams boxInfo, boolean needUploadPackagePhoto) {
                if (getView() != null) {
                    getView().onHideLoadingDialog();
                }
            }

            @Override
            public void onPhoneModified(UpdatePhoneModel model, PhoneCustomerChangeModel customerChange, String pictureUrl, String ocrResults) {
                if (getView() == null) {
                    return;
                }
                getView().phoneCustomer(model, customerChange, pictureUrl, ocrResults);
            }
        });
    }

    /** 刷新站点、人员 */
    private void refreshNodeEmployee() {
        // Postman page 1 is loaded only when a site is already selected, because that request
        // sends the site's department id.
        if (!TextUtils.isEmpty(getDeliveryUnionCode())) {
            loadPersonList(1);
        }
        // Copies the selected site code into the user singleton even when it is empty, as
        // saveSiteInfo does on every site change.
        XNUser.getInstance().setDeliveryUnicode(getDeliveryUnionCode());
        String nodeName = deliverySenderContext.getNodeName();
        String postmanName = deliverySenderContext.getEmployeeName();
        if (getView() != null) {
            getView().onUpdateNodeEmployee(nodeName, postmanName);
        }
        // The site list is always refreshed. If the server returns exactly one site, loadSiteList
        // selects it and loads its postmen.
        loadSiteList();
    }

    /** 获取分拨站点编码 */
    public String getDeliveryUnionCode() {
        return deliverySenderContext.getNodeCode();
    }

    /** 获取小件员编号 */
    public String getPostmanId() {
        return deliverySenderContext.getEmployeeId();
    }

    /** 请求批次号 */
    public void requestBatchNo() {
        // With no network nothing is requested and batchNo stays empty. The next scan retries
        // through checkScanPrecondition.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", getOperateUnionCode());
        // The same status value "2100" is sent here, used for local batch creation and sent with
        // the batch upload.
        params.put("status", "2100");
        OperateData.getWaybillCreateBatchNo(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse baseResponse) {
                if (baseResponse == null) {
                    return;
                }
                String message = baseResponse.getErrorMsg();
                // For this error code the server message, or a fixed fallback text when the
                // message is empty, is toasted, and batchNo stays unset.
                if ("XNP-6044".equals(baseResponse.getErrorCode())) {
                    XNToast.show(TextUtils.isEmpty(message) ? "套餐余量不足" : message);
                    return;
                }
                // A response with no data sets no batch and creates no local one; only the error
                // path below falls back.
                if (baseResponse.getData() == null) {
                    return;
                }
                // The response data is turned into the batch number through toString.
                String batchNo = baseResponse.getData().toString();
                XNLog.i(TAG, "net success batch:" + batchNo);
                applyBatchNo(batchNo);
            }

            @Override
            public void handleError(Throwable e) {
                // A request error passes the current batch. When that is empty, applyBatchNo
                // builds a local batch number from the operating union code.
                applyBatchNo(getBatchNo6());
            }
        });
    }

    /**
     * 应用批次号
     *
     * @param batch 批次号
     */
    private void applyBatchNo(String batch) {
        String batchNo;
        String source;

        // An empty argument makes a local batch through OperateCommonUtil.doBatchNno; otherwise
        // the server value is used. The source is logged either way.
        boolean netBatchIsEmpty = TextUtils.isEmpty(batch);

        if (netBatchIsEmpty) {
            source = "batchCreateByLocal";
            batchNo = OperateCommonUtil.doBatchNno(getOperateUnionCode(), "2100");
        } else {
            source = "batchCreateByServer";
            batchNo = batch;
        }
        StringBuilder sbBatch = new StringBuilder("发派批次号：");
        sbBatch.append(batchNo);
        sbBatch.append(" 创建来源：");
        sbBatch.append(source);
        XNLog.i(TAG, sbBatch.toString());

        // The first value wins, because batchNo is written only while it is empty. For example, an
        // existing B1 and a new B2 keep B1, and both numbers are reported through
        // createMultipleBatch.
        boolean localBatchIsEmpty = TextUtils.isEmpty(this.batchNo);
        if (localBatchIsEmpty) {
            this.batchNo = batchNo;
        } else {
            XNLog.e(TAG, "本地批次号不为空,重复生成批次号了");
            OperateSlsUtils.createMultipleBatch("deliverSender", batchNo, this.batchNo);
        }
    }

    /** 获取批次号 */
    public String getBatchNo6() {
        // Returns the field directly. It is null until the cached batch is restored or
        // applyBatchNo runs.
        return batchNo;
    }

    /** 当前分拨站的编码 */
    private String getOperateUnionCode() {
        // The operating union code is separate from the selected site's node code that
        // getDeliveryUnionCode returns. Both are sent with each scan.
        return deliverySenderContext.getUnionCode();
    }

    public void setSiteInfo(String unionCode, String siteName, String deptId) {
        saveSiteInfo(unionCode, siteName, deptId);
        // Changing the site clears the postman, so checkScanPrecondition blocks scans until a
        // postman is chosen or auto-selected again.
        setPostman("", "");
    }

    /**
     * 选择了小件员
     *
     * @param employeeId   小件员id
     * @param employeeName 小件员姓名
     */
    public void setPostman(String employeeId, String employeeName) {
        // No validation is done; empty strings are accepted, and that is how the postman is
        // cleared.
        deliverySenderContext.setEmployeeId(employeeId);
        deliverySenderContext.setEmployeeName(employeeName);
    }

    /**
     * 保存分拨站信息
     *
     * @param unionCode 分拨站编码
     * @param siteName  分拨站名称
     * @param deptId    部门id
     */
    private void saveSiteInfo(String unionCode, String siteName, String deptId) {
        deliverySenderContext.setNodeCode(unionCode);
        deliverySenderContext.setNodeName(siteName);
        deliverySenderContext.setDepartId(deptId);
        // Keeps the user singleton's delivery code in step with the context on every site change.
        XNUser.getInstance().setDeliveryUnicode(unionCode);
    }

    /**
     * 部门id
     *
     * @return 分拨站部门id
     */
    public String getDepartmentId() {
        return deliverySenderContext.getDepartId();
    }

    /**
     * 当前分拨站下的小件员
     *
     * @return 获取当前分拨站下的小件员
     */
    public String getPostmanName() {
        return deliverySenderContext.getEmployeeName();
    }

    /**
     * 单个运单扫描结果音播逻辑, 提醒规则：
     * 1. 新客户提醒
     * 2. 虚拟号提醒
     * 3. 新享文案提醒
     */
    public void announceScanResult(WaybillResultModel model, VoiceManager voiceManager, boolean needVoice) {
        // At most one of the two voices plays. The new-receiver reminder takes priority and plays
        // even when needVoice is false, while the virtual-number voice needs both a cornet number
        // and needVoice.
        if (model == null || voiceManager == null) {
            return;
        }
        if (model.needPlayNewReceiverVoice()) {
            voiceManager.playNewUserVoice();
            // The toast text includes the receiver phone so it can be checked against the parcel.
            CustomToast.showNewTopToast("新客户，请核对手机号"
                    , "手机号" + model.getReceiverPhone() + "首次入库，请注意核对"
                    , 1);
            XNLog.i(TAG, "新用户提醒：" + model.getWaybillNo());
        } else if (!TextUtils.isEmpty(model.getCornetNum()) && needVoice) {
            voiceManager.playByName("虚拟号");
        }
        // The enjoy-text check runs after either branch, and also when neither fires.
        showEnjoyText(model, voiceManager);
    }

    /**
     * 新享文案提醒
     *
     * @param resultModel 运单实体
     * @param voiceManager 语音播报单例
     */
    public void showEnjoyText(WaybillResultModel resultModel, VoiceManager voiceManager) {
        if (resultModel == null) {
            return;
        }
        // Nothing plays or shows unless the model has non-empty text. The voice also needs the
        // model's flag and a VoiceManager.
        String text = resultModel.getNewEnjoyText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (resultModel.isOpenNewEnjoyVoice() && voiceManager != null) {
            voiceManager.playNewEnjoyVoiceInCollect();
        }
        // The toast is delayed 1000 ms on the main thread and registered in disposables, so
        // detachView cancels it if it is still pending.
        Disposable disposable = AndroidSchedulers.mainThread()
                .scheduleDirect(() -> showToast(text), 1000L, TimeUnit.MILLISECONDS);
        disposables.add(disposable);
    }

    private static void showToast(String msg) {
        CustomToast.show(msg);
    }

    /**
     * 缓存扫码结果
     *
     * @param model 运单实体
     */
    public void cacheWaybillAsync(final @NonNull WaybillResultModel model) {
        // Fire-and-forget save on the shared IO executor, with the third argument true. It is not
        // tracked in disposables, and the batch number is read when the task runs, not when it is
        // queued.
        Schedulers.from(AppExecutors.get().ioExecutor())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        DeliverySenderConvertManager.getInstance().saveWaybill(model, getBatchNo6(), true);
                    }
                });
    }

    /**
     * 缓存运单，仅本地缓存，不访问网络
     *
     * @param model 运单实体
     */
    private void cacheWaybillLocally(final @NonNull WaybillResultModel model) {
        // Runs on the calling thread with the third argument false. A waybill without a number is
        // not saved.
        String waybill = model.getWaybillNo();
        if (TextUtils.isEmpty(waybill)) {
            return;
        }
        DeliverySenderConvertManager.getInstance().saveWaybill(model, getBatchNo6(), false);
    }

    /**
     * 更新本地数据
     *
     * @param model 实体类
     */
    public void cacheWaybillRecord(WaybillResultModel model) {
        if (model != null) {
            // Updates the stored record under the current batch; a null model is ignored.
            DeliverySenderConvertManager.getInstance().updateWaybill(model, getBatchNo6());
        }
    }

    /**
     * 从缓存中删除运单
     *
     * @param model 实体类
     */
    public void removeWaybill(WaybillResultModel model) {
        if (model != null) {
            // Removes the waybill from the local store only; no server call is made here.
            DeliverySenderConvertManager.getInstance().deleteWaybill(model);
        }
    }

    /**
     * 遍历当前列表,查询单号对应item数据
     *
     * @param waybillList 运单列表
     * @param waybillNo   运单号
     * @return 返回运单结果实体
     */
    public WaybillResultModel findWaybillByNo(List<WaybillResultModel> waybillList, String waybillNo) {
        // Returns null for a null or empty list, or an empty number. Otherwise it returns the
        // first item whose number exactly equals waybillNo, or null if there is none.
        if (waybillList == null || waybillList.size() == 0 || TextUtils.isEmpty(waybillNo)) {
            XNLog.i(TAG, "adapter is empty, not query");
            return null;
        }
        WaybillResultModel findModel = null;
        for (WaybillResultModel item : waybillList) {
            if (waybillNo.equals(item.getWaybillNo())) {
                findModel = item;
                break;
            }
        }
        return findModel;
    }

    /**
     * 扫描录入运单
     *
     * @param waybillNo            运单号
     * @param receiverPhone        收件人手机号
     * @param customerCodeList     客户编码
     * @param customerCodeModels   客户编码备注
     * @param interceptOperateType pda拦截，0正常收件 ，1拦截了，2不拦截
     * @param isSwitchPhone        是否是虚拟号标示
     */
    public void submitWaybillScan(String waybillNo, String receiverPhone, String customerCodeList,
                                  String customerCodeModels, String interceptOperateType, String isSwitchPhone) {
        // A blocked scan is dropped, not queued; the barcode must be scanned again once the batch,
        // site and postman are present.
        if (checkScanPrecondition(waybillNo)) {
            XNLog.e(TAG, "派件前置拦截了");
            return;
        }
        // Sends both the operating union code and the selected site code, together with the
        // postman, the current batch and the scanning mode.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", waybillNo);
        params.put("customerCodeModel", customerCodeModels);
        params.put("customerCode", customerCodeList);
        params.put("operateUnionCode", getOperateUnionCode());
        params.put("unionCode", deliverySenderContext.getNodeCode());
        params.put("postmanId", deliverySenderContext.getEmployeeId());
        params.put("receiverPhone", receiverPhone);
        params.put("switchPhone", isSwitchPhone);
        params.put("batchNo", getBatchNo6());
        params.put("interceptOperate", interceptOperateType);
        params.put("scanningType", scanningType);

        // The SLS scan log is written only when no customer code list is supplied.
        if (TextUtils.isEmpty(customerCodeList)) {
            logScanBarcode(waybillNo, isSwitchPhone, scanningType);
        }
        OperateData.postDeliveryOrSenderWaybillInBound(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<WaybillResultModel> result) {
                        handleScanResponse(result);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Any transport error reaches the view as code "500" with no model.
                        if (getView() != null) {
                            getView().onOtherScanErrorResult(null, "500", "接口请求失败");
                        }
                    }
                });
    }

    /**
     * 接口请求之前的验证处理
     *
     * @param waybillNo 运单号
     * @return true 拦截，false 继续执行
     */
    private boolean checkScanPrecondition(String waybillNo) {
        // Checks run in order and stop at the first failure. A missing batch triggers
        // requestBatchNo and blocks without a toast; a missing site, then a missing postman, each
        // show a top toast for this waybill.
        if (StringUtils.isEmpty(getBatchNo6())) {
            XNLog.i(TAG, "批次号空了，创建批次号");
            requestBatchNo();
            return true;
        }
        if (TextUtils.isEmpty(deliverySenderContext.getNodeCode())) {
            OperateDialogHelper.showOperateTopToast(waybillNo, "请选择共配站点", 0);
            return true;
        }
        if (TextUtils.isEmpty(deliverySenderContext.getEmployeeId())) {
            OperateDialogHelper.showOperateTopToast(waybillNo, "请选择小件员", 0);
            return true;
        }
        return false;
    }

    /**
     * 处理扫码结果，sls记录扫码信息
     *
     * @param waybillNo    运单号
     * @param isSwitchPhone 是否是虚拟号标示，"1"为是
     * @param scanningType 扫描类型
     */
    private void logScanBarcode(String waybillNo, String isSwitchPhone, String scanningType) {
        // Flags are logged as the strings "true" or "false"; switchPhone is "true" only when the
        // flag equals "1".
        JSONObject json = new JSONObject();
        try {
            json.put("waybillNo", waybillNo);
            json.put("batchNum", getBatchNo6());
            json.put("switchPhone", String.valueOf("1".equals(isSwitchPhone)));
            json.put("stationFlag", String.valueOf(stationFlag));
            json.put("stationPdaFlag", String.valueOf(supportStationPda));
            json.put("scanningType", scanningType);
            // The decoder result is attached only when supportStationPda is set. In other modes
            // the stored value is neither read nor reset.
            if (supportStationPda) {
                //中文解码器 验证结果
                json.put("pdaCnDecoder", PdaBarcodeDecodeManager.getCnDecodeResult());
                //循环使用 记录使用后置空
                PdaBarcodeDecodeManager.setCnDecodeResult("");
            }
        } catch (JSONException e) {
            // On a JSON error the log is still sent with the fields that were put before it.
            e.printStackTrace();
        }
        XNLog.sls("deliveryOrSenderBarCode", "发派合一扫描条码", json);
    }

    /**
     * 处理运单扫描返回结果，根据错误码类型，回调View层
     *
     * @param result 请求返回的结果
     */
    private void handleScanResponse(BaseResponse<WaybillResultModel> result) {
        if (getView() == null || result == null) {
            return;
        }
        String errorCode = result.getErrorCode();
        String errorMsg = result.getErrorMsg();
        WaybillResultModel resultModel = result.getData();
        // Without a model, every code, including success, goes to the generic error callback.
        if (resultModel == null) {
            getView().onOtherScanErrorResult(null, errorCode, errorMsg);
            return;
        }
        // onHandleApiSuccess runs for every response that has a model, before the code-specific
        // callback.
        getView().onHandleApiSuccess(resultModel);
        switch (errorCode) {
            // This class treats "40" as success. Here the waybill is cached locally and then shown
            // or flagged as doubtful.
            case "40":
                showWaybillResult(resultModel);
                break;
            case "XNP-5126":
                //判断运单是否在白名单规则下，提示分配错误后展示运单
                boolean isWhiteRule = WaybillRuleOrangeConfig.checkWaybillIsWhiteRule(resultModel.getWaybillNo(), resultModel.getCustomerCode());
                // The tip receives the white-rule result, and showWaybillResult checks the same
                // rule again to choose the normal display or the doubt dialog.
                getView().onShowScanAllocationErrorTips(isWhiteRule, errorMsg);
                showWaybillResult(resultModel);
                break;
            case "XNP-5131":
                // This code shows the waybill with a weak reminder but does not cache it locally.
                getView().onWaybillResultSuccess(resultModel);
                getView().showWeakRemind(errorMsg);
                break;
            case "XNP-5004":
            // These codes share one interaction callback, which receives the code to tell them
            // apart.
            case "XNP-5055":
            case "11":
            case "12":
            case "XNP-5056":
                getView().onShowInteraction(resultModel, errorCode, errorMsg);
                break;
            case "XNP-5019":
                // Intercept, repeat-delivery and increment codes each get their own callback with
                // the model and the server message.
                getView().onInterceptSuccess(resultModel, errorMsg);
                break;
            case "XNP-5074":
                getView().onCollectRepeatDelivery(resultModel, errorMsg);
                break;
            case "XNP-5072":
                getView().showIncrementDialog(resultModel, errorMsg);
                break;
            case "13":
                getView().onChoiceCustomer(resultModel);
                break;
            default:
                // Codes not listed above still pass the model, the code and the message to the
                // view.
                getView().onOtherScanErrorResult(resultModel, errorCode, errorMsg);
                break;
        }
    }

    /**
     * 运单录入成功后显示预览内容
     *
     * @param resultModel 运单实体
     */
    private void showWaybillResult(WaybillResultModel resultModel) {
        //缓存运单
        cacheWaybillLocally(resultModel);
        // Caching happens before the rule check, so doubtful waybills are stored too.
        // deleteDoubtWaybill removes them again when the server delete succeeds.
        boolean isWhiteRule = WaybillRuleOrangeConfig.checkWaybillIsWhiteRule(resultModel.getWaybillNo(), resultModel.getCustomerCode());
        if (isWhiteRule) {
            getView().onWaybillResultSuccess(resultModel);
        } else {
            getView().showDoubtWaybillDialog(resultModel);
        }
    }

    /** 加载分拨站列表 */
    public void loadSiteList() {
        TreeMap<String, Object> params = new TreeMap<>();
        // The site type comes from the user singleton and filters the site list.
        params.put("unionCode", getOperateUnionCode());
        params.put("type", XNUser.getInstance().getSiteType());
        OperateData.getStationCodeList(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<List<SiteModel>>>() {

            @Override
            public void handleNext(BaseResponse<List<SiteModel>> result) {
                if (getView() == null || result == null) {
                    return;
                }
                List<SiteModel> siteList = result.getData();
                // Exactly one site is selected automatically and its postman page 1 is loaded.
                // With zero or several sites, the current selection is kept.
                if (siteList != null && siteList.size() == 1) {
                    SiteModel site = siteList.get(0);
                    if (site != null) {
                        saveSiteInfo(site.getNodeCode(), site.getNodeName(), site.getDepartId());
                    }
                    loadPersonList(1);
                }
                // Called for every non-null response and passes the selection after any
                // auto-select, so the view can mark the current site.
                getView().onSiteListResult(siteList, result.getErrorMsg(), deliverySenderContext.getNodeCode(), deliverySenderContext.getNodeName());
            }

            // Errors are ignored, and the view is not told.
            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    /**
     * 加载小件员列表
     *
     * @param pageIndex 页码
     */
    public void loadPersonList(int pageIndex) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("departmentId", deliverySenderContext.getDepartId());
        // Fixed page size of 10. pageIndex is sent as a string, together with the selected site's
        // department id.
        params.put("pageSize", "10");
        params.put("pageNum", String.valueOf(pageIndex));
        params.put("unionCode", getOperateUnionCode());
        OperateData.getPersonList(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<DeliveryPersonModel>>() {
            @Override
            public void handleNext(BaseResponse<DeliveryPersonModel> result) {
                if (getView() == null || result == null) {
                    return;
                }
                String message = result.getErrorMsg();
                DeliveryPersonModel personModel = result.getData();
                if (personModel == null) {
                    getView().onDeliverPersonResult(null, message);
                    return;
                }
                List<EmployeeItemModel> personList = personModel.getEmployeeInfoList();
                // Exactly one postman on the returned page is auto-selected. Zero or several clear
                // the selection, so scans stay blocked until one is chosen.
                if (personList != null && personList.size() == 1) {
                    EmployeeItemModel person = personList.get(0);
                    if (person != null) {
                        setPostman(person.getEmployeeId(), person.getEmployeeName());
                    }
                } else {
                    setPostman("", "");
                }
                getView().onDeliverPersonResult(personModel, message);
            }

            @Override
            public void handleError(Throwable e) {
                // An error reports a null model with an empty message and leaves the postman
                // selection unchanged.
                if (getView() != null) {
                    getView().onDeliverPersonResult(null, "");
                }
            }
        });
    }

    /**
     * 校验扫描结果是否为站点二维码
     *
     * @param siteEmployee 站点与小件员编码，格式为 站点-小件员
     */
    public void verifyScanSiteEmployee(String siteEmployee, VoiceManager voiceManager) {
        if (TextUtils.isEmpty(siteEmployee)) {
            return;
        }
        XNLog.i(TAG, "requestScanSiteEmployeeId " + siteEmployee);
        // Exactly one dash is expected: "A-B" gives site A and postman B. Input such as "A" or
        // "A-B-C" fails locally with a site error and the error sound, without a request.
        String[] splits = siteEmployee.split("-");
        boolean isErrorSiteSuffix = splits.length != 2;
        if (isErrorSiteSuffix) {
            showSiteSwitchResult(voiceManager, false, "站点错误");
            return;
        }
        String deliveryUnionCode = splits[0];
        String deliveryPersonId = splits[1];
        requestCheckSiteEmployeeId(deliveryUnionCode, deliveryPersonId, voiceManager);
    }

    /**
     * 网络校验站点和小件员信息
     *
     * @param deliveryUnionCode 分拨站编码
     * @param deliveryPersonId  小件员
     */
    private void requestCheckSiteEmployeeId(String deliveryUnionCode, String deliveryPersonId, VoiceManager voiceManager) {
        TreeMap<String, Object> params = new TreeMap<>();
        // The verify request sends the operating union code together with the scanned site and
        // postman.
        params.put("operateUnionCode", getOperateUnionCode());
        params.put("toUnionCode", deliveryUnionCode);
        params.put("toPostmanId", deliveryPersonId);
        OperateData.checkNodeEmployeeVerify(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<NodeEmployeeVerifyModel>>() {
                    @Override
                    public void handleNext(BaseResponse<NodeEmployeeVerifyModel> result) {
                        if (result == null) {
                            showSiteSwitchResult(voiceManager, false, "");
                            return;
                        }
                        String errorCode = result.errorCode;
                        String errorMsg = result.errorMsg;
                        NodeEmployeeVerifyModel verifyModel = result.getData();
                        // Success needs both the code "40" and verify data. Any other code plays
                        // the error sound and toasts the server message if it is non-empty.
                        boolean success = "40".equals(errorCode)
                                && verifyModel != null;
                        if (success) {
                            SiteModel site = verifyModel.getToStation();
                            EmployeeItemModel employee = verifyModel.getToPostman();
                            // Site and postman are each applied only if present. The view is then
                            // refreshed from the context, so a missing part keeps its previous
                            // value.
                            if (site != null) {
                                saveSiteInfo(site.getNodeCode(), site.getNodeName(), site.getDepartId());
                            }
                            if (employee != null) {
                                setPostman(employee.getEmployeeId(), employee.getEmployeeName());
                            }
                            showSiteSwitchResult(voiceManager, true, "");
                            getView().onUpdateNodeEmployee(deliverySenderContext.getNodeName(), deliverySenderContext.getEmployeeName());
                        } else {
                            showSiteSwitchResult(voiceManager, false, errorMsg);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // A transport failure shows a fixed failure text and plays the error
                        // sound.
                        showSiteSwitchResult(voiceManager, false, "请求失败");
                    }
                });
    }

    /**
     * 展示站点切换结果
     *
     * @param isSuccess 是否切换成功
     * @param errorMsg 错误信息
     */
    private void showSiteSwitchResult(VoiceManager voiceManager, boolean isSuccess, String errorMsg) {
        // A sound plays only when a VoiceManager is given. On failure, an empty message shows no
        // toast, which is the case for a null response.
        if (isSuccess) {
            if (voiceManager != null) {
                voiceManager.playSuccess();
            }
            XNToast.show("站点切换成功");
        } else {
            if (voiceManager != null) {
                voiceManager.playError();
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                XNToast.show(errorMsg);
            }
        }
    }

    /**
     * 修改手机号
     *
     * @param params       拍照需要的参数
     * @param waybillModel 运单实体
     * @param isDelivery   true派件，false为寄件
     */
    public void modifyPhone(CollectionPhoneParams params, WaybillResultModel waybillModel, boolean isDelivery) {
        if (phoneModificationManager == null) {
            XNLog.e(TAG, "PhoneModificationManager is null, intercept PhoneModify");
            return;
        }
        // The result arrives asynchronously through the callbacks registered in
        // initPhoneModification.
        phoneModificationManager.updatePhoneByList(waybillModel, params, isDelivery);
    }

    /**
     * 修改手机号 ocr识别
     *
     * @param params        拍照需要的参数
     * @param waybillModel  运单实体
     * @param ocrResults    ocr返回结果
     * @param timeConsuming OCR 识别耗时
     */
    public void modifyPhoneByOcr(CollectionPhoneParams params, WaybillResultModel waybillModel, RecognizeResult ocrResults, long timeConsuming) {
        if (phoneModificationManager == null) {
            XNLog.e(TAG, "PhoneModificationManager is null, intercept PhoneModify");
            return;
        }
        phoneModificationManager.updatePhoneByOcr(waybillModel, params, ocrResults, timeConsuming);
    }

    /**
     * 删除订单操作，接口请求后通知View层
     *
     * @param model      运单实体
     * @param deleteFlag 删除标示，回传给View层
     * @param deleteText 删除的原因
     */
    public void deleteWaybill(WaybillResultModel model, int deleteFlag, String deleteText) {
        if (model == null) {
            XNLog.i(TAG, "model is null, please check WaybillResultModel");
            return;
        }
        // Uses the waybill's own batch, unlike deleteDoubtWaybill, which sends the current batch.
        String logId = model.getLogId();
        String waybillNo = model.getWaybillNo();
        String batch = model.getBatchNo();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", logId);
        params.put("batchNo", batch);
        // The delete is logged to SLS before the request, so the log entry exists even when the
        // request fails.
        OperateSlsUtils.deleteOrder(waybillNo, batch, logId, "deliveryOrSender", deleteText);
        OperateData.postDeleteWaybillOrder(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse result) {
                if (getView() != null && result != null) {
                    // The local cache is not changed here. The view receives the flag back with
                    // the server code and message.
                    getView().onDeleteOrderResult(deleteFlag, result.getErrorCode(), result.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                // Transport errors are reported with code "-1".
                getView().onDeleteOrderResult(deleteFlag, "-1", "请求失败");
            }
        });
    }

    /**
     * 删除疑似运单
     *
     * @param model 运单实体
     */
    public void deleteDoubtWaybill(WaybillResultModel model) {
        if (model == null) {
            return;
        }
        String logId = model.getLogId();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", logId);
        params.put("batchNo", getBatchNo6());
        OperateSlsUtils.deleteOrder(model.getWaybillNo(), getBatchNo6(), logId, "deliveryOrSender", "疑似单删除运单操作");
        OperateData.postDeleteWaybillOrder(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {

            @Override
            public void handleNext(BaseResponse response) {
                // Only code "40" counts as deleted; the waybill is then removed from the local
                // cache and the view is not called. Any other outcome shows the waybill as normal.
                boolean isSuccess = response != null && "40".equals(response.getErrorCode());
                if (isSuccess) {
                    removeWaybill(model);
                    return;
                }
                //删除失败也展示该运单
                notifyWaybillSuccess(model);
            }

            @Override
            public void handleError(Throwable e) {
                //删除失败也展示该运单
                notifyWaybillSuccess(model);
            }
        });
    }

    /**
     * 通知View层展示正常运单信息
     *
     * @param waybill 运单实体
     */
    public void notifyWaybillSuccess(WaybillResultModel waybill) {
        if (waybill == null || getView() == null) {
            return;
        }
        getView().onWaybillResultSuccess(waybill);
    }

    /**
     * 摄像头的图片上传
     * PDA方式和相机相同
     *
     * @param activity activity
     * @param barCode  扫描到的条码
     */
    public void processBarCode(Activity activity, String barCode) {
        // Nothing is uploaded for an empty barcode, a null activity, or an activity of neither
        // scan type. The barcode is trimmed and upper-cased to name the photo.
        if (barCode == null || barCode.isEmpty() || null == activity) {
            XNLog.i(TAG, "barCode或activity为空，不处理图片");
        } else if (activity instanceof BaseScanActivity) {
            // BaseScanActivity is checked first, so an activity of both types takes the camera
            // path.
            DecodeResult.Frame frame = ((BaseScanActivity) activity).getFrame(barCode);
            uploadCameraPhoto(frame, barCode.trim().toUpperCase());
        } else if (activity instanceof BasePdaActivity) {
            Bitmap bitmap = ((BasePdaActivity) activity).getScanBitmap(barCode);
            uploadOcrBitmap(bitmap, barCode.trim().toUpperCase());
        } else {
            XNLog.i(TAG, "无效类型，不处理图片");
        }
    }

    /**
     * 相机相关上传图片
     *
     * @param frame         相机获取的帧
     * @param barcodeResult 图片名称，为扫描到的barcode
     */
    private void uploadCameraPhoto(DecodeResult.Frame frame, String barcodeResult) {
        XNLog.i(TAG, "execute-uploadCameraCollectionPhoto");
        // A frame without data is skipped. Width and height are passed with the raw bytes to the
        // YUV upload method.
        if (frame == null || frame.data == null) {
            XNLog.i(TAG, "代收相机图片数据为空，不上传图片");
            return;
        }
        byte[] data = frame.data;
        int width = frame.width;
        int height = frame.height;
        // Both upload paths build the same OCR folder config, keyed by the barcode.
        PhotoUploadConfig config =
                PhotoUploadConfig.createJustUploadPhotoConfigOcr(barcodeResult, XNOperatePhoto.OCR.getOssFolderName());
        OperatePhotoUploader.getInstance().uploadYuvPhotoWithCallback(data, width, height, config);
    }

    /**
     * PDA方式上传照片
     *
     * @param bitmap        代收图片，为扫描到的bitmap
     * @param barcodeResult 图片名称，为扫描到的barcode
     */
    private void uploadOcrBitmap(Bitmap bitmap, String barcodeResult) {
        XNLog.i(TAG, "execute-uploadOcrBitmapPhoto");
        // A null bitmap is skipped; otherwise the bitmap goes to the uploader with the barcode as
        // its name.
        if (bitmap == null) {
            XNLog.i(TAG, "代收PDA图片数据为空，不上传图片");
            return;
        }
        PhotoUploadConfig config =
                PhotoUploadConfig.createJustUploadPhotoConfigOcr(barcodeResult, XNOperatePhoto.OCR.getOssFolderName());
        OperatePhotoUploader.getInstance().uploadBitmapPhotoWithCallback(bitmap, config);
    }

    /**
     * 上传当前批次
     */
    public void uploadBatch(Activity currentActivity) {
        // currentActivity must be non-null; its simple class name tags the SLS record.
        String tag = currentActivity.getClass().getSimpleName();
        Context context = ContextUtil.getContext();
        // Without network the view is told that the upload failed before any request is made.
        if (!NetWorkUtils.hasNetWork(context)) {
            getView().uploadingBatch(false, "");
            XNToast.show(context.getResources().getString(R.string.network_error_no_network));
            return;
        }

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("batchNo", getBatchNo6());
        params.put("unionCode", getOperateUnionCode());
        params.put("status", "2100");
        OperateSlsUtils.sliderToRightBatchSLS(false, tag, getBatchNo6());
        OperateData.postUploadingWaybillBatch(params)
                .timeout(10000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse>() {
                    @Override
                    public void subscribeActual(Observer<? super BaseResponse> observer) {
                        if (getView() == null) {
                            return;
                        }
                        getView().uploadingBatch(false, "网络异常，请重新操作");
                    }
                })
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse result) {
                        if (getView() == null) {
                            return;
                        }
                        if (result == null) {
                            getView().uploadingBatch(false, "");
                            return;
                        }
                        boolean success = false;
                        // Only code "40" deletes the uploaded batch from the local store; batchNo
                        // itself is not cleared here.
                        if ("40".equals(result.getErrorCode())) {
                            success = true;
                            DeliverySenderConvertManager.getInstance().deleteBatch(getBatchNo6());
                        }
                        getView().uploadingBatch(success, result.getErrorMsg());
                    }

                    @Override
                    public void handleError(Throwable e) {
                        getView().uploadingBatch(false, "");
                    }
                });
    }

    @Override
    public void detachView() {
        // clear disposes the pending tasks but keeps the CompositeDisposable usable, so tasks
        // added later are still tracked.
        super.detachView();
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 客户标签信息
     *
     * @param receiverPhone 收件人手机号
     * @param unionCode     共配编码
     */
    public void loadCustomerLabels(String receiverPhone, String unionCode) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", unionCode);
        params.put("receiverPhone", receiverPhone);
        OperateData.getCustomerLabels(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        // The response data's string form is parsed as JSON. An empty labels field
                        // or a parse error shows nothing.
                        if (getView() == null || response == null || response.data == null) {
                            return;
                        }
                        try {
                            String json = response.getData().toString();
                            JSONObject jsonObject = new JSONObject(json);

                            String labels = jsonObject.optString("labels");
                            if (!TextUtils.isEmpty(labels)) {
                                getView().showCustomerLabels(labels);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Errors are dropped, and the view is not notified.
                        if (getView() == null) {
                            return;
                        }
                    }
                });
    }
}

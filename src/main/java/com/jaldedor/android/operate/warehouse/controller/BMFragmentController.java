/*
 * Connects the warehouse-move screen, reached through getView(), to the network, printer, SMS and
 * RFID light-strip helpers. Each public action builds request parameters stamped with the
 * logged-in user's union code and sends them through OperateData. It then maps the server response
 * onto a success or failure callback of the view. Network requests are bound to the controller's
 * lifecycle with bindUntilDestroy, and the delayed printer-connect task is kept in a
 * CompositeDisposable that onDestroy clears. Pickup-code and RFID checks go to helper objects
 * built in the constructor, whose callbacks forward results to the view only while it is attached.
 */
package com.jaldedor.android.operate.warehouse.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.taobao.update.utils.Md5Util;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.collection.util.PickupCodeRequestUtil;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.data.model.MoveBoundModel;
import com.jaldedor.android.operate.data.model.SearchModel;
import com.jaldedor.android.operate.data.model.WaybillInfoModel;
import com.jaldedor.android.operate.helper.RfidCheckHelper;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.ParcelWayBillItemModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.RfidChangeBindModel;
import com.jaldedor.android.operate.model.SelectedWaybillModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.printer.PrinterHelper;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.warehouse.controller.view.IBMFragmentView;
import com.jaldedor.android.operate.widget.dialog.ScanCompleteDialog;
import com.jaldedor.android.router.SmsRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the move-bound fragment; every result reaches the UI through IBMFragmentView
 * methods, never by touching views directly.
 */
public class BMFragmentController extends BaseController<IBMFragmentView> {
    private PickupCodeRequestUtil pickupCodeRequestUtil;
    /**
     * Holds only the most recently shown dialog, because each showScanCompleteDialog call replaces
     * it, so dismissScanCompleteDialog can close that one alone.
     */
    public ScanCompleteDialog scanCompleteDialog;
    /**
     * Collects scheduled main-thread tasks that are not tied to bindUntilDestroy, so onDestroy can
     * cancel them before they call into a destroyed view.
     */
    private CompositeDisposable disposables;

    /**
     * Both helpers are created eagerly so their callbacks are registered before any request method
     * can run; requestPickupCode and checkRfid still re-create them lazily if the field is null.
     */
    public BMFragmentController() {
        initPickupCodeRequestUtil();
        disposables = new CompositeDisposable();
        initRfidCheckHelper();
    }

    private RfidCheckHelper rfidCheckHelper;

    private void initRfidCheckHelper(){
        // The helper is created with the scene key "warehouseMove" and calls back with the light
        // info, a display text and a voice text; only the first two are used by
        // handleRfidCheckResult.
        rfidCheckHelper = new RfidCheckHelper("warehouseMove", (rfidLightInfo, lightText, voiceText) -> handleRfidCheckResult(rfidLightInfo, lightText, voiceText));
    }

    /**
     * Chooses among three outcomes. If the light info asks for a popup, a warning dialog is shown
     * and scanning stays as it is. Otherwise scanning is re-enabled, and a missing or successful
     * check is reported as success. Feedback is added only when getStrongCheck() is 1, while a
     * failed check gets feedback without a success call.
     */
    private void handleRfidCheckResult(IotLightInfoModel rfidLightInfo, String lightText, String voiceText){
        if(getView() == null){
            return;
        }
        if(rfidLightInfo != null && rfidLightInfo.isPopup()) {
            getView().showCheckRfidWarnDialog(rfidLightInfo, lightText);
        } else {
            getView().reSetScanEnabled(true);
            if(rfidLightInfo == null || rfidLightInfo.rfidCheckSuccess()){
                getView().onQueryRfidSuccess(lightText, null);
                // Example: a successful check with strong check 1 both reports success and plays
                // voice/toast feedback; with strong check 0 it reports success silently.
                if(rfidLightInfo != null && rfidLightInfo.getStrongCheck() == 1){
                    showCheckFeedback(rfidLightInfo, lightText);
                }
            } else {
                showCheckFeedback(rfidLightInfo, lightText);
            }
        }
    }

    //灯条校验提示：播放语音并展示toast
    private void showCheckFeedback(IotLightInfoModel rfidLightInfo, String lightText){
        if(rfidLightInfo == null){
            return;
        }
        // getView() is not re-checked here because the only caller returns early when the view is
        // detached; the voice manager itself may be null and is guarded below.
        VoiceManager voiceManager = getView().getPlayVoiceManager();
        if (!TextUtils.isEmpty(rfidLightInfo.getVoice()) && voiceManager != null) {
            voiceManager.speakMessage(rfidLightInfo.getVoice());
        }
        if(!TextUtils.isEmpty(rfidLightInfo.getToast())){
            // The light text is passed as the first argument and the server toast text as the
            // second, so both appear on the top toast.
            CustomToast.showNewTopToast(lightText, rfidLightInfo.getToast(), 0);
        }
    }

    /**
     * Every request in this controller uses this value to scope the operation to the current
     * user's station.
     */
    private String getUnionCode9() {
        return XNUser.getInstance().getUnionCode();
    }

    private void initPickupCodeRequestUtil() {
        pickupCodeRequestUtil = new PickupCodeRequestUtil();
        // Both callbacks drop the result if the view has already detached, so a late answer from
        // the pickup-code check cannot crash.
        pickupCodeRequestUtil.setCallBack(new PickupCodeRequestUtil.IPickCodeSetCallBack() {
            @Override
            public void onPickupCodeSet(String pickupCode, String waybillNo, int type) {
                if(getView()!=null) {
                    getView().onShowRepeatPickCodeTips(pickupCode, waybillNo, type);
                }
            }

            @Override
            public void onPickupCodeChecked(String pickupCode, String waybillNo, int type, int replaceFlag) {
                if (getView()!=null) {
                    getView().onNewShowRepeatPickCodeTips(pickupCode, waybillNo, type, replaceFlag);
                }
            }
        });
    }

    /**
     * A null model is ignored; the retry value is passed through unchanged to checkPickupCode,
     * whose callbacks above carry the outcome back to the view.
     */
    public void requestPickupCode(PickupModel pickupModel, int retry) {
        if(null == pickupModel){
            return;
        }
        if(null == pickupCodeRequestUtil){
            pickupCodeRequestUtil = new PickupCodeRequestUtil();
        }
        pickupCodeRequestUtil.checkPickupCode(pickupModel, retry);
    }

    /**
     * 移库网络请求
     */
    public void moveBound(String waybillNo, PickupModel pickupCode, int moveType, boolean replacedCustomerCode) {
        // The response is checked in a fixed order: the occupied-pickup-code error code first,
        // then the presence of data, and otherwise failure. A null response produces no callback
        // at all.
        OperateData.doMoveBound(waybillNo, getUnionCode9(), pickupCode, moveType, replacedCustomerCode)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WaybillInfoModel>>() {
                    @Override
                    public void handleNext(BaseResponse<WaybillInfoModel> response) {
                        if (response != null) {
                            String errorMsg = response.getErrorMsg();
                            // For this error code the server's error message carries the occupying
                            // pickup code, which is formatted into "pickup code %s is already
                            // taken". It is then shown as repeat-pickup-code tips of type 2, with
                            // the waybill number as the first argument.
                            if ("XNP-8044".equals(response.getErrorCode())) {
                                String showMessage = String.format("取件码：%s 已被占用", errorMsg);
                                getView().onShowRepeatPickCodeTips(waybillNo, showMessage, 2);
                            } else if (null != response.data) {
                                WaybillInfoModel waybillInfoModel = response.getData();
                                // The server may return data without a waybill number, so the
                                // number used for the request is filled in to keep the view's
                                // result matched to the scanned item.
                                if (TextUtils.isEmpty(waybillInfoModel.getWaybillNo())) {
                                    waybillInfoModel.setWaybillNo(waybillNo);
                                }
                                getView().onMoveBoundSuccess(response.data);
                            } else {
                                // Failure is reported with the server's error code and message so
                                // the view can tell business errors apart from the network case
                                // below, which passes a null code.
                                getView().onMoveBoundFail(response.errorCode, response.getErrorMsg(), waybillNo);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        getView().onMoveBoundFail(null, "网络错误，请稍后再试", waybillNo);
                    }
                });
    }

    /**
     * 撤销已移库
     */
    public void cancelMoveBound(String waybillNo) {
        // The revert is logged before the request is sent, so the log entry exists even when the
        // cancel call later fails.
        OperateSlsUtils.revertMoveBound(waybillNo);
        OperateData.cancelMoveBound(waybillNo, getUnionCode9())
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MoveBoundModel>>() {
                    @Override
                    public void handleNext(BaseResponse<MoveBoundModel> data) {
                        // A success needs non-null data; a response without data is reported as a
                        // failure carrying the server's message, and a null response is ignored.
                        if (data != null) {
                            if (data.getData() != null) {
                                getView().onCancelSuccess(data.getData());
                            } else {
                                getView().onCancelFail(data.errorMsg);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        getView().onCancelFail("网络错误，请稍后再试");
                    }
                });
    }

    /**
     * 发送短信
     *
     * @param messageSendFinalParams 需要发送的短信参数
     * @param list                   选中的数据集
     */
    public void sendSms(MessageSendFinalParams messageSendFinalParams, List<WaybillInfoModel> list) {
        // Duplicate sends are throttled by content. Identical parameters hash to the same MD5,
        // which serves as a key in SPUtils storing the last send time.
        final Map<String, Object> sendParams = buildSmsParams(messageSendFinalParams, list);
        String md5 = Md5Util.getTextMd5(JSON.toJSONString(sendParams));
        long lastMd5Time = SPUtils.instance().getLong(md5, 0);
        // The window is 2 * 60 * 1000 = 120000 ms. Example: a first send at time T stores T. An
        // identical send at T + 90000 is refused with the "retry in 2 minutes" message, while one
        // at T + 130000 goes through.
        if((System.currentTimeMillis() - lastMd5Time) < 2 * 60 * 1000) {
            getView().onSendSmsFail("频繁发送，请2分钟后重试");
            return;
        }
        // The timestamp is saved before the request runs, so a send that later fails still blocks
        // an identical retry for two minutes.
        SPUtils.instance().putLong(md5, System.currentTimeMillis());

        OperateSlsUtils.sendSmsInMoveBound(sendParams);
        OperateData.postBatchSendSms(sendParams)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        // Unlike most handlers here, this one checks for a detached view, because
                        // an SMS result may arrive after the screen is gone.
                        if (null == getView()) {
                            return;
                        }
                        if (null == response) {
                            getView().onSendSmsFail("数据异常，请稍后再试");
                        } else{
                            getView().onSendSmsSuccess(response);
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        getView().onSendSmsFail("网络错误，请稍后再试");
                    }
                });
    }

    /**
     * 构建短信选中动态参数
     *
     * @param messageSendFinalParams 需要发送的短信参数
     * @param list                   选中的数据集
     */
    private Map<String, Object> buildSmsParams(MessageSendFinalParams messageSendFinalParams, List<WaybillInfoModel> list) {
        // A null list yields an empty selection and a total of 0 rather than an error;
        // messageSendFinalParams must be non-null because its getters are called unconditionally.
        List<ParcelWayBillItemModel> parcelWayBillItems = new ArrayList<>();
        if (null != list) {
            for (WaybillInfoModel waybillInfoModel : list) {
                parcelWayBillItems.add(toParcelWayBillItem(waybillInfoModel));
            }
        }

        Map<String, Object> sendMessageBatchParams = new HashMap<>();
        // Batch type, paging and empty filter values are fixed, so the request always means
        // "exactly these selected waybills" rather than a filtered query.
        sendMessageBatchParams.put("batchType", "1"); //选中类型
        sendMessageBatchParams.put("customerCode", ""); //客户code
        sendMessageBatchParams.put("operateType", ""); //订单操作状态
        sendMessageBatchParams.put("selected", parcelWayBillItems); //选中订单列表
        sendMessageBatchParams.put("sendType", messageSendFinalParams.getSmsSendType()); //短信发送类型
        sendMessageBatchParams.put("smsStatus", ""); //短信发送状态
        sendMessageBatchParams.put("pageCode", "1");
        sendMessageBatchParams.put("pageNum", "1");
        sendMessageBatchParams.put("priorityType", messageSendFinalParams.getPriorityType());
        sendMessageBatchParams.put("templateId", messageSendFinalParams.getTemplateId()); //短信模板id
        sendMessageBatchParams.put("templateName", messageSendFinalParams.getTemplateName()); //短信模板名称
        sendMessageBatchParams.put("templateContent", messageSendFinalParams.getTemplateContent()); //短信模板内容
        // Total is the raw list size, including any null entries; toParcelWayBillItem would fail
        // on such an entry before this line is reached.
        sendMessageBatchParams.put("total", list != null ? list.size() : 0); //总数
        sendMessageBatchParams.put("unionCode", getUnionCode9());
        sendMessageBatchParams.put("address", messageSendFinalParams.getSelectAddress());
        return sendMessageBatchParams;
    }

    /**
     * Builds the extras for the batch-SMS screen with the same fixed keys as buildSmsParams. Here
     * total is a String, the exclusion list is empty, and the list must be non-null because it is
     * iterated directly.
     */
    public Bundle buildBatchSendBundle(List<WaybillInfoModel> list){
        ArrayList<Parcelable> parcelList = new ArrayList<>();
        for(WaybillInfoModel waybillInfoModel : list) {
            parcelList.add(new SelectedWaybillModel(waybillInfoModel));
        }

        Bundle bundle = new Bundle();
        bundle.putString("batchType", "1");
        bundle.putString("customerCode", "");
        bundle.putString("operateType", "");
        bundle.putInt("oneselfOperate", 0);
        bundle.putParcelableArrayList("selected", parcelList);
        bundle.putParcelableArrayList("excludes", new ArrayList<Parcelable>());
        bundle.putString("smsStatus", "");
        bundle.putString("pageCode", "1");
        bundle.putString("pageNum", "1");
        bundle.putBoolean("justCount", false);
        bundle.putString("time", "");
        bundle.putString("total", String.valueOf(list.size()));
        bundle.putString("unionCode", getUnionCode9());
        return bundle;
    }

    /**
     * Only id, waybill number and customer code are sent for each selected waybill; the numeric id
     * is turned into a String for the request body.
     */
    private ParcelWayBillItemModel toParcelWayBillItem(WaybillInfoModel waybillInfoModel) {
        ParcelWayBillItemModel parcelWayBillItemModel = new ParcelWayBillItemModel();
        parcelWayBillItemModel.id = String.valueOf(waybillInfoModel.getId());
        parcelWayBillItemModel.waybillNo = waybillInfoModel.getWaybillNo();
        parcelWayBillItemModel.customerCode = waybillInfoModel.getCustomerCode();
        return parcelWayBillItemModel;
    }

    /**
     * The dialog is not cancelable, so it closes only through its continue listener, the SMS path
     * or onDismissed. onDismissed dismisses it and finishes the hosting Activity.
     */
    public void showScanCompleteDialog(final Context context, final int scanCount, final String scanDsp, final boolean isMoveDone, View.OnClickListener continueClickListener, final Bundle bundle){
        // A zero or negative scan count shows nothing, leaving any previous dialog reference
        // unchanged.
        if (scanCount <= 0) {
            return;
        }
        scanCompleteDialog = new ScanCompleteDialog(context);
        scanCompleteDialog.setScanDescription(scanDsp);
        scanCompleteDialog.setCancelable(false);
        scanCompleteDialog.setMoveDone(isMoveDone);
        scanCompleteDialog.setContinueClickListener(continueClickListener);
        scanCompleteDialog.setSmsSelectListener(new ScanCompleteDialog.ISendSmsSelectListener() {
            @Override
            public void onSmsClicked(View view) {
                // The origin code passed to the SMS screen is 3 after a finished move and 5
                // otherwise; a non-Activity context makes the SMS click do nothing.
                int from = isMoveDone?3:5;
                if (context instanceof Activity) {
                    SmsRouter.launchBatchSendMessageActivity((Activity) context, bundle, scanCount, from);
                }
            }

            @Override
            public void onDismissed() {
                // Dismissing and then finishing the Activity means closing the dialog always
                // leaves the screen when the context is an Activity.
                if (scanCompleteDialog.isShowing()) {
                    scanCompleteDialog.dismiss();
                }
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        scanCompleteDialog.show();
    }

    public void dismissScanCompleteDialog(){
        if(scanCompleteDialog != null){
            scanCompleteDialog.dismiss();
        }
    }

    /**
     * Prints a single waybill right after it is handled, but only when the collection-printer
     * setting reports true.
     */
    public void printIfCollectionPrinter(WaybillInfoModel waybillInfoModel) {
        boolean isCollectionPrinterPer = PrinterHelper.isCollectionPrinterPer();
        if (waybillInfoModel != null && isCollectionPrinterPer) {
            printWaybill(waybillInfoModel);
        }
    }

    /**
     * The print label depends on the same setting: "print while scanning" mode versus the plain
     * move label.
     */
    public void printWaybill(WaybillInfoModel waybillInfoModel) {
        if (null == waybillInfoModel) {
            return;
        }

        String nodeName = XNUser.getInstance().getNodeName();
        PrinterModel printerModel = new PrinterModel.Builder(waybillInfoModel.getWaybillNo(), waybillInfoModel.getPickupCode())
                .station(nodeName)
                .phone(waybillInfoModel.getReceiverPhone())
                .isDistribution(waybillInfoModel.getDistribution() == 1)
                .build();
        PrinterHelper.print(printerModel, PrinterHelper.isCollectionPrinterPer() ? "移库边扫边打" : "移库");

    }

    /**
     * 打印所有选中订单
     */
    public void printWaybills(List<WaybillInfoModel> selectedWaybills) {
        if (selectedWaybills == null || selectedWaybills.size() == 0) {
            return;
        }
        // The caller's list is reversed in place, so printing runs opposite to the selection order
        // and the caller sees the reversed order afterwards.
        Collections.reverse(selectedWaybills);
        XNToast.show("已开始打印");
        String nodeName = XNUser.getInstance().getNodeName();
        ArrayList<PrinterModel> waybills = new ArrayList<>(selectedWaybills.size());
        for (WaybillInfoModel item : selectedWaybills) {
            // Null entries are skipped, so the batch handed to the printer can hold fewer labels
            // than the list had items.
            if (null == item) {
                continue;
            }
            PrinterModel printerModel = new PrinterModel.Builder(item.getWaybillNo(), item.getPickupCode())
                    .station(nodeName)
                    .phone(item.getReceiverPhone())
                    .isDistribution(item.getDistribution() == 1)
                    .build();
            waybills.add(printerModel);
        }

        PrinterHelper.print(waybills, PrinterHelper.isCollectionPrinterPer() ? "移库边扫边打" : "移库");
    }

    /**
     * Does nothing when the collection printer is switched off. A connected device is resumed
     * directly. Otherwise, if the setting allows, the view is asked to connect after 500 ms on the
     * main thread.
     */
    public void connectPrinter() {
        if (!PrinterHelper.isCollectionPrinterOpen()) return;
        if (PrinterHelper.getConnectedDevice() != null) {
            PrinterHelper.resumeConnect();
        } else if (PrinterHelper.isCollectionPrinterPer()) {
            Disposable disposable =
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                getView().requestConnectPrinter();
                            }
                        }
                    }, 500, TimeUnit.MILLISECONDS);
            // The scheduled task is tracked so onDestroy can cancel it if the screen closes within
            // the 500 ms delay.
            disposables.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 查询运单
     */
    public void queryWaybill(String waybillNo) {
        // Searches by waybill number with page size 5 on page 1, so at most five candidates are
        // returned; the exact match is picked from them below.
        Map<String, Object> params = new HashMap<>();
        params.put("condition", waybillNo);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("searchType", "3");
        params.put("associated", "false");
        params.put("pageSize", "5");
        params.put("pageNum", "1");
        OperateData.getSearchCollectionWaybills(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SearchModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SearchModel> result) {
                        if (result.isSuccess()) {
                            BillModel billModel = null;
                            if (result.getData() != null && result.getData().list != null) {
                                // Only an exact waybill-number match is accepted; if none of the
                                // returned items matches, billModel stays null and the view still
                                // gets a success callback.
                                for (BillModel item : result.getData().list) {
                                    if (TextUtils.equals(waybillNo, item.getWaybillNo())) {
                                        item.getRfid();
                                        item.getId();
                                        billModel = item;
                                        break;
                                    }
                                }
                            }
                            getView().onQueryWaybillSuccess(waybillNo, billModel);
                        } else {
                            getView().onQueryWaybillFail(waybillNo, result.getErrorMsg());
                        }

                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        getView().onQueryWaybillFail(waybillNo, "网络错误");
                    }
                });
    }

    /**
     * 灯条校验
     */
    public void checkRfid(String rfid){
        // Re-creates the helper if it is null, so the call never hits a null reference; the union
        // code scopes the check to the current station.
        if(rfidCheckHelper == null){
            initRfidCheckHelper();
        }
        rfidCheckHelper.checkRfidBeforeOperate(XNUser.getInstance().getUnionCode(), rfid);
    }

    /**
     * 查询rfid是否绑定运单
     */
    public void queryRfid(String rfid) {
        // Asks whether the scanned RFID is bound to a waybill; the result goes to the same view
        // success and failure callbacks used by the light-strip check.
        Map<String, Object> params = new HashMap<>();
        params.put("rfid", rfid);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.rfidQuery(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<WaybillResultModel> result) {
                        if (result == null) {
                            getView().onQueryRfidFail("灯条查询失败");
                        } else if (result.isSuccess()) {
                            WaybillResultModel data = result.getData();
                            getView().onQueryRfidSuccess(rfid, data);
                        } else {
                            // This error code is reported through the success callback with null
                            // data, the same shape handleRfidCheckResult uses, so the view treats
                            // it like a lookup with no bound waybill.
                            if ("XNP-6037".equals(result.getErrorCode())) {
                                getView().onQueryRfidSuccess(rfid, null);
                            } else {
                                getView().onQueryRfidFail(result.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        getView().onQueryRfidFail("灯条查询失败 - 网络错误");
                    }
                });
    }

    /**
     * 更换绑定关系
     */
    public void changeRfidBinding(String waybillNo, String rfid) {
        // isChangeAll is true whenever a waybill number is given, and the view receives it
        // unchanged in both result callbacks.
        boolean isChangeAll = !TextUtils.isEmpty(waybillNo);
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("rfid", rfid);
        params.put("waybillNo", waybillNo);
        params.put("source", "movebound");
        OperateData.newRfidChangeBinding(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<RfidChangeBindModel>>() {
                    @Override
                    public void handleNext(BaseResponse<RfidChangeBindModel> result) {
                        // bindSuccess needs both a non-null data object and a success flag, so a
                        // success without data is still reported as not bound.
                        boolean bindSuccess = false;
                        String boundWaybillId = "";
                        if(null != result && null != result.getData()){
                            bindSuccess = result.isSuccess();
                            boundWaybillId = result.getData().getWaybillId();
                        }
                        // When no waybill number is given, the RFID passed to the view is an empty
                        // string instead of the scanned value.
                        String rfidCode = TextUtils.isEmpty(waybillNo)?"":rfid;

                        // The message is the server's error text on failure, a fixed "binding
                        // changed" text on success, and "data error" when the response itself is
                        // null.
                        String message;
                        if (result != null) {
                            message = result.getErrorMsg();
                            if(result.isSuccess()){
                                message = "绑定关系修改成功";
                            }
                        } else {
                            message = "数据异常";
                        }
                        getView().onNewChangeRfidBindingResult(rfidCode, waybillNo, boundWaybillId, bindSuccess, isChangeAll, result != null ? result.getErrorCode() : null, message);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        // Network errors use the older onChangeRfidBindingResult callback with
                        // code "-1" and pass the raw RFID, unlike the success path above.
                        getView().onChangeRfidBindingResult(rfid, waybillNo, false, isChangeAll, "-1", "网络错误");
                    }
                });
    }
}

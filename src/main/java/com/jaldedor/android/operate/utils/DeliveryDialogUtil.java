/*
 * Drives the pop-up dialogs of a delivery-scanning screen for one Activity, turning each button
 * press into a call on a single IDeliveryDialogListener. Each show method builds or reuses a
 * dialog and wires its buttons to the listener. It brackets the dialog with notifyListener: false
 * when the dialog takes over the screen, and true when it closes or is skipped, so the host can
 * pause and resume scanning. One shared scanErrorDialog is built in the constructor. Its two
 * buttons read interceptFlag and cancelDeliveryFlag, which showDeliveryErrorDialog and
 * showRiskBillDialog set before showing it. setListener has to be called first, because several
 * show methods return without doing anything when the listener is null.
 */
package com.jaldedor.android.operate.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.dialog.CommonKonwDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.data.model.DirectSiteModel;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.operate.fragment.ChoiceCustomerFragment;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.ReplaceCodeModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.helper.OperatePwHelper;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;
import com.jaldedor.android.operate.widget.dialog.DirectDeliverySiteSelectDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ReplaceDeliveryCodeInputDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import com.jaldedor.ocr.model.InputPhoneType;

import java.util.List;

public class DeliveryDialogUtil {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "DeliveryDialogUtil";
    /**
     * Owner of every dialog built here; getActivity hands it to the anonymous callbacks.
     */
    private Activity activity;

    /**
     * The dialog fields are created lazily on first use and reused on later calls, so state set by
     * one call, such as listeners, can remain for the next.
     */
    private NewInputScanDialog inputScanDialog;
    private ScanErrorBottomDialog scanErrorDialog;
    private DeliverySiteSelectDialog siteSelectDialog;
    private DeliveryPersonSelectDialog personSelectDialog;
    private OperatePwHelper pwHelper;
    private ReplaceDeliveryCodeInputDialog replaceCodeDialog;

    /**
     * Receives every outcome; getListener returns this same field, so a null here makes the
     * guarded calls silently skip their work.
     */
    private IDeliveryDialogListener listener;
    /**
     * Starts true; the first resetState call sets it to false.
     */
    private boolean firstEntry = true;

    /**
     * Starts at 1 and is set back to 1 on every site selection; read by callers through getMode.
     */
    private int mode = 1;

    /**
     * 是否最后一页
     */
    private boolean lastPage;

    /**
     * Set true by showRiskBillDialog and by showDeliveryErrorDialog for codes other than XNP-5004
     * and XNP-8050. While true, the error dialog's pass button cancels the delivery and its
     * intercept button sends PASS; either button clears it.
     */
    private boolean cancelDeliveryFlag;

    /**
     * Set true only for error code XNP-8050. It is checked before cancelDeliveryFlag in both
     * button handlers, so it takes priority when both are set.
     */
    private boolean interceptFlag;

    /**
     * When true, the next handleBack call with isServerRequest set consumes it and returns without
     * finishing the Activity.
     */
    private boolean finishPending;

    /**
     * 获取选中的当前模式
     *
     * @return 当前模式
     */
    public int getMode() {
        return mode;
    }
    private DirectDeliverySiteSelectDialog directSiteSelectDialog;

    /**
     * The error dialog is built eagerly because showDeliveryErrorDialog, showRiskBillDialog and
     * showScanErrorDialog return at once when it is null.
     */
    public DeliveryDialogUtil(Activity activity) {
        this.activity = activity;
        initScanErrorDialog(activity);
    }


    public void setFinishPending(boolean finishPending) {
        this.finishPending = finishPending;
    }

    /**
     * Clears any pending finish so the next server-driven back press will close the screen;
     * firstEntry only ever goes from true to false.
     */
    public void resetState() {
        finishPending = false;
        if (firstEntry) {
            firstEntry = false;
        }
    }

    private void initScanErrorDialog(Activity activity) {
        // Guard keeps the dialog and its click listener from being rebuilt if this is called
        // again.
        if (scanErrorDialog != null) {
            return;
        }
        scanErrorDialog = new ScanErrorBottomDialog(activity);
        scanErrorDialog.setClickListener(new ScanErrorBottomDialog.IScanErrorClickListener() {

            @Override
            public void onPass() {
                // The cancel button has three outcomes. With interceptFlag it cancels and resumes
                // scanning. With cancelDeliveryFlag it shows a toast, cancels and resumes
                // scanning. With neither flag it sends a PASS decision. Empty strings are
                // passed because this dialog is not tied to a waybill in the callback.
                if (interceptFlag) {
                    interceptFlag = false;
                    notifyListener(true);
                    if(getListener()!=null){
                        getListener().onDeliveryCanceled("","");
                    }
                } else if(cancelDeliveryFlag){
                    cancelDeliveryFlag = false;
                    XNToast.show("已取消派件");
                    notifyListener(true);
                    if(getListener()!=null){
                        getListener().onDeliveryCanceled("","");
                    }
                }else {
                    if(getListener()!=null){
                        getListener().onDeliveryDecision("","","PASS");
                    }
                }
            }

            @Override
            public void onIntercept() {
                if (interceptFlag) {
                    interceptFlag = false;
                    if (getListener() != null) {
                        getListener().onForceIntercept();
                    }
                    cancelDeliveryFlag = false;
                    notifyListener(true);
                } else {
                    String status = "INTERCEPT";
                    if(cancelDeliveryFlag){
                        status = "PASS";
                    }
                    if(getListener()!=null){
                        getListener().onDeliveryDecision("","",status);
                    }
                    cancelDeliveryFlag = false;
                    notifyListener(true);
                }
            }

        });
    }

    /**
     * 显示选择站点dialog
     */
    public void showSiteSelectDialog(List<SiteModel> models, String totalCount, String desc) {
        if (siteSelectDialog == null) {
            siteSelectDialog = new DeliverySiteSelectDialog(activity);
        }

        siteSelectDialog.reset();
        siteSelectDialog.setSites(models, totalCount);
        siteSelectDialog.setSelectListener(new DeliverySiteSelectDialog.SiteSelectListener() {

            @Override
            public void onSelect(SiteModel model) {
                if (model == null) {
                    return;
                }
                if (getListener() != null) {
                    getListener().onSiteSelected(model);
                }
                // A new site starts paging and mode over: lastPage is cleared and mode goes back
                // to 1.
                lastPage = false;
                mode = 1;
                //选择站点日志埋点
                OperateSlsUtils.onSelectSite(model, "选择站点 / 派件扫描");
            }
        });

        siteSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            // Any dismissal of the site picker, with or without a selection, resumes scanning.
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyListener(true);
            }
        });
    }

    public DeliverySiteSelectDialog getSiteSelectDialog(){
        return siteSelectDialog;
    }


    public DeliveryPersonSelectDialog getPersonSelectDialog() {
        return personSelectDialog;
    }

    /**
     * 显示直接选择派件站点dialog
     *
     * @param models
     * @param totalCount
     */
    public void showDirectSiteSelectDialog(List<DirectSiteModel> models, String totalCount, String desc) {
        // The listeners are attached only when the dialog is first created, so later calls only
        // refresh the list.
        if (directSiteSelectDialog == null) {
            directSiteSelectDialog = new DirectDeliverySiteSelectDialog(activity);
            directSiteSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    notifyListener(true);
                }
            });
            directSiteSelectDialog.setListener(new DirectDeliverySiteSelectDialog.IDirectSiteSelectListener() {

                @Override
                public void onSiteSelected(DirectSiteModel directSiteModel) {
                    if (getListener() != null) {
                        getListener().onDirectSiteSelected(directSiteModel);
                    }
                }

                @Override
                public void onManageClick() {
                    if (getListener() != null) {
                        getListener().onDirectSiteCancel();
                    }
                }
            });
        }
        directSiteSelectDialog.setSiteList(models, totalCount);

        // Skips show when the dialog is already visible, so repeated calls just refresh the list
        // in place.
        if(!directSiteSelectDialog.isShowing()){
            directSiteSelectDialog.show();
        }
    }

    /**
     * 展示替换快递公司code dialog
     * @param replaceCodeModel
     */
    public void showReplaceCodeDialog(ReplaceCodeModel replaceCodeModel){
        // The dismiss listener and input listener are attached once, at creation.
        if (replaceCodeDialog == null) {
            replaceCodeDialog =  new ReplaceDeliveryCodeInputDialog(activity);
            replaceCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On dismissal, scanning resumes before onReplaceCodeDialogDismissed is
                    // reported.
                    notifyListener(true);
                    if(getListener() != null){
                        getListener().onReplaceCodeDialogDismissed();
                    }
                }
            });

            replaceCodeDialog.setListener(new ReplaceDeliveryCodeInputDialog.IReplaceDeliveryCodeInputListener() {
                @Override
                public void onCodeInput(ReplaceCodeModel replaceCodeModel) {
                    if(getListener() != null){
                        getListener().onReplaceCodeConfirmed(replaceCodeModel);
                    }
                }

                @Override
                public void onValidationError(String tips) {
                    OperateDialogHelper
                            .showSelectAlertDialog(getActivity(),tips,null,null,"好的",
                                    0, 0,false,false,null);
                }
            });
        }
        // The dialog is shown first and the codes from replaceCodeModel are filled in afterwards.
        replaceCodeDialog.show();
        replaceCodeDialog.fillCodes(replaceCodeModel);
    }

    /**
     * 重新显示选择站点dialog
     */
    public void reshowSiteSelectDialog() {
        // With no dialog to show, scanning is resumed at once so it is not left paused.
        if (siteSelectDialog == null) {
            notifyListener(true);
            return;
        }
        notifyListener(false);
        siteSelectDialog.show();
    }

    /**
     * 重新显示派件人dialog
     */
    public void reshowPersonSelectDialog() {
        if (personSelectDialog == null) {
            notifyListener(true);
            return;
        }

        // Scanning is paused only when the picker already holds people; with an empty list the
        // dialog is shown and scanning stays active.
        if (personSelectDialog.hasPersons()) {
            personSelectDialog.show();
            notifyListener(false);
        } else {
            personSelectDialog.show();
        }
    }

    /**
     * 展示工号选择弹框
     *
     * @param model
     * @param outPersonTotal
     * @param deliveryPersonTotal
     */
    public void showPersonSelectDialog(DeliveryPersonModel model, String outPersonTotal, String deliveryPersonTotal) {
        if (listener == null) {
            return;
        }

        if (model == null) {
            return;
        }
        List<EmployeeItemModel> employees = model.getEmployeeInfoList();
        // An empty result creates no dialog. An existing picker gets page 1 with no items and
        // lastPage true, so it stops asking for more.
        if (employees == null || employees.size() == 0) {
            if (personSelectDialog != null) {
                personSelectDialog.onPersonsLoaded(null, 1, true, null);
            }
            return;
        }

        // lastPage comes from the model here and is passed to the picker with page 1.
        lastPage = model.isLastPage();
        if (personSelectDialog == null) {
            personSelectDialog = new DeliveryPersonSelectDialog(activity);
        }
        personSelectDialog.computeDefaultHeight();
        // outPersonTotal is handed to setDepartmentId and deliveryPersonTotal to onPersonsLoaded,
        // as the picker's API takes them.
        personSelectDialog.setDepartmentId(outPersonTotal);
        personSelectDialog.onPersonsLoaded(employees, 1, lastPage, deliveryPersonTotal);
        personSelectDialog.setSelectListener(new DeliveryPersonSelectDialog.ISelectListener() {

            @Override
            public void onPersonSelected(EmployeeItemModel employeeItemModel) {
                getListener().onPersonSelected(employeeItemModel);
                OperateSlsUtils.onSelectDeliveryPerson(employeeItemModel, "选择派件人 / 派件扫码");
            }

            @Override
            public void onDismissed() {
                notifyListener(true);
            }
        });
    }

    /**
     * 展示疑似件弹框
     *
     * @param model
     */
    public void showDoubtWaybillDialog(WaybillResultModel model, VoiceManager voiceManager, String tips) {
        // Returns with no scan-state change when any of model, activity or listener is missing.
        if (model == null || activity == null || getListener() == null) {
            return;
        }

        // Any playing audio is stopped before the prompt appears and scanning is paused.
        com.jaldedor.android.common.audio.AudioPlayer.getInstance().stop();
        notifyListener(false);
        String waybillNo = model.getWaybillNo();
        String customerCode = model.getCustomerCode();
        OperateDialogHelper.showDoubtWaybillDialog(activity, waybillNo, customerCode, new CommonBottomDialog.CommonBottomDialogListener() {

            @Override
            public void onLeftClick() {
                getListener().onDoubtWaybillHandled(model,false);
                //上传sls 确认派送
                uploadScanDoubtWaybill(model,tips,"confirm");
            }

            @Override
            public void onRightClick() {
                notifyListener(true);
                getListener().onDoubtWaybillHandled(model, true);
                //上传sls 删除运单
                uploadScanDoubtWaybill(model,tips,"delete");
            }
        });
    }

    /**疑似件上传日志
     * @param model
     */
    private void uploadScanDoubtWaybill(WaybillResultModel model, String tips, String action) {
        if(model == null){
            return;
        }

        OperateSlsUtils.uploadScanDoubtWaybillSls(false, model.getWaybillNo(), model.getCustomerCode(), action, tips);
    }

    /**
     * 展示代收客户选择界面
     *
     * @param model
     */
    public void showChoiceCustomerDialog(WaybillResultModel model, VoiceManager voiceManager) {
        // voiceManager is required here. When it or the model or activity is missing, scanning
        // resumes and no picker is shown.
        if (model == null || activity == null || voiceManager == null) {
            notifyListener(true);
            return;
        }

        List<CustomerItemModel> customerModels = model.getCustomerInfoVOList();
        // A waybill without customer options shows a toast and resumes scanning.
        if (customerModels == null || customerModels.size() == 0) {
            XNToast.show("缺少快递公司");
            notifyListener(true);
            return;
        }

        // The prompt voice plays before scanning is paused and the picker opens.
        voiceManager.playChoiceCustomer();
        notifyListener(false);
        OperateDialogHelper.showChoiceCustomerDialog(activity, customerModels, model.getWaybillNo(), new ChoiceCustomerFragment.ICustomerSelectListener() {

            @Override
            public void onCustomerSelected(CustomerItemModel customerItemModel) {
                // A real selection is forwarded with the waybill number, and the listener decides
                // what comes next. A null selection or a missing listener only resumes scanning.
                if (customerItemModel != null && getListener() != null) {
                    getListener().onCustomerSelected(model.getWaybillNo(), customerItemModel);
                } else {
                    notifyListener(true);
                }
            }

            @Override
            public void onClose() {
                notifyListener(true);
            }
        });
    }

    /**
     * 显示扫描/输入Dialog
     *
     * @param model
     * @param scanStatusReason
     */
    public void showInputScanDialog(WaybillResultModel model, int scanStatusReason, boolean isSearchNearExistOpen, boolean isReceivePhoneMergeOpen, String areaCode, int tagProductCount) {
        // Returns when activity or listener is missing. model is used without a null check below,
        // so callers must pass one.
        if (activity == null || getListener() == null) {
            return;
        }

        // Start time used to report how many milliseconds the user spent in the dialog before
        // confirming or skipping.
        long onCreateTime = System.currentTimeMillis();

        if (inputScanDialog == null) {
            inputScanDialog = new NewInputScanDialog(activity);
        }

        String sourceAreaCode = OperateCommonUtil.getOperateRealUnionCode(areaCode);
        // Prefers the waybill's own match code and falls back to the code derived from areaCode.
        // Example: an empty getMatchUnionCode means the value from
        // getOperateRealUnionCode(areaCode) is used.
        String matchUnionCode = !TextUtils.isEmpty(model.getMatchUnionCode()) ? model.getMatchUnionCode() : sourceAreaCode;
        inputScanDialog.onPhoneInput(matchUnionCode);
        // A negative scanStatusReason marks a pure manual entry. Phone merging is then forced off,
        // and confirmation goes to onManualInput instead of onInputComplete.
        if (scanStatusReason < 0) {
            inputScanDialog.bindConfig(OperateCommonInputDialogConfig.createWithWaybillModel(model, false));
        } else {
            inputScanDialog.bindConfig(OperateCommonInputDialogConfig.createWithWaybillModel(model, isReceivePhoneMergeOpen));
        }


        // (this version's input dialog has no tag-product count: tagProductCount is not shown)
        inputScanDialog.show();
        // The callback is set after show and replaces any earlier one, so each open reports
        // against this call's model and timing.
        inputScanDialog.setCallBack(new NewInputScanDialog.InputCallBack() {

            @Override
            public void onConfirm(CollectionPhoneParams params) {
                // Confirming with no params only resumes scanning.
                if (params == null) {
                    getListener().onScanStateChanged(true);
                    return;
                }
                String waybillNo = params.getWaybillNo();
                String receiverPhone = params.getReceiverPhone();
                if (scanStatusReason < 0) {
                    OperateSlsUtils.manualInputBill(waybillNo, receiverPhone, areaCode, true);
                    getListener().onManualInput(waybillNo, receiverPhone);
                } else {
                    OperateSlsUtils.manualInputBill(waybillNo, receiverPhone, areaCode, false);
                    // Elapsed time is from this method's call to the confirm press, e.g. opened at
                    // 1000 and confirmed at 4500 gives 3500.
                    long time = System.currentTimeMillis() - onCreateTime;
                    getListener().onInputComplete(params, model, scanStatusReason, time, isSearchNearExistOpen);
                }
                // mobileSrc is marked manual after the listener has run, so the listener sees the
                // model's earlier phone source.
                if (!TextUtils.isEmpty(receiverPhone)) {
                    model.setMobileSrc(InputPhoneType.PHONE_FROM_MANUAL.name());
                }
            }

            @Override
            public void onCancel() {
                // Skipping reports the elapsed time the same way as onConfirm, with the unchanged
                // model.
                long time = System.currentTimeMillis() - onCreateTime;
                getListener().onInputSkipped(model, time);
            }

            @Override
            public void onFinish() {
                getListener().onClearWaybill();
            }

            @Override
            public void onDismiss() {
                notifyListener(true);
            }
        });
    }

    /**
     * Returns null when the input dialog was never created, holds no params, or holds params for
     * another waybill. TextUtils.equals counts two nulls as equal.
     */
    public CollectionPhoneParams getCollectionParams(String waybillNo) {
        if (inputScanDialog != null) {
            CollectionPhoneParams params = inputScanDialog.getCollectionParams();
            if (params == null) {
                return null;
            }
            //只返回与该运单号一致的输入
            if (TextUtils.equals(waybillNo, params.getWaybillNo())) {
                return params;
            }
        }
        return null;
    }

    /**
     * 展示删除运单
     */
    public void showDeleteWaybillDialog(WaybillResultModel model, int position) {
        // Returns with no scan-state change when activity, model or listener is missing.
        if (activity == null || model == null || getListener() == null) {
            return;
        }
        notifyListener(false);
        String waybillNo = model.getWaybillNo();
        String customerCode = model.getCustomerCode();
        OperateDialogHelper.showDeleteWaybillDialog(activity, waybillNo, customerCode, new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onLeftClick() {
                notifyListener(true);
                XNLog.i(TAG, "click cancel delete waybill" + waybillNo);
            }

            @Override
            public void onRightClick() {
                XNLog.i(TAG, "click query delete waybill" + waybillNo);
                getListener().onDeleteWaybill(model, position, "用户点击列表主动删除");
            }
        });
    }

    /**
     * 展示派件错误弹框
     *
     * @param model
     * @param errorCode
     * @param errorMsg
     */
    public void showDeliveryErrorDialog(VoiceManager voiceManager, WaybillResultModel model, String errorCode, String errorMsg) {
        // Scanning is paused before the error shows. The error code then sets the voice and the
        // two flags that give the dialog's buttons their meaning. voiceManager must be non-null.
        if (model == null || scanErrorDialog == null) {
            return;
        }

        notifyListener(false);

        scanErrorDialog.showCodDetail(errorCode, errorMsg, model.getAmount(), model.getWaybillNo(), false);
        scanErrorDialog.show();
        // XNP-5004 clears both flags, so the buttons send plain PASS or INTERCEPT. Its match
        // ignores case, while XNP-8050 below is matched exactly.
        if ("XNP-5004".equalsIgnoreCase(errorCode)) {
            voiceManager.playIntercept();
            cancelDeliveryFlag = false;
            interceptFlag = false;
        } else if ("XNP-8050".equals(errorCode)) {
            // XNP-8050 sets interceptFlag and leaves cancelDeliveryFlag unchanged. The button
            // handlers check interceptFlag first and clear cancelDeliveryFlag on the intercept
            // path.
            interceptFlag = true;
            voiceManager.playError();
        } else {
            interceptFlag = false;
            // Any other code selects cancel-delivery meanings. Example: XNP-5055 plays the
            // collecting prompt and sets cancelDeliveryFlag, so the pass button then cancels the
            // delivery with a toast.
            if("XNP-5055".equalsIgnoreCase(errorCode)){
                voiceManager.playCollecting();
            }else if("XNP-5056".equalsIgnoreCase(errorCode)){
                voiceManager.playFreight();
            }

            cancelDeliveryFlag = true;

        }
    }

    /**
     * 展示代收重复弹框
     */
    public void showCollectRepeatDialog(VoiceManager voiceManager, WaybillResultModel model, String errorMsg) {
        // A missing model or activity resumes scanning and shows nothing; voiceManager may be null
        // and just skips the sound.
        if (model == null || activity == null) {
            notifyListener(true);
            return;
        }

        notifyListener(false);
        if (voiceManager != null) {
            voiceManager.playError();
        }

        String waybillNo = model.getWaybillNo();
        OperateDialogHelper.showCollectRepeatDeliveryDialog(activity, errorMsg, waybillNo, new XNSelectAlertDialog.SelectListener() {

            @Override
            public void onLeftSelect() {
                XNLog.i(TAG, "取消派件");
                notifyListener(true);
            }

            @Override
            public void onRightSelect() {
                XNLog.i(TAG, "重复代收提醒，用户点击确认派件!");
                getListener().onDeliveryDecision(waybillNo, model.getReceiverPhone(), "PASS");
                notifyListener(true);
            }
        });
    }

    /**
     * 展示入库分配确认框
     *
     * @param isStationDeliver
     * @param deliveryStatusText
     * @param inboundAllocationMethodLabel
     * @param model
     */
    public void showInboundAllocationDialog(boolean isStationDeliver, String deliveryStatusText, String inboundAllocationMethodLabel, WaybillResultModel model) {
        // Returns with no scan-state change when there is no activity.
        if (activity == null) {
            return;
        }
        notifyListener(false);
        // Button texts come from string resources. isStationDeliver is passed for both of the
        // helper's boolean options.
        String rightButtonText = activity.getResources().getString(R.string.text_continue_inbound_allocation);
        String leftButtonText = activity.getResources().getString(R.string.text_cancel_inbound_allocation);
        OperateDialogHelper.showSelectAlertDialog(activity, deliveryStatusText, inboundAllocationMethodLabel,
                rightButtonText, leftButtonText, 0, 0, isStationDeliver, isStationDeliver, new XNSelectAlertDialog.SelectListener() {

                    @Override
                    public void onLeftSelect() {
                        if (getListener() != null) {
                            getListener().onContinueInboundAllocation(model);
                        }
                        notifyListener(true);
                    }

                    @Override
                    public void onRightSelect() {
                        notifyListener(true);
                    }
                });
    }

    /**
     * 展示重点客户
     *
     * @param voiceManager
     * @param waybillNo
     * @param onlyShowFlag
     * @param operateTips
     */
    public void showKeyCustomerDialog(VoiceManager voiceManager, String waybillNo, boolean onlyShowFlag, String operateTips) {
        // Without an activity, scanning resumes and no dialog appears; a null voiceManager only
        // skips the spoken prompt.
        if (activity == null) {
            notifyListener(true);
            return;
        }

        notifyListener(false);
        if (voiceManager != null) {
            voiceManager.speak("重点客户");
        }
        OperateDialogHelper.showKeyCustomerDialog(activity, "重点提醒", operateTips, dialog -> {
            // In show-only mode, closing the dialog just resumes scanning. Otherwise it sends PASS
            // with an empty phone, and the listener decides what follows.
            if (onlyShowFlag) {
                notifyListener(true);
            } else {
                listener.onDeliveryDecision(waybillNo, "", "PASS");

            }
        });
    }

    /**
     * 显示增值件弹窗
     *
     * @param model
     */
    public void showIncrementReminder(WaybillResultModel model) {
        // This path never calls notifyListener, so the scan state is left as the caller set it.
        if (activity == null || model == null) {
            return;
        }
        
        WindowObjectModel windowObjectModel = model.getWindowObjectVO();
        if (windowObjectModel == null) {
            return;
        }
        XNLog.i(TAG, "增值件提醒:" + model.getWaybillNo());
        String voiceContent = windowObjectModel.getVoiceContent();
        // Fallback speech when the window model carries no voice text; the same default is used in
        // showIncrementDialog.
        if (TextUtils.isEmpty(voiceContent)) {
            voiceContent = "特殊件，请注意";
        }
        TtsPlayer.getInstance().playPrimary(voiceContent);

        // The voice always plays, but the dialog opens only when isIfIntercept is true. It has one
        // button and a null callback.
        if(windowObjectModel.isIfIntercept()){
            OperateDialogHelper.showIncrementDialog(activity, windowObjectModel.getWindowTitle(), "",
                    "我知道了", windowObjectModel.getRemindContexts(), null);
        }
    }

    /**
     * 显示增值件提醒
     *
     * @param model
     */
    public void showIncrementDialog(WaybillResultModel model, String tips, String waybillNo, VoiceManager voiceManager) {
        // Returns with no scan-state change when activity or listener is missing. model must be
        // non-null since it is read before any check.
        if (activity == null || getListener() == null) {
            return;
        }
        // The increment count is logged before the window check, so it is recorded even when no
        // dialog follows.
        OperateSlsUtils.countIncrementBill(waybillNo, model.getWaybillNo(), tips);
        WindowObjectModel windowObjectModel = model.getWindowObjectVO();
        if (windowObjectModel == null) {
            notifyListener(true);
            return;
        }
        String voiceContent = windowObjectModel.getVoiceContent();
        if (TextUtils.isEmpty(voiceContent)) {
            voiceContent = "特殊件，请注意";
        }
        TtsPlayer.getInstance().playPrimary(voiceContent);

        // A non-blocking increment plays its voice, resumes scanning and shows no dialog.
        if(!windowObjectModel.isIfIntercept()){
            notifyListener(true);
            return;
        }

        String title = windowObjectModel.getWindowTitle();
        // isIntercept picks both button texts and the meaning of each callback below.
        String cancelBtnText = windowObjectModel.isIntercept() ? "强制派件" : "取消派件";
        String confirmBtnText = windowObjectModel.isIntercept() ? "确认拦截" : "确认派件";
        List<WindowObjectModel.RemindContext> remindContext = windowObjectModel.getRemindContexts();
        OperateDialogHelper.showIncrementDialog(activity, title, cancelBtnText, confirmBtnText, remindContext, new IncrementCallback() {

            @Override
            public void onIncrease() {
                // With isIntercept, this button forces delivery as PASS. Without it, the delivery
                // is cancelled. In that case the first remind context, if there is one, is
                // uploaded, scanning resumes, and onDeliveryCanceled is reported with the waybill
                // and receiver phone.
                if (windowObjectModel.isIntercept()) {
                    //强制派件
                    getListener().onDeliveryDecision(model.getWaybillNo(), model.getReceiverPhone(), "PASS");
                } else {
                    //取消派件
                    XNToast.show("已取消派件");
                    if (windowObjectModel.getRemindContexts() != null && windowObjectModel.getRemindContexts().size() > 0) {
                        getListener().onUploadIncrementCancel(windowObjectModel.getRemindContexts().get(0).getTitle(),
                                windowObjectModel.getRemindContexts().get(0).getContext(),
                                model.getWaybillNo(),
                                model.getCustomerCode()
                        );
                    }
                    notifyListener(true);
                    getListener().onDeliveryCanceled(model.getWaybillNo(), model.getReceiverPhone());
                }
            }


            @Override
            public void onDecrease() {
                //点击了确认按钮
                String status = windowObjectModel.isIntercept() ? "INTERCEPT" : "PASS";
                // Example: isIntercept true sends INTERCEPT, false sends PASS, both with the
                // waybill's receiver phone.
                getListener().onDeliveryDecision(model.getWaybillNo(), model.getReceiverPhone(), status);
            }

            @Override
            public void onReset() {
                notifyListener(true);
            }
        });
    }

    /**
     * 展示风险件提醒Dialog
     *
     * @param voiceManager
     * @param waybillTips
     */
    public void showRiskBillDialog(VoiceManager voiceManager, String waybillTips) {
        // With no error dialog, scanning resumes and nothing is shown. voiceManager and activity
        // must be non-null past this point.
        if (scanErrorDialog == null) {
            notifyListener(true);
            return;
        }

        voiceManager.playError();

        notifyListener(false);
        // Risk bills reuse the error dialog with cancel-delivery button meanings. This method
        // clears interceptFlag.
        interceptFlag = false;
        cancelDeliveryFlag = true;
        String title = activity.getString(R.string.text_risk_bill);
        String rightBtnText = activity.getString(R.string.text_cancle_delivery);
        String leftBtnText = activity.getString(R.string.text_sure_delivery);
        // The right slot carries the cancel-delivery text and the left slot the confirm text.
        // onIntercept then sends PASS and onPass cancels, matching cancelDeliveryFlag.
        scanErrorDialog.showHtmlError(title, waybillTips, rightBtnText, leftBtnText);
        scanErrorDialog.show();
    }

    /**
     * 页面关闭时
     *
     * @param batchNo
     * @param isServerRequest
     */
    public void handleBack(String batchNo, boolean isServerRequest, String deliveryType) {
        // Returns without doing anything when there is no activity.
        if (activity == null) {
            return;
        }

        // A server-driven close finishes the Activity unless finishPending was set. In that case
        // it consumes the flag once and stays open.
        if (isServerRequest) {
            if(finishPending){
                finishPending = false;
                return ;
            }

            activity.finish();
        } else {
            // A user back press asks first. The left choice logs the batch as finished without
            // upload and closes the screen, while the right choice does nothing and keeps it open.
            OperateDialogHelper.showBackSelectDialog(activity, new XNSelectAlertDialog.SelectListener() {

                @Override
                public void onLeftSelect() {
                    //点击了回退按钮
                    OperateSlsUtils.finishNoUploadBatch(batchNo, deliveryType);
                    getActivity().finish();
                }

                @Override
                public void onRightSelect() {

                }
            });
        }
    }

    /**
     * 显示扫描错误Dialog
     *
     * @param waybillNo
     * @param errorTitle
     * @param errorMsg
     */
    public void showScanErrorDialog(String waybillNo, String errorTitle, String errorMsg) {
        // Returns when there is no error dialog. interceptFlag and cancelDeliveryFlag are not
        // changed here, so the buttons act on whatever values they hold.
        if (scanErrorDialog == null) {
            return;
        }

        scanErrorDialog.showErrorByCode(waybillNo, errorTitle, errorMsg);
        scanErrorDialog.show();

        // Unlike the other error paths, this reports true right after the dialog is shown.
        notifyListener(true);
    }

    @NonNull
    private OperatePwHelper getPwHelper() {
        if (pwHelper == null) {
            pwHelper = new OperatePwHelper();
        }
        return pwHelper;
    }

    /**
     * Shows the finish popup and then asks the helper to close on dismiss, both on the same lazily
     * created helper.
     */
    public void startPwVerify() {
        getPwHelper().showInFinishPopup((Context) activity);
        getPwHelper().closeOnDismiss(activity);
    }

    /**
     * The single path for scan-state changes; nothing happens when no listener is set.
     */
    private void notifyListener(boolean flag) {
        if (listener != null) {
            listener.onScanStateChanged(flag);
        }
    }

    public void dismissInputScanDialog() {
        if (inputScanDialog != null && inputScanDialog.isShowing()) {
            inputScanDialog.dismiss();
        }
    }

    public void dismissScanErrorDialog() {
        if (scanErrorDialog != null && scanErrorDialog.isShowing()) {
            scanErrorDialog.dismiss();
        }
    }

    /**
     * Closes the site picker, person picker, password popup, input dialog and error dialog when
     * they exist and are showing. The direct-site, replace-code and helper-built dialogs are left
     * as they are.
     */
    public void dismissAll() {
        if (siteSelectDialog != null && siteSelectDialog.isShowing()) {
            siteSelectDialog.dismiss();
        }
        if (personSelectDialog != null && personSelectDialog.isShowing()) {
            personSelectDialog.dismiss();
        }
        if (pwHelper != null) {
            pwHelper.closePopup();
        }

        dismissInputScanDialog();
        dismissScanErrorDialog();
    }

    public void setListener(IDeliveryDialogListener listener) {
        this.listener = listener;
    }

    private IDeliveryDialogListener getListener() {
        return listener;
    }

    /**
     * Builds a new dialog on every call, and the texts are set after show.
     */
    public void showKnowDialog(String title,String content,String okContent){
        CommonKonwDialog commonKonwDialog = new CommonKonwDialog(activity);
        commonKonwDialog.show();
        commonKonwDialog.setTitleText(title);
        commonKonwDialog.setContentText(content);
        commonKonwDialog.setKnowText(okContent);

    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * Every dialog outcome reaches the screen through this interface; the default methods let an
     * implementer ignore the direct-site, replace-code and force-intercept events.
     */
    public interface IDeliveryDialogListener {

        /**
         * Called with false when a dialog opens and true when it closes or a flow ends without
         * one.
         */
        void onScanStateChanged(boolean isShow);

        void onInputComplete(CollectionPhoneParams collectionPhoneParams, WaybillResultModel waybillResultModel, int scanStatusReason, long time, boolean isSearchNear);

        void onInputSkipped(WaybillResultModel waybillResultModel, long time);

        void onDeleteWaybill(WaybillResultModel waybillResultModel, int deleteType, String deleteReason);

        void onWaybillIntercept(WaybillResultModel waybillResultModel, int scanStatusReason, boolean intercept);

        void onDoubtWaybillHandled(WaybillResultModel model, boolean isDelete);

        void onManualInput(String waybillNo, String receivePhone);

        void onClearWaybill();

        void onSiteSelected(SiteModel siteModel);

        void onPersonSelected(EmployeeItemModel employeeItemModel);

        void onCustomerSelected(String waybillNo, CustomerItemModel customerModel);

        void onUploadIncrementCancel(String tips, String recommendTips, String waybillNo, String customerCode);

        void onDeliveryDecision(String waybillNo, String receivePhone, String status);

        void onDeliveryCanceled(String waybillNo, String receivePhone);

        default void onDirectSiteSelected(DirectSiteModel directSiteModel){}

        default void onReplaceCodeConfirmed(ReplaceCodeModel replaceCodeModel){}

        default void onReplaceCodeDialogDismissed(){}

        void onContinueInboundAllocation(WaybillResultModel waybillResultModel);

        default void onForceIntercept(){}

        default void onDirectSiteCancel(){}
    }

}

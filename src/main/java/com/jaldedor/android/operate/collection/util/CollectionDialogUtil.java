/*
 * Runs the pop-up dialogs of a collection scan page and turns each button tap into a call on one
 * ICollectionDialogListener. A typical show method plays a voice cue, pauses scanning through
 * setScanReady(false), shows a dialog, then reports the choice and often resumes scanning. One
 * scanErrorDialog is built in the constructor with a single click listener; the canCancelCollect
 * flag, set by showScanErrorDialog or showSpecialDialog, decides what its two buttons report. The
 * input dialog, popup helper and forbid dialog are created on first use and reused, and dismissAll
 * closes the input dialog, the error dialog and any popup.
 */
package com.jaldedor.android.operate.collection.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.CommonKonwDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.operate.fragment.ChoiceCustomerFragment;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.helper.OperatePwHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;
import com.jaldedor.android.operate.widget.dialog.ScanForbidBottomDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import com.jaldedor.ocr.model.InputPhoneType;

import java.util.List;

/**
 * 自提代收弹窗实现类
 */
public class CollectionDialogUtil {

    /**
     * Receives every dialog outcome; setScanReady does nothing while it is null, and several show
     * methods return early without it.
     */
    private ICollectionDialogListener listener;

    /**
     * Lets the host page act on each dialog choice; in onCollectResult the type argument is "1"
     * from the error, increment, key-customer and already-collected paths and "2" from the forbid
     * dialog.
     */
    public interface ICollectionDialogListener{
        /**
         * 已选择快递公司
         */
        void onCustomerChosen(String billNo,CustomerItemModel customerItemModel);

        /**
         * 输入确认
         */
        void onInputConfirm(CollectionPhoneParams params,WaybillResultModel bizData,int type,long time,boolean isdouble);


        /**
         * Fired from the input dialog's onFinish callback, with no data.
         */
        void onInputFinish();


        /**
         *输入跳过
         */
        void onInputSkip(String waybillNo,String phone);

        /**
         * 输入取消
         */
        void onInputCancel(WaybillResultModel bizData,long time);

        /**
         * 处理可疑单扫描
         */
        void onDoubtChoice(WaybillResultModel bizData,boolean isDelete);

        /**
         * 通知是否可继续扫码
         */
        void onScanReady(boolean isReady);

        /**
         * 代收接口请求完成后回调
         * @param waybillNo 单号
         * @param phone 手机号
         * @param cause INTERCEPT：拦截，PASS：不拦截
         */
        void onCollectResult(String waybillNo, String phone, String cause, String type,boolean isSkip);

        /**
         * 增值提醒
         * @param title 弹窗标题
         * @param context 弹窗信息
         */
        void onRemindConfirm(String title,String context,String waybillNo,String companyCode);

        /**
         * 删除代收包裹
         */
        void onDeleteWaybill(WaybillResultModel collectionModel,int position,String type);

        /**
         * showKeyCustomer passes its type argument as position and isSkip true;
         * showKeyCustomerAlert passes false for its left button and true for its right one.
         */
        void onSaveCollect(WaybillResultModel collectionModel,int position,boolean isSkip);

        /**
         * Called only from showContinueCollect, when the type is TYPE_UPDATE and the left button
         * is tapped.
         */
        void onUpdateCollect(WaybillResultModel collectionModel,int position);

        /**
         * The shared error dialog passes empty strings because it holds no waybill; the increment
         * dialog passes the real waybill number and phone.
         */
        void onCancelCollect(String waybillNo,String phone);
    }
    /**
     * Compared in showContinueCollect: TYPE_COLLECT gets continue/cancel-collect labels, any other
     * value gets the update-phone label and no cancel label, and TYPE_OTHER only resumes scanning
     * on the left tap.
     */
    public static int TYPE_COLLECT = 1;
    public static int TYPE_UPDATE = 2;
    public static int TYPE_OTHER = 3;
    /**
     * Starts true and is cleared by the first resetState call.
     */
    private boolean firstLaunch = true;
    private Activity activity;

    /**
     * Created on the first showInputDialog and reused afterwards; getInputParams and
     * dismissInputDialog read it.
     */
    private NewInputScanDialog inputDialog;
    private OperatePwHelper pwHelper;

    /**
     * 扫描允许取消代收
     */
    private boolean canCancelCollect;
    /**
     * Shared by showScanErrorDialog, showErrorDialogSimple and showSpecialDialog, so its one
     * listener relies on canCancelCollect to know which case it is answering.
     */
    private ScanErrorBottomDialog scanErrorDialog;
    private ScanForbidBottomDialog scanForbidDialog;
    /**
     * While true, the next handleBack on an initialized list clears it instead of finishing the
     * activity.
     */
    private boolean skipFinish;

    public void setSkipFinish(boolean skipFinish) {
        this.skipFinish = skipFinish;
    }

    /**
     * Clears the pending skip of the next back action and ends the first-launch state.
     */
    public void resetState() {
        skipFinish = false;
        if (firstLaunch) {
            firstLaunch = false;
        }
    }

    /**
     * Builds the shared error dialog at once, so the error methods that check it for null can show
     * it.
     */
    public CollectionDialogUtil(Activity activity) {
        this.activity = activity;
        initScanErrorDialog(activity);
    }

    /**
     * 手机号输入
     *
     * @param type 输入类型
     */
    public void showInputDialog(WaybillResultModel bizData, int type, boolean isTip, boolean isSelf,String companyCode) {
        // Without an activity or listener nothing is shown and scanning is not resumed.
        if (activity != null && listener != null) {
            // Captured per call so that confirm and cancel can report how long the dialog was
            // open; for example, shown at 1000 ms and confirmed at 4200 ms gives time 3200.
            final long startTime = System.currentTimeMillis();
            if (null == inputDialog) {
                inputDialog = new NewInputScanDialog(activity);
            }
            // Hands the dialog the company's real union code, derived from companyCode.
            inputDialog.onPhoneInput(OperateCommonUtil.getOperateRealUnionCode(companyCode));
            // A negative type marks the skip path: the config ignores isSelf, and a confirm is
            // logged with the flag true and sent to onInputSkip instead of onInputConfirm.
            if(type<0){
                inputDialog.bindConfig(OperateCommonInputDialogConfig.createWithWaybillModel(bizData,false));
            }else{
                inputDialog.bindConfig(OperateCommonInputDialogConfig.createWithWaybillModel(bizData,isSelf));
            }

            inputDialog.show();
            // Replaced on each call, so the callbacks use this call's bizData, type and startTime.
            inputDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
                //输入完成
                @Override
                public void onConfirm(CollectionPhoneParams params) {
                    // With no params nothing is logged or reported; scanning just resumes.
                    if(params==null){
                        listener.onScanReady(true);
                        return;
                    }
                    String billNo = params.getWaybillNo();
                    String phone = params.getReceiverPhone();
                    if(type<0){
                        OperateSlsUtils.manualInputBill(billNo,phone,companyCode,true);
                        listener.onInputSkip(billNo, phone);
                    } else{
                        OperateSlsUtils.manualInputBill(billNo,phone,companyCode,false);
                        long time = System.currentTimeMillis() - startTime;
                        listener.onInputConfirm(params, bizData, type, time, isTip);
                    }
                    // Marks the phone as manually entered; this runs after the listener has been
                    // called.
                    if (!TextUtils.isEmpty(phone)) {
                        bizData.setMobileSrc(InputPhoneType.PHONE_FROM_MANUAL.name());
                    }

                }

                //下一个
                @Override
                public void onFinish() {
                    listener.onInputFinish();
                }

                //取消
                @Override
                public void onCancel() {
                    long time = System.currentTimeMillis() - startTime;
                    listener.onInputCancel(bizData, time);
                }


                // Any dismissal resumes scanning, on top of whichever confirm or cancel callback
                // ran.
                @Override
                public void onDismiss() {
                    //弹窗取消
                    setScanReady(true);
                }
            });
        }
    }

    /**
     * Returns the dialog's params only when their waybill number equals the argument; for example,
     * asking for "A1" when the dialog holds "A1" returns the params, and asking for "A2" returns
     * null. TextUtils.equals also treats two nulls as equal.
     */
    public CollectionPhoneParams getInputParams(String waybillNoPrint) {
        if (inputDialog != null) {
            CollectionPhoneParams params = inputDialog.getCollectionParams();
            if (params == null) {
                return null;
            } else if (TextUtils.equals(waybillNoPrint, params.getWaybillNo())) {
                return params;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Created lazily and kept for later popups.
     */
    @NonNull
    private OperatePwHelper getPwHelper() {
        if (pwHelper == null) {
            pwHelper = new OperatePwHelper();
        }
        return pwHelper;
    }

    /**
     * Creates the helper if none exists yet, then closes through it with the activity.
     */
    public void closePopupWindow() {
        getPwHelper().closeOnDismiss(activity);
    }


    /**
     * The listener is attached once here and reads canCancelCollect when a button is tapped, not
     * when the dialog is shown.
     */
    private void initScanErrorDialog(Activity activity) {
        if (scanErrorDialog == null) {
            scanErrorDialog = new ScanErrorBottomDialog(activity);
        }
        scanErrorDialog.setClickListener(new ScanErrorBottomDialog.IScanErrorClickListener() {

            @Override
            public void onPass() {
                // In cancel mode the pass button cancels the collection: it shows a toast, clears
                // the mode and reports onCancelCollect with empty numbers.
                if (canCancelCollect) {
                    canCancelCollect = false;

                    XNToast.show("已取消代收");
                    if (listener != null) {
                        listener.onCancelCollect("","");
                    }
                } else {

                    if (listener != null) {
                        // Outside cancel mode the same button lets the parcel through with PASS.
                        listener.onCollectResult("", "","PASS", "1",false);
                    }
                }
                setScanReady(true);
            }

            @Override
            public void onIntercept() {
                // In cancel mode this button confirms the collection, so it reports PASS;
                // otherwise it reports INTERCEPT. The mode is cleared after reporting.
                String cause = canCancelCollect ? "PASS" : "INTERCEPT";
                if (listener != null) {
                    listener.onCollectResult("", "",cause, "1",false);
                }
                canCancelCollect = false;
                setScanReady(true);
            }
        });
    }

    /**
     * 可疑单弹窗
     */
    public void showDoubtDialog(WaybillResultModel bizData, VoiceManager speaker,String billNo) {
        // Plays the doubt cue and pauses scanning before the dialog opens; nothing happens without
        // bizData, activity or listener.
        if (bizData != null && activity != null && listener != null) {
            speaker.playDoubtError();
            setScanReady(false);
            String number = bizData.getWaybillNo();
            String companyCode = bizData.getCustomerCode();
            OperateDialogHelper.showDoubtWaybillDialog(activity, number, companyCode, new CommonBottomDialog.CommonBottomDialogListener() {
                @Override
                public void onLeftClick() {
                    // Keeping the waybill (isDelete false) does not resume scanning here; deleting
                    // resumes it first and then reports. Both choices are logged with their action
                    // name.
                    listener.onDoubtChoice(bizData, false);
                    uploadDoubtSls(bizData, billNo,"confirm" );
                }

                @Override
                public void onRightClick() {
                    setScanReady(true);
                    listener.onDoubtChoice(bizData, true);
                    uploadDoubtSls(bizData, billNo, "delete");
                }
            });
        }
    }
    /**
     * Logs the doubt choice with the waybill and customer code from the result, plus the scanned
     * billNo; a null result logs nothing.
     */
    private void uploadDoubtSls(WaybillResultModel resultCache, String billNo,String action) {
        if (resultCache == null) {
            return;
        }
        OperateSlsUtils.uploadScanDoubtWaybillSls(false, resultCache.getWaybillNo(), resultCache.getCustomerCode(), action,billNo);
    }

    /**
     * 选择快递公司列表
     */
    public void showChoiceCustomer(WaybillResultModel result, VoiceManager speaker) {
        // Missing input resumes scanning, so the page is never left paused without a dialog.
        if (null == result || activity == null || speaker==null) {
            setScanReady(true);
            return;
        }
        List<CustomerItemModel> customerVOList = result.getCustomerInfoVOList();
        // No companies to choose from: toast and resume instead of opening an empty list.
        if (customerVOList == null||customerVOList.size()==0) {
            XNToast.show("缺少快递公司");
            setScanReady(true);
            return;
        }
        speaker.playChoiceCustomer();
        setScanReady(false);
        OperateDialogHelper.showChoiceCustomerDialog(activity, customerVOList, result.getWaybillNo(),
                new ChoiceCustomerFragment.ICustomerSelectListener() {
                    @Override
                    public void onCustomerSelected(CustomerItemModel customerItemModel) {
                        // A chosen company is reported without resuming scanning; a null choice or
                        // a missing listener only resumes scanning.
                        if (customerItemModel != null&&listener!=null) {
                            listener.onCustomerChosen(result.getWaybillNo(), customerItemModel);
                        } else {
                            setScanReady(true);
                        }

                    }

                    @Override
                    public void onClose() {
                        setScanReady(true);
                    }
                });
    }

    /**
     * Returns before pausing when there is no result or dialog, so scanning stays as it was.
     */
    public void showScanErrorDialog(VoiceManager speaker,WaybillResultModel result,String errorCode,String errorMsg) {
        if(result==null||scanErrorDialog==null){
            return;
        }
        setScanReady(false);
        scanErrorDialog.showCodError(errorCode,errorMsg, result.getAmount(), result.getWaybillNo());
        scanErrorDialog.show();
        // XNP-5004 plays the intercept cue and turns off cancel mode; any other code turns cancel
        // mode on, with XNP-5055 and XNP-5056 choosing their own cues and other codes staying
        // silent.
        if ("XNP-5004".equalsIgnoreCase(errorCode)) {
            speaker.playIntercept();
            canCancelCollect = false;
        } else {
            if ("XNP-5055".equalsIgnoreCase(errorCode)) {
                speaker.playCollectingTip();
            } else if ("XNP-5056".equalsIgnoreCase(errorCode)) {
                speaker.playFreight();
            }
            canCancelCollect = true;
        }
    }

    /**
     * 展示异常提示弹窗，并恢复扫码
     */
    public void showErrorDialogSimple(String title, String resultMsg,String startTime) {
        // The dialog is only informational: scanning resumes right after it opens, and
        // canCancelCollect keeps its previous value for its buttons.
        if (scanErrorDialog == null) {
            return;
        }
        scanErrorDialog.showErrorByCode(title,resultMsg,startTime);
        scanErrorDialog.show();
        setScanReady(true);
    }

    /**
     * 扫描预校验
     * 根据返回展示增值提醒弹窗
     */
    public void processIncrement(WaybillResultModel result,String logId,String processTime,VoiceManager speaker) {
        // Logs the pre-check count first, then decides between the increment dialog and resuming
        // scanning.
        if (activity != null && listener != null) {
            OperateSlsUtils.countIncrementBill(processTime,result.getWaybillNo(),logId);
            WindowObjectModel windowObjectModel = result.getWindowObjectVO();
            if (windowObjectModel != null) {
                String windowVoice = windowObjectModel.getVoiceContent();
                // Falls back to a fixed spoken warning when the window has no voice content.
                if (TextUtils.isEmpty(windowVoice)) {
                    windowVoice = "特殊件，请注意";
                }
                TtsPlayer.getInstance().playPrimary(windowVoice);
                // Only windows marked as intercepting open a dialog; the others play the voice and
                // fall through to resume scanning.
                if (windowObjectModel.isIfIntercept()) {
                    // A "transitScan" process switches the labels to transit wording. For example,
                    // isIntercept false with "collectScan" gives 取消代收 on the left and 确认代收 on the
                    // right, while isIntercept true with "transitScan" gives 强制中转 and 确认拦截.
                    boolean isTruck = processTime.equals("transitScan");
                    //拦截
                    String canceStr = windowObjectModel.isIntercept() ? isTruck ? "强制中转" : "强制代收"
                            : isTruck ? "取消中转" : "取消代收";
                    String rightStr = windowObjectModel.isIntercept() ? "确认拦截"
                            : isTruck ? "确认中转" : "确认代收";

                    OperateDialogHelper.showIncrementDialog(activity, windowObjectModel.getWindowTitle(), canceStr, rightStr, windowObjectModel.getRemindContexts(),
                            new IncrementCallback() {
                                @Override
                                public void onIncrease() {
                                    //左侧按钮
                                    if (windowObjectModel.isIntercept()) {
                                        //强制通过
                                        listener.onCollectResult(result.getWaybillNo(), result.getReceiverPhone(), "PASS", "1",false);
                                    } else {
                                        // The cancel path shows a toast, forwards the first remind
                                        // entry, resumes scanning and then reports the
                                        // cancellation with real numbers; the forced-pass path
                                        // above leaves scanning paused.
                                        XNToast.show(isTruck?"已取消中转":"已取消代收");
                                        // Only the first remind entry is forwarded, and only when
                                        // the list is non-empty.
                                        if(windowObjectModel.getRemindContexts()!=null&&windowObjectModel.getRemindContexts().size()>0){
                                            listener.onRemindConfirm(windowObjectModel.getRemindContexts().get(0) .getTitle(),
                                                    windowObjectModel.getRemindContexts().get(0).getContext(), result.getWaybillNo(), result.getCustomerCode());
                                        }
                                        setScanReady(true);
                                        listener.onCancelCollect(result.getWaybillNo(),result.getReceiverPhone());
                                    }
                                }

                                @Override
                                public void onDecrease() {
                                    //右侧按钮
                                    String intercept = windowObjectModel.isIntercept() ? "INTERCEPT" : "PASS";
                                    // Reports INTERCEPT for intercepting windows and PASS
                                    // otherwise, without resuming scanning here.
                                    listener.onCollectResult(result.getWaybillNo(), result.getReceiverPhone(), intercept, "1",false);
                                }

                                @Override
                                public void onReset() {
                                    //弹窗取消
                                    setScanReady(true);
                                }
                            });
                    // Returning skips the resume below, so scanning stays paused while the dialog
                    // is open.
                    return;

                }
            }
            // Reached when there is no window object or it is not intercepting.
            setScanReady(true);
        }
    }


    /**
     * Without the shared dialog, scanning simply resumes and nothing is shown or spoken.
     */
    public void showSpecialDialog(VoiceManager speaker,String specialErrorMsg) {
        if(scanErrorDialog==null){
            //直接再次扫码
            setScanReady(true);
            return;
        }
        speaker.playError();
        setScanReady(false);
        // Cancel mode makes the shared dialog's left button cancel the collection and its right
        // button report PASS.
        canCancelCollect = true;
        scanErrorDialog.showHtmlError(activity.getString(R.string.text_special_bill),specialErrorMsg, activity.getString(R.string.text_cancle_collection),
                activity.getString(R.string.text_sure_collection));
        scanErrorDialog.show();
    }
    /**
     * Pass reports PASS with type "2"; intercept forwards onRemindConfirm with the title "特殊件" and
     * companyCode as its content. Both resume scanning.
     */
    private ScanErrorBottomDialog.IScanErrorClickListener getDefaultForbidListener(WaybillResultModel bizData, String companyCode) {
        return new ScanErrorBottomDialog.IScanErrorClickListener() {
            @Override
            public void onPass() {
                if (listener != null) {
                    listener.onCollectResult("", "","PASS", "2",false);
                }
                setScanReady(true);
            }

            @Override
            public void onIntercept() {
                listener.onRemindConfirm("特殊件", companyCode, bizData.getWaybillNo(), bizData.getCustomerCode());
                setScanReady(true);
            }
        };
    }

    /**
     * Scanning pauses before anything else; the dialog is built once, with the activity given on
     * the first call, and shows companyCode as its bill text.
     */
    public void showForbidDialog(Activity activity, WaybillResultModel bizData, String companyCode) {
        setScanReady(false);
        if (scanForbidDialog == null) {
            scanForbidDialog = new ScanForbidBottomDialog(activity);
        }
        // 每次都绑定当前运单，避免沿用首次弹窗时的数据
        scanForbidDialog.setClickListener(getDefaultForbidListener( bizData,companyCode));
        scanForbidDialog.show();
        scanForbidDialog.setBillNoText(companyCode);

    }

    /**
     * Logs the display only when hasSku; closing the dialog saves with isSkip true when hasSku and
     * resumes scanning in every case.
     */
    public void showKeyCustomer(WaybillResultModel bizData, String billNo,boolean hasSku,String processTime,int type) {
        if (bizData != null && activity != null && listener != null) {
            setScanReady(false);
            if(hasSku){
                OperateSlsUtils.sendShowKeyCustomerSls(bizData.getWaybillNo(),processTime,billNo);
            }
            OperateDialogHelper.showKeyCustomerDialog(activity, "重点提醒", billNo, dialog -> {
                if(hasSku){
                    listener.onSaveCollect(bizData,type,true);
                }
                setScanReady(true);
            });
        }
    }

    /**
     * Continue saves with isSkip false when hasSku, otherwise reports PASS, then resumes. Give up
     * saves with isSkip true when hasSku and leaves scanning paused, otherwise it just resumes.
     */
    public void showKeyCustomerAlert(WaybillResultModel collectionModel, String billNo, boolean hasSku, int position,VoiceManager speaker) {
        if (collectionModel == null || activity == null) {
            return;
        }
        speaker.speakMessage("重点客户");
        setScanReady(false);

        OperateDialogHelper.showSelectAlertDialog(activity, billNo, "", activity.getResources().getString(R.string.text_continue_collecting),
                activity.getResources().getString(R.string.text_give_up), 0, 0, false, false, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        if(hasSku){
                            listener.onSaveCollect(collectionModel,position,false);
                        }else{
                            listener.onCollectResult(collectionModel.getWaybillNo(),collectionModel.getReceiverPhone(),"PASS","1",false);
                        }
                        setScanReady(true);
                    }

                    @Override
                    public void onRightSelect() {
                        if(hasSku){
                            listener.onSaveCollect(collectionModel,position,true);
                        }else{
                            setScanReady(true);
                        }
                    }
                });
    }

    /**
     * The left button resumes scanning; the right one reports a delete with a fixed reason text
     * and leaves scanning paused.
     */
    public void showDeleteDialog(Activity activity,WaybillResultModel collectionModel, int position, boolean hasSku) {
        if (activity == null || null == collectionModel||listener==null) {

            return;
        }
        setScanReady(false);
        OperateDialogHelper.showDeleteWaybillDialogInCollection(activity,collectionModel.getWaybillNo(), collectionModel.getCustomerCode(),
                hasSku, collectionModel.getPickupCode(), new CommonBottomDialog.CommonBottomDialogListener() {
                    @Override
                    public void onLeftClick() {
                        setScanReady(true);
                    }

                    @Override
                    public void onRightClick() {
                        listener.onDeleteWaybill(collectionModel,position,"用户点击列表主动删除");
                    }
                });
    }

    /**
     * 查询RFID重复
     */
    public void showRFIDRepeat(FragmentManager fragmentManager, final String billNo, VoiceManager speaker) {
        // Scanning is not paused here; only dismissal resumes it. The right button opens the order
        // detail page for billNo, and the repeat cue plays after the dialog is requested.
        if (activity == null || fragmentManager == null) {
            return;
        }
        OperateDialogHelper.showRFIDRepeatDialog(fragmentManager, new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onRightClick() {

                // The page source is recorded as "代收扫描" for the detail screen.
                OrderDetailIntentParams params = OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
                        .withWayBillNo(billNo).withPageComeFrom("代收扫描")
                        .build();
                OperateRouter.launchOrderDetailActivity(activity, params);
            }

            @Override
            public void onDialogDismiss() {
                setScanReady(true);
            }
        });
        if (speaker != null) {
            speaker.playAgainError();
        }
    }


    /**
     * Passes the arguments straight to the top toast; scan readiness is unchanged.
     */
    public void showToast(String title, String content, int duration) {
        CustomToast.showNewTopToast(title, content, duration);
    }

    /** The scan pages' name for handleBack. */
    public void showBackSelectDialog(String billNo, boolean hasInitList, boolean isSecondCollection) {
        // Delegates with the same arguments.
        handleBack(billNo, hasInitList, isSecondCollection);
    }

    /**
     * 返回上一级菜单，列表未初始化时先弹出弹窗提醒
     */
    public void handleBack(String billNo,boolean hasInitList,boolean isSecondCollection) {
        // Does nothing without an activity.
        if (activity == null) {
            return;
        }
        // With a loaded list, a pending skipFinish is used up once; for example, after
        // setSkipFinish(true) the first back press only clears the flag and the second one
        // finishes.
        if (hasInitList) {
            if(skipFinish){
                skipFinish = false;
                return;
            }
            activity.finish();
            return;
        }else{

            // Before the list is loaded, a dialog asks first: the left button logs the unfinished
            // batch and finishes, the right button does nothing and keeps the page open.
            OperateDialogHelper.showBackSelectDialog(
                    activity,
                    new XNSelectAlertDialog.SelectListener() {
                        @Override
                        public void onLeftSelect() {
                            // The scene name depends on whether this is the second-collection
                            // scan.
                            OperateSlsUtils.finishNoUploadBatch(billNo,  isSecondCollection ? "SecondCollectionScan" : "collectScan");
                            activity.finish();
                        }

                        @Override
                        public void onRightSelect() {
                        }
                    });

        }

    }

    /**
     * Plays the error cue and pauses; either button resumes scanning.
     */
    public void showInsufficientBalance(VoiceManager speaker,String specialErrorMsg) {
        if(activity==null){
            return;
        }
        speaker.playError();
        setScanReady(false);
        OperateDialogHelper.showOneButtonAlertDialog(activity, activity.getString(R.string.text_insufficient_balance), specialErrorMsg, "我知道了", 0,
                false, false, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        setScanReady(true);
                    }

                    @Override
                    public void onRightSelect() {
                        setScanReady(true);
                    }
                }, "");
    }

    /**
     * Same flow as showInsufficientBalance, with the non-compliance title.
     */
    public void showNonCompliance(VoiceManager speaker,String specialErrorMsg) {
        if(activity==null){
            return;
        }
        speaker.playError();
        setScanReady(false);
        OperateDialogHelper.showOneButtonAlertDialog(activity, activity.getString(R.string.text_non_compliance), specialErrorMsg, "我知道了", 0,
                false, false, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        setScanReady(true);
                    }

                    @Override
                    public void onRightSelect() {
                        setScanReady(true);
                    }
                }, "");
    }

    /**
     * 已代收过包裹
     */
    public void showContinueCollect(int type,String title,String content,String phone,boolean isTip, int position,WaybillResultModel collectionItem) {
        // Scanning pauses whenever the activity exists, whatever the type.
        if(activity==null){
            return;
        }
        setScanReady(false);
        // TYPE_COLLECT gets continue/cancel-collect labels; any other type gets the update-phone
        // label and a null cancel label.
        String okStr =  type == TYPE_COLLECT ? activity.getResources().getString(R.string.text_continue_collecting_aac)
                : activity.getResources().getString(R.string.text_continue_update_phone_aac);;
        String cancelStr =  type == TYPE_COLLECT ? activity.getResources().getString(R.string.text_cancel_collecting_aac)
                :null;
        OperateDialogHelper.showSelectAlertDialog(activity, title, "", okStr, cancelStr
                , 0, 0, isTip, isTip, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        if(type == TYPE_COLLECT){
                            // For TYPE_COLLECT, content is passed as the waybill number and isSkip
                            // is true; both buttons resume scanning afterwards.
                            listener.onCollectResult(content, phone,"PASS", "1",true);
                        }else if(type == TYPE_UPDATE){
                            listener.onUpdateCollect(collectionItem,position);
                        }

                        setScanReady(true);
                    }

                    @Override
                    public void onRightSelect() {

                        setScanReady(true);
                    }
                });
    }

    /**
     * The one place that reports readiness, so a null listener makes every pause and resume a
     * no-op.
     */
    private void setScanReady(boolean isReady) {
        if(listener!=null){
            listener.onScanReady(isReady);
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    public void dismissInputDialog() {
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
    }
    public void dismissErrorDialog() {
        if (scanErrorDialog != null && scanErrorDialog.isShowing()) {
            scanErrorDialog.dismiss();
        }
    }
    /**
     * Does not create the popup helper, reset canCancelCollect or close the forbid dialog.
     */
    public void dismissAll() {
        dismissInputDialog();
        dismissErrorDialog();
        if (pwHelper != null) {
            pwHelper.closePopup();
        }
    }

    /**
     * Needs to be set before the show methods are used, since their guards and setScanReady check
     * it.
     */
    public void setListener(ICollectionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new dialog on each call and sets its texts after showing it; scan readiness is left
     * unchanged.
     */
    public void showKonwDialog(String title,String content,String doneStr) {
        CommonKonwDialog dialog = new CommonKonwDialog(activity);
        dialog.show();
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setKnowText(doneStr);
    }
}

/*
 * Runs a transit-scan screen: each scanned or typed barcode is posted to the controller together
 * with the target station chosen in the panel, and the controller answers through the
 * ITransitScanView callbacks, which update the panel list, play voice prompts and open dialogs.
 * The panel callback handles gestures on the list, and the collection-dialog listener turns dialog
 * choices into controller calls, so control passes from panel and dialogs to the controller and
 * back into this fragment. The fields mReceiverPhone and mWayBillNo are shared between these paths
 * as fallbacks when a callback gives an empty barcode or phone. getContentView must run before any
 * path that touches the panel layout or the dialog util, because both are first created there.
 */
package com.jaldedor.android.operate.fragment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.TransitScanActivity;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.collection.util.CollectionDialogUtil;
import com.jaldedor.android.operate.controller.TransitScanContentController;
import com.jaldedor.android.operate.controller.view.ICollectActionListener;
import com.jaldedor.android.operate.controller.view.ITransitScanView;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.widget.scanpanel.TransitScanPanelLayout;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ITransitScanView so that controller results come back as calls to the overriding
 * methods below.
 */
@CreateController(TransitScanContentController.class)
public class TransitScanFragment extends ScanRelatedFragment<ITransitScanView, TransitScanContentController>
        implements ITransitScanView {

    /**
     * Log tag passed to XNLog.
     */
    private static final String TAG = "TransitScanFragment";

    /**
     * Created in getContentView; many methods use it without a null check, so they need the
     * content view to exist first.
     */
    private TransitScanPanelLayout mScanPanelLayout;

    /**
     * Null until initView runs; it shows every input, delete, key-customer and error dialog, and
     * reports the user's choices back through the listener set in initCollectionDialog.
     */
    private CollectionDialogUtil mCollectionDialogUtil;

    /**
     * Receiver phone from the last skip or rescan; used as a fallback by onCollectResult and
     * onCustomerChosen, and reset to "" by clearGlobalValue after a success, error or intercept
     * result.
     */
    private String mReceiverPhone;

    /**
     * Barcode of the most recent post attempt; it is set even when the post stops for lack of a
     * station, and it is used as a fallback when a callback gives an empty barcode.
     */
    private String mWayBillNo;

    /**
     * Supplied from outside through setActionListener; onInputConfirm, onOtherScanErrorResult and
     * updateTransitScanUI call it without a null check, so it must be set before those run.
     */
    private ICollectActionListener mActionListener;

    @Override
    public View getContentView(LayoutInflater inflater) {
        mScanPanelLayout = new TransitScanPanelLayout(getContext());
        mScanPanelLayout.setTransitScanPanelCallBack(mPanelCallBack);
        FrameLayout layoutParent = mRootView.findViewById(R.id.scan_related_root);
        mScanPanelLayout.initBottomCompleteView(inflater, layoutParent);
        initView();
        return mScanPanelLayout;
    }


    /**
     * Initialized when the fragment is constructed, so it already exists when getContentView hands
     * it to the panel.
     */
    private TransitScanPanelLayout.ITransitScanPanelCallBack mPanelCallBack = new TransitScanPanelLayout.ITransitScanPanelCallBack() {
        @Override
        public void setPanelEnabled(boolean enable) {
            reSetScanEnabled(enable);
        }

        @Override
        public void onPullIndicatorClicked() {
            switchPanelState();
        }

        @Override
        public FragmentManager getFragmentManager() {
            return getChildFragmentManager();
        }

        @Override
        public void editWaybill(View view, final int position) {
            reSetScanEnabled(false);
            showManualInputDialog(position, true, false);
        }

        @Override
        public void deleteWaybill(View view, int position) {

            // The chosen delete reason comes back through onDeleteWaybill in the dialog listener.
            if (mCollectionDialogUtil != null) {
                WaybillResultModel waybillModel = mScanPanelLayout.getTransitScanListItem(position);
                mCollectionDialogUtil.showDeleteDialog(getActivity(), waybillModel, position, false);
            }
        }

        @Override
        public void onSlideToRight() {
            // The controller decides whether the batch can be uploaded; uploadingBatch handles the
            // outcome.
            getController().checkBatchUpload(getActivity());
        }

        @Override
        public void onTopOptionsClicked() {
            // An empty station code is passed here, unlike loadLocalWaybillList, which passes the
            // stored station of the first row.
            getController().queryTargetStation("");
        }

        @Override
        public void onDestinationSiteSelected(final SiteModel llidModel) {
            String title = "是否确认删除该站点";
            OperateDialogHelper.showSelectAlertDialog(getActivity(),
                    title, "", "取消", "确认", 0, 0,
                    false, false, new XNSelectAlertDialog.SelectListener() {
                        @Override
                        public void onRightSelect() {

                            getController().deleteSecondStation(llidModel);
                        }
                    });
        }

        @Override
        public void bindCustomer(CollectionPhoneParams collectionPhoneParams, WaybillResultModel itemModel) {

            // The loading dialog is shown only when both arguments are present; otherwise the tap
            // does nothing.
            if (collectionPhoneParams != null && itemModel != null) {
                showXNLoadingDialog();
                // 用户点击了绑定按钮
                getController().updateReceiverPhone(collectionPhoneParams, itemModel, true);
            }
        }

        @Override
        public void onSiteSelectCompleted() {

            getVoiceManager().playSuccess();
        }
    };

    /**
     * Order: hide the OCR phone view, reset the tips, switch to waybill mode (code 1), create the
     * dialog util, then play the intro audio if a voice manager exists.
     */
    private void initView() {
        showOcrPhoneView(false);
        resetScanTipsLayout();
        updateScanTipsText(1);
        initCollectionDialog();
        if (getVoiceManager() != null) {
            getVoiceManager().playAudio("transit_scan.mp3");
        }

    }

    /**
     * @param scanModelCode 1 = scan the waybill code, 2 = scan the phone number
     */
    private void updateScanTipsText(int scanModelCode) {

        // getResources needs an attached fragment, so a detached call returns before reading
        // strings.
        if (getActivity() == null) {

            return;
        }

        // A code other than 1 or 2 leaves the text empty and the header and OCR views unchanged,
        // but still writes the empty text; code 1 shows the header but does not hide the OCR view.
        String scanTips = "";
        if (scanModelCode == 1) {
            scanTips = getResources().getString(R.string.practical_please_scan_tips);
            ViewUtils.showHideView(headerView, true);
        } else if (scanModelCode == 2) {
            scanTips = getResources().getString(R.string.practical_please_scan_phone_tips);
            showOcrPhoneView(true);
            ViewUtils.showHideView(headerView, false);
        }

        setScanTipsText(scanTips);
        if (mScanPanelLayout != null) {
            mScanPanelLayout.updateScanTipsText(scanTips);
        }
    }

    /**
     * Every caller in this file recalculates the collapsed height, never the expanded one.
     */
    private void onDataListChange() {

        updatePeekHeight(false);
    }


    /**
     * Empty list: 10dp collapsed, 78dp expanded; non-empty list: 210dp either way. The dp value is
     * converted to pixels before it is set.
     */
    private void updatePeekHeight(boolean isExpand) {
        int peekHeightDef = getListSize() == 0 ? 10 : 210;
        int expandedHeight = getListSize() == 0 ? 78 : 210;
        setExtraPeekHeight(XNSizeUtil.getFitPxFromDp(isExpand ? expandedHeight : peekHeightDef));
    }


    @Override
    public void onPanelStateChanged(int state) {
        super.onPanelStateChanged(state);

    }

    /**
     * Each listener method receives the outcome of a dialog shown by mCollectionDialogUtil and
     * routes it to the controller or back into this fragment.
     */
    private void initCollectionDialog() {

        mCollectionDialogUtil = new CollectionDialogUtil(getActivity());
        mCollectionDialogUtil.setListener(new CollectionDialogUtil.ICollectionDialogListener() {
            @Override
            public void onScanReady(boolean enable) {

                reSetScanEnabled(enable);
            }

            @Override
            public void onDoubtChoice(WaybillResultModel waybillResultModel, boolean isCheck) {

                // isCheck true asks the controller to check the waybill again; false accepts the
                // model as an immediate success.
                if (isCheck) {
                    getController().checkWaybill(waybillResultModel);
                } else {
                    onWaybillResultSuccess(waybillResultModel);
                }
            }

            @Override
            public void onCustomerChosen(String waybillNo, CustomerItemModel customerItemModel) {

                // The customer's code and model name are posted with the phone kept from earlier
                // input, under a null phone modifier type.
                String customerCode = customerItemModel.getCode();
                String customerName = customerItemModel.getModel();
                realPostWaybillToServer(waybillNo, mReceiverPhone, customerCode, customerName, null);
            }

            @Override
            public void onCollectResult(String waybillNo, String phoneNum, String source, String sourceTag, boolean isAutoManuel) {
                // An empty barcode or phone falls back to mWayBillNo or mReceiverPhone; source
                // becomes the phone modifier type of the post.
                postWaybillToServer(TextUtils.isEmpty(waybillNo) ? mWayBillNo : waybillNo, TextUtils.isEmpty(phoneNum) ? mReceiverPhone : phoneNum, source);
            }

            @Override
            public void onCancelCollect(String barCode, String customerCode) {

                if (mActionListener != null) {
                    mActionListener.showCollectMessage(TextUtils.isEmpty(barCode) ? mWayBillNo : barCode, customerCode);
                }
            }

            @Override
            public void onSaveCollect(WaybillResultModel itemModel, int position, boolean checkImportant) {
                // checkImportant true deletes the row with a fixed reason instead of saving it;
                // otherwise the row is updated and redrawn. The voice prompt plays in both cases.
                if (itemModel == null) {

                    return;
                }

                if (checkImportant) {
                    getController().deleteWaybill(itemModel, position, "重点客户修改手机号删单操作");
                } else {
                    getController().updateLocalWaybill(itemModel);
                    mScanPanelLayout.notifyItemChanged(position);
                }

                getController().playWaybillVoice(itemModel, getVoiceManager());
            }

            @Override
            public void onDeleteWaybill(WaybillResultModel itemModel, int position, String deleteReason) {

                // The loading dialog is hidden again in onDeleteOrderResult.
                showXNLoadingDialog();
                getController().deleteWaybill(itemModel, position, deleteReason);
            }

            @Override
            public void onInputSkip(String barCode, String phoneNum) {

                // A non-empty phone is kept and recorded as manual input; a post is made only for
                // a non-empty barcode; scanning is re-enabled in every case.
                if (!TextUtils.isEmpty(phoneNum)) {
                    mReceiverPhone = phoneNum;

                    setAutoManualMobileSrc();
                }

                if (!TextUtils.isEmpty(barCode)) {
                    postWaybillToServer(barCode, phoneNum, null);
                }

                reSetScanEnabled(true);
            }

            @Override
            public void onInputConfirm(final CollectionPhoneParams collectionPhoneParams, WaybillResultModel itemModel, int position, long mobileModifyCountStartTime, boolean isAutoMobileSrc) {
                // The tips return to waybill mode even when params is null. mActionListener is
                // used without a null check, and the delayed message is sent only when the phone
                // did not come from the automatic source.
                updateScanTipsText(1);
                if (collectionPhoneParams == null) {

                    return;
                }

                showXNLoadingDialog();
                getController().updateReceiverPhone(collectionPhoneParams, itemModel, isAutoMobileSrc);
                mActionListener.finishCollect();
                if (!isAutoMobileSrc) {
                    mActionListener.delayCollectMessage(itemModel.getWaybillNo(), collectionPhoneParams.getReceiverPhone(), mobileModifyCountStartTime);
                }
            }

            @Override
            public void onInputFinish() {
                toggleFlashLight();
            }

            @Override
            public void onInputCancel(WaybillResultModel itemModel, long mobileModifyCountStartTime) {

                // An empty phone is sent with the delayed message; itemModel must not be null when
                // a listener is set.
                updateScanTipsText(1);
                if (mActionListener != null) {
                    mActionListener.finishCollect();
                    mActionListener.delayCollectMessage(itemModel.getWaybillNo(), "", mobileModifyCountStartTime);
                }
            }

            @Override
            public void onRemindConfirm(String barCode, String phone, String customerCode, String customerName) {
                if (getController() != null) {
                    getController().changeCustomer(barCode, phone, customerCode, customerName);
                }
            }

            @Override
            public void onUpdateCollect(WaybillResultModel itemModel, int position) {

            }
        });
    }

    @Override
    public Activity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void reSetScanEnabled(boolean enable) {
        setScanEnabled(enable);
    }

    /**
     * @param actionListener
     */
    public void setActionListener(ICollectActionListener actionListener) {

        mActionListener = actionListener;
    }

    private String getOperateName() {

        // Defaults to "transitScan" without a listener; the name is passed to the increment, doubt
        // and input dialogs.
        return mActionListener == null ? "transitScan" : mActionListener.getCollectCode();
    }

    public void dismissInputDialog() {
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.dismissInputDialog();
        }
    }

    public void showBackSelectDialog() {

        if (mCollectionDialogUtil != null) {
            // The dialog is told whether the list is empty.
            boolean listIsEmpty = getListSize() == 0;
            mCollectionDialogUtil.showBackSelectDialog(getController().getBackDialogData(), listIsEmpty, false);
        }

    }

    /**
     * Marks the receiver phone as entered manually.
     */
    private void setAutoManualMobileSrc() {

        // The phone source is recorded only when the host is TransitScanActivity; under any other
        // host this does nothing.
        FragmentActivity activity = getActivity();
        if (activity instanceof TransitScanActivity) {

            TransitScanActivity transitScanActivity = (TransitScanActivity) activity;
            transitScanActivity.recordPhoneSource(InputPhoneType.PHONE_FROM_MANUAL);
        }
    }

    public int getListSize() {

        // Returns 0 before the panel exists, so size checks work before the view is built.
        return mScanPanelLayout != null ? mScanPanelLayout.getListSize() : 0;
    }

    public void rescanPhoneResult(String phone) {

        // Re-posts the last barcode with the new phone and a null modifier type.
        mReceiverPhone = phone;
        postWaybillToServer(mWayBillNo, phone, null);
    }

    @Override
    public void onGetBarCode(String code) {

        // The OCR result is uploaded first, then the code is posted with an empty phone.
        getController().uploadOcrResult(getActivity(), code);
        XNLog.d(TAG, "ocr upload finish");
        postWaybillToServer(code, "", null);
    }


    public void deleteLowQualityWaybill() {
        // Takes the row at position 0, so the list must be non-empty.
        getController().deleteWaybill(mScanPanelLayout.getTransitScanListItem(0), 0, "low quality");
    }

    public void handleScanSiteEmployeeCode(String code) {

        if (mScanPanelLayout != null) {

            // Plays success or error depending on whether the panel accepted the code; scanning is
            // re-enabled even when the panel is null.
            boolean handled = mScanPanelLayout.handleScanSiteEmployeeCode(code);
            if (!handled) {
                getVoiceManager().playError();
            } else {
                //赞扬 语音
                getVoiceManager().playSuccess();
            }
        }

        reSetScanEnabled(true);
    }

    private void postWaybillToServer(String baybillCode, String phoneNum, String phoneModifierType) {

        // Posts with no customer code and the source name "auto".
        realPostWaybillToServer(baybillCode, phoneNum, null, "auto", phoneModifierType);
    }

    private void realPostWaybillToServer(String barcode, String phoneNum, String customerCode, String customerSrcName, String phoneModifierType) {
        // mWayBillNo is updated before the station check, so a failed attempt still sets the
        // barcode used by later fallbacks.
        mCollectionDialogUtil.setSkipFinish(true);
        mWayBillNo = barcode;
        String targetStationCode = mScanPanelLayout.getLocalTargetStationCode();
        // Without a target station nothing is posted: a toast asks for a station and scanning is
        // re-enabled so the user can pick one.
        if (TextUtils.isEmpty(targetStationCode)) {
            XNToast.show("请选择要发往的站点");
            setScanEnabled(true);
            return;
        }

        getController().postWaybill(barcode, customerCode, customerSrcName, targetStationCode, phoneNum, phoneModifierType, 0);
    }


    /**
     * @param barCode
     * @param recognizeResult
     * @param mobileModifyCountStartTime
     */
    public void changePhoneOrCustomerCode(String barCode, @NonNull RecognizeResult recognizeResult, long mobileModifyCountStartTime) {


        // Returns without change if the barcode has no row in the panel or no listener is set.
        WaybillResultModel itemModel = mScanPanelLayout.getItemModelByBarcode(barCode);
        if (itemModel == null || mActionListener == null) {

            return;
        }

        String mailNo = itemModel.getWaybillNo();
        // The source is stored as the enum constant's name; the tag is set only when the phone was
        // matched.
        itemModel.setMobileSrc(recognizeResult.getSource().name());
        if (recognizeResult.isPhoneMatchSuccess()) {
            itemModel.setMobileSrcTag("客户中心");
        }
        CollectionPhoneParams collectionPhoneParams = null;
        // Dialog input params are fetched only for a local OCR source; otherwise null goes to the
        // controller.
        if (recognizeResult.isLocalOcrSource()) {
            collectionPhoneParams = mCollectionDialogUtil.getInputParams(mailNo);
        }
        getController().updateRecognizedPhone(collectionPhoneParams, itemModel, recognizeResult, mobileModifyCountStartTime);
        mActionListener.showCollectMessage(itemModel.getWaybillNo(), recognizeResult.getReceiverPhone());
    }

    @Override
    public void handleBatchSendSMS(MessageSendFinalParams messageSendFinalParams) {

        // receiverSendSMSResult hides this loading dialog.
        showXNLoadingDialog();
        getController().batchSendSms(messageSendFinalParams, mScanPanelLayout.getCount());
    }

    @Override
    public void initData() {
        super.initData();
        // The scan source is set before the local list is queried; the list arrives in
        // loadLocalWaybillList.
        getController().setScanSource(isPdaModeScanFlag ? "PDA" : "station_mobile");
        getController().queryLocalWaybillList();
    }

    @Override
    public void loadLocalWaybillList(List<WaybillResultModel> list) {

        mScanPanelLayout.insertWaybillListToAdapter(list);
        // The station comes from the first stored row; a null or empty list queries with "".
        // Example: rows stored for station S give queryTargetStation(S).
        String stationCode = list == null || list.size() == 0 ? "" : list.get(0).getTargetStationCode();
        getController().queryTargetStation(stationCode);
        updatePeekHeight(false);
    }

    @Override
    public void onUpdateScanEnableResult(boolean isOk) {
        // The panel null check applies only to re-enabling; a false result always disables
        // scanning.
        if (isOk) {
            // 重置扫描状态
            if (mScanPanelLayout != null) {
                reSetScanEnabled(true);
            }
        } else {
            reSetScanEnabled(false);
        }
    }

    @Override
    public void onDeleteOrderResult(int position, String errorCode, String message) {

        // Scanning is re-enabled and the loading dialog hidden before any check, whatever the
        // result.
        reSetScanEnabled(true);
        hideXNLoadingDialog();
        int size = getListSize();
        // A stale position is logged and dropped; for example, position 3 with size 3 has no row.
        if (position >= size) {

            XNLog.e(TAG, "代收入库 没有可以删除的运单:" + position + " 列表size:" + size);
            return;
        }

        // Only these two codes remove the row locally; any other code shows the message and keeps
        // the row.
        boolean isToDelete = "40".equals(errorCode) || "XNP-8033".equals(errorCode);
        if (isToDelete) {
            // 待收入库 删除
            WaybillResultModel model = mScanPanelLayout.getTransitScanListItem(position);
            getController().removeLocalWaybill(model);
            mScanPanelLayout.deleteWaybillFromAdapter(position);
            // The peek height is recalculated only when the list becomes empty, that is when size
            // was 1 before deletion.
            if (size - 1 == 0) {
                onDataListChange();
            }

            if ("XNP-8033".equals(errorCode)) {

                XNToast.show(message);
            } else {

                XNToast.show("删除成功");
            }
        } else {
            XNToast.show(message);
        }

    }

    @Override
    public void onHandleApiSuccess(@NonNull WaybillResultModel model) {
        // Hands the model to the listener, then resets the dialog state.
        if (mActionListener != null) {
            mActionListener.collectWaybill(model);
        }
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.resetState();
        }
    }

    @Override
    public void onChoiceCustomer(WaybillResultModel model) {
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showChoiceCustomer(model, getVoiceManager());
        }
    }

    @Override
    public void onWaybillResultSuccess(@NonNull WaybillResultModel model) {
        // Plays the courier voice, inserts and saves the row, speaks and shows any country name,
        // then clears the stored phone.
        getVoiceManager().playByCourierCode(model.getCustomerCode());
        updateTransitScanUI(model);

        if (model.getCountryName() != null) {
            getVoiceManager().speak(model.getCountryName());
            CustomToast.showNewTopToast(model.getCountryName(), "", 1);
        }

        // Without a listener, neither the collect list nor the controller is told that the waybill
        // was scanned.
        if (mActionListener != null) {

            mActionListener.removeCollectWaybill(model);
            getController().onWaybillScanned(getActivity(), model);
        }

        clearGlobalValue();
    }

    @Override
    public void onOtherScanErrorResult(WaybillResultModel waybill, String errorCode, String errorMsg) {
        // "XNP-5001", matched case-insensitively, plays the special-attention tone; every other
        // code plays the error tone.
        if ("XNP-5001".equalsIgnoreCase(errorCode)) {

            getVoiceManager().playSpecialAttention();
        } else {

            getVoiceManager().playError();
        }

        // A null waybill falls back to mWayBillNo for the toast, and no collect message is sent.
        String waybillNo = waybill == null ? mWayBillNo : waybill.getWaybillNo();
        mCollectionDialogUtil.showToast(waybillNo, errorMsg, 0);
        if (waybill != null) {
            mActionListener.showCollectMessage(waybillNo, waybill.getReceiverPhone());
        }
        reSetScanEnabled(true);
        clearGlobalValue();

    }

    /**
     * Only the phone is reset; mWayBillNo keeps the last barcode.
     */
    private void clearGlobalValue() {

        mReceiverPhone = "";
    }

    private void updateTransitScanUI(WaybillResultModel waybillResultModel) {

        // The mobile source is replaced by the listener's remark only when the result carries a
        // phone.
        if (!TextUtils.isEmpty(waybillResultModel.getReceiverPhone())) {
            waybillResultModel.setMobileSrc(mActionListener.getCollectRemark());
        }

        updateScanTipsText(1);
        mScanPanelLayout.insertWaybillToAdapter(waybillResultModel);
        this.onDataListChange();
        // The station is read after the row is inserted and set before saving; the saved count
        // includes the new row.
        String stationCode = mScanPanelLayout.getLocalTargetStationCode();
        waybillResultModel.setTargetStationCode(stationCode);
        getController().saveLocalWaybill(waybillResultModel, mScanPanelLayout.getCount());
    }

    @Override
    public void onShowKeyCustomerAct(WaybillResultModel bean, String errorMsg) {

        if (mCollectionDialogUtil != null) {
            getVoiceManager().speak("重点客户");
            mCollectionDialogUtil.showKeyCustomer(bean, errorMsg, false, "", 0);
        }
    }

    @Override
    public void showImportantCustomerTips(WaybillResultModel bean, String errorMsg) {
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showKeyCustomerAlert(bean, errorMsg, false, 0, getVoiceManager());
        }
    }

    @Override
    public void showIncrementDialog(WaybillResultModel waybillResultModel, String errorMsg) {

        // Without a model or dialog util, scanning is re-enabled so the scanner is not left
        // disabled.
        if (waybillResultModel != null && mCollectionDialogUtil != null) {
            mCollectionDialogUtil.processIncrement(waybillResultModel, errorMsg, getOperateName(), getVoiceManager());
        } else {
            reSetScanEnabled(true);
        }
    }

    @Override
    public void onShowInteraction(WaybillResultModel model, String errorCode, String errorMsg) {

        if (mCollectionDialogUtil == null) {
            return;
        }

        mCollectionDialogUtil.showScanErrorDialog(getVoiceManager(), model, errorCode, errorMsg);
    }

    @Override
    public void onShowRiskBillDialog(WaybillResultModel model, String msg) {

        if (mCollectionDialogUtil == null) {
            return;
        }
        mCollectionDialogUtil.showSpecialDialog(getVoiceManager(), msg);
    }

    @Override
    public void onInterceptSuccess(WaybillResultModel waybill, String message) {

        // A null waybill is ignored completely, so the stored phone is not cleared either.
        if (waybill == null) {
            return;
        }

        getVoiceManager().playIntercept();
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showErrorDialogSimple("XNP-5019", message, waybill.getWaybillNo());
        }
        clearGlobalValue();
    }

    @Override
    public void showDoubtWaybillDialog(WaybillResultModel model) {

        if (mCollectionDialogUtil != null) {

            mCollectionDialogUtil.showDoubtDialog(model, getVoiceManager(), getOperateName());
        }
    }

    @Override
    public void onInputBtnClick() {
        // Works only while the listener reports collecting; the host activity's scan flag is set
        // according to its type before the blank input dialog opens.
        if (mActionListener != null && mActionListener.isCollecting()) {

            if (getActivity() instanceof BaseScanActivity) {
                ((BaseScanActivity) getActivity()).setStatEnabled(true);
            } else if (getActivity() instanceof BasePdaActivity) {
                ((BasePdaActivity) getActivity()).setScanFlag(true);
            }
            reSetScanEnabled(false);
            showManualInputDialog(-1, false, false);
        }
    }


    /**
     * position -1 opens the dialog with a blank model; any non-negative position must index an
     * existing row.
     */
    public void showManualInputDialog(int position, boolean mobileCanFix, boolean keepPanel) {
        WaybillResultModel model;
        if (position < 0) {
            model = new WaybillResultModel();
        } else {
            // Out of range, for example position 2 in a 2-row list, scanning is re-enabled and no
            // dialog opens.
            if (position >= getListSize()) {
                reSetScanEnabled(true);
                return;
            }
            model = mScanPanelLayout.getTransitScanListItem(position);
            // keepPanel switches the tips to phone mode (code 2), which also shows the OCR phone
            // view.
            if (keepPanel) {
                updateScanTipsText(2);
            }
        }

        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showInputDialog(model, position, mobileCanFix, keepPanel, getOperateName());
        }

    }

    @Override
    public void onHideLoadingDialog() {
        hideXNLoadingDialog();
    }

    @Override
    public void onShowLoadingDialog() {
        showXNLoadingDialog();
    }

    @Override
    public void localTargetNodeExist(SiteModel model) {

        // A site that already exists is set as non-temporary.
        mScanPanelLayout.setDestinationSite(model, false);
    }

    @Override
    public void onDeleteSecoendStation(SiteModel model) {

        mScanPanelLayout.onReloadDeleteSecoendStation(model);
    }

    @Override
    public void showTransitScanDestinationDialog(List<SiteModel> list, String nodeName) {


        // With no candidates, a site holding only the given name is set, and it is marked
        // temporary when the name is empty; otherwise the picker opens.
        if (list == null || list.size() == 0) {

            SiteModel model = new SiteModel();
            model.setNodeName(nodeName);
            boolean temporaryItem = TextUtils.isEmpty(nodeName);
            mScanPanelLayout.setDestinationSite(model, temporaryItem);
            return;
        }

        mScanPanelLayout.showSiteDialog(list);

    }

    @Override
    public void showTransitScanDestinationFromClick(List<SiteModel> list) {

        mScanPanelLayout.showSiteDialog(list);
    }

    @Override
    public void showWeakRemind(String remind) {

        // Both the toast and the tone depend on a voice manager; the tone plays 600 ms later on
        // the root view.
        if (getVoiceManager() != null) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playPromptTone();
                }
            }, 600);
            CustomToast.showUnifiedToast(remind);
        }
    }

    @Override
    public void showAllcationRemind(String remind) {

        // Unlike showWeakRemind, the toast shows even without a voice manager; only the delayed
        // tone needs one.
        if (getVoiceManager() != null) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playDeliveryAllocationError();
                }
            }, 600);
        }
        CustomToast.showUnifiedToast(remind);
    }

    @Override
    public void onPhoneOrExpressUpdate(UpdatePhoneModel phoneModel, PhoneCustomerChangeModel changeModel, String phoneChangeResultCode, String msg) {
        // The loading dialog, tips, collect state and scanner are reset before any result is read.
        hideXNLoadingDialog();

        updateScanTipsText(1);
        if (mActionListener != null) {
            mActionListener.finishCollect();
        }
        reSetScanEnabled(true);

        if (changeModel == null) {

            XNLog.e(TAG, "changeModel为空");
            XNToast.show(msg);
            return;
        }

        // A null phoneModel gives empty strings, which find no row.
        String mailNo = phoneModel != null ? phoneModel.getWaybillNo() : "";
        String newPhoneNum = phoneModel != null ? phoneModel.getReceiverPhone() : "";
        String newCustomerCode = phoneModel != null ? phoneModel.getChangeCustomerCode() : "";

        WaybillResultModel itemModel = mScanPanelLayout.getItemModelByBarcode(mailNo);
        int position = OperateCommonUtil.getListPosition(mScanPanelLayout.getAdapterList(), mailNo);
        // Both the row and its adapter position must exist, since position is needed to redraw the
        // row.
        if (itemModel == null || position == -1) {

            XNLog.i(TAG, "单号获取model为空:" + mailNo);
            return;
        }

        itemModel.setCornetNum(changeModel.getCornetNum());
        itemModel.setPrivacy(changeModel.getPrivacy());
        itemModel.setNewReceiverVoice(changeModel.isNewReceiverVoice());
        // Types 1 and 3 replace the tags outright. Otherwise, when isChangeTag is set, an empty
        // old list is replaced. If the first old tag's type contains "customerCenter", that tag is
        // kept at the front, followed by the new tags. Example: old [customerCenter, A] and new
        // [B] give [customerCenter, B]. Any other first tag is replaced by the new list.
        if(phoneModel.getType()==1 || phoneModel.getType()==3){
            itemModel.setTagVOList(changeModel.getTagVOList());
        } else if (phoneModel.isChangeTag()) {
            List<WaybillTagsModel>  oldTagList = itemModel.getTagVOList();
            if (oldTagList == null || oldTagList.size() < 1) {
                itemModel.setTagVOList(changeModel.getTagVOList());
            } else {

                if (!TextUtils.isEmpty(oldTagList.get(0).getType()) &&oldTagList.get(0).getType().contains("customerCenter")) { // 客户中心
                    List<WaybillTagsModel> finalTagList = new ArrayList<>();
                    finalTagList.add(oldTagList.get(0));
                    // If the new list is null in the merge case, the old tags stay unchanged.
                    if (changeModel.getTagVOList() != null) {
                        finalTagList.addAll(changeModel.getTagVOList());
                        itemModel.setTagVOList(finalTagList);
                    }
                } else {
                    itemModel.setTagVOList(changeModel.getTagVOList());
                }
            }
        }

        // "11" applies both phone and customer, "10" the phone only, and "01" the customer only;
        // empty values never overwrite. "XNP-5052" opens the key-customer dialog and returns
        // without saving; "XNP-5081" applies the phone, then shows the alert.
        if ("11".equalsIgnoreCase(phoneChangeResultCode)) {

            if (!TextUtils.isEmpty(newPhoneNum)) {
                itemModel.setReceiverPhone(newPhoneNum);
            }

            if (!TextUtils.isEmpty(newCustomerCode)) {
                itemModel.setCustomerCode(newCustomerCode);
            }
        } else if ("10".equalsIgnoreCase(phoneChangeResultCode)) {

            if (!TextUtils.isEmpty(newPhoneNum)) {
                itemModel.setReceiverPhone(newPhoneNum);
            }

        } else if ("01".equalsIgnoreCase(phoneChangeResultCode)) {


            if (!TextUtils.isEmpty(newCustomerCode)) {
                itemModel.setCustomerCode(newCustomerCode);
            }

        } else if ("XNP-5052".equalsIgnoreCase(phoneChangeResultCode)) {

            if (mCollectionDialogUtil != null) {
                getVoiceManager().speak("重点客户");
                mCollectionDialogUtil.showKeyCustomer(itemModel, msg, true, newPhoneNum, position);
            }
            return;
        } else if ("XNP-5081".equalsIgnoreCase(phoneChangeResultCode)) {
            if (!TextUtils.isEmpty(newPhoneNum)) {
                itemModel.setReceiverPhone(newPhoneNum);
            }
            if (mCollectionDialogUtil != null) {

                mCollectionDialogUtil.showKeyCustomerAlert(itemModel, msg, true, position, getVoiceManager());
            }
        } else {
            // Unknown codes still reach the save below, so cornet, privacy and tag changes are
            // kept.
            XNToast.show(msg);
        }


        // Runs for every branch except "XNP-5052".
        getController().updateLocalWaybill(itemModel);
        mScanPanelLayout.notifyItemChanged(position);
    }

    @Override
    public void uploadingBatch(boolean isSkip, String targetStation) {
        // Uploads only when skipping with at least one row; otherwise the panel returns to its
        // start position and any non-empty text is shown.
        int size = mScanPanelLayout.getCount();
        if (isSkip && size > 0) {

            getController().uploadBatch(getActivity(), size);
        } else {

            mScanPanelLayout.releaseToOriginPosition();
            if (!TextUtils.isEmpty(targetStation)) {
                XNToast.show(targetStation);
            }
        }
    }

    @Override
    public void receiverSendSMSResult() {

        // Hides the loading dialog from handleBatchSendSMS, tells the controller, then closes
        // every dialog.
        hideXNLoadingDialog();
        getController().onSendSmsFinished();
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.dismissAll();
        }
    }

    @Override
    public void onChooseGotoReScanAction() {

        // Clearing the list before onDataListChange makes the new peek height the empty-list value
        // of 10dp.
        if (mScanPanelLayout != null) {

            mScanPanelLayout.releaseToOriginPosition();
            mScanPanelLayout.clearLocalAdapterList();
        }
        this.collapsePanel();
        this.onDataListChange();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes open dialogs so none outlive the fragment.
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.dismissAll();
        }
    }

}

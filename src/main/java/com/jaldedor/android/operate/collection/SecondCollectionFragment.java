package com.jaldedor.android.operate.collection;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.collection.controller.SecondCollectionController;
import com.jaldedor.android.operate.collection.model.CollectionBoundParams;
import com.jaldedor.android.operate.collection.model.CollectionLocalModel;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.collection.util.CollectionDialogUtil;
import com.jaldedor.android.operate.collection.util.CollectionRepeatPickUtil;
import com.jaldedor.android.operate.collection.util.OperateBluetoothPrintUtil;
import com.jaldedor.android.operate.collection.widget.CollectionPanelLayout;
import com.jaldedor.android.operate.controller.view.ICollectActionListener;
import com.jaldedor.android.operate.controller.view.IOperateCollect;
import com.jaldedor.android.operate.data.model.PickupModelResp;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.helper.RfidHelper;
import com.jaldedor.android.operate.helper.SendMessageChecker;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.ocr.model.InputPhoneType;

import java.util.List;

/**
 * Every getController() call in this class works on the SecondCollectionController type named in
 * this annotation.
 */
@CreateController(SecondCollectionController.class)
public class SecondCollectionFragment extends ScanRelatedFragment<IOperateCollect, SecondCollectionController> implements IOperateCollect {
    /**
     * When this field is non-null, every method of this class passes its arguments to it under a
     * fixed key, returns whatever it returns, and skips its own body. Each anonymous class below
     * declares its own separate field that works the same way.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "SecondCollectionFragment";

    /**
     * Set only through setActionListener. Some callers check it for null before use and some call
     * it directly, so it has to be set before scanning starts.
     */
    private ICollectActionListener mActionListener;
    /**
     * Set by setStationFlag. It selects the "station_mobile" mode in initData, hides the OCR phone
     * view, makes getSwitchPhone return 1, and is written to preferences on the first successful
     * post.
     */
    private boolean isStationScanFlag;
    /**
     * Set to true when a post starts in realPostWaybillToServer. It is cleared only in
     * onHandleApiSuccess or through the public setter.
     */
    private boolean isUploadingDataToServer;
    /**
     * Last waybill number that passed the site and RFID checks. Dialog callbacks fall back to it
     * when they get an empty number, and repeatPickupInBound uses it.
     */
    private String mWayBillNo;
    /**
     * Running count of collected items. It is seeded from the size of the stored list, goes up on
     * a successful post whose isCountAddUp is true, and goes down on a delete that returns code
     * "40". It is sent in the params and used as the size of the SMS batch.
     */
    private int mCount; //统计寄件数量
    /**
     * Phone number to pair with the next post. Set by onInputSkip and rescanPhoneResult, and reset
     * to "" by clearGlobalValue after each success, error or intercept.
     */
    private String mReceiverPhone;

    /**
     * Read once in initView from preferences. When true, each post needs a current RFID and a
     * bound RFID.
     */
    private boolean rfIdMode;
    /**
     * Holds the RFID that was scanned last and its binding to waybills, and is read by the RFID
     * check and by the params builder.
     */
    private RfidHelper rfIdHelper = new RfidHelper();
    /**
     * Makes only the first successful post in this fragment's life write the station flag to
     * preferences.
     */
    private boolean isFirstRequestToServer = true;

    //提示框工具类
    private CollectionDialogUtil mCollectionDialogUtil;

    /**
     * Created in initView. isJumping feeds autoConfirm in the params, and isChanging decides the
     * jump flag when the pickup mode changes.
     */
    private CollectionRepeatPickUtil mRepeatPickCodeUtil; //后续收件处理循环取件码弹窗

    /**
     * Created in getContentView. It holds the collected list, the pickup model and the site
     * chooser.
     */
    private CollectionPanelLayout mScanPanelLayout;

    /**
     * Builds the fragment and attaches the bundle only when it is non-null, so a null bundle
     * leaves the fragment with no arguments.
     */
    public static SecondCollectionFragment newInstance(Bundle params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SecondCollectionFragment) ipChange.ipc$dispatch("605da3ec", new Object[]{params});
        }

        SecondCollectionFragment fragment = new SecondCollectionFragment();
        if (params != null) {
            fragment.setArguments(params);
        }
        return fragment;
    }

    /**
     * Wraps the panel in a full-size FrameLayout and registers the panel callback. initView runs
     * only after the panel exists, because it and later code read the panel's pickup model and
     * list. mPanelCallBack is a field initializer, so it is already set when it is registered
     * here.
     */
    @Override
    public View getContentView(LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("8f06fbf5", new Object[]{this, inflater});
        }

        FrameLayout root = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mScanPanelLayout = new CollectionPanelLayout(getContext());
        root.addView(mScanPanelLayout, params);
        mScanPanelLayout.setCollectionPanelCallBack(mPanelCallBack);
        initView();
        return root;
    }

    /**
     * Picks the RFID or the normal scan hint from the RFID preference, sizes the peek height for
     * the current list, creates both dialog helpers, and shows the OCR phone view only outside
     * station mode.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});

            return;
        }

        rfIdMode = BizPrefUtils.isRfidEnabled();
        String scanTipsText = rfIdMode ? getResources().getString(R.string.practical_rfid_scan_tips) : getResources().getString(R.string.practical_please_scan_tips);
        updateScanTipsText(scanTipsText);

        updatePeekHeight();
        initCollectionDialog();
        initRepeatPickCodeDialog();
        showOcrPhoneView(!isStationScanFlag);
    }

    /**
     * Returns the scan-count value for the params: 1 when station mode is on, when the listener's
     * shouldShowCollect is true, or when the panel's pickup mode is a phone-end mode, and 0
     * otherwise. For example, with station off, the listener returning false and a non-phone-end
     * mode, the result is 0. As a side effect it always tells the controller the phone-end and PDA
     * state, so each post also refreshes that state.
     */
    private int getSwitchPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("9c996fde", new Object[]{this})).intValue();
        }

        //获取提货模式！
        PickupModel pickupModel = mScanPanelLayout.getPickupModel();
        boolean phoneEndMode = PickupModel.isPhoneEndMode(pickupModel.getMode());
        getController().updateSwitchPhoneState(getActivity(), phoneEndMode, isPdaModeScanFlag);
        // Calls mActionListener without a null check, so it fails if no listener has been set.
        return isStationScanFlag || mActionListener.shouldShowCollect() || phoneEndMode ? 1 : 0;
    }

    /**
     * Connects the dialog helper's results back into this fragment: scan toggling, re-posting a
     * waybill, deleting rows and submitting phone numbers.
     */
    private void initCollectionDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("40ad6c3d", new Object[]{this});

            return;
        }

        mCollectionDialogUtil = new CollectionDialogUtil(getActivity());
        mCollectionDialogUtil.setListener(new CollectionDialogUtil.ICollectionDialogListener() {
            public static transient volatile IpChange $ipChange;

            // Dialogs ask here to pause or resume scanning, and the request is still subject to
            // the controller's permission in reSetScanEnabled.
            @Override
            public void onScanReady(boolean isEnable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(isEnable)});

                    return;
                }

                reSetScanEnabled(isEnable);
            }

            // When the user chose to change the doubtful waybill, the controller updates it.
            // Otherwise the model is handled as if the server had accepted it, which adds the row
            // and plays the success voice.
            @Override
            public void onDoubtChoice(WaybillResultModel waybillResultModel, boolean isChange) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("52473fa9", new Object[]{this, waybillResultModel, new Boolean(isChange)});

                    return;
                }

                if (isChange) {
                    getController().updateWaybill(waybillResultModel);
                } else {
                    onWaybillResultSuccess(waybillResultModel);
                }
            }

            // Posts straight through realPostWaybillToServer, so the dialog state is not reset
            // first. The customer code goes into the operator-name slot and the customer name into
            // the station-code slot of the built params.
            @Override
            public void onCustomerChosen(String waybillNo, CustomerItemModel item) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("be6feca1", new Object[]{this, waybillNo, item});

                    return;
                }

                String customerCode = item.getCode();
                String customerName = item.getModel();
                realPostWaybillToServer(waybillNo, mReceiverPhone, customerCode, customerName, null);
            }

            // An empty waybill number or phone from the dialog falls back to the fields, so a
            // dialog that only edits one of them still posts a complete pair.
            @Override
            public void onCollectResult(String waybillNo, String phone, String userPosition, String customerCode, boolean isNewPhone) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("cd749044", new Object[]{this, waybillNo, phone, userPosition, customerCode, new Boolean(isNewPhone)});

                    return;
                }

                postWaybillToServer(TextUtils.isEmpty(waybillNo) ? mWayBillNo : waybillNo
                    , TextUtils.isEmpty(phone) ? mReceiverPhone : phone, userPosition);
            }

            // Falls back to mWayBillNo when the dialog gives no number, and does nothing without a
            // listener.
            @Override
            public void onCancelCollect(String waybillNo, String customerCode) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d9378d7c", new Object[]{this, waybillNo, customerCode});

                    return;
                }

                if (mActionListener != null) {
                    mActionListener.showCollectMessage(TextUtils.isEmpty(waybillNo) ? mWayBillNo : waybillNo, customerCode);
                }
            }

            // A null model does nothing. For a key customer the row is deleted with a fixed
            // reason. Otherwise the stored record is updated and only row position is redrawn. The
            // waybill voice plays in both cases.
            @Override
            public void onSaveCollect(WaybillResultModel waybillResultModel, int position, boolean isKeyCustomer) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f699adfc", new Object[]{this, waybillResultModel, new Integer(position), new Boolean(isKeyCustomer)});

                    return;
                }

                if (waybillResultModel == null) {
                    return;
                }

                if (isKeyCustomer) {
                    getController().deleteWaybill(waybillResultModel, position, "重点客户修改手机号删单操作");
                } else {
                    getController().updateWaybillRecord(waybillResultModel);
                    mScanPanelLayout.notifyItemChanged(position);
                }
                getController().playWaybillVoice(waybillResultModel, getVoiceManager());
            }

            // The loading dialog shown here is hidden in onDeleteOrderResult, which also turns
            // scanning back on.
            @Override
            public void onDeleteWaybill(WaybillResultModel waybillResultModel, int pos, String deleteReason) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("4eace3a2", new Object[]{this, waybillResultModel, new Integer(pos), deleteReason});

                    return;
                }

                showXNLoadingDialog();
                getController().deleteWaybill(waybillResultModel, pos, deleteReason);
            }

            // A non-empty phone replaces mReceiverPhone and marks the phone source as manual. The
            // post uses the phone passed in, even when it is empty. Scanning is always turned back
            // on at the end, whether or not a post was made.
            @Override
            public void onInputSkip(String waybillNo, String phone) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("65d7b87d", new Object[]{this, waybillNo, phone});

                    return;
                }

                if (!TextUtils.isEmpty(phone)) {
                    mReceiverPhone = phone;
                    setAutoManualMobileSrc();
                }

                if (!TextUtils.isEmpty(waybillNo)) {
                    postWaybillToServer(waybillNo, phone, null);
                }
                onScanReady(true);
            }

            // A null params does nothing. The loading dialog is hidden later by phoneCustomer or
            // onHideLoadingDialog.
            @Override
            public void onInputConfirm(CollectionPhoneParams params, WaybillResultModel model, int pos, long revSmsSrc, boolean isJump) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("6ef8f148", new Object[]{this, params, model, new Integer(pos), new Long(revSmsSrc), new Boolean(isJump)});

                    return;
                }

                if (params == null) {
                    return;
                }

                showXNLoadingDialog(); //手机号提交中，显示loading框

                //手机号跟单号往后台提交！
                getController().submitPhone(params, model, pos);
                // mActionListener is used without a null check here.
                mActionListener.finishCollect();

                // When isJump is true, the delayed collect message is skipped. model is used here
                // without a null check.
                if (!isJump) {
                    mActionListener.delayCollectMessage(model.getWaybillNo(), params.getReceiverPhone(), revSmsSrc);
                }
            }

            // Finishing the input only toggles the flash light.
            @Override
            public void onInputFinish() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});

                    return;
                }

                toggleFlashLight();
            }

            // Without a listener nothing happens, not even the print check. Print mode 3 marks
            // this cancel path, and the delayed message is sent with an empty phone.
            @Override
            public void onInputCancel(WaybillResultModel waybillResultModel, long recentReceiveSmsTime) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("52470399", new Object[]{this, waybillResultModel, new Long(recentReceiveSmsTime)});

                    return;
                }

                if (mActionListener != null) {
                    mActionListener.finishCollect();
                    OperateBluetoothPrintUtil.checkStartBluetoothPrintPer(waybillResultModel, mScanPanelLayout.getCurrentPickMode(), 3);
                    mActionListener.delayCollectMessage(waybillResultModel.getWaybillNo(), "", recentReceiveSmsTime);
                }
            }

            // Sends the confirmed waybill, phone, pickup code and sub phone to the controller,
            // skipping the call only when there is no controller.
            @Override
            public void onRemindConfirm(String waybillNo, String phone, String pickupCode, String subPhone) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ee2b490", new Object[]{this, waybillNo, phone, pickupCode, subPhone});

                    return;
                }

                if (getController() != null) {
                    getController().submitWaybillInfo(waybillNo, phone, pickupCode, subPhone);
                }
            }

            // No body beyond the redirect check, so updating a collect from the dialog changes
            // nothing here.
            @Override
            public void onUpdateCollect(WaybillResultModel waybillResultModel, int pos) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5246ffd8", new Object[]{this, waybillResultModel, new Integer(pos)});

                    return;
                }
            }
        });
    }

    /**
     * Records a manual phone source only when the host is a SecondCollectionActivity. Under any
     * other host nothing is recorded.
     */
    private void setAutoManualMobileSrc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ccfe5a52", new Object[]{this});

            return;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof SecondCollectionActivity) {
            ((SecondCollectionActivity) activity).recordPhoneSource(InputPhoneType.PHONE_FROM_MANUAL);
        }
    }

    /**
     * Shows the simple error dialog for the code, message and waybill. It is a no-op before
     * initView has created the dialog helper.
     */
    public void showErrorTagStatus(String errorCode, String errorMsg, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1a32f46", new Object[]{this, errorCode, errorMsg, waybillNo});

            return;
        }

        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showErrorDialogSimple(errorCode, errorMsg, waybillNo);
        }
    }

    /**
     * Connects the repeat-pickup-code dialog to the panel and controller: scan toggling, changing
     * the start code and re-posting the waybill.
     */
    private void initRepeatPickCodeDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e169448", new Object[]{this});

            return;
        }

        mRepeatPickCodeUtil = new CollectionRepeatPickUtil();
        mRepeatPickCodeUtil.setListener(new CollectionRepeatPickUtil.IRepeatPickCodeListener() {
            public static transient volatile IpChange $ipChange;

            // The dialog asks here to pause or resume scanning, through the same permission check
            // as the other requests.
            @Override
            public void setInputEnabled(boolean enabled) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(enabled)});

                    return;
                }

                reSetScanEnabled(enabled);
            }

            // Opens the panel's pickup-code dialog so the user can pick a new code. It does
            // nothing if the panel does not exist yet.
            @Override
            public void onChangeRequested() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});

                    return;
                }

                if (mScanPanelLayout != null) {
                    mScanPanelLayout.showPickCodeDialog();
                }
            }

            // Clears the repeat-pickup state to 0 before re-posting, so the new post is not
            // treated as repeating. An empty barcode re-posts mWayBillNo.
            @Override
            public void onCodeChanged(String barcode) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f3a64c32", new Object[]{this, barcode});

                    return;
                }

                getController().setRepeatPickState(0);
                postWaybillToServer(TextUtils.isEmpty(barcode) ? mWayBillNo : barcode);
            }

            // Applies the chosen start mode to the panel, clears the repeat state and turns
            // scanning back on.
            @Override
            public void onModeChosen(int chosenMode) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(chosenMode)});

                    return;
                }

                mScanPanelLayout.resetStartCode(chosenMode);
                getController().setRepeatPickState(0);
                reSetScanEnabled(true);
            }

            // Asks the controller to reset the pickup code for the current model with argument 2,
            // then turns scanning back on.
            @Override
            public void prepareChange() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("57a83e9", new Object[]{this});

                    return;
                }
                getController().resetPickupCode(mScanPanelLayout.getPickupModel(), 2);
                reSetScanEnabled(true);
            }
        });
    }

    /**
     * Lets the superclass handle the state first, then updates the panel's sheet-state view to
     * match.
     */
    @Override
    public void onPanelStateChanged(int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("87daeb74", new Object[]{this, new Integer(newState)});
            return;
        }

        super.onPanelStateChanged(newState);
        mScanPanelLayout.showChangeSheetStateView(newState);
    }

    /**
     * Works only while the listener reports that collecting is in progress. Scanning is paused
     * first, and the host activity's scan or stat flag is set, depending on whether it is a scan
     * host or a PDA host.
     */
    @Override
    public void onInputBtnClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ba367de", new Object[]{this});

            return;
        }

        //正在收件中的时候才可以填写
        if (mActionListener != null && mActionListener.isCollecting()) {
            reSetScanEnabled(false);
            if (getActivity() instanceof BaseScanActivity) {
                ((BaseScanActivity) getActivity()).setStatEnabled(true);
            } else if (getActivity() instanceof BasePdaActivity) {
                ((BasePdaActivity) getActivity()).setScanFlag(true);
            }

            // A position of -1 makes editPhoneFragment open the dialog for a new, empty waybill.
            editPhoneFragment(-1, false, false);
        }
    }

    /**
     * 编辑框展示的内容
     *
     * @param pos 列表位置，小于0时为新建
     */
    public void editPhoneFragment(int pos, boolean isManual, boolean isChangePhone) {
        // Chooses the model for the input dialog. A negative pos creates a new WaybillResultModel,
        // a pos inside the list uses that row, and a pos at or past the end turns scanning back on
        // and opens nothing. For example, with 3 rows, pos 3 only turns scanning back on. That
        // branch matters because callers pause scanning before they call here. Without the dialog
        // helper the method returns at once.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1336c068", new Object[]{this, new Integer(pos), new Boolean(isManual), new Boolean(isChangePhone)});
            return;
        }

        if (mCollectionDialogUtil == null) {
            return;
        }

        WaybillResultModel model;
        if (pos < 0) {
            model = new WaybillResultModel();
        } else if (pos < getListSize()) {
            model = mScanPanelLayout.getCollectListItem(pos);
        } else {
            reSetScanEnabled(true);
            return;
        }
        mCollectionDialogUtil.showInputDialog(model, pos, isManual, isChangePhone, getOperateName());
    }

    /**
     * Closes the input dialog if the helper exists, and otherwise does nothing.
     */
    public void dismissInputDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {

            ipChange.ipc$dispatch("ad177d4f", new Object[]{this});
            return;
        }
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.dismissInputDialog();
        }
    }

    /**
     * The same text goes to the base scan hint and to the panel's hint, and the hint layout is
     * then reset to fit it.
     */
    private void updateScanTipsText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("27e165dc", new Object[]{this, text});

            return;
        }

        setScanTipsText(text);
        if (mScanPanelLayout != null) {
            mScanPanelLayout.invalidateScanTips(text);
        }
        resetScanTipsLayout();
    }

    /**
     * An empty reason plays only the error sound, with no toast.
     */
    @Override
    public void prohibitCollectRemind(String reason) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("72ad19c1", new Object[]{this, reason});

            return;
        }

        if (!TextUtils.isEmpty(reason)) {
            XNToast.show(reason);
        }
        getVoiceManager().playError();
    }

    /**
     * The stored RFID is what isRfIdCheckSuccess needs to be non-empty before a post can go
     * through in RFID mode.
     */
    public void handleRFID(String curRfid, String scanTipsText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1f40af92", new Object[]{this, curRfid, scanTipsText});

            return;
        }

        rfIdHelper.setCurrentRfid(curRfid);
        getVoiceManager().playRfid();
        updateScanTipsText(scanTipsText);
    }

    /**
     * Extra peek height is 10 dp when the list is empty and 145 dp otherwise, converted to pixels.
     * getListSize returns 0 before the panel exists, so this gives 10 dp then.
     */
    public void updatePeekHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9dc73312", new Object[]{this});
            return;
        }

        setExtraPeekHeight(XNSizeUtil.getFitPxFromDp(getListSize() == 0 ? 10 : 145));
    }

    /**
     * Builds the mode string sent with loadCollectionData. Station mode gives "station_mobile" and
     * otherwise "mobile", and an open PDA mode overrides both with "PDA". For example, station on
     * and PDA on gives "PDA".
     */
    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});

            return;
        }

        super.initData();

        //是否属于站点扫码模式
        String operateMode = isStationScanFlag ? "station_mobile" : "mobile";

        //是否属于Pda流程
        if (BizPrefUtils.isPdaModeOpened()) {
            operateMode = "PDA";
        }

        getController().loadCollectionData(getActivity(), operateMode);
    }

    /**
     * Without a listener, the fixed name "SecondCollectionScan" is used. Otherwise the listener's
     * collect code is used.
     */
    private String getOperateName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("721557a0", new Object[]{this});
        }

        return mActionListener == null ? "SecondCollectionScan" : mActionListener.getCollectCode();
    }

    /**
     * Also shows or hides the OCR phone view right away, and initView repeats this with the flag's
     * current value.
     */
    public void setStationFlag(boolean stationFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca15b8ef", new Object[]{this, new Boolean(stationFlag)});
            return;
        }

        isStationScanFlag = stationFlag;
        showOcrPhoneView(!isStationScanFlag);
    }

    /**
     * Stores the listener that the collect callbacks and getSwitchPhone rely on.
     */
    public void setActionListener(ICollectActionListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b730f23a", new Object[]{this, listener});
            return;
        }

        mActionListener = listener;
    }

    /**
     * Reports whether a post has started and no success has been received yet.
     */
    public boolean isUploadingDataToServer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("71fc324a", new Object[]{this});
        }

        return isUploadingDataToServer;
    }

    /**
     * Lets outside code clear or set the uploading flag that realPostWaybillToServer and
     * onHandleApiSuccess otherwise manage.
     */
    public void setUploadingDataToServer(boolean uploadingDataToServer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d27b6286", new Object[]{this, new Boolean(uploadingDataToServer)});
            return;
        }

        isUploadingDataToServer = uploadingDataToServer;
    }

    /**
     * Passes the controller's current batch id together with the given one to the logging helper.
     */
    public void finishNoUploadBatch(String batchId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f4c2f436", new Object[]{this, batchId});
            return;
        }

        OperateSlsUtils.finishNoUploadBatch(getController().getBatchId(), batchId);
    }

    /**
     * Returns 0 before getContentView has created the panel, so size checks are safe to call
     * early.
     */
    public int getListSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        }

        return mScanPanelLayout != null ? mScanPanelLayout.getListSize() : 0;
    }

    /**
     * The new phone is stored first, so the re-post pairs it with the last waybill number.
     */
    public void rescanPhoneResult(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffee822c", new Object[]{this, receiverPhone});
            return;
        }

        mReceiverPhone = receiverPhone;

        postWaybillToServer(mWayBillNo, mReceiverPhone, null);
    }

    /**
     * An empty result or a missing panel only logs and turns scanning back on, so scanning does
     * not stay paused after a bad code.
     */
    public void handleKwCode(String result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5473b992", new Object[]{this, result});
            return;
        }

        if (!TextUtils.isEmpty(result) && mScanPanelLayout != null) {
            mScanPanelLayout.handleKwCode(getVoiceManager(), result);
        } else {
            XNLog.i(TAG, "过滤result null or PickupCodeHelper is null");
            reSetScanEnabled(true);
        }
    }

    /**
     * Empty barcodes are dropped without turning scanning back on.
     */
    @Override
    public void onGetBarCode(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("acb01d7a", new Object[]{this, barcode});
            return;
        }
        if (TextUtils.isEmpty(barcode)) {
            return;
        }

        postWaybillToServer(barcode);
    }

    /**
     * A plain scan posts with an empty phone and no user position.
     */
    public void postWaybillToServer(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33378605", new Object[]{this, waybillNo});
            return;
        }

        postWaybillToServer(waybillNo, "", null);
    }

    /**
     * 寄件向后台发起请求！
     *  @param waybillNo    寄件面单
     * @param receivePhone 寄件电话
     * @param userPosition 用户编号
     */
    private void postWaybillToServer(String waybillNo, String receivePhone, String userPosition) {
        // Resets the dialog helper's state before each post. "auto" fills the station-code slot
        // and userPosition fills the remark slot of the params, while the operator-name slot stays
        // null.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("af16dc99", new Object[]{this, waybillNo, receivePhone, userPosition});
            return;
        }

        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.resetState();
        }

        realPostWaybillToServer(waybillNo, receivePhone, null, "auto", userPosition);
    }

    /**
     * 往后台发起请求！
     */
    private void realPostWaybillToServer(String waybillNo, String customerPhone, String senderName, String salesman, String senderRemark) {
        // Runs the checks in order: selected site first, then RFID. Either failure returns before
        // any state changes. After both pass, the method sets the uploading flag, remembers the
        // waybill and sends the params to the controller.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6645772f", new Object[]{this, waybillNo, customerPhone, senderName, salesman, senderRemark});
            return;
        }

        if (!isCheckSelectSiteCode()) {
            XNLog.e(TAG, "用户没有选择代收站点");
            return;
        }

        if (!isRfIdCheckSuccess(waybillNo)) {
            XNLog.e(TAG, "亮灯rfId校验不通过");
            return;
        }

        isUploadingDataToServer = true;
        mWayBillNo = waybillNo;
        // Read once so that the decision to pause scanning and the batch-size field use the same
        // value.
        final int recentReceiveSmsTime = getController().getRecentReceiveSmsTime();

        // Scanning is paused only when the controller reports 0 here. Any other value leaves
        // scanning on while the post runs.
        if (recentReceiveSmsTime == 0) {
            reSetScanEnabled(false);
        }

        // Sets the params' autoConfirm flag whenever the repeat-pickup dialog is jumping.
        boolean isAutoConfirm = mRepeatPickCodeUtil != null && mRepeatPickCodeUtil.isJumping();
        //精简参数构建！
        CollectionBoundParams boundParams = CollectionBoundParams.BoundParamsBuilder.builder()
            .withWaybillNo(waybillNo)
            .withParcelCode(customerPhone)
            .withOperatorName(senderName)
            .withStationCode(salesman)
            .withLabel(rfIdHelper.getBoundRfid(waybillNo))
            .withRemark(senderRemark)
            .withPickupModel(mScanPanelLayout.getPickupModel())
            .withAutoConfirm(isAutoConfirm)
            .withScanCount(getSwitchPhone())
            .withBatchSize(recentReceiveSmsTime)
            .withTimeout(mCount)
            .build();

        getController().postWaybill(boundParams);
    }

    /**
     * Resets the dialog state with no null check, so the dialog helper must already exist. An
     * empty site code shows a toast and blocks the post.
     */
    private boolean isCheckSelectSiteCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("283f7a19", new Object[]{this});
        }

        mCollectionDialogUtil.resetState();
        if (TextUtils.isEmpty(getController().getSiteCode())) {
            XNToast.show("请选择代收站点");
            return false;
        }

        return true;
    }

    /**
     * Records the waybill in the RFID helper first, even when RFID mode is off. In RFID mode, an
     * empty current RFID or a waybill with no bound RFID blocks the post, plays the "RFID first"
     * prompt and turns scanning back on.
     */
    private boolean isRfIdCheckSuccess(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("6fa512c9", new Object[]{this, waybillNo});
        }

        rfIdHelper.recordRfid(waybillNo);
        if (rfIdMode) {
            String boundRfId = rfIdHelper.getBoundRfid(waybillNo);
            if (rfIdHelper.isCurrentRfidEmpty() || TextUtils.isEmpty(boundRfId)) {
                getVoiceManager().playRfidFirst();
                reSetScanEnabled(true);
                return false;
            }
        }

        return true;
    }

    /**
     * Only the delivery types are passed on to reset the panel's pickup rule.
     */
    @Override
    public void onResetPickupCode(List<Integer> deliveryType, List<PickupModelResp> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("883a8942", new Object[]{this, deliveryType, list});
            return;
        }

        if (mScanPanelLayout != null) {
            mScanPanelLayout.resetPickupRuleWithConfig(deliveryType);
        }
    }

    /**
     * A null or empty site list pauses scanning, but the code chooser is still built from whatever
     * list came in.
     */
    @Override
    public void onCollectionListData(CollectionLocalModel collectionLocalModel, List<SiteModel> l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65bb236b", new Object[]{this, collectionLocalModel, l});
            return;
        }

        //站点列表为空时禁止扫描
        if (l == null || l.size() == 0) {
            reSetScanEnabled(false);
        }

        mScanPanelLayout.initCodeChooserLayout(collectionLocalModel, l);
    }

    /**
     * Only a non-empty stored list replaces mCount, so an empty or null list keeps the earlier
     * count. The panel is given the list either way and then refreshed.
     */
    @Override
    public void onOperateNodeDBList(CollectionLocalModel collectionLocalModel, List<WaybillResultModel> l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb9e3dc9", new Object[]{this, collectionLocalModel, l});
            return;
        }

        if (l != null && l.size() > 0) {
            mCount = l.size();
        }

        mScanPanelLayout.updateEntityListToList(collectionLocalModel, l);
        onDataListChanged();
    }

    /**
     * Recomputes the peek height from the new list size and, under a PDA host, shows that size as
     * the scan number.
     */
    private void onDataListChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("130b0c54", new Object[]{this});
            return;
        }

        updatePeekHeight();
        FragmentActivity activity = getActivity();
        if (activity instanceof SecondCollectionPdaActivity) {
            ((SecondCollectionPdaActivity) activity).setScanNumber(getListSize());
        }
    }

    /**
     * Scanning is turned back on and the loading dialog is hidden before anything else, so they
     * recover even when the result is ignored. A pos at or past the list size is only logged.
     */
    @Override
    public void onDeleteOrderResult(int pos, String resBodyCode, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b649254f", new Object[]{this, new Integer(pos), resBodyCode, message});
            return;
        }

        reSetScanEnabled(true);
        hideXNLoadingDialog();
        int listSize = getListSize();
        if (pos >= listSize) {
            XNLog.e(TAG, "代收入库 没有可以删除的运单:" + pos + " 列表size:" + listSize);
            return;
        }

        // Code "40" is the branch that removes the row: mCount goes down, the controller drops the
        // model, and the adapter deletes the row at pos.
        if ("40".equalsIgnoreCase(resBodyCode)) {
            mCount--;

            WaybillResultModel model = mScanPanelLayout.getCollectListItem(pos);
            getController().removeWaybill(model);

            //将列表数据删除！
            mScanPanelLayout.deleteWaybillFromAdapter(mCount, pos);
            // The list refresh runs here only when the count reaches 0. For example, 1 goes to 0
            // and refreshes, while 3 goes to 2 and does not.
            if (mCount == 0) {
                //数据删完处理顺序
                onDataListChanged();
            }

        } else {
            XNToast.show(message);
        }
    }

    /**
     * Clears the uploading flag after passing the waybill to the listener.
     */
    @Override
    public void onHandleApiSuccess(WaybillResultModel waybillResultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6de2f2fc", new Object[]{this, waybillResultModel});
            return;
        }

        if (mActionListener != null) {
            mActionListener.collectWaybill(waybillResultModel);
        }

        isUploadingDataToServer = false;
        // Only the first success in this fragment's life stores the station flag.
        if (isFirstRequestToServer) {
            isFirstRequestToServer = false;
            OperateSharePerf.getInstance().putBoolean("is_station_scan_switch_new_key", isStationScanFlag);
        }
    }

    /**
     * Opens the customer choice dialog, and the user's pick comes back through onCustomerChosen.
     */
    @Override
    public void onChoiceCustomer(WaybillResultModel waybillResultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e02e072e", new Object[]{this, waybillResultModel});
            return;
        }

        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showChoiceCustomer(waybillResultModel, getVoiceManager());
        }
    }

    /**
     * Order of steps: the courier voice plays, the row is added and saved, a print check runs with
     * mode 1, and the result voice plays. Then the RFID state is cleared in RFID mode, the
     * listener removes the waybill and the controller uploads it, and finally the phone is
     * cleared. The clear comes last so earlier steps still see the phone.
     */
    @Override
    public void onWaybillResultSuccess(@NonNull WaybillResultModel waybillResultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("21d7b2dd", new Object[]{this, waybillResultModel});
            return;
        }

        getVoiceManager().playByCourierCode(waybillResultModel.getCustomerCode());

        //保存成功后更新页面
        updateCollectionUI(waybillResultModel);
        OperateBluetoothPrintUtil.checkStartBluetoothPrintPer(waybillResultModel, mScanPanelLayout.getCurrentPickMode(), 1);
        //语音播报
        getController().playResultVoice(waybillResultModel, waybillResultModel.isNewReceiverVoice(), getVoiceManager());

        // Clearing the RFID here means the next scan in RFID mode needs a fresh tag before it can
        // post.
        if (rfIdMode) {
            //清空
            rfIdHelper.clearCurrentRfid();
            //更新提示文案
            updateScanTipsText(getResources().getString(R.string.practical_rfid_scan_tips));
        }

        if (mActionListener != null) {
            //小票打印
            mActionListener.removeCollectWaybill(waybillResultModel);
            getController().uploadWaybillInfo(getActivity(), waybillResultModel);
        }

        //收寄件信息清空
        clearGlobalValue();
    }

    /**
     * Only the phone is cleared. mWayBillNo stays for the fallbacks and for repeatPickupInBound.
     */
    private void clearGlobalValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3df37708", new Object[]{this});

            return;
        }

        mReceiverPhone = "";
    }

    /**
     * 更新下方数据
     *
     * @param result
     */
    private void updateCollectionUI(WaybillResultModel result) {
        // Adds one accepted waybill to the list. When the controller reports 0, the pickup code
        // moves forward with mode 1. mCount goes up only when isCountAddUp is true. The phone
        // source is set from the listener's remark only when a phone exists. The row is then
        // inserted and saved, and the list refreshed.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f576a111", new Object[]{this, result});
            return;
        }

        if (getController().getRecentReceiveSmsTime() == 0) {
            getController().updatePickupCode(mScanPanelLayout.getPickupModel(), 1, false, "inBoundResetAct");
        }

        if (result.isCountAddUp()) {
            mCount++;
        }

        //设置手机号来源！
        if (!TextUtils.isEmpty(result.getReceiverPhone())) {
            // mActionListener is used here without a null check.
            result.setMobileSrc(mActionListener.getCollectRemark());
        }

        //更新界面数据
        mScanPanelLayout.insertWaybillToAdapter(result);
        getController().saveWaybill(result);
        onDataListChanged();
    }

    /**
     * Speaks the key-customer prompt, then opens the key-customer dialog in non-edit mode with an
     * empty phone and position 0. Both are skipped without the dialog helper.
     */
    @Override
    public void onShowKeyCustomerAct(WaybillResultModel waybillResultModel, String cusName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ad7b765", new Object[]{this, waybillResultModel, cusName});
            return;
        }

        if (mCollectionDialogUtil != null) {
            getVoiceManager().speak("重点客户");

            mCollectionDialogUtil.showKeyCustomer(waybillResultModel, cusName, false, "", 0);
        }
    }

    /**
     * Shows the key-customer alert for a new scan, in non-edit mode at position 0.
     */
    @Override
    public void showImportantCustomerTips(WaybillResultModel waybillResultModel, String cusName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fcdc773b", new Object[]{this, waybillResultModel, cusName});
            return;
        }

        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showKeyCustomerAlert(waybillResultModel, cusName, false, 0, getVoiceManager());
        }
    }

    /**
     * A null model only turns scanning back on. Code "XNP-5001" plays the scan-again prompt and
     * still uploads the waybill info, and any other code plays the error sound. After that, every
     * non-null case shows the error dialog, sends the collect message, turns scanning back on and
     * clears the phone.
     */
    @Override
    public void onOtherScanErrorResult(WaybillResultModel waybillResultModel, String resBodyCode, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c592c769", new Object[]{this, waybillResultModel, resBodyCode, message});
            return;
        }

        if (waybillResultModel == null) {
            reSetScanEnabled(true);
            return;
        }

        if ("XNP-5001".equalsIgnoreCase(resBodyCode)) {
            getVoiceManager().playAgainScan();
            getController().uploadWaybillInfo(getActivity(), waybillResultModel);
        } else {
            getVoiceManager().playError();
        }

        String waybillNo = waybillResultModel.getWaybillNo();
        showErrorTagStatus(resBodyCode, message, waybillNo); //出现错误弹窗！
        mActionListener.showCollectMessage(waybillNo, waybillResultModel.getReceiverPhone());
        reSetScanEnabled(true);
        clearGlobalValue();
    }

    /**
     * A missing model or dialog helper turns scanning back on so it does not stay paused.
     * Otherwise the dialog helper handles the increment with the operate name.
     */
    @Override
    public void showIncrementDialog(WaybillResultModel model, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("72f5eb7c", new Object[]{this, model, errorMsg});
            return;
        }

        if (model == null || mCollectionDialogUtil == null) {
            reSetScanEnabled(true);
            return;
        }

        mCollectionDialogUtil.processIncrement(model, errorMsg, getOperateName(), getVoiceManager());
    }

    /**
     * Shows the toast at once and plays the prompt tone 600 ms later on the root view. Both are
     * skipped when there is no voice manager.
     */
    @Override
    public void showWeakRemind(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eabf548b", new Object[]{this, msg});
            return;
        }

        if (getVoiceManager() != null) {
            mRootView.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    getVoiceManager().playPromptTone();
                }
            }, 600L);
            CustomToast.showUnifiedToast(msg);
        }
    }

    /**
     * The delayed sound depends on the voice manager being present, but the toast is shown in
     * every case.
     */
    @Override
    public void showAllcationRemind(String allocationVoiceText, String allocationToastText, String transferNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("acd3fee0", new Object[]{this, allocationVoiceText, allocationToastText, transferNo});
            return;
        }

        if (getVoiceManager() != null) {
            mRootView.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    getVoiceManager().playDeliveryAllocationError();
                }
            }, 600L);
        }
        CustomToast.showUnifiedToast(allocationVoiceText);
    }

    /**
     * Without the dialog helper the error is dropped silently and scanning is not turned back on.
     */
    @Override
    public void onShowInteraction(WaybillResultModel waybillResultModel, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("75dd41aa", new Object[]{this, waybillResultModel, errorCode, errorMsg});
            return;
        }

        if (mCollectionDialogUtil == null) {
            return;
        }

        mCollectionDialogUtil.showScanErrorDialog(getVoiceManager(), waybillResultModel, errorCode, errorMsg);
    }

    /**
     * Only the voice text reaches the special dialog.
     */
    @Override
    public void onShowRiskBillDialog(WaybillResultModel riskModel, String alertVoice) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3ddd0b5c", new Object[]{this, riskModel, alertVoice});
            return;
        }

        if (mCollectionDialogUtil == null) {
            return;
        }

        mCollectionDialogUtil.showSpecialDialog(getVoiceManager(), alertVoice);
    }

    /**
     * Passes the model to the listener, which then starts the OCR phone step.
     */
    @Override
    public void onNeedScanOcrPhone(WaybillResultModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fc0457ca", new Object[]{this, model});
            return;
        }

        if (mActionListener != null) {
            mActionListener.onCollectSuccess(model);
        }
    }

    /**
     * Clears the phone first, then plays the intercept sound and shows the error dialog with the
     * fixed code "XNP-5019". Scanning is not turned back on here.
     */
    @Override
    public void onInterceptSuccess(WaybillResultModel waybillResultModel, String errMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("11b0d7b6", new Object[]{this, waybillResultModel, errMsg});
            return;
        }

        if (waybillResultModel == null) {
            return;
        }

        clearGlobalValue(); //之前的寄件信息清空！
        getVoiceManager().playIntercept();

        showErrorTagStatus("XNP-5019", errMsg, waybillResultModel.getWaybillNo());
        mActionListener.showCollectMessage(waybillResultModel.getWaybillNo(), waybillResultModel.getReceiverPhone());
    }

    /**
     * 显示异常单弹窗
     */
    @Override
    public void showDoubtWaybillDialog(WaybillResultModel model) {
        // Opens the doubt dialog, and the user's choice comes back through onDoubtChoice.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("74f7fa2d", new Object[]{this, model});
            return;
        }

        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showDoubtDialog(model, getVoiceManager(), getOperateName());
        }
    }

    /**
     * 建议用户接受弹取件码弹窗！
     *
     * @param waybillNo
     * @param pickupCode
     */
    @Override
    public void onShowRepeatPickCodeTips(String waybillNo, String pickupCode, int phoneType) {
        // An empty pickup code shows nothing. Otherwise the dialog gets the panel's current pickup
        // model.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1594eb0b", new Object[]{this, waybillNo, pickupCode, new Integer(phoneType)});
            return;
        }

        if (TextUtils.isEmpty(pickupCode)) {
            return;
        }

        if (mRepeatPickCodeUtil != null) {
            mRepeatPickCodeUtil.showRepeatDialog(getActivity(), mScanPanelLayout.getPickupModel(), waybillNo, pickupCode, phoneType, getVoiceManager());
        }
    }

    /**
     * Passes the new start code, start mode and list flag to the repeat-pickup helper's newer
     * dialog.
     */
    @Override
    public void onNewShowRepeatPickCodeTips(String waybillNo, String newStartCode, int startMod, int waybillInList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("17c2eba", new Object[]{this, waybillNo, newStartCode, new Integer(startMod), new Integer(waybillInList)});

            return;
        }

        if (mRepeatPickCodeUtil != null) {
            mRepeatPickCodeUtil.showNewRepeatDialog(getActivity(), waybillNo, newStartCode, startMod, waybillInList, getVoiceManager());
        }
    }

    /**
     * Confirms the change for the last posted waybill, mWayBillNo.
     */
    @Override
    public void repeatPickupInBound() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e2e9eee9", new Object[]{this});
            return;
        }

        if (mRepeatPickCodeUtil != null) {
            mRepeatPickCodeUtil.confirmChange(mWayBillNo);
        }
    }

    /**
     * Finds the row by barcode and does nothing if the row is missing or there is no listener.
     * Otherwise it stamps the listener's remark as the phone source, asks the controller to change
     * the phone, and schedules the collect message after the given seconds.
     */
    public void changePhoneOrCustomerCode(String adapterKey, String newPhone, int pos, long second, long codeVoiceSrc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c8a779c", new Object[]{this, adapterKey, newPhone, new Integer(pos), new Long(second), new Long(codeVoiceSrc)});
            return;
        }

        //识别到相同单号后，同步修改电话号码
        WaybillResultModel originItem = mScanPanelLayout.getItemModelByBarcode(adapterKey);
        if (originItem != null && mActionListener != null) {
            String mobileSrc = mActionListener.getCollectRemark();
            originItem.setMobileSrc(mobileSrc);
            getController().changePhone(originItem, newPhone, pos, second, codeVoiceSrc, mobileSrc);
            mActionListener.delayCollectMessage(originItem.getWaybillNo(), newPhone, second);
        }
    }

    @Override
    public void onHideLoadingDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f35426a", new Object[]{this});
            return;
        }

        hideXNLoadingDialog();
    }


    /**
     * 修改手机号后：处理取件码、处理重点客户
     */
    @Override
    public void phoneCustomer(UpdatePhoneModel newInfo, PhoneCustomerChangeModel changeModel, String errorCode, String errorMsg) {
        // Hides the loading dialog, finishes collecting and turns scanning back on before looking
        // at the result, so the screen recovers whatever the outcome. A null newInfo gives empty
        // strings.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("627e15be", new Object[]{this, newInfo, changeModel, errorCode, errorMsg});
            return;
        }

        hideXNLoadingDialog();
        if (mActionListener != null) {
            mActionListener.finishCollect();
        }
        reSetScanEnabled(true);

        String waybillNo = newInfo != null ? newInfo.getWaybillNo() : "";
        String newPhone = newInfo != null ? newInfo.getReceiverPhone() : "";
        String customerCode = newInfo != null ? newInfo.getChangeCustomerCode() : "";

        WaybillResultModel itemModelByBarcode = mScanPanelLayout.getItemModelByBarcode(waybillNo);
        int pos = OperateCommonUtil.getListPosition(mScanPanelLayout.getAdapterList(), waybillNo);

        // Changes are applied only when the validity check passes and the waybill was found in the
        // adapter list (pos is not -1). Then the model returned by the controller is saved and
        // only its row is redrawn.
        if (isValidUpdatePhoneCustomer(itemModelByBarcode, pos, changeModel, newPhone, errorCode, errorMsg) && pos != -1) {
            WaybillResultModel pickCodeModel = getController().applyPhoneCustomerChange(itemModelByBarcode, changeModel, newPhone, customerCode, errorCode, errorMsg, getVoiceManager());
            //打印小票
            if (!StringUtils.isEmpty(changeModel.getPickupCode())) {
                // A receipt print with mode 2 starts only when the change brought a pickup code.
                OperateBluetoothPrintUtil.checkStartBluetoothPrintPer(itemModelByBarcode, mScanPanelLayout.getCurrentPickMode(), 2);
            }
            getController().updateWaybillRecord(pickCodeModel);
            mScanPanelLayout.notifyItemChanged(pos);
            return;
        }
        XNLog.e(TAG, "修改手机号的结果无效~");
    }

    /**
     * Returns true only for a plain success. A null changeModel with a message shows a toast. A
     * missing row or an index past the list returns false. Code "XNP-5052" opens the key-customer
     * dialog in edit mode, and code "XNP-5081" first writes the new phone and pickup code onto the
     * row and then opens the alert. Every one of those cases returns false, so phoneCustomer skips
     * its own update.
     */
    private boolean isValidUpdatePhoneCustomer(WaybillResultModel itemModelByBarcode, int listIndex
        , PhoneCustomerChangeModel changeModel, String newPhone, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("79ca70d6", new Object[]{this, itemModelByBarcode, new Integer(listIndex), changeModel, newPhone, errorCode, errorMsg});
        }

        //判断不规范手机号
        if (changeModel == null && !TextUtils.isEmpty(errorMsg)) {
            XNToast.show(errorMsg);
            return false;
        }

        // A missing row or an index at or past the list size leaves nothing to update.
        if (itemModelByBarcode == null || listIndex >= getListSize()) {
            return false;
        }

        if ("XNP-5052".equalsIgnoreCase(errorCode)) {
            //填写重点客户信息
            if (mCollectionDialogUtil != null) {
                getVoiceManager().speak("重点客户");

                mCollectionDialogUtil.showKeyCustomer(itemModelByBarcode, errorMsg, true, newPhone, listIndex);
            }
            return false;
        } else if ("XNP-5081".equalsIgnoreCase(errorCode)) {
            //重复取件码录入！
            if (!TextUtils.isEmpty(newPhone)) {
                itemModelByBarcode.setReceiverPhone(newPhone);
            }
            if (changeModel.getPickupCode() != null) {
                itemModelByBarcode.setPickupCode(changeModel.getPickupCode());
            }

            if (mCollectionDialogUtil != null) {
                mCollectionDialogUtil.showKeyCustomerAlert(itemModelByBarcode, errorMsg, true, listIndex, getVoiceManager());
            }
            return false;
        }

        return true;
    }

    /**
     * An empty code or a missing dialog helper does nothing. Otherwise the current RFID is cleared
     * before the repeat dialog opens, so the next post needs a new tag.
     */
    @Override
    public void onRFIDRepeat(String scanCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd0831ba", new Object[]{this, scanCode});
            return;
        }

        if (!TextUtils.isEmpty(scanCode) && mCollectionDialogUtil != null) {
            rfIdHelper.clearCurrentRfid();

            FragmentManager manager = getActivity().getSupportFragmentManager();
            mCollectionDialogUtil.showRFIDRepeat(manager, scanCode, getVoiceManager());
        }
    }

    /**
     * Passes the message to the RFID helper's unusable dialog.
     */
    @Override
    public void cannotUseRFID(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8d2a7024", new Object[]{this, msg});
            return;
        }

        rfIdHelper.showRfidUnusableDialog(getActivity(), getVoiceManager(), msg);
    }

    /**
     * 收完寄件后统一为批次发送短信
     */
    @Override
    public void uploadingBatch(boolean isStopScan, String hint) {
        // When scanning stops and at least one item is counted, the send-check request runs and
        // its answer opens the batch SMS dialog. Otherwise the panel's drag position is released
        // and any hint is shown as a toast.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7e2561e", new Object[]{this, new Boolean(isStopScan), hint});
            return;
        }

        if (isStopScan && mCount > 0) {
            SendMessageChecker.requestMessageSendCheckInfo("2200"
                , false, getController(), sendModel -> {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 != null && ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("f70934cf", new Object[]{this, sendModel});

                        return;
                    }
                    // mCount is read when the answer arrives, not when the request was made.
                    getController().showBatchSendDialog(getActivity(), mCount, sendModel);
                });
        } else {
            mScanPanelLayout.releaseDragPosition();
            if (!TextUtils.isEmpty(hint)) {
                XNToast.show(hint);
            }
        }
    }

    /**
     * The loading dialog stays up until receiverSendSMSResult hides it.
     */
    @Override
    public void handleBatchSendSMS(MessageSendFinalParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20709405", new Object[]{this, params});
            return;
        }

        showXNLoadingDialog();
        getController().batchSendSms(params, mCount);
    }


    /**
     * Hides the loading dialog, marks the batch as submitted in the controller and resets the
     * dialog helper's state.
     */
    @Override
    public void receiverSendSMSResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e6d8df86", new Object[]{this});

            return;
        }

        //隐藏掉loading框
        hideXNLoadingDialog();

        getController().markBatchSubmitted();

        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.resetState();
        }
    }

    /**
     * Empties the local list, collapses the panel and refreshes the peek height and the PDA scan
     * number. It does nothing before the panel exists.
     */
    @Override
    public void onChooseGotoReScanAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7da940a6", new Object[]{this});

            return;
        }
        if (mScanPanelLayout != null) {

            mScanPanelLayout.releaseDragPosition();

            //清楚数据
            mScanPanelLayout.clearLocalAdapterList();

            //将界面折叠！
            collapsePanel();
            onDataListChanged();
        }
    }

    /**
     * Turning scanning off is always applied. Turning it on is applied only when the controller
     * allows scanning, so a request to enable while the controller blocks it leaves scanning off.
     */
    @Override
    public void reSetScanEnabled(boolean scanEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("797806f8", new Object[]{this, new Boolean(scanEnabled)});
            return;
        }

        if (!scanEnabled || getController().isScanAllowed()) {
            setScanEnabled(scanEnabled);
        }
    }

    /**
     * Reconnects the panel's Bluetooth connection after the superclass resume, if the panel
     * exists.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }

        super.onResume();
        if (mScanPanelLayout != null) {
            //处理资源恢复后，在连接的操作
            mScanPanelLayout.resumeBluetoothConnect(getActivity());
        }
    }

    /**
     * Closes all dialogs and clears the panel data after the superclass cleanup, checking each for
     * null first.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }

        super.onDestroy();

        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.dismissAll();
        }

        if (mScanPanelLayout != null) {
            mScanPanelLayout.clearScanPanelData();
        }
    }

    /**
     * Lets the redirect call the superclass version of an overridden method. It switches on the
     * hash code of the given method name, calls the matching super$ helper, and returns null. Any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(SecondCollectionFragment fragment, String methodName, Object... args)
        throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -2015696012:
                fragment.super$onPanelStateChanged(((Number) args[0]).intValue());
                return null;
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -240236447:
                fragment.super$initData();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/jaldedor/android/operate/collection/SecondCollectionFragment"));
        }
    }

    /**
     * This method and the following interface callbacks down to updateBrandCount have no body
     * beyond the redirect check, so without a redirect they do nothing.
     */
    @Override
    public void onCollectionModeChange(int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fbe2e86c", new Object[]{this, new Integer(mode)});
        }
    }

    @Override
    public void onCollectionStationModeChange() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1406b1", new Object[]{this});
        }
    }

    @Override
    public void onDeliveryHomeTypeChange(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("de3a3940", new Object[]{this, new Integer(type)});
        }
    }

    @Override
    public void onOperateDBList(List<WaybillResultModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2b72c219", new Object[]{this, list});
        }
    }

    @Override
    public void onShowAACPotentialCustomerDialog(int type, String title, String message, String code, boolean flag, int pos,
        WaybillResultModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e659f47",
                new Object[]{this, new Integer(type), title, message, code, new Boolean(flag), new Integer(pos), model});
        }
    }

    @Override
    public void onShowInSufficientBalanceDialog(WaybillResultModel model, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18a8a5b1", new Object[]{this, model, message});
        }
    }

    @Override
    public void playVoiceByText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c094b33", new Object[]{this, text});
        }
    }

    @Override
    public void prohibitCollectRemindAlert(WaybillResultModel model, String reason) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f8afd0a", new Object[]{this, model, reason});
        }
    }

    @Override
    public void showCollectionModeDialog(int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d45cce76", new Object[]{this, new Integer(mode)});
        }
    }

    @Override
    public void showNonComplianceDialog(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a7a8a44", new Object[]{this, message});
        }
    }

    @Override
    public void updateBrandCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("42fede8b", new Object[]{this, new Integer(count)});
        }
    }

    /**
     * These helpers give the static ipc$super a way to reach the superclass implementations.
     */
    private void super$onPanelStateChanged(int newState) {
        super.onPanelStateChanged(newState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$initData() {
        super.initData();
    }

    /**
     * panel 事件回调
     */
    private CollectionPanelLayout.ICollectionPanelCallBack mPanelCallBack = new CollectionPanelLayout.ICollectionPanelCallBack() {
        // The panel callback is created together with the fragment, so it is already set when
        // getContentView registers it. Its redirect field is separate from the fragment's.
        public static transient volatile IpChange $ipChange;

        // Slider enable requests go through the same permission check as every other scan toggle.
        @Override
        public void setSliderEnabled(boolean enable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(enable)});

                return;
            }

            reSetScanEnabled(enable);
        }

        // Passes the selected site to the controller, and isCheckSelectSiteCode later reads the
        // site code from the controller.
        @Override
        public void onSiteSelected(SiteModel model) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("2da0e0d", new Object[]{this, model});

                return;
            }

            getController().selectSite(model);
        }

        // Tapping the pull indicator toggles the panel between its states.
        @Override
        public void onPullIndicatorClicked() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("56c6c68", new Object[]{this});

                return;
            }

            switchPanelState();
        }

        // Gives the panel this fragment's child fragment manager, not the parent one.
        @Override
        public FragmentManager getFragmentManager() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FragmentManager) ipChange.ipc$dispatch("6b46cf3e", new Object[]{this});
            }

            return getChildFragmentManager();
        }

        // Scanning is turned back on first. The change counts as a jump only while the
        // repeat-pickup helper is in its changing state.
        @Override
        public void onPickupModelChanged(PickupModel pickupModel) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("79ce2682", new Object[]{this, pickupModel});

                return;
            }

            boolean isJumping = false;
            reSetScanEnabled(true);
            if (mRepeatPickCodeUtil != null && mRepeatPickCodeUtil.isChanging()) {
                isJumping = true;
            }
            getController().changePickupModel(pickupModel, isJumping);
        }

        // Ends the helper's changing state before updating the pickup code, so a later model
        // change is not treated as a jump.
        @Override
        public void updateSheetState(int chosenMode, boolean isPickupNum, String barcode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("732aa823", new Object[]{this, new Integer(chosenMode), new Boolean(isPickupNum), barcode});

                return;
            }

            if (mRepeatPickCodeUtil != null) {
                mRepeatPickCodeUtil.setChanging(false);
            }

            getController().updatePickupCode(mScanPanelLayout.getPickupModel(),chosenMode, isPickupNum, barcode);
        }

        // After the pick-code dialog closes, scanning is turned back on and any pending repeat
        // dialog is shown. It is shown with the fragment's own getFragmentManager, not the child
        // manager the panel uses.
        @Override
        public void onPickCodeDismissed() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5889b6a", new Object[]{this});

                return;
            }

            reSetScanEnabled(true);
            if (mRepeatPickCodeUtil != null) {
                mRepeatPickCodeUtil.showPendingDialog(SecondCollectionFragment.this.getFragmentManager());
            }
        }

        // Pauses scanning, then opens the edit dialog for that row in manual mode. A position past
        // the list only turns scanning back on again.
        @Override
        public void onItemClicked(View view, int code) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b3afcd9", new Object[]{this, view, new Integer(code)});

                return;
            }

            reSetScanEnabled(false);
            editPhoneFragment(code, true, false);
        }

        // A position at or past the list size, or a missing dialog helper, opens nothing.
        @Override
        public void onDeleteClicked(View view, int pos, boolean isManual) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c25511b", new Object[]{this, view, new Integer(pos), new Boolean(isManual)});

                return;
            }

            boolean isLegalParam = getListSize() > pos;

            if (mCollectionDialogUtil == null || !isLegalParam) {
                return;
            }

            WaybillResultModel model = mScanPanelLayout.getCollectListItem(pos);
            mCollectionDialogUtil.showDeleteDialog(getActivity(), model, pos, isManual);
        }

        // The controller handles closing the panel for the current activity.
        @Override
        public void onPrintTriggered() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("596b2eb", new Object[]{this});

                return;
            }

            getController().handlePanelClose(getActivity());
        }
    };
}

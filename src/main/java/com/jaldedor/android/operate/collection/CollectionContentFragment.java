/*
 * Runs the collection check-in scan screen. Scanned waybill barcodes, typed or recognised phone
 * numbers, light-bar RFID codes and location codes come in through the public handlers. They are
 * checked locally, against RFID availability and the pickup-code mode, and then passed to the
 * controller. The controller's answers come back through the IOperateCollect callbacks, which
 * update the scan panel list, dialogs, voice prompts and bluetooth ticket printing. Per-scan state
 * is kept in fields: the last waybill number, the receiver phone, the forced-RFID flag and the
 * RFID helper's current code. clearGlobalValue resets all of it except the waybill number after a
 * success, an error or an intercept. getContentView must run before most methods, since they use
 * the scan panel without checking for null.
 */
package com.jaldedor.android.operate.collection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.callback.MessageSendConditionCheckModel;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.model.ReceicerTagModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.CollectionNewAdapter;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.collection.controller.CollectionContentController;
import com.jaldedor.android.operate.collection.mark.ThirdCollectionMarkView;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.collection.model.CooperatePostmanModel;
import com.jaldedor.android.operate.collection.postman.CollectionPostmanManager;
import com.jaldedor.android.operate.collection.postman.CollectionPostmanRootView;
import com.jaldedor.android.operate.collection.postman.IPostmanSelectListener;
import com.jaldedor.android.operate.collection.util.CollectionDialogUtil;
import com.jaldedor.android.operate.collection.util.CollectionRepeatPickUtil;
import com.jaldedor.android.operate.collection.util.DeliveryHomeTypeSettingManager;
import com.jaldedor.android.operate.collection.util.OperateBluetoothPrintUtil;
import com.jaldedor.android.operate.collection.widget.CollectionScanPanelLayout;
import com.jaldedor.android.operate.controller.view.ICollectActionListener;
import com.jaldedor.android.operate.controller.view.IOperateCollect;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.data.model.PickupModelResp;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.helper.RfidHelper;
import com.jaldedor.android.operate.helper.SendMessageChecker;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.ocr.VirtualNumMarkManager;
import com.jaldedor.android.operate.pda.ui.CollectionPdaActivity;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.ShelfTailManager;
import com.jaldedor.android.operate.widget.RedDotDrawable;
import com.jaldedor.android.operate.widget.dialog.CheckRfidWarnDialog;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.ocr.NewReceiverRecognizeManager;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 揽件入库扫描Fragment
 */
@CreateController(CollectionContentController.class)
public class CollectionContentFragment extends ScanRelatedFragment<IOperateCollect, CollectionContentController> implements IOperateCollect {

    /**
     * Log tag for the XNLog and Log calls in this class.
     */
    public static final String TAG = CollectionContentFragment.class.getSimpleName();
    /**
     * Built in getContentView and returned as the fragment's content view. Most handlers
     * dereference it directly, so they rely on getContentView having run first.
     */
    private CollectionScanPanelLayout mScanPanelLayout;
    /**
     * Receiver phone for the scan in progress. onInputSkip and rescanPhoneResult set it, dialog
     * callbacks use it as a fallback when they pass an empty phone, and clearGlobalValue resets it
     * to an empty string.
     */
    private String mReceiverPhone;
    /**
     * Waybill number last passed through realPostWaybillToServer. Callbacks fall back to it when
     * they get an empty number, and refreshList uses it to confirm a pickup-code change.
     * clearGlobalValue does not reset it.
     */
    private String mWayBillNo;
    /**
     * Dialog helper for input, customer, delete and error dialogs. initCollectionDialog replaces
     * it with a new instance every time initView runs.
     */
    private CollectionDialogUtil mCollectionDialogUtil;
    /**
     * Helper for repeated or changed pickup codes. Recreated in initPickCodeInfo, and null-checked
     * in callbacks that can arrive before that.
     */
    private CollectionRepeatPickUtil mRepeatPickCodeUtil;
    // 灯条rfId管理器
    private final RfidHelper rfIdHelper = new RfidHelper();
    /**
     * Reused, and created lazily, for both the RFID check popup and the "bound to another parcel"
     * prompt.
     */
    private CheckRfidWarnDialog mCheckRfidWarnDialog;
    /**
     * Separate dialog instance used only to confirm switching the check-in mode.
     */
    private CheckRfidWarnDialog mCollectionModeChooseDialog;
    /**
     * Empty normally. Set to "1" once the user agrees to reuse a light bar bound elsewhere. It is
     * then passed as the isCheckRfid argument on every post until clearGlobalValue clears it.
     */
    private String forceUseBindRfid = "";
    // 顶部标题栏左右按钮
    private TextView mTvLeft;
    /**
     * Right title text taken from the host activity. It shows the settings count and an optional
     * red dot.
     */
    private TextView mTvRight;
    /**
     * Created by initPayDeliverManView. The update and show methods below do nothing while it is
     * null.
     */
    private CollectionPostmanRootView mPayDeliverView;
    // 三方标记view
    private ThirdCollectionMarkView mMarkView;
    /**
     * Host listener set through setActionListener. Some methods null-check it and others call it
     * directly.
     */
    private ICollectActionListener mActionListener;
    // 当前扫描提示类型
    private int scanType;
    // 是否首次播放扫描提示音
    private boolean mIsFirstPlayScanVoice = true;


    /**
     * 动态生成contentView
     */
    @Override
    public View getContentView(LayoutInflater inflater) {
        // Builds the panel in code rather than from a layout file. mPanelCallBack is an instance
        // field initializer, so it is already set when it is attached here. The root container is
        // looked up through mRootView, so the base fragment's view must already be inflated.
        mScanPanelLayout = new CollectionScanPanelLayout(getContext());
        mScanPanelLayout.setCollectionPanelCallBack(mPanelCallBack);
        FrameLayout rootContainer = (FrameLayout) mRootView.findViewById(R.id.scan_related_root);
        mScanPanelLayout.initBottomCompleteView(inflater, rootContainer);
        // The third-party mark view goes into the same root container as the panel's bottom view.
        // It is added before initView, so the mark counts exist when tips and dialogs are set up.
        addCollectMarkView(rootContainer);
        initView();
        return mScanPanelLayout;
    }

    /**
     * Puts the whole screen back into its starting state. It runs from getContentView and again
     * after each check-in mode change, so the dialog helper, repeat-pick helper and postman view
     * are rebuilt as new instances each time. Tips always restart at scan type 1.
     */
    private void initView() {
        initLeftTitleLayout();
        initRightTv();
        showOcrPhoneView(true);
        resetScanTipsLayout();
        updateScanTipsText(1);
        initCollectionDialog();
        initPickCodeInfo();
        initPayDeliverManView();
        // 首次进入时播放扫描提示音
        if (null != getVoiceManager() && mIsFirstPlayScanVoice) {
            mIsFirstPlayScanVoice = false;
            getVoiceManager().playInitCollectScan();
        }
        // Asks the controller for settlement rules on every init, including after mode changes.
        initSettlementConfig();
    }

    /**
     * Takes the left title view from whichever host type is present, a phone scan activity or a
     * PDA activity. A click on it is forwarded to the controller.
     */
    private void initLeftTitleLayout() {
        Activity currentActivity = getFragmentActivity();
        if (currentActivity instanceof BaseScanActivity) {
            mTvLeft = ((BaseScanActivity) currentActivity).getLeftTitleView();
        } else if (currentActivity instanceof BasePdaActivity) {
            mTvLeft = ((BasePdaActivity) currentActivity).getLeftTitleText();
        }
        // RxViewUtil wraps the click, and the inner helper method only casts the clicked object
        // and delegates to the controller.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onLeftClick((View) o);
            }

            public void onLeftClick(View view) {
                getController().handleLeftTitleClick();
            }
        }, mTvLeft);
    }

    /**
     * Same host lookup as the left title, but for the right-side settings text.
     */
    private void initRightTv() {
        Activity currentActivity = getFragmentActivity();
        if (currentActivity instanceof BaseScanActivity) {
            mTvRight = ((BaseScanActivity) currentActivity).getRightTextView();
        } else if (currentActivity instanceof BasePdaActivity) {
            mTvRight = ((BasePdaActivity) currentActivity).getRightText();
        }
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onRightClick((View) o);
            }

            public void onRightClick(View view) {
                getController().handleRightTitleClick(mTvRight);
                // Clearing the compound drawables removes the red dot that updateBrandCount may
                // have drawn. It stays gone until updateBrandCount runs again with the preference
                // still true.
                mTvRight.setCompoundDrawables(null, null, null, null);
            }
        }, mTvRight);
    }

    /**
     * Shows the right title with the brand count. For example, a count of 3 gives "设置(3)".
     * Locale.CHINA keeps the digits in a fixed format.
     */
    @Override
    public void updateBrandCount(int brandCount) {
        mTvRight.setVisibility(View.VISIBLE);
        // The red dot is drawn only while this shared preference reads true. It defaults to true
        // when the key is absent.
        if (OperateSharePerf.getInstance().getBoolean("key_collect_set_show_once_switch", true)) {
            RedDotDrawable dotDrawable = new RedDotDrawable(getContext());
            mTvRight.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(getContext(), 2));
            mTvRight.setCompoundDrawables(dotDrawable, null, null, null);
        }
        mTvRight.setText(String.format(Locale.CHINA, "设置(%d)", brandCount));
    }

    /**
     * Refreshes the tip using the stored scanType, because the tips for types 1 and 3 depend on
     * the controller's delivery-home type. The OCR frame turns yellow for type 2 and blue
     * otherwise, and only the phone scan activity has that frame.
     */
    @Override
    public void onDeliveryHomeTypeChange(int deliveryHomeType) {
        updateScanTipsText(scanType);
        if (getFragmentActivity() instanceof BaseScanActivity) {
            ((BaseScanActivity) getFragmentActivity()).getOcrRectView().setBackgroundResource(deliveryHomeType == 2 ? R.drawable.bg_ocr_rect_yellow : R.drawable.bg_ocr_rect_blue);
        }
    }

    /**
     * Asks the user to confirm a mode switch: mode 1 is ticket check-in and mode 2 is light-bar
     * check-in. Any other value shows a dialog with an empty title and description. Confirm
     * applies the mode through onCollectionModeChange before dismissing; cancel only dismisses.
     */
    @Override
    public void showCollectionModeDialog(int mode) {
        if (mCollectionModeChooseDialog == null) {
            mCollectionModeChooseDialog = new CheckRfidWarnDialog();
        }
        String title = "";
        String desc = "";
        if (mode == 1) {
            title = "确认切换至小票入库？";
            desc = "即将切换至小票入库模式，请注意取件码设置是否合理。" + "\n注意：本次切换仅对本设备生效";
        } else if (mode == 2) {
            title = "确认切换至灯条入库？";
            desc = "即将切换至灯条入库模式，请注意取件码设置是否合理。" + "\n注意：本次切换仅对本设备生效";
        }
        mCollectionModeChooseDialog.init(false, true, title, desc, "确认", "取消", new CheckRfidWarnDialog.Listener() {
            @Override
            public void onCancel() {
                mCollectionModeChooseDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                onCollectionModeChange(mode);
                mCollectionModeChooseDialog.dismiss();
            }
        });
        mCollectionModeChooseDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Stores the mode before anything else, so isLightbarCheckinMode below already reads the new
     * value. It then sets the host title and RFID switch, resets the RFID helper and panel RFID
     * text, reconnects bluetooth, notifies the controller and reruns initView.
     */
    @Override
    public void onCollectionModeChange(int mode) {
        BizPrefUtils.setLightbarCheckinMode(mode);
        if (getActivity() instanceof BaseScanActivity) {
            // 开启顶部 rfid 图标，设置 rfid 模式
            if (mode == 1) {
                ((BaseScanActivity) getActivity()).setRfidMode(false);
                ((BaseScanActivity) getActivity()).showLeftTitle("代收扫描-小票入库");
            } else if (mode == 2) {
                ((BaseScanActivity) getActivity()).setRfidMode(true);
                ((BaseScanActivity) getActivity()).showLeftTitle("代收扫描-灯条入库");
            }
        } else if (getActivity() instanceof BasePdaActivity) {
            // The PDA host has no setRfidMode, so its RFID state is switched with setRfidEnabled
            // instead.
            if (mode == 1) {
                ((BasePdaActivity) getActivity()).setRfidEnabled(false);
                ((BasePdaActivity) getActivity()).showLeftTitle("代收扫描-小票入库");
            } else if (mode == 2) {
                ((BasePdaActivity) getActivity()).setRfidEnabled(true);
                ((BasePdaActivity) getActivity()).showLeftTitle("代收扫描-灯条入库");
            }
        }
        // Clears every RFID binding held by the helper before setting the mode again from the
        // stored preference. This way no code picked up under the old mode is carried into the new
        // one.
        rfIdHelper.clearAll();
        rfIdHelper.setCheckinMode(BizPrefUtils.isLightbarCheckinMode());
        mScanPanelLayout.setScanRfIdContent("");
        // Reconnects the bluetooth printer on the panel, since initView below rebuilds the panel's
        // helpers but not this connection.
        mScanPanelLayout.resumeBluetoothConnect(getActivity());
        getController().onCheckinModeChanged();
        initView();
    }

    /**
     * Reapplies the titles for the stored mode when RFID is enabled for the station. Otherwise it
     * shows the plain title: centred on the phone scan host and on the left for PDA. Unlike
     * onCollectionModeChange, it neither clears the RFID helper nor reconnects bluetooth.
     */
    @Override
    public void onCollectionStationModeChange() {
        if (BizPrefUtils.isRfidEnabled()) {
            int mode = BizPrefUtils.getLightbarCheckinMode();
            if (getActivity() instanceof BaseScanActivity) {
                // 开启顶部 rfid 图标，设置 rfid 模式
                if (mode == 1) {
                    ((BaseScanActivity) getActivity()).setRfidMode(false);
                    ((BaseScanActivity) getActivity()).showLeftTitle("代收扫描-小票入库");
                } else if (mode == 2) {
                    ((BaseScanActivity) getActivity()).setRfidMode(true);
                    ((BaseScanActivity) getActivity()).showLeftTitle("代收扫描-灯条入库");
                }
            } else if (getActivity() instanceof BasePdaActivity) {
                if (mode == 1) {
                    ((BasePdaActivity) getActivity()).setRfidEnabled(false);
                    ((BasePdaActivity) getActivity()).showLeftTitle("代收扫描-小票入库");
                } else if (mode == 2) {
                    ((BasePdaActivity) getActivity()).setRfidEnabled(true);
                    ((BasePdaActivity) getActivity()).showLeftTitle("代收扫描-灯条入库");
                }
            }
        } else {
            if (getActivity() instanceof BaseScanActivity) {
                ((BaseScanActivity) getActivity()).showCenterTitle("代收扫描");
            } else if (getActivity() instanceof BasePdaActivity) {
                ((BasePdaActivity) getActivity()).showLeftTitle("代收扫描");
            }
        }
        // Keeps the helper's check-in flag in step with the preference before the controller and
        // initView read it.
        rfIdHelper.setCheckinMode(BizPrefUtils.isLightbarCheckinMode());
        getController().onCheckinModeChanged();
        initView();
    }

    /**
     * The PDA collection activity supplies its own container for the postman view; any other host
     * uses the fragment's custom layout. A selection made in the view is forwarded to the
     * controller with the flag set to true.
     */
    public void initPayDeliverManView() {
        boolean hasPDA = false;
        LinearLayout customLayout;
        Activity activity = getActivity();
        if (activity instanceof CollectionPdaActivity) {
            customLayout = ((CollectionPdaActivity) activity).getCustomLayout();
            hasPDA = true;
        } else {
            customLayout = getCustomLayout();
        }

        mPayDeliverView = new CollectionPostmanRootView(getActivity());
        mPayDeliverView.setControllerListener(new IPostmanSelectListener() {
            @Override
            public void onPostmansSelected(List<CooperatePostmanModel> postmans) {
                getController().selectPostmans(postmans, true);
            }
        });
        // The postman child view is attached and shown only when the pay switch is on. Otherwise
        // the view object still exists, so updatePostmanView and showPostmanSelectDialog still
        // reach it.
        if (CollectionPostmanManager.isCollectionPaySwitch()) {
            mPayDeliverView.addPayDeliverChildView(customLayout, hasPDA);
            mPayDeliverView.showPostmanRootView(true);
        }
    }

    /**
     * Adds the third-party mark view only when third marks are enabled, RFID third-party mode is
     * off, and third collection or mixed scan-and-batch sync is allowed. In every other case
     * mMarkView stays null, and the mark methods below return early.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addCollectMarkView(FrameLayout rootContainer) {
        if (BizPrefUtils.isThirdCollectMarkEnabled() && !BizPrefUtils.isRfidThirdPartyEnabled()) {
            boolean canShowMarkFlag = BizPrefUtils.isThirdCollectAllowed() || BizPrefUtils.canMixScanAndBatchSyncThirdApp();
            if (!canShowMarkFlag) {
                return;
            }

            mMarkView = new ThirdCollectionMarkView(getActivity());
            FrameLayout.LayoutParams disposeLayoutParem = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin is 30 dp, or 10 dp in PDA scan mode, converted to pixels by
            // XNSizeUtil. RIGHT gravity pins the view to the container's right edge.
            int topMargin = 30;
            if (isPdaModeScanFlag) {
                topMargin = 10;
            }
            disposeLayoutParem.topMargin = XNSizeUtil.getFitPxFromDp(topMargin);
            disposeLayoutParem.gravity = Gravity.RIGHT;
            rootContainer.addView(mMarkView, disposeLayoutParem);
            // Starting counts come from the controller, which keeps the real totals. The view only
            // displays them.
            mMarkView.initThirdMark(getController().getThirdMarkCounts());

            mMarkView.setListener(position -> {
                getController().onThirdMarkSelected(position);
            });
        }
    }

    /**
     * Lets the host pass touch events so the mark view can close itself when a touch falls outside
     * it. Nothing happens when no mark view was added.
     */
    public void hideMarkViewOutSide(MotionEvent event) {
        if (mMarkView == null) {
            return;
        }
        mMarkView.hideMarkViewOutSide(event);
    }

    /**
     * When no mark view exists, the controller's counts are left untouched too. When one exists,
     * the controller updates its count first and the view then redraws from the controller's
     * totals.
     */
    private void updateThirdMarkCount(boolean add, int thirdAppMarkType) {
        if (mMarkView == null) {
            return;
        }
        getController().updateThirdMarkCount(add, thirdAppMarkType);
        mMarkView.updateCollectMarkCount(getController().getThirdMarkCounts());
    }

    /**
     * Does nothing until initPayDeliverManView has created the view.
     */
    @Override
    public void updatePostmanView(List<CooperatePostmanModel> postmans, int scanCount) {
        if (mPayDeliverView == null) {
            return;
        }
        mPayDeliverView.updateSelectPostmanList(postmans, scanCount);
    }

    @Override
    public void showPostmanSelectDialog() {
        if (mPayDeliverView == null) {
            return;
        }
        mPayDeliverView.showDeliverManSelectDialog();
    }

    /**
     * Sets the tip text for a scan type: 1 for waiting on a waybill, 2 for waiting on a phone, and
     * 3 once an RFID code has been accepted. For example, type 1 with check-in mode off and
     * delivery-home type 2 shows the auto-scan tip. Any other type gives empty tip text and leaves
     * the header as it is.
     */
    private void updateScanTipsText(int scanType) {
        // Resources need an attached activity, so a detached fragment returns here without storing
        // scanType.
        if (getActivity() == null) {
            return;
        }
        String scanTipsText = "";
        this.scanType = scanType;
        if (scanType == 1) {
            if (rfIdHelper.isCheckinMode()) {
                scanTipsText = getResources().getString(R.string.please_rfid_scan_tips);
            } else if (getController().getDeliveryHomeType() == 2) {
                scanTipsText = getResources().getString(R.string.practical_delivery_home__auto_scan_tips);
            } else {
                scanTipsText = getResources().getString(R.string.practical_delivery_home_scan_tips);
            }
            //灯条入库模式下，不展示OCR的布局
            if (rfIdHelper.isCheckinMode()) {
                // Only light-bar mode hides the OCR phone view for type 1. In other modes, type 1
                // leaves the OCR view as it was.
                showOcrPhoneView(false);
            }
            ViewUtils.showHideView(headerView, true);
        } else if (scanType == 2) {
            // The phone step shows the OCR phone view and hides the header. Types 1 and 3 show the
            // header.
            scanTipsText = getResources().getString(R.string.practical_please_scan_phone_tips);
            showOcrPhoneView(true);
            ViewUtils.showHideView(headerView, false);
        } else if (scanType == 3) {
            if (getController().getDeliveryHomeType() == 2) {
                scanTipsText = getResources().getString(R.string.practical_delivery_home__auto_scan_tips);
            } else {
                scanTipsText = getResources().getString(R.string.practical_delivery_home_scan_tips);
            }
            showOcrPhoneView(true);
            ViewUtils.showHideView(headerView, true);
        }
        // Both the fragment-level tip and the panel's own tip copy are updated, the second only
        // once the panel exists.
        setScanTipsText(scanTipsText);
        if (mScanPanelLayout != null) {
            mScanPanelLayout.updateScanTipsText(scanTipsText);
        }
    }

    /**
     * Called after any list insert or clear to resize the collapsed panel to the new list size.
     */
    private void onDataListChange() {
        updatePeekHeight(false);
    }

    /**
     * Extra peek height in dp: 10 for an empty list and 210 otherwise. With isShow true, an empty
     * list gets 78 instead, so a freshly accepted RFID line stays visible. A non-empty list stays
     * at 210 either way.
     */
    private void updatePeekHeight(boolean isShow) {
        int extraPeekHeight = getListSize() == 0 ? 10 : 210;
        if (isShow) {
            extraPeekHeight = getListSize() == 0 ? 78 : 210;
        }
        setExtraPeekHeight(XNSizeUtil.getFitPxFromDp(extraPeekHeight));
    }

    /**
     * After the base class handles the new state, the panel decides whether the bluetooth layout
     * should show for that state.
     */
    @Override
    public void onPanelStateChanged(int newState) {
        super.onPanelStateChanged(newState);
        if (mScanPanelLayout != null) {
            mScanPanelLayout.checkedShowBluetoothLayout(newState);
        }
    }

    /**
     * Wires each dialog outcome back into posting, updating or deleting waybills. Fallbacks use
     * the stored waybill number and phone when a dialog hands back empty values.
     */
    private void initCollectionDialog() {
        mCollectionDialogUtil = new CollectionDialogUtil(getActivity());
        mCollectionDialogUtil.setListener(new CollectionDialogUtil.ICollectionDialogListener() {

            @Override
            public void onScanReady(boolean enable) {
                reSetScanEnabled(enable);
            }

            // For a tao-sale waybill, the controller requests collection. Otherwise the waybill is
            // treated as collected here and saved locally.
            @Override
            public void onDoubtChoice(WaybillResultModel model, boolean isTaoSale) {
                if (isTaoSale) {
                    getController().requestWaybillCollect(model);
                } else {
                    onWaybillResultSuccess(model);
                    getController().saveWaybill(model);
                }
            }

            // The chosen customer's code becomes the customerCode argument and its model the mode
            // argument of realPostWaybillToServer. The pay-pack argument stays null.
            @Override
            public void onCustomerChosen(String waybillNo, CustomerItemModel customerItem) {
                String customerCode = customerItem.getCode();
                String model = customerItem.getModel();
                realPostWaybillToServer(waybillNo, mReceiverPhone, customerCode, model, null, "1", forceUseBindRfid, false);
            }

            // Empty waybill or phone values from the dialog are replaced with the stored ones
            // before posting.
            @Override
            public void onCollectResult(String waybillNo, String receiverPhone, String customerCode, String onlyRfidMode, boolean isAwakeType) {
                postWaybillToServer(TextUtils.isEmpty(waybillNo) ? mWayBillNo : waybillNo, TextUtils.isEmpty(receiverPhone) ? mReceiverPhone : receiverPhone, customerCode, onlyRfidMode, isAwakeType);
            }

            @Override
            public void onCancelCollect(String waybillNo, String code) {
                if (mActionListener != null) {
                    mActionListener.showCollectMessage(TextUtils.isEmpty(waybillNo) ? mWayBillNo : waybillNo, code);
                }
            }

            // A tao-sale waybill is deleted with a fixed reason. Any other waybill is updated
            // locally and its row refreshed. The phone-change voice plays in both cases.
            @Override
            public void onSaveCollect(WaybillResultModel waybill, int position, boolean isTaoSale) {
                if (waybill == null) {
                    return;
                }
                if (isTaoSale) {
                    getController().deleteWaybill(waybill, position, "重点客户修改手机号删单操作");
                } else {
                    getController().updateWaybill(waybill, false);
                    mScanPanelLayout.notifyItemChanged(position);
                }
                getController().playPhoneChangeVoice(waybill, getVoiceManager());
            }

            // Shows loading before the delete. onDeleteOrderResult hides it.
            @Override
            public void onDeleteWaybill(WaybillResultModel waybill, int position, String reason) {
                showXNLoadingDialog();
                getController().deleteWaybill(waybill, position, reason);
            }

            // The stored phone changes only when a non-empty phone is given, which also marks the
            // phone source as manual. The post uses the phone passed in, not the stored one, and
            // runs only for a non-empty waybill number. Scan is re-enabled last, subject to the
            // controller's veto.
            @Override
            public void onInputSkip(String waybillNo, String receiverPhone) {
                if (!TextUtils.isEmpty(receiverPhone)) {
                    mReceiverPhone = receiverPhone;
                    setAutoManualMobileSrc();
                }
                if (!TextUtils.isEmpty(waybillNo)) {
                    getController().setScanState(true);
                    postWaybillToServer(waybillNo, receiverPhone, null, "1", false);
                }
                reSetScanEnabled(true);
            }

            // Tips are reset and the listener told the collection is finished before the null
            // check. That way closing the dialog always resets the screen, even when no phone
            // params came back.
            @Override
            public void onInputConfirm(CollectionPhoneParams phoneParam, WaybillResultModel waybill, int position, long scanTime, boolean isAutoReceiverVoice) {
                updateScanTipsText(1);
                mActionListener.finishCollect();
                if (phoneParam == null) {
                    return;
                }
                showXNLoadingDialog();
                getController().updateReceiverPhone(phoneParam, waybill, isAutoReceiverVoice);
                // The shelf is looked up from the phone and pickup code. The area name is spoken,
                // and the text before the first "区" is shown large, so "A区" shows "A" followed by
                // "区".
                if (!TextUtils.isEmpty(phoneParam.getReceiverPhone())) {
                    String shelf = ShelfTailManager.getInstance().getShelfByTail(phoneParam.getReceiverPhone(), waybill.getPickupCode());
                    if (!TextUtils.isEmpty(shelf)) {
                        String areaName = ShelfTailManager.getInstance().getAreaName(shelf, waybill.getPackageType());
                        getVoiceManager().broadcastDistrict(areaName);
                        CustomToast.showVeryBigClassicToast(areaName.substring(0, areaName.indexOf("区")), "区");
                    }
                }
                // The delayed collect message is queued only when the receiver voice was not
                // played automatically.
                if (!isAutoReceiverVoice) {
                    mActionListener.delayCollectMessage(waybill.getWaybillNo(), phoneParam.getReceiverPhone(), scanTime);
                }
            }

            @Override
            public void onInputFinish() {
                toggleFlashLight();
            }

            // Cancelling input still checks whether a ticket should print, passing 3 as the last
            // argument. Success passes 1 and a new pickup code passes 2.
            @Override
            public void onInputCancel(WaybillResultModel model, long scanTime) {
                OperateBluetoothPrintUtil.checkStartBluetoothPrintPer(model, mScanPanelLayout.getCurrentPickMode(), 3);
            }

            // Controller may be null once the fragment is torn down, so the update is skipped
            // then.
            @Override
            public void onRemindConfirm(String barcode, String code, String model, String localOcrPhone) {
                if (getController() == null) {
                    return;
                }
                getController().updateCustomerCode(barcode, code, model, localOcrPhone);
            }

            // Stores the edited waybill locally, then redraws its row in the panel.
            @Override
            public void onUpdateCollect(WaybillResultModel waybill, int position) {
                getController().updateWaybill(waybill, false);
                mScanPanelLayout.notifyItemChanged(position);
            }
        });
    }

    /**
     * The code chooser is set up from the controller's pickup-code config before the repeat helper
     * is created, so the helper's callbacks can read the panel's pickup model.
     */
    private void initPickCodeInfo() {
        mScanPanelLayout.initCodeChooserLayout(getController().getPickupCodeConfig());
        mRepeatPickCodeUtil = new CollectionRepeatPickUtil();
        mRepeatPickCodeUtil.setListener(new CollectionRepeatPickUtil.IRepeatPickCodeListener() {
            // Syncs the pickup model with argument 2 before re-enabling scan. refreshList syncs
            // the same way but with argument 1.
            @Override
            public void prepareChange() {
                getController().syncPickupModel(mScanPanelLayout.getPickupModel(), 2);
                reSetScanEnabled(true);
            }

            // Sets the increase state back to "0" and posts the waybill again. It uses an empty
            // phone, "PASS" in the customer slot, which postWaybillToServer passes on as the
            // pay-pack argument, and autoReScan set to true.
            @Override
            public void onCodeChanged(String waybillNo) {
                getController().setIncreaseState("0");
                String receiverPhone = "";
                boolean isAutoReScan = true;
                postWaybillToServer(TextUtils.isEmpty(waybillNo) ? mWayBillNo : waybillNo, receiverPhone, "PASS", "1", isAutoReScan);
            }

            @Override
            public void setInputEnabled(boolean isEnabled) {
                reSetScanEnabled(isEnabled);
            }

            @Override
            public void onChangeRequested() {
                if (mScanPanelLayout != null) {
                    mScanPanelLayout.showPickCodeDialog(true);
                }
            }

            // Resetting the start code and the increase state lets the next scan number itself
            // from the newly chosen mode.
            @Override
            public void onModeChosen(int mode) {
                mScanPanelLayout.resetStartCode(mode);
                getController().setIncreaseState("0");
                reSetScanEnabled(true);
            }
        });
    }

    private void initSettlementConfig() {
        // 开始获取结算规则
        getController().requestSettlementConfig();
    }

    @Override
    public Activity getFragmentActivity() {
        return getActivity();
    }

    /**
     * Turning scanning off always goes through. Turning it on is dropped while the controller's
     * canEnableScan returns false, so a pending server call or dialog is not interrupted by a new
     * scan.
     */
    @Override
    public void reSetScanEnabled(boolean isEnabled) {
        if (isEnabled && !getController().canEnableScan()) {
            return;
        }
        setScanEnabled(isEnabled);
    }

    public void setActionListener(ICollectActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Without a host listener the operation name defaults to "collectScan".
     */
    private String getOperateName() {
        if (mActionListener == null) {
            return "collectScan";
        }
        return mActionListener.getCollectCode();
    }

    public void dismissInputDialog() {
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.dismissInputDialog();
        }
    }

    /**
     * Tells the back dialog whether any waybills are pending, true when the panel list is empty.
     */
    public void showBackSelectDialog() {
        if (mCollectionDialogUtil != null) {
            boolean isPendingEmpty = getListSize() == 0;
            mCollectionDialogUtil.showBackSelectDialog(getController().getBackSelectInfo(), isPendingEmpty, false);
        }
    }

    /**
     * Only the CollectionActivity host records where the phone came from. Other hosts skip it.
     */
    private void setAutoManualMobileSrc() {
        Activity activity = getActivity();
        if (activity instanceof CollectionActivity) {
            ((CollectionActivity) activity).recordPhoneSource(InputPhoneType.PHONE_FROM_MANUAL);
        }
    }

    /**
     * Returns 0 before the panel exists, so size checks are safe during early callbacks.
     */
    public int getListSize() {
        return mScanPanelLayout != null ? mScanPanelLayout.getListSize() : 0;
    }

    /**
     * Returns null, not an empty list, before the panel exists.
     */
    @Override
    public List<WaybillResultModel> onGetAdapterList() {
        return mScanPanelLayout != null ? mScanPanelLayout.getAdapterList() : null;
    }

    /**
     * Stores the rescanned phone and posts the current stored waybill with it.
     */
    public void rescanPhoneResult(String phone) {
        mReceiverPhone = phone;
        postWaybillToServer(mWayBillNo, phone, null, "1", false);
    }

    // 处理库位码的方法
    public void handleKwCode(String result) {
        // An empty result or a missing panel is only logged, and scanning resumes. Otherwise the
        // panel handles the location code with voice feedback, then scanning resumes.
        if (TextUtils.isEmpty(result) || null == mScanPanelLayout) {
            XNLog.i(TAG, "过滤result null or PickupCodeHelper is null");
            reSetScanEnabled(true);
            return;
        }
        mScanPanelLayout.handleKwCode(getVoiceManager(),result);
        reSetScanEnabled(true);
    }

    /**
     * Hands the scanned light-bar code to the controller for checking. The user argument is not
     * passed on.
     */
    public void handleRFID(String rfIdCode, String user) {
        getController().checkRfid(rfIdCode);
    }

    /**
     * The shelf lookup uses the cornet number when there is one, else the receiver phone. A ticket
     * print is only checked for phone-tail pickup modes.
     */
    public void checkCollectionBluetoothPrintPer(String barcode) {
        WaybillResultModel waybill = mScanPanelLayout.getItemModelByBarcode(barcode);
        if (waybill == null) {
            return;
        }
        String num = TextUtils.isEmpty(waybill.getCornetNum()) ? waybill.getReceiverPhone() : waybill.getCornetNum();
        playShelfSound(num, waybill.getPackageType(), barcode);
        int mode = mScanPanelLayout.getCurrentPickMode();
        if (!PickupModel.isPhoneEndMode(mode)) {
            return;
        }
        OperateBluetoothPrintUtil.checkStartBluetoothPrintPer(waybill, mode, 1);
    }

    public WaybillResultModel getItemModelByBarcode(String barcode) {
        return mScanPanelLayout.getItemModelByBarcode(barcode);
    }

    /**
     * Deletes whichever waybill is at position 0 of the panel list, with the reason "low quality".
     */
    public void deleteLowQualityWaybill() {
        getController().deleteWaybill(mScanPanelLayout.getCollectListItem(0), 0, "low quality");
    }

    /**
     * An empty code is ignored. Otherwise the panel's RFID text is cleared at once, and scanning
     * and type-1 tips come back only when the repeat dialog is dismissed.
     */
    @Override
    public void onRFIDRepeat(String rfidCode) {
        if (TextUtils.isEmpty(rfidCode)) {
            return;
        }
        mScanPanelLayout.setScanRfIdContent("");
        rfIdHelper.showRfidRepeatDialogWithDetail(getActivity(), getVoiceManager(), rfidCode, new IDialogListener.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reSetScanEnabled(true);
                updateScanTipsText(1);
            }
        });
    }

    /**
     * Clears the RFID text and shows the unusable dialog. Scan is not re-enabled here.
     */
    @Override
    public void cannotUseRFID(String rfidCode) {
        mScanPanelLayout.setScanRfIdContent("");
        rfIdHelper.showRfidUnusableDialog(getActivity(), getVoiceManager(), rfidCode);
    }

    /**
     * The check result takes one of two paths. With a popup, the dialog decides: cancel clears the
     * scan state, and confirm accepts the light bar. Without a popup, an intercepting result only
     * gives its voice and toast and clears the state. Otherwise the light bar is accepted at once,
     * and a strong-check value of 1 also gives the voice and toast.
     */
    @Override
    public void onRfidCheckResult(IotLightInfoModel lightInfoModel, String rfidCode, String receiverPhone) {
        if (lightInfoModel != null && lightInfoModel.isPopup()) {
            if (mCheckRfidWarnDialog == null) {
                mCheckRfidWarnDialog = new CheckRfidWarnDialog();
            }
            mCheckRfidWarnDialog.init(lightInfoModel.rfidCheckIntercept(), lightInfoModel.getPopUpTitle(), lightInfoModel.getRichTxt(), new CheckRfidWarnDialog.Listener() {
                @Override
                public void onCancel() {
                    reSetScanEnabled(true);
                    clearGlobalValue();
                }

                @Override
                public void onConfirm() {
                    reSetScanEnabled(true);
                    // The tip shows the last four characters of the code. A code ending in "1234"
                    // shows "1234".
                    String successTips = getString(R.string.scan_rfid_text, rfidCode.substring(rfidCode.length() - 4));
                    rfIdHelper.setCurrentRfid(rfidCode);
                    getVoiceManager().playRfid();
                    mScanPanelLayout.setScanRfIdContent(successTips);
                    updateScanTipsText(3);
                    // Passing true keeps the 78 dp peek when the list is empty, so the RFID line
                    // in the panel stays visible.
                    updatePeekHeight(true);
                }
            });
            mCheckRfidWarnDialog.show(getChildFragmentManager(), null);
            // The voice plays while the dialog is already on screen.
            if (!TextUtils.isEmpty(lightInfoModel.getVoice())) {
                getVoiceManager().speak(lightInfoModel.getVoice());
            }
        } else {
            reSetScanEnabled(true);
            if (lightInfoModel != null && lightInfoModel.rfidCheckIntercept()) {
                checkRfidVoiceTip(lightInfoModel, rfidCode);
                clearGlobalValue();
                return;
            }
            // Same acceptance steps as the popup's confirm: store the code, play the sound, show
            // the last four characters, and move to type-3 tips.
            String successTips = getString(R.string.scan_rfid_text, rfidCode.substring(rfidCode.length() - 4));
            rfIdHelper.setCurrentRfid(rfidCode);
            getVoiceManager().playRfid();
            mScanPanelLayout.setScanRfIdContent(successTips);
            updateScanTipsText(3);
            updatePeekHeight(true);
            if (lightInfoModel != null && 1 == lightInfoModel.getStrongCheck()) {
                checkRfidVoiceTip(lightInfoModel, rfidCode);
            }
        }
    }

    /**
     * Scanning is turned off after the dialog is shown. Cancel resets tips, scan and shared state.
     * Confirm sets forceUseBindRfid to "1" and posts the waybill again with mode "auto". The flag
     * stays set for later posts until clearGlobalValue runs.
     */
    @Override
    public void onRfidBoundToOtherMoreThan3MonthsError(WaybillResultModel waybill) {
        if (mCheckRfidWarnDialog == null) {
            mCheckRfidWarnDialog = new CheckRfidWarnDialog();
        }
        mCheckRfidWarnDialog.init(false, false, null, "该灯条已绑定其他包裹超过3个月", "使用该灯条绑定当前包裹", "暂不使用该灯条", new CheckRfidWarnDialog.Listener() {
            @Override
            public void onCancel() {
                updateScanTipsText(1);
                reSetScanEnabled(true);
                clearGlobalValue();
            }

            @Override
            public void onConfirm() {
                forceUseBindRfid = "1";
                realPostWaybillToServer(waybill.getWaybillNo(), waybill.getReceiverPhone(), null, "auto", null, "1", forceUseBindRfid, false);
            }
        });
        mCheckRfidWarnDialog.show(getChildFragmentManager(), null);
        reSetScanEnabled(false);
    }

    /**
     * Speaks the check voice and shows its toast, each only when that text is non-empty.
     */
    private void checkRfidVoiceTip(IotLightInfoModel lightInfoModel, String rfidCode) {
        if (lightInfoModel == null) {
            return;
        }
        //播报灯条校验的语音
        if (!TextUtils.isEmpty(lightInfoModel.getVoice())) {
            getVoiceManager().speak(lightInfoModel.getVoice());
        }

        if (!TextUtils.isEmpty(lightInfoModel.getToast())) {
            mCollectionDialogUtil.showToast(rfidCode, lightInfoModel.getToast(), 0);
        }
    }

    /**
     * Uploads the OCR image and records the barcode time for the recognizer. It marks the scan as
     * not coming from a phone step, then posts with default arguments.
     */
    @Override
    public void onGetBarCode(final String barcode) {
        uploadOcrImg(barcode);
        // 每次从ocr返回结果都记录当前时间
        NewReceiverRecognizeManager.setOnGetBarcodeTime(System.currentTimeMillis());
        getController().setScanState(false);
        postWaybillToServer(barcode);
    }

    public void uploadOcrImg(String waybillNo) {
        getController().uploadOcrImage(getActivity(), waybillNo);
    }

    /**
     * Posts with an empty phone, no customer code, only-RFID mode "1" and no auto rescan.
     */
    public void postWaybillToServer(String WaybillCode) {
        postWaybillToServer(WaybillCode, "", null, "1", false);
    }

    /**
     * The argument order shifts here. This overload's customerCode goes into
     * realPostWaybillToServer's payPackNew slot, while its customerCode slot is null and mode is
     * "auto". The current forceUseBindRfid is passed as isCheckRfid.
     */
    private void postWaybillToServer(String waybillNo, String phone, String customerCode, String onlyRfidMode, boolean autoReScan) {
        realPostWaybillToServer(waybillNo, phone, null, "auto", customerCode, onlyRfidMode, forceUseBindRfid, autoReScan);
    }

    /**
     * Posting runs in order. A failed RFID check plays a prompt, re-enables scan and stops. A
     * missing pickup mode shows the chooser and stops without re-enabling scan. Otherwise the
     * waybill number is stored, scan is turned off in auto-increase mode, and the controller posts
     * with the panel's pickup model and count.
     */
    private void realPostWaybillToServer(String waybillNo, String phone, String customerCode, String mode, String payPackNew, String isOnlyRfidMode, String isCheckRfid, boolean autoReScan) {
        //灯条rfId合法性检验
        if (!rfIdHelper.checkRfidAvailable(waybillNo)) {
            getVoiceManager().playRfidFirst();
            reSetScanEnabled(true);
            XNLog.e(TAG, "亮灯rfId校验不通过");
            return;
        }
        // Scan stays as it was until the user picks a pickup mode in the dialog opened here.
        if (mScanPanelLayout.isNoSelectPickupMode()) {
            mCollectionDialogUtil.showToast(waybillNo, "设置取件码类型", 0);
            mScanPanelLayout.showPickCodeDialog(false);
            return;
        }
        mCollectionDialogUtil.setSkipFinish(true);
        mWayBillNo = waybillNo;
        // An increase state of "0" means auto-increase. Scan then stays off until a result
        // re-enables it, so two waybills cannot take the same next code.
        boolean isAutoIncrease = "0".equals(getController().getIncreaseState());
        if (isAutoIncrease) {
            reSetScanEnabled(false);
        }
        int scanSource = getController().getScanSource(getActivity(), mScanPanelLayout.getPickupModel(), isDistinguishPhone());
        // The change-code flag is true only while the repeat helper is jumping to a new pickup
        // code.
        boolean changeCode = mRepeatPickCodeUtil != null && mRepeatPickCodeUtil.isJumping();
        getController().postWaybill(waybillNo, rfIdHelper.getBoundRfid(waybillNo), customerCode, mode, mScanPanelLayout.getPickupModel(), changeCode, phone, payPackNew, scanSource, mScanPanelLayout.getCount(), isOnlyRfidMode, isCheckRfid, autoReScan);
    }

    /**
     * Empty brand names are skipped before asking the controller for brand tips.
     */
    public void checkShowBrandTipsDialog(String brandName) {
        if (StringUtils.isEmpty(brandName)) {
            return;
        }
        getController().checkBrandTips(brandName);
    }

    /**
     * The adapter callback is registered before the null checks, so a later pick from the list
     * calls this method again with userMoreSelect set and no virtual result. The method then
     * copies the phone source, tags and local OCR input onto the row's model and forwards the
     * change to the controller.
     */
    public void changePhoneOrCustomerCode(final String barcode, @NonNull final RecognizeResult selectResult, RecognizeResult recoder, final long time) {
        final WaybillResultModel model = mScanPanelLayout.getItemModelByBarcode(barcode);
        mScanPanelLayout.setCallback(new CollectionNewAdapter.Callback() {
            @Override
            public void onResult(RecognizeResult result, String wayBillNo) {
                result.setUserMoreSelect(true);
                changePhoneOrCustomerCode(wayBillNo, result, null, time);
            }
        });

        if (null == model || null == mActionListener) {
            return;
        }
        //记录隐式号识别的结果
        model.setVirtualResult(recoder);
        String waybillNo = model.getWaybillNo();
        model.setMobileSrc(selectResult.getSource().name());
        // A customer-center match adds a fixed source tag alongside the source name.
        if (selectResult.isPhoneMatchSuccess()) {
            model.setMobileSrcTag("客户中心");
        }
        CollectionPhoneParams collectionPhoneParams = null;
        // Typed input params are sent only for local OCR results. For any other source the
        // controller gets null.
        if (selectResult.isLocalOcrSource()) {
            collectionPhoneParams = mCollectionDialogUtil.getInputParams(waybillNo);
        }
        //设置用户标签
        if (selectResult.getRecTag() != null) {
            List<ReceicerTagModel> tagList = new ArrayList<>();
            tagList.add(selectResult.getRecTag());
            model.setUserTagList(tagList);
            //播报
            if (selectResult.getRecTag().isVoice()) {
                // A failed voice call is caught, so the tag is still kept and the controller still
                // gets the change.
                try {
                    getVoiceManager().speak(selectResult.getRecTag().getTagDesc());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        getController().changePhoneOrCustomer(collectionPhoneParams, model, selectResult, time);
        mActionListener.showCollectMessage(waybillNo, selectResult.getReceiverPhone());
    }

    /**
     * Shows loading before the batch send. receiverSendSMSResult hides it.
     */
    @Override
    public void handleBatchSendSMS(MessageSendFinalParams params) {
        showXNLoadingDialog();
        getController().sendBatchSms(params, mScanPanelLayout.getCount());
    }

    /**
     * Sets the device tag ("PDA" or "station_mobile") and the context before requesting the shelf
     * config for the user's union code. It then loads the initial config and the locally stored
     * waybills.
     */
    @Override
    public void initData() {
        super.initData();
        getController().setScanDevice(isPdaModeScanFlag ? "PDA" : "station_mobile");
        getController().initContext((Context) getActivity());
        // 请求货架配置
        ShelfTailManager.requestShelfConfig(XNUser.getInstance().getUnionCode());

        getController().loadInitConfig();

        getController().loadLocalWaybills();
    }

    @Override
    public void showMobileOcrSwitch() {
        onOcrBtnChangeClick();
    }

    @Override
    public void onResetPickupCode(List<Integer> idsOfCheckedMode, List<PickupModelResp> pickupModelList) {
        if (mScanPanelLayout != null) {
            mScanPanelLayout.resetPickupRuleWithConfig(idsOfCheckedMode, pickupModelList);
        }
    }

    /**
     * An empty or null local list starts auto-increase again from state "0". The list is then
     * inserted and the peek height recalculated.
     */
    @Override
    public void onOperateDBList(List<WaybillResultModel> dbList) {
        if (null == dbList || dbList.size() == 0) {
            getController().setIncreaseState("0");
        }
        mScanPanelLayout.insertWaybillListToAdapter(dbList);
        onDataListChange();
    }

    /**
     * Enabling is skipped while the panel shows its enable-scan dialog or has not been built.
     * Disabling is always applied.
     */
    @Override
    public void onUpdateScanEnableResult(boolean isEnabled) {
        if (isEnabled) {
            if (mScanPanelLayout != null && !mScanPanelLayout.isShowEnableScanDialog()) {
                reSetScanEnabled(true);
            }
        } else {
            reSetScanEnabled(false);
        }
    }

    /**
     * Scan is re-enabled and loading hidden before any checks, so even a failed or stale result
     * frees the screen. A position beyond the list is only logged. "40" and "XNP-8033" count as
     * success. For example, with one item at position 0 and code "40", the row is removed and the
     * peek drops to 10 dp.
     */
    @Override
    public void onDeleteOrderResult(int position, String code, String msg) {
        reSetScanEnabled(true);
        hideXNLoadingDialog();
        int dataSize = getListSize();
        if (position >= dataSize) {
            XNLog.e(TAG, "代收入库 没有可以删除的运单:" + position + " 列表size:" + dataSize);
            return;
        }

        //删除成功的返回码
        boolean isSuccess = "40".equals(code) || "XNP-8033".equals(code);

        if (isSuccess) {
            WaybillResultModel waybillResultModel = mScanPanelLayout.getCollectListItem(position);
            getController().removeLocalWaybill(waybillResultModel);
            mScanPanelLayout.deleteWaybillFromAdapter(position);
            // The peek is recalculated only when the list has just become empty, which is when the
            // height steps from 210 to 10.
            if (dataSize - 1 == 0) {
                onDataListChange();
            }
            if ("XNP-8033".equals(code)) {
                XNToast.show(msg);
            } else {
                XNToast.show("删除成功");
            }

            // 删除第三方标记单
            updateThirdMarkCount(false, waybillResultModel.getThirdAppMarkType());
        } else {
            // 否则弹出原因
            XNToast.show(msg);
        }
    }

    /**
     * Hands the waybill to the host and resets the dialog helper's state, each only if present.
     */
    @Override
    public void onHandleApiSuccess(@NonNull WaybillResultModel waybill) {
        if (mActionListener != null) {
            mActionListener.collectWaybill(waybill);
        }
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.resetState();
        }
    }

    @Override
    public void onChoiceCustomer(WaybillResultModel waybillResultModel) {
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showChoiceCustomer(waybillResultModel, getVoiceManager());
        }
    }

    /**
     * Steps for a collected waybill, in order. Speak the courier code when no shelf matches.
     * Update the list. Print unless the virtual-number OCR filter applies. Play the waybill voice.
     * Hand off to the host, handle the image and mark virtual numbers. Then notify the controller
     * and clear the shared scan state.
     */
    @Override
    public void onWaybillResultSuccess(@NonNull WaybillResultModel waybill) {
        // 未匹配到货架时播报客户编码
        if (TextUtils.isEmpty(ShelfTailManager.getInstance().getShelfByTail(waybill.getReceiverPhone(), waybill.getPickupCode()))) {
            getVoiceManager().playByCourierCode(waybill.getCustomerCode());
        }
        updateCollectionUI(waybill);

        if (waybill.filterVirtualOcrPrinter(mScanPanelLayout.getCurrentPickMode())) {
            XNLog.i(TAG, "隐式号重新OCR过滤不打印标签");
        } else {
            OperateBluetoothPrintUtil.checkStartBluetoothPrintPer(waybill, mScanPanelLayout.getCurrentPickMode(), 1);
        }

        // For openOcr waybills the voice plays here. The check inside the listener block keeps it
        // from playing again. With no listener and no openOcr, no waybill voice plays.
        if ("openOcr".equalsIgnoreCase(waybill.getOpenOcr())) {
            getController().playWaybillVoice(waybill, getVoiceManager(), waybill.filterPlayVirtualVoice());
        }

        // 成功之后，进行后续操作
        if (mActionListener != null) {
            XNLog.d(TAG, "onWaybillResultSuccess " + System.currentTimeMillis());
            mActionListener.removeCollectWaybill(waybill);
            //防止播放两次
            if (!"openOcr".equalsIgnoreCase(waybill.getOpenOcr())) {
                getController().playWaybillVoice(waybill, getVoiceManager(), waybill.filterPlayVirtualVoice());
            }
            XNLog.i(TAG, "SUCCESS-处理图片");
            getController().handleWaybillImage(getActivity(), waybill);
            XNLog.d(TAG, "onWaybillResultSuccess upload " + System.currentTimeMillis());
            VirtualNumMarkManager.checkWaybillPlatformAndMarkVirtual(getActivity(), waybill);
        }
        getController().onWaybillCollected(waybill);
        clearGlobalValue();
    }

    /**
     * "XNP-5001" plays the scan-again prompt and still processes the image. Any other code plays
     * the error sound. The toast uses the model's waybill number, or the stored one when the model
     * is null. Scan and shared state are reset either way.
     */
    @Override
    public void onOtherScanErrorResult(WaybillResultModel model, String code, String msg) {

        if ("XNP-5001".equalsIgnoreCase(code)) {
            getVoiceManager().playAgainScan();

            XNLog.i(TAG, "RESCAN-处理图片");
            getController().handleWaybillImage(getActivity(), model);
        } else {
            getVoiceManager().playError();
        }

        // 更新UI显示
        updateScanTipsText(1);
        // model为空时，展示mWayBillNo
        String waybillMobile = model == null ? mWayBillNo : model.getWaybillNo();
        mCollectionDialogUtil.showToast(waybillMobile, msg, 0);
        // The host message needs a model's phone, so it is shown only when a model came back.
        if (model != null) {
            mActionListener.showCollectMessage(waybillMobile, model.getReceiverPhone());
        }
        reSetScanEnabled(true);
        clearGlobalValue();
    }

    /**
     * Resets the per-scan phone and forced-RFID flag. The current RFID is cleared only once the
     * panel exists. mWayBillNo is kept.
     */
    private void clearGlobalValue() {
        mReceiverPhone = "";
        forceUseBindRfid = "";
        if (mScanPanelLayout != null) {
            rfIdHelper.clearCurrentRfid();
            mScanPanelLayout.setScanRfIdContent("");
        }
    }

    /**
     * In auto-increase mode the pickup code moves on with start "1". The phone source comes from
     * the host remark only when the waybill has a phone. The collect count is sent after
     * insertion, so it includes the new waybill.
     */
    private void updateCollectionUI(WaybillResultModel waybill) {
        boolean isAutoIncreaseMode = "0".equals(getController().getIncreaseState());
        if (isAutoIncreaseMode) {
            getController().updatePickupCode(mScanPanelLayout.getPickupModel(), "1", false, "inBoundResetAct");
        }
        if (!TextUtils.isEmpty(waybill.getReceiverPhone())) {
            waybill.setMobileSrc(mActionListener.getCollectRemark());
        }

        updateScanTipsText(1);
        mScanPanelLayout.insertWaybillToAdapter(waybill);
        onDataListChange();
        // 入库面板插入一条新数据，更新标记面板
        updateThirdMarkCount(true, waybill.getThirdAppMarkType());
        getController().updateCollectCount(waybill, mScanPanelLayout.getCount());
    }

    /**
     * Speaks the key-customer prompt before showing the dialog, both only when the dialog helper
     * exists.
     */
    @Override
    public void onShowKeyCustomerAct(WaybillResultModel waybill, String reason) {
        if (mCollectionDialogUtil != null) {
            getVoiceManager().speak("重点客户");
            mCollectionDialogUtil.showKeyCustomer(waybill, reason, false, "", 0);
        }
    }

    /**
     * The collect-type voice is delayed 1000 ms only when the panel exists and a phone is present.
     * The update type delays whenever the panel exists. The dialog itself appears at once.
     */
    @Override
    public void onShowAACPotentialCustomerDialog(int dialogType, String dialogTitle, String waybillNo, String phone, boolean isHeightLight, int position, WaybillResultModel waybillResultModel) {
        if (dialogType == CollectionDialogUtil.TYPE_COLLECT) {
            if ((panelLayout != null) && !TextUtils.isEmpty(phone)) {
                panelLayout.postDelayed(() -> {
                    getVoiceManager().speak(OrangeConfigHelper.getAacPotentialVoiceTextCheckIn());
                }, 1000);
            } else {
                getVoiceManager().speak(OrangeConfigHelper.getAacPotentialVoiceTextCheckIn());
            }
        } else if (dialogType == CollectionDialogUtil.TYPE_UPDATE) {
            if (panelLayout != null) {
                panelLayout.postDelayed(() -> {
                    getVoiceManager().speak(OrangeConfigHelper.getAacPotentialVoiceTextUpdate());
                }, 1000);
            } else {
                getVoiceManager().speak(OrangeConfigHelper.getAacPotentialVoiceTextUpdate());
            }
        }

        if (null != mCollectionDialogUtil) {
            mCollectionDialogUtil.showContinueCollect(dialogType, dialogTitle, waybillNo, phone, isHeightLight, position, waybillResultModel);
        }
    }

    @Override
    public void showImportantCustomerTips(WaybillResultModel waybill, String reason) {
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showKeyCustomerAlert(waybill, reason, false, 0, getVoiceManager());
        }
    }

    /**
     * A null waybill or missing dialog helper just re-enables scan, so the screen is not left
     * blocked.
     */
    @Override
    public void showIncrementDialog(WaybillResultModel waybill, String reason) {
        if (waybill == null || mCollectionDialogUtil == null) {
            reSetScanEnabled(true);
            return;
        }
        mCollectionDialogUtil.processIncrement(waybill, reason, getOperateName(), getVoiceManager());
    }

    @Override
    public void onShowInteraction(WaybillResultModel model, String errorCode, String errorMsg) {
        if (mCollectionDialogUtil == null) {
            return;
        }
        mCollectionDialogUtil.showScanErrorDialog(getVoiceManager(), model, errorCode, errorMsg);
    }

    /**
     * The prompt tone plays 600 ms later while the toast appears at once. Both are skipped when
     * there is no voice manager.
     */
    @Override
    public void showWeakRemind(String message) {
        if (getVoiceManager() != null) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playPromptTone();
                }
            }, 600L);
            CustomToast.showUnifiedToast(message);
        }
    }

    /**
     * The toast always shows. The allocation-error sound plays only if no shelf matches, and the
     * shelf lookup runs when the 600 ms delay ends.
     */
    @Override
    public void showAllcationRemind(String message, String tailPhone, String pickupCode) {
        if (getVoiceManager() != null) {
            mRootView.postDelayed(() -> {
                String shelf = ShelfTailManager.getInstance().getShelfByTail(tailPhone, pickupCode);
                if (TextUtils.isEmpty(shelf)) {
                    getVoiceManager().playDeliveryAllocationError();
                }
            }, 600L);
        }
        CustomToast.showUnifiedToast(message);
    }

    /**
     * The pickup code comes from the listed row, or "" when the barcode is not in the list. The
     * area is spoken and its part before "区" shown large.
     */
    @Override
    public void playShelfSound(String tailPhone, int packageType, String barcode) {
        WaybillResultModel waybillModel = mScanPanelLayout.getItemModelByBarcode(barcode);
        String pickupCode = waybillModel == null ? "" : waybillModel.getPickupCode();
        String shelf = ShelfTailManager.getInstance().getShelfByTail(tailPhone, pickupCode);
        if (!TextUtils.isEmpty(shelf)) {
            String areaName = ShelfTailManager.getInstance().getAreaName(shelf, packageType);
            getVoiceManager().broadcastDistrict(areaName);
            CustomToast.showVeryBigClassicToast(areaName.substring(0, areaName.indexOf("区")), "区");
        }
    }

    @Override
    public void onShowRiskBillDialog(WaybillResultModel model, String title) {
        if (mCollectionDialogUtil == null) {
            return;
        }
        mCollectionDialogUtil.showSpecialDialog(getVoiceManager(), title);
    }

    @Override
    public void onNeedScanOcrPhone(WaybillResultModel waybill) {
        if (mActionListener != null) {
            mActionListener.onCollectSuccess(waybill);
        }
    }

    /**
     * Plays the intercept sound and shows the error dialog under the fixed code "XNP-5019". It
     * then shows the host message and clears the per-scan state.
     */
    @Override
    public void onInterceptSuccess(WaybillResultModel waybill, String originalMsg) {
        if (waybill == null) {
            return;
        }

        getVoiceManager().playIntercept();

        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showErrorDialogSimple("XNP-5019", originalMsg, waybill.getWaybillNo());
        }
        mActionListener.showCollectMessage(waybill.getWaybillNo(), waybill.getReceiverPhone());
        clearGlobalValue();
    }

    @Override
    public void showDoubtWaybillDialog(WaybillResultModel waybill) {
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showDoubtDialog(waybill, getVoiceManager(), getOperateName());
        }
    }

    @Override
    public void onShowRepeatPickCodeTips(String barCode, String receiverPhone, int changePickCodeType) {
        if (mRepeatPickCodeUtil != null) {
            mRepeatPickCodeUtil.showRepeatDialog(getActivity(), mScanPanelLayout.getPickupModel(), barCode, receiverPhone, changePickCodeType, getVoiceManager());
        }
    }

    /**
     * Calls setScanEnabled directly, so the controller's canEnableScan check used by
     * reSetScanEnabled does not apply here.
     */
    @Override
    public void prohibitCollectRemind(String title) {
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showToast(title, "", 0);
        }
        setScanEnabled(true);
        getVoiceManager().playError();
    }

    @Override
    public void prohibitCollectRemindAlert(WaybillResultModel waybillResultModel, String title) {
        getVoiceManager().playError();
        mCollectionDialogUtil.showForbidDialog(getActivity(), waybillResultModel, title);
    }

    @Override
    public void onNewShowRepeatPickCodeTips(String barCode, String receiverPhone, int changePickCodeType, int upStreamRule) {
        if (mRepeatPickCodeUtil != null) {
            mRepeatPickCodeUtil.showNewRepeatDialog(getActivity(), barCode, receiverPhone, changePickCodeType, upStreamRule, getVoiceManager());
        }
    }

    @Override
    public void showCustomerLabels(String labels) {
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showKonwDialog("全部客户标签", labels, "好的");
        }
    }

    @Override
    public void playVoiceByText(String text) {
        if (!TextUtils.isEmpty(text)) {
            getVoiceManager().speak(text);
        }
    }

    /**
     * Works only while the host reports a collection in progress. It sets the host scan flag,
     * turns scanning off and opens the input dialog for a new, empty waybill.
     */
    @Override
    public void onInputBtnClick() {
        if (mActionListener == null || !mActionListener.isCollecting()) {
            return;
        }
        Activity currentActivity = getActivity();
        if (currentActivity instanceof BaseScanActivity) {
            ((BaseScanActivity) currentActivity).setStatEnabled(true);
        } else if (currentActivity instanceof BasePdaActivity) {
            ((BasePdaActivity) currentActivity).setScanFlag(true);
        }
        reSetScanEnabled(false);
        editPhoneFragment(-1, false, false);
    }

    /**
     * A negative position opens the dialog on a blank model and leaves the tips alone. A position
     * beyond the list re-enables scan and returns. A valid position uses that row and shows phone
     * tips (2) when coming back, or waybill tips (1) otherwise.
     */
    public void editPhoneFragment(int position, boolean requireSelect, boolean isBack) {
        WaybillResultModel waybill;
        if (position < 0) {
            waybill = new WaybillResultModel();
        } else if (position >= getListSize()) {
            reSetScanEnabled(true);
            return;
        } else {
            waybill = mScanPanelLayout.getCollectListItem(position);
            updateScanTipsText(isBack ? 2 : 1);
        }
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showInputDialog(waybill, position, requireSelect, isBack, getOperateName());
        }
    }

    @Override
    public void onHideLoadingDialog() {
        hideXNLoadingDialog();
    }

    @Override
    public void onShowInSufficientBalanceDialog(WaybillResultModel waybill, String referRute) {
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showInsufficientBalance(getVoiceManager(), referRute);
        }
    }

    @Override
    public void showNonComplianceDialog(String title) {
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.showNonCompliance(getVoiceManager(), title);
        }
    }

    /**
     * Applies a phone or customer change to the matching row. It resets the screen, then copies
     * name, area, log id, cornet, privacy and voice flag onto the row and merges tags. It then
     * branches on the result code. Finally it prints when a new pickup code arrived, stores the
     * row and redraws it. "XNP-5052" returns before the print and store steps.
     */
    @Override
    public void phoneCustomer(UpdatePhoneModel updatePhoneModel, PhoneCustomerChangeModel changeModel, String code, String msg) {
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

        // A null update model gives an empty waybill number, which the lookup below treats like
        // any number not found.
        String waybillNo = updatePhoneModel == null ? "" : updatePhoneModel.getWaybillNo();
        String interceptPhone = updatePhoneModel == null ? "" : updatePhoneModel.getReceiverPhone();
        String payPackNew = updatePhoneModel == null ? "" : updatePhoneModel.getChangeCustomerCode();
        //替换数据
        WaybillResultModel vo = mScanPanelLayout.getItemModelByBarcode(waybillNo);
        int position = OperateCommonUtil.getListPosition(mScanPanelLayout.getAdapterList(), waybillNo);
        if (vo == null || position == -1) {
            XNLog.i(TAG, "单号获取model为空:" + waybillNo);
            return;
        }
        if (updatePhoneModel != null && updatePhoneModel.isModifyReceiverName()) {
            vo.setReceiverName(updatePhoneModel.getReceiverName());
        }
        if (updatePhoneModel != null && updatePhoneModel.getType() == 1) {
            Log.d("TestUpdate", "修改手机号");
        } else {
            // For change types other than phone-only (type 1), the contracted area is copied
            // unless the code is "XNP-4050".
            if (!"XNP-4050".equals(code)) {
                vo.setContractedAreaName(changeModel.getContractedAreaName());
            }
        }
        if (!TextUtils.isEmpty(changeModel.getLogId())) {
            vo.setLogId(changeModel.getLogId());
        }
        vo.setCornetNum(changeModel.getCornetNum());
        vo.setPrivacy(changeModel.getPrivacy());
        vo.setNewReceiverVoice(changeModel.isNewReceiverVoice());
        // For types 1 and 3 with local acquire type 1, the first tag whose type contains
        // "customerCenter" is dropped and the new tags are merged in, and user tags are cleared.
        // Otherwise new tags are merged only when there are some, and a row with no tags takes the
        // new list.
        if ((updatePhoneModel.getType() == 1 || updatePhoneModel.getType() == 3)) {
            if (changeModel.getLocalPhoneAcquireType() == 1) {
                List<WaybillTagsModel> newTagVoList = null;
                if (vo.getTagVOList() != null) {
                    //遍历，如果有客户中心的需要删除
                    if (vo.getTagVOList() != null && vo.getTagVOList().size() > 0) {
                        // The loop stops at the first match, so only one customer-center tag is
                        // removed.
                        int index = -1;
                        for (int i = 0; i < vo.getTagVOList().size(); i++) {
                            if (!TextUtils.isEmpty(vo.getTagVOList().get(i).getType()) && vo.getTagVOList().get(i).getType().contains("customerCenter")) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            vo.getTagVOList().remove(index);
                        }
                    }

                    newTagVoList = mergeTagVoList(vo.getTagVOList(), changeModel.getTagVOList());

                } else {
                    newTagVoList = changeModel.getTagVOList();
                }
                vo.setTagVOList(newTagVoList);
                vo.setUserTagList(null);
            } else {
                if (vo.getTagVOList() != null) {
                    if (changeModel.getTagVOList() != null && changeModel.getTagVOList().size() > 0) {
                        vo.setTagVOList(mergeTagVoList(vo.getTagVOList(), changeModel.getTagVOList()));
                    }
                } else {
                    vo.setTagVOList(changeModel.getTagVOList());
                }
            }
        } else if (updatePhoneModel.isChangeTag()) {
            if (vo.getTagVOList() != null) {
                //追加
                try {
                    // An empty existing list is replaced outright. A non-empty one is merged by
                    // tag name.
                    if (vo.getTagVOList().size() < 1) {
                        vo.setTagVOList(changeModel.getTagVOList());
                    } else {
                        vo.setTagVOList(mergeTagVoList(vo.getTagVOList(), changeModel.getTagVOList()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                vo.setTagVOList(changeModel.getTagVOList());
            }
        } else {
            //无数据，插入标签数据
            List<WaybillTagsModel> tailList = vo.getTagVOList();
            // For other changes, tags are filled in only when the row has none, so existing tags
            // are kept.
            if (tailList == null || tailList.size() < 1) {
                vo.setTagVOList(changeModel.getTagVOList());
            }
        }
        // A non-empty pickup code from the server replaces the row's code. The print check below
        // uses the same condition.
        if (!TextUtils.isEmpty(changeModel.getPickupCode())) {
            vo.setPickupCode(changeModel.getPickupCode());
        }
        //不同返回码走不同流程
        if ("11".equalsIgnoreCase(code)) {
            // "11" updates both phone and customer code before speaking, "10" only the phone and
            // "01" only the customer code. Blank values never overwrite the row.
            if (!TextUtils.isEmpty(interceptPhone)) {
                vo.setReceiverPhone(interceptPhone);
            }
            if (!TextUtils.isEmpty(payPackNew)) {
                vo.setCustomerCode(payPackNew);
            }
            getController().playWaybillVoice(vo, getVoiceManager(), true);

        } else if ("10".equalsIgnoreCase(code)) {
            if (!TextUtils.isEmpty(interceptPhone)) {
                vo.setReceiverPhone(interceptPhone);
            }
            getController().playWaybillVoice(vo, getVoiceManager(), true);
        } else if ("01".equalsIgnoreCase(code)) {
            if (!TextUtils.isEmpty(payPackNew)) {
                vo.setCustomerCode(payPackNew);
            }
        } else if ("XNP-5052".equalsIgnoreCase(code)) {
            if (mCollectionDialogUtil != null) {
                getVoiceManager().speak("重点客户");
                mCollectionDialogUtil.showKeyCustomer(vo, msg, true, interceptPhone, position);
            }
            return;
        } else if ("XNP-5081".equalsIgnoreCase(code)) {
            if (!TextUtils.isEmpty(interceptPhone)) {
                vo.setReceiverPhone(interceptPhone);
            }

            if (mCollectionDialogUtil != null) {
                mCollectionDialogUtil.showKeyCustomerAlert(vo, msg, true, position, getVoiceManager());
            }
        } else if ("XNP-4050".equals(code)) {
            onShowInSufficientBalanceDialog(vo, msg);
        } else if ("XNP-5152".equalsIgnoreCase(code)) {
            if (!TextUtils.isEmpty(interceptPhone)) {
                vo.setReceiverPhone(interceptPhone);
            }
            String curWaybillNo = vo.getWaybillNo();
            String curReceiverPhone = vo.getReceiverPhone();
            onShowAACPotentialCustomerDialog(CollectionDialogUtil.TYPE_UPDATE, msg, curWaybillNo, curReceiverPhone, true, position, vo);
        } else {
            XNToast.show(msg);
        }

        // 取件码不为空时打印新的小票
        if (!StringUtils.isEmpty(changeModel.getPickupCode())) {
            OperateBluetoothPrintUtil.checkStartBluetoothPrintPer(vo, mScanPanelLayout.getCurrentPickMode(), 2);
        }
        // The "01" result is passed on to updateWaybill as its boolean flag.
        boolean is01 = "01".equalsIgnoreCase(code);
        getController().updateWaybill(vo, is01);
        mScanPanelLayout.notifyItemChanged(position);
    }

    /**
     * A left swipe with waybills in the list asks for message-send conditions under scene "2200".
     * The batch send then reads the count again when the check returns. Anything else springs the
     * panel back, shows the reason and logs the failed swipe.
     */
    @Override
    public void uploadingBatch(boolean isLeft, String reason) {
        int count = mScanPanelLayout.getCount();
        if (isLeft && count > 0) {
            //发起批量短信操作
            SendMessageChecker.requestMessageSendCheckInfo("2200", false, getController(), (MessageSendConditionCheckModel checkModel) -> {
                int finalCount = mScanPanelLayout.getCount();
                getController().sendBatchMessage(getActivity(), finalCount, checkModel);
            });
        } else {
            mScanPanelLayout.releaseToOriginPosition();
            if (!TextUtils.isEmpty(reason)) {
                XNToast.show(reason);
            }
            XNLog.sls("clearLocalData", "代收入库-右滑失败", new JSONObject());
        }
    }

    /**
     * Hides the loading shown for the batch send, tells the controller, and resets the dialog
     * state.
     */
    @Override
    public void receiverSendSMSResult() {
        hideXNLoadingDialog();
        getController().onBatchSmsSent();
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.resetState();
        }
    }

    /**
     * Springs the panel back and empties its local list, then collapses it and shrinks the peek to
     * the empty-list height.
     */
    @Override
    public void onChooseGotoReScanAction() {
        if (mScanPanelLayout != null) {
            mScanPanelLayout.releaseToOriginPosition();
            mScanPanelLayout.clearLocalAdapterList();
        }
        collapsePanel();
        onDataListChange();
    }

    /**
     * Reconnects the bluetooth printer and lets the controller resume scanning whenever the
     * fragment returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        mScanPanelLayout.resumeBluetoothConnect(getActivity());
        getController().resumeScan();
    }

    /**
     * Releases the panel's and mark view's disposables and closes every dialog, each only if it
     * was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mScanPanelLayout != null) {
            mScanPanelLayout.clearDisposable();
        }
        if (mCollectionDialogUtil != null) {
            mCollectionDialogUtil.dismissAll();
        }

        if (mMarkView != null) {
            mMarkView.clearDisposable();
        }
    }

    /**
     * Writes the new package type onto the row, stores it and redraws that row.
     */
    @Override
    public void onPackageTypeUpdateResult(int position, int packageType) {
        hideXNLoadingDialog();
        WaybillResultModel waybillResultModel = mScanPanelLayout.getCollectListItem(position);
        waybillResultModel.setPackageType(packageType);
        getController().updateWaybill(waybillResultModel, false);
        mScanPanelLayout.notifyItemChanged(position);
    }

    @Override
    public void onPackageTypeSwitchOpen(boolean isOpen) {
        mScanPanelLayout.setShowPackageType(isOpen);
    }

    /**
     * Only a permission name containing WRITE_EXTERNAL_STORAGE opens the auto-tip dialog. Its
     * callback then runs the same settings action as the right title click.
     */
    public void onPermissionSuccess(String permission) {
        if (getController() != null) {
            if (!TextUtils.isEmpty(permission) && permission.contains("WRITE_EXTERNAL_STORAGE")) {
                DeliveryHomeTypeSettingManager.showAutoTipDialog(getActivity(), () -> {
                    getController().handleRightTitleClick(mTvRight);
                });
            }
        }
    }

    /**
     * Merges two tag lists by name, and a received tag replaces an existing one with the same
     * name. For example, existing [A-old, B] and received [A-new] give A-new and B. The result
     * follows HashMap order, not input order, and repeated names inside one list collapse to the
     * last one.
     */
    private List<WaybillTagsModel> mergeTagVoList(List<WaybillTagsModel> existTagVoList, List<WaybillTagsModel> receivedTagVoList) {
        Map<String, WaybillTagsModel> map = new HashMap<>();

        if (existTagVoList != null) {
            for (WaybillTagsModel customerTag : existTagVoList) {
                map.put(customerTag.getName(), customerTag);
            }
        }

        if (receivedTagVoList != null) {
            for (WaybillTagsModel tailTag : receivedTagVoList) {
                map.put(tailTag.getName(), tailTag);
            }
        }
        return new ArrayList<>(map.values());
    }

    /**
     * Receives the panel's events. It is created as a field initializer, so it exists before
     * getContentView attaches it.
     */
    private CollectionScanPanelLayout.ICollectionPanelCallBack mPanelCallBack = new CollectionScanPanelLayout.ICollectionPanelCallBack() {
        // The panel's loading flag is passed straight to reSetScanEnabled, so the controller can
        // still veto turning scan on.
        @Override
        public void setLoading(boolean isEnabled) {
            reSetScanEnabled(isEnabled);
        }

        @Override
        public void onPullIndicatorClick() {
            switchPanelState();
        }

        // Removing the RFID code in the panel sends the tips back to waybill scanning.
        @Override
        public void onRfIdDeleted() {
            updateScanTipsText(1);
        }

        // Panel dialogs use the child fragment manager so they stay tied to this fragment.
        @Override
        public FragmentManager getFragmentManager() {
            return getChildFragmentManager();
        }

        // Ends the repeat helper's changing state before asking the controller to apply the
        // selected pickup code.
        @Override
        public void queryWaybillList(String selectPickupCode, boolean showPickupCode, String pickupCodeSource) {
            if (mRepeatPickCodeUtil != null) {
                mRepeatPickCodeUtil.setChanging(false);
            }
            getController().updatePickupCode(mScanPanelLayout.getPickupModel(), selectPickupCode, showPickupCode, pickupCodeSource);
        }

        // Auto-increase mode syncs the pickup model with argument 1. Other modes confirm a pending
        // code change for the last posted waybill.
        @Override
        public void refreshList() {
            if (mScanPanelLayout.isAutoIncreaseCode()) {
                getController().syncPickupModel(mScanPanelLayout.getPickupModel(), 1);
            } else {
                if (mRepeatPickCodeUtil != null) {
                    mRepeatPickCodeUtil.confirmChange(mWayBillNo);
                }
            }
        }

        @Override
        public void onCustomerLabelClick(String filePath, String fileName) {
            getController().handleSelectedFile(filePath);
        }

        // The qualified call uses the fragment's own fragment manager, not this callback's
        // getFragmentManager, which returns the child manager.
        @Override
        public void onPickCodeCancel() {
            reSetScanEnabled(true);
            // 展示弹窗
            if (mRepeatPickCodeUtil != null) {
                mRepeatPickCodeUtil.showPendingDialog(CollectionContentFragment.this.getFragmentManager());
            }
        }

        // Turns scanning off before opening the input dialog for the row, with a selection
        // required.
        @Override
        public void onEditWaybill2(View view, int position) {
            reSetScanEnabled(false);
            editPhoneFragment(position, true, false);
        }

        // The delete dialog is told whether auto-increase is on. Its result comes back through
        // onDeleteWaybill.
        @Override
        public void deleteWaybill(View view, int position) {
            if (mCollectionDialogUtil != null) {
                WaybillResultModel model = mScanPanelLayout.getCollectListItem(position);
                mCollectionDialogUtil.showDeleteDialog(getActivity(), model, position, mScanPanelLayout.isAutoIncreaseCode());
            }
        }

        // Null params or a null waybill are ignored. Otherwise the phone is updated with auto
        // voice set to true.
        @Override
        public void updateWaybillCustomer(CollectionPhoneParams phoneParams, WaybillResultModel waybill) {
            if (phoneParams == null || waybill == null) {
                return;
            }
            showXNLoadingDialog();
            getController().updateReceiverPhone(phoneParams, waybill, true);
        }

        @Override
        public void onPrintFinished() {
            getController().handlePanelAction(getActivity());
        }

        // Shows loading and sends the row's waybill number, customer code and new type.
        // onPackageTypeUpdateResult hides the loading again.
        @Override
        public void onPackageTypeClick(int position, int packageType) {
            WaybillResultModel waybill = mScanPanelLayout.getCollectListItem(position);
            showXNLoadingDialog();
            getController().updatePackageType(position, waybill.getWaybillNo(), waybill.getCustomerCode(), packageType);
        }
    };
}

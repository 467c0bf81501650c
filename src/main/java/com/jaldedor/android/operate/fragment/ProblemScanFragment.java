/*
 * Drives a problem-parcel registration scan screen. The user picks a customer, then a problem type
 * and reason, then optionally enters a description and takes a photo; each scanned or typed
 * waybill is then posted through ProblemContentController and added to a bottom list panel. Panel
 * events arrive through mPanelCallBack, dialog events through the ProblemDialogUtil listener built
 * in initCollectionDialog, and the controller answers through the IProblemScanView methods. A
 * scanned number is held in mWayBillNo and mScanType while isCanRequest asks for a missing
 * customer, type, description or photo, and the later description or photo step posts it. After a
 * successful post, clearGlobalValue drops the per-waybill state and the skip flags so the next
 * scan is checked again.
 */
package com.jaldedor.android.operate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.taobao.windvane.runtimepermission.PermissionProposer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.SystemKeyboardStatusListener;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.HomeScanActivity;
import com.jaldedor.android.operate.activity.ProblemScanActivity;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.collection.util.ProblemDialogUtil;
import com.jaldedor.android.operate.controller.ProblemContentController;
import com.jaldedor.android.operate.controller.view.IProblemActionListener;
import com.jaldedor.android.operate.controller.view.IProblemScanView;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.ProblemAddressParam;
import com.jaldedor.android.operate.model.ProblemScanLocalModel;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.ProblemScanTakePhotoVIew;
import com.jaldedor.android.operate.widget.scanpanel.ProblemScanPanelLayout;
import com.jaldedor.android.scanner.result.callback.PhotoTakeCallback;

import java.util.List;

@CreateController(ProblemContentController.class)
public class ProblemScanFragment extends ScanRelatedFragment<IProblemScanView, ProblemContentController>
        implements IProblemScanView {
    /**
     * When this static field holds an IpChange, each method of this class forwards its receiver
     * and boxed arguments to ipc$dispatch and returns that result without running its own body;
     * while it is null the bodies run. Each anonymous class below has its own copy of the field.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ProblemScanFragment";
    /**
     * These equal the last argument passed to showTwiceHihtDialog in this class, and
     * onSelectionChanged branches on them: 1 follows the empty-description confirmation, 2 the "no
     * photo for this type" confirmation.
     */
    private static final int TYPE_DESC = 1;
    private static final int TYPE_IMG = 2;
    /**
     * Mode codes passed to the description dialog, the camera view and the image dialogs: 3 is a
     * photo from the top option, 4 a photo of a listed item, 5 an edit of a listed item's
     * description, 6 a description opened by the flow itself, and 7 a description opened from the
     * top option. onSkip treats 3 and 4 as standalone photo edits that continue no pending post.
     */
    public static final int TYPE_PORNBLEM_IMG_TOP = 3;
    public static final int TYPE_PORNBLEM_IMG_ITEM = 4;
    public static final int TYPE_PORNBLEM_DESC_ITEM = 5;
    public static final int TYPE_PORNBLEM_DESC_AUTO = 6;
    public static final int TYPE_PORNBLEM_DESC_CLICK = 7;
    /**
     * One-shot waivers. When set, isCanRequest does not ask for a photo (Img) or a description
     * (Desc) for the next waybill. clearGlobalValue resets both after a successful post, and
     * choosing a new customer or type resets them too.
     */
    private boolean isNextSkipImg;
    private boolean isNextSkipDesc;
    /**
     * Set by realPostWaybillToServer so that isCanRequest passes at once for the waybill already
     * on its way. It is cleared on a customer or type change, on onContinue and in
     * clearGlobalValue.
     */
    private boolean isCanUploadToServer;
    /**
     * The waybill number and its source ("normal" for a scan, "input" for manual entry) that wait
     * to be posted. They are kept while the description or photo step runs so that step can post
     * them, and they are emptied on success or error.
     */
    private String mWayBillNo;
    private String mScanType;
    private IProblemActionListener mActionListener;

    private ProblemTypeAndReasonModel selectTypeModel;
    private ProblemTypeAndReasonModel selectReasonModel;
    /**
     * Non-null once the reason list has been loaded (showProblemTypeDialog) and until a reason is
     * picked; isProblemTypeOk treats that state as an unfinished selection.
     */
    private List<ProblemTypeAndReasonModel> mReasonData;
    /**
     * Tag of the dialog field that started HomeScanActivity in onTimeSelected; onActivityResult
     * uses it to send the scan result back to that field.
     */
    private String mCurrentScanCode;

    private ProblemScanPanelLayout mScanPanelLayout;
    private ProblemDialogUtil problemDialogUtil;
    private ProblemScanTakePhotoVIew takePhotoView;

    /**
     * Bottom panel callbacks. The sheet toggle and the pull indicator control scanning and the
     * panel state. The four top options open the customer, type, description and photo steps, each
     * first checking the steps before it. The row actions edit a stored waybill, show its photo or
     * delete it.
     */
    private ProblemScanPanelLayout.IProblemScanPanelCallBack mPanelCallBack =
            new ProblemScanPanelLayout.IProblemScanPanelCallBack() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onBottomViewToggled(boolean isPeek) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(isPeek)});
                        return;
                    }
                    // Scanning is on only while the bottom sheet peeks, so an expanded list takes
                    // no scans.
                    reSetScanEnabled(isPeek);
                }

                @Override
                public void onPullIndicatorClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }
                    switchPanelState();
                }

                @Override
                public FragmentManager getFragmentManager() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (FragmentManager)ipChange.ipc$dispatch("6b46cf3e", new Object[]{this});
                    }
                    // Dialogs opened by the panel attach to this fragment's child fragment
                    // manager.
                    return getChildFragmentManager();
                }

                @Override
                public void onSliderToRight() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5889b6a", new Object[]{this});
                        return;
                    }
                    // Swiping the slider submits the whole local batch; the answer comes back in
                    // uploadingBatch.
                    getController().uploadBatch(getActivity());
                }

                @Override
                public void onTopOptionOneClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("596b2eb", new Object[]{this});
                        return;
                    }
                    getController().requestCustomerList();
                }

                @Override
                public void onTopOptionTwoClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
                        return;
                    }
                    // The type list needs a chosen customer; isCustomerOK shows its toast and asks
                    // for the customer list again when none is set.
                    if (isCustomerOK(getController().getLocalModel())) {
                        getController().requestProblemTypes(getController().getLocalModel().getUpCpCode());
                    }
                }

                @Override
                public void onTopOptionThreeClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
                        return;
                    }
                    if (!isCustomerOK(getController().getLocalModel())) {
                        return;
                    }
                    if (!isProblemTypeOk(getController().getLocalModel())) {
                        return;
                    }
                    // selectReasonModel is null when a session was restored, while the local model
                    // still holds the saved reason, so it is read from there before the dialog
                    // opens.
                    if (selectReasonModel == null) {
                        selectReasonModel = getController().getLocalModel().getSelectReasonModel();
                    }
                    // For the two special customers the controller checks here, the dialog opens
                    // only when the local model says this type and reason need a description;
                    // otherwise a toast says none is needed. All other customers always get the
                    // dialog, in top-option mode 7.
                    if (getController().isZtoCustomer() || getController().isYundaCustomer()) {
                        if (getController().getLocalModel().isNeedIssueDesc()) {
                            showInputProblemDescDialog(null, selectReasonModel, -1, TYPE_PORNBLEM_DESC_CLICK);
                        } else {
                            CustomToast.showNewTopToast("当前问题件类型&原因无需补充描述", "", 0);
                        }
                    } else {
                        showInputProblemDescDialog(null, selectReasonModel, -1, TYPE_PORNBLEM_DESC_CLICK);
                    }
                }

                @Override
                public void onTopOptionFourClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
                        return;
                    }
                    if (!isCustomerOK(getController().getLocalModel())) {
                        return;
                    }
                    if (!isProblemTypeOk(getController().getLocalModel())) {
                        return;
                    }
                    // Without an uploaded image URL, the camera view opens in top-photo mode 3
                    // with pos -1. With one, scanning pauses and the stored local image is shown
                    // for confirmation.
                    if (TextUtils.isEmpty(getController().getLocalModel().getImgUrl())) {
                        realShowTakeImgView(-1, TYPE_PORNBLEM_IMG_TOP, false);
                    } else {
                        setScanEnabled(false);
                        problemDialogUtil.showImgSureDialog(null, false, -1,
                                getController().getLocalModel().getLocalImgPath(), TYPE_PORNBLEM_IMG_TOP);
                    }
                }

                @Override
                public void onProblemEdit(View view, int pos) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("b3afcd9", new Object[]{this, view, new Integer(pos)});
                        return;
                    }
                    ProblemScanWaybillModel problemScanWaybillModel = mScanPanelLayout.getProblemScanListItem(pos);
                    // For the two customer codes compared here, an item with neither attributes
                    // nor address info has nothing to edit, so only a toast appears. Every other
                    // item opens the description dialog in item mode 5 at its list position.
                    if ("ZTO".equals(problemScanWaybillModel.getCustomerCode())
                            || "YUNDA".equals(problemScanWaybillModel.getCustomerCode())) {
                        if ((problemScanWaybillModel.getAttributes() == null || problemScanWaybillModel.getAttributes()
                                .isEmpty()) && (
                                problemScanWaybillModel.getAddressInfo() == null || problemScanWaybillModel
                                        .getAddressInfo()
                                        .isEmpty())) {
                            CustomToast.showNewTopToast("当前问题件类型&原因无需补充描述", "", 0);
                            return;
                        }
                    }
                    // Scanning stays paused while the edit dialog is open.
                    reSetScanEnabled(false);
                    showInputProblemDescDialog(problemScanWaybillModel, selectReasonModel, pos,
                            TYPE_PORNBLEM_DESC_ITEM);
                }

                @Override
                public void onProblemImgClick(View view, int pos) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8f6b49da", new Object[]{this, view, new Integer(pos)});
                        return;
                    }
                    setScanEnabled(false);
                    // Pauses scanning and shows the item's stored waybill photo URL in item-photo
                    // mode 4 at position pos.
                    problemDialogUtil.showImgSureDialog(null, false, pos,
                            mScanPanelLayout.getProblemScanListItem(pos).getIssueWaybillUrl(), TYPE_PORNBLEM_IMG_ITEM);
                }

                @Override
                public void onDeleteClick(View view, int pos) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("139b96db", new Object[]{this, view, new Integer(pos)});
                        return;
                    }
                    // Opens the delete confirmation. The delete request itself goes out from
                    // onProblemSubmit, and its result arrives in onDeleteOrderResult.
                    if (problemDialogUtil != null) {
                        ProblemScanWaybillModel problemScanWaybillModel = mScanPanelLayout.getProblemScanListItem(pos);
                        problemDialogUtil.showDeleteWaybillDialog(getActivity(), problemScanWaybillModel, pos, false);
                    }
                }
            };

    @Override
    public View getContentView(LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("8f06fbf5", new Object[]{this, inflater});
        }
        // The panel and its callback must exist before initView, because initView registers the
        // keyboard listener on mScanPanelLayout. The bottom complete view is inflated into the
        // scan_related_root container of the root view, and the panel becomes this fragment's
        // content.
        mScanPanelLayout = new ProblemScanPanelLayout(getContext());
        mScanPanelLayout.setProblemScanPanelCallBack(mPanelCallBack);
        FrameLayout container = mRootView.findViewById(R.id.scan_related_root);
        mScanPanelLayout.initBottomCompleteView(inflater, container);
        initView();
        return mScanPanelLayout;
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // Sets up the tips area and creates problemDialogUtil before the keyboard listener is
        // registered; that callback uses problemDialogUtil to move dialogs up while the soft
        // keyboard shows.
        showOcrPhoneView(false);
        resetScanTipsLayout();
        initCollectionDialog();
        if (getVoiceManager() != null) {
            // The entry prompt sound plays only when a voice manager exists.
            getVoiceManager().playAudio("problem_scan.mp3");
        }
        SystemKeyboardStatusListener.register(getActivity(), mScanPanelLayout,
                new SystemKeyboardStatusListener.KeyboardStatus() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onKeyboardVisibilityChanged(boolean isShow) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(isShow)});
                            return;
                        }
                        problemDialogUtil.setBottomPadding(isShow);
                    }
                });
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        super.initData();
        // Asks for the stored waybills after the base data setup; the list arrives in
        // loadLocalWaybillList.
        getController().queryLocalWaybillList();
    }

    @Override
    public void loadLocalWaybillList(List<ProblemScanWaybillModel> localWaybillList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dbeb83c7", new Object[]{this, localWaybillList});
            return;
        }
        // Restores the list rows, then either refills the header from the saved model or starts
        // fresh with a customer pick, then sizes the peek height to the list.
        mScanPanelLayout.insertWaybillListToAdapter(localWaybillList);
        handleProblemScanInfo(localWaybillList);
        updatePeekHeight();
    }

    private void onDataListChange() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d6bd9fe", new Object[]{this});
        } else {
            updatePeekHeight();
        }
    }

    private void updatePeekHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9dc73312", new Object[]{this});
        } else {
            // Peek height is 50 dp with an empty list and 210 dp once any waybill is listed,
            // converted to px by XNSizeUtil.
            setExtraPeekHeight(XNSizeUtil.getFitPxFromDp(getListSize() == 0 ? 50 : 210));
        }
    }

    @Override
    public void onPanelStateChanged(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("87daeb74", new Object[]{this, new Integer(state)});
        } else {
            super.onPanelStateChanged(state);
        }
    }

    private void initCollectionDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("40ad6c3d", new Object[]{this});
            return;
        }
        // The dialog listener is the second event source of this screen. Its callbacks set the
        // customer, type, reason, description and photo state in the controller's local model and
        // continue any pending waybill post.
        problemDialogUtil = new ProblemDialogUtil(getActivity());
        problemDialogUtil.setListener(new ProblemDialogUtil.IProblemDialogListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onVisibilityChanged(boolean isPeek) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(isPeek)});
                    return;
                }
                reSetScanEnabled(isPeek);
            }

            @Override
            public void onCustomerSelected(String entranceCode, CustomerItemModel item) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("be6feca1", new Object[]{this, entranceCode, item});
                    return;
                }
                // A new customer voids everything chosen under the old one. The type, the reason,
                // the loaded reasons, both skip flags and the post bypass are cleared, and the
                // header type text is emptied, before the type list is requested for the new code.
                isCanUploadToServer = false;
                String upCpCode = item.getCode();
                String upCpName = item.getName();
                selectTypeModel = null;
                selectReasonModel = null;
                mReasonData = null;
                isNextSkipDesc = false;
                isNextSkipImg = false;
                getController().setCustomer(upCpCode, upCpName);
                getController().resetProblemType();
                mScanPanelLayout.showProblemType("");
                getController().requestProblemTypes(upCpCode);
                mScanPanelLayout.onHandleChooseCustomer(upCpCode, upCpName);
            }

            @Override
            public void onProblemSubmit(ProblemScanWaybillModel problemScanLocalModel, int pos, String desc) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("feefac6d", new Object[]{this, problemScanLocalModel, new Integer(pos), desc});
                    return;
                }
                // The loading dialog stays up until onDeleteOrderResult hides it.
                showXNLoadingDialog();
                getController().deleteWaybill(problemScanLocalModel, pos, desc);

            }

            @Override
            public void onDescSubmit(ProblemScanWaybillModel problemScanWaybillModel, boolean isMore, String desc,
                    List<ProblemTypeAndReasonModel.ParamsDTO> dataList, ProblemAddressParam problemAddressParam,
                    int pos, boolean isGoImg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("669f206f", new Object[]{this, problemScanWaybillModel, new Boolean(isMore), desc, dataList, problemAddressParam, new Integer(pos), new Boolean(isGoImg)});
                    return;
                }
                // Description results split by customer: the two special customers submit a
                // parameter list and an address, all others a free-text description.
                if (getController().isZtoCustomer() || getController().isYundaCustomer()) {
                    handleZtoInputResult(problemScanWaybillModel, isMore, dataList, problemAddressParam, pos, isGoImg);
                } else {
                    hanldeOtherInputResult(problemScanWaybillModel, desc, isMore, pos);
                }
            }

            @Override
            public void onImgConfirmWithCode(byte[] bytes, boolean isRemote, int type) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("bb72721e", new Object[]{this, bytes, new Boolean(isRemote), new Integer(type)});
                    return;
                }
                XNLog.d("onUpdateScanItem");
                // The type argument is used as the list index. The item at that index gets the
                // same value as its pos, which showUploadResult later passes to updateWaybill.
                ProblemScanWaybillModel problemScanWaybillModel = mScanPanelLayout.getProblemScanListItem(type);
                problemScanWaybillModel.setPos(type);
                getController().uploadImage(bytes, problemScanWaybillModel);
            }

            @Override
            public void onImgConfirm(byte[] bytes, boolean isMore) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("27143185", new Object[]{this, bytes, new Boolean(isMore)});
                    return;
                }
                // isMore marks the photo as reused for every waybill of this type;
                // clearGlobalValue keeps the image only while this flag is set.
                if (isMore) {
                    getController().getLocalModel().setImgUseInType(true);
                } else {
                    getController().getLocalModel().setImgUseInType(false);
                }
                XNLog.d("onUploadImg");
                getController().uploadImage(bytes, null);
            }

            @Override
            public void onImgCancelWithType(int type, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c1152c8", new Object[]{this, new Integer(type), new Integer(position)});
                    return;
                }
                XNLog.d("onShowTakePhoto");
                // Dismissing the photo confirmation reopens the camera. isNextSkip true stops the
                // "photo required" toast from showing again.
                realShowTakeImgView(type, position, true);
            }

            @Override
            public void onImgCancel() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                XNLog.d("onStartPreview");
                ((ProblemScanActivity)getActivity()).stopDecoding();
            }

            @Override
            public void onSelectionChanged(int type, boolean isGoImg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c119299", new Object[]{this, new Integer(type), new Boolean(isGoImg)});
                    return;
                }
                // After the empty-description confirmation, going on to the photo sets the
                // description twice-sure switch, so isCanRequest stops asking for a description.
                // Declining marks the description as not reused and, when no waybill is pending,
                // waives the check once for the next scan. Either way the flow moves on to the
                // photo step.
                if (type == TYPE_DESC) {
                    if (isGoImg) {
                        getController().getLocalModel().setDescTwiceSureSwitch(true);
                    } else {
                        if (TextUtils.isEmpty(mWayBillNo)) {
                            isNextSkipDesc = true;
                        }
                        getController().getLocalModel().setDescUseInType(false);
                        getController().getLocalModel().setDescTwiceSureSwitch(false);
                    }
                    problemDialogUtil.dismissProblemDescDialogs();
                    showTakeImgView();
                } else if (type == TYPE_IMG) {
                    getController().getLocalModel().setImgTwiceSureSwitch(true);
                    hideTakeImageView();
                    if (!TextUtils.isEmpty(mWayBillNo)) {
                        realPostWaybillToServer(mWayBillNo, mScanType);
                    }
                }
            }

            @Override
            public void onTypeSelected(ProblemTypeAndReasonModel model, String tag) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("abc1b212", new Object[]{this, model, tag});
                    return;
                }
                isCanUploadToServer = false;
                switch (tag) {
                    // Picking a type saves it, shows its name, drops the old reason and the skip
                    // flags, and requests its reasons; the reason list then arrives in
                    // showProblemTypeDialog.
                    case "ProblemBottomTypeListDialog":
                        selectTypeModel = model;
                        mScanPanelLayout.showProblemType(selectTypeModel.getName());
                        getController().saveProblemSelection(tag, selectTypeModel);
                        selectReasonModel = null;
                        mReasonData = null;
                        isNextSkipDesc = false;
                        isNextSkipImg = false;
                        getController().resetProblemReason();
                        getController().requestProblemReasons(selectTypeModel.getCode(), selectTypeModel.getXpCode(),
                                selectTypeModel.getName(), selectTypeModel.getAbnormalVersion());
                        break;
                    case "ProblemBottomReasonListDialog":
                        // Picking a reason clears mReasonData, which lets isProblemTypeOk pass.
                        // The description dialog opens in auto mode 6 when the reason needs a
                        // description for this customer or a time selection; otherwise the flow
                        // goes straight to the photo step.
                        selectReasonModel = model;
                        mReasonData = null;
                        mScanPanelLayout.showProblemType(selectReasonModel.getName());
                        getController().saveProblemSelection(tag, selectReasonModel);
                        if (selectReasonModel.isNeedDesc(getController().getLocalModel().getUpCpCode()) ||
                                selectReasonModel.isNeedSelectTime()) {
                            showInputProblemDescDialog(null, selectReasonModel, -1, TYPE_PORNBLEM_DESC_AUTO);
                        } else {
                            showTakeImgView();
                        }
                        break;
                }
            }

            @Override
            public void onWaybillSelected(String wayBill) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3dd7e573", new Object[]{this, wayBill});
                    return;
                }
                // Typed waybills are logged as manual input, then go through the same gate as
                // scans, tagged "input".
                OperateSlsUtils.manualInputBill(wayBill, "", "问题件手动输入", true);
                postWaybillToServer(wayBill, "input");

            }

            @Override
            public void onContinue() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                    return;
                }
                // Continuing clears the post bypass and the header customer, then submits the
                // batch.
                isCanUploadToServer = false;
                mScanPanelLayout.onHandleChooseCustomer("", "");
                getController().uploadBatch(getContext());
            }

            @Override
            public void onTimeSelected(String tag) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f3a64c32", new Object[]{this, tag});
                    return;
                }
                // Records which field asked for a scan. Request code 1001 is matched in
                // onActivityResult, which hands the "homeScanResult" extra back to that field.
                mCurrentScanCode = tag;
                Intent intent = new Intent(getActivity(), HomeScanActivity.class);
                intent.putExtra("sendScanResultBack", true);
                startActivityForResult(intent, 1001);
            }

            @Override
            public View getAnchorView() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (View)ipChange.ipc$dispatch("adc2ed2c", new Object[]{this});
                }
                // Dialog popups anchor to the top tips view.
                return mTopTipsView;
            }

        });
    }

    private void hanldeOtherInputResult(ProblemScanWaybillModel problemScanWaybillModel, String desc,
            boolean isMore, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afda7e67", new Object[]{this, problemScanWaybillModel, desc, new Boolean(isMore), new Integer(pos)});
            return;
        }
        // For a listed item, the text is written to it and saved at pos. Otherwise it goes to the
        // header and the local model. An empty but required description opens the type 1
        // confirmation, which onSelectionChanged answers. An empty optional one just turns
        // scanning back on. A non-empty one moves on to the photo step and is reused for the type
        // when isMore is set.
        if (problemScanWaybillModel != null) {
            problemDialogUtil.dismissProblemDescDialogs();
            problemScanWaybillModel.setIssueDescription(desc);
            getController().updateWaybill(problemScanWaybillModel, pos);
        } else {
            mScanPanelLayout.setProblemDesc(desc);
            getController().saveDesc(isMore, desc);
            if (TextUtils.isEmpty(desc)) {
                if (getController().getLocalModel().isNeedIssueDesc()) {
                    showTwiceHihtDialog("请填写问题描述",
                            "为提升登记质量，建议您按快递公司要求填写问题描述。",
                            "取消", "不填写", R.color.text_main_color, R.color.red_0,
                            isMore, 1);
                } else {
                    problemDialogUtil.dismissProblemDescDialogs();
                    setScanEnabled(true);
                }
            } else {
                problemDialogUtil.dismissProblemDescDialogs();
                if (isMore) {
                    getController().getLocalModel().setDescUseInType(true);
                } else {
                    getController().getLocalModel().setDescUseInType(false);
                }
                showTakeImgView();
            }
        }
    }

    private void handleZtoInputResult(ProblemScanWaybillModel problemScanWaybillModel, boolean isMore,
            List<ProblemTypeAndReasonModel.ParamsDTO> dataList, ProblemAddressParam problemAddressParam, int pos,
            boolean isGoImg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc364ecc", new Object[]{this, problemScanWaybillModel, new Boolean(isMore),
                    dataList, problemAddressParam, new Integer(pos), new Boolean(isGoImg)});
            return;
        }
        // For a listed item, the address and the parameter list are written to it and saved at
        // pos. Otherwise both go into the local model, reuse for the type follows isMore, and the
        // photo step comes next.
        if (problemScanWaybillModel != null) {
            problemDialogUtil.dismissProblemDescDialogs();
            problemScanWaybillModel.setAddressInfo(problemAddressParam);
            problemScanWaybillModel.setAttributes(dataList);
            getController().updateWaybill(problemScanWaybillModel, pos);
        } else {
            getController().saveInputParams(isMore, problemAddressParam, dataList);
            problemDialogUtil.dismissProblemDescDialogs();
            if (isMore) {
                getController().getLocalModel().setDescUseInType(true);
            } else {
                getController().getLocalModel().setDescUseInType(false);
            }
            showTakeImgView();
        }
    }

    private void showTwiceHihtDialog(String title, String tips, String refuseTip, String
            confirmTip, int refuseColor, int confirmColor, boolean isFlag, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4c1d753e", new Object[]{this, title, tips, refuseTip, confirmTip, new Integer
                    (refuseColor), new Integer(confirmColor), new Boolean(isFlag), new Integer(type)});
        } else {
            // The last two arguments come back to onSelectionChanged; type 1 and type 2 pick its
            // branch.
            problemDialogUtil.showSelectAlert(title, tips, refuseTip, confirmTip, refuseColor, confirmColor,
                    isFlag, type);
        }
    }

    @Override
    public Activity getFragmentActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity)ipChange.ipc$dispatch("5f3e7d2c", new Object[]{this});
        }
        return getActivity();
    }

    @Override
    public void showNoProblemType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e55d6d02", new Object[]{this});
        } else {
            // Empties the header type text.
            mScanPanelLayout.showProblemType("");
        }
    }

    @Override
    public void showAlreadyPostBack(String wayNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cfa40673", new Object[]{this, wayNo});
        } else {
            // Shows the single-button dialog for wayNo in the child fragment manager.
            problemDialogUtil.showOnlyRightDialog(getChildFragmentManager(), wayNo);
        }
    }

    @Override
    public void reSetScanEnabled(boolean isPeek) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("797806f8", new Object[]{this, new Boolean(isPeek)});
        } else {
            // The isPeek value is used directly as the scan-enabled state.
            setScanEnabled(isPeek);
        }
    }

    public void setActionListener(IProblemActionListener actionListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8360965", new Object[]{this, actionListener});
        } else {
            mActionListener = actionListener;
        }
    }

    public void showBackSelectDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7745ed8f", new Object[]{this});
        } else if (problemDialogUtil != null) {
            // Leaving is allowed outright only with an empty list; otherwise the back dialog shows
            // the controller's back data.
            int size = getListSize();
            boolean isCanFinish = size == 0;
            problemDialogUtil.showBackDialog(getController().getBackDialogData(), isCanFinish, false);

        }
    }

    public int getListSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        } else if (mScanPanelLayout != null) {
            return mScanPanelLayout.getListSize();
        } else {
            return 0;
        }
    }

    @Override
    public void onGetBarCode(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("acb01d7a", new Object[]{this, s});
        } else {
            // Scanner results enter the same path as typed ones, tagged "normal".
            postWaybillToServer(s, "normal");
        }

    }

    private void postWaybillToServer(String wayBillNo, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("29bb188f", new Object[]{this, wayBillNo, type});
            return;
        }
        XNLog.d(TAG, "postWaybillToServer:" + wayBillNo);
        // The number is stored before the gate. If isCanRequest blocks the post for a missing
        // step, showTakeImgView, onSelectionChanged, onSkip or showUploadResult posts it once that
        // step is done.
        mWayBillNo = wayBillNo;
        mScanType = type;
        if (isCanRequest()) {
            realPostWaybillToServer(wayBillNo, type);
        }
    }

    public void realPostWaybillToServer(String wayBillNo, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("35b80c11", new Object[]{this, wayBillNo, type});
            return;
        }
        // Setting the bypass before posting makes later isCanRequest calls pass for this waybill
        // until clearGlobalValue or a selection change clears it.
        isCanUploadToServer = true;
        problemDialogUtil.setSkipFinish(true);
        getController().postWaybill(wayBillNo, type);
    }


    public boolean isCanRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("554f4574", new Object[]{this});
        }
        ProblemScanLocalModel problemScanLocalModel = getController().getLocalModel();
        XNLog.d(TAG, "isCanRequest:" + problemScanLocalModel.toString() + ",isCanUploadToServer:" + isCanUploadToServer);
        // The checks run in this order: bypass, customer, type and reason, description, photo. A
        // failing check shows its toast, opens the dialog or camera for the missing step, plays
        // the error sound and returns false, so the first failure stops the rest.
        if (isCanUploadToServer) {
            return true;
        }
        if (!isCustomerOK(problemScanLocalModel)) {
            return false;
        }
        if (!isProblemTypeOk(problemScanLocalModel)) {
            return false;
        }
        // A required description counts as missing, for the two special customers, when the
        // address param or the input list is null, and for others when the text is empty. The
        // twice-sure switch or isNextSkipDesc waives it.
        if (problemScanLocalModel.isNeedIssueDesc() && !isNextSkipDesc) {
            if (getController().isZtoCustomer() || getController().isYundaCustomer()) {
                if ((problemScanLocalModel.getProblemAddressParam() == null
                        || problemScanLocalModel.getInputLists() == null
                ) && !problemScanLocalModel.isDescTwiceSureSwitch()) {
                    CustomToast.showNewTopToast("请先填写问题件描述", null, 0);
                    showInputProblemDescDialog(null, selectReasonModel, -1, TYPE_PORNBLEM_DESC_AUTO);
                    getVoiceManager().playError();
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(problemScanLocalModel.getDesc()) && !problemScanLocalModel
                        .isDescTwiceSureSwitch()) {
                    CustomToast.showNewTopToast("请先填写问题件描述", null, 0);
                    showInputProblemDescDialog(null, selectReasonModel, -1, TYPE_PORNBLEM_DESC_AUTO);
                    getVoiceManager().playError();
                    return false;
                }
            }

        }
        // A required photo blocks only when no image URL has been uploaded and neither
        // isNextSkipImg nor the image twice-sure switch waives it.
        if (problemScanLocalModel.isUploadImage() && !isNextSkipImg && TextUtils.isEmpty(problemScanLocalModel
                .getImgUrl())
                && !problemScanLocalModel.isImgTwiceSureSwitch()) {
            CustomToast.showNewTopToast("此登记类型需要照片，请先拍照", null, 0);
            showTakeImgView();
            getVoiceManager().playError();
            return false;
        }
        return true;
    }

    private boolean isProblemTypeOk(ProblemScanLocalModel problemScanLocalModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("7dc05d23", new Object[]{this, problemScanLocalModel});
        }
        // Fails in two cases. With no type code (empty xpCode) the type list is requested again.
        // With a loaded but unanswered reason list (non-null mReasonData) the reason list is
        // requested again for selectTypeModel. Scanning comes back on so the user can retry.
        if (TextUtils.isEmpty(problemScanLocalModel.getXpCode()) || mReasonData != null) {
            if (mReasonData != null) {
                CustomToast.showNewTopToast("请选择问题件原因", null, 0);
                getController().requestProblemReasons(selectTypeModel.getCode(), selectTypeModel.getXpCode(),
                        selectTypeModel.getName(), selectTypeModel.getAbnormalVersion());
            } else {
                CustomToast.showNewTopToast("请选择问题件类型", null, 0);
                getController().requestProblemTypes(problemScanLocalModel.getUpCpCode());
            }
            setScanEnabled(true);
            getVoiceManager().playError();
            return false;
        }
        return true;
    }

    private boolean isCustomerOK(ProblemScanLocalModel problemScanLocalModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("875beb7c", new Object[]{this, problemScanLocalModel});
        }
        // Without a customer code, the customer list is requested again; it arrives in
        // showCustomerDialog.
        if (TextUtils.isEmpty(problemScanLocalModel.getUpCpCode())) {
            CustomToast.showNewTopToast("请选择快递公司", null, 0);
            setScanEnabled(true);
            getVoiceManager().playError();
            getController().requestCustomerList();
            return false;
        }
        return true;
    }

    private void showInputProblemDescDialog(ProblemScanWaybillModel itemModel,
            ProblemTypeAndReasonModel selectReasonModel, int pos, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ab36c6a", new Object[]{this, itemModel, selectReasonModel, new Integer(pos), new
                    Integer(type)});
        } else if (problemDialogUtil != null) {
            problemDialogUtil.showProblemDialog(itemModel, selectReasonModel, pos, getController().getLocalModel(), type);
        }
    }

    public void handleProblemScanInfo(List<ProblemScanWaybillModel> waybillList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f6b953ba", new Object[]{this, waybillList});
            return;
        }
        // A null or empty list starts a fresh session: the local model is reset, the header
        // customer cleared and the customer list requested. Otherwise the header is filled from
        // the saved local model.
        if (waybillList == null || waybillList.size() == 0) {
            getController().resetLocalModel();
            mScanPanelLayout.onHandleChooseCustomer("", "");
            getController().requestCustomerList();
        } else {
            mScanPanelLayout.setProblemLoaclData(getController().getLocalModel());
        }
    }

    @Override
    public void showCustomerDialog(List<CustomerItemModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("649de71b", new Object[]{this, list});
        } else {
            // The current customer code is passed so the dialog can mark it.
            problemDialogUtil.showCustomerDialog(list, getController().getLocalModel().getUpCpCode());
        }

    }

    @Override
    public void onUpdateScanEnableResult(boolean scanEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2effec08", new Object[]{this, new Boolean(scanEnabled)});
        } else if (scanEnabled) {
            if (mScanPanelLayout != null) {
                reSetScanEnabled(true);
            }
        } else {
            reSetScanEnabled(false);
        }
    }

    @Override
    public void onDeleteOrderResult(int pos, String code, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b649254f", new Object[]{this, new Integer(pos), code, msg});
            return;
        }
        // Scanning comes back on and the loading dialog closes before the index check, so a stale
        // position still leaves the screen usable.
        reSetScanEnabled(true);
        hideXNLoadingDialog();
        int listSize = getListSize();
        // Stops on a position past the end, for example pos 3 when the list holds 3 rows at
        // indices 0 to 2.
        if (pos >= listSize) {
            XNLog.e(TAG, "问题件 没有可以删除的运单:" + pos + " 列表size:" + listSize);
            return;
        }
        // Codes "40" and "XNP-8033" both count as deleted. 8033 then shows the server message and
        // 40 a fixed success toast; any other code shows only the message.
        boolean isSuccess = "40".equals(code);
        if ("XNP-8033".equals(code)) {
            isSuccess = true;
        }
        if (isSuccess) {
            ProblemScanWaybillModel problemScanWaybillModel = mScanPanelLayout.getProblemScanListItem(pos);
            getController().removeLocalWaybill(problemScanWaybillModel);
            mScanPanelLayout.deleteWaybillFromAdapter(pos);
            // Only removing the last row (listSize 1 before removal) drops the peek height from
            // 210 back to 50 dp.
            if (listSize - 1 == 0) {
                onDataListChange();
            }
            if("XNP-8033".equals(code)){
                XNToast.show(msg);
            }else {
                XNToast.show("删除成功");
            }
        } else {
            XNToast.show(msg);
        }
    }

    @Override
    public void onHandleApiSuccess(@NonNull ProblemScanWaybillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f5ec21cf", new Object[]{this, model});
        } else {
            // Hands the model to the action listener, then closes every open dialog.
            if (mActionListener != null) {
                mActionListener.onProblemWaybillSelected(model);
            }
            if (null != problemDialogUtil) {
                problemDialogUtil.dismissAllDialogs();
            }
        }
    }

    @Override
    public void onWaybillResultSuccess(@NonNull ProblemScanWaybillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("809268e", new Object[]{this, model});
            return;
        }
        // The listed item carries the chosen reason.
        if (selectReasonModel != null) {
            model.setReasonModel(selectReasonModel);
        }
        // Plays the courier's audio, adds the row, turns scanning back on and tells the listener.
        // updateDescAndImg reads the local model before clearGlobalValue clears its non-reused
        // parts.
        getVoiceManager().playByCourierCode(model.getCustomerCode());
        updateProblemScanUI(model);
        setScanEnabled(true);
        if (mActionListener != null) {
            mActionListener.onProblemWaybillRemoved(model);
        }
        mScanPanelLayout.updateDescAndImg(getController().getLocalModel());
        clearGlobalValue();
    }

    @Override
    public void onOtherScanErrorResult(ProblemScanWaybillModel model, String code, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5fd8ddaa", new Object[]{this, model, code, msg});
        } else {
            // A failed post drops the pending waybill, so no later photo or description step posts
            // it again.
            mWayBillNo = "";
            mScanType = "";
            getVoiceManager().playError();
            CustomToast.showNewTopToast(msg, "", 0);
            reSetScanEnabled(true);
        }
    }

    private void clearGlobalValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3df37708", new Object[]{this});
            return;
        }
        // The reuse flags decide what carries over to the next waybill. A non-reused image clears
        // its URL and local path, and a non-reused description clears its text, address and input
        // list, each saved right away. Then the waivers and the bypass reset so the next scan
        // passes through every check in isCanRequest.
        mWayBillNo = "";
        ProblemScanLocalModel localModel = getController().getLocalModel();
        if (!localModel.isImgUseInType() && !TextUtils.isEmpty(localModel.getImgUrl())) {
            localModel.setImgUrl("");
            localModel.setLocalImgPath("");
            getController().saveLocalModel();
        }
        if (!localModel.isDescUseInType()) {
            localModel.setDesc("");
            localModel.setProblemAddressParam(null);
            localModel.setInputLists(null);
            getController().saveLocalModel();
            // Dialog state resets with the description, so the next description dialog starts
            // empty.
            problemDialogUtil.resetState();
        }
        isNextSkipImg = false;
        isNextSkipDesc = false;
        isCanUploadToServer = false;
    }

    private void updateProblemScanUI(ProblemScanWaybillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e67059c6", new Object[]{this, model});
            return;
        }
        // Adds the row and recomputes the peek height, then registers the waybill with the
        // controller using the new row count.
        mScanPanelLayout.insertWaybillToAdapter(model);
        onDataListChange();
        getController().addWaybill(model, mScanPanelLayout.getCount());
    }

    @Override
    public void onInputBtnClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ba367de", new Object[]{this});
        } else if (mActionListener != null && mActionListener.isScanEnabled()) {
            if (getActivity() instanceof BaseScanActivity) {
                ((BaseScanActivity)getActivity()).setStatEnabled(true);
            } else if (getActivity() instanceof BasePdaActivity) {
                ((BasePdaActivity)getActivity()).setScanFlag(true);
            }
            reSetScanEnabled(false);
            problemDialogUtil.showWaybillInput();
        }
    }

    @Override
    public void onHideLoadingDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f35426a", new Object[]{this});
        } else {
            hideXNLoadingDialog();
        }
    }

    @Override
    public void showProblemTypeDialog(String title, List<ProblemTypeAndReasonModel> data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65c69226", new Object[]{this, title, data});
            return;
        }
        String code = "";
        String dialogTitle;
        // title is the dialog tag. It picks the heading and the code to preselect, and a reason
        // list is stored in mReasonData so the reason counts as pending until onTypeSelected
        // clears it.
        switch (title) {
            case "ProblemBottomTypeListDialog":
                dialogTitle = getResources().getString(R.string.text_problem_type);
                code = (selectTypeModel == null) ? "" : selectTypeModel.getCode();
                break;
            case "ProblemBottomReasonListDialog":
                mReasonData = data;
                dialogTitle = getResources().getString(R.string.text_problem_reason);
                code = (selectReasonModel == null) ? "" : selectReasonModel.getCode();
                break;
            default:
                dialogTitle = "";
        }
        problemDialogUtil.showProblemList(getChildFragmentManager(), dialogTitle, code, data, title);
    }


    public void realShowTakeImgView(int pos, int type, boolean isNextSkip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2be46807", new Object[]{this, new Integer(pos), new Integer(type), new Boolean
                    (isNextSkip)});
            return;
        }

        // If the camera view is already showing, only decoding stops and nothing reopens.
        if (!(takePhotoView == null || takePhotoView.getVisibility() != View.VISIBLE)) {
            ((ProblemScanActivity)getActivity()).stopDecoding();
            return;
        }

        try {
            // Storage read and write permissions are requested first; the camera view opens in
            // showTakeImgInner only once they are granted.
            PermissionProposer.buildPermissionTask(getContext(), new
                    String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
                    .setTaskOnPermissionGranted(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            showTakeImgInner(pos, type, isNextSkip);

                        }
                    }).setTaskOnPermissionDenied(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        // On denial this runnable only forwards through $ipChange, so the camera
                        // view stays closed.
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    }
                }
            }).execute();
        } catch (Exception e) {

        }
    }

    private void showTakeImgInner(int pos, int type, boolean isNextSkip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a24ab16", new Object[]{this, new Integer(pos), new Integer(type), new
                    Boolean(isNextSkip)});
            return;
        }
        ((ProblemScanActivity)getActivity()).setPanelVisibility(View.GONE);
        // isNextSkip true, used when reopening after a dismissed confirmation, suppresses the
        // photo-required toast.
        if (!isNextSkip) {
            if (getController().getLocalModel().isUploadImage()) {
                CustomToast.showNewTopToast("此登记类型需要照片，请先拍照", null, 0);
            }
        }
        setScanEnabled(false);

        FrameLayout.LayoutParams layoutlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (takePhotoView == null) {
            takePhotoView = new ProblemScanTakePhotoVIew(getActivity());
            container.addView(takePhotoView, layoutlp);
        } else {
            takePhotoView.setVisibility(View.VISIBLE);
        }
        takePhotoView.setCurrentModifyItemPos(pos);
        takePhotoView.setType(type);
        takePhotoView.setProblemscanTakePhotoCallBack(new ProblemScanTakePhotoVIew.ProblemscanTakePhotoCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSkip(int pos, boolean showTwiceHihtDialog) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c119299", new Object[]{this, new Integer(pos), new Boolean
                            (showTwiceHihtDialog)});
                    return;
                }
                // Modes 3 and 4 edit a photo outside the scan flow, so a skip just closes the
                // camera. In the scan flow, a skip either asks whether the whole type goes without
                // photos (type 2 confirmation, answered in onSelectionChanged), or closes the
                // camera and posts the pending waybill. With no waybill pending, it waives the
                // photo check once instead.
                if (!(type == TYPE_PORNBLEM_IMG_TOP || type == TYPE_PORNBLEM_IMG_ITEM)) {
                    if (showTwiceHihtDialog) {
                        showTwiceHihtDialog("该问题件类型都不拍照？",
                                "若仅本单不拍，请点击取消，并关闭【该类型问题件都用相同照片】",
                                "取消", "都不拍照", R.color.text_main_color, R.color.red_0,
                                true, 2);
                    } else {

                        hideTakeImageView();
                        if (!TextUtils.isEmpty(mWayBillNo)) {
                            realPostWaybillToServer(mWayBillNo, mScanType);
                        } else {
                            isNextSkipImg = true;
                        }
                    }
                } else {
                    hideTakeImageView();
                    setScanEnabled(true);
                }
            }

            @Override
            public void onFlashClick() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                toggleFlashLight();
            }

            @Override
            public void onTakePhoto(int pos, boolean isFlag, int type) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2621338a", new Object[]{this, new Integer(pos), new Boolean(isFlag),
                            new Integer(type)});
                    return;
                }
                ((ProblemScanActivity)getActivity()).onPhotoTaken(new PhotoTakeCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onPhotoTaken(byte[] bitmap) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c19672f", new Object[]{this, bitmap});
                            return;
                        }
                        problemDialogUtil.showImgSureDialog(bitmap, isFlag, pos, null, type);
                    }
                });
            }
        });
        // Hides the panel, the complete view and the input button so the camera fills the screen;
        // hideTakeImageView shows them again.
        panelLayout.setVisibility(View.GONE);
        mScanPanelLayout.toggleCompleteView(View.GONE);
        getmHeaderInputWaybillBtn().setVisibility(View.GONE);
        String tips = "请拍摄包裹照片\n【禁止上传违规照片】";
        SpannableString ss = new SpannableString(tips);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int)getResources().getDimension(R.dimen.text_size_15));
        // Span 7 to 18 covers the newline and the whole bracketed second line (10 characters at
        // indices 8 to 17) and sets it to text_size_15. 18 is the string length, so both indices
        // must change if the text does.
        ss.setSpan(ass, 7, 18, 0);
        setScanTipsText(ss);
    }

    private void showTakeImgView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("493979cb", new Object[]{this});
            return;
        }
        XNLog.d("showTakeImgView");
        ProblemScanLocalModel localModel = getController().getLocalModel();
        // The step after the description. A required photo that is still missing opens the camera
        // in scan-flow mode (pos -1, type -1). Otherwise a pending waybill is posted, or scanning
        // simply comes back on when nothing is pending.
        if (localModel.isUploadImage()) {
            if (TextUtils.isEmpty(localModel.getImgUrl())) {
                realShowTakeImgView(-1, -1, false);
            } else if (TextUtils.isEmpty(mWayBillNo)) {
                setScanEnabled(true);
            } else {
                realPostWaybillToServer(mWayBillNo, mScanType);
            }
        } else if (TextUtils.isEmpty(mWayBillNo)) {
            setScanEnabled(true);
        } else {
            realPostWaybillToServer(mWayBillNo, mScanType);
        }
    }


    private void hideTakeImageView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("671c84be", new Object[]{this});
            return;
        }
        // Runs on the UI thread and undoes showTakeImgInner: panel visible, tips text back to the
        // scan prompt, scanning on, complete view, camera view hidden and input button shown.
        getActivity().runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                XNLog.d("hideTakeImageView");
                ((ProblemScanActivity)getActivity()).setPanelVisibility(View.VISIBLE);
                setScanTipsText("请扫描运单号");
                setScanEnabled(true);
                mScanPanelLayout.toggleCompleteView(View.VISIBLE);
                takePhotoView.setVisibility(View.GONE);
                panelLayout.setVisibility(View.VISIBLE);
                getmHeaderInputWaybillBtn().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showUploadResult(boolean isSuccess, ProblemScanWaybillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("928243aa", new Object[]{this, new Boolean(isSuccess), model});
            return;
        }
        ((ProblemScanActivity)getActivity()).stopDecoding();
        // On success the upload is routed by context. A non-null model is an item photo, saved at
        // its pos. A pending waybill is now posted. Otherwise it is a header photo shown in the
        // panel, and when not reused for the type, the next waybill skips the photo check once.
        if (isSuccess) {
            hideTakeImageView();
            if (model != null) {
                getController().updateWaybill(model, model.getPos());
            } else if (!TextUtils.isEmpty(mWayBillNo)) {
                realPostWaybillToServer(mWayBillNo, mScanType);
            } else {
                XNToast.show("上传成功");
                mScanPanelLayout.setProblemImg(getController().getLocalModel().getImgUrl());
                if (!getController().getLocalModel().isImgUseInType()) {
                    isNextSkipImg = true;
                }
            }
        } else {
            XNToast.show("上传失败，请重试");
        }
    }

    @Override
    public void toastError(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe9507f2", new Object[]{this, msg});
        } else {
            XNToast.show(msg);
        }
    }

    @Override
    public void uploadingBatch(boolean result, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7e2561e", new Object[]{this, new Boolean(result), message});
            return;
        }
        int count = mScanPanelLayout.getCount();
        // The completion dialog shows only when the upload succeeded and the list has rows.
        // Otherwise the slider returns to its start and any message is shown.
        if (result && count > 0) {
            problemDialogUtil.showCompleteDialog(getActivity(), count);
        } else {
            mScanPanelLayout.releaseToOriginPosition();
            if (!TextUtils.isEmpty(message)) {
                XNToast.show(message);
            }
        }
    }

    @Override
    public void handleUpdateSuccess(ProblemScanWaybillModel dataToUpdate, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8032b1f2", new Object[]{this, dataToUpdate, new Integer(pos)});
            return;
        }
        // Only the changed row is redrawn.
        mScanPanelLayout.notifyItemChanged(pos);
        XNToast.show("修改成功");
    }

    @Override
    public void onChooseGotoReScanAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7da940a6", new Object[]{this});
            return;
        }
        if (mScanPanelLayout != null) {
            // Clears the list and collapses the panel, then recomputes the peek height, which
            // gives 50 dp for the now empty list.
            mScanPanelLayout.releaseToOriginPosition();
            mScanPanelLayout.clearLocalAdapterList();
        }
        collapsePanel();
        onDataListChange();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the HomeScanActivity result started from onTimeSelected, and only when both
        // the result and the remembered field tag are non-empty.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String homeScanResult = data.getStringExtra("homeScanResult");
                if (!TextUtils.isEmpty(homeScanResult) && !TextUtils.isEmpty(mCurrentScanCode)) {
                    problemDialogUtil.updateScanResult(mCurrentScanCode, homeScanResult);
                }
            }
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        XNLog.d("onResume");
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Open dialogs are closed so none outlive the fragment.
        if (problemDialogUtil != null) {
            problemDialogUtil.dismissAllDialogs();
        }
    }

    @Override
    public void showTransitScanDestinationFromClick(List<SiteModel> siteModels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The site list is not used; the body only forwards through $ipChange when it is set.
            ipChange.ipc$dispatch("4ab13fdb", new Object[]{this, siteModels});
        }
    }

}

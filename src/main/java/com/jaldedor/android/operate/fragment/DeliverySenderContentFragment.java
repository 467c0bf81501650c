/*
 * Runs the scan-result panel that sits in a bottom sheet of the delivery/sender page and connects
 * it to the controller, the voice prompts, the dialogs and the host's action listener. Waybill
 * numbers come in from scanning, OCR or the manual input dialog and go through
 * realPostWaybillToServer to the controller, which answers through the IDeliverySenderContentView
 * callbacks below; these update the list, the running count, the voice and the error or choice
 * dialogs. Most dialogs turn scanning off when shown and back on when dismissed, through
 * setScanEnabled, which also follows the sheet's collapsed state. Several fields carry state from
 * one callback to the next: the last submitted waybill, the count, the COD flag and the
 * customer-choice guard. setPdaScanMode has to be called before initView for the scan type to
 * match, and setActionListener has to be called for any enable/disable to reach the host.
 */
package com.jaldedor.android.operate.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.SystemKeyboardStatusListener;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.CommonKonwDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.DeliveryOrSenderActivity;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.controller.DeliverySenderContentController;
import com.jaldedor.android.operate.controller.view.IDeliverySenderActionListener;
import com.jaldedor.android.operate.controller.view.IDeliverySenderContentView;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.helper.OperatePwHelper;
import com.jaldedor.android.operate.pda.ui.DeliverOrSenderPdaActivity;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.operate.widget.scanpanel.DeliveryOrSenderScanPanelLayout;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description 派件底部列表内容展示
 */
@CreateController(DeliverySenderContentController.class)
public class DeliverySenderContentFragment extends AbstractMvpFragment<IDeliverySenderContentView, DeliverySenderContentController>
        implements IDeliverySenderContentView {

    public static final String TAG = DeliverySenderContentFragment.class.getSimpleName();

    private DeliveryOrSenderScanPanelLayout mDeliveryScanPanelLayout;
    private DeliverySiteSelectDialog mSiteSelectDialog;
    private DeliveryPersonSelectDialog mPersonSelectDialog;
    /**
     * Kept in step with the bottom sheet by onSheetStateChanged and read by setScanEnabled, which
     * refuses to re-enable scanning while this is false (sheet expanded).
     */
    public boolean isStateCollapsed = true;

    private VoiceManager mVoiceManager;
    /**
     * Last waybill number sent to the controller. The COD/intercept dialog retries and the error
     * toast fallback in onOtherScanErrorResult use it, so it refers to the latest submission and
     * not always to the model the callback received.
     */
    private String mWayBillNo;
    /**
     * Masked phone from the last successful API result. handleDecodeOcrPhoneResult compares OCR
     * phones against it, so an OCR result can match the masked form even if it fails the
     * mobile-number rule.
     */
    private String mDesensitizePhone;
    /**
     * Count sent to the PDA activity. It is replaced by the size of the list loaded from the DB,
     * raised by one per result whose isCountAddUp is true, and lowered by one per confirmed
     * delete.
     */
    private int mCount;
    /**
     * Read once in initView to pick the scan type, and later to decide whether "continue scanning"
     * expands the list.
     */
    private boolean isPdaModeScanFlag;
    private NewInputScanDialog mNewInputScanDialog;
    private boolean mIsInputEmptyPhone; //输入框输入的是空手机号
    private IDeliverySenderActionListener mActionListener;
    private CommonKonwDialog commonKonwDialog;
    private ScanErrorBottomDialog mScanErrorBottomDialog;
    private OperatePwHelper mOperatePwHelper;
    /**
     * Phone typed in the manual input dialog for a new waybill. It is reused when the server then
     * asks for a customer choice and the waybill is sent again.
     */
    private String mReceiverPhone;
    /**
     * Set by onShowInteraction: true for every error code except XNP-5004. It decides whether the
     * error dialog's pass button cancels locally and which retry method the intercept button
     * sends.
     */
    private boolean mCodPayBoolean;
    /**
     * Blocks a second submission from the customer choice dialog. Only onHandleApiSuccess clears
     * it.
     */
    private boolean mIsCustomerCheck = false; //是否已选择快递公司

    @Override
    public int getLayoutResource() {
        return R.layout.scan_content_fragment_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The panel is built in code and added to the layout's container, then receives the
        // callback field below. That field is already initialized when initView runs, because
        // field initializers run at construction.
        final FrameLayout scanPanel = mRootView.findViewById(R.id.scan_panel);
        mDeliveryScanPanelLayout = new DeliveryOrSenderScanPanelLayout(getContext());
        scanPanel.addView(mDeliveryScanPanelLayout);
        mDeliveryScanPanelLayout.setDeliveryPanelCallBack(mDeliveryPanelCallBack);
        initScanErrorDialog();
        // Scan type is fixed here from the PDA flag, so changing the flag after initView does not
        // change what the controller was given.
        String scanType = isPdaModeScanFlag ? "PDA" : "station_mobile";
        getController().initWithScanType(scanType);
        // 软键盘监听
        SystemKeyboardStatusListener.register(getActivity(), scanPanel, new SystemKeyboardStatusListener.KeyboardStatus() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isKeyboardVisible) {
                // When the keyboard shows, only dialogs that are visible are resized. When it
                // hides, both dialogs are reset even if hidden, so a dialog reopened later does
                // not keep the keyboard layout.
                if (isKeyboardVisible) {
                    if (null != mPersonSelectDialog && mPersonSelectDialog.isShowing()) {
                        mPersonSelectDialog.setFullHeight(true);//键盘弹出，listview自适应键盘
                    }
                    if (null != mSiteSelectDialog && mSiteSelectDialog.isShowing()) {
                        mSiteSelectDialog.setExpanded(true);
                    }
                } else {
                    if (null != mPersonSelectDialog) {
                        mPersonSelectDialog.setFullHeight(false);//键盘收起，listview 取消自适应
                    }
                    if (null != mSiteSelectDialog) {
                        mSiteSelectDialog.setExpanded(false);
                    }
                }
            }
        });

    }

    // 初始化扫描后的错误dialog
    private void initScanErrorDialog() {
        // Created once, here in initView. showErrorTagStatus and onShowInteraction do nothing
        // while it is still null.
        if (null == mScanErrorBottomDialog) {
            mScanErrorBottomDialog = new ScanErrorBottomDialog(getActivity());
        }
    }

    public void setActionListener(IDeliverySenderActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    public void setPdaScanMode(boolean mIsPdaModeScanFlag) {
        this.isPdaModeScanFlag = mIsPdaModeScanFlag;
    }

    /**
     * 删除不合格运单
     */
    public void deleteLowQualityWaybill() {
        // Always removes the item at position 0 of the panel list, under the fixed reason "low
        // quality".
        getController().deleteWaybill(mDeliveryScanPanelLayout.getDeliveryListItem(0), 0, "low quality");
    }

    /**
     * OCR运单照片上传
     */
    private void uploadOcrImg(final String img) {
        getController().processBarCode(getActivity(), img);
        XNLog.d(TAG, "ocr upload finish");
    }

    /**
     * A PDA host's switch state takes priority. Otherwise the panel's switch value is used, and
     * "0" if the panel has not been built yet.
     */
    private String getSwitchPhone() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof DeliverOrSenderPdaActivity) {
            return ((DeliverOrSenderPdaActivity) activity).getSwitchState();
        }
        return mDeliveryScanPanelLayout == null ? "0" : mDeliveryScanPanelLayout.getSwitchValue();
    }

    /**
     * 是否输入框输入的是空手机号
     */
    public boolean isInputEmptyPhone() {
        return mIsInputEmptyPhone;
    }

    /**
     * 输入框输入的是空手机号
     * @param isInputEmptyPhone 是否是空手机号
     */
    public void setInputEmptyPhone(boolean isInputEmptyPhone) {
        mIsInputEmptyPhone = isInputEmptyPhone;
    }

    public void dismissInputDialog() {
        if (null != mNewInputScanDialog && mNewInputScanDialog.isShowing()) {
            mNewInputScanDialog.dismiss();
        }
    }

    private void dismissScanErrorDialog() {
        if (null != mScanErrorBottomDialog && mScanErrorBottomDialog.isShowing()) {
            mScanErrorBottomDialog.dismiss();
        }
    }

    public int getListSize() {
        // Returns 0 before initView has created the panel, so callers can compare positions
        // without a null check.
        return mDeliveryScanPanelLayout != null ? mDeliveryScanPanelLayout.getListSize() : 0;
    }

    public void setVoiceManager(VoiceManager manager) {
        mVoiceManager = manager;
    }

    private VoiceManager getVoiceManager() {
        // Created lazily when no manager was injected through setVoiceManager, so this getter
        // never returns null.
        if (mVoiceManager == null) {
            mVoiceManager = new VoiceManager();
        }
        return mVoiceManager;
    }

    @NonNull
    private OperatePwHelper getOperatePwHelper() {
        // Lazily built. onPause closes its popup only if it was ever created.
        if (null == mOperatePwHelper) {
            mOperatePwHelper = new OperatePwHelper();
        }
        return mOperatePwHelper;
    }
    /**
     * 记录手机号来源为手动输入
     */
    private void setAutoManualMobileSrc() {
        // Only the two known host activity types record the phone source; any other host skips it.
        final FragmentActivity activity = getActivity();
        if(activity instanceof DeliveryOrSenderActivity) {
            ((DeliveryOrSenderActivity) activity)
                    .recordPhoneSource(InputPhoneType.PHONE_FROM_MANUAL);
        }else if(activity instanceof DeliverOrSenderPdaActivity) {
            ((DeliverOrSenderPdaActivity) activity).
                    recordPhoneSource(InputPhoneType.PHONE_FROM_MANUAL);
        }
    }

    private void setScanEnabled(final boolean enabled) {
        // Turning scanning off is always forwarded. Turning it on is dropped while the sheet is
        // expanded. Example: the sheet is expanded and a dialog is dismissed, so
        // setScanEnabled(true) returns early and scanning stays off until onSheetStateChanged sees
        // the collapsed state. Without a listener the call does nothing.
        if (mActionListener == null) {
            return;
        }
        //当收起列表时才可以扫描运单输入屏显，展开的时候不能操作
        if (enabled && !isStateCollapsed) {
            return;
        }
        mActionListener.setSenderEnabled(enabled);
    }

    private void commitScanTotalStatTime(String waybillNo, String receiverPhone) {
        // Only forwards the waybill number and phone to the listener's showSenderMessage; does
        // nothing when no listener is set.
        if (mActionListener != null) {
            mActionListener.showSenderMessage(waybillNo, receiverPhone);
        }
    }

    /**
    * @Description 点击输入屏显补录手机号
    */
    public void onInputButtonClick() {
        mDeliveryPanelCallBack.onInputClicked();
    }

    /**
     * 处理分站员工号
     */
    public void handleScanSiteEmployeeCode(final String employeeCode) {
        if (OperateCommonUtil.isBoundSiteCode()) {
            getController().verifyScanSiteEmployee(employeeCode, getVoiceManager());
        }
    }

    /**
     * Calls uploadOcrImg with the waybill number, which hands it to the controller's
     * processBarCode, then submits it with no scan source (a normal scan).
     */
    public void postWaybillToServer(final String waybillNo){
        uploadOcrImg(waybillNo);
        postWaybillToServer(waybillNo, null);
    }
    /**
     * 提交运单号到服务端
     * @param waybillNo 运单号
     * @param scanSource 扫码的来源，"PASS" 是强制派件
     */
    private void postWaybillToServer(final String waybillNo, final String scanSource) {
        // Used for first submissions and for retries from error dialogs: the phone is empty, there
        // is no customer code, and the data source is "auto". Only scanSource changes, for example
        // "PASS" or "INTERCEPT".
        String receiverPhone = "";
        String customerCode = null;
        realPostWaybillToServer(waybillNo, receiverPhone, customerCode, "auto", scanSource);
    }

    /**
     * 提交运单到服务端
     *
     * @param waybillNo     运单号
     * @param receiverPhone 收件人手机号
     * @param customCode    快递公司编码
     * @param scanSrc       数据来源
     * @param scanSource    扫码的来源，"PASS" 是强制派件
     */
    private void realPostWaybillToServer(final String waybillNo,
                                         String receiverPhone,
                                         final String customCode,
                                         String scanSrc,
                                         final String scanSource) {
        // Any open error dialog is closed so it does not stay over the new scan. mWayBillNo is set
        // before the controller call so later callbacks and dialog retries can refer to this
        // number.
        dismissScanErrorDialog();
        mWayBillNo = waybillNo;
        getController().submitWaybillScan(mWayBillNo, receiverPhone, customCode, scanSrc, scanSource, getSwitchPhone());
    }

    /**
     * 处理识别出的手机号结果
     */
    public void handleDecodeOcrPhoneResult(String waybillNo, @NonNull RecognizeResult recognizeResult, long duration) {
        dismissInputDialog();
        String receiverPhone = recognizeResult.getReceiverPhone();
        // Accepted when the phone matches the masked phone from the last successful result or
        // passes the mobile rule. Anything else opens the manual dialog on list item 0, not from
        // the list and not in edit mode, so the user can type it.
        boolean isMatchDesensitizedPhone = OperateCommonUtil.isMatchDesensitizedPhone(receiverPhone, mDesensitizePhone);
        boolean isMatchMobile = PatternUtils.isNewMatchMobileRule(receiverPhone);
        if (isMatchDesensitizedPhone || isMatchMobile) {
            changePhoneOrCustomerCode(waybillNo, recognizeResult, duration);
            getVoiceManager().speakMessage(receiverPhone);
        } else {
            editPhoneFragment(0, false, false);
        }
    }

    /**
    * @Description 识别手机号成功，更新手机号码
    */
    public void changePhoneOrCustomerCode(String waybillNo, @NonNull RecognizeResult recognizeResult, long duration) {
        // With no waybill number the newest item at position 0 is used; otherwise the adapter list
        // is searched by number. The method does nothing if no item is found or no listener is
        // set.
        WaybillResultModel resultModel = TextUtils.isEmpty(waybillNo) ?
                mDeliveryScanPanelLayout.getDeliveryListItem(0)
                :
                getController().findWaybillByNo(mDeliveryScanPanelLayout.getAdapterList(), waybillNo);
        if(resultModel != null && mActionListener != null) {
            final String waybillNoRemote = resultModel.getWaybillNo();
            final String phone = recognizeResult.getReceiverPhone();
            resultModel.setMobileSrc(recognizeResult.getSource().name());
            // Phone params are taken from the input dialog only for local OCR, and only when the
            // dialog's cached params are for this same waybill; otherwise null is passed to the
            // controller.
            CollectionPhoneParams params = recognizeResult.isLocalOcrSource() ? getDialogPhoneParams(waybillNoRemote) : null;
            getController().modifyPhoneByOcr(params, resultModel, recognizeResult, duration);
            mActionListener.showSenderMessage(waybillNoRemote, phone);
        }
    }
    /**
     * 读取在Dialog缓存的运单信息
     */
    public CollectionPhoneParams getDialogPhoneParams(String waybillNo) {
        // Returns null when no dialog exists, the dialog has no cached params, or the cached
        // number differs. TextUtils.equals treats two nulls as equal, so a null number matches a
        // cached null number.
        if (mNewInputScanDialog != null) {
            CollectionPhoneParams resultParams =
                    mNewInputScanDialog.getCollectionParams();
            if (resultParams != null) {
                String cacheWaybillNo = resultParams.getWaybillNo();
                if (TextUtils.equals(waybillNo, cacheWaybillNo)) {
                    return resultParams;
                }
            }
        }
        return null;
    }

    /**
     * PDA和手机关闭页面时，List大于0的情况，弹出提示框
     */
    public void finishPageWithDialog() {
        if (getActivity() == null) {
            return;
        }
        // An empty list finishes right away. Otherwise the user chooses between leaving and
        // continuing to scan.
        if (mDeliveryScanPanelLayout.getListSize() == 0) {
            getActivity().finish();
            return;
        }
        OperateDialogHelper.showBackSelectDialog(this, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
                // 退出页面
                getActivity().finish();
            }

            @Override
            public void onRightSelect() {
                //点击继续扫描
                if (mDeliveryScanPanelLayout == null) {
                    return;
                }
                //判断当前在手机端
                if (!isPdaModeScanFlag) {
                    // 展开列表
                    mDeliveryScanPanelLayout.setSheetState(3);
                }
            }
        });
    }

    @Override
    public void onOperateDBList(List<WaybillResultModel> resultList) {
        // A non-empty DB list sets mCount to its size, replacing any earlier value. A null or
        // empty list leaves mCount unchanged, but the UI and peek height are refreshed in both
        // cases.
        if (resultList != null && resultList.size() > 0) {
            mCount = resultList.size();
            mDeliveryScanPanelLayout.insertWaybillListToAdapter(resultList);
        }
        updateListDataChange(true);
    }

    private void updateListDataChange(boolean updatePeek) {
        // Peek height is recalculated only when asked, because it depends on whether the list has
        // items. The PDA activity is handed the current mCount each time.
        mDeliveryScanPanelLayout.refreshDataChangeUi();
        if (updatePeek) {
            mDeliveryScanPanelLayout.updatePeekHeight();
        }
        final FragmentActivity activity = getActivity();
        if (activity instanceof DeliverOrSenderPdaActivity) {
            ((DeliverOrSenderPdaActivity) activity).setScanNumber(mCount);
        }
    }

    // -----------------输入屏显（客户标签）----------------------

    @Override
    public void showCustomerLabels(String info) {
        String title = "全部客户标签";
        String btnText = "好的";
        showCommonKnowDoalog(title, info, btnText);
    }

    /**
     * The dialog is reused across calls, and its texts are set after show(), so every call
     * overwrites the previous content.
     */
    public void showCommonKnowDoalog(String title, String content, String buttonText) {
        if (null == commonKonwDialog) {
            commonKonwDialog = new CommonKonwDialog(getActivity());
        }
        commonKonwDialog.show();
        commonKonwDialog.setTitleText(title);
        commonKonwDialog.setContentText(content);
        commonKonwDialog.setKnowText(buttonText);
    }
    //----------------------------end------------------------

    @Override
    public void onUpdateNodeEmployee(String nodeName, String employeeName) {
        if (null != mDeliveryScanPanelLayout) {
            mDeliveryScanPanelLayout.setTopNodeName(nodeName);
            mDeliveryScanPanelLayout.setTopEmployeeName(employeeName, R.color.app_action_color);
        }
        // Passes through setScanEnabled, so scanning stays off if the sheet is expanded.
        setScanEnabled(true);
    }

    @Override
    public void onSiteListResult(List<SiteModel> siteList, String message, String nodeCode, String nodeName) {
        // The site dialog is built or updated before the branches, even for an empty list. This is
        // why mSiteSelectDialog cannot be null in the multi-site branch below.
        initSiteSelectDialog(siteList, nodeCode);
        if (siteList == null || siteList.size() == 0) {
            mDeliveryScanPanelLayout.updateSiteListUi(true, message);
            setScanEnabled(false);
        } else {
            // Exactly one site: its name is shown, and a station site code also updates the site
            // row. Several sites: the dialog opens only for a bound site code while the panel
            // still shows the literal placeholder text, so changing that placeholder elsewhere
            // would stop the auto-open.
            if (siteList.size() == 1) {
                mDeliveryScanPanelLayout.setTopNodeName(nodeName);
                if (OperateCommonUtil.isStationSiteCode()) {
                    mDeliveryScanPanelLayout.updateSiteListUi(false, nodeName);
                }
            } else {
                String siteNodeName = mDeliveryScanPanelLayout.getNodeName();
                if (OperateCommonUtil.isBoundSiteCode()
                        && "请选择共配站".equalsIgnoreCase(siteNodeName)) {
                    mSiteSelectDialog.show();
                    mDeliveryScanPanelLayout.setSiteLayoutClickable(true);
                    setScanEnabled(false);
                }
            }
        }
    }

    private void initSiteSelectDialog(List<SiteModel> siteList, String nodeCode) {
        if (mSiteSelectDialog == null) {
            mSiteSelectDialog = new DeliverySiteSelectDialog(getActivity());
        }
        // Listeners are set again on every call and replace the earlier ones, so the newest site
        // list and controller state are what later clicks use.
        mSiteSelectDialog.showSearchView();
        mSiteSelectDialog.setSites(siteList, nodeCode);
        mSiteSelectDialog.setSelectListener(siteModel -> {
            if (siteModel == null) {
                return;
            }
            // A new site resets the courier label to its placeholder and reloads couriers from
            // page 1. onDeliverPersonResult relies on that placeholder text to decide whether to
            // open the courier dialog.
            getController().setSiteInfo(siteModel.getNodeCode(), siteModel.getNodeName(), siteModel.getDepartId());
            mDeliveryScanPanelLayout.setTopNodeName(siteModel.getNodeName());
            mDeliveryScanPanelLayout.setTopEmployeeName("请选择快递员",
                    R.color.app_action_color);
            // When the remote config flag is on, the old courier list is cleared (null list, page
            // 1) before the request, so names from the previous site are not shown while it loads.
            if (null != mPersonSelectDialog && OrangeConfigHelper.getXnBizConfig().isClearSenderBeforeRequest()) {
                mPersonSelectDialog.onPersonsLoaded(null, 1, false, "");
            }
            //调用加载派件人方法
            getController().loadPersonList(1);
            OperateSlsUtils.onSelectSite(siteModel, "选择站点 / 派件扫描");
        });
        mSiteSelectDialog.setOnDismissListener(dialog -> {
            //选择站点界面消失后，恢复扫描状态
            setScanEnabled(true);
        });
    }

    private void initDeliveryPersonDialog(List<EmployeeItemModel> personInfoList, boolean isLastPage, String postmanName) {
        if (mPersonSelectDialog == null) {
            mPersonSelectDialog = new DeliveryPersonSelectDialog(getActivity());
        }
        mPersonSelectDialog.applyPeekHeight();
        mPersonSelectDialog.setDepartmentId(getController().getDepartmentId());
        // Always loads as page 1 with the given list, replacing anything from earlier calls.
        mPersonSelectDialog.onPersonsLoaded(personInfoList, 1, isLastPage, postmanName);
        mPersonSelectDialog.setSelectListener(new DeliveryPersonSelectDialog.ISelectListener() {
            @Override
            public void onPersonSelected(EmployeeItemModel itemModel) {
                if (null == itemModel) {
                    XNLog.i(TAG, "EmployeeItemModel is NULL");
                    return;
                }
                getController().setPostman(itemModel.getEmployeeId(), itemModel.getEmployeeName());
                mDeliveryScanPanelLayout.setTopEmployeeName(itemModel.getEmployeeName(), R.color.app_action_color);
                OperateSlsUtils.onSelectDeliveryPerson(itemModel, "选择派件人 / 派件扫码");
            }

            @Override
            public void onDismissed() {
                //选择派件人界面消失后恢复扫描状态
                setScanEnabled(true);
            }
        });
    }

    @Override
    public void onDeliverPersonResult(DeliveryPersonModel deliveryPersonModel, String errorMsg) {
        // A null model or an empty list shows the error row, and the courier dialog is not created
        // or changed.
        if (deliveryPersonModel == null) {
            mDeliveryScanPanelLayout.updatePersonListUi(true, errorMsg);
            return;
        }
        List<EmployeeItemModel> personList = deliveryPersonModel.getEmployeeInfoList();
        if (personList == null || personList.size() == 0) {
            mDeliveryScanPanelLayout.updatePersonListUi(true, errorMsg);
        } else {
            boolean isLastPage = deliveryPersonModel.isLastPage();
            String postmanName = getController().getPostmanName();
            initDeliveryPersonDialog(personList, isLastPage, postmanName);
            // One courier: the controller's postman name is shown and the dialog is built but not
            // opened. Several couriers with no postman name: the placeholder is set, which then
            // makes the next check pass. Example: three couriers and an empty postman name lead to
            // the placeholder, then to the dialog opening and scanning turning off.
            if (personList.size() == 1) {
                mDeliveryScanPanelLayout.setTopEmployeeName(postmanName, R.color.app_action_color);
                if (OperateCommonUtil.isStationSiteCode()) {
                    mDeliveryScanPanelLayout.updatePersonListUi(false, postmanName);
                }
            } else {
                if (TextUtils.isEmpty(postmanName)) {
                    mDeliveryScanPanelLayout.setTopEmployeeName("请选择快递员",
                            R.color.app_action_color);
                }
                String employeeName = mDeliveryScanPanelLayout.getEmployeeName();
                if ("请选择快递员".equalsIgnoreCase(employeeName)) {
                    mPersonSelectDialog.show();
                    setScanEnabled(false);
                }
            }
        }
    }

    @Override
    public void onHandleApiSuccess(@NonNull WaybillResultModel model) {
        // Clears the customer-choice guard so the next waybill's choice is accepted, and keeps the
        // masked phone for later OCR matching.
        mIsCustomerCheck = false;
        mDesensitizePhone = model.getSentitivePhone();
        if (mActionListener != null) {
            mActionListener.sendWaybill(model);
        }
    }

    @Override
    public void onChoiceCustomer(WaybillResultModel resultModel) {
        if (resultModel == null) {
            return;
        }
        List<CustomerItemModel> customerInfoVOList = resultModel.getCustomerInfoVOList();
        // With no customer list only a toast is shown and scanning is left as it was.
        if (customerInfoVOList == null || customerInfoVOList.size() == 0) {
            XNToast.show("缺少快递公司");
        } else {
            getVoiceManager().playChoiceCustomer();
            setScanEnabled(false);
            OperateDialogHelper.showChoiceCustomerDialog(this, customerInfoVOList, resultModel.getWaybillNo(),
                    new ChoiceCustomerFragment.ICustomerSelectListener() {
                        @Override
                        public void onCustomerSelected(CustomerItemModel model) {
                            // Only the first selection submits until onHandleApiSuccess clears the
                            // flag, so repeated taps do not send the waybill twice.
                            if (mIsCustomerCheck) {
                                //已选择过快递公司，避免重复提交
                                return;
                            }
                            mIsCustomerCheck = true;
                            String customCode = model.getCode();
                            final String modelName = model.getModel();
                            final String subWaybillNo = resultModel.getWaybillNo();
                            // Sent again with the phone from the last manual input, the chosen
                            // customer code, and the customer's model string as the data source.
                            realPostWaybillToServer(subWaybillNo, mReceiverPhone, customCode, modelName, null);
                        }

                        @Override
                        public void onDismissed() {
                            //选择派件公司界面消失后恢复扫描状态
                            setScanEnabled(true);
                        }
                    });
        }
    }

    @Override
    public void onWaybillResultSuccess(@NonNull WaybillResultModel model) {
        // The courier voice plays first, then the list is updated, then the controller announces
        // the result with the model's virtual-voice filter.
        getVoiceManager().playByCourierCode(model.getCustomerCode());
        updateDeliveryListUi(model);
        getController().announceScanResult(model, getVoiceManager(), model.filterPlayVirtualVoice());
    }

    @Override
    public void onShowScanAllocationErrorTips(boolean isPlayVoice, String errorMsg) {
        if (isPlayVoice) {
            // The voice is delayed 600 ms on the main thread while the toast shows at once.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playDeliveryAllocationError();
                }
            }, 600, TimeUnit.MILLISECONDS);
        }
        CustomToast.showUnifiedToast(errorMsg);
    }

    @Override
    public void onOtherScanErrorResult(WaybillResultModel resultModel, String errorCode, String errorMsg) {
        // Error code XNP-5001 has its own voice; every other code plays the generic error.
        if ("XNP-5001".equalsIgnoreCase(errorCode)) {
            getVoiceManager().playAgainError();
        } else {
            getVoiceManager().playError();
        }
        //错误状态，直接显示服务器返回的错误
        String scanWayNo = resultModel == null ? mWayBillNo : resultModel.getWaybillNo();
        OperateDialogHelper.showOperateTopToast(scanWayNo, errorMsg, 0);
        if (resultModel != null) {
            commitScanTotalStatTime(scanWayNo, resultModel.getReceiverPhone());
        }
        setScanEnabled(true);
    }

    private void updateDeliveryListUi(WaybillResultModel model) {
        // mCount grows only for results marked isCountAddUp. A result that is not counted is still
        // inserted into the list.
        if (model.isCountAddUp()) {
            mCount++;
        }
        // The mobile source is set from the listener's sender code only when the result already
        // carries a phone.
        if (!TextUtils.isEmpty(model.getReceiverPhone())) {
            model.setMobileSrc(mActionListener.getSenderCode());
        }
        mDeliveryScanPanelLayout.insertWaybillToAdapter(model);
        getController().cacheWaybillAsync(model);
        if (mActionListener != null) {
            mActionListener.removeSenderWaybill(model);
        }
        // Peek height is updated only when this insert made the list one item long. Example: an
        // empty list gets its first item, size is 1 and the peek is updated; the second insert
        // leaves size 2 and the peek as it was.
        updateListDataChange(getListSize() == 1);
    }

    /**
     * 展示管控件错误弹窗，并恢复扫描
     * @param waybillNo 运单号
     */
    public void showErrorTagStatus(String errorCode, String errorMsg, String waybillNo) {
        // Scanning is re-enabled together with showing the dialog; nothing happens if the dialog
        // was never created.
        if (mScanErrorBottomDialog != null) {
            mScanErrorBottomDialog.showErrorByCode(errorCode, errorMsg, waybillNo);
            mScanErrorBottomDialog.show();
            setScanEnabled(true);
        }
    }

    @Override
    public void onShowInteraction(WaybillResultModel model, String errorCode, String errorMsg) {
        if (mScanErrorBottomDialog == null) {
            return;
        }
        setScanEnabled(false);
        // The dialog's texts depend on this flag, and so does the cancel toast in onPass.
        final boolean isDelivery = "2100".equals(model.getStatus());// 下游状态判断true-派件, false-出库
        mScanErrorBottomDialog.showDeliveryDetail(errorCode, errorMsg, model.getAmount(),
                model.getWaybillNo(), isDelivery);
        mScanErrorBottomDialog.show();
        // XNP-5004 clears the COD flag. Every other code sets it, including codes other than
        // XNP-5055 and XNP-5056, which set it but play no voice.
        if ("XNP-5004".equalsIgnoreCase(errorCode)) {
            getVoiceManager().playIntercept();
            mCodPayBoolean = false;
        } else {
            //cod  freight
            if ("XNP-5055".equalsIgnoreCase(errorCode)) {
                getVoiceManager().playCollectingTip();
            } else if ("XNP-5056".equalsIgnoreCase(errorCode)) {
                getVoiceManager().playFreight();
            }
            mCodPayBoolean = true;
        }

        mScanErrorBottomDialog.setClickListener(new ScanErrorBottomDialog.IScanErrorClickListener() {
            @Override
            public void onPass() {
                //cod/运费件取消，否则强制派件
                if (mCodPayBoolean) {
                    mCodPayBoolean = false;
                    XNToast.show(isDelivery ? "已取消派件" : "已取消出库");
                    commitScanTotalStatTime(mWayBillNo, "");
                    setScanEnabled(true);
                } else {
                    postWaybillToServer(mWayBillNo, "PASS");
                }
            }

            @Override
            public void onIntercept() {
                //确认
                String retryMethod = mCodPayBoolean ? "PASS" : "INTERCEPT";
                postWaybillToServer(mWayBillNo, retryMethod);
                mCodPayBoolean = false;
            }
        });
    }

    @Override
    public void onInterceptSuccess(WaybillResultModel resultModel, String errorMsg) {
        getVoiceManager().playInterceptSuccess();
        // Shows the error dialog with the fixed code XNP-5019 and the server's message, which also
        // re-enables scanning.
        showErrorTagStatus("XNP-5019", errorMsg, resultModel.getWaybillNo());
        mActionListener.showSenderMessage(resultModel.getWaybillNo(), resultModel.getReceiverPhone());
    }

    @Override
    public void onCollectRepeatDelivery(WaybillResultModel resultModel, String errorMsg) {
        // A null model does nothing. Both buttons re-enable scanning, and only the right one
        // resends the waybill as "PASS".
        if (resultModel == null) {
            return;
        }
        setScanEnabled(false);
        getVoiceManager().playError();
        final String waybillNo = resultModel.getWaybillNo();
        OperateDialogHelper.showCollectRepeatDeliveryDialog(this, errorMsg, waybillNo,
                new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        //取消派件
                        XNLog.i(TAG, "取消派件");
                        setScanEnabled(true);
                    }

                    @Override
                    public void onRightSelect() {
                        //强制派件
                        XNLog.i(TAG, "重复代收提醒，用户点击确认派件!");
                        postWaybillToServer(waybillNo, "PASS");
                        setScanEnabled(true);
                    }
                });
    }

    @Override
    public void showDoubtWaybillDialog(WaybillResultModel model) {
        // Scanning is turned off while the dialog is open. Only the delete branch turns it back on
        // in this method.
        if (model == null) {
            return;
        }
        getVoiceManager().playDoubtError();
        setScanEnabled(false);
        String waybillNo = model.getWaybillNo();
        OperateDialogHelper.showDoubtWaybillDialog(this, waybillNo, model.getCustomerCode(),
                new CommonBottomDialog.CommonBottomDialogListener() {
                    @Override
                    public void onLeftClick() {
                        // 确认疑似件
                        getController().notifyWaybillSuccess(model);
                        sendDoubtActionSls(waybillNo, model.getCustomerCode(), "confirm");
                    }

                    @Override
                    public void onRightClick() {
                        // 删除疑似件 (继续扫描)
                        setScanEnabled(true);
                        getController().deleteDoubtWaybill(model);
                        sendDoubtActionSls(waybillNo, model.getCustomerCode(), "delete");
                    }
                });
    }

    private void sendDoubtActionSls(String waybillNo, String customerCode, String action) {
        // Logs an empty sender name when no listener is set.
        OperateSlsUtils
                .uploadScanDoubtWaybillSls(false, waybillNo, customerCode, action,
                        mActionListener != null ? mActionListener.getSenderName() : "");
    }

    /**
     * 长按删除运单弹窗
     */
    private void showDeleteWaybillDialog(int position) {
        // Positions at or beyond the list size are ignored. The loading dialog shown on confirm is
        // hidden in onDeleteOrderResult.
        if (getListSize() > position) {
            final WaybillResultModel waybill = mDeliveryScanPanelLayout.getDeliveryListItem(position);
            if (waybill == null) {
                return;
            }
            setScanEnabled(false);
            final String waybillNo = waybill.getWaybillNo();
            OperateDialogHelper.showDeleteWaybillDialog(this, waybillNo, waybill.getCustomerCode(),
                    new CommonBottomDialog.CommonBottomDialogListener() {
                        @Override
                        public void onLeftClick() {
                            setScanEnabled(true);
                        }

                        @Override
                        public void onRightClick() {
                            XNLog.i(TAG, "click query delete waybill" + waybillNo);
                            showXNLoadingDialog();
                            getController().deleteWaybill(waybill, position, "用户点击列表主动删除");
                        }
                    });
        }
    }

    /**
     * 删除派件单号的返回结果
     */
    @Override
    public void onDeleteOrderResult(int position, String code, String msg) {
        // Scanning and the loading dialog are restored first, so even a rejected or out-of-range
        // delete does not leave the page blocked.
        setScanEnabled(true);
        hideXNLoadingDialog();
        int size = getListSize();
        // The position is checked again against the current size before the item is read.
        if (position >= size) {
            XNLog.e(TAG, "派件扫描 没有可以删除的运单:" + position + " 列表size:" + size);
            return;
        }
        // Both "40" and "XNP-8033" count as deleted. mCount is lowered before
        // deleteWaybillFromAdapter receives it. The UI and peek height are refreshed only when the
        // list becomes empty. XNP-8033 shows the server message, while "40" shows a fixed success
        // text.
        if ("40".equals(code) || "XNP-8033".equals(code)) {
            //删除成功
            mCount--;
            WaybillResultModel model = mDeliveryScanPanelLayout.getDeliveryListItem(position);
            getController().removeWaybill(model);
            mDeliveryScanPanelLayout.deleteWaybillFromAdapter(mCount, position);
            if (getListSize() == 0) {
                updateListDataChange(true);
            }
            if ("XNP-8033".equals(code)) {
                XNToast.show(msg);
            } else {
                XNToast.show("删除成功");
            }
        } else {
            XNToast.show(msg);
        }
    }

    /**
     * 弹出手动输入运单号/手机号的弹窗
     * @param position   列表位置，小于0时为新录入运单
     * @param isFromList 是否从列表编辑
     * @param isEditMode 是否编辑已有运单
     */
    public void editPhoneFragment(int position, boolean isFromList, boolean isEditMode) {
        if (getActivity() == null) {
            return;
        }
        // The start time is used to pass the time the dialog was open to delaySenderMessage on
        // confirm or cancel.
        final long startTime = System.currentTimeMillis();
        if (mNewInputScanDialog == null) {
            mNewInputScanDialog = new NewInputScanDialog(getActivity());
        }
        // A negative position edits a blank model for a new waybill. Edit mode is passed only for
        // an existing position and is ignored otherwise. Callers: onInputClicked passes -1,
        // onEditWaybill3 passes the row with isFromList true, and a failed OCR passes 0.
        final WaybillResultModel resultModel = position < 0 ? new WaybillResultModel()
                : mDeliveryScanPanelLayout.getDeliveryListItem(position);
        mNewInputScanDialog.bindConfig(OperateCommonInputDialogConfig.createWithDeliverySenderResultModel(resultModel,
                position >= 0 && isEditMode));
        mNewInputScanDialog.show();
        setScanEnabled(false);
        mNewInputScanDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
            @Override
            public void onConfirm(CollectionPhoneParams params) {
                String waybillNo = params.getWaybillNo();
                String receiverPhone = params.getReceiverPhone();
                // An empty waybill number returns without submitting or re-enabling; the dialog's
                // dismiss callback restores scanning.
                if (StringUtils.isEmpty(waybillNo)) {
                    return;
                }
                if (position < 0) {
                    OperateSlsUtils.manualInputBill(waybillNo, receiverPhone, mActionListener.getSenderName(), true);
                    // The flag is set from the typed phone. The phone source is recorded as manual
                    // only when a phone was typed, and mReceiverPhone is kept for a later customer
                    // choice.
                    mIsInputEmptyPhone = TextUtils.isEmpty(receiverPhone);
                    if (!mIsInputEmptyPhone) {
                        setAutoManualMobileSrc();
                    }
                    if (!TextUtils.isEmpty(waybillNo)) {
                        mReceiverPhone = receiverPhone;
                        realPostWaybillToServer(waybillNo, receiverPhone, null, "auto", null);
                    }
                } else {
                    OperateSlsUtils.manualInputBill(waybillNo, receiverPhone, mActionListener.getSenderName(), false);
                    // An existing row is updated through modifyPhone; its loading dialog is hidden
                    // in phoneCustomer. The delayed sender message is sent only when the dialog
                    // was not opened from the list, and the row's mobile source is set as manual
                    // only for a typed phone.
                    showXNLoadingDialog();
                    getController().modifyPhone(params, resultModel, isFromList);
                    mActionListener.finishSender();
                    if (!isFromList) {
                        mActionListener.delaySenderMessage(resultModel.getWaybillNo(), receiverPhone,
                                System.currentTimeMillis() - startTime);
                    }
                    if (!TextUtils.isEmpty(receiverPhone)) {
                        resultModel.setMobileSrc(InputPhoneType.PHONE_FROM_MANUAL.name());
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancelling reports an empty phone with the time the dialog was open.
                if (mActionListener != null) {
                    mActionListener.finishSender();
                    mActionListener.delaySenderMessage(resultModel.getWaybillNo(), "",
                            System.currentTimeMillis() - startTime);
                }
            }

            @Override
            public void onFinish() {
                if (mActionListener != null) {
                    mActionListener.resetSender();
                }
            }

            @Override
            public void onDismiss() {
                //输入弹窗消失后恢复扫描状态
                setScanEnabled(true);
            }
        });
    }

    private DeliveryOrSenderScanPanelLayout.IDeliveryPanelCallBack mDeliveryPanelCallBack =
            new DeliveryOrSenderScanPanelLayout.IDeliveryPanelCallBack() {
        @Override
        public void toggleFlashLight() {
            if (mActionListener != null) {
                mActionListener.resetSender();
            }
        }

        @Override
        public void onSheetStateChanged(int state) {
            // Any other state (dragging, settling, hidden) leaves the flag and scanning as they
            // were.
            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                // The flag is set before setScanEnabled, which reads it. In the reverse order,
                // collapsing would be refused because the sheet still counted as expanded.
                isStateCollapsed = true; //折叠状态
                setScanEnabled(true);
            } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                isStateCollapsed = false; //展开状态
                setScanEnabled(false);
            }
        }

        @Override
        public void onSiteOptionClicked() {
            //选择站点，弹出选择站点dialog
            if (mSiteSelectDialog != null) {
                mSiteSelectDialog.show();
                dismissScanErrorDialog();
                setScanEnabled(false);
            }
        }

        @Override
        public void onEmployeeOptionClicked() {
            //选择派件员，弹出选择派件员dialog
            if (mPersonSelectDialog != null) {
                mPersonSelectDialog.show();
                dismissScanErrorDialog();
                setScanEnabled(false);
            }
        }

        @Override
        public void onInputClicked() {
            // Opens the new-waybill input only while the listener reports isSending, using
            // position -1.
            if(mActionListener != null && mActionListener.isSending()) {
                setScanEnabled(false);
                editPhoneFragment(-1, false, false);
            }
        }

        @Override
        public void onEditWaybill3(View view, int position) {
            // 点击列表运单补录手机号
            setScanEnabled(false);
            editPhoneFragment(position, true, false);
        }

        @Override
        public void onDeleteWaybill2(View view, int position) {
            showDeleteWaybillDialog(position);
        }

        @Override
        public void onCustomerLabelClicked(String customerCode, String postmanName) {
            getController().loadCustomerLabels(customerCode, postmanName);
        }

        @Override
        public void onCustomerChosen(CollectionPhoneParams collectParams, WaybillResultModel resultModel) {
            //修改手机号
            if (collectParams == null || resultModel == null) {
                return;
            }
            showXNLoadingDialog();
            getController().modifyPhone(collectParams, resultModel, true);
        }

        @Override
        public void onSliderToRight() {
            // Scanning stays off during the batch upload started by the slide gesture.
            setScanEnabled(false);
            //批量上传
            getController().uploadBatch(getActivity());
        }

        @Override
        public void setCustomerDialogLoading(boolean loading) {
            // The loading flag is passed straight through as the enabled state: true enables
            // scanning and false disables it.
            setScanEnabled(loading);
        }
    };

    @Override
    public void onHideLoadingDialog() {
        hideXNLoadingDialog();
    }

    /**
     * 服务端拦截，弱提示语音
     */
    @Override
    public void showWeakRemind(String msg) {
        // getVoiceManager never returns null, so this branch always runs: the voice is posted 600
        // ms later on the root view and the toast shows at once.
        if (null != getVoiceManager()) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playSpecialAttention();
                }
            }, 600);
            CustomToast.showUnifiedToast(msg);
        }
    }

    @Override
    public void phoneCustomer(UpdatePhoneModel updatePhoneModel, PhoneCustomerChangeModel phoneCustomerChangeModel,
                              String type, String errorMsg) {
        // Loading, the sender flow and scanning are restored before the result is checked, so an
        // error does not leave the page blocked.
        hideXNLoadingDialog();
        if (mActionListener != null) {
            mActionListener.finishSender();
        }
        // 恢复扫描
        setScanEnabled(true);
        if (phoneCustomerChangeModel == null) {
            XNToast.show(errorMsg);
            return;
        }
        // The waybill number, phone and customer code read from updatePhoneModel each default to
        // an empty string when it is null.
        String updatePhoneModelWaybillNo = "";
        if (updatePhoneModel != null) {
            updatePhoneModelWaybillNo = updatePhoneModel.getWaybillNo();
        }
        String phoneCustomerChangeModelPhoneNo = "";
        if (updatePhoneModel != null) {
            phoneCustomerChangeModelPhoneNo = updatePhoneModel.getReceiverPhone();
        }
        String phoneCustomerChangeModelCustomer  = "";
        if (updatePhoneModel != null) {
            phoneCustomerChangeModelCustomer = updatePhoneModel.getChangeCustomerCode();
        }
        // The row is looked up by waybill number, and its index then comes from the panel's
        // current item position. The method stops when either is missing.
        WaybillResultModel itemModel = mDeliveryScanPanelLayout
                .queryItemWithWaybill(updatePhoneModelWaybillNo);
        final int pos = mDeliveryScanPanelLayout.getCurrentItemPos();
        if(itemModel == null || pos == -1) {
            XNLog.i(TAG, "单号获取model为空:"+updatePhoneModelWaybillNo);
            return;
        }
        if (updatePhoneModel != null
                && updatePhoneModel.isModifyReceiverName()) {
            itemModel.setReceiverName(updatePhoneModel.getReceiverName());
        }
        if (!TextUtils.isEmpty(phoneCustomerChangeModelPhoneNo)) {
            itemModel.setReceiverPhone(phoneCustomerChangeModelPhoneNo);
        }
        // Cornet number and privacy are always copied from the change model, whatever the type.
        itemModel.setCornetNum(phoneCustomerChangeModel.getCornetNum());
        itemModel.setPrivacy(phoneCustomerChangeModel.getPrivacy());
        boolean isVoice = phoneCustomerChangeModel.isNewReceiverVoice();
        // Type "11" updates the customer code and announces again, "10" only announces again, "01"
        // only updates the customer code, and any other type shows the error. Tags and the cache
        // are still updated afterwards in all cases.
        if ("11".equalsIgnoreCase(type)) {
            // 更新客户代码并重新播报
            if (!TextUtils.isEmpty(phoneCustomerChangeModelCustomer)) {
                itemModel.setCustomerCode(phoneCustomerChangeModelCustomer);
            }
            itemModel.setNewReceiverVoice(isVoice);
            getController().announceScanResult(itemModel, getVoiceManager(), true);
        } else if ("10".equalsIgnoreCase(type)) {
            // 仅重新播报
            itemModel.setNewReceiverVoice(isVoice);
            getController().announceScanResult(itemModel, getVoiceManager(), true);
        } else if ("01".equalsIgnoreCase(type)) {
            // 仅更新客户代码
            if (!TextUtils.isEmpty(phoneCustomerChangeModelCustomer)) {
                itemModel.setCustomerCode(phoneCustomerChangeModelCustomer);
            }
        } else {
            XNLog.i(TAG, "扫描列表更新数据：更新失败");
            XNToast.show(errorMsg);
        }
        //更新标签
        if ( updatePhoneModel.getType() != 1
                && updatePhoneModel.getType() != 3 ) {
            if(updatePhoneModel.isChangeTag()) {
                List<WaybillTagsModel> oldTags = itemModel.getTagVOList();
                if(oldTags == null || oldTags.size() < 1) {
                    itemModel.setTagVOList(phoneCustomerChangeModel.getTagVOList());
                }else {
                    // 保留首个客户中心标签，追加新标签
                    if(!TextUtils.isEmpty(oldTags.get(0).getType())
                            && oldTags.get(0).getType().contains("customerCenter")) {
                        List<WaybillTagsModel> tagsModelList =
                                new ArrayList<>();
                        tagsModelList.add(oldTags.get(0));
                        if(phoneCustomerChangeModel.getTagVOList() != null) {
                            tagsModelList.addAll(phoneCustomerChangeModel.getTagVOList());
                            itemModel.setTagVOList(tagsModelList);
                        }

                    } else {
                        itemModel.setTagVOList(phoneCustomerChangeModel.getTagVOList());
                    }
                }
            }

        }else {
            itemModel.setTagVOList(phoneCustomerChangeModel.getTagVOList());
        }
        // The edited row is cached before its list item is redrawn.
        getController().cacheWaybillRecord(itemModel);
        mDeliveryScanPanelLayout.notifyItemChanged(pos);
    }

    @Override
    public void uploadingBatch(boolean isStart, String errorMsg) {
        // Start shows the finishing popup and sets it to close the page on dismiss. End releases
        // the dragged slider and shows any error text.
        if (isStart) {
            getOperatePwHelper().showInFinishPopup(getActivity());
            getOperatePwHelper().closeOnDismiss(getActivity());
        } else {
            mDeliveryScanPanelLayout.releaseDragPosition();
            if (!TextUtils.isEmpty(errorMsg)) {
                XNToast.show(errorMsg);
            }
        }
    }

    @Override
    public void showIncrementDialog(WaybillResultModel resultModel, String errorMsg) {
        //加收、拦截、COD
        OperateSlsUtils
                .countIncrementBill("发派合一", resultModel.getWaybillNo(), errorMsg);
        WindowObjectModel windowObjectVO = resultModel.getWindowObjectVO();
        if (windowObjectVO != null) {
            // An empty voice text from the server is replaced with a fixed prompt, so a voice
            // always plays when window data exists.
            String voiceContent = windowObjectVO.getVoiceContent();
            if (TextUtils.isEmpty(voiceContent)) {
                voiceContent = "特殊件，请注意";
            }
            TtsPlayer.getInstance().playPrimary(voiceContent);
            String status = resultModel.getStatus();//运单状态
            final String waybillNo = resultModel.getWaybillNo();
            // Status "2100" shows a dialog only when isIfIntercept is true. isIntercept picks the
            // button labels and the action: with isIntercept true, increase resends "PASS" and
            // decrease sends "INTERCEPT"; with it false, increase cancels locally and decrease
            // resends "PASS".
            if ("2100".equals(status)) {
                if (windowObjectVO.isIfIntercept()) {
                    OperateDialogHelper.showIncrementDialog(this, windowObjectVO.getWindowTitle(),
                            windowObjectVO.isIntercept() ? "强制派件" : "取消派件",
                            windowObjectVO.isIntercept() ? "确认拦截" : "确认派件",
                            windowObjectVO.getRemindContexts(), new IncrementCallback() {
                                @Override
                                public void onIncrease() {
                                    if (windowObjectVO.isIntercept()) {
                                        postWaybillToServer(waybillNo, "PASS");
                                    } else {
                                        XNToast.show("已取消派件");
                                        setScanEnabled(true);
                                        commitScanTotalStatTime(waybillNo, resultModel.getReceiverPhone());
                                    }
                                }

                                @Override
                                public void onDecrease() {
                                    String retryMethod = windowObjectVO.isIntercept() ? "INTERCEPT" : "PASS";
                                    postWaybillToServer(waybillNo, retryMethod);
                                }

                                @Override
                                public void onReset() {
                                    //点击取消按钮，没有进行任何操作
                                    setScanEnabled(true);
                                }
                            });
                    // Returning here leaves scanning off until a dialog button is pressed. Every
                    // path that does not return reaches setScanEnabled(true) at the end.
                    return;
                }
            } else if ("1200".equals(status)){
                // Under status "1200", isIntercept opens the pass/intercept dialog. Otherwise a
                // COD or freight result shows the error dialog with code "11" or "12" and is added
                // to the list, and any other result is only added to the list.
                if (windowObjectVO.isIntercept()) {
                    OperateDialogHelper.showIncrementDialog(this, windowObjectVO.getWindowTitle(),
                            "强制出库", "确认拦截", windowObjectVO.getRemindContexts(), new IncrementCallback() {
                                @Override
                                public void onIncrease() {
                                    postWaybillToServer(waybillNo, "PASS");
                                }

                                @Override
                                public void onDecrease() {
                                    postWaybillToServer(waybillNo, "INTERCEPT");
                                }

                                @Override
                                public void onReset() {
                                    //点击取消按钮，没有进行任何操作
                                    setScanEnabled(true);
                                }
                            });
                    return;
                } else if (windowObjectVO.isCod()) {
                    showErrorTagStatus("11", errorMsg, waybillNo);
                    updateDeliveryListUi(resultModel);
                } else if (windowObjectVO.isFreight()) {
                    showErrorTagStatus("12", errorMsg, waybillNo);
                    updateDeliveryListUi(resultModel);
                } else {
                    updateDeliveryListUi(resultModel);
                }
            }
        }
        // Also reached when there is no window data, when status "2100" has isIfIntercept false,
        // and for any other status; in those cases the list is not updated.
        setScanEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs are closed only when the activity is finishing, so a pause while the page stays
        // open keeps them showing.
        if (getActivity().isFinishing()) {
            //页面结束时统一关闭弹窗
            if (null != mSiteSelectDialog && mSiteSelectDialog.isShowing()) {
                mSiteSelectDialog.dismiss();
            }
            if (null != mPersonSelectDialog && mPersonSelectDialog.isShowing()) {
                mPersonSelectDialog.dismiss();
            }
            if (mOperatePwHelper != null) {
                mOperatePwHelper.closePopup();
            }
            dismissInputDialog();
            dismissScanErrorDialog();
        }
    }
}

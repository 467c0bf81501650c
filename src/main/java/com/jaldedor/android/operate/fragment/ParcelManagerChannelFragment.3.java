package com.jaldedor.android.operate.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.event.ParcelOperateRefreshEvent;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.net.model.ParcelOperateItemModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ParcelChannelAdapter;
import com.jaldedor.android.operate.adapter.intf.IParcelChannelItemListener;
import com.jaldedor.android.operate.controller.ParcelManagerChannelController;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.controller.view.IParcelChannelFragmentView;
import com.jaldedor.android.operate.helper.ParcelDialogHelper;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.BluetoothDeviceModel;
import com.jaldedor.android.operate.model.ParcelWayBillItemModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.helper.ReplaceSignWarningDialogHelper;
import com.jaldedor.android.operate.operate.helper.WayBillOperateHelper;
import com.jaldedor.android.operate.operate.params.ProblemSettingResultParams;
import com.jaldedor.android.operate.printer.PrinterDialogHelper;
import com.jaldedor.android.operate.printer.PrinterHelper;
import com.jaldedor.android.operate.widget.dialog.NewProblemSetDialog;
import com.jaldedor.android.router.OperateRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists parcels for one channel and drives batch actions (problem marking, reject, label printing,
 * SMS, sign) over the adapter's checked rows; all requests share the single mHttpParams, so each
 * action overwrites fields the previous one left.
 */
@CreateController(ParcelManagerChannelController.class)
public class ParcelManagerChannelFragment
    extends AbstractMvpFragment<IParcelChannelFragmentView, ParcelManagerChannelController>
    implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, IParcelChannelItemListener, IParcelChannelFragmentView, ParcelDialogHelper.ParcelDialogHelperCallback{

    /**
     * Every method first reads this field; when it is set, the call and its arguments go to
     * ipc$dispatch and the local body is skipped entirely.
     */
    public static transient volatile IpChange $ipChange;

    private ParcelHttpParams mHttpParams = new ParcelHttpParams();
    private ParcelChannelAdapter mAdapter;
    private RelativeLayout mRlExpressLayout;
    private LoadingView mLoadingView;
    /**
     * Channel selector: 1 maps to pageCode "2" in batch requests, any other value to "1";
     * handleProblemBill treats 2 as the branch that skips the brand check.
     */
    private int fromCollectionOrDelivery = 1;
    /**
     * Reused across calls and assigned by reference into mHttpParams.selected/excludes, so the
     * next combinationItemSelected clears what the params currently point to.
     */
    private List<ParcelWayBillItemModel> selectedList;
    private List<ParcelWayBillItemModel> excludesList;
    private boolean hasNoChecked;
    private boolean isSelectAll;
    private boolean isTimeSelectAll;
    private boolean isFirstSelectToday = true;
    private boolean mIsAlreadyCollectionSign;
    private long mCheckedItemCount;
    /**
     * Result of combinationItemSelected; batch actions read it and do nothing while it is 0.
     */
    private long mFinalTotalCount;
    private long mTotalItem;
    private String parcelStatus;


    /**
     * Records the tag under one fixed category for every action on this page.
     */
    public static void click(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ViewClickCounter.click("\u4ee3\u6536/\u6d3e\u4ef6\u7ba1\u7406", tag);
        } else {
            ipChange.ipc$dispatch("7808aa19", new Object[]{tag});
        }
    }

    /** 显示更多操作弹窗 */
    public void showMoreOperateDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only types 1, 2 and 8 are handled; any other type is ignored. Each handler runs
            // before its click is counted.
            OperateDialogHelper.showOperateMoreDialog(this, fromCollectionOrDelivery, null, type -> {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                    switch (type) {
                        case 1:
                            handleProblemBill();
                            click("\u8bbe\u4e3a\u95ee\u9898\u4ef6");
                            return;
                        case 2:
                            handleBluetoothTags();
                            click("\u6253\u5370\u6807\u7b7e");
                            return;
                        case 8:
                            handleBatchReject();
                            click("\u6279\u91cf\u9000\u56de");
                            return;
                        default:
                            return;
                    }
                } else {
                    ipChange1.ipc$dispatch("719334d1", new Object[]{this, new Integer(type)});
                }
            });
        } else {
            ipChange.ipc$dispatch("2dbd0ca1", new Object[]{this});
        }
    }

    /** 批量操作-蓝牙标签 */
    public void handleBluetoothTags() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Order matters: Bluetooth off opens the system prompt, no connected printer shows the
            // connect prompt, and only a connected printer reaches printing.
            PermissionRequestManager.checkBluetoothPermission(getActivity(), new PermissionRequestManager.PermissionRequestBack() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConfirm() {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                        if (!PrinterHelper.isBluetoothOpen()) {
                            PrinterHelper.openBluetoothWrapper(getActivity());
                        } else if (PrinterHelper.getConnectedDevice() == null) {
                            showConnectBluetoothFragment();
                        } else {
                            showBluetoothDevicesFragment();
                        }
                    } else {
                        ipChange1.ipc$dispatch("56c6c68", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("333f83a6", new Object[]{this});
        }
    }

    /** 批量操作-批量退回 */
    public void handleBatchReject() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Recomputes counts and fills selected/excludes/batchType on mHttpParams before the
            // reject request reuses them.
            combinationItemSelected();
            if (mFinalTotalCount != 0) {
                try {
                    WayBillOperateHelper.returnPackage(getHostActivity(), (code, reason) -> {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                            Log.d("RejectReason", "code: " + code + " reason: " + reason);
                            // The reason is written onto the shared params already filled by
                            // combinationItemSelected, then sent with them.
                            this.mHttpParams.rejectReason = reason;
                            this.getController().requestBatchReject(this.mHttpParams);
                        } else {
                            ipChange1.ipc$dispatch("eefc0d9e", new Object[]{this, code, reason});
                        }
                    });
                } catch (Exception e) {
                    // A failure while showing the reject flow is only logged; no request is sent
                    // and no error reaches the user.
                    Log.e("ParcelManagerChannel", "Error in returning package", e);
                }
            }
        } else {
            ipChange.ipc$dispatch("aa73b838", new Object[]{this});
        }
    }

    /** 批量操作-代收标记 */
    private void showWarnDialogAndCollectionSign() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ReplaceSignWarningDialogHelper.showReplaceSignWarningDialog(getActivity(), new ReplaceSignWarningDialogHelper.ReplaceSignWarningDialogCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void nextStep() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        goCollectionSign();
                    } else {
                        ipChange.ipc$dispatch("16ec9166", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("ff09bd2e", new Object[]{this});
        }
    }

    /** 跳转代收标记 */
    public void goCollectionSign() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            combinationItemSelected();
            if (mFinalTotalCount != 0) {
                // Marks the params as already signed before leaving this screen, so the batch
                // screen's request carries outboundType 2.
                mHttpParams.outboundType = 2;
                // 7 selects the batch operation kind; the count passed is the capped-or-exact
                // mFinalTotalCount.
                OperateRouter.launchBatchOperateActivity(getActivity(), 7, mFinalTotalCount);
            }
        } else {
            ipChange.ipc$dispatch("7bfc2f8a", new Object[]{this});
        }
    }

    /** 显示连接蓝牙设备列表框 */
    private void showBluetoothDevicesFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (PrinterHelper.getConnectedDevice() != null) {
                // A printer is already connected, so print straight away with isJustPrint true
                // instead of listing devices.
                printSelect(true);
            } else {
                PrinterDialogHelper.showBluetoothDevicesFragment(getChildFragmentManager(), new BluetoothDeviceFragment.OnItemSelectListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void selectItem(BluetoothDeviceModel model) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // A null model or one without a Bluetooth name closes the list without
                            // printing.
                            if (model == null) {
                                return;
                            }
                            if (!TextUtils.isEmpty(model.getBluetoothName())) {
                                printSelect(false);
                            }
                        } else {
                            ipChange.ipc$dispatch("384aca2e", new Object[]{this, model});
                        }
                    }
                });
            }
        } else {
            ipChange.ipc$dispatch("4cc99863", new Object[]{this});
        }
    }

    /** 打印选中的 */
    private void printSelect(boolean isJustPrint) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<BillModel> toPrintList = new ArrayList<>();
            List<BillModel> currentDataList = mAdapter.getData();
            // With select-all but no full list loaded yet (selectAll false), the full list is
            // requested and nothing prints here; onAllCollectListDone closes the loading dialog.
            if (isSelectAll) {
                ParcelHttpParams httpParams = mHttpParams;
                if (!httpParams.selectAll) {
                    showXNLoadingDialog();
                    getController().requestAllCollectList(currentDataList, httpParams);
                } else {
                    toPrintList.addAll(currentDataList);
                }
            } else {
                // Without select-all only checked rows currently in the adapter print; null rows
                // are skipped.
                for (BillModel dataModel : currentDataList) {
                    if (dataModel != null && dataModel.isChecked) {
                        toPrintList.add(dataModel);
                    }
                }
            }
            // An empty list sends nothing to the printer.
            if (toPrintList.size() > 0) {
                getController().printBills(isJustPrint, toPrintList);
            }
        } else {
            ipChange.ipc$dispatch("bdb5bec4", new Object[]{this, new Boolean(isJustPrint)});
        }
    }

    @Override
    public void onAllCollectListDone() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            hideXNLoadingDialog();
        } else {
            ipChange.ipc$dispatch("607ed6f", new Object[]{this});
        }
    }

    /** 弹出连接蓝牙打印机提示弹窗 */
    private void showConnectBluetoothFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PrinterDialogHelper.showPrintErrorFragment(-2, getChildFragmentManager(), new XNSelectAlertDialog.SelectListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLeftSelect() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                }

                @Override
                public void onRightSelect() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        showBluetoothDevicesFragment();
                    } else {
                        ipChange.ipc$dispatch("f523d6e0", new Object[]{this});
                    }
                }
            }, null);
        } else {
            ipChange.ipc$dispatch("45836f78", new Object[]{this});
        }
    }

    /** 批量操作-将运单设置为问题件 */
    public void handleProblemBill() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            combinationItemSelected();
            if (mFinalTotalCount != 0) {
                // Channel 2 goes straight to problem types; other channels must first pass the
                // single-brand check, whose result arrives in waybillOneCompanyCheck.
                if (fromCollectionOrDelivery == 2) {
                    getController().requestProblemTypes();
                } else {
                    getController().checkWaybillOneCompany(mHttpParams);
                }
            }
        } else {
            ipChange.ipc$dispatch("a26b9985", new Object[]{this});
        }
    }

    /** 运单品牌校验 */
    @Override
    public void waybillOneCompanyCheck(boolean isOneCompany, String brand) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (isOneCompany) {
                mHttpParams.issueWaybillUrls = null;
                // The second argument is true unless exactly one waybill is selected, e.g. 1 gives
                // false and 5 gives true.
                OperateRouter.launchProblemSettingActivity(getActivity(), mFinalTotalCount == 1 ? false : true, brand, 8);
                return;
            }
            XNToast.show("\u8bf7\u6309\u54c1\u724c\u7b5b\u9009\u540e\u518d\u505a\u95ee\u9898\u4ef6");
            // Several brands: the toast asks the user to filter by brand, and the brand filter is
            // opened through the same handler as tapping it.
            onClick(mRlExpressLayout);
        } else {
            ipChange.ipc$dispatch("ca1a3f9c", new Object[]{this, new Boolean(isOneCompany), brand});
        }
    }

    /** 展示问题件类型和原因弹窗 */
    @Override
    public void showProblemDialog(List<ProblemTypeAndReasonModel> problemTypeAndReasonModels) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            OperateDialogHelper.showNewProblemDialog(getHostActivity(), problemTypeAndReasonModels, new NewProblemSetDialog.NewProblemTypeItemBack() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onTipClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    }
                }

                @Override
                public void onManage() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                    } else {
                        OperateRouter.launchProblemAbnormalManageActivity(getActivity());
                    }
                }

                @Override
                public void onConfirm(ProblemTypeAndReasonModel reasonModel) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("221f8a48", new Object[]{this, reasonModel});
                        return;
                    }
                    ProblemSettingResultParams params = new ProblemSettingResultParams();
                    // Both code and name come from the chosen reason; a null reasonModel would
                    // throw here.
                    params.setTypeCode(reasonModel.getCode());
                    params.setTypeName(reasonModel.getName());
                    handBatchIssueOperateRequest(params);
                }
            }, false);
        } else {
            ipChange.ipc$dispatch("1916ab42", new Object[]{this, problemTypeAndReasonModels});
        }
    }

    public void handBatchOperateRequest(ParcelOperateRefreshEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Without network nothing is changed or sent.
            if (!NetWorkUtils.hasNetWork(getApplicationContext())) {
                XNToast.show(R.string.network_error_no_network);
                return;
            }
            if (event == null) {
                return;
            }
            ParcelHttpParams parcelHttpParams = mHttpParams;
            if (parcelHttpParams == null) {
                return;
            }
            ParcelOperateItemModel item = event.getItem();
            // operateType and checkCp are reset so values from an earlier request do not leak into
            // this one.
            mHttpParams.operateType = "";
            // The success count is reused as the operation flag: only 1 (outbound, with type 1 or
            // 2 by sign state) and 7 (sign) send a request.
            int operateFlag = event.getSuccessCount();
            boolean showLoading = event.isNeedRefresh();
            // The loading dialog is shown before the flag is checked, so it also appears for flags
            // that send nothing.
            if (showLoading) {
                showXNLoadingDialog();
            }
            ParcelHttpParams parcelHttpParams2 = mHttpParams;
            parcelHttpParams2.checkCp = null;
            if (operateFlag != 1) {
                if (operateFlag == 7) {
                    if (item != null) {
                        parcelHttpParams2.signType = item.type;
                        mHttpParams.signTypeDesc = item.name;
                    }
                    mHttpParams.pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
                    getController().requestBatchOperate(mHttpParams, operateFlag);
                }
            } else {
                if (mIsAlreadyCollectionSign) {
                    parcelHttpParams2.outboundType = 2;
                } else {
                    parcelHttpParams2.outboundType = 1;
                }
                if (item != null) {
                    mHttpParams.signType = item.type;
                    mHttpParams.signTypeDesc = item.name;
                }
                mHttpParams.pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
                getController().requestBatchOperate(mHttpParams, operateFlag);
            }
        } else {
            ipChange.ipc$dispatch("e49747fc", new Object[]{this, event});
        }
    }

    /** 发送短信消息 */
    public void batchSendMessage(MessageSendFinalParams event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Caps total with the SMS limit, using mFinalTotalCount from the last
            // combinationItemSelected; it is not recomputed here.
            checkBatchOperateTotal(true);
            if (mIsAlreadyCollectionSign) {
                mHttpParams.outboundType = 2;
            } else {
                mHttpParams.outboundType = 1;
            }
            int sendType = event.getSmsSendType();
            String id = event.getTemplateId() + "";
            String templateName = event.getTemplateName();
            String content = event.getTemplateContent();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            mHttpParams.pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
            ParcelHttpParams parcelHttpParams = mHttpParams;
            parcelHttpParams.templateId = id;
            parcelHttpParams.templateName = templateName;
            parcelHttpParams.templateContent = content;
            parcelHttpParams.scheduledTime = event.getScheduledTime();
            ParcelHttpParams parcelHttpParams2 = mHttpParams;
            parcelHttpParams2.sendType = sendType;
            parcelHttpParams2.priorityType = event.getPriorityType();
            mHttpParams.address = event.getSelectAddress();
            // The scene picks the request kind: collection risk 12, delivery sign risk 14,
            // anything else 3.
            if ("BATCH_COLLECTION_RISK_TEMPLATE".equals(event.getScene())) {
                getController().requestBatchSendMessage(mHttpParams,12);
            } else if ("BATCH_DELIVERY_SIGN_RISK_TEMPLATE".equals(event.getScene())) {
                getController().requestBatchSendMessage(mHttpParams,14);
            } else {
                getController().requestBatchSendMessage(mHttpParams,3);
            }
        } else {
            ipChange.ipc$dispatch("ffa8f86b", new Object[]{this, event});
        }
    }

    /** 检查批量操作总数 */
    private void checkBatchOperateTotal(boolean t) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // true caps with the SMS limit, false with the general batch limit. Example: 250
            // selected with a limit of 200 gives total 200; 150 gives 150.
            if (t) {
                int value = OrangeConfigHelper.getBatchSmsMaxNum();
                if (mFinalTotalCount >= value) {
                    mHttpParams.total = value;
                    return;
                } else {
                    mHttpParams.total = mFinalTotalCount;
                    return;
                }
            }
            int value2 = OrangeConfigHelper.getBatchOperateMaxNum();
            if (mFinalTotalCount >= value2) {
                mHttpParams.total = value2;
            } else {
                mHttpParams.total = mFinalTotalCount;
            }
        } else {
            ipChange.ipc$dispatch("d7d43e1b", new Object[]{this, new Boolean(t)});
        }
    }

    /** 批量操作运单数量计算 */
    public void combinationItemSelected() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<BillModel> data = mAdapter.getData();
            // An empty adapter returns early and leaves the previous counts and params untouched.
            if (data.size() == 0) {
                return;
            }
            if (selectedList == null) {
                selectedList = new ArrayList<>();
            }
            if (excludesList == null) {
                excludesList = new ArrayList<>();
            }
            hasNoChecked = false;
            // Empty list handed out wherever selected or excludes must be sent as empty instead of
            // null.
            List<ParcelWayBillItemModel> checkTmpList = new ArrayList<>(1);
            selectedList.clear();
            excludesList.clear();
            mCheckedItemCount = 0;
            for (BillModel cacheModel : data) {
                if (cacheModel != null) {
                    String no = cacheModel.getWaybillNo();
                    ParcelWayBillItemModel pw = new ParcelWayBillItemModel();
                    // Rows without a waybill number are neither counted nor sent, but an unchecked
                    // one still sets hasNoChecked.
                    if (cacheModel.isChecked) {
                        if (!TextUtils.isEmpty(no)) {
                            pw.id = cacheModel.getId();
                            pw.waybillNo = no;
                            pw.customerCode = cacheModel.getCustomerCode();
                            selectedList.add(pw);
                            mCheckedItemCount++;
                        }
                    } else {
                        hasNoChecked = true;
                        if (!TextUtils.isEmpty(no)) {
                            pw.id = cacheModel.getId();
                            pw.waybillNo = no;
                            pw.customerCode = cacheModel.getCustomerCode();
                            excludesList.add(pw);
                        }
                    }
                }
            }
            if (isSelectAll) {
                if (hasNoChecked) {
                    // Select-all with some rows unchecked sends exclusions, e.g. 120 total minus 3
                    // excluded gives 117 with batchType 2.
                    mFinalTotalCount = mTotalItem - excludesList.size();
                    mHttpParams.batchType = 2;
                    mHttpParams.excludes = excludesList;
                } else {
                    // Select-all with nothing unchecked sends batchType 0 and both lists empty.
                    mFinalTotalCount = mTotalItem;
                    mHttpParams.batchType = 0;
                    mHttpParams.excludes = checkTmpList;
                }
                mHttpParams.selected = checkTmpList;
            } else {
                // Manual selection sends only the checked waybills with batchType 1.
                mFinalTotalCount = mCheckedItemCount;
                mHttpParams.batchType = 1;
                mHttpParams.selected = selectedList;
                mHttpParams.excludes = checkTmpList;
            }
            // Always caps with the batch limit; batchSendMessage recaps with the SMS limit
            // afterwards.
            checkBatchOperateTotal(false);
        } else {
            ipChange.ipc$dispatch("446b7d44", new Object[]{this});
        }
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.initData();
            // outboundStatus and tabType must match the sign state before the first request, which
            // loads page 1 with 15 rows and the summary.
            if (mIsAlreadyCollectionSign) {
                ParcelHttpParams parcelHttpParams = mHttpParams;
                parcelHttpParams.outboundStatus = 2;
                parcelHttpParams.tabType = 2;
            } else {
                ParcelHttpParams parcelHttpParams2 = mHttpParams;
                parcelHttpParams2.outboundStatus = 1;
                parcelHttpParams2.tabType = 1;
            }
            requestChannelData(1, 15, true);
        } else {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
        }
    }

    private void requestChannelData(int pageIndex, int pageSize, boolean loading) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!NetWorkUtils.hasNetWork(getApplicationContext())) {
                XNToast.show(getResources().getString(R.string.network_error_no_network));
                mLoadingView.setVisibility(View.VISIBLE);
                // In this status the error status is applied after 1 s; otherwise at once. The
                // delayed task rechecks mLoadingView for null.
                if (mLoadingView.getStatus() == 111101) {
                    mLoadingView.postDelayed(() -> {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                            if (mLoadingView != null) {
                                mLoadingView.setStatus(30300001);
                            }
                        } else {
                            ipChange1.ipc$dispatch("a4632552", new Object[]{this});
                        }
                    }, 1000);
                } else {
                    mLoadingView.setStatus(30300001);
                }
                return;
            }
            if (loading) {
                getController().requestChannelSummary(fromCollectionOrDelivery);
            }
            // This status forces a page size of 100 whatever pageSize was passed.
            if ("2200".equalsIgnoreCase(parcelStatus)) {
                setRequestHttpParams(pageIndex, 100);
            } else {
                setRequestHttpParams(pageIndex, pageSize);
            }
            // This status always requests the list and ignores the skip rules below.
            if ("2400".equalsIgnoreCase(parcelStatus)) {
                getController().requestParcelList(mHttpParams, fromCollectionOrDelivery);
                return;
            }
            boolean skipListRequest = false;
            // While isFirstSelectToday is true, or when signed with isTimeSelectAll, only the
            // summary (if loading) is requested and the list request is skipped.
            if (isFirstSelectToday || (mIsAlreadyCollectionSign && isTimeSelectAll)) {
                skipListRequest = true;
            }
            if (!skipListRequest) {
                getController().requestParcelList(mHttpParams, fromCollectionOrDelivery);
            }
        } else {
            ipChange.ipc$dispatch("dfbf798f", new Object[]{this, new Integer(pageIndex), new Integer(pageSize), new Boolean(loading)});
        }
    }

}

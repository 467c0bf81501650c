/*
 * Runs a scan screen for dispatching waybills. A scanned or typed number passes a check that a
 * plan and, for auto dispatch, a site are chosen, then goes to the controller. The controller's
 * results come back through the IAutoDispatcherContent callbacks, which update the panel's list,
 * play a voice cue, show a toast and log an event. The panel callback and the dialog listener
 * route row clicks, long clicks, site and person picks, customer edits and the slider upload back
 * into the controller. Scanning is switched off while a dialog or request is open and back on when
 * a result or input arrives.
 */
package com.jaldedor.android.operate.autodispatch;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.autodispatch.controller.AutoDispatcherContentController;
import com.jaldedor.android.operate.autodispatch.controller.IAutoDispatcherContent;
import com.jaldedor.android.operate.autodispatch.util.AutoDispatcherDialogUtil;
import com.jaldedor.android.operate.autodispatch.util.AutoDispatcherSLS;
import com.jaldedor.android.operate.autodispatch.widget.AutoDispatcherPanelLayout;
import com.jaldedor.android.operate.autodispatch.widget.IAutoDispatcherActionListener;
import com.jaldedor.android.operate.autodispatch.widget.IAutoDispatcherTopOptionCallback;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@CreateController(AutoDispatcherContentController.class)
public class AutoDispatcherScanFragment extends ScanRelatedFragment<IAutoDispatcherContent, AutoDispatcherContentController> implements IAutoDispatcherContent {
    // hot-patch hook: when set, calls are routed through it instead of the local bodies
    public static transient volatile IpChange $ipChange;
    /**
     * Created only in initDeliveryDialog, which getContentView calls, so it is null before the
     * view is built; the callbacks check it for null before using it.
     */
    private AutoDispatcherDialogUtil mDialogUtil;
    /**
     * The view returned by getContentView; it owns the waybill list adapter, so list size, row
     * lookup, insert and delete all go through it.
     */
    private AutoDispatcherPanelLayout mScanPanelLayout;
    /**
     * onInputBtnClick does nothing unless this is set and reports isSelectable().
     */
    private IAutoDispatcherActionListener mActionListener;
    /**
     * The last number that passed beforeCheckSubmitCondition and was sent to the controller;
     * onScanAction falls back to it when the dialog hands back an empty waybill number.
     */
    private String mWaybillNo;
    /**
     * Receives the panel's row, pull-indicator, customer and slider events and forwards them to
     * the fragment and its controller.
     */
    private AutoDispatcherPanelLayout.IPanelCallBack mPanelCallBack = new AutoDispatcherPanelLayout.IPanelCallBack() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void setScanEnabled(boolean isEnable) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(isEnable)});
            } else {
                AutoDispatcherScanFragment.this.setScanEnabled(isEnable);
            }
        }

        @Override
        public void onPullIndicatorClick() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            } else {
                switchPanelState();
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b3afcd9", new Object[]{this, view, new Integer(position)});
            } else {
                // Scanning is disabled first so no barcode arrives while the edit dialog for this
                // row is open.
                setScanEnabled(false);
                editPhoneFragment(position, true);
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8f6b49da", new Object[]{this, view, new Integer(position)});
            } else if (mDialogUtil != null) {
                // Asks to confirm deleting the tapped row; on confirmation the dialog listener's
                // onDeleteWaybill calls the controller.
                AutoDispatcherModel model = mScanPanelLayout.getAdapterListItem(position);
                mDialogUtil.showDeleteConfirm(model, position);
            }
        }

        @Override
        public void onCustomerChosen(String customerCode, AutoDispatcherModel model) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("cfad846e", new Object[]{this, customerCode, model});
            } else if (model == null) {
            } else {
                showXNLoadingDialog();
                getController().updateWaybillInfo(customerCode, model);
            }
        }

        @Override
        public void onSliderConfirmed() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                return;
            }
            // Scanning stays off during the batch upload; uploadBatchResult turns it back on
            // whether the upload passed or failed.
            setScanEnabled(false);
            getController().uploadBatch();
        }
    };

    public void setActionListener(IAutoDispatcherActionListener mActionListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f22ec70", new Object[]{this, mActionListener});
        } else {
            this.mActionListener = mActionListener;
        }
    }

    @Override
    public View getContentView(@NonNull LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("8f06fbf5", new Object[]{this, inflater});
        }
        // The steps run in a fixed order: the panel exists before its callback and bottom view are
        // set, and the dialog helper is built after it because its listener writes to
        // mScanPanelLayout.
        this.mScanPanelLayout = new AutoDispatcherPanelLayout(getContext());
        this.mScanPanelLayout.setPanelCallBack(this.mPanelCallBack);
        // The bottom complete view is attached to the scan_related_root container of the already
        // inflated root, outside the panel itself.
        FrameLayout root = (FrameLayout) this.mRootView.findViewById(R.id.scan_related_root);
        this.mScanPanelLayout.initBottomCompleteView(inflater, root);
        initPanelTopView();
        resetScanTipsLayout();
        initDeliveryDialog();
        if (getVoiceManager() != null) {
            getVoiceManager().prepare();
        }
        return this.mScanPanelLayout;
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        super.initData();
        // The source tag is "PDA" when the PDA scan flag is set and "station_mobile" otherwise;
        // the loaded records come back through onOperateDBList.
        getController().loadLocalRecords(this.isPdaModeScanFlag ? "PDA" : "station_mobile");
    }

    private void initPanelTopView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6cf061ad", new Object[]{this});
            return;
        }
        // Site and person taps in the top bar open the matching selector, and only once
        // mDialogUtil exists.
        this.mScanPanelLayout.initScanPanelTopView(new IAutoDispatcherTopOptionCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSiteClick() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                } else if (mDialogUtil != null) {
                    mDialogUtil.showSiteSelect();
                }
            }

            @Override
            public void onPersonClick() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("57a83e9", new Object[]{this});
                } else if (mDialogUtil != null) {
                    mDialogUtil.showPersonSelect();
                }
            }
        });
    }

    private void initDeliveryDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fec73213", new Object[]{this});
            return;
        }
        this.mDialogUtil = new AutoDispatcherDialogUtil(getActivity());
        this.mDialogUtil.setListener(new AutoDispatcherDialogUtil.DialogListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onScanAction(String firstCode, String waybillNo, String secondCode) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("929ad046", new Object[]{this, waybillNo, firstCode, secondCode});
                } else {
                    // An empty waybill number from the dialog resends the last submitted one,
                    // mWaybillNo, through the same submit check.
                    postWaybillToServer(TextUtils.isEmpty(waybillNo) ? mWaybillNo : waybillNo);
                }
            }

            @Override
            public void onCustomerInput(String customerCode, AutoDispatcherModel info, int position, boolean isBack) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9a6cc11f", new Object[]{this, customerCode, info, new Integer(position), new Boolean(isBack)});
                } else if (TextUtils.equals(customerCode, info.getCustomerCode())) {
                } else {
                    showXNLoadingDialog();
                    getController().updateWaybillInfo(customerCode, info);
                }
            }

            @Override
            public void onDeleteWaybill(AutoDispatcherModel model, int position, String message) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("2a922995", new Object[]{this, model, new Integer(position), message});
                    return;
                }
                // A loading dialog covers the request; onDeleteOrderResult hides it.
                showXNLoadingDialog();
                getController().deleteWaybillInfo(model, position, message);
            }

            @Override
            public void onWaybillInput(String result) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("f3a64c32", new Object[]{this, result});
                    return;
                }
                // An empty result sends nothing, but scanning is re-enabled in either case,
                // because the input path turned it off.
                if (!TextUtils.isEmpty(result)) {
                    postWaybillToServer(result);
                }
                setScanEnabled(true);
            }

            @Override
            public void onSiteSelected(SiteModel model) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("2da0e0d", new Object[]{this, model});
                } else if (model.getNodeCode().equals(AutoDispatcherConstants.getNodeCode())) {
                } else {
                    // A new site resets the top bar person to the default text and reloads page 1
                    // of delivery persons. When the remote config flag is on, the open person
                    // dialog is cleared first, so it does not show the old site's staff.
                    getController().applySite(model);
                    mScanPanelLayout.setTopNodeName(model.getNodeName());
                    mScanPanelLayout.setTopEmployeeName(AutoDispatcherScanFragment.this.getString(R.string.practical_mix_scan_top_default_person));
                    DeliveryPersonSelectDialog selectDialog = mDialogUtil.getPersonDialog();
                    if (!(selectDialog == null || !OrangeConfigHelper.getXnBizConfig().isClearSenderBeforeRequest())) {
                        selectDialog.onPersonsLoaded(null, 1, false, "");
                    }
                    getController().loadDeliveryPersons(1);
                }
            }

            @Override
            public void onPersonSelected(EmployeeItemModel model) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("62552ca7", new Object[]{this, model});
                } else if (model == null) {
                } else {
                    // Only a non-null pick is applied: the controller stores the employee id and
                    // name, the top bar shows the name, and the controller state is reset.
                    getController().applyDispatchInfo(model.getEmployeeId(), model.getEmployeeName());
                    mScanPanelLayout.setTopEmployeeName(model.getEmployeeName());
                    getController().resetState();
                }
            }

            @Override
            public void onStateChanged(boolean isEnable) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(isEnable)});
                } else {
                    setScanEnabled(isEnable);
                }
            }
        });
    }

    @Override
    public void onInputBtnClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ba367de", new Object[]{this});
        } else if (this.mActionListener != null && this.mActionListener.isSelectable()) {
            if (getActivity() instanceof BaseScanActivity) {
                ((BaseScanActivity) getActivity()).setStatEnabled(true);
            } else if (getActivity() instanceof BasePdaActivity) {
                ((BasePdaActivity) getActivity()).setScanFlag(true);
            }
            setScanEnabled(false);
            editPhoneFragment(-1, false);
        }
    }

    /**
     * A position of -1 opens the input dialog on a new empty model. A position inside the list
     * edits that row, and a position at or past the list size only re-enables scanning and
     * returns. For example, with 3 rows, position 3 returns early and position 2 edits the last
     * row.
     */
    public void editPhoneFragment(int position, boolean isEditPhone) {
        AutoDispatcherModel model;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5c7efec", new Object[]{this, new Integer(position), new Boolean(isEditPhone)});
            return;
        }
        if (position >= 0) {
            if (position >= getListSize()) {
                setScanEnabled(true);
                return;
            }
            model = this.mScanPanelLayout.getAdapterListItem(position);
        } else {
            model = new AutoDispatcherModel();
        }
        if (this.mDialogUtil != null) {
            this.mDialogUtil.showInputDialog(model, position, isEditPhone);
        }
    }

    /**
     * Returns 0 while the panel has not been built yet.
     */
    public int getListSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        }
        if (this.mScanPanelLayout != null) {
            return this.mScanPanelLayout.getListSize();
        }
        return 0;
    }

    @Override
    public void onGetBarCode(@NonNull String barCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("acb01d7a", new Object[]{this, barCode});
        } else {
            // Every hardware barcode goes through the same submit path as manual input.
            postWaybillToServer(barCode);
        }
    }

    /**
     * mWaybillNo is updated only after the check passes, so a rejected number never becomes the
     * onScanAction fallback.
     */
    private void postWaybillToServer(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33378605", new Object[]{this, waybillNo});
        } else if (beforeCheckSubmitCondition()) {
            this.mWaybillNo = waybillNo;
            getController().requestWaybillInfo(waybillNo);
        }
    }

    private boolean beforeCheckSubmitCondition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("56e6cf65", new Object[]{this})).booleanValue();
        } else if (TextUtils.isEmpty(AutoDispatcherConstants.getContext().getAutoDispatchPlanId())) {
            XNToast.show("没有选择分发方案");
            getVoiceManager().playError();
            setScanEnabled(true);
            return false;
        } else if (AutoDispatcherConstants.getContext().isAutoDispatch() && TextUtils.isEmpty(AutoDispatcherConstants.getNodeCode())) {
            XNToast.show("没有选择站点和派件员");
            getVoiceManager().playError();
            setScanEnabled(true);
            return false;
        } else {
            return true;
        }
    }

    private void updatePeekHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9dc73312", new Object[]{this});
        } else {
            // The extra peek height is 18 dp for an empty list and 210 dp otherwise, converted to
            // pixels; 1 or 50 rows give the same 210 dp.
            setExtraPeekHeight(XNSizeUtil.getFitPxFromDp(getListSize() == 0 ? 18 : 210));
        }
    }

    @Override
    public Activity getFragmentActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("5f3e7d2c", new Object[]{this});
        }
        return getActivity();
    }

    @Override
    public void onOperateDBList(List<AutoDispatcherModel> models, AutoDispatcherContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f06b3683", new Object[]{this, models, context});
            return;
        }
        // After local records load, the station list is requested, then the rows go into the
        // adapter and the peek height is set from the new size.
        getController().fetchStationCodeList();
        this.mScanPanelLayout.insertWaybillListToAdapter(models);
        updatePeekHeight();
    }

    @Override
    public void onSiteListResult(List<SiteModel> siteList, String from) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffbbf343", new Object[]{this, siteList, from});
            return;
        }
        if (this.mDialogUtil != null) {
            // The selector receives the current node code so it can show the present choice.
            this.mDialogUtil.showSiteSelector(siteList, AutoDispatcherConstants.getNodeCode(), from);
        }
        if (this.mScanPanelLayout != null) {
            // A null site list counts as 0 stations.
            int stationSise = siteList == null ? 0 : siteList.size();
            // Persons are loaded automatically when exactly one station exists or a node is
            // already chosen. With 3 stations and no node, the user must pick a site first, and
            // onSiteSelected triggers the load.
            if (stationSise == 1 || !TextUtils.isEmpty(AutoDispatcherConstants.getNodeCode())) {
                getController().loadDeliveryPersons(1);
            }
            this.mScanPanelLayout.updateSiteList(AutoDispatcherConstants.getNodeName(), stationSise, from);
        }
    }

    @Override
    public void onDeliverPersonResult(DeliveryPersonModel result, String from) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce38ed0", new Object[]{this, result, from});
        } else if (this.mDialogUtil != null) {
            // The person list is shown together with the current depart id and employee name.
            this.mDialogUtil.showPersonList(result, AutoDispatcherConstants.getDepartId(), AutoDispatcherConstants.getEmployeeName());
        }
    }

    @Override
    public void onWaybillResultSuccess(@NonNull AutoDispatcherModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad77a54a", new Object[]{this, model});
            return;
        }
        // On success the loading dialog is hidden and scanning resumes before the voice cue, which
        // plays by the record's customer code. The event is logged with code "40", the code the
        // other result handlers treat as success.
        hideLoadingDialog();
        setScanEnabled(true);
        getVoiceManager().playByCourierCode(model.getCustomerCode());
        AutoDispatcherSLS.scanEvent(model.getWaybillNo(), "40", "操作成功");
        this.mScanPanelLayout.insertWaybillToAdapter(model);
        updatePeekHeight();
        // The door-open toast is used only when the flag is true and an address is present;
        // otherwise the first, second and third codes are shown.
        if (model.getDoorOpen() != null && model.getDoorOpen().booleanValue() && !TextUtils.isEmpty(model.getDoorOpenAddress())) {
            CustomToast.showDeliveryDoorOpenToast("送货", model.getDoorOpenAddress());
        } else {
            CustomToast.showDeliveryCodeToast(model.getFirstCode(), model.getSecondCode(), model.getThirdCode());
        }
    }

    @Override
    public void onWaybillResultFail(String waybillNo, String code, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("edb41977", new Object[]{this, waybillNo, code, message});
            return;
        }
        // Scanning resumes and the error sound plays; the server's code and message are logged and
        // shown against the waybill number.
        hideLoadingDialog();
        setScanEnabled(true);
        getVoiceManager().playError();
        AutoDispatcherSLS.scanEvent(waybillNo, code, message);
        CustomToast.showNewTopToast(waybillNo, message, 0);
    }

    @Override
    public void onCustomerModifyResult(String waybillNo, String customerCode, String code, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6e4f24a3", new Object[]{this, waybillNo, customerCode, code, msg});
            return;
        }
        hideLoadingDialog();
        AutoDispatcherSLS.updateEvent(waybillNo, customerCode, code, msg);
        // Only code "40" updates the row's customer in the panel. A blank message falls back to
        // "modified successfully", and on failure to "modification failed" together with the error
        // sound.
        if (TextUtils.equals("40", code)) {
            XNToast.show(TextUtils.isEmpty(msg) ? "修改成功" : msg);
            this.mScanPanelLayout.updateCustomer(waybillNo, customerCode);
            return;
        }
        getVoiceManager().playError();
        CustomToast.showNewTopToast(waybillNo, TextUtils.isEmpty(msg) ? "修改失败" : msg, 0);
    }

    @Override
    public boolean waybillExist(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f7b310f6", new Object[]{this, waybillNo})).booleanValue();
        }
        // True when the panel finds the number in its list, that is, when its position is zero or
        // more.
        return this.mScanPanelLayout.getItemPosition(waybillNo) >= 0;
    }

    @Override
    public void onDeleteOrderResult(String waybillNo, int position, String code, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9442f3c5", new Object[]{this, waybillNo, new Integer(position), code, msg});
            return;
        }
        hideXNLoadingDialog();
        setScanEnabled(true);
        AutoDispatcherSLS.deleteEvent(waybillNo, code, msg);
        // Codes "40" and "XNI-8941" both count as a completed delete. The row is removed only if
        // the item at the given position still holds this waybill, so a shifted list does not lose
        // the wrong row.
        if (TextUtils.equals("40", code) || TextUtils.equals("XNI-8941", code)) {
            AutoDispatcherModel model = this.mScanPanelLayout.getAdapterListItem(position);
            if (model != null && TextUtils.equals(model.getWaybillNo(), waybillNo)) {
                getController().deleteLocalRecord(model.getWaybillNo());
                this.mScanPanelLayout.deleteWaybillFromAdapter(position);
                // The peek height only changes when the list becomes empty, so it is recomputed
                // only then.
                if (getListSize() == 0) {
                    updatePeekHeight();
                }
            }
            XNToast.show(TextUtils.isEmpty(msg) ? "删除完成" : msg);
            return;
        }
        getVoiceManager().playError();
        CustomToast.showNewTopToast(waybillNo, TextUtils.isEmpty(msg) ? "删除失败" : msg, 0);
    }

    @Override
    public void uploadBatchResult(String batchNo, String code, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6562e2db", new Object[]{this, batchNo, code, message});
            return;
        }
        hideXNLoadingDialog();
        setScanEnabled(true);
        int listSize = getListSize();
        // On success the completion dialog opens only for a non-empty list. On failure the panel
        // returns to its original position and an error toast shows ("data upload error", falling
        // back to "operation failed").
        if (TextUtils.equals("40", code)) {
            if (listSize > 0) {
                getController().showScanCompleteDialog(getActivity(), listSize, "派件管理");
            }
        } else {
            if (this.mScanPanelLayout != null) {
                this.mScanPanelLayout.releaseToOriginPosition();
            }
            getVoiceManager().playError();
            CustomToast.showNewTopToast("数据回传异常", TextUtils.isEmpty(message) ? "操作失败" : message, 0);
        }
        // The upload is logged in both cases, together with the list size read before any dialog
        // opens.
        AutoDispatcherSLS.uploadEvent(batchNo, listSize, code, message);
    }

    @Override
    public void onShowInteraction(AutoDispatcherModel model, String warn, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d8e80e57", new Object[]{this, model, warn, waybillNo});
            return;
        }
        // Hides the loading dialog, then the scan-error dialog, which receives the voice manager
        // to play its own sound.
        hideXNLoadingDialog();
        if (this.mDialogUtil != null) {
            this.mDialogUtil.showScanError(getVoiceManager(), model, warn, waybillNo);
        }
    }

    @Override
    public void onShowRiskBillDialog(AutoDispatcherModel model, String warn) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da6d6e49", new Object[]{this, model, warn});
        } else if (this.mDialogUtil != null) {
            this.mDialogUtil.showRiskBill(getVoiceManager(), warn);
        }
    }

    @Override
    public void onShowScanAllocationErrorTips(boolean hasVoice, final String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3518ea50", new Object[]{this, new Boolean(hasVoice), content});
            return;
        }
        if (hasVoice) {
            // The allocation-error sound is scheduled 600 ms later on the main thread, while the
            // toast shows at once.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        getVoiceManager().playDeliveryAllocationError();
                    }
                }
            }, 600L, TimeUnit.MILLISECONDS);
        }
        CustomToast.showUnifiedToast(content);
    }

    @Override
    public void onInterceptSuccess(AutoDispatcherModel model, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9591223", new Object[]{this, model, content});
            return;
        }
        // The intercept sound plays before the error dialog, which is opened with the fixed code
        // "XNP-5019" and the model's waybill number.
        getVoiceManager().playIntercept();
        if (this.mDialogUtil != null) {
            this.mDialogUtil.showErrorDialog("XNP-5019", content, model.getWaybillNo());
        }
    }

    @Override
    public void showLoadingDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("84e11eae", new Object[]{this});
        } else {
            showXNLoadingDialog();
        }
    }

    @Override
    public void hideLoadingDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("395c4f09", new Object[]{this});
        } else {
            hideXNLoadingDialog();
        }
    }

    @Override
    public void onChooseGotoReScanAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7da940a6", new Object[]{this});
            return;
        }
        if (this.mScanPanelLayout != null) {
            // Clearing the list, collapsing the panel and recomputing the peek height leave the
            // screen empty for a fresh scan; with an empty list the peek height becomes 18 dp.
            this.mScanPanelLayout.clearLocalAdapterList();
        }
        collapsePanel();
        updatePeekHeight();
    }

    @Override
    public void showWeakRemind(String contentInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eabf548b", new Object[]{this, contentInfo});
        } else if (getVoiceManager() != null) {
            // Runs only when a voice manager exists; the prompt tone is posted 600 ms later on the
            // root view, and the toast is shown right away.
            this.mRootView.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        getVoiceManager().playPromptTone();
                    }
                }
            }, 600L);
            CustomToast.showUnifiedToast(contentInfo);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        // The panel is destroyed after the superclass teardown.
        super.onDestroy();
        this.mScanPanelLayout.destroy();
    }
}

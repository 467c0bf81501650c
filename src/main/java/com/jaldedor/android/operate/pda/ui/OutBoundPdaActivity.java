/*
 * The PDA outbound-scan page. Once a site is chosen, it sends each scanned waybill number to
 * OutBoundController, then reacts to the controller's show… callbacks by playing sounds, showing
 * status, adding rows and re-enabling scanning. customerCode, scanMode and interceptReason carry
 * extra input for a single submit only, and are cleared after it. scanCount2 is the running count
 * that is shown and saved back through the controller. Scanning is switched off while a dialog is
 * open and switched back on by that dialog's dismiss or close callback.
 */
package com.jaldedor.android.operate.pda.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.OutScanAdapter;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.controller.OutBoundController;
import com.jaldedor.android.operate.controller.view.IOperateOutBound;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.operate.fragment.ChoiceCustomerFragment;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.pda.fragment.PieInterceptFragment;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.List;

@PageMeta(desc = "PDA分拨出扫描页")
@Route(path = "/operate/PDAOutBound")
@CreateController(OutBoundController.class)
public class OutBoundPdaActivity extends BasePdaActivity<IOperateOutBound, OutBoundController> implements IOperateOutBound {

    private RecyclerView recyclerView;
    private OutScanAdapter scanAdapter;
    public TextView emptyView;
    private String scanNo;
    public TextView siteNameView;
    private String siteCode;
    private String customerCode;
    /**
     * Holds the intercept choice ("PASS", "INTERCEPT" or the reason picked in
     * PieInterceptFragment) only while one onScanSubmit call runs; it is null at any other time.
     */
    private String interceptReason;
    private LinearLayout completeView;
    private TextView completeButton;
    private ImageView moreIcon;
    private DeliverySiteSelectDialog siteDialog;
    /**
     * Scanned-piece count. It is set to the size of a non-empty waybill list, grows in
     * showManualInputFragment, and is passed with every submit.
     */
    private int scanCount2;
    /**
     * "auto" except during a submit started from the customer dialog, when it holds the chosen
     * customer's model.
     */
    private String scanMode = "auto";
    /**
     * Guards the customer dialog against handling more than one selection. It is cleared when the
     * dialog opens and on every submit.
     */
    private boolean customerChosen = false;
    // The site dialog holds its dismiss listener only weakly: the page keeps it for the dialog's life.
    private final DialogInterface.OnDismissListener siteDismissListener = this::onSiteDialogDismissed;

    @Override
    public String getPageCode() {
        return "outBound";
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.scan_pda_content_layout;
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int viewId = v.getId();
            // The complete button ends the task. The site label in the top bar opens the site
            // dialog.
            if (viewId == R.id.tv_complete) {
                clearScanTask();
            } else if (viewId == R.id.tv_change_customer) {
                // 出分拨选择分拨中心
                showSiteDialog();
            }
        }
    };

    /**
     * Builds the page in a fixed order. initData needs recyclerView. initOcrCallbacks creates
     * siteNameView. Callbacks such as showSiteList write to siteDialog and siteNameView, so both
     * exist before the controller restores its state.
     */
    @Override
    public void refreshScanPage() {
        showCenterTitle(getResources().getString(R.string.practical_title_out_scan_str));
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tv_none);
        completeView = findViewById(R.id.complete_view);
        completeButton = findViewById(R.id.tv_complete);
        completeButton.setOnClickListener(clickListener);
        initData();
        initOcrCallbacks();
        siteDialog = new DeliverySiteSelectDialog(this);
        siteDialog.setSelectListener(this::onSiteSelected);
        siteDialog.setOnDismissListener(siteDismissListener);
        getController().restoreState();
        postBack(XNUser.getInstance().getUnionCode(), "", "", XNUser.getInstance().getNodeName());
    }


    /**
     * 出分拨起点站点选择事件
     */
    private void onSiteSelected(SiteModel siteModel) {
        // A null selection is ignored, so the site chosen before it stays in effect.
        if (siteModel == null) {
            return;
        }
        siteNameView.setText(siteModel.getNodeName());
        siteCode = siteModel.getNodeCode();
        getController().setSite(siteModel);
    }

    /**
     * Switches scanning back on after showSiteDialog switched it off.
     */
    private void onSiteDialogDismissed(DialogInterface dialogInterface) {
        setScanEnabled(true);
    }

    private void initData() {
        scanAdapter = new OutScanAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(scanAdapter);
        recyclerView.setOnFocusChangeListener(this::onRecyclerFocusChanged);
    }

    /**
     * When the list takes focus, it stops being focusable and passes focus back to the input.
     * Scanner input then keeps landing in the input instead of the list.
     */
    private void onRecyclerFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            recyclerView.setFocusable(false);
            requestInputFocus();
        }
    }

    /**
     * Replaces whatever is in the top options area with the site selector. siteNameView is both
     * the label and the click target that opens the site dialog.
     */
    private void initOcrCallbacks() {
        LinearLayout topOptionsLayout = findViewById(R.id.top_options_fragment);
        topOptionsLayout.removeAllViews();
        View optionsView = View.inflate(this, R.layout.layout_bound_top_select, null);
        topOptionsLayout.addView(optionsView);
        siteNameView = optionsView.findViewById(R.id.tv_change_customer);
        siteNameView.setText(R.string.practical_select_out_site_str);
        moreIcon = optionsView.findViewById(R.id.iv_more);
        siteNameView.setOnClickListener(clickListener);
    }

    @Override
    public void showOutBoundWaybillList(List<WaybillResultModel> waybillList) {
        // A null or empty list leaves scanCount2 as it is, but the count and the empty view are
        // still refreshed. With three waybills, scanCount2 becomes 3 while the rows are appended.
        if (waybillList != null && waybillList.size() > 0) {
            scanCount2 = waybillList.size();
            scanAdapter.addData(waybillList);
        }
        setScanNumber(scanCount2);
        updatePhoneSwitch();
    }

    /**
     * Returns true only when the adapter exists and has no rows. That is the case in which the
     * empty view is shown.
     */
    private boolean initWindow() {
        if (scanAdapter == null || scanAdapter.getItemCount() > 0) {
            return false;
        }
        return true;
    }

    /**
     * An empty list shows the "none" text and hides the list and the complete bar. Otherwise the
     * reverse is shown.
     */
    private void updatePhoneSwitch() {
        if (initWindow()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            completeView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            completeView.setVisibility(View.VISIBLE);
            completeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSiteEmployeeScanned(String unionCode) {
        super.onSiteEmployeeScanned(unionCode);
        // A scanned code that matches a known site is selected in the dialog, as if the user had
        // picked it. Unknown codes change nothing here.
        SiteModel siteModel = getController().findSiteByNodeCode(unionCode);
        if (siteModel != null) {
            siteDialog.selectSite(siteModel);
        }
    }

    @Override
    public void showSiteList(List<SiteModel> siteModels, String defaultNodeName) {
        // 取出当前选中的站点，并TAG过
        siteDialog.setSites(siteModels, siteCode);
        // The dialog opens by itself only while no site is chosen. This happens even when the list
        // is empty.
        if (StringUtils.isEmpty(siteCode)) {
            siteDialog.show();
        }
        // With no sites to offer, the label shows the default node name in the secondary colour,
        // and the more arrow is hidden.
        if (siteModels == null || siteModels.size() == 0) {
            siteNameView.setText(defaultNodeName);
            siteNameView.setTextColor(getResources().getColor(R.color.text_second_color));
            moreIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScanSubmit(String scanNo) {
        // Nothing is submitted until a site is chosen. The status line prompts the user to pick
        // one instead.
        if (StringUtils.isEmpty(siteCode)) {
            showStatus(getResources().getString(R.string.practical_select_out_site_str), true);
            return;
        }
        customerChosen = false;
        this.scanNo = scanNo;
        setStatusVisible(false);
        // Sends the current count and any one-shot customer, mode and intercept values with the
        // scan number.
        getController().submitOutBound(this.scanNo, scanCount2, customerCode, scanMode, interceptReason);
    }

    @Override
    public void showOutBoundDialog(WaybillResultModel waybillResultModel, String code, String msg) {
        this.startScanStat();
    }

    @Override
    public void tryPhoneMatchShortcut(WaybillResultModel waybillResultModel) {
        confirmScanPhoneDialog(waybillResultModel);
    }

    @Override
    public void handleWaybillResult(WaybillResultModel waybillResultModel) {
        if (waybillResultModel == null) {
            return;
        }
        // Plays the sound for the waybill's customer, adds the row, then clears the one-shot
        // values.
        getVoiceManager().playByCourierCode(waybillResultModel.getCustomerCode());
        showManualInputFragment(waybillResultModel);
        dismissManualInput();
    }

    @Override
    public void showOutBoundNotice(WaybillResultModel waybillResultModel, String code, String msg) {
        if (waybillResultModel == null) {
            return;
        }
        // XNP-5004 opens the intercept reason picker for this waybill. Codes 11 and 12 show the
        // message, play their own sound and add the row. Any other code, or a null model, does
        // nothing here.
        if ("XNP-5004".equalsIgnoreCase(code)) {
            getVoiceManager().playIntercept();
            processScanInput(waybillResultModel.getWaybillNo());
        } else if ("11".equalsIgnoreCase(code)) {
            showStatus(msg, true);
            getVoiceManager().playCollecting();
            showManualInputFragment(waybillResultModel);
            dismissManualInput();
        } else if ("12".equalsIgnoreCase(code)) {
            showStatus(msg, true);
            getVoiceManager().playFreight();
            showManualInputFragment(waybillResultModel);
            dismissManualInput();
        }
    }

    @Override
    public void showOutBoundMessage(WaybillResultModel waybillResultModel, String msg) {
        // Records the waybill with its receiver phone and ends the scan. No row is added to the
        // list.
        showSuccessStatus(msg);
        getVoiceManager().playSpecialAttention();
        setScanEnabled(true);
        this.stopScanStat();
        recordScanResult(waybillResultModel.getWaybillNo(), waybillResultModel.getReceiverPhone());
        dismissManualInput();
    }

    @Override
    public void showOutBoundAlert(WaybillResultModel model, String msg) {
        // A null model only switches scanning back on.
        if (model == null) {
            setScanEnabled(true);
            return;
        }
        OperateSlsUtils.countIncrementBill("分拨出库PDA扫描", model.getWaybillNo(), msg);
        WindowObjectModel windowObjectVO = model.getWindowObjectVO();
        // With no window object, nothing further happens after the count is logged. An empty voice
        // text falls back to a fixed warning phrase.
        if (windowObjectVO != null) {
            String voiceContent = windowObjectVO.getVoiceContent();
            if (TextUtils.isEmpty(voiceContent)) {
                voiceContent = "特殊件，请注意";
            }
            TtsPlayer.getInstance().speak(voiceContent);
            // Intercept-type windows offer "force out" or "confirm intercept". Each choice
            // resubmits the same waybill with "PASS" or "INTERCEPT".
            if (windowObjectVO.boundScanIsIntercept()) {
                OperateDialogHelper.showBoundIncrementDialog(OutBoundPdaActivity.this,
                        windowObjectVO.getWindowTitle(),
                        "强制出库",
                        "确认拦截",
                        windowObjectVO.getWindowContexts(),
                        new IncrementCallback() {
                            @Override
                            public void onIncrease() {
                                // The controller receives the reason as an argument. Clearing it
                                // right after keeps it out of the next plain scan.
                                interceptReason = "PASS";
                                onScanSubmit(model.getWaybillNo());
                                interceptReason = null;
                            }

                            @Override
                            public void onDecrease() {
                                interceptReason = "INTERCEPT";
                                onScanSubmit(model.getWaybillNo());
                                interceptReason = null;
                            }

                            @Override
                            public void onReset() {
                                setScanEnabled(true);
                            }
                        });
            } else {
                // COD or freight pieces also show the message on the status line before the row is
                // added.
                if (windowObjectVO.isCod() || windowObjectVO.isFreight()) {
                    showStatus(msg, true);
                }
                showManualInputFragment(model);
                dismissManualInput();
            }
        }
    }

    @Override
    public void showOutBoundTip(WaybillResultModel waybillResultModel, String code, String msg) {
        // XNP-5001 plays the success sound and every other code plays the error sound. Either way,
        // the last submitted number is recorded, and no row is added.
        if ("XNP-5001".equalsIgnoreCase(code)) {
            getVoiceManager().playSuccess();
        } else {
            getVoiceManager().playError();
        }
        setScanEnabled(true);
        showStatus(msg, true);
        this.stopScanStat();
        recordScanResult(scanNo, "");
        dismissManualInput();
    }

    /**
     * Saves the count before inserting the row at the top. With scanCount2 at 4 and isCountAddUp
     * true, 5 is saved and shown. With isCountAddUp false, it stays 4. Scanning is then
     * re-enabled.
     */
    private void showManualInputFragment(WaybillResultModel model) {
        if (model.isCountAddUp()) {
            scanCount2++;
        }
        getController().saveCount(model, scanCount2);
        scanAdapter.addData(0, model);
        recyclerView.scrollToPosition(0);
        setScanEnabled(true);
        setScanNumber(scanCount2);
        updatePhoneSwitch();
        this.stopScanStat();
        recordScanResult(model.getWaybillNo(), "");
    }

    /**
     * Restores the defaults so that the next scan is submitted without a customer or an intercept
     * reason.
     */
    private void dismissManualInput() {
        scanMode = "auto";
        customerCode = null;
        interceptReason = null;
    }

    /**
     * 处理拦截件 - XNP-5004
     */
    private void processScanInput(String waybillNo) {
        // Scanning stays off until the picker is dismissed. An existing picker found by tag is
        // reused rather than added a second time.
        setScanEnabled(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        PieInterceptFragment pieInterceptFragment = (PieInterceptFragment) fm.findFragmentByTag(PieInterceptFragment.TAG);
        if (null == pieInterceptFragment) {
            pieInterceptFragment = PieInterceptFragment.newInstance("XNP-5004", "拦截件", waybillNo, false, 1);
            ft.add(pieInterceptFragment, PieInterceptFragment.TAG);
            ft.commitAllowingStateLoss();
        }

        // The listeners are set on every call, so they always submit the waybill passed in this
        // time.
        pieInterceptFragment.setOnListener(interceptReason -> {
            submitIntercept(waybillNo, interceptReason);
        });

        pieInterceptFragment.setOnDismissListener(dialogInterface -> {
            onInterceptDialogDismissed(dialogInterface);
        });
    }

    /**
     * Sets the field only for the duration of the submit, as the intercept dialog callbacks do.
     */
    private void submitIntercept(String waybillNo, String interceptReason) {
        this.interceptReason = interceptReason;
        onScanSubmit(waybillNo);
        this.interceptReason = null;
    }

    private void onInterceptDialogDismissed(DialogInterface dialogInterface) {
        setScanEnabled(true);
    }

    /**
     * 选择快递公司弹窗
     */
    private void confirmScanPhoneDialog(final WaybillResultModel model) {
        // A missing customer list shows a toast and opens no dialog. Scanning is left as it was.
        if (null == model) {
            return;
        }
        List<CustomerItemModel> cpList = model.getCustomerInfoVOList();
        if (cpList == null || cpList.size() == 0) {
            XNToast.show("缺少快递公司");
            return;
        }
        getVoiceManager().playChoiceCustomer();
        setScanEnabled(false);
        customerChosen = false;
        OperateDialogHelper.showChoiceCustomerDialog(this, cpList, model.getWaybillNo(), new ChoiceCustomerFragment.ICustomerSelectListener() {
            @Override
            public void onCustomerSelected(CustomerItemModel customer) {
                // After a submit, customerChosen is set to true again, because onScanSubmit
                // cleared it. Further taps in the same dialog are then ignored.
                if (customerChosen) {
                    return;
                }
                customerChosen = true;
                customerCode = customer.getCode();
                scanMode = customer.getModel();
                onScanSubmit(model.getWaybillNo());
                // customerCode and scanMode have already been handed to the controller, so they
                // are reset here for the next scan.
                customerChosen = true;
                customerCode = null;
                scanMode = "auto";

            }

            @Override
            public void onClose() {
                setScanEnabled(true);
            }
        });

    }

    /**
     * Sets the label and site code directly. Unlike onSiteSelected, it does not pass a SiteModel
     * to the controller.
     */
    @Override
    public void shouldSubmitScan(String site, String cSite) {
        siteNameView.setText(site);
        siteCode = cSite;
    }

    @Override
    public void showOutBoundToast(String msg) {
        // The toast shows at once, and the error sound follows 600 ms later on the button's
        // message queue. Without a voice manager, neither happens.
        if (getVoiceManager() != null) {
            completeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playError();
                }
            }, 600L);
            CustomToast.showUnifiedToast(msg);
        }
    }

    /**
     * 打开选择站点的弹窗
     */
    private void showSiteDialog() {
        if (siteDialog == null) {
            return;
        }
        setScanEnabled(false);
        siteDialog.show();
    }

    /**
     * Switches scanning off and resets the controller before showing the finish popup. The popup
     * then closes the page when it is dismissed.
     */
    private void clearScanTask() {
        setScanEnabled(false);
        getController().reset();
        getOperatePwHelper().showInFinishPopup((Context) this);
        getOperatePwHelper().closeOnDismiss(this);
    }

}

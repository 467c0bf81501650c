/*
 * Runs a PDA inbound-scan screen: each scanned waybill number goes to the controller with the
 * running count and a submit mode, and the controller replies through the view callbacks below.
 * Results that arrive through tryPhoneMatchShortcut, showWaybillAlert or showWaybillWarning all go
 * through handleWaybillResult. That method puts the row at the top of the list, updates the count,
 * saves the waybill, uploads the scan image and turns scanning back on. Notices and errors only
 * play a voice prompt and show a status line. A customer bar above the list opens a picker fed by
 * the controller's customer list, and the complete button resets the controller.
 */
package com.jaldedor.android.operate.pda.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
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
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.InScanAdapter;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.controller.InBoundController;
import com.jaldedor.android.operate.controller.view.IOperateInBound;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.operate.fragment.ChoiceCustomerFragment;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.CustomerDialog;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/operate/PDAInBound")
@PageMeta(desc = "PDA分拨入扫描页")
@CreateController(InBoundController.class)
public class InBoundPdaActivity extends BasePdaActivity<IOperateInBound, InBoundController> implements IOperateInBound {

    private RecyclerView recyclerView;
    private TextView emptyView;
    private LinearLayout completeContainer;
    private TextView completeButton;

    private LinearLayout topOptionsContainer;
    private TextView customerTextView;
    private ImageView moreIconView;
    private InScanAdapter scanAdapter;
    /**
     * Running total shown by setScanNumber and sent with every submit; it is set to the size of a
     * loaded list and then grows by one for each result whose isCountAddUp is true.
     */
    private int waybillCount;
    /**
     * Current customer code, set by shouldSubmitScan or by a picker selection, and handed back to
     * a newly created picker as its preselected value.
     */
    private String customerCode;
    /**
     * Created lazily and refilled in place by showCustomerList, so a picker built later gets the
     * latest entries.
     */
    private List<CustomerItemModel> customerList;
    private ChoiceCustomerFragment customerFragment;
    /**
     * Last submitted number, kept so showWaybillNotice can record the scan even when it gets no
     * waybill.
     */
    private String scanCode;
    /**
     * Submit mode sent with every submit; 3 is the default, and the customer dialog changes it
     * briefly (2) or until changed again (1).
     */
    private int mode = 3;

    @Override
    public String getPageCode() {
        return "inBound";
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.scan_pda_content_layout;
    }

    /**
     * Views are looked up before initData and initOcrCallbacks use them, and both run before
     * loadInitialData, so the list and the customer bar exist before the controller can answer
     * through showWaybillList or showCustomerList.
     */
    @Override
    public void refreshScanPage() {
        showCenterTitle("入库扫描");
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tv_none);
        completeContainer = findViewById(R.id.complete_view);
        completeButton = findViewById(R.id.tv_complete);
        completeButton.setOnClickListener(clickListener);

        initData();
        initOcrCallbacks();
        getController().loadInitialData();
        postBack(XNUser.getInstance().getUnionCode(), "", "", XNUser.getInstance().getNodeName());
    }

    private void initData() {
        scanAdapter = new InScanAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(scanAdapter);

        // When the list takes focus it makes itself non-focusable and hands focus back to the
        // input, so scanner input is not left on the list.
        recyclerView.setOnFocusChangeListener((v, hasFocus) -> {
            XNLog.i("BasePdaActivity", "RecyclerView hasFocus :" + hasFocus);
            if (hasFocus) {
                recyclerView.setFocusable(false);
                requestInputFocus();
            }
        });
    }

    /**
     * Clears the container before inflating, so calling refreshScanPage again replaces the
     * customer bar instead of adding a second one.
     */
    private void initOcrCallbacks() {
        topOptionsContainer = findViewById(R.id.top_options_fragment);
        topOptionsContainer.removeAllViews();
        View view = View.inflate(this, R.layout.layout_bound_top_select, null);
        topOptionsContainer.addView(view);
        customerTextView = view.findViewById(R.id.tv_change_customer);
        moreIconView = view.findViewById(R.id.iv_more);
        customerTextView.setOnClickListener(clickListener);
    }

    /**
     * Hides any old status line before the new submit; the answer comes back later through one of
     * the show* callbacks.
     */
    @Override
    public void onScanSubmit(String waybillNumber) {
        scanCode = waybillNumber;
        setStatusVisible(false);
        getController().submitWaybill(scanCode, waybillCount, mode);
    }

    /**
     * The count is replaced, not added to, and only when the list is non-empty; for a null or
     * empty list the old count is shown again and only the empty-state views are refreshed.
     */
    @Override
    public void showWaybillList(List<WaybillResultModel> data) {
        if (data != null && data.size() > 0) {
            waybillCount = data.size();
            scanAdapter.addData(data);
        }
        setScanNumber(waybillCount);
        updatePhoneSwitch();
    }


    // a missing adapter counts as not empty
    private boolean isListEmpty() {
        return scanAdapter != null && scanAdapter.getItemCount() <= 0;
    }

    /**
     * An empty list shows the empty label and hides both the list and the complete bar; any other
     * state, a missing adapter included, shows them.
     */
    private void updatePhoneSwitch() {
        if (isListEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            completeContainer.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            completeContainer.setVisibility(View.VISIBLE);
            completeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no customers the bar becomes a fixed label in the secondary colour with the expand icon
     * hidden; the picker can still be opened and then gets whatever list was stored before.
     */
    @Override
    public void showCustomerList(List<CustomerItemModel> data, String customerName) {
        if (data == null || data.size() == 0) {
            customerTextView.setText(customerName);
            customerTextView.setTextColor(getResources().getColor(R.color.text_second_color));
            moreIconView.setVisibility(View.GONE);
            return;
        }
        if (customerList == null) {
            customerList = new ArrayList<>();
        }
        customerList.clear();
        customerList.addAll(data);
    }


    /**
     * Only calls startScanStat; stopScanStat is called later by handleWaybillResult or
     * showWaybillNotice.
     */
    @Override
    public void showWaybillDialog(WaybillResultModel waybill, String customerCode, String message) {
        startScanStat();
    }

    /**
     * Plays the voice for the waybill's customer code before running the shared result handling.
     */
    @Override
    public void tryPhoneMatchShortcut(WaybillResultModel waybill) {
        if (waybill == null) {
            return;
        }
        getVoiceManager().playByCourierCode(waybill.getCustomerCode());
        handleWaybillResult(waybill);
    }

    @Override
    public void handleWaybillNumber(String voiceMessage) {
        if (!TextUtils.isEmpty(voiceMessage)) {
            TtsPlayer.getInstance().playPdaScan(voiceMessage);
            XNToast.show(voiceMessage);
        }
    }


    /**
     * The count goes up before the save and the upload, so both see the new total; for example 4
     * becomes 5 when isCountAddUp is true and stays 4 when it is false. The row is inserted at
     * index 0 and the list scrolls there, so the newest scan is always on top.
     */
    private void handleWaybillResult(WaybillResultModel waybill) {
        if (waybill.isCountAddUp()) {
            waybillCount++;
        }
        scanAdapter.addData(0, waybill);
        recyclerView.scrollToPosition(0);
        getController().saveWaybillInBackground(waybill, waybillCount);
        setScanNumber(waybillCount);
        updatePhoneSwitch();

        String waybillNumber = waybill.getWaybillNo();
        String opTime = waybill.getOperateTime();
        getController().uploadPdaBitmap(getScanBitmap(waybillNumber), waybillNumber, opTime);

        stopScanStat();
        recordScanResult(waybill.getWaybillNo(), "");
        setScanEnabled(true);
    }

    /**
     * Codes 10, 11 and 12 each choose a status flag and a voice prompt, and 10 is the only one
     * that passes false. Any other code shows no status, but the waybill is still added through
     * handleWaybillResult.
     */
    @Override
    public void showWaybillAlert(WaybillResultModel waybill, String errorCode, String message) {
        if (waybill == null) {
            return;
        }
        if ("10".equalsIgnoreCase(errorCode)) {
            showStatus(message, false);
            getVoiceManager().playIntercept();
        } else if ("11".equalsIgnoreCase(errorCode)) {
            showStatus(message, true);
            getVoiceManager().playCollecting();
        } else if ("12".equalsIgnoreCase(errorCode)) {
            showStatus(message, true);
            getVoiceManager().playFreight();
        }
        handleWaybillResult(waybill);
    }


    @Override
    public void showWaybillMessage(WaybillResultModel waybill, String errorCode) {
        showCustomerDialog(waybill, errorCode);
    }

    /**
     * Logs the code before anything else. A waybill with no window object is neither announced nor
     * added to the list. The fallback text is played whenever the window object has no voice
     * content.
     */
    @Override
    public void showWaybillWarning(WaybillResultModel waybill, String errorCode) {
        if (waybill == null) {
            setScanEnabled(true);
            return;
        }
        OperateSlsUtils.countIncrementBill("分拨入库PDA扫描", waybill.getWaybillNo(), errorCode);

        WindowObjectModel windowObjectModel = waybill.getWindowObjectVO();
        if (windowObjectModel != null) {
            String voiceForScan = windowObjectModel.getVoiceContent();
            if (TextUtils.isEmpty(voiceForScan)) {
                voiceForScan = "特殊件，请注意";
            }
            TtsPlayer.getInstance().playPdaScan(voiceForScan);

            // Intercept is checked first, then COD, then freight, so a waybill flagged in more
            // than one way gets the intercept status with the false flag.
            if (windowObjectModel.boundScanIsIntercept()) {
                showStatus(errorCode, false);
                //直接拦截
            } else if (windowObjectModel.isCod()) {
                showStatus(errorCode, true);
            } else if (windowObjectModel.isFreight()) {
                showStatus(errorCode, true);
            }
            handleWaybillResult(waybill);
        }
    }

    /**
     * Only code XNP-5001 gets the special-attention voice and an image upload, and the upload
     * happens only when the waybill has a non-empty operate time; every other code plays the error
     * voice. Either way no row is added and the count stays the same.
     */
    @Override
    public void showWaybillNotice(WaybillResultModel waybill, String errorCode, String msg) {
        if ("XNP-5001".equalsIgnoreCase(errorCode)) {
            getVoiceManager().playSpecialAttention();
            if (waybill != null) {
                String waybillNumber = waybill.getWaybillNo();
                String opTime = waybill.getOperateTime();
                if(!TextUtils.isEmpty(opTime)){
                    getController().uploadPdaBitmap(getScanBitmap(waybillNumber),waybillNumber, waybill.getOperateTime());
                }
            }
        } else {
            getVoiceManager().playError();
        }
        showStatus(msg, true);

        stopScanStat();
        recordScanResult(scanCode, "");
    }

    /**
     * Scanning is turned off while the dialog is open and back on when it is dismissed. Option 1
     * leaves mode at 1 for every later submit. Option 2 submits once with mode 2 and then restores
     * 3. Option 3 first switches the customer to the waybill's recommended customer, then submits
     * once with mode 2 and restores 3.
     */
    private void showCustomerDialog(WaybillResultModel waybill, String recommendCustomerCode) {
        if (waybill == null) {
            return;
        }
        setScanEnabled(false);
        String waybillNumber = waybill.getWaybillNo();
        final CustomerDialog dialog = CustomerDialog.newInstance(recommendCustomerCode);
        dialog.show(getSupportFragmentManager(), CustomerDialog.TAG);
        dialog.setCustomerChangeListener(new CustomerDialog.ICustomerChangeListener() {
            @Override
            public void onActionSelected(String mode) {
                if ("1".equals(mode)) {
                    InBoundPdaActivity.this.mode = 1;
                    onScanSubmit(waybillNumber);
                } else if ("2".equals(mode)) {
                    InBoundPdaActivity.this.mode = 2;
                    onScanSubmit(waybillNumber);
                    InBoundPdaActivity.this.mode = 3;
                } else if ("3".equals(mode)) {
                    InBoundPdaActivity.this.mode = 2;
                    CustomerItemModel item = new CustomerItemModel();
                    item.setCode(waybill.getRecommendCustomerCode());
                    item.setName(waybill.getCustomerName());
                    customerTextView.setText(waybill.getCustomerName());
                    getController().setCustomer(item);
                    onScanSubmit(waybillNumber);
                    InBoundPdaActivity.this.mode = 3;
                }
            }

            @Override
            public void onDialogDismissed(DialogInterface dialog) {
                setScanEnabled(true);
            }
        });
    }


    @Override
    public void shouldSubmitScan(String customerName, String customerCode) {
        customerTextView.setText(customerName);
        this.customerCode = customerCode;
    }


    /**
     * The error sound plays 600 ms after the toast, posted through a view's handler. Nothing is
     * shown when there is no voice manager.
     */
    @Override
    public void showErrorTip(String message) {
        if (getVoiceManager() != null) {
            topOptionsContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playError();
                }
            }, 600L);
            CustomToast.showUnifiedToast(message);
        }
    }


    /**
     * Reuses the picker found by its tag, or creates one only when the fragment manager has not
     * saved its state. When a picker is created or reused, the listener is attached again
     * afterwards, and closing the picker turns scanning back on.
     */
    private void dismissManualInput() {
        setScanEnabled(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        customerFragment = (ChoiceCustomerFragment) fragmentManager.findFragmentByTag(ChoiceCustomerFragment.TAG);
        if (customerFragment != null) {
            fragmentManager.beginTransaction().show(customerFragment).commitAllowingStateLoss();
        } else if (!fragmentManager.isStateSaved()) {
            customerFragment = ChoiceCustomerFragment.newInstance("", customerCode, customerList, true);
            customerFragment.show(fragmentManager, ChoiceCustomerFragment.TAG);
        } else {
            return;
        }
        customerFragment.setCustomerSelectListener(new ChoiceCustomerFragment.ICustomerSelectListener() {
            @Override
            public void onCustomerSelected(CustomerItemModel data) {
                customerTextView.setText(data.getName());
                customerCode = data.getCode();
                getController().setCustomer(data);
            }

            @Override
            public void onDismissed() {
                setScanEnabled(true);
            }
        });
    }

    /**
     * Turns scanning off, resets the controller, then shows the finish popup set to close when it
     * is dismissed.
     */
    private void resetScanState() {
        setScanEnabled(false);
        getController().reset();
        getOperatePwHelper().showInFinishPopup((Context) this);
        getOperatePwHelper().closeOnDismiss(this);
    }

    /**
     * One listener serves both the complete button and the customer text, dispatching on the
     * clicked view's id.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_complete) {
                resetScanState();
            } else if (id == R.id.tv_change_customer) {
                dismissManualInput();
            }
        }
    };
}

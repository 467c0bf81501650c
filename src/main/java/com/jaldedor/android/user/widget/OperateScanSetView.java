/*
 * Settings panel for scanning and inbound-package options. The constructor inflates a layout,
 * finds its rows, fills them from BizPrefUtils and wires click handlers. Scan mode and phone mode
 * are read from and written to BizPrefUtils directly. The forbidden-collection method is kept in a
 * field that only the host sets, and choices about it go back out through IOperateSetListener.
 * Every choice row opens one shared bottom dialog whose list is rebuilt on each open, and picks
 * come back through handleItemSelected, which dispatches on the item's tag.
 */
package com.jaldedor.android.user.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.DialogHelper;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.dialog.XnBottomSelectDialog;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.model.JVCenterConfigNumberModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateScanSetView extends LinearLayout {
    private static final String TAG = "OperateScanSetView";

    /**
     * Tags stored on each BottomSelectedModel; handleItemSelected and sendModeChangeSls branch on
     * them, so a new option needs a new tag handled in both places.
     */
    private static final String BUSINESS_SET_SCAN_ACCURATE = "scanAccurate";
    private static final String BUSINESS_SET_SCAN_FAST = "scanFast";
    private static final String BUSINESS_SET_INBOUND_NEED_PHONE = "inBoundNeedPhone";
    private static final String BUSINESS_SET_INBOUND_WITHOUT_PHONE = "inBoundWithoutPhone";
    private static final String BUSINESS_SET_COLLECTION_FORBID = "collectionForbid";
    private static final String BUSINESS_SET_COLLECTION_ENFORCEMENT = "collectionEnforcement";

    /**
     * Callbacks to the host; none is invoked until setViewListener supplies a listener.
     */
    public interface IOperateSetListener {

        void onCarSignNumberClick();

        void onJtTaskNumberClick();

        void onYdCarSignNumberClick();

        void onScanAllocationSetClick();

        /**
         * Receives COLLECTION_FORBID_DEFAULT or COLLECTION_FORBID_ENFORCEMENT.
         */
        void onForbidCollectMethodSelected(int type);
    }

    private View mCarSignNumberLayout;
    private TextView mTvCarSignNumber;
    private View mJtTaskNumberLayout;
    private TextView mTvJtTaskNumber;
    private View mYdCarSignNumberLayout;
    private TextView mTvYdCarSignNumber;
    private View mScanModeLayout;
    private TextView mScanModeTv;
    private View mScanPhoneModeLayout;
    private TextView mScanPhoneModeTv;
    private View mScanAllocationSetLayout;
    // 播分开关
    private TextView mScanAllocationSwitchTv;
    private View mDirectSiteManagerLayout;

    private View mSignerManagerLayout;
    private View mRejectReasonLayout;
    private RelativeLayout mRlIotSettingLayout;
    private ToggleButton mPdaToggleBtn;

    /**
     * Option lists reused across dialog openings: cleared and refilled each time so the selected
     * flag matches current state.
     */
    private List<BottomSelectedModel> scanModeSelectedList;
    private List<BottomSelectedModel> phoneModeSelectedList;
    private List<BottomSelectedModel> collectProhibitList;

    /**
     * Despite its name, this single dialog shows all three option lists; it is created on first
     * use and reused.
     */
    private XnBottomSelectDialog scanModeSelectDialog;

    /**
     * Host Activity for launching screens; while null, the Activity-based actions quietly do
     * nothing.
     */
    private Activity activity;
    private IOperateSetListener listener;
    /**
     * Drives which collect-prohibit option is marked selected; it changes only through
     * setForbidCollectMethod, never when the user picks an option here.
     */
    private int forbidCollectMethod = COLLECTION_FORBID_DEFAULT;

    public static final int COLLECTION_FORBID_DEFAULT = 1;
    public static final int COLLECTION_FORBID_ENFORCEMENT = 2;

    public OperateScanSetView(Context context) {
        this(context, null);
    }

    public OperateScanSetView(Context context,
                              @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperateScanSetView(Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must precede initView, since every findViewById there relies on the inflated
        // children.
        inflate(context, R.layout.layout_operate_scan_setting, this);

        initView();
    }

    public void setViewListener(Activity act, IOperateSetListener listener) {
        this.activity = act;
        this.listener = listener;
    }

    private void initView() {
        mScanModeLayout = findViewById(R.id.scan_mode_layout);
        mScanModeTv = findViewById(R.id.scan_mode_text);
        mScanPhoneModeLayout = findViewById(R.id.scan_phone_mode_layout);
        mScanPhoneModeTv = findViewById(R.id.scan_phone_mode_text);

        mCarSignNumberLayout = findViewById(R.id.yto_car_sign_number_layout);
        mTvCarSignNumber = findViewById(R.id.yto_car_sign_number);
        mJtTaskNumberLayout = findViewById(R.id.jt_task_number_layout);
        mTvJtTaskNumber = findViewById(R.id.jt_task_number);
        mYdCarSignNumberLayout = findViewById(R.id.yd_car_sign_number_layout);
        mTvYdCarSignNumber = findViewById(R.id.yd_car_sign_number);
        mScanAllocationSetLayout = findViewById(R.id.scan_allocation_set);
        mScanAllocationSwitchTv = findViewById(R.id.scan_allocation_switch);
        mDirectSiteManagerLayout = findViewById(R.id.direct_site_manage);
        mSignerManagerLayout = findViewById(R.id.signer_manage);
        mRejectReasonLayout = findViewById(R.id.reject_reason_manage);
        mRlIotSettingLayout = findViewById(R.id.rl_iot_setting_manage);
        mPdaToggleBtn = findViewById(R.id.pda_mode_toggle);

        // Label reflects the stored preference at construction time; later changes come only from
        // handleItemSelected.
        if (BizPrefUtils.isScanAccurateMode()) {
            mScanModeTv.setText("精准模式（底图更清晰）");
        } else {
            mScanModeTv.setText("快速模式（速度更快）");
        }

        // The phone-mode row shows only when the remote OCR config flag is on; otherwise it is
        // hidden and its label stays unset.
        if (OrangeConfigHelper.getXnOcrConfig().isOcrFailedSettingSwitch()) {
            ViewUtils.showHideView(mScanPhoneModeLayout, true);
            if (BizPrefUtils.isOcrFailedForceRemind()) {
                mScanPhoneModeTv.setText("提示我补充手机号");
            } else {
                mScanPhoneModeTv.setText("直接派件/入库");
            }
        }
        else {
            ViewUtils.showHideView(mScanPhoneModeLayout, false);
        }

        // Set before initListener attaches the change listener, so the initial value is not
        // written back to preferences.
        mPdaToggleBtn.setChecked(BizPrefUtils.isPdaModeOpened());

        findViewById(R.id.pda_check_self_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before setViewListener are ignored.
                if (activity != null){
                    OperateRouter.launchPdaSelfCheckActivity(activity);
                }
            }
        });

        handleSiteTypeVisibility();

        initListener();
    }

    /**
     * Bound sites show the three company number rows and hide signer and reject-reason rows;
     * unbound station sites show the latter two. For an unbound non-station site those two rows
     * keep whatever visibility the layout file gives them.
     */
    private void handleSiteTypeVisibility() {
        if (XNUser.getInstance().isBoundSiteCode()) {
            mCarSignNumberLayout.setVisibility(VISIBLE);
            mJtTaskNumberLayout.setVisibility(VISIBLE);
            mYdCarSignNumberLayout.setVisibility(VISIBLE);

            mSignerManagerLayout.setVisibility(GONE);
            mRejectReasonLayout.setVisibility(GONE);
        } else {
            mCarSignNumberLayout.setVisibility(GONE);
            mJtTaskNumberLayout.setVisibility(GONE);
            mYdCarSignNumberLayout.setVisibility(GONE);

            if (XNUser.getInstance().isStationSiteCode()) {
                mSignerManagerLayout.setVisibility(VISIBLE);
                mRejectReasonLayout.setVisibility(VISIBLE);
            }
        }
    }

    private void initListener() {

        mPdaToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle change is persisted immediately; there is no confirm step.
                BizPrefUtils.setPdaModeOpened(isChecked);
            }
        });

        // One handler serves all listed views and tells them apart by reference equality, so each
        // view handled here must also appear in the argument list below.
        RxViewUtil.setOnClickListener(v -> {
            if (v == mScanModeLayout) {
                prepareScanModeData();
                showBottomSelectedDialog(scanModeSelectedList, View.GONE);
            } else if (v == mScanPhoneModeLayout) {
                preparePhoneModeData();
                showBottomSelectedDialog(phoneModeSelectedList, View.GONE);
            } else if (v == mCarSignNumberLayout) {
                XNLog.i(TAG, "点击圆通车签号");
                if (listener != null) {
                    listener.onCarSignNumberClick();
                }
            } else if (v == mJtTaskNumberLayout) {
                XNLog.i(TAG, "点击极兔任务号");
                if (listener != null) {
                    listener.onJtTaskNumberClick();
                }
            } else if (v == mYdCarSignNumberLayout) {
                XNLog.i(TAG, "点击韵达车签号");
                if (null != listener) {
                    listener.onYdCarSignNumberClick();
                }
            } else if (v == mScanAllocationSetLayout) {
                if (listener != null) {
                    listener.onScanAllocationSetClick();
                }
            } else if (v == mDirectSiteManagerLayout) {
                // Uses the view's own Context, so unlike the Activity-based actions this works
                // before setViewListener.
                WindvaneRouter.launchWebActivity(getContext(), Constants.getDirectSiteManagerUrl());
            } else if (v == mSignerManagerLayout) {
                if (activity != null) {
                    UserRouter.launchPersonManageActivity(activity);
                }
            } else if (v == mRejectReasonLayout) {
                if (activity != null) {
                    UserRouter.launchReturnReasonActivity(activity);
                }
            } else if (v == mRlIotSettingLayout) {
                if (activity != null) {
                    IotRouter.launchIOTHomeActivity(activity);
                }
            }
        }, 500, mScanModeLayout, mScanPhoneModeLayout, mCarSignNumberLayout, mJtTaskNumberLayout,
                mYdCarSignNumberLayout, mDirectSiteManagerLayout, mScanAllocationSetLayout, mSignerManagerLayout,
                mRejectReasonLayout, mRlIotSettingLayout);
    }

    public void showDirectSiteLayout(boolean isShow) {
        ViewUtils.showHideView(mDirectSiteManagerLayout, isShow);
    }

    /**
     * Null check guards against a layout that lacks the switch view.
     */
    public void updateDeliveryAllocationSwitch(boolean on) {
        if (mScanAllocationSwitchTv == null) {
            return;
        }

        mScanAllocationSwitchTv.setText(on ? "开" : "关");
    }

    /**
     * Builds "time number" from the model, dropping empty parts. Example: time "08:30" and number
     * "A12" give "08:30 A12"; only the time gives "08:30 " with a trailing space; both empty fall
     * back to a per-company placeholder. A null model shows defaultVal instead.
     */
    public void updateYtoCarSignNumber(String company, JVCenterConfigNumberModel yto, String defaultVal) {
        if (yto == null) {
            updateSingTaskNumber(company, defaultVal);
            return;
        }
        String containerNoTime = yto.getContainerNoTime();
        String containerNo = yto.getContainerNo();
        String carSignNumber =
                (TextUtils.isEmpty(containerNoTime) ? "" : containerNoTime + " ") + (TextUtils.isEmpty(containerNo) ? "" : containerNo);

        if (TextUtils.isEmpty(carSignNumber)) {
            String val;
            // Company codes are matched ignoring case; an unknown code gets an empty string, which
            // updateSingTaskNumber then ignores anyway.
            if ("YTO".equalsIgnoreCase(company)) {
                val = "无车签号";
            } else if ("JT".equalsIgnoreCase(company)) {
                val = "无任务号";
            } else if ("YUNDA".equalsIgnoreCase(company)) {
               val = "无车签号";
            } else {
               val = "";
            }

            updateSingTaskNumber(company, val);
        } else {
            updateSingTaskNumber(company, carSignNumber);
        }
    }

    /**
     * Routes text to the row for the matching company code; unmatched codes change nothing.
     */
    private void updateSingTaskNumber(String company, String carSignNumber) {
        if ("YTO".equalsIgnoreCase(company)) {
            mTvCarSignNumber.setText(carSignNumber);
        } else if ("JT".equalsIgnoreCase(company)) {
            mTvJtTaskNumber.setText(carSignNumber);
        } else if ("YUNDA".equalsIgnoreCase(company)) {
            mTvYdCarSignNumber.setText(carSignNumber);
        }
    }

    private void prepareScanModeData() {
        if (scanModeSelectedList == null) {
            scanModeSelectedList = new ArrayList<>();
        } else {
            scanModeSelectedList.clear();
        }

        BottomSelectedModel scanAccurate = new BottomSelectedModel("精准模式（底图更清晰）",
                "准确识别面单，扫描底图更清晰",
                BUSINESS_SET_SCAN_ACCURATE);
        BottomSelectedModel scanFast = new BottomSelectedModel("快速模式（速度更快）",
                "快速识别条码，入库效率更快",
                BUSINESS_SET_SCAN_FAST);

        // Exactly one of the two items is marked selected, mirroring the stored preference.
        if (BizPrefUtils.isScanAccurateMode()) {
            scanAccurate.setSelected(true);
        } else {
            scanFast.setSelected(true);
        }

        scanModeSelectedList.add(scanAccurate);
        scanModeSelectedList.add(scanFast);

    }

    private void preparePhoneModeData() {
        if (phoneModeSelectedList == null) {
            phoneModeSelectedList = new ArrayList<>();
        } else {
            phoneModeSelectedList.clear();
        }

        BottomSelectedModel remind = new BottomSelectedModel("提示我补充手机号",
                "入库无手机号时弹窗提醒需输入手机号",
                BUSINESS_SET_INBOUND_NEED_PHONE);

        BottomSelectedModel batchDispatch = new BottomSelectedModel("直接派件/入库",
                "无手机号码时直接派件/入库，入库后可在【库存中】-【更多筛选】中选择【无手机号】选项，筛选出所有无手机号码逐一填充",
                BUSINESS_SET_INBOUND_WITHOUT_PHONE);

        if (BizPrefUtils.isOcrFailedForceRemind()) {
            remind.setSelected(true);
        } else {
            batchDispatch.setSelected(true);
        }
        phoneModeSelectedList.add(remind);
        phoneModeSelectedList.add(batchDispatch);
    }

    /**
     * Public because showCollectProhibitDialog uses it and the caller supplies the Context that
     * resolves span colors.
     */
    public void prepareCollectProhibitData(Context context) {
        if (collectProhibitList == null) {
            collectProhibitList = new ArrayList<>();
        } else {
            collectProhibitList.clear();
        }

        BottomSelectedModel normalSelect =
                new BottomSelectedModel("不可入库", "禁止入库的包裹自动拦截不可入库", BUSINESS_SET_COLLECTION_FORBID);
        collectProhibitList.add(normalSelect);

        SpannableString spannableString = new SpannableString(
                "禁止入库的包裹可强制入库，但无法回传快递公司，请在快递公司系统操作签收");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color.text_second_color));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color.red_0));
        // Chars 0–13 of the 35-char hint get the secondary color and chars 14–34 red; setSpan
        // throws if an end passes the text length, so these offsets must follow any edit to the
        // text.
        spannableString.setSpan(colorSpan, 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(redSpan, 14, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        BottomSelectedModel forceForbid =
                new BottomSelectedModel("强制入库不回传", spannableString, BUSINESS_SET_COLLECTION_ENFORCEMENT);
        collectProhibitList.add(forceForbid);

        // Any value other than COLLECTION_FORBID_DEFAULT marks the enforcement option.
        if (forbidCollectMethod == COLLECTION_FORBID_DEFAULT) {
            normalSelect.setSelected(true);
        } else {
            forceForbid.setSelected(true);
        }
    }

    public void showBottomSelectedDialog(List<BottomSelectedModel> list, int bottomCancelVisibility) {
        // Null or empty lists open nothing.
        if (list == null || list.size() == 0) {
            return;
        }

        if (null == scanModeSelectDialog) {
            scanModeSelectDialog = new XnBottomSelectDialog(getContext());
            scanModeSelectDialog.setItemSelectedCallback(new XnBottomSelectDialog.onBottomItemSelectedCallback() {
                @Override
                public void onItemSelected(BottomSelectedModel item, int position) {
                    handleItemSelected(item);
                }
            });
        }

        // Data and cancel visibility are applied after show on the same reused instance, replacing
        // what the previous list set.
        scanModeSelectDialog.show();
        scanModeSelectDialog.setData(list);
        scanModeSelectDialog.setBottomCancelVisibility(bottomCancelVisibility);
    }

    /**
     * Scan and phone choices save to preferences, update the row label and log at once. Collection
     * choices only notify: the default option is sent straight to the listener, and enforcement
     * goes through a confirm dialog. Picking the method already in effect does nothing.
     */
    private void handleItemSelected(BottomSelectedModel item) {
        if (item == null) {
            return;
        }

        String tag = item.getTag();

        if (BUSINESS_SET_SCAN_ACCURATE.equals(tag) || BUSINESS_SET_SCAN_FAST.equals(tag)) {
            mScanModeTv.setText(item.getTitle());
            BizPrefUtils.setScanAccurateMode(BUSINESS_SET_SCAN_ACCURATE.equals(tag));
            XNToast.show("设置成功");
            sendModeChangeSls(tag);
        } else if (BUSINESS_SET_INBOUND_NEED_PHONE.equals(tag) || BUSINESS_SET_INBOUND_WITHOUT_PHONE.equals(tag)) {
            mScanPhoneModeTv.setText(item.getTitle());
            BizPrefUtils.setOcrFailedForceRemind(BUSINESS_SET_INBOUND_NEED_PHONE.equals(tag));
            XNToast.show("设置成功");
            sendModeChangeSls(tag);
        } else if (BUSINESS_SET_COLLECTION_FORBID.equals(tag)) {
            // forbidCollectMethod is not updated here; the host must call setForbidCollectMethod
            // after applying the change, or the next dialog still marks the old option.
            if (forbidCollectMethod != COLLECTION_FORBID_DEFAULT && listener != null) {
                listener.onForbidCollectMethodSelected(COLLECTION_FORBID_DEFAULT);
            }
        } else if (BUSINESS_SET_COLLECTION_ENFORCEMENT.equals(tag)) {
            if (forbidCollectMethod != COLLECTION_FORBID_ENFORCEMENT) {
                showSecondSureDialog();
            }
        }
    }

    public void showCollectProhibitDialog() {
        prepareCollectProhibitData(getContext());
        showBottomSelectedDialog(collectProhibitList, View.VISIBLE);
    }

    public void setForbidCollectMethod(int forbidCollectMethod) {
        this.forbidCollectMethod = forbidCollectMethod;
    }

    /**
     * Message spans: "注意！" (chars 0–2) secondary color, chars 3–40 red (3 + 38), and the closing
     * 7-char question (41–47) secondary again, totalling 48 chars, the text's full length.
     */
    public void showSecondSureDialog() {
        if (activity == null) {
            return;
        }

        SpannableString msg = new SpannableString(
                "注意！包裹强制入库后，代收、签收的轨迹无法回传快递公司，需在快递公司系统操作签收，是否确认开启？");
        msg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_second_color)), 0, 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_0)), 3, 3 + 38,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_second_color)), 3 + 38, 3 + 38 + 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.showSelectAlertDialog(activity,
                "强制入库",
                msg,
                "确认",
                "取消",
                R.color.app_action_color,
                R.color.text_main_color,
                true,
                true,
                new XNSelectAlertDialog.SelectListener() {

                    // Only the left-select callback reports enforcement; the right one leaves the
                    // setting unchanged.
                    @Override
                    public void onLeftSelect() {
                        if (listener != null) {
                            listener.onForbidCollectMethodSelected(COLLECTION_FORBID_ENFORCEMENT);
                        }
                    }

                    @Override
                    public void onRightSelect() {

                    }
                });
    }

    /**
     * Called only for scan and phone tags; other non-empty tags would be logged without a "desc"
     * field.
     */
    private void sendModeChangeSls(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("scanMode", tag);
            if (BUSINESS_SET_SCAN_ACCURATE.equals(tag) || BUSINESS_SET_SCAN_FAST.equals(tag)) {
                param.put("desc", "扫描模式设置");
            } else if (BUSINESS_SET_INBOUND_NEED_PHONE.equals(tag) || BUSINESS_SET_INBOUND_WITHOUT_PHONE.equals(tag)) {
                param.put("desc", "手机号不识别模式设置");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        XNLog.sls("xnBusinessSetting", "实操业务设置", param);
    }

}

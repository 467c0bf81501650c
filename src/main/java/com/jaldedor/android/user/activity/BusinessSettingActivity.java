/*
 * Builds and runs a business-settings screen that doubles as a terms-and-privacy screen when the
 * launching intent asks for it. initView finds the views, then bindViews stores them in fields,
 * wires every listener and, outside privacy mode, asks the controller for data that depends on the
 * user's station kind. The controller answers through the IBusinessSetView methods near the end of
 * the class, which fill in counts, switch states and per-customer-code numbers. Some state is
 * shared between separate calls: configNumberDialog lets save results reach the dialog that
 * started them, riskLayoutMask blocks repeat taps while a risk update is in flight, and
 * newCustomerJumped tells onResume to refresh one label. Fields must be assigned before the
 * listener and visibility helpers run, because those helpers use the fields without null checks.
 */
package com.jaldedor.android.user.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ali.user.mobile.ability.webview.WebViewActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.station.StationType;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.announcement.AnnouncementComponent;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.common.xone.nrm.newwork.NetworkDiagnoseResultActivity;
import com.jaldedor.android.operate.model.DeliveryBrandConfigModel;
import com.jaldedor.android.operate.utils.CollectNewCustomerContatManager;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.controller.BusinessSettingController;
import com.jaldedor.android.user.controller.view.IBusinessSetView;
import com.jaldedor.android.user.model.BusinessSettingSwitchModel;
import com.jaldedor.android.user.model.JVCenterConfigNumberModel;
import com.jaldedor.android.user.util.UserConstantUtils;
import com.jaldedor.android.user.util.UserSlsUtil;
import com.jaldedor.android.user.widget.OperateScanSetView;
import com.jaldedor.android.user.widget.dialog.AsynSignDialog;
import com.jaldedor.android.user.widget.dialog.JVConfigNumberDialog;

import java.net.URLEncoder;

/**
 * Every getController() call in this class is cast to BusinessSettingController, the class named
 * in this annotation, and this class also implements the IBusinessSetView callbacks that the
 * controller calls back into.
 */
@CreateController(BusinessSettingController.class)
@Route(path = "/user/BusinessSetting")
@PageMeta(desc = "\u4e1a\u52a1\u8bbe\u7f6e\u9875")
public class BusinessSettingActivity extends AbstractMvpActivity<IBusinessSetView, BusinessSettingController> implements IBusinessSetView {
    /**
     * While this field is null, the instanceof test in each method fails and the method's own body
     * runs. Once it holds an IpChange, most methods instead pass this object and their arguments
     * to ipc$dispatch and skip their body. Each anonymous class below has its own field that works
     * the same way.
     */
    public static transient volatile IpChange $ipChange;
    private View newCustomerLayout;
    private TextView newCustomerSwitch;
    private TextView prohibitSwitch;
    private OperateScanSetView operateScanSetView;
    /**
     * Set to true when the new-customer web page is opened. onResume reads it and clears it, so
     * the label refreshes once per visit to that page.
     */
    private boolean newCustomerJumped;
    private TextView titleText;
    private ImageView backButton;
    private AnnouncementComponent announcement;
    private View bizPersonAuthority;
    /**
     * Holds the most recent dialog built by showConfigNumberDialog, so that showBusinessResult can
     * show an error in it or dismiss it. The field is not cleared on dismiss, so a late result
     * still reaches the last dialog.
     */
    private JVConfigNumberDialog configNumberDialog;
    private TextView siteCollectSetText;
    private View collectionOpen;
    private View pickupMode;
    private View returnLayoutLine;
    private View retentionTime;
    private View riskBillLayout;
    private ToggleButton riskToggle;
    private TextView riskText;
    /**
     * Acts as the tap target for the risk-bill switch. handleClick makes it unclickable while an
     * update is pending, and setSwitchEnabled makes it clickable again.
     */
    private View riskLayoutMask;
    private RelativeLayout fatherSiteChargeLayout;
    private View scanUploadTimeSet;
    private View signAsynLayout;
    private ToggleButton signAsynToggle;
    /**
     * Created the first time showSignDialog runs, then reused for later calls.
     */
    private AsynSignDialog asynSignDialog;
    private TextView collectCountText;
    private TextView accountCountText;
    private View accountRedDot;
    private ToggleButton simpleModeToggle;
    private TextView allocationSwitch;
    private View allocationSet;
    private View prohibitLayout;

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.activity_business_setting_layout;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            XNStatusBarUtils.getInstance().applyStatusBar(this);
            this.titleText = (TextView) findViewById(R.id.tv_title);
            ImageView imageView = (ImageView) findViewById(R.id.iv_left_title_back);
            this.backButton = imageView;
            imageView.setOnClickListener(view -> {
                onBackClick(view);
            });
            // This view id comes from the operate module's R class, not this module's. The
            // "systemSettings" key is passed unchanged to the announcement request.
            this.announcement = (AnnouncementComponent) findViewById(com.jaldedor.android.operate.R.id.v_announcement);
            this.announcement.requestAnnouncement("systemSettings");
            // This runs after titleText is found, because bindViews sets the title text.
            bindViews();
            return;
        }
        ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
    }

    private void onBackClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("750e5a62", new Object[]{this, view});
        } else {
            finish();
        }
    }

    private void bindViews() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Stays false when there is no intent or no extra, which gives the normal settings
            // mode.
            boolean isPrivacyPage = false;
            View privacyLayout = findViewById(R.id.service_privacy_layout);
            View settingLayout = findViewById(R.id.settting_layout);
            this.siteCollectSetText = (TextView) findViewById(R.id.site_collect_set_tv);
            this.collectCountText = (TextView) findViewById(R.id.collect_count_tv);
            this.accountCountText = (TextView) findViewById(R.id.account_count_tv);
            this.accountRedDot = findViewById(R.id.account_red_dot_tv);
            this.scanUploadTimeSet = findViewById(R.id.scan_upload_time_set);
            this.bizPersonAuthority = findViewById(R.id.biz_person_authority);
            this.collectionOpen = findViewById(R.id.collection_open);
            this.pickupMode = findViewById(R.id.pickup_mode);
            this.returnLayoutLine = findViewById(R.id.return_layout_line);
            this.riskBillLayout = findViewById(R.id.risk_bill_layout);
            this.riskToggle = (ToggleButton) findViewById(R.id.risk_toggle);
            this.riskLayoutMask = findViewById(R.id.risk_layout_mask);
            this.riskText = (TextView) findViewById(R.id.risk_tv);
            this.signAsynLayout = findViewById(R.id.sign_asyn_layout);
            this.signAsynToggle = (ToggleButton) findViewById(R.id.sign_asyn_toggle);
            this.retentionTime = findViewById(R.id.retention_time);
            this.fatherSiteChargeLayout = (RelativeLayout) findViewById(R.id.father_site_charge_layout);
            this.allocationSwitch = (TextView) findViewById(R.id.collect_allocation_switch);
            this.allocationSet = findViewById(R.id.collect_allocation_set);
            this.prohibitLayout = findViewById(R.id.collect_prohibit_layout);
            this.newCustomerLayout = findViewById(R.id.collect_new_customer_layout);
            this.newCustomerSwitch = (TextView) findViewById(R.id.collect_new_customer_switch);
            this.prohibitSwitch = (TextView) findViewById(R.id.collect_prohibit_switch);
            this.simpleModeToggle = (ToggleButton) findViewById(R.id.simple_mode_toggle);
            // These helpers run only after every field above is assigned. bindClickListeners
            // dereferences prohibitLayout, simpleModeToggle, signAsynToggle and others directly,
            // so calling it earlier would throw a NullPointerException.
            bindScanSetView();
            bindProtocolLinks();
            bindClickListeners();
            if (getIntent() != null) {
                // Only the exact string "true" enables privacy mode. A missing extra, a boolean
                // extra or "TRUE" all leave it false.
                isPrivacyPage = "true".equals(getIntent().getStringExtra("isPrivacyPage"));
            }
            if (isPrivacyPage) {
                this.titleText.setText("服务条款&隐私协议");
                // The value 0 is View.VISIBLE and 8 is View.GONE, here and throughout the class.
                // The privacy links are shown and the settings list is removed.
                privacyLayout.setVisibility(0);
                settingLayout.setVisibility(8);
            } else {
                this.titleText.setText(getResources().getString(R.string.mine_business_setting));
            }
            // In privacy mode this call does nothing, so no settings data is requested.
            updateBusinessVisibility(isPrivacyPage);
            return;
        }
        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
    }

    private void bindScanSetView() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.operateScanSetView = (OperateScanSetView) findViewById(R.id.operate_scan_setting_view);
            // The listener's three number callbacks share one pattern. If the controller holds a
            // config for the code, the edit dialog opens. Otherwise its error message, if any, is
            // shown as a toast. If both are missing, the tap does nothing.
            this.operateScanSetView.setViewListener(this, new OperateScanSetView.IOperateSetListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCarSignNumberClick() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                    } else if (((BusinessSettingController) BusinessSettingActivity.this.getController()).hasYtoConfig()) {
                        BusinessSettingActivity.this.showConfigNumberDialog("YTO");
                    } else if (((BusinessSettingController) BusinessSettingActivity.this.getController()).getYtoErrorMsg() != null) {
                        XNToast.show(((BusinessSettingController) BusinessSettingActivity.this.getController()).getYtoErrorMsg());
                    }
                }

                @Override
                public void onJtTaskNumberClick() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("57a83e9", new Object[]{this});
                    } else if (((BusinessSettingController) BusinessSettingActivity.this.getController()).hasJtConfig()) {
                        BusinessSettingActivity.this.showConfigNumberDialog("JT");
                    } else if (((BusinessSettingController) BusinessSettingActivity.this.getController()).getJtErrorMsg() != null) {
                        XNToast.show(((BusinessSettingController) BusinessSettingActivity.this.getController()).getJtErrorMsg());
                    }
                }

                @Override
                public void onYdCarSignNumberClick() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5889b6a", new Object[]{this});
                    } else if (((BusinessSettingController) BusinessSettingActivity.this.getController()).hasYundaConfig()) {
                        BusinessSettingActivity.this.showConfigNumberDialog("YUNDA");
                    } else if (((BusinessSettingController) BusinessSettingActivity.this.getController()).getYundaErrorMsg() != null) {
                        XNToast.show(((BusinessSettingController) BusinessSettingActivity.this.getController()).getYundaErrorMsg());
                    }
                }

                @Override
                public void onScanAllocationSetClick() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("596b2eb", new Object[]{this});
                    } else {
                        ((BusinessSettingController) BusinessSettingActivity.this.getController()).openAllocationErrorSetting((Activity) BusinessSettingActivity.this);
                    }
                }

                @Override
                public void onForbidCollectMethodSelected(int type) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("a821939b", new Object[]{this, Integer.valueOf(type)});
                    } else {
                        ((BusinessSettingController) BusinessSettingActivity.this.getController()).saveCollectForbidConfig(type);
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("5889b6a", new Object[]{this});
    }

    private void updateBusinessVisibility(boolean isPrivacyPage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aef535e8", new Object[]{this, Boolean.valueOf(isPrivacyPage)});
        } else if (!isPrivacyPage) {
            // Requested for every non-privacy user, before the code branches on the kind of site.
            getController().loadInitialData();
            // True when the user's station level equals the TYPE_3 code. For those stations the
            // station-only rows stay hidden and the father-site charge row is removed.
            boolean equals = StationType.TYPE_3.getCode().equals(XNUser.getInstance().getStationLevel());
            boolean isStationBoss = XNUser.getInstance().isStationBoss();
            // Bound-site users load the "1100" customer count and one number each for the three
            // customer codes. They hide the scan-upload row and the site-collect label, then
            // return early, so the authority and father-site rows keep their layout defaults and
            // refreshData is not called.
            if (XNUser.getInstance().isBoundSiteCode()) {
                getController().loadCustomerCount("1100");
                getController().loadCarSignNumber("YTO");
                getController().loadCarSignNumber("JT");
                getController().loadCarSignNumber("YUNDA");
                ViewUtils.showHideView(this.scanUploadTimeSet, false);
                ViewUtils.showHideView(this.siteCollectSetText, false);
                return;
            } else if (XNUser.getInstance().isStationSiteCode()) {
                // Station-site users first get the new-customer label from the manager's current
                // phone-contact mode. It is refreshed again in onResume after the web page is
                // visited.
                showNewCustomerMode(CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod());
                if (!equals) {
                    this.collectionOpen.setVisibility(0);
                    this.allocationSet.setVisibility(0);
                    this.prohibitLayout.setVisibility(0);
                    getController().loadCustomerCount("2200");
                    this.retentionTime.setVisibility(0);
                    ViewUtils.showHideView(this.siteCollectSetText, true);
                    // The pickup-mode row also needs the remote seal-pickup switch to be open, on
                    // top of the station-level check.
                    if (OrangeConfigHelper.isSealPickupGeneralSwitchOpen()) {
                        this.pickupMode.setVisibility(0);
                    }
                }
            }
            // Example: a station boss at a TYPE_3 station sees the authority row, but the
            // father-site charge row is gone. A boss at any other level sees both rows. A non-boss
            // sees neither.
            this.bizPersonAuthority.setVisibility(isStationBoss ? 0 : 8);
            this.fatherSiteChargeLayout.setVisibility((!isStationBoss || equals) ? 8 : 0);
            getController().refreshData();
        }
    }

    private void bindClickListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        // Wires the plain rows to their targets. The simple-mode row opens an explanation dialog,
        // the network row starts the diagnosis screen, and the voice row goes through the user
        // router.
        findViewById(R.id.simple_mode_show_tv).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                } else {
                    CommonDialogHelper.showSimpleModeDialog(BusinessSettingActivity.this);
                }
            }
        });
        findViewById(R.id.network_test_layout).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                } else {
                    BusinessSettingActivity.this.startActivity(new Intent(BusinessSettingActivity.this, NetworkDiagnoseResultActivity.class));
                }
            }
        });
        findViewById(R.id.system_voice_layout).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                } else {
                    UserRouter.launchVoiceRemindActivity(BusinessSettingActivity.this);
                }
            }
        });
        this.prohibitLayout.setOnClickListener(view -> {
            onProhibitLayoutClick(view);
        });
        // The stored mode is restored before the listener is attached, so this setChecked does not
        // reach onPerfModeChanged.
        this.simpleModeToggle.setChecked(BizPrefUtils.isPerfMode());
        this.simpleModeToggle.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onPerfModeChanged(compoundButton, isChecked);
        });
        findViewById(R.id.collection_account).setOnClickListener(view -> {
            onReturnedExpressClick(view);
        });
        // Every change of checked state is saved through the controller, including a change made
        // by setLoadingState when server data arrives.
        this.signAsynToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("d2d88ae", new Object[]{this, compoundButton, Boolean.valueOf(isChecked)});
                } else {
                    ((BusinessSettingController) BusinessSettingActivity.this.getController()).saveStationSignSync(Boolean.valueOf(isChecked));
                }
            }
        });
        this.allocationSet.setOnClickListener(view -> {
            onAllocationSetClick(view);
        });
        this.newCustomerLayout.setOnClickListener(view -> {
            onNewCustomerClick(view);
        });
        this.collectionOpen.setOnClickListener(view -> {
            onCollectCountClick(view);
        });
        this.retentionTime.setOnClickListener(view -> {
            onRetentionTimeClick(view);
        });
        this.scanUploadTimeSet.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // The URL comes from the controller and the page title comes from a string
                // resource.
                String scanUploadTimeUrl = ((BusinessSettingController) BusinessSettingActivity.this.getController()).getScanUploadTimeUrl();
                WindvaneRouter.launchWebActivity(BusinessSettingActivity.this.getApplicationContext(), scanUploadTimeUrl, BusinessSettingActivity.this.getResources().getString(R.string.mine_scan_upload_time_setting));
            }
        });
        this.pickupMode.setOnClickListener(view -> {
            onRealNamePickupClick(view);
        });
        this.bizPersonAuthority.setOnClickListener(view -> {
            onDataAuthClick(view);
        });
        // One action serves both views and is registered with 500L as its interval argument.
        // handleClick tells the two views apart by identity.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("63da96cc", new Object[]{this, view});
                } else {
                    handleClick((View) view);
                }
            }

            public void handleClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9501e36a", new Object[]{this, view});
                } else if (view == BusinessSettingActivity.this.riskLayoutMask) {
                    // The mask is made unclickable until setSwitchEnabled runs. The toggle itself
                    // is not flipped here: the inverted value is logged and sent with the
                    // controller's record id, and the toggle changes only after the server reports
                    // success.
                    BusinessSettingActivity.this.riskLayoutMask.setClickable(false);
                    boolean isChecked = BusinessSettingActivity.this.riskToggle.isChecked();
                    UserSlsUtil.businessRiskBillToggle(!isChecked);
                    BusinessSettingActivity.this.showXNLoadingDialog();
                    ((BusinessSettingController) BusinessSettingActivity.this.getController()).updateRiskBillStatus(((BusinessSettingController) BusinessSettingActivity.this.getController()).getRiskRecordId(), !isChecked);
                } else if (view == BusinessSettingActivity.this.fatherSiteChargeLayout) {
                    // Opens the father-site charge page from a URL built by UserConstantUtils.
                    WindvaneRouter.launchWebActivity(BusinessSettingActivity.this.getApplicationContext(), UserConstantUtils.getSuperSiteChargeH5Url());
                }
            }
        }, 500L, new View[]{this.riskLayoutMask, this.fatherSiteChargeLayout});
    }

    private void onProhibitLayoutClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("790ccb83", new Object[]{this, view});
        } else if (this.operateScanSetView != null) {
            this.operateScanSetView.showCollectProhibitDialog();
        }
    }

    private void onPerfModeChanged(CompoundButton compoundButton, boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f883e9c3", new Object[]{this, compoundButton, Boolean.valueOf(isChecked)});
        } else if (isChecked != BizPrefUtils.isPerfMode()) {
            BizPrefUtils.setPerfMode(isChecked);
            // The toggle is disabled so the user cannot switch back during the 500 ms before the
            // process exits.
            this.simpleModeToggle.setEnabled(!isChecked);
            Toast.makeText(this, "效率模式切换成功，重启APP后生效", 0).show();
            // The new mode only takes effect after the app is restarted
            compoundButton.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        // Ends the whole process, so that the mode saved above is read on the next
                        // start.
                        System.exit(0);
                    }
                }
            }, 500L);
        }
    }

    private void onReturnedExpressClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d0b3ca4", new Object[]{this, view});
            return;
        }
        // Builds the returned-express page URL from the web server base, the user's union code and
        // the node name. The node name is URL-encoded so that spaces and non-ASCII characters
        // survive in the query.
        WindvaneRouter.launchWebActivity(getApplicationContext(), XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-returned-expresses-type/index.html?fullScreen=YES&nodeCode=" + XNUser.getInstance().getUnionCode() + "&stationName=" + URLEncoder.encode(XNUser.getInstance().getNodeName()), "");
    }

    private void onAllocationSetClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8109adc5", new Object[]{this, view});
        } else {
            getController().openCollectAllocation(this);
        }
    }

    private void onNewCustomerClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("85081ee6", new Object[]{this, view});
            return;
        }
        // The flag is set before leaving, so that returning to this screen triggers the refresh in
        // onResume.
        this.newCustomerJumped = true;
        WindvaneRouter.launchWebActivity(getApplicationContext(), CollectNewCustomerContatManager.getInstance().getCollectUrl(), "");
    }

    private void onCollectCountClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89069007", new Object[]{this, view});
        } else {
            // The target URL is supplied by the controller, and the page opens with an empty
            // title.
            WindvaneRouter.launchWebActivity(getApplicationContext(), getController().getCollectionSettingUrl(), "");
        }
    }

    private void onRetentionTimeClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8d050128", new Object[]{this, view});
            return;
        }
        // The URL comes from the controller and the title from a string resource, the same way as
        // the scan-upload row.
        String detentionUrl = getController().getDetentionUrl();
        WindvaneRouter.launchWebActivity(getApplicationContext(), detentionUrl, getResources().getString(R.string.mine_express_detained_setting));
    }

    private void onRealNamePickupClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91037249", new Object[]{this, view});
        } else {
            // This row passes the activity itself as context, while the other web rows pass the
            // application context.
            WindvaneRouter.launchWebActivity(this, UserConstantUtils.getRealNamePickupH5Url());
        }
    }

    private void onDataAuthClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
            return;
        }
        // Unlike most rows, the data-permission URL comes from UserConstantUtils, not from the
        // controller.
        String dataAuthUrl = UserConstantUtils.getDataAuthUrl();
        WindvaneRouter.launchWebActivity(getApplicationContext(), dataAuthUrl, getResources().getString(R.string.mine_data_auth_settings));
    }

    private void bindProtocolLinks() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        TextView termsLink = (TextView) findViewById(R.id.tv_terms_of_service);
        TextView privacyLink = (TextView) findViewById(R.id.tv_implicit_protocol);
        TextView stationProtocolLink = (TextView) findViewById(R.id.tv_create_station_protocol);
        TextView businessProtocolLink = (TextView) findViewById(R.id.tv_business_protocol);
        String businessProtocolUrl = OrangeConfigHelper.getBusinessProtocolUrl();
        // The business-protocol link is hidden when the remote URL is null or empty.
        ViewUtils.showHideView(businessProtocolLink, !TextUtils.isEmpty(businessProtocolUrl));
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("63da96cc", new Object[]{this, view});
                } else {
                    handleClick((View) view);
                }
            }

            public void handleClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }
                // The four links share one action and are told apart by view id. Terms and privacy
                // open WebViewActivity with the URL in the "UrlKey" extra, while the other two go
                // through WindvaneRouter.
                int id = view.getId();
                if (id == R.id.tv_terms_of_service) {
                    Intent intent = new Intent(BusinessSettingActivity.this, WebViewActivity.class);
                    intent.putExtra("UrlKey", ((BusinessSettingController) BusinessSettingActivity.this.getController()).getSitePolicyUrl());
                    BusinessSettingActivity.this.startActivity(intent);
                } else if (id == R.id.tv_implicit_protocol) {
                    Intent intent = new Intent(BusinessSettingActivity.this, WebViewActivity.class);
                    intent.putExtra("UrlKey", ((BusinessSettingController) BusinessSettingActivity.this.getController()).getPrivacyUrl());
                    BusinessSettingActivity.this.startActivity(intent);
                } else if (id == R.id.tv_create_station_protocol) {
                    WindvaneRouter.launchWebActivity(BusinessSettingActivity.this, ((BusinessSettingController) BusinessSettingActivity.this.getController()).getStationAgreementUrl());
                } else if (id == R.id.tv_business_protocol) {
                    // The URL is checked again here, so a tap with an empty URL does nothing even
                    // if the link were visible.
                    if (!TextUtils.isEmpty(businessProtocolUrl)) {
                        WindvaneRouter.launchWebActivity(BusinessSettingActivity.this, businessProtocolUrl);
                    }
                }
            }
        }, new View[]{termsLink, privacyLink, stationProtocolLink, businessProtocolLink});
    }

    private void showSignDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        // The dialog and its dismiss listener are built only once, and later calls just show it
        // again.
        if (this.asynSignDialog == null) {
            this.asynSignDialog = new AsynSignDialog(this);
            this.asynSignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("7c9109f4", new Object[]{this, dialogInterface});
                    }
                }
            });
        }
        this.asynSignDialog.show();
    }

    private void showConfigNumberDialog(final String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, customerCode});
            return;
        }
        // A new dialog is built on every call and replaces the field. Results from
        // showBusinessResult therefore go to the newest dialog.
        this.configNumberDialog = new JVConfigNumberDialog(this, customerCode);
        this.configNumberDialog.setOperateListener(new JVConfigNumberDialog.IOnOperate() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismiss() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                } else {
                    ((BusinessSettingController) BusinessSettingActivity.this.getController()).loadCarSignNumber(customerCode);
                }
            }

            @Override
            public void onConfirm(String carSignNumber) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("f3a64c32", new Object[]{this, carSignNumber});
                } else {
                    ((BusinessSettingController) BusinessSettingActivity.this.getController()).saveCarSignNumber(carSignNumber, customerCode);
                }
            }
        });
        this.configNumberDialog.show();
        // titleText only supplies a handler here. After 300 ms the soft keyboard is shown, once
        // the dialog is on screen.
        this.titleText.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    DeviceUtils.showKeyboard(BusinessSettingActivity.this.getApplicationContext());
                }
            }
        }, 300L);
    }

    @Override
    public void setLoadingState(boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, Boolean.valueOf(isChecked)});
            return;
        }
        // Shows the sign-async row and the site-collect label, then sets the toggle to the given
        // state. The toggle's listener fires only when the state actually changes.
        this.signAsynLayout.setVisibility(0);
        this.siteCollectSetText.setVisibility(0);
        this.signAsynToggle.setChecked(isChecked);
    }

    @Override
    public void showConfigNumber(String customerCode, JVCenterConfigNumberModel jVCenterConfigNumberModel, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a0885f", new Object[]{this, customerCode, jVCenterConfigNumberModel, errorMsg});
        } else if (this.operateScanSetView != null) {
            // Every customer code goes to the same update method, with the code passed along. The
            // model or the error message may be null.
            this.operateScanSetView.updateYtoCarSignNumber(customerCode, jVCenterConfigNumberModel, errorMsg);
        }
    }

    @Override
    public void showBusinessResult(String customerCode, String errorMsg, String carSignNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("929ad046", new Object[]{this, customerCode, errorMsg, carSignNumber});
        } else if (!TextUtils.isEmpty(errorMsg)) {
            JVConfigNumberDialog dialog = this.configNumberDialog;
            if (dialog != null) {
                dialog.showError(errorMsg);
            }
        } else {
            XNToast.show("保存成功");
            JVConfigNumberDialog dialog = this.configNumberDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, msg});
        } else {
            XNToast.show(msg);
        }
    }

    @Override
    public void showSwitchSettings(BusinessSettingSwitchModel businessSettingSwitchModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e076c8f", new Object[]{this, businessSettingSwitchModel});
        } else if (businessSettingSwitchModel != null) {
            BusinessSettingSwitchModel.RiskSwitchResponseDTO riskSwitchResponse = businessSettingSwitchModel.getRiskSwitchResponse();
            if (riskSwitchResponse == null) {
                return;
            }
            if (!riskSwitchResponse.isShow() || riskSwitchResponse.getRecordId() == null) {
                this.riskBillLayout.setVisibility(8);
                return;
            }
            this.riskBillLayout.setVisibility(0);
            this.riskToggle.setChecked(riskSwitchResponse.isConfigPropertyValue());
            String configPropertyKeyDesc = riskSwitchResponse.getConfigPropertyKeyDesc();
            TextView textView = this.riskText;
            // A null or empty description becomes an empty label.
            textView.setText(TextUtils.isEmpty(configPropertyKeyDesc) ? "" : configPropertyKeyDesc);
        }
    }

    @Override
    public void setSwitchEnabled(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, Boolean.valueOf(success)});
            return;
        }
        // The loading dialog is closed and the mask made clickable again on both success and
        // failure.
        hideXNLoadingDialog();
        this.riskLayoutMask.setClickable(true);
        if (success) {
            XNToast.show("修改成功");
            // On success the toggle flips to the value that was sent. Example: a checked toggle
            // sent false, and success unchecks it. On failure the toggle keeps its old state.
            boolean isChecked = this.riskToggle.isChecked();
            this.riskToggle.setChecked(!isChecked);
            return;
        }
        XNToast.show("修改失败，请稍后重试！");
    }

    @Override
    public void setSaveEnabled(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab8b84aa", new Object[]{this, Boolean.valueOf(show)});
        } else if (this.operateScanSetView != null) {
            // Passes the flag to the scan-setting view, which shows or hides its direct-site
            // layout.
            this.operateScanSetView.showDirectSiteLayout(show);
        }
    }

    @Override
    public void setRefreshEnabled(boolean switchOn) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad405d49", new Object[]{this, Boolean.valueOf(switchOn)});
        } else if (this.operateScanSetView != null) {
            // Passes the switch state to the scan-setting view's delivery-allocation switch.
            this.operateScanSetView.updateDeliveryAllocationSwitch(switchOn);
        }
    }

    @Override
    public void hideLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // Sets the allocation label to its "on" text whenever the label exists. Nothing here sets
        // it back.
        TextView textView = this.allocationSwitch;
        if (textView != null) {
            textView.setText("开");
        }
    }

    public void showNewCustomerMode(int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, Integer.valueOf(mode)});
        } else if (mode == 1) {
            this.newCustomerLayout.setVisibility(0);
            this.newCustomerSwitch.setText("不电联，直接入库");
        } else if (mode == 2) {
            this.newCustomerLayout.setVisibility(0);
            this.newCustomerSwitch.setText("自动电联后点击入库");
        } else if (mode == 3) {
            this.newCustomerLayout.setVisibility(0);
            this.newCustomerSwitch.setText("手动电联后点击入库");
        }
    }

    @Override
    public void showSwitchCount(int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d66c3a", new Object[]{this, Integer.valueOf(mode)});
        } else if (this.prohibitLayout == null) {
        } else {
            // Mode 1 gets the first label, and every other value, including 0, gets the second.
            // The same mode is then handed to the scan-setting view.
            if (mode == 1) {
                this.prohibitSwitch.setText("不可入库");
            } else {
                this.prohibitSwitch.setText("强制入库不回传");
            }
            if (this.operateScanSetView != null) {
                this.operateScanSetView.setForbidCollectMethod(mode);
            }
        }
    }

    /**
     * A code equal to "1100" updates the account count. Anything else, including null, updates the
     * collect count. For example, count = 3 gives "3个品牌".
     */
    @Override
    public void showSwitchError(int count, String code) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20f12ca5", new Object[]{this, Integer.valueOf(count), code});
        } else if ("1100".equals(code)) {
            this.accountCountText.setText(count + "个品牌");
        } else {
            this.collectCountText.setText(count + "个品牌");
        }
    }

    @Override
    public void showBrandConfig(DeliveryBrandConfigModel deliveryBrandConfigModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3563d5ad", new Object[]{this, deliveryBrandConfigModel});
            return;
        }
        // Expects a non-null model. The red dot is only ever shown here, never hidden, so it stays
        // visible for the rest of the screen's life once a notice has arrived.
        this.accountCountText.setText(deliveryBrandConfigModel.getCustomerCount() + "个品牌");
        if (!TextUtils.isEmpty(deliveryBrandConfigModel.getNotice())) {
            this.accountRedDot.setVisibility(0);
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
        // Runs on every resume, before the new-customer check.
        getController().resumePendingRefresh();
        // The flag is cleared first, so that one visit to the page gives exactly one reload.
        if (this.newCustomerJumped) {
            this.newCustomerJumped = false;
            CollectNewCustomerContatManager.getInstance().loadCollectGray();
            // Reloads the manager's data, then waits 2000 ms before reading the phone-contact mode
            // again. The delay gives the reload time to land. If the reload has not finished, the
            // old mode is shown.
            this.newCustomerSwitch.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        BusinessSettingActivity.this.showNewCustomerMode(CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod());
                    }
                }
            }, 2000L);
        }
    }

    // Lets the patch runtime invoke super.onResume() on this activity
    public static Object ipc$super(BusinessSettingActivity activity, String methodName, Object... args)
            throws InstantReloadException {
        // Only method names with this one hash are routed. Any other name throws
        // InstantReloadException naming the method, its hash and this class.
        if (methodName.hashCode() != -1512649357) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/activity/BusinessSettingActivity"));
        }
        activity.super$onResume();
        return null;
    }

    /**
     * A static method cannot call super, so ipc$super reaches the superclass onResume through this
     * instance method.
     */
    private void super$onResume() {
        super.onResume();
    }
}

/*
 * Drives a hardware-management screen of toggles and entry rows. initView looks up the views,
 * reads stored flags to decide which third-party collection rows appear, and restores their
 * toggles before bindListeners attaches handlers. Each handler writes its flag through
 * BizPrefUtils and, where present, tells the IThirdCollectService. The row clicks open other
 * screens or web pages. A scan-login fragment can be shown over the page; toggleLemoLogin, the
 * back button and onBackPressed share its hidden state and swap the title and window brightness
 * with it.
 */
package com.jaldedor.android.iot;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.common.util.FloatWindowUtil;
import com.jaldedor.android.common.util.PreferencesUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.iot.controller.IotHomeController;
import com.jaldedor.android.iot.controller.view.IIotHomeView;
import com.jaldedor.android.iot.core.CoreDeviceListActivity;
import com.jaldedor.android.iot.util.LinkProvider;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.smart.base.network.NetworkActivity;

import java.lang.reflect.Field;

@PageMeta(desc = "硬件管理页")
@CreateController(IotHomeController.class)
@Route(path = "/iot/XNIOTHome")
public class IoTHomeActivity extends AbstractMvpActivity<IIotHomeView, IotHomeController>  implements IIotHomeView{


    /**
     * Found in initView and initThirdCollectViews; every listener in bindListeners dereferences
     * them, so those lookups must run first.
     */
    private ToggleButton pdaToggle,
            thirdPartyDeviceToggle,
            rfidThirdPartyToggle,
            perfModeToggle,
            thirdPartyVoiceToggle;

    private RelativeLayout lemoLoginLayout,
            bluetoothLayout,
            iotvLayout,
            gpyLayout,
            managerLayout,
            smartLayout,
            networkCheckLayout,
            automationLayout;

    private LemoLoginFragment lemoLoginFragment;
    /**
     * Window brightness read in initView before any change, so hiding the login fragment can put
     * it back.
     */
    private float originalBrightness;

    private TextView titleText;

    private View cloudMonitorRedDot;

    /**
     * True only when third-party collection is supported and at least one of its two modes is
     * permitted; decides whether those toggles are restored from preferences.
     */
    private boolean thirdCollectEnabled;

    @Override
    public int getLayoutResource() {
        return R.layout.iot_home_activity;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        restoreToggleStates();
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        getController().loadData();
        // Captured here, before toggleLemoLogin can raise brightness, so the saved value is the
        // user's own level.
        originalBrightness = SystemUtil.getAppBrightness(getWindow());
        // The fragment may already exist in the container, for example after recreation; otherwise
        // this stays null and toggleLemoLogin creates it on demand.
        lemoLoginFragment = (LemoLoginFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Runs after the fragment lookup because the initial title depends on whether that
        // fragment is visible.
        initTitleBar();

        pdaToggle = (ToggleButton) findViewById(R.id.toggle_pda);
        perfModeToggle = (ToggleButton) findViewById(R.id.toggle_perf_mode);
        lemoLoginLayout = (RelativeLayout) findViewById(R.id.lemo_login_layout);
        bluetoothLayout = (RelativeLayout) findViewById(R.id.bluetooth_layout);
        iotvLayout = (RelativeLayout) findViewById(R.id.iotv_layout);
        gpyLayout = (RelativeLayout) findViewById(R.id.iot_gpy_layout);
        smartLayout = (RelativeLayout) findViewById(R.id.iot_smart_layout);
        managerLayout = (RelativeLayout) findViewById(R.id.iot_manager_layout);
        networkCheckLayout = (RelativeLayout) findViewById(R.id.rl_network_check_layout);
        automationLayout = (RelativeLayout) findViewById(R.id.automation_layout);

        // The device row is hidden once the user has a bound site code.
        ViewUtils.showHideView(gpyLayout, !XNUser.getInstance().isBoundSiteCode());
        cloudMonitorRedDot = findViewById(R.id.cloud_monitor_red_dot);

        // Must run before bindListeners: the restored setChecked calls below then fire no
        // listeners, so restoring state writes no preferences and opens no dialogs.
        initThirdCollectViews();
        bindListeners();
    }

    private void initThirdCollectViews() {
        View thirdCollectRoot = findViewById(R.id.third_collect_layout);
        View rfidThirdPartyLayout = findViewById(R.id.rfid_third_party_app);
        rfidThirdPartyToggle = (ToggleButton) findViewById(R.id.toggle_rfid_third_party);
        View thirdPartyDeviceLayout = findViewById(R.id.third_party_device_layout);
        thirdPartyDeviceToggle = (ToggleButton) findViewById(R.id.toggle_third_party_device);
        View thirdPartyVoiceLayout = findViewById(R.id.rl_third_party_voice_layout);
        thirdPartyVoiceToggle = (ToggleButton) findViewById(R.id.toggle_third_party_voice);

        // Example: supported true, allowed false, mix true gives true; supported false gives false
        // whatever the other two are.
        thirdCollectEnabled = BizPrefUtils.isSupportThirdCollectPda()
                && (BizPrefUtils.isThirdCollectAllowed() || BizPrefUtils.canMixScanAndBatchSyncThirdApp());

        IThirdCollectService collectService = ServiceFactory.getService(IThirdCollectService.class);
        // The whole section needs both the service and the flag; within it the RFID and device
        // rows follow their own flags, while the voice row is always visible.
        if (collectService != null && thirdCollectEnabled) {
            thirdCollectRoot.setVisibility(View.VISIBLE);
            rfidThirdPartyLayout.setVisibility(BizPrefUtils.isThirdCollectAllowed() ? View.VISIBLE : View.GONE);
            thirdPartyDeviceLayout.setVisibility(BizPrefUtils.canMixScanAndBatchSyncThirdApp() ? View.VISIBLE : View.GONE);
            thirdPartyVoiceLayout.setVisibility(View.VISIBLE);
        } else {
            thirdCollectRoot.setVisibility(View.GONE);
        }

        // Toggles are restored whenever the flag is set, even if the section is hidden because the
        // service is absent.
        if (thirdCollectEnabled) {
            boolean enabled = BizPrefUtils.isRfidThirdPartyEnabled();
            rfidThirdPartyToggle.setChecked(enabled);
            thirdPartyDeviceToggle.setChecked(BizPrefUtils.isThirdCollectDevice());
            // A checked voice toggle means third-party voice is disabled, so the stored disabled
            // flag maps straight onto it.
            thirdPartyVoiceToggle.setChecked(BizPrefUtils.isThirdPartyVoiceDisabled());
            // Restoring an enabled RFID mode also clears the collection mark, matching what the
            // RFID listener does when switched on.
            clearThirdCollectMark(enabled);
        }
    }

    private void bindListeners() {
        pdaToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BizPrefUtils.setPdaModeOpened(isChecked);
            }
        });

        // Switching on stores the flag, turns on auto sync, then either shows the init dialog with
        // the quick-bar float window or, lacking overlay permission, reverts the toggle and sends
        // the user to settings.
        rfidThirdPartyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BizPrefUtils.setRfidThirdPartyEnabled(isChecked);
                if (isChecked) {
                    BizPrefUtils.setAutoSyncPickupActivated(true);

                    if (FloatWindowUtil.checkFloatPermission(IoTHomeActivity.this)) {
                        showThirdInitDialog();
                        IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);
                        if (service != null) {
                            service.showLightFloatWindow(FloatWindowType.QUICK_BAR);
                        }
                    } else {
                        XNToast.show("请先开启悬浮窗权限");
                        // This re-enters the listener with false, which stores false and sets the
                        // float window to NONE; the auto-sync flag set above stays true.
                        rfidThirdPartyToggle.setChecked(false);
                        requestOverlayPermission();
                    }
                } else {
                    IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);
                    if (service != null) {
                        service.showLightFloatWindow(FloatWindowType.NONE);
                    }
                }
                // Runs after the branch in both paths; only a true value changes anything.
                clearThirdCollectMark(isChecked);
            }
        });

        thirdPartyVoiceToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onThirdPartyVoiceChanged(buttonView, isChecked));

        thirdPartyDeviceToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BizPrefUtils.setThirdCollectDevice(isChecked);
                IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);
                if (service != null) {
                    service.registerThirdCollectDevice(isChecked);
                }
            }
        });

        perfModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores calls where the stored value already matches, so a checked state written
                // without a real change does not rewrite the mode or end the process.
                if (isChecked == BizPrefUtils.isPerfMode()) {
                    return;
                }
                BizPrefUtils.setPerfMode(isChecked);
                // PDA mode can't be changed while perf mode is on; restoreToggleStates applies the
                // same rule on start.
                pdaToggle.setEnabled(!isChecked);
                Toast.makeText(IoTHomeActivity.this, "效率模式切换成功，重启APP后生效", Toast.LENGTH_SHORT).show();
                // The new mode only applies after a restart, so the process is ended
                buttonView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 500);
            }
        });

        // One click handler serves all eight rows and tells them apart by reference in
        // onLayoutClick.
        RxViewUtil.setOnClickListener(view -> onLayoutClick(view), smartLayout,
                bluetoothLayout, lemoLoginLayout, iotvLayout, gpyLayout, managerLayout,
                networkCheckLayout, automationLayout);

        findViewById(R.id.pda_self_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperateRouter.launchPdaSelfCheckActivity(IoTHomeActivity.this);
            }
        });
    }

    /**
     * Static because it touches only preferences and the service; the service re-reads the voice
     * setting through invalidateThirdPartyAppVoice.
     */
    private static void onThirdPartyVoiceChanged(CompoundButton buttonView, boolean isChecked) {
        BizPrefUtils.setThirdPartyVoiceDisabled(isChecked);
        IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);
        if (service != null) {
            service.invalidateThirdPartyAppVoice();
        }
    }

    private void onLayoutClick(View view) {
        if (view == smartLayout) {
            startActivity(new Intent(IoTHomeActivity.this, CoreDeviceListActivity.class));
        } else if (view == bluetoothLayout) {
            IotRouter.launchBluetoothManagerActivity(IoTHomeActivity.this);
        } else if (view == lemoLoginLayout) {
            toggleLemoLogin(true);
        } else if (view == iotvLayout) {
            // Clearing this flag keeps the red dot hidden the next time restoreToggleStates runs.
            PreferencesUtils.putBoolean(IoTHomeActivity.this, "ifCanJoinMonitor", false);
            cloudMonitorRedDot.setVisibility(View.GONE);
            com.jaldedor.android.router.WindvaneRouter.launchWebActivity(IoTHomeActivity.this, LinkProvider.getCloudIpcDeviceUrl());
        } else if (view == gpyLayout) {
            // The GPY page URL depends on the controller's bind-control state at the moment of the
            // click.
            com.jaldedor.android.router.WindvaneRouter.launchWebActivity(IoTHomeActivity.this,
                    LinkProvider.getGPYDeviceManagerUrl(getController().isBindControlEnabled()));
        } else if (view == managerLayout) {
            com.jaldedor.android.router.WindvaneRouter.launchWebActivity(IoTHomeActivity.this,
                    LinkProvider.getLightDeviceManagerUrl());
        } else if (view == networkCheckLayout) {
            Intent intent = new Intent(IoTHomeActivity.this, NetworkActivity.class);
            intent.putExtra("deviceName", "青禾APP");
            startActivity(intent);
        } else if (view == automationLayout) {
            com.jaldedor.android.router.WindvaneRouter.launchWebActivity(IoTHomeActivity.this,
                    LinkProvider.getOutletsAutomationList());
        }
    }

    private void initTitleBar() {
        ImageView backBtn = (ImageView) findViewById(R.id.iv_left_title_back);
        titleText = (TextView) findViewById(R.id.tv_title);

        // Back first hides a visible login fragment and only finishes the activity when none is
        // shown, the same order as onBackPressed.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction<View>() {
            @Override
            public void onClick(View view) {
                navigateBack(view);
            }

            private void navigateBack(View view) {
                if (isLemoLoginShown()) {
                    toggleLemoLogin(false);
                } else {
                    finish();
                }
            }
        }, backBtn);

        // Sets the title for the state found at start; toggleLemoLogin keeps it in step
        // afterwards.
        boolean isLogin = isLemoLoginShown();
        if (isLogin) {
            titleText.setText("使用巴枪扫码登录青禾");
        } else {
            titleText.setText("硬件管理");
        }
    }

    /**
     * Relies on pdaToggle, perfModeToggle and cloudMonitorRedDot having been looked up, since it
     * dereferences each one.
     */
    private void restoreToggleStates() {
        pdaToggle.setChecked(BizPrefUtils.isPdaModeOpened());
        perfModeToggle.setChecked(BizPrefUtils.isPerfMode());
        pdaToggle.setEnabled(!BizPrefUtils.isPerfMode());

        // The red dot is only ever made visible here; a false flag leaves its layout state
        // unchanged.
        boolean hasNewCloudMonitor = PreferencesUtils.getBoolean(this, "ifCanJoinMonitor", false);
        if (hasNewCloudMonitor) {
            cloudMonitorRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One-way: true turns the mark off, false leaves the stored mark as it was.
     */
    private void clearThirdCollectMark(boolean isChecked) {
        if (isChecked) {
            BizPrefUtils.setThirdCollectMarkEnabled(false);
        }
    }

    /**
     * Reads the settings action name by reflection and opens it for this app's own package entry;
     * any failure, including a missing field, is printed and the user simply stays on this screen.
     */
    private void requestOverlayPermission() {
        try {
            Context context = IoTHomeActivity.this;
            Class clazz = Settings.class;
            Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
            Intent intent = new Intent(field.get(null).toString());
            // NEW_TASK is set because the start goes through a plain Context reference.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showThirdInitDialog() {
        XNSelectAlertDialog dialog = XNSelectAlertDialog.Builder
                .createDialog()
                .setTitle2("多系统初始化")
                .setContent("请跳转至「星港App」完成多系统初始化配置！")
                .setLeftText("稍后再说")
                .setRightText("去配置")
                .build();
        // Only the select action is handled; the other button just dismisses the dialog.
        dialog.setSelectListener(() -> launchThirdPartyApp());
        dialog.show(getSupportFragmentManager(), "THIRD_INIT_ALERT");
    }

    /**
     * Passes a shell-style component string with a "tab" extra to the service unchanged; nothing
     * happens when the service is absent.
     */
    private static void launchThirdPartyApp() {
        IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);
        if (service != null) {
            String uri = "com.jaldedor.android.pda.nest/.MainActivity --es \"tab\" \"1\"";
            service.launchActivity(uri, null);
        }
    }

    private boolean isLemoLoginShown() {
        // A null fragment counts as not shown, so back navigation falls through to finishing.
        return lemoLoginFragment != null && !lemoLoginFragment.isHidden();
    }

    /**
     * Showing adds the fragment on first use and only unhides it afterwards; hiding is skipped
     * when it was never created. Title and brightness change in both cases, even when no
     * transaction is built.
     */
    private void toggleLemoLogin(boolean show) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = null;

        if (show) {
            if (lemoLoginFragment == null) {
                lemoLoginFragment = LemoLoginFragment.newInstance();
                transaction = manager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .add(R.id.fragment_container, lemoLoginFragment);
            } else {
                transaction = manager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .show(lemoLoginFragment);
            }
            titleText.setText("使用巴枪扫码登录青禾");
        } else {
            if (lemoLoginFragment != null) {
                transaction = manager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .hide(lemoLoginFragment);
            }
            titleText.setText("硬件管理");
        }

        // Example: with originalBrightness 0.4, showing sets 0.9 and hiding returns to 0.4.
        float brightness = show ? 0.9f : originalBrightness;
        SystemUtil.setAppBrightness(getWindow(), brightness);

        if (transaction != null) {
            try {
                // Allows committing after state is saved so a late toggle is not lost to an
                // exception; any IllegalStateException still raised is printed rather than
                // crashing.
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same test as isLemoLoginShown: a visible login fragment consumes the back press by
        // hiding itself.
        if (lemoLoginFragment != null && !lemoLoginFragment.isHidden()) {
            toggleLemoLogin(false);
            return;
        }
        super.onBackPressed();
    }
}

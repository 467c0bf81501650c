/*
 * Shows the details of one device and lets the user reboot or unbind it. On startup, initView
 * reads a device code and an optional status text from the intent and asks the controller for the
 * device. When showDeviceInfo receives a model, it fills the info views and then asks the
 * controller for sub-apps by union code and serial number. Those sub-device statuses are written
 * by showDeviceStatus. Views are looked up inside these callbacks, not in initView. Reboot and
 * unbind each go through a confirmation dialog whose confirm button calls the controller, and a
 * successful unbind closes the screen after a short delay.
 */
package com.jaldedor.android.iot.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.controller.CoreDetailController;
import com.jaldedor.android.iot.controller.view.ICoreDetailView;
import com.jaldedor.android.iot.util.LinkProvider;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import com.jaldedor.android.ui.widget.spantext.Slice;
import com.jaldedor.android.ui.widget.spantext.SpannableTextView;
import com.jaldedor.android.ui.widget.spantext.callback.OnTextClick;

/**
 * ARouter route path under which this screen is registered.
 */
@Route(path = "/iot/CoreDetail")
@CreateController(CoreDetailController.class)
public class CoreDetailActivity extends AbstractMvpActivity<ICoreDetailView, CoreDetailController> implements ICoreDetailView {

    /**
     * The public view fields are assigned only in bindDeviceInfo and bindStatusViews, so they stay
     * null until showDeviceInfo receives a non-null model.
     */
    public TextView rebootView;

    public TextView statusView;
    public TextView snView;
    public TextView bindTimeView;
    public TextView ipView;
    public TextView modelView;

    public TextView gpyStatusView;
    public TextView gpyPromptView;
    public TextView lightStatusView;
    public TextView lightPromptView;
    public SpannableTextView cloudStatusView;

    public ImageView logoView;

    /**
     * Intent extra keys shared by launch, which writes them, and initView, which reads them;
     * launch writes only the device code, so statusDesc is null for screens opened through it.
     */
    private static final String deviceCodeKey = "deviceCode";
    private static final String statusKey = "status";

    /**
     * Cached dialogs; each show method first prefers a fragment the fragment manager already holds
     * under its tag, then this field, and builds a new dialog only when both are absent.
     */
    public CommonBottomDialog unbindDialog;
    public CommonBottomDialog rebootDialog;

    /**
     * Optional text from the status extra; when it is null or empty, bindDeviceInfo hides the
     * description view.
     */
    public String statusDesc = "";

    @Override
    public int getLayoutResource() {
        return R.layout.iot_core_detail_activity;
    }

    @Override
    public void initView() {
        // Stays null when there is no intent, which falls through to the finish branch below.
        String deviceCode = null;
        if (getIntent() != null) {
            deviceCode = getIntent().getStringExtra(deviceCodeKey);
            statusDesc = getIntent().getStringExtra(statusKey);
            getController().queryDeviceInfo(deviceCode);
        }
        // The title bar is wired before the code check; finish() below does not return from this
        // method, it only asks the activity to close.
        initTitleBar();
        // TextUtils.isEmpty already covers null; either case shows an error toast and closes the
        // screen.
        if (deviceCode == null || TextUtils.isEmpty(deviceCode)) {
            XNToast.show("设备数据异常");
            finish();
        }
    }

    @Override
    public void showDeviceInfo(IoTDeviceModel coreModel) {
        // A null model is ignored: no views are looked up and no sub-app query is sent.
        if (coreModel != null) {
            bindDeviceInfo(coreModel);

            // Order matters: bindStatusViews finds the sub-device views before it sends the
            // sub-app query whose statuses showDeviceStatus writes into those views.
            bindStatusViews(coreModel);
        }
    }

    private void bindDeviceInfo(IoTDeviceModel coreModel) {
        logoView = (ImageView) findViewById(R.id.iv_device_logo);
        statusView = (TextView) findViewById(R.id.tv_device_status);
        modelView = (TextView) findViewById(R.id.tv_device_model);
        ipView = (TextView) findViewById(R.id.tv_device_ip);
        snView = (TextView) findViewById(R.id.tv_device_sn);
        bindTimeView = (TextView) findViewById(R.id.tv_device_bind_time);
        rebootView = (TextView) findViewById(R.id.tv_device_reboot);
        TextView statusDescView = (TextView) findViewById(R.id.tv_device_statusDesc);
        // Example: when the screen is opened through launch, the status extra is absent,
        // statusDesc is null, TextUtils.isEmpty(null) is true, and the description view is hidden.
        if (!TextUtils.isEmpty(statusDesc)) {
            statusDescView.setVisibility(View.VISIBLE);
            statusDescView.setText(statusDesc);
        } else {
            statusDescView.setVisibility(View.GONE);
        }

        Drawable deviceStatus;
        // Only the value 1 counts as online; 0 or any other value shows the offline icon and
        // label.
        if (coreModel.getOnlineStatus() == 1) {
            deviceStatus = getResources().getDrawable(R.drawable.iot_status_on);
            statusView.setText("在线");
        } else {
            deviceStatus = getResources().getDrawable(R.drawable.iot_status_off);
            statusView.setText("离线");
        }

        // The status icon sits to the left of the label, with a gap derived from 7 through
        // XNSizeUtil.getFitPxFromDp.
        statusView.setCompoundDrawablesWithIntrinsicBounds(deviceStatus, null, null, null);
        statusView.setCompoundDrawablePadding(XNSizeUtil.getFitPxFromDp(7));

        String modelCode = coreModel.getModelCode();
        if (!TextUtils.isEmpty(modelCode)) {
            // The logo is chosen by prefix match, so a code starting with AICORE gets the AI core
            // image. A code matching neither prefix keeps the layout's image, while the model text
            // still shows the full code.
            if (modelCode.startsWith("AICORE")) {
                logoView.setImageResource(R.drawable.iot_ai_core_img);
            } else if (modelCode.startsWith("CNIoT-CORE")) {
                logoView.setImageResource(R.drawable.iot_lemo_core_img);
            }
            modelView.setText(modelCode);
        } else {
            modelView.setText("CORE");
        }

        // The IP, serial and bind time rows each show "--" when the model's value is null or
        // empty.
        if (!TextUtils.isEmpty(coreModel.getInnerIp())) {
            ipView.setText(coreModel.getInnerIp());
        } else {
            ipView.setText("--");
        }

        if (!TextUtils.isEmpty(coreModel.getSnCode())) {
            snView.setText(coreModel.getSnCode());
        } else {
            snView.setText("--");
        }

        // The model's creation time string is shown unchanged as the bind time.
        if (!TextUtils.isEmpty(coreModel.getGmtCreate())) {
            bindTimeView.setText(coreModel.getGmtCreate());
        } else {
            bindTimeView.setText("--");
        }

        // The reboot view gets its click listener only here, so it responds only after device info
        // has loaded.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction<View>() {
            @Override
            public void onClick(View v) {
                showRebootDialog();
            }
        }, rebootView);
    }

    /**
     * Looks up the sub-device and cloud status views, then asks the controller for sub-apps using
     * the device's union code and serial number.
     */
    private void bindStatusViews(IoTDeviceModel coreModel) {
        gpyStatusView = (TextView) findViewById(R.id.tv_gpy_status);
        lightStatusView = (TextView) findViewById(R.id.tv_light_status);
        cloudStatusView = (SpannableTextView) findViewById(R.id.tv_cloud_status);

        gpyPromptView = (TextView) findViewById(R.id.tv_gpy_prompt);
        lightPromptView = (TextView) findViewById(R.id.tv_light_prompt);
        if (coreModel != null) {
            String coreCode = coreModel.getUnionCode();
            String snCode = coreModel.getSnCode();
            getController().querySubApps(coreCode, snCode);
        }
    }

    /**
     * Back closes the screen; the right-hand title text is made visible as the unbind action, in
     * the app's action color.
     */
    private void initTitleBar() {
        final ImageView backView = (ImageView) findViewById(R.id.iv_left_title_back);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("智能终端设备管理");

        final TextView rightTitleView = (TextView) findViewById(R.id.tv_right_title_text);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText("解绑");
        rightTitleView.setTextColor(getResources().getColor(R.color.app_action_color));

        // One listener serves both views and dispatches by identity, comparing the clicked view
        // with the two captured references.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction<View>() {
            @Override
            public void onClick(View v) {
                if (v == backView) {
                    CoreDetailActivity.this.finish();
                } else if (v == rightTitleView) {
                    showUnbindDialog();
                }
            }
        }, backView, rightTitleView);
    }

    /**
     * 解绑弹窗
     */
    private void showUnbindDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks up a dialog by tag so that one the fragment manager already holds, for example
        // after the activity is recreated, is reused instead of creating a new instance.
        Fragment findFragment = fragmentManager.findFragmentByTag("JunoDetailActivity.CommonBottomDialog");
        if (findFragment instanceof CommonBottomDialog) {
            unbindDialog = (CommonBottomDialog) findFragment;
        }
        if (null == unbindDialog) {
            // Built only when neither the tagged fragment nor the field holds a dialog; touches
            // outside it are configured not to dismiss it.
            unbindDialog = new CommonBottomDialog.Builder().setCancelable(true).setTitle("确认解绑当前设备？").setOutsideCancelable(false).build();
        }

        unbindDialog.show(fragmentManager, "JunoDetailActivity.CommonBottomDialog");
        // The listener is reattached on every show, so a reused dialog also calls into this
        // activity's controller; confirming asks the controller to unbind through logoutDevice.
        unbindDialog.setListener(new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onConfirm() {
                getController().logoutDevice();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 重启弹窗
     */
    private void showRebootDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Uses the same reuse pattern as the unbind dialog, but under a separate tag so each
        // lookup finds only its own dialog.
        Fragment findFragment = fragmentManager.findFragmentByTag("JunoDetailActivity.RebootBottomDialog");
        if (findFragment instanceof CommonBottomDialog) {
            rebootDialog = (CommonBottomDialog) findFragment;
        }
        if (null == rebootDialog) {
            rebootDialog = new CommonBottomDialog.Builder().setCancelable(true).setTitle("是否重启设备").setContent("设备将立刻重启，重启过程请勿移动设备。").setOutsideCancelable(false).build();
        }

        rebootDialog.show(fragmentManager, "JunoDetailActivity.RebootBottomDialog");
        rebootDialog.setListener(new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onConfirm() {
                // Confirm sends the reboot request; cancel takes no extra action.
                getController().rebootDevice();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public void showDeviceStatus(IoTDeviceModel gpyModel, IoTDeviceModel lightModel, IoTDeviceModel nvrModel) {
        // Both drawables are loaded once and shared by the two status rows.
        Drawable onDrawable = getResources().getDrawable(R.drawable.iot_status_on);
        Drawable offDrawable = getResources().getDrawable(R.drawable.iot_status_off);
        // A null model counts as not connected, for example gpyModel null shows the not-connected
        // label and off icon and makes the prompt text visible.
        if (gpyModel != null && gpyModel.getOnlineStatus() == 1) {
            gpyStatusView.setText("在线");
            gpyStatusView.setCompoundDrawablesWithIntrinsicBounds(onDrawable, null, null, null);
            gpyPromptView.setVisibility(View.GONE);
        } else {
            gpyStatusView.setText("未连接");
            gpyStatusView.setCompoundDrawablesWithIntrinsicBounds(offDrawable, null, null, null);
            gpyPromptView.setVisibility(View.VISIBLE);
        }
        gpyStatusView.setCompoundDrawablePadding(XNSizeUtil.getFitPxFromDp(7));

        if (lightModel != null && lightModel.getOnlineStatus() == 1) {
            lightStatusView.setText("在线");
            lightStatusView.setCompoundDrawablesWithIntrinsicBounds(onDrawable, null, null, null);
            lightPromptView.setVisibility(View.GONE);
        } else {
            lightStatusView.setText("未连接");
            lightStatusView.setCompoundDrawablesWithIntrinsicBounds(offDrawable, null, null, null);
            lightPromptView.setVisibility(View.VISIBLE);
        }
        lightStatusView.setCompoundDrawablePadding(XNSizeUtil.getFitPxFromDp(7));

        // Only the nvr model's isNvrExist flag decides this row; a null model takes the
        // unconfigured branch.
        if (nvrModel != null && nvrModel.isNvrExist()) {
            cloudStatusView.setText("已配置");
        } else {
            // The unconfigured text is built from three slices, a dark label, a dark separator and
            // a blue configure link, and display() renders them together.
            cloudStatusView.addSlice(new Slice.Builder("未配置").setTextColor(Color.parseColor("#0E254D")).build());
            cloudStatusView.addSlice(new Slice.Builder(" | ").setTextColor(Color.parseColor("#0E254D")).build());
            // Only this third slice is clickable; tapping it opens the cloud IPC device page from
            // LinkProvider in a web activity.
            cloudStatusView.addSlice(new Slice.Builder("配置").setTextColor(Color.parseColor("#1C89F6")).setOnTextClick(new OnTextClick() {
                @Override
                public void onClick(View view, Slice slice) {
                    WindvaneRouter.launchWebActivity(CoreDetailActivity.this, LinkProvider.getCloudIpcDeviceUrl());
                }
            }).build());
            cloudStatusView.display();
        }

    }

    @Override
    public void showUnbindResult(boolean success) {
        if (success) {
            XNToast.show("设备解绑成功");
            // Finishes 500 ms after the success toast; posted on the window's decor view, which
            // exists whether or not a model has been bound.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            // On failure the screen stays open and only a toast is shown.
            XNToast.show("设备解绑失败");
        }
    }

    /**
     * Starts this screen with only the device code extra; the status extra is not set, so the
     * status description view stays hidden.
     */
    public static void launch(Activity activity, String deviceCode) {
        Intent intent = new Intent(activity, CoreDetailActivity.class);
        intent.putExtra(deviceCodeKey, deviceCode);
        activity.startActivity(intent);
    }
}

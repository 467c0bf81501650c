/*
 * Runs a Bluetooth setup flow for one device. The screen is started for a result with a device
 * name and address, shows the name and the current station, and hands the address to the
 * controller's startBleSetup. The bind button triggers checkAssociation, and the view callbacks
 * show progress and the result. On success the screen returns RESULT_OK after a 500 ms pause and
 * closes.
 */
package com.jaldedor.android.iot.core;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.controller.CoreSettingController;
import com.jaldedor.android.iot.controller.view.ICoreSettingView;

@CreateController(CoreSettingController.class)
public class CoreSettingActivity
        extends AbstractMvpActivity<ICoreSettingView, CoreSettingController>
        implements ICoreSettingView {
    /**
     * launch passes this code to startActivityForResult, so a caller can match the returned result
     * against it.
     */
    public static final int SETTING_REQUEST_CODE = 0x110;

    /**
     * The two extra keys are written by launch and read by initView, so both sides must use these
     * same constants.
     */
    private static final String EXTRA_JUNO_NAME = "key_intent_juno_name";

    private static final String EXTRA_JUNO_ADDRESS = "key_intent_juno_address";

    private TextView statusView;

    private TextView bindButton;

    private TextView deviceNameView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_core_setting;
    }

    @Override
    public void initView() {
        setupTitleBar();

        statusView = findViewById(R.id.tv_status);
        bindButton = findViewById(R.id.tv_bind);
        deviceNameView = findViewById(R.id.tv_device);
        Intent intent = getIntent();
        // Setup only starts when an intent is present; an empty name or station leaves the
        // layout's default text in place.
        if (intent != null) {
            String juno_name = intent.getStringExtra(EXTRA_JUNO_NAME);
            String juno_address = intent.getStringExtra(EXTRA_JUNO_ADDRESS);
            if (!TextUtils.isEmpty(juno_name)) {
                deviceNameView.setText(juno_name);
            }
            String station = XNUser.getInstance().getNodeName();
            if (!TextUtils.isEmpty(station)) {
                ((TextView) findViewById(R.id.tv_station)).setText(station);
            }
            // The address goes to the controller unchanged and may be null if the extra was never
            // set.
            getController().startBleSetup(juno_address);
        }

        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction<View>() {
            @Override
            public void onClick(View view) {
                if (view == bindButton) {
                    // The application context is passed rather than the activity itself.
                    getController().checkAssociation(getApplicationContext());
                }
            }
        }, bindButton);
    }

    private void setupTitleBar() {
        ImageView backButton = findViewById(R.id.iv_left_title_back);
        ((TextView) findViewById(R.id.tv_title)).setText("智能终端设备配置");
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction<View>() {
            @Override
            public void onClick(View view) {
                if (view == backButton) {
                    finish();
                }
            }
        }, backButton);
    }

    @Override
    public void refreshSettings() {
        showCommonLoading("");
    }

    @Override
    public void setSwitchState(final boolean bindState, final boolean enable) {
        // The work is posted to the view so the method can be called from any thread; it also
        // hides the loading indicator shown by refreshSettings.
        statusView.post(new Runnable() {
            @Override
            public void run() {
                hideCommonLoading();
                statusView.setText(bindState ? "已绑定" : "未绑定");
                bindButton.setEnabled(enable);
                // Enabled is drawn white and disabled in the secondary text colour, so the
                // button's look follows its clickable state.
                bindButton.setTextColor(enable ? getResources().getColor(R.color.white) :
                        getResources().getColor(R.color.text_second_color));
            }
        });
    }

    @Override
    public void setEnabledState(boolean success) {
        hideCommonLoading();
        XNToast.show(success ? "配置成功" : "配置失败，请刷新重试");
        // On failure the screen stays open and the button state is left as it was, so the user can
        // retry.
        if (success) {
            // On success the status is marked as bound and the button is disabled, which blocks a
            // second bind during the 500 ms wait before finishing.
            setSwitchState(true, false);
            bindButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, 500L);
        }
    }

    @Override
    public String getSettingTitle() {
        // Returns whatever the name view shows: the name extra if it was non-empty, otherwise the
        // layout's default text.
        return deviceNameView.getText().toString();
    }

    public static void launch(Activity activity, String juno_name, String juno_address) {
        Intent intent = new Intent(activity, CoreSettingActivity.class);
        intent.putExtra(EXTRA_JUNO_NAME, juno_name);
        intent.putExtra(EXTRA_JUNO_ADDRESS, juno_address);
        // The result comes back under SETTING_REQUEST_CODE, and RESULT_OK is set only on the
        // success path in setEnabledState.
        activity.startActivityForResult(intent, SETTING_REQUEST_CODE);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this;
    }
}

/*
 * Voice reminder settings screen. It loads four on/off preferences from SharedPrefUtil into toggle
 * buttons, and each one defaults to on when it has never been saved. Every change is written
 * straight back under the same key, so the screen needs no separate save step. Three preview
 * labels go through playVoiceReminder, which maps a type key to a fixed sample sentence and hands
 * it to TtsPlayer. Another row opens a web settings page whose address depends on whether XNLogin
 * reports the online environment, and the back icon just finishes the activity.
 */
package com.jaldedor.android.user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.user.R;

/**
 * 语音提醒设置页
 */
@Route(path = "/user/VoiceRemind")
@PageMeta(desc = "系统提醒设置页")
public class XNVioceRemindSetActivity extends BaseActivity {

    /**
     * These type keys are passed only to playVoiceReminder to pick a sample sentence; they are not
     * preference keys, which are the literal strings used in initView.
     */
    private static final String SEND_PACKAGE_LISTEN_KEY = "sendPackageListen";
    private static final String WORK_ORDER_LISTEN_KEY = "workOrderListen";
    private static final String PICKUP_TASK_LISTEN_KEY = "pickupTaskListen";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_vioce_remind_set;
    }

    @Override
    public void initView() {
        //返回
        ImageView iv_left_title_back = findViewById(R.id.iv_left_title_back);
        iv_left_title_back.setOnClickListener(v -> onBackClicked(v));

        //寄件提示试听
        TextView send_package_listen_tv = findViewById(R.id.send_package_listen);
        send_package_listen_tv.setOnClickListener(v -> onSendPackageListenClicked(v));
        //寄件提示总开关
        ToggleButton send_package_listen_toggle_btn = findViewById(R.id.send_package_switch_toggle);
        // Reading with a default of true means a user who never touched this switch sees it on;
        // the listener below writes the same key, so the read and write strings must stay
        // identical.
        boolean sendPackageSwitchUserPref = SharedPrefUtil.instance().getBoolean("createSendPackageMessageSoundSWITCH", true);
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // trigger a write back to preferences.
        send_package_listen_toggle_btn.setChecked(sendPackageSwitchUserPref);
        send_package_listen_toggle_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPrefUtil.instance().putBoolean("createSendPackageMessageSoundSWITCH", isChecked);
            }
        });

        //工单提示试听
        TextView work_order_listen_tv = findViewById(R.id.work_order_listen);
        work_order_listen_tv.setOnClickListener(v -> onWorkOrderListenClicked(v));
        //工单提示总开关
        ToggleButton work_order_listen_toggle_btn = findViewById(R.id.wokr_order_switch_toggle);
        boolean createTicketMessageUserPref = SharedPrefUtil.instance().getBoolean("createTicketMessageSoundSWITCH", true);
        work_order_listen_toggle_btn.setChecked(createTicketMessageUserPref);
        work_order_listen_toggle_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPrefUtil.instance().putBoolean("createTicketMessageSoundSWITCH", isChecked);
            }
        });
        // This row has no toggle of its own; tapping it opens the web settings page through
        // openServiceCenterWeb instead of changing a local preference.
        findViewById(R.id.pickup_order_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServiceCenterWeb();

            }
        });

        //待揽件提示试听
        TextView pickup_task_listen_tv = findViewById(R.id.pickup_task_listen);
        pickup_task_listen_tv.setOnClickListener(v -> onPickupTaskListenClicked(v));
        //待揽件提示总开关
        ToggleButton pickup_task_listen_toggle_btn = findViewById(R.id.pickup_task_switch_toggle);
        boolean createPickupTaskUserPref = SharedPrefUtil.instance().getBoolean("createPickupTaskMessageSoundSWITCH", true);
        pickup_task_listen_toggle_btn.setChecked(createPickupTaskUserPref);
        pickup_task_listen_toggle_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPrefUtil.instance().putBoolean("createPickupTaskMessageSoundSWITCH", isChecked);
            }
        });

        //扫码语音播报开关
        boolean scanDiDiSwitchUserPref = SharedPrefUtil.instance().getBoolean("scanVoiceDiDiSwitch", true);
        // The scan broadcast switch follows the same read-with-default-true, setChecked, then
        // attach-listener order as the three switches above, under its own key.
        ToggleButton scanDiDiSwitchCloudToggleBtn = findViewById(R.id.scan_voice_switch_toggle);
        scanDiDiSwitchCloudToggleBtn.setChecked(scanDiDiSwitchUserPref);
        scanDiDiSwitchCloudToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPrefUtil.instance().putBoolean("scanVoiceDiDiSwitch", isChecked);
            }
        });
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onSendPackageListenClicked(View v) {
        playVoiceReminder(SEND_PACKAGE_LISTEN_KEY);
    }

    private void onWorkOrderListenClicked(View v) {
        playVoiceReminder(WORK_ORDER_LISTEN_KEY);
    }

    private void onPickupTaskListenClicked(View v) {
        playVoiceReminder(PICKUP_TASK_LISTEN_KEY);
    }

    /**
     * When XNLogin.Config.isOnline() is false the pre-release address is opened, otherwise the
     * production one; both point to the same settings route in full-screen mode.
     */
    private void openServiceCenterWeb() {
        // 非线上环境打开预发地址
        WindvaneRouter.launchWebActivity(this, !XNLogin.Config.isOnline() ? "http://page-pre.service-center.example/web/service-center/index.html?fullScreen=YES&immerse=true&mock=#/setting" : "https://page.service-center.example/web/service-center/index.html?fullScreen=YES&immerse=true&mock=#/setting");
    }

    /**
     * Only the send-package and work-order keys are matched explicitly; any other value, including
     * PICKUP_TASK_LISTEN_KEY, falls to the last branch, so a new preview type needs its own branch
     * here.
     */
    private void playVoiceReminder(String type) {
        String voiceStr = "";
        if (SEND_PACKAGE_LISTEN_KEY.equals(type)) {
            voiceStr = "溪鸟寄件来新订单了";

        } else if (WORK_ORDER_LISTEN_KEY.equals(type)) {
            voiceStr = "您有一个新的服务工单 请及时处理。您有个服务工单即将超时 请尽快处理";
        } else {
            voiceStr = "您有新的取件任务 取件码   诶杠一杠一二三   必杠二杠四五六";
        }
        if (!TextUtils.isEmpty(voiceStr)) {
            TtsPlayer.getInstance().playPrimary(voiceStr);
        }
    }
}

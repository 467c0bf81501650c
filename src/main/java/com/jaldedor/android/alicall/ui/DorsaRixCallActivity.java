/*
 * Shows an in-progress voice call. initBeforeView reads the waybill, receiver numbers, phone type,
 * page type and token from the intent. initView then either resumes a call that returns from the
 * float window, restoring the timer base and re-adding controller listeners, or asks the
 * controller for VoIP info. Button clicks go through onViewClicked to the controller for mute,
 * speaker, hang-up and keypad digits. The controller reports back through onCallStatus,
 * onCallConnected and onCallEnded. Shrinking to the float window hands the masked number and timer
 * base to WindowController, clears the AliCallManager listeners and finishes the activity.
 */
package com.jaldedor.android.alicall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.alicall.AliCallConstant;
import com.jaldedor.android.alicall.R;
import com.jaldedor.android.alicall.controller.DorsaRixCallController;
import com.jaldedor.android.alicall.controller.IDorsaRixCallView;
import com.jaldedor.android.alicall.util.AliCallManager;
import com.jaldedor.android.alicall.widget.WindowController;
import com.jaldedor.android.alicall.widget.dial.IDialChoiceListener;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.internal.PageMeta;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>
 * 阿里语音电话通话页面
 * <p>
 */
@Route(path = "/aliCall/DorsaRixCallDetail")
@CreateController(DorsaRixCallController.class)
@PageMeta(desc = "阿里语音电话页")
public class DorsaRixCallActivity
        extends AbstractMvpActivity<IDorsaRixCallView, DorsaRixCallController>
        implements IDorsaRixCallView, IDialChoiceListener {

    private static final String TAG = "DorsaRixCallActivity";

    private ImageView scaleFloatView;

    private TextView phoneNumberView;

    private TextView targetNameView;

    private TextView callStatusView;

    private Chronometer callTimer;

    private TextView muteButton;

    private TextView hangUpButton;

    private TextView speakerButton;

    /**
     * True while the dial choice dialog is open; set on the first keypad tap and reset by the next
     * tap or by onDialDismissed.
     */
    private boolean inputShown;

    private TextView inputButton;

    /**
     * 运单id
     */
    private long waybillId;

    /**
     * 接收者电话
     */
    private String receiverPhone;
    /**
     * 接收者多个电话
     */
    private List<Long> morePhoneNumbers;
    /**
     * 接收者手机和电话类型
     */
    private String phoneType;

    /**
     * Read from the intent and sent only by the H5 order request, when pageType is "H5OrderPage".
     */
    private String tokenParams;

    /**
     * 电话来源界面
     */
    private String pageType;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_ali_call;
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent; receiverPhone, phoneType, pageType,
            // tokenParams and morePhoneNumbers stay null in that case.
            waybillId = intent.getLongExtra("ali_detail_waybill_id", 0L);
            receiverPhone = intent.getStringExtra("ali_receiver_phone_number");
            phoneType = intent.getStringExtra("ali_receiver_phone_type");
            morePhoneNumbers =
                    (List<Long>) intent.getSerializableExtra("ali_receiver_phone_number_more");
            this.pageType = intent.getStringExtra("ali_receiver_page_type");
            this.tokenParams = intent.getStringExtra("ali_receiver_token_params");
        }
    }

    @Override
    public void initView() {
        scaleFloatView = findViewById(R.id.iv_scale_float);
        phoneNumberView = findViewById(R.id.tv_target_phone_number);
        targetNameView = findViewById(R.id.tv_target_name);
        callStatusView = findViewById(R.id.tv_call_status);
        callTimer = findViewById(R.id.call_timer);
        muteButton = findViewById(R.id.tv_mute_btn);
        hangUpButton = findViewById(R.id.tv_call_hang_up_btn);
        speakerButton = findViewById(R.id.tv_speaker_btn);
        inputButton = findViewById(R.id.tv_input_btn);
        // The keypad button shows only when the remote biz config flag isUserAliCallCornetNum is
        // set.
        boolean userAliCallCornetNum = OrangeConfigHelper.getXnBizConfig().isUserAliCallCornetNum();
        ViewUtils.showHideView(inputButton, userAliCallCornetNum);
        initClickListeners();

        if (getIntent() != null) {
            // True when the screen reopens from the float window, where the call is already
            // running and no new info request is made.
            boolean isFromFloat = getIntent().getBooleanExtra("AliCallFromFloat", false);
            if (callTimer != null && isFromFloat) {
                // Installs the tick formatter before start, so every tick renders the elapsed time
                // from the restored base.
                startCallTimer();
                if (AliCallManager.getInstance().isConnected()) {
                    // The stored value is the original base saved in saveRecordingTime, so the
                    // shown duration counts on from the call start rather than from zero. If the
                    // call is not connected, the timer stays hidden.
                    callTimer.setBase(AliCallConstant.getRecordingTime());
                    callTimer.start();
                    callTimer.setVisibility(View.VISIBLE);
                    callStatusView.setVisibility(View.INVISIBLE);
                    WindowController.getInstance()
                            .updateCallStatus(true, System.currentTimeMillis());
                }
                // Re-attaches call callbacks, because showFloatWindow cleared them before this
                // screen last finished.
                getController().addListener();
            } else {
                //请求获取通话信息
                if ("H5OrderPage".equals(pageType)) {
                    // Order-based lookup keyed by the token; every other page type takes the
                    // waybill-based request below.
                    getController().requestH5VoipInfo(tokenParams, receiverPhone);
                } else {
                    getController().requestVoipInfo(waybillId, receiverPhone, morePhoneNumbers,
                            phoneType);
                }
            }
        }
        String targetPhoneNumber = PatternUtils.maskPhoneNumber(receiverPhone);
        // Falls back to a placeholder text when the masked number is empty, for example when the
        // intent carried no number.
        phoneNumberView.setText(TextUtils.isEmpty(targetPhoneNumber) ? "暂无手机号"
                : targetPhoneNumber);
    }

    private void initClickListeners() {
        // One handler serves all five views, with 100L passed to RxViewUtil along with them.
        RxViewUtil.setOnClickListener(this::onViewClicked, 100L, scaleFloatView, muteButton,
                hangUpButton, speakerButton, inputButton);
    }

    private void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_scale_float) {
            //缩放为悬浮图标
            checkFloatPermission();
        } else if (id == R.id.tv_mute_btn) {
            //静音
            boolean muted = getController().isMuted();
            // Each tap reads the controller's current state and applies the opposite. For example,
            // muted false leads to changeMute(true), and the button then shows the cancel-mute
            // text and icon.
            getController().changeMute(!muted);
            updateMuteState(!muted);
        } else if (id == R.id.tv_call_hang_up_btn) {
            //挂断电话
            XNLog.i(TAG, "HangUp");
            getController().hangup();
        } else if (id == R.id.tv_speaker_btn) {
            //免提
            boolean speakerOn = getController().isSpeakerOn();
            getController().setSpeakerOn(!speakerOn);
            updateSpeakerState(!speakerOn);
        } else if (id == R.id.tv_input_btn) {
            //键盘弹窗，并设置键盘点击后的监听
            if (!inputShown) {
                inputShown = true;
                getController().showDialChoice(getSupportFragmentManager(), this);
            } else {
                // A second tap only clears the flag and icon; nothing here closes the dialog,
                // whose dismissal also reaches onDialDismissed.
                inputShown = false;
            }
            updateInputIcon(inputShown);
        }
    }

    private void checkFloatPermission() {
        // Without overlay permission, the float window opens only after the permission callback
        // grants it, through moveToFloatWindow.
        if (!SystemUtil.canOverDraw(getApplication(), true)) {
            //没有悬浮窗权限
            PermissionRequestManager.requestNecessaryPermission(this,
                    PermissionRequestManager.getCommonFloatWindowPermissionConfig(),
                    new IPermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            moveToFloatWindow(DorsaRixCallActivity.this);
                        }
                    });
        } else {
            showFloatWindow();
        }
    }

    private void showFloatWindow() {
        WindowController.getInstance()
                .show(ContextUtil.getContext(), PatternUtils.maskPhoneNumber(receiverPhone));
        // Passes the connected state and the timer base so the float view can keep timing the same
        // call.
        WindowController.getInstance()
                .updateCallStatus(AliCallManager.getInstance().isConnected(), callTimer.getBase());
        // Detaches this screen from call events before finishing; the float return path
        // re-registers them through addListener.
        AliCallManager.getInstance().clearListeners();
        finish();
    }

    /**
     * 保存录制时间
     */
    public void saveRecordingTime() {
        // Saves the timer base (the call's start in currentTimeMillis), as FloatCallView does, since
        // the return from the float window reads the stored value back as the base.
        AliCallConstant.setRecordingTime(callTimer.getBase());
    }

    /**
     * Swaps only the top drawable, so the button's label stays as it is.
     */
    private void updateInputIcon(boolean dialShown) {
        if (dialShown) {
            inputButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.icon_ali_call_input_select), null, null);
        } else {
            inputButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.icon_ali_call_input_default), null,
                    null);
        }
    }

    private void updateSpeakerState(boolean speakerOn) {
        if (speakerOn) {
            speakerButton.setText("取消免提");
            speakerButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.icon_ali_call_cancel_speaker), null,
                    null);
        } else {
            speakerButton.setText("免提");
            speakerButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.icon_ali_call_speaker), null, null);
        }
    }


    /**
     * Static entry used by the anonymous permission callback to reach this instance's private
     * showFloatWindow.
     */
    public static void moveToFloatWindow(DorsaRixCallActivity callActivity) {
        callActivity.showFloatWindow();
    }

    public void updateMuteState(boolean mute) {
        if (mute) {
            muteButton.setText("取消静音");
            muteButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.icon_ali_call_cancel_mute), null, null);
        } else {
            muteButton.setText("静音");
            muteButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.icon_ali_call_mute), null, null);
        }
    }

    @Override
    public void onCallStatus(String status) {
        // Null or empty statuses are ignored, so the last shown status text stays.
        if (!TextUtils.isEmpty(status)) {
            callStatusView.setText(status);
        }
    }

    @Override
    public void onCallConnected(boolean connected) {
        if (connected) {
            startCallTimer();
            // The base is wall-clock time, not elapsedRealtime, because the tick listener measures
            // elapsed time as currentTimeMillis minus base.
            callTimer.setBase(System.currentTimeMillis());
            // Clears any stored base from an earlier call; saveRecordingTime writes the current
            // base again when it is needed.
            AliCallConstant.setRecordingTime(0);
            callTimer.start();
            callTimer.setVisibility(View.VISIBLE);
            callStatusView.setVisibility(View.INVISIBLE);
            WindowController.getInstance()
                    .updateCallStatus(true, System.currentTimeMillis());
        } else {
            // On disconnect the timer stops and hides, and the status view shows the call-ended
            // text.
            callTimer.stop();
            callTimer.setVisibility(View.GONE);
            callStatusView.setText("通话结束");
            callStatusView.setVisibility(View.VISIBLE);
        }
    }

    private void startCallTimer() {
        callTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Example: with base 1,000,000 and now 1,065,000, the difference is 65,000 ms,
                // which formats as 00:01:05. UTC keeps the device's zone offset out of it, and HH
                // wraps to 00 once a call reaches 24 hours.
                long base = System.currentTimeMillis() - chronometer.getBase();
                Date date = new Date(base);
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                getCallTimer(DorsaRixCallActivity.this).setText(formatter.format(date));
            }
        });
    }

    public static Chronometer getCallTimer(DorsaRixCallActivity activity) {
        return activity.callTimer;
    }

    @Override
    public void dialNumber(String phoneNumber) {
        //发送指定拨号
        getController().sendDigitString(receiverPhone, phoneNumber);
    }

    @Override
    public void onDialDismissed() {
        // Keeps the flag in step with the dialog, so the next keypad tap opens it again.
        inputShown = false;
        updateInputIcon(false);
    }

    @Override
    public void onCallEnded() {
        // Reuses the disconnected UI, then removes any float view before closing, so no call
        // window stays after the call ends.
        onCallConnected(false);
        //移除悬浮窗
        WindowController.getInstance().removeFloatView();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the call screen cannot be left with it; other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}

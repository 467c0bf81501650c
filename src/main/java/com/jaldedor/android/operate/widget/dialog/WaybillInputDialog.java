/*
 * Shows a bottom-sheet dialog that takes a waybill number typed or spoken, checks it and passes it
 * to a listener. The constructor computes a height from the screen size, builds the layout and
 * voice wiring, then sets the content view. The setContentView override makes the sheet
 * non-cancelable, undimmed and transparent, and uses that height as the peek height. Holding the
 * wave view asks for microphone permission and records; releasing it stops recording, and decoded
 * text replaces the input. The complete button validates the text and calls back, and every
 * dismissal stops recording.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.voice.RecordManager;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.waveview.WaveView;

import java.lang.reflect.Field;

public class WaybillInputDialog extends BottomSheetDialog {
    /**
     * Filled by computeContentHeight before setContentView; serves as both the layout height and
     * the sheet's peek height.
     */
    private int contentHeight = 0;
    /**
     * Stays null until the posted initBehavior runs, so the touch handlers check it before use.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private Activity activity;
    private ImageView closeButton;
    private EditText billNoInput;
    private ImageView voiceIcon;
    private TextView clickHint;
    private TextView completeButton;
    private WaveView voiceWave;
    private RecordManager recordManager;
    private InputListener inputListener;
    /**
     * True only while a finger is down on the wave view; the permission callback reads it to tell
     * whether the user is still holding.
     */
    private boolean voiceTouching;

    public WaybillInputDialog(@NonNull Activity context, @StyleRes int theme) {
        super(context, theme);
        activity = context;
        // Must run before setContentView, because the layout params and applyPeekHeight both read
        // contentHeight.
        computeContentHeight();
        View contentView = createContentView();
        // Comes after createContentView because it uses the wave, icon and hint views that method
        // assigns.
        initVoiceInput();
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
    }

    public WaybillInputDialog(@NonNull Activity context) {
        this(context, 0);
    }

    private View createContentView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_waybill_input, null);
        billNoInput = root.findViewById(R.id.et_billNo);
        closeButton = root.findViewById(R.id.pv_close);
        voiceIcon = root.findViewById(R.id.iv_voice);
        completeButton = root.findViewById(R.id.tv_complete);
        clickHint = root.findViewById(R.id.tv_click);
        voiceWave = root.findViewById(R.id.pv_voice);

        // A single listener serves both buttons and branches on the view id.
        ViewClickListener buttonClickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                int id = view.getId();
                if (id == R.id.pv_close) {
                    DeviceUtils.hideKeyboard(activity);
                    dismiss();
                } else if (id == R.id.tv_complete) {
                    checkAndSubmit();
                }
            }
        }.setMinInterval(300L);
        closeButton.setOnClickListener(buttonClickListener);
        completeButton.setOnClickListener(buttonClickListener);
        // Posted so the lookup runs after the dialog has put its design_bottom_sheet container in
        // the window, which is the view the behavior belongs to.
        completeButton.post(() -> initBehavior());
        return root;
    }

    private void initBehavior() {
        View siblingView = findViewById(R.id.design_bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(siblingView);
    }

    private void initVoiceInput() {
        recordManager = new RecordManager();
        recordManager.setVoiceDecodeResult((data, errorCode) -> onVoiceResult(data, errorCode));
        voiceWave.setTouchListener(new WaveView.TouchListener() {
            @Override
            public void onTouchDown() {
                voiceTouching = true;
                voiceIcon.setImageResource(R.drawable.icon_voice_default);
                clickHint.setTextColor(activity.getResources().getColor(R.color.app_action_color));
                clickHint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Stops the sheet from being swiped away while the finger is held on the wave for
                // recording. onTouchUp keeps it non-hideable, matching the non-cancelable dialog.
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setHideable(false);
                }
                PermissionRequestManager.requestNecessaryPermission(activity, PermissionRequestManager.getCommonMicroPermissionConfig(), new IPermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // The grant can arrive after the finger is lifted, for instance once a
                        // system prompt closes; recording is then not started.
                        if (!voiceTouching) {
                            return;
                        }
                        voiceIcon.setImageResource(R.drawable.ic_voice);
                        recordManager.showVoice(0);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XNToast.show("没有麦克风权限哦~去应用---权限 设置一下吧~");
                    }
                });
            }

            @Override
            public void onTouchUp() {
                voiceTouching = false;
                voiceIcon.setImageResource(R.drawable.icon_voice_default);
                clickHint.setText("按住语音输入");
                clickHint.setTextColor(activity.getResources().getColor(R.color.text_second_color));
                clickHint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Stops recording on release whether or not permission was granted and recording
                // began.
                recordManager.stopVoice();
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setHideable(false);
                }
            }
        });
    }

    /**
     * The error code is ignored; whatever text arrives overwrites the input.
     */
    private void onVoiceResult(String resultContent, int errorCode) {
        setInputText(resultContent);
    }

    private void setInputText(String content) {
        content = StringUtils.regexChinese(content);
        int length = content.length();
        // keep only the last 30 characters
        if (length > 30) {
            length = 30;
            content = content.substring(content.length() - length, content.length());
        }
        billNoInput.setText(content);
        // Puts the cursor after the last character.
        billNoInput.setSelection(content.length());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        Window window = getWindow();
        if (window != null) {
            // Back press and outside taps cannot close the dialog, so only the close and complete
            // buttons dismiss it.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            window.setDimAmount(0);
            final View bottomSheetContainer = window.findViewById(R.id.design_bottom_sheet);
            // Clears the container's background so only the inflated layout's own background
            // shows.
            bottomSheetContainer.setBackgroundResource(android.R.color.transparent);
        }
        // Runs after super.setContentView so the dialog has the content in place when its behavior
        // is looked up.
        applyPeekHeight();
    }

    private void checkAndSubmit() {
        String billNo = billNoInput.getText().toString().trim();
        // Checks the trimmed text against the barcode rule, using the minimum length from config;
        // on failure a toast appears and the dialog stays open.
        if (!PatternUtils.isSimpleBarcodeRule(billNo, WaybillRuleOrangeConfig.getAppWBMinLen())) {
            XNToast.show(R.string.effective_bill);
            return;
        }

        if (inputListener != null) {
            inputListener.onInput(billNo);
        }
        // Dismisses only after the listener has the number; this also stops any recording.
        dismiss();
    }

    @Override
    public void dismiss() {
        // The close and complete paths both end here, so recording is stopped however the dialog
        // closes.
        super.dismiss();
        if (recordManager != null) {
            recordManager.stopVoice();
        }
    }

    @Override
    public void show() {
        super.show();
        // Posted so the keyboard opens after the window is attached; each showing also clears the
        // text from the previous use.
        billNoInput.post(this::resetInput);
    }

    private void resetInput() {
        DeviceUtils.showKeyboard(activity, billNoInput);
        billNoInput.setText("");
    }

    private void computeContentHeight() {
        int statusBarHeight = XNStatusBarUtils.getStatusBarHeight(getContext());
        // Example: a 2000 px screen with a 60 px status bar and 44dp equal to 132 px at density 3
        // gives 2000 − 60 − 132 = 1808 px.
        contentHeight = XNSizeUtil.getScreenHeight() - statusBarHeight - Utils.dp2px(getContext(), 44);//max display height
    }

    /**
     * Reads BottomSheetDialog's private "behavior" field by reflection. If the field is missing
     * or inaccessible, the stack trace is printed and the default peek height stays.
     */
    private void applyPeekHeight() {
        Field behaviorField = null;
        try {
            behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(this);
            // Setting the peek height to the full content height makes the sheet open at its whole
            // height, not part of it.
            behavior.setPeekHeight(contentHeight);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Gets the trimmed number only after it passes validation, just before the dialog dismisses.
     */
    public interface InputListener {
        void onInput(@NonNull String billNo);
    }
}

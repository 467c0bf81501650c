/*
 * Shows a bottom-sheet dialog where a waybill number is typed on a custom on-screen keyboard or
 * dictated by holding a voice button, with an optional customer logo that can be changed. The
 * constructor computes a height, inflates and wires the views, sets up recording and attaches
 * click handlers, and the height must be computed first because inflation and setContentView use
 * it. A caller may then pass a config through applyConfig to prefill or focus the input, and the
 * caller gets the result through InputCallBack. Submitting checks the trimmed number against a
 * minimum-length barcode rule, dismisses, and passes the number and the customer code kept in the
 * logo's tag to onConfirm. When the static $ipChange holds an IpChange, every method except
 * applyPeekHeight hands its call to ipc$dispatch instead of running its own body.
 */
package com.jaldedor.android.operate.autodispatch.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.model.ExpressInfoModel;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.voice.RecordManager;
import com.jaldedor.android.common.widget.keyboard.XNCustomerKeyboardManager;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.widget.dialog.EditCustomerFragment;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.operate.widget.dialog.window.RecordAnimPopWindow;

import java.lang.reflect.Field;

/**
 * 自动分拣手动录入框
 **/

public class AutoDispatcherInputDialog extends BottomSheetDialog {
    /**
     * Read at the start of nearly every method; because instanceof is false for null, each method
     * runs its own body while this field is unset.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AutoDispatcherInputDialog";
    /**
     * Frame animation taken from voiceButton while recording; it stays null until the first type-1
     * recording starts.
     */
    private AnimationDrawable animDrawable;
    /**
     * Created on first use and then reused for every recording.
     */
    private RecordAnimPopWindow animPopWindow;
    private Activity activity;
    private TextView tvComplete;
    private TextView tvCancel;
    private LinearLayout customerLayout;
    private ImageView customerLogo;
    private TextView customerName;
    private EditText billNoInput;
    private ImageView voiceButton;
    private ImageView expressIcon;
    private TextView billNameView;
    private ConstraintLayout waybillLayout;
    /**
     * Height in pixels used for the content layout params and the sheet's peek height; it is
     * recomputed in applyConfig.
     */
    private int contentHeight;
    /**
     * Set only once the posted setupBottomSheet runs, so it stays null until then.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private RecordManager recordManager;
    private InputCallBack callBack;
    /**
     * Draws the in-dialog keyboard for billNoInput and reports its keys through the status
     * listener set in initViews.
     */
    private XNCustomerKeyboardManager keyboardManager = new XNCustomerKeyboardManager();

    /**
     * Passes theme 0 to the two-argument constructor.
     */
    public AutoDispatcherInputDialog(@NonNull Activity context) {
        this(context, 0);
    }

    /**
     * The order matters: initViews needs contentHeight for its layout params, and
     * initRecordManager and setupClickListeners read views that initViews assigns, so reordering
     * would throw a NullPointerException.
     */
    public AutoDispatcherInputDialog(@NonNull Activity context, int theme) {
        super(context, theme);
        this.activity = context;
        computeContentHeight();
        initViews();
        initRecordManager();
        setupClickListeners();
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("36f37f8e", new Object[]{this, contentView, params});
            return;
        }
        super.setContentView(contentView, params);

        Window window = getWindow();
        if (window != null) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // Dim amount 0 leaves the screen behind the sheet undimmed, and the support library's
            // sheet container gets a transparent background so only the inflated layout shows.
            window.setDimAmount(0);
            window.findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }

        // Applied after super.setContentView, so the dialog already has its sheet behavior when it
        // is read by reflection.
        applyPeekHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_auto_dispatch_manual_input, null);


        tvComplete = contentView.findViewById(R.id.tv_complete);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        customerLayout = contentView.findViewById(R.id.customerView);
        customerLogo = contentView.findViewById(R.id.pv_customer);
        customerName = contentView.findViewById(R.id.tv_customer_name);
        expressIcon = contentView.findViewById(R.id.pv_icon);
        waybillLayout = contentView.findViewById(R.id.cl_waybill_layout);
        billNameView = contentView.findViewById(R.id.tv_bill_name);
        billNoInput = contentView.findViewById(R.id.et_billNo);
        voiceButton = contentView.findViewById(R.id.iv_waybill_voice);

        // When BizPrefUtils.isA25() is true, both the input and its label are set to text size 16.
        if (BizPrefUtils.isA25()) {
            billNoInput.setTextSize(16);
            billNameView.setTextSize(16);
        }

        //初始化底部弹层
        this.tvComplete.post(() -> setupBottomSheet());

        // Touching the input opens the custom keyboard instead of the system one.
        billNoInput.setOnTouchListener((v, event) -> onBillInputTouch(v, event));

        voiceButton.setOnTouchListener((v, event) -> onVoiceTouch(v, event));

        // Uses the contentHeight that the constructor computed before this method ran.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);

        //初始化键盘
        keyboardManager.setKeyboardStatus(new XNCustomerKeyboardManager.KeyboardStatus() {
            @Override
            public void onKeyInput(String inputKey) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f3a64c32", new Object[]{this, inputKey});
                    return;
                }
                // Only the "confirm" key acts here. An empty or blank input is ignored without a
                // toast. A number that fails the barcode rule shows a toast, and a valid one goes
                // to submit, which repeats the same check.
                if (inputKey.equals("confirm")) {
                    if (!TextUtils.isEmpty(billNoInput.getText().toString().trim())) {
                        if (!PatternUtils.isSimpleBarcodeRule(billNoInput.getText().toString().trim(), WaybillRuleOrangeConfig.getAppWBMinLen())) {
                            XNToast.show(R.string.effective_bill);
                        } else {
                            XNLog.i(TAG, "点击键盘保存1");
                            submit();
                        }
                    }
                }
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a821d36c", new Object[]{this, visible});
                    return;
                }
            }
        });
        // Keyboards are built over the whole content view, and the system soft keyboard is
        // suppressed for billNoInput so that only the custom one appears.
        keyboardManager.initKeyboards((ViewGroup) contentView, null);
        keyboardManager.hideSystemSoftKeyboard(billNoInput);

        setContentView(contentView, layoutParams);
    }

    /**
     * Looks up the behavior of the dialog's sheet container and makes it non-hideable, so dragging
     * cannot hide the sheet. The state and slide callbacks only carry the dispatch check.
     */
    private void setupBottomSheet() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63fccf7", new Object[]{this});
            return;
        }
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setHideable(false);
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("1bc8f5da", new Object[]{this, bottomSheet, newState});
                        return;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("af574147", new Object[]{this, bottomSheet, slideOffset});
                        return;
                    }
                }
            });

        }
    }

    /**
     * Opens the custom keyboard on every touch event. The boolean goes back to the view: true
     * consumes the event and skips the EditText's own touch handling, and false lets it run.
     */
    private boolean onBillInputTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1a23322", new Object[]{this, v, event})).booleanValue();
        }
        showCustomKeyboard();
        return super.onTouchEvent(event);
    }

    /**
     * Works as push-to-talk. Press asks for microphone permission and starts the animation and
     * popup, and release or cancel stops recording and the animation. It always returns true,
     * because a touch listener must consume ACTION_DOWN to receive the later UP or CANCEL of the
     * same gesture.
     */
    private boolean onVoiceTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ff88d03", new Object[]{this, v, event})).booleanValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestMicPermission(1);
                startVoiceAnim(1);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                recordManager.stopVoice();
                stopVoiceAnim();
                break;
        }
        return true;
    }

    /**
     * Does nothing while the input is not focusable, as fillFromConfig makes it when a number is
     * prefilled. Otherwise it hides the system keyboard and then shows the custom one.
     */
    private void showCustomKeyboard() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        if (billNoInput.isFocusable()) {
            DeviceUtils.hideKeyboard(activity);
            keyboardManager.showKeyboard(billNoInput, 9);
        }
    }

    private void setupClickListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        // One handler serves customerLayout, tvComplete and tvCancel and picks the action by view
        // id. Cancel calls dismiss first, which already fires onDismiss, so the callback receives
        // onDismiss and then onCancel.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, o});
                    return;
                }
                onViewClick((View) o);
            }

            private void onViewClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                    return;
                }
                int id = v.getId();
                // 点击大客户Logo
                if (id == R.id.customerView) {
                    showCustomerSelector();
                    // 点击保存
                } else if (id == R.id.tv_complete) {
                    XNLog.i(TAG, "点击输入框保存");
                    submit();
                    // 点击关闭
                } else if (id == R.id.tv_cancel) {
                    dismiss();
                    if (callBack != null) {
                        callBack.onCancel();
                    }
                }
            }
        }, 500L, customerLayout, tvComplete, tvCancel);

    }

    /**
     * Must run after initViews because it attaches a watcher to billNoInput. Decoded voice results
     * are sent to onVoiceResult.
     */
    private void initRecordManager() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        recordManager = new RecordManager();
        //录音完成结果回调处理
        recordManager.setVoiceDecodeResult((voice, voiceType) -> {
            onVoiceResult(voice, voiceType);
        });

        billNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("acba1d0", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)});
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("67397830", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("77fdbb29", new Object[]{this, s});
                    return;
                }
                // Any text change stops recording and the animation, including the setText that
                // onVoiceResult performs. The voice button is visible only while the text is
                // empty, so for example clearInput brings the button back.
                if (s != null) {
                    // 输入变化，切换语音按钮显示
                    ViewUtils.showHideView(voiceButton, TextUtils.isEmpty(s.toString()));
                    // 手动输入时，取消录音和动画
                    if (null != recordManager) {
                        recordManager.stopVoice();
                    }
                    stopVoiceAnim();
                }
            }
        });
    }

    /**
     * Moves the sheet only from collapsed to expanded. Other states, or a behavior that is not set
     * yet, leave it unchanged.
     */
    private void expandBottomSheet() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
            return;
        }
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    // 设置输入框Focus
    private void setInputFocusable(EditText input, boolean focusable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a0c6d1dd", new Object[]{this, input, focusable});
            return;
        }
        if (null == input) {
            return;
        }
        if (focusable) {
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.requestFocus();
        } else {
            input.setFocusable(false);
            input.setFocusableInTouchMode(false);
        }
    }

    /**
     * Stops any running animation and popup first, so repeated presses do not stack them. Only
     * voiceType 1 swaps in the animation drawable and shows the popup. For other types
     * animDrawable must already be set from an earlier type-1 run before start() is called.
     */
    private void startVoiceAnim(int voiceType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, Integer.valueOf(voiceType)});
            return;
        }
        stopVoiceAnim();
        if (voiceType == 1) {
            setInputFocusable(billNoInput, true);
            voiceButton.setImageResource(R.drawable.record_anim_list);
            animDrawable = (AnimationDrawable) voiceButton.getDrawable();
            showRecordPopup(waybillLayout);
        }
        animDrawable.start();
    }

    // 停止动画
    private void stopVoiceAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
            return;
        }
        if (null != animDrawable && animDrawable.isRunning()) {
            animDrawable.stop();
        }
        voiceButton.setImageResource(R.drawable.record_anim_default);
        dismissRecordPopup();
    }

    // 请求录音权限
    private void requestMicPermission(final int voiceType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d66c3a", new Object[]{this, Integer.valueOf(voiceType)});
            return;
        }
        PermissionRequestManager.requestNecessaryPermission(activity, PermissionRequestManager.getCommonMicroPermissionConfig(), new IPermissionCallback() {

            @Override
            public void onPermissionGranted() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("478f13d4", new Object[]{this});
                    return;
                }
                keyboardManager.hideKeyboard();
                recordManager.showVoice(voiceType);
            }

            @Override
            public void onPermissionDenied() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                XNToast.show("没有麦克风权限哦~去应用---权限 设置一下吧~");
            }
        });
    }


    /**
     * 停止语音输入
     */
    private void stopVoiceInput() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5dd2870", new Object[]{this});
            return;
        }
        //关闭录音
        if (recordManager != null) {
            recordManager.stopVoice();
        }
        //关闭动画
        stopVoiceAnim();
    }

    /**
     * Places the popup relative to parent. Example: on a 1080 px wide screen where 60 dp fits to
     * 180 px, leftOffset is 540 - 180 = 360. If parent is 150 px tall and 10 dp fits to 30 px,
     * yOffset is 180, and the negative value moves the popup from below the parent's bottom edge
     * up to 30 px above its top.
     */
    private void showRecordPopup(View parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9501e36a", new Object[]{this, parent});
            return;
        }
        if (animPopWindow == null) {
            animPopWindow = new RecordAnimPopWindow(activity);
        }
        if (parent != null) {
            int leftOffset = (XNSizeUtil.getScreenWidth() / 2) - XNSizeUtil.getFitPxFromDp(60);
            int yOffset = parent.getMeasuredHeight() + XNSizeUtil.getFitPxFromDp(10);
            animPopWindow.showAsDropDown(parent, leftOffset, -yOffset);
            animPopWindow.startAudioAnim();
        }
    }

    /**
     * Closes the popup only if it exists and is showing, so it can be called any number of times.
     */
    private void dismissRecordPopup() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5eb3ff1", new Object[]{this});
            return;
        }
        if (animPopWindow != null && animPopWindow.isShowing()) {
            animPopWindow.dismiss();
        }
    }

    /**
     * 录音结果回调
     */
    private void onVoiceResult(String msg, int voiceType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8123ad11", new Object[]{this, msg, Integer.valueOf(voiceType)});
            return;
        }
        XNLog.i("RecordManager", "录音结果：" + StringUtils.getEmptyParams(msg));
        if (null != billNoInput && !StringUtils.isEmpty(msg)) {
            if (voiceType == 1) {
                String chineseMsg = StringUtils.regexChinese(msg);
                int length = chineseMsg.length();
                if (length > 30) {
                    chineseMsg = chineseMsg.substring(length - 30, length);
                }
                billNoInput.setText(chineseMsg);
                billNoInput.setSelection(chineseMsg.length());
                billNoInput.setFocusable(true);
            }
        } else {
            stopVoiceInput();
            if (voiceType == 1) {
                ViewUtils.showHideView(voiceButton, true);
            }
        }
    }

    /**
     * Needs activity to be a BaseActivity for the cast to its fragment manager. An existing
     * selector found by tag is reused, and otherwise a new one is added, starting from the code
     * stored in the logo's tag. The listener is set again on every call, so the selection comes
     * back to this dialog.
     */
    private void showCustomerSelector() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f95772", new Object[]{this});
            return;
        }
        FragmentManager fragmentManager = ((BaseActivity) activity).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        EditCustomerFragment customerFragment = (EditCustomerFragment) fragmentManager.findFragmentByTag(EditCustomerFragment.TAG);
        if (customerFragment == null) {
            customerFragment = EditCustomerFragment.newInstance((String) customerLogo.getTag());
            transaction.add(customerFragment, EditCustomerFragment.TAG);
            transaction.commitAllowingStateLoss();
        }
        customerFragment.setCustomerListener(item -> {
            onCustomerSelected(item);
        });
    }

    /**
     * Takes the code of the chosen item and shows it, which also stores the code in the logo tag
     * read by submit and buildParams.
     */
    private void onCustomerSelected(CustomerItemModel item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9c77dd7", new Object[]{this, item});
            return;
        }
        String customerCode = item.getCode();
        showCustomerInfo(customerCode);
    }

    /**
     * config must not be null. An only-input config skips prefilling and opens the keyboard, and
     * any other config prefills the number and customer. Afterwards the height is recomputed,
     * cancelling by back or outside touch is allowed, and the new height is set as the peek
     * height.
     */
    public void applyConfig(OperateCommonInputDialogConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("264f2521", new Object[]{this, config});
            return;
        }
        if (config.isOnlyInput()) {
            focusInputWithKeyboard();
        } else {
            fillFromConfig(config);
            hideKeyboardIfFilled(config);
        }

        computeContentHeight();

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        applyPeekHeight();
    }

    /**
     * Makes the input focusable and swaps the system keyboard for the custom one.
     */
    private void focusInputWithKeyboard() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6076ef3", new Object[]{this});
            return;
        }
        setInputFocusable(billNoInput, true);
        DeviceUtils.hideKeyboard(activity);
        keyboardManager.showKeyboard(billNoInput, 9);
    }

    /**
     * Hides the system keyboard only when the config carries a waybill number.
     */
    private void hideKeyboardIfFilled(OperateCommonInputDialogConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6e4e8380", new Object[]{this, config});
            return;
        }
        if (!StringUtils.isEmpty(config.getWaybillNo())) {
            DeviceUtils.hideKeyboard(activity);
        }
    }

    /**
     * An empty billNo keeps the input focusable and opens the custom keyboard. A prefilled billNo
     * makes the input non-focusable, so touching it opens no keyboard. With a customer code the
     * customer row replaces the bill label, and the code is editable only when
     * isUpdateCustomerCode is true, which shows the icon and makes the row clickable. Without a
     * code the bill label is shown instead.
     */
    private void fillFromConfig(OperateCommonInputDialogConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b64de1df", new Object[]{this, config});
            return;
        }
        String billNo = config.getWaybillNo();
        String customerCode = config.getCustomerCode();
        billNoInput.setText(billNo);
        setInputFocusable(billNoInput, StringUtils.isEmpty(billNo));
        if (StringUtils.isEmpty(billNo)) {
            DeviceUtils.hideKeyboard(activity);
            keyboardManager.showKeyboard(billNoInput, 9);
        }
        if (!StringUtils.isEmpty(customerCode)) {
            ViewUtils.showHideView(customerLayout, true);
            ViewUtils.showHideView(billNameView, false);
            showCustomerInfo(customerCode);
            if (config.isUpdateCustomerCode()) {
                expressIcon.setVisibility(View.VISIBLE);
                customerLayout.setClickable(true);
            } else {
                expressIcon.setVisibility(View.GONE);
                customerLayout.setClickable(false);
            }
        } else {
            ViewUtils.showHideView(customerLayout, false);
            ViewUtils.showHideView(billNameView, true);
        }
    }

    /**
     * Sets the logo and name from the model for the code. The tag holds the current customer code
     * that other methods read back.
     */
    private void showCustomerInfo(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, customerCode});
            return;
        }
        ExpressInfoModel expressInfoModel = ViewUtils.getExpressInfoModel(customerCode);
        customerLogo.setImageResource(expressInfoModel.getCustomerLogoRes());
        customerName.setText(expressInfoModel.getCustomerName());
        customerLogo.setTag(customerCode);
    }

    /**
     * Builds from the raw input text and the tag code. Unlike submit, it does not trim or validate
     * the number.
     */
    public CollectionPhoneParams buildParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionPhoneParams) ipChange.ipc$dispatch("63228808", new Object[]{this});
        }
        return CollectionPhoneParams.CollectionPhoneParamsBuilder
                .builder(billNoInput.getText().toString(), (String) customerLogo.getTag())
                .build();
    }

    /**
     * An invalid number keeps the dialog open, reopens the keyboard and shows a toast. A valid one
     * is packed with the tag code and goes to onConfirm after dismiss has already fired onDismiss.
     */
    private void submit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6158674", new Object[]{this});
            return;
        }
        String billNo = this.billNoInput.getText().toString().trim();
        if (!PatternUtils.isSimpleBarcodeRule(billNo, WaybillRuleOrangeConfig.getAppWBMinLen())) {
            showCustomKeyboard();
            XNToast.show(R.string.effective_bill);
            return;
        }
        CollectionPhoneParams params = CollectionPhoneParams.CollectionPhoneParamsBuilder
                .builder(billNo, (String) customerLogo.getTag()).build();
        dismiss();
        if (callBack != null) {
            callBack.onConfirm(params);
        }
    }

    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }
        super.dismiss();
        stopVoiceInput();
        keyboardManager.hideKeyboard();
        if (callBack != null) {
            callBack.onDismiss();
        }
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
            return;
        }
        // Showing is skipped when the activity is null or finishing, so no window is added for an
        // activity that is going away.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * Example: a 2340 px screen with an 80 px status bar and 44 dp equal to 132 px gives 2340 - 80
     * - 132 = 2128. In PDA mode the 44 dp is not subtracted, which gives 2260.
     */
    private void computeContentHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6239df5", new Object[]{this});
            return;
        }
        int statusBarHeight = XNStatusBarUtils.getStatusBarHeight(getContext());
        int screenHeight = XNSizeUtil.getScreenHeight();
        int desNavigationBarHeight = Utils.dp2px(getContext(), 44);
        if (BizPrefUtils.isPdaModeOpened()) {
            contentHeight = screenHeight - statusBarHeight;
        } else {
            contentHeight = (screenHeight - statusBarHeight) - desNavigationBarHeight;
        }
    }

    /**
     * Called from setContentView during construction and again from applyConfig, so the sheet's
     * collapsed height follows the current contentHeight. Unlike the other methods, it has no
     * dispatch check.
     */
    private void applyPeekHeight() {
        try {
            // The private behavior field is read by reflection. If it is missing or not
            // accessible, the stack trace is printed and the peek height is not changed.
            Field field = BottomSheetDialog.class.getDeclaredField("behavior"); //NoSuchFieldException
            field.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) field.get(this);//IllegalAccessException
            behavior.setPeekHeight(contentHeight);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a single listener and replaces any earlier one. Null is accepted because every use
     * checks for it.
     */
    public void setCallBack(InputCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("157d7707", new Object[]{this, callBack});
            return;
        }
        this.callBack = callBack;
    }

    /**
     * Setting empty text runs the watcher, which shows the voice button again and stops any
     * recording.
     */
    public void clearInput() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        billNoInput.setText("");
    }

    /**
     * Only onConfirm must be implemented, and the other two default to doing nothing. Because
     * dismiss notifies first, onDismiss always comes before onConfirm or onCancel.
     */
    public interface InputCallBack {
        default void onDismiss() {
        }

        void onConfirm(CollectionPhoneParams params);

        default void onCancel() {
        }
    }
}

/*
 * Shows a bottom-sheet form where a waybill number, receiver phone, phone tail digits and receiver
 * name are entered by a custom keyboard, the system keyboard or hold-to-talk voice input, then
 * checked and handed to an InputCallBack as CollectionPhoneParams. The constructor builds the
 * views, text watchers and click listeners once. bindConfig then fills or resets the fields for
 * each use and switches between scan mode (fixed lower sheet, flash-light button, not cancelable)
 * and normal mode (tall, cancelable sheet). Keyboard confirm, the complete button and a picked
 * phone-match entry all lead into submitInput, which validates, dismisses and reports. After
 * onPhoneInput, phone edits feed a StationPhoneTailMatchHelper whose results pop up under the
 * phone field.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.CheckBox;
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
import com.jaldedor.android.common.orange.OperatorRuleOrangeConfig;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.common.voice.RecordManager;
import com.jaldedor.android.common.widget.keyboard.XNCustomerKeyboardManager;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.operate.helper.OperatePwHelper;
import com.jaldedor.android.operate.operate.helper.StationPhoneTailMatchHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.operate.widget.dialog.window.PhonesMatchPopWindow;
import com.jaldedor.android.operate.widget.dialog.window.RecordAnimPopWindow;

import java.lang.reflect.Field;
import java.util.List;

public class NewInputScanDialog extends BottomSheetDialog {
    /**
     * Static hook read at the top of most methods here. When it is non-null, the method passes its
     * receiver and arguments to ipc$dispatch and skips its own body; value-returning methods
     * return whatever the hook returns.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "NewInputScanDialog";
    private ConstraintLayout waybillLayout;
    private ConstraintLayout phoneLayout;
    private ConstraintLayout phoneTailLayout;
    private ConstraintLayout receiverNameLayout;
    private EditText billNoEdit;
    private EditText phoneEdit;
    private EditText phoneTailEdit;
    private EditText receiverNameEdit;
    private ImageView waybillVoiceView;
    private ImageView phoneVoiceView;
    private ImageView phoneTailVoiceView;
    private CheckBox deliveryCheckBox;
    private CheckBox collectCheckBox;
    private ImageView flashLightView;
    private TextView completeView;
    private TextView cancelView;
    private LinearLayout customerView;
    private ImageView customerLogoView;
    private TextView customerNameView;
    private ImageView customerIconView;
    private TextView billNameView;
    private LinearLayout addTagLayout;
    private AnimationDrawable recordAnimDrawable;

    /**
     * Custom on-screen keyboard shared by the waybill, phone and tail fields. Each path that opens
     * it for one field first hides the system keyboard.
     */
    private XNCustomerKeyboardManager keyboardManager = new XNCustomerKeyboardManager();
    private Activity activity;

    /**
     * May be null; every use below checks before calling it.
     */
    private InputCallBack callBack;

    /**
     * Copied from config.isDeliverySender() in bindConfig. It is read later by the sheet state
     * callback, expandSheetIfNeeded and the empty-phone branch of submitInput.
     */
    private boolean scanMode;

    /**
     * Last phone picked from the match pop-up. submitInput marks the submission as a tail match
     * only when the phone text equals this string exactly.
     */
    private String matchedPhone;
    /**
     * Set to true by onPhoneInput and not cleared anywhere in this class. Once set, every phone
     * edit is forwarded to the match helper, and fillPhoneFields uses the tail-digit hint.
     */
    private boolean phoneMatchActive;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on a voice icon. The permission
     * callback checks it so that a press released before permission arrives does not start
     * recording.
     */
    private boolean voiceTouchDown;
    private RecordManager recordManager;
    /**
     * Pixel height of the collapsed sheet. The constructor computes it before the views exist
     * because initViews sizes the content with it; setScanMode sets it again on each bind.
     */
    private int peekHeight;
    /**
     * Assigned only when the posted initBottomSheet runs, so it is still null during construction.
     */
    private BottomSheetBehavior sheetBehavior;
    private PhonesMatchPopWindow phonesMatchPopWindow;
    private RecordAnimPopWindow recordAnimPopWindow;
    private OperatePwHelper pwHelper;
    private StationPhoneTailMatchHelper stationPhoneTailMatchHelper;

    public NewInputScanDialog(@NonNull Activity activity) {
        this(activity, 0);
    }

    /**
     * The order matters here. peekHeight must exist before initViews builds the layout params and
     * setContentView applies the peek height. The text watchers and click listeners then attach to
     * views that initViews has just looked up.
     */
    public NewInputScanDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        computePeekHeight();
        initViews();
        initTextWatchers();
        initClickListeners();
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("36f37f8e", new Object[]{this, contentView, params});
            return;
        }

        super.setContentView(contentView, params);

        Window window = getWindow();
        if (window != null) {
            // This runs during construction, so the dialog starts non-cancelable; setScanMode
            // later decides cancelability on each bind.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // No dimming, so the screen behind the sheet stays fully visible.
            window.setDimAmount(0.0f);
            // design_bottom_sheet is the container BottomSheetDialog wraps the content in. Making
            // it transparent leaves the inflated layout's own background as the only one drawn.
            View bottomSheet =
                window.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }

        // peekHeight is already valid because the constructor runs computePeekHeight before
        // initViews.
        applyPeekHeight();
    }

    /**
     * Inflates the form, caches each view, enlarges text on A25 devices, wires the touch handlers
     * and the custom keyboard, and finally installs the layout. Every other method relies on the
     * fields cached here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }

        View layoutView = LayoutInflater.from(getContext())
            .inflate(R.layout.dialog_scan_input_new, null);
        flashLightView =
            layoutView.findViewById(R.id.iv_ocr_flash_light);
        completeView =
            layoutView.findViewById(R.id.tv_complete);
        cancelView =
            layoutView.findViewById(R.id.tv_cancel);
        customerView =
            layoutView.findViewById(R.id.customerView);
        customerLogoView =
            layoutView.findViewById(R.id.pv_customer);
        customerNameView =
            layoutView.findViewById(R.id.tv_customer_name);
        customerIconView =
            layoutView.findViewById(R.id.pv_icon);
        waybillLayout =
            layoutView.findViewById(R.id.cl_waybill_layout);
        phoneLayout =
            layoutView.findViewById(R.id.cl_phone_layout);
        phoneTailLayout =
            layoutView.findViewById(R.id.cl_phone_tail_layout);
        receiverNameLayout =
            layoutView.findViewById(R.id.cl_receiver_name_layout);
        billNameView =
            layoutView.findViewById(R.id.tv_bill_name);
        billNoEdit = layoutView.findViewById(R.id.et_billNo);
        phoneEdit =
            layoutView.findViewById(R.id.et_phone);
        phoneTailEdit =
            layoutView.findViewById(R.id.et_phone_tail_num);
        receiverNameEdit =
            layoutView.findViewById(R.id.et_receiver_name);
        //过滤特殊字符和Emoji表情
        XNUtils.filterSpecialSymbolAndEmoji(receiverNameEdit, 10);
        waybillVoiceView =
            layoutView.findViewById(R.id.iv_waybill_voice);
        phoneVoiceView =
            layoutView.findViewById(R.id.iv_phone_voice);
        phoneTailVoiceView =
            layoutView.findViewById(R.id.iv_phone_tail_voice);
        addTagLayout =
            layoutView.findViewById(R.id.cl_add_tag_layout);
        deliveryCheckBox =
            layoutView.findViewById(R.id.cb_delivery);
        collectCheckBox =
            layoutView.findViewById(R.id.cb_collect);
        // The checkbox tags hold the baseline checked state that getCollectionParams and
        // submitInput compare against. Starting both at false gives the (boolean) casts there a
        // Boolean to unbox even before bindConfig runs.
        deliveryCheckBox.setTag(false);
        collectCheckBox.setTag(false);
        // The tag row stays hidden until fillTagCheckboxes shows or hides it according to
        // config.isInputEnabled().
        addTagLayout.setVisibility(View.GONE);

        // When BizPrefUtils.isA25() is true, every field and label switches to 16sp text, and the
        // A25-specific add-tag label replaces the default one.
        if (BizPrefUtils.isA25()) {
            billNoEdit.setTextSize(16);
            phoneEdit.setTextSize(16);
            phoneTailEdit.setTextSize(16);
            receiverNameEdit.setTextSize(16);
            TextView phoneNameView =
                layoutView.findViewById(R.id.tv_phone_name);
            billNameView.setTextSize(16);
            phoneNameView.setTextSize(16);

            TextView addTagNameView =
                layoutView.findViewById(R.id.tv_add_tag_name);
            TextView addTagNameView_25 =
                layoutView.findViewById(R.id.tv_add_tag_name_25);
            addTagNameView_25.setTextSize(16);
            ViewUtils.showHideView(addTagNameView, false);
            ViewUtils.showHideView(addTagNameView_25, true);

            TextView deliveryDescView =
                layoutView.findViewById(R.id.tv_delivery_desc);
            TextView collectDescView =
                layoutView.findViewById(R.id.tv_collect_desc);
            deliveryDescView.setTextSize(16);
            collectDescView.setTextSize(16);
        }

        // Posted to the view's message queue, so sheetBehavior stays null until the constructor
        // has returned and the queue runs initBottomSheet.
        completeView.post(() -> initBottomSheet());

        // Touching a field routes focus and the matching keyboard to it, and touching a voice icon
        // drives hold-to-talk recording for that field.
        phoneEdit.setOnTouchListener((v, event) -> onPhoneTouch(v, event));
        billNoEdit.setOnTouchListener((v, event) -> onBillNoTouch(v, event));
        phoneTailEdit.setOnTouchListener((v, event) -> onPhoneTailTouch(v, event));
        receiverNameEdit.setOnTouchListener((v, event) -> onReceiverNameTouch(v, event));
        waybillVoiceView.setOnTouchListener((v, event) -> onWaybillVoiceTouch(v, event));
        phoneVoiceView.setOnTouchListener((v, event) -> onPhoneVoiceTouch(v, event));
        phoneTailVoiceView.setOnTouchListener((v, event) -> onPhoneTailVoiceTouch(v, event));
        // Full-width content whose height is the peek height computed before this method ran.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            peekHeight);
        keyboardManager.setKeyboardStatus(new XNCustomerKeyboardManager.KeyboardStatus() {
            @Override
            public void onKeyInput(String keyLabel) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f3a64c32", new Object[]{this, keyLabel});
                    return;
                }

                // Only the confirm key acts. With the phone row showing and the waybill or phone
                // blank: a filled waybill with the phone focused submits; a filled waybill without
                // phone focus is checked and focus moves to the phone; a blank waybill does
                // nothing. Otherwise (phone row hidden, or both fields filled) it submits at once.
                // Example: the waybill is typed, the phone is empty and the cursor is in the
                // waybill, so the first confirm checks the waybill and jumps to the phone, and the
                // second confirm submits.
                if (keyLabel.equals("confirm")) {
                    boolean isWaybillEmpty = TextUtils.isEmpty(billNoEdit.getText().toString().trim());
                    boolean isPhoneEmpty = TextUtils.isEmpty(phoneEdit.getText().toString().trim());
                    if (phoneLayout.getVisibility() != View.GONE && (isWaybillEmpty || isPhoneEmpty)) {
                        if (!isWaybillEmpty) {
                            //判断当前手机号是否存在焦点
                            if (phoneEdit.isFocused()) {
                                XNLog.i(TAG, "点击键盘保存2");
                                submitInput();
                            } else {
                                String waybill = billNoEdit.getText().toString().trim();
                                // Uses the same barcode rule and minimum length as submitInput, so
                                // a bad waybill is rejected before focus leaves it.
                                if (!PatternUtils.isSimpleBarcodeRule(waybill, WaybillRuleOrangeConfig.getAppWBMinLen())) {
                                    XNToast.show(R.string.effective_bill);
                                    return;
                                }
                                focusPhoneInput();
                            }
                        }
                    } else {
                        XNLog.i(TAG, "点击键盘保存1");
                        submitInput();
                    }
                }
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a821d36c", new Object[]{this, Boolean.valueOf(visible)});
                    return;
                }
            }
        });

        // The custom keyboard attaches inside the inflated layout. The system keyboard is then
        // suppressed on the three fields that use the custom one; the receiver name keeps the
        // system keyboard.
        keyboardManager.initKeyboards((ViewGroup) layoutView, null);

        XNCustomerKeyboardManager.hideSystemSoftKeyboard(phoneEdit);
        XNCustomerKeyboardManager.hideSystemSoftKeyboard(billNoEdit);
        XNCustomerKeyboardManager.hideSystemSoftKeyboard(phoneTailEdit);
        // Goes through the override above, which also clears the sheet background and applies the
        // peek height.
        setContentView(layoutView, params);
    }

    /**
     * Stops the sheet from being swiped away and keeps the flash-light button in step with the
     * sheet state.
     */
    private void initBottomSheet() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66a137a", new Object[]{this});
            return;
        }

        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
        if (sheetBehavior != null) {
            // Not hideable, so dragging down stops at the peek height instead of dismissing the
            // dialog.
            sheetBehavior.setHideable(false);
            sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("1bc8f5da", new Object[]{this, bottomSheet, Integer.valueOf(newState)});
                        return;
                    }

                    // Expanding always hides the flash light. Collapsing shows it again only in
                    // scan mode, matching setScanMode. Dragging and settling states leave it
                    // unchanged.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        ViewUtils.showHideView(flashLightView, false);
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        ViewUtils.showHideView(flashLightView, scanMode);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("af574147", new Object[]{this, bottomSheet, Float.valueOf(slideOffset)});
                        return;
                    }
                }
            });
        }
    }

    /**
     * Every touch, not only the first, refocuses the phone field and reopens the custom keyboard.
     * The return value comes from the dialog's own onTouchEvent.
     */
    private boolean onPhoneTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("b9f271bd", new Object[]{this, v, event});
        }

        focusPhoneInput();
        return super.onTouchEvent(event);
    }

    /**
     * Same pattern for the waybill. focusBillNoEdit does nothing when fillBillFields has locked a
     * prefilled waybill.
     */
    private boolean onBillNoTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("c848cb9e", new Object[]{this, v, event});
        }

        focusBillNoEdit();
        return super.onTouchEvent(event);
    }

    /**
     * Same pattern for the tail digits, using the custom keyboard.
     */
    private boolean onPhoneTailTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("d69f257f", new Object[]{this, v, event});
        }

        focusPhoneTailEdit();
        return super.onTouchEvent(event);
    }

    /**
     * Same pattern for the receiver name, which switches to the system keyboard.
     */
    private boolean onReceiverNameTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("e4f57f60", new Object[]{this, v, event});
        }

        focusReceiverNameEdit();
        return super.onTouchEvent(event);
    }

    /**
     * Hold-to-talk for the waybill. A press starts the permission-gated recording and the
     * animation; release or cancel stops both. Returning true claims the gesture so the matching
     * UP event comes back to this listener. Record type 1 is what onVoiceResult maps back to the
     * waybill field.
     */
    private boolean onWaybillVoiceTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("f34bd941", new Object[]{this, v, event});
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                voiceTouchDown = true;
                startVoiceRecord(1);
                startRecordAnim(1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                voiceTouchDown = false;
                recordManager.stopVoice();
                stopRecordAnim();
                break;
        }
        return true;
    }

    /**
     * Same gesture handling with record type 2, which onVoiceResult writes into the phone field.
     */
    private boolean onPhoneVoiceTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("1a23322", new Object[]{this, v, event});
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                voiceTouchDown = true;
                startVoiceRecord(2);
                startRecordAnim(2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                voiceTouchDown = false;
                recordManager.stopVoice();
                stopRecordAnim();
                break;
        }
        return true;
    }

    /**
     * Same gesture handling with record type 3, which onVoiceResult writes into the tail field.
     */
    private boolean onPhoneTailVoiceTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("ff88d03", new Object[]{this, v, event});
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                voiceTouchDown = true;
                startVoiceRecord(3);
                startRecordAnim(3);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                voiceTouchDown = false;
                recordManager.stopVoice();
                stopRecordAnim();
                break;
        }
        return true;
    }

    /**
     * Hides the system keyboard, focuses the phone field and opens the custom keyboard on it. In
     * scan mode it also expands a collapsed sheet so the field and keyboard have room. Used by
     * touch, by keyboard confirm and by the phone checks in submitInput.
     */
    private void focusPhoneInput() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }

        DeviceUtils.hideKeyboard(activity, phoneEdit);
        phoneEdit.requestFocus();
        keyboardManager.showKeyboard(phoneEdit, 9);
        expandSheetIfNeeded();
    }

    /**
     * Opens the custom keyboard on the tail field without calling requestFocus itself, then
     * expands the sheet in scan mode.
     */
    private void focusPhoneTailEdit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }

        DeviceUtils.hideKeyboard(activity, phoneTailEdit);
        keyboardManager.showKeyboard(phoneTailEdit, 9);
        expandSheetIfNeeded();
    }

    /**
     * The name takes free text, so the custom keyboard is hidden and the system keyboard is shown
     * instead.
     */
    private void focusReceiverNameEdit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }

        keyboardManager.hideKeyboard();
        DeviceUtils.showKeyboard(activity, receiverNameEdit);
        expandSheetIfNeeded();
    }

    /**
     * fillBillFields makes a prefilled waybill non-focusable, so in that case this leaves both
     * keyboards alone. Unlike the other focus paths, it never expands the sheet.
     */
    private void focusBillNoEdit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
            return;
        }

        if (billNoEdit.isFocusable()) {
            DeviceUtils.hideKeyboard(activity);
            keyboardManager.showKeyboard(billNoEdit, 9);
        }
    }

    /**
     * One click handler serves the flash light, customer row, complete and cancel views, all
     * registered through RxViewUtil.
     */
    private void initClickListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
            return;
        }

        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, view});
                    return;
                }

                handleClick((View) view);
            }

            public void handleClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }

                int id = view.getId();
                // The flash-light button acts only when a callback is set: onFinish goes to the
                // caller, then the button background is switched here.
                if (id == R.id.iv_ocr_flash_light) {
                    if (callBack != null) {
                        callBack.onFinish();
                        OperateCommonUtil.changeFlashLightBg(flashLightView);
                    }
                } else if (id == R.id.customerView) {
                    showEditCustomerFragment();
                } else if (id == R.id.tv_complete) {
                    XNLog.i(TAG, "点击输入框保存");
                    submitInput();
                } else if (id == R.id.tv_cancel) {
                    dismiss();
                    if (callBack != null) {
                        callBack.onCancel();
                    }
                }
            }
        }, 300, flashLightView, customerView, completeView, cancelView);
    }

    /**
     * Creates the RecordManager whose decoded results go to onVoiceResult. It then adds watchers
     * that, on any edit, stop recording and the animation and show a field's voice icon only while
     * that field is empty.
     */
    private void initTextWatchers() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5dd2870", new Object[]{this});
            return;
        }

        recordManager = new RecordManager();
        // recordType comes back as the 1, 2 or 3 passed to showVoice, which selects the field to
        // fill.
        recordManager.setVoiceDecodeResult((result, recordType) -> onVoiceResult(result, recordType));

        billNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("acba1d0", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)});
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("67397830", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("77fdbb29", new Object[]{this, s});
                    return;
                }

                if (s != null) {
                    // The voice icon shows only while the waybill is empty; typed or recognised
                    // text hides it.
                    ViewUtils.showHideView(waybillVoiceView, TextUtils.isEmpty(s.toString()));
                    if (recordManager != null) {
                        recordManager.stopVoice();
                    }
                    stopRecordAnim();
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("acba1d0", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)});
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("67397830", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("77fdbb29", new Object[]{this, s});
                    return;
                }

                if (s != null) {
                    String content = s.toString();
                    ViewUtils.showHideView(phoneVoiceView, TextUtils.isEmpty(content));
                    // Clearing the phone also clears the tail digits that go with it.
                    if (TextUtils.isEmpty(content)) {
                        phoneTailEdit.setText("");
                    }
                    if (recordManager != null) {
                        recordManager.stopVoice();
                    }
                    stopRecordAnim();
                    // After onPhoneInput, each phone edit is passed to the match helper, including
                    // text set by code through setText.
                    if (phoneMatchActive) {
                        stationPhoneTailMatchHelper.onPhoneTailInput(content);
                    }
                }
            }
        });

        phoneTailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("acba1d0", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)});
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("67397830", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("77fdbb29", new Object[]{this, s});
                    return;
                }

                if (s != null) {
                    ViewUtils.showHideView(phoneTailVoiceView, TextUtils.isEmpty(s.toString()));
                    if (recordManager != null) {
                        recordManager.stopVoice();
                    }
                    stopRecordAnim();
                }
            }
        });
    }

    /**
     * Expands only from the collapsed state and only in scan mode; in normal mode the peek height
     * is already the screen minus the status bar and at most 44dp. Does nothing until
     * initBottomSheet has run.
     */
    private void expandSheetIfNeeded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5eb3ff1", new Object[]{this});
            return;
        }

        if (scanMode && sheetBehavior != null && sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Enabling also requests focus. Disabling clears both focus flags so touches cannot focus the
     * field. A null field is ignored.
     */
    private void setEditFocusable(EditText editText, boolean focusable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a0c6d1dd", new Object[]{this, editText, Boolean.valueOf(focusable)});
            return;
        }

        if (editText == null) {
            return;
        }
        if (focusable) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    /**
     * Clears any running animation first. It then makes the chosen field focusable and focused,
     * swaps that field's voice icon for the animation list, and shows the pop-up above the row.
     * Because the icon's drawable is cast to AnimationDrawable, record_anim_list has to stay an
     * animation-list resource.
     */
    private void startRecordAnim(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d66c3a", new Object[]{this, Integer.valueOf(type)});
            return;
        }

        stopRecordAnim();
        if (type == 1) {
            setEditFocusable(billNoEdit, true);
            waybillVoiceView.setImageResource(R.drawable.record_anim_list);
            recordAnimDrawable = (AnimationDrawable) waybillVoiceView.getDrawable();
            showRecordAnimPopWindow(waybillLayout);
        } else if (type == 2) {
            setEditFocusable(phoneEdit, true);
            phoneVoiceView.setImageResource(R.drawable.record_anim_list);
            recordAnimDrawable = (AnimationDrawable) phoneVoiceView.getDrawable();
            showRecordAnimPopWindow(phoneLayout);
        } else if (type == 3) {
            setEditFocusable(phoneTailEdit, true);
            phoneTailVoiceView.setImageResource(R.drawable.record_anim_list);
            recordAnimDrawable = (AnimationDrawable) phoneTailVoiceView.getDrawable();
            showRecordAnimPopWindow(phoneTailLayout);
        }
        recordAnimDrawable.start();
    }

    /**
     * Stops the current animation and resets all three icons to the default image, whichever one
     * was active, then hides the pop-up. Every text watcher calls this, so any edit ends the
     * recording display.
     */
    private void stopRecordAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f95772", new Object[]{this});
            return;
        }

        if (recordAnimDrawable != null && recordAnimDrawable.isRunning()) {
            recordAnimDrawable.stop();
        }
        waybillVoiceView.setImageResource(R.drawable.record_anim_default);
        phoneVoiceView.setImageResource(R.drawable.record_anim_default);
        phoneTailVoiceView.setImageResource(R.drawable.record_anim_default);
        dismissRecordAnimPopWindow();
    }

    /**
     * Permission is requested on every press, and recording starts from the grant callback. That
     * callback can arrive after the finger is lifted, which is why it checks voiceTouchDown first.
     */
    private void startVoiceRecord(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab8b44d9", new Object[]{this, Integer.valueOf(type)});
            return;
        }

        PermissionRequestManager.requestNecessaryPermission(activity,
            PermissionRequestManager.getCommonMicroPermissionConfig(), new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("478f13d4", new Object[]{this});
                        return;
                    }

                    if (!voiceTouchDown) {
                        return;
                    }
                    // The custom keyboard is hidden while recording.
                    keyboardManager.hideKeyboard();
                    recordManager.showVoice(type);
                }

                @Override
                public void onPermissionDenied() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }

                    XNToast.show("没有麦克风权限哦~去应用---权限 设置一下吧~");
                }
            });
    }

    /**
     * Stops recording (when the manager exists) and tears down the animation and pop-up. dismiss
     * and an empty voice result both use it.
     */
    private void stopVoiceRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6076ef3", new Object[]{this});
            return;
        }

        if (recordManager != null) {
            recordManager.stopVoice();
        }
        stopRecordAnim();
    }

    /**
     * The pop-up is created on first use and reused after that. Example: with a 150px anchor row
     * and 10dp equal to 30px, yoff is -180. showAsDropDown measures from the anchor's bottom, so
     * the pop-up top lands 30px above the row's top. Horizontally it starts 60dp left of the
     * screen centre.
     */
    private void showRecordAnimPopWindow(View anchorView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9501e36a", new Object[]{this, anchorView});
            return;
        }

        if (recordAnimPopWindow == null) {
            recordAnimPopWindow = new RecordAnimPopWindow(activity);
        }
        if (anchorView != null) {
            int offsetX = XNSizeUtil.getScreenWidth() / 2 - XNSizeUtil.getFitPxFromDp(60f);
            int offsetY = anchorView.getMeasuredHeight() + XNSizeUtil.getFitPxFromDp(10f);
            recordAnimPopWindow.showAsDropDown(anchorView, offsetX, -offsetY);
            recordAnimPopWindow.startAudioAnim();
        }
    }

    /**
     * Only dismisses a pop-up that exists and is showing, so repeated stop calls do nothing extra.
     */
    private void dismissRecordAnimPopWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6158674", new Object[]{this});
            return;
        }

        if (recordAnimPopWindow != null && recordAnimPopWindow.isShowing()) {
            recordAnimPopWindow.dismiss();
        }
    }

    /**
     * Fills the field picked by recordType with recognised text, trimmed from the front to that
     * field's limit, then puts the cursor at the end.
     */
    private void onVoiceResult(String result, int recordType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8123ad11", new Object[]{this, result, Integer.valueOf(recordType)});
            return;
        }

        XNLog.i("RecordManager", "录音结果：" + StringUtils.getEmptyParams(result));
        // An empty result (or missing fields) tears down the recording display and shows the voice
        // icon again.
        if (billNoEdit != null && phoneEdit != null && !StringUtils.isEmpty(result)) {
            if (recordType == 1) {
                String str = StringUtils.regexChinese(result);
                int maxCount = 30;
                int length = str.length();
                // Keeps the last 30 characters. Example: a 35-character result becomes
                // substring(5, 35).
                if (length > maxCount) {
                    str = str.substring(length - maxCount, length);
                }
                // setText fires the waybill watcher, which stops the recording and animation
                // again.
                billNoEdit.setText(str);
                billNoEdit.setSelection(str.length());
                billNoEdit.setFocusable(true);
            } else if (recordType == 2) {
                String str = StringUtils.regexNumber(result);
                int maxCount = 11;
                int length = str.length();
                // Keeps the last 11 digits. Example: 13 recognised digits become substring(2, 13),
                // dropping the first two.
                if (length > maxCount) {
                    str = str.substring(str.length() - maxCount, length);
                }
                phoneEdit.setText(str);
                phoneEdit.setSelection(str.length());
                phoneEdit.setFocusable(true);
            } else if (recordType == 3) {
                String str = StringUtils.regexNumber(result);
                int maxCount = 4;
                int length = str.length();
                // Keeps the last 4 digits. Example: six digits become substring(2, 6).
                if (length > maxCount) {
                    str = str.substring(str.length() - maxCount, length);
                }
                phoneTailEdit.setText(str);
                phoneTailEdit.setSelection(str.length());
                phoneTailEdit.setFocusable(true);
            }
        } else {
            stopVoiceRecord();

            if (recordType == 1) {
                ViewUtils.showHideView(waybillVoiceView, true);
            } else if (recordType == 2) {
                ViewUtils.showHideView(phoneVoiceView, true);
            }
        }
    }

    /**
     * Requires the host activity to be a BaseActivity. It reuses any fragment already under
     * EditCustomerFragment.TAG; otherwise it adds a headless one seeded with the current customer
     * code from the logo view's tag, committing even after the state is saved. The listener is set
     * on every call, so a selection always comes back to this dialog.
     */
    private void showEditCustomerFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6239df5", new Object[]{this});
            return;
        }

        FragmentManager fragmentManager = ((BaseActivity) activity).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        EditCustomerFragment editCustomerFragment =
            (EditCustomerFragment) fragmentManager.findFragmentByTag(EditCustomerFragment.TAG);
        if (editCustomerFragment == null) {
            String customerCode = (String) customerLogoView.getTag();
            editCustomerFragment = EditCustomerFragment.newInstance(customerCode);
            transaction.add(editCustomerFragment, EditCustomerFragment.TAG);
            transaction.commitAllowingStateLoss();
        }
        editCustomerFragment.setCustomerListener(customerModel -> onCustomerSelected(customerModel));
    }

    /**
     * Only the selected model's code is used. showCustomerInfo refreshes the logo, the name and
     * the stored code that later submissions read.
     */
    private void onCustomerSelected(CustomerItemModel customerModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9c77dd7", new Object[]{this, customerModel});
            return;
        }

        showCustomerInfo(customerModel.getCode());
    }


    /**
     * Turns on phone matching for later phone edits. The helper is created once and its pipeline
     * is set up again with each phone. The pop-up window is built with the first phone and reused
     * on later calls. The callback is replaced each time, so results always go to
     * showPhoneMatchList.
     */
    public void onPhoneInput(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, phone});
            return;
        }

        phoneMatchActive = true;
        if (stationPhoneTailMatchHelper == null) {
            stationPhoneTailMatchHelper = new StationPhoneTailMatchHelper();
        }
        if (phonesMatchPopWindow == null) {
            phonesMatchPopWindow = new PhonesMatchPopWindow(activity, phone);
        }
        stationPhoneTailMatchHelper.initMatchPipeline(phone);
        stationPhoneTailMatchHelper.setCallBack(new StationPhoneTailMatchHelper.IStationPhonesCallBack() {
            @Override
            public void onPhonesLoaded(List<OcrPhoneMatchModel> matches, String phone) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3c6e0ee3", new Object[]{this, matches, phone});
                    return;
                }

                showPhoneMatchList(matches, phone);
            }
        });
    }

    /**
     * Null or empty results are ignored. Otherwise the sheet expands in scan mode and the list
     * drops down from the phone field.
     */
    private void showPhoneMatchList(final List<OcrPhoneMatchModel> matches, final String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c6e0ee3", new Object[]{this, matches, phone});
            return;
        }

        if (matches == null || matches.size() == 0) {
            return;
        }
        expandSheetIfNeeded();
        phonesMatchPopWindow.showLocationWithList(phoneEdit, matches, new PhonesMatchPopWindow.IPhonesClickItemListener() {
            @Override
            public void onPhoneSelected(OcrPhoneMatchModel model) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("856331c", new Object[]{this, model});
                    return;
                }
                if (model == null) {
                    return;
                }
                String phones = model.getReceiverPhone();
                String receiverName = model.getReceiverName();
                if (!TextUtils.isEmpty(phones)) {
                    // Stored so submitInput can mark this submission as a tail match.
                    matchedPhone = phones;
                    phoneEdit.setText(phones);
                    phoneEdit.setSelection(phones.length());
                    if (!TextUtils.isEmpty(receiverName)) {
                        receiverNameEdit.setText(receiverName);
                    }
                    // Picking an entry submits at once. If a check in submitInput fails, the
                    // dialog stays open with focus on the failing field.
                    submitInput();
                }
                // Logged after submitInput, which clears only the tail and the name, so the
                // waybill read here is still the submitted one.
                OperatePhoneSlsUtil.sendPhonesTailMatchSls(billNoEdit.getText().toString().trim(), matches, model, phone);
            }

            @Override
            public void onDismissWithoutSelection() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }

                // A dismissal without a pick is logged with a null model.
                OperatePhoneSlsUtil.sendPhonesTailMatchSls(billNoEdit.getText().toString().trim(), matches, null, phone);
            }
        });
    }

    /**
     * Shows the helper's tip over the phone row only for privacy waybills or phones taken from the
     * express record. The helper is created once and kept for dismiss to close.
     */
    private void applyPwHelper(OperateCommonInputDialogConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6e4e8380", new Object[]{this, config});
            return;
        }

        if (config.isTaoPrivacyWaybill() || config.isPhoneFromExpress()) {
            if (pwHelper == null) {
                pwHelper = new OperatePwHelper();
            }
            // A phone from the express record takes precedence: type 2 when isPhoneFromExpress is
            // true, otherwise type 1 for a privacy waybill.
            int type = 1;
            if (config.isPhoneFromExpress()) {
                type = 2;
            } else if (!config.isTaoPrivacyWaybill()) {
                type = 0;
            }
            pwHelper.showTipByType(getContext(), phoneLayout, type);
        }
    }

    /**
     * Prepares the dialog for one use. It stores the scan flag, then either clears it down to a
     * waybill-only form or fills the waybill, phone and tag rows from the config. setScanMode then
     * applies the same flag to the buttons, cancelability and peek height.
     */
    public void bindConfig(OperateCommonInputDialogConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("264f2521", new Object[]{this, config});
            return;
        }

        scanMode = config.isDeliverySender();
        // Only-input mode hides the phone, tag and receiver-name rows, so the keyboard confirm
        // then always submits directly. A later normal bind shows these rows again.
        if (config.isOnlyInput()) {
            resetInputs();
        } else {
            fillBillFields(config);
            fillPhoneFields(config);
            fillTagCheckboxes(config);
        }

        setScanMode(config.isDeliverySender());
    }

    /**
     * Leaves the waybill text as it was. Only the phone, tail and name are cleared, then the
     * waybill regains focus and the custom keyboard.
     */
    private void resetInputs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("631b576", new Object[]{this});
            return;
        }

        phoneLayout.setVisibility(View.GONE);
        addTagLayout.setVisibility(View.GONE);
        receiverNameLayout.setVisibility(View.GONE);

        phoneEdit.setText("");
        phoneTailEdit.setText("");
        receiverNameEdit.setText("");

        setEditFocusable(billNoEdit, true);
        DeviceUtils.hideKeyboard(activity);
        keyboardManager.showKeyboard(billNoEdit, 9);
    }

    /**
     * Fills the phone, tail and name from the config. The phone row is always shown, and the name
     * row appears only outside scan mode.
     */
    private void fillPhoneFields(OperateCommonInputDialogConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b64de1df", new Object[]{this, config});
            return;
        }

        String phone = config.getReceiverPhone();
        String billNo = config.getWaybillNo();
        phoneEdit.setText(phone);
        // The hint depends on phoneMatchActive, so calling onPhoneInput before bindConfig gives
        // the tail-digit hint.
        phoneEdit.setHint(phoneMatchActive ? "输入手机号或后四位" : "输入手机号");
        phoneTailEdit.setText(config.getCornetNum());
        receiverNameEdit.setText(config.getReceiverName());
        ViewUtils.showHideView(phoneLayout, true);
        ViewUtils.showHideView(receiverNameLayout, !config.isDeliverySender());
        // The tail row starts hidden and is shown below only when the waybill, phone and cornet
        // number are all present.
        ViewUtils.showHideView(phoneTailLayout, false);
        // With a known waybill, the phone takes over the custom keyboard, even though
        // fillBillFields may have opened it on the waybill just before. With no waybill, the phone
        // is only made focusable and the keyboard stays on the waybill.
        if (!StringUtils.isEmpty(billNo)) {
            DeviceUtils.hideKeyboard(activity);
            setEditFocusable(phoneEdit, true);
            keyboardManager.showKeyboard(phoneEdit, 9);
            if (!StringUtils.isEmpty(phone)) {
                int maxLength = phone.length();
                // For a masked phone the cursor goes right after the last asterisk. Example:
                // "138****5678" gives lastIndexOf('*') = 6, so the index is 7, just before the
                // visible "5678". An unmasked phone puts the cursor at the end.
                int index = phone.contains("*") ? (phone.lastIndexOf("*") + 1) : maxLength;
                phoneEdit.setSelection(index); //设置光标
                applyPwHelper(config);
                if (!StringUtils.isEmpty(config.getCornetNum())) {
                    ViewUtils.showHideView(phoneTailLayout, true);
                }
            }
            if (config.isDeliverySender()) {
                phoneEdit.requestFocus();
                phoneEdit.setHint(phoneMatchActive ? "输入手机号或后四位" : "扫描或输入手机号");
            }
        } else {
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
        }
    }

    /**
     * Fills the waybill and decides whether it can be edited, then shows either the customer row
     * or the plain waybill label.
     */
    private void fillBillFields(OperateCommonInputDialogConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe4d403e", new Object[]{this, config});
            return;
        }

        String billNo = config.getWaybillNo();
        String customerCode = config.getCustomerCode();

        billNoEdit.setText(billNo);
        // A prefilled waybill is locked against focus. An empty one stays editable and gets the
        // custom keyboard.
        setEditFocusable(billNoEdit, StringUtils.isEmpty(billNo));
        if (StringUtils.isEmpty(billNo)) {
            DeviceUtils.hideKeyboard(activity);
            keyboardManager.showKeyboard(billNoEdit, 9);
        }

        if (!StringUtils.isEmpty(customerCode)) {
            ViewUtils.showHideView(customerView, true);
            ViewUtils.showHideView(billNameView, false);
            showCustomerInfo(customerCode);
            // The customer row is clickable, with its edit icon, only when the config allows the
            // code to change.
            if (config.isUpdateCustomerCode()) {
                customerIconView.setVisibility(View.VISIBLE);
                customerView.setClickable(true);
            } else {
                customerIconView.setVisibility(View.GONE);
                customerView.setClickable(false);
            }
        } else {
            ViewUtils.showHideView(customerView, false);
            ViewUtils.showHideView(billNameView, true);
        }
    }

    /**
     * The code stored in the logo view's tag is where getCollectionParams, submitInput and the
     * customer fragment read the customer code. If no code was ever bound, the tag stays null and
     * null is passed to the params builder.
     */
    private void showCustomerInfo(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, customerCode});
            return;
        }

        ExpressInfoModel customerInfo = ViewUtils.getExpressInfoModel(customerCode);
        customerLogoView.setImageResource(customerInfo.getCustomerLogoRes());
        customerNameView.setText(customerInfo.getCustomerName());
        customerLogoView.setTag(customerCode);
    }

    /**
     * Scan mode shows the flash light instead of the cancel button and uses a fixed 310dp peek
     * that back and outside touches cannot cancel. Normal mode recomputes the taller peek and
     * allows both.
     */
    private void setScanMode(boolean isScanMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, Boolean.valueOf(isScanMode)});
            return;
        }

        if (isScanMode) {
            ViewUtils.showHideView(flashLightView, true);
            ViewUtils.showHideView(cancelView, false);
        } else {
            ViewUtils.showHideView(flashLightView, false);
            ViewUtils.showHideView(cancelView, true);
        }

        if (isScanMode) {
            peekHeight = Utils.dp2px(getContext(), 310);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            computePeekHeight();
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        applyPeekHeight();
    }

    /**
     * Resets both checkboxes to unchecked, selectable and with a false baseline, then locks the
     * ones the config already carries. The tag row is shown according to config.isInputEnabled().
     */
    private void fillTagCheckboxes(OperateCommonInputDialogConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("464c9e9d", new Object[]{this, config});
            return;
        }

        ViewUtils.showHideView(addTagLayout, config.isInputEnabled());

        setCheckBoxIcon(deliveryCheckBox, R.drawable.selector_edit_checkbox);
        setCheckBoxIcon(collectCheckBox, R.drawable.selector_edit_checkbox);

        deliveryCheckBox.setChecked(false);
        deliveryCheckBox.setTag(false);
        deliveryCheckBox.setClickable(true);
        collectCheckBox.setChecked(false);
        collectCheckBox.setTag(false);
        collectCheckBox.setClickable(true);

        List<WaybillTagsModel> tagModels = config.getTagList();
        if (tagModels != null && tagModels.size() > 0) {

            for (int i = 0; i < tagModels.size(); i++) {
                String type = tagModels.get(i).getType();
                // Type "11" locks the delivery box and "12" locks the collect box as checked and
                // unclickable, with the model's isCod or isFreight flag as the baseline for change
                // detection. Other types are ignored. If a type repeats, the last entry's flag
                // wins.
                if ("11".equals(type)) {
                    setCheckBoxIcon(deliveryCheckBox, R.drawable.checkbox_false);
                    deliveryCheckBox.setChecked(true);
                    deliveryCheckBox.setClickable(false);
                    deliveryCheckBox.setTag(tagModels.get(i).isCod());
                } else if ("12".equals(type)) {
                    setCheckBoxIcon(collectCheckBox, R.drawable.checkbox_false);
                    collectCheckBox.setChecked(true);
                    collectCheckBox.setClickable(false);
                    collectCheckBox.setTag(tagModels.get(i).isFreight());
                }
            }
        }
    }

    /**
     * setCompoundDrawables draws with the bounds already set on the drawable, so the bounds are
     * set to its minimum size first; the icon goes on the left.
     */
    private void setCheckBoxIcon(CheckBox checkBox, int iconResId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("45e29d58", new Object[]{this, checkBox, Integer.valueOf(iconResId)});
            return;
        }

        Drawable drawable = activity.getResources().getDrawable(iconResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkBox.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Builds params from the current field state without any checks and without dismissing. Unlike
     * submitInput, it leaves out the tail digits, the receiver name and the match flag.
     */
    public CollectionPhoneParams getCollectionParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CollectionPhoneParams) ipChange.ipc$dispatch("63228808", new Object[]{this});
        }

        boolean delivery = deliveryCheckBox.isChecked();
        boolean collect = collectCheckBox.isChecked();
        boolean isModify = delivery != (boolean) deliveryCheckBox.getTag() || collect != (boolean) collectCheckBox.getTag();

        return CollectionPhoneParams.CollectionPhoneParamsBuilder.builder(billNoEdit.getText().toString(), (String) customerLogoView.getTag())
            .setReceiverPhone(phoneEdit.getText().toString())
            .setDelivery(delivery)
            .setFrightCollect(collect)
            .setChangeTag(isModify)
            .build();
    }

    /**
     * Checks the waybill, then the phone and tail digits, stopping at the first failure with focus
     * on that field and a toast. On success it clears the tail and name, dismisses, and sends the
     * collected params to onConfirm.
     */
    private void submitInput() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63fccf7", new Object[]{this});
            return;
        }

        String inputBillNo = billNoEdit.getText().toString().trim();

        // 校验运单号
        if (!PatternUtils.isSimpleBarcodeRule(inputBillNo, WaybillRuleOrangeConfig.getAppWBMinLen())) {
            focusBillNoEdit();
            XNToast.show(R.string.effective_bill);
            return;
        }

        String phone = phoneEdit.getText().toString().trim();
        // 校验手机号码
        String tailPhone = phoneTailEdit.getText().toString().trim();
        String receiverName = receiverNameEdit.getText().toString().trim();
        // A non-empty phone must pass the mobile format rule.
        if (phone.length() > 0) {
            if (!PatternUtils.isNewMatchMobileRule(phone)) {
                focusPhoneInput();
                XNToast.show(R.string.practical_phone_num_format_error);
                return;
            }
            // Masked phones containing an asterisk skip the operator rule, which can only check
            // full numbers.
            if (!phone.contains("*")) {
                if (!OperatorRuleOrangeConfig.isMatchOperatorRule(phone)) {
                    focusPhoneInput();
                    XNToast.show(R.string.practical_phone_num_not_operator_error);
                    OperateSlsUtils.sendOperatorRuleSls(billNoEdit.getText().toString(), phone, "实操修改手机号");
                    return;
                }
            }
            // Tail digits may be empty or four or more characters. Example: "12" fails, "" and
            // "1234" pass.
            if (!StringUtils.isEmpty(tailPhone) && tailPhone.length() < 4) {
                focusPhoneTailEdit();
                XNToast.show(R.string.practical_phone_tail_num_format_error);
                return;
            }
        } else {
            // An empty phone is allowed. In scan mode, onEmptyConfirm fires and submission still
            // continues, so onConfirm follows with an empty phone.
            if (callBack != null) {
                if (scanMode) {
                    callBack.onEmptyConfirm();
                }
            }
        }

        boolean delivery = deliveryCheckBox.isChecked();
        boolean collect = collectCheckBox.isChecked();
        // Marks the tags as changed when either box differs from its baseline. Example: a baseline
        // of false that the user checks gives isModify = true.
        boolean isModify = delivery != (boolean) deliveryCheckBox.getTag() || collect != (boolean) collectCheckBox.getTag();
        // Example: after picking "13800001234" from the match list, submitting that same text sets
        // the flag, and editing even one digit clears it.
        boolean matchPhone = !TextUtils.isEmpty(phone) && phone.equals(matchedPhone);

        // Only the tail and name are cleared; the waybill and phone keep their text.
        phoneTailEdit.setText("");
        receiverNameEdit.setText("");
        CollectionPhoneParams params = CollectionPhoneParams.CollectionPhoneParamsBuilder.builder(inputBillNo, (String) customerLogoView.getTag())
            .setReceiverPhone(phone)
            .setPhoneTailNum(tailPhone)
            .setReceiverName(receiverName)
            .setDelivery(delivery)
            .setFrightCollect(collect)
            .setChangeTag(isModify)
            .setPhoneTailMatch(matchPhone)
            .build();
        // dismiss() fires onDismiss, so the callback sees onDismiss before onConfirm.
        dismiss();

        if (callBack != null) {
            callBack.onConfirm(params);
        }
    }

    /**
     * After the window closes, it stops any recording, hides the custom keyboard, notifies the
     * callback, cancels a running phone match and closes the helper's tip. Cancel and successful
     * submission both come through here.
     */
    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }

        super.dismiss();

        stopVoiceRecord();
        keyboardManager.hideKeyboard();

        if (callBack != null) {
            callBack.onDismiss();
        }
        if (stationPhoneTailMatchHelper != null) {
            stationPhoneTailMatchHelper.cancelMatch();
        }
        if (pwHelper != null) {
            pwHelper.dismissCenterPopup();
        }
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
            return;
        }

        // Skips showing when the host activity is gone or finishing, so no window is attached to
        // an activity that is closing.
        if (activity == null || activity.isFinishing()) return;
        super.show();
    }

    /**
     * Example: a 2340px screen with an 80px status bar, where 44dp is 132px, gives 2340 - 80 - 132
     * = 2128. In PDA mode the 44dp is not subtracted, giving 2260.
     */
    private void computePeekHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("64de478", new Object[]{this});
            return;
        }

        int statusBarHeight = XNStatusBarUtils.getStatusBarHeight(getContext());
        int screenHeight = XNSizeUtil.getScreenHeight();
        int flashLightBottom = Utils.dp2px(getContext(), 44F);
        if (BizPrefUtils.isPdaModeOpened()) {
            peekHeight = screenHeight - statusBarHeight;
        } else {
            peekHeight = screenHeight - statusBarHeight - flashLightBottom;
        }
    }

    /**
     * Reaches the dialog's behavior through the private BottomSheetDialog field "behavior",
     * because the peek height has to be set on the dialog's own behavior and sheetBehavior is only
     * assigned after a post. If the support library renames the field, both exceptions are caught
     * and printed, and the sheet silently keeps its default peek height.
     */
    private void applyPeekHeight() {
        try {
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(this);
            behavior.setPeekHeight(peekHeight);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier callback. Null is accepted because every use checks for it.
     */
    public void setCallBack(InputCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2034a831", new Object[]{this, callBack});
            return;
        }

        this.callBack = callBack;
    }

    /**
     * Clears the text only. Focusability set by fillBillFields is unchanged, so a locked waybill
     * stays locked. The watcher shows the waybill voice icon again.
     */
    public void clearBillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        billNoEdit.setText("");
    }

    /**
     * Acts only when given STATE_COLLAPSED: it makes the customer row unclickable and hides its
     * edit icon. Other states leave the row as it is, and nothing here turns it back on.
     */
    public void collapseCustomer(int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, Integer.valueOf(newState)});
            return;
        }

        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            customerView.setClickable(false);
            customerIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Only onConfirm must be implemented; the other events default to doing nothing.
     */
    public interface InputCallBack {
        default void onCancel() {
        }

        default void onDismiss() {
        }

        default void onFinish() {
        }

        void onConfirm(CollectionPhoneParams params);

        default void onEmptyConfirm() {
        }
    }
}

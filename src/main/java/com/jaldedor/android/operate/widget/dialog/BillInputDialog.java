/*
 * Bottom-sheet dialog where a user enters a waybill number, either by typing or by holding a wave
 * view and speaking. Text typed into the field, or delivered by RecordManager's decode callback,
 * is checked by submitBillNo against a barcode rule and a minimum length from
 * WaybillRuleOrangeConfig. A passing value goes to the IBillInputListener and the dialog
 * dismisses; the close button instead dismisses and fires CloseCallback. The voiceTouching flag is
 * shared by the touch-down, permission-grant and touch-up callbacks, so that recording starts only
 * while the press lasts. Each method that tests $ipChange first forwards its call to ipc$dispatch
 * when that field holds an IpChange, and then skips its own body.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.base.rx.util.RxViewUtil;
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
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.view.IBillInputListener;
import com.jaldedor.android.ui.widget.XNEditText;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;
import com.jaldedor.android.ui.widget.waveview.WaveView;

public class BillInputDialog extends XNBottomSheetDialog {
    /**
     * When this holds an IpChange, each method that checks it passes its receiver and arguments to
     * ipc$dispatch under a string key and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private ImageView closeButton;
    private XNEditText billNoEditText;
    private TextView completeText;

    private WaveView waveView;
    private ImageView voiceIcon;
    private RecordManager recordManager;
    /**
     * True from a wave-view touch down until the matching touch up; the permission-grant callback
     * reads it so nothing starts if the finger lifted while permission was pending.
     */
    private boolean voiceTouching;

    private InputMethodManager inputMethodManager;
    private IBillInputListener inputListener;

    private CloseCallback closeCallback;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Kept for the permission request, keyboard hiding and color lookups that the anonymous
     * callbacks reach through getActivity.
     */
    private Activity activity;

    private TextView voiceHintText;

    public BillInputDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Sheet height is the screen height minus the status bar and a further 44 dp, e.g. a 2000 px
     * screen with a 60 px status bar, at a density where 44 dp is 132 px, gives 2000 - 60 - 132 =
     * 1808 px.
     */
    @Override
    public int getContentHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
        }
        return XNSizeUtil.getScreenHeight() - XNStatusBarUtils.getStatusBarHeight(getContext()) - Utils.dp2px(getContext(), 44f);
    }

    /**
     * Builds the sheet content: binds the views, wires the close and complete clicks, focuses the
     * bill field, installs the voice handlers and the decode callback, and schedules the
     * bottom-sheet lookup before returning the view.
     */
    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("876fa4a2", new Object[]{this, context});
        }
        // With a null parent, the root element's layout parameters from the XML are not generated
        // at inflation time.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bill_input, null);
        closeButton = view.findViewById(R.id.pv_close);
        billNoEditText = view.findViewById(R.id.et_billNo);
        completeText = view.findViewById(R.id.tv_complete);
        waveView = (WaveView) view.findViewById(R.id.waveView);
        voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
        voiceHintText = (TextView) view.findViewById(R.id.tv_click);
        RxViewUtil.setOnClickListener(this::onCloseClicked, closeButton);
        RxViewUtil.setOnClickListener(this::onCompleteClicked, completeText);
        billNoEditText.setFocusable(true);
        billNoEditText.setFocusableInTouchMode(true);
        // Focus is taken here so that the keyboard shown later by onStart types into this field.
        billNoEditText.requestFocus();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must run after waveView is bound above, because it calls waveView.setTouchListener.
        computeDefaultHeight();
        recordManager = new RecordManager();
        // Decoded speech arrives in onVoiceResult, which replaces the field's current text.
        recordManager.setVoiceDecodeResult(this::onVoiceResult);
        billNoEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    return ((Boolean) ipChange2.ipc$dispatch("31ef5ab8", new Object[]{this, v, new Integer(actionId), event})).booleanValue();
                }
                // A soft-keyboard Done action arrives with a null event, while a hardware Enter
                // arrives as a key event, once for down and once for up.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware key submits on key down only; the matching key up is consumed.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        BillInputDialog.submitFromEditor(BillInputDialog.this);
                    }
                    return true;
                }
                // Other actions return false so the editor keeps its default handling.
                return false;
            }
        });
        // Posted so that the lookup runs on a later message-loop turn, after this method has
        // returned the view.
        completeText.post(this::initBottomSheet);
        return view;
    }

    private void onCloseClicked(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91037249", new Object[]{this, v});
        } else {
            closeDialog();
        }
    }

    private void onCompleteClicked(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
        } else {
            submitBillNo();
        }
    }

    /**
     * Static entry point that lets the anonymous editor listener reach the private submitBillNo
     * through an explicit dialog reference.
     */
    public static void submitFromEditor(BillInputDialog dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2457d39a", new Object[]{dialog});
        } else {
            dialog.submitBillNo();
        }
    }

    /**
     * Only result is used; a null or empty result leaves the field unchanged.
     */
    private void onVoiceResult(String result, int code) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8123ad11", new Object[]{this, result, new Integer(code)});
            return;
        }
        if (billNoEditText != null && !TextUtils.isEmpty(result)) {
            String regexChinese = StringUtils.regexChinese(result);
            int length = regexChinese.length();
            // Keeps only the last 30 characters, e.g. a 34-character result becomes substring(4,
            // 34).
            if (length > 30) {
                regexChinese = regexChinese.substring(length - 30, length);
            }
            billNoEditText.setText(regexChinese);
            // Places the cursor at the end, so further typing appends to the recognized text.
            billNoEditText.setSelection(regexChinese.length());
        }
    }

    /**
     * Finds the sheet container by its design_bottom_sheet id and wraps it in a
     * BottomSheetBehavior.
     */
    private void initBottomSheet() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
        } else {
            bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
        }
    }

    /**
     * Clears any previous bill number and then shows the dialog through super.show, so each
     * opening starts with an empty field; the null check covers a call made before
     * createContentView has bound the field.
     */
    public void applyPeekHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        if (billNoEditText != null) {
            billNoEditText.setText("");
        }
        super.show();
    }

    /**
     * Registers the wave view's press and release handlers: a press requests microphone permission
     * and starts voice input, and a release stops it and restores the idle hint.
     */
    private void computeDefaultHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
        } else {
            this.waveView.setTouchListener(new WaveView.TouchListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onTouchDown() {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("56c6c68", new Object[]{this});
                    } else {
                        // The microphone permission is requested on every press. Recording starts
                        // only in the granted branch, while the touch is still held.
                        voiceTouching = true;
                        PermissionRequestManager.requestNecessaryPermission(BillInputDialog.getActivity(BillInputDialog.this), PermissionRequestManager.getCommonMicroPermissionConfig(), new IPermissionCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onPermissionGranted() {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("478f13d4", new Object[]{this});
                                    return;
                                }
                                // Finger already lifted before the grant came back: onTouchUp has
                                // reset the UI and called stopVoice, so nothing is started.
                                if (!voiceTouching) {
                                    return;
                                }
                                // Hides the keyboard, switches to the active voice icon, calls
                                // showVoice(0), and makes the hint bold in the action color until
                                // release.
                                DeviceUtils.hideKeyboard(BillInputDialog.getActivity(BillInputDialog.this), BillInputDialog.getBillNoEditText(BillInputDialog.this));
                                BillInputDialog.getVoiceIcon(BillInputDialog.this).setImageResource(R.drawable.ic_voice);
                                BillInputDialog.getRecordManager(BillInputDialog.this).showVoice(0);
                                BillInputDialog.getVoiceHintText(BillInputDialog.this).setText("请读出运单号");
                                BillInputDialog.getVoiceHintText(BillInputDialog.this).setTextColor(BillInputDialog.getActivity(BillInputDialog.this).getResources().getColor(R.color.app_action_color));
                                BillInputDialog.getVoiceHintText(BillInputDialog.this).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            }

                            @Override
                            public void onPermissionDenied() {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                                    return;
                                }
                                // On denial only a toast is shown; voiceTouching stays true until
                                // the touch ends.
                                XNToast.show("没有麦克风权限哦~去应用---权限 设置一下吧~");
                            }
                        });
                    }
                }

                @Override
                public void onTouchUp() {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("57a83e9", new Object[]{this});
                    } else {
                        // Release resets the hint text, color, typeface and icon and calls
                        // stopVoice, whether or not the grant branch ever started recording.
                        voiceTouching = false;
                        BillInputDialog.getVoiceHintText(BillInputDialog.this).setText("按住语音输入");
                        BillInputDialog.getVoiceHintText(BillInputDialog.this).setTextColor(BillInputDialog.getActivity(BillInputDialog.this).getResources().getColor(R.color.text_second_color));
                        BillInputDialog.getVoiceHintText(BillInputDialog.this).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        BillInputDialog.getVoiceIcon(BillInputDialog.this).setImageResource(R.drawable.icon_voice_default);
                        BillInputDialog.getRecordManager(BillInputDialog.this).stopVoice();
                    }
                }
            });
        }
    }

    /**
     * Validates the field text with PatternUtils.isSimpleBarcodeRule against the configured
     * minimum length; on failure a toast appears and the dialog stays open for correction. On
     * success the listener, if set, receives the number before dismiss, and CloseCallback is not
     * fired on this path.
     */
    private void submitBillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        String billNo = billNoEditText.getText().toString();
        if (!PatternUtils.isSimpleBarcodeRule(billNo, WaybillRuleOrangeConfig.getAppWBMinLen())) {
            XNToast.show(R.string.effective_bill);
            return;
        }
        if (inputListener != null) {
            inputListener.onBillInput(billNo);
        }
        dismiss();
    }

    /**
     * Dismisses first and then notifies CloseCallback; only the close button reaches this method,
     * submission does not.
     */
    private void closeDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        dismiss();
        if (closeCallback != null) {
            closeCallback.onClose();
        }
    }

    public void setCloseCallback(CloseCallback closeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("790794e1", new Object[]{this, closeCallback});
        } else {
            this.closeCallback = closeCallback;
        }
    }

    /**
     * After the superclass start, posts a keyboard show on the field to run 500 ms later; skipped
     * when the content view was never created.
     */
    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        if (billNoEditText != null) {
            billNoEditText.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        DeviceUtils.showKeyboard(BillInputDialog.this.getContext());
                    }
                }
            }, 500);
        }
    }

    public void setInputListener(IBillInputListener inputListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2d901a4d", new Object[]{this, inputListener});
        } else {
            this.inputListener = inputListener;
        }
    }

    /**
     * These static accessors let the anonymous listeners read private fields through an explicit
     * dialog argument, with the same $ipChange forwarding as the instance methods.
     */
    public static Activity getActivity(BillInputDialog dialog) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Activity) ipChange.ipc$dispatch("6f8b89ad", new Object[]{dialog}) : dialog.activity;
    }

    public static XNEditText getBillNoEditText(BillInputDialog dialog) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (XNEditText) ipChange.ipc$dispatch("d2abf309", new Object[]{dialog}) : dialog.billNoEditText;
    }

    public static ImageView getVoiceIcon(BillInputDialog dialog) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ImageView) ipChange.ipc$dispatch("1d8351d3", new Object[]{dialog}) : dialog.voiceIcon;
    }

    public static RecordManager getRecordManager(BillInputDialog dialog) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (RecordManager) ipChange.ipc$dispatch("94001f2d", new Object[]{dialog}) : dialog.recordManager;
    }

    public static TextView getVoiceHintText(BillInputDialog dialog) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (TextView) ipChange.ipc$dispatch("5892453", new Object[]{dialog}) : dialog.voiceHintText;
    }

    /**
     * Runs a superclass method chosen by the hash of methodName: one hash value leads to
     * super$onStart, the other to super$show, and any other name throws InstantReloadException;
     * args is not read.
     */
    public static Object ipc$super(BillInputDialog dialog, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != -340027132) {
            if (hashCode != 2133689546) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/widget/dialog/BillInputDialog"));
            }
            dialog.super$onStart();
            return null;
        }
        dialog.super$show();
        return null;
    }

    /**
     * Notified after the dialog has been dismissed through the close button.
     */
    public interface CloseCallback {
        void onClose();
    }

    /**
     * Wrappers that give the static ipc$super access to the superclass onStart and show, since
     * Java allows super calls only from inside the subclass.
     */
    private void super$onStart() {
        super.onStart();
    }

    private void super$show() {
        super.show();
    }
}

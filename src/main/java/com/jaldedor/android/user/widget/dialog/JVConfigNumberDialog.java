/*
 * Collects a number typed into a centered popup and hands it to an IOnOperate listener. The
 * popup's title and hint depend on the carrier code passed in. The constructor sets up the window
 * and then wires every view through initViews, so the views exist before show or showError is
 * called. Save passes non-empty text to onConfirm but does not close the popup, so the caller can
 * follow up with showError or dismiss. The close button, the cancel button and outside calls all
 * end in the overridden dismiss, which also fires onDismiss. Each method defers to a patch object
 * in $ipChange when one is installed.
 */
package com.jaldedor.android.user.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.user.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JVConfigNumberDialog extends Dialog {
    public static transient volatile IpChange $ipChange;
    /**
     * Kept so that show can refuse to open once this activity is finishing.
     */
    private Activity activity;
    private IOnOperate operateListener;

    private TextView titleView;
    private TextView subtitleView;
    private EditText editText;
    private ImageView clearButton;
    private TextView errorText;
    private String carrierCode;

    public void setOperateListener(IOnOperate operateListener) {
        final IpChange $ipChange = JVConfigNumberDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("aab156f1", new Object[]{this, operateListener});
            return;
        }

        this.operateListener = operateListener;
    }

    public JVConfigNumberDialog(Context context, String carrierCode) {
        super(context);
        // The context must be an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
        this.carrierCode = carrierCode;
        setupWindow();
    }

    private void setupWindow() {
        final IpChange $ipChange = JVConfigNumberDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_car_sign_number_layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(65280));
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Runs after setContentView, so the findViewById calls inside it find the inflated views.
        initViews();
    }

    @Override
    public void dismiss() {
        final IpChange $ipChange = JVConfigNumberDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }
        // The listener is told only after the window is dismissed; with no listener set, this step
        // is skipped.
        super.dismiss();
        if (operateListener != null) {
            operateListener.onDismiss();
        }
    }

    private void initViews() {
        final IpChange $ipChange = JVConfigNumberDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                final IpChange $ipChangeIn = $ipChange;
                if ($ipChangeIn instanceof IpChange) {
                    $ipChangeIn.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });

        titleView = findViewById(R.id.tv_dialog_title);
        subtitleView = findViewById(R.id.subtitle);
        // carrierCode must not be null. It is matched ignoring case. A code that matches none of
        // the three branches leaves the layout's own title and subtitle untouched.
        if (carrierCode.equalsIgnoreCase("YTO")) {
            // Title asks for the vehicle tag number; the subtitle says two letters followed by at
            // most 12 digits.
            titleView.setText("输入车签号");
            subtitleView.setText("车签号为2位字母加最长12位数字");
        } else if (carrierCode.equalsIgnoreCase("JT")) {
            titleView.setText("输入任务号");
            // Formats the current year with four digits, and substring(2) keeps the last two. A
            // year ending in 30 would give the prefix ZXJB30, which the hint says is followed by
            // nine digits, as an alternative to ZXZB21 plus nine digits.
            String year = new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis()));
            subtitleView.setText("任务号为 ZXJB" + year.substring(2) + "+9位数字 或 ZXZB21+9位数字");
        } else if (carrierCode.equalsIgnoreCase("YUNDA")) {
            titleView.setText("输入车签号");
            // For this code the hint asks for an eleven-digit tag number.
            subtitleView.setText("车签号为11位数字");
        }
        errorText = findViewById(R.id.text_error);

        editText = findViewById(R.id.editext_content);
        // Only afterTextChanged does any work; the other two callbacks just offer the patch hook.
        editText.addTextChangedListener(new TextWatcher() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                final IpChange $ipChangeIn = $ipChange;
                if ($ipChangeIn instanceof IpChange) {
                    $ipChangeIn.ipc$dispatch("acba1d0", new Object[]{this, s, start, count, after});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final IpChange $ipChangeIn = $ipChange;
                if ($ipChangeIn instanceof IpChange) {
                    $ipChangeIn.ipc$dispatch("67397830", new Object[]{this, s, start, before, count});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                final IpChange $ipChangeIn = $ipChange;
                if ($ipChangeIn instanceof IpChange) {
                    $ipChangeIn.ipc$dispatch("77fdbb29", new Object[]{this, s});
                    return;
                }
                // Keeps the clear icon in step with the text after every edit, including the
                // clearing done by the clear button and by show.
                updateClearVisibility();
            }
        });

        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                final IpChange $ipChangeIn = $ipChange;
                if ($ipChangeIn instanceof IpChange) {
                    $ipChangeIn.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Setting empty text fires the watcher, which then hides this same button.
                editText.setText("");
            }
        });

        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                final IpChange $ipChangeIn = $ipChange;
                if ($ipChangeIn instanceof IpChange) {
                    $ipChangeIn.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                final IpChange $ipChangeIn = $ipChange;
                if ($ipChangeIn instanceof IpChange) {
                    $ipChangeIn.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // With no listener set, tapping save does nothing. The text is not trimmed, so a
                // string of spaces passes the emptiness check and reaches onConfirm.
                if (operateListener != null) {
                    String text = editText.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        operateListener.onConfirm(text);
                    } else {
                        // The toast says the tag number cannot be empty, for every carrier code.
                        XNToast.show("车签号不能为空");
                    }
                }
            }
        });
    }

    private void updateClearVisibility() {
        final IpChange $ipChange = JVConfigNumberDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        // Zero length hides the icon with GONE, so it takes no space; any single character shows
        // it again.
        if (editText.getText().toString().length() == 0) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    public void showError(String errorMessage) {
        final IpChange $ipChange = JVConfigNumberDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, errorMessage});
            return;
        }
        // A null or empty message hides the error line, so showError(null) clears an earlier
        // error.
        if (!TextUtils.isEmpty(errorMessage)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errorMessage);
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    public interface IOnOperate {
        void onConfirm(String content);
        void onDismiss();
    }

    @Override
    public void show() {
        final IpChange $ipChange = JVConfigNumberDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
            return;
        }
        // Each show starts with an empty field and no error, so a reopened popup keeps nothing
        // from its last use.
        if (editText != null) {
            editText.setText("");
        }
        errorText.setVisibility(View.GONE);
        // When the activity is finishing, the call is skipped without any signal to the caller, so
        // show can silently do nothing.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    // Hot-patch hook: forwards a patched call to the superclass implementation
    public static Object ipc$super(JVConfigNumberDialog dialog, String methodName, Object... args) throws InstantReloadException {
        // Two method-name hashes are accepted: one forwards to super$show, the other to
        // super$dismiss. Any other name throws.
        int hashCode = methodName.hashCode();
        if (hashCode != -1373052399) {
            if (hashCode != -340027132) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/widget/dialog/JVConfigNumberDialog"));
            }
            dialog.super$show();
            return null;
        }
        dialog.super$dismiss();
        return null;
    }

    /**
     * Reaches Dialog.show directly, skipping the reset and the finishing check of the override.
     */
    private void super$show() {
        super.show();
    }

    /**
     * Reaches Dialog.dismiss directly, so onDismiss is not fired on this path.
     */
    private void super$dismiss() {
        super.dismiss();
    }
}

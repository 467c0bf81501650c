/*
 * Builds a bottom sheet with an upload message, an SMS row, a continue button and a home button,
 * and relays taps to two optional listeners. createContentView inflates the layout and assigns
 * every view field, so the setters that touch views without a null check need it to have run
 * first. setMoveDone and showMoveDoneState null-check instead, and their state is reapplied when
 * the content is built later. Closing goes through the overridden dismiss, which calls
 * ISendSmsSelectListener.onDismissed unless the continue button has just cleared notifyOnDismiss
 * for that one call. Methods that find a patch in $ipChange pass their call to it instead.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

import java.util.Locale;

/**
 * 派件完成对话框
 */
public class ScanCompleteDialog extends XNBottomSheetDialog {
    public static transient volatile IpChange $ipChange;

    private TextView scanDescView;
    private TextView sendSmsButton;
    private LinearLayout smsLayout;
    private TextView smsDescView;
    private TextView completeView;
    private TextView continueButton;
    /**
     * Kept so that a move-done state requested before createContentView is applied once the views
     * exist.
     */
    private boolean moveDone = false;

    /**
     * Runs before ISendSmsSelectListener.onContinue when the continue button is tapped, and both
     * run after the sheet is dismissed.
     */
    private View.OnClickListener continueClickListener;

    public void setContinueClickListener(View.OnClickListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("7931bad1", new Object[]{this, listener});
            return;
        }
        continueClickListener = listener;
    }

    /**
     * Only onDismissed must be implemented; the other two default to doing nothing.
     */
    public interface ISendSmsSelectListener extends IDialogListener {
        default void onSmsClicked(View button) {
        }

        void onDismissed();

        default void onContinue() {
        }
    }

    public ScanCompleteDialog(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("876fa4a2", new Object[]{this, context});
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout parameters are dropped.
        View contentView = inflater.inflate(R.layout.dialog_deliver_send_sms, null);
        scanDescView = contentView.findViewById(R.id.tv_scan_desc);
        completeView = contentView.findViewById(R.id.tv_scan_complete);
        continueButton = contentView.findViewById(R.id.btn_continue_move_bound);

        smsLayout = contentView.findViewById(R.id.ll_send_sms_layout);
        sendSmsButton = contentView.findViewById(R.id.btn_send_sms);
        smsDescView = contentView.findViewById(R.id.btn_sms_desc);
        TextView gotoHomeButton = contentView.findViewById(R.id.btn_goto_home);

        // The whole SMS row takes the tap, and the view passed to onSmsClicked is this row rather
        // than sendSmsButton.
        smsLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;


            @Override
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                if (smsSelectListener != null) {
                    smsSelectListener.onSmsClicked(view);
                }
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;


            @Override
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // Cleared before dismiss so that this close reports onContinue instead of
                // onDismissed; dismiss sets it back to true afterwards.
                notifyOnDismiss = false;
                dismiss();

                if (continueClickListener != null) {
                    continueClickListener.onClick(view);
                }
                if (smsSelectListener != null) {
                    smsSelectListener.onContinue();
                }
            }
        });

        gotoHomeButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // A plain dismiss with notifyOnDismiss still true, so onDismissed is reported.
                dismiss();
            }
        });


        // Applies a move-done state that was set before the views existed, when the null checks in
        // showMoveDoneState had nothing to update.
        if (moveDone) {
            showMoveDoneState();
        }
        return contentView;
    }

    @Override
    public int getContentHeight() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
        }
        // On A25 the window goes fullscreen each time this runs and the sheet takes the whole
        // screen height; otherwise the height is the screen height less 80dp, e.g. 1920px less
        // 240px gives 1680px where 80dp comes to 240px.
        boolean a25 = BizPrefUtils.isA25();
        if (a25) {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            return XNSizeUtil.getScreenHeight();
        }
        return XNSizeUtil.getScreenHeight() - (int) XNSizeUtil.dp2Pixel(80.0F);
    }

    public void setScanDescription(String desc) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, desc});
            return;
        }
        // TextUtils.isEmpty treats null and the empty string alike, so either one hides the line
        // instead of showing the template with an empty gap.
        if (!TextUtils.isEmpty(desc)) {
            scanDescView.setVisibility(View.VISIBLE);
            String text = String.format(Locale.CHINA, "数据已完成上传，可以在%s中查看", desc);
            scanDescView.setText(text);
        } else {
            scanDescView.setVisibility(View.GONE);
        }
    }

    public void applyPeekHeight() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        // Sets the button label from a string resource and then makes the SMS description visible.
        if (sendSmsButton != null) {
            CharSequence text = getContext().getText(R.string.text_send_sms_to_customer);
            sendSmsButton.setText(text);
        }
        ViewUtils.showHideView(smsDescView, true);
    }

    /**
     * One-shot switch: false suppresses onDismissed for the next dismiss only.
     */
    private boolean notifyOnDismiss = true;

    @Override
    public void dismiss() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }
        // The base dismiss runs first, so onDismissed is reported after the sheet has been told to
        // close.
        super.dismiss();
        if (smsSelectListener != null && notifyOnDismiss) {
            smsSelectListener.onDismissed();
        }
        // 重置状态，默认只在选择才不通知
        notifyOnDismiss = true;
    }

    private ISendSmsSelectListener smsSelectListener;

    public void setSmsSelectListener(ISendSmsSelectListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e8e71be7", new Object[]{this, listener});
            return;
        }
        smsSelectListener = listener;
    }

    public void showScanAgainButton() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        // Reuses the continue button with new text, so a tap still runs the continue handler and
        // suppresses onDismissed.
        continueButton.setText("再次扫描");
        continueButton.setVisibility(View.VISIBLE);
    }

    public void hideSmsLayout() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        smsLayout.setVisibility(View.GONE);
    }

    public void showAutoSmsHosted() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        // The description text is replaced but its visibility is left alone, so a line hidden by
        // setScanDescription stays hidden.
        smsLayout.setVisibility(View.GONE);
        scanDescView.setText("已开启通知托管，将由系统代发通知");
    }

    public void setMoveDone(boolean done) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(done)});
            return;
        }
        // Passing false only clears the flag; texts already switched by showMoveDoneState are not
        // restored.
        moveDone = done;
        if (moveDone) {
            showMoveDoneState();
        }
    }

    private void showMoveDoneState() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        // Each view is null-checked because setMoveDone can call this before createContentView has
        // assigned them.
        if (scanDescView != null) {
            scanDescView.setText("包裹库位数据已更新，请将包裹移到新货架");
        }
        if (completeView != null) {
            completeView.setText("移库成功");
        }
        if (continueButton != null) {
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    // 补丁调用父类方法的入口，只转发 dismiss
    public static Object ipc$super(ScanCompleteDialog dialog, String name, Object... args)
            throws InstantReloadException {
        // Names other than the one forwarded here raise InstantReloadException with the name, its
        // hash and this class's path.
        if (name.hashCode() != -1373052399) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/dialog/ScanCompleteDialog"));
        }
        dialog.super$dismiss();
        return null;
    }

    /**
     * Lets ipc$super reach the base dismiss directly, skipping the override and its onDismissed
     * notice.
     */
    private void super$dismiss() {
        super.dismiss();
    }
}

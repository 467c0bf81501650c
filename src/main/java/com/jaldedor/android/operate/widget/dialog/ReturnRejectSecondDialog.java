/*
 * Shows a full-width, centred, untitled dialog with a type label and two action buttons, and
 * reports the user's choice to an IScanErrorClickListener. The constructor inflates and wires the
 * layout at once, so setTypeText and setClickListener can be used right after creation. Pass and
 * intercept each call their listener method, if one is set, and then dismiss. The tag-level view
 * dismisses only while cancelling is enabled, and setCancelEnabled keeps that flag in step with
 * the dialog's back-key and outside-touch cancelling. Whenever $ipChange holds a patch, the
 * methods that check it hand their call to it and return without running their own code.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;

public class ReturnRejectSecondDialog extends Dialog {
    /**
     * Patch hook shared by all instances; while it is null, the methods below run their own code.
     */
    public static transient volatile IpChange $ipChange;

    private TextView typeText;
    private TextView passButton;
    private TextView interceptButton;
    private View tagLevelView;
    private LinearLayout forceView;
    /**
     * Decides whether a tap on the tag-level view closes the dialog; it changes only through
     * setCancelEnabled.
     */
    private boolean cancelable = true;

    private IScanErrorClickListener clickListener;

    public void setClickListener(IScanErrorClickListener clickListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("2c4a1cea", new Object[]{this, clickListener});
            return;
        }
        this.clickListener = clickListener;
    }

    public ReturnRejectSecondDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.return_reject_bottom_layout);
        Window win = getWindow();
        if (win != null) {
            // The colour's alpha byte is zero, so the window background is fully transparent and
            // only the inflated layout is drawn.
            win.setBackgroundDrawable(new ColorDrawable(0x00FF00));
            win.setGravity(Gravity.CENTER);
            // Full width, with the height sized to the content.
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        forceView = findViewById(R.id.force_view);
        typeText = findViewById(R.id.tv_type);
        tagLevelView = findViewById(R.id.tag_level);
        // Forced visible whatever the layout declares, because its click handler is one of the
        // ways to close the dialog.
        tagLevelView.setVisibility(View.VISIBLE);
        passButton = findViewById(R.id.tv_pass);
        interceptButton = findViewById(R.id.tv_intercept);


        passButton.setOnClickListener(v -> onPassClicked(v));
        interceptButton.setOnClickListener(v -> onInterceptClicked(v));
        tagLevelView.setOnClickListener(v -> onTagLevelClicked(v));
    }

    private void onPassClicked(View v) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("8d050128", new Object[]{this, v});
            return;
        }
        // The listener runs before dismiss, while the dialog is still showing; with no listener
        // set the button only closes the dialog.
        if (clickListener != null) {
            clickListener.onPass();
        }
        this.dismiss();
    }

    private void onInterceptClicked(View v) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("91037249", new Object[]{this, v});
            return;
        }
        if (clickListener != null) {
            clickListener.onIntercept();
        }
        this.dismiss();
    }

    private void onTagLevelClicked(View v) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("9501e36a", new Object[]{this, v});
            return;
        }
        // With cancelling disabled this tap is ignored, so pass and intercept are the buttons left
        // that close the dialog.
        if (cancelable) {
            this.dismiss();
        }
    }

    public void setCancelEnabled(boolean enabled) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(enabled)});
            return;
        }
        // The field covers the tag-level view, and the two framework calls cover the back key and
        // taps outside, so one flag switches all three together.
        this.cancelable = enabled;
        this.setCancelable(enabled);
        this.setCanceledOnTouchOutside(enabled);
    }

    public void setTypeText(String text) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, text});
            return;
        }
        typeText.setText(text);
    }

    // 补丁调用父类方法的入口，本类没有可转发的方法
    public static Object ipc$super(ReturnRejectSecondDialog dialog, String name, Object... args)
            throws InstantReloadException {
        // Any name raises InstantReloadException carrying the name, its hash and this class's
        // path.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/dialog/ReturnRejectSecondDialog"));
    }

    /**
     * Callback for the two action buttons; the matching method runs once per tap, just before the
     * dialog closes.
     */
    public interface IScanErrorClickListener {
        void onIntercept();

        void onPass();
    }
}

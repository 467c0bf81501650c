/*
 * Shows a centered popup without a title bar, built from dialog_asyn_sign_layout, and its tv_know
 * view closes the popup when tapped. All setup runs once from the constructor, so the dialog is
 * ready to show as soon as it exists. Each method first reads the static $ipChange field. When a
 * patch object is stored there, the call goes to ipc$dispatch and the local body is skipped.
 * ipc$super lets such a patch reach Dialog's own dismiss.
 */
package com.jaldedor.android.user.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.user.R;

public class AsynSignDialog extends Dialog {
    /**
     * Patch slot shared by all instances; while it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    public AsynSignDialog(@NonNull Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        final IpChange $ipChange = AsynSignDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        // Dialog requires window features to be requested before content is set, so this must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_asyn_sign_layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(65280));
            window.setGravity(Gravity.CENTER);
            // Full screen width and height that fits the content; together with the gravity above,
            // the popup sits in the vertical middle.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            // This field belongs to the anonymous listener class and shadows the dialog's own
            // slot, so the listener is patched on its own.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                final IpChange $ipChangeIn = $ipChange;
                if ($ipChangeIn instanceof IpChange) {
                    $ipChangeIn.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Goes through the dialog's overridden dismiss, so a patch on dismiss also covers
                // this tap.
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        final IpChange $ipChange = AsynSignDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }
        super.dismiss();
    }

    // Hot-patch hook: forwards a patched call to the superclass implementation
    public static Object ipc$super(AsynSignDialog dialog, String methodName, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted; any other name throws InstantReloadException
        // naming the string and its hash.
        if (methodName.hashCode() != -1373052399) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/widget/dialog/AsynSignDialog"));
        }
        dialog.super$dismiss();
        return null;
    }

    /**
     * Gives ipc$super a way to call Dialog.dismiss past this class's override.
     */
    private void super$dismiss() {
        super.dismiss();
    }
}

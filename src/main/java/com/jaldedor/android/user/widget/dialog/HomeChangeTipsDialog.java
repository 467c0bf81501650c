/*
 * Shows a centered popup without a title bar, built from dialog_home_change_layout, and its
 * tv_know view closes the popup when tapped. Setup runs entirely from the constructor, so the
 * dialog is usable right after it is built. Each method checks the static $ipChange slot first. If
 * a patch object is present, the call is handed to ipc$dispatch and the local body is skipped.
 * ipc$super gives that patch a route to Dialog's own dismiss.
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

public class HomeChangeTipsDialog extends Dialog {
    /**
     * Patch slot shared by all instances; while it is null, the local bodies run.
     */
    public static transient volatile IpChange $ipChange;

    public HomeChangeTipsDialog(@NonNull Context context) {
        super(context);

        setupView();
    }

    private void setupView() {
        final IpChange $ipChange = HomeChangeTipsDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        // Window features have to be requested before content is added, so this line must precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_change_layout);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(65280));
            dialogWindow.setGravity(Gravity.CENTER);
            // Spans the full screen width with the height of its content; the gravity above
            // centers it vertically.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            // Belongs to the anonymous listener and hides the dialog's slot of the same name, so
            // the tap handler has its own patch point.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                final IpChange $ipChangeIn = $ipChange;
                if ($ipChangeIn instanceof IpChange) {
                    $ipChangeIn.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Uses the overridden dismiss, so a patched dismiss also applies to this tap.
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        final IpChange $ipChange = HomeChangeTipsDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }
        super.dismiss();
    }

    // Hot-patch hook: forwards a patched call to the superclass implementation
    public static Object ipc$super(HomeChangeTipsDialog dialog, String methodName, Object... args) throws InstantReloadException {
        // A single method-name hash is accepted; anything else raises InstantReloadException with
        // the name and its hash.
        if (methodName.hashCode() != -1373052399) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/widget/dialog/HomeChangeTipsDialog"));
        }
        dialog.super$dismiss();
        return null;
    }

    /**
     * Lets ipc$super call Dialog.dismiss directly, skipping this class's override.
     */
    private void super$dismiss() {
        super.dismiss();
    }
}

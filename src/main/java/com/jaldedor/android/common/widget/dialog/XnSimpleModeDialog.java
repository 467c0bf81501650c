/*
 * Shows a dialog fragment whose layout fills the whole screen over a transparent window.
 * onCreateView removes the title, lets back press or an outside touch cancel the dialog, and makes
 * both the root container and the close icon dismiss it. onStart then sizes the window, once the
 * window exists. Each method with a body first checks an IpChange hook and, if the hook is set,
 * hands the call to it instead.
 */
package com.jaldedor.android.common.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class XnSimpleModeDialog extends XNDialogFragment {

    /**
     * Static hook shared by all instances; when non-null, onCreateView and onStart pass their
     * arguments to it and skip their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG = XnSimpleModeDialog.class.getSimpleName();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange
                    .ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // getDialog() is non-null only when the fragment is shown as a dialog, so this fragment
        // cannot be embedded as a plain fragment.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Passing a non-null container also attaches the inflated layout to it.
        View view = inflater.inflate(R.layout.dialog_simple_mode, container);
        // A tap anywhere on the container closes the dialog, not only a tap outside the window.
        view.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                } else {
                    dismiss();
                }
            }
        });

        ((ImageView) view.findViewById(R.id.close_iv)).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
        } else {
            super.onStart();

            // The size is set here because the dialog window is available once super.onStart has
            // run; a null window keeps the default size and background.
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            // A transparent background with MATCH_PARENT width and height lets the layout draw
            // across the whole screen.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * Accepts only the one method key whose hashCode equals this constant and runs super.onStart
     * for it; any other key throws InstantReloadException with the key and its hash.
     */
    public static Object ipc$super(XnSimpleModeDialog xnSimpleModeDialog, String str, Object... objArr)
            throws InstantReloadException {
        if (str.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/jaldedor/android/common/widget/dialog/XnSimpleModeDialog"));
        }
        xnSimpleModeDialog.super$onStart();
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach the superclass onStart.
     */
    private void super$onStart() {
        super.onStart();
    }
}

/*
 * Asks the user for a name in a centred dialog that the back key and outside taps cannot close.
 * onCreateView inflates the layout and initView wires the confirm and cancel texts. Confirm runs
 * handleNameInput, which rejects empty input with a toast and otherwise dismisses and passes the
 * text to the callback set by setInputNameCallback. onStart blocks the back key and sizes the
 * window to the screen width less a margin. Each method first checks the static $ipChange hook and
 * forwards to its dispatch when it is set.
 */
package com.jaldedor.android.app.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.app.R;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class InputRealNameDialogFragment extends XNDialogFragment {

    public static transient volatile IpChange $ipChange;
    public TextView mAgreeTv;
    public TextView mDisAgreeTv;
    private EditText mNameEd;
    /**
     * When this is null, a valid confirm still closes the dialog but the name goes nowhere.
     */
    public InputNameCallback inputNameCallback;

    public interface InputNameCallback {
        void onNameInput(String content);
    }

    public void setInputNameCallback(InputNameCallback inputNameCallback) {
        IpChange ipChange = $ipChange;
        // The check is inverted compared with the other methods but has the same effect: a set
        // hook takes the call, otherwise the field is stored.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c21f017", new Object[]{this, inputNameCallback});
            return;
        }
        this.inputNameCallback = inputNameCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        View rootView;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            rootView = inflater.inflate(R.layout.app_input_name_dialog_layout, container);
            initView(rootView);
            return rootView;
        } else {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
    }

    private void initView(View rootView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The views are looked up once here. The click action compares against these fields,
            // so they must be set before any click arrives.
            mNameEd = (EditText) rootView.findViewById(R.id.ed_name);

            mAgreeTv = (TextView) rootView.findViewById(R.id.tv_ok);
            mDisAgreeTv = (TextView) rootView.findViewById(R.id.tv_cancle);

            // A single action serves both texts and branches on which view was clicked.
            RxViewUtil.setOnClickListener(view -> {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    if (view == mAgreeTv) {
                        // An empty name only shows a toast and keeps the dialog open for another
                        // entry; a name closes it before reaching the callback.
                        handleNameInput();
                    } else if (view == mDisAgreeTv) {
                        // Cancel closes the dialog without calling the callback.
                        dismissAllowingStateLoss();
                    }
                } else {
                    ipChange2.ipc$dispatch("8ff237b9", new Object[]{this, view});
                }
            }, new View[]{mDisAgreeTv, mAgreeTv});

        } else {
            ipChange.ipc$dispatch("55b93576", new Object[]{this, rootView});
        }
    }

    private void handleNameInput() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The text is taken as typed. TextUtils.isEmpty only rejects zero length, so a name of
            // spaces alone passes.
            String content = mNameEd.getText().toString();
            if (TextUtils.isEmpty(content)) {
                XNToast.show("请输入正确的姓名");
                return;
            }
            // dismissAllowingStateLoss lets the dismiss go through even after the host has saved
            // its state.
            dismissAllowingStateLoss();

            if (inputNameCallback != null) {
                inputNameCallback.onNameInput(content);
            }
        } else {
            ipChange.ipc$dispatch("d3b3bbe", new Object[]{this});
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onStart();
            Window window = getDialog().getWindow();
            // Returning true for KEYCODE_BACK consumes both its down and up events, so back never
            // closes the dialog; other keys are left unhandled.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                } else {
                    return (Boolean) ipChange1.ipc$dispatch("8764fec9", new Object[]{dialog, keyCode, event});
                }
            });

            getDialog().setCancelable(false);

            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.gravity = Gravity.CENTER;
                // Width is the screen width minus 84dp. For example, a 1080px screen where 84dp
                // fits to 252px gives 828px, and height wraps the content.
                windowParams.width = XNSizeUtil.getScreenWidth() - XNSizeUtil.getFitPxFromDp(84f);
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(windowParams);
            }
        } else {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
        }
    }

    // Instant Run entry point for super calls; only onStart is routed
    public static Object ipc$super(InputRealNameDialogFragment fragment, String s, Object... os)
            throws InstantReloadException {
        // Only a name whose hash code equals this constant runs the parent onStart and returns
        // null; any other name throws with the name, its hash and this class path.
        if (s.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/app/widget/InputRealNameDialogFragment"));
        }
        fragment.super$onStart();
        return null;
    }

    /**
     * This lets the static ipc$super reach the parent onStart on a given instance.
     */
    private void super$onStart() {
        super.onStart();
    }
}

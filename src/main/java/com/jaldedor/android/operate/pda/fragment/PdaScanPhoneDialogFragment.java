/*
 * Centered confirmation dialog with a single confirm button. onCreateView inflates the layout
 * without a title bar and wires the button, and onStart makes the dialog non-cancelable, gives it
 * a transparent background and sets a fixed width. A confirm tap calls the listener given to
 * setClickListener, if there is one, and then dismisses. That tap is the only way the user can
 * close the dialog.
 */
package com.jaldedor.android.operate.pda.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;

public class PdaScanPhoneDialogFragment extends DialogFragment {
    /**
     * When non-null, the overridden methods, setClickListener and the click handler pass their
     * arguments to ipc$dispatch and skip their own bodies.
     */
    public static transient volatile IpChange $ipChange = null;

    public static String TAG = PdaScanPhoneDialogFragment.class.getSimpleName();

    /**
     * The listener is held only in this field and not in the arguments, so an instance that never
     * got setClickListener just dismisses on confirm.
     */
    private IClickListener mIClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        Dialog dialog = getDialog();
        // A window feature must be requested before content is set, so this call comes before the
        // layout is inflated.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_pda_scan_phone_fragment, container);
        TextView confirmTv = view.findViewById(R.id.tv_confirm);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange clickChange = $ipChange;
                if (clickChange != null && clickChange instanceof IpChange) {
                    clickChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // The listener is notified first, and dismiss runs whether or not a listener was
                // set.
                if (mIClickListener != null) {
                    mIClickListener.onConfirmClick();
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and then there is
        // nothing to size.
        if (dialog == null) {
            return;
        }
        // 不能通过点击屏幕外或返回键取消，只能点击确认按钮关闭窗口
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the default window background, so only the inflated layout's own background
            // is visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width comes from the dp_270 dimension resource in pixels, and the height wraps
            // the content.
            int w_screen = getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_270);
            params.gravity = Gravity.CENTER;
            params.width = w_screen;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public void setClickListener(IClickListener mIClickListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("69839e90", new Object[]{this, mIClickListener});
            return;
        }
        this.mIClickListener = mIClickListener;
    }

    /**
     * Only one hash is recognized, and it routes to super$onStart. Any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(PdaScanPhoneDialogFragment fragment, String name, Object... args)
            throws InstantReloadException {
        if (name.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/jaldedor/android/operate/pda/fragment/PdaScanPhoneDialogFragment"));
        }
        fragment.super$onStart();
        return null;
    }

    public interface IClickListener {
        /**
         * 点击确认回调
         */
        void onConfirmClick();
    }

    /**
     * Lets the static ipc$super reach DialogFragment.onStart, which a static method cannot call
     * through super.
     */
    private void super$onStart() {
        super.onStart();
    }
}

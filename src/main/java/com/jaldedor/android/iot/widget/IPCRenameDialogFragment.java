/*
 * Shows a centered dialog where the user types a new camera name, and passes a non-empty name to a
 * listener. onCreateView inflates the layout without a title bar, keeps references to the text
 * field and the two buttons, and routes both clicks through one handler. Save goes through onSave,
 * which validates the text before calling back. onStart, run after the view exists, makes the
 * dialog cancelable and sizes its window. Each method first forwards to the static $ipChange when
 * it is set, and ipc$super lets that path reach the base onStart.
 */
package com.jaldedor.android.iot.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

/**
 * PackageName：com.jaldedor.android.iot.widget
 * <p>
 * 描述：摄像头重命名
 */
public class IPCRenameDialogFragment extends XNDialogFragment {
    public static transient volatile IpChange $ipChange;

    public EditText mNameEditText;
    public TextView mCancelTv;
    public TextView mSaveTv;

    private IPCRenameListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The title bar is turned off before the view is returned, so the dialog window shows only
        // the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.iot_ipc_rename_dialog_fragment, container);

        mNameEditText = (EditText) rootView.findViewById(R.id.et_name);
        mCancelTv = (TextView) rootView.findViewById(R.id.tv_cancel);
        mSaveTv = (TextView) rootView.findViewById(R.id.tv_save);

        // The anonymous handler has its own $ipChange field, separate from the fragment's, and
        // checks that field on each click.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction<View>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                    return;
                }
                // Cancel closes the dialog without any callback. Save may leave the dialog open
                // when validation fails.
                if (v == mCancelTv) {
                    dismiss();
                } else if (v == mSaveTv) {
                    onSave();
                }
            }
        }, mCancelTv, mSaveTv);

        return rootView;
    }

    private void onSave() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("297e6283", new Object[]{this});
            return;
        }
        Editable editable = mNameEditText.getText();
        // TextUtils.isEmpty rejects only null or zero-length text. A name made only of spaces,
        // such as "  ", passes and is sent unchanged.
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            // The dialog stays open after the toast, so the user can correct the name and tap save
            // again.
            XNToast.show("摄像头名称为空");
            return;
        }

        // The listener is called before dismiss, so it receives the name while the dialog is still
        // showing. Without a listener the dialog closes and the name is dropped.
        if (mListener != null) {
            mListener.onNameConfirmed(editable.toString());
        }
        dismiss();
    }

    public void setListener(IPCRenameListener listener) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3acd820b", new Object[]{this, listener});
            return;
        }
        mListener = listener;
    }

    public interface IPCRenameListener {
        /**
         * 用户保存了新的名字
         * @param name 新名字
         */
        void onNameConfirmed(String name);
    }

    @Override
    public void onStart() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        // Cancelable lets the back key close the dialog without calling the listener.
        getDialog().setCancelable(true);

        Window window = getDialog().getWindow();

        // When the dialog has no window, these steps are skipped and the window keeps its default
        // size and background.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The width comes from the dp_270 dimension resource, and the height wraps the
            // content. The transparent background leaves only the layout's own drawing visible.
            layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_270);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public static Object ipc$super(IPCRenameDialogFragment fragment, String s, Object... os)
            throws InstantReloadException {
        // Only the name whose hash equals this constant is handled, by running the base onStart.
        // Any other name throws, with the name and its hash in the message.
        if (s.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/iot/widget/IPCRenameDialogFragment"));
        }
        fragment.super$onStart();
        return null;
    }

    /**
     * Lets the static ipc$super reach XNDialogFragment.onStart, because a static method cannot use
     * a super call itself.
     */
    private void super$onStart() {
        super.onStart();
    }
}

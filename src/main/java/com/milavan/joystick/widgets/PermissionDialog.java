/*
 * Shows a permission explanation with confirm and cancel buttons, inflating its layout and wiring
 * both buttons in the constructor. Callers adjust text, visibility and enable state through the
 * setters, and may register an OnClickListener at any time, because the handlers read it only when
 * a button is pressed. Either button notifies the listener, if any, then dismisses.
 */
package com.milavan.joystick.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.joystick.R;

public class PermissionDialog extends BaseDialog {

    private ViewGroup mContentView;
    private TextView mTvPermission;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private View mVSplit;
    /**
     * Optional; when null a button press only dismisses the dialog.
     */
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onConfirm();
        void onCancel();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public PermissionDialog(@NonNull Context context) {
        super(context);
        mContentView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_netcom_check_permission, null);
        setContentView(mContentView);
        // initView needs the inflated content view, and every setter below relies on the views it
        // looks up.
        initView(mContentView);
    }

    private void initView(View view) {
        mTvPermission = view.findViewById(R.id.tv_permission_explain);
        mTvCancel = view.findViewById(R.id.tv_dialog_cancel);
        mTvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        mVSplit = view.findViewById(R.id.v_split);

        initListener();
    }

    private void initListener() {
        mTvCancel.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onCancel();
            }

            // Dismissal follows the callback, so the callback runs while the dialog is still
            // showing.
            dismiss();
        });

        mTvConfirm.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm();
            }

            dismiss();
        });
    }

    public void setContent(String permission) {
        mTvPermission.setText(permission);
    }

    public void setConfirmDialogText(String text) {
        mTvConfirm.setText(text);
    }

    public void setCancelDialogText(String text) {
        mTvCancel.setText(text);
    }

    /**
     * The cancel button and its divider are toggled together, and GONE rather than INVISIBLE lets
     * the layout reclaim their space.
     */
    public void setCancelVisible(boolean isShow) {
        if (mTvCancel != null) {
            mTvCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (mVSplit != null) {
            mVSplit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setConfirmEnable(boolean enable) {
        mTvConfirm.setEnabled(enable);
        // setEnabled alone stops clicks; the colour change makes the disabled state visible too.
        mTvConfirm.setTextColor(Color.parseColor(enable? "#0066FF" : "#CCCCCC"));
    }
}

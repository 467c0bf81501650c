/*
 * Shows a bottom sheet for a camera with rename, remove and cancel actions, and passes the chosen
 * action to one registered listener. The base class gets the layout from getLayoutId and then
 * calls init with the inflated root. init finds the three text views and attaches one shared click
 * handler to them. Because the handler reads mListener only when a tap arrives, setListener may be
 * called before or after init. Each method first checks the static $ipChange and, when it is set,
 * forwards the call to it with a key string and the arguments instead of running its own body.
 */
package com.jaldedor.android.iot.widget;

import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.widget.dialog.AbstractBottomDialogFragment;
import com.jaldedor.android.iot.R;

/**
 * PackageName：com.jaldedor.android.iot.widget
 * <p>
 * 描述：摄像头底部展开的弹窗
 */
public class IPCBottomDialogFragment extends AbstractBottomDialogFragment {
    /**
     * Shared by all instances. While it is null, every guard below fails and each method runs its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    public TextView mRenameTv;
    public TextView mRemoveTv;
    public TextView mCancelTv;

    private IPCBottomListener mListener;

    @Override
    public int getLayoutId() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
        }
        return R.layout.iot_ipc_bottom_dialog_fragment;
    }

    @Override
    public void init(View rootView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce90a9db", new Object[]{this, rootView});
            return;
        }
        mRenameTv = (TextView) rootView.findViewById(R.id.tv_rename);
        mRemoveTv = (TextView) rootView.findViewById(R.id.tv_remove);
        mCancelTv = (TextView) rootView.findViewById(R.id.tv_cancel);

        // One handler serves all three views and tells them apart by comparing the clicked view
        // with the fields, so the fields must be assigned above before any click can arrive.
        RxViewUtil.setOnClickListener(v -> {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("60d53f73", new Object[]{this, v});
                return;
            }
            // Rename and remove notify the listener first and then dismiss, and the sheet still
            // closes when no listener is set. Cancel only dismisses.
            if (v == mRenameTv) {
                if (mListener != null) {
                    mListener.onRename();
                }
                dismiss();
            } else if (v == mRemoveTv) {
                if (mListener != null) {
                    mListener.onRemove();
                }
                dismiss();
            } else if (v == mCancelTv) {
                dismiss();
            }
        }, mRemoveTv, mRenameTv, mCancelTv);
    }

    public void setListener(IPCBottomListener listener) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("4ea986f1", new Object[]{this, listener});
            return;
        }
        mListener = listener;
    }

    /**
     * Throws for any name because the switch has no cases. The message carries the name, its hash
     * code and the class path.
     */
    public static Object ipc$super(IPCBottomDialogFragment fragment, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/iot/widget/IPCBottomDialogFragment"));
    }

    public interface IPCBottomListener {
        /**
         * 重命名
         */
        void onRename();

        /**
         * 移除
         */
        void onRemove();
    }
}

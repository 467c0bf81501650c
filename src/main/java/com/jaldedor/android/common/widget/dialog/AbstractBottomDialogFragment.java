/*
 * Base for bottom-anchored dialog fragments: a subclass supplies a layout id and an init hook.
 * This class inflates the layout in onCreateView and hands the root to init once the view exists.
 * On every onStart it pins the dialog window to the bottom edge at full width. Dismissal is
 * forwarded to at most one listener.
 */
package com.jaldedor.android.common.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jaldedor.android.common.R;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public abstract class AbstractBottomDialogFragment extends XNDialogFragment {


    /**
     * Set in onCreateView and read by onViewCreated, so it is null until the view is created.
     */
    public View mRootView;

    private IDialogListener.OnDismissListener mOnDismissListener;

    /**
     * Read only in initDialogParams, so a change through setCanCancelOutSide takes effect at the
     * next onStart, not on a dialog that has already started.
     */
    private boolean isCanCancelOutSide = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The feature is requested before the inflated view becomes the window content, because a
        // window rejects feature requests once its content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses mRootView, which is the same object returned from onCreateView and passed in as
        // view.
        init(mRootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here on each start, once the dialog window exists.
        initDialogParams();
    }


    private void initDialogParams() {
        Dialog dialog = getDialog();
        // With no dialog, such as when the fragment is not shown as one, all window setup is
        // skipped.
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(isCanCancelOutSide);
        Window window = dialog.getWindow();
        if (window != null) {
            // The fullscreen flag is added only when BizPrefUtils.isA25() returns true.
            if (BizPrefUtils.isA25()) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
            }
            // A transparent window leaves any visible background to the inflated layout.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }
    }

    public void setCanCancelOutSide(boolean canCancelOutSide) {
        isCanCancelOutSide = canCancelOutSide;
    }

    public abstract void init(View rootView);

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only one listener is held, and a later setOnDismissListener call replaces it; with none
        // set, dismissal does nothing extra.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void setOnDismissListener(IDialogListener.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }
}

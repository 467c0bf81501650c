/*
 * Shows a bottom-anchored dialog with a title, a list of remind entries, a pass button and a
 * cancel button, and reports the user's choice to an IncrementCallback. Values arrive through the
 * setters or through the nested builder, which copies its four fields into a new dialog. They must
 * be set before onCreateView, because bindData reads them only once, when the view is built.
 * onStart then places the window and hooks the back key. Every method first reads the static
 * $ipChange; when it holds an IpChange, the call and its arguments go to ipc$dispatch and the
 * method's own body is skipped.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.IncrementInfoListAdapter;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.util.List;

public class NewOperateIncrementDialog extends XNDialogFragment {

    /**
     * A null value fails the instanceof check, so each method runs its own body; any non-null
     * IpChange takes over every method that reads this field.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = NewOperateIncrementDialog.class.getSimpleName();

    /**
     * A null list hides the RecyclerView. An empty list still shows it, with no rows.
     */
    private List<WindowObjectModel.RemindContext> remindContexts;
    private String windowTitle;
    /**
     * A null or empty passStr hides the pass button. A null or empty cancelStr leaves the cancel
     * button with the layout's own text.
     */
    private String passStr;
    private String cancelStr;

    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private IncrementInfoListAdapter mIncrementInfoListAdapter;
    private TextView mTvPass;
    private TextView mTvCancel;

    /**
     * May stay null; every use checks it first, so a dialog without a callback still closes on
     * clicks but reports nothing.
     */
    public IncrementCallback mIncrementCallback;

    /**
     * Like the other setters, this only has an effect if called before onCreateView, since
     * bindData copies the values into the views once.
     */
    public void setWindowTitle(String windowTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c65f897", new Object[]{this, windowTitle});
        } else {
            this.windowTitle = windowTitle;
        }
    }

    public void setRemindContexts(List<WindowObjectModel.RemindContext> remindContexts) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e79e75c3", new Object[]{this, remindContexts});
        } else {
            this.remindContexts = remindContexts;
        }
    }

    public void setPassStr(String passStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6546b5af", new Object[]{this, passStr});
        } else {
            this.passStr = passStr;
        }
    }

    public void setCancelStr(String cancelStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bebc8be6", new Object[]{this, cancelStr});
        } else {
            this.cancelStr = cancelStr;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated with no parent, so the root's layout size is not applied here; width, height
        // and gravity come from initDialogParams in onStart.
        View view = inflater.inflate(R.layout.dialog_increment_new_layout, null);
        mTitle = view.findViewById(R.id.tv_new_increment_title);
        mRecyclerView = view.findViewById(R.id.rv_increment_info);
        // A new adapter is made for each created view, and it must be attached before bindData
        // hands it the list.
        mIncrementInfoListAdapter = new IncrementInfoListAdapter();
        mRecyclerView.setAdapter(mIncrementInfoListAdapter);
        mTvPass = view.findViewById(R.id.tv_pass);
        mTvCancel = view.findViewById(R.id.tv_intercept);

        // Must come after every findViewById above, because bindData writes to all of these view
        // fields.
        bindData();
        return view;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        // Runs after super.onStart so that getDialog returns the live dialog whose window is then
        // reshaped.
        initDialogParams();
    }

    /**
     * 初始化弹框
     */
    private void initDialogParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("584bb3a5", new Object[]{this});
            return;
        }
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Taps outside do not close the dialog, so it leaves only by pass, cancel or the back
            // key.
            dialog.setCanceledOnTouchOutside(false);
            // Only the key-up event of the back key runs onReset, so one press calls it once.
            dialog.setOnKeyListener((di, keyCode, event) -> {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange) {
                    return (Boolean) ipChange1.ipc$dispatch("a11eb92e", new Object[]{this, di, new Integer(keyCode), event});
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // 返回键时执行的动作
                    if (mIncrementCallback != null) {
                        mIncrementCallback.onReset();
                    }
                }
                // Returning false leaves the key unconsumed, so the dialog's normal back handling
                // still runs after onReset.
                return false;
            });
            Window window = dialog.getWindow();
            if (window != null) {
                /** 去除window 背景*/
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Anchored to the bottom edge at full screen width, with a height that follows the
                // content, for example the number of remind rows.
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setWindowAnimations(com.jaldedor.android.common.R.style.DialogBottomAnimation);
            }
        }
    }

    private void bindData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("54838a8e", new Object[]{this});
            return;
        }
        // An empty title keeps whatever title text the layout defines.
        if (!TextUtils.isEmpty(windowTitle)) {
            mTitle.setText(windowTitle);
        }
        if (remindContexts != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mIncrementInfoListAdapter.setNewData(remindContexts);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        // The pass button is visible only when passStr has text; otherwise showHideView is passed
        // false and the button is hidden.
        if (!TextUtils.isEmpty(passStr)) {
            ViewUtils.showHideView(mTvPass, true);
            mTvPass.setText(passStr);
        } else {
            ViewUtils.showHideView(mTvPass, false);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            mTvCancel.setText(cancelStr);
        }

        // Both buttons dismiss first and then report: pass calls onIncrease and cancel calls
        // onDecrease. Each click reaches at most one callback method.
        mTvPass.setOnClickListener(view -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("51540c53", new Object[]{this, view});
                return;
            }
            dismiss();
            if (mIncrementCallback != null) {
                mIncrementCallback.onIncrease();
            }
        });
        mTvCancel.setOnClickListener(view -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("4d559b32", new Object[]{this, view});
                return;
            }
            dismiss();
            if (mIncrementCallback != null) {
                mIncrementCallback.onDecrease();
            }
        });
    }

    /**
     * Can be called at any time before a click, because the listeners read mIncrementCallback when
     * they fire rather than when they are bound.
     */
    public void setIncrementCallback(IncrementCallback mIncrementCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2d88ced0", new Object[]{this, mIncrementCallback});
        } else {
            this.mIncrementCallback = mIncrementCallback;
        }
    }


    /**
     * Collects the same four display values as the setters; any value left unset stays null, with
     * the effects noted on the dialog fields. The builder does not set a callback, so
     * setIncrementCallback is still needed on the built dialog.
     */
    public final static class NewOperateIncrementDialogBuilder {

        public static transient volatile IpChange $ipChange;

        private List<WindowObjectModel.RemindContext> remindContexts;
        private String windowTitle;
        private String passStr;
        private String cancelStr;

        public NewOperateIncrementDialogBuilder windowTitle(String windowTitle) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (NewOperateIncrementDialogBuilder) ipChange.ipc$dispatch("6c07569c", new Object[]{this, windowTitle});
            }
            this.windowTitle = windowTitle;
            return this;
        }

        public NewOperateIncrementDialogBuilder passStr(String passStr) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (NewOperateIncrementDialogBuilder) ipChange.ipc$dispatch("85b69b5d", new Object[]{this, passStr});
            }
            this.passStr = passStr;
            return this;
        }

        public NewOperateIncrementDialogBuilder cancelStr(String cancelStr) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (NewOperateIncrementDialogBuilder) ipChange.ipc$dispatch("9f65e01e", new Object[]{this, cancelStr});
            }
            this.cancelStr = cancelStr;
            return this;
        }

        public NewOperateIncrementDialogBuilder remindContexts(List<WindowObjectModel.RemindContext> remindContexts) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (NewOperateIncrementDialogBuilder) ipChange.ipc$dispatch("c94c3443", new Object[]{this, remindContexts});
            }
            this.remindContexts = remindContexts;
            return this;
        }

        /**
         * Assigns the fields directly rather than through the setters. The list reference is
         * handed over as it is, so changes to that list made before the view is created show up in
         * the dialog.
         */
        public NewOperateIncrementDialog build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (NewOperateIncrementDialog) ipChange.ipc$dispatch("ed76e98", new Object[]{this});
            }
            NewOperateIncrementDialog dialog = new NewOperateIncrementDialog();
            dialog.remindContexts = remindContexts;
            dialog.windowTitle = windowTitle;
            dialog.passStr = passStr;
            dialog.cancelStr = cancelStr;
            return dialog;
        }
    }
}

/*
 * Shows a bottom-sheet dialog with a title, up to three lines of waybill info and two buttons.
 * Each button dismiss()es and then reports through IncrementCallback: pass calls onIncrease, the
 * other button calls onDecrease, and the back key calls onReset. Texts come either from the
 * setters or from OperateIncrementDialogBuilder, which copies its fields into a new dialog. Either
 * way they must be set before onCreateView, because bindData reads them only once. In onStart the
 * window is sized and given a key listener.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.util.List;

/**
 * 进站增运单和单非一致弹框
 */
public class OperateIncrementDialog extends XNDialogFragment {

    /**
     * When set, each method forwards to ipc$dispatch under its own key and skips its body.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG = OperateIncrementDialog.class.getSimpleName();


    private LinearLayout mInfoLayout;

    private TextView mTitle;
    private TextView mTvPass;
    private TextView mTvCancel;


    /**
     * The builder doesn't set this, so a built dialog still needs setIncrementCallback or its
     * buttons only dismiss.
     */
    public IncrementCallback mIncrementCallback;

    private String windowTitle;

    private String passStr;
    private String cancelStr;

    /**
     * Null hides the info area, and only the first three entries are shown.
     */
    private List<String> windowContexts;

    /**
     * Each setter only stores a value; bindData applies it once, so changes after the view is
     * created aren't shown.
     */
    public void setWindowTitle(String windowTitle) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("1c65f897",new Object[]{this,windowTitle});
            return;
        }
        this.windowTitle = windowTitle;
    }

    public void setWindowContexts(List<String> windowContexts) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("41db322e",new Object[]{this,windowContexts});
            return;
        }
        this.windowContexts = windowContexts;
    }

    public void setPassStr(String passStr) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("6546b5af",new Object[]{this,passStr});
            return;
        }
        this.passStr = passStr;
    }

    public void setCancelStr(String cancelStr) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("bebc8be6",new Object[]{this,cancelStr});
            return;
        }
        this.cancelStr = cancelStr;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (View) ipChange.ipc$dispatch("bcd5231c",new Object[]{this,inflater,container,savedInstanceState});
        }
        View view = inflater.inflate(R.layout.dialog_increment_layout, null);
        mTitle = view.findViewById(R.id.tv_increment_title);
        mInfoLayout = view.findViewById(R.id.increment_bill_info_layout);

        mTvPass = view.findViewById(R.id.tv_pass);
        mTvCancel = view.findViewById(R.id.tv_intercept);

        // Runs after all views are found, so bindData can assume they are non-null.
        bindData();
        return view;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("7f2d84ca",new Object[]{this});
            return;
        }
        super.onStart();
        // Runs after super.onStart so the dialog and its window already exist.
        initDialogParams();
    }

    private void initDialogParams() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("584bb3a5",new Object[]{this});
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Only outside touches are blocked here; back-key handling is left to the listener
            // below.
            dialog.setCanceledOnTouchOutside(false);
            //手机物理返回键的监听
            dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                IpChange ipChange1 = $ipChange;
                if(ipChange1 instanceof IpChange){
                    return (Boolean) ipChange1.ipc$dispatch("94ae3d6f",new Object[]{this,dialogInterface,new Integer(keyCode),keyEvent});
                }
                //点击返回键时回调
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && mIncrementCallback != null) {
                    mIncrementCallback.onReset();
                }
                // Returning false leaves the key unconsumed, so the dialog's normal back handling
                // still runs after onReset. Checking ACTION_UP means one press reports once, not
                // once for down and once for up.
                return false;
            });

            Window window = dialog.getWindow();
            if (window != null) {
                // The window spans the full width, fits its content in height, sits at the bottom
                // and slides with the shared bottom animation.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setWindowAnimations(com.jaldedor.android.common.R.style.DialogBottomAnimation);
            }
        }
    }


    /**
     * init view data
     */

    private void bindData() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("54838a8e",new Object[]{this});
            return;
        }

        // Empty or null values keep the layout's default texts, and the button labels below work
        // the same way.
        if (!TextUtils.isEmpty(windowTitle)) {
            mTitle.setText(windowTitle);
        }
        if (windowContexts != null) {
            // An empty but non-null list still shows the area, just with no rows.
            mInfoLayout.setVisibility(View.VISIBLE);
            // Caps the list at three: for five entries, subList(0, 3) keeps the first three. The
            // field then points at that view of the caller's list.
            if (windowContexts.size() > 3) {
                windowContexts = windowContexts.subList(0, 3);
            }

            // Each entry becomes a new TextView with a 5dp top and 20dp side margins, at 15sp in a
            // fixed grey, appended in list order.
            for (int i = 0; i < windowContexts.size(); i++) {
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = Utils.dp2px(getContext(), 5);
                params.leftMargin = Utils.dp2px(getContext(), 20);
                params.rightMargin = Utils.dp2px(getContext(), 20);
                textView.setLayoutParams(params);
                textView.setText(windowContexts.get(i));
                textView.setTextColor(Color.parseColor("#9C9EB9"));
                textView.setTextSize(15);
                mInfoLayout.addView(textView);
            }
        } else {
            mInfoLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(passStr)) {
            mTvPass.setText(passStr);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            mTvCancel.setText(cancelStr);
        }

        // The pass button maps to onIncrease, after the dialog is dismissed.
        mTvPass.setOnClickListener(view -> {
            IpChange ipChange1 = $ipChange;
            if(ipChange1 instanceof IpChange){
                ipChange1.ipc$dispatch("d5845954",new Object[]{this,view});
                return;
            }
            dismiss();
            if (mIncrementCallback != null) {
                mIncrementCallback.onIncrease();
            }
        });
        // The button with id tv_intercept shows cancelStr and maps to onDecrease.
        mTvCancel.setOnClickListener(view -> {
            IpChange ipChange1 = $ipChange;
            if(ipChange1 instanceof IpChange){
                ipChange1.ipc$dispatch("d185e833",new Object[]{this,view});
                return;
            }
            dismiss();
            if (mIncrementCallback != null) {
                mIncrementCallback.onDecrease();
            }
        });
    }


    /**
     * Can be set before or after show(), since the listeners read the field on each click.
     */
    public void setIncrementCallback(IncrementCallback incrementCallback) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("2d88ced0",new Object[]{this,incrementCallback});
            return;
        }
        mIncrementCallback = incrementCallback;
    }

    /**
     * Accepts one name hash only, routing it to the parent onStart, and throws for any other name.
     */
    public static Object ipc$super(OperateIncrementDialog dialog, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/widget/dialog/OperateIncrementDialog"));
        }
        dialog.super$onStart();
        return null;
    }


    /**
     * Collects the four display values through chained setters that return this, then hands them
     * over in build().
     */
    public final static class OperateIncrementDialogBuilder {

        public static transient volatile IpChange $ipChange;

        private List<String> windowContexts;

        private String windowTitle;

        private String passStr;

        private String cancelStr;


        /**
         * The setters only store values, and a value left unset stays null, so the dialog keeps
         * its layout defaults for it.
         */
        public OperateIncrementDialogBuilder setWindowTitle2(String windowTitle) {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange){
                return (OperateIncrementDialogBuilder) ipChange.ipc$dispatch("c47edf1e",new Object[]{this,windowTitle});
            }
            this.windowTitle = windowTitle;
            return this;
        }


        public OperateIncrementDialogBuilder setWindowContexts2(List<String> windowContexts) {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange){
                return (OperateIncrementDialogBuilder) ipChange.ipc$dispatch("b788c605",new Object[]{this,windowContexts});
            }
            this.windowContexts = windowContexts;
            return this;
        }

        public OperateIncrementDialogBuilder setPassStr2(String passStr) {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange){
                return (OperateIncrementDialogBuilder) ipChange.ipc$dispatch("112d089f",new Object[]{this,passStr});
            }
            this.passStr = passStr;
            return this;
        }

        public OperateIncrementDialogBuilder setCancelStr2(String cancelStr) {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange){
                return (OperateIncrementDialogBuilder) ipChange.ipc$dispatch("5ddb3220",new Object[]{this,cancelStr});
            }
            this.cancelStr = cancelStr;
            return this;
        }


        public OperateIncrementDialog build() {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange){
                return (OperateIncrementDialog) ipChange.ipc$dispatch("7b311ff8",new Object[]{this});
            }
            // Fields are written directly because the builder is nested in the dialog. The list is
            // shared, not copied, and no callback is set.
            OperateIncrementDialog operateIncrementDialog = new OperateIncrementDialog();
            operateIncrementDialog.windowContexts = windowContexts;
            operateIncrementDialog.windowTitle = windowTitle;
            operateIncrementDialog.passStr = passStr;
            operateIncrementDialog.cancelStr = cancelStr;
            return operateIncrementDialog;
        }
    }

    /**
     * Lets ipc$super call XNDialogFragment.onStart from outside the class.
     */
    private void super$onStart() {
        super.onStart();
    }
}

/*
 * Shows a tip dialog about a brand code that the user cannot cancel, offering three choices. Each
 * choice reports to an ICollectTipsCallBack and then closes the dialog. The caller sets the
 * callback and calls updateTitle before the dialog is shown, because onCreateView reads the title
 * built there and two of the choices pass that code on. initDialogSetting blocks the ways the
 * dialog could close itself, and onStart sizes and centers the window once it exists.
 */
package com.jaldedor.android.operate.collection.widget;

import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class BrandSwitchTipsDialog extends XNDialogFragment {

    /**
     * Receives the user's choice. Both methods that take a parameter get the code last passed to
     * updateTitle, which stays null if updateTitle was never called.
     */
    public interface ICollectTipsCallBack{
        //去开启
        void onOpenSwitch();
        //不设置按钮
        void onCollectNotSet(String cpCode);
        //不再提醒
        void onCollectNotRemind(String cpCode);
    }

    private ICollectTipsCallBack callBack;

    public void setCallBack(ICollectTipsCallBack callBack) {
        this.callBack = callBack;
    }

    private String mCpCode;

    /**
     * Set only by updateTitle. When it is empty, onCreateView falls back to the same default title
     * that updateTitle uses for an empty customer name.
     */
    private String mTitleStr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflating so the no-title feature is requested before any content is set on
        // the dialog, which Android requires of requestWindowFeature.
        initDialogSetting();
        View view = inflater.inflate(R.layout.dialog_collection_bradn_switch, container);

        TextView titleView = view.findViewById(R.id.tv_title);
        TextView gotoOpenSwitchView = view.findViewById(R.id.tv_goto_open_switch);
        TextView collectNotSetView = view.findViewById(R.id.tv_collect_not_set);
        TextView collectNotRemindView = view.findViewById(R.id.tv_collect_not_remind);

        if (TextUtils.isEmpty(mTitleStr)){
            titleView.setText("当前品牌未开启代收回传");
        }else {
            titleView.setText(mTitleStr);
        }

        // One RxViewUtil listener serves all three buttons and branches on the clicked view's id.
        // Each branch calls the callback only if one is set, but dismisses in every case, so a
        // missing callback still closes the dialog. dismissAllowingStateLoss lets the close
        // proceed even after the host has saved its state.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleViewClick((View) o);
            }

            public void handleViewClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_goto_open_switch){
                    if (callBack != null){
                        callBack.onOpenSwitch();
                    }
                    dismissAllowingStateLoss();
                }else if (id == R.id.tv_collect_not_set){
                    if (callBack != null){
                        callBack.onCollectNotSet(mCpCode);
                    }
                    dismissAllowingStateLoss();
                }else if (id == R.id.tv_collect_not_remind){
                    if (callBack != null){
                        callBack.onCollectNotRemind(mCpCode);
                    }
                    dismissAllowingStateLoss();
                }
            }
        },gotoOpenSwitchView,collectNotSetView,collectNotRemindView);

        return view;

    }

    private void initDialogSetting() {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel and outside touch disabled and the back key consumed below, the three
        // buttons are the only way this dialog closes.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back presses; every other key returns false and gets
                // default handling.
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Must run before the view is created to affect the shown title. Example: a customer name X
     * gives a title of 【X】 followed by the fixed text, while an empty name gives the default
     * title.
     */
    public void updateTitle(String cpCode){
        mCpCode = cpCode;
        String customerName = ViewUtils.getExpressInfoModel(cpCode).getCustomerName();
        if (TextUtils.isEmpty(customerName)){
            mTitleStr = "当前品牌未开启代收回传";
        }else {
            mTitleStr = String.format("【%s】未开启代收回传",customerName);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Sizing is done here, once the dialog has its window. The window is centered, takes its
        // width from a dimension resource and wraps its content in height, and the transparent
        // background lets the layout's own background define the visible shape.
        final Window window = getDialog().getWindow();
        if (window != null){

            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.gravity = Gravity.CENTER;
            lp.width = getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_270);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);

        }
    }
}

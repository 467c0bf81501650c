/*
 * Bottom dialog fragment that offers a network call, a normal call or cancel for one phone number,
 * and passes the choice to a listener. The number goes through the fragment arguments from
 * newInstance to init, which shows it masked in the title and decides whether the network-call row
 * can be used. All three buttons lead to handleButtonClick.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.dialog.AbstractBottomDialogFragment;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.smart.base.widget.IDialogListener;

public class DiffCallPhoneDialog extends AbstractBottomDialogFragment {

    private String phoneNum;

    private IBtnClickListener mBtnClickListener;


    public interface IBtnClickListener extends IDialogListener {

        void onAliCallClick();

        void onNormalCallClick();
    }

    public static DiffCallPhoneDialog newInstance(String phoneNum) {
        DiffCallPhoneDialog dialog = new DiffCallPhoneDialog();
        Bundle bundle = new Bundle();
        // Keeping the number in the arguments bundle lets init read it again after the fragment is
        // recreated, which a plain field would not survive.
        bundle.putString("phoneNum", phoneNum);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_phone_call_layout;
    }

    @Override
    public void init(View view) {
        Bundle arguments = getArguments();
        if (null != arguments) {
            phoneNum = arguments.getString("phoneNum");
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(String.format("呼叫 %s", PatternUtils.maskPhoneNumber(phoneNum)));
        LinearLayout llAliCall = view.findViewById(R.id.ll_ali_com_call);
        TextView tvAliCall = view.findViewById(R.id.tv_ali_com_call);
        TextView tvAliCallDesc = view.findViewById(R.id.tv_ali_com_call_desc);
        TextView tvPackage = view.findViewById(R.id.tv_package);
        // A number matching this rule gets the network-call row disabled, so the row does not
        // react to taps. Its package tip is hidden, the description is replaced and the secondary
        // text color is used. Any other number gets the row enabled and the main color.
        if (PatternUtils.isMatchZtoDesMobileRule(phoneNum)) {
            llAliCall.setEnabled(false);
            ViewUtils.showHideView(tvPackage, false);
            tvAliCallDesc.setText("隐藏手机号暂不支持网络电话拨打");
            tvAliCall.setTextColor(getContext().getResources().getColor(R.color.text_second_color));
        } else {
            llAliCall.setEnabled(true);
            ViewUtils.showHideView(tvPackage, true);
            tvAliCall.setTextColor(getContext().getResources().getColor(R.color.text_main_color));
        }
        TextView tvConfirm = view.findViewById(R.id.tv_normal_call_btn);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object view) {
                handleButtonClick((View) view);
            }
        }, llAliCall, tvConfirm, tvCancel);
    }

    private void handleButtonClick(View view) {
        // The view id picks the action. Each of the two call choices calls the listener, if one is
        // set, before dismissing; cancel only dismisses.
        int id = view.getId();
        if (id == R.id.ll_ali_com_call) {
            if (mBtnClickListener != null) {
                mBtnClickListener.onAliCallClick();
            }
            dismiss();
        } else if (id == R.id.tv_normal_call_btn) {
            if (mBtnClickListener != null) {
                mBtnClickListener.onNormalCallClick();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }


    /**
     * Set this before a tap; with no listener, both call buttons only close the dialog.
     */
    public void setBtnClickListener(IBtnClickListener listener) {
        mBtnClickListener = listener;
    }
}

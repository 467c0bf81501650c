package com.jaldedor.android.operate.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

/**
 * 重点客户提醒：标题（如"重点提醒"）与提示内容（如运单号），点"我知道了"关闭
 */
public class KeyCustomerFragment extends XNDialogFragment {
    public static final String TAG = "KeyCustomerFragment";

    public static KeyCustomerFragment newInstance(String title, String tipText) {
        KeyCustomerFragment fragment = new KeyCustomerFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("tipText", tipText);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_tips, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((ImageView) view.findViewById(R.id.iv_warn)).setImageResource(R.drawable.icon_warn_yellow);
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.tv_content)).setText(args.getString("tipText"));
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.setText("我知道了");
        confirm.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}

package com.jaldedor.android.operate.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.view.IBillInputListener;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

/**
 * 手动输入灯条标签码：确认后把输入的码交给 {@link IBillInputListener}，空码提示后保留对话框。
 */
public class InputRfidDialog extends XNDialogFragment implements View.OnClickListener {

    private EditText etContent;
    private IBillInputListener listener;

    public void setListener(IBillInputListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hand_input_light_bar, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("输入灯条标签码");
        etContent = view.findViewById(R.id.et_content);
        etContent.setHint(R.string.please_rfid_scan_tips);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        cancel.setText("取消");
        confirm.setText("确定");
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            String rfid = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(rfid)) {
                XNToast.show(getString(R.string.please_rfid_scan_tips));
                return;
            }
            if (listener != null) {
                listener.onBillInput(rfid);
            }
        }
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isDestroyed() || isAdded()) {
            return;
        }
        super.show(manager, tag);
    }
}

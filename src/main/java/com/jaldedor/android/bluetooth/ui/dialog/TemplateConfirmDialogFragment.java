/*
 * Asks the user to choose between an enlarge mode and a custom mode for a template code given to
 * newInstance. The code travels through the fragment's arguments Bundle and is read back in
 * onCreate, so it survives when Android recreates the fragment from its arguments. Clicking either
 * option reports the code with a flag, true for enlarge and false for custom, and then dismisses
 * the dialog.
 */
package com.jaldedor.android.bluetooth.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.ui.dialog.base.PrinterBaseDialogFragment;

public class TemplateConfirmDialogFragment extends PrinterBaseDialogFragment {

    private static final String KEY_TEMPLATE_SELECT_MODE = "key_template_select_mode";

    /**
     * Stays 0 if no arguments Bundle is present.
     */
    private int mTemplateCode; // 模板类型

    public TextView mEnlargeModeTv; // 放大模式
    public TextView mCustomModeTv; // 自定义模式

    /**
     * Optional; when null, a choice still dismisses but reports nothing.
     */
    private TemplateConfirmDialogListener mDialogListener;

    public static TemplateConfirmDialogFragment newInstance(int code) {
        TemplateConfirmDialogFragment fragment = new TemplateConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TEMPLATE_SELECT_MODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mTemplateCode = bundle.getInt(KEY_TEMPLATE_SELECT_MODE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bt_dialog_template_confirm;
    }

    public void setDialogListener(TemplateConfirmDialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    @Override
    public void init(View rootView) {
        mEnlargeModeTv = rootView.findViewById(R.id.tv_enlarge_mode);
        mCustomModeTv = rootView.findViewById(R.id.tv_custom_mode);
        addListener();
    }

    private void addListener() {
        // The lambda dispatches by view identity, and a click from any other view neither reports
        // nor dismisses.
        RxViewUtil.setOnClickListener(view -> {
            if (view == mEnlargeModeTv) {
                if (null != mDialogListener) {
                    mDialogListener.onTemplateConfirmed(mTemplateCode, true);
                }
                dismiss();
            } else if (view == mCustomModeTv) {
                if (null != mDialogListener) {
                    mDialogListener.onTemplateConfirmed(mTemplateCode, false);
                }
                dismiss();
            }
        }, mEnlargeModeTv, mCustomModeTv);
    }


    /**
     * template receives the code from newInstance; isEnlarge is true for the enlarge option and
     * false for custom.
     */
    public interface TemplateConfirmDialogListener {
        void onTemplateConfirmed(int template, boolean isEnlarge);
    }
}

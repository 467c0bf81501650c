/*
 * Bottom-style picker for the collection printer mode: three option views labelled from
 * PrinterMode and a cancel view. Picking an option stores its code through PrinterSharePrefUtil,
 * notifies the optional listener and dismisses; cancel only dismisses and stores nothing.
 */
package com.jaldedor.android.bluetooth.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.internal.PrinterMode;
import com.jaldedor.android.bluetooth.ui.dialog.base.PrinterBaseDialogFragment;
import com.jaldedor.android.bluetooth.util.PrinterSharePrefUtil;

public class PrinterModeDialogFragment extends PrinterBaseDialogFragment {
    
    public TextView mTvCancel;
    public TextView mTvCloseMode;
    public TextView mTvPerMode;
    public TextView mTvTogetherMode;

    /**
     * Optional; a selection is still saved when this is null.
     */
    public PrinterModeDialogListener mDialogListener;

    public static PrinterModeDialogFragment newInstance() {
        final PrinterModeDialogFragment fragment = new PrinterModeDialogFragment();
        final Bundle bundle = new Bundle();
        // Empty arguments; the dialog takes no parameters.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bt_dialog_printer_mode;
    }
    
    public void setDialogListener(PrinterModeDialogListener dialogListener) {
        this.mDialogListener = dialogListener;
    }

    /**
     * 初始化视图
     *
     * @param view
     */
    @Override
    public void init(View view) {
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCloseMode = view.findViewById(R.id.tv_mode_close);
        mTvPerMode = view.findViewById(R.id.tv_mode_per);
        mTvTogetherMode = view.findViewById(R.id.tv_mode_together);
        
        // The same PrinterMode text serves as label and accessibility description.
        mTvCloseMode.setText(PrinterMode.CLOSE.getContent());
        mTvPerMode.setText(PrinterMode.PER.getContent());
        mTvTogetherMode.setText(PrinterMode.TOGETHER.getContent());
        
        mTvCloseMode.setContentDescription(PrinterMode.CLOSE.getContent());
        mTvPerMode.setContentDescription(PrinterMode.PER.getContent());
        mTvTogetherMode.setContentDescription(PrinterMode.TOGETHER.getContent());
        addListener();
    }

    private void addListener() {
        // Cancel gets its own action so that it never reaches the mode-saving code.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onCancelClick((View) o);
            }

            public void onCancelClick(View view) {
                dismiss();
            }
        }, mTvCancel);
        
        // Shared action for the three option views, mapped back to a mode by view id.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onModeClick((View) o);
            }

            public void onModeClick(View view) {
                final int id = view.getId();
                // UNKNOWN is only the starting value: each registered view was looked up by one of
                // the three ids tested below.
                PrinterMode mode = PrinterMode.UNKNOWN;
                if (id == R.id.tv_mode_close) {
                    mode = PrinterMode.CLOSE;
                } else if (id == R.id.tv_mode_per) {
                    mode = PrinterMode.PER;
                } else if (id == R.id.tv_mode_together) {
                    mode = PrinterMode.TOGETHER;
                }
                // Saved before the listener runs, so the stored mode is already updated when it is
                // called.
                PrinterSharePrefUtil.setCollectionPrinterMode(mode.getCode());
                if(mDialogListener != null) {
                    mDialogListener.onPrinterModeSelected(mode);
                }
                dismiss();
            }
        },  mTvCloseMode, mTvPerMode, mTvTogetherMode);
        
    }


    public interface PrinterModeDialogListener {
        void onPrinterModeSelected(PrinterMode mode);
    }

}

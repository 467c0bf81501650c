/*
 * Presents a size picker with two size options and a cancel option, using the layout named by
 * getLayoutId. init, an override of the base class hook, looks up the three views and registers
 * their click handlers. Callers create it with newInstance, attach a
 * PrinterSizeChooseDialogListener, and receive the chosen PrinterTemplate; each size click closes
 * the dialog.
 */
package com.jaldedor.android.bluetooth.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.ui.dialog.base.PrinterBaseDialogFragment;

public class PrinterSizeChooseDialogFragment extends PrinterBaseDialogFragment {

    public TextView mTvCancel;
    public TextView mTvSizeBig;
    public TextView mTvSizeSmall;
    /**
     * Optional; when null, a size click still closes the dialog but reports no choice.
     */
    public PrinterSizeChooseDialogListener mDialogListener;

    @Override
    public int getLayoutId() {
        return R.layout.bt_dialog_printer_size;
    }

    /**
     * Sets an empty arguments Bundle because the dialog takes no parameters.
     */
    public static PrinterSizeChooseDialogFragment newInstance() {
        PrinterSizeChooseDialogFragment dialogFragment = new PrinterSizeChooseDialogFragment();
        dialogFragment.setArguments(new Bundle());
        return dialogFragment;
    }

    public void setDialogListener(PrinterSizeChooseDialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    @Override
    public void init(View rootView) {
        mTvCancel = rootView.findViewById(R.id.tv_cancel);
        mTvSizeBig = rootView.findViewById(R.id.tv_size_big);
        mTvSizeSmall = rootView.findViewById(R.id.tv_size_small);
        // Must run after the lookups above, since the click registrations receive these view
        // references.
        addListener();
    }

    private void addListener() {
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onCancelClick((View) o);
            }

            public void onCancelClick(View view) {
                dismiss();
            }
        }, mTvCancel);

        // Registered on all three views: a click on tv_size_big reports NORMAL60x40, tv_size_small
        // reports NORMAL40X30, and any other id, such as tv_cancel, only dismisses.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onSizeClick((View) o);
            }

            public void onSizeClick(View view) {
                int id = view.getId();
                if (id == R.id.tv_size_big) {
                    if (mDialogListener != null) {
                        mDialogListener.onSizeSelected(PrinterTemplate.NORMAL60x40);
                    }
                } else if (id == R.id.tv_size_small) {
                    if (mDialogListener != null) {
                        mDialogListener.onSizeSelected(PrinterTemplate.NORMAL40X30);
                    }
                }
                // Runs for every click handled here, whether or not a listener was set.
                dismiss();
            }
        }, mTvSizeBig, mTvSizeSmall, mTvCancel);
    }

    /**
     * Callback that receives the template for the tapped size option.
     */
    public interface PrinterSizeChooseDialogListener {
        void onSizeSelected(PrinterTemplate template);
    }
}

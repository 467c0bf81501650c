/*
 * Confirmation dialog shown before printing, in one of two modes chosen by the factory used: a
 * pickup-code range (regular code, start number, count) or a ready list of PrinterModel items with
 * an extra string. onCreate copies the arguments into fields, and init then builds the message
 * from the printer template's title plus either the range or the list size. On confirm, list mode
 * prints directly through XNBluetoothPrinter, while range mode hands the normalized values to the
 * listener; both then dismiss. init relies on onCreate having run first.
 */
package com.jaldedor.android.bluetooth.ui.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.ui.dialog.base.PrinterBaseDialogFragment;
import com.jaldedor.android.common.printer.PrinterModel;

import java.util.ArrayList;

/**
 * 预打印弹窗
 */
public class PrePrintConfirmDialogFragment extends PrinterBaseDialogFragment {
    
    /**
     * Argument keys for range mode.
     */
    private static final String KEY_REGULAR_CODE = "printer_regular_code";
    private static final String KEY_START_CODE = "printer_start_code";
    private static final String KEY_PRINT_COUNT = "printer_print_count";

    /**
     * Argument keys for list mode.
     */
    private static final String KEY_PRINT_MODEL_LIST = "printer_print_model_list";
    private static final String KEY_PRINT_EXTRA = "printer_print_extra";
    
    private PrintConfirmDialogListener mDialogListener;
    public TextView mMessageContentTv;
    public TextView mConfirmBtn;
    public TextView mCancelBtn;
    
    private String regularCode;
    private int startCode;
    private int printCount;
    private String mExtra;

    /**
     * Stays null in range mode; a non-null list switches both init and the confirm click to list
     * mode.
     */
    private ArrayList<PrinterModel> printerModelList = null;
    
    /**
     * Range mode: the list key is never written, so printerModelList stays null.
     */
    public static PrePrintConfirmDialogFragment newInstance(String regularCode, int startCode, int printCount) {
        final PrePrintConfirmDialogFragment fragment = new PrePrintConfirmDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_REGULAR_CODE, regularCode);
        bundle.putInt(KEY_START_CODE, startCode);
        bundle.putInt(KEY_PRINT_COUNT, printCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * List mode: extra is later passed unchanged to printList.
     */
    public static PrePrintConfirmDialogFragment newInstance(ArrayList<? extends Parcelable> printerModelList, String extra) {
        final PrePrintConfirmDialogFragment fragment = new PrePrintConfirmDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_PRINT_MODEL_LIST, printerModelList);
        bundle.putString(KEY_PRINT_EXTRA, extra);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All five keys are read whatever the mode; missing keys give null or 0 from the Bundle.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            regularCode = bundle.getString(KEY_REGULAR_CODE);
            startCode = bundle.getInt(KEY_START_CODE);
            printCount = bundle.getInt(KEY_PRINT_COUNT);
            mExtra = bundle.getString(KEY_PRINT_EXTRA);
            printerModelList = bundle.getParcelableArrayList(KEY_PRINT_MODEL_LIST);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bt_dialog_print_confirm;
    }

    public void setDialogListener(PrintConfirmDialogListener dialogListener) {
        this.mDialogListener = dialogListener;
    }

    /**
     * 初始化视图
     *
     * @param view
     */
    @Override
    public void init(View view) {
        mMessageContentTv = view.findViewById(R.id.tv_msg);
        mConfirmBtn = view.findViewById(R.id.btn_comfirm);
        mCancelBtn = view.findViewById(R.id.btn_cancel);
        final PrinterTemplate template = XNBluetoothPrinter.getInstance().getTemplate();
        final StringBuilder topText = new StringBuilder(template.getTitle() + "，");
        if (printerModelList != null) {
            // In list mode the count shown is the list size, and no code range is displayed.
            printCount = printerModelList.size();
        } else {
            // Trailing hyphens are stripped and exactly one is added back, so "A1--" becomes
            // "A1-". A code made only of hyphens ends up empty and gets no separator. The field
            // itself is changed, so onConfirm receives this normalized form.
            while (regularCode.endsWith("-")) {
                regularCode = regularCode.substring(0, regularCode.length() - 1);
            }
            if(!TextUtils.isEmpty(regularCode)){
                regularCode += "-";
            }
            // End of the range is inclusive: start 9998, count 3 gives 10000. When it reaches
            // 10000 or more and start is at most 10000, it restarts from 1: 10000 becomes 1, and
            // 10002 becomes 3. Start 10001 is never wrapped.
            int endCode = startCode + printCount - 1;
            if (endCode >= 10000 && startCode <= 10000) {
                endCode = 0 + endCode + 1 - 10000;
            }
            final String startCodeCompose = regularCode + startCode;
            final String endCodeComposed = regularCode + endCode;
            topText.append("取件码 ").append(startCodeCompose).append(" 到 ").append(endCodeComposed).append("，");
        }
        topText.append("共 ").append(printCount).append(" 张");
        mMessageContentTv.setText(topText.toString());
        // Listeners are attached only after the buttons have been looked up.
        addListener();
    }

    private void addListener() {
        // One action serves both buttons, told apart by view identity.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                final View view = (View) o;
                if (view == mConfirmBtn) {
                    if (printerModelList != null) {
                        // In list mode printing happens here and the listener's onConfirm is not
                        // called.
                        XNBluetoothPrinter.getInstance().printList(printerModelList, mExtra);
                    } else {
                        if (mDialogListener != null) {
                            mDialogListener.onConfirm(regularCode, startCode, printCount);
                        }
                    }
                    dismiss();
                } else if (view == mCancelBtn) {
                    if (mDialogListener != null) {
                        mDialogListener.onCancel();
                    }
                    dismiss();
                }
            }
        }, mConfirmBtn, mCancelBtn);

    }

    /**
     * With only one abstract method, this can be implemented as a lambda; onCancel defaults to
     * doing nothing.
     */
    public interface PrintConfirmDialogListener {
        void onConfirm(String regularCode, int startCode, int printCount);

        default void onCancel() {
            // do nothing
        }
    }


}

/*
 * Shows a date picker inside a custom-styled dialog and reports the chosen date to a registered
 * listener when OK is pressed. setDate can be called before or after the dialog exists: the values
 * are kept in fields and applied in onCreateDialog, and are also pushed straight to the picker if
 * it has already been created. Cancel only dismisses. OK reads the picker's current values, passes
 * them to the listener if one is set, then dismisses.
 */
package com.jaldedor.android.sms.fragment;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import com.jaldedor.android.sms.R;

public class DatePickerDialogFragment extends DialogFragment {

    private OnDatePickerListener onDatePickerListener;

    private int year;

    private int monthOfYear;

    private int dayOfMonth;

    private DatePicker datePicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sms_xn_datepicker_dialog, null);
        dialog.setContentView(view);
        datePicker = (DatePicker) view.findViewById(R.id.dp_picker);
        // year > 0 acts as the "a date was supplied" flag. While year is still the default 0, the
        // picker keeps its own initial date.
        if (year > 0) {
            datePicker.init(year, monthOfYear, dayOfMonth, null);
        }
        view.findViewById(R.id.b_ok).setOnClickListener(onClickListener);
        view.findViewById(R.id.b_cancel).setOnClickListener(onClickListener);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.CustomDialogFastFade);
            // Replaces the default window background with a drawable that has no bitmap, so the
            // dialog window itself paints no background.
            dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        return dialog;
    }

    public void setDate(int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;

        // datePicker stays null until onCreateDialog runs. Before that, only the fields are
        // stored, and onCreateDialog applies them later.
        if (datePicker != null) {
            datePicker.init(year, monthOfYear, dayOfMonth, null);
        }
    }

    public void setOnDatePickerListener(OnDatePickerListener listener) {
        this.onDatePickerListener = listener;
    }

    /**
     * One listener serves both buttons and tells them apart by view id. Clicks on any other view
     * do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.b_cancel == v.getId()) {
                DatePickerDialogFragment.this.dismiss();
            } else if (R.id.b_ok == v.getId()) {
                if (onDatePickerListener != null) {
                    int year = datePicker.getYear();
                    int month = datePicker.getMonth();
                    int day = datePicker.getDayOfMonth();
                    // Values go out exactly as DatePicker returns them, so the month is
                    // zero-based.
                    onDatePickerListener.onDateSet(datePicker, year, month, day);
                }
                DatePickerDialogFragment.this.dismiss();
            }

        }
    };

    public interface OnDatePickerListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}

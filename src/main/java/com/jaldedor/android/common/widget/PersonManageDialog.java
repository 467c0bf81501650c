/*
 * Centered, full-width dialog without a title that holds one text field. Building the dialog
 * inflates and wires the views, so the show…Input methods and setDialogTitle can be called right
 * after construction. Each show…Input method replaces the field's filters, so the last call
 * decides which limits apply.
 */
package com.jaldedor.android.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.util.PatternUtils;

public class PersonManageDialog extends Dialog {
    private TextView tvCancel;

    private Activity activity;

    private EditText etAddPerson;

    private TextView tvDialogTitle;

    public PersonManageDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity, or this cast throws. It is kept for the finishing check
        // in show and for reading colors.
        this.activity = (Activity) context;
        initWindow();
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_person_manege_layout);
        Window window = getWindow();
        if (window != null) {
            // zero alpha, so the window background is transparent
            window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initViews();
    }

    @Override
    public void show() {
        // While the Activity is finishing, the call does nothing and no dialog appears.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    private void initViews() {
        tvCancel = findViewById(R.id.tv_cancels);
        etAddPerson = findViewById(R.id.et_add_person);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        etAddPerson.setHintTextColor(activity.getResources().getColor(R.color.text_second_color));
        etAddPerson.setTextColor(activity.getResources().getColor(R.color.text_main_color));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field before dismissing means a reused dialog opens empty.
                getInputEditText(PersonManageDialog.this).setText("");
                PersonManageDialog.this.dismiss();
            }
        });
        etAddPerson.setText("");
        // The default limits allow at most 20 characters. Any inserted chunk that PatternUtils
        // flags is dropped whole with a toast, because an empty return rejects the chunk and null
        // keeps it.
        etAddPerson.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                    int dend) {
                if (PatternUtils.isInputSpecialChar(source.toString())) {
                    XNToast.show("不支持输入特殊字符");
                    return "";
                }
                return null;
            }
        }});

    }

    public void showReasonInput() {
        etAddPerson.setHint("请输入退件原因，最多25个字");
        // This replaces both default filters, so only the 25-character limit remains. The title is
        // left unchanged.
        etAddPerson.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        etAddPerson.requestFocus();
    }

    public void showAddTypeInput() {
        tvDialogTitle.setText("新增类型");
        etAddPerson.setHint("请输入类型，最多20个字");
        // The length limit matches the default, but the special-character filter is gone.
        etAddPerson.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etAddPerson.requestFocus();
    }

    public void setDialogTitle(String title) {
        tvDialogTitle.setText(title);
    }


    /**
     * This gives outside code direct access to the field, for example to read or clear the entered
     * text.
     */
    public static EditText getInputEditText(PersonManageDialog dialog) {
        return dialog.etAddPerson;
    }
}

/*
 * Shows a full-width dialog centred on the screen, with a text field and a cancel control that
 * dismisses it. Every edit to the field passes through filterInput, which rejects an insertion
 * containing special characters, shows a toast and drops the text. The constructor sets up the
 * window and views at once. show does nothing while the owning activity is finishing.
 */
package com.jaldedor.android.user.widget;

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
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.user.R;

public class PersonScanDialog extends Dialog {
    private Activity activity;
    public PersonScanDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        initWindow();
    }

    private void initWindow(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_person_manege_layout);
        Window window = getWindow();
        if (window != null){
            // alpha 为 0，背景透明
            window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initViews();
    }

    private void initViews(){
        TextView cancelsButton = findViewById(R.id.tv_cancels);
        EditText addPerson = findViewById(R.id.et_add_person);
        cancelsButton.setOnClickListener(this::onCancelClick);
        // The text is cleared before the filters are attached, so this empty text is not filtered.
        addPerson.setText("");
        // setFilters replaces any filters declared in the layout, such as a length limit.
        addPerson.setFilters(inputFilters);
    }

    /**
     * Field initializers run before the constructor body, so this array exists when initViews
     * reads it.
     */
    private InputFilter[] inputFilters = new InputFilter[]{
            (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend),
    };

    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing()){
            super.show();
        }
    }

    // 含特殊字符时提示并丢弃本次输入
    private static CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // The whole inserted source is tested, so pasting text with a single disallowed character
        // drops the entire paste.
        if (PatternUtils.isInputSpecialChar(source.toString())) {
            XNToast.show("不支持输入特殊字符");
            // Returning an empty string replaces the insertion with nothing, which leaves the
            // field unchanged.
            return "";
        }

        // Returning null keeps the inserted text as typed.
        return null;
    }

}

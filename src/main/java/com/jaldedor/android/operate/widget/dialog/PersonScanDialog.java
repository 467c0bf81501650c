/*
 * Centered dialog holding a text field for adding a person and a cancel button. The field rejects
 * typed or pasted text that PatternUtils flags as special characters and shows a toast when it
 * does. The constructor builds the window and wires the listeners in one pass, and show is skipped
 * once the owning activity is finishing.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.R;

public class PersonScanDialog extends Dialog {

    private Activity activity;
    private InputFilter[] inputFilters = new InputFilter[]{(source, sstart, send, dest, dstart, dend) -> filterInput(source, sstart, send, dest, dstart, dend)};

    public PersonScanDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        setupWindow();
    }

    private void setupWindow() {
        // This has to run before setContentView, because Android rejects feature requests once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_person_manege_layout);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x0000ff00));
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initListeners();
    }

    private void initListeners() {
        TextView tvCancels = findViewById(R.id.tv_cancels);
        EditText addPerson = findViewById(R.id.et_add_person);
        tvCancels.setOnClickListener(this::onCancelClick);
        addPerson.setText("");
        // setFilters replaces any filters already on the field, including ones set in the layout.
        addPerson.setFilters(inputFilters);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private static CharSequence filterInput(CharSequence source, int sstart, int send, Spanned dest, int dstart, int dend) {
        if (PatternUtils.isInputSpecialChar(source.toString())) {
            XNToast.show("不支持输入特殊字符");
            // Under the InputFilter contract an empty result discards the whole inserted chunk, so
            // one flagged character in a paste drops all of it; returning null keeps the input
            // unchanged.
            return "";
        } else {
            return null;
        }
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }
}

/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a message text and a cancel
 * control that dismisses it. The constructor builds the window and looks up the views at once, so
 * setContentText works right after construction. show does nothing while the owning activity is
 * finishing.
 */
package com.jaldedor.android.user.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jaldedor.android.user.R;

public class PersonDeleteDialog extends Dialog {
    private Activity activity;
    private TextView cancelButton;
    private TextView contentText;
    public PersonDeleteDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        initWindow();
    }
    private void initWindow(){
        // The feature request must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_person_delete_layout);
        Window window = getWindow();
        if (window != null){
            // alpha 为 0，背景透明
            window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Runs after setContentView, because findViewById returns null before content is set.
        initViews();
    }

    public void setContentText(String text){
        contentText.setText(text);
    }

    private void initViews(){
        cancelButton = findViewById(R.id.tv_cancel_delete);
        contentText = findViewById(R.id.tv_delete_dialog_content);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    @Override
    public void show() {
        // Showing a dialog for a finishing activity can fail with a bad window token error, so the
        // call is skipped.
        if (activity != null && !activity.isFinishing()){
            super.show();
        }
    }

}

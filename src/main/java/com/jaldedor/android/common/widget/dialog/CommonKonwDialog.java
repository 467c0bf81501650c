/*
 * Centered, full-width dialog with a title, body text and one button that closes it. The layout is
 * inflated and the views are bound inside the constructor, so the text setters work right after
 * construction, before show is called.
 */
package com.jaldedor.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jaldedor.android.common.R;

public class CommonKonwDialog extends Dialog {

    private static final String TAG = "CommonKonwDialog";

    private TextView tvTitle;
    private TextView tvContent;
    private TextView btnKnow;

    public CommonKonwDialog(@NonNull Context context) {
        super(context);
        setupWindow();
    }

    private void setupWindow() {
        // This must run before setContentView, because the window accepts feature requests only
        // before its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_know);
        Window window = getWindow();
        if (window != null) {
            // green with zero alpha, i.e. fully transparent
            window.setBackgroundDrawable(new ColorDrawable(0x00FF00));
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Views are looked up only after setContentView has inflated the layout; otherwise
        // findViewById would find nothing.
        bindViews();
    }

    private void bindViews() {
        tvTitle = findViewById(R.id.tv_title);
        btnKnow = findViewById(R.id.tv_know);
        tvContent = findViewById(R.id.tv_content);
        btnKnow.setOnClickListener(this::onKnowClick);
    }

    private void onKnowClick(View view) {
        dismiss();
    }

    public void setContentText(String content) {
        tvContent.setText(content);
        // Setting the text also forces the view visible, whatever visibility the layout gives it.
        tvContent.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
        // Same rule as the content: the title becomes visible once text is set.
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setKnowText(String know) {
        // Only the button label changes; its visibility is left as it is.
        btnKnow.setText(know);
    }
}

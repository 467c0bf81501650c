/*
 * A ProgressDialog subclass that inflates its own layout and shows stored message text. setMessage
 * only saves the string; onStart copies it into the message view, so the text must be set before
 * show().
 */
package com.jaldedor.android.windvane.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldedor.android.windvane.R;

public class STUIKProgressDialog extends ProgressDialog {

    /**
     * Held until onStart; changing it while the dialog is showing does not update the view.
     */
    private String message;
    private TextView messageView;
    private ProgressBar progressBar;

    public STUIKProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_milavan_progress_dialog);
        messageView = (TextView) findViewById(R.id.message);
        progressBar = (ProgressBar) findViewById(R.id.pb_page_loading);
    }

    /**
     * This overload takes a String and stores it without passing it to ProgressDialog.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A non-null progressBar shows that onCreate has run; a null or empty message hides the
        // text view with GONE.
        if (progressBar != null) {
            if (!TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
        setLoading(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        setLoading(false);
    }

    private void setLoading(boolean isLoading) {

    }
}

/*
 * Builds a centered, full-width input dialog. Its text field accepts at most 20 characters and
 * rejects any text that PatternUtils flags as special characters. Its cancel view clears the field
 * and closes the dialog. The constructor sets up the window and then binds the views, so the view
 * fields are ready before any public method runs. prepareReasonInput switches the field to a
 * 25-character limit, and show displays the dialog only while its activity is alive. Every method
 * first checks $ipChange and, when a handler is set, passes its call to that handler instead of
 * running its own body.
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

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.user.R;

public class PersonManageDialog extends Dialog {

	/**
	 * When non-null, every method here passes its name-and-signature string and its arguments to
	 * this handler and skips its own body.
	 */
	public static transient volatile IpChange $ipChange;
    private TextView cancelView;
    private EditText inputView;
    private TextView titleView;
    /**
     * The context from the constructor, used for color lookups in initViews and for the finishing
     * check in show.
     */
    private Activity activity;

    public PersonManageDialog(@NonNull Context context) {
        super(context);
        // The cast throws ClassCastException unless the dialog is created with an Activity
        // context.
        activity = (Activity) context;
        initWindow();
    }

    private void initWindow() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("O1.()V", new Object[]{this});
        } else {
            this.requestWindowFeature(1);
            // The content view must be set before initViews runs, because initViews looks the
            // widgets up by id inside it.
            this.setContentView(R.layout.dialog_person_manege_layout);
            Window window = this.getWindow();
            // getWindow can return null, so the background, gravity and layout are applied only
            // when a window exists. MATCH_PARENT width with WRAP_CONTENT height makes the dialog
            // span the screen width but only as tall as its content.
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(65280));
                window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            this.initViews();
        }
    }

    private void initViews() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("VU.()V", new Object[]{this});
        } else {
            this.cancelView = (TextView) this.findViewById(R.id.tv_cancels);
            this.inputView = (EditText) this.findViewById(R.id.et_add_person);
            this.titleView = (TextView) this.findViewById(R.id.tv_dialog_title);
            this.inputView.setHintTextColor(activity.getResources().getColor(R.color.text_second_color));
            this.inputView.setTextColor(activity.getResources().getColor(R.color.text_main_color));
            this.cancelView.setOnClickListener(new View.OnClickListener() {
				public transient volatile IpChange $ipChange;

				@Override
				public void onClick(View view) {
					IpChange change = $ipChange;
					if (change instanceof IpChange) {
						change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
					} else {
						// Clearing the field before dismissing means the next show starts with an
						// empty field.
						PersonManageDialog.this.inputView.setText("");
						PersonManageDialog.this.dismiss();
					}
				}
			});
            this.inputView.setText("");
            // Filters run in array order, so the 20-character length filter trims the inserted
            // text before the custom filter checks it.
            this.inputView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20), new InputFilter() {
                public transient volatile IpChange $ipChange;

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    IpChange change = $ipChange;
                    if (change instanceof IpChange) {
                        return (CharSequence) change.ipc$dispatch("filter.(Ljava/lang/CharSequence;IILandroid/text/Spanned;II)Ljava/lang/CharSequence;", new Object[] {this, source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)});
                    } else if (PatternUtils.isInputSpecialChar(source.toString())) {
                        XNToast.show("不支持输入特殊字符");
                        return "";
                    } else {
                        return null;
                    }
                }
            }
            });
        }
    }

    public void prepareReasonInput() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("go.()V", new Object[]{this});
        } else {
            this.inputView.setHint("请输入退件原因，最多25个字");
            // This replaces both filters set in initViews, so from here on only the 25-character
            // limit applies and the special-character check no longer runs.
            this.inputView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(25)});
            this.inputView.requestFocus();
        }
    }

    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("go.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            // titleView is bound during construction, so this can be called any time after the
            // constructor.
            this.titleView.setText(title);
        }
    }

    @Override
    public void show() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("show.()V", new Object[]{this});
        } else if (this.activity != null && !this.activity.isFinishing()) {
            super.show();
        }
    }
}

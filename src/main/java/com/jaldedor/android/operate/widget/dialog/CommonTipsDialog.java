/*
 * Shows a centred, non-cancelable confirmation dialog with a warning icon, a title, HTML-formatted
 * content and confirm and cancel buttons, and forwards the chosen button to a Listener. init
 * stores the texts in the fragment arguments and must run before the view is created, because
 * initView reads them back from there. onStart then sizes and styles the window. Each button calls
 * the listener, if one is set, and then dismisses.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class CommonTipsDialog extends XNDialogFragment implements View.OnClickListener {
    /**
     * Held only in a field and not in the arguments, so a dialog recreated by the system has no
     * listener and its buttons just dismiss it.
     */
    private Listener listener;

    private String title;
    private String content;
    private String cancelButtonText;
    private String confirmButtonText;

    private ImageView ivWarn;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;

    public void init(String title,
                     String content,
                     String confirmButtonText,
                     String cancelButtonText,
                     Listener listener) {
        // Once the fragment is added, init changes nothing: neither the texts nor the listener are
        // replaced.
        if (isAdded()){
            return;
        }
        // The texts are kept as arguments, so a dialog the system recreates shows them again.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("confirmButtonText", confirmButtonText);
        args.putString("cancelButtonText", cancelButtonText);
        setArguments(args);
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_tips, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Assumes init has run; without arguments, args is null and the getString calls throw.
        Bundle args = getArguments();
        title = args.getString("title");
        content = args.getString("content");
        confirmButtonText = args.getString("confirmButtonText");
        cancelButtonText = args.getString("cancelButtonText");
        ivWarn = view.findViewById(R.id.iv_warn);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivWarn.setImageResource(R.drawable.icon_warn_blue);
        tvCancel.setText(cancelButtonText);
        // Confirm is forced visible whatever the layout says; a null button text just leaves the
        // button blank.
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(confirmButtonText);
        tvTitle.setText(title);
        // Content is parsed as HTML, so markup such as bold tags renders, and angle brackets or
        // ampersands in plain text are treated as markup.
        tvContent.setText(Html.fromHtml(content));
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // With cancelable set to false the back key does not close the dialog, so only the two
            // buttons end it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.corner_white_12);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                // Width is the dp_270 dimension converted to pixels, centred, with height
                // following the content; getActivity is expected to be non-null while the dialog
                // is started.
                attributes.width = getActivity().getResources()
                        .getDimensionPixelOffset(com.jaldedor.android.common.R.dimen.dp_270);
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Showing is skipped when the manager is destroyed or this instance is already added,
            // and any exception from super.show is swallowed, so a failed show leaves no dialog
            // and reports no error.
            if (!manager.isDestroyed() && !isAdded()) {
                super.show(manager, tag);
            }
        }
        catch (Exception ignore) {
        }
    }

    @Override
    public void onClick(View v) {
        // For both buttons the listener is notified before dismiss; clicks on any other view are
        // ignored.
        if (R.id.tv_cancel == v.getId()) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
        else if (R.id.tv_confirm == v.getId()) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}

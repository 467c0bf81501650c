/*
 * Shows a customer-info string in a dialog fragment anchored to the bottom at full width, and
 * reports which of three actions the user picks. newInstance puts the text into the arguments,
 * onCreateView reads it back and wires the buttons to one shared click listener, and onStart sizes
 * the window. A chosen action goes to the registered listener before dismiss(), so the same
 * listener then also receives onDialogDismissed from onDismiss.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;

public class CustomerDialog extends DialogFragment {

    public static final String TAG = CustomerDialog.class.getSimpleName();

    private ICustomerChangeListener changeListener;

    /**
     * The text travels in the arguments Bundle under "message", which is the key onCreateView
     * reads it back from.
     */
    public static CustomerDialog newInstance(String customerInfo) {
        CustomerDialog dialog = new CustomerDialog();
        Bundle args = new Bundle();
        args.putString("message",customerInfo);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the view is returned, so the dialog shows only the
        // inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_change_customer,container, false);
        TextView customer = (TextView) view.findViewById(R.id.tv_customerInfo);
        TextView tvChange = (TextView) view.findViewById(R.id.tv_change);
        TextView tvIgnorethis = (TextView) view.findViewById(R.id.tv_ignore_this);
        TextView tvIgnore = (TextView) view.findViewById(R.id.tv_ignore);
        Bundle bundle = getArguments();
        if(bundle != null){
            customer.setText(bundle.getString("message"));
        }

        tvChange.setOnClickListener(mClickListener);
        tvIgnore.setOnClickListener(mClickListener);
        tvIgnorethis.setOnClickListener(mClickListener);
        customer.setOnClickListener(mClickListener);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window's background, gravity and width are set here once the dialog is started;
        // bottom gravity plus the display width in pixels (for example 1080 on a 1080-wide screen)
        // makes the dialog a full-width bar at the bottom.
        Window window = getDialog().getWindow();
        if(window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, whether it comes from an action button or from a cancel.
        if(changeListener != null){
            changeListener.onDialogDismissed(dialog);
        }
    }

    /**
     * Each action first reports its code, if a listener is set, and then dismisses; clicks on
     * views with any other id do nothing.
     */
    private ViewClickListener mClickListener = new ViewClickListener() {

        @Override
        public void onViewClick(View v) {
            int viewId = v.getId();
            if(viewId == R.id.tv_change){
                if(changeListener != null){
                    changeListener.onActionSelected(ICustomerChangeListener.ACTION_CHANGED);
                }
                dismiss();
            } else if(viewId == R.id.tv_ignore_this){
                if(changeListener != null){
                    changeListener.onActionSelected(ICustomerChangeListener.ACTION_IGNORE_THIS);
                }
                dismiss();
            } else if(viewId == R.id.tv_ignore){
                if(changeListener != null){
                    changeListener.onActionSelected(ICustomerChangeListener.ACTION_IGNORE);
                }
                dismiss();
            }
        }
    };


    public void setCustomerChangeListener(ICustomerChangeListener changeListener){
        this.changeListener = changeListener;
    }

    /**
     * The action codes are plain strings for the receiver to compare; the dialog itself gives them
     * no meaning.
     */
    public interface ICustomerChangeListener{

        String ACTION_CHANGED = "3";

        String ACTION_IGNORE_THIS = "2";

        String ACTION_IGNORE = "1";

        void onActionSelected(String action);

        void onDialogDismissed(DialogInterface dialogInterface);

    }
}

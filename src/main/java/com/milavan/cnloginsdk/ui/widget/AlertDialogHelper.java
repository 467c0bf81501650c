/*
 * Shows a modal prompt with one message and one button, and runs the caller's callback once that
 * button has closed it. The dialog is shown before its window gets the inflated layout, background
 * and size, so the custom view replaces whatever content the dialog set up on show.
 */
package com.milavan.cnloginsdk.ui.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;

public class AlertDialogHelper {

    public static void showPmsAlert(Context context, String message, final DialogDismissCallback dialogDismissCallback){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.cnloginsdk_dialog_pms_prompt, null);
        TextView pmsContent = (TextView) contentView.findViewById(R.id.cnloginsdk_pms_dialog_content);
        pmsContent.setText(message);
        Button pmsBtn = (Button) contentView.findViewById(R.id.cnloginsdk_pms_dialog_positive_button);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // With both flags off, neither the back key nor an outside tap closes the dialog, so the
        // button is the only way out and the only path to the callback.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(contentView);
        window.setBackgroundDrawableResource(R.drawable.cnloginsdk_dialog_pms_alert_bg);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.8);
        // Width is 80% of the screen width and height is 0.618 of that width, truncated: on a
        // 1080px-wide screen that gives 864 by 533.
        window.setLayout(width, (int)(width * 0.618));
        pmsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The callback runs after dismiss and is called without a null check, so callers
                // must pass one.
                dialogDismissCallback.doAfterDialogDismiss();
            }
        });
    }

    public interface DialogDismissCallback{
        void doAfterDialogDismiss();
    }
}

/*
 * Shows a full-screen-height bottom sheet with a hint message while pictures load. Tapping its
 * container dismisses it. The hint text can be changed through setMessage once the content view
 * exists.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

public class PicLoadingDialog extends XNBottomSheetDialog {
    private TextView hintView;

    public PicLoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentHeight() {
        // The sheet always takes the whole screen height. When BizPrefUtils.isA25() is true, it
        // also sets the fullscreen flag on the dialog window as a side effect, if a window exists.
        int screenHeight = XNSizeUtil.getScreenHeight();
        if(BizPrefUtils.isA25()){
            Window dialogWindow = this.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
            }
        }
        return screenHeight;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pic_loading,null);
        // hintView is assigned only here, so setMessage must be called after the content view has
        // been created.
        hintView = view.findViewById(R.id.tv_hiht);
        // A tap anywhere on the container closes the dialog, so the user can leave the loading
        // screen at any time.
        view.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void setMessage(String message){
        hintView.setText(message);
    }
}

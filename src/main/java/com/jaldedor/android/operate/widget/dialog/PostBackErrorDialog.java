/*
 * Centered error dialog for a post-back failure that has two layouts in one view. By default it
 * shows a single acknowledge button; after showNoBrandTip it shows a confirm/cancel row with a
 * fixed prompt. Views are bound in the constructor, so setContent and showNoBrandTip can be called
 * any time after construction. Only the confirm button reaches the PostBackCallBack; acknowledge
 * and cancel just dismiss.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.operate.R;

public class PostBackErrorDialog extends Dialog {

    private TextView tvKnow;
    private TextView tvContent;
    private PostBackCallBack callBack;
    private Activity activity;
    private View llOperate;
    private TextView tvCollectionOk;
    private TextView tvCollectionCancel;

    public void setCallBack(PostBackCallBack callBack) {
        this.callBack = callBack;
    }

    public PostBackErrorDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity or this cast throws; it is kept so that show can check
        // whether the activity is finishing.
        activity = (Activity) context;
        setupWindow();
    }


    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_postback_error);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x0000ff00));
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        bindViews();
    }

    private void bindViews() {
        tvKnow = findViewById(R.id.tv_know);
        tvContent = findViewById(R.id.tv_content);
        llOperate = findViewById(R.id.ll_operate);
        tvCollectionOk = findViewById(R.id.tv_collection_ok);
        tvCollectionCancel = findViewById(R.id.tv_collection_cancle);
        tvKnow.setOnClickListener(this::onKnowClick);
        tvCollectionOk.setOnClickListener(this::onOkClick);
        tvCollectionCancel.setOnClickListener(this::onCancelClick);
    }

    private void onKnowClick(View v) {
        dismiss();
    }

    private void onOkClick(View v) {
        // The callback is optional and runs before dismiss; the dialog closes after confirm either
        // way.
        if (callBack != null) {
            callBack.onConfirm();
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public interface PostBackCallBack {
        /**
         * 点击确认回调
         */
        void onConfirm();
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * 没有可回传快递品牌时，切换弹窗UI样式
     */
    public void showNoBrandTip() {
        // Swaps the single button for the confirm/cancel row and overwrites any text set through
        // setContent; nothing in this class switches the layout back.
        tvKnow.setVisibility(View.GONE);
        llOperate.setVisibility(View.VISIBLE);
        tvContent.setText("无品牌可回传快递公司，可能导致回传异常，是否去配置需要回传的快递品牌");
    }
    @Override
    public void show() {
        // Showing is skipped once the activity is finishing, so no window is attached to an
        // activity that is going away.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }
}

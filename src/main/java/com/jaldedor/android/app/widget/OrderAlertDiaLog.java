/*
 * Shows a bottom dialog stating how many work orders have gone a given number of hours without
 * being handled, with both numbers in red, and a button that opens the model's jump URL in a web
 * page. setModel must be called before the view is created, because onCreateView renders the model
 * only once. A null model leaves the text as inflated and jumpUrl null. Any dismissal is forwarded
 * to the listener, and an ad service, when one is available, can add a banner into the container.
 */
package com.jaldedor.android.app.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.home.HomeViewClickCounter;
import com.jaldedor.android.common.model.ad.OrderAlertModel;
import com.jaldedor.android.common.service.IAdsService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class OrderAlertDiaLog extends XNDialogFragment {

    private ViewGroup mConstraint;
    private TextView mHintOneTv;
    private OrderAlertModel model;
    private String jumpUrl;

    public interface OrderAlertListener{

        void onDismissed();
    }

    private OrderAlertListener listener;

    public void setListener(OrderAlertListener listener) {
        this.listener = listener;
    }

    /**
     * Read only in onCreateView, so calling this later does not change a view that is already
     * showing.
     */
    public void setModel(OrderAlertModel data) {
        model = data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        // The no-title feature has to be requested before any content is attached to the dialog
        // window, which is why it comes before the inflate.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.app_orderalert_dialog_layout, container);
        mConstraint = view.findViewById(R.id.alert_order_container);
        TextView tvHandle = view.findViewById(R.id.tv_handle);
        TextView tvCancel = view.findViewById(R.id.tv_cancle);
        mHintOneTv = view.findViewById(R.id.tv_order_title);

        tvCancel.setOnClickListener(v ->
                dismiss()
                );

        tvHandle.setOnClickListener(v ->{

            // The click is counted before the web page opens or the dialog closes.
            HomeViewClickCounter.serviceOrderClick("home_services_dialog");

            // With a null or empty URL, the button only closes the dialog.
            if (!TextUtils.isEmpty(jumpUrl)){
                WindvaneRouter.launchWebActivity(getContext(), jumpUrl);
            }
            dismiss();

        });
        renderData(model);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null){
            listener.onDismissed();
        }
    }

    private void renderData(OrderAlertModel data) {

        if (data == null){
            return;
        }

        jumpUrl = data.getJumpUrl();
        int total = data.getTotal();
        int overTime = data.getOverTime();
        String totalStr = String.valueOf(total);
        String overTimeStr = String.valueOf(overTime);
        // The span indices below depend on this exact text. The two-character prefix puts total at
        // index 2, and the four characters after it put overTime at total's length plus 6. For
        // example, total 12 and overTime 24 give the spans 2 to 4 and 8 to 10.
        String msg1 = "您有" + totalStr + "个工单超" + overTimeStr + "个小时未查看处理";
        SpannableString span = new SpannableString(msg1);

        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF4D4D"));
        span.setSpan(fcs,2,totalStr.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        fcs = new ForegroundColorSpan(Color.parseColor("#FF4D4D"));
        span.setSpan(fcs,totalStr.length() + 2 + 4,totalStr.length() + 2 + 4 + overTimeStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mHintOneTv.setText(span);

        // The service lookup may return null, in which case no banner is added.
        IAdsService iAdsService = ServiceFactory.getService(IAdsService.class);
        if (iAdsService != null){
            iAdsService.showOrderAlertBanner(mConstraint, data);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0,0,0,0);
            }
            window.setAttributes(wlp);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }
    }
}

/*
 * Shows a full-width warning dialog anchored to the bottom of the screen, with styled hint text, a
 * customer count and two actions. The constructor builds everything through initView, so
 * showSignSuccess and setInboundCount can rewrite the title, count and hint views any time after
 * construction. Tapping the send button notifies the registered BatchDeliveryToCollectionCallback
 * and then closes the dialog, while cancel only closes it. Whenever the static $ipChange field
 * holds an IpChange, every method passes a string key and its arguments to that object and returns
 * without running its own body.
 */
package com.jaldedor.android.operate.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;

public class BatchDeliveryToCollectionRiskDialog extends Dialog {
    public static transient volatile IpChange $ipChange;
    private TextView tvCancel;
    private TextView tvSendMsg;
    private TextView tvTitle;
    private TextView tvHintOne;
    private TextView tvHintTwo;
    private TextView tvCustomerCount;

    /**
     * Null until setCallback is called; in that case onSendMsgClick skips the notification but
     * still dismisses.
     */
    private BatchDeliveryToCollectionCallback callback;

    public void setCallback(BatchDeliveryToCollectionCallback callback) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("65d388c", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    /**
     * Builds the whole view hierarchy at once, so the public setters can rely on the TextView
     * fields being filled.
     */
    public BatchDeliveryToCollectionRiskDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public void initView() {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        // 隐藏默认标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The requestWindowFeature call above must come before this one, because Android rejects
        // feature requests once content has been set.
        setContentView(R.layout.batch_delivery_collect_risk_dialog);

        Window window = getWindow();
        // getWindow can return null, so window styling is skipped in that case rather than
        // crashing.
        if (window != null) {
            // The color int has a zero alpha byte, so the window background is fully transparent
            // and only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0x00FF00));
            // The dialog is pinned to the bottom edge and stretched to screen width, and its
            // height follows the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        tvTitle = findViewById(R.id.tv_title);
        tvSendMsg = findViewById(R.id.tv_send_msg);
        tvCancel = findViewById(R.id.tv_cancle);
        tvHintOne = findViewById(R.id.tv_hint_one);
        tvHintTwo = findViewById(R.id.tv_hint_two);

        // The span offsets below are character indexes into this text: 0-5 and 8-21 get the grey
        // color, and 5-8 gets the red color plus bold, so the three runs tile the text without
        // gaps. If the text changes, each end index must stay within its length or setSpan throws
        // IndexOutOfBoundsException.
        String contentOne = "\u82e5\u5305\u88f9\u5f53\u524d\u672a\u5230\u7ad9\uff0c\u5efa\u8bae\u901a\u77e5\u5ba2\u6237\u907f\u514d\u6295\u8bc9\u7f5a\u6b3e";
        SpannableString spanString = new SpannableString(contentOne);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF4D4D"));
        spanString.setSpan(colorSpan, 5, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#9C9EB9"));
        spanString.setSpan(colorSpan1, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#9C9EB9"));
        spanString.setSpan(colorSpan2, 8, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(styleSpan, 5, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvHintOne.setText(spanString);
        // showSignSuccess and setInboundCount write into this view.
        tvCustomerCount = findViewById(R.id.tv_customer_count);
        // Method references bind both handlers to this instance.
        tvCancel.setOnClickListener(this::onCancelClick);
        tvSendMsg.setOnClickListener(this::onSendMsgClick);
    }

    private void onCancelClick(View view) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("91037249", new Object[]{this, view});
            return;
        }

        dismiss();
    }

    private void onSendMsgClick(View view) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("9501e36a", new Object[]{this, view});
            return;
        }

        // The callback fires first, and the dialog closes whether or not a callback was
        // registered.
        if (null != callback) {
            callback.onConfirm();
        }
        dismiss();
    }

    /**
     * Switches the dialog to its sign-success variant by replacing the title, the count line, both
     * hints and the cancel label. riskCount is inserted as it is, so 3 yields 识别到本次批量签收包含3个易投诉客户.
     */
    public void showSignSuccess(int riskCount) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("a821939b", new Object[]{this, riskCount});
            return;
        }

        tvTitle.setText("签收成功，有投诉风险");
        tvCustomerCount.setText("识别到本次批量签收包含" + riskCount + "个易投诉客户");
        // This text has 21 characters, so the spans below give 0-4 grey, 4-8 red and bold (the
        // four characters 本人签收), and 8-21 grey.
        String contentOne = "若包裹非本人签收，建议通知客户避免投诉罚款";
        SpannableString spanString = new SpannableString(contentOne);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF4D4D"));
        spanString.setSpan(colorSpan, 4, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#9C9EB9"));
        spanString.setSpan(colorSpan1, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#9C9EB9"));
        spanString.setSpan(colorSpan2, 8, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(styleSpan, 4, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvHintOne.setText(spanString);

        // Template text with bracketed placeholders; it is set without styling and nothing here
        // fills the placeholders.
        String contentTwo = "【示例】提醒，由于派件距离较远，您尾号[单号后4位]的[快递公司]包裹暂由快递员代为签收保管，稍后为您送达，有疑问询[我的手机]";

        tvHintTwo.setText(contentTwo);
        tvCancel.setText("客户本人已签收 不发通知");
    }

    /**
     * Rewrites only the count line, using the batch-inbound wording; the title and hints keep
     * whatever initView or showSignSuccess last set.
     */
    public void setInboundCount(int riskCount) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("a9d66c3a", new Object[]{this, riskCount});
            return;
        }

        tvCustomerCount.setText("识别到本次批量入库包含" + riskCount + "个易投诉客户");
    }

    /**
     * Always throws. It hashes s first, so a null s raises NullPointerException instead, then
     * reports the unmatched key, its hash and this class's path.
     */
    public static Object ipc$super(BatchDeliveryToCollectionRiskDialog dialog, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/widget/BatchDeliveryToCollectionRiskDialog"));
    }

    /**
     * The caller implements this to react to the send button; it is not called on cancel.
     */
    public interface BatchDeliveryToCollectionCallback {
        void onConfirm();
    }
}

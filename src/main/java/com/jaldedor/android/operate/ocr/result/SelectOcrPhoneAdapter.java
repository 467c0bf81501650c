/*
 * Binds each recognized phone candidate (a RecognizeResult) into one row of an OCR phone-selection
 * list, showing the number with optional tail digits, a source tag, name, address and a delete
 * icon. The list framework calls convert, which casts its arguments and hands off to bindItem.
 * bindItem either groups a virtual number plainly or passes the number to setPhoneWithMismatch,
 * which colors digits from the shared mismatchFlags array. When showBorder is set, drawBorder
 * gives the row a rounded white background outlined in a color picked by row position. Both flags
 * are plain fields read at bind time, so a change shows only on rows bound after it.
 */
package com.jaldedor.android.operate.ocr.result;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

public class SelectOcrPhoneAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * One flag per digit of an 11-digit phone, indexed 0 to 10, and shared by every row. A digit
     * whose flag is false is drawn in red; null turns coloring off.
     */
    private boolean[] mismatchFlags;
    /**
     * Read only in bindItem, so changing it affects rows as they are next bound.
     */
    private boolean showBorder;
    /**
     * Stroke colors for adapter positions 0 to 3 in order; drawBorder uses green for every later
     * row.
     */
    private final static int[] borderColors = new int[]{
            Color.BLUE,
            Color.GREEN,
            Color.RED,
            Color.YELLOW
    };

    public SelectOcrPhoneAdapter() {
        // Each row is inflated from item_ocr_phone, which must hold every view id that bindItem
        // looks up.
        super(R.layout.item_ocr_phone);
    }

    public void setShowBorder(boolean showBorder) {
        // When a patch object is present in $ipChange, the call and its boxed arguments go to it
        // and the body below is skipped. The other methods here open with the same guard, except
        // ipc$super.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(showBorder)});
            return;
        }
        this.showBorder = showBorder;
    }

    public void setMismatchFlags(boolean[] mismatchFlags) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5c19c147", new Object[]{this, mismatchFlags});
            return;
        }
        this.mismatchFlags = mismatchFlags;
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, Object recognizeResult) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dcd0e632", new Object[]{this, helper, recognizeResult});
            return;
        }
        // Items must be RecognizeResult and the holder an XNBaseViewHolder; any other type fails
        // these casts with ClassCastException.
        bindItem((XNBaseViewHolder) helper, (RecognizeResult) recognizeResult);
    }

    public void bindItem(@Nullable XNBaseViewHolder helper, RecognizeResult recognizeResult) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cc30d21b", new Object[]{this, helper, recognizeResult});
            return;
        }
        if (null == helper) {
            return;
        }
        ConstraintLayout rootView = (ConstraintLayout) helper.getView(R.id.cl_root_list_item);
        TextView tvPhoneNum = (TextView) helper.getView(R.id.tv_phone_num);
        TextView tvPhoneTailNum = (TextView) helper.getView(R.id.tv_phone_tail_num);
        String receiverPhone = recognizeResult.getReceiverPhone();
        // With no phone, both the number and tail views are hidden, but the tag, name and address
        // below are still bound.
        if (StringUtils.isNull(receiverPhone)) {
            ViewUtils.showHideView(tvPhoneNum, false);
            ViewUtils.showHideView(tvPhoneTailNum, false);
        } else {
            ViewUtils.showHideView(tvPhoneNum, true);
            // A virtual number is only grouped 3-4-4, with no coloring. For 13812345678, the first
            // insert gives 138 12345678; index 8 then falls after the second group, giving 138
            // 1234 5678.
            if (recognizeResult.isVirtualNumSelect()) {
                StringBuilder info = new StringBuilder(receiverPhone);
                info.insert(3, " ").insert(8, " ");
                tvPhoneNum.setText(new SpannableStringBuilder(info));
            } else {
                setPhoneWithMismatch(tvPhoneNum, receiverPhone);
            }
            // Tail digits are shown bracketed, so 5678 displays as [5678]; when present they also
            // hide the name further down.
            String phoneTailNum = recognizeResult.getPhoneTailNum();
            if (TextUtils.isEmpty(phoneTailNum)) {
                ViewUtils.showHideView(tvPhoneTailNum, false);
            } else {
                ViewUtils.showHideView(tvPhoneTailNum, true);
                tvPhoneTailNum.setText(String.format("[%s]", phoneTailNum));
            }
        }
        TextView tvTag = (TextView) helper.getView(R.id.tv_phone_tag);
        ImageView ivDelete = (ImageView) helper.getView(R.id.iv_delete);

        // False when the source is null.
        boolean isCenterVirtualNumber = recognizeResult.getSource() != null && InputPhoneType.PHONE_FROM_CENTER_VIRTUAL_NUM == recognizeResult.getSource();
        // A successful match takes precedence over the virtual-number tag, and only that case
        // shows the delete icon.
        if (recognizeResult.isPhoneMatchSuccess()) {
            ViewUtils.showHideView(tvTag, true);
            ViewUtils.showHideView(ivDelete, true);
            tvTag.setText("客户中心匹配真实手机号");
            tvTag.setTextColor(mContext.getResources().getColor(R.color.app_action_color));
            tvTag.setBackgroundResource(R.drawable.bg_customer_phone_tag_blue);
        }else if (isCenterVirtualNumber){
            ViewUtils.showHideView(tvTag, true);
            ViewUtils.showHideView(ivDelete, false);
            tvTag.setText("虚拟号可通知");
            tvTag.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
            tvTag.setBackgroundResource(R.drawable.bg_customer_phone_tag_default);
        }else {
            ViewUtils.showHideView(tvTag, false);
            ViewUtils.showHideView(ivDelete, false);
        }
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        String receiverName = recognizeResult.getReceiverName();
        if (TextUtils.isEmpty(receiverName)) {
            ViewUtils.showHideView(tvName, false);
        } else {
            //展示手机号末四位时，不展示名字
            if (TextUtils.isEmpty(recognizeResult.getPhoneTailNum())) {
                ViewUtils.showHideView(tvName, true);
                tvName.setText(receiverName);
            } else {
                ViewUtils.showHideView(tvName, false);
            }
        }

        TextView tvAddress = (TextView) helper.getView(R.id.tv_address);
        String receiverAddress = recognizeResult.getReceiverAddress();
        if (TextUtils.isEmpty(receiverAddress)) {
            ViewUtils.showHideView(tvAddress, false);
        } else {
            ViewUtils.showHideView(tvAddress, true);
            tvAddress.setText(String.format("地址:%s", receiverAddress));
        }
        // Registered on every bind, even when the icon is hidden, so the adapter's child-click
        // callback gets iv_delete taps for this row.
        helper.addOnClickListener(R.id.iv_delete);

        if (showBorder) {
            // The row's adapter position picks the stroke color.
            drawBorder(rootView, helper.getAdapterPosition());
        }
    }

    private void drawBorder(View view, int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b3afcd9", new Object[]{this, view, new Integer(position)});
            return;
        }
        if (null == view) {
            return;
        }
        // A new drawable is built on each call, so rows never share a background instance.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float cornerRadius = XNSizeUtil.getFitPxFromDp(12f);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(Color.WHITE);
        // Position 2 gives a red 2dp stroke, while position 7 falls to the else branch and gets
        // green.
        if (position < 4) {
            drawable.setStroke(XNSizeUtil.getFitPxFromDp(2f), borderColors[position]);
        } else {
            drawable.setStroke(XNSizeUtil.getFitPxFromDp(2f), Color.GREEN);
        }
        view.setBackground(drawable);
    }

    /**
     * Only an 11-character phone is formatted. For any other length the phone is shown as it is.
     */
    private void setPhoneWithMismatch(TextView textView, String phone) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1ccae9a6", new Object[]{this, textView, phone});
            return;
        }
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            StringBuilder info = new StringBuilder(phone);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(info);
            // Spans go on the bare 11 digits first, with flag i covering digit i. For example, a
            // false flag at index 4 colors the fifth digit red.
            if (mismatchFlags != null) {
                for (int i = 0; i < 11; i++) {
                    if (!mismatchFlags[i]) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF4D4D"));
                        spannableStringBuilder.setSpan(foregroundColorSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // Spaces are inserted after coloring. The builder shifts existing spans with the text,
            // and exclusive spans do not grow over a space inserted at their edge, so the colors
            // stay on the same digits.
            spannableStringBuilder.insert(3, " ").insert(8, " ");
            textView.setText(spannableStringBuilder);
        } else {
            textView.setText(phone);
        }
    }

    // Instant-patch hook for super calls; this class dispatches none, so every key fails.
    public static Object ipc$super(SelectOcrPhoneAdapter adapter, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/operate/ocr/result/SelectOcrPhoneAdapter"));
    }
}

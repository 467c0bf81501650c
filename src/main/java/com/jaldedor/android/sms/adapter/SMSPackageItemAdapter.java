/*
 * Binds purchasable SMS packages to rows showing the message count, the price, an optional
 * two-style description, a discount badge and the selected state. convert casts the item and calls
 * convertPackage. selectItem rewrites the selected flag on every model in the data and refreshes
 * the whole list. convertPackage then shows each flag through the root layout's selected state.
 * buildExtendText splits the description into a bold lead and a smaller grey tail.
 */
package com.jaldedor.android.sms.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.SMSPackageModel;
import com.jaldedor.android.sms.utils.SmsModuleUtils;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;
import java.util.Locale;

public class SMSPackageItemAdapter extends XNBaseAdapter {

    public SMSPackageItemAdapter() {
        super(R.layout.item_sms_packages);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        convertPackage((XNBaseViewHolder) holder, (SMSPackageModel) item);
    }

    public void convertPackage(XNBaseViewHolder helper, SMSPackageModel model) {
        ConstraintLayout layout = helper.getView(R.id.sms_packages_item_root);
        TextView countTextView = helper.getView(R.id.tv_sms_count);
        TextView priceTextView = helper.getView(R.id.tv_sms_package_price);
        TextView desTextView = helper.getView(R.id.tv_sms_package_des);
        TextView discountTv = helper.getView(R.id.tv_sms_discount_text);
        ImageView bgDiscountIv = helper.getView(R.id.iv_sms_discount_bg);
        String countStr = String.format(Locale.CHINA,"%d条", model.getSmsNumber());
        countTextView.setText(countStr);
        String priceStr = String.format("%s元", SmsModuleUtils.formatPrice2Yuan(model.getPackagePrice()));
        priceTextView.setText(priceStr);
        String extend = model.getExtend();
        // An empty extend hides the description view entirely instead of showing blank text.
        if (TextUtils.isEmpty(extend)) {
            desTextView.setVisibility(View.GONE);
        } else {
            desTextView.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = buildExtendText(extend);
            desTextView.setText(builder);
        }

        // When the discount flag is set, the badge background always shows, but the badge text
        // shows only if a description is present. Without the flag, both are hidden.
        if (model.discountPackageFlag) {
            String disDesStr = model.discountDescription;
            if (TextUtils.isEmpty(disDesStr)) {
                ViewUtils.showHideView(discountTv, false);
            } else {
                discountTv.setText(disDesStr);
                ViewUtils.showHideView(discountTv, true);
            }
            ViewUtils.showHideView(bgDiscountIv, true);
        } else {
            ViewUtils.showHideView(discountTv, false);
            ViewUtils.showHideView(bgDiscountIv, false);
        }
        // The root's selected state mirrors the model flag, which only selectItem changes.
        layout.setSelected(model.isSelected());
    }

    /**
     * 选择其中一项
     *
     * @param index -1表示不选中，index越界，不会存在
     */
    public void selectItem(int index) {
        List<SMSPackageModel> list = getData();
        int size = list.size();
        // An index at or past the end returns early and leaves the current selection untouched. A
        // negative index, such as -1, matches no position and so clears every item.
        if (index >= size) return;
        for (int i = 0; i < size; i++) {
            SMSPackageModel model = list.get(i);
            model.setSelected(index == i);
        }
        // A full refresh is used because any row's selected flag may have changed.
        notifyDataSetChanged();
    }

    private SpannableStringBuilder buildExtendText(String extend) {
        // Input that StringUtils.isNull treats as null gives empty text instead of going on to the
        // substring calls.
        if (StringUtils.isNull(extend)) {
            return new SpannableStringBuilder();
        }
        int length = extend.length();
        // The lead is taken from everything except the last three characters, so extend must be at
        // least three characters long or substring throws.
        String ori = extend.substring(0, length - 3);
        String discountStr = StringUtils.getEmptyParams(ori);
        // The tail starts where the processed lead's length ends and runs to the end of the
        // original extend.
        String priceStr = StringUtils.getEmptyParams(extend.substring(discountStr.length(), length));
        SpannableStringBuilder ssb = new SpannableStringBuilder(discountStr);
        ssb.append(priceStr);
        int start = 0;
        int end = discountStr.length();
        // The lead is bold; the tail gets a grey colour and a 15dp size, since the true flag makes
        // the size density-independent.
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = discountStr.length();
        end = ssb.length();
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#9C9EB9")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(15, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}

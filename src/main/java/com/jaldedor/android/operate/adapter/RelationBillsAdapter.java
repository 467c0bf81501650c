/*
 * Renders waybills related to the current one: customer logo, waybill number, status line,
 * optional pickup code and a row of tags. Tags go into a width-limited tag layout whose width is
 * measured on the first bind, cached in tagLayoutWidth and reused for later rows.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.MoreWayBillsModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class RelationBillsAdapter extends XNBaseAdapter {

    /**
     * Zero means not yet measured. Once set, it is never reset here, so a later change in the
     * layout's width is not picked up.
     */
    private int tagLayoutWidth;

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        bindRelation((XNBaseViewHolder) holder, (MoreWayBillsModel.ListBean) o);
    }

    public RelationBillsAdapter() {
        super(R.layout.item_relation_bills_layout);
    }

    public void bindRelation(@NonNull XNBaseViewHolder helper, MoreWayBillsModel.ListBean item) {
        ImageView company_iv = helper.getView(R.id.relation_bills_bill_company);
        TextView billno_tv = helper.getView(R.id.relation_bills_billno);
        TextView pickup_code_tv = helper.getView(R.id.relation_bills_pickupcode);
        TextView status_tv = helper.getView(R.id.relation_bills_status_tv);

        LimitLengthTagLayout tagLayout = helper.getView(R.id.ll_status);
        ViewUtils.setCustomerLogo(company_iv, item.getCustomerCode());
        billno_tv.setText(item.getWaybillNo());
        String practiceTime = item.getPracticeOperatorTime();
        // With an operation time, the status reads as the time, a space, then the description, for
        // example "10:30 Delivered". Otherwise only the description is shown.
        if ( !TextUtils.isEmpty(practiceTime)){
            status_tv.setText(practiceTime +" "+ item.getStatusDesc());
        }else {
            status_tv.setText(item.getStatusDesc());

        }

        // The pickup code is shown after a prefix from string resources. The view is removed from
        // the layout when there is no code.
        if (!TextUtils.isEmpty(item.getPickupCode())) {
            pickup_code_tv.setVisibility(View.VISIBLE);
            pickup_code_tv.setText(mContext.getResources().getString(R.string.text_one_more_bill_pickupcode) + item.getPickupCode());
        } else {
            pickup_code_tv.setVisibility(View.GONE);
        }


        //订单信息
        tagLayout.removeAllViews();
        // The tag layout was cleared just before this, so a recycled row drops the tag views left
        // from its previous item. Rows with a null or empty tag list hide the layout entirely.
        if (item.getTags() != null && item.getTags().size() != 0) {
            tagLayout.setVisibility(View.VISIBLE);
            // An amount tag comes first, prefixed with ￥, built by the shared text-view helper in
            // the amount colour and given a 10dp right margin. It is skipped when the amount is
            // empty or exactly "0.00", so "0" or "0.0" would still show.
            if (!TextUtils.isEmpty(item.getCountAmount()) && !"0.00".equals(item.getCountAmount())) {
                String countAmount = "￥" + item.getCountAmount();
                int colorId = mContext.getResources().getColor(R.color.order_detail_amount_color);
                TextView textView = OperateCommonUtil.getCommonTextView(tagLayout.getContext(), countAmount, colorId, 20);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = Utils.dp2px(mContext, 10);
                tagLayout.addView(textView, params);
            }

            // While the first measurement is still pending, each row bound in the meantime sees
            // zero and posts its own measurement.
            if (tagLayoutWidth==0){
                // the width is only known after layout, so measure once and reuse it
                tagLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        tagLayoutWidth = tagLayout.getMeasuredWidth();
                        tagLayout.addViewData(tagLayout.transformMoreBillData(item.getTags()), tagLayoutWidth);
                    }
                });
            }else {
                tagLayout.addViewData(tagLayout.transformMoreBillData(item.getTags()), tagLayoutWidth);
            }

        } else {
            tagLayout.setVisibility(View.GONE);
        }

    }
}

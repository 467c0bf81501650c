/*
 * Binds return entities to scan rows showing the customer logo, waybill number, reject reason, an
 * optional amount, and tags parsed from the entity's JSON tag string. Delete taps go to the
 * listener given to setDeleteListener, along with the row position read at bind time. The position
 * field holds the measured width of the tag layout. It starts at 0, so the first bind waits for a
 * layout pass to measure it, and later binds reuse the stored width.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.db.entity.ReturnEntity;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.InScanModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class BounceScanAdapter extends XNBaseAdapter {

    /**
     * Width in pixels of the tag layout, passed to addViewData; 0 until the first posted
     * measurement stores it.
     */
    private int position;

    private onDeleteItemListener deleteListener;

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        bindItem((XNBaseViewHolder) holder, (ReturnEntity) item);
    }

    public BounceScanAdapter() {
        super(R.layout.item_scan_default_layout);
    }

    public void bindItem(@NonNull XNBaseViewHolder helper, ReturnEntity entity) {

        ImageView logoView = (ImageView) helper.getView(R.id.iv_customer);
        ImageView deleteView = (ImageView) helper.getView(R.id.tv_sign_delete);

        deleteView.setOnClickListener(new View.OnClickListener() {

            // Read when the listener is created during bind, so a row that moves later reports its
            // old position until it is bound again.
            public int position = helper.getLayoutPosition();

            @Override
            public void onClick(View v) {
                deleteListener.onDeleteItem(entity, position);
            }
        });
        ViewUtils.setCustomerLogo(logoView, entity.getCustomerCode());

        helper.setText(R.id.tv_bill, entity.getWaybillNo())
                .setText(R.id.tv_sign_desc, entity.getRejectReason());

        LimitLengthTagLayout customerLayout = (LimitLengthTagLayout) helper.getView(R.id.ll_status);

        // Cleared on every bind because rows are recycled and views are added to it below.
        customerLayout.removeAllViews();

        final List<InScanModel.Tag> tags = JSON.parseArray(entity.getTag(), InScanModel.Tag.class);

        // The test is a substring check on the raw JSON text, not on the parsed tags. For example,
        // amount "12.5" with a matching tag adds "￥12.5" at size 15 with a 10dp right margin.
        if (!StringUtils.isEmpty(entity.getTag()) && (entity.getTag().contains("11") || entity.getTag().contains("12"))) {

            if (!StringUtils.isEmpty(entity.getAmount())) {
                TextView amountText = OperateCommonUtil.getCommonTextView(mContext,
                        "￥" + entity.getAmount(), mContext.getResources().getColor(R.color.order_detail_amount_color), 15);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = Utils.dp2px(mContext, 10.0F);
                customerLayout.addView(amountText, layoutParams);
            }

        }
        
        // The posted run writes the width into the adapter-wide field, so every later bind, for
        // any row, takes the else branch without waiting for a layout pass.
        if (position == 0) {

            // the layout width is only known after it has been measured
            customerLayout.post(new Runnable() {
                @Override
                public void run() {
                    position = customerLayout.getMeasuredWidth();
                    customerLayout.addViewData(customerLayout.transformScanData(tags), position);
                }
            });
        } else {
            customerLayout.addViewData(customerLayout.transformScanData(tags), position);
        }
    }


    public void setDeleteListener(onDeleteItemListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    /**
     * Receives the entity and the layout position read when that row was bound.
     */
    public interface onDeleteItemListener {

        void onDeleteItem(ReturnEntity entity, int position);
    }
}

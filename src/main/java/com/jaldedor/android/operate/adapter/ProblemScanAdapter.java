/*
 * Builds the rows of scanned problem waybills, showing the customer logo, waybill number,
 * exception reason, an optional issue reason and an optional image icon. Each row's edit, delete
 * and image icons forward taps to the single listener set through setListener, passing the row
 * position, and log the tap with a panel label and an action label. The listener must be set
 * before any of those icons is tapped, because the click handlers call it without a null check.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class ProblemScanAdapter extends XNBaseAdapter {

    private onSlidingViewClickListener listener;

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        bindWaybill((XNBaseViewHolder) holder, (ProblemScanWaybillModel) o);
    }

    public ProblemScanAdapter() {
        super(R.layout.item_problem_scan_layout);
    }

    public void bindWaybill(@NonNull XNBaseViewHolder helper, ProblemScanWaybillModel item) {
        ImageView customer_iv = helper.getView(R.id.item_customer_iv);
        TextView bill_tv = helper.getView(R.id.item_bill_tv);
        TextView type_tv = helper.getView(R.id.item_type_tv);
        TextView reason_tv = helper.getView(R.id.item_reason_tv);
        TextView desc_tv = helper.getView(R.id.item_desc_tv);
        ImageView item_img_iv = helper.getView(R.id.item_img_iv);

        ViewUtils.setCustomerLogo(customer_iv, item.getCustomerCode());
        bill_tv.setText(item.getWaybillNo());
        type_tv.setText(item.getExceptionReason());
        // An empty issue reason removes its text view from the layout rather than leaving blank
        // space.
        if (TextUtils.isEmpty(item.getIssueReason())) {
            reason_tv.setVisibility(View.GONE);
        } else {
            reason_tv.setVisibility(View.VISIBLE);
            reason_tv.setText(item.getIssueReason());
        }
        ImageView item_edit_iv = helper.getView(R.id.item_edit_iv);
        // The position is read when the tap happens, not at bind time, so a row that has moved
        // since binding still reports its current layout position.
        RxViewUtil.setOnClickListener(v -> {
            int position = helper.getLayoutPosition();
            listener.onItemProblemEditClick(v, position);
            ViewClickCounter.click("扫码面板", "编辑");
        }, item_edit_iv);

        ImageView item_delete_iv = helper.getView(R.id.item_delete_iv);
        // The delete handler is attached only when the holder finds a delete view.
        if (item_delete_iv != null) {
            RxViewUtil.setOnClickListener(v -> {
                int position = helper.getLayoutPosition();
                listener.onDeleteBtnClick(v, position);
                ViewClickCounter.click("扫码面板", "问题件删除");

            }, item_delete_iv);
        }

        // The image icon shows only when the waybill has an issue image URL. Its tap handler is
        // attached either way, but a GONE view receives no taps.
        if (TextUtils.isEmpty(item.getIssueWaybillUrl())) {
            item_img_iv.setVisibility(View.GONE);

        } else {
            item_img_iv.setVisibility(View.VISIBLE);
        }
        RxViewUtil.setOnClickListener(v -> {
            int position = helper.getLayoutPosition();
            listener.onItemProblemImgClick(v, position);
            ViewClickCounter.click("扫码面板", "问题件预览图片");
        }, item_img_iv);
    }

    public void setListener(onSlidingViewClickListener listener) {
        this.listener = listener;
    }

    public interface onSlidingViewClickListener {
        void onDeleteBtnClick(View view, int position);

        void onItemProblemImgClick(View view, int position);

        void onItemProblemEditClick(View view, int position);
    }
}

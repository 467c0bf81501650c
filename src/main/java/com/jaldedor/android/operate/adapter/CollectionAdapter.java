/*
 * Binds each scanned waybill row: customer logo, waybill number, phone or a tap-to-enter prompt,
 * RFID digits, an optional country name, a pickup-code label followed by tag views, and click
 * handlers. convert casts the generic holder and item and hands them to bindItem. The first row
 * that has tags measures the tag layout's width after layout and caches it in tagLayoutWidth, and
 * later rows reuse it. Taps on the prompt, edit and menu views read the row's layout position,
 * forward it to the listener stored by setListener, and then record a click count.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.helper.RfidHelper;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.pda.PdaDeviceAdapterHelper;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

@SuppressWarnings({"unchecked", "UnnecessaryLocalVariable", "FieldCanBeLocal"})
public class CollectionAdapter extends XNBaseAdapter {

    // Receives every row tap; bindItem's handlers call it directly, so setListener must run before
    // the first tap.
    private onSlidingViewClickListener listener;

    private boolean showCountryName;

    // This is the flag bindItem reads for the country name, and it starts true, so names show
    // until setShowCountryName(false) is called.
    private boolean showCountryName2 = true;

    // Zero until the first measured tag layout; after that every row is filled using this one
    // cached width.
    private int tagLayoutWidth;

    public CollectionAdapter() {
        super(R.layout.item_scan_with_delete_layout);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        // A holder that is not an XNBaseViewHolder or an item that is not a WaybillResultModel
        // throws ClassCastException here.
        bindItem((XNBaseViewHolder) helper, (WaybillResultModel) item);
    }

    // Writes showCountryName2, which is the field bindItem checks; only rows bound after the call
    // reflect the change.
    public void setShowCountryName(boolean showCountryName) {
        this.showCountryName2 = showCountryName;
    }

    public void setSwipeEnabled(boolean showCountryName) {
        this.showCountryName = showCountryName;
    }

    public void bindItem(@NonNull XNBaseViewHolder holder, WaybillResultModel item) {
        ImageView pvCustomer = (ImageView) holder.getView(R.id.pv_customer);
        ViewUtils.setCustomerLogo(pvCustomer, item.getCustomerCode());

        TextView tvBill = (TextView) holder.getView(R.id.tv_bill);
        tvBill.setText(item.getWaybillNo());

        TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);
        View mobileBgView = holder.getView(R.id.mobile_bg_view);
        TextView newUserBgTag = (TextView) holder.getView(R.id.new_user_bg_tag);
        TextView tvNonePhone = (TextView) holder.getView(R.id.tv_none_phone);
        TextView tvRfid = (TextView) holder.getView(R.id.tv_rfid);
        TextView tvCountryPrefix = (TextView) holder.getView(R.id.tv_country_name);
        // A null or empty phone shows the input prompt and hides the phone, its background and the
        // new-user tag together.
        if (TextUtils.isEmpty(item.getReceiverPhone())) {
            tvNonePhone.setVisibility(View.VISIBLE);
            tvNonePhone.setText("点击输入手机号");

            tvPhone.setVisibility(View.GONE);
            mobileBgView.setVisibility(View.GONE);
            newUserBgTag.setVisibility(View.GONE);

        } else {
            tvPhone.setText(item.getReceiverPhone());
            tvNonePhone.setVisibility(View.GONE);
            tvPhone.setVisibility(View.VISIBLE);
            mobileBgView.setVisibility(View.VISIBLE);

            // The new-user tag can appear only when a phone number is present.
            if (item.isNewReceiverVoice()) {
                newUserBgTag.setVisibility(View.VISIBLE);
            } else {
                newUserBgTag.setVisibility(View.GONE);
            }
        }

        String rfidNo = item.getRfid();
        // The label needs a non-empty value that also passes PatternUtils.isRFID, and it shows
        // only the digits RfidHelper cuts out.
        if (!TextUtils.isEmpty(rfidNo) && PatternUtils.isRFID(rfidNo)) {
            tvRfid.setVisibility(View.VISIBLE);
            String rfid = RfidHelper.cutOutRfidDigits(rfidNo);
            tvRfid.setText(rfid);
        } else {
            tvRfid.setVisibility(View.GONE);
        }

        // Both a non-empty name and the showCountryName2 flag are required.
        if (!TextUtils.isEmpty(item.getCountryName()) && showCountryName2) {
            tvCountryPrefix.setVisibility(View.VISIBLE);
            tvCountryPrefix.setText(item.getCountryName());
        } else {
            tvCountryPrefix.setVisibility(View.GONE);
        }

        LimitLengthTagLayout orderStatus = holder.getView(R.id.ll_status);
        // Recycled holders still carry the previous row's labels and tags, so they are cleared
        // before adding new ones.
        orderStatus.removeAllViews();
        String pickupCode = item.getPickupCode();
        // For example, code A12 gives "取件码: A12", while a null or empty code gives the fixed
        // "无取件码" label.
        String text = TextUtils.isEmpty(pickupCode) ? "无取件码" : String.format("取件码: %s", pickupCode);
        TextView tvPickupCode = OperateCommonUtil.getCommonTextView(mContext, text, mContext.getResources().getColor(R.color.text_main_color), 15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 5dp right margin separates the pickup label from the tags that follow it.
        lp.rightMargin = XNSizeUtil.getFitPxFromDp(5);
        orderStatus.addView(tvPickupCode, lp);

        List pickupTypeList = item.getTagVOList();

        // A null or empty tag list leaves the pickup label as the only child.
        if (pickupTypeList != null && pickupTypeList.size() > 0) {
            // the layout width is only known after measuring, so defer the first fill
            if (tagLayoutWidth == 0) {
                // Each row bound before the first posted task runs posts its own task, and each
                // one overwrites tagLayoutWidth with its own measurement.
                orderStatus.post(() -> layoutTags(orderStatus, pickupTypeList));
            } else {
                orderStatus.addViewData(orderStatus.transformMoveData(pickupTypeList), tagLayoutWidth);
            }
        }

        // Handlers are rebound on every bind and capture the holder rather than a position, so the
        // position is read at tap time.
        RxViewUtil.setOnClickListener(view -> onManualInputClick(holder, view), tvNonePhone);

        ImageView pvEdit = (ImageView) holder.getView(R.id.pv_edit);
        RxViewUtil.setOnClickListener(view -> onEditClick(holder, view), pvEdit);

        ImageView ivOpenMenu = holder.getView(R.id.iv_open_menu);
        // The menu icon may be missing from the layout, in which case no delete handler is set.
        if (ivOpenMenu != null) {
            RxViewUtil.setOnClickListener(view -> onDeleteClick(holder, view), ivOpenMenu);
        }

        // Runs after every view above has been set, and may receive a null ivOpenMenu.
        PdaDeviceAdapterHelper.updateScanListItemA25Ui(tvBill, tvPhone, tvNonePhone, pvEdit, ivOpenMenu);
    }

    private void layoutTags(LimitLengthTagLayout orderStatus, List pickupTypeList) {
        // Read inside the posted task because the measured width is zero until a layout pass has
        // happened.
        tagLayoutWidth = orderStatus.getMeasuredWidth();
        orderStatus.addViewData(orderStatus.transformMoveData(pickupTypeList), tagLayoutWidth);
    }

    private void onManualInputClick(XNBaseViewHolder holder, View view) {
        int i = holder.getLayoutPosition();
        // Manual input and edit both go to onItemClick, so the receiver tells them apart by the
        // view passed in.
        listener.onItemClick(view, i);
        ViewClickCounter.click("扫码面板", "手动输入");
    }

    private void onEditClick(XNBaseViewHolder holder, View view) {
        int i = holder.getLayoutPosition();
        listener.onItemClick(view, i);
        ViewClickCounter.click("扫码面板", "编辑");
    }

    private void onDeleteClick(XNBaseViewHolder holder, View view) {
        int i = holder.getLayoutPosition();
        // Only the menu icon reaches onDeleteBtnClick.
        listener.onDeleteBtnClick(view, i);
        ViewClickCounter.click("扫码面板", "删除");
    }

    public void setListener(onSlidingViewClickListener listener) {
        this.listener = listener;
    }

    // Callbacks receive the tapped view and the holder's layout position at tap time.
    public interface onSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnClick(View view, int position);

    }
}

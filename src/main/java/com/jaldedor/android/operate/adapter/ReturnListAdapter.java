/*
 * Binds each return work order (a BillModel) into one list row. The row shows the customer logo,
 * waybill number, receiver name and phone, operation time, issue tags, a risk label, and call and
 * eye buttons. convert casts the generic item and holder and passes them to bindItem, so the data
 * must hold BillModel objects and the holders must be XNBaseViewHolder. A row tap opens the order
 * detail screen, and call taps go to a listener the owner sets. Eye or name taps either ask the
 * owner for the real receiver data or, when the model already holds it, flip its encrypt flag and
 * redraw the row.
 */
package com.jaldedor.android.operate.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.ReturnListActivity;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.utils.ParcelListItemHelper;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

/**
 * 退货工单适配器
 */
public class ReturnListAdapter extends XNBaseAdapter {

    /**
     * Built from the constructor context and used for the logo, the optional waybill text and the
     * issue tags.
     */
    private final ParcelListItemHelper itemHelper;
    /**
     * Stays 0 until a tag layout has been measured once; after that, every later bind reuses the
     * cached width and no longer posts a measurement.
     */
    private int measuredWidth;
    /**
     * Optional; while null, call taps are dropped.
     */
    private ICallItemClickListener callListener;
    /**
     * Optional; while null, eye or name taps on a row without real receiver data do nothing.
     */
    private IEyeItemClickListener eyeListener;



    public ReturnListAdapter(Context context) {
        super(R.layout.item_return_layout);
        this.itemHelper = new ParcelListItemHelper(context);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        // Any other item or holder type fails here with a ClassCastException.
        bindItem((XNBaseViewHolder) holder, (BillModel) item);
    }

    public void setCallItemClickListener(ICallItemClickListener listener) {
        this.callListener = listener;
    }

    public void setEyeItemClickListener(IEyeItemClickListener listener) {
        this.eyeListener = listener;
    }

    public void bindItem(@NonNull XNBaseViewHolder holder, BillModel model) {
        // 运单号Logo
        ImageView ivLogo = holder.getView(R.id.parcel_logistic_logo);
        // 运单号
        TextView tvWaybillNo = holder.getView(R.id.parcel_waybill_tv);
        // 姓名电话
        TextView tvName = holder.getView(R.id.tv_name);
        // 时间
        TextView tvStart = holder.getView(R.id.tv_parcel_time);
        // 眼睛
        ImageView ivEye = holder.getView(R.id.iv_eye);
        // 运单问题标签
        LimitLengthTagLayout llLabel = holder.getView(R.id.order_status);

        itemHelper.bindCustomerLogo(ivLogo, model.getCustomerCode());
        itemHelper.bindTextOrHide(tvWaybillNo, model.getWaybillNo());

        // 无收件人姓名时只展示电话
        if (TextUtils.isEmpty(model.getReceiverName())) {
            tvName.setText(String.format("%s", StringUtils.getEmptyParams(model.getReceiverPhone())));
        } else {
            // With name "A" and phone "123" the text reads "A 123"; with an empty name only the
            // phone value is formatted.
            tvName.setText(String.format("%s %s", StringUtils.getEmptyParams(model.getReceiverName()), (StringUtils.getEmptyParams(model.getReceiverPhone()))));
        }

        // The view is hidden when there is no time, so a recycled row does not keep the previous
        // item's text.
        if (!TextUtils.isEmpty(model.practiceOperatorTime)){
            ViewUtils.showHideView(tvStart,true);
            tvStart.setText(model.practiceOperatorTime);
        } else {
            ViewUtils.showHideView(tvStart,false);
        }

        // The layout has no measured width until it has been laid out, so the first bind posts the
        // work to run after layout and caches the width; rows bound before that runnable runs each
        // post their own.
        if (measuredWidth == 0) {
            llLabel.post(new Runnable() {
                @Override
                public void run() {
                    measuredWidth = llLabel.getMeasuredWidth();
                    itemHelper.bindTagLayout(llLabel, model, measuredWidth);
                }
            });
        }else {
            // Uses the cached width directly, with no wait for a new layout.
            itemHelper.bindTagLayout(llLabel, model, measuredWidth);
        }

        //时间
        if (!TextUtils.isEmpty(model.practiceOperatorTime)){
            ViewUtils.showHideView(tvStart,true);
            tvStart.setText(model.practiceOperatorTime);
        } else {
            ViewUtils.showHideView(tvStart,false);
        }

        // The call and eye bindings run on every bind, so each row's listeners hold the current
        // model.
        bindCallButton(holder, model);
        bindEyeButton(holder, model);

        //风险标签
        TextView tvRiskControlTag = holder.getView(R.id.tv_risk_control_tag);
        // The view is set GONE in the other branch so a recycled row cannot show another item's
        // label.
        if(model.isPhoneRiskControl()){
            tvRiskControlTag.setVisibility(View.VISIBLE);
            tvRiskControlTag.setText("真实号码无需修改");
        }else{
            tvRiskControlTag.setVisibility(View.GONE);
        }

        // Opens the detail screen for this row's model when the row is tapped outside its child
        // buttons.
        holder.itemView.setOnClickListener( v -> openOrderDetail(model, v));
    }

    private void openOrderDetail(BillModel model, View v) {
        // Stays empty when the adapter is hosted by any screen other than ReturnListActivity.
        String pageName = "";
        if (mContext instanceof ReturnListActivity) {
            pageName = ((ReturnListActivity) mContext).getPageName();
        }
        OrderDetailIntentParams params = OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
                .withBillId(model.getId())
                .withPageComeFrom(pageName)
                .build();
        // Requires mContext to be an Activity; any other context fails this cast.
        OperateRouter.launchOrderDetailActivity((Activity) mContext, params);
    }

    /**
     * 配置打电话的按钮
     */
    private void bindCallButton(BaseViewHolder holder, BillModel model) {
        ImageView ivCall = holder.getView(R.id.iv_call);
        // With no phone the button gets the disabled background and is made unclickable; otherwise
        // a tap is forwarded with the model.
        if (TextUtils.isEmpty(model.getReceiverPhone())) {
            ivCall.setBackgroundResource(R.drawable.pie_call_no_clickable);
            ivCall.setClickable(false);
        } else {
            ivCall.setBackgroundResource(R.drawable.pie_call);
            ivCall.setClickable(true);
            ivCall.setOnClickListener(v -> notifyCallClicked(model, v));
        }
    }

    private void notifyCallClicked(BillModel model, View v) {
        if (callListener != null) {
            callListener.onCallItemClick(model);
        }
    }

    /**
     * Implemented by the owner to place the call for the given order.
     */
    public interface ICallItemClickListener {
        void onCallItemClick(BillModel model);
    }

    /**
     * Receives the model and its adapter position when the real receiver data must be fetched.
     */
    public interface IEyeItemClickListener {
        void onEyeItemClick(BillModel model, int position);
    }

    private void bindEyeButton(BaseViewHolder holder, BillModel model) {
        ImageView ivEye = holder.getView(R.id.iv_eye);
        TextView tvName = holder.getView(R.id.tv_name);
        // Only the icon's visibility depends on needShowEye; the name listener below is set either
        // way.
        ivEye.setVisibility(model.needShowEye() ? View.VISIBLE : View.GONE);
        // The position is read at click time and passed on to the eye listener and to
        // notifyItemChanged.
        // Tapping the name acts the same as tapping the eye icon, even while the icon is hidden.
        tvName.setOnClickListener(v -> {
            onNameClicked(model, holder.getAdapterPosition(), v);
        });
        ivEye.setOnClickListener(v -> {
            onEyeClicked(model, holder.getAdapterPosition(), v);
        });
    }

    private void onNameClicked(BillModel model, int position, View v) {
        toggleEncrypt(model, position);
    }

    private void onEyeClicked(BillModel model, int position, View v) {
        toggleEncrypt(model, position);
    }

    /**
     * The listener is called only when the real name, phone and detail address are all empty. If
     * any one is present, the encrypt flag is flipped and only this row is redrawn, so bindItem
     * runs again for it.
     */
    private void toggleEncrypt(BillModel model, int position) {
        if (TextUtils.isEmpty(model.getRealReceiverName())
                && TextUtils.isEmpty(model.getRealReceiverPhone())
                && TextUtils.isEmpty(model.getRealReceiverDetailAddress())) {
            if (eyeListener != null) {
                eyeListener.onEyeItemClick(model, position);
            }
        } else {
            model.setEncryptFlag(!model.isEncryptFlag());
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public XNBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Narrows the return type so callers get an XNBaseViewHolder; this relies on the base
        // adapter creating holders of that type.
        return (XNBaseViewHolder) super.onCreateViewHolder(parent, viewType);
    }

    private void bindNotifyStatus(TextView tvCall, int notificationStatus) {
        if (notificationStatus == 4) {
            tvCall.setVisibility(View.INVISIBLE);
        } else {
            tvCall.setVisibility(View.VISIBLE);
            switch (notificationStatus) {
                case 1:// 已通知
                    tvCall.setText("通知成功");
                    tvCall.setTextColor(mContext.getResources().getColor(R.color.text_main_color));
                    break;
                case 2:// 通知失败
                    tvCall.setText("通知失败");
                    tvCall.setTextColor(mContext.getResources().getColor(R.color.text_red_warning_color));
                    break;
                case 3:// 通知中
                    tvCall.setText("通知发送中");
                    tvCall.setTextColor(mContext.getResources().getColor(R.color.text_red_warning_color));
                    break;
            }
        }
    }
}

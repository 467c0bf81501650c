/*
 * Renders collection bills in a channel list on top of ParcelChannelAdapter. For view type 0 it
 * builds a sideways-scrolling row: a 50dp check column on the left and a detail panel as wide as
 * the screen on the right, so the row is screen width plus 50dp. Other types use the parent's
 * views. bindItemView fills the panel with the check icon, logo, waybill number, RFID, collecting
 * app, address, name with masked phone and short number, pickup code, time, tags and risk tag,
 * then wires the taps. The tap handlers read the holder's adapter position at tap time and call
 * the parent's toggleCheck, togglePhoneEncrypt, toggleAddressEncrypt and openDetail. They share
 * the parent's expanded, tagWidth and itemHelper state.
 */
package com.jaldedor.android.operate.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LeftCheckScrollerView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.helper.RfidHelper;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class CollectionChannelAdapter extends ParcelChannelAdapter {

    /**
     * Both fields are read once in the constructor, so preference changes made afterwards only
     * show in a new adapter.
     */
    private IThirdCollectService thirdCollectService;
    private boolean thirdCollectEnabled;

    public CollectionChannelAdapter(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        thirdCollectService = ServiceFactory.getService(IThirdCollectService.class);
        // Turned on when either preference allows it.
        thirdCollectEnabled = BizPrefUtils.isThirdCollectAllowed() || BizPrefUtils.canMixScanAndBatchSyncThirdApp();
    }

    @Override
    public View getItemView(int viewType, final ViewGroup parent) {
        if (viewType == 0) {
            // The scroller is built on the application context, while both panels are inflated
            // with the adapter's inflater against parent.
            LeftCheckScrollerView checkScrollerView = new LeftCheckScrollerView(mContext.getApplicationContext()) {
                @Override
                public View getLeftView() {
                    // Inflated with parent for its layout params but not attached; the scroller
                    // receives the view as its return value.
                    return inflater.inflate(R.layout.layout_express_check_item, parent, false);
                }

                @Override
                public View getRightView() {
                    return inflater.inflate(R.layout.layout_express_detail_item, parent, false);
                }

                @Override
                public int getLeftWidth() {
                    return XNSizeUtil.getFitPxFromDp(50);
                }

                @Override
                public int getRightWidth() {
                    return XNSizeUtil.getScreenWidth();
                }
            };
            return checkScrollerView;
        }
        // Every view type other than 0 falls back to the parent's layout.
        return super.getItemView(viewType, parent);

    }

    @Override
    public void bindItemView(XNBaseViewHolder helper, final BillModel item) {
        final ImageView ivCheck = (ImageView) helper.getView(R.id.ivCheck);
        // The check icon is refreshed first so a recycled row never shows the previous bill's
        // checked state.
        updateCheckIcon(ivCheck, item);

        final ImageView pvLogisticLogo = (ImageView) helper.getView(R.id.parcel_logistic_logo);
        String customerCode = item.getCustomerCode();
        itemHelper.bindCustomerLogo(pvLogisticLogo, customerCode);

        TextView tvParcelWaybill = (TextView) helper.getView(R.id.parcel_waybill_tv);
        TextView tvParcelDetainedDay = (TextView) helper.getView(R.id.parcel_detained_day_tv);
        TextView tvAddress = (TextView) helper.getView(R.id.tv_address);
        TextView tvCollectionAddress = (TextView) helper.getView(R.id.tv_collection_address);
        ImageView ivAddressEye = (ImageView) helper.getView(R.id.iv_address_eye);
        TextView tvParcelName = (TextView) helper.getView(R.id.tv_name);
        TextView tvParcelTime = (TextView) helper.getView(R.id.tv_parcel_time);
        ImageView ivEye = (ImageView) helper.getView(R.id.iv_eye);
        TextView tvRfid = (TextView) helper.getView(R.id.tv_rfid);
        String rfidNo = item.getRfid();
        if (!TextUtils.isEmpty(rfidNo) && PatternUtils.isRFID(rfidNo)) {
            tvRfid.setVisibility(View.VISIBLE);
            String rfid = RfidHelper.cutOutRfidDigits(rfidNo);
            tvRfid.setText(rfid);
        } else {
            tvRfid.setVisibility(View.GONE);
        }

        TextView tvCollectApp = (TextView) helper.getView(R.id.tv_collect_app);
        String collectionApp = item.getCollectionApp();
        // The label needs a registered service, the preference switch and a non-empty app name;
        // for example, app X is shown as "入| X".
        boolean visibility = thirdCollectService != null && thirdCollectEnabled && !TextUtils.isEmpty(collectionApp);
        if (visibility) {
            tvCollectApp.setVisibility(View.VISIBLE);
            tvCollectApp.setText("入| " + collectionApp);
        } else {
            tvCollectApp.setVisibility(View.GONE);
        }

        itemHelper.bindWaybillNo(tvParcelWaybill, item.getWaybillNo());
        itemHelper.bindTextThenShow(tvParcelDetainedDay, item.getDetainedDesc());

        String address = item.getReceiverDetailAddress();
        String neatPickCode = item.getPickupCode();
        String userName = item.getReceiverName();
        String phoneText = getMaskedPhone(item);
        // A short number 123 becomes "[123]" and is appended straight after the phone; without
        // one, nothing is appended.
        String cornetNum = "";
        if (!TextUtils.isEmpty(item.getCornetNum())) {
            cornetNum = String.format("[%s]", item.getCornetNum());
        }
        String parcelTime = item.practiceOperatorTime;

        if (TextUtils.isEmpty(address)) {
            tvCollectionAddress.setVisibility(View.GONE);
        } else {
            tvCollectionAddress.setText(address);
            tvCollectionAddress.setVisibility(View.VISIBLE);
        }

        // When disabled, the listener is cleared as well as the icon hidden, so a recycled row
        // cannot keep the previous bill's handler.
        if (item.isAddressSmallEyesEnabled()) {
            ivAddressEye.setVisibility(View.VISIBLE);
            ivAddressEye.setOnClickListener(v -> onAddressEyeClick(item, helper, v));
        } else {
            ivAddressEye.setVisibility(View.GONE);
            ivAddressEye.setOnClickListener(null);
        }

        // Without a name, the text is phone plus short number; with a name, the name and a space
        // come first.
        if (TextUtils.isEmpty(userName)) {
            tvAddress.setText(String.format("%s%s", StringUtils.getEmptyParams(phoneText), cornetNum));
        } else {
            tvAddress.setText(String.format("%s %s%s", StringUtils.getEmptyParams(userName), StringUtils.getEmptyParams(phoneText), cornetNum));
        }

        // needShowEye controls three things: the eye icon's visibility, its listener, and whether
        // the address text is tappable further down.
        ivEye.setVisibility(item.needShowEye() ? View.VISIBLE : View.GONE);
        if (item.needShowEye()) {
            ivEye.setOnClickListener(v -> onEyeClick(item, helper, v));
        } else {
            ivEye.setOnClickListener(null);
        }

        // This view may be absent from the inflated layout.
        if (tvParcelName != null) {
            if (!TextUtils.isEmpty(neatPickCode)) {
                ViewUtils.showHideView(tvParcelName, true);
                // Html.fromHtml renders the code in bold, coloured and inside 【 】 brackets.
                tvParcelName.setText(Html.fromHtml("取件码 <b><font color='#0E254D'>【 " + neatPickCode + " 】</font></b>"));
            } else {

                ViewUtils.showHideView(tvParcelName, false);
            }
        }

        if (TextUtils.isEmpty(parcelTime)) {
            ViewUtils.showHideView(tvParcelTime, false);
        } else {
            ViewUtils.showHideView(tvParcelTime, true);
            tvParcelTime.setText(parcelTime);
        }

        final LimitLengthTagLayout orderStatus = (LimitLengthTagLayout) helper.getView(R.id.order_status);
        orderStatus.setOnClickListener(tagClickListener);
        // tagWidth lives in the parent, so a width measured by one row serves every later row of
        // the list.
        if (tagWidth == 0) {
            // Measurement is deferred to after layout; rows bound before the first run each post
            // their own task and each overwrites tagWidth.
            orderStatus.post(new Runnable() {
                @Override
                public void run() {
                    tagWidth = orderStatus.getMeasuredWidth();
                    itemHelper.bindTagLayout(orderStatus, item, tagWidth);
                }
            });
        } else {
            itemHelper.bindTagLayout(orderStatus, item, tagWidth);
        }

        TextView tvRiskControlTag = (TextView) helper.getView(R.id.tv_risk_control_tag);
        if (item.isPhoneRiskControl()) {
            tvRiskControlTag.setVisibility(View.VISIBLE);
            tvRiskControlTag.setText("真实号码无需修改");
            // The smaller 12sp size is applied only outside PDA mode; in PDA mode the layout's
            // size is left untouched.
            if (!BizPrefUtils.isPdaModeOpened()) {
                tvRiskControlTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        } else {
            tvRiskControlTag.setVisibility(View.GONE);
        }

        bindCallButton(helper, item);

        bindPickupCall(helper, item);

        CardView cardRootLayout = helper.getView(R.id.card_express_root_layout);
        cardRootLayout.setOnClickListener(v -> onCardClick(item, ivCheck, helper, v));

        helper.getView(R.id.rlCheck).setOnClickListener(v -> onCheckClick(ivCheck, item, helper, v));

        if (item.needShowEye()) {
            tvAddress.setOnClickListener(v -> onAddressClick(item, helper, v));
        } else {
            tvAddress.setOnClickListener(null);
            tvAddress.setClickable(false);
        }

        if (item.isAddressSmallEyesEnabled()) {
            // Tapping the collection address toggles address masking, the same action as its eye
            // icon.
            tvCollectionAddress.setOnClickListener(v -> onPhoneEyeClick(item, helper, v));
        } else {
            tvCollectionAddress.setOnClickListener(null);
            tvCollectionAddress.setClickable(false);
        }
    }

    private void onAddressEyeClick(BillModel item, XNBaseViewHolder helper, View v) {
        // getAdapterPosition is read at tap time, so it follows inserts and removals made after
        // binding.
        toggleAddressEncrypt(item, helper.getAdapterPosition());
    }

    private void onEyeClick(BillModel item, XNBaseViewHolder helper, View v) {
        togglePhoneEncrypt(item, helper.getAdapterPosition());
    }

    private void onCardClick(BillModel item, ImageView ivCheck, XNBaseViewHolder helper, View v) {
        // Bills whose status equals the literal "2260" always open detail with false. Other bills
        // open detail with true while the list is not expanded, and toggle their check once it is
        // expanded.
        if ("2260".equals(item.getStatus())) {
            openDetail(item, false);
        } else if (!expanded) {
            openDetail(item, true);
        } else {
            toggleCheck(ivCheck, item, helper.getAdapterPosition());
        }
    }

    private void onCheckClick(ImageView ivCheck, BillModel item, XNBaseViewHolder helper, View v) {
        // The check column toggles the check whatever the status or expanded state, unlike a tap
        // on the card.
        toggleCheck(ivCheck, item, helper.getAdapterPosition());
    }

    private void onAddressClick(BillModel item, XNBaseViewHolder helper, View v) {
        togglePhoneEncrypt(item, helper.getAdapterPosition());
    }

    private void onPhoneEyeClick(BillModel item, XNBaseViewHolder helper, View v) {
        toggleAddressEncrypt(item, helper.getAdapterPosition());
    }
}

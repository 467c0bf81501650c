/*
 * Binds delivery-home bills into list rows and routes taps on them. convert casts each item to
 * BillModel, and convertItem fills the row with the time, customer logo, waybill, address,
 * receiver name and phone, pickup code, two tag rows and an eye icon, hiding any view whose data
 * is empty. A tap on the card opens the detail screen and the call icon goes to the listener. The
 * eye, address and name views all lead to togglePhoneEncrypt, which either flips the item's
 * encrypt flag or asks the listener to load the real receiver data, then redraws the row. For view
 * type 0, getItemView wraps the row in a sideways scroller with a check item on its left.
 */
package com.jaldedor.android.operate.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.widget.LeftCheckScrollerView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.TagsModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.operate.widget.scanpanel.view.ScanCombineTagView;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class ParcelChannelDeliveryHomeAdapter extends ParcelChannelAdapter {
    /**
     * Static hook shared by every instance. While it is non-null, each method hands its arguments
     * to ipc$dispatch instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Width in px of the first tag layout, read after its first measure. A value of 0 means not
     * yet measured, and once it is set every later row lays out its tags against this same width.
     */
    private int tagWidth2;

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dcd0e632", new Object[]{this, holder, item});
        } else {
            // Throws ClassCastException unless the holder is an XNBaseViewHolder and the item is a
            // BillModel.
            this.convertItem((XNBaseViewHolder)holder, (BillModel)item);
        }
    }

    public ParcelChannelDeliveryHomeAdapter(Context context) {
        // Rows inflate item_parcel_channel_delivery_home. The same layout is also the right half
        // of the scroller that getItemView builds.
        super(context, R.layout.item_parcel_channel_delivery_home);
    }

    @Override
    public void convertItem(@NonNull XNBaseViewHolder holder, BillModel item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9f19ae5f", new Object[]{this, holder, item});
        } else {
            TextView deliveryHomeTime = (TextView)holder.getView(R.id.parcel_channel_delivery_home_time);
            ImageView img = (ImageView)holder.getView(R.id.parcel_channel_delivery_home_logo);
            TextView deliveryHomeWayBill = (TextView)holder.getView(R.id.parcel_channel_delivery_home_waybill);
            TextView deliveryHomeAddress = (TextView)holder.getView(R.id.parcel_channel_delivery_home_address);
            TextView deliveryHomeNameAndPhone = (TextView)holder.getView(R.id.parcel_channel_delivery_home_name_phone);
            TextView time = (TextView)holder.getView(R.id.parcel_channel_delivery_home_time);
            ImageView call = (ImageView)holder.getView(R.id.parcel_channel_delivery_home_call);
            ScanCombineTagView virtualTagView = (ScanCombineTagView)holder.getView(R.id.parcel_channel_delivery_home_pickup);
            CardView cardView = (CardView)holder.getView(R.id.parcel_channel_delivery_home_root);
            ImageView eye = (ImageView)holder.getView(R.id.parcel_channel_delivery_home_eye);
            LimitLengthTagLayout materialTypeView = (LimitLengthTagLayout)holder.getView(R.id.parcel_channel_delivery_home_first_tags);
            LimitLengthTagLayout tagLayout2 = (LimitLengthTagLayout)holder.getView(R.id.parcel_channel_delivery_home_second_tags);
            deliveryHomeTime.setText(item.practiceOperatorTime);
            // The logo is picked by customer code through the itemHelper inherited from
            // ParcelChannelAdapter.
            this.itemHelper.bindCustomerLogo(img, item.getCustomerCode());
            deliveryHomeWayBill.setText(item.getWaybillNo());
            // Each view is set in both branches because rows are recycled. Without that, a view
            // shown or filled for an earlier bill would carry over to this one.
            if (!TextUtils.isEmpty(item.getReceiverDetailAddress())) {
                deliveryHomeAddress.setVisibility(View.VISIBLE);
                deliveryHomeAddress.setText(item.getReceiverDetailAddress());
            } else {
                deliveryHomeAddress.setVisibility(View.GONE);
            }

            // name and phone are joined with a space, e.g. "Ann" and "555" show as "Ann 555";
            // with both empty the view is hidden
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(item.getReceiverName())) {
                sb.append(item.getReceiverName()).append(' ');
            }

            if (!TextUtils.isEmpty(item.getReceiverPhone())) {
                sb.append(item.getReceiverPhone());
            }

            if (!TextUtils.isEmpty(sb.toString())) {
                deliveryHomeNameAndPhone.setVisibility(View.VISIBLE);
                deliveryHomeNameAndPhone.setText(sb.toString());
            } else {
                deliveryHomeNameAndPhone.setVisibility(View.GONE);
            }

            time.setText(item.practiceOperatorTime);
            // A tap anywhere on the card opens the detail screen through handleCallClick. The call
            // icon has its own listener below.
            cardView.setOnClickListener((view) -> {
                this.handleCallClick(item, view);
            });
            // Without a phone number the icon is greyed out and made unclickable. With one, the
            // enabled icon is shown and taps go to onCallClick.
            if (TextUtils.isEmpty(item.getReceiverPhone())) {
                call.setBackgroundResource(R.drawable.delivery_home_call_disable);
                call.setClickable(false);
            } else {
                call.setBackgroundResource(R.drawable.delivery_home_call_enable);
                call.setClickable(true);
                call.setOnClickListener((v) -> {
                    this.onCallClick(item, v);
                });
            }

            if (!TextUtils.isEmpty(item.getPickupCode())) {
                virtualTagView.setVisibility(View.VISIBLE);
                virtualTagView.updateTagContent(1, item.getPickupCode());
            } else {
                virtualTagView.setVisibility(View.GONE);
            }

            // Both tag rows are emptied first so tags from a previously bound bill do not pile up.
            // When the bill has no tags, both rows stay empty.
            materialTypeView.removeAllViews();
            tagLayout2.removeAllViews();
            List<TagsModel> originTags = item.getTags();
            if (originTags != null && originTags.size() > 0) {
                // the tag width is only known once the layout has been measured
                if (this.tagWidth2 == 0) {
                    // Posting runs layoutTags after the current layout pass, when getMeasuredWidth
                    // is set. Rows bound before that pass each post their own layout, because
                    // tagWidth2 is still 0.
                    materialTypeView.post(() -> {
                        this.layoutTags(materialTypeView, originTags, tagLayout2);
                    });
                } else {
                    // With the width already known, the tags are converted and laid out at once
                    // within tagWidth2, with tagLayout2 handed along.
                    List<LimitLengthTagLayout.Tag> tags = materialTypeView.transformTags(originTags);
                    materialTypeView.addViewViewLayout(tags, this.tagWidth2, tagLayout2);
                }
            }

            eye.setVisibility(item.needShowEye() ? View.VISIBLE : View.GONE);
            // When the eye is shown, the eye, the name-and-phone line and the address all toggle
            // the masking. setOnClickListener also makes each of these views clickable again after
            // an earlier bind turned that off.
            if (item.needShowEye()) {
                eye.setOnClickListener((v) -> {
                    this.onEyeClick(item, holder, v);
                });
                deliveryHomeNameAndPhone.setOnClickListener((v) -> {
                    this.onAddressClick(item, holder, v);
                });
                deliveryHomeAddress.setOnClickListener((v) -> {
                    this.onPhoneEyeClick(item, holder, v);
                });
            } else {
                // Listeners are cleared and clickability is turned off so a recycled row does not
                // keep taps from a bill that showed the eye.
                eye.setOnClickListener(null);
                deliveryHomeNameAndPhone.setOnClickListener(null);
                deliveryHomeNameAndPhone.setClickable(false);
                deliveryHomeAddress.setOnClickListener(null);
                deliveryHomeAddress.setClickable(false);
            }

        }
    }

    private void handleCallClick(BillModel item, View v) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("55c68d44", new Object[]{this, item, v});
        } else {
            // A status equal to "2260", ignoring case, opens the detail with false. Every other
            // status, including null, opens it with true.
            if ("2260".equalsIgnoreCase(item.getStatus())) {
                this.openDetail(item, false);
            } else {
                this.openDetail(item, true);
            }

        }
    }

    private void onCallClick(BillModel item, View v) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b95890e5", new Object[]{this, item, v});
        } else {
            // With no listener set, the tap is dropped.
            if (this.listener != null) {
                this.listener.onCallItemClick(item);
            }

        }
    }

    private void layoutTags(LimitLengthTagLayout tagLayout1, List<TagsModel> originTags, LimitLengthTagLayout tagLayout2) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ca34647f", new Object[]{this, tagLayout1, originTags, tagLayout2});
        } else {
            // Runs from the post in convertItem. Storing the measured width lets later rows skip
            // the post and lay out their tags right away.
            this.tagWidth2 = tagLayout1.getMeasuredWidth();
            List<LimitLengthTagLayout.Tag> tags = tagLayout1.transformTags(originTags);
            tagLayout1.addViewViewLayout(tags, this.tagWidth2, tagLayout2);
        }
    }

    private void onEyeClick(BillModel billModel, XNBaseViewHolder xnBaseViewHolder, View v) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dbfd0772", new Object[]{this, billModel, xnBaseViewHolder, v});
        } else {
            // getAdapterPosition returns -1 for a detached holder, and togglePhoneEncrypt ignores
            // that value.
            this.togglePhoneEncrypt(billModel, xnBaseViewHolder.getAdapterPosition());
        }
    }

    private void onAddressClick(BillModel billModel, XNBaseViewHolder xnBaseViewHolder, View v) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("99186853", new Object[]{this, billModel, xnBaseViewHolder, v});
        } else {
            this.togglePhoneEncrypt(billModel, xnBaseViewHolder.getAdapterPosition());
        }
    }

    private void onPhoneEyeClick(BillModel billModel, XNBaseViewHolder xnBaseViewHolder, View v) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5633c934", new Object[]{this, billModel, xnBaseViewHolder, v});
        } else {
            this.togglePhoneEncrypt(billModel, xnBaseViewHolder.getAdapterPosition());
        }
    }

    @Override
    public View getItemView(int viewType, ViewGroup parent) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View)change.ipc$dispatch("9613db8f", new Object[]{this, new Integer(viewType), parent});
        } else if (viewType != 0) {
            return super.getItemView(viewType, parent);
        } else {
            // Built on the application context. The anonymous subclass supplies both halves of the
            // scroller and their widths.
            LeftCheckScrollerView checkScrollerView = new LeftCheckScrollerView(this.mContext.getApplicationContext()) {
                public static transient volatile IpChange $ipChange;

                @Override
                public View getLeftView() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        return (View)change.ipc$dispatch("ff2efc4b", new Object[]{this});
                    } else {
                        // parent only supplies layout params. Because attachToRoot is false, the
                        // inflated view is not attached to it here.
                        return ParcelChannelDeliveryHomeAdapter.this.inflater.inflate(R.layout.layout_express_check_item, parent, false);
                    }
                }

                @Override
                public View getRightView() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        return (View)change.ipc$dispatch("1701daf4", new Object[]{this});
                    } else {
                        return ParcelChannelDeliveryHomeAdapter.this.inflater.inflate(R.layout.item_parcel_channel_delivery_home, parent, false);
                    }
                }

                @Override
                public int getLeftWidth() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        return ((Number)change.ipc$dispatch("de70b343", new Object[]{this})).intValue();
                    } else {
                        // The check area on the left is 50dp converted to px for this screen.
                        return XNSizeUtil.getFitPxFromDp(50.0F);
                    }
                }

                @Override
                public int getRightWidth() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        return ((Number)change.ipc$dispatch("1210297a", new Object[]{this})).intValue();
                    } else {
                        // The row half takes the full screen width, so the check area adds 50dp on
                        // top of that.
                        return XNSizeUtil.getScreenWidth();
                    }
                }
            };
            return checkScrollerView;
        }
    }

    @Override
    public void togglePhoneEncrypt(BillModel item, int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("889139d6", new Object[]{this, item, new Integer(position)});
        } else {
            // A null item or a negative position, such as -1 for a detached holder, does nothing.
            if (item != null && position >= 0) {
                // without the real receiver data the listener has to load it first
                boolean realDataEmpty = TextUtils.isEmpty(item.getRealReceiverName()) && TextUtils.isEmpty(item.getRealReceiverPhone()) && TextUtils.isEmpty(item.getRealReceiverDetailAddress());
                if (realDataEmpty) {
                    this.listener.onEyeClick(item, position);
                } else {
                    // When real data is present the flag simply flips, for example from masked to
                    // shown. convertItem reads the new value when the row is redrawn.
                    item.setEncryptFlag(!item.isEncryptFlag());
                }

                // Runs in both branches, so the row is rebound with the new flag or with whatever
                // state the listener left on the item.
                this.notifyItemChanged(position);
            }

        }
    }
}

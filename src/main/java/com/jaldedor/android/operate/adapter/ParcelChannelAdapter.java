/*
 * Renders BillModel parcel records as list rows and routes taps on them to detail pages,
 * selection, calls and number reveal. getItemView builds the row, convert hands each record to
 * bindItemView to fill it and wire its clicks, then refreshExpandState slides the row open or
 * shut. The fields expanded, statusFilter, listType and tagWidth are shared by every row. The
 * checked and encrypted flags live on each BillModel, so a recycled holder redraws from the record
 * and not from its old views. Most row actions are forwarded to the IParcelChannelItemListener set
 * through setListener.
 */
package com.jaldedor.android.operate.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.manager.XNGlobalBizConfigManager;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LeftCheckScrollerView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.intf.IParcelChannelItemListener;
import com.jaldedor.android.operate.helper.RfidHelper;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.ParcelListItemHelper;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class ParcelChannelAdapter extends XNBaseAdapter {
   public IParcelChannelItemListener listener;
   public ParcelListItemHelper itemHelper;
   /**
    * Stays 0 until the first tag layout has been measured. That width is then reused for every
    * later row, so all rows are taken to have tag layouts of the same width.
    */
   public int tagWidth;
   /**
    * A value of 1 makes openDetail report "派件列表" as the source page. Any other value reports
    * "代收列表".
    */
   private int listType;
   /**
    * Passed on to the detail page as the parcel status, and compared with "2200" in onCardClick to
    * pick which detail screen opens.
    */
   private String statusFilter;
   public LayoutInflater inflater;
   /**
    * When true, rows are slid open to show the check column, and a card tap toggles selection
    * instead of opening the detail page.
    */
   public boolean expanded;

   /**
    * Only acts on LimitLengthTagLayout.Tag objects whose type contains "customerCenter" and whose
    * shown name was cut short with "...". The part after the first "&" is passed on, so a type of
    * "customerCenter&abc" gives "abc". A type with no "&" passes nothing.
    */
   public View.OnClickListener tagClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         Object tag = v.getTag();
         if (tag == null || !(tag instanceof LimitLengthTagLayout.Tag)) {
            return;
         }
         LimitLengthTagLayout.Tag t = (LimitLengthTagLayout.Tag) tag;
         if (t == null || TextUtils.isEmpty(t.getType())) {
            return;
         }
         String type = t.getType();
         if (type.contains("customerCenter")) {
            String[] split = type.split("&");
            if (!TextUtils.isEmpty(t.getName())
                  && t.getName().contains("...")) { // 如果显示不全
               if (listener != null && split != null && split.length > 1) {
                  listener.onClickCustomerLabel(split[1]);
               }
            }
         }
      }
   };

   @Override
   public void convert(@NonNull BaseViewHolder helper, Object item) {
      convertItem((XNBaseViewHolder) helper, (BillModel) item);
   }

   /**
    * A layout id of 0 makes getItemView build the sliding check row instead of inflating a layout.
    */
   public ParcelChannelAdapter(Context context) {
      super(0, null);
      init(context);
   }

   public ParcelChannelAdapter(Context context, int layoutResId) {
      super(layoutResId, null);
      init(context);
   }

   private void init(Context context) {
      inflater = LayoutInflater.from(context);
      itemHelper = new ParcelListItemHelper(context);
   }

   public void setListener(IParcelChannelItemListener listener) {
      this.listener = listener;
   }

   public void setStatusFilter(String statusFilter) {
      this.statusFilter = statusFilter;
   }

   public void setListType(int listType) {
      this.listType = listType;
   }

   public void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   /**
    * Sets or clears the flag on each non-null record, then redraws the whole list. The listener's
    * onItemSelected is not called on this path.
    */
   public void setAllChecked(boolean check) {
      List<BillModel> list = getData();
      if (list.size() > 0) {
         for (BillModel billModel : list) {
            if (billModel == null) continue;
            if (check) {
               if (!billModel.isChecked) {
                  billModel.isChecked = true;
               }
            } else {
               if (billModel.isChecked) {
                  billModel.isChecked = false;
               }
            }
         }
      }
      notifyDataSetChanged();
   }

   /**
    * Returns on the first checked record it finds. Null entries are skipped.
    */
   public boolean hasCheckedItem() {
      List<BillModel> list = getData();
      if (list.size() > 0) {
         for (BillModel billModel : list) {
            if (billModel == null) continue;
            if (billModel.isChecked) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public View getItemView(int layoutResId, ViewGroup parent) {
      if (layoutResId != 0) {
         return super.getItemView(layoutResId, parent);
      }
      // The row has a 50dp check column on the left and a detail card as wide as the screen on the
      // right. This makes the row wider than the screen, and sliding it reveals or hides the check
      // column.
      return new LeftCheckScrollerView(mContext.getApplicationContext()) {

         @Override
         public View getLeftView() {
            return inflater.inflate(R.layout.layout_express_check_item, parent, false);
         }

         @Override
         public View getRightView() {
            return inflater.inflate(R.layout.layout_express_detail_item_delivery, parent, false);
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
   }

   /**
    * Binds the content first. The expand state is then applied on a posted call, after the view
    * has been laid out.
    */
   public void convertItem(@NonNull XNBaseViewHolder holder, BillModel item) {
      bindItemView(holder, item);
      refreshExpandState(holder.itemView);
   }

   public void bindItemView(XNBaseViewHolder holder, BillModel itemData) {
      RelativeLayout rlCheck = (RelativeLayout) holder.getView(R.id.rlCheck);
      ImageView checkView = (ImageView) holder.getView(R.id.ivCheck);
      updateCheckIcon(checkView, itemData);

      ImageView parcelLogo = (ImageView) holder.getView(R.id.parcel_logistic_logo);
      String customerCode = itemData.getCustomerCode();
      itemHelper.bindCustomerLogo(parcelLogo, customerCode);

      TextView parcelWaybillTv = (TextView) holder.getView(R.id.parcel_waybill_tv);
      TextView parcelDetainedDayTv = (TextView) holder.getView(R.id.parcel_detained_day_tv);
      TextView addressView = holder.getView(R.id.tv_address);
      TextView collectionAddressView = holder.getView(R.id.tv_collection_address);
      ImageView addressEye = holder.getView(R.id.iv_address_eye);
      TextView nameView = holder.getView(R.id.tv_name);
      TextView customerTime = holder.getView(R.id.tv_parcel_time);
      ImageView eye = holder.getView(R.id.iv_eye);
      TextView collectApp = holder.getView(R.id.tv_collect_app);

      TextView rfidView = holder.getView(R.id.tv_rfid);
      String rfid = itemData.getRfid();
      // The tag is shown only when the value passes PatternUtils.isRFID, and only the part kept by
      // RfidHelper.cutOutRfidDigits is displayed.
      if (!TextUtils.isEmpty(rfid) && PatternUtils.isRFID(rfid)) {
         rfidView.setVisibility(View.VISIBLE);
         rfidView.setText(RfidHelper.cutOutRfidDigits(rfid));
      } else {
         rfidView.setVisibility(View.GONE);
      }
      // The collect-app label is hidden on every row of this adapter.
      collectApp.setVisibility(View.GONE);

      itemHelper.bindTextOrHide(parcelWaybillTv, itemData.getWaybillNo());

      itemHelper.bindTextThenShow(parcelDetainedDayTv, itemData.getDetainedDesc());

      String address = itemData.getReceiverDetailAddress();
      String customerName = itemData.getReceiverName();
      String customerPhone = getMaskedPhone(itemData);
      // A short number such as "123" is shown as "[123]" after the phone. A missing short number
      // adds nothing.
      String cornetNum = (!TextUtils.isEmpty(itemData.getCornetNum())) ? String.format("[%s]", itemData.getCornetNum()) : "";
      String customerTimeStr = itemData.practiceOperatorTime;
      // The collection address and the address eye are hidden on every bind. Only the phone eye
      // depends on needShowEye.
      collectionAddressView.setVisibility(View.GONE);
      addressEye.setVisibility(View.GONE);
      addressView.setText(StringUtils.getEmptyParams(address));

      boolean needShowEye = itemData.needShowEye();
      eye.setVisibility(needShowEye ? View.VISIBLE : View.GONE);

      // With no name the line reads "phone[short]". With a name it reads "name phone[short]". The
      // phone may be masked by getMaskedPhone.
      if (nameView != null) {
         if (TextUtils.isEmpty(customerName)) {
            nameView.setText(String.format("%s%s", StringUtils.getEmptyParams(customerPhone), cornetNum));
         } else {
            nameView.setText(String.format("%s %s%s", StringUtils.getEmptyParams(customerName), StringUtils.getEmptyParams(customerPhone), cornetNum));
         }
      }
      if (TextUtils.isEmpty(customerTimeStr)) {
         ViewUtils.showHideView(customerTime, false);
      } else {
         ViewUtils.showHideView(customerTime, true);
         customerTime.setText(customerTimeStr);
      }

      final LimitLengthTagLayout tagLayout = holder.getView(R.id.order_status);
      tagLayout.setOnClickListener(tagClickListener);
      if (tagWidth == 0) {
         // 首次绑定时宽度未知, 等测量完成后再绑定标签
         tagLayout.post(new Runnable() {
            @Override
            public void run() {
               tagWidth = tagLayout.getMeasuredWidth();
               itemHelper.bindTagLayout(tagLayout, itemData, tagWidth);
            }
         });
      } else {
         itemHelper.bindTagLayout(tagLayout, itemData, tagWidth);
      }
      TextView riskControlTv = (TextView) holder.getView(R.id.tv_risk_control_tag);
      if (itemData.isPhoneRiskControl()) {
         riskControlTv.setVisibility(View.VISIBLE);
         riskControlTv.setText("真实号码无需修改");
         // The 12sp size is set only outside PDA mode. In PDA mode the layout's own size is kept.
         if (!BizPrefUtils.isPdaModeOpened()) {
            riskControlTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
         }
      } else {
         riskControlTv.setVisibility(View.GONE);
      }

      bindCallButton(holder, itemData);

      bindPickupCall(holder, itemData);

      CardView mCardView = holder.getView(R.id.card_express_root_layout);
      // Listeners are set again on every bind because holders are recycled. Each lambda captures
      // the record of this bind only.
      mCardView.setOnClickListener(v -> onCardClick(itemData, checkView, holder, v));
      rlCheck.setOnClickListener(v -> onCheckClick(checkView, itemData, holder, v));

      if (itemData.needShowEye()) {
         addressView.setOnClickListener(v -> onAddressClick(itemData, holder, v));
         eye.setOnClickListener(v -> onPhoneEyeClick(itemData, holder, v));
      } else {
         // Clearing the listeners and making the address unclickable stops a recycled row from
         // keeping the handler of a record that did show the eye.
         addressView.setOnClickListener(null);
         addressView.setClickable(false);
         eye.setOnClickListener(null);
      }
   }

   /**
    * A status of "2260" always opens a detail page: the arrival screen when the filter is "2200",
    * the home screen otherwise. For other statuses a collapsed list opens the arrival screen, and
    * an expanded list toggles the row's check.
    */
   private void onCardClick(BillModel itemData, ImageView checkView, XNBaseViewHolder holder, View v) {
      if ("2260".equalsIgnoreCase(itemData.getStatus())) {
         if ("2200".equals(statusFilter)) {
            openDetail(itemData, true);
         } else {
            openDetail(itemData, false);
         }
      } else if (!expanded) {
         openDetail(itemData, true);
      } else {
         toggleCheck(checkView, itemData, holder.getAdapterPosition());
      }
   }

   private void onCheckClick(ImageView checkView, BillModel itemData, XNBaseViewHolder holder, View v) {
      toggleCheck(checkView, itemData, holder.getAdapterPosition());
   }

   /**
    * An address tap goes through togglePhoneEncrypt, the same path as the eye icon, so it toggles
    * the phone and name display.
    */
   private void onAddressClick(BillModel itemData, XNBaseViewHolder holder, View v) {
      togglePhoneEncrypt(itemData, holder.getAdapterPosition());
   }

   private void onPhoneEyeClick(BillModel itemData, XNBaseViewHolder holder, View v) {
      togglePhoneEncrypt(itemData, holder.getAdapterPosition());
   }

   /**
    * mContext is cast to Activity, so the adapter must be built with an Activity context or this
    * call throws. arrival=true launches the order detail screen; false launches the home order
    * detail screen.
    */
   public void openDetail(BillModel itemData, boolean arrival) {
      if (itemData == null) return;
      String pageComeFrom = "代收列表";
      if (listType == 1) {
         pageComeFrom = "派件列表";
      }

      OrderDetailIntentParams params = OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
            .withWayBillNo(itemData.getWaybillNo())
            .withBillId(itemData.getId())
            .withCustomerCode(itemData.getUpCpCode())
            .withPageComeFrom(pageComeFrom)
            .withParcelStatus(statusFilter)
            .build();
      if (arrival) {
         OperateRouter.launchOrderDetailActivity((Activity) mContext, params);
      } else {
         OperateRouter.launchHomeOrderDetailActivity((Activity) mContext, params, null);
      }
   }

   /**
    * With no receiver phone the greyed icon is drawn and clicks are turned off. Otherwise a tap
    * forwards the record to onCallItemClick.
    */
   public void bindCallButton(BaseViewHolder helper, BillModel itemData) {
      ImageView iconImageView = helper.getView(R.id.iv_call);
      if (TextUtils.isEmpty(itemData.getReceiverPhone())) {
         iconImageView.setBackgroundResource(R.drawable.pie_call_no_clickable);
         iconImageView.setClickable(false);
      } else {
         iconImageView.setBackgroundResource(R.drawable.pie_call);
         iconImageView.setClickable(true);
         iconImageView.setOnClickListener(v -> onCallClick(itemData, v));
      }
   }

   private void onCallClick(BillModel itemData, View v) {
      if (listener != null) {
         listener.onCallItemClick(itemData);
      }
   }

   /**
    * Calling the pickup person takes priority over calling the finder. It needs
    * getCanCallPickupPerson to be non-null and true, and the global config to be available. The
    * last argument to onCallPickupPerson is false for the pickup person and true for the finder.
    * Both paths log both numbers, and a tap does nothing when the number to call is empty.
    */
   public void bindPickupCall(BaseViewHolder helper, BillModel itemData) {
      View pickupLayout = helper.getView(R.id.realname_pickup_layout);

      TextView realnameRightTv = (TextView) helper.getView(R.id.realname_pickup_call_right_tv);

      if (itemData.getCanCallPickupPerson() != null && itemData.getCanCallPickupPerson()
         && XNGlobalBizConfigManager.getInstance().isAvailable()) {
         pickupLayout.setVisibility(View.VISIBLE);
         realnameRightTv.setText("点击免费电联签收人");
         pickupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener != null && !TextUtils.isEmpty(itemData.getRealNamePickupMobile())) {
                  listener.onCallPickupPerson(itemData.getRealNamePickupMobile(), itemData.getId(), false);
                  OperateSlsUtils.uploadRealNameCallOrFinderCall("签收列表", itemData.getRealNamePickupMobile(), itemData.getRealNameFinderMobile());
               }
            }
         });
      } else if (itemData.isCanCallFinderPerson()) {
         realnameRightTv.setText("点击免费电联查件人");
         pickupLayout.setVisibility(View.VISIBLE);
         pickupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener != null && !TextUtils.isEmpty(itemData.getRealNameFinderMobile())) {
                  listener.onCallPickupPerson(itemData.getRealNameFinderMobile(), itemData.getId(), true);
                  OperateSlsUtils.uploadRealNameCallOrFinderCall("签收列表", itemData.getRealNamePickupMobile(), itemData.getRealNameFinderMobile());
               }
            }
         });
      } else {
         pickupLayout.setVisibility(View.GONE);
      }
   }

   /**
    * The raw number is returned when the record may send messages. Otherwise a number longer than
    * 10 characters keeps its first 3 characters and everything from index 7 on, with four ?
    * characters in between. For example, "12345678901" becomes "123????8901". Numbers of 10
    * characters or fewer pass through unchanged.
    */
   public String getMaskedPhone(BillModel item) {
      String str = "";
      if (item == null || TextUtils.isEmpty(item.getReceiverPhone())) {
         return str;
      }
      str = item.getReceiverPhone();
      if (item.isCanSendMessage()) {
         return str;
      }
      if (str.length() > 10) {
         str = str.substring(0, 3) + "????" + str.substring(7);
      }
      return str;
   }

   /**
    * The icon and the flag change at once, before the listener hears the new state.
    * notifyItemChanged then rebinds the row, and updateCheckIcon redraws the icon from the same
    * flag.
    */
   public void toggleCheck(ImageView imageView, BillModel itemData, int position) {
      if (itemData.isChecked) {
         imageView.setBackgroundResource(R.drawable.icon_check_un_select_gray);
         itemData.isChecked = false;
      } else {
         imageView.setBackgroundResource(R.drawable.icon_check_select_blue);
         itemData.isChecked = true;
      }
      if (listener != null) {
         listener.onItemSelected(itemData.isChecked, position);
      }
      notifyItemChanged(position);
   }

   public void updateCheckIcon(ImageView imageView, BillModel itemData) {
      if (itemData.isChecked) {
         imageView.setBackgroundResource(R.drawable.icon_check_select_blue);
      } else {
         imageView.setBackgroundResource(R.drawable.icon_check_un_select_gray);
      }
   }

   /**
    * Acts only on LeftCheckScrollerView rows, that is, adapters built with layout id 0. Posting
    * waits until the view is laid out, so the immediate expand or close has sizes to work with.
    */
   public void refreshExpandState(final View convertView) {
      if (convertView == null) return;
      if (convertView instanceof LeftCheckScrollerView) {
         final LeftCheckScrollerView lsView = (LeftCheckScrollerView) convertView;
         lsView.post(() -> applyExpandState(lsView));
      }
   }

   private void applyExpandState(LeftCheckScrollerView lsView) {
      if (expanded) {
         lsView.doExpandImmediately();
      } else {
         lsView.doCloseImmediately();
      }
   }

   /**
    * A position below 0, such as the value a detached holder reports, is ignored. When neither the
    * real name nor the real phone is on the record, the listener's onEyeClick handles the tap.
    * Otherwise the encrypt flag is flipped. The row is redrawn in both cases.
    */
   public void togglePhoneEncrypt(BillModel item, int position) {
      if (item == null || position < 0) return;
      boolean isShow = TextUtils.isEmpty(item.getRealReceiverName()) && TextUtils.isEmpty(item.getRealReceiverPhone());
      if (isShow) {
         listener.onEyeClick(item, position);
      } else {
         item.setEncryptFlag(!item.isEncryptFlag());
      }
      notifyItemChanged(position);
   }

   /**
    * The flag is flipped and the row redrawn only when a real address is already on the record.
    * Otherwise the tap goes to onAddressEyeClick, and no redraw happens here.
    */
   public void toggleAddressEncrypt(BillModel item, int position) {
      if (item == null || position < 0) return;
      if (!TextUtils.isEmpty(item.getRealReceiverDetailAddress())) {
         item.setAddressEncryptFlag(!item.isAddressEncryptFlag());
         notifyItemChanged(position);
      } else {
         listener.onAddressEyeClick(item, position);
      }
   }

}

/*
 * Binds a flat list of pickup records into a RecyclerView, where consecutive records with the same
 * user id form one visual group. The first record of a run shows a title header with a per-user
 * count, and the records after it show only their body. Each row is wrapped in a
 * LeftCheckScrollerView. The shared selectMode flag expands or collapses its left check column and
 * decides whether tapping a row opens its detail page or toggles its checked state. Checked state
 * lives on the model objects, so setAllChecked, hasCheckedItem and toggleCheck all read and write
 * the same beans. Every method first checks the static $ipChange field; when it is set, the call
 * and its boxed arguments go to it instead of the method's own body.
 */
package com.jaldedor.android.operate.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LeftCheckScrollerView;
import com.jaldedor.android.common.widget.XNShadowLayout;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.WaitToPickupActivity;
import com.jaldedor.android.operate.model.WaitToPickUpModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.Iterator;
import java.util.List;

public class WaitToPickupAdapter extends XNBaseAdapter {
    /**
     * Static hook read at the top of every method here; while it is null, the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * When true, scrollers expand to show the check column, and a body tap toggles the check
     * instead of opening the detail page.
     */
    private boolean selectMode;
    /**
     * Optional; toggleCheck skips the callback when this is null.
     */
    private ICallItemClickListener itemClickListener;
    /**
     * getDefItemViewType returns this for the first record of a user group and the literal 2 for
     * the other records, which equals TYPE_BODY.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_BODY = 2;

    /**
     * Measured width of the tag layout, shared by all rows. A value of 0 means it has not been
     * measured yet, so bindTags posts a measurement before laying out tags.
     */
    private int tagWidth;

    /**
     * toggleCheck calls this after a row's checked state flips, passing the new state and the
     * row's adapter position.
     */
    public interface ICallItemClickListener {
        void onItemSelected(boolean check,int position);
    }

    /**
     * Passes 0 to the base class; getItemView builds the custom row container when it receives
     * that same 0.
     */
    public WaitToPickupAdapter() {
        super(0);
    }

    /**
     * Stores the mode and rebinds all rows, so convertItem reruns syncScroller on each visible row
     * and its scroller expands or collapses to match.
     */
    public void setSelectMode(boolean selectMode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(selectMode)});
        } else {
            this.selectMode = selectMode;
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ICallItemClickListener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("966b2004", new Object[]{this, listener});
        } else {
            this.itemClickListener = listener;
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dcd0e632", new Object[]{this, holder, o});
        } else {
            this.convertItem((XNBaseViewHolder)holder, (WaitToPickUpModel.ListBean)o);
        }
    }

    @Override
    public int getDefItemViewType(int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("9cb561ce", new Object[]{this, new Integer(position)})).intValue();
        }
        List<WaitToPickUpModel.ListBean> Data = mData;
        return Data.size() > 1 && position != 0 && Data.get(position - 1).getUserId() == Data.get(position).getUserId() ? 2 : TYPE_TITLE;
    }

    // True when the item is the first one of a user's group and shows the group title.
    public boolean isGroupStart(int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean)change.ipc$dispatch("a821939f", new Object[]{this, new Integer(position)})).booleanValue();
        }
        List<WaitToPickUpModel.ListBean> Data = mData;
        // Exact negation of the body-row test in getDefItemViewType, so a row shows a header
        // exactly when its view type is TYPE_TITLE. In a one-record list, position 0 is a group
        // start.
        return Data.size() <= 1 || position == 0 || Data.get(position - 1).getUserId() != Data.get(position).getUserId();
    }

    /**
     * Counts matching records across the whole list, not only the adjacent run. A user whose
     * records are not contiguous therefore gets the total of all runs in each header. The scan is
     * linear in the list size and runs once per header bind.
     */
    public int countByUserId(long userId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("a821974f", new Object[]{this, new Long(userId)})).intValue();
        } else {
            int total = 0;
            List<WaitToPickUpModel.ListBean> Data = mData;
            Iterator iterator = Data.iterator();

            while(iterator.hasNext()) {
                WaitToPickUpModel.ListBean el = (WaitToPickUpModel.ListBean)iterator.next();
                if (el.getUserId() == userId) {
                    ++total;
                }
            }

            return total;
        }
    }

    /**
     * Sets the receiver line, check icon, scroller state, bill info and tags for every row, then
     * shows or hides the header depending on whether the row starts a user group. Shadows, click
     * handlers and the signed flag come last. Views are recycled, so each visibility and listener
     * is set on both branches to clear leftovers from a previous record.
     */
    public void convertItem(@NonNull final XNBaseViewHolder holder, final WaitToPickUpModel.ListBean item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ecbaa55b", new Object[]{this, holder, item});
        } else {
            ImageView companyLogo = (ImageView)holder.getView(R.id.relation_bills_bill_company);
            TextView titleTimeView = (TextView)holder.getView(R.id.wait_to_pick_title_time);
            TextView billNoView = (TextView)holder.getView(R.id.relation_bills_billno);
            TextView pickupCodeView = (TextView)holder.getView(R.id.relation_bills_pickupcode);
            LimitLengthTagLayout tagAmountView = (LimitLengthTagLayout)holder.getView(R.id.ll_status);
            XNShadowLayout bodyLayoutBox = (XNShadowLayout)holder.getView(R.id.item_wait_to_pickup_content);
            RelativeLayout bodyLayout = (RelativeLayout)holder.getView(R.id.wait_to_pick_content_layout);
            TextView titleSubrView = (TextView)holder.getView(R.id.wait_to_pick_title_sub);
            TextView titleNameView = (TextView)holder.getView(R.id.wait_to_pick_title_username);
            TextView titleBillNumberView = (TextView)holder.getView(R.id.wait_to_pick_title_number);
            RelativeLayout titleLayout = (RelativeLayout)holder.getView(R.id.wait_to_pick_title_layout);
            View bodyLine = holder.getView(R.id.pick_content_line);
            RelativeLayout checkLayout = (RelativeLayout)holder.getView(R.id.rlCheck);
            final ImageView checkView = (ImageView)holder.getView(R.id.ivCheck);
            TextView signFlagView = (TextView)holder.getView(R.id.pickup_sign_flag);
            LinearLayout llNameAndPhone = (LinearLayout)holder.getView(R.id.ll_name_and_phone);
            TextView tvName = (TextView)holder.getView(R.id.tv_name);
            TextView tvPhone = (TextView)holder.getView(R.id.tv_phone);
            this.bindReceiver(llNameAndPhone, tvName, tvPhone, item);
            this.updateCheckBackground(checkView, item);
            // Posted rather than run at once, so the expand or close state is applied after the
            // recycled view is attached and laid out.
            this.syncScroller(holder.itemView);
            this.bindBillInfo(companyLogo, billNoView, pickupCodeView, item);
            this.bindTags(tagAmountView, item);
            // The header decision depends on the neighbouring records, so it uses the holder's
            // adapter position rather than the item alone.
            int position = holder.getAdapterPosition();
            boolean startGroup = this.isGroupStart(position);
            if (startGroup) {
                // The header shows the record's idx and operator time, then the user name and the
                // per-user package count from countByUserId.
                titleBillNumberView.setText(String.valueOf(item.getIdx()));
                titleTimeView.setText(item.getTaskOperatorTime());
                // refreshScroller casts itemView to LeftCheckScrollerView, so this relies on the
                // row having been created by getItemView.
                this.refreshScroller(holder.itemView);
                titleLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the divider's space on the first row of a
                // group.
                bodyLine.setVisibility(View.INVISIBLE);
                titleNameView.setText("菜鸟APP用户 " + item.getUserName());
                int count = this.countByUserId(item.getUserId());
                String subText = "待取包裹 " + count + " 件";
                // setHighlightText colours from index 5 to one before the end, which matches the
                // five-character prefix and the single trailing character of subText.
                this.setHighlightText(titleSubrView, subText);
            } else {
                titleLayout.setVisibility(View.GONE);
                bodyLine.setVisibility(View.VISIBLE);
            }

            // Runs after the header is decided; updateShadow removes the shadows on edges shared
            // with the same user's neighbouring records.
            this.updateShadow(bodyLayoutBox, item.getUserId(), position);

            // Listeners are rebound on every bind, so the lambdas capture the current item and
            // holder rather than those of a recycled row.
            bodyLayout.setOnClickListener(v -> onBodyClick(item, checkView, holder, v));

            checkLayout.setOnClickListener(v -> onCheckClick(checkView, item, holder, v));

            if (item.isCurrentBillSigned()) {
                signFlagView.setVisibility(View.VISIBLE);
            } else {
                signFlagView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Outside select mode, a body tap reports the click with the waybill number, then opens the
     * order detail page. The page gets the waybill number, the waybill id as a string and the
     * hosting activity's page name. In select mode, the tap toggles the row's check like a tap on
     * the check column.
     */
    private void onBodyClick(WaitToPickUpModel.ListBean item, ImageView checkView, XNBaseViewHolder holder, View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8cd441db", new Object[]{this, item, checkView, holder, view});
        } else {
            if (!this.selectMode) {
                OperateSlsUtils.blockingPickUpItemClickToDetail(item.getWaybillNo());
                String pageName;
                // The page name comes from WaitToPickupActivity when that is the adapter's
                // context; any other context passes an empty name.
                if (this.mContext instanceof WaitToPickupActivity) {
                    pageName = ((WaitToPickupActivity)this.mContext).getPageName();
                } else {
                    pageName = "";
                }

                OrderDetailIntentParams params = OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder().withWayBillNo(item.getWaybillNo()).withBillId(String.valueOf(item.getWaybillNoId())).withPageComeFrom(pageName).build();
                // mContext is cast to Activity, so the adapter must be bound with an Activity
                // context for this tap to open the page.
                OperateRouter.launchOrderDetailActivity((Activity)this.mContext, params);
            } else {
                this.toggleCheck(checkView, item, holder.getAdapterPosition());
            }
        }
    }

    /**
     * Same toggle as the select-mode body tap, but it runs whatever selectMode is.
     */
    private void onCheckClick(ImageView checkView, WaitToPickUpModel.ListBean item, XNBaseViewHolder holder, View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f64f3b8f", new Object[]{this, checkView, item, holder, view});
        } else {
            this.toggleCheck(checkView, item, holder.getAdapterPosition());
        }
    }

    /**
     * Shows the name and phone line only when a receiver phone is present; the name shown is the
     * record's user name. String.valueOf renders the phone whatever its type.
     */
    private void bindReceiver(LinearLayout llNameAndPhone, TextView tvName, TextView tvPhone, WaitToPickUpModel.ListBean item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("781e2515", new Object[]{this, llNameAndPhone, tvName, tvPhone, item});
        } else {
            if (item.getReceiverPhone() == null) {
                llNameAndPhone.setVisibility(View.GONE);
            } else {
                llNameAndPhone.setVisibility(View.VISIBLE);
                tvName.setText(item.getUserName());
                tvPhone.setText(String.valueOf(item.getReceiverPhone()));
            }

        }
    }

    /**
     * Flips the model's checked flag and its icon at once, then asks the adapter to rebind that
     * position. The rebind reapplies the icon through updateCheckBackground, and the listener then
     * gets the new state.
     */
    private void toggleCheck(ImageView checkView, WaitToPickUpModel.ListBean item, int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d8be8f31", new Object[]{this, checkView, item, new Integer(position)});
        } else {
            if (item.isChecked()) {
                checkView.setBackgroundResource(R.drawable.icon_check_un_select_gray);
                item.setChecked(false);
            } else {
                checkView.setBackgroundResource(R.drawable.icon_check_select_blue);
                item.setChecked(true);
            }

            // Notifying before the callback means the row is already queued for rebind when the
            // listener reacts, for example by calling hasCheckedItem.
            this.notifyItemChanged(position);
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemSelected(item.isChecked(), position);
            }

        }
    }

    /**
     * Sets the icon only from the model flag, so a recycled row does not keep another record's
     * check.
     */
    private void updateCheckBackground(ImageView target, WaitToPickUpModel.ListBean item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6a16a612", new Object[]{this, target, item});
        } else {
            if (item.isChecked()) {
                target.setBackgroundResource(R.drawable.icon_check_select_blue);
            } else {
                target.setBackgroundResource(R.drawable.icon_check_un_select_gray);
            }

        }
    }

    /**
     * Called on group-start rows; the cast assumes the row view is the LeftCheckScrollerView built
     * by getItemView.
     */
    private void refreshScroller(View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9501e36a", new Object[]{this, view});
        } else {
            LeftCheckScrollerView scroller = (LeftCheckScrollerView)view;
            scroller.refreshLeftView();
        }
    }

    /**
     * Sets each non-null record to the requested state, writing only when it differs, then rebinds
     * all rows. Null entries are skipped, and an empty list still triggers the rebind.
     */
    public void setAllChecked(boolean checked) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(checked)});
        } else {
            List<WaitToPickUpModel.ListBean> Data = this.mData;
            if (Data.size() > 0) {
                Iterator iterator = Data.iterator();

                // The loop exits only through the return once the iterator is exhausted, after
                // notifying once.
                while(true) {
                    while(true) {
                        WaitToPickUpModel.ListBean bean;
                        do {
                            if (!iterator.hasNext()) {
                                this.notifyDataSetChanged();
                                return;
                            }

                            bean = (WaitToPickUpModel.ListBean)iterator.next();
                        } while(bean == null);

                        if (checked) {
                            if (!bean.isChecked()) {
                                bean.setChecked(true);
                            }
                        } else if (bean.isChecked()) {
                            bean.setChecked(false);
                        }
                    }
                }
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns true at the first checked, non-null record; an empty list, or a list with no checked
     * record, gives false.
     */
    public boolean hasCheckedItem() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean)change.ipc$dispatch("56c6c6c", new Object[]{this})).booleanValue();
        } else {
            List<WaitToPickUpModel.ListBean> Data = this.mData;
            if (Data.size() > 0) {
                Iterator iterator = Data.iterator();

                while(true) {
                    WaitToPickUpModel.ListBean bean;
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        bean = (WaitToPickUpModel.ListBean)iterator.next();
                    } while(bean == null);

                    if (bean.isChecked()) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Skips null views and views that are not scroller rows. The scroller state is applied in a
     * posted runnable after the current layout pass.
     */
    private void syncScroller(View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("91037249", new Object[]{this, view});
        } else if (view != null) {
            if (view instanceof LeftCheckScrollerView) {
                LeftCheckScrollerView scroller = (LeftCheckScrollerView)view;
                scroller.post(() -> {
                    applyScrollState(scroller);
                });
            }
        }
    }

    /**
     * Reads selectMode when the posted runnable runs, not when it was posted, so a mode change
     * made in between is honoured.
     */
    private void applyScrollState(LeftCheckScrollerView scroller) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("81e3ac45", new Object[]{this, scroller});
        } else if (this.selectMode) {
            scroller.doExpandImmediately();
        } else {
            scroller.doCloseImmediately();
        }
    }

    /**
     * Colours the characters from index 5 up to, but not including, the last one. For a count of 3
     * the text is 8 characters long, so the span covers indexes 5 and 6: the count and the space
     * after it. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private void setHighlightText(TextView titleSubrView, String text) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1ccae9a6", new Object[]{this, titleSubrView, text});
        } else {
            SpannableStringBuilder SpannableStringBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan what = new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.text_main_color));
            SpannableStringBuilder.setSpan(what, 5, text.length() - 1, 33);
            titleSubrView.setText(SpannableStringBuilder);

        }
    }

    /**
     * Sets the logo for the record's customer code and the waybill number. The pickup code view is
     * hidden when the code is null or empty.
     */
    public void bindBillInfo(ImageView logoImageView, TextView billNoTextView, TextView pickupCodeTextView, WaitToPickUpModel.ListBean orderBean) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9d465e12", new Object[]{this, logoImageView, billNoTextView, pickupCodeTextView, orderBean});
        } else {
            ViewUtils.setCustomerLogo(logoImageView, orderBean.getCustomerCode());
            billNoTextView.setText(orderBean.getWaybillNo());
            if (!TextUtils.isEmpty(orderBean.getPickupCode())) {
                pickupCodeTextView.setVisibility(View.VISIBLE);
                pickupCodeTextView.setText(orderBean.getPickupCode());
            } else {
                pickupCodeTextView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Hides the tag layout when the tag list is null or empty. Otherwise it clears the layout,
     * adds an amount label first when the amount is non-empty and not "0", then adds the tags laid
     * out against tagWidth.
     */
    public void bindTags(final LimitLengthTagLayout tagAmountView, final WaitToPickUpModel.ListBean item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5e1b8fd9", new Object[]{this, tagAmountView, item});
        } else {
            final List tags = item.getTags();
            if (tags != null && tags.size() != 0) {
                tagAmountView.setVisibility(View.VISIBLE);
                tagAmountView.removeAllViews();
                // Compares only against the string "0", so an amount written as "0.00" still gets
                // a label.
                if (!TextUtils.isEmpty(item.getAmount()) && !"0".equals(item.getAmount())) {
                    // The amount label uses the order amount colour at size 20 with a currency
                    // sign prefix; its 10dp right margin separates it from the tags.
                    TextView textView = OperateCommonUtil.getCommonTextView(this.mContext, "￥" + item.getAmount(), this.mContext.getResources().getColor(R.color.order_detail_amount_color), 20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = Utils.dp2px(this.mContext, 10.0F);
                    tagAmountView.addView(textView, (ViewGroup.LayoutParams)params);
                }

                // The tag width is measured once after the first layout pass and reused afterwards.
                if (this.tagWidth == 0) {
                    // Posting waits for the layout pass so that getMeasuredWidth has a value. The
                    // adapter stores the width and reuses it for all later rows; if the
                    // measurement still returns 0, the next bind posts again.
                    tagAmountView.post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange runChange = $ipChange;
                            if (runChange != null && runChange instanceof IpChange) {
                                runChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else {
                                WaitToPickupAdapter.this.tagWidth = tagAmountView.getMeasuredWidth();
                                tagAmountView.addViewData(tagAmountView.transformBlockingData(tags), WaitToPickupAdapter.this.tagWidth);
                            }
                        }
                    });
                } else {
                    tagAmountView.addViewData(tagAmountView.transformBlockingData(tags), this.tagWidth);
                }

            } else {
                tagAmountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes shadows on edges shared with the same user's records: the top shadow is off for body
     * rows, and the bottom shadow is off when the next record has the same user id. With user ids
     * [7, 7, 9], row 0 keeps top and drops bottom, row 1 drops top and keeps bottom, and row 2
     * keeps both.
     */
    private void updateShadow(XNShadowLayout bodyLayoutBox, long userId, int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e42619aa", new Object[]{this, bodyLayoutBox, new Long(userId), new Integer(position)});
        } else {
            int viewType = this.getDefItemViewType(position);
            boolean bottomDisableShadow;
            boolean topDisableShadow;
            if (viewType == TYPE_TITLE) {
                topDisableShadow = false;
                // The last-position check keeps the get(position + 1) lookup inside the list.
                if (position != this.mData.size() - 1 && userId == ((WaitToPickUpModel.ListBean)this.mData.get(position + 1)).getUserId()) {
                    bottomDisableShadow = true;
                } else {
                    bottomDisableShadow = false;
                }
            } else {
                topDisableShadow = true;
                if (position != this.mData.size() - 1 && userId == ((WaitToPickUpModel.ListBean)this.mData.get(position + 1)).getUserId()) {
                    bottomDisableShadow = true;
                } else {
                    bottomDisableShadow = false;
                }
            }

            bodyLayoutBox.setTopShadowDisabled(topDisableShadow);
            bodyLayoutBox.setBottomShadowDisabled(bottomDisableShadow);
        }
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        IpChange andFixInstrumnet = $ipChange;
        if (andFixInstrumnet != null && andFixInstrumnet instanceof IpChange) {
            return (View) andFixInstrumnet.ipc$dispatch("9613db8f", new Object[]{this, new Integer(position), parent});
        }
        if (position == 0) {
            // The scroller is built with the application context, while its two side views are
            // inflated with the adapter's context through getLeftContext and getRightContext.
            return new LeftCheckScrollerView(mContext.getApplicationContext()) {
                public static transient volatile IpChange $ipChange;

                @Override
                public View getLeftView() {
                    IpChange leftViewInstrumnet = $ipChange;
                    if (leftViewInstrumnet != null && leftViewInstrumnet instanceof IpChange) {
                        return (View) leftViewInstrumnet.ipc$dispatch("ff2efc4b", new Object[]{this});
                    }
                    // attachToRoot is false, so parent only supplies layout params; the inflated
                    // view is not attached to it here.
                    return LayoutInflater.from(getLeftContext()).
                            inflate(R.layout.layout_wait_to_pick_check_item, parent, false);
                }

                @Override
                public View getRightView() {
                    IpChange rightViewInstrumnet = $ipChange;
                    if (rightViewInstrumnet != null && rightViewInstrumnet instanceof IpChange) {
                        return (View) rightViewInstrumnet.ipc$dispatch("1701daf4", new Object[]{this});
                    }
                    return LayoutInflater.from(getRightContext()).
                            inflate(R.layout.item_wait_to_pick_title_layout, parent, false);
                }

                // The check column is 50dp wide, converted to pixels by XNSizeUtil.
                @Override
                public int getLeftWidth() {
                    IpChange leftWidthInstrumnet = $ipChange;
                    if (leftWidthInstrumnet != null && leftWidthInstrumnet instanceof IpChange) {
                        return ((Number) leftWidthInstrumnet.ipc$dispatch("de70b343", new Object[]{this})).intValue();
                    }
                    return XNSizeUtil.getFitPxFromDp(50);
                }

                // The right view spans the screen width less 20dp.
                @Override
                public int getRightWidth() {
                    IpChange rightWidthInstrumnet = $ipChange;
                    if (rightWidthInstrumnet != null && rightWidthInstrumnet instanceof IpChange) {
                        return ((Number) rightWidthInstrumnet.ipc$dispatch("1210297a", new Object[]{this})).intValue();
                    }
                    return XNSizeUtil.getScreenWidth() - XNSizeUtil.getFitPxFromDp(20);
                }

                @Override
                public int getLeftViewTopMargin() {
                    IpChange leftViewTopMarginInstrumnet = $ipChange;
                    if (leftViewTopMarginInstrumnet != null && leftViewTopMarginInstrumnet instanceof IpChange) {
                        return ((Number) leftViewTopMarginInstrumnet.ipc$dispatch("7be904bb", new Object[]{this})).intValue();
                    }
                    // The left view's top margin is 50dp.
                    return XNSizeUtil.getFitPxFromDp(50);
                }

                @Override
                public int getViewMargin() {
                    IpChange viewMarginInstrumnet = $ipChange;
                    if (viewMarginInstrumnet != null && viewMarginInstrumnet instanceof IpChange) {
                        return ((Number) viewMarginInstrumnet.ipc$dispatch("a331ca3", new Object[]{this})).intValue();
                    }
                    return XNSizeUtil.getFitPxFromDp(10);
                }
            };
        } else {
            return super.getItemView(position, parent);
        }
    }

    /**
     * Both context getters return the adapter's mContext, which inflates the scroller's side
     * layouts.
     */
    private Context getLeftContext() {
        IpChange leftContextInstrumnet = $ipChange;
        if (leftContextInstrumnet != null && leftContextInstrumnet instanceof IpChange) {
            return (Context) leftContextInstrumnet.ipc$dispatch("c1ddf0df", new Object[]{this});
        }
        return this.mContext;
    }

    private Context getRightContext() {
        IpChange rightContextInstrumnet = $ipChange;
        if (rightContextInstrumnet != null && rightContextInstrumnet instanceof IpChange) {
            return (Context) rightContextInstrumnet.ipc$dispatch("79ca5e60", new Object[]{this});
        }
        return this.mContext;
    }
}

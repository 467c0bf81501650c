/*
 * Binds each search-result waybill row: logo, waybill number, address or pickup code, receiver
 * info, status tags, call button, privacy eye toggles, and an optional nested list of associated
 * waybills shown through SearchAssociationAdapter. The integer mode is set by the host and read on
 * every bind and click. It picks what the address line shows, where a card tap navigates, and
 * whether the nested list is built. Taps go either to the router for detail pages or to the two
 * listener interfaces the host registers. The host feeds fuller association results back through
 * updateAssociatedList. Whenever the static $ipChange field holds an IpChange, each method passes
 * its arguments to ipc$dispatch and skips its own body.
 */
package com.jaldedor.android.operate.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.OperateSearchActivity;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.utils.ParcelListItemHelper;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the per-field binding rules for a row; it is created once in the constructor from the
     * passed context and shared by every row.
     */
    private ParcelListItemHelper itemHelper;
    /**
     * Display mode, read at bind and click time, so a new value only affects rows bound or clicked
     * after it is set.
     */
    private int mode;
    public void setMode(int mode) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("a821939b", new Object[]{this, new Integer(mode)});
            return;
        }
        this.mode = mode;
    }

    /**
     * Receives both call taps and check-more taps on the nested list; while it is null, those taps
     * do nothing.
     */
    private ICallItemClickListener callItemClickListener;
    /**
     * 状态标签的宽度，首次绑定时动态测量
     */
    private int statusTagWidth;

    /**
     * 拨打电话及查看更多关联运单的点击监听
     */
    public interface ICallItemClickListener {
        /**
         * Fired from the call button, which is only wired when the receiver phone is non-empty.
         */
        void onCall(BillModel billModel);
        /**
         * Fired from the check-more row with the row's adapter position read at click time, the
         * same index that updateAssociatedList takes.
         */
        void onCallWithPosition(BillModel billModel, int position);
    }

    public void setCallItemClickListener(ICallItemClickListener callItemClickListener) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("ce62a288", new Object[]{this, callItemClickListener});
            return;
        }
        this.callItemClickListener = callItemClickListener;
    }

    /**
     * 查看完整脱敏信息
     */
    public interface IEyeItemClickListener {
        /**
         * Fired when a privacy toggle is tapped but the model holds no real value to reveal; the
         * position is the one captured when the row was bound.
         */
        void onEyeClick(BillModel billModel, int position);
    }

    /**
     * While this is null, toggles with nothing local to reveal are silently ignored.
     */
    private IEyeItemClickListener eyeItemClickListener;

    public void setEyeItemClickListener(IEyeItemClickListener eyeItemClickListener) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("6c2f73a5", new Object[]{this, eyeItemClickListener});
            return;
        }
        this.eyeItemClickListener = eyeItemClickListener;
    }

    /**
     * The row layout is fixed here; navigation later uses the inherited mContext rather than this
     * context, and launchDetail casts that to Activity.
     */
    public SearchAdapter(Context context) {
        super(R.layout.item_search);
        itemHelper = new ParcelListItemHelper(context);

    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("dcd0e632", new Object[]{this, baseViewHolder, o});
            return;
        }
        bindItem((XNBaseViewHolder) baseViewHolder, (BillModel) o);
    }

    public void bindItem(@NonNull XNBaseViewHolder helper, final BillModel billModel) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("5bb33f1e", new Object[]{this, helper, billModel});
            return;
        }
        fillItemViews(helper, billModel);
    }

    /**
     * Fills a row in a fixed order: field views through itemHelper (skipped entirely if the helper
     * is null), then the call button, privacy views, card click listener, card visibility and
     * finally the nested list. The click listener must be attached before updateCardVisibility,
     * because that step may call performClick on the card.
     */
    private void fillItemViews(XNBaseViewHolder helper, final BillModel billModel) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("9f19ae5f", new Object[]{this, helper, billModel});
            return;
        }
        if (itemHelper != null) {
            // The customer code is preferred; the upstream code is used only when the customer
            // code is null or empty.
            String upCpCode = billModel.getCustomerCode();
            if (TextUtils.isEmpty(upCpCode)) {
                upCpCode = billModel.getUpCpCode();
            }
            itemHelper.bindCustomerLogo(helper.getView(R.id.icon), upCpCode);
            itemHelper.bindWaybillNo(helper.getView(R.id.tv_bill), billModel.getWaybillNo());
            String pickCode = billModel.getPickupCode();
            //地址 | 取件码
            final TextView tvAddress = helper.getView(R.id.tv_address);
            //模式 2 显示取件码而不是派件地址
            if (mode == 2) {
                if (!TextUtils.isEmpty(pickCode)) {
                    ViewUtils.showHideView(tvAddress, true);
                    tvAddress.setText(String.format(Locale.CHINA, "取件码:%s", pickCode));
                } else {
                    ViewUtils.showHideView(tvAddress, false);
                }
                TextView searchDateTv = helper.getView(R.id.search_date_tv);
                // In mode 2 the date line appears only for status "2200" with a non-empty operator
                // time; outside mode 2 this view is not touched.
                if ("2200".equals(billModel.getStatus())
                        && !TextUtils.isEmpty(billModel.practiceOperatorTime)) {
                    searchDateTv.setVisibility(View.VISIBLE);
                    searchDateTv.setText(billModel.practiceOperatorTime);
                } else {
                    searchDateTv.setVisibility(View.GONE);
                }
            } else {
                itemHelper.bindPlainText(tvAddress, billModel.getReceiverDetailAddress());
            }

            itemHelper.bindReceiverInfo(helper.getView(R.id.tv_name), billModel);

            final LimitLengthTagLayout statusTagLayout = helper.getView(R.id.order_status);
            // The width is measured lazily. The first bind posts to the view's queue so the code
            // runs after layout, caches the measured width in this adapter-wide field and binds
            // the tags then. Later binds of any row reuse the cached width. If the measured width
            // comes back 0, the next bind posts again.
            if (statusTagWidth == 0) {
                statusTagLayout.post(new Runnable() {

                    public static transient volatile IpChange $ipChange;

                    public void run() {
                        IpChange ipChange$jscompat = $ipChange;
                        if (ipChange$jscompat instanceof IpChange) {
                            ipChange$jscompat.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        statusTagWidth = statusTagLayout.getMeasuredWidth();
                        itemHelper.bindTagLayout(statusTagLayout, billModel, statusTagWidth);
                    }
                });
            } else {
                itemHelper.bindTagLayout(statusTagLayout, billModel, statusTagWidth);
            }

            itemHelper.bindStatusBadge(helper.getView(R.id.search_waybill_status_tv), billModel);
        }

        bindCallButton(helper, billModel);

        // 处理加密视图
        bindPrivacyViews(helper, billModel);

        // The lambda captures this bind's model, so a recycled holder gets its listener replaced
        // on each bind.
        helper.getView(R.id.card_express_root_layout).setOnClickListener(v -> {
            handleCardClick(billModel, v);
        });

        updateCardVisibility(helper, billModel);
        bindAssociatedList(helper, billModel);
    }

    /**
     * 卡片点击处理
     */
    private void handleCardClick(final BillModel billModel, View v) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("55c68d44", new Object[]{this, billModel, v});
        } else if ("异常件".equals(billModel.getStatusDesc()) && mode == 1) {
            launchDetail(billModel, false);
        } else {
            launchDetail(billModel, mode != 0 && mode != 3);
        }
    }

    /**
     * Builds the route params from the model. pageFrom stays empty unless mContext is an
     * OperateSearchActivity, and parcelStatus is filled only in mode 1. A null model returns
     * without navigating, and mContext must be an Activity because both branches cast it.
     */
    private void launchDetail(final BillModel billModel, boolean isToOrderDetailActivity) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("889179a7", new Object[]{this, billModel, new Boolean(isToOrderDetailActivity)});
            return;
        }
        if (null == billModel) {
            return;
        }
        String pageFrom = "";
        if (mContext instanceof OperateSearchActivity) {
            pageFrom = ((OperateSearchActivity) mContext).getPageName();
        }
        String parcelStatus = "";
        if (mode == 1) {
            parcelStatus = "派件管理";
        }
        OrderDetailIntentParams params = OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
            .withWayBillNo(billModel.getWaybillNo())
            .withBillId(billModel.getId())
            .withCustomerCode(billModel.getUpCpCode())
            .withPageComeFrom(pageFrom)
            .withParcelStatus(parcelStatus)
            .build();
        if (isToOrderDetailActivity) {
            OperateRouter.launchOrderDetailActivity((Activity) mContext, params);
        } else {
            OperateRouter.launchHomeOrderDetailActivity((Activity) mContext, params, null);
        }
    }

    /**
     * Only a result list of exactly one row is special. There the card is hidden and clicked in
     * code, which runs handleCardClick and opens the detail page at once. In a nonzero mode this
     * happens only when that single result has no associated waybills; otherwise the card stays
     * visible so the nested list can be seen. With two or more rows every card is visible.
     */
    private void updateCardVisibility(BaseViewHolder helper, BillModel billModel) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("aa394769", new Object[]{this, helper, billModel});
            return;
        }
        List<BillModel> dataList = getData();
        View rootLayout = helper.getView(R.id.card_express_root_layout);
        if (dataList.size() == 1) {
            if (mode != 0) {
                // A null model counts as not empty here, so the card is shown.
                boolean empty = billModel != null && (billModel.associationWaybill == null || billModel.associationWaybill.size() == 0);
                if (empty) {
                    rootLayout.setVisibility(View.GONE);
                    // performClick runs the click listener even though the view has just been set
                    // to GONE.
                    rootLayout.performClick();
                } else {
                    rootLayout.setVisibility(View.VISIBLE);
                }
            } else {
                rootLayout.setVisibility(View.GONE);
                rootLayout.performClick();
            }
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a receiver phone, the button gets the disabled drawable and is set unclickable. With
     * a phone, it gets the normal drawable and a listener that forwards to onCallButtonClick.
     */
    private void bindCallButton(BaseViewHolder helper, final BillModel billModel) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("d27f87aa", new Object[]{this, helper, billModel});
            return;
        }
        ImageView ivCall = helper.getView(R.id.iv_call);
        if (TextUtils.isEmpty(billModel.getReceiverPhone())) {
            ivCall.setBackgroundResource(R.drawable.pie_call_no_clickable);
            ivCall.setClickable(false);
        } else {
            ivCall.setBackgroundResource(R.drawable.pie_call);
            ivCall.setClickable(true);
            ivCall.setOnClickListener(v -> {
                onCallButtonClick(billModel, v);
            });
        }
    }

    /**
     * 电话按钮点击处理
     */
    private void onCallButtonClick(BillModel billModel, View v) {
        // Forwards to onCall only when a listener is registered; otherwise the tap is dropped.
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("b95890e5", new Object[]{this, billModel, v});
        } else if (callItemClickListener != null) {
            callItemClickListener.onCall(billModel);
        }
    }

    /**
     * The position is read once at bind time and captured by all three listeners, so each toggle
     * rebinds the row at the position it had when bound. The phone eye and the name text both lead
     * to togglePhoneEncryption, and the address eye leads to toggleAddressEncryption. The eye
     * icons' visibility comes from the model, but their listeners are attached either way.
     */
    private void bindPrivacyViews(BaseViewHolder helper, final BillModel billModel) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("fac5c7eb", new Object[]{this, helper, billModel});
            return;
        }
        ImageView ivEye = helper.getView(R.id.iv_eye);
        ImageView ivEyeAddress = helper.getView(R.id.iv_address_eye);
        final TextView tvName = helper.getView(R.id.tv_name);
        final TextView tvRiskTag = helper.getView(R.id.tv_risk_control_tag);
        final int position = helper.getAdapterPosition();

        ivEye.setVisibility(billModel.needShowEye() ? View.VISIBLE : View.GONE);
        ivEye.setOnClickListener(v -> {
            onPhoneEyeClick(billModel, position, v);
        });
        tvName.setOnClickListener(v -> {
            onNameClick(billModel, position, v);
        });

        // The risk tag view may be absent from the layout, hence the null checks; when shown, it
        // carries a fixed label.
        if (billModel.isPhoneRiskControl()) {
            if (tvRiskTag != null) {
                tvRiskTag.setVisibility(View.VISIBLE);
                tvRiskTag.setText("真实号码无需修改");
            }
        } else {
            if (tvRiskTag != null) {
                tvRiskTag.setVisibility(View.GONE);
            }
        }

        ivEyeAddress.setVisibility(billModel.isAddressSmallEyesEnabled() ? View.VISIBLE : View.GONE);
        ivEyeAddress.setOnClickListener(v -> {
            onAddressEyeClick(billModel, position, v);
        });
    }

    /**
     * 小眼睛点击
     */
    private void onPhoneEyeClick(BillModel billModel, int position, View v) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("5a35323e", new Object[]{this, billModel, new Integer(position), v});
        } else {
            togglePhoneEncryption(billModel, position);
        }
    }

    private void onNameClick(BillModel billModel, int position, View v) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("68e3a2bd", new Object[]{this, billModel, new Integer(position), v});
        } else {
            togglePhoneEncryption(billModel, position);
        }
    }

    private void onAddressEyeClick(BillModel billModel, int position, View v) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("7792133c", new Object[]{this, billModel, new Integer(position), v});
        } else {
            toggleAddressEncryption(billModel, position);
        }
    }

    /**
     * 点击后走切换加密信息逻辑
     */
    private void togglePhoneEncryption(BillModel billModel, int position) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("889139d6", new Object[]{this, billModel, new Integer(position)});
            return;
        }
        // If the model has none of the real name, phone or address, nothing local can be revealed,
        // so the listener is asked instead. Otherwise the encrypt flag is flipped and
        // notifyItemChanged rebinds the row from the updated model. Example: with a real phone
        // present and the flag true, the flag becomes false and the row is refilled.
        if (TextUtils.isEmpty(billModel.getRealReceiverName())
            && TextUtils.isEmpty(billModel.getRealReceiverPhone())
            && TextUtils.isEmpty(billModel.getRealReceiverDetailAddress())) {
            if (eyeItemClickListener != null) {
                eyeItemClickListener.onEyeClick(billModel, position);
            }
        } else {
            billModel.setEncryptFlag(!billModel.isEncryptFlag());
            notifyItemChanged(position);
        }
    }

    private void toggleAddressEncryption(BillModel billModel, int position) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("7a3adff5", new Object[]{this, billModel, new Integer(position)});
            return;
        }
        // The address toggle checks only the real address, unlike the phone toggle, which accepts
        // any of the three real values.
        if (TextUtils.isEmpty(billModel.getRealReceiverDetailAddress())) {
            if (eyeItemClickListener != null) {
                eyeItemClickListener.onEyeClick(billModel, position);
            }
        } else {
            billModel.setAddressEncryptFlag(!billModel.isAddressEncryptFlag());
            notifyItemChanged(position);
        }
    }

    /**
     * Returns early for modes 0 and 3, so the nested section is not touched there. Otherwise the
     * section is shown only for a non-empty association list. On every bind a new layout manager
     * and a new child adapter are created, and the child adapter is given this adapter's mode. The
     * check-more row's visibility follows associationWaybillShow.
     */
    private void bindAssociatedList(BaseViewHolder helper, final BillModel billModel) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("230c082c", new Object[]{this, helper, billModel});
            return;
        }
        if (mode == 0 || mode == 3) {
            return;
        }

        if (null == helper || null == billModel) {
            return;
        }
        LinearLayout associatedLayout = helper.getView(R.id.ll_associated_child_layout);
        List<BillModel> associationWaybill = billModel.associationWaybill;
        if (associationWaybill == null || associationWaybill.size() == 0) {
            ViewUtils.showHideView(associatedLayout, false);
        } else {
            ViewUtils.showHideView(associatedLayout, true);
            TextView associatedMsg = helper.getView(R.id.tv_associated_msg);
            RecyclerView recyclerView = helper.getView(R.id.associated_recycle_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            RelativeLayout rlCheckMoreLayout = helper.getView(R.id.rl_check_more_layout);

            String associateWaybillDesc = billModel.associationWaybillDesc;
            if (!TextUtils.isEmpty(associateWaybillDesc)) {
                associatedMsg.setText(associateWaybillDesc);
            } else {
                associatedMsg.setText("");
            }

            SearchAssociationAdapter associationAdapter = new SearchAssociationAdapter(mContext);
            associationAdapter.setMode(mode);
            recyclerView.setAdapter(associationAdapter);
            LogUtils.d("SearchAdapter", "updateCheckMoreList end");
            associationAdapter.setNewData(associationWaybill);
            ViewUtils.showHideView(rlCheckMoreLayout, billModel.associationWaybillShow);
            rlCheckMoreLayout.setOnClickListener(v -> {
                onCheckMoreClick(billModel, helper, v);
            });
        }
    }

    /**
     * The position is read at click time rather than at bind time, so it reflects any shifts in
     * the list since the row was bound.
     */
    private void onCheckMoreClick(BillModel billModel, BaseViewHolder helper, View v) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("5217e589", new Object[]{this, billModel, helper, v});
        } else if (callItemClickListener != null) {
            callItemClickListener.onCallWithPosition(billModel, helper.getAdapterPosition());
        }
    }

    /**
     * Replaces the association list of the row at this position with the given items, minus any
     * whose id equals, ignoring case, the id of a top-level row. It also hides that row's
     * check-more entry. A null or empty input, a null item, or a parent with a null association
     * list leaves everything unchanged. Example: with top-level ids A and B and input ids a and C,
     * only C is kept.
     */
    public void updateAssociatedList(List<BillModel> associatedList, int position) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("19a074ca", new Object[]{this, associatedList, new Integer(position)});
            return;
        }
        if (null == associatedList || associatedList.size() == 0) {
            return;
        }
        List<BillModel> billModelList = getData();
        final BillModel parentModel = (BillModel) getItem(position);
        if (parentModel == null) {
            return;
        }
        if (parentModel.associationWaybill == null) {
            return;
        }
        parentModel.associationWaybillShow = false;
        // The list is cleared before filtering, so if every incoming item duplicates a top-level
        // row, the list ends up empty and the nested section hides on rebind.
        parentModel.associationWaybill.clear();
        List<BillModel> newAssociatedList = new ArrayList<>();
        for (BillModel item : associatedList) {
            String associatedId = item.getId();
            boolean isSame = false;
            for (BillModel itemParent : billModelList) {
                // Empty ids never match, so incoming items without an id are always kept.
                if (!TextUtils.isEmpty(associatedId) && associatedId.equalsIgnoreCase(itemParent.getId())) {
                    isSame = true;
                }
            }
            if (!isSame) {
                newAssociatedList.add(item);
            }
        }
        parentModel.associationWaybill.addAll(newAssociatedList);
        // A full refresh rebinds every row, not just the parent, so updateCardVisibility and
        // bindAssociatedList run again for all of them.
        notifyDataSetChanged();
    }
}

/*
 * Binds the rows of the nested associated-waybill list that SearchAdapter builds inside a search
 * result card. It reuses the same ParcelListItemHelper rules with a reduced set of fields: no
 * receiver name, call button, privacy toggles or date line. The mode is copied from the parent
 * adapter and only decides whether the address line shows the pickup code. Tapping a row always
 * opens the order detail page. As in the parent, a non-null $ipChange makes each method forward to
 * ipc$dispatch instead of running its own body.
 */
package com.jaldedor.android.operate.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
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

import java.util.Locale;

public class SearchAssociationAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;

    private ParcelListItemHelper itemHelper;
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
     * 状态标签的宽度，首次绑定时动态测量
     */
    private int statusTagWidth;

    public SearchAssociationAdapter(Context context) {
        super(R.layout.item_search_associated_child);
        itemHelper = new ParcelListItemHelper(context);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("dcd0e632", new Object[]{this, baseViewHolder, o});
        } else {
            bindItem((XNBaseViewHolder) baseViewHolder, (BillModel) o);
        }
    }

    public void bindItem(XNBaseViewHolder helper, BillModel item) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("5bb33f1e", new Object[]{this, helper, item});
        } else {
            fillItemViews(helper, item);
        }
    }

    private void fillItemViews(XNBaseViewHolder helper, final BillModel billModel) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("9f19ae5f", new Object[]{this, helper, billModel});
            return;
        }
        if (itemHelper != null) {
            // The customer code is preferred, and the upstream code is the fallback when it is
            // null or empty.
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
            } else {
                itemHelper.bindPlainText(tvAddress, billModel.getReceiverDetailAddress());
            }
            final TextView receiverName = helper.getView(R.id.tv_name);
            // The receiver name is hidden on every child row.
            ViewUtils.showHideView(receiverName, false);

            final LimitLengthTagLayout statusTagLayout = helper.getView(R.id.order_status);
            // This width cache belongs to each child adapter. Because SearchAdapter creates a new
            // child adapter on every bind, the measurement is posted again for that adapter's
            // first bound row.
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

            // The badge goes into a different view id than in the parent row layout.
            itemHelper.bindStatusBadge(helper.getView(R.id.tv_order_status_des), billModel);
        }

        View lineView = helper.getView(R.id.list_line);
        int position = helper.getAdapterPosition();
        int itemCount = getItemCount();

        // The divider shows only between rows: it is hidden on the last row, which also covers a
        // one-row list. Example: with 3 rows, positions 0 and 1 show it and position 2 hides it.
        if (itemCount == 1) {
            ViewUtils.showHideView(lineView, false);
        } else if (position == itemCount - 1) {
            ViewUtils.showHideView(lineView, false);
        } else {
            ViewUtils.showHideView(lineView, true);
        }

        helper.getView(R.id.ct_root_layout).setOnClickListener(v ->
                launchDetail(billModel, v)
        );
    }

    /**
     * Unlike the parent's launchDetail, this passes no customer code or parcel status and always
     * targets the order detail page. mContext must be an Activity for the cast to succeed.
     */
    private void launchDetail(BillModel billModel, View v) {
        IpChange ipChange$jscompat = $ipChange;
        if (ipChange$jscompat instanceof IpChange) {
            ipChange$jscompat.ipc$dispatch("b95890e5", new Object[]{this, billModel, v});
        } else {
            String pageFrom = "";
            if (mContext instanceof OperateSearchActivity) {
                pageFrom = ((OperateSearchActivity) mContext).getPageName();
            }
            OrderDetailIntentParams params = OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
                    .withWayBillNo(billModel.getWaybillNo())
                    .withBillId(billModel.getId())
                    .withPageComeFrom(pageFrom)
                    .build();
            OperateRouter.launchOrderDetailActivity((Activity) mContext, params);
        }
    }
}

/*
 * Binds one scanned waybill row per list item. convert casts the item to WaybillResultModel, and
 * bindItem fills in the logo, the waybill number, the receiver phone, the status tags and the
 * edit/delete controls. Row clicks are passed to an IScanPanelAdapterListener set through
 * setListener. The modify-customer, edit and delete handlers call it without a null check, so it
 * must be set before rows can be clicked. The status-tag width is measured once, after layout, and
 * cached in tagWidth for all rows. While the static $ipChange field is non-null, each method
 * forwards to it instead of running its body.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.intf.IScanPanelAdapterListener;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.utils.pda.PdaDeviceAdapterHelper;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class DeliveryOrSenderListAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "DeliveryOrSenderListAdapter";
    /**
     * Receives customer, edit and delete events. It is null until setListener is called.
     */
    private IScanPanelAdapterListener listener;
    /**
     * This single listener instance is shared by every row's status layout. It acts only when the
     * clicked view's tag is a LimitLengthTagLayout.Tag with a non-empty type.
     */
    private View.OnClickListener customerLabelClickListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                return;
            }
            if (v.getTag() == null || !(v.getTag() instanceof LimitLengthTagLayout.Tag)) {
                return;
            }
            LimitLengthTagLayout.Tag tag = (LimitLengthTagLayout.Tag) v.getTag();
            if (tag == null || TextUtils.isEmpty(tag.getType())) {
                return;
            }
            String type = tag.getType();
            // The type is split on "&" and needs at least three parts. For "customerCenter&X&Y",
            // sub is [customerCenter, X, Y], and X and Y go to onClickCustomerLabel. The callback
            // fires only when the tag name contains "..." and a listener is set; otherwise the
            // click is ignored.
            if (type.contains("customerCenter")) {
                String[] sub = type.split("&");
                if (!TextUtils.isEmpty(tag.getName()) && tag.getName().contains("...")) {
                    if (listener != null && sub != null && sub.length > 2)
                        listener.onClickCustomerLabel(sub[1], sub[2]);
                }
            }
        }

    };

    public DeliveryOrSenderListAdapter() {
        super(R.layout.item_scan_with_delete_layout);
    }

    /**
     * Replaces any earlier callback. It must run before rows are clicked, since three click
     * handlers call the listener without checking it.
     */
    public void setListener(IScanPanelAdapterListener callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("522473da", new Object[]{this, callback});
        } else {
            listener = callback;
        }
    }

    @Override
    public void convert(
            @NonNull
            BaseViewHolder holder,
            Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dcd0e632", new Object[]{this, holder, item});
        } else {
            // This cast requires every item to be a WaybillResultModel.
            bindItem((XNBaseViewHolder) holder, (WaybillResultModel) item);
        }
    }

    public void bindItem(@NonNull XNBaseViewHolder helper, WaybillResultModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("346a35a", new Object[]{this, helper, model});
            return;
        }
        ImageView ivCustomer = (ImageView) helper.getView(R.id.pv_customer);
        ViewUtils.setCustomerLogo(ivCustomer, model.getCustomerCode());

        ImageView ivModifyArrow = (ImageView) helper.getView(R.id.iv_modify_arrow);
        // The arrow shows only when the customer code may be changed. The click listener below is
        // attached either way, and handleModifyCustomer repeats the same check.
        ViewUtils.showHideView(ivModifyArrow, model.isUpdateCustomerCode());
        LinearLayout llCustomerMore = (LinearLayout) helper.getView(R.id.ll_customer_layout);
        if (llCustomerMore != null) {
            // The null check lets a layout without this view still bind. A new listener is set on
            // every bind, so the lambda always captures the current model.
            RxViewUtil.setOnClickListener(v -> handleModifyCustomer(model, v), new View[]{llCustomerMore});
        }
        TextView tvBill = (TextView) helper.getView(R.id.tv_bill);
        tvBill.setText(model.getWaybillNo());

        TextView tvPhone = (TextView) helper.getView(R.id.tv_phone);
        View mobile_bg_view = helper.getView(R.id.mobile_bg_view);
        TextView new_user_bg_tag = (TextView) helper.getView(R.id.new_user_bg_tag);
        TextView tvNonePhone = (TextView) helper.getView(R.id.tv_none_phone);
        // Without a phone number, only the placeholder text shows, and the phone background and
        // new-user tag are hidden. With a number, the new-user tag follows isNewReceiverVoice.
        if (TextUtils.isEmpty(model.getReceiverPhone())) {
            tvNonePhone.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.GONE);
            mobile_bg_view.setVisibility(View.GONE);
            new_user_bg_tag.setVisibility(View.GONE);
        } else {
            tvPhone.setText(model.getReceiverPhone());
            tvNonePhone.setVisibility(View.GONE);
            tvPhone.setVisibility(View.VISIBLE);
            mobile_bg_view.setVisibility(View.VISIBLE);
            if (model.isNewReceiverVoice()) {
                new_user_bg_tag.setVisibility(View.VISIBLE);
            } else {
                new_user_bg_tag.setVisibility(View.GONE);
            }
        }

        LimitLengthTagLayout llStatus = (LimitLengthTagLayout) helper.getView(R.id.ll_status);

        llStatus.setOnClickListener(customerLabelClickListener);
        List tagVOS = model.getTagVOList();
        if (tagVOS != null && tagVOS.size() > 0) {
            // Old tags are removed only when there are new ones to show. An empty or null list
            // just hides the layout.
            llStatus.removeAllViews();
            ViewUtils.showHideView(llStatus, true);

            // A width of 0 means no row has been measured yet. The post waits until llStatus is
            // laid out, so getMeasuredWidth is valid.
            if (tagWidth == 0) {
                llStatus.post(() -> layoutTags(llStatus, tagVOS));
            } else {
                //宽度已知
                List atags = llStatus.transformMoveData(tagVOS);
                // Status tags use a single row here, laid out against the cached width.
                llStatus.addViewData(atags, tagWidth);
            }
        } else {
            ViewUtils.showHideView(llStatus, false);
        }

        ImageView pvEdit = (ImageView) helper.getView(R.id.pv_edit);
        RxViewUtil.setOnClickListener(v -> handleEdit(helper, v), new View[]{pvEdit});
        ImageView ivDeleteArrow = (ImageView) helper.getView(R.id.iv_open_menu);
        if (ivDeleteArrow != null) {
            RxViewUtil.setOnClickListener(v -> handleDelete(helper, v), new View[]{ivDeleteArrow});
        }

        // A25手持适配调整
        PdaDeviceAdapterHelper.updateScanListItemA25Ui(tvBill, tvPhone, tvNonePhone, pvEdit, ivDeleteArrow);

        // 状态为1200时不允许修改和删除
        boolean canEdit = !"1200".equals(model.getStatus());
        ViewUtils.showHideView(pvEdit, canEdit);
        ViewUtils.showHideView(ivDeleteArrow, canEdit);
    }

    private void handleModifyCustomer(WaybillResultModel model, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2bd9a67", new Object[]{this, model, view});
            return;
        }
        // This check is needed because the click listener is attached even when the arrow is
        // hidden.
        if (!model.isUpdateCustomerCode()) {
            //不允许修改
            return;
        }
        XNLog.i(TAG, "点击修改快递公司：" + model.getWaybillNo());
        listener.onModifyCustomer(model);
    }

    /**
     * Shared by every row. It stays 0 until layoutTags runs, and it remains 0 if the measured
     * width was 0.
     */
    private int tagWidth;

    /**
     * Runs from the posted runnable. It caches the measured width for all later binds, then lays
     * out this row's tags.
     */
    private void layoutTags(LimitLengthTagLayout llStatus, List tagVOS) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4e5331ec", new Object[]{this, llStatus, tagVOS});
            return;
        }
        tagWidth = llStatus.getMeasuredWidth();
        //宽度已知
        List atags = llStatus.transformMoveData(tagVOS);
        llStatus.addViewData(atags, tagWidth);
    }

    private void handleEdit(XNBaseViewHolder helper, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce3d3798", new Object[]{this, helper, view});
            return;
        }
        // The position is read at click time, so it reflects any moves since this row was bound.
        // It is a layout position, which can differ from the adapter data index while updates are
        // pending.
        int position = helper.getLayoutPosition();
        listener.onEditWaybill(view, position);
    }

    private void handleDelete(XNBaseViewHolder helper, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b53be5f9", new Object[]{this, helper, view});
            return;
        }
        // Reads the position at click time, just as handleEdit does, and passes the clicked view
        // along with it.
        int position = helper.getLayoutPosition();
        listener.onDeleteWaybill(view, position);
    }

    /**
     * Always throws InstantReloadException with a message holding the requested name, its hash
     * code and this class's path.
     */
    public static Object ipc$super(DeliveryOrSenderListAdapter adapter, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/adapter/DeliveryOrSenderListAdapter"));
    }
}

/*
 * Binds one scanned delivery row per list item. convert casts the holder and item, then
 * bindScanItem sets the customer logo, the waybill number, an optional deliverer line and two rows
 * of tags, and registers the delete icon for clicks. Tag layout needs the first tag row's width.
 * That width is measured once, after layout, and cached in tagWidth, which all rows share. While
 * the static $ipChange field is non-null, each method hands its arguments to that object instead
 * of running its body.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.model.DeliveryHomeModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class DeliveryHomeScanAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;

    public DeliveryHomeScanAdapter() {
        super(R.layout.item_delivery_home_scan_page);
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
            // These casts require an XNBaseViewHolder and a DeliveryHomeModel; any other item type
            // throws ClassCastException.
            bindScanItem((XNBaseViewHolder) holder, (DeliveryHomeModel) item);
        }
    }

    public void bindScanItem(@NonNull XNBaseViewHolder helper, DeliveryHomeModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b70936b", new Object[]{this, helper, model});
            return;
        }
        ImageView iv_customer = (ImageView) helper.getView(R.id.delivery_home_item_iv_customer);
        TextView tv_bill = (TextView) helper.getView(R.id.delivery_home_item_tv_bill);
        TextView tv_deliveryman = (TextView) helper.getView(R.id.delivery_home_item_tv_deliveryman);
        ViewUtils.setCustomerLogo(iv_customer, model.getCustomerCode());
        tv_bill.setText(model.getWaybillNo());
        // The deliverer line, prefixed with a fixed label, shows only when a name is present.
        // Otherwise it is set to GONE, because a recycled row keeps its previous visibility.
        if (!TextUtils.isEmpty(model.getDeliveryMan())) {
            tv_deliveryman.setVisibility(View.VISIBLE);
            tv_deliveryman.setText("送货人：" + model.getDeliveryMan());
        } else {
            tv_deliveryman.setVisibility(View.GONE);
        }
        LimitLengthTagLayout llTags = (LimitLengthTagLayout) helper.getView(R.id.delivery_home_item_first_tags);
        LimitLengthTagLayout llTags2 = (LimitLengthTagLayout) helper.getView(R.id.delivery_home_item_second_tags);
        // Old tags are cleared before the list is checked, so a reused row never keeps the
        // previous item's tags.
        llTags.removeAllViews();
        llTags2.removeAllViews();
        List tagVOS = model.getTagVOList();
        if (tagVOS != null && tagVOS.size() > 0) {
            llTags.setVisibility(View.VISIBLE);
            llTags2.setVisibility(View.VISIBLE);
            // A width of 0 means nothing has been measured yet. The post runs after llTags is laid
            // out, when its measured width is valid. Each row bound before then posts its own
            // measurement.
            if (tagWidth == 0) {
                llTags.post(() -> measureAndLayoutTags(llTags, tagVOS, llTags2));
            } else {
                //宽度已知
                List tagLists = llTags.transformMoveData(tagVOS);
                // The tag list is converted and laid out against the cached width, with llTags2
                // passed in as the second row.
                llTags.addViewViewLayout(tagLists, tagWidth, llTags2);
            }
        } else {
            llTags.setVisibility(View.GONE);
            llTags2.setVisibility(View.GONE);
        }

        // Registers the delete icon as a child click view, so its clicks go to the adapter's
        // item-child click listener rather than being handled here.
        helper.addOnClickListener(R.id.delivery_home_item_iv_delete);
    }

    /**
     * This width is shared by every row and is 0 until the first posted measurement. A measured
     * width of 0 leaves it at 0, and later binds keep deferring.
     */
    private int tagWidth;

    /**
     * Caches the measured width for later binds, then lays out this row's tags the same way the
     * known-width branch does.
     */
    private void measureAndLayoutTags(LimitLengthTagLayout llTags, List tagVOS, LimitLengthTagLayout llTags2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca34647f", new Object[]{this, llTags, tagVOS, llTags2});
            return;
        }
        tagWidth = llTags.getMeasuredWidth();
        //宽度已知
        List tagLists = llTags.transformMoveData(tagVOS);
        llTags.addViewViewLayout(tagLists, tagWidth, llTags2);
    }

    /**
     * Always throws InstantReloadException naming the requested name, its hash code and this
     * class.
     */
    public static Object ipc$super(DeliveryHomeScanAdapter adapter, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/adapter/DeliveryHomeScanAdapter"));
    }
}

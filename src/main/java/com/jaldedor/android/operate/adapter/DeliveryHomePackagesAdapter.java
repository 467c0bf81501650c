/*
 * Binds one package row per list item. convert casts the holder and item, then bindPackage fills
 * in the waybill number, the customer logo, an optional pickup-code tag and two rows of tags. Tag
 * layout needs the pixel width of the first tag row. The adapter measures that width once, after
 * layout, and caches it in tagWidth, which every row it binds then shares. While the static
 * $ipChange field is non-null, each method passes its arguments to that object and skips its own
 * body.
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
import com.jaldedor.android.operate.model.DeliveryHomePackagesModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.operate.widget.scanpanel.view.ScanCombineTagView;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class DeliveryHomePackagesAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;

    public DeliveryHomePackagesAdapter() {
        super(R.layout.item_delivery_home_packages);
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
            // These casts assume the holder was created as an XNBaseViewHolder and that every item
            // is a DeliveryHomePackagesModel; any other type throws ClassCastException.
            bindPackage((XNBaseViewHolder) holder, (DeliveryHomePackagesModel) item);
        }
    }

    public void bindPackage(@NonNull XNBaseViewHolder helper, DeliveryHomePackagesModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("796ba317", new Object[]{this, helper, model});
            return;
        }
        ImageView ivCustomer = (ImageView) helper.getView(R.id.item_delivery_home_packages_logo);
        TextView tvWaybill = (TextView) helper.getView(R.id.item_delivery_home_packages_waybill);
        tvWaybill.setText(model.getWaybillNo());
        ViewUtils.setCustomerLogo(ivCustomer, model.getCustomerCode());
        ScanCombineTagView stagPickup = (ScanCombineTagView) helper.getView(R.id.item_delivery_home_packages_pickup);
        // A null or empty pickup code hides the view with GONE, which also frees its space. Both
        // branches set visibility because a recycled row keeps whatever state its last item left.
        if (!TextUtils.isEmpty(model.getPickupCode())) {
            stagPickup.setVisibility(View.VISIBLE);
            stagPickup.updateTagContent(1, model.getPickupCode());
        } else {
            stagPickup.setVisibility(View.GONE);
        }
        LimitLengthTagLayout llTags = (LimitLengthTagLayout) helper.getView(R.id.item_delivery_home_packages_first_tags);
        LimitLengthTagLayout llTags2 = (LimitLengthTagLayout) helper.getView(R.id.item_delivery_home_packages_second_tags);
        // Both rows are cleared before the list is checked, so a recycled row never shows tags
        // left over from the item it held before.
        llTags.removeAllViews();
        llTags2.removeAllViews();
        List tagVOS = model.getTagVOList();
        if (tagVOS != null && tagVOS.size() > 0) {
            llTags.setVisibility(View.VISIBLE);
            llTags2.setVisibility(View.VISIBLE);
            // A width of 0 means no row has been measured yet. Posting defers the layout until
            // after llTags has been laid out, when getMeasuredWidth returns a real value. Rows
            // bound before the first post runs each post their own measurement.
            if (tagWidth == 0) {
                llTags.post(() -> measureAndLayoutTags(llTags, tagVOS, llTags2));
            } else {
                //宽度已知
                List tagLists = llTags.transformMoveData(tagVOS);
                // The converted tag list is laid out against the cached width, with llTags2 passed
                // in as the second row.
                llTags.addViewViewLayout(tagLists, tagWidth, llTags2);
            }
        } else {
            llTags.setVisibility(View.GONE);
            llTags2.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the pixel width of the first tag row and is shared by every row. It is 0 until
     * measureAndLayoutTags runs, and it stays 0 if the measured width was 0, so later binds keep
     * deferring.
     */
    private int tagWidth;

    /**
     * Runs from the posted runnable. It records the measured width for all later binds, then lays
     * out this row's tags exactly as the known-width branch does.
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
     * Always throws InstantReloadException with a message holding the requested name, its hash
     * code and this class's path.
     */
    public static Object ipc$super(DeliveryHomePackagesAdapter adapter, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/adapter/DeliveryHomePackagesAdapter"));
    }
}

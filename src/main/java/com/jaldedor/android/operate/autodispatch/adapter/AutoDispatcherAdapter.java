/*
 * Binds each row of a list of auto-dispatch waybill records to the item layout, showing a customer
 * logo, the waybill number, a door-open tag and a dash-joined code path. It also wires the row's
 * customer, edit and delete controls to an AdapterCallback. convert casts the generic item to
 * AutoDispatcherModel and hands off to bindData. The click handlers forward the model, or the
 * row's position read at tap time, to the callback and then record a click count. Every method
 * first checks the static $ipChange and, if it is set, passes its arguments to it instead of
 * running its own body.
 */
package com.jaldedor.android.operate.autodispatch.adapter;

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
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class AutoDispatcherAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * Set through setCallback; the click handlers dereference it without a null check, so it must
     * be set before any row control is tapped.
     */
    private AdapterCallback callback;// 自动分发快递-回调

    /**
     * Customer changes receive the row's model, while edit and delete receive the tapped view plus
     * the row's layout position.
     */
    public interface AdapterCallback {
        void onCustomerChange(AutoDispatcherModel dispatcherModel);

        void onEdit(View view, int position);

        void onDelete(View view, int position);
    }

    /**
     * Items must be AutoDispatcherModel and holders XNBaseViewHolder, otherwise the casts throw
     * ClassCastException.
     */
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object objectData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dcd0e632", new Object[]{this, baseViewHolder, objectData});
        } else {
            bindData((XNBaseViewHolder) baseViewHolder, (AutoDispatcherModel) objectData);
        }
    }

    public AutoDispatcherAdapter() {
        super(R.layout.item_auto_dispatch_with_delete_layout);
    }

    public void bindData(@NonNull XNBaseViewHolder viewHolder,
                         AutoDispatcherModel dispatcherModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("38a5dd87", new Object[]{this, viewHolder, dispatcherModel});
            return;
        }
        ImageView customerLogoView = (ImageView) viewHolder.getView(R.id.pv_customer);
        TextView waybillView = (TextView) viewHolder.getView(R.id.tv_bill);
        ViewUtils.setCustomerLogo(customerLogoView, dispatcherModel.getCustomerCode());
        waybillView.setText(dispatcherModel.getWaybillNo());
        TextView chooseByHandView = viewHolder.getView(R.id.tag_door_open);
        // A null doorOpen counts as false, so the tag is shown only for Boolean.TRUE.
        chooseByHandView.setVisibility(dispatcherModel.getDoorOpen() != null && dispatcherModel.getDoorOpen() ? View.VISIBLE : View.GONE);
        TextView treeCodeView = (TextView) viewHolder.getView(R.id.tv_tree_code);
        String siteStr = dispatcherModel.getFirstCode();
        String secondCode = dispatcherModel.getSecondCode();
        String thirdCode = dispatcherModel.getThirdCode();
        String fourthCode = dispatcherModel.getFourthCode();
        // Codes are joined in order and stop at the first empty one, so later codes are dropped
        // even if they are set. For example, first "A", second "B", third empty and fourth "D"
        // gives "A-B", while an empty first code shows " - ".
        if (!TextUtils.isEmpty(siteStr)) {
            if (!TextUtils.isEmpty(secondCode)) {
                if (!TextUtils.isEmpty(thirdCode)) {
                    if (!TextUtils.isEmpty(fourthCode)) {
                        treeCodeView.setText(siteStr + "-" + secondCode + "-" + thirdCode + "-" + fourthCode);
                    } else {
                        treeCodeView.setText(siteStr + "-" + secondCode + "-" + thirdCode);
                    }
                } else {
                    treeCodeView.setText(siteStr + "-" + secondCode);
                }
            } else {
                treeCodeView.setText(siteStr);
            }
        } else {
            treeCodeView.setText(" - ");
        }
        LinearLayout customerLayout = viewHolder.getView(R.id.ll_customer_change);
        // Null-checked, so a layout without this view is tolerated; the edit view below has no
        // such check, so the layout must contain iv_edit.
        if (null != customerLayout) {
            // The listener captures the model bound at this point, not a position.
            RxViewUtil.setOnClickListener(view -> onCustomerChangeClick(dispatcherModel, view), customerLayout);
        }
        ImageView editImageView = viewHolder.getView(R.id.iv_edit);
        // Edit and delete capture the holder rather than a position, so the position is read only
        // when the view is tapped.
        RxViewUtil.setOnClickListener(view -> onEditClick(viewHolder, view), editImageView);

        ImageView deleteImageView = viewHolder.getView(R.id.iv_delete);
        if(null != deleteImageView){
            RxViewUtil.setOnClickListener(view -> onDeleteClick(viewHolder, view), deleteImageView);
        }
    }

    private void onCustomerChangeClick(AutoDispatcherModel dispatcherModel, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ea2e05a", new Object[]{this, dispatcherModel, view});
            return;
        }
        this.callback.onCustomerChange(dispatcherModel);
        // The click is counted after the callback returns, so it is not logged if the callback
        // throws.
        ViewClickCounter.click("自动分发-扫码面板", "修改快递公司");
    }

    private void onEditClick(XNBaseViewHolder viewHolder, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce3d3798", new Object[]{this, viewHolder, view});
            return;
        }
        // getLayoutPosition gives the row's current place in the laid-out list, which is the value
        // passed to the callback.
        int adapterPosition = viewHolder.getLayoutPosition();
        this.callback.onEdit(view, adapterPosition);
        ViewClickCounter.click("自动分发-扫码面板", "编辑");
    }

    private void onDeleteClick(XNBaseViewHolder viewHolder, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b53be5f9", new Object[]{this, viewHolder, view});
            return;
        }
        int adapterPosition = viewHolder.getLayoutPosition();
        this.callback.onDelete(view, adapterPosition);
        ViewClickCounter.click("自动分发-扫码面板", "删除");
    }

    public void setCallback(AdapterCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c09e4c84", new Object[]{this, callback});
        } else {
            this.callback = callback;
        }
    }

    /**
     * Throws InstantReloadException for every methodKey, naming the key, its hash code and this
     * class path, so no call is ever routed to a superclass method.
     */
    public static Object ipc$super(AutoDispatcherAdapter adapter, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/operate/autodispatch/adapter/AutoDispatcherAdapter"));
    }
}

/*
 * Binds each WaybillResultModel row of a delivery scan list: receiver phone with name or cornet
 * number, a new/virtual-number tag, customer logo, waybill number, a direct-station or other-code
 * line, status tags, and edit, delete and modify-customer taps. convert casts the holder and item
 * and hands them to bindWaybill, which fills every view and wires click handlers that forward to
 * the IScanPanelAdapterListener, passing either the item or the holder's layout position. The
 * value set by setMode decides whether the modify-customer arrow and tap are active. The status
 * tag width is measured after the first layout, cached in tagWidth and reused for later rows.
 * setPanelListener must be called before the user taps edit, delete or modify customer, since
 * those handlers call the listener directly.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.CustomerCodeEnum;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.intf.IScanPanelAdapterListener;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.operate.widget.scanpanel.view.ScanCombineTagView;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class DeliveryScanListAdapter extends XNBaseAdapter {
    private static final String TAG = "DeliveryScanListAdapter";

    /**
     * Only ever compared with 4: at 4 the modify-customer arrow is hidden and taps on the customer
     * area are ignored. It stays 0 until setMode is called.
     */
    private int mode;
    private IScanPanelAdapterListener panelListener;
    /**
     * Measured width of the status tag layout, shared by all rows. 0 means not yet measured, so
     * the next bind defers tag layout with a post; once showTags stores a non-zero width it is
     * never reset.
     */
    private int tagWidth;
    private boolean a25Enabled = BizPrefUtils.isA25();
    /**
     * Acts only on a view whose tag is a LimitLengthTagLayout.Tag with a type containing
     * "customerCenter" and a name containing "...". The type is split on "&" and parts 1 and 2 go
     * to onClickCustomerLabel. For example "customerCenter&A&B" gives onClickCustomerLabel("A",
     * "B"), while "customerCenter&A" has only two parts and calls nothing.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null
                && v.getTag() instanceof LimitLengthTagLayout.Tag) {
                LimitLengthTagLayout.Tag tag = (LimitLengthTagLayout.Tag) v.getTag();
                if (tag != null
                    && !TextUtils.isEmpty(tag.getType())) {
                    String type = tag.getType();
                    if (type.contains("customerCenter")) {
                        String[] types = type.split("&");
                        if (!TextUtils.isEmpty(tag.getName())
                            && tag.getName().contains("...")
                            && panelListener != null) {
                            if (types != null
                                && types.length > 2) {
                                panelListener.onClickCustomerLabel(types[1], types[2]);
                            }
                        }
                    }
                }
            }
        }
    };

    public DeliveryScanListAdapter() {
        super(R.layout.item_scan_with_delete_new_layout);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPanelListener(IScanPanelAdapterListener panelListener) {
        this.panelListener = panelListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        bindWaybill((XNBaseViewHolder) helper, (WaybillResultModel) item);
    }

    /**
     * Each view's visibility is set on every path because RecyclerView reuses row views, and a row
     * would otherwise keep the previous item's state.
     */
    public void bindWaybill(@NonNull XNBaseViewHolder holder, WaybillResultModel item) {
        TextView tvPhone = holder.getView(R.id.tv_phone);
        TextView tvReceiverName = holder.getView(R.id.tv_receiver_name);
        TextView tvCornetNum = holder.getView(R.id.tv_cornet_num);
        TextView tvPhoneTag = holder.getView(R.id.tv_phone_tag);
        TextView tvNewBgTag = holder.getView(R.id.new_user_bg_tag);
        TextView tvNonePhone = holder.getView(R.id.tv_none_phone);

        TextView tvDeliveryOtherInfo = holder.getView(R.id.tv_delivery_other_info);
        bindDeliveryOtherInfo(item, tvDeliveryOtherInfo);

        String phone = item.getReceiverPhone();
        // Without a phone only the "none phone" text shows; the name, cornet number and
        // new/virtual tag are all hidden.
        if (TextUtils.isEmpty(phone)) {
            tvNonePhone.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.GONE);
            tvReceiverName.setVisibility(View.GONE);
            tvCornetNum.setVisibility(View.GONE);
            tvNewBgTag.setVisibility(View.GONE);
        } else {
            // An 11-character number is grouped 3-4-4, e.g. "12345678901" becomes "123 4567 8901";
            // any other length is shown unchanged.
            if (phone.length() == 11) {
                String phoneNum = String.format("%s %s %s", phone.substring(0, 3),
                    phone.substring(3, 7),
                    phone.substring(7, 11));
                tvPhone.setText(phoneNum);
            } else {
                tvPhone.setText(phone);
            }
            tvNonePhone.setVisibility(View.GONE);
            tvPhone.setVisibility(View.VISIBLE);
            String receiverName = item.getReceiverName();
            if (TextUtils.isEmpty(receiverName)) {
                tvReceiverName.setVisibility(View.GONE);
            } else {
                tvReceiverName.setVisibility(View.VISIBLE);
                tvReceiverName.setText(receiverName);
            }

            // A cornet number takes precedence: it hides the receiver name even when one is set,
            // and the tag reads "虚拟号". Without one, the tag shows "新" only when isNewReceiverVoice
            // is true.
            String cornetNum = item.getCornetNum();
            if (TextUtils.isEmpty(cornetNum)) {
                tvCornetNum.setVisibility(View.GONE);
                if (item.isNewReceiverVoice()) {
                    tvNewBgTag.setVisibility(View.VISIBLE);
                    tvNewBgTag.setText("新");
                } else {
                    tvNewBgTag.setVisibility(View.GONE);
                }
            } else {
                tvCornetNum.setVisibility(View.VISIBLE);
                tvReceiverName.setVisibility(View.GONE);
                tvCornetNum.setText(String.format("[%s]", cornetNum));

                // 有虚拟号显示虚拟号tag
                tvNewBgTag.setVisibility(View.VISIBLE);
                tvNewBgTag.setText("虚拟号");
            }
        }

        // The phone tag is hidden on every bind, whatever the item holds.
        ViewUtils.showHideView(tvPhoneTag, false);

        TextView tvCpAndExpressTag = holder.getView(R.id.tv_cp_and_express);
        TextView tvBill = holder.getView(R.id.tv_bill);
        ViewUtils.setCustomerLogo(tvCpAndExpressTag, item.getCustomerCode(), "");
        tvBill.setText(item.getWaybillNo());

        ImageView ivModifyArrow = holder.getView(R.id.iv_modify_arrow);

        LinearLayout llCustomerChange = holder.getView(R.id.ll_customer_change);
        if (mode == 4) {
            // 模式4下不显示修改快递公司箭头
            ViewUtils.showHideView(ivModifyArrow, false);
        } else {
            ViewUtils.showHideView(ivModifyArrow, item.isUpdateCustomerCode());
        }
        // The whole customer area stays clickable, but notifyModifyCustomer repeats the
        // isUpdateCustomerCode and mode checks, so taps do nothing wherever the arrow is hidden.
        RxViewUtil.setOnClickListener(v -> notifyModifyCustomer(item, v), new View[]{llCustomerChange});

        TextView tvNonePickCode = holder.getView(R.id.tv_none_pickCode);
        ScanCombineTagView v725Tag = holder.getView(R.id.pick_code_tag);
        ScanCombineTagView rfidGoodsTag = holder.getView(R.id.rfid_tag);
        // The pick code hint, pick code tag and RFID tag are hidden on every bind; nothing in this
        // adapter shows them.
        ViewUtils.showHideView(tvNonePickCode, false);
        ViewUtils.showHideView(v725Tag, false);
        ViewUtils.showHideView(rfidGoodsTag, false);

        LimitLengthTagLayout llstatus = holder.getView(R.id.ll_status);
        LimitLengthTagLayout llTagStatus = holder.getView(R.id.ll_tag_status);

        // The listener sits on the llstatus container itself, so it only acts if that view carries
        // a LimitLengthTagLayout.Tag.
        llstatus.setOnClickListener(tagClickListener);
        List moveTagDataList = item.getTagVOList();
        if (moveTagDataList != null
            && moveTagDataList.size() > 0) {
            // Both layouts are cleared before refilling so a reused row does not pile up tags from
            // earlier bindings.
            llstatus.removeAllViews();
            llTagStatus.removeAllViews();
            ViewUtils.showHideView(llstatus, true);
            // 宽度尚未测量时，等布局完成后再取宽度显示标签
            if (tagWidth == 0) {
                // The post runs after the layout pass, when getMeasuredWidth returns the real
                // width. Several rows bound before the first post runs each post their own
                // showTags, and each one overwrites tagWidth.
                llstatus.post(() -> {
                    showTags(llstatus, moveTagDataList, llTagStatus);
                });
            } else {
                // The converted tags, the cached width and llTagStatus as a second container go to
                // addViewViewLayout.
                llstatus.addViewViewLayout(llstatus.transformMoveData(moveTagDataList), tagWidth,
                    llTagStatus);
            }
        } else {
            ViewUtils.showHideView(llstatus, false);
            ViewUtils.showHideView(llTagStatus, false);
        }

        ImageView mIvEdit = holder.getView(R.id.iv_edit);
        // Edit and delete read holder.getLayoutPosition() at click time rather than at bind time,
        // so the position stays current after items are inserted or removed.
        RxViewUtil.setOnClickListener(v -> notifyEditWaybill(holder, v), new View[]{mIvEdit});

        ImageView mIvDelete = holder.getView(R.id.iv_delete);
        // The delete icon may be absent from the layout, so its listener is set only when the view
        // exists.
        if (mIvDelete != null) {
            RxViewUtil.setOnClickListener(v -> notifyDeleteWaybill(holder, v), new View[]{mIvDelete});
        }
    }

    /**
     * 修改快递公司
     */
    private void notifyModifyCustomer(WaybillResultModel item, View v) {
        // Repeats the bind-time arrow rule so a tap on the customer area is a no-op when the
        // customer can't be changed or mode is 4.
        if (item.isUpdateCustomerCode() && mode != 4) {
            XNLog.i(TAG, "点击修改快递公司：" + item.getWaybillNo());
            panelListener.onModifyCustomer(item);
        }
    }

    /**
     * Reads the now-measured width into tagWidth and lays out the tags with it. If the width is
     * still 0, 0 is cached and the next bind posts again.
     */
    private void showTags(LimitLengthTagLayout gtlStatus, List moveTagDataList,
        LimitLengthTagLayout llTagStatus) {
        tagWidth = gtlStatus.getMeasuredWidth();
        gtlStatus.addViewViewLayout(gtlStatus.transformMoveData(moveTagDataList), tagWidth,
            llTagStatus);

    }

    /**
     * Reports the tapped view and the holder's current layout position to the listener, then
     * records the click through ViewClickCounter.
     */
    private void notifyEditWaybill(XNBaseViewHolder holder, View view) {
        int position = holder.getLayoutPosition();
        panelListener.onEditWaybill(view, position);
        ViewClickCounter.click("扫码面板", "编辑");
    }

    private void notifyDeleteWaybill(XNBaseViewHolder holder, View view) {
        int position = holder.getLayoutPosition();
        panelListener.onDeleteWaybill(view, position);
        ViewClickCounter.click("扫码面板", "删除");
    }

    /**
     * Empty and the literal string "null" count as missing for both fields. With no station name,
     * a code shows as "他人工号：" for the JT customer code and "他人三段码：" otherwise, and with no code
     * the line is hidden. With a station name the line always shows, e.g. station "S" and code
     * "123" give "直送：S (123)", and without a code just "直送：S".
     */
    private void bindDeliveryOtherInfo(WaybillResultModel item, TextView tvDeliveryOtherInfo) {
        if (TextUtils.isEmpty(item.getDirectStationName())
            || "null".equals(item.getDirectStationName())) {
            if (!TextUtils.isEmpty(item.getSecThreeCode()) && !"null".equals(
                item.getSecThreeCode())) {

                if (CustomerCodeEnum.CUSTOMER_CODE_JT.getCode().equals(item.getCustomerCode())) {
                    tvDeliveryOtherInfo.setText(
                        String.format("他人工号：%s", item.getSecThreeCode()));
                } else {
                    tvDeliveryOtherInfo.setText(
                        String.format("他人三段码：%s", item.getSecThreeCode()));
                }
                if (tvDeliveryOtherInfo.getVisibility() == View.GONE) {
                    tvDeliveryOtherInfo.setVisibility(View.VISIBLE);
                }
            } else {
                tvDeliveryOtherInfo.setVisibility(View.GONE);
            }
        } else {
            if (tvDeliveryOtherInfo.getVisibility() == View.GONE) {
                tvDeliveryOtherInfo.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getSecThreeCode()) && !"null".equals(
                item.getSecThreeCode())) {
                tvDeliveryOtherInfo.setText(
                    String.format("直送：%s (%s)", item.getDirectStationName(),
                        item.getSecThreeCode()));
            } else {
                tvDeliveryOtherInfo.setText(
                    String.format("直送：%s", item.getDirectStationName()));
            }
        }
    }
}

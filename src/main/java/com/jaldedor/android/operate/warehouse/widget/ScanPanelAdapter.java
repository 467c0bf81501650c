/*
 * Keeps the list of scanned waybills for a scan panel, newest at index 0, and renders each as a
 * RecyclerView row. A scanned RFID can arrive before its waybill: setFirstRfid then puts a
 * placeholder entry with an empty waybill number at index 0, drawn with the RFID layout.
 * addWaybill later replaces that placeholder with the real waybill and copies the RFID onto it.
 * All state is the shared waybillList, and each mutator pairs its list change with the matching
 * notify call so RecyclerView stays in step. Cancel clicks go to PanelAdapterListener, except on a
 * placeholder, which the adapter removes itself.
 */
package com.jaldedor.android.operate.warehouse.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.model.WaybillInfoModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.operate.widget.scanpanel.view.ScanCombineTagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 存放运单数据的的Adapter
 *
 */

public class ScanPanelAdapter extends RecyclerView.Adapter {
    /**
     * TYPE_RFID is returned only for a placeholder at position 0; every other row uses
     * TYPE_WAYBILL.
     */
    private static final int TYPE_WAYBILL = 0;
    private static final int TYPE_RFID = 1;

    private LayoutInflater inflater;

    private Context context;
    private PanelAdapterListener listener;
    /**
     * Index 0 is the newest entry; setFirstRfid only ever inserts placeholders at index 0.
     */
    private List<WaybillInfoModel> waybillList = new ArrayList<>();

    public ScanPanelAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(PanelAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return waybillList.size();
    }

    /**
     * Counts real waybills by leaving out a placeholder at index 0, so [placeholder, W1, W2] gives
     * 2; only index 0 is checked.
     */
    public int getWaybillCount() {
        if (waybillList.size() > 0) {
            if (TextUtils.isEmpty(waybillList.get(0).getWaybillNo())) {
                return waybillList.size() - 1;
            }
            return waybillList.size();
        }
        return 0;
    }

    /**
     * Unlike getWaybillCount, this drops every entry with an empty waybill number wherever it
     * sits, and returns a new list.
     */
    public List<WaybillInfoModel> getValidWaybills() {
        List<WaybillInfoModel> waybills = new ArrayList<>();
        for (WaybillInfoModel vo : waybillList) {
            if (!TextUtils.isEmpty(vo.getWaybillNo())) {
                waybills.add(vo);
            }
        }
        return waybills;
    }

    public void clear() {
        waybillList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be an RFID row, matching where setFirstRfid puts placeholders.
        if (position == 0) {
            if (TextUtils.isEmpty(waybillList.get(0).getWaybillNo())) {
                return TYPE_RFID;
            }
        }
        return TYPE_WAYBILL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_RFID) {
            View view = inflater.inflate(R.layout.scan_panel_rfid_item_layout, parent, false);
            return new RfidViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.scan_panel_waybill_item_layout, parent, false);
            return new WaybillViewHolder(view);
        }
    }

    /**
     * The position must be a valid index, since List.remove throws otherwise.
     */
    public void removeItem(int position) {
        waybillList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class was chosen in onCreateViewHolder from getItemViewType, so the
        // instanceof check follows the view type.
        if (holder instanceof RfidViewHolder) {
            ((RfidViewHolder) holder).bind(waybillList.get(position));
        } else {
            ((WaybillViewHolder) holder).bind(waybillList.get(position));
        }

    }

    /**
     * Returns the first match or -1; TextUtils.equals also treats two nulls as equal.
     */
    public int indexOfWaybillNo(String waybillNo) {
        if (waybillList.isEmpty()) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < waybillList.size(); i++) {
            if (TextUtils.equals(waybillNo, waybillList.get(i).getWaybillNo())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Reuses an existing placeholder by overwriting its RFID in place, so repeated scans before a
     * waybill keep one placeholder; otherwise it inserts one, e.g. [W1] becomes [placeholder(r),
     * W1].
     */
    public void setFirstRfid(String rfid) {
        if (waybillList.size() > 0) {
            WaybillInfoModel vo = waybillList.get(0);
            if (TextUtils.isEmpty(vo.getWaybillNo())) {
                vo.setRfid(rfid);
                notifyItemChanged(0);
            } else {
                WaybillInfoModel rfidVo = new WaybillInfoModel();
                rfidVo.setRfid(rfid);
                waybillList.add(0, rfidVo);
                notifyItemInserted(0);
            }
        } else {
            WaybillInfoModel rfidVo = new WaybillInfoModel();
            rfidVo.setRfid(rfid);
            waybillList.add(0, rfidVo);
            notifyItemInserted(0);
        }
    }

    /**
     * Does nothing when the list is empty or its first entry is a real waybill.
     */
    public void removePlaceholder() {
        if (waybillList.size() > 0) {
            WaybillInfoModel vo = waybillList.get(0);
            if (TextUtils.isEmpty(vo.getWaybillNo())) {
                waybillList.remove(0);
                notifyItemRemoved(0);
            }
        }
    }

    /**
     * Shows only the last four characters, e.g. "ABCDEF12" is shown as "EF12" inside the string
     * resource; RFIDs of four or fewer characters are kept whole, and an empty one gives null.
     */
    private String formatRfidText(String rfid) {
        if (TextUtils.isEmpty(rfid)) {
            return null;
        }
        String bestRfid = rfid;
        if (rfid.length() > 4) {
            bestRfid = rfid.substring(rfid.length() - 4);
        }
        return context.getString(R.string.scan_rfid_text, bestRfid);
    }

    /**
     * With a placeholder present, the placeholder is swapped for vo at the same index, so the row
     * changes rather than being inserted. Example: [placeholder(r1), W1] plus W2 gives [W2(r1),
     * W1]. Any RFID vo already had is overwritten by the placeholder's.
     */
    public void addWaybill(WaybillInfoModel vo) {
        if (waybillList.size() > 0) {
            WaybillInfoModel first = waybillList.get(0);
            if (TextUtils.isEmpty(first.getWaybillNo())) {
                waybillList.remove(0);
                vo.setRfid(first.getRfid());
                waybillList.add(0, vo);
                notifyItemChanged(0);
            } else {
                waybillList.add(0, vo);
                notifyItemInserted(0);
            }
        } else {
            waybillList.add(0, vo);
            notifyItemInserted(0);
        }
    }

    public boolean hasPlaceholder() {
        return waybillList.size() > 0 && TextUtils.isEmpty(waybillList.get(0).getWaybillNo());
    }

    /**
     * Checks at most indices 0 to 2 and clears only the first matching entry; the entry stays in
     * the list. An RFID at index 3 or later is left unchanged.
     */
    public void clearRfid(String rfid) {
        // 只会查询前3个
        for (int i = 0; i < 3; i++) {
            if (i < waybillList.size()) {
                WaybillInfoModel vo = waybillList.get(i);
                if (TextUtils.equals(vo.getRfid(), rfid)) {
                    vo.setRfid(null);
                    notifyItemChanged(i);
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * Skips entries with an empty waybill number, so a placeholder's own RFID never counts as
     * contained.
     */
    public boolean containsRfid(String rfid) {
        for (WaybillInfoModel vo : waybillList) {
            if (!TextUtils.isEmpty(vo.getWaybillNo()) && TextUtils.equals(rfid, vo.getRfid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads index 0 whether it is a placeholder or a waybill; returns "" rather than null when
     * there is none.
     */
    public String getFirstRfid() {
        if (waybillList.size() > 0) {
            WaybillInfoModel waybill = waybillList.get(0);
            if (!TextUtils.isEmpty(waybill.getRfid())) {
                return waybill.getRfid();
            }
        }
        return "";
    }

    public class WaybillViewHolder extends RecyclerView.ViewHolder {
        private ImageView customerLogo;
        private TextView billText;
        private TextView phoneText;
        private LimitLengthTagLayout statusLayout;
        private ScanCombineTagView rfidTag;
        private ImageView cancelButton;
        private ScanCombineTagView pickCodeTag;
        private TextView noPickCodeText;

        public WaybillViewHolder(View itemView) {
            super(itemView);
            customerLogo = (ImageView) itemView.findViewById(R.id.pv_customer);
            billText = (TextView) itemView.findViewById(R.id.tv_bill);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
            statusLayout = (LimitLengthTagLayout) itemView.findViewById(R.id.ll_status);
            rfidTag = (ScanCombineTagView) itemView.findViewById(R.id.rfid_tag);
            cancelButton = (ImageView) itemView.findViewById(R.id.iv_cancel_btn);
            pickCodeTag = (ScanCombineTagView) itemView.findViewById(R.id.pick_code_tag);
            noPickCodeText = (TextView) itemView.findViewById(R.id.tv_none_pickCode);
            // The clicked item is not fixed here: onCancelClick reads it from the button tag that
            // bind sets, so a recycled holder reports the row it currently shows.
            RxViewUtil.setOnClickListener(this::onCancelClick, cancelButton);
        }

        private void onCancelClick(View v) {
            WaybillInfoModel vo = (WaybillInfoModel) v.getTag();
            // The position is looked up at click time via WaybillInfoModel equality, so it
            // reflects any inserts made at index 0 since binding.
            int position = waybillList.indexOf(vo);
            // setListener must have been called before any cancel click, or this dereferences
            // null.
            listener.onWaybillCancel(vo, position);
        }

        public void bind(WaybillInfoModel vo) {
            ViewUtils.setCustomerLogo(customerLogo, vo.getCustomerCode());
            billText.setText(vo.getWaybillNo());
            // No phone shows a fallback text in the action colour; a cornet number is appended in
            // brackets, as "phone[cornet]".
            if (TextUtils.isEmpty(vo.getReceiverPhone())) {
                phoneText.setText("暂无手机号");
                phoneText.setTextColor(ContextCompat.getColor(context, R.color.app_action_color));
            } else {
                if (TextUtils.isEmpty(vo.getCornetNum())) {
                    phoneText.setText(vo.getReceiverPhone());
                } else {
                    phoneText.setText(String.format(Locale.CHINA, "%s[%s]", vo.getReceiverPhone(), vo.getCornetNum()));
                }
                phoneText.setTextColor(ContextCompat.getColor(context, R.color.text_second_color));
            }

            // 取件码
            String pickupCode = vo.getPickupCode();
            // The pickup code tag and the "none" text are shown one at a time, and both are set on
            // every bind because holders are recycled.
            if (TextUtils.isEmpty(pickupCode)) {
                pickCodeTag.setVisibility(View.GONE);
                noPickCodeText.setVisibility(View.VISIBLE);
            } else {
                pickCodeTag.setVisibility(View.VISIBLE);
                noPickCodeText.setVisibility(View.GONE);
                pickCodeTag.updateTagContent(1, pickupCode);
            }

            // Rfid
            String rfid = vo.getRfid();
            if (!TextUtils.isEmpty(rfid)) {
                rfidTag.updateTagContent(2, formatRfidText(rfid));
                rfidTag.setVisibility(View.VISIBLE);
            } else {
                rfidTag.setVisibility(View.GONE);
            }

            // Cleared first because a recycled holder would otherwise keep the previous waybill's
            // tags.
            statusLayout.removeAllViews();
            List tagVOList = vo.getTagVOList();
            if (tagVOList != null && tagVOList.size() > 0) {
                statusLayout.setVisibility(View.VISIBLE);
                // Deferred with post so renderTags reads statusLayout's measured width after it
                // has been measured, not during binding.
                statusLayout.post(() -> renderTags(tagVOList));
            } else {
                statusLayout.setVisibility(View.GONE);
            }
            // Set last; both onCancelClick handlers depend on this tag to find the item.
            cancelButton.setTag(vo);
        }

        private void renderTags(List tagVOList) {
            int measureWidth = statusLayout.getMeasuredWidth();
            statusLayout.addViewData(statusLayout.transformMoveData(tagVOList), measureWidth);
        }
    }

    public class RfidViewHolder extends RecyclerView.ViewHolder {
        private ScanCombineTagView tagView;
        private ImageView cancelButton;

        public RfidViewHolder(View itemView) {
            super(itemView);
            tagView = (ScanCombineTagView) itemView.findViewById(R.id.rfid_tag);
            cancelButton = (ImageView) itemView.findViewById(R.id.iv_cancel_btn);
            RxViewUtil.setOnClickListener(this::onCancelClick, cancelButton);
        }

        private void onCancelClick(View v) {
            WaybillInfoModel vo = (WaybillInfoModel) v.getTag();
            int position = waybillList.indexOf(vo);
            // A placeholder is removed here without telling the listener; a real waybill in this
            // holder is still passed to the listener.
            if (TextUtils.isEmpty(vo.getWaybillNo())) {
                // 删除占位item
                removeItem(position);
            } else {
                listener.onWaybillCancel(vo, position);
            }
        }

        public void bind(WaybillInfoModel vo) {
            String rfid = vo.getRfid();
            // formatRfidText gives null for an empty RFID, and that null is passed through to the
            // tag.
            tagView.updateTagContent(2, formatRfidText(rfid));
            cancelButton.setTag(vo);
        }
    }

    public interface PanelAdapterListener {

        /**
         * index is the item's list position from indexOf at click time, or -1 if the item is no
         * longer in the list.
         */
        void onWaybillCancel(WaybillInfoModel vo, int index);
    }

}

/*
 * Fills list rows from OcrPhoneMatchModel items. convert casts each holder and item and delegates
 * to bindPhoneMatch. That method shows the phone and name views only when they have text, hides
 * the divider on the last row and registers the delete icon for click reporting. Items must be
 * OcrPhoneMatchModel and holders XNBaseViewHolder, or the casts throw ClassCastException.
 */
package com.jaldedor.android.operate.widget.dialog.window;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class PhonesMatchAdapter extends XNBaseAdapter {
    public transient static volatile IpChange $ipChange;

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dcd0e632", new Object[]{this, holder, item});
        }
        else {
          // Uses an else branch rather than return, so the delegation is skipped when a handler
          // runs.
          this.bindPhoneMatch(
            (XNBaseViewHolder) holder,
           (OcrPhoneMatchModel) item);
        }
    }

    public PhonesMatchAdapter() {
        // Each row is inflated from layout_phones_match_list_item.
        super(R.layout.layout_phones_match_list_item);
    }

    public void bindPhoneMatch(@NonNull XNBaseViewHolder holder, OcrPhoneMatchModel ocrPhoneMatchModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7688d26b", new Object[]{this, holder, ocrPhoneMatchModel});
            return;
        }
        TextView tvNum = holder.getView(R.id.tv_phone_num);
        TextView tvName = holder.getView(R.id.tv_name);
        View line = holder.getView(R.id.line);
        String phone = ocrPhoneMatchModel.getReceiverPhone();
        String name = ocrPhoneMatchModel.getReceiverName();
        // An empty or null phone hides its TextView instead of showing blank text; the name is
        // handled the same way below.
        if (TextUtils.isEmpty(phone)) {
            ViewUtils.showHideView(tvNum, false);
        } else {
            ViewUtils.showHideView(tvNum, true);
            tvNum.setText(phone);
        }
        if (TextUtils.isEmpty(name)) {
            ViewUtils.showHideView(tvName, false);
        } else {
            ViewUtils.showHideView(tvName, true);
            tvName.setText(name);
        }
        // Only the last row drops its divider. For example, with three items, position 2 hides the
        // line while positions 0 and 1 show it.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // Clicks on the delete icon are reported through the adapter's item-child click listener,
        // not through the row click.
        holder.addOnClickListener(R.id.iv_delete);
    }

    /**
     * Like the same method in CpPickerDialog, it handles no names and always throws
     * InstantReloadException naming this adapter's class path.
     */
    public static Object ipc$super(PhonesMatchAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/dialog/window/PhonesMatchAdapter"));
    }
}

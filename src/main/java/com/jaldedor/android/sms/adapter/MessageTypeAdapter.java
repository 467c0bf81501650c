/*
 * Renders selectable message-type rows, each with a title, an optional star, a description and a
 * check mark. convert casts the item and calls convertType. The first brace-delimited part of the
 * description is shown in red with the braces removed. A selected item shows the check mark and a
 * blue title; an unselected one hides the check and uses a black title.
 */
package com.jaldedor.android.sms.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.MessageTypeModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class MessageTypeAdapter extends XNBaseAdapter {

    public MessageTypeAdapter() {
        super(R.layout.item_select_message_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        convertType((XNBaseViewHolder) holder, (MessageTypeModel) item);
    }

    public void convertType(@NonNull XNBaseViewHolder helper, MessageTypeModel item) {
        ImageView selectedImage = helper.getView(R.id.item_message_type_checked_iv);
        TextView typeTv = helper.getView(R.id.item_message_type_title);
        TextView desTv = helper.getView(R.id.item_message_type_desc);
        TextView star = helper.getView(R.id.item_message_type_star);
        star.setVisibility(item.isStar() ? View.VISIBLE : View.GONE);
        typeTv.setText(item.getType());
        if (TextUtils.isEmpty(item.getDesc())) {
            desTv.setText("");
        } else {
            // Braces mark the highlight. For "ab{cd}e", start1 is 2 and start2 is 5, and the text
            // becomes "abcde". The span runs from 2 to 4, covering "cd", because removing "{"
            // shifts the closing index left by one.
            if (item.getDesc().contains("{")) {
                int start1 = item.getDesc().indexOf("{");
                int start2 = item.getDesc().indexOf("}");
                // Every brace is removed, but only the first "{" and the first "}" set the
                // highlighted range.
                String mark = item.getDesc().replace("{", "").replace("}", "");
                SpannableString spannableString = new SpannableString(mark);
                // If "}" is missing (indexOf gives -1) or comes before "{", the braces are still
                // stripped but nothing is coloured.
                if (start2 > start1) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D4D")), start1, start2 - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                desTv.setText(spannableString);
            } else {
                desTv.setText(item.getDesc());
            }
        }

        // Selection comes from the model only; this method never changes it.
        if (item.isSelected()) {
            selectedImage.setVisibility(View.VISIBLE);
            typeTv.setTextColor(Color.parseColor("#0783ef"));
        } else {
            selectedImage.setVisibility(View.GONE);
            typeTv.setTextColor(Color.parseColor("#000000"));
        }
        // Rebinds the adapter's item click handling to this holder each time the row is bound.
        bindViewClickListener(helper);
    }
}

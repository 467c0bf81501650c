/*
 * Binds the address entries of a message configuration to rows, each with a text line and an
 * optional delete area. convert casts each item to an AddressDTO and passes it to convertAddress.
 * The canDelete flag set in the constructor, together with each entry's own update flag, decides
 * whether the delete area shows and how many lines the text may use.
 */
package com.jaldedor.android.sms.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.MessageConfigModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class MessageTemplateAddressAdapter extends XNBaseAdapter {
    //是否可以编辑 false 则不可以编辑
    private boolean canDelete;

    public MessageTemplateAddressAdapter(boolean canDelete) {
        super(R.layout.template_address_item_layout);
        this.canDelete = canDelete;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        // Items must be AddressDTO and holders must be XNBaseViewHolder, otherwise the casts throw
        // ClassCastException.
        convertAddress((XNBaseViewHolder) holder, (MessageConfigModel.FeatureDTO.AddressDTO) item);
    }

    public void convertAddress(@NonNull XNBaseViewHolder baseViewHolder, MessageConfigModel.FeatureDTO.AddressDTO item) {
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_template_address);
        FrameLayout frameLayout = (FrameLayout) baseViewHolder.getView(R.id.template_delete_layout);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(item.getInfo());
        // There are three cases: deletable and updatable shows the delete area on one line;
        // deletable but not updatable hides it and allows two lines; not deletable hides it on one
        // line.
        if (canDelete) {
            if (item.isCanUpdate()) {
                frameLayout.setVisibility(View.VISIBLE);
                // Clicks on the delete area are reported through the adapter's child-click
                // callback, with the row position.
                baseViewHolder.addOnClickListener(R.id.template_delete_layout);
                textView.setMaxLines(1);
            } else {
                textView.setMaxLines(2);
                frameLayout.setVisibility(View.GONE);
            }
        } else {
            textView.setMaxLines(1);
            frameLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds one business entry of the profile area from a ProfileBusinessItemModel: its icon, its
 * title resource, a red dot and an optional badge text. convert casts both the holder and the
 * item, so the data list must contain only this model type.
 */
package com.jaldedor.android.user.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.model.ProfileBusinessItemModel;

public class ProfileBussinessContainerAdapter extends XNBaseAdapter {

    public ProfileBussinessContainerAdapter() {
        super(R.layout.item_profile_business);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        ProfileBusinessItemModel itemModel = (ProfileBusinessItemModel) item;
        bindItem((XNBaseViewHolder) helper, itemModel);
    }

    public void bindItem(@NonNull XNBaseViewHolder helper, ProfileBusinessItemModel itemModel) {
        ImageView imageView = helper.getView(R.id.profile_business_imageView);
        TextView textView = helper.getView(R.id.profile_business_textView);
        View redDot = helper.getView(R.id.profile_business_red_dot);
        TextView profile_business_red_update = helper.getView(R.id.profile_business_red_update);
        // The red dot follows the model's enabled flag directly, shown when true and removed from
        // layout when false.
        if (itemModel.enabled) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
        if (itemModel.showRight) {
            profile_business_red_update.setVisibility(View.VISIBLE);
            // When the badge is shown but the model's title is empty, a default label is used
            // instead.
            profile_business_red_update.setText(TextUtils.isEmpty(itemModel.title) ? "升级" : itemModel.title);
        } else {
            profile_business_red_update.setVisibility(View.GONE);
        }
        // The icon is applied as the view background rather than as the image source, and the row
        // text comes from the titleResId string resource, not from the title field used by the
        // badge.
        imageView.setBackgroundResource(itemModel.iconResId);
        textView.setText(itemModel.titleResId);
    }
}

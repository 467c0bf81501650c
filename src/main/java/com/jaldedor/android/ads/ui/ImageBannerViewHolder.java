/*
 * Binds an image banner model into a banner item by loading the model's image URL into the item's
 * ImageView.
 */
package com.jaldedor.android.ads.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jaldedor.android.ads.R;
import com.jaldedor.android.ads.model.ImageBannerModel;
import com.jaldedor.android.ads.widget.banner.holder.ViewHolder;
import com.jaldedor.android.common.image.ImageLoaderCompat;

public class ImageBannerViewHolder implements ViewHolder<ImageBannerModel> {

    @Override
    public int getLayoutId() {
        return R.layout.ad_image_banner_item_layout;
    }

    @Override
    public void bindView(View view, ImageBannerModel model, int position, int size) {
        ImageView bannerImage = view.findViewById(R.id.banner_image);
        // With a null model or an empty URL nothing is loaded, so the ImageView keeps what it
        // showed before.
        if (model != null && !TextUtils.isEmpty(model.bannerImage)) {
            ImageLoaderCompat.loadImage(bannerImage, model.bannerImage);
        }
    }
}

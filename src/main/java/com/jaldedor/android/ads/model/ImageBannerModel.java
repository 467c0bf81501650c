/*
 * Extends BaseAdsBean with public fields for a banner image and its link URL.
 */
package com.jaldedor.android.ads.model;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class ImageBannerModel extends BaseAdsBean {
    public String bannerImage;
    public String linkURL;
}

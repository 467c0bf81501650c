/*
 * Extends BaseAdsBean with a popup image field and a link URL.
 */
package com.jaldedor.android.ads.model;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class SingleImageModel extends BaseAdsBean {
    public String popImage;
    public String linkURL;
}

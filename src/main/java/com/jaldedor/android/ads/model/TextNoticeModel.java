/*
 * Extends BaseAdsBean with a title, subtitle, notice image and link URL as public fields.
 */
package com.jaldedor.android.ads.model;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class TextNoticeModel extends BaseAdsBean {
    public String title;
    public String subTitle;
    public String linkURL;
    public String noticeImage;
}

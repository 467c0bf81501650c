package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

/**
 * 二维码分享参数：url 为二维码内容，iconUrl 为中间logo，imageUrl 为底图
 */
public class StQRCodeParam extends WvBaseModel {
    public String url;
    public String iconUrl;
    public String imageUrl;
    public int widthAndHeight;
    public int offsetX;
    public int offsetY;
    public float offsetPercentX;
    public float offsetPercentY;
}

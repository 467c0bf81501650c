package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

/**
 * 页面分享参数：type 选择分享方式，content 为其内容(常为JSON串)
 */
public class StationShareParam extends WvBaseModel {
    public String type;
    public String content;
}

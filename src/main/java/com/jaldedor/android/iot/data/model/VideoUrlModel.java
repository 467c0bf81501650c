package com.jaldedor.android.iot.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

/**
 * Play address of a recorded operation video.
 */
public class VideoUrlModel extends BaseModel {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

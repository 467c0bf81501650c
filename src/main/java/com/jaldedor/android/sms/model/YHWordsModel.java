package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 通话录音转写的一句话：type 1 为客户，2 为机器人。
 */
@Keep
public class YHWordsModel implements MultiItemEntity {
    private int type;
    private String body;
    private long time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        return type == 1 ? 1 : 2;
    }
}

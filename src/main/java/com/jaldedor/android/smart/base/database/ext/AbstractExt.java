package com.jaldedor.android.smart.base.database.ext;

import android.os.Parcelable;

/**
 * 扩展信息接口
 */
public interface AbstractExt extends Parcelable {
    /**
     * 解析字符串数据
     */
    void parseJson(String json);

    /**
     * 输出JSON
     */
    String toJsonString();
}

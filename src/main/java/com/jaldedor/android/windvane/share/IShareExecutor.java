package com.jaldedor.android.windvane.share;

import android.content.Context;

import com.jaldedor.android.windvane.model.StationShareParam;

/**
 * 分享的执行者
 */
public interface IShareExecutor {

    /**
     * 分享
     */
    void share(Context context, StationShareParam param);
}

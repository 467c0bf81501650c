package com.jaldedor.android.operate.pda.view;

import android.graphics.Rect;

import com.jaldedor.android.operate.ocr.service.model.PackageInfo;

/**
 * Only onResult must be implemented. onFinish has an empty default, so overriding it is optional.
 */
public interface IOcrServiceResult {
    /**
     * 结果回调
     *
     * @param isSucceed   是否成功
     * @param packageInfo 包裹信息
     * @param uuid        uuid
     * @param resultRect  识别到的区域坐标
     */
    void onResult(boolean isSucceed, PackageInfo packageInfo, String uuid, Rect resultRect);

    /**
     * 回调结束
     */
    default void onFinish() {

    }
}

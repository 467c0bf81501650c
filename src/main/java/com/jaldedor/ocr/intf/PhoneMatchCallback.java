package com.jaldedor.ocr.intf;

import android.support.annotation.UiThread;

import com.jaldedor.ocr.data.PhoneMatchResultModel;
import com.jaldedor.ocr.model.RecognizeContext;

import java.util.List;

/**
 * 手机号匹配结果回调
 */
public interface PhoneMatchCallback {

    /**
     * 返回匹配结果
     */
    @UiThread
    void onPhoneMatched(RecognizeContext context, List<PhoneMatchResultModel> phones);
}

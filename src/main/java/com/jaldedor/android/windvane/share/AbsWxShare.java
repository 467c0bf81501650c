/*
 * Base for share executors that use the WeChat SDK. It leaves share() to subclasses and supplies
 * API setup, PNG encoding and unique transaction tags. A subclass must call initWxApi before it
 * touches wxApi, because the field stays null until then.
 */
package com.jaldedor.android.windvane.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jaldedor.andriod.share.utils.CommonUtils;

import java.io.ByteArrayOutputStream;

/**
 * 微信的抽象执行器
 */
public abstract class AbsWxShare implements IShareExecutor{

    public static transient volatile IpChange $ipChange;

    /**
     * Replaced on each initWxApi call and null before the first one.
     */
    public IWXAPI wxApi;
    public void initWxApi(Context context) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("9e1d6460", new Object[]{this, context});
            return;
        }

        //初始化IWXAPI对象
        wxApi = WXAPIFactory.createWXAPI(context, CommonUtils.getInstance().getAppId(), true);
        // Registration uses the same app id as createWXAPI above; both calls read it from
        // CommonUtils.
        wxApi.registerApp(CommonUtils.getInstance().getAppId());
    }

    public byte[] compressToPng(Bitmap bmp,boolean needRecycle) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (byte[]) ipChange$.ipc$dispatch("806501cf", new Object[]{this, bmp, Boolean.valueOf(needRecycle)});
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored and the output size depends only on
        // the bitmap.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has written the bytes; once needRecycle is true
        // the caller must not draw or reuse bmp.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String appendTimestamp(String value){
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("9f352ae", new Object[]{this, value});
        }
        // With null the result is just the current millis as digits; otherwise the millis are
        // appended, so "miniProgram" becomes "miniProgram" followed by those digits. Two calls
        // within the same millisecond give equal strings.
        if(value == null){
            return String.valueOf(System.currentTimeMillis());
        }
            return value + System.currentTimeMillis();
    }
}

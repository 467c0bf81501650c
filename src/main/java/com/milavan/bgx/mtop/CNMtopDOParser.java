/*
 * Turns a CNMtopResult into a typed response object with Gson and hands it to an
 * ICNNetWorkResultListener on the Android main thread. Parsing runs on the calling thread. Before
 * the post, a response with no body, a response not marked successful, or one that fails to
 * deserialize is flagged as failed. The posted runnable then only reads the success flag to choose
 * between onSuccess with the parsed object and onFail with the error code, message and raw body
 * text.
 */
package com.milavan.bgx.mtop;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 网络请求结果解析
 *
 */
public class CNMtopDOParser<T extends BaseOutDo> implements IMtopResultParser {

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread called
     * onMtopResponse.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private ICNNetWorkResultListener<T> listener;
    private Class<T> tClass;

    public CNMtopDOParser(ICNNetWorkResultListener<T> listener, Class<T> tClass) {
        this.listener = listener;
        this.tClass = tClass;
    }

    @Override
    public void onMtopResponse(final CNMtopResult response) {
        T finalDataResult = null;
        // Both conditions are needed: a failed result that has a body still takes the failure
        // path, and a successful result with a null body is downgraded to failure here.
        if (null != response.getResponseData() && response.isSuccess()) {
            String data = new String(response.getResponseData());
            try {
                finalDataResult = new Gson().fromJson(data, tClass);
            } catch (Exception e) {
                CNMtopLog.e("CNMtop", "mtop convert error, msg: " + e.getMessage());
                CNMtopLog.e("CNMtop", "mtop convert error, cls: " + tClass.getSimpleName() + " json: " + data);
                // 数据转换失败时按失败处理
                response.setSuccess(false);
                //模拟处理解析异常错误码
                if (TextUtils.isEmpty(response.getErrorCode()) || TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorCode("LOCAL_DATA_PARSE_ERROR");
                    response.setErrorMsg("json格式解析失败");
                }
            }
        } else {
            response.setSuccess(false);
        }
        // Copied into a final local because the anonymous Runnable can only capture effectively
        // final variables.
        final T finalDataResult1 = finalDataResult;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(finalDataResult1);
                    }
                } else {
                    if (listener != null) {
                        // Stays empty when there is no body or the UTF-8 decode throws, so onFail
                        // always receives a non-null string.
                        String errorData = "";
                        if (response.getResponseData() != null && response.getResponseData().length > 0) {
                            try {
                                errorData = new String(response.getResponseData(), "utf-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        listener.onFail(response.getErrorCode(), response.getErrorMsg(), errorData);
                    }
                }
            }
        });
    }


}

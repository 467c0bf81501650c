/*
 * Drives the device video screen: it fetches a playback URL for an IPC operation window, asks
 * whether a recording exists for that window, and can ask the server to stop playback.
 * requestVideoUrl turns the operation start time into a seconds range and also keeps it in
 * timeRangeMillis, which checkRecordTime reads later, so requestVideoUrl has to run first. Each
 * request is an RxJava chain: flatMap sorts responses into accepted ones and errors, retryWhen
 * with RetryWithDelay resubscribes after errors, and the consumers pass results to the attached
 * DeviceOperateVideoView. Both subscriptions are held in fields so a new request or detachView can
 * dispose the previous one.
 */
package com.jaldedor.android.operate.controller;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.controller.view.DeviceOperateVideoView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.DeviceVideoUrlModel;
import com.jaldedor.android.operate.model.RecordTimeModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.router.intent.IpcVideoInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取设备视频
 */
public class DeviceOperateVideoController extends BaseController<DeviceOperateVideoView> {

    /**
     * 提醒的错误码
     */
    private static final String REMIND_ERROR_CODE         = "XNB-6018";
    /**
     * 第一种特殊错误码
     */
    private        String firstSpecialErrorCode           = "XNB-6019";
    /**
     * 第二种特殊错误码
     */
    private        String secondSpecialErrorCode          = "XNB-6020";
    /**
     * 尝试次数
     */
    public  int    attemptCount = 0;

    /**
     * Subscription of the latest URL request; each requestVideoUrl call disposes and replaces it,
     * and detachView disposes it.
     */
    private Disposable videoUrlDisposable;
    /**
     * Subscription of the latest record check; each checkRecordTime call disposes and replaces it,
     * and detachView disposes it.
     */
    private Disposable recordTimeDisposable;

    /**
     * 操作时间范围（毫秒）
     */
    private final long[] timeRangeMillis = new long[2];

    /**
     * True for any of the three codes (the remind code and the two special codes), false for
     * anything else, null included, because every constant compared against is non-null.
     */
    public boolean isSpecialErrorCode(String errorCode){
        if (TextUtils.equals(firstSpecialErrorCode, errorCode) || TextUtils.equals(secondSpecialErrorCode, errorCode)||
                TextUtils.equals(REMIND_ERROR_CODE, errorCode)) {
            return true;
        }
        return false;
    }

    /**
     * 请求停止视频播放
     */
    public void stopVideoPlay(String requestId) {
        // A null or empty id sends nothing to the server.
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("requestId", requestId);
        // No disposable is kept and both callbacks are empty, so the request can't be cancelled
        // and its result or failure has no effect.
        OperateData.stopDeviceVideoPlay(param).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {

            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    public void requestVideoUrl(long taskId, String taskNo, String operationStartTime, IpcVideoInfo videoInfo) {
        // A null range stops here, before timeRangeMillis, attemptCount or the begin log are
        // touched, so an earlier range stays in place for checkRecordTime.
        Long[] operateTimeRange = OperateCommonUtil.getIpcOperateTimeRange(operationStartTime);
        if (null == operateTimeRange) {
            XNLog.i("requestDeviceVideoUrl", "视频参数时间戳为空");
            return;
        }

        // The range comes in seconds and is stored here in milliseconds: a start of 1,700,000,000
        // becomes 1,700,000,000,000. checkRecordTime sends these millisecond values, while the URL
        // request below sends the raw seconds.
        timeRangeMillis[0] = operateTimeRange[0] * 1000;
        timeRangeMillis[1] = operateTimeRange[1] * 1000;

        OperateSlsUtils.uploadDeviceLogVideo(taskId,videoInfo.getWaybillNo(),taskNo,"begin","","start to request the url of video",
                videoInfo.getNvrModelCode(),videoInfo.getNvrFactoryName());

        // Reset before each new request so the count covers only this chain's responses, retries
        // included.
        attemptCount = 0;
        Map<String, Object> param = new HashMap<>();
        param.put("ipcId", taskNo);
        param.put("startTime", operateTimeRange[0]);
        param.put("endTime", operateTimeRange[1]);
        param.put("source", "APP");
        param.put("type", 1);
        param.put("waybillNo",videoInfo.getWaybillNo());

        // Disposing the previous chain stops a late response from an older request from reaching
        // the view after this one starts.
        if (videoUrlDisposable != null && !videoUrlDisposable.isDisposed()) {
            videoUrlDisposable.dispose();
        }
        // Errors raised in flatMap go to retryWhen, which can resubscribe and call
        // requestDeviceVideoUrl again. Only when RetryWithDelay stops retrying does the error
        // consumer run.
        videoUrlDisposable = OperateData.requestDeviceVideoUrl(param)
                .compose(bindUntilDestroy())
                .flatMap(new Function<Object, ObservableSource<BaseResponse<DeviceVideoUrlModel>>>() {

                    @Override
                    public ObservableSource<BaseResponse<DeviceVideoUrlModel>> apply(@NonNull Object o) throws Exception {
                        return mapVideoUrlResponse((BaseResponse<DeviceVideoUrlModel>) o);
                    }

                    public ObservableSource<BaseResponse<DeviceVideoUrlModel>> mapVideoUrlResponse(@NonNull BaseResponse<DeviceVideoUrlModel> baseResponse) throws Exception {
                        OperateSlsUtils.uploadDeviceLogVideo(taskId,videoInfo.getWaybillNo(),taskNo,"try","","try to get the url of video",
                                videoInfo.getNvrModelCode(),videoInfo.getNvrFactoryName());

                        // Counts every response, including those from resubscriptions, so the view
                        // learns how many tries it took. For example, two empty responses followed
                        // by a valid URL give 3.
                        attemptCount++;
                        if (baseResponse == null) {
                            return Observable.error(new IllegalStateException());
                        }

                        // A special or remind code is accepted as it is, even without a URL, so it
                        // is not retried and reaches the success consumer.
                        if (isSpecialErrorCode(baseResponse.getErrorCode())) {
                            return Observable.just(baseResponse);
                        } else {
                            DeviceVideoUrlModel data = baseResponse.getData();
                            if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                                return Observable.just(baseResponse);
                            } else {
                                // A null response, or a normal response with no URL or an empty
                                // one, becomes an error so that retryWhen can try again.
                                return Observable.error(new IllegalStateException());
                            }
                        }
                    }
                })
                .retryWhen(new RetryWithDelay(4, 100))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   handleVideoUrlResult((BaseResponse<DeviceVideoUrlModel>) response);
                               }

                               void handleVideoUrlResult(BaseResponse<DeviceVideoUrlModel> response) throws Exception {
                                   // Only two kinds of response get here: special-code responses
                                   // and responses with a non-empty URL.
                                   if (null != response) {
                                       String errorCode = response.getErrorCode();
                                       String errorMsg  = response.getErrorMsg();
                                       DeviceVideoUrlModel data = response.getData();
                                       if (data != null) {
                                           if (getView() != null) {
                                               getView().playDeviceVideo(data, attemptCount, errorCode, errorMsg);
                                           }
                                       } else {
                                           // Data is null only on a special-code response. The
                                           // view first gets a null model with the code and
                                           // message, and then a code-specific prompt.
                                           if (getView() != null) {
                                               getView().playDeviceVideo(null, attemptCount, errorCode, errorMsg);
                                               //处理特殊错误码
                                               if(isSpecialErrorCode(errorCode)){
                                                   // The remind code opens a status prompt with fixed
                                                   // title and button texts. The other two special
                                                   // codes show the server's code and message.
                                                   if(REMIND_ERROR_CODE.equals(errorCode)) {
                                                       getView().showDeviceStatus("提醒", "关闭提醒", errorMsg);
                                                   }else{
                                                       getView().showDeviceMessage(errorCode, errorMsg);
                                                   }
                                               }
                                           }
                                       }
                                   }
                               }
                           },
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object throwable) throws Exception {
                                handleVideoUrlError((Throwable) throwable);
                            }

                            /**
                             * 处理错误信息
                             */
                            void handleVideoUrlError(Throwable throwable) throws Exception {
                                if (getView() != null) {
                                    // Runs once retries are used up. It reports a null model with
                                    // code "-1" and a fixed message, together with the final
                                    // attempt count.
                                    getView().playDeviceVideo(null, attemptCount, "-1", "获取视频地址失败，请稍后重试");
                                }
                            }
                        });
    }

    /**
     * 检查录像是否存在
     */
    public void checkRecordTime(String taskNo) {
        // Cancels any check still pending so that only the newest check updates the loading state.
        if (recordTimeDisposable != null && !recordTimeDisposable.isDisposed()) {
            recordTimeDisposable.dispose();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("ipcId", taskNo);
        // Reads the millisecond range that requestVideoUrl saved. If requestVideoUrl has never
        // run, both values are 0.
        param.put("startTime", timeRangeMillis[0]);
        param.put("endTime", timeRangeMillis[1]);
        recordTimeDisposable = OperateData.checkRecordTime(param)
                .compose(bindUntilDestroy())
                .flatMap(new Function<Object, ObservableSource<BaseResponse<RecordTimeModel>>>() {
                    @Override
                    public ObservableSource<BaseResponse<RecordTimeModel>> apply(@NonNull Object o) throws Exception {
                        return mapRecordTimeResponse((BaseResponse<RecordTimeModel>) o);
                    }

                    public ObservableSource<BaseResponse<RecordTimeModel>> mapRecordTimeResponse(@NonNull BaseResponse<RecordTimeModel> baseResponse) throws Exception {
                        // Accepted only when the response succeeds, has data, and its status is
                        // not "0". Anything else raises IllegalAccessException so that retryWhen
                        // checks again, here using RetryWithDelay(2, 4000).
                        if (baseResponse.isSuccess() && baseResponse.data != null &&!"0".equals(baseResponse.data.getStatus())) {
                            return Observable.just(baseResponse);
                        } else {
                            return Observable.error(new IllegalAccessException());
                        }
                    }
                })
                .retryWhen(new RetryWithDelay(2, 4000))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   handleRecordTime((BaseResponse<RecordTimeModel>) response);
                               }

                               // Passes the server's isExists flag to showLoading, true when the
                               // recording exists and false when it does not.
                               void handleRecordTime(BaseResponse<RecordTimeModel> response) throws Exception {
                                   if (response != null && response.data != null) {
                                       if(!response.data.getIsExists()){
                                           getView().showLoading(false);
                                       }else{
                                           getView().showLoading(true);
                                       }
                                   }
                               }
                           },
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object throwable) throws Exception {
                                // Once retries are used up, or on any other error, nothing
                                // happens, so the loading state stays as it was.
                                handleRecordTimeError((Throwable) throwable);
                            }

                            /**
                             * 忽略错误
                             */
                            void handleRecordTimeError(Throwable throwable) throws Exception {

                            }
                        });
    }

    @Override
    public void detachView() {
        // Both subscriptions are disposed once the view is detached, so no pending chain calls
        // into the view afterwards.
        super.detachView();
        if (videoUrlDisposable != null && !videoUrlDisposable.isDisposed()) {
            videoUrlDisposable.dispose();
        }

        if(recordTimeDisposable != null && !recordTimeDisposable.isDisposed()){
            recordTimeDisposable.dispose();
        }
    }
}

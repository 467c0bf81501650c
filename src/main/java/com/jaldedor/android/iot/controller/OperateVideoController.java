/*
 * Drives a camera video screen: requestVideoUrl asks the backend for a stream URL for one camera
 * and time range, retries until a usable answer or a known error code arrives, and hands the
 * result to the view. checkRecordTime then reuses the time range that requestVideoUrl stored to
 * ask whether a recording exists, and enables or disables the view's operate control.
 * stopVideoPlay sends a stop request without reacting to its result. The two tracked subscriptions
 * are each replaced on a new call and disposed in detachView, so late responses cannot reach a
 * detached view.
 */
package com.jaldedor.android.iot.controller;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.iot.controller.view.OperateVideoView;
import com.jaldedor.android.iot.data.IoTData;
import com.jaldedor.android.iot.data.model.RecordTimeModel;
import com.jaldedor.android.iot.data.model.VideoUrlModel;
import com.jaldedor.android.iot.util.IoTLog;
import com.jaldedor.android.iot.util.IoTUtils;
import com.jaldedor.android.router.intent.IpcVideoInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class OperateVideoController extends BaseController<OperateVideoView> {

    /**
     * The three error codes that isKnownErrorCode accepts; only this one gets the reminder dialog,
     * while the other two go to showOperateResult.
     */
    private static final String ERROR_CODE_REMIND = "XNB-6018";
    private final String ERROR_CODE_RETRY = "XNB-6019";

    private Disposable videoUrlDisposable;
    private Disposable recordTimeDisposable;
    private final String ERROR_CODE_FAIL = "XNB-6020";

    /**
     * Counts responses seen by the flatMap in the current requestVideoUrl call, across
     * resubscriptions, and is passed to the view with the result.
     */
    public int retryCount = 0;
    /**
     * Start and end of the last parsed time range, as index 0 and 1, scaled by 1000; both stay 0
     * until requestVideoUrl parses a range, so checkRecordTime should run after it.
     */
    private final long[] timeRangeMillis = new long[2];

    /**
     * 是否是认识的状态码
     * @param errorCode
     * @return
     */
    public boolean isKnownErrorCode(String errorCode) {
        // TextUtils.equals tolerates null, so a missing error code is simply unknown and returns
        // false.
        if (TextUtils.equals(ERROR_CODE_RETRY, errorCode) ||
                TextUtils.equals(ERROR_CODE_FAIL, errorCode) ||
                TextUtils.equals(ERROR_CODE_REMIND, errorCode)) {
            return true;
        }
        return false;
    }

    /**
     * 请求视频流地址
     *
     * @param timestamp
     * @param ipcId
     */
    public void requestVideoUrl(long timestamp, String ipcId, String timeRange, IpcVideoInfo videoInfo) {
        // This local array shadows the field; a null result means the range could not be parsed
        // and nothing is requested.
        Long[] timeRangeMillis = IoTUtils.getIpcOperateTimeRange(timeRange);
        if (null == timeRangeMillis) {
            XNLog.i("requestDeviceVideoUrl", "视频参数时间戳为空");
            return;
        }
        // Stored scaled for later use by checkRecordTime; the map below uses the local values as
        // returned.
        this.timeRangeMillis[0] = timeRangeMillis[0] * 1000L;
        this.timeRangeMillis[1] = timeRangeMillis[1] * 1000L;
        IoTLog.SLS.uploadDeviceLogVideo(timestamp, videoInfo.getWaybillNo(), ipcId, "begin", "",
                "start to request the url of video",
                videoInfo.getNvrModelCode(), videoInfo.getNvrFactoryName());
        //参数
        retryCount = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("ipcId", ipcId);    // 摄像头ipcId
        map.put("startTime", timeRangeMillis[0]);
        map.put("endTime", timeRangeMillis[1]);    //时间戳
        map.put("source", "APP");    // 操作来源
        map.put("type", 1);
        map.put("waybillNo", videoInfo.getWaybillNo());         // 运单号

        // Cancels any earlier URL request so two responses cannot race to update the view.
        if (videoUrlDisposable != null && !videoUrlDisposable.isDisposed()) {
            videoUrlDisposable.dispose();
        }
        videoUrlDisposable = IoTData.requestDeviceVideoUrl(map)
                .compose(this.bindUntilDestroy())
                .flatMap(new Function<BaseResponse<VideoUrlModel>, ObservableSource<BaseResponse<VideoUrlModel>>>() {
                    @Override
                    public ObservableSource<BaseResponse<VideoUrlModel>> apply(@NonNull BaseResponse<VideoUrlModel> videoUrlModelBaseResponse) throws Exception {
                        IoTLog.SLS.uploadDeviceLogVideo(timestamp, videoInfo.getWaybillNo(), ipcId, "try", "",
                                "try to get the url of video",
                                videoInfo.getNvrModelCode(), videoInfo.getNvrFactoryName());
                        //不仅要接口成功，url也要返回
                        retryCount++;
                        // A null response or a response with no URL turns into an error, which
                        // makes retryWhen resubscribe and call the backend again.
                        if (null == videoUrlModelBaseResponse) {
                            return Observable.error(new IllegalStateException());
                        } else {
                            // Known error codes are passed through even without data, so they stop
                            // retrying and reach the subscriber as a final answer.
                            if (isKnownErrorCode(videoUrlModelBaseResponse.getErrorCode())) {
                                return Observable.just(videoUrlModelBaseResponse);
                            } else if (null == videoUrlModelBaseResponse.getData() ||
                                    TextUtils.isEmpty(videoUrlModelBaseResponse.getData().getUrl())) {
                                return Observable.error(new IllegalStateException());
                            } else {
                                return Observable.just(videoUrlModelBaseResponse);
                            }
                        }
                    }
                })
                .retryWhen(new RetryWithDelay(4, 100))
                .subscribe(new Consumer<BaseResponse<VideoUrlModel>>() {
                    @Override
                    public void accept(BaseResponse<VideoUrlModel> response) throws Exception {
                        if (null != response) {
                            String errorCode = response.getErrorCode();
                            String errorMsg = response.getErrorMsg();
                            VideoUrlModel data = response.getData();
                            // Data present means a URL was returned; the error code and message
                            // are still forwarded with it.
                            if (null != data) {
                                if (null != getView()) {
                                    //显示视频信息
                                    getView().showVideoUrl(data, retryCount, errorCode, errorMsg);
                                }
                            } else {
                                if (null != getView()) {
                                    //显示视频信息
                                    getView().showVideoUrl(null, retryCount, errorCode, errorMsg);
                                    // With no data only a known error code can reach here; for
                                    // example XNB-6018 opens the reminder dialog, while XNB-6019
                                    // or XNB-6020 go to showOperateResult.
                                    if (isKnownErrorCode(errorCode)) {
                                        if (ERROR_CODE_REMIND.equals(errorCode)) {
                                            getView().showOperateError("提醒", "关闭提醒", errorMsg);
                                        } else {
                                            getView().showOperateResult(errorCode, errorMsg);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null != getView()) {
                            //显示视频信息
                            getView().showVideoUrl(null, retryCount, "-1", "获取视频地址失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * 检查是否有录像
     * @param ipcId
     */
    public void checkRecordTime(String ipcId) {
        // Replaces any earlier record check so only the latest result sets the operate state.
        if (recordTimeDisposable != null && !recordTimeDisposable.isDisposed()) {
            recordTimeDisposable.dispose();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ipcId", ipcId);    // 摄像头ipcId
        map.put("startTime", timeRangeMillis[0]);
        map.put("endTime", timeRangeMillis[1]);    //时间戳
        recordTimeDisposable = IoTData.checkRecordTime(map)
                .compose(bindUntilDestroy())
                .flatMap(new Function<BaseResponse<RecordTimeModel>, ObservableSource<BaseResponse<RecordTimeModel>>>() {
                    @Override
                    public ObservableSource<BaseResponse<RecordTimeModel>> apply(@NonNull BaseResponse<RecordTimeModel> recordTimeModelBaseResponse) throws Exception {
                        // A failed call, missing data or status "0" counts as not ready and raises
                        // an error so the check is repeated.
                        if (!recordTimeModelBaseResponse.isSuccess() || null == recordTimeModelBaseResponse.data
                                || "0".equals(recordTimeModelBaseResponse.data.getStatus())) {
                            return Observable.error(new IllegalAccessException());
                        }
                        return Observable.just(recordTimeModelBaseResponse);
                    }
                }).retryWhen(new RetryWithDelay(2, 4000))
                .subscribe(new Consumer<BaseResponse<RecordTimeModel>>() {
                    @Override
                    public void accept(BaseResponse<RecordTimeModel> recordTimeModelBaseResponse) throws Exception {
                        if (recordTimeModelBaseResponse != null && recordTimeModelBaseResponse.data != null) {
                            // getIsExists decides the control state: false disables operating,
                            // true enables it.
                            if (!recordTimeModelBaseResponse.data.getIsExists()) {
                                getView().setOperateEnabled(false);
                            } else {
                                getView().setOperateEnabled(true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A final failure leaves the operate control in whatever state it already had.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored
                    }
                });
    }

    /**
     * 停止视频播放
     *
     * @param requestId
     */
    public void stopVideoPlay(String requestId) {
        //参数
        if (TextUtils.isEmpty(requestId)) {
            // Without a request id there is no play session to stop.
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("requestId", requestId);

        // Not bound to the controller lifecycle or stored, so it runs to completion even after
        // detach; both callbacks ignore the outcome.
        IoTData.stopDeviceVideoPlay(map)
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });


    }

    @Override
    public void detachView() {
        // The parent detaches the view first; the disposals below then stop both pending requests
        // from calling into it.
        super.detachView();
        if (videoUrlDisposable != null && !videoUrlDisposable.isDisposed()) {
            videoUrlDisposable.dispose();
        }
        if (recordTimeDisposable != null && !recordTimeDisposable.isDisposed()) {
            recordTimeDisposable.dispose();
        }
    }
}

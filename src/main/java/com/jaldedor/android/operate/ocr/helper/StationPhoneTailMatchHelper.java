/*
 * Turns four-digit phone-tail input into a station phone lookup and passes the matches to a
 * registered callback. startMatchPipeline builds a debounced stream and keeps its emitter in a
 * field; onPhoneTailInput pushes each four-character tail into it. After 200 ms without new input,
 * the latest tail is checked against the current input and the chosen station, and then
 * requestStationPhonesByTail calls the server. For every debounced tail the callback first gets an
 * empty list from the stream, and later the server list, or null on a 500 ms timeout. setCallBack
 * and startMatchPipeline must run before input arrives, and cancel disposes the stream.
 */
package com.jaldedor.android.operate.ocr.helper;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 查询站点手机号辅助类
 */
public class StationPhoneTailMatchHelper {

    private static final String TAG = "StationPhonesMatchHelper";

    private String phoneTail;

    private String unionCode;

    private Disposable disposable;

    private ObservableEmitter<String> emitter;

    private IStationPhonesCallBack callBack;

    /**
     * 将新输入的四位数传给辅助类
     *
     * @param tail
     */
    public void onPhoneTailInput(String tail) {
        // Input that arrives before the stream has subscribed, or when startMatchPipeline was
        // never called, is dropped without updating phoneTail.
        if (emitter == null)
            return;

        // phoneTail records every input, not just four-character ones, so a queued tail becomes
        // stale once the user types on: "1234" followed by "12345" makes the debounced "1234" fail
        // isTailChanged.
        phoneTail = tail;

        if (!TextUtils.isEmpty(tail) && tail.length() == 4) {
            //将四位数手机号传给辅助类
            emitter.onNext(tail);
        }
    }

    /**
     * @param unionCode 启动匹配
     */
    public void startMatchPipeline(String unionCode) {
        this.unionCode = unionCode;

        // subscribeOn(io) runs the subscribe body on an io thread, so the emitter field is set
        // shortly after this call returns rather than during it. debounce passes on only the last
        // tail from a 200 ms burst.
        disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                StationPhoneTailMatchHelper.this.emitter = emitter;
            }
        }).debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function() {
                    @Override
                    public Object apply(@NonNull Object o) throws Exception {
                        // This stage never returns the server result; it starts the request as a
                        // side effect and always yields an empty list.
                        return matchPhoneTail((String) o);
                    }

                    public List<OcrPhoneMatchModel> matchPhoneTail(@NonNull String s) throws Exception {
                        if (isTailChanged(s)) {
                            return new ArrayList<>();
                        }

                        //请求手机号
                        if (TextUtils.isEmpty(StationPhoneTailMatchHelper.this.unionCode)) {
                            // Without a station, the toast is shown and no request is made.
                            XNToast.show("请选择站点~");
                            return new ArrayList<>();
                        }

                        requestStationPhonesByTail(s);

                        return new ArrayList<>();
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Runs on the main thread with the empty list from the map stage, paired
                        // with phoneTail as read at this moment, which may differ from the tail
                        // that was debounced.
                        showMatchResult((List<OcrPhoneMatchModel>) o);
                    }

                    /**
                     * @param phones 将匹配到的手机号回调给调用者
                     * @throws Exception
                     */
                    public void showMatchResult(List<OcrPhoneMatchModel> phones) throws Exception {
                        if (callBack != null) {
                            callBack.onPhonesMatched(phones, phoneTail);
                        }
                    }

                });
    }

    /**
     * @param tail
     * @return true: 匹配起始四位手机号发生变化
     */
    private boolean isTailChanged(String tail) {
        // False only when tail is exactly 4 characters and equals the current phoneTail.
        boolean isTailChanged = true;
        if (!TextUtils.isEmpty(tail) && tail.length() == 4) {
            isTailChanged = !TextUtils.equals(tail, phoneTail);
            if (isTailChanged) {
                XNLog.i(TAG, "手机变化了:" + tail + " 变化后： " + phoneTail);
            }
        }
        return isTailChanged;
    }

    /**
     * 请求网络
     *
     * @param tail
     */
    private void requestStationPhonesByTail(String tail) {
        // TreeMap keeps the request parameters sorted by key.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", unionCode);
        params.put("phoneTail", tail);

        // This request has its own subscription, which is not held in disposable, so cancel does
        // not stop a request already in flight.
        OperateData.loadStationPhonesTailData(params)
                .timeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseListResponse<OcrPhoneMatchModel>>() {
                    @Override
                    public void subscribeActual(Observer<? super BaseListResponse<OcrPhoneMatchModel>> observer) {
                        XNLog.i(TAG, "loadStationPhonesTailData超时");

                        if (callBack != null) {
                            callBack.onPhonesMatched(null, tail);
                        }
                    }
                })
                .subscribe(new NetworkObserver<BaseListResponse<OcrPhoneMatchModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<OcrPhoneMatchModel> response) {
                        // Drops the response if the input no longer holds this tail.
                        if (isTailChanged(tail)) {
                            return;
                        }
                        //后四位接口返回的匹配手机号
                        List<OcrPhoneMatchModel> list = null;
                        // A null response or null data reaches the callback as a null list.
                        if (response != null && response.getData() != null) {
                            list = response.getData();
                        }

                        if (callBack != null) {
                            callBack.onPhonesMatched(list, tail);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        //后四位接口请求失败
                        XNLog.i(TAG, "后四位接口请求失败");
                    }
                });
    }

    public void cancel() {
        // Disposing stops debouncing and delivery from the stream. The emitter field still points
        // at the disposed emitter, so later input goes nowhere.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 请求回调，将匹配到的手机号告知调用者
     */
    public interface IStationPhonesCallBack {
        void onPhonesMatched(List<OcrPhoneMatchModel> matchPhones, String phoneTail);
    }

    /**
     * The callback may be set before or after startMatchPipeline, because callBack is read at
     * delivery time; a null callback suppresses all results.
     */
    public void setCallBack(IStationPhonesCallBack callBack) {
        this.callBack = callBack;
    }

}

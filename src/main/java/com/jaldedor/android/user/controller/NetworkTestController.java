/*
 * Pings the given address through the IoT service and shows the round-trip time, rounded to one
 * decimal place with an "ms" suffix, next to that address in the attached view. An Observable
 * wraps the callback-based service. Its subscribe body runs on the app's background executor, each
 * callback time is emitted as a value, and results are handled on the Android main thread. The
 * stream is bound to the controller's lifetime, and each view call checks that a view is still
 * attached.
 */
package com.jaldedor.android.user.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.callback.PingCallBack;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.user.controller.view.INetworkTestView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

public class NetworkTestController extends BaseController<INetworkTestView> {

    public void ping(String address) {
        Observable.create(new ObservableOnSubscribe<Float>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Float> emitter) throws Exception {
                IIoTService service = ServiceFactory.getService(IIoTService.class);
                // If no service is registered, nothing is emitted and the stream neither completes
                // nor errors, so the view is left unchanged.
                if (service != null) {
                    service.ping(address, new PingCallBack() {
                        @Override
                        public void onPing(float time) {
                            emitter.onNext(time);
                        }
                    });
                }
            }
        }).compose(bindUntilDestroy())
                .subscribeOn(Schedulers.from(AppExecutors.get().backgroundExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object result) {
                        showPingResult((Float) result);
                    }

                    public void showPingResult(@NonNull Float result) {
                        if (getView() != null) {
                            // Round to one decimal place
                            double pingResult = new BigDecimal(result.floatValue()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                            getView().showTestResult(pingResult + "ms", address);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (getView() != null) {
                            getView().showTestResult("失败", address);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

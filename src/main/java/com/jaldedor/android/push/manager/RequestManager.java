/*
 * Starts the config and content network calls and turns their outcomes into PushRequestCallBack
 * calls. The subscription handle goes to onSubscribe and non-null data to onSuccess. An error, a
 * null response or null data goes to onStart, so onStart acts as the failure signal, which
 * PushManager's content callback uses to drop its stored handle. Callers cast the onSuccess
 * argument back to a list of configs or a single content bean.
 */
package com.jaldedor.android.push.manager;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.push.model.PushConfigBean;
import com.jaldedor.android.push.model.PushContentBean;
import com.jaldedor.android.push.request.PushRequestCallBack;
import com.jaldedor.android.push.request.PushRequestSevice;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RequestManager {


    public void fetchConfigs(final PushRequestCallBack callBack) {
        XNLog.d("getConfig");

        // throttleFirst passes an item and then drops any further item emitted on the same stream
        // within the next 3000 ms.
        PushRequestSevice.getPushConfig()
                .throttleFirst(3000, TimeUnit.MILLISECONDS)
                .subscribe(new NetworkObserver<BaseListResponse<PushConfigBean>>() {

                    @Override
                    public void handleError(Throwable e) {
                        XNLog.d("getConfig " + e.toString());
                        // PushManager's config callback leaves onStart empty, so a failed fetch
                        // keeps the cached configs.
                        callBack.onStart();
                    }

                    @Override
                    public void handleSubscribe(Disposable d) {
                        callBack.onSubscribe(d);

                    }

                    @Override
                    public void handleNext(BaseListResponse<PushConfigBean> data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                // The list is passed as is; an empty list still reaches onSuccess,
                                // where PushManager skips caching.
                                callBack.onSuccess(data.getData());
                            } else {
                                callBack.onStart();
                            }
                        } else {
                            callBack.onStart();
                        }
                    }
                });
    }

    public void fetchContent(final PushRequestCallBack callBack, int pageId, int pageType) {

        XNLog.d("getContent");

        // Not throttled, unlike the config call, so each call sends a request.
        PushRequestSevice.getPushContent(pageId, pageType)
                .subscribe(new NetworkObserver<BaseResponse<PushContentBean>>() {
                    @Override
                    public void handleError(Throwable e) {
                        // Unlike fetchConfigs, the error is not logged.
                        callBack.onStart();
                    }

                    @Override
                    public void handleSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void handleNext(BaseResponse<PushContentBean> data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                callBack.onSuccess(data.getData());
                            } else {
                                callBack.onStart();
                            }
                        } else {
                            callBack.onStart();
                        }
                    }
                });
    }

}

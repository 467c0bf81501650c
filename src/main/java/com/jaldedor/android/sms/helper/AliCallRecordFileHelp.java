/*
 * Fetches the URL of a call recording by id, and either plays it through its own
 * XNMediaPlayerHelper or opens a page for it. playAliCallRecord registers the caller's listener on
 * the player and requests the URL with a 500 ms timeout. It hands a non-empty URL to playUrl, and
 * each failure path goes through notifyResult, which shows a toast and calls the listener's
 * onError. launchRecordPage requests the URL without a timeout and routes to
 * SmsRouter.launchYHWordsActivity. stop releases the shared player, so a later play builds a new
 * one. Each method first checks the static $ipChange; when it is set, the call goes to
 * ipc$dispatch and the method's own body is skipped.
 */
package com.jaldedor.android.sms.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.MessageAliCallRecordModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class AliCallRecordFileHelp {

    /**
     * When non-null, each method of this class passes its receiver and arguments to this object's
     * ipc$dispatch instead of running its body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * One player per helper, shared by playAliCallRecord and stop; the listener set on it is
     * replaced on each play request.
     */
    private XNMediaPlayerHelper playerHelper = new XNMediaPlayerHelper();

    /**
     * 播放阿里云录音文件，
     *
     * @param id       阿里云id
     * @param listener 播放状态监听
     */
    public void playAliCallRecord(final long id, final XNMediaPlayerHelper.IPlayStatusListener listener) {
        IpChange $ipChange = AliCallRecordFileHelp.$ipChange;
        if( $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f710792d", new Object[]{this, new Long(id), listener});
            return;
        }
        // An id of 0 is rejected with a toast before the listener is registered, so the listener
        // gets no onError in this case.
        if (id == 0) {
            XNToast.show("当前id为空，无法获取录音文件");
            return;
        }

        // The listener goes on the player before the request, so the onPrepared2, onCompletion2
        // and onError calls from playUrl reach it.
        playerHelper.setStatusListener(listener);
        // If no response arrives within 500 ms, timeout disposes the request and switches to the
        // fallback Observable below, with the timer run on the Android main-thread scheduler.
        SmsData.getAliCallRecordUrl(id, "ru")
                .timeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse<MessageAliCallRecordModel>>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void subscribeActual(Observer<? super BaseResponse<MessageAliCallRecordModel>> observer) {
                        IpChange change = $ipChange;
                        if( change instanceof IpChange) {
                            change.ipc$dispatch("acdb17d3", new Object[]{this, observer});
                        } else {
                            // The fallback emits nothing; it only reports through notifyResult
                            // with an empty message, which shows the recording-still-syncing toast
                            // and calls onError.
                            notifyResult(listener, "", true);
                        }
                    }
                }).subscribe(new NetworkObserver<BaseResponse<MessageAliCallRecordModel>>() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void handleNext(BaseResponse<MessageAliCallRecordModel> response) {
                IpChange change = $ipChange;
                if( change instanceof IpChange) {
                    change.ipc$dispatch("3a94be7f", new Object[]{this, response});
                    return;
                }
                // Each failure branch below ends in notifyResult; only a success response with a
                // non-empty record URL starts playback.
                if (response == null) {
                    notifyResult(listener, "", false);
                } else {
                    if (response.isSuccess()) {
                        MessageAliCallRecordModel data = response.getData();
                        if (data != null) {
                            String recordUrl = data.getRecordUrl();
                            if (!TextUtils.isEmpty(recordUrl)) {
                                playerHelper.playUrl(recordUrl);
                            } else {
                                notifyResult(listener, "", false);
                            }
                        } else {
                            notifyResult(listener, "", false);
                        }
                    } else {
                        // The server's message is shown as is; if it is null or empty,
                        // notifyResult falls back to its default text.
                        String errorMsg = response.getErrorMsg();
                        notifyResult(listener, errorMsg, false);
                    }
                }
            }

            @Override
            public void handleError(Throwable throwable) {

                IpChange change = $ipChange;
                if( change instanceof IpChange) {
                    change.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                } else {
                    // A request error shows this toast, and then notifyResult shows its default
                    // one as well, because the message passed is empty.
                    XNToast.show("接口请求失败，请稍后重试");
                    notifyResult(listener, "", false);
                }
            }

        });

    }

    public void launchRecordPage(final Activity activity, final String name, long id, final String tips) {
        IpChange $ipChange = AliCallRecordFileHelp.$ipChange;
        if( $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("36c91c0a", new Object[]{this, activity, name, new Long(id), tips});
            return;
        }
        // Unlike playAliCallRecord, this request has no timeout, no listener and no check for an
        // id of 0; results surface only as toasts or the page launch.
        SmsData.getAliCallRecordUrl(id, "fu")
                .subscribe(new NetworkObserver<BaseResponse<MessageAliCallRecordModel>>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<MessageAliCallRecordModel> response) {
                        IpChange change = $ipChange;
                        if( change instanceof IpChange) {
                            change.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        } else {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    MessageAliCallRecordModel data = response.getData();
                                    // Only null is checked, so an empty URL still launches the
                                    // page; a success with no data or no URL does nothing visible.
                                    if (data != null && data.getRecordUrl() != null) {
                                        SmsRouter.launchYHWordsActivity(activity, data.getRecordUrl(), tips, name);
                                    }
                                } else {
                                    XNToast.show(response.getErrorMsg());
                                }
                            } else {
                                XNToast.show("接口请求失败，请稍后重试");
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange change = $ipChange;
                        if( change instanceof IpChange) {
                            change.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        } else {
                            XNToast.show("接口请求失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * An empty or null msg selects the default recording-syncing text; for example, a failed
     * response whose errorMsg is null gives that default. With a null listener only the toast
     * appears.
     */
    private void notifyResult(final XNMediaPlayerHelper.IPlayStatusListener listener, String msg, boolean isEnd) {
        IpChange $ipChange = AliCallRecordFileHelp.$ipChange;
        if( $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6d275609", new Object[]{this, listener, msg, new Boolean(isEnd)});
        } else {
            XNToast.show(TextUtils.isEmpty(msg) ? "录音文件同步中，请稍后再试" : msg);
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * XNMediaPlayerHelper.release sets its player to null, so a later playAliCallRecord creates a
     * fresh MediaPlayer inside playUrl.
     */
    public void stop() {
        IpChange $ipChange = AliCallRecordFileHelp.$ipChange;
        if( $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        } else {
            if (playerHelper != null) {
                playerHelper.release();
            }
        }
    }
}

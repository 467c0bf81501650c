/*
 * Looks up matches for a four-character phone tail typed by the user under the current unionCode,
 * and shows them in a pop window. initMatchPipeline stores the union code and subscribes an
 * Observable whose emitter it captures; onPhoneTailInput records each input and pushes only
 * four-character values into that emitter. After a 200 ms debounce, the pipeline drops any tail
 * that no longer equals the latest input and calls loadPhonesByTail. The network result of that
 * call, or its timeout, reaches the IStationPhonesCallBack. showMatchPopWindow displays a given
 * list under a view and reports a pick or a dismissal through OperatePhoneSlsUtil; cancelMatch
 * disposes the pipeline.
 */
package com.jaldedor.android.operate.operate.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.widget.dialog.window.PhonesMatchPopWindow;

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

public class StationPhoneTailMatchHelper {
    /**
     * A non-null $ipChange reroutes each method, including the anonymous callbacks, to
     * ipc$dispatch and skips its body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String LOG_TAG = "StationPhonesMatchHelper";

    /**
     * onPhonesLoaded may get a null list (no data, or timeout) or an empty one, together with a
     * tail; onPhoneSelected is optional to implement.
     */
    public interface IStationPhonesCallBack {
        void onPhonesLoaded(List<OcrPhoneMatchModel> phones, String phoneTail);

        default void onPhoneSelected(OcrPhoneMatchModel phone) {
        }
    }

    /**
     * Pipeline subscription created by initMatchPipeline and released by cancelMatch.
     */
    private Disposable disposable;
    /**
     * Captured when the pipeline is subscribed; while it is null, onPhoneTailInput ignores input.
     */
    private ObservableEmitter<String> emitter;
    private IStationPhonesCallBack callBack;
    /**
     * Holds the raw latest input of any length; stale tails are detected by comparing against it.
     */
    private String phoneTail;  // 实时输入的手机号后四位
    /**
     * Reused across calls while popStationName matches the requested station name.
     */
    private PhonesMatchPopWindow popWindow;
    private String popStationName;
    private String unionCode;


    /**
     * Stores every input, even ones that will not be searched, so a later edit makes any pending
     * four-character tail stale. Input that arrives before the emitter is captured is dropped
     * entirely, and phoneTail is not updated either.
     */
    public void onPhoneTailInput(String phoneTail) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, phoneTail});
            return;
        }
        if (emitter == null) {
            return;
        }
        this.phoneTail = phoneTail;
        // Only exactly four characters are emitted: "123" and "12345" are stored but not searched.
        if (!TextUtils.isEmpty(phoneTail) && phoneTail.length() == 4) {
            emitter.onNext(phoneTail);
        }
    }

    /**
     * Must run before onPhoneTailInput has any effect. Because of subscribeOn, the emitter is
     * captured on an io thread, so input arriving right after this call may still find emitter
     * null.
     */
    public void initMatchPipeline(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, unionCode});
            return;
        }
        this.unionCode = unionCode;
        // The debounce lets a tail through only after 200 ms without a new emission. For example,
        // if "1234" is emitted and the user edits to "123" and then "1235" within 150 ms, only
        // "1235" passes.
        disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> emitter) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("2ae4308e", new Object[]{this, emitter});
                } else {
                    StationPhoneTailMatchHelper.this.emitter = emitter;
                }
            }
        })
                // 防抖处理
                .debounce(200, TimeUnit.MILLISECONDS)   // 连续输入时，必须在200ms内完成下一次输入
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<String, List<OcrPhoneMatchModel>>() {
                    @Override
                    public List<OcrPhoneMatchModel> apply(@NonNull String phoneTail) throws Exception {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            return (List) ipChange2.ipc$dispatch("7a74adc1", new Object[]{this, phoneTail});
                        }
                        if (checkPhoneChanged(phoneTail)) {
                            return new ArrayList<>();
                        }
                        // Without a union code, the request is skipped and a toast is shown.
                        if (TextUtils.isEmpty(getUnionCode())) {
                            XNToast.show("请选择站点~");
                            return new ArrayList<>();
                        }
                        // The lookup result is delivered by loadPhonesByTail's own subscriber, so
                        // every branch here returns an empty list and the subscriber below always
                        // receives an empty list.
                        loadPhonesByTail(phoneTail);
                        return new ArrayList<>();

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  // 指定观察者在主线程处理消息
                .subscribe(new Consumer<List<OcrPhoneMatchModel>>() {
                    @Override
                    public void accept(List<OcrPhoneMatchModel> phones) throws Exception {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("b028bfab", new Object[]{this, phones});
                        } else {
                            onPhonesMatched(phones);
                        }
                    }

                    // Runs on the main thread and passes the latest input, not the debounced tail,
                    // to the current callback.
                    public void onPhonesMatched(List<OcrPhoneMatchModel> phones) throws Exception {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("c7052959", new Object[]{this, phones});
                        } else if (getCallBack() != null) {
                            getCallBack().onPhonesLoaded(phones, getPhoneTail());
                        }
                    }
                });

    }

    /**
     * Returns true when either newTail or the stored tail is not exactly four characters, or when
     * the two tails differ.
     */
    private boolean checkPhoneChanged(String newTail) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object result = ipChange.ipc$dispatch("88097eb8", new Object[]{this, newTail});
            return ((Boolean) result).booleanValue();
        }
        // Example: newTail "1234" against stored "1234" gives false; against a stored "1235",
        // "123" or null it gives true and logs both values.
        if (TextUtils.isEmpty(newTail) || newTail.length() != 4) {
            return true;
        }
        boolean invalidTail = false;

        if (TextUtils.isEmpty(this.phoneTail) || this.phoneTail.length() != 4 || !newTail.equals(this.phoneTail)) {
            invalidTail = true;
        }

        if (invalidTail) {
            XNLog.i(LOG_TAG, "手机变化了:" + newTail + " 变化后： " + this.phoneTail);
            return true;
        }

        return false;
    }

    /**
     * phoneTail inside the callbacks below is this parameter, not the field, so their stale checks
     * compare the requested tail with the latest input.
     */
    private void loadPhonesByTail(String phoneTail) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, phoneTail});
            return;
        }
        // TreeMap keeps keys sorted, so the parameters iterate as phoneTail and then unionCode.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", this.unionCode);
        params.put("phoneTail", phoneTail);
        OperateData.loadStationPhonesTailData(params)
                .timeout(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseListResponse<OcrPhoneMatchModel>>() {
                    @Override
                    public void subscribeActual(Observer<? super BaseListResponse<OcrPhoneMatchModel>> observer) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("acdb17d3", new Object[]{this, observer});
                            return;
                        }
                        XNLog.i(LOG_TAG, "loadStationPhonesTailData超时");
                        if (getCallBack() != null) {
                            getCallBack().onPhonesLoaded(null, phoneTail);
                        }
                    }
                })
                // 发起网络请求
                .subscribe(new NetworkObserver<BaseListResponse<OcrPhoneMatchModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<OcrPhoneMatchModel> listBaseListResponse) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("10963b01", new Object[]{this, listBaseListResponse});
                            return;
                        }
                        // 检查手机号存在变化
                        if (checkPhoneChanged(phoneTail)) {
                            // A response for a tail the user has since edited is dropped without
                            // any callback.
                            return;
                        }
                        List<OcrPhoneMatchModel> phones = null;
                        // A missing response or missing data is reported as null rather than an
                        // empty list, so onPhonesLoaded must accept null.
                        if (listBaseListResponse == null || listBaseListResponse.getData() == null) {
                            phones = null;
                        } else {
                            phones = listBaseListResponse.getData();
                        }
                        if (getCallBack() != null) {
                            getCallBack().onPhonesLoaded(phones, phoneTail);
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        } else {
                            XNLog.i(LOG_TAG, "后四位接口请求失败");
                        }
                    }
                });
    }


    /**
     * Does nothing when context, view or phones are missing, or when phones is empty. The pop
     * window is reused while the stationName stays the same.
     */
    public void showMatchPopWindow(Context context, View view, String phoneTail, List<OcrPhoneMatchModel> phones, String unionCode, String stationName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d057a141", new Object[]{this, context, view, phoneTail, phones, unionCode, stationName});
            return;
        }
        if (context == null || view == null) {
            return;
        }
        if (phones == null) {
            return;
        }
        if (phones.size() == 0) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a null station name reuses the window. A
        // different name builds a new window with the context passed now.
        if (this.popWindow == null || !TextUtils.equals(this.popStationName, stationName)) {
            this.popWindow = new PhonesMatchPopWindow(context, stationName);
            this.popStationName = stationName;
        }
        // The offset is half the screen width minus 100 dp in pixels, made non-negative. With a
        // 1080 px screen and 100 dp at 300 px, 540 - 300 = 240; a result of -60 would become 60.
        int xOffset = ((XNSizeUtil.getScreenWidth() / 2) - XNSizeUtil.getFitPxFromDp(100.0f));
        xOffset = Math.abs(xOffset);
        this.popWindow.showAsDropDown(view, xOffset, 0);
        // The listener uses the phoneTail, phones and unionCode passed to this call, not the
        // helper's fields.
        this.popWindow.showLocationWithList(view, phones, new PhonesMatchPopWindow.IPhonesClickItemListener() {
            @Override
            public void onPhoneSelected(OcrPhoneMatchModel phone) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("856331c", new Object[]{this, phone});
                } else if (phone != null) {
                    if (getCallBack() != null) {
                        getCallBack().onPhoneSelected(phone);
                    }
                    OperatePhoneSlsUtil.sendPhonesTailMatchSls(phoneTail, phones, phone, unionCode);
                }
            }

            @Override
            public void onDismissWithoutSelection() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                } else {
                    OperatePhoneSlsUtil.sendPhonesTailMatchSls(phoneTail, phones, null, unionCode);
                }
            }
        });
    }


    /**
     * emitter is not cleared, so later input still updates phoneTail and reaches the disposed
     * emitter, whose onNext does nothing. Requests already started by loadPhonesByTail are
     * separate subscriptions and still call back.
     */
    public void cancelMatch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Read at delivery time, so a callback set or replaced after a request has started still
     * receives that request's result.
     */
    public IStationPhonesCallBack getCallBack() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IStationPhonesCallBack) ipChange.ipc$dispatch("c5f2f8fd", new Object[]{this});
        }
        return callBack;
    }

    public void setCallBack(IStationPhonesCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53c48f63", new Object[]{this, callBack});
        } else {
            this.callBack = callBack;
        }
    }

    public String getPhoneTail() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("461b548d", new Object[]{this});
        }
        return phoneTail;
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2bc6b10e", new Object[]{this});
        }
        return unionCode;
    }
}

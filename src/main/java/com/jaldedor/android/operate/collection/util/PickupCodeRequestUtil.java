/*
 * Fetches pickup-code configuration and checks a pickup-code starting point against the server,
 * reporting results through one IPickCodeSetCallBack set by setCallBack. requestPickupConfig calls
 * onPickupConfigLoaded with the config on a successful response, with nulls on an error or after a
 * 1000 ms timeout, and not at all on a non-success response. checkPickupCode and
 * checkPickupCodeForUnion post a parameter map, retry through RetryWithDelay, show a toast on
 * timeout, and pass the tips and max code to onPickupCodeChecked. The callback is read through
 * getCallBack when each response arrives, so it must be set before then or the result is dropped.
 * Each method first forwards to $ipChange when that field is set.
 */
package com.jaldedor.android.operate.collection.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.CheckPickupModel;
import com.jaldedor.android.operate.data.model.PickupConfigModel;
import com.jaldedor.android.operate.data.model.PickupModelResp;
import com.jaldedor.android.operate.model.PickupModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class PickupCodeRequestUtil {
    public static transient volatile IpChange $ipChange;
    /**
     * The only receiver of results; while null, every response is dropped without notice.
     */
    private IPickCodeSetCallBack callBack;

    /**
     * onPickupConfigLoaded has an empty default, so an implementer that only checks pickup codes
     * need not handle configuration results.
     */
    public interface IPickCodeSetCallBack {
        void onPickupCodeChecked(String pickupCode, String tips, int maxCode, int type);

        void onPickupCodeSet(String pickupCode, String tips, int maxCode);

        default void onPickupConfigLoaded(List<Integer> pickModelList, List<PickupModelResp> pickupModelResps) {
        }
    }

    public void setCallBack(IPickCodeSetCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.callBack = callBack;
        } else {
            ipChange.ipc$dispatch("26a5d75f", new Object[]{this, callBack});
        }
    }

    public void requestPickupConfig(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // on timeout the callback is told that no config was loaded
            OperateData.getPickupCodeConfig(unionCode).timeout(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse<PickupConfigModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void subscribeActual(Observer<? super BaseResponse<PickupConfigModel>> observer) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // The null check matters because setCallBack may not have been called yet.
                        if (PickupCodeRequestUtil.getCallBack(PickupCodeRequestUtil.this) != null) {
                            PickupCodeRequestUtil.getCallBack(PickupCodeRequestUtil.this).onPickupConfigLoaded(null, null);
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("acdb17d3", new Object[]{this, observer});
                }
            }).subscribe(new NetworkObserver<BaseResponse<PickupConfigModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<PickupConfigModel> response) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // A response that is null or not successful ends here with no callback,
                        // unlike the error path below.
                        if (response != null && response.isSuccess()) {
                            PickupConfigModel data = response.getData();
                            List<Integer> pickModelList = null;
                            if (data != null) {
                                pickModelList = data.getPickupModels();
                            }
                            if (PickupCodeRequestUtil.getCallBack(PickupCodeRequestUtil.this) != null) {
                                // When the response carries no data, both lists reach the callback
                                // as null, the same as on error or timeout.
                                PickupCodeRequestUtil.getCallBack(PickupCodeRequestUtil.this).onPickupConfigLoaded(pickModelList, data != null ? data.getPickupModelResp() : null);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("3a94be7f", new Object[]{this, response});
                }

                @Override
                public void handleError(Throwable e) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        if (PickupCodeRequestUtil.getCallBack(PickupCodeRequestUtil.this) != null) {
                            PickupCodeRequestUtil.getCallBack(PickupCodeRequestUtil.this).onPickupConfigLoaded(null, null);
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                }
            });
        } else {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, unionCode});
        }
    }

    /**
     * Uses the signed-in user's union code; a null model is ignored.
     */
    public void checkPickupCode(PickupModel pickupModel, final int type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (pickupModel == null) {
                return;
            }
            checkPickupCodeForUnion(pickupModel, XNUser.getInstance().getUnionCode(), type);
        } else {
            ipChange.ipc$dispatch("bff71cc1", new Object[]{this, pickupModel, new Integer(type)});
        }
    }

    /**
     * Turns a null response into an IllegalStateException, so it becomes a stream error that
     * retryWhen can act on instead of a null item.
     */
    private static BaseResponse checkResponse(BaseResponse response) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (response != null) {
                return response;
            }
            throw new IllegalStateException();
        }
        return (BaseResponse) ipChange.ipc$dispatch("e8bb078e", new Object[]{response});
    }

    /**
     * Static so the anonymous observers can read the field; it is read at call time, so the most
     * recently set callback is the one used.
     */
    public static IPickCodeSetCallBack getCallBack(PickupCodeRequestUtil pickupCodeRequestUtil) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return pickupCodeRequestUtil.callBack;
        }
        return (IPickCodeSetCallBack) ipChange.ipc$dispatch("6dba2894", new Object[]{pickupCodeRequestUtil});
    }

    /**
     * An empty or null unionCode falls back to the current user's union code; a null model sends
     * nothing.
     */
    public void checkPickupCodeForUnion(PickupModel pickupModel, String unionCode, final int type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (pickupModel == null) {
                return;
            }
            // TreeMap keeps the parameter keys in sorted order.
            TreeMap<String, Object> param = new TreeMap<>();
            param.put("unionCode", TextUtils.isEmpty(unionCode) ? XNUser.getInstance().getUnionCode() : unionCode);
            param.put("pickupModel", Integer.valueOf(pickupModel.getMode()));
            param.put("ownerCode", pickupModel.getOwnerCode());
            param.put("startCode", pickupModel.getStartCode());
            // The same type value is sent as "manual" and passed back to onPickupCodeChecked, so
            // the caller can tell which request a result belongs to.
            param.put("manual", Integer.valueOf(type));
            OperateData.postCheckCollectPickCode(param).map(new io.reactivex.functions.Function() {
                @Override
                public final Object apply(Object response) throws Exception {
                    return PickupCodeRequestUtil.checkResponse((BaseResponse) response);
                }
            }).retryWhen(new RetryWithDelay(2, 300)).timeout(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse<CheckPickupModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void subscribeActual(Observer<? super BaseResponse<CheckPickupModel>> observer) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // On timeout the user sees only a toast and the callback is never told.
                        XNToast.show("网络异常，请重新操作");
                    } else {
                        ipChange2.ipc$dispatch("acdb17d3", new Object[]{this, observer});
                    }
                }
            }).subscribe(new NetworkObserver<BaseResponse<CheckPickupModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<CheckPickupModel> response) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        if (response != null && response.isSuccess()) {
                            CheckPickupModel data = response.getData();
                            // A successful response with no data, or no callback set, ends
                            // silently.
                            if (data == null || PickupCodeRequestUtil.getCallBack(PickupCodeRequestUtil.this) == null) {
                                return;
                            }
                            // The pickup-code argument is always an empty string here; only the
                            // tips, max code and echoed type carry information.
                            PickupCodeRequestUtil.getCallBack(PickupCodeRequestUtil.this).onPickupCodeChecked("", data.getTips(), data.getMaxCode(), type);
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("3a94be7f", new Object[]{this, response});
                }

                @Override
                public void handleError(Throwable e) {
                    IpChange ipChange2 = $ipChange;
                    // Errors that get past the retries produce no callback or toast here.
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                }
            });
        } else {
            ipChange.ipc$dispatch("e35378b7", new Object[]{this, pickupModel, unionCode, new Integer(type)});
        }
    }
}

/*
 * Wraps the user and station HTTP endpoints as RxJava Observables for the rest of the app. Each
 * public method gets a lazily built Retrofit proxy: UserApi for nearly every call, and OutletsApi
 * only for the site bill. It flatMaps that proxy into exactly one call, then composes a
 * SchedulerTransformer built on the AppExecutors request executor. Most calls go through a private
 * helper that turns the caller's parameter map into an okhttp RequestBody via RequestBodyBuilder;
 * a few pass the map or plain strings straight to the proxy. Both proxies are static and shared by
 * every later call once built, and each method first checks the $ipChange hook.
 */
package com.jaldedor.android.user.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ApproveInfoModel;
import com.jaldedor.android.common.model.UserAccountBalanceModel;
import com.jaldedor.android.common.net.model.AppUserTypeModel;
import com.jaldedor.android.common.net.model.ReturnReasonModel;
import com.jaldedor.android.common.station.ApproveInfoNewModel;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.user.cooperation.model.CooperateCollectDataModel;
import com.jaldedor.android.user.cooperation.model.CooperateTaskCountModel;
import com.jaldedor.android.user.model.AlarmContact;
import com.jaldedor.android.user.model.AllocationConfigModel;
import com.jaldedor.android.user.model.ApkUrlModel;
import com.jaldedor.android.user.model.BeeAccountStatusModel;
import com.jaldedor.android.user.model.BusinessSettingSwitchModel;
import com.jaldedor.android.user.model.CollectPointManageModel;
import com.jaldedor.android.user.model.CollectPointSaveModel;
import com.jaldedor.android.user.model.DingMsgModel;
import com.jaldedor.android.user.model.ForbidCollectModel;
import com.jaldedor.android.user.model.GrayBusinessConfigModel;
import com.jaldedor.android.user.model.JVCenterConfigNumberModel;
import com.jaldedor.android.user.model.PersonalScanModel;
import com.jaldedor.android.user.model.ProfileSiteUpdateModel;
import com.jaldedor.android.user.model.ProfileTaskModel;
import com.jaldedor.android.user.model.ShakeUploadPictureModel;
import com.jaldedor.android.user.model.StationDetailModel;
import com.jaldedor.android.user.model.StationMemberModel;
import com.jaldedor.android.user.model.TicketCategoryModel;
import com.jaldedor.android.user.model.TransferModel;
import com.jaldedor.android.user.model.VipDetailModel;
import com.jaldedor.android.user.model.VipPermissionModel;
import com.jaldedor.android.user.model.WalletBalanceModel;
import com.jaldedor.android.user.model.auth.PersonAuthPopModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class UserData {
    /**
     * Class-level hook. While it is null, each method runs its own body. Once it is set, each
     * method wraps its arguments in an Object array, passes them to ipc$dispatch under a fixed
     * string key, and returns that result cast to its own return type, so a wrong result type
     * appears as a ClassCastException at the cast.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Cached UserApi proxy, written only by createUserApi. It stays null until some chain has run
     * the Retrofit map step; after that, getUserApiObservable hands this same instance to every
     * later request.
     */
    private static UserApi userApi;
    /**
     * Cached OutletsApi proxy, written only by createOutletsApi and read only by
     * getOutletsApiObservable, so requestSiteBill is its sole consumer.
     */
    private static OutletsApi outletsApi;

    /**
     * Returns the UserApi proxy as an Observable. If one is cached it is emitted directly;
     * otherwise DataClient's Retrofit is mapped through createUserApi, so the proxy is built and
     * stored during subscription.
     */
    private static Observable<UserApi> getUserApiObservable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("d26c47fd", new Object[0]);
        }
        // The null check runs when the chain is assembled, not when it is subscribed. Chains built
        // before any of them has subscribed will each take the build path below and each call
        // retrofit.create.
        if (userApi != null) {
            return Observable.just(userApi);
        }
        // DataClient.getRetrofit and retrofit.create both run inside the chain, so a failure in
        // either reaches the subscriber's onError instead of being thrown to the caller of the
        // public method.
        return DataClient.getRetrofit().map(r -> createUserApi(r));
    }

    /**
     * Builds the proxy from the emitted Retrofit and stores it in the static field before
     * returning it. That store is what lets later calls skip DataClient entirely.
     */
    private static UserApi createUserApi(Retrofit retrofit) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UserApi) ipChange.ipc$dispatch("9cd893c9", new Object[]{retrofit});
        }
        userApi = retrofit.create(UserApi.class);
        return userApi;
    }

    /**
     * Same lazy pattern as getUserApiObservable. The Retrofit here comes from
     * DataClient.getOutletsRetrofit, with one of two base addresses picked by
     * XNLogin.Config.isPreOnline().
     */
    private static Observable<OutletsApi> getOutletsApiObservable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("fbbc2c7e", new Object[0]);
        }
        if (outletsApi != null) {
            return Observable.just(outletsApi);
        }
        // The environment check runs only while nothing is cached. Once createOutletsApi has
        // stored a proxy, later calls reuse it whatever isPreOnline() returns, so switching
        // environment afterwards does not change the site bill address.
        return DataClient.getOutletsRetrofit(XNLogin.Config.isPreOnline() ?
                "http:/pre-branch.example/" : "https:/branch.example/")
                .map(r -> createOutletsApi(r));

    }

    /**
     * Creates the OutletsApi proxy from the outlets Retrofit and caches it in the static field
     * before handing it back to the flatMap in requestSiteBill.
     */
    private static OutletsApi createOutletsApi(Retrofit retrofit) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (OutletsApi) ipChange.ipc$dispatch("2d4da769", new Object[]{retrofit});
        }
        outletsApi = retrofit.create(OutletsApi.class);
        return outletsApi;
    }


    /**
     * 用于的判断当前的客户账号是员工还是个人
     */
    public static Observable<BaseResponse<AppUserTypeModel>> checkUserType() {
        // Takes no parameters and sends no request body. The anonymous Function below receives the
        // proxy as a raw Object, casts it to UserApi, and returns UserApi.checkUserType() from its
        // typed helper.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("369c8069", new Object[0]);
        }
        return getUserApiObservable().flatMap(new Function() {
            // Each anonymous Function in this class declares its own static $ipChange, separate
            // from the class-level field, so setting the class hook does not redirect apply or the
            // helper inside this object.
            public static transient volatile IpChange $ipChange;

            @Override
            public Object apply(Object o) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                    return ipChange2.ipc$dispatch("7a74adc1", new Object[]{this, o});
                }
                return requestUserType((UserApi) o);
            }

            // Typed helper that apply relies on for the actual request. It returns the proxy's
            // checkUserType() source unchanged, and flatMap subscribes to it once per emitted
            // proxy.
            public ObservableSource<BaseResponse<AppUserTypeModel>> requestUserType(UserApi userApi) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                    return (ObservableSource) ipChange2.ipc$dispatch("25b9c62a", new Object[]{this, userApi});
                }
                return userApi.checkUserType();
            }
        }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * 人证比对
     *
     * @param authId 审核 id
     */
    public static Observable<BaseResponse<PersonAuthPopModel>>
    queryPersonChargeStatus(String authId) {
        // authId goes to queryPersonAuthPop as a plain argument, with no map and no RequestBody.
        // Its value, null included, is handed through unchanged; how it is encoded is fixed by the
        // UserApi declaration.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("e9171889", new Object[]{authId});
        }
        // The helper returns a raw ObservableSource, so the compiler does not check that the
        // emitted items are BaseResponse<PersonAuthPopModel>. A mismatch would only surface as a
        // ClassCastException in the subscriber. This holds for every raw helper in this class.
        return getUserApiObservable().flatMap(s -> queryPersonCharge(authId, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * Runs inside flatMap, once for each proxy that getUserApiObservable emits, which in practice
     * is once per subscription.
     */
    private static ObservableSource queryPersonCharge(String authId, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("43f9e9b5", new Object[]{authId, userApi});
        }
        return userApi.queryPersonAuthPop(authId);
    }

    /**
     * 设置自营快递进度提交进度接口
     */
    public static Observable<BaseResponse>
    setRequestStationSyncSignConfig(Map<String, Object> paramsMap) {
        // The caller's map is captured by the lambda and only read when the chain is subscribed.
        // Entries added or changed between this call and subscription therefore end up in the
        // request.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("e505ca32", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> postStationSyncSignConfig(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Wraps the map with RequestBodyBuilder mode 3 and posts it to saveStationAsynSignConfig. The
     * query counterpart below uses the same mode, so the two endpoints stay consistent.
     */
    private static ObservableSource postStationSyncSignConfig(Map paramsMap, UserApi userApi)
            throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("b09bf7da", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.saveStationAsynSignConfig(requestBody);
    }


    /**
     * 查询自营快递进度提交进度接口
     */
    public static Observable<BaseResponse> getStationAsynSignConfig(Map<String, Object> paramsMap) {
        // Read side of setRequestStationSyncSignConfig. It uses the same mode-3 body construction
        // but sends it to queryStationAsynSignConfig, and the result stays an untyped
        // BaseResponse.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("5df89d0f", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> getStationAsyncSignConfig(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Builds the body at subscription time, not at call time. A null map reaches
     * RequestBodyBuilder only then, and any exception it throws arrives through onError rather
     * than at the call site.
     */
    private static ObservableSource getStationAsyncSignConfig(Map paramsMap, UserApi userApi)
            throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("4e40e0fb", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.queryStationAsynSignConfig(requestBody);
    }


    /**
     * 获取钱包余额
     */
    public static Observable<BaseResponse<WalletBalanceModel>> getWalletBalance(Map<String, Object> paramsMap) {
        // Wallet balance request. The caller supplies every parameter, and the result is typed as
        // WalletBalanceModel through the unchecked conversion from the raw helper.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("14f2caa6", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestWalletBalance(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Uses builder mode 3. The account balance helper below uses mode 2, so each endpoint keeps
     * its own mode when its code is edited.
     */
    private static ObservableSource requestWalletBalance(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("ebe5ca1c", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.queryWalletBalance(requestBody);
    }


    /**
     * 获取我的账户 余额
     */
    public static Observable<BaseResponse<UserAccountBalanceModel>> getUserAccountBalance() {
        // Builds its own parameters: a HashMap with one entry, stationCode, read from
        // XNUser.getUnionCode() when this method is called. A station change after this call is
        // not reflected by an already built Observable.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("aacf75ac", new Object[0]);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("stationCode", XNUser.getInstance().getUnionCode());
        return getUserApiObservable().flatMap(s -> requestUserAccountBalance(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body from the single-entry map, posted to queryUserAccountBalance. The map is created
     * fresh for each call to getUserAccountBalance, so there is no shared state between requests.
     */
    private static ObservableSource requestUserAccountBalance(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("898ab33d", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.queryUserAccountBalance(requestBody);
    }


    /**
     * 获取站点信息
     */
    public static Observable<BaseResponse<StationDetailModel>> getAppStationDetailInfo(Map<String, Object> paramsMap) {
        // Station detail request built from a caller-supplied map. The map is read lazily at
        // subscription time, like most methods here.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("c288bf6b", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestStationDetailInfo(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Converts the map with mode 2 and calls queryStationDetail. An error from either step is
     * delivered through the returned Observable's onError.
     */
    private static ObservableSource requestStationDetailInfo(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("272f9c5e", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.queryStationDetail(requestBody);
    }

    /**
     * 获取站点员工信息
     */
    public static Observable<BaseResponse<StationMemberModel>>
    getStationEmployeeInfo(Map<String, Object> paramsMap) {
        // Employee list request for a station. The caller's map decides which station and filters
        // are sent; nothing is added from XNUser here.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("4fed98d9", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestStationEmployeeInfo(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body posted to queryStationMember. The result is typed StationMemberModel only
     * through the unchecked conversion in the public method.
     */
    private static ObservableSource
    requestStationEmployeeInfo(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("c4d4857f", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.queryStationMember(requestBody);
    }


    /**
     * 投保图标显示与否
     */
    public static Observable<BaseResponse> displayInsuranceIcon(Map<String, Object> paramsMap) {
        // Returns an untyped BaseResponse, so the caller must interpret the data field itself.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("5f9bbc42", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestInsuranceIcon(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 3 body posted to queryInsuranceIcon. The map is read when the chain subscribes, not
     * when displayInsuranceIcon is called.
     */
    private static ObservableSource requestInsuranceIcon(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("ab1c9d26", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.queryInsuranceIcon(requestBody);
    }


    /**
     * 查询站点对账单
     */
    public static Observable<BaseResponse> requestSiteBill(Map<String, Object> paramsMap) {
        // The only request in this class that uses the OutletsApi proxy. It is therefore the one
        // whose host depends on the pre-online check made when that proxy was first built.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("e9645df6", new Object[]{paramsMap});
        }
        return getOutletsApiObservable().flatMap(s -> postSiteBill(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 3 body posted to querySiteBillEntrance on the outlets proxy. The parameter name shadows
     * the static field, so this method only ever uses the emitted proxy.
     */
    private static ObservableSource postSiteBill(Map paramsMap, OutletsApi outletsApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("9fda7702", new Object[]{paramsMap, outletsApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return outletsApi.querySiteBillEntrance(requestBody);
    }

    /**
     * 到站保证金
     */
    public static Observable<BaseResponse> requestSuretyMoneyInfo(Map<String, Object> paramsMap) {
        // Untyped BaseResponse for the station deposit query. Parameters come entirely from the
        // caller's map.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("32c09dce", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestSuretyMoney(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 3 body posted to querySiteSuretyMoneyEntrance on the UserApi proxy, not on the outlets
     * one, even though the site bill above uses OutletsApi.
     */
    private static ObservableSource requestSuretyMoney(Map paramsMap, UserApi userApi)
            throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("48c18647", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.querySiteSuretyMoneyEntrance(requestBody);
    }

    /**
     * 修改员工上工下工状态
     */
    public static Observable<BaseResponse> updateStationEmployeeDuty(Map<String, Object> paramsMap) {
        // Employee duty status change. What is updated depends only on the fields the caller
        // places in the map.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("961bcbe4", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> updateEmployeeDuty(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body posted to updateStationMemberDuty. The Observable completes or fails with the
     * single response of that call.
     */
    private static ObservableSource updateEmployeeDuty(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("e6666f68", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.updateStationMemberDuty(requestBody);
    }


    /**
     * 删除员工
     */
    public static Observable<BaseResponse> deleteStationEmployee(Map<String, Object> paramsMap) {
        // Deletion goes through a status-update endpoint rather than a dedicated delete call.
        // Which member is affected, and how, is decided by the fields in the caller's map.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("2c4b927c", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> deleteEmployee(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body posted to updateStationMemberStatus, the same body mode as the duty update
     * above.
     */
    private static ObservableSource deleteEmployee(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("840b5889", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.updateStationMemberStatus(requestBody);
    }


    /**
     * 设备解绑定
     */
    public static Observable<BaseResponse<Object>>
    deviceLogout(String lastDeviceId, String deviceMd5) {
        // Both identifiers go straight to noticeDeviceLogout as separate arguments, lastDeviceId
        // first, then deviceMd5. Both are String, so swapped arguments at a call site would
        // compile without complaint.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("59d37c30", new Object[]{lastDeviceId, deviceMd5});
        }
        return getUserApiObservable().flatMap(s -> logoutDevice(lastDeviceId, deviceMd5, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Forwards the two strings unchanged. No RequestBody is built, so encoding is set by the
     * UserApi method's annotations.
     */
    private static ObservableSource logoutDevice(String lastDeviceId, String deviceMd5, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("a1e39d3e", new Object[]{lastDeviceId, deviceMd5, userApi});
        }
        return userApi.noticeDeviceLogout(lastDeviceId, deviceMd5);
    }


    /**
     * 查询站点流程接口
     */
    public static Observable<BaseResponse<ApproveInfoNewModel>> getStationFlowInfo() {
        // Uses a TreeMap with a single stationCode key. The key is read from XNUser when this
        // method runs, so a station switch needs a fresh call to pick up the new code.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("d2773e36", new Object[0]);
        }
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("stationCode", XNUser.getInstance().getUnionCode());
        return getUserApiObservable().flatMap(s -> requestStationFlowInfo(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 3 body from the one-entry TreeMap, posted to checkStationFlow. The map is built once
     * per call of getStationFlowInfo.
     */
    private static ObservableSource
    requestStationFlowInfo(TreeMap paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("1c9831db", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.checkStationFlow(requestBody);
    }


    /**
     * 改变站点接口
     */
    public static Observable<BaseResponse<ApproveInfoModel>>
    getApproveInfo(final String unionCode) {
        // Unlike most methods here, the parameter TreeMap is built inside the anonymous Function.
        // A new map is therefore created on every subscription, holding the final unionCode
        // captured at call time.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("1b1b36cb", new Object[]{unionCode});
        }
        return getUserApiObservable().flatMap(new Function() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object apply(Object o) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                    return ipChange2.ipc$dispatch("7a74adc1", new Object[]{this, o});
                }
                return requestApproveInfo((UserApi) o);
            }

            // Builds and sends the request in one step: a TreeMap keyed unionCode, converted with
            // mode 3, then posted to queryApproveInfo.
            public ObservableSource<BaseResponse<ApproveInfoModel>>
            requestApproveInfo(UserApi userApi) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                    return (ObservableSource) ipChange2.ipc$dispatch("25b9c62a", new Object[]{this, userApi});
                }
                TreeMap<String, Object> paramsMap = new TreeMap<>();
                // The key here is unionCode, whereas getStationFlowInfo and getUserAccountBalance
                // send the union code under stationCode. Each endpoint expects its own key name.
                paramsMap.put("unionCode", unionCode);
                RequestBody requestBody = RequestBodyBuilder.createRequestBody
                        (3, paramsMap);
                return userApi.queryApproveInfo(requestBody);
            }
        }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * 是否已经同意站点协议
     */
    public static Observable<BaseResponse> postStationPrivacyAgree(TreeMap<String, Object> paramsMap) {
        // Demands a TreeMap from the caller rather than any Map, so its entries are kept in sorted
        // key order when handed to RequestBodyBuilder.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a9b81659", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestStationPrivacyAgree(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 3 body posted to agreeStationPrivacy. The result is an untyped BaseResponse.
     */
    private static ObservableSource
    requestStationPrivacyAgree(TreeMap paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("1d71a27c", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.agreeStationPrivacy(requestBody);
    }


    /**
     * 获取工单类型
     */
    public static Observable<BaseResponse<List<TicketCategoryModel>>> requestTicketTypes() {
        // No parameters and no helper. The lambda calls queryTicketTypes on the proxy directly,
        // and the result is a list of TicketCategoryModel.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("1d6724da", new Object[0]);
        }
        return getUserApiObservable().flatMap(userApi -> userApi.queryTicketTypes())
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * 提交工单
     */
    public static Observable<BaseResponse<Object>> createTicket(Map<String, Object> paramsMap) {
        // Builds the RequestBody immediately on the caller's thread, before any subscription,
        // unlike the other methods. Any exception from RequestBodyBuilder is thrown here, not
        // delivered through onError, and the body is built even if nobody subscribes.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("6f87bd8b", new Object[]{paramsMap});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return getUserApiObservable().flatMap(s -> submitTicket(requestBody, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Receives the finished body, despite the parameter name paramsMap, and forwards it to
     * createTicket on the proxy unchanged.
     */
    private static ObservableSource submitTicket
            (RequestBody paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("b9c4370a", new Object[]{paramsMap, userApi});
        }
        return userApi.createTicket(paramsMap);
    }

    /**
     * 添加取件人
     */
    public static Observable<BaseResponse<CollectPointSaveModel>> addPerson(Map<String, Object> paramsMap) {
        // Adds a pickup person. The server's saved record comes back as CollectPointSaveModel, and
        // all input fields are taken from the caller's map.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("3279b49d", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestAddPerson(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body posted to saveWayBillPerson. The same mode is used by the delete counterpart
     * below.
     */
    private static ObservableSource requestAddPerson
            (Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("21b041aa", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.saveWayBillPerson(requestBody);
    }

    /**
     * 删除取件人
     */
    public static Observable<BaseResponse> deletePerson(Map<String, Object> paramsMap) {
        // Removes a pickup person. The response is untyped, so success or failure is read from the
        // BaseResponse itself.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("1ac4c4d3", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestDeletePerson(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body posted to deleteWayBillPerson. The map is read at subscription time.
     */
    private static ObservableSource requestDeletePerson
            (Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("bf552acb", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.deleteWayBillPerson(requestBody);
    }


    /**
     * 查询站点取件人
     */
    public static Observable<BaseListResponse<CollectPointManageModel>> getCollectPoint() {
        // Returns a BaseListResponse rather than a BaseResponse. The lambda calls
        // queryWayBillPersons directly with no parameters, so the station is not passed from this
        // side.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a5426218", new Object[0]);
        }
        return getUserApiObservable().flatMap(s -> s.queryWayBillPersons())
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * 增加返回码原因
     */
    public static Observable<BaseResponse<ReturnReasonModel>> saveReason(Map<String, Object> paramsMap) {
        // Saves a return-code reason and gets the stored ReturnReasonModel back.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("873fd8f2", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestSaveReason(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body posted to saveReturnedReason, matching the mode used by the delete helper
     * further down.
     */
    private static ObservableSource requestSaveReason(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("5cfa13ec", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.saveReturnedReason(requestBody);
    }


    /**
     * 返回码原因
     */
    public static Observable<BaseListResponse<ReturnReasonModel>> getReturnScanReasonListData() {
        // Lists return-code reasons through queryReturnedReasons, which takes no parameters and
        // answers with a BaseListResponse.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("4171610b", new Object[0]);
        }
        return getUserApiObservable().flatMap(s -> s.queryReturnedReasons())
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));

    }

    /**
     * 删除返回码原因
     */
    public static Observable<BaseResponse<Object>> deleteReason(Map<String, Object> paramsMap) {
        // Deletes a reason. The identifying fields come from the caller's map, and the response
        // payload is typed as Object.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("4cbb6e84", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestDeleteReason(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body posted to deleteReturnedReason.
     */
    private static ObservableSource requestDeleteReason(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("fa9efd0d", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.deleteReturnedReason(requestBody);
    }


    /**
     * 检测站点是否有购买vip的权限
     */
    public static Observable<BaseResponse<VipPermissionModel>>
    checkVipBuyPermission(Map<String, Object> paramsMap) {
        // VIP purchase permission check. All parameters come from the caller, and the answer is
        // typed VipPermissionModel.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("e44148b3", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestVipBuyPermission(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body posted to checkVipPermission. Failures in building or sending the body arrive
     * through onError.
     */
    private static ObservableSource
    requestVipBuyPermission(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("9843e62e", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.checkVipPermission(requestBody);
    }


    /**
     * 查询vip详情
     */
    public static Observable<BaseResponse<VipDetailModel>>
    getVipDetails(Map<String, Object> paramsMap) {
        // VIP detail query built on the same pattern as the permission check above.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("f3f9f778", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestVipDetails(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body posted to queryVipDetail.
     */
    private static ObservableSource
    requestVipDetails(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("35e8cf4f", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.queryVipDetail(requestBody);
    }

    /**
     * 获取ApkUrl
     */
    public static Observable<BaseResponse<ApkUrlModel>> getVersionUrl() {
        // No parameters. The lambda calls queryApkUrl directly on the proxy and emits its
        // ApkUrlModel response.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("70851709", new Object[0]);
        }
        return getUserApiObservable().flatMap(s -> s.queryApkUrl())
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * 直接判断当前的code是否可以揽件
     */
    public static Observable<BaseResponse<PersonalScanModel>>
    getScanResult(String code, Map<String, Object> paramsMap) {
        // Both code and paramsMap go to submitPersonalScan as they are, with no RequestBody. How
        // each is placed in the request is fixed by the UserApi declaration.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("d17f6979", new Object[]{code, paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestScanResult(code, paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));

    }


    /**
     * Forwards the code and the raw map unchanged. paramsMap is declared final, but that only
     * stops it being reassigned here, not its contents being changed.
     */
    private static ObservableSource requestScanResult
            (String code, final Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("a8139955", new Object[]{code, paramsMap, userApi});
        }
        return userApi.submitPersonalScan(code, paramsMap);
    }


    /**
     * 获取详细地址
     */
    public static Observable<String> getAddress(String orderId) {
        // Emits plain String values instead of a BaseResponse wrapper. orderId is passed to
        // fetchUrlContent unchanged.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("b4ba6664", new Object[]{orderId});
        }
        return getUserApiObservable().flatMap(s -> requestAddress(orderId, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Calls fetchUrlContent on the proxy with orderId alone. No map or body is involved.
     */
    private static ObservableSource requestAddress(String orderId, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("7dcf60f4", new Object[]{orderId, userApi});
        }
        return userApi.fetchUrlContent(orderId);
    }

    /**
     * 获取积分
     */
    public static Observable<BaseResponse<Integer>>
    obtainIntegral(Map<String, Object> paramsMap) {
        // The result is a BaseResponse<Integer>, so an absent data field reaches the subscriber as
        // a null Integer rather than zero.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("541cefa2", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestIntegral(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 3 body posted to queryIntegralTotal.
     */
    private static ObservableSource requestIntegral
            (Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("d38db870", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.queryIntegralTotal(requestBody);
    }


    /**
     * 物流超市入口
     */
    public static Observable<BaseResponse<DingMsgModel>> getMallLogistics(Map<String, Object> struct) {
        // The parameter is named struct but is handled like every other parameter map. The result
        // is typed DingMsgModel, the same model that queryLatestDingImMsg returns.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("7cf9fb6a", new Object[]{struct});
        }
        return getUserApiObservable().flatMap(s -> requestMallLogistics(struct, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 3 body posted to queryLogisticsMarketUrl.
     */
    private static ObservableSource
    requestMallLogistics(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("7132a191", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.queryLogisticsMarketUrl(requestBody);
    }


    /**
     * 获取灰度配置
     */
    public static Observable<BaseResponse<GrayBusinessConfigModel>> getGrayBusinessConfig() {
        // Builds a nested request from the signed-in user: an inner HashMap with stationCode and
        // empCode, wrapped in a TreeMap under the key map, alongside a fixed type value.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("95fa9af7", new Object[0]);
        }

        Map<String, Object> map = new HashMap<>();
        String empCode = XNUser.getInstance().getEmployeeId();
        map.put("stationCode", XNUser.getInstance().getUnionCode());
        map.put("empCode", empCode);
        // Example: with union code A1 and employee id E9, the outer map holds map={stationCode=A1,
        // empCode=E9} and then type. TreeMap keeps map before type, while the inner HashMap order
        // is not fixed.
        TreeMap<String, Object> params = new TreeMap();
        params.put("map", map);
        params.put("type", "ztoSign");

        return getUserApiObservable().flatMap(s -> requestGrayBusinessConfig(params, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 3 body from the nested TreeMap, posted to queryGrayBusinessConfig. Both user values
     * were read when getGrayBusinessConfig was called.
     */
    private static ObservableSource
    requestGrayBusinessConfig(TreeMap<String, Object> paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("1e4b131d", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.queryGrayBusinessConfig(requestBody);
    }


    /**
     * 京东上车数量
     */
    public static Observable<BaseResponse<JVCenterConfigNumberModel>>
    getCarSignNumberData(Map<String, Object> paramsMap) {
        // Reads the configured loading count. The caller's map selects what is queried, and the
        // result is typed JVCenterConfigNumberModel.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("535bc485", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestCarSignNumber(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));

    }

    /**
     * Mode 3 body posted to queryCarSignNumber. The save counterpart below uses the same mode.
     */
    private static ObservableSource requestCarSignNumber
            (Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("ed78ab2", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.queryCarSignNumber(requestBody);
    }

    /**
     * 提交自定义上车数量
     */
    public static Observable<BaseResponse<Object>> saveCarSignNumber(Map<String, Object> paramsMap) {
        // Saves a custom loading count. The response payload is typed as Object.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("14e741b6", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestSaveCarSignNumber(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));

    }

    /**
     * Mode 3 body posted to saveCarSignNumber.
     */
    private static ObservableSource requestSaveCarSignNumber
            (Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("ac7c73d3", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.saveCarSignNumber(requestBody);
    }


    /**
     * 取消站点变更申请
     */
    public static Observable<BaseResponse<ApproveInfoModel>>
    cancelStationChangeApply(Map<String, Object> paramsMap) {
        // Cancels a station change. The response uses ApproveInfoModel, the same model
        // getApproveInfo returns, so callers can read the updated approval state from it.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("60ea7f4f", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestCancelStationChange(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 3 body posted to cancelStationChangeApply.
     */
    private static ObservableSource requestCancelStationChange
            (Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("4a215cf4", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.cancelStationChangeApply(requestBody);
    }

    /**
     * 检测站点是否有权限进入
     */
    public static Observable<BaseResponse<BeeAccountStatusModel>>
    checkManagerModePermission(Map<String, Object> paramsMap) {
        // Permission check for entering the mode. The answer arrives as BeeAccountStatusModel from
        // the member status endpoint.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("63ba109c", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestManagerModePermission(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * Mode 3 body posted to checkMemberStatus.
     */
    private static ObservableSource
    requestManagerModePermission(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("e7c64615", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.checkMemberStatus(requestBody);
    }


    /**
     * 业务配置查询开关
     */
    public static Observable<BaseResponse<BusinessSettingSwitchModel>>
    getBusinessSettingSwitchConfig(Map<String, Object> paramsMap) {
        // Business setting switches. The caller's map is forwarded to the proxy without being
        // converted into a RequestBody.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("46ff7ec3", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestBusinessSettingSwitch(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Passes the raw map straight to queryBusinessSettingSwitch. Its encoding is therefore decided
     * by the UserApi declaration, not by RequestBodyBuilder.
     */
    private static ObservableSource requestBusinessSettingSwitch(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("856b2f36", new Object[]{paramsMap, userApi});
        }
        return userApi.queryBusinessSettingSwitch(paramsMap);
    }


    /**
     * 单据转正常入口
     */
    public static Observable<BaseResponse<Boolean>>
    updateRiskBillStatus(Map<String, Object> billCodes) {
        // The parameter is named billCodes but is a general map, which is sent as the whole
        // request. The response carries a Boolean result.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("e8895ce2", new Object[]{billCodes});
        }
        return getUserApiObservable().flatMap(s -> requestUpdateRiskBill(billCodes, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body posted to updateRiskBillStatus.
     */
    private static ObservableSource
    requestUpdateRiskBill(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("23101857", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.updateRiskBillStatus(requestBody);
    }


    /**
     * 查询问题数据上报接口
     */
    public static Observable<BaseResponse<List<AlarmContact>>> queryAlarmContacts(Map<String, Object> paramsMap) {
        // Returns a list of AlarmContact inside a BaseResponse. The query fields come from the
        // caller's map.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("7b036657", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestAlarmContacts(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));

    }

    /**
     * Mode 2 body posted to queryAlarmContacts.
     */
    private static ObservableSource requestAlarmContacts
            (Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("c0b50178", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, paramsMap);
        return userApi.queryAlarmContacts(requestBody);
    }


    /**
     * 查询网点更新提醒接口
     */
    public static Observable<BaseResponse<ProfileSiteUpdateModel>> querySiteUpdate() {
        // No parameters. The lambda calls querySiteUpdateTips on the proxy directly.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("f7caccf4", new Object[0]);
        }
        return getUserApiObservable().flatMap(userApi -> userApi.querySiteUpdateTips())
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * 当前支持站点更新的提醒接口
     */
    public static Observable<BaseResponse<AllocationConfigModel>> queryAllocationConfig(Map<String, Object> paramsMap) {
        // Allocation config query. The map is forwarded raw, not wrapped in a body.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("739a3649", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestAllocationConfig(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Hands the raw map to queryAllocationConfig, so no RequestBodyBuilder mode applies here.
     */
    private static ObservableSource requestAllocationConfig(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("5e59ea99", new Object[]{paramsMap, userApi});
        }
        return userApi.queryAllocationConfig(paramsMap);
    }


    /**
     * 获取钉钉最新的通知
     */
    public static Observable<BaseResponse<DingMsgModel>> queryLatestDingImMsg(Map<String, Object> params) {
        // Latest message query. The params map is passed to the proxy unchanged, and the response
        // is typed DingMsgModel.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("b79ea403", new Object[]{params});
        }
        return getUserApiObservable().flatMap(userApi -> requestLatestDingMsg(params, userApi))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Forwards params to queryLatestDingMsg without building a RequestBody.
     */
    private static ObservableSource requestLatestDingMsg(Map params, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("fbfed3ba", new Object[]{params, userApi});
        }
        return userApi.queryLatestDingMsg(params);
    }

    /**
     * 揽件顺丰禁揽
     */
    public static Observable<BaseResponse<ForbidCollectModel>> queryCollectForbidConfig(Map<String, Object> param) {
        // Reads the pickup prohibition config. The map is passed raw here, while the setter below
        // wraps its map in a mode 2 body.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("cc9efa5b", new Object[]{param});
        }
        return getUserApiObservable().flatMap(userApi -> requestCollectForbidConfig(param, userApi))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Passes the map straight to queryCollectProhibitConfig.
     */
    private static ObservableSource requestCollectForbidConfig(Map params, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("99a3bcdb", new Object[]{params, userApi});
        }
        return userApi.queryCollectProhibitConfig(params);
    }

    /**
     * 揽件顺丰禁揽: 设置
     */
    public static Observable<BaseResponse> setCollectForbidConfig(Map<String, Object> param) {
        // Writes the pickup prohibition config. The response is an untyped BaseResponse.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("583bec75", new Object[]{param});
        }
        return getUserApiObservable().flatMap(userApi -> postCollectForbidConfig(param, userApi))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 2 body posted to updateCollectProhibitConfig. Its read counterpart sends a raw map, so
     * the two ends encode parameters differently.
     */
    private static ObservableSource
    postCollectForbidConfig(Map param, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("3748a5fc", new Object[]{param, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(2, param);
        return userApi.updateCollectProhibitConfig(requestBody);
    }


    /**
     * 转单预校验接口
     */
    public static Observable<BaseResponse<TransferModel>>
    requestTransferInfo(Map<String, Object> paramsMap) {
        // Pre-check before a transfer. The caller's map is sent, and the server answers with a
        // TransferModel.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("c1afd54b", new Object[]{paramsMap});
        }
        return getUserApiObservable().flatMap(s -> requestTransfer(paramsMap, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Mode 3 body posted to preCheckTransfer.
     */
    private static ObservableSource
    requestTransfer(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("d4ed8f1d", new Object[]{paramsMap, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, paramsMap);
        return userApi.preCheckTransfer(requestBody);
    }

    /**
     * 工作台揽件数据
     *
     * @param unionCode 站点code
     */
    public static Observable<BaseResponse<CooperateCollectDataModel>>
    getCooperateCollectData(final String unionCode) {
        // Another anonymous Function: apply casts the emitted Object to UserApi and delegates to
        // the typed helper, which uses the captured final unionCode.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("8ed9ad58", new Object[]{unionCode});
        }
        return getUserApiObservable().flatMap(new Function() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object apply(Object o) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                    return ipChange2.ipc$dispatch("7a74adc1", new Object[]{this, o});
                }
                return requestCooperateCollectData((UserApi) o);
            }

            // Sends unionCode directly to queryCollectData as an argument, with no map or
            // RequestBody built.
            public ObservableSource<BaseResponse<CooperateCollectDataModel>>
            requestCooperateCollectData(UserApi userApi) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                    return (ObservableSource) ipChange2.ipc$dispatch("25b9c62a", new Object[]{this, userApi});
                }
                return userApi.queryCollectData(unionCode);
            }
        }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * 托管代办数据
     */
    public static Observable<BaseResponse<CooperateTaskCountModel>>
    getCooperateToDoTaskCount(Map<String, Object> params) {
        // Pending task count. The params map is read when the chain subscribes.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a89bed71", new Object[]{params});
        }
        return getUserApiObservable().flatMap(s -> requestCooperateTaskCount(params, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));

    }


    /**
     * Mode 3 body posted to queryCooperateTaskCount.
     */
    private static ObservableSource requestCooperateTaskCount
            (Map params, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("7292783e", new Object[]{params, userApi});
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, params);
        return userApi.queryCooperateTaskCount(requestBody);
    }


    /**
     * 参数拼装到url上
     */
    public static Observable<BaseResponse<ShakeUploadPictureModel>>
    getShakePictureUrl(Map<String, Object> params) {
        // The map is forwarded unchanged to the proxy. Unlike the body-based helpers, nothing here
        // serializes it with RequestBodyBuilder.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("4896612", new Object[]{params});
        }
        return getUserApiObservable().flatMap(s -> requestShakePictureUrl(params, s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));

    }

    /**
     * Passes the raw map to queryShakePictureUpload.
     */
    private static ObservableSource requestShakePictureUrl(Map paramsMap, UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("1037615f", new Object[]{paramsMap, userApi});
        }
        return userApi.queryShakePictureUpload(paramsMap);
    }


    /**
     * 获取任务
     */
    public static Observable<BaseResponse<ProfileTaskModel>> getTasks() {
        // No parameters. The helper gathers the app key and user session itself at subscription
        // time.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("573220f4", new Object[0]);
        }
        return getUserApiObservable().flatMap(s -> requestTasks(s))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Called once per subscription with the emitted proxy. Both values it sends are read here, so
     * they reflect the state at subscription rather than at getTasks time.
     */
    private static ObservableSource requestTasks(UserApi userApi) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("25b9c62a", new Object[]{userApi});
        }
        // The app key comes from XnCommonConfig using ContextUtil's context, and the session from
        // XNLogin. Both are passed to queryHomePageTasks as separate arguments.
        return userApi.queryHomePageTasks(XnCommonConfig.getAppKey
                (ContextUtil.getContext()), XNLogin.getUserSession());
    }

}

package com.jaldedor.android.user.cooperation.controller;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.net.model.AppUserTypeModel;
import com.jaldedor.android.common.service.IMessageModuleService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.user.cooperation.model.CooperateCollectDataModel;
import com.jaldedor.android.user.cooperation.model.CooperateTaskCountModel;
import com.jaldedor.android.user.data.UserData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CooperateHomeController extends BaseController<ICooperateHomeView> {
    private static final String TAG = "CooperateHomeController";
    /** 角标最多显示的数量 */
    private static final int MAX_BADGE = 99;

    /** 上次取用户类型时登录的账号 */
    private String lastUserId = XNLogin.getUserId();

    public void fetchUserType() {
        lastUserId = XNLogin.getUserId();
        UserData.checkUserType()
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<AppUserTypeModel>>() {
                    @Override
                    public void handleNext(BaseResponse<AppUserTypeModel> response) {
                        if (getView() != null) {
                            getView().onUserTypeLoaded(response == null ? null : response.getData());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNLog.i(TAG, "checkUserType error: " + e.getMessage());
                        if (getView() != null) {
                            getView().onUserTypeLoaded(null);
                        }
                    }
                });
    }

    /**
     * 重新登录后账号变了才重新取用户类型
     */
    public void checkAccountChanged() {
        String userId = XNLogin.getUserId();
        if (!TextUtils.equals(userId, lastUserId)) {
            fetchUserType();
        }
    }

    public void refreshData() {
        loadCollectData();
        loadTaskCount();
        loadUnreadMsgCount();
    }

    private void loadCollectData() {
        UserData.getCooperateCollectData(XNUser.getInstance().getUnionCode())
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<CooperateCollectDataModel>>() {
                    @Override
                    public void handleNext(BaseResponse<CooperateCollectDataModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        CooperateCollectDataModel.CollectTodayModel collect = null;
                        CooperateCollectDataModel.CollectTodayModel amount = null;
                        List<CooperateCollectDataModel.CollectTodayModel> list =
                                response == null || response.getData() == null ? null : response.getData().getTodayData();
                        if (list != null) {
                            for (CooperateCollectDataModel.CollectTodayModel item : list) {
                                if (item == null) {
                                    continue;
                                }
                                if (CooperateCollectDataModel.TODAY_COLLECT_ORDER.equals(item.getCode())) {
                                    collect = item;
                                } else if (CooperateCollectDataModel.TODAY_SETTLE_AMOUNT.equals(item.getCode())) {
                                    amount = item;
                                }
                            }
                        }
                        getView().updateTodayCollectData(collect);
                        getView().updateTodayAmountData(amount);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().updateTodayCollectData(null);
                            getView().updateTodayAmountData(null);
                        }
                    }
                });
    }

    private void loadTaskCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        UserData.getCooperateToDoTaskCount(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<CooperateTaskCountModel>>() {
                    @Override
                    public void handleNext(BaseResponse<CooperateTaskCountModel> response) {
                        if (getView() != null) {
                            int total = response == null || response.getData() == null ? 0 : response.getData().getTotal();
                            getView().onGetUnreadTaskCount(total);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().onGetUnreadTaskCount(0);
                        }
                    }
                });
    }

    private void loadUnreadMsgCount() {
        final IMessageModuleService messageService = ServiceFactory.getService(IMessageModuleService.class);
        if (messageService == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("msgType", messageService.getMessageTypeForAll());
        messageService.getUnreadMsgCount(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Map<String, Integer>>>() {
                    @Override
                    public void handleNext(BaseResponse<Map<String, Integer>> response) {
                        if (getView() == null) {
                            return;
                        }
                        int count = 0;
                        if (response != null && response.getData() != null) {
                            for (Integer value : response.getData().values()) {
                                count += value == null ? 0 : value;
                            }
                        }
                        String text = count <= 0 ? "" : (count > MAX_BADGE ? MAX_BADGE + "+" : String.valueOf(count));
                        getView().onGetUnreadMsgCount(text);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().onGetUnreadMsgCount("");
                        }
                    }
                });
    }
}

/*
 * Loads the station home tabs as a fixed chain: station types first, then the JV list, then the
 * grid role list, with each request started only after the previous one settles. The type list
 * goes to the view as the tabs, and the JV and grid results reach onOtherTabsReady together. A JV
 * or grid request that fails, comes back unsuccessful or times out after five seconds continues
 * the chain with null for that list. findDefaultTabIndex separately picks the start tab from the
 * user's site type and station level.
 */
package com.jaldedor.android.app.ui.controller;

import com.jaldedor.android.app.data.HomeData;
import com.jaldedor.android.app.data.model.GridRoleModel;
import com.jaldedor.android.app.data.model.JvInfoModel;
import com.jaldedor.android.app.ui.controller.view.IStationsView;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.StationTypeModel;
import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.common.station.StationType;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StationHomeController extends BaseController<IStationsView> {

    public void loadStationTypes() {
        Observable<BaseResponse<StationTypeModel>> observable = HomeData.getStationTypes();
        observable.compose(this.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<StationTypeModel>>() {
            @Override
            public void handleNext(BaseResponse<StationTypeModel> response) {
                // An empty response, like a failed type request (whose handleError is empty), ends
                // the chain, so neither onTabsReady nor the later loads happen.
                if (response == null || response.getData() == null) {
                    return;
                }
                StationTypeModel bean = response.getData();
                if (getView() != null) {
                    getView().onTabsReady(bean.getTypeList());
                    // The JV load starts only while the view is attached.
                    loadJvListAfterTabs();
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    private void loadJvListAfterTabs() {
        Observable<BaseListResponse<JvInfoModel>> observable = HomeData.queryJvList();
        // If no response arrives within 5 s, the fallback Observable is subscribed instead. It
        // emits nothing and goes straight on with a null JV list.
        observable.timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseListResponse<JvInfoModel>>() {
                    @Override
                    public void subscribeActual(Observer<? super BaseListResponse<JvInfoModel>> observer) {
                        XNLog.i("接口5s超时");
                        dispatchJvList(null);
                    }
                })
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<JvInfoModel>>() {
            @Override
            public void handleNext(BaseListResponse<JvInfoModel> response) {
                // A null response or a detached view stops the chain here. An unsuccessful
                // response instead continues with null.
                if (getView() == null || response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    dispatchJvList(response.getData());
                    return;
                }
                dispatchJvList(null);
            }

            @Override
            public void handleError(Throwable e) {
                dispatchJvList(null);
            }
        });
    }

    /**
     * 继续加载其他tab项所需的网格数据
     */
    private void dispatchJvList(List<JvInfoModel> jvList) {
        // Single hand-off from the JV step to the grid step, whatever the JV outcome was.
        loadGridList(jvList);
    }

    private void loadGridList(final List<JvInfoModel> jvList) {
        Observable<BaseListResponse<GridRoleModel>> observable = HomeData.queryGridList();
        // Uses the same 5 s timeout as the JV request; the fallback carries the JV list forward
        // with a null role list.
        observable.timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseListResponse<GridRoleModel>>() {
                    @Override
                    public void subscribeActual(Observer<? super BaseListResponse<GridRoleModel>> observer) {
                        XNLog.i("接口5s超时");
                        dispatchOtherTabs(jvList, null);
                    }
                })
                .compose(this.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<GridRoleModel>>() {
            @Override
            public void handleNext(BaseListResponse<GridRoleModel> response) {
                // As in the JV step, a null response stops the chain, while an unsuccessful one
                // passes null roles on.
                if (getView() == null || response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    dispatchOtherTabs(jvList, response.getData());
                } else {
                    dispatchOtherTabs(jvList, null);
                }
            }

            @Override
            public void handleError(Throwable e) {
                dispatchOtherTabs(jvList, null);
            }
        });
    }

    /**
     * Last step of the chain. jvList and roleList may each be null when their request failed, was
     * unsuccessful or timed out.
     */
    private void dispatchOtherTabs(List<JvInfoModel> jvList, List<GridRoleModel> roleList) {
        if (getView() != null) {
            getView().onOtherTabsReady(jvList, roleList);
        }
    }

    /**
     * 找到app重新启动 默认显示的Tab位置
     */
    public int findDefaultTabIndex(List<TabNavItemModel> tabs) {
        int userType = XNUser.getInstance().getSiteType();
        String userGridRole = XNUser.getInstance().getStationLevel();
        //处理规则
        // 站点类型15：默认显示 distribution，不需要判断角色
        // 站点类型6：按角色判断，角色1、2 显示 commonStation，角色3 显示 deliverDepartment
        for (int i = 0; i < tabs.size(); i++) {
            // The first matching tab wins. For example, with tabs [commonStation,
            // deliverDepartment], site type 6 with a TYPE_3 level returns 1. Any other site type
            // or level, no matching tab, or an empty list falls through to index 0.
            String moudleName = tabs.get(i).status;
            if (userType == 15) {
                if ("distribution".equals(moudleName)) {
                    return i;
                }
            } else if (userType == 6) {
                if (StationType.TYPE_1.getCode().equals(userGridRole) || StationType.TYPE_2.getCode().equals(userGridRole)) {
                    if ("commonStation".equals(moudleName)) {
                        return i;
                    }
                } else if (StationType.TYPE_3.getCode().equals(userGridRole)) {
                    if ("deliverDepartment".equals(moudleName)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }
}

/*
 * Fetches two pieces of parcel-management tab state from the server for the bound
 * IParcelManagerView: a total parcel count for the tab label and whether a delivery-home tab
 * should appear. Each request is built from the current user's unionCode and sent through
 * OperateData. Each request is composed with bindUntilDestroy() before subscribing, and the result
 * is handed back to the view from the observer callbacks.
 */
package com.jaldedor.android.operate.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.operate.controller.view.IParcelManagerView;
import com.jaldedor.android.operate.data.OperateData;

import java.util.Map;
import java.util.TreeMap;

public class ParcelManagerController extends BaseController<IParcelManagerView> {
    public void refreshTabCount(int pageCode) {
        // Without a network connection the method returns silently, so the tab text keeps its
        // previous value and no error is shown.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) return;
        //获取总单量
        Map<String, Object> totalParams = new TreeMap<>();
        totalParams.put("unionCode", XNUser.getInstance().getUnionCode());
        totalParams.put("status", "2400");
        // The page code is flipped for the request: 1 is sent as 2, and any other value (0, 2, 3,
        // ...) is sent as 1.
        totalParams.put("pageCode", pageCode == 1 ? 2 : 1);
        // Falls back to an empty string when no "piece_manager" preference has been stored.
        totalParams.put("permissionCode", SPUtils.instance().getString("piece_manager", ""));
        OperateData.getParcelTabTotalCount(totalParams)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<Long>>() {
            @Override
            public void handleNext(BaseResponse<Long> baseResponse) {
                try {
                    // Unboxing a null data field into the primitive long throws
                    // NullPointerException, which the catch below swallows, so the tab text is
                    // left unchanged.
                    long totalCount = baseResponse.getData();
                    getView().updateTabText(totalCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored here, so the tab keeps whatever count it last showed.
            @Override
            public void handleError(Throwable e) {

            }
        });
    }

    /**
     * 查询包裹管理是否有派送上门标签页
     */
    public void requestTabConfig(int comeFrom) {
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("comeFrom", comeFrom);
        OperateData.hasDeliveryHomeTab(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
            @Override
            public void handleNext(BaseResponse<Boolean> baseResponse) {
                // A null response, null data or false data are all treated as having no
                // delivery-home tab.
                getView().hasDeliveryHomeTab(baseResponse != null && Boolean.TRUE.equals(baseResponse.getData()));
            }

            @Override
            public void handleError(Throwable e) {
                // Errors also report false, so the view gets a definite answer instead of none.
                getView().hasDeliveryHomeTab(false);
            }
        });
    }
}

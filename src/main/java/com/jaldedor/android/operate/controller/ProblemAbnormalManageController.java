/*
 * Manages the user's list of problem/abnormal reasons: adding one, deleting one by id, and
 * reloading the list. Add and delete report their outcome through showAbnormalMessage. On success
 * they call loadAbnormalReasons(true), so the list is fetched again after each change. A
 * successful load posts a ProblemAbnormalRefreshEvent on the default EventBus and hands the same
 * list to the view. A null response and a network error show the same generic failure message.
 */
package com.jaldedor.android.operate.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.controller.view.IProblemAbnormalManageView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.event.ProblemAbnormalRefreshEvent;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class ProblemAbnormalManageController extends BaseController<IProblemAbnormalManageView> {
    /**
     * The new reason is tied to the current user's unionCode. A server-side failure shows the
     * server's own errorMsg, while a null response or a transport error shows the generic message.
     */
    public void saveReason(String problemAbnormalReason) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("name", problemAbnormalReason);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.saveAbnormalReason(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse baseResponse) {
                        if (baseResponse == null) {
                            getView().showAbnormalMessage("请求失败，请稍后再试");
                        } else {
                            if (baseResponse.success) {
                                getView().showAbnormalMessage("操作成功");
                                // Reloading after the save lets both the view and the event
                                // receivers see the new reason.
                                loadAbnormalReasons(true);
                            } else {
                                getView().showAbnormalMessage(baseResponse.errorMsg);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        getView().showAbnormalMessage("请求失败，请稍后再试");
                    }
                });
    }

    /**
     * Deletion sends only the reason id, with no unionCode, and reports its outcome the same way
     * saveReason does.
     */
    public void deleteReason(long id) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", id);
        OperateData.deletelAbnormalReason(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse baseResponse) {
                        if (baseResponse == null) {
                            getView().showAbnormalMessage("请求失败，请稍后再试");
                        } else {
                            if (baseResponse.success) {
                                getView().showAbnormalMessage("删除成功");
                                // Reloads the list so the deleted reason disappears from the view
                                // and from the posted event.
                                loadAbnormalReasons(true);
                            } else {
                                getView().showAbnormalMessage(baseResponse.errorMsg);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        getView().showAbnormalMessage("请求失败，请稍后再试");
                    }
                });
    }

    /**
     * Fetches all reasons for the current user's unionCode; the result replaces what the view
     * shows.
     */
    public void loadAbnormalReasons(boolean isLoadData) {
        String unionCode = XNUser.getInstance().getUnionCode();
        OperateData.getAbnormalReasons(unionCode)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseListResponse<ProblemTypeAndReasonModel>>() {
            @Override
            public void handleNext(BaseListResponse<ProblemTypeAndReasonModel> problemTypeAndReasonModelBaseListResponse) {

                // An empty list is a valid result. After the last reason is deleted, the event is
                // posted and the view is given the empty list.
                if (null != problemTypeAndReasonModelBaseListResponse && problemTypeAndReasonModelBaseListResponse.isSuccess() &&
                        problemTypeAndReasonModelBaseListResponse.getData() != null) {
                    // The event is posted before the view is updated, and both receive the same
                    // data list reference.
                    EventBus.getDefault().post(new ProblemAbnormalRefreshEvent(problemTypeAndReasonModelBaseListResponse.data));
                    getView().showAbnormalProblems(problemTypeAndReasonModelBaseListResponse.data);
                } else {
                    // A response marked unsuccessful, or one with null data, is reported the same
                    // way as a network failure.
                    getView().showAbnormalMessage("请求失败，请稍后再试");
                }
            }

            @Override
            public void handleError(Throwable e) {
                getView().showAbnormalMessage("请求失败，请稍后再试");
            }
        });
    }
}

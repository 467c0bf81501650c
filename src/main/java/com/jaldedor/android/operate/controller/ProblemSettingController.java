/*
 * Fetches problem type and problem reason lists for the current union from OperateData, caches the
 * first non-empty result of each, and hands each list to the view with a dialog tag
 * ("ProblemBottomTypeListDialog" or "ProblemBottomReasonListDialog"). Later calls reuse the cached
 * list instead of requesting again, as long as a view is attached. clearProblemReasons empties the
 * reason cache so that the next loadProblemReasons call goes back to the server. Failed or empty
 * responses show the server message, or a fixed retry text on network error, through
 * showSettingMessage. The loaded flag is only stored and returned here.
 */
package com.jaldedor.android.operate.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.controller.view.IProblemSettingView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProblemSettingController extends BaseController<IProblemSettingView> {
    private boolean loaded = false;
    /**
     * Holds the errorMsg of the last unsuccessful or empty type response, not a code returned on
     * success; it stays null until that happens.
     */
    private String currentCode;
    private List<ProblemTypeAndReasonModel> problemTypes;
    private List<ProblemTypeAndReasonModel> problemReasons;

    public void clearProblemReasons(){
        if(problemReasons!=null){
            problemReasons.clear();
        }
    }

    public String getCurrentCode() {
        return currentCode;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void loadProblemTypes(String upCpCode) {

        // A cached list is reused only while a view is attached; otherwise the request is sent
        // again. problemTypes is assigned only from non-empty lists, so an empty server result is
        // never cached.
        if (problemTypes != null && getView() != null) {
            getView().showProblemSettings("ProblemBottomTypeListDialog", problemTypes);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("upCpCode", upCpCode);
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.getProblemTypes(map)
                .compose(this.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<ProblemTypeAndReasonModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<ProblemTypeAndReasonModel> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                List<ProblemTypeAndReasonModel> model = response.getData();
                                if (model != null && model.size() > 0) {
                                    problemTypes = model;
                                    getView().showProblemSettings("ProblemBottomTypeListDialog", model);
                                    return;
                                }
                            }
                            // Reached both when isSuccess() is false and when a successful
                            // response carries a null or empty list; a null response shows nothing
                            // at all.
                            currentCode = response.errorMsg;
                            getView().showSettingMessage(currentCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        getView().showSettingMessage("请求失败，请稍后重试");
                    }
                });

    }

    public void loadProblemReasons(String exceptionCode, String xpCode, String exceptionReason, String abnormalVersion) {
        // The size check matters because clearProblemReasons empties the list without nulling it,
        // so an emptied cache counts as absent and triggers a new request.
        if (problemReasons != null && problemReasons.size()!=0 && getView() != null) {
            getView().showProblemSettings("ProblemBottomReasonListDialog", problemReasons);
            return;
        }

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("exceptionCode", exceptionCode);
        map.put("xpCode", xpCode);
        map.put("exceptionReason", exceptionReason);
        map.put("abnormalVersion", abnormalVersion);
        OperateData.getProblemReason(map)
                .compose(this.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<ProblemTypeAndReasonModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<ProblemTypeAndReasonModel> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // A successful response with no items is shown as a message and
                                // leaves the previous cache untouched.
                                if(response.getData() ==null || response.getData().size() <= 0){
                                    getView().showSettingMessage(response.errorMsg);
                                    return;
                                }
                                problemReasons = response.getData();
                                getView().showProblemSettings("ProblemBottomReasonListDialog", response.getData());
                            } else {
                                getView().showSettingMessage(response.errorMsg);
                            }

                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        getView().showSettingMessage("请求失败，请稍后重试");
                    }
                });

    }


}

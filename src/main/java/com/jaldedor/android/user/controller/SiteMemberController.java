/*
 * Sends station member requests (a paged member list, a member removal and a duty change) and
 * reports each result to ISiteMemberView. Each request is bound to the controller's destroy
 * lifecycle and returns early when the view is detached. Server-side failures show the response's
 * error message through toastError, and every handleError does nothing.
 */
package com.jaldedor.android.user.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.user.controller.view.ISiteMemberView;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.model.StationMemberModel;

import java.util.TreeMap;

public class SiteMemberController extends BaseController<ISiteMemberView> {

    /**
     * Page size is fixed at 10; pageNum is sent as given.
     */
    public void loadMembers(long departmentId, String nodeCode,int pageNum) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("departmentId", departmentId);
        params.put("nodeCode",nodeCode);
        params.put("pageNum",pageNum);
        params.put("pageSize",10);
        UserData.getStationEmployeeInfo(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<StationMemberModel>>() {
            @Override
            public void handleNext(BaseResponse<StationMemberModel> response) {
                if (getView() == null) {
                    return;
                }
                if (response != null) {
                   // Data is passed on even if null.
                   getView().member(response.getData());
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    /**
     * position is not sent to the server; on success it tells the view which row to remove.
     */
    public void deleteMember2(String unionCode, String pointCode, long departmentId, long employeeId, int position) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("departmentId", departmentId);
        params.put("employeeId", employeeId);
        params.put("unionCode", unionCode);
        params.put("pointCode", pointCode);
        UserData.deleteStationEmployee(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                if (getView() == null) {
                    return;
                }
                // Success removes the row; failure shows the server error message.
                if (response.isSuccess()){
                    getView().deleteMember(position);
                }else {
                    getView().toastError(response.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    /**
     * currentStatus and targetStatus are not sent; after success they go back to the view so it
     * can switch the member's status locally.
     */
    public void updateMemberDuty(String unionCode, String pointCode, long departmentId, long employeeId, int dutyType, int currentStatus, int targetStatus) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("departmentId", departmentId);
        params.put("employeeId", employeeId);
        params.put("dutyType", dutyType);
        params.put("unionCode", unionCode);
        params.put("pointCode", pointCode);
        UserData.updateStationEmployeeDuty(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                if (getView() == null) {
                    return;
                }
                if (response.isSuccess()){
                    // The success text is shown through toastError too.
                    getView().toastError("操作成功");
                    getView().changeMemberStatus(currentStatus,targetStatus);
                }else {
                    getView().toastError(response.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }
}

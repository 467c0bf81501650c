/*
 * Declares the view shared by parcel-management list screens. Callers push list pages, tab totals,
 * search filters, loading state, dialogs, batch-validation outcomes, receiver and delivery-person
 * updates, and light-control results into it. The view in turn exposes its host Activity and
 * Fragment, so callers can show dialogs or start work in the right context. List and file results
 * carry the ParcelHttpParams of their request back with them, so the screen can tell which request
 * a page or file answers.
 */
package com.jaldedor.android.operate.controller.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.data.model.PieManagerModel;
import com.jaldedor.android.operate.model.BatchValidationResultModel;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.StationReasonModel;

import java.util.List;

/**
 * <p>
 * 包裹管理公共View
 *
 */

public interface IParcelChannelFragmentView extends MvpView {

    void showToast(String message);

    void showCommonDialog(String title, String message);

    void updateTabTotalNum(PieManagerModel model, long totalSize);

    void updateList(List<BillModel> items, ParcelHttpParams params);

    /**
     * The fileUrl and fileName arguments describe a file produced for the request in params.
     */
    void loadFile(String fileUrl, String fileName, ParcelHttpParams params);

    /**
     * The enableLoadMore and loadFinish flags together set the paging state after a page arrives.
     */
    void updateLoading(boolean enableLoadMore, boolean loadFinish);

    void finishActivity();

    void updateParcelScreen(List<ParcelSearchConditionModel> list);

    void showStationPoints(List<StationReasonModel> stationReasonModels);

    void showCountDialogWithSpecialStatus(String state);

    void showCountDialogNormalStatus(String status);

    /**
     * AAC检测指令发送失败
     */
    void onAACLightDown(String code);

    /**
     * Receives the raw response of a batch update together with the bill code whose status changed
     * and the isSign flag, so the list can refresh the affected entry.
     */
    void batchRefreshList(BaseResponse baseResponse, String updateStatusBillCode, boolean isSign);

    void showProblemDialog(List<ProblemTypeAndReasonModel> responseData);

    FragmentActivity getHostActivity();

    /**
     * 获取当前包裹管理宿主
     *
     * @return
     */
    Fragment getHostFragment();

    void waybillOneCompanyCheck(boolean success, String message);

    /**
     * 查询接口返回
     *
     * @param msg
     */
    void onBatchValidationResult(BatchValidationResultModel msg);

    /**
     * 提交返回
     *
     * @param msg
     */
    void onBatchValidationSubmitted(String msg);

    /**
     * 更新收件人联系电话
     *
     * @param phone
     */
    void updateReceiverPhone(String phone);

    void onRealReceiverInfo(BillModel model, int number);
    /**
     * 获取最新的派件员信息
     * @param model
     * @param onclickPhone
     */
    void onDeliverPersonResult(DeliveryPersonModel model, String onclickPhone);

    void onBatchValidationError(String msg);

    /**
     * The real receiver phone, the full phone text, the bill code and the realNamePickupCall flag
     * are passed together for the call dialog's text.
     */
    void onRealNamePickupCallDialogTextAvailable(String realReceiverPhone, String allPhone, String billCode, boolean realNamePickupCall);

    /**
     * 判断快递员自身手机号与异常的收件人联系电话（目标手机号）是否一致返回
     *
     * @param samePhoneNumber true代表一致  false代表不一致
     */
    void onCheckAccountPracticeResult(boolean samePhoneNumber);

    void onAllCollectListDone();

    void showCustomerLabels(String tips);

    /**
     * Both lightIsOk and isLightOk arrive as ints alongside customerId and billStr; interpreting
     * them is left to the implementer.
     */
    void onAACLightUp(int lightIsOk, int isLightOk, int customerId, String billStr);


    void onAliCallOverRefreshData(boolean needCallOverRefresh);
}

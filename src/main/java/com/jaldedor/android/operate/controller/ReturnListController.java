package com.jaldedor.android.operate.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.controller.view.IReturnListView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.PieManagerModel;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.ReceiverInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * desc   : 待退件列表控制器：筛选条件（快递公司、时间）、分页加载、查看收件人真实信息与电话
 */
public class ReturnListController extends BaseController<IReturnListView> {
    private static final int PAGE_SIZE = 20;

    /** The list query the screen edits: page and the two filters of its header. */
    public static class QueryParam {
        public int pageIndex = 1;
        public String expressCode;
        public String timeValue;
    }

    private final QueryParam queryParam = new QueryParam();
    private final List<ParcelSearchConditionModel.ItemBean> timeConditions = new ArrayList<>();
    private final List<ParcelSearchConditionModel.ItemBean> expressConditions = new ArrayList<>();

    public QueryParam getQueryParam() {
        return queryParam;
    }

    public List<ParcelSearchConditionModel.ItemBean> getTimeConditions() {
        return timeConditions;
    }

    public List<ParcelSearchConditionModel.ItemBean> getExpressConditions() {
        return expressConditions;
    }

    public void resetPage() {
        queryParam.pageIndex = 1;
    }

    public void nextPage() {
        queryParam.pageIndex++;
    }

    /** Loads the header's filter choices, then the first page. */
    public void initData() {
        OperateData.getReturnSearchCondition()
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<List<ParcelSearchConditionModel>>>() {
                    @Override
                    public void handleNext(BaseResponse<List<ParcelSearchConditionModel>> response) {
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            timeConditions.clear();
                            expressConditions.clear();
                            for (ParcelSearchConditionModel condition : response.getData()) {
                                if (condition == null || condition.getItems() == null) {
                                    continue;
                                }
                                for (ParcelSearchConditionModel.ItemBean item : condition.getItems()) {
                                    item.setCurrentType(condition.getType());
                                }
                                if ("TIME".equalsIgnoreCase(condition.getType())) {
                                    timeConditions.addAll(condition.getItems());
                                } else if ("EXPRESS".equalsIgnoreCase(condition.getType())) {
                                    expressConditions.addAll(condition.getItems());
                                }
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
        resetPage();
        requestReturnList();
    }

    public void requestReturnList() {
        final int page = queryParam.pageIndex;
        TreeMap<String, Object> body = new TreeMap<>();
        body.put("unionCode", XNUser.getInstance().getUnionCode());
        body.put("pageNum", page);
        body.put("pageSize", PAGE_SIZE);
        if (!TextUtils.isEmpty(queryParam.expressCode)) {
            body.put("customerCode", queryParam.expressCode);
        }
        if (!TextUtils.isEmpty(queryParam.timeValue)) {
            body.put("timeType", queryParam.timeValue);
        }
        OperateData.getReturnList(body)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<PieManagerModel>>() {
                    @Override
                    public void handleNext(BaseResponse<PieManagerModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response == null || !response.isSuccess()) {
                            getView().refreshReturnList();
                            getView().showReturnWarning(response == null ? "加载失败" : response.getErrorMsg());
                            return;
                        }
                        PieManagerModel data = response.getData();
                        List<BillModel> bills = data == null || data.getList() == null ? new ArrayList<>() : data.getList();
                        boolean lastPage = data == null || data.lastPage;
                        if (page == 1) {
                            if (bills.isEmpty()) {
                                getView().refreshReturnList();
                                return;
                            }
                            getView().setReturnLoading(false, false);
                            getView().showReturnBills(bills, lastPage);
                        } else {
                            getView().appendReturnBills(bills, lastPage);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().refreshReturnList();
                        }
                    }
                });
    }

    /** Fetches the receiver's full number and hands it to the view, which dials it. */
    public void queryReceiverPhone(Context context, String id) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", id);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.getReceiverPhone(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<String>>() {
                    @Override
                    public void handleNext(BaseResponse<String> response) {
                        if (getView() == null || response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            getView().showReturnError(response.getData());
                        } else {
                            getView().showReturnWarning(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }

    /** Fills the row's real receiver name, phone and address, then has the view redraw it. */
    public void queryRealReceiverInfo(String id, final BillModel bill, final int position) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", id);
        OperateData.getReceiverInfo(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<ReceiverInfoModel>>() {
                    @Override
                    public void handleNext(BaseResponse<ReceiverInfoModel> response) {
                        if (getView() == null || response == null) {
                            return;
                        }
                        if (response.isSuccess() && response.getData() != null) {
                            ReceiverInfoModel info = response.getData();
                            if (info.isSpecialMobileSource()) {
                                getView().showReturnWarning("该手机号码为隐藏手机号，可在快递公司系统中查看完整电话并录入");
                            }
                            bill.setRealReceiverName(info.getReceiverName());
                            bill.setRealReceiverPhone(info.getReceiverPhone());
                            bill.setRealReceiverDetailAddress(info.getReceiverDetailAddress());
                            bill.setEncryptFlag(false);
                            getView().updateReturnBill(bill, position);
                        } else {
                            getView().showReturnWarning(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }
}

/*
 * Sends waybill search, paging and receiver-detail requests through OperateData and passes each
 * outcome to the attached ISearchView. The four search methods (collection, general, home, transit
 * scan) differ only in which OperateData call they make. They share showSearchResult for responses
 * and a "-1" result call for failures, and each writes the response's last-page value into the
 * caller's ParcelHttpParams. Paging results go back to the view with the requested page number.
 * Receiver lookups either show a message, or rewrite one BillModel in place and ask the view to
 * refresh its position. Every request is composed with bindUntilDestroy() before it is subscribed.
 */
package com.jaldedor.android.operate.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.controller.view.ISearchView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.SearchModel;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.ReceiverInfoModel;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: 搜索控制器
 */
public class SearchController extends BaseController<ISearchView> {
    /**
     * 查询揽收运单
     */
    public void searchCollectionWaybills(Map<String, Object> params, ParcelHttpParams parcelHttpParams) {

        // The caller builds the whole query map; unlike loadCheckMoreList, no session values are
        // added here.
        OperateData.getSearchCollectionWaybills(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SearchModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SearchModel> response) {

                        showSearchResult(response, parcelHttpParams);
                    }

                    @Override
                    public void handleError(Throwable throwable) {

                        // A failed request reaches the view through showSearchResult with code
                        // "-1" and an empty message, not through the bills callback used on
                        // success, so the view must handle both paths.
                        getView().showSearchResult("-1", "", parcelHttpParams);
                    }

                });
    }

    /**
     * Same flow as searchCollectionWaybills, but queries OperateData.getSearchWaybills.
     */
    public void searchWaybills(Map<String, Object> params, ParcelHttpParams parcelHttpParams) {

        OperateData.getSearchWaybills(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SearchModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SearchModel> response) {

                        showSearchResult(response, parcelHttpParams);
                    }

                    @Override
                    public void handleError(Throwable throwable) {

                        getView().showSearchResult("-1", "", parcelHttpParams);
                    }

                });
    }

    /**
     * Same flow again, against OperateData.getHomeSearchWaybills.
     */
    public void searchHomeWaybills(Map<String, Object> params, ParcelHttpParams parcelHttpParams) {

        OperateData.getHomeSearchWaybills(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SearchModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SearchModel> response) {

                        showSearchResult(response, parcelHttpParams);
                    }

                    @Override
                    public void handleError(Throwable throwable) {

                        getView().showSearchResult("-1", "", parcelHttpParams);
                    }
                });
    }

    /**
     * Shared success path for the search methods, and it always calls showSearchBillsWithQuery
     * exactly once. Bills are null when the response or its data is missing. The message is the
     * response's error text, or empty when the response itself is null.
     */
    private void showSearchResult(BaseResponse<SearchModel> response, ParcelHttpParams parcelHttpParams) {

        if (response != null) {

            String message = response.getErrorMsg();
            SearchModel model = response.getData();

            if (model != null) {

                List<BillModel> bills = model.list;
                // Mutates the caller's ParcelHttpParams, so the object passed in carries
                // model.lastPage in selectAll by the time the view receives it; a null model
                // leaves selectAll unchanged.
                parcelHttpParams.selectAll = model.lastPage;

                getView().showSearchBillsWithQuery(bills, message, parcelHttpParams);
            } else {

                getView().showSearchBillsWithQuery(null, message, parcelHttpParams);
            }

        } else {

            getView().showSearchBillsWithQuery(null, "", parcelHttpParams);
        }
    }

    /**
     * 加载校验列表更多数据
     */
    public void loadCheckMoreList(Map<String, Object> params, final int page) {

        // Adds the app key and the current session to the caller's map, overwriting any entries
        // with those keys; the map stays changed even if the request later fails.
        params.put("appKey", XNLogin.Config.appKey);
        params.put("sessionKey", XNLogin.getUserSession());
        OperateData.getSearchCheckMoreList(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SearchModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SearchModel> response) {

                        if (response != null) {

                            SearchModel model = response.getData();

                            if (model != null) {

                                // The page passed in is echoed back so the view can tell which
                                // page these bills belong to; a missing response or missing data
                                // gives null bills for that page.
                                getView().showSearchBills(model.list, page);
                            } else {

                                getView().showSearchBills(null, page);
                            }

                        } else {

                            getView().showSearchBills(null, page);
                        }
                    }

                    // A failure still reports the page to the view, with null bills.
                    @Override
                    public void handleError(Throwable throwable) {

                        getView().showSearchBills(null, page);
                    }
                });
    }

    /**
     * 加载真实手机号
     */
    public void loadReceiverPhone(TreeMap<String, Object> params) {

        OperateData.getReceiverPhone(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<String>>() {
                    @Override
                    public void handleNext(BaseResponse<String> response) {

                        // Only a successful response reaches the view, and its data string is
                        // shown as a message as it is; unsuccessful responses and errors produce
                        // no view call.
                        if (response != null && response.isSuccess()) {

                            String phone = response.getData();
                            getView().showSearchMessage(phone);
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {

                    }
                });
    }

    /**
     * 加载收件人真实信息
     */
    public void loadReceiverInfo(TreeMap<String, Object> params, final BillModel bill, final int position) {

        OperateData.getReceiverInfo(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<ReceiverInfoModel>>() {
                    @Override
                    public void handleNext(BaseResponse<ReceiverInfoModel> response) {

                        // Nothing happens if the view has already detached or the response is
                        // null.
                        if (getView() != null && response != null) {

                            if (response.isSuccess() && response.data != null) {

                                ReceiverInfoModel receiverInfoModel = response.data;
                                // The hidden-number notice is shown but does not stop the update
                                // below; the bill is still rewritten with whatever the response
                                // holds.
                                if (receiverInfoModel.isSpecialMobileSource()) {

                                    //隐藏手机号
                                    getView().showSearchError("该手机号码为隐藏手机号，可在快递公司系统中查看完整电话并录入");
                                }
                                // Overwrites the passed-in bill object in place and clears its
                                // encrypt flag, so any list holding this same instance sees the
                                // real receiver values before updateSearchBill tells the view to
                                // refresh that position.
                                bill.setRealReceiverName(receiverInfoModel.getReceiverName());
                                bill.setRealReceiverPhone(receiverInfoModel.getReceiverPhone());
                                bill.setRealReceiverDetailAddress(receiverInfoModel.getReceiverDetailAddress());
                                bill.setEncryptFlag(false);
                                getView().updateSearchBill(bill, position);
                            } else {

                                // A response that is unsuccessful or has no data shows its error
                                // text, and the bill is left untouched.
                                getView().showSearchError(response.getErrorMsg());
                            }

                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {

                    }
                });
    }

    /**
     * 获取中转扫描列表
     */
    public void searchTransitScanList(Map<String, Object> params, ParcelHttpParams parcelHttpParams) {

        // Same flow as the other searches, using the transit scan list request.
        OperateData.getTransitScanList(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SearchModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SearchModel> response) {

                        showSearchResult(response, parcelHttpParams);
                    }

                    @Override
                    public void handleError(Throwable throwable) {

                        getView().showSearchResult("-1", "", parcelHttpParams);
                    }

                });
    }
}

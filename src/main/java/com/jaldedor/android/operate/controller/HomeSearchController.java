package com.jaldedor.android.operate.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.controller.info.HomeSearchPageInfo;
import com.jaldedor.android.operate.controller.view.IHomeSearchView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.operate.picture.bean.PictureInfo;
import com.jaldedor.android.operate.data.model.CustomerDetailModel;
import com.jaldedor.android.operate.data.model.SearchConfigModel;
import com.jaldedor.android.operate.model.HomeBillModel;
import com.jaldedor.android.operate.model.HomeBillMoreModel;
import com.jaldedor.android.operate.model.HomeReceivePhoneModel;
import com.jaldedor.android.operate.model.HomeSearchModel;
import com.jaldedor.android.operate.model.LightModel;
import com.jaldedor.android.operate.model.ParcleChannelBottomItemModel;
import com.jaldedor.android.operate.model.ProblemAddressParam;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.SignResultModel;
import com.jaldedor.android.operate.model.StationReasonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页包裹搜索控制器：按手机号(1)、取件码(2)、运单号(3)、取件人(4)、客户(5)或自动识别(-1)搜索，
 * 分页加载，并处理结果行上的签收、退回、亮灯、拨号、问题件等操作。
 */
public class HomeSearchController extends BaseController<IHomeSearchView> {
    public static final int TYPE_AUTO = -1;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_PICKUP_CODE = 2;
    public static final int TYPE_WAYBILL = 3;
    public static final int TYPE_RECEIVER = 4;
    public static final int TYPE_CUSTOMER = 5;
    private static final String[] TAB_NAMES = {"自动", "手机号", "取件码", "运单号", "取件人", "客户"};

    private final HomeSearchPageInfo pageInfo = new HomeSearchPageInfo();
    private final List<BaseModel> results = new ArrayList<>();
    private int searchType = TYPE_AUTO;
    private SearchConfigModel searchConfig;
    private int requestSeq;

    public void initData() {
        pageInfo.reset();
        results.clear();
    }

    public HomeSearchPageInfo getPageInfo() {
        return pageInfo;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getTabName() {
        return searchType >= TYPE_PHONE && searchType <= TYPE_CUSTOMER ? TAB_NAMES[searchType] : TAB_NAMES[0];
    }

    /** Auto search reads the code itself, so it needs no tab; off only when the config says so. */
    public boolean isAutoSearchEnabled() {
        return searchConfig == null || searchConfig.isSupportSearchName() || searchType == TYPE_AUTO;
    }

    /** Names and customers are typed as text; the other tabs take digits from the custom keyboard. */
    public boolean isSystemKeyboardType() {
        return searchType == TYPE_RECEIVER || searchType == TYPE_CUSTOMER;
    }

    public boolean checkInput(String keyword) {
        if (keyword == null) {
            return false;
        }
        String text = keyword.trim();
        if (text.isEmpty()) {
            return false;
        }
        switch (searchType) {
            case TYPE_PHONE:
                // a full number or its last four digits
                return text.matches("\\d{4}|\\d{11}|1\\d{2}\\*{4}\\d{4}");
            case TYPE_PICKUP_CODE:
                return text.length() <= 20;
            case TYPE_WAYBILL:
                return text.matches("[0-9A-Za-z\\-]{4,40}");
            default:
                return true;
        }
    }

    public void loadSearchConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.getSearchConfig(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SearchConfigModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SearchConfigModel> response) {
                        if (response != null && response.isSuccess()) {
                            searchConfig = response.getData();
                        }
                        if (getView() != null) {
                            getView().applySearchConfig(searchConfig);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().applySearchConfig(null);
                        }
                    }
                });
    }

    public void search(String keyword) {
        pageInfo.reset();
        pageInfo.setError(false);
        pageInfo.setKeyword(keyword.trim());
        pageInfo.setSearchId(keyword.trim());
        pageInfo.setFirstLoad(true);
        results.clear();
        requestPage();
    }

    public void refresh() {
        if (TextUtils.isEmpty(pageInfo.getKeyword())) {
            return;
        }
        search(pageInfo.getKeyword());
    }

    /** Asked again by the list's loading row: only a failed page or one still to come is fetched. */
    public void reload() {
        if (!pageInfo.isLoading() && (pageInfo.isError() || pageInfo.isHasMore())) {
            pageInfo.setError(false);
            requestPage();
        }
    }

    public void loadMore() {
        if (pageInfo.isHasMore() && !pageInfo.isLoading()) {
            requestPage();
        }
    }

    public void clearResult() {
        pageInfo.reset();
        pageInfo.setKeyword(null);
        results.clear();
        if (getView() != null) {
            getView().clearSearchResults();
        }
    }

    private void requestPage() {
        final int page = pageInfo.getPage() + 1;
        final int seq = ++requestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("keyword", pageInfo.getKeyword());
        params.put("searchType", searchType);
        params.put("pageNum", page);
        params.put("pageSize", HomeSearchPageInfo.PAGE_SIZE);
        pageInfo.setLoading(true);
        if (getView() != null) {
            getView().setSearchLoading(true);
        }
        OperateData.homeSearchQuery(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<HomeSearchModel>>() {
                    @Override
                    public void handleNext(BaseResponse<HomeSearchModel> response) {
                        if (seq != requestSeq) {
                            return;
                        }
                        pageInfo.setLoading(false);
                        IHomeSearchView view = getView();
                        if (view == null) {
                            return;
                        }
                        view.setSearchLoading(false);
                        if (response == null || !response.isSuccess() || response.getData() == null) {
                            pageInfo.setError(true);
                            pageInfo.setFinished(true);
                            view.showSearchTip(response == null ? "搜索失败" : response.getErrorMsg());
                            return;
                        }
                        pageInfo.setFirstLoad(false);
                        HomeSearchModel model = response.getData();
                        if (model.searchType != null && model.searchType.matches("[1-5]")) {
                            searchType = Integer.parseInt(model.searchType);
                        }
                        List<BaseModel> items = new ArrayList<>();
                        if (model.list != null) {
                            for (HomeBillModel bill : model.list) {
                                bill.setPosition(results.size() + items.size());
                                items.add(bill);
                            }
                        }
                        pageInfo.setPage(page);
                        pageInfo.setHasMore(!model.lastPage && !items.isEmpty());
                        pageInfo.setFinished(!pageInfo.isHasMore());
                        // the list's rows read the page's total as the search type (1 phone: one card per receiver)
                        pageInfo.setTotal(searchType);
                        boolean first = page == 1;
                        results.addAll(items);
                        if (first) {
                            // the receivers' rows of the last search go before this one's list shows
                            view.showBaseModels(new ArrayList<>(), false);
                            if (items.isEmpty()) {
                                view.showNoResult(TextUtils.isEmpty(model.message) ? "未搜索到相关包裹" : model.message);
                            } else {
                                view.showBaseList(new ArrayList<>(results));
                                if (searchType == TYPE_PHONE) {
                                    loadPhoneRows(pageInfo.getKeyword());
                                }
                            }
                        } else {
                            view.showBaseModels(items, pageInfo.isHasMore());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (seq != requestSeq) {
                            return;
                        }
                        pageInfo.setLoading(false);
                        pageInfo.setError(true);
                        if (getView() != null) {
                            getView().setSearchLoading(false);
                            getView().showNoResult("网络异常，请稍后重试");
                        }
                    }
                });
    }

    /** Batch-signs the listed waybills of one courier; mode FILTER leaves out the refused, CONFIRM signs all. */
    public void batchSign(String cpCode, List<HomeBillModel> list, String mode, int type) {
        List<String> waybillNos = new ArrayList<>();
        if (list != null) {
            for (HomeBillModel bill : list) {
                waybillNos.add(bill.getWaybillNo());
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("customerCode", cpCode);
        params.put("waybillNos", waybillNos);
        params.put("signMode", mode);
        params.put("searchType", type);
        OperateData.postBatchSign(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            getView().showSearchWarning("签收成功");
                        } else {
                            getView().showSearchTip(response == null ? "签收失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    /** Signs one waybill out of the station (sign type: 1 sign, 2 replacement sign). */
    public void submitSign(String waybillNo, String code, String description, String returnType, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("waybillNo", waybillNo);
        params.put("signType", returnType);
        params.put("reasonCode", code);
        params.put("reasonDesc", description);
        params.put("operateMode", type);
        OperateData.sign(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SignResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SignResultModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            getView().showSearchWarning("签收成功");
                        } else {
                            getView().showSearchError(response == null ? "" : response.getErrorCode(),
                                    response == null ? "出库失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    /** Signs the parcels of one receiver at once, after the backend has listed them and asked whether to leave any out. */
    public void signByPosition(String phone, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("receiverPhone", phone);
        params.put("waybillNum", count);
        OperateData.postBatchSignCheck(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<HomeSearchModel>>() {
                    @Override
                    public void handleNext(BaseResponse<HomeSearchModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            getView().showSearchModel(response.getData(), response.getData().bizId, searchType);
                        } else {
                            getView().showSearchTip(response == null ? "签收失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    public void signOutBound(String waybillNo, String photoLink, boolean recognized) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("waybillNo", waybillNo);
        params.put("photoLink", photoLink);
        params.put("recognized", recognized);
        OperateData.manualSign(params)
                .compose(bindUntilDestroy())
                .subscribe(simpleObserver("出库成功", true));
    }

    public void uploadPhoto(String waybillNo, String photoLink) {
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", waybillNo);
        params.put("photoLink", photoLink);
        OperateData.rePhotoSign(params)
                .compose(bindUntilDestroy())
                .subscribe(simpleObserver("照片已上传", true));
    }

    public void returnWaybill(Activity activity, String waybillNo) {
        loadStationReasons();
    }

    public void deliveryHomeSign(HomeBillModel model, Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("waybillNo", model.getWaybillNo());
        params.put("customerCode", model.getCustomerCode());
        params.put("signType", "DELIVERY_HOME");
        OperateData.sign(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SignResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SignResultModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            getView().showSearchWarning("签收成功");
                        } else {
                            getView().showSearchTip(response == null ? "签收失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    public void setProblem(String waybillNo, String typeCode, String typeName, String reasonCode, String reasonName,
                           String reasonDesc, String xpCode, boolean imageUpload, List<PictureInfo> pictures, String abnormalVersion,
                           ProblemAddressParam address, List<ProblemTypeAndReasonModel.ParamsDTO> list) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("waybillNo", waybillNo);
        // stationAbnormalNew's names, as ParcelHttpParams.toProblemParams sends them: type exception*, reason issue*
        params.put("exceptionCode", typeCode);
        params.put("exceptionReason", typeName);
        params.put("issueCode", reasonCode);
        params.put("issueReason", reasonName);
        params.put("issueDescription", reasonDesc);
        params.put("xpCode", xpCode);
        params.put("isImageUpload", imageUpload);
        List<String> picturePath = new ArrayList<>();
        if (pictures != null) {
            for (PictureInfo picture : pictures) {
                picturePath.add(TextUtils.isEmpty(picture.getRemoteOssPath()) ? picture.getFilePath() : picture.getRemoteOssPath());
            }
        }
        params.put("issueWaybillUrls", picturePath);
        params.put("abnormalVersion", abnormalVersion);
        params.put("addressInfo", address);
        params.put("attributes", list);
        OperateData.doProblem(params)
                .compose(bindUntilDestroy())
                .subscribe(simpleObserver("已登记问题件", true));
    }

    public void loadProblemReasons(final String customerCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("customerCode", customerCode);
        OperateData.getProblemTypes(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<ProblemTypeAndReasonModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<ProblemTypeAndReasonModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            getView().showProblemReasons(response.getData(), customerCode);
                        } else {
                            getView().showSearchTip(response == null ? "获取问题件类型失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    public void loadStationReasons() {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.getReturnScanReasonListData(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<StationReasonModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<StationReasonModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            getView().showStationReasons(response.getData());
                        } else {
                            getView().showSearchTip(response == null ? "获取退回原因失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    public void lightOn(String phone, final View view) {
        OperateData.invokeLightByPhoneNumber(phone)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<LightModel>>() {
                    @Override
                    public void handleNext(BaseResponse<LightModel> response) {
                        if (getView() != null) {
                            getView().showLightView(true, response, view);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().showLightView(false, null, view);
                        }
                    }
                });
    }

    public void lightOff(String phone, final View view) {
        OperateData.invokeLightOffByPhoneNumber(phone)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() != null && response != null && response.isSuccess()) {
                            getView().onInvokeLightOff(view);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    public void locateByRfid(String rfid) {
        Map<String, Object> params = new HashMap<>();
        params.put("rfid", rfid);
        OperateData.rfidLightOn(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<String>>() {
                    @Override
                    public void handleNext(BaseResponse<String> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            getView().showSearchToast(true, response.getData());
                        } else {
                            getView().showSearchTip(response == null ? "亮灯失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    public void queryCustomerDetail(final String cpCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", cpCode);
        OperateData.queryDetailByPhone(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<CustomerDetailModel>>() {
                    @Override
                    public void handleNext(BaseResponse<CustomerDetailModel> response) {
                        if (getView() != null) {
                            getView().showCustomerDetail(response != null && response.isSuccess() ? response.getData() : null, cpCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().showCustomerDetail(null, cpCode);
                        }
                    }
                });
    }

    public void updateLabels(String waybillNo, String labelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", waybillNo);
        params.put("labelId", labelId);
        OperateData.getCustomerLabels(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() == null || response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            getView().showSearchFailure(response.getData() == null ? "暂无标签" : String.valueOf(response.getData()));
                        } else {
                            getView().showSearchTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    /** Shows the whole receiver phone of a row of the result list. */
    public void queryFullPhone(final HomeBillModel model) {
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", model.getWaybillNo());
        params.put("id", model.getId());
        OperateData.queryDesensitizationPhone(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<HomeReceivePhoneModel>>() {
                    @Override
                    public void handleNext(BaseResponse<HomeReceivePhoneModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            model.setFullPhone(response.getData().getReceiverPhone());
                            model.setPhoneEyeOpen(true);
                            getView().showHomeBill(model);
                        } else {
                            getView().showSearchTip(response == null ? "查询失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    public void loadFullPhone(final HomeBillMoreModel.ListDTO model, final boolean show) {
        if (!show) {
            model.setShowFullPhone(false);
            if (getView() != null) {
                getView().showMoreBill(model);
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", model.getPhone());
        OperateData.queryDesensitizationPhone(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<HomeReceivePhoneModel>>() {
                    @Override
                    public void handleNext(BaseResponse<HomeReceivePhoneModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            model.setFullName(response.getData().getReceiverName());
                            model.setPhone(response.getData().getReceiverPhone());
                            model.setShowFullPhone(true);
                            getView().showMoreBill(model);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    /** The receivers found by a phone search, one row each at the head of the list. */
    private void loadPhoneRows(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("phone", phone);
        OperateData.homeSearchMore(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<HomeBillMoreModel>>() {
                    @Override
                    public void handleNext(BaseResponse<HomeBillMoreModel> response) {
                        if (getView() == null || response == null || !response.isSuccess() || response.getData() == null
                                || response.getData().getList() == null) {
                            return;
                        }
                        getView().showBaseModels(new ArrayList<BaseModel>(response.getData().getList()), true);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    /** Lights the light bars of a receiver's row; the row keeps the lit state. */
    public void expandPhone(String phone, final int position) {
        OperateData.invokeLightByPhoneNumber(phone)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<LightModel>>() {
                    @Override
                    public void handleNext(BaseResponse<LightModel> response) {
                        if (getView() != null) {
                            getView().showLightResult(true, response, position);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    /** Turns the light bars of a receiver's row off again. */
    public void collapsePhone(String phone, final int position) {
        OperateData.invokeLightOffByPhoneNumber(phone)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() != null && response != null && response.isSuccess()) {
                            getView().showPage(position);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    public void requestPhoneCall(String waybillNo, String id, String upCpCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", waybillNo);
        params.put("id", id);
        params.put("customerCode", upCpCode);
        OperateData.getReceiverPhone(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<String>>() {
                    @Override
                    public void handleNext(BaseResponse<String> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.getData())) {
                            getView().showCallConfirm(response.getData(), waybillNo, "", false);
                        } else {
                            getView().showSearchTip(response == null ? "获取号码失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        HomeSearchController.this.handleError(false);
                    }
                });
    }

    public void callRealNamePhone(String phone, String id, boolean isFinder) {
        if (getView() != null && !TextUtils.isEmpty(phone)) {
            getView().showCallConfirm(phone, id, "", isFinder);
        }
    }

    public void confirmCall(Activity activity, String packageNo, String sentTime, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", packageNo);
        params.put("sentTime", sentTime);
        params.put("callType", type);
        OperateData.getPhoneCallMoreWaybill(params)
                .compose(bindUntilDestroy())
                .subscribe(simpleObserver(null, false));
    }

    public void callPhone(String phone) {
        if (getView() == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Activity activity = getView().getSearchActivity();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void handleError(boolean fromList) {
        if (fromList) {
            pageInfo.setError(true);
            reload();
        } else if (getView() != null) {
            getView().showSearchTip("网络异常，请稍后重试");
        }
    }

    /** The more-menu of a result row: locate by light bar, deliver home, return, sign-out. */
    public ArrayList<ParcleChannelBottomItemModel> getMoreMenuItems(Context context, HomeBillModel model) {
        ArrayList<ParcleChannelBottomItemModel> items = new ArrayList<>();
        if (!TextUtils.isEmpty(model.getRfid())) {
            items.add(menu("灯条定位", ParcleChannelBottomItemModel.LIGHT_ON));
        }
        if (!model.isSigned()) {
            items.add(menu("送货上门", ParcleChannelBottomItemModel.SIGN_WITH_PHOTO));
            items.add(menu("退回", ParcleChannelBottomItemModel.RETURN_PACKAGE));
        } else if (model.hasSignOutBoundAuthority()) {
            items.add(menu("撤销出库", ParcleChannelBottomItemModel.QUICK_SIGN));
        }
        return items;
    }

    private static ParcleChannelBottomItemModel menu(String content, int type) {
        return ParcleChannelBottomItemModel.ParcleChannelBottomItemModelBuilder.aParcleChannelBottomItemModel()
                .withContent(content).withItemType(type).build();
    }

    private NetworkObserver<BaseResponse> simpleObserver(final String okText, final boolean refreshAfter) {
        return new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                if (getView() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    if (okText != null) {
                        getView().showSearchWarning(okText);
                    }
                    if (refreshAfter) {
                        refresh();
                    }
                } else {
                    getView().showSearchTip(response == null ? "操作失败" : response.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable e) {
                HomeSearchController.this.handleError(false);
            }
        };
    }
}

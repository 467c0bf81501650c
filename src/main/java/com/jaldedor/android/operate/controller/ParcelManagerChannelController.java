package com.jaldedor.android.operate.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.collection.model.AACLightUpModel;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.controller.view.IParcelChannelFragmentView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.AccountCheckPracticeModel;
import com.jaldedor.android.operate.data.model.LabelModel;
import com.jaldedor.android.operate.data.model.PieManagerModel;
import com.jaldedor.android.operate.model.BatchValidationResultModel;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.printer.PrinterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 包裹管理列表：查询、筛选条件、批量签收/退回/短信/问题件、打印、联系收件人、AAC 亮灯
 */
public class ParcelManagerChannelController extends BaseController<IParcelChannelFragmentView> {

    private DeliveryPersonModel deliveryPersons;

    private static String message(Throwable e) {
        return e == null || TextUtils.isEmpty(e.getMessage()) ? "网络异常，请稍后重试" : e.getMessage();
    }

    private static Map<String, Object> stationParams() {
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        return params;
    }

    /**
     * 批量请求结束后把结果交给页面；urlMapKey 说明是哪一类批量操作
     */
    private NetworkObserver<BaseResponse> batchObserver(final String urlMapKey, final boolean isSign) {
        return new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                getView().batchRefreshList(response, urlMapKey, isSign);
            }

            @Override
            public void handleError(Throwable e) {
                BaseResponse response = new BaseResponse();
                response.errorCode = "-1";
                response.errorMsg = message(e);
                getView().batchRefreshList(response, urlMapKey, isSign);
                getView().showToast(message(e));
            }
        };
    }

    public void requestParcelList(final ParcelHttpParams params, int fromCollectionOrDelivery) {
        TreeMap<String, Object> map = params.toSearchParams();
        (fromCollectionOrDelivery == 1 ? OperateData.getWaybillCollectionList(map) : OperateData.getWaybillList(map))
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<PieManagerModel>>() {
            @Override
            public void handleNext(BaseResponse<PieManagerModel> response) {
                PieManagerModel model = response == null ? null : response.getData();
                List<BillModel> list = model == null || model.getList() == null ? new ArrayList<BillModel>() : model.getList();
                long total = model == null ? 0 : model.getTotal();
                params.isLastPage = (long) params.pageNum * Math.max(params.pageSize, 1) >= total || list.isEmpty();
                getView().updateTabTotalNum(model, total);
                getView().updateList(list, params);
                // an empty first page has put up the no-data state in updateList; rows show the list
                if (!list.isEmpty() || params.pageNum > 1) {
                    getView().updateLoading(false, true);
                }
            }

            @Override
            public void handleError(Throwable e) {
                getView().updateLoading(false, true);
                getView().showToast(message(e));
            }
        });
    }

    public void requestChannelSummary(int fromCollectionOrDelivery) {
        Map<String, Object> params = stationParams();
        params.put("pageCode", fromCollectionOrDelivery == 1 ? 2 : 1);
        OperateData.getParcelManagerSearchCondition(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseListResponse<ParcelSearchConditionModel>>() {
            @Override
            public void handleNext(BaseListResponse<ParcelSearchConditionModel> response) {
                if (response != null && response.getData() != null) {
                    getView().updateParcelScreen(response.getData());
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    public ParcelSearchConditionModel.ItemBean findSelectedItem(String value, List<ParcelSearchConditionModel.ItemBean> items) {
        if (TextUtils.isEmpty(value) || items == null) {
            return null;
        }
        for (ParcelSearchConditionModel.ItemBean item : items) {
            if (item != null && value.equals(item.getValue())) {
                return item;
            }
        }
        return null;
    }

    public void requestPieSignReasons() {
        OperateData.getCollectionPoint()
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<List<StationReasonModel>>>() {
            @Override
            public void handleNext(BaseResponse<List<StationReasonModel>> response) {
                getView().showStationPoints(response == null || response.getData() == null
                        ? new ArrayList<StationReasonModel>() : response.getData());
            }

            @Override
            public void handleError(Throwable e) {
                getView().showToast(message(e));
            }
        });
    }

    public DeliveryPersonModel getDeliveryPersons() {
        return deliveryPersons;
    }

    public void requestDeliveryPersons() {
        OperateData.getPersonList(stationParams())
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<DeliveryPersonModel>>() {
            @Override
            public void handleNext(BaseResponse<DeliveryPersonModel> response) {
                deliveryPersons = response == null ? null : response.getData();
                getView().onDeliverPersonResult(deliveryPersons, String.valueOf(XNUser.getInstance().getDepartId()));
            }

            @Override
            public void handleError(Throwable e) {
                getView().showToast(message(e));
            }
        });
    }

    /**
     * 批量出库（签收），flag 1 出库，7 按签收方式签收
     */
    public void requestBatchOperate(ParcelHttpParams params, int operateFlag) {
        OperateData.postBatchSign(params.toBatchParams())
                .compose(bindUntilDestroy()).subscribe(batchObserver("batchSign", true));
    }

    public void batchOperate(ParcelHttpParams params, int operateFlag) {
        TreeMap<String, Object> map = params.toBatchParams();
        map.put("filterType", params.filterType);
        OperateData.postBatchSign(map).compose(bindUntilDestroy()).subscribe(batchObserver("batchSign", true));
    }

    public void requestPhotoSign(ParcelHttpParams params) {
        params.outboundType = 2;
        requestBatchOperate(params, 7);
    }

    public void requestBatchReject(ParcelHttpParams params) {
        OperateData.batchReject(params.toRejectParams())
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<Object>>() {
            @Override
            public void handleNext(BaseResponse<Object> response) {
                getView().batchRefreshList(response, "batchReject", false);
            }

            @Override
            public void handleError(Throwable e) {
                getView().showToast(message(e));
                getView().batchRefreshList(new BaseResponse(), "batchReject", false);
            }
        });
    }

    /**
     * 批量发短信
     */
    public void requestBatchSendMessage(ParcelHttpParams params, int sendType) {
        params.sendType = sendType;
        OperateData.postBatchSendSms(params.toSendParams())
                .compose(bindUntilDestroy()).subscribe(batchObserver("batchSms", false));
    }

    public void requestProblemTypes() {
        OperateData.getProblemTypes(stationParams())
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseListResponse<ProblemTypeAndReasonModel>>() {
            @Override
            public void handleNext(BaseListResponse<ProblemTypeAndReasonModel> response) {
                getView().showProblemDialog(response == null || response.getData() == null
                        ? new ArrayList<ProblemTypeAndReasonModel>() : response.getData());
            }

            @Override
            public void handleError(Throwable e) {
                getView().showToast(message(e));
            }
        });
    }

    /**
     * 批量问题件：派件页（requestDeliveryBatchIssue，batch/abnormal）与代收页（requestCollectionBatchIssue，batch/collectionAbnormal）
     */
    public void requestDeliveryBatchIssue(ParcelHttpParams params, int operateFlag) {
        OperateData.postDeliveryBatchIssue(params.toProblemParams()).compose(bindUntilDestroy()).subscribe(batchObserver("batchProblem", false));
    }

    public void requestCollectionBatchIssue(ParcelHttpParams params, int operateFlag) {
        OperateData.postCollectionBatchIssue(params.toProblemParams()).compose(bindUntilDestroy()).subscribe(batchObserver("batchProblem", false));
    }

    /**
     * 批量驿站操作（拦截、转派…）
     */
    public void requestBatchStationOperate(ParcelHttpParams params, int operateCode) {
        TreeMap<String, Object> map = params.toInterceptParams();
        map.put("operateCode", operateCode);
        map.put("channelMode", params.channelMode);
        OperateData.postBatchSign(map).compose(bindUntilDestroy()).subscribe(batchObserver("batchOperate", false));
    }

    public void checkWaybillOneCompany(ParcelHttpParams params) {
        List<String> brands = new ArrayList<>();
        if (params.selected != null) {
            for (com.jaldedor.android.operate.model.ParcelWayBillItemModel item : params.selected) {
                if (item != null && !brands.contains(item.customerCode)) {
                    brands.add(item.customerCode);
                }
            }
        }
        getView().waybillOneCompanyCheck(brands.size() <= 1, brands.isEmpty() ? "" : brands.get(0));
    }

    public void checkAccountPractice(Activity activity, long total) {
        Map<String, Object> params = stationParams();
        params.put("total", total);
        OperateData.checkAccountPracticeInfo(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<AccountCheckPracticeModel>>() {
            @Override
            public void handleNext(BaseResponse<AccountCheckPracticeModel> response) {
                AccountCheckPracticeModel model = response == null ? null : response.getData();
                if (model != null && !model.isCanPractice()) {
                    getView().showCommonDialog(model.getReasonTitle(), model.getReasonDesc());
                    getView().onCheckAccountPracticeResult(false);
                } else {
                    getView().onCheckAccountPracticeResult(true);
                }
            }

            @Override
            public void handleError(Throwable e) {
                getView().showToast(message(e));
                getView().onCheckAccountPracticeResult(false);
            }
        });
    }

    /**
     * 批量代收入库
     */
    public void submitBatchCollection(ParcelHttpParams params, int operateFlag) {
        OperateData.postBatchDeliveryToCollection(params.toBatchParams())
                .compose(bindUntilDestroy()).subscribe(batchObserver("batchCollection", false));
    }

    public void requestCollectionInbound(ParcelHttpParams params) {
        submitValidation(params);
    }

    public void requestOneCollection(ParcelHttpParams params) {
        params.outboundType = 2;
        OperateData.postDeliveryBatchSign(params.toOutboundParams())
                .compose(bindUntilDestroy()).subscribe(batchObserver("collectionSign", true));
    }

    /**
     * 待揽件：查询批量揽收的件数
     */
    public void requestBatchCollectionCount(ParcelHttpParams params) {
        OperateData.getBatchCollectionCount(params.toBatchParams())
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                String desc = response == null || response.getData() == null ? "" : String.valueOf(response.getData());
                // XNP-5060: some of the parcels are flagged (剔除 or 全部入库), as the validation result names them
                if (response != null && "XNP-5060".equalsIgnoreCase(response.getErrorCode())) {
                    getView().showCountDialogWithSpecialStatus(desc);
                } else {
                    getView().showCountDialogNormalStatus(desc);
                }
            }

            @Override
            public void handleError(Throwable e) {
                getView().showToast(message(e));
            }
        });
    }

    public void submitValidation(ParcelHttpParams params) {
        OperateData.submitBatchValidation(params.toBatchParams())
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                if (response == null || !response.isSuccess()) {
                    getView().onBatchValidationError(response == null ? "" : response.getErrorMsg());
                    return;
                }
                getView().onBatchValidationSubmitted(String.valueOf(response.getData()));
            }

            @Override
            public void handleError(Throwable e) {
                getView().onBatchValidationError(message(e));
            }
        });
    }

    public void queryBatchValidationResult(ParcelHttpParams params) {
        OperateData.queryBatchValidationResult(params.toTaskParams())
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<BatchValidationResultModel>>() {
            @Override
            public void handleNext(BaseResponse<BatchValidationResultModel> response) {
                getView().onBatchValidationResult(response == null ? null : response.getData());
            }

            @Override
            public void handleError(Throwable e) {
                getView().onBatchValidationError(message(e));
            }
        });
    }

    /**
     * 未全选时按当前列表打印；全部结果由页面自己拼好
     */
    public void requestAllCollectList(List<BillModel> currentData, ParcelHttpParams params) {
        List<BillModel> toPrint = new ArrayList<>();
        if (currentData != null) {
            toPrint.addAll(currentData);
        }
        printBills(true, toPrint);
        getView().onAllCollectListDone();
    }

    public void printBills(boolean justPrint, List<BillModel> bills) {
        ArrayList<PrinterModel> models = new ArrayList<>();
        String station = XNUser.getInstance().getNodeName();
        for (BillModel bill : bills) {
            models.add(new PrinterModel.Builder(bill.getWaybillNo(), bill.getPickupCode())
                    .station(station)
                    .phone(bill.getReceiverPhone())
                    .build());
        }
        if (!models.isEmpty()) {
            PrinterHelper.print(models, justPrint ? "包裹管理打印" : "包裹管理补打");
        }
    }

    public void refreshAliCallData(Object adapter, boolean isOperation) {
        getView().onAliCallOverRefreshData(isOperation);
    }

    public void requestCallReceiver(ParcelHttpParams params, String cornetNum) {
        Map<String, Object> map = stationParams();
        map.put("waybillNo", params.remark);
        map.put("id", params.userId);
        OperateData.getReceiverPhone(map)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<String>>() {
            @Override
            public void handleNext(BaseResponse<String> response) {
                String phone = response == null || TextUtils.isEmpty(response.getData()) ? params.shopCode : response.getData();
                getView().updateReceiverPhone(TextUtils.isEmpty(cornetNum) ? phone : phone + "," + cornetNum);
            }

            @Override
            public void handleError(Throwable e) {
                getView().showToast(message(e));
            }
        });
    }

    public void requestPickupPersonCall(String pickupName, String pickupPhone, boolean isRealName) {
        String text = (isRealName ? "实名取件人：" : "取件人：") + (pickupName == null ? "" : pickupName) + " " + pickupPhone;
        getView().onRealNamePickupCallDialogTextAvailable(text, pickupName, pickupPhone, isRealName);
    }

    public void callPickupPerson(String pickupName, String pickupPhone, String callType) {
        if (TextUtils.isEmpty(pickupPhone) || getView().getHostActivity() == null) {
            getView().showToast("暂无取件人号码");
            return;
        }
        getView().getHostActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pickupPhone)));
    }

    public void requestCustomerLabels(String userId) {
        Map<String, Object> params = stationParams();
        params.put("userId", userId);
        OperateData.getLables(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseListResponse<LabelModel>>() {
            @Override
            public void handleNext(BaseListResponse<LabelModel> response) {
                StringBuilder tips = new StringBuilder();
                if (response != null && response.getData() != null) {
                    for (LabelModel label : response.getData()) {
                        if (tips.length() > 0) {
                            tips.append("、");
                        }
                        tips.append(label.getLabelText());
                    }
                }
                getView().showCustomerLabels(tips.toString());
            }

            @Override
            public void handleError(Throwable e) {
                getView().showToast(message(e));
            }
        });
    }

    /**
     * 查看真实收件信息
     */
    public void requestRealReceiverInfo(String billId, String requestType, final BillModel bill, final int position) {
        Map<String, Object> params = stationParams();
        params.put("id", billId);
        params.put("waybillNo", bill.getWaybillNo());
        params.put("type", requestType);
        OperateData.getReceiverPhone(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<String>>() {
            @Override
            public void handleNext(BaseResponse<String> response) {
                if (response != null && !TextUtils.isEmpty(response.getData())) {
                    bill.setReceiverPhone(response.getData());
                }
                getView().onRealReceiverInfo(bill, position);
            }

            @Override
            public void handleError(Throwable e) {
                getView().showToast(message(e));
            }
        });
    }

    public void requestAddressRealInfo(String billId, String requestType, BillModel bill, int position) {
        requestRealReceiverInfo(billId, requestType, bill, position);
    }

    public void requestAacLightUp() {
        OperateData.aacLightUp(stationParams())
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<AACLightUpModel>>() {
            @Override
            public void handleNext(BaseResponse<AACLightUpModel> response) {
                AACLightUpModel model = response == null ? null : response.getData();
                if (model == null) {
                    getView().showToast("暂无可亮灯的包裹");
                    return;
                }
                getView().onAACLightUp(model.totalPkg, model.lightPkg, model.lightingTime, model.lightColor);
            }

            @Override
            public void handleError(Throwable e) {
                getView().showToast(message(e));
            }
        });
    }
}

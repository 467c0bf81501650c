package com.jaldedor.android.operate.controller;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.controller.view.IOrderDetail;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.CustomerDetailModel;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.data.model.OrderDetailModel;
import com.jaldedor.android.operate.model.DeviceLogExistConditionModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;
import com.jaldedor.android.operate.model.OrderReceiveInfoModel;
import com.jaldedor.android.operate.model.ParcleChannelBottomItemModel;
import com.jaldedor.android.operate.model.ProblemAddressParam;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.ReceiverInfoModel;
import com.jaldedor.android.operate.model.SelfMentionReasonModel;
import com.jaldedor.android.operate.model.SignResultModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.operate.helper.OperateAliCallHelper;
import com.jaldedor.android.operate.operate.helper.WayBillOperateHelper;
import com.jaldedor.android.operate.operate.picture.bean.PictureInfo;
import com.jaldedor.android.operate.printer.PrinterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 运单详情：查询详情、物流轨迹，及详情页上的各项操作（自提、撤销出库、包裹类型、补拍、发短信、手动签收、打印…）
 */
public class OrderDetailController extends BaseController<IOrderDetail> {

    /**
     * 修改收件人的方式：0 手动修改，1 识别面单后修改
     */
    private static int updateNameType;
    private String unionCode;
    private String pageComeFrom;
    private Activity activity;
    private boolean rfidEnabled;
    private boolean hasDeviceLog;
    /**
     * 展开的物流节点
     */
    private final Set<String> openedLogistics = new HashSet<>();

    public static void setUpdateNameType(int type) {
        updateNameType = type;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public void setPageComeFrom(String pageComeFrom) {
        this.pageComeFrom = pageComeFrom;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void initRfidConfig() {
        OperateData.isLightStation(baseParams())
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                rfidEnabled = response != null && Boolean.TRUE.equals(response.getData());
            }

            @Override
            public void handleError(Throwable e) {
                rfidEnabled = false;
            }
        });
    }

    private Map<String, Object> baseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", TextUtils.isEmpty(unionCode) ? XNUser.getInstance().getUnionCode() : unionCode);
        return params;
    }

    private Map<String, Object> billParams(String waybillNo) {
        Map<String, Object> params = baseParams();
        params.put("waybillNo", waybillNo);
        return params;
    }

    private static String message(Throwable e) {
        return e == null || TextUtils.isEmpty(e.getMessage()) ? "网络异常，请稍后重试" : e.getMessage();
    }

    /**
     * 一次请求结束：成功时提示并刷新详情（refreshView 重新查询并通知列表），失败时提示原因
     */
    private NetworkObserver<BaseResponse> refreshAfter(final String waybillNo, final String success) {
        return new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                if (response != null && !response.isSuccess()) {
                    getView().showHint(response.getErrorMsg());
                    return;
                }
                getView().showHint(success);
                getView().refreshView();
            }

            @Override
            public void handleError(Throwable e) {
                getView().showHint(message(e));
            }
        };
    }

    public void queryOrderDetail(String waybillNo, final boolean needSync) {
        if (TextUtils.isEmpty(waybillNo)) {
            getView().showHint("运单号为空");
            return;
        }
        Map<String, Object> params = billParams(waybillNo);
        params.put("pageComeFrom", pageComeFrom);
        OperateData.getWaybillDetail(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<OrderDetailModel>>() {
            @Override
            public void handleNext(BaseResponse<OrderDetailModel> response) {
                if (response == null || response.getData() == null) {
                    getView().setFlagState(true, true);
                    getView().showHint("未查询到运单");
                    return;
                }
                OrderDetailModel detail = response.getData();
                getView().setFlagState(false, false);
                getView().showOrderDetail(detail, needSync);
                getView().setRefreshEnabled(detail.isPie());
                getView().showStatusCode(detail.getShelfType());
            }

            @Override
            public void handleError(Throwable e) {
                getView().setFlagState(true, true);
                getView().showHint(message(e));
            }
        });
    }

    /**
     * 签收人（代收点）列表
     */
    public void requestStationReasons() {
        OperateData.getCollectionPoint()
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<List<StationReasonModel>>>() {
            @Override
            public void handleNext(BaseResponse<List<StationReasonModel>> response) {
                if (response != null && response.getData() != null) {
                    getView().showStationReasonList(response.getData());
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    public boolean needPreCheckLogistics() {
        return true;
    }

    /**
     * 先查设备日志是否存在（决定是否展示“设备日志”页签），再展示并刷新物流轨迹
     */
    public void preCheckLogistics(String waybillNo) {
        Map<String, Object> params = billParams(waybillNo);
        OperateData.queryDeviceLogExist(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<DeviceLogExistConditionModel>>() {
            @Override
            public void handleNext(BaseResponse<DeviceLogExistConditionModel> response) {
                DeviceLogExistConditionModel exist = response == null || !response.isSuccess() ? null : response.getData();
                hasDeviceLog = exist != null && exist.isExistsDeviceLog() && exist.isExistsDotLog();
                getView().setButtonEnabled(true);
            }

            @Override
            public void handleError(Throwable e) {
                hasDeviceLog = false;
                getView().setButtonEnabled(true);
            }
        });
    }

    public boolean isShowDeviceRecordTab() {
        return hasDeviceLog;
    }

    /**
     * @param tabTag 0 驿站轨迹，1 快递轨迹，2 设备记录
     */
    public void queryLogistics(String waybillNo, String cpCode, final int tabTag, final boolean needPlayVoice) {
        Map<String, Object> params = billParams(waybillNo);
        params.put("mailNo", waybillNo);
        params.put("cpCode", cpCode);
        (tabTag == 1 ? OperateData.getExpressLogisticsList(params)
                : tabTag == 2 ? OperateData.getHardwareRecordList(params) : OperateData.getLogisticsList(params))
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseListResponse<LogisticDetailModel>>() {
            @Override
            public void handleNext(BaseListResponse<LogisticDetailModel> response) {
                List<LogisticDetailModel> list = response == null || response.getData() == null
                        ? new ArrayList<LogisticDetailModel>() : response.getData();
                if (tabTag == 2) {
                    hasDeviceLog = !list.isEmpty();
                }
                getView().showLogisticDetails(list, tabTag, needPlayVoice);
            }

            @Override
            public void handleError(Throwable e) {
                getView().showLogisticDetails(new ArrayList<LogisticDetailModel>(), tabTag, false);
            }
        });
    }

    public void toggleLogisticsItem(String id, boolean isOpen) {
        if (isOpen) {
            openedLogistics.add(id);
        } else {
            openedLogistics.remove(id);
        }
    }

    public void repairLogistics(OrderDetailModel detail, long repairId) {
        Map<String, Object> params = billParams(detail.getWaybillNo());
        params.put("logisticsId", repairId);
        OperateData.repairLogisticsPhoto(params).compose(bindUntilDestroy())
                .subscribe(refreshAfter(detail.getWaybillNo(), "已提交补传"));
    }

    public void uploadRepairPhoto(Uri photo, OrderDetailModel detail, long repairId) {
        Map<String, Object> params = billParams(detail.getWaybillNo());
        params.put("logisticsId", repairId);
        params.put("photoUrl", photo == null ? "" : photo.toString());
        OperateData.repairLogisticsPhoto(params).compose(bindUntilDestroy())
                .subscribe(refreshAfter(detail.getWaybillNo(), "补传成功"));
    }

    public void uploadPhotoLink(String waybillNo, String photoLink) {
        Map<String, Object> params = billParams(waybillNo);
        params.put("photoUrl", photoLink);
        OperateData.repairBillPhoto(params).compose(bindUntilDestroy())
                .subscribe(refreshAfter(waybillNo, "照片已上传"));
    }

    /**
     * 补拍签收照片
     */
    public void reUploadSignPhoto(String waybillNo, String photoLink, boolean recognizedSuccess) {
        Map<String, Object> params = billParams(waybillNo);
        params.put("signPicture", photoLink);
        params.put("recognizedSuccess", recognizedSuccess);
        OperateData.rePhotoSign(params).compose(bindUntilDestroy())
                .subscribe(refreshAfter(waybillNo, "补拍成功"));
    }

    public String getDisplayPhone(Activity activity, OrderDetailModel detail) {
        if (detail == null) {
            return "";
        }
        String phone = detail.getRealReceiverPhone();
        if (!TextUtils.isEmpty(detail.getCornetNum()) && !TextUtils.isEmpty(phone) && !phone.contains(detail.getCornetNum())) {
            return phone + "-" + detail.getCornetNum();
        }
        return phone == null ? "" : phone;
    }

    public void bindPhoneTags(Activity activity, LinearLayout tagLayout, TextView editView, OrderDetailModel detail) {
        if (tagLayout == null || detail == null) {
            return;
        }
        tagLayout.removeAllViews();
        String labels = detail.getReceiverLabels();
        if (!TextUtils.isEmpty(labels)) {
            for (String label : labels.split(",")) {
                if (TextUtils.isEmpty(label)) {
                    continue;
                }
                TextView tag = new TextView(activity);
                tag.setText(label);
                tag.setPadding(8, 0, 8, 0);
                tagLayout.addView(tag);
            }
        }
        tagLayout.setVisibility(tagLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        if (editView != null) {
            editView.setVisibility(detail.isCanModifyReceiverName() ? View.VISIBLE : View.GONE);
        }
    }

    public void callReceiver(Activity activity, String phone, long waybillId, String callType) {
        if (TextUtils.isEmpty(phone)) {
            getView().showHint("暂无收件人号码");
            return;
        }
        new OperateAliCallHelper().makeAliCall(activity, waybillId, phone, callType);
    }

    public void dialVirtualPhone(Activity activity, long waybillId, String phone, String cornetNum, String from) {
        String number = TextUtils.isEmpty(cornetNum) ? phone : phone + "," + cornetNum;
        callReceiver(activity, number, waybillId, "1");
    }

    /**
     * @param waybillId 页面打开时带入的运单 id
     */
    public void queryReceiverInfo(String waybillId) {
        Map<String, Object> params = billParams(waybillId);
        params.put("id", waybillId);
        OperateData.getReceiverInfo(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<ReceiverInfoModel>>() {
            @Override
            public void handleNext(BaseResponse<ReceiverInfoModel> response) {
                if (response != null && response.getData() != null) {
                    getView().showReceiverInfo(response.getData());
                }
            }

            @Override
            public void handleError(Throwable e) {
                getView().showHint(message(e));
            }
        });
    }

    public void queryReceiverAddress(String waybillNo) {
        OperateData.getDetailReceiverInfo(billParams(waybillNo))
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<ReceiverInfoModel>>() {
            @Override
            public void handleNext(BaseResponse<ReceiverInfoModel> response) {
                if (response != null && response.getData() != null) {
                    getView().updateReceiverInfo(response.getData());
                }
            }

            @Override
            public void handleError(Throwable e) {
                getView().showHint(message(e));
            }
        });
    }

    /**
     * @param type 页面拿到号码后的处理：1 拨打，2 录入号码，4 查看该号码的全部包裹
     */
    public void queryReceiverPhone(String waybillId, final int type) {
        Map<String, Object> params = billParams(waybillId);
        params.put("id", waybillId);
        params.put("type", type);
        OperateData.getReceiverPhone(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<String>>() {
            @Override
            public void handleNext(BaseResponse<String> response) {
                getView().showMessageWithCode(response == null ? "" : response.getData(), type);
            }

            @Override
            public void handleError(Throwable e) {
                getView().showHint(message(e));
            }
        });
    }

    public boolean isNameChanged(String newName, String oldName) {
        return !TextUtils.isEmpty(newName) && !TextUtils.equals(newName, oldName);
    }

    /**
     * 修改收件人：姓名、手机号（lastPhone 为原号码，phone 为空时不改号码）、分机号
     */
    public void updateReceiver(final OrderDetailModel detail, final String name, final String lastPhone, final String phone, String cornetNum) {
        Map<String, Object> params = billParams(detail.getWaybillNo());
        params.put("receiverName", name);
        params.put("lastPhone", lastPhone);
        params.put("receiverPhone", phone);
        params.put("phoneTailNum", cornetNum);
        final int nameType = updateNameType;
        params.put("updateNameType", nameType);
        updateNameType = 0;
        OperateData.updateWaybillDetailInfo(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<OrderReceiveInfoModel>>() {
            @Override
            public void handleNext(BaseResponse<OrderReceiveInfoModel> response) {
                if (response != null && !response.isSuccess()) {
                    getView().showHint(response.getErrorMsg());
                    return;
                }
                if (!TextUtils.isEmpty(phone) && !TextUtils.equals(phone, lastPhone)) {
                    OperatePhoneSlsUtil.modifyDetailPhone(detail, lastPhone, phone);
                }
                if (isNameChanged(name, detail.getRealReceiverName())) {
                    OperatePhoneSlsUtil.modifyDetailName(detail, name, nameType);
                }
                if (TextUtils.isEmpty(phone)) {
                    getView().refreshView();
                } else {
                    getView().showMessage(response == null || response.getData() == null ? null : response.getData().getPickupCode());
                }
                getView().showHint("修改成功");
            }

            @Override
            public void handleError(Throwable e) {
                getView().showHint(message(e));
            }
        });
    }

    public void queryAllCustomerTags(String customerId) {
        Map<String, Object> params = baseParams();
        params.put("customerId", customerId);
        OperateData.queryDetailByPhone(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<CustomerDetailModel>>() {
            @Override
            public void handleNext(BaseResponse<CustomerDetailModel> response) {
                getView().showCustomerDetail(response == null ? null : response.getData(), "");
            }

            @Override
            public void handleError(Throwable e) {
                getView().showHint(message(e));
            }
        });
    }

    public void queryCustomerDetail(String waybillNo, String customerId, final String labels) {
        Map<String, Object> params = billParams(waybillNo);
        params.put("customerId", customerId);
        OperateData.queryDetailByPhone(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<CustomerDetailModel>>() {
            @Override
            public void handleNext(BaseResponse<CustomerDetailModel> response) {
                getView().showCustomerDetail(response == null ? null : response.getData(), labels);
            }

            @Override
            public void handleError(Throwable e) {
                getView().showHint(message(e));
            }
        });
    }

    /**
     * 撤销出库
     */
    public void revokeOutbound(OrderDetailModel detail) {
        Map<String, Object> params = billParams(detail.getWaybillNo());
        params.put("waybillId", detail.getId());
        OperateData.revokeSignOut(params).compose(bindUntilDestroy())
                .subscribe(refreshAfter(detail.getWaybillNo(), "撤销出库成功"));
    }

    /**
     * 手动签收（出库）
     */
    public void collectionSign(final String waybillNo, String signer, boolean manual) {
        Map<String, Object> params = billParams(waybillNo);
        params.put("signer", signer);
        params.put("manual", manual);
        OperateData.sign(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<SignResultModel>>() {
            @Override
            public void handleNext(BaseResponse<SignResultModel> response) {
                if (response != null && !response.isSuccess()) {
                    getView().showHint(response.getErrorMsg());
                    return;
                }
                getView().showHint("出库成功");
                getView().refreshView();
            }

            @Override
            public void handleError(Throwable e) {
                getView().showHint(message(e));
            }
        });
    }

    public void submitCollectSign(OrderDetailModel detail, FragmentActivity activity) {
        collectionSign(detail.getWaybillNo(), null, true);
    }

    /**
     * 退回（拒收）：先选退回原因，再提交
     */
    public void returnWaybill(Activity activity, final String waybillNo) {
        WayBillOperateHelper.returnPackage((FragmentActivity) activity, (code, reason) -> {
            Map<String, Object> params = billParams(waybillNo);
            params.put("rejectCode", code);
            params.put("rejectReason", reason);
            OperateData.getRejectSignContent(params)
                    .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                @Override
                public void handleNext(BaseResponse<WaybillResultModel> response) {
                    getView().handleResponse(response);
                }

                @Override
                public void handleError(Throwable e) {
                    getView().showHint(message(e));
                }
            });
        });
    }

    /**
     * 驿站操作：拦截、退回等，reasonCode 为退回原因
     */
    public void submitStationOperate(String waybillNo, String reasonCode, String reasonDesc, String operateCode, int outBoundValue) {
        Map<String, Object> params = billParams(waybillNo);
        params.put("reasonCode", reasonCode);
        params.put("reasonDesc", reasonDesc);
        params.put("operateCode", operateCode);
        params.put("outboundStatus", outBoundValue);
        OperateData.rePhotoSign(params).compose(bindUntilDestroy())
                .subscribe(refreshAfter(waybillNo, "操作成功"));
    }

    public void querySelfMentionReasons() {
        OperateData.getSelfMentionReason(baseParams())
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseListResponse<SelfMentionReasonModel>>() {
            @Override
            public void handleNext(BaseListResponse<SelfMentionReasonModel> response) {
                getView().showSelfMentionReasons(response == null || response.getData() == null
                        ? new ArrayList<SelfMentionReasonModel>() : response.getData());
            }

            @Override
            public void handleError(Throwable e) {
                getView().showHint(message(e));
            }
        });
    }

    /**
     * 转为自提
     */
    public void transformSelfMention(String waybillNo, long waybillId, String reason) {
        Map<String, Object> params = billParams(waybillNo);
        params.put("waybillId", waybillId);
        params.put("reason", reason);
        OperateData.doSelfMention(params).compose(bindUntilDestroy())
                .subscribe(refreshAfter(waybillNo, "已转为自提"));
    }

    /**
     * 包裹类型：1 普通，2 小件，4 大件
     */
    public void setPackageType(String waybillNo, String cpCode, int type) {
        OperateData.updatePackageType(waybillNo, cpCode, type).compose(bindUntilDestroy())
                .subscribe(refreshAfter(waybillNo, "包裹类型已修改"));
    }

    public void queryProblemTypes() {
        OperateData.getProblemTypes(baseParams())
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseListResponse<ProblemTypeAndReasonModel>>() {
            @Override
            public void handleNext(BaseListResponse<ProblemTypeAndReasonModel> response) {
                getView().showProblemTypeList(response == null || response.getData() == null
                        ? new ArrayList<ProblemTypeAndReasonModel>() : response.getData());
            }

            @Override
            public void handleError(Throwable e) {
                getView().showHint(message(e));
            }
        });
    }

    public void setProblem(String waybillNo, String typeCode, String typeName, String reasonCode, String reasonName,
                           String reasonDesc, String xpCode, boolean imageUpload, List<PictureInfo> pictures,
                           String abnormalVersion, List<ProblemTypeAndReasonModel.ParamsDTO> paramList,
                           ProblemAddressParam address) {
        Map<String, Object> params = billParams(waybillNo);
        params.put("exceptionCode", typeCode);
        params.put("exceptionReason", typeName);
        params.put("issueCode", reasonCode);
        params.put("issueReason", reasonName);
        params.put("issueDescription", reasonDesc);
        params.put("xpCode", xpCode);
        params.put("abnormalVersion", abnormalVersion);
        params.put("isImageUpload", imageUpload);
        params.put("addressInfo", address);
        params.put("attributes", paramList);
        if (imageUpload && pictures != null) {
            List<String> urls = new ArrayList<>();
            for (PictureInfo picture : pictures) {
                urls.add(TextUtils.isEmpty(picture.getRemoteOssPath()) ? picture.getFilePath() : picture.getRemoteOssPath());
            }
            params.put("issueWaybillUrls", urls);
        }
        OperateData.doProblem(params).compose(bindUntilDestroy())
                .subscribe(refreshAfter(waybillNo, "问题件设置成功"));
    }

    public void sendMessage(OrderDetailModel detail, MessageSendFinalParams finalParams) {
        Map<String, Object> params = billParams(detail.getWaybillNo());
        params.put("receiverPhone", detail.getReceiverPhone());
        params.put("id", detail.getId());
        if (finalParams != null) {
            params.put("scene", finalParams.getScene());
            params.put("scheduledTime", finalParams.getScheduledTime());
        }
        OperateData.sendMessage(params).compose(bindUntilDestroy())
                .subscribe(refreshAfter(detail.getWaybillNo(), "短信发送成功"));
    }

    public void print(boolean withConfirm, String phone, String waybillNo, String pickupCode, boolean distribution) {
        PrinterModel model = new PrinterModel.Builder(waybillNo, pickupCode)
                .station(XNUser.getInstance().getNodeName())
                .phone(phone)
                .isDistribution(distribution)
                .build();
        if (withConfirm && activity instanceof FragmentActivity) {
            ArrayList<PrinterModel> models = new ArrayList<>();
            models.add(model);
            PrinterHelper.printWithConfirm(((FragmentActivity) activity).getSupportFragmentManager(), models, waybillNo);
        } else {
            PrinterHelper.print(model, "运单详情");
        }
    }

    public ArrayList<ParcleChannelBottomItemModel> getOperateMoreItems(Activity activity, boolean intercepted, OrderDetailModel detail) {
        ArrayList<ParcleChannelBottomItemModel> items = new ArrayList<>();
        if (!intercepted) {
            items.add(item("问题件", ParcleChannelBottomItemModel.PROBLEM));
        }
        items.add(item("打印", ParcleChannelBottomItemModel.BLUETOOTH));
        if (detail != null && !detail.isSigned()) {
            items.add(item("退回", ParcleChannelBottomItemModel.RETURN_PACKAGE));
            if (rfidEnabled && !TextUtils.isEmpty(detail.getRfid())) {
                items.add(item("亮灯", ParcleChannelBottomItemModel.LIGHT_ON));
            }
        }
        return items;
    }

    private static ParcleChannelBottomItemModel item(String content, int type) {
        return ParcleChannelBottomItemModel.ParcleChannelBottomItemModelBuilder.aParcleChannelBottomItemModel()
                .withContent(content).withItemType(type).build();
    }

    public void openLight(String rfid) {
        Map<String, Object> params = baseParams();
        params.put("rfid", rfid);
        OperateData.rfidLightOn(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<String>>() {
            @Override
            public void handleNext(BaseResponse<String> response) {
                getView().showLightInfoOrRfidStatus(true, response == null || TextUtils.isEmpty(response.getData()) ? "灯条已亮起" : response.getData());
            }

            @Override
            public void handleError(Throwable e) {
                getView().showLightInfoOrRfidStatus(false, message(e));
            }
        });
    }

    public void checkRfidBeforeBind(final String waybillNo, final String lightCode) {
        Map<String, Object> params = billParams(waybillNo);
        params.put("rfid", lightCode);
        OperateData.queryCheckLightInfo(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<IotLightInfoModel>>() {
            @Override
            public void handleNext(BaseResponse<IotLightInfoModel> response) {
                IotLightInfoModel info = response == null ? null : response.getData();
                if (info != null && info.isPopup()) {
                    getView().showLightInfo(info, lightCode, waybillNo);
                } else if (info != null && info.rfidCheckIntercept()) {
                    getView().showHint(info.getToast());
                } else {
                    bindRfid(waybillNo, lightCode);
                }
            }

            @Override
            public void handleError(Throwable e) {
                getView().showHint(message(e));
            }
        });
    }

    /**
     * 绑定/解绑灯条：rfid 为空时解绑 bindId
     */
    public void bindRfid(final String waybillNo, final String bindId) {
        Map<String, Object> params = baseParams();
        params.put("waybillNo", waybillNo);
        params.put("rfid", bindId);
        params.put("unbind", waybillNo == null);
        OperateData.rfidChangeBinding(params)
                .compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
            @Override
            public void handleNext(BaseResponse<Boolean> response) {
                if (response != null && !response.isSuccess()) {
                    getView().showOptionDialog(bindId, false, response.getErrorCode(), response.getErrorMsg());
                    return;
                }
                getView().showOptionDialog(bindId, true, "", waybillNo == null ? "解绑成功" : "绑定成功");
                getView().refreshView();
            }

            @Override
            public void handleError(Throwable e) {
                getView().showOptionDialog(bindId, false, "", message(e));
            }
        });
    }
}

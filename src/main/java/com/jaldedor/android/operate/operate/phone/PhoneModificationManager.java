/*
 * Builds and sends waybill phone and customer updates from three sources (manual edits, scan-list
 * edits and OCR recognition results), then reports the server's answer through
 * IPhoneModifyCallBack. Each entry point assembles an UpdatePhoneModel and passes it to
 * postPhoneUpdate. postPhoneUpdate flattens the model into a sorted parameter map, adds keys
 * chosen by operateType and fromDirectSite, logs the model through OperatePhoneSlsUtil and posts
 * it. Manual and list edits that change nothing get onNothingChanged instead of a request.
 * getThreeCode separately picks a carrier-specific code from a direct-site or replace-code model.
 * fromDirectSite is read when postPhoneUpdate runs, so setFromDirectSite must come before that
 * call to take effect.
 */
package com.jaldedor.android.operate.operate.phone;

import android.text.TextUtils;

import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.CustomerCodeEnum;
import com.jaldedor.android.operate.collection.controller.CollectionContentController;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.DirectSiteModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.ReplaceCodeModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.List;
import java.util.TreeMap;

public class PhoneModificationManager {
    private static final String TAG = "PhoneModification";
    /**
     * May be null. Every use checks for null first, so a null callback just drops the outcome
     * silently.
     */
    private final IPhoneModifyCallBack callBack;
    /**
     * Defaults to false. postPhoneUpdate reads it to add the tag-modified, pickup-code and
     * updateSource keys.
     */
    private boolean fromDirectSite;
    /**
     * Sent as the "status" parameter. Also selects extra request keys ("2200", "2100") and the
     * scan label in getScanType.
     */
    private final String operateType;
    /**
     * Sent as updateSource only when fromDirectSite is set.
     */
    private static final int UPDATE_SOURCE = 3;

    public interface IPhoneModifyCallBack {
        /**
         * Called after both success and failure. On a network error the response is null and
         * errCode is "-1".
         */
        void onPhoneModified(UpdatePhoneModel request, PhoneCustomerChangeModel response, String errCode, String errorMsg);

        /**
         * isAutoSave is false when the call comes from updatePhoneManual and the caller's flag
         * when it comes from updatePhoneByList.
         */
        void onNothingChanged(CollectionPhoneParams param, boolean isAutoSave);
    }

    public PhoneModificationManager(String operateType, IPhoneModifyCallBack callBack) {
        this.operateType = operateType;
        this.callBack = callBack;
    }

    public void setFromDirectSite(boolean fromDirectSite) {
        this.fromDirectSite = fromDirectSite;
    }

    /**
     * 获取三段码
     */
    public String getThreeCode(DirectSiteModel directSiteModel, ReplaceCodeModel replaceCodeModel,
                               int editType, String destCustomerCode) {
        String thirdCode = null;
        // editType 3 reads the direct-site model and 2 reads the replace-code model. Any other
        // value returns null.
        if (editType == 3) {
            thirdCode = resolveDirectSiteCode(directSiteModel, destCustomerCode);
        } else if (editType == 2) {
            thirdCode = resolveReplaceCode(replaceCodeModel, destCustomerCode);
        }
        return thirdCode;
    }

    /**
     * Returns null for a null model or an unrecognised carrier. For ZTO, STO, Yunda and YTO, an
     * empty carrier-specific code (null or "") falls back to the general code. For example, ZTO
     * with an empty ZTO code and general code "G" returns "G".
     */
    private String resolveReplaceCode(ReplaceCodeModel replaceCodeModel, String destCustomerCode) {
        String thirdCode = null;
        if (replaceCodeModel == null) {
            return thirdCode;
        }
        if (CustomerCodeEnum.CUSTOMER_CODE_ZTO.getCode().equals(destCustomerCode)) {
            thirdCode = !TextUtils.isEmpty(replaceCodeModel.getZtoThreeCode()) ?
                    replaceCodeModel.getZtoThreeCode() : replaceCodeModel.getGeneralThreeCode();
        } else if (CustomerCodeEnum.CUSTOMER_CODE_STO.getCode().equals(destCustomerCode)) {
            thirdCode = !TextUtils.isEmpty(replaceCodeModel.getStoThreeCode()) ?
                    replaceCodeModel.getStoThreeCode() : replaceCodeModel.getGeneralThreeCode();
        } else if (CustomerCodeEnum.CUSTOMER_CODE_YUNDA.getCode().equals(destCustomerCode)) {
            thirdCode = !TextUtils.isEmpty(replaceCodeModel.getYundaThreeCode()) ?
                    replaceCodeModel.getYundaThreeCode() : replaceCodeModel.getGeneralThreeCode();
        } else if (CustomerCodeEnum.CUSTOMER_CODE_YTO.getCode().equals(destCustomerCode)) {
            thirdCode = !TextUtils.isEmpty(replaceCodeModel.getYtoThreeCode()) ?
                    replaceCodeModel.getYtoThreeCode() : replaceCodeModel.getGeneralThreeCode();
        } else if (CustomerCodeEnum.CUSTOMER_CODE_JT.getCode().equals(destCustomerCode)) {
            // JT has no general-code fallback. An empty employee code leaves the result null.
            if (!TextUtils.isEmpty(replaceCodeModel.getJtEmployeeCode())) {
                thirdCode = replaceCodeModel.getJtEmployeeCode();
            }
        }
        return thirdCode;
    }

    /**
     * Plain lookup with no fallback, so an empty carrier field is returned as is. YTO reads the
     * station code rather than a third code.
     */
    private String resolveDirectSiteCode(DirectSiteModel directSiteModel, String destCustomerCode) {
        if (directSiteModel == null) {
            return null;
        }
        if (CustomerCodeEnum.CUSTOMER_CODE_ZTO.getCode().equals(destCustomerCode)) {
            return directSiteModel.getZtoThirdCode();
        } else if (CustomerCodeEnum.CUSTOMER_CODE_STO.getCode().equals(destCustomerCode)) {
            return directSiteModel.getStoThirdCode();
        } else if (CustomerCodeEnum.CUSTOMER_CODE_YUNDA.getCode().equals(destCustomerCode)) {
            return directSiteModel.getYundaThirdCode();
        } else if (CustomerCodeEnum.CUSTOMER_CODE_YTO.getCode().equals(destCustomerCode)) {
            return directSiteModel.getYtoStationCode();
        } else if (CustomerCodeEnum.CUSTOMER_CODE_JT.getCode().equals(destCustomerCode)) {
            return directSiteModel.getJtThirdCode();
        }
        return null;
    }

    private UpdatePhoneModel buildUpdatePhoneModel(WaybillResultModel waybillResultModel, CollectionPhoneParams param) {
        // A zero change type with no tag change means the user saved without editing. Returning
        // null lets both callers route this to onNothingChanged instead of posting.
        int updateType = param.getUpdateChangeType(param, waybillResultModel);
        boolean isChangeTag = param.isChangeTag();
        if (!isChangeTag && updateType == 0) {
            XNLog.i(TAG, "扫描列表修改运单：click save but not change one");
            return null;
        }

        // Only manual input types are chosen here. needsPhoneSelection is therefore true for every
        // model this method builds.
        int inputType = param.isPhoneTailMatch() ? InputPhoneType.PHONE_FROM_MANUAL_PHONE_TAIL.getPhoneType() :
                InputPhoneType.PHONE_FROM_MANUAL.getPhoneType();
        // Identity and original values (log id, waybill number, union code, original phone and
        // name, batch, mobile source, package type) come from the waybill. Edited values (new
        // customer code, phone, tail, name, tags, change type) come from param.
        UpdatePhoneModel updateModel = UpdatePhoneModel.Builder.newBuilder()
                .withId(waybillResultModel.getLogId())
                .withWaybillNo(waybillResultModel.getWaybillNo())
                .withUnionCode(waybillResultModel.getOperationUnionCode())
                .withCustomerCode(waybillResultModel.getCustomerCode())
                .withOriginalPhone(waybillResultModel.getReceiverPhone())
                .withOriginalName(waybillResultModel.getReceiverName())
                .withBatchNo(waybillResultModel.getBatchNo())
                .withChangeCustomerCode(param.getCustomerCode())
                .withReceiverPhone(param.getReceiverPhone())
                .withPhoneTailNum(param.getPhoneTailNum())
                .withMobileSrc(waybillResultModel.getMobileSrc())
                .withInputType(inputType)
                .withReceiverName(param.getReceiverName())
                .withDeliveryTag(param.isDelivery())
                .withCollectTag(param.isFrightCollect())
                .withIsChangeTag(isChangeTag)
                .withType(updateType)
                .withPackageType(waybillResultModel.getPackageType()).build();

        // The tail counts as modified when the waybill already has a cornet number and the new
        // tail differs. With no existing cornet number, it counts when a new tail is entered.
        boolean isModifyPhoneTail = TextUtils.isEmpty(waybillResultModel.getCornetNum()) ?
                !TextUtils.isEmpty(param.getPhoneTailNum()) :
                !waybillResultModel.getCornetNum().equals(param.getPhoneTailNum());
        // postPhoneUpdate sends cornetNum only when this flag is set.
        updateModel.setModifyPhoneTail(isModifyPhoneTail);
        return updateModel;
    }

    /**
     * 手动修改电话号码
     */
    public void updatePhoneManual(WaybillResultModel waybillResultModel,
                                  CollectionPhoneParams param, String poiId) {
        // Invalid input is only logged. The callback is not notified.
        if (param == null || waybillResultModel == null) {
            XNLog.e(TAG, "手动修改参数无效");
            return;
        }
        UpdatePhoneModel updateModel = buildUpdatePhoneModel(waybillResultModel, param);
        if (updateModel == null) {
            if (callBack != null) {
                callBack.onNothingChanged(param, false);
            }
            return;
        }
        // Stored as secThreeCode. postPhoneUpdate forwards it only when operateType is "2100" and
        // the "2200"/direct-site branch is not taken.
        if (!StringUtils.isEmpty(poiId)) {
            updateModel.setSecThreeCode(poiId);
        }
        // The model carries a manual input type here, so the flag is true. phoneAcquireType is
        // then sent whenever a receiver phone is present.
        postPhoneUpdate(updateModel, needsPhoneSelection(updateModel, null));
    }

    /**
     * && binds tighter than ||. The result is true if the model has a manual input type, or if the
     * OCR result reports that the user picked among several matches. A null model and a null
     * result give false.
     */
    public boolean needsPhoneSelection(UpdatePhoneModel updateModel, RecognizeResult result) {
        return updateModel != null &&
                (updateModel.getInputType() == InputPhoneType.PHONE_FROM_MANUAL.getPhoneType() ||
                        updateModel.getInputType() == InputPhoneType.PHONE_FROM_MANUAL_PHONE_TAIL.getPhoneType()) ||
                result != null && result.isUserMoreSelect();
    }

    /**
     * 手动修改电话号码
     */
    public void updatePhoneByList(WaybillResultModel waybillResultModel, CollectionPhoneParams param, boolean isAutoSave) {
        if (param == null || waybillResultModel == null) {
            XNLog.e(TAG, "手动修改参数无效");
            return;
        }
        UpdatePhoneModel updateModel = buildUpdatePhoneModel(waybillResultModel, param);
        if (updateModel == null) {
            if (callBack != null) {
                callBack.onNothingChanged(param, isAutoSave);
            }
            return;
        }
        // The auto-save flag is recorded on the model that onPhoneModified later hands back. It is
        // not put into the request map.
        updateModel.setModifyPhoneByList(isAutoSave);
        postPhoneUpdate(updateModel, needsPhoneSelection(updateModel, null));
    }

    /**
     * OCR修改电话号码
     */
    public void updatePhoneByOcr(WaybillResultModel waybillResultModel,
                                 CollectionPhoneParams collectionParam, RecognizeResult recognizeResult, long ocrTime) {
        // collectionParam is optional here. Only the waybill and the recognition result are
        // required.
        if (waybillResultModel == null || recognizeResult == null) {
            XNLog.e(TAG, "OCR修改参数无效");
            return;
        }
        // Mobile source and input type both come from the recognition source. The single ocrTime
        // value fills both ocrTime and discernTime. No original receiver name is set, unlike the
        // manual path.
        UpdatePhoneModel updateModel = UpdatePhoneModel.Builder.newBuilder()
                .withId(waybillResultModel.getLogId())
                .withWaybillNo(waybillResultModel.getWaybillNo())
                .withUnionCode(waybillResultModel.getOperationUnionCode())
                .withCustomerCode(waybillResultModel.getCustomerCode())
                .withOriginalPhone(waybillResultModel.getReceiverPhone())
                .withBatchNo(waybillResultModel.getBatchNo())
                .withReceiverPhone(recognizeResult.getReceiverPhone())
                .withPhoneTailNum(recognizeResult.getPhoneTailNum())
                .withMobileSrc(recognizeResult.getSource().name())
                .withPhoneMatchId(recognizeResult.getId())
                .withInputType(recognizeResult.getSource().getPhoneType())
                .withReceiverName(recognizeResult.getReceiverName())
                .withOcrTime(String.valueOf(ocrTime))
                .withDiscernTime(String.valueOf(ocrTime))
                .withPackageType(waybillResultModel.getPackageType())
                .build();
        if (collectionParam != null) {
            String customerCode = collectionParam.getCustomerCode();
            // A change counts only when the form's code is non-empty and differs. For example,
            // waybill "A" with form "B" sends changeCustomerCode "B" and type 3. Form "" or "A"
            // sends no change code and type 1.
            boolean isChange = !TextUtils.isEmpty(customerCode) &&
                    !customerCode.equals(waybillResultModel.getCustomerCode());
            if (isChange) {
                updateModel.setChangeCustomerCode(collectionParam.getCustomerCode());
            }
            updateModel.setDeliveryTag(collectionParam.isDelivery());
            updateModel.setCollectTag(collectionParam.isFrightCollect());
            updateModel.setChangeTag(collectionParam.isChangeTag());
            updateModel.setType(isChange ? 3 : 1);
        } else {
            // Without form params, tags stay unset and the update is a plain phone change (type
            // 1).
            updateModel.setType(1);
        }

        // Unlike the manual path, any recognised tail counts as modified, with no comparison
        // against the waybill's existing cornet number.
        updateModel.setModifyPhoneTail(!TextUtils.isEmpty(recognizeResult.getPhoneTailNum()));
        // OCR input types may not be manual ones. In that case the flag depends on whether the
        // user chose among several recognised phones.
        postPhoneUpdate(updateModel, needsPhoneSelection(updateModel, recognizeResult));
    }

    /**
     * 修改手机号
     */
    public void postPhoneUpdate(UpdatePhoneModel updateModel, boolean needPoiCode) {
        if (updateModel == null) {
            XNLog.e(TAG, "UpdatePhoneModel is Null");
            return;
        }
        // Keys are kept in sorted order. Values mix strings, numbers and booleans, and some may be
        // null when the model lacks them.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", updateModel.getId());
        params.put("waybillNo", updateModel.getWaybillNo());
        params.put("receiverPhone", updateModel.getReceiverPhone());
        params.put("customerCode", updateModel.getCustomerCode());
        params.put("changeCustomerCode", updateModel.getChangeCustomerCode());
        params.put("batchNo", updateModel.getBatchNo());
        params.put("unionCode", updateModel.getUnionCode());
        // inputType goes out as a string, while type and stationUserId go out as numbers.
        params.put("inputType", "" + updateModel.getInputType());

        // phoneAcquireType is sent only when a phone is present and selection was needed, and the
        // key is otherwise omitted. handleNext repeats the same test for the local value.
        if (!TextUtils.isEmpty(updateModel.getReceiverPhone()) && needPoiCode) {
            params.put("phoneAcquireType", 1);
        }

        params.put("ocrTime", updateModel.getOcrTime());
        params.put("discernTime", updateModel.getDiscernTime());

        if (updateModel.isModifyPhoneTail()) {
            params.put("cornetNum", updateModel.getPhoneTailNum());
        }
        if (updateModel.isModifyReceiverName()) {
            params.put("receiverName", updateModel.getReceiverName());
        }
        // Only the OCR path sets a match id. Here it is parsed to a long and sent as
        // stationUserId.
        if (!TextUtils.isEmpty(updateModel.getPhoneMatchId())) {
            params.put("stationUserId", ParseUtils.parseLong(updateModel.getPhoneMatchId()));
        }
        params.put("type", updateModel.getType());
        // Both keys are always present: 1 when the tag is set, an empty string otherwise.
        params.put("isCod", updateModel.isDeliveryTag() ? 1 : "");
        params.put("isFreight", updateModel.isCollectTag() ? 1 : "");

        // The two branches are exclusive. A direct-site post in "2100" mode sends the tag flag and
        // pickup-code marker but never secThreeCode.
        if ("2200".equals(operateType) || fromDirectSite) {
            params.put("incrementTagModified", updateModel.isChangeTag());
            params.put("upPickupCode", "upPickupCode");
        } else if ("2100".equals(operateType)
                && !TextUtils.isEmpty(updateModel.getSecThreeCode())) {
            params.put("secThreeCode", updateModel.getSecThreeCode());
        }
        params.put("status", operateType);
        if (fromDirectSite) {
            params.put("updateSource", UPDATE_SOURCE);
        }
        // Logging happens before the request, so it records the attempt whatever the server later
        // answers.
        sendPhoneToSls(updateModel);
        // The contracted-area list is read from shared controller state and added only when
        // non-empty.
        if (!TextUtils.isEmpty(CollectionContentController.getContractedAreaStr())) {
            params.put("contractedAreaList", CollectionContentController.getContractedAreaStr());
        }

        OperateData.postWaybillUpdateCustomer(params)
                .subscribe(new NetworkObserver<BaseResponse<PhoneCustomerChangeModel>>() {
                    @Override
                    public void handleNext(BaseResponse<PhoneCustomerChangeModel> customerChangeModelBaseResponse) {
                        // A missing callback or a null response body ends here. onPhoneModified is
                        // not called.
                        if (getCallBack() == null || customerChangeModelBaseResponse == null) {
                            XNLog.e(TAG, "手机号修改接口返回空");
                            return;
                        }
                        PhoneCustomerChangeModel customerChangeModel = customerChangeModelBaseResponse.getData();
                        String errorCode = customerChangeModelBaseResponse.getErrorCode();
                        String errorMsg = customerChangeModelBaseResponse.getErrorMsg();
                        // A null data payload still reaches onPhoneModified, with the server's
                        // error code and message.
                        if (customerChangeModel != null) {
                            List<WaybillTagsModel> tagVOs = customerChangeModel.getTagVOList();
                            if (tagVOs != null && tagVOs.size() > 0) {
                                for (WaybillTagsModel item : tagVOs) {
                                    // Any tag type containing "customerCenter" is rewritten to
                                    // "customerCenter&<response phone>&<union code>". For example,
                                    // response phone P and union code U give "customerCenter&P&U".
                                    if (!TextUtils.isEmpty(item.getType()) &&
                                            item.getType().contains("customerCenter")) {
                                        item.setType("customerCenter&" + customerChangeModel.getReceiverPhone()
                                                + "&" + updateModel.getUnionCode());
                                    }
                                }
                            }
                            int value = 0;
                            // Mirrors the request-side phoneAcquireType condition: 1 if that key
                            // was sent, 0 otherwise.
                            if (!TextUtils.isEmpty(updateModel.getReceiverPhone()) && needPoiCode) {
                                value = 1;
                            } else {
                                value = 0;
                            }
                            customerChangeModel.setLocalPhoneAcquireType(value);
                        }

                        getCallBack().onPhoneModified(updateModel, customerChangeModel, errorCode, errorMsg);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        // Failures report a null response with code "-1" and a fixed failure
                        // message, so callers can tell them apart from server-side errors.
                        if (getCallBack() == null) {
                            return;
                        }
                        XNLog.e(TAG, "手机号修改接口onFailure!");
                        getCallBack().onPhoneModified(updateModel, null, "-1", "操作失败");
                    }
                });

    }

    private IPhoneModifyCallBack getCallBack() {
        return callBack;
    }

    private void sendPhoneToSls(UpdatePhoneModel updateModel) {
        if (updateModel == null) {
            return;
        }
        OperatePhoneSlsUtil.modifyPhone(updateModel, false, getScanType());
    }

    /**
     * Maps operateType to the label sent with the phone log: "2100", "2200" and "2210" get their
     * own labels, and anything else falls back to "OperateScan".
     */
    private String getScanType() {
        if ("2100".equals(operateType)) {
            return "pieScan";
        }
        if ("2200".equals(operateType)) {
            return "collectScan";
        }
        if ("2210".equals(operateType)) {
            return "transitScan";
        }
        return "OperateScan";
    }
}

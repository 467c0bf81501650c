/*
 * Sends the network requests of the second-level collection scan flow and routes each result to an
 * attached IOperateCollect view and ICollectionDbListener. The batch number is the shared state.
 * createBatchNo gets it from the server, or saveBatchNo builds it locally. inboundWaybill,
 * uploadBatch, sendScanSms, updateCustomerPhone and deleteSuspiciousWaybill then send it with
 * their requests. Scan responses pass through handleWaybillResult, which maps each result code to
 * one view callback. After an upload answered with code "40", sliderIntercepted is set, and later
 * scan responses are dropped until resetSliderIntercepted is called.
 */
package com.jaldedor.android.operate.collection.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.utils.Md5Util;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.controller.CollectionContentController;
import com.jaldedor.android.operate.collection.internel.ICollectionDbListener;
import com.jaldedor.android.operate.collection.internel.ICollectionListListener;
import com.jaldedor.android.operate.collection.model.CollectionBoundParams;
import com.jaldedor.android.operate.collection.model.CollectionStationModel;
import com.jaldedor.android.operate.controller.view.IOperateCollect;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.operate.domain.manager.CollectionSecConvertManager;
import com.jaldedor.android.operate.utils.LocationReporter;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionRequestUtil {
    /**
     * When this static is non-null, each method hands its receiver and arguments to ipc$dispatch
     * under a fixed string key and skips its own body. A method with a return type returns the
     * dispatch result instead. Each anonymous observer below has its own field of the same name
     * and checks it the same way.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "CollectionRequestUtil";
    /**
     * Supplies bindUntilDestroy, which each request in this class composes into its observable
     * before subscribing.
     */
    private BaseController<IOperateCollect> controller;
    /**
     * Empty or null means no batch yet. inboundWaybill will not send a scan without one.
     * saveBatchNo fills it only while it is still empty, so a second creation cannot replace it,
     * while setBatchNo can.
     */
    private String batchNo;
    /**
     * Receives the scan, delete, phone, upload and SMS results. It may be null, and each callback
     * then skips the view call.
     */
    private IOperateCollect operateView;
    /**
     * Optional. It is told when a scan answered with "40" is saved and when a suspicious waybill
     * is deleted.
     */
    private ICollectionDbListener dbListener;
    /**
     * Created in the constructor. A successful scan response calls reportIfPending on it, and an
     * upload calls reportImmediately.
     */
    private LocationReporter locationReporter;
    /**
     * Read once at construction from the "income_bank" preference, defaulting to empty, and sent
     * as permissionCode with every scan. A later change to the preference is not seen by this
     * instance.
     */
    private String incomeBankCode;
    /**
     * Sent as scanningType and logged. Only setScanMode assigns it, so it stays null until a known
     * mode is given.
     */
    private String scanType;
    /**
     * Boxed flag, false by default. It is written by setScanMode, logged as text with scans and
     * passed to OperatePhoneSlsUtil.modifyPhone.
     */
    private Boolean stationFlag = false;
    /**
     * Refreshed only when PDA mode is chosen, so switching to another mode keeps the last value
     * read.
     */
    private boolean stationPdaFlag;
    /**
     * Set by uploadBatch, and true only after the server answers the upload with code "40". While
     * it is true, inboundWaybill drops scan responses with a toast.
     */
    private boolean sliderIntercepted;

    /**
     * Static bridge that the scan observer in inboundWaybill calls to reach the private
     * handleWaybillResult on this instance.
     */
    public static void dispatchWaybillResult(CollectionRequestUtil collectionRequestUtil, BaseResponse baseResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c06e0f49", new Object[]{collectionRequestUtil, baseResponse});
        } else {
            collectionRequestUtil.handleWaybillResult(baseResponse);
        }
    }

    /**
     * Static bridge that both callbacks of createBatchNo use to reach the private
     * handleBatchCreateResult. The failure path passes null.
     */
    public static void dispatchBatchCreateResult(CollectionRequestUtil collectionRequestUtil, BaseResponse baseResponse, String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e50358d3", new Object[]{collectionRequestUtil, baseResponse, unionCode});
        } else {
            collectionRequestUtil.handleBatchCreateResult(baseResponse, unionCode);
        }
    }

    /**
     * Read by the observers in inboundWaybill and uploadBatch at response time, not when the
     * request was sent.
     */
    public static boolean isSliderIntercepted(CollectionRequestUtil collectionRequestUtil) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ae5e18b6", new Object[]{collectionRequestUtil})).booleanValue();
        }
        return collectionRequestUtil.sliderIntercepted;
    }

    /**
     * Writes the flag and returns the value just written. uploadBatch uses it to clear the flag
     * and then set it.
     */
    public static boolean setSliderIntercepted(CollectionRequestUtil collectionRequestUtil, boolean intercepted) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1d65b066", new Object[]{collectionRequestUtil, new Boolean(intercepted)})).booleanValue();
        }
        collectionRequestUtil.sliderIntercepted = intercepted;
        return intercepted;
    }

    /**
     * Observer callbacks fetch the view through this when a response arrives, so they use whatever
     * view is attached at that moment, or skip the call if it is null by then.
     */
    public static IOperateCollect getOperateView(CollectionRequestUtil collectionRequestUtil) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (IOperateCollect) ipChange.ipc$dispatch("fdd8acec", new Object[]{collectionRequestUtil});
        }
        return collectionRequestUtil.operateView;
    }

    /**
     * Fetched at response time in the same way as the view, and may be null.
     */
    public static ICollectionDbListener getDbListener(CollectionRequestUtil collectionRequestUtil) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ICollectionDbListener) ipChange.ipc$dispatch("47d571af", new Object[]{collectionRequestUtil});
        }
        return collectionRequestUtil.dbListener;
    }

    /**
     * Does no network work. The view and the db listener start null and must be attached with
     * their setters before any result can be shown.
     */
    public CollectionRequestUtil(BaseController<IOperateCollect> baseController) {
        this.controller = baseController;
        this.locationReporter = new LocationReporter();
        this.incomeBankCode = SPUtils.instance().getString("income_bank", "");
    }

    public void setOperateView(IOperateCollect iOperateCollect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebe47251", new Object[]{this, iOperateCollect});
            return;
        }
        this.operateView = iOperateCollect;
    }

    public void setDbListener(ICollectionDbListener iCollectionDbListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("67ed3ab5", new Object[]{this, iCollectionDbListener});
            return;
        }
        this.dbListener = iCollectionDbListener;
    }

    /**
     * Clears the flag set by a successful upload, so inboundWaybill results reach the view again.
     */
    public void resetSliderIntercepted() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        this.sliderIntercepted = false;
    }

    /**
     * Maps the screen's scan mode to scanType and stationFlag. For example "station_mobile" gives
     * scanType "fast" and stationFlag true. Any unknown string leaves all three fields as they
     * were.
     */
    public void setScanMode(String scanMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, scanMode});
        } else if ("mobile".equals(scanMode)) {
            this.scanType = "normal";
            this.stationFlag = false;
        } else if ("station_mobile".equals(scanMode)) {
            this.scanType = "fast";
            this.stationFlag = true;
        } else if ("PDA".equals(scanMode)) {
            this.scanType = "pda";
            this.stationFlag = false;
            // Read from preferences each time PDA mode is chosen, and only then.
            this.stationPdaFlag = BizPrefUtils.isSupportStationPDA();
        }
    }

    /**
     * Most requests read the batch through this getter rather than the field, so those reads also
     * pass the dispatch check.
     */
    public String getBatchNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return this.batchNo;
    }

    /**
     * Sets the batch directly and bypasses the rule in saveBatchNo that a batch is only stored
     * while the field is empty.
     */
    public void setBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, batchNo});
            return;
        }
        this.batchNo = batchNo;
    }

    /**
     * Loads the collection stations under the current user's union code and passes them to the
     * listener as SiteModels. It passes null when loading fails.
     */
    public void querySecondCollectionList(ICollectionListListener iCollectionListListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20b09ed5", new Object[]{this, iCollectionListListener});
            return;
        }
        // Asks for collection points (isCollectionPoint 1) whose parent is the signed-in user's
        // union code, page 1 with 100 per page. No later page is requested here.
        TreeMap treeMap = new TreeMap();
        ArrayList arrayList = new ArrayList();
        arrayList.add(XNUser.getInstance().getUnionCode());
        treeMap.put("parentCodes", arrayList);
        treeMap.put("isCollectionPoint", 1);
        treeMap.put("pageSize", 100);
        treeMap.put("pageNo", 1);
        OperateData.getSecondCollectionList(treeMap).compose(this.controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<List<CollectionStationModel>>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleNext(BaseResponse<List<CollectionStationModel>> baseResponse) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                } else if (iCollectionListListener == null) {
                } else {
                    // With a null listener, a response does nothing. A response whose data is null
                    // still yields an empty list, because transformToSiteModel accepts null. Only
                    // a null response shows the failure toast and passes null.
                    if (baseResponse != null) {
                        List<SiteModel> transformToSiteModel = CollectionRequestUtil.transformToSiteModel(baseResponse.getData());
                        iCollectionListListener.onSiteListLoaded(transformToSiteModel);
                        return;
                    }
                    XNToast.show("代收点获取失败");
                    iCollectionListListener.onSiteListLoaded(null);
                }
            }

            @Override
            public void handleError(Throwable th) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                    return;
                }
                // Unlike handleNext, the failure toast is shown even when no listener was given.
                XNToast.show("代收点获取失败");
                ICollectionListListener iCollectionListListener2 = iCollectionListListener;
                if (iCollectionListListener2 == null) {
                    return;
                }
                iCollectionListListener2.onSiteListLoaded(null);
            }
        });
    }

    /**
     * Never returns null. Null input gives an empty list, and null entries are skipped in order,
     * so [a, null, b] yields two SiteModels built from a and b.
     */
    public static List<SiteModel> transformToSiteModel(List<CollectionStationModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("8cfb1d14", new Object[]{list});
        }
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (CollectionStationModel collectionStationModel : list) {
                if (collectionStationModel != null) {
                    arrayList.add(transformFromStationToSiteModel(collectionStationModel));
                }
            }
        }
        return arrayList;
    }

    /**
     * The argument must be non-null. Code and name become nodeCode and nodeName, and departId, id
     * and type are copied as they are.
     */
    public static SiteModel transformFromStationToSiteModel(CollectionStationModel collectionStationModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SiteModel) ipChange.ipc$dispatch("4ccc6854", new Object[]{collectionStationModel});
        }
        SiteModel siteModel = new SiteModel();
        siteModel.setNodeCode(collectionStationModel.getCode());
        siteModel.setNodeName(collectionStationModel.getName());
        siteModel.setDepartId(collectionStationModel.getDepartId());
        siteModel.setId(collectionStationModel.getId());
        siteModel.setType(collectionStationModel.getType());
        return siteModel;
    }

    /**
     * Requests a new batch number for unionCode with status "2200". With no network it only shows
     * a toast and leaves the batch empty. Otherwise both a reply and a request failure end in
     * handleBatchCreateResult.
     */
    public void createBatchNo(final String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, unionCode});
            return;
        }
        Context context = ContextUtil.getContext();
        if (!NetWorkUtils.hasNetWork(context)) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        TreeMap treeMap = new TreeMap();
        treeMap.put("unionCode", unionCode);
        treeMap.put("status", "2200");
        OperateData.getWaybillCreateBatchNo(treeMap).compose(this.controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleNext(BaseResponse baseResponse) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                    return;
                }
                CollectionRequestUtil.dispatchBatchCreateResult(CollectionRequestUtil.this, baseResponse, unionCode);
            }

            @Override
            public void handleError(Throwable th) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                    return;
                }
                // Passing null makes handleBatchCreateResult fall back to the current batch. When
                // no batch exists, a failed request still ends with a locally built one.
                CollectionRequestUtil.dispatchBatchCreateResult(CollectionRequestUtil.this, null, unionCode);
            }
        });
    }

    /**
     * A reply with data and code "XNP-6044" only shows its message, or a default text when the
     * message is empty. It records nothing, so scanning is not re-enabled. Any other reply with
     * data passes data.toString() as the batch number. A null reply or null data passes the
     * current batch, which is normally empty and so leads saveBatchNo to build one locally.
     */
    private void handleBatchCreateResult(BaseResponse baseResponse, String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c6ce689", new Object[]{this, baseResponse, unionCode});
        } else if (baseResponse != null && baseResponse.getData() != null) {
            String errorMsg = baseResponse.getErrorMsg();
            if ("XNP-6044".equals(baseResponse.getErrorCode())) {
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "套餐余量不足";
                }
                XNToast.show(errorMsg);
                return;
            }
            saveBatchNo(unionCode, baseResponse.getData().toString());
        } else {
            saveBatchNo(unionCode, this.batchNo);
        }
    }

    /**
     * Records the batch number from the server, or builds one locally when the server gave none.
     * An empty newBatchNo means local generation from the union code and status "2200", and the source
     * is logged either way.
     */
    private void saveBatchNo(String unionCode, String newBatchNo) {
        String generationMode;
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9378d7c", new Object[]{this, unionCode, newBatchNo});
            return;
        }
        if (TextUtils.isEmpty(newBatchNo)) {
            newBatchNo = OperateCommonUtil.doBatchNno(unionCode, "2200");
            generationMode = "batchCreateByLocal";
        } else {
            generationMode = "batchCreateByServer";
        }
        // The generation mode is logged before the duplicate check, so it is recorded even when
        // this new number is then discarded.
        OperateSlsUtils.batchGenerationMode("collectionBatchCreate", newBatchNo, generationMode);
        // An existing batch wins. The new number is only logged next to the old one, the field
        // stays unchanged, and scanning is not re-enabled on this path.
        if (!TextUtils.isEmpty(this.batchNo)) {
            XNLog.e(TAG, "本地批次号不为空,重复生成批次号了");
            OperateSlsUtils.createMultipleBatch("collection", newBatchNo, this.batchNo);
            return;
        }
        this.batchNo = newBatchNo;
        IOperateCollect iOperateCollect = this.operateView;
        if (iOperateCollect == null) {
            return;
        }
        // Scanning is re-enabled only after a batch has been stored, and only when a view is
        // attached.
        iOperateCollect.reSetScanEnabled(true);
    }

    /**
     * Sends one scanned waybill under the current batch. Without a batch, this call only starts
     * createBatchNo and the scan itself is not sent, so it must be scanned again once the view
     * re-enables scanning. Replies go through handleWaybillResult.
     */
    public void inboundWaybill(@NonNull final CollectionBoundParams collectionBoundParams, final String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2de9e102", new Object[]{this, collectionBoundParams, unionCode});
        } else if (StringUtils.isEmpty(getBatchNo())) {
            createBatchNo(unionCode);
        } else {
            final String waybillNo = collectionBoundParams.getWaybillNo();
            PickupModel pickupModel = collectionBoundParams.getPickupModel();
            // getPickupModel must return non-null here. Its mode is sent as pickupModel and also
            // logged.
            int mode = pickupModel.getMode();
            final String label = collectionBoundParams.getLabel();
            TreeMap treeMap = new TreeMap();
            // Request keys are paired with getters exactly as written, for example receiverPhone
            // takes getParcelCode and count takes getTimeout. Keep each pairing when editing.
            treeMap.put("waybillNo", waybillNo);
            treeMap.put("receiverPhone", collectionBoundParams.getParcelCode());
            treeMap.put("customerCode", collectionBoundParams.getOperatorName());
            treeMap.put("customerCodeModel", collectionBoundParams.getStationCode());
            treeMap.put("interceptOperate", collectionBoundParams.getRemark());
            treeMap.put("resetStartCode", collectionBoundParams.getBatchSize());
            treeMap.put("rfid", label);
            treeMap.put("pickupModel", Integer.valueOf(mode));
            treeMap.put("ownerCode", pickupModel.getOwnerCode());
            treeMap.put("startCode", pickupModel.getStartCode());
            // isMsgRepeat is 1 when auto-confirm is on and 0 otherwise.
            treeMap.put("isMsgRepeat", Integer.valueOf(collectionBoundParams.isAutoConfirm() ? 1 : 0));
            treeMap.put("batchNo", getBatchNo());
            treeMap.put("unionCode", unionCode);
            treeMap.put("checkPhone", collectionBoundParams.getScanCount());
            treeMap.put("count", collectionBoundParams.getTimeout());
            treeMap.put("permissionCode", this.incomeBankCode);
            // These two keys are sent with their own names as their values.
            treeMap.put("codFreight", "codFreight");
            treeMap.put("skipForce", "skipForce");
            treeMap.put("scanningType", this.scanType);
            // The scan is logged only when getOperatorName, which is sent as customerCode, is
            // empty.
            if (TextUtils.isEmpty(collectionBoundParams.getOperatorName())) {
                logCollectScan(collectionBoundParams, mode);
            }
            // Server replies reach the view through handleWaybillResult. Transport failures go
            // straight to onOtherScanErrorResult below.
            OperateData.postCollectWaybillInBound(treeMap).compose(this.controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<WaybillResultModel> baseResponse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                        return;
                    }
                    // The label sent as rfid is copied onto the result model, so it travels with
                    // the model to the view.
                    if (baseResponse != null && baseResponse.getData() != null) {
                        baseResponse.getData().setRfid(label);
                    }
                    // After a successful upload the flag is true, so any reply arriving afterwards
                    // is logged with the batch and waybill, shown as a toast, and never reaches
                    // the view.
                    if (CollectionRequestUtil.isSliderIntercepted(CollectionRequestUtil.this)) {
                        XNToast.show("右滑上传成功后，不能继续实操，请退出后再扫");
                        OperateSlsUtils.sliderSuccessInterceptScan(CollectionRequestUtil.this.getBatchNo(), waybillNo);
                        return;
                    }
                    CollectionRequestUtil.dispatchWaybillResult(CollectionRequestUtil.this, baseResponse);
                }

                @Override
                public void handleError(Throwable th) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                    } else if (CollectionRequestUtil.getOperateView(CollectionRequestUtil.this) == null) {
                    } else {
                        // A transport failure uses the same callback as a rejected scan, with a
                        // null model, an empty code and a fixed message.
                        CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).onOtherScanErrorResult(null, "", "请求失败");
                    }
                }
            });
        }
    }

    /**
     * Logs the scan through XNLog.sls under "collectBarCode". switchPhone is the text "true" only
     * when getScanCount() is 1, and both flags are logged as strings. A JSONException stops
     * filling the object, but the partial object is still logged.
     */
    private void logCollectScan(CollectionBoundParams collectionBoundParams, int pickupMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("81d884cb", new Object[]{this, collectionBoundParams, new Integer(pickupMode)});
        } else if (collectionBoundParams == null) {
        } else {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("waybillNo", collectionBoundParams.getWaybillNo());
                jSONObject.put("batchNum", getBatchNo());
                jSONObject.put("switchPhone", String.valueOf(collectionBoundParams.getScanCount() == 1));
                jSONObject.put("stationFlag", String.valueOf(this.stationFlag));
                jSONObject.put("stationPdaFlag", String.valueOf(this.stationPdaFlag));
                jSONObject.put("pickupModel", pickupMode);
                jSONObject.put("startCode", collectionBoundParams.getPickupModel().getStartCode());
                jSONObject.put("resetStartCode", collectionBoundParams.getBatchSize());
                jSONObject.put("scanningType", this.scanType);
            } catch (JSONException unused) {
            }
            XNLog.sls("collectBarCode", "二级代收扫码", jSONObject);
        }
    }

    /**
     * Does nothing without a view or a reply. Without data, the code and message go to
     * onOtherScanErrorResult. With data, onHandleApiSuccess runs first for every code, then the
     * error code selects exactly one branch, and codes not listed fall to onOtherScanErrorResult.
     */
    private void handleWaybillResult(BaseResponse<WaybillResultModel> baseResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
        } else if (this.operateView == null || baseResponse == null) {
        } else {
            String errorCode = baseResponse.getErrorCode();
            String errorMsg = baseResponse.getErrorMsg();
            WaybillResultModel data = baseResponse.getData();
            if (data == null) {
                this.operateView.onOtherScanErrorResult(null, errorCode, errorMsg);
                return;
            }
            // Pending location reports are flushed only when the reply itself counts as a success,
            // whichever code branch follows.
            if (baseResponse.isSuccess()) {
                LocationReporter locationReporter = this.locationReporter;
                if (locationReporter != null) {
                    locationReporter.reportIfPending();
                }
            }
            this.operateView.onHandleApiSuccess(data);
            switch (errorCode) {
                // Code "13" hands the model to the customer chooser and adds no success entry.
                case "13":
                    this.operateView.onChoiceCustomer(data);
                    return;
                // Code "40" is the saved case. The db listener stores the model first. The waybill
                // is listed as a normal success only when the waybill rule config whitelists its
                // number and customer code; otherwise the doubt dialog is shown instead.
                case "40":
                    ICollectionDbListener iCollectionDbListener = this.dbListener;
                    if (iCollectionDbListener != null) {
                        iCollectionDbListener.onWaybillSaved(data);
                    }
                    if (WaybillRuleOrangeConfig.checkWaybillIsWhiteRule(data.getWaybillNo(), data.getCustomerCode())) {
                        this.operateView.onWaybillResultSuccess(data);
                        return;
                    } else {
                        this.operateView.showDoubtWaybillDialog(data);
                        return;
                    }
                // These two codes count as successes, and each also shows a reminder built from
                // errorMsg.
                case "XNP-5131":
                    this.operateView.onWaybillResultSuccess(data);
                    this.operateView.showWeakRemind(errorMsg);
                    return;
                case "XNP-5126":
                    this.operateView.onWaybillResultSuccess(data);
                    this.operateView.showAllcationRemind(errorMsg, data.getReceiverPhone(), data.getPickupCode());
                    return;
                // Code "50" shows the key-customer screen and also lists the waybill as a success.
                // XNP-5052 below shows the same screen without listing it.
                case "50":
                    this.operateView.onShowKeyCustomerAct(data, errorMsg);
                    this.operateView.onWaybillResultSuccess(data);
                    OperateSlsUtils.sendShowKeyCustomerSls(data.getWaybillNo(), data.getReceiverPhone(), errorMsg);
                    return;
                case "XNP-5081":
                    this.operateView.showImportantCustomerTips(data, errorMsg);
                    return;
                // Five codes share the interaction prompt, which receives the code so it can tell
                // them apart.
                case "XNP-5004":
                case "XNP-5055":
                case "11":
                case "12":
                case "XNP-5056":
                    this.operateView.onShowInteraction(data, errorCode, errorMsg);
                    return;
                case "XNP-5052":
                    this.operateView.onShowKeyCustomerAct(data, errorMsg);
                    OperateSlsUtils.sendShowKeyCustomerSls(data.getWaybillNo(), data.getReceiverPhone(), errorMsg);
                    return;
                case "XNP-5019":
                    this.operateView.onInterceptSuccess(data, errorMsg);
                    return;
                case "XNP-5020":
                    this.operateView.onNeedScanOcrPhone(data);
                    return;
                case "XNP-5072":
                    this.operateView.showIncrementDialog(data, errorMsg);
                    return;
                case "XNP-6038":
                    this.operateView.onRFIDRepeat(errorMsg);
                    return;
                case "XNI-5063":
                    this.operateView.cannotUseRFID(errorMsg);
                    return;
                // errorMsg fills the pickup-code slot. For waybill "W1" and message "A-12", the
                // text is "W1", a newline, then "取件码：A-12 重复". The trailing 2 is passed unchanged.
                case "XNP-8044":
                    this.operateView.onShowRepeatPickCodeTips(data.getWaybillNo(), String.format("%s\n取件码：%s 重复", data.getWaybillNo(), errorMsg), 2);
                    return;
                case "XNP-5103":
                    // The risk dialog is logged with the label "代收" before it is shown.
                    OperateSlsUtils.showRiskBillDialog(data.getWaybillNo(), "代收");
                    this.operateView.onShowRiskBillDialog(data, errorMsg);
                    return;
                default:
                    this.operateView.onOtherScanErrorResult(data, errorCode, errorMsg);
                    return;
            }
        }
    }

    /**
     * Deletes using the model's own batch number and log id, and logs the deletion before the
     * request. The position is passed back unchanged, and a request failure is reported as code
     * "-1".
     */
    public void deleteWaybill(WaybillResultModel waybillResultModel, final int position, final String reason) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4eace3a2", new Object[]{this, waybillResultModel, new Integer(position), reason});
        } else if (waybillResultModel == null) {
            XNLog.i(TAG, "model is null, please check WaybillResultModel");
        } else {
            String logId = waybillResultModel.getLogId();
            String waybillNo = waybillResultModel.getWaybillNo();
            String batchNo = waybillResultModel.getBatchNo();
            TreeMap treeMap = new TreeMap();
            treeMap.put("id", logId);
            treeMap.put("batchNo", batchNo);
            // The deletion is logged with the given reason before the request, so it is recorded
            // even when the request then fails.
            OperateSlsUtils.deleteOrder(waybillNo, batchNo, logId, "collection", reason);
            OperateData.postDeleteWaybillOrder(treeMap).compose(this.controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse baseResponse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                    } else if (CollectionRequestUtil.getOperateView(CollectionRequestUtil.this) == null || baseResponse == null) {
                    } else {
                        // The server's code and message are passed through unchanged, and
                        // onDeleteOrderResult interprets them.
                        CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).onDeleteOrderResult(position, baseResponse.getErrorCode(), baseResponse.getErrorMsg());
                    }
                }

                @Override
                public void handleError(Throwable th) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                    } else if (CollectionRequestUtil.getOperateView(CollectionRequestUtil.this) == null) {
                    } else {
                        CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).onDeleteOrderResult(position, "-1", "请求失败");
                    }
                }
            });
        }
    }

    /**
     * Removes a waybill judged suspicious. Unlike deleteWaybill, it sends this instance's batch
     * number with the model's log id and uses a fixed reason. Code "40" means the waybill was
     * deleted, and the db listener updates its record. Any other code, a null reply or a request
     * failure shows a toast and puts the waybill back in the success list.
     */
    public void deleteSuspiciousWaybill(final WaybillResultModel waybillResultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4cfa048b", new Object[]{this, waybillResultModel});
        } else if (waybillResultModel == null) {
        } else {
            String logId = waybillResultModel.getLogId();
            TreeMap treeMap = new TreeMap();
            treeMap.put("id", logId);
            treeMap.put("batchNo", getBatchNo());
            // Logged with this instance's batch and a fixed reason text before the request is
            // sent.
            OperateSlsUtils.deleteOrder(waybillResultModel.getWaybillNo(), getBatchNo(), logId, "collection", "疑似单删除运单操作");
            OperateData.postDeleteWaybillOrder(treeMap).compose(this.controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse baseResponse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                    } else if (baseResponse != null && "40".equals(baseResponse.getErrorCode())) {
                        if (CollectionRequestUtil.getDbListener(CollectionRequestUtil.this) == null) {
                            return;
                        }
                        CollectionRequestUtil.getDbListener(CollectionRequestUtil.this).onWaybillUpdated(waybillResultModel);
                    } else {
                        // Re-adding the model keeps it visible, so it can be deleted from the scan
                        // list later, as the toast asks.
                        XNToast.show("删除失败,请您稍后在扫描列表手动删除!");
                        if (CollectionRequestUtil.getOperateView(CollectionRequestUtil.this) == null) {
                            return;
                        }
                        CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).onWaybillResultSuccess(waybillResultModel);
                    }
                }

                @Override
                public void handleError(Throwable th) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                        return;
                    }
                    XNToast.show("删除失败,请您稍后在扫描列表手动删除!");
                    if (CollectionRequestUtil.getOperateView(CollectionRequestUtil.this) == null) {
                        return;
                    }
                    CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).onWaybillResultSuccess(waybillResultModel);
                }
            });
        }
    }

    /**
     * Sends a changed receiver phone or customer for one scanned waybill, using this instance's
     * batch and status "2200". The reply is handed to the view's phoneCustomer callback.
     */
    public void updateCustomerPhone(final UpdatePhoneModel updatePhoneModel, int position, String oldPhone, String newPhone, boolean incrementTagModified) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("901a211a", new Object[]{this, updatePhoneModel, new Integer(position), oldPhone, newPhone, new Boolean(incrementTagModified)});
        } else if (updatePhoneModel == null) {
        } else {
            TreeMap treeMap = new TreeMap();
            treeMap.put("id", updatePhoneModel.getId());
            treeMap.put("batchNo", getBatchNo());
            treeMap.put("waybillNo", updatePhoneModel.getWaybillNo());
            treeMap.put("unionCode", updatePhoneModel.getUnionCode());
            treeMap.put("receiverPhone", updatePhoneModel.getReceiverPhone());
            treeMap.put("customerCode", updatePhoneModel.getCustomerCode());
            treeMap.put("changeCustomerCode", updatePhoneModel.getChangeCustomerCode());
            treeMap.put("discernTime", updatePhoneModel.getDiscernTime());
            // inputType is sent as text, so 3 becomes "3".
            treeMap.put("inputType", "" + updatePhoneModel.getInputType());
            treeMap.put("ocrTime", updatePhoneModel.getOcrTime());
            treeMap.put("type", updatePhoneModel.getType());
            treeMap.put("upPickupCode", "upPickupCode");
            // Each tag is sent as 1 when set and as an empty string when not, never as 0.
            treeMap.put("isCod", updatePhoneModel.isDeliveryTag() ? 1 : "");
            treeMap.put("isFreight", updatePhoneModel.isCollectTag() ? 1 : "");
            treeMap.put("status", "2200");
            treeMap.put("incrementTagModified", Boolean.valueOf(incrementTagModified));
            // The change is logged before the request, tagged with stationFlag and
            // "SecondCollection".
            OperatePhoneSlsUtil.modifyPhone(updatePhoneModel, this.stationFlag, "SecondCollection");
            // contractedAreaStr is added only when CollectionContentController currently holds a
            // non-empty value.
            if (!TextUtils.isEmpty(CollectionContentController.getContractedAreaStr())) {
                treeMap.put("contractedAreaStr", CollectionContentController.getContractedAreaStr());
            }
            OperateData.postWaybillUpdateCustomer(treeMap).compose(this.controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<PhoneCustomerChangeModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<PhoneCustomerChangeModel> baseResponse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                    } else if (CollectionRequestUtil.getOperateView(CollectionRequestUtil.this) == null || baseResponse == null) {
                    } else {
                        // data may be null. The view still gets the call with null data and the
                        // server's code and message.
                        PhoneCustomerChangeModel data = baseResponse.getData();
                        if (data != null) {
                            List<WaybillTagsModel> tagVOList = data.getTagVOList();
                            // Tags whose type contains "customerCenter" are rewritten in place
                            // with the returned receiver phone and the request's union code. For
                            // phone P and union code U1, the type becomes "customerCenter&P&U1".
                            // The view then receives this modified data.
                            if (tagVOList != null && tagVOList.size() > 0) {
                                for (WaybillTagsModel waybillTagsModel : tagVOList) {
                                    if (!TextUtils.isEmpty(waybillTagsModel.getType()) && waybillTagsModel.getType().contains("customerCenter")) {
                                        waybillTagsModel.setType("customerCenter&" + data.getReceiverPhone() + "&" + updatePhoneModel.getUnionCode());
                                    }
                                }
                            }
                        }
                        CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).phoneCustomer(updatePhoneModel, data, baseResponse.getErrorCode(), baseResponse.getErrorMsg());
                    }
                }

                @Override
                public void handleError(Throwable th) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                    } else if (CollectionRequestUtil.getOperateView(CollectionRequestUtil.this) == null) {
                    } else {
                        // A request failure reaches the same callback with null data, code "-1"
                        // and a fixed message.
                        CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).phoneCustomer(updatePhoneModel, null, "-1", "操作失败");
                    }
                }
            });
        }
    }

    /**
     * Returns 0 for no change, 1 for phone only, 2 for customer only and 3 for both. newPhone and oldPhone
     * are the new and old phone, newCustomer and oldCustomer the new and old customer.
     */
    public int checkPhoneCustomerChange(String newPhone, String newCustomer, String oldPhone, String oldCustomer) {
        // Comparison ignores case, and a null old value counts as different. Example: newPhone "a"
        // with oldPhone "A" is no change, giving 0. A non-empty new customer with a null old
        // customer gives 2. Empty new values never count as changes.
        int i = 0;
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("ee2b483", new Object[]{this, newPhone, newCustomer, oldPhone, oldCustomer})).intValue();
        } else if (!StringUtils.isEmpty(newPhone) && !newPhone.equalsIgnoreCase(oldPhone) && !StringUtils.isEmpty(newCustomer) && !newCustomer.equalsIgnoreCase(oldCustomer)) {
            i = 3;
            XNLog.i(TAG, "updatePhoneAndCustomer beforePhone: " + oldPhone + " afterPhone: " + newPhone + " beforeCustomer: " + oldCustomer + " afterCustomer: " + newCustomer);
        } else if (!StringUtils.isEmpty(newPhone) && !newPhone.equalsIgnoreCase(oldPhone)) {
            i = 1;
            XNLog.i(TAG, "updatePhone beforePhone: " + oldPhone + " afterPhone: " + newPhone);
        } else if (!StringUtils.isEmpty(newCustomer) && !newCustomer.equalsIgnoreCase(oldCustomer)) {
            i = 2;
            XNLog.i(TAG, "updateCustomer beforeCustomer: " + oldCustomer + " afterCustomer: " + newCustomer);
        }
        return i;
    }

    /**
     * Marks the current batch as uploaded, with status "2200". The offline branch runs only when a
     * view is attached; it reports failure and shows a toast without sending. Otherwise the
     * location is reported at once, the swipe is logged, and the request is sent.
     */
    public void uploadBatch(Activity activity, final String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c8bb1504", new Object[]{this, activity, unionCode});
            return;
        }
        Context context = ContextUtil.getContext();
        if (!NetWorkUtils.hasNetWork(context) && this.operateView != null) {
            this.operateView.uploadingBatch(false, "");
            XNToast.show(context.getResources().getString(R.string.network_error_no_network));
        } else {
            LocationReporter locationReporter = this.locationReporter;
            if (locationReporter != null) {
                locationReporter.reportImmediately();
            }
            // activity must be non-null on this path. Only its simple class name is used, for the
            // log.
            String simpleName = activity.getClass().getSimpleName();
            TreeMap treeMap = new TreeMap();
            treeMap.put("batchNo", getBatchNo());
            treeMap.put("unionCode", unionCode);
            treeMap.put("status", "2200");
            OperateSlsUtils.sliderToRightBatchSLS(true, simpleName, getBatchNo());
            // 超时后以此替代上游，通知界面上传失败
            OperateData.postUploadingWaybillBatch(treeMap).timeout(10000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse>() {
                public static transient volatile IpChange $ipChange;

                // This fallback never signals its observer. After a 10000 ms timeout neither
                // handleNext nor handleError below runs, so the view learns of the failure only
                // from here.
                @Override
                public void subscribeActual(Observer<? super BaseResponse> observer) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("acdb17d3", new Object[]{this, observer});
                    } else if (CollectionRequestUtil.getOperateView(CollectionRequestUtil.this) == null) {
                    } else {
                        CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).uploadingBatch(false, "网络异常，请重新操作");
                    }
                }
            }).compose(this.controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse baseResponse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                    } else if (CollectionRequestUtil.getOperateView(CollectionRequestUtil.this) == null) {
                    } else {
                        // A null reply counts as a failure with no message.
                        if (baseResponse == null) {
                            CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).uploadingBatch(false, "");
                            return;
                        }
                        // The flag is cleared first and set only for code "40", so it ends true
                        // only when this upload succeeded. The view receives the same value as its
                        // success argument.
                        CollectionRequestUtil.setSliderIntercepted(CollectionRequestUtil.this, false);
                        if ("40".equals(baseResponse.getErrorCode())) {
                            CollectionRequestUtil.setSliderIntercepted(CollectionRequestUtil.this, true);
                            // A successful upload also calls removeSecWaybillByNo with this batch
                            // number.
                            CollectionSecConvertManager.getInstance().removeSecWaybillByNo(CollectionRequestUtil.this.getBatchNo());
                        }
                        CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).uploadingBatch(CollectionRequestUtil.isSliderIntercepted(CollectionRequestUtil.this), baseResponse.getErrorMsg());
                    }
                }

                @Override
                public void handleError(Throwable th) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                    } else if (CollectionRequestUtil.getOperateView(CollectionRequestUtil.this) == null) {
                    } else {
                        // A transport error reports failure with an empty message, unlike the
                        // timeout path, which shows a network message.
                        CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).uploadingBatch(false, "");
                    }
                }
            });
        }
    }

    /**
     * Asks the server to text the receivers of the current batch using the chosen template, and
     * sends count as total. Identical requests are throttled by a fingerprint stored in
     * preferences.
     */
    public void sendScanSms(MessageSendFinalParams messageSendFinalParams, final String unionCode, final int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("48f0e012", new Object[]{this, messageSendFinalParams, unionCode, new Integer(count)});
            return;
        }
        // The template id is turned into a string before the empty check.
        String templateId = "" + messageSendFinalParams.getTemplateId();
        final String templateName = messageSendFinalParams.getTemplateName();
        String templateContent = messageSendFinalParams.getTemplateContent();
        if (TextUtils.isEmpty(templateId)) {
            return;
        }
        Map<String, Object> treeMap = new TreeMap<>();
        treeMap.put("unionCode", unionCode);
        treeMap.put("status", "2200");
        treeMap.put("total", Integer.valueOf(count));
        treeMap.put("batchNo", getBatchNo());
        treeMap.put("templateId", templateId);
        treeMap.put("templateName", templateName);
        treeMap.put("templateContent", templateContent);
        int smsSendType = messageSendFinalParams.getSmsSendType();
        // A send type of 0 is sent as 1, and any other value passes through.
        if (smsSendType == 0) {
            smsSendType = 1;
        }
        treeMap.put("sendType", Integer.valueOf(smsSendType));
        treeMap.put("priorityType", messageSendFinalParams.getPriorityType());
        treeMap.put("address", messageSendFinalParams.getSelectAddress());
        // 同一内容的短信两分钟内只允许发送一次
        String textMd5 = Md5Util.getTextMd5(JSON.toJSONString(treeMap));
        // A key never stored reads as 0. On the first send the interval equals the current time,
        // so the send passes.
        long lastSendTime = SPUtils.instance().getLong(textMd5, 0L);
        long interval = System.currentTimeMillis() - lastSendTime;
        // 120000 ms is two minutes. For example, a send 90000 ms after the last identical one
        // gives interval = 90000 and is blocked. A gap of 130000 is allowed.
        if (interval < 120000) {
            XNToast.show("频繁发送，请2分钟后重试");
            try {
                JSONObject jSONObject = new JSONObject();
                // A blocked send is logged with the measured interval.
                jSONObject.put("repeatInterval", String.valueOf(interval));
                XNLog.sls("smsRepeat", "短信频繁发送拦截: Collect", jSONObject);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        // The send time is stored before the request, so a failed send still blocks an identical
        // resend for two minutes.
        SPUtils.instance().putLong(textMd5, System.currentTimeMillis());
        logSmsSend(templateName, templateContent);
        OperateData.postSendScanBatchSms(treeMap).compose(this.controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleNext(BaseResponse baseResponse) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                    return;
                }
                if (CollectionRequestUtil.getOperateView(CollectionRequestUtil.this) == null || baseResponse == null) {
                    return;
                }
                // Any non-empty server message is shown as a toast whatever the code, and the view
                // is notified either way.
                String errorMsg = baseResponse.getErrorMsg();
                if (!TextUtils.isEmpty(errorMsg)) {
                    XNToast.show(errorMsg);
                }
                CollectionRequestUtil.getOperateView(CollectionRequestUtil.this).receiverSendSMSResult();
            }

            // A failure shows nothing and does not notify the view.
            @Override
            public void handleError(Throwable th) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                }
            }
        });
    }

    /**
     * Logs the batch and template under "sendSms". A JSONException leaves a partial object, which
     * is still logged.
     */
    private void logSmsSend(String templateName, String templateContent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65d7b87d", new Object[]{this, templateName, templateContent});
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("batchNo", getBatchNo());
            jSONObject.put("templateName", templateName);
            jSONObject.put("templateContent", templateContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XNLog.sls("sendSms", "代收扫描短信发送", jSONObject);
    }
}

/*
 * Drives a return scanning screen: it obtains and saves a batch number, sends each scanned waybill
 * to the server as a reject sign with the current reject code and reason, stores accepted returns
 * per user in a local database, uploads the scan image, and finally submits the batch or deletes
 * single waybills. Network calls go through OperateData, are bound to the view lifecycle with
 * bindUntilDestroy, and report back through the IBounceScan view. The batch number is shared
 * state: requestBatchNo should run before scans and submits, because the delete, sign and upload
 * requests all send getBatchNo, which falls back to the copy saved in OperateSharePerf. A
 * successful batch upload clears the reject state, the stored rows and the batch number, so the
 * next batch starts empty. detachView closes any popup and clears the database-loading
 * subscription.
 */
package com.jaldedor.android.operate.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.db.entity.ReturnEntity;
import com.jaldedor.android.common.db.util.ReturnDBUtil;
import com.jaldedor.android.common.oss.XNOperatePhoto;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.ReturnScanActivity;
import com.jaldedor.android.operate.controller.view.IBounceScan;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.context.RejectContext;
import com.jaldedor.android.operate.operate.helper.OperatePwHelper;
import com.jaldedor.android.operate.operate.picture.OperatePhotoUploader;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig;
import com.jaldedor.android.operate.pda.ui.ReturnScanPdaActivity;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.scanner.result.DecodeResult;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnScanController extends BaseController<IBounceScan> {
    /**
     * When this static hook is set, each method hands its call and arguments to it through
     * ipc$dispatch and skips its own body; the same check opens every method and anonymous
     * callback below, each with its own hook field.
     */
    public static transient volatile IpChange $ipChange;
    private static final String logTag = "ReturnScanController";

    /**
     * Holds only the database-load subscription; network calls are tied to the view lifecycle by
     * bindUntilDestroy instead, and detachView clears this.
     */
    private CompositeDisposable disposables;
    /**
     * Created on first use by lazyPwHelper; it stays null until a batch upload succeeds with a
     * non-null activity, and detachView checks for that before closing.
     */
    private OperatePwHelper pwHelper;
    /**
     * Current batch number; empty until applyBatchNo stores one or getBatchNo reloads the saved
     * copy, and reset to empty by clearReturns.
     */
    private String batchNo;
    /**
     * Read once at construction from the "bounce_scan" preference, empty if absent, and sent
     * unchanged as permissionCode with each reject sign.
     */
    private String permissionCode;
    /**
     * Captured at construction; getUnionCode8 refetches it from XNUser only while it is empty.
     */
    private String unionCode;
    /**
     * Holds the reject code and reason for the current scans; setRejectState writes it,
     * requestRejectSign reads it, and clearReturns empties it.
     */
    private RejectContext rejectContext;

    /**
     * Reads the permission and union codes once, so later preference changes are not seen; the
     * RejectContext is created before uploadRejectScanInit receives it.
     */
    public ReturnScanController() {
        permissionCode = SPUtils.instance().getString("bounce_scan", "");
        unionCode = XNUser.getInstance().getUnionCode();
        disposables = new CompositeDisposable();
        rejectContext = new RejectContext();

        OperateSlsUtils.uploadRejectScanInit(rejectContext);
    }

    /**
     * Returns the popup helper, creating it on the first call so every later call reuses the same
     * instance.
     */
    private OperatePwHelper lazyPwHelper() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OperatePwHelper) ipChange.ipc$dispatch("db9be04b", new Object[]{this});
        }
        if (null == pwHelper) {
            pwHelper = new OperatePwHelper();
        }
        return pwHelper;
    }

    /**
     * Loads the current user's saved returns on the io scheduler and hands them to the view on the
     * main thread; the subscription goes into disposables so detachView can cancel a load still in
     * flight.
     */
    public void loadDbReturns() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        Disposable disposable = Single.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, List<ReturnEntity>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public List<ReturnEntity> apply(Boolean aBoolean) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (List<ReturnEntity>) ipChange.ipc$dispatch("de2d31c2", new Object[]{this, aBoolean});
                        }
                        // A null result from the database becomes an empty list, so the view
                        // receives a list even when no rows are saved.
                        List<ReturnEntity> dbList = ReturnDBUtil.getReturnByUserId(XNLogin.getUserId());
                        if (dbList == null) {
                            dbList = new ArrayList<>();
                        }
                        return dbList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReturnEntity>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void accept(List<ReturnEntity> dbList) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("b028bfab", new Object[]{this, dbList});
                            return;
                        }
                        // The view may have been detached while the query ran; then the list is
                        // dropped.
                        if (null != getView()) {
                            getView().onOperateDBList(dbList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("b028bfab", new Object[]{this, throwable});
                            return;
                        }
                        // Failures are only logged; the view gets no callback, so its list stays
                        // as it was.
                        XNLog.e(logTag, "CollectionContentController initDBOperateData failed " + throwable.toString());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Asks the server to remove the waybill identified by its logId from the current batch, then
     * reports the outcome to the view.
     */
    public void deleteWaybill(ReturnEntity waybill, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("965b5217", new Object[]{this, waybill, new Integer(position)});
            return;
        }
        // TreeMap keeps the parameters sorted by key (batchNo, logId, status, unionCode) whatever
        // order they are put in.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("logId", waybill.getLogId());
        params.put("batchNo", getBatchNo());
        params.put("unionCode", getUnionCode8());
        params.put("status", "3500");

        OperateData.requestDeleteWaybill(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // Without a view the result cannot be shown, so only a toast with the
                        // generic retry message is raised.
                        if (null == getView()) {
                            XNToast.show("系统异常，请重试");
                            return;
                        }
                        if (null == response) {
                            getView().requestResultOperate("系统异常，请重试");
                            return;
                        }
                        String errorMsg = response.getErrorMsg();
                        String errorCode = response.getErrorCode();
                        // Error code "40" is treated as success: the view drops the row and shows
                        // a success message.
                        if ("40".equals(errorCode)) {
                            getView().deleteSuccess(waybill);
                            getView().requestResultOperate("删除成功");
                        } else if ("XNP-8033".equals(errorCode)) {
                            getView().deleteUploadRemind(waybill);
                            String errorMsg1 = response.getErrorMsg();
                            if (TextUtils.isEmpty(errorMsg1)) {
                                errorMsg1 = "数据已回传，仅清空手机记录";
                            }
                            getView().requestResultOperate(errorMsg1);
                        } else {
                            // Any other code shows the server message, which showError replaces
                            // with the generic retry message when empty.
                            showError(errorMsg);
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                            return;
                        }
                        String errorMsg = t.toString();
                        showError(errorMsg);
                    }
                });
    }

    /**
     * Submits the whole current batch; on success it wipes the local batch state and, if an
     * activity was given, shows the finish popup through the shared helper.
     */
    public void uploadSignedBatch(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("68a25ba", new Object[]{this, activity});
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("batchNo", getBatchNo());
        params.put("unionCode", getUnionCode8());
        params.put("status", "3500");

        OperateData.postUploadingSignOrReturnBatchNo(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        if (null == getView()) {
                            XNToast.show("系统异常，请重试");
                            return;
                        }
                        if (null == response) {
                            getView().requestResultOperate("系统异常，请重试");
                            return;
                        }
                        String errorCode = response.getErrorCode();
                        if ("40".equals(errorCode)) {
                            // Rows, reject state and batch number are cleared whether or not an
                            // activity was passed; only the popup depends on it.
                            clearReturns();
                            if (null != activity) {
                                // Both calls use the same lazily created helper, which detachView
                                // later closes.
                                lazyPwHelper().showInFinishPopup(activity);
                                lazyPwHelper().closeOnDismiss(activity);
                            }
                        } else {
                            String errorMsg = response.getErrorMsg();
                            showError(errorMsg);
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                            return;
                        }
                        String errorMsg = t.toString();
                        showError(errorMsg);
                    }
                });
    }

    /**
     * TextUtils.isEmpty covers both null and an empty string, so either case shows the generic
     * retry message through the view.
     */
    public void showError(String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, errorMsg});
            return;
        }
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "系统异常，请重试";
        }
        getView().requestResultOperate(errorMsg);
    }

    /**
     * Obtains a batch number from the server, falling back to the saved one or a locally built one
     * when the server gives none; without network it only toasts and sets nothing.
     */
    public void requestBatchNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", getUnionCode8());
        params.put("status", "3500");
        OperateData.getWaybillCreateBatchNo(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // A null response, a null data field and a network error all route to
                        // applyBatchNo(getBatchNo()), so a batch number saved earlier is kept, and
                        // with none saved applyBatchNo builds one locally.
                        if (null == response) {
                            applyBatchNo(getBatchNo());
                            return;
                        }

                        String errorMsg = response.getErrorMsg();
                        String errorCode = response.getErrorCode();
                        // For "XNP-6044" the server message, or a default about insufficient
                        // package balance, is toasted and no batch number is applied, so later
                        // requests send whatever getBatchNo then returns.
                        if ("XNP-6044".equals(errorCode)) {
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = "套餐余量不足";
                            }
                            XNToast.show(errorMsg);
                            return;
                        }

                        if (response.getData() == null) {
                            applyBatchNo(getBatchNo());
                            return;
                        }

                        // The data payload's toString text is taken as the batch number.
                        String batchNo1 = response.getData().toString();
                        XNLog.i(logTag, "net success batch:" + batchNo1);
                        applyBatchNo(batchNo1);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                            return;
                        }
                        applyBatchNo(getBatchNo());
                    }
                });
    }

    /**
     * Picks the batch number and stores it, refusing to replace a different one already held.
     * Example: with this.batchNo empty and argument "B1", "B1" is stored in memory and
     * preferences; with this.batchNo "B1" and argument "B2", the mismatch is logged and reported
     * through createMultipleBatch, and "B1" stays.
     */
    private void applyBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, batchNo});
            return;
        }
        String from = "";
        // An empty argument means neither the server nor preferences supplied one, so a number is
        // built from the union code and status "3500", and the source is logged as local.
        if (TextUtils.isEmpty(batchNo)) {
            batchNo = OperateCommonUtil.doBatchNno(getUnionCode8(), "3500");
            from = "batchCreateByLocal";
        } else {
            from = "batchCreateByServer";
        }
        XNLog.i(logTag, "发派批次号：" + batchNo + " 创建来源：" + from);
        // An equal value passes this check and is simply written again; only a differing value is
        // rejected while one is held.
        if (!TextUtils.isEmpty(this.batchNo) && !this.batchNo.equals(batchNo)) {
            XNLog.e(logTag, "本地批次号不为空,重复生成批次号了");
            OperateSlsUtils.createMultipleBatch("returnSender", batchNo, this.batchNo);
            return;
        }
        this.batchNo = batchNo;
        // Saving it lets getBatchNo recover the batch after the controller is recreated.
        OperateSharePerf.getInstance().putString("key_return_save_batchNo", this.batchNo);
    }

    /**
     * Returns the in-memory batch number, reloading it from preferences while it is empty, so it
     * returns an empty string only when nothing is held or saved.
     */
    public String getBatchNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        if (TextUtils.isEmpty(batchNo)) {
            batchNo = OperateSharePerf.getInstance().getString("key_return_save_batchNo", "");
        }
        return batchNo;
    }

    /**
     * Deletes only the local database row; no server request is made here.
     */
    public void removeEntity(ReturnEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aa02ee6c", new Object[]{this, entity});
            return;
        }
        ReturnDBUtil.deleteItem(entity);
    }

    /**
     * This clears the reject code and reason, every saved return row of the current user, and the
     * saved batch number in preferences and in memory.
     */
    public void clearReturns() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        setRejectState("", "");
        ReturnDBUtil.deleteReturnByUserId(XNLogin.getUserId());
        OperateSharePerf.getInstance().putString("key_return_save_batchNo", "");
        this.batchNo = "";
    }

    /**
     * Returns the cached union code, refetching from XNUser only while the cached value is empty.
     */
    private String getUnionCode8() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e424ba30", new Object[]{this});
        }
        if (TextUtils.isEmpty(unionCode)) {
            unionCode = XNUser.getInstance().getUnionCode();
        }
        return unionCode;
    }

    /**
     * Reads straight from rejectContext, so it reflects the latest setRejectState call.
     */
    public String getRejectReason() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("50938a53", new Object[]{this});
        }
        return rejectContext.getRejectReason();
    }

    /**
     * Code and reason are always set together; clearReturns passes two empty strings to reset
     * them.
     */
    public void setRejectState(String rejectCode, String rejectReason) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9378d7c", new Object[]{this, rejectCode, rejectReason});
            return;
        }
        this.rejectContext.setRejectCode(rejectCode);
        this.rejectContext.setRejectReason(rejectReason);
    }

    /**
     * Copies the server's waybill result into a new ReturnEntity for the current user, inserts it
     * into the local database and returns it; a null waybill stores nothing and returns null.
     */
    public ReturnEntity saveReturn(WaybillResultModel waybill, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ReturnEntity) ipChange.ipc$dispatch("6ecc3c82", new Object[]{this, waybill, new Integer(count)});
        }
        if (null == waybill) {
            return null;
        }

        ReturnEntity entity = new ReturnEntity();
        entity.setWaybillNo(waybill.getWaybillNo());
        entity.setCustomerCode(waybill.getCustomerCode());
        entity.setCustomerName(waybill.getCustomerName());
        entity.setAmount(waybill.getAmount());
        // The total is taken from the reject total amount, not from the amount stored on the line
        // above.
        entity.setTotalAmount(waybill.getRejectTotalAmount());
        entity.setRejectReason(waybill.getRejectReason());
        // The tag list is kept as a fastjson string in one column.
        entity.setTag(JSON.toJSONString(waybill.getTagVOList()));
        // The count comes from the caller, not from the waybill.
        entity.setCount(count);
        entity.setUserId(XNLogin.getUserId());
        entity.setLogId(waybill.getLogId());

        ReturnDBUtil.insert(entity);

        return entity;
    }

    /**
     * Sends one scanned waybill as a reject sign with the current reject code and reason, batch
     * number and permission code; the view receives the result model together with the error code
     * and message.
     */
    public void requestRejectSign(String waybillNo, String interceptOperate, String rejectTotalAmount, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0bfab7d", new Object[]{this, waybillNo, interceptOperate, rejectTotalAmount, new Integer(count)});
            return;
        }

        TreeMap params = new TreeMap<>();
        params.put("waybillNo", waybillNo);
        params.put("rejectCode", rejectContext.getRejectCode());
        params.put("rejectReason", getRejectReason());
        params.put("interceptOperate", interceptOperate);
        params.put("permissionCode", permissionCode);
        params.put("unionCode", unionCode);
        params.put("batchNo", getBatchNo());
        // The count is sent as a string, so 2 becomes "2".
        params.put("count", ""+count);
        params.put("rejectTotalAmount", rejectTotalAmount);

        // The scan is logged before the request goes out, so it is recorded even when the request
        // fails.
        logRejectScan(waybillNo, getRejectReason());

        OperateData.getRejectSignContent(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<WaybillResultModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // A null response produces no view callback at all.
                        if (null == response) {
                            return;
                        }
                        WaybillResultModel model = response.getData();
                        getView().onWayBillServiceResult(model, response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void handleError(Throwable t) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                            return;
                        }
                        // On a network error the view gets a null model with empty error code and
                        // message.
                        getView().onWayBillServiceResult(null, "", "");
                    }
                });
    }

    /**
     * Uploads the scan image for a waybill the server has processed; it does nothing without a
     * model, an activity or an operate time, since the time goes into the upload config.
     */
    public void uploadActivityPhoto(Activity activity, WaybillResultModel wbResultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f4c7a79", new Object[]{this, activity, wbResultModel});
            return;
        }
        if (null == wbResultModel) {
            return;
        }
        if (null == activity) {
            return;
        }

        String waybillNo = wbResultModel.getWaybillNo();
        String opTime = wbResultModel.getOperateTime();
        if (TextUtils.isEmpty(opTime)) {
            return;
        }

        // The camera screen supplies a raw frame and the PDA screen a bitmap; any other activity
        // uploads nothing.
        if (activity instanceof ReturnScanActivity) {
            DecodeResult.Frame frame = ((ReturnScanActivity) activity).getFrame(waybillNo);
            if (null != frame) {
                uploadFramePhoto(frame, waybillNo, opTime);
            }
        } else if (activity instanceof ReturnScanPdaActivity) {
            Bitmap bitmap = ((ReturnScanPdaActivity) activity).getScanBitmap(waybillNo);
            uploadBitmap(bitmap, waybillNo, opTime);
        }
    }

    /**
     * Uploads YUV frame data with its width and height, tagged with union code, waybill number,
     * operate time, batch number and the RETURN photo type; a frame without data is only logged.
     */
    private void uploadFramePhoto(DecodeResult.Frame frame, String waybillNo, String opTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("581a111d", new Object[]{this, frame, waybillNo, opTime});
            return;
        }
        if (null != frame && null != frame.data) {
            PhotoUploadConfig config = PhotoUploadConfig.createOperateCommonConfig(XNUser.getInstance().getUnionCode(), waybillNo, opTime, batchNo, XNOperatePhoto.RETURN, null);
            OperatePhotoUploader.getInstance().uploadYuvPhoto(frame.data, frame.width, frame.height, config);
        } else {
            XNLog.i(logTag, "退件图片数据为空，不上传图片");
        }
    }

    /**
     * Uses the same upload config as uploadFramePhoto but for a bitmap; a null bitmap is only
     * logged.
     */
    private void uploadBitmap(final Bitmap bitmap, final String waybillNo, final String opTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("76e0bcda", new Object[]{this, bitmap, waybillNo, opTime});
            return;
        }
        if (null != bitmap) {
            PhotoUploadConfig config = PhotoUploadConfig.createOperateCommonConfig(XNUser.getInstance().getUnionCode(),
                    waybillNo,
                    opTime,
                    batchNo,
                    XNOperatePhoto.RETURN,
                    null);
            OperatePhotoUploader.getInstance().uploadBitmapPhoto(bitmap, config);
        } else {
            XNLog.i(logTag, "代收PDA图片数据为空，不上传图片");
        }
    }

    /**
     * Submits the batch by passing the same activity on to uploadSignedBatch.
     */
    public void submitReturnBatch(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3fdb367b", new Object[]{this, activity});
            return;
        }
        uploadSignedBatch(activity);
    }

    /**
     * Sends one SLS log entry whose detail field is a JSON string of the waybill number and reject
     * reason.
     */
    private void logRejectScan(String waybillNo, String rejectReason) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65d7b87d", new Object[]{this, waybillNo, rejectReason});
            return;
        }
        JSONObject detail = new JSONObject();
        try {
            detail.put("waybillNo", waybillNo);
            detail.put("rejectReason", rejectReason);
        } catch (JSONException e) {
            // A failed put is only printed; the entry is still sent with whatever was added.
            e.printStackTrace();
        }

        Map<String, String> slsInfo = new HashMap<>();
        slsInfo.put("category", "returnBarCode");
        slsInfo.put("abstract", "退件出库扫码");
        slsInfo.put("detail", detail.toString());

        XNLog.sls(slsInfo);
    }

    /**
     * Closes the popup only if one was ever created, and clears disposables so a pending database
     * load no longer reaches the view; network calls are ended by bindUntilDestroy instead.
     */
    @Override
    public void detachView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        super.detachView();
        if (null != pwHelper) {
            pwHelper.closePopup();
        }
        if (null != disposables) {
            disposables.clear();
        }
    }
}

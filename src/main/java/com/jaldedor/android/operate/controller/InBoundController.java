/*
 * Runs an inbound scanning screen around one shared InBoundContext that holds the chosen
 * customer's code, name and model. The constructor reads the stored in_scan permission code and
 * the user's union code. loadInitialData tells the view about any customer already held, then
 * fetches the bound customer list from the server and loads locally saved waybills. submitWaybill
 * posts a waybill with the held customer and permission, logs the scan, and routes the server's
 * error code to one of several view callbacks. Counts, photo uploads and reset act beside this
 * flow, and view callbacks are skipped while no view is attached.
 */
package com.jaldedor.android.operate.controller;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.oss.XNOperatePhoto;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.operate.controller.view.IOperateInBound;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.context.InBoundContext;
import com.jaldedor.android.operate.operate.domain.manager.InBoundConvertManager;
import com.jaldedor.android.operate.operate.picture.OperatePhotoUploader;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.scanner.result.DecodeResult;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InBoundController extends BaseController<IOperateInBound> {

    private static final String TAG = "InBoundController";
    private InBoundContext context;
    /**
     * Set only in loadInitialData, when code, name and model are all non-empty; while true, the
     * server's first customer does not overwrite the context.
     */
    private boolean customerReady = false;
    /**
     * Holds only the local waybill load. Network calls are tied to the lifecycle through
     * bindUntilDestroy instead.
     */
    private CompositeDisposable disposables;
    private String inScanCode;
    private String unionCode;

    public InBoundController() {
        context = new InBoundContext();
        OperateSlsUtils.uploadInBoundInit(context);
        // Read once at construction, with "" as the default, and sent as permissionCode with every
        // submit and scan log.
        inScanCode = SPUtils.instance().getString("in_scan", "");
        unionCode = XNUser.getInstance().getUnionCode();
        disposables = new CompositeDisposable();
    }

    public void loadInitialData() {
        // All three fields are required because setCustomer can change code and name while leaving
        // an older model in place.
        if (!StringUtils.isEmpty(context.getCustomerCode())
                && !StringUtils.isEmpty(context.getCustomerName())
                && !StringUtils.isEmpty(context.getCustomerModel())) {
            customerReady = true;
        }

        if (getView() != null) {
            // Sent whatever the context holds, possibly empty values, so the view can reflect the
            // current customer before the server answers.
            getView().shouldSubmitScan(context.getCustomerName(), context.getCustomerCode());
        }

        // Both loads run asynchronously, so their results may reach the view in either order.
        loadCustomerInfo();
        loadLocalData();
    }

    private void loadLocalData() {
        // The database query runs on the io scheduler and its list is delivered on the main
        // thread. A failure is only logged, and the view is left unchanged.
        Disposable disposable =
                Single.just(true).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(remote -> queryConvertedList(remote))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                list -> showWaybills(list), error -> logInitError(error));
        disposables.add(disposable);
    }

    private static List queryConvertedList(Boolean remote) throws Exception {
        List<WaybillResultModel> modelList = InBoundConvertManager.getInstance().listWaybills();
        // A null from the manager becomes an empty list, so the view always receives a list.
        return modelList == null ? new ArrayList() : modelList;
    }

    private void showWaybills(List list) throws Exception {
        if (getView() != null) {
            getView().showWaybillList(list);
        }
    }

    private static void logInitError(Throwable e) throws Exception {
        XNLog.e(TAG, "InBoundController initDBOperateData failed");
    }

    /**
     * Fire-and-forget on the app's background executor. It is not added to disposables, so it can
     * still run after detachView.
     */
    public void saveWaybillInBackground(@NonNull WaybillResultModel waybillResultModel, int count) {
        Schedulers.from(AppExecutors.get().backgroundExecutor())
                .scheduleDirect(() -> saveWaybill(waybillResultModel, count));
    }

    private static void saveWaybill(WaybillResultModel waybillResultModel, int count) {
        InBoundConvertManager.getInstance().saveCount(waybillResultModel, count);
    }

    private void loadCustomerInfo() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("jvCode", XNUser.getInstance().getJvCode());
        // The customer list is requested for the current user's jvCode.
        OperateData.getBoundCustomerJvCode(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<List<CustomerItemModel>>>() {

                    @Override
                    public void handleNext(BaseResponse<List<CustomerItemModel>> response) {
                        if (getView() == null || response == null) {
                            return;
                        }
                        String errorMsg = response.getErrorMsg();
                        // Only the first customer is adopted, and only when the context was not
                        // already complete. For example, data [A, B] with customerReady false
                        // stores A's code, name and model and tells the view to scan for A.
                        if (!customerReady && response.getData() != null && !response.getData().isEmpty()) {
                            CustomerItemModel model = response.getData().get(0);
                            String customerCode = model.getCode();
                            String customerName = model.getName();
                            String customerModel = model.getModel();
                            context.setCustomerCode(customerCode);
                            context.setCustomerName(customerName);
                            context.setCustomerModel(customerModel);
                            getView().shouldSubmitScan(customerName, customerCode);
                        }
                        // The list is shown in every case, even when data is null or empty,
                        // together with the server's message.
                        getView().showCustomerList(response.getData(), errorMsg);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        // A failed request shows a null list with a fixed failure message.
                        getView().showCustomerList(null, "请求失败");
                    }
                });
    }

    /**
     * Code and name are always overwritten. The model is replaced only when the new one is
     * non-empty, otherwise the previous model stays.
     */
    public void setCustomer(CustomerItemModel item) {
        context.setCustomerCode(item.getCode());
        context.setCustomerName(item.getName());
        if (!StringUtils.isEmpty(item.getModel())) {
            context.setCustomerModel(item.getModel());
        }
    }

    /**
     * Customer fields come from the context at call time, so the customer must be set or loaded
     * first. Count and skipExpressCheck are sent as strings.
     */
    public void submitWaybill(String waybillNo, int count, int skipExpressCheck) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", waybillNo);
        params.put("count", String.valueOf(count));
        params.put("unionCode", unionCode);
        params.put("customerCode", context.getCustomerCode());
        params.put("customerCodeModel", context.getCustomerModel());
        params.put("permissionCode", inScanCode);
        params.put("skipExpressCheck", String.valueOf(skipExpressCheck));

        // Logged before the request is sent, so every attempt is recorded whatever the outcome.
        logScanEvent(waybillNo, count, skipExpressCheck);

        OperateData.postInBoundWaybillToServer(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {

                    @Override
                    public void handleNext(BaseResponse<WaybillResultModel> response) {
                        handleSubmitResult(response);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        // A transport failure shows a notice with no result and an empty code.
                        getView().showWaybillNotice(null, "",
                                "请求失败");
                    }
                });
    }

    private void handleSubmitResult(BaseResponse<WaybillResultModel> response) {
        if (getView() == null || response == null) {
            return;
        }
        String errorCode = response.getErrorCode();
        String errorMsg = response.getErrorMsg();
        WaybillResultModel result = response.getData();
        // A response without data is treated as a failure with code "-1" and gets no further
        // routing.
        if (result == null) {
            getView().showWaybillNotice(null, "-1", "请求失败");
            return;
        }
        // The dialog is shown for every response that carries data, before the type-specific
        // callback below.
        getView().showWaybillDialog(result, errorCode, errorMsg);

        // map the server error code to a local result type
        int type;
        // For example, "XNP-5134" maps to 1, which calls handleWaybillNumber and then the
        // phone-match shortcut. Codes not listed map to -1.
        switch (errorCode) {
            case "10":
                type = 4;
                break;
            case "11":
                type = 5;
                break;
            case "12":
                type = 6;
                break;
            case "30":
                type = 7;
                break;
            case "40":
                type = 0;
                break;
            case "XNP-5072":
                type = 8;
                break;
            case "XNP-5131":
                type = 3;
                break;
            case "XNP-5134":
                type = 1;
                break;
            case "XNP-5135":
                type = 2;
                break;
            default:
                type = -1;
                break;
        }

        // Types 0 to 3 all try the phone-match shortcut: 1 and 2 handle the waybill number first,
        // and 3 shows an error tip afterwards. Types 4 to 6 raise an alert that includes the code,
        // 7 a message and 8 a warning. Anything else falls back to a notice.
        switch (type) {
            case 0:
                getView().tryPhoneMatchShortcut(result);
                break;
            case 1:
            case 2:
                getView().handleWaybillNumber(errorMsg);
                getView().tryPhoneMatchShortcut(result);
                break;
            case 3:
                getView().tryPhoneMatchShortcut(result);
                getView().showErrorTip(errorMsg);
                break;
            case 4:
            case 5:
            case 6:
                getView().showWaybillAlert(result, errorCode, errorMsg);
                break;
            case 7:
                getView().showWaybillMessage(result, errorMsg);
                break;
            case 8:
                getView().showWaybillWarning(result, errorMsg);
                break;
            default:
                getView().showWaybillNotice(result, errorCode, errorMsg);
                break;
        }
    }

    public void uploadDecodeFrame(DecodeResult.Frame frame, String waybillNo, String benchCode) {
        // A frame without pixel data is logged and skipped, so no upload is attempted.
        if (frame == null || frame.data == null) {
            XNLog.i(TAG, "分拨图片数据为空，不上传图片");
            return;
        }
        // The config carries the union code, waybill, bench code and the INBOUND photo category.
        PhotoUploadConfig config = PhotoUploadConfig.createOperateCommonConfig(
                XNUser.getInstance().getUnionCode(), waybillNo, benchCode,
                null, XNOperatePhoto.INBOUND, null);
        // The raw YUV bytes are handed over together with their width and height.
        OperatePhotoUploader.getInstance()
                .uploadYuvPhoto(frame.data, frame.width, frame.height, config);
    }

    public void uploadPdaBitmap(Bitmap bitmap, String waybillNo, String benchCode) {
        if (bitmap == null) {
            XNLog.i(TAG, "分拨PDA图片数据为空，不上传图片");
            return;
        }
        // Same config as the frame upload, so both paths tag photos identically.
        PhotoUploadConfig config = PhotoUploadConfig.createOperateCommonConfig(
                XNUser.getInstance().getUnionCode(), waybillNo, benchCode,
                null, XNOperatePhoto.INBOUND, null);
        OperatePhotoUploader.getInstance()
                .uploadBitmapPhoto(bitmap, config);
    }

    private void logScanEvent(String waybillNo, int count, int skipExpressCheck) {
        // Mirrors the submit parameters, except that count is stored as a number. If a put fails,
        // the stack trace is printed and the partly filled object is still logged.
        JSONObject param = new JSONObject();
        try {
            param.put("waybillNo", waybillNo);
            param.put("count", count);
            param.put("unionCode", unionCode);
            param.put("customerCode", context.getCustomerCode());
            param.put("customerCodeModel", context.getCustomerModel());
            param.put("permissionCode", inScanCode);
            param.put("skipExpressCheck", String.valueOf(skipExpressCheck));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XNLog.sls("inBoundBarCode", "分拨入库扫码", param);
    }

    public void reset() {
        InBoundConvertManager.getInstance().clearInbound();
        // Code and name are overwritten from an empty item; the previous model survives unless
        // that item's model is non-empty.
        setCustomer(new CustomerItemModel());
    }

    @Override
    public void detachView() {
        // clear disposes the pending local load but keeps the container usable, unlike dispose.
        super.detachView();
        if (disposables != null) {
            disposables.clear();
        }
    }
}

package com.jaldedor.android.operate.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.net.model.ParcelOperateItemModel;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.model.AssetModel;
import com.jaldedor.android.operate.data.model.DeliveryHomeModel;
import com.jaldedor.android.operate.data.model.IdentityCheckResultModel;
import com.jaldedor.android.operate.data.model.PersonalScanModel;
import com.jaldedor.android.operate.data.model.ReturnReceiptScanModel;
import com.jaldedor.android.operate.data.model.TaoTeResultModel;
import com.jaldedor.android.operate.data.model.WaybillSameCustomerCheckModel;
import com.jaldedor.android.operate.model.BatchMessageModel;
import com.jaldedor.android.operate.model.BatchNoModel;
import com.jaldedor.android.operate.model.DeliveryBrandConfigModel;
import com.jaldedor.android.operate.model.DeliveryHomePackagesModel;
import com.jaldedor.android.operate.model.DeviceVideoUrlModel;
import com.jaldedor.android.operate.model.RecordTimeModel;
import com.jaldedor.android.operate.model.StationHasOperateModel;
import com.jaldedor.android.operate.sorter.model.DeviceInfoModel;
import com.jaldedor.android.operate.sorter.model.MouthModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Static entry points for the operate screens. Each public method returns a cold Observable:
 * nothing is sent until someone subscribes, and each new subscription repeats the request.
 */
public class OperateData {

  /**
   * When this field is non-null, every method passes its fixed key and its arguments to
   * ipc$dispatch and returns that result instead of running its own body. The instanceof check
   * also covers null, because null instanceof never holds.
   */
  public static transient volatile IpChange $ipChange;
  private static OperateAPI operateApi;
  /**
   * The private request helpers run inside flatMap, so the request body is built again on every
   * subscription. Their throws Exception matches RxJava's Function signature, so anything they
   * throw reaches the subscriber as onError rather than escaping to the caller.
   */
  private static ObservableSource requestDeleteStationCustomerUser(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("932efd4e",
          new Object[]{map, operateAPI});
    }
    return operateAPI.deleteStationUser(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  /**
   * The caller's map is captured as it is, not copied. Entries changed after this call but before
   * subscription are still sent, because the body is built in the helper at subscription time.
   */
  public static Observable<BaseResponse> deleteStationCustomerUser(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("7041a201", new Object[]{map});
    }
    // The transformer wraps the whole chain, so both getApiObservable and the request use the
    // scheduler from AppExecutors.get().c().
    return getApiObservable()
        .flatMap(operateAPI -> requestDeleteStationCustomerUser(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestCreateBatchMessageNo(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("c36ec9af",
          new Object[]{map, operateAPI});
    }
    return operateAPI
        .createBatchNo(RequestBodyBuilder.createRequestBody(3, map));
  }

  /**
   * Here str itself is sent as unionCode. The current user's union code is not read, unlike in the
   * batch message calls below.
   */
  public static Observable<BaseResponse<BatchNoModel>> createBatchMessageNo(String str) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("e0123d0", new Object[]{str});
    }
    // This map is filled when the method is called, so a value read here is fixed before any
    // subscription.
    Map<String, Object> bodyParam = new HashMap<>();
    bodyParam.put("unionCode", str);
    return getApiObservable().flatMap(operateAPI -> requestCreateBatchMessageNo(bodyParam, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestCreateBatchMessage(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("f3ae9610",
          new Object[]{map, operateAPI});
    }
    return operateAPI
        .addToBatchMessages(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<BatchMessageModel>> createBatchMessage(String str,
      String str2) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("5d659339", new Object[]{str, str2});
    }
    Map<String, Object> bodyParam = new HashMap<>();
    // The union code is read from XNUser when this method runs, not when the Observable is
    // subscribed. If the user changes in between, the earlier code is still sent.
    bodyParam.put("unionCode", XNUser.getInstance().getUnionCode());
    bodyParam.put("waybillNo", str);
    bodyParam.put("batchNo", str2);
    return getApiObservable().flatMap(operateAPI -> requestCreateBatchMessage(bodyParam, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestRemoveBatchMessage(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("23ee6271",
          new Object[]{map, operateAPI});
    }
    return operateAPI
        .removeFromBatchMessages(RequestBodyBuilder.createRequestBody(3, map));
  }

  /**
   * This sends the same three keys as createBatchMessage, so a waybill and batch pair added there
   * can be named the same way here.
   */
  public static Observable<BaseResponse> removeBatchMessage(String str, String str2) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("397b9ec1", new Object[]{str, str2});
    }
    Map<String, Object> bodyParam = new HashMap<>();
    bodyParam.put("unionCode", XNUser.getInstance().getUnionCode());
    bodyParam.put("waybillNo", str);
    bodyParam.put("batchNo", str2);
    return getApiObservable().flatMap(operateAPI -> requestRemoveBatchMessage(bodyParam, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestSendBatchMessage(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("542e2ed2",
          new Object[]{map, operateAPI});
    }
    return operateAPI
        .sendBatchMessages(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse> sendBatchMessage(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("5ff137e", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestSendBatchMessage(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestScanResult(String str, Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("edc65253",
          new Object[]{str, map, operateAPI});
    }
    // str and map go to queryPersonalScan as they are. They do not pass through
    // RequestBodyBuilder, unlike most calls in this class.
    return operateAPI.queryPersonalScan(str, map);
  }

  public static Observable<BaseResponse<PersonalScanModel>> getScanResult(String str,
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("d17f6979", new Object[]{str, map});
    }
    return getApiObservable()
        .flatMap(operateAPI -> requestScanResult(str, map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource fetchDeviceVideoUrl(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("846dfb33",
          new Object[]{map, operateAPI});
    }
    return operateAPI
        .startDeviceVideoPlay(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<DeviceVideoUrlModel>> requestDeviceVideoUrl(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("ad405c3a", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> fetchDeviceVideoUrl(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestStopDeviceVideoPlay(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("b4adc794",
          new Object[]{map, operateAPI});
    }
    return operateAPI
        .stopDeviceVideoPlay(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse> stopDeviceVideoPlay(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("994b091c", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestStopDeviceVideoPlay(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestRecordTime(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("e4ed93f5",
          new Object[]{map, operateAPI});
    }
    return operateAPI
        .detectMediaRecord(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<RecordTimeModel>> checkRecordTime(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("cb3c40d", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestRecordTime(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestParcelSignList(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("152d6056",
          new Object[]{map, operateAPI});
    }
    // The map goes to queryCollectionPointItems unchanged, with no RequestBody built.
    return operateAPI.queryCollectionPointItems(map);
  }

  public static Observable<BaseListResponse<ParcelOperateItemModel>> getParcelSignList(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("fc77b159", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestParcelSignList(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestTaoTeTag(Map map, OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("456d2cb7",
          new Object[]{map, operateAPI});
    }
    return operateAPI.queryTaoTeTag(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<TaoTeResultModel>> queryTaoTeTag(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("f3e03484", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestTaoTeTag(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestWaybillSameCustomerCheck(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("75acf918",
          new Object[]{map, operateAPI});
    }
    return operateAPI.checkSameCustomerWaybills(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<WaybillSameCustomerCheckModel>> waybillSameCustomerCheck(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("ad3670c5", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestWaybillSameCustomerCheck(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestIdentityCheck(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("a5ecc579",
          new Object[]{map, operateAPI});
    }
    return operateAPI.checkIdentity(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<IdentityCheckResultModel>> identityCheck(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("a2ac3889", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestIdentityCheck(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestCustomerCount(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("d62c91da",
          new Object[]{map, operateAPI});
    }
    // This body is built with 2 as the first argument, not the 3 used by most calls here. Changing
    // the number changes what createRequestBody produces for this endpoint.
    return operateAPI.countScanCustomers(
        RequestBodyBuilder.createRequestBody(2, map));
  }

  public static Observable<BaseResponse<Integer>> getCustomerCount(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("9a1fb6b8", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestCustomerCount(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestDeliveryBrandConfig(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("66c5e3b",
          new Object[]{map, operateAPI});
    }
    return operateAPI.validateDeliveryBrand(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<DeliveryBrandConfigModel>> getDeliveryBrandConfig(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("3a17ba74", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestDeliveryBrandConfig(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestRetryUploadImage(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("36ac2a9c",
          new Object[]{map, operateAPI});
    }
    // Built with 2, like countScanCustomers and queryStationOperateFeature. Keep that number if
    // the call is moved or copied.
    return operateAPI.retryUploadImage(
        RequestBodyBuilder.createRequestBody(2, map));
  }

  public static Observable<BaseResponse> retryUploadImage(String str, String str2) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("f65474c2", new Object[]{str, str2});
    }
    Map<String, Object> bodyParam = new HashMap<>();
    bodyParam.put("unionCode", XNUser.getInstance().getUnionCode());
    bodyParam.put("waybillNo", str);
    // processId travels with waybillNo and the current union code. All three are captured when the
    // method is called.
    bodyParam.put("processId", str2);
    return getApiObservable().flatMap(operateAPI -> requestRetryUploadImage(bodyParam, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestNewStationCheck(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("66ebf6fd",
          new Object[]{map, operateAPI});
    }
    // Another body built with 2 rather than 3.
    return operateAPI.queryStationOperateFeature(
        RequestBodyBuilder.createRequestBody(2, map));
  }

  public static Observable<BaseResponse<StationHasOperateModel>> checkIsNewStation(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("e17c888d", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestNewStationCheck(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestDeliveryHomeScan(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("a8b77564",
          new Object[]{map, operateAPI});
    }
    return operateAPI.scanDeliveryHome(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<DeliveryHomeModel>> deliveryHomeScan(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("e28893a3", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestDeliveryHomeScan(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestReturnReceiptScan(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("d8f741c5",
          new Object[]{map, operateAPI});
    }
    return operateAPI.scanReturnReceipt(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<ReturnReceiptScanModel>> returnReceiptScan(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("46eff30e", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestReturnReceiptScan(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestDeliveryHomeScanDelete(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("9370e26",
          new Object[]{map, operateAPI});
    }
    return operateAPI.deleteDeliveryHomeScan(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse> deliveryHomeScanDelete(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("6f12dcf8", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestDeliveryHomeScanDelete(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestDeliveryHomePackages(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("3976da87",
          new Object[]{map, operateAPI});
    }
    return operateAPI.queryDeliveryHomePackages(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseListResponse<DeliveryHomePackagesModel>> getDeliveryHomePackages(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("eb6a67d", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestDeliveryHomePackages(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestDeliveryHomeScanBatchUpload(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("69b6a6e8",
          new Object[]{map, operateAPI});
    }
    return operateAPI.uploadDeliveryHomeScans(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse> deliveryHomeScanBatchUpload(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("d088ed28", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestDeliveryHomeScanBatchUpload(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestRfidSignStatus(RequestBody requestBody,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("76c815c4",
          new Object[]{requestBody, operateAPI});
    }
    return operateAPI.syncAssetsSignStatus(requestBody);
  }

  public static Observable<BaseResponse<AssetModel>> syncRfidSignStatus(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("569650da", new Object[]{map});
    }
    // Unlike the other calls, this body is built once, when the method is called. Changes to map
    // after this line are not sent, and every resubscription sends the same RequestBody.
    RequestBody createRequestBody = RequestBodyBuilder.createRequestBody(3, map);
    return getApiObservable()
        .flatMap(operateAPI -> requestRfidSignStatus(createRequestBody, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  private static ObservableSource requestDeviceInfoByType(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("99f67349",
          new Object[]{map, operateAPI});
    }
    // Here the scheduler transformer sits on the inner request, not on the outer chain. Only
    // queryIotDeviceInfo is switched, and getApiObservable runs on whatever thread subscribes.
    return operateAPI.queryIotDeviceInfo(map)
        .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
  }

  public static Observable<BaseListResponse<DeviceInfoModel>> queryDeviceInfoByType(String str) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("74eec6c3", new Object[]{str});
    }
    Map<String, Object> bodyParam = new HashMap<>();
    bodyParam.put("type", str);
    bodyParam.put("unionCode", XNUser.getInstance().getUnionCode());
    // No transformer is added to the outer chain, so only the inner call in
    // requestDeviceInfoByType gets the AppExecutors scheduler.
    return getApiObservable().flatMap(operateAPI -> requestDeviceInfoByType(bodyParam, operateAPI));
  }

  /**
   * The device code and mouth number go into the body together with the current union code, which
   * is read when this method is called.
   */
  public static Observable<BaseResponse<MouthModel>> querySorterMouthNo(String str, String str2) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("8b5a7465", new Object[]{str, str2});
    }
    Map<String, Object> bodyParam = new HashMap<>();
    bodyParam.put("deviceCode", str);
    bodyParam.put("unionCode", XNUser.getInstance().getUnionCode());
    // replace removes every "gk-" in the string, not only a leading one. For example, "gk-12"
    // becomes "12" and "gk-gk-3" becomes "3". A null str2 throws NullPointerException here, before
    // any Observable exists.
    bodyParam.put("mouthNo", str2.replace("gk-", ""));
    // No SchedulerTransformer is applied, so results arrive on whichever thread the chain emits
    // on. Callers that update views must switch threads themselves.
    return getApiObservable().flatMap(operateAPI -> fetchWithMap(bodyParam, operateAPI));
  }
}

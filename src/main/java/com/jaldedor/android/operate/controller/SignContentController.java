/*
 * Drives the parcel-sign screen for the view it is bound to, and sends each server result back to
 * that view as UI callbacks. A sign is submitted with optional pickup-code identity data, and its
 * error code is mapped to success, retry, rescan, intercept or error handling. Follow-up calls
 * check for other bills to the same receiver, upload the scan image for the signed bill, and
 * delete or confirm offline bills in a batch. Call prepareBatchNo before anything that reads
 * batchNo. Requests go through bindUntilDestroy so their callbacks stop once the bound view is
 * destroyed.
 */
package com.jaldedor.android.operate.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.net.response.RequestFailureHelper;
import com.jaldedor.android.common.oss.XNOperatePhoto;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.activity.SignActivity;
import com.jaldedor.android.operate.collection.util.CollectionDialogUtil;
import com.jaldedor.android.operate.controller.info.PhotoSignParamInfo;
import com.jaldedor.android.operate.controller.view.ISignContentView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.IdentityCheckResultModel;
import com.jaldedor.android.operate.model.MoreBillRemindModel;
import com.jaldedor.android.operate.model.SignResultModel;
import com.jaldedor.android.operate.operate.context.SignScanContext;
import com.jaldedor.android.operate.operate.domain.manager.OperateSignDataManager;
import com.jaldedor.android.operate.operate.manage.SignIdentityCodeManager;
import com.jaldedor.android.operate.operate.manage.SignScanThenTakePhotoManager;
import com.jaldedor.android.operate.operate.picture.OperatePhotoUploader;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig;
import com.jaldedor.android.operate.operate.picture.impl.PhotoUploadAndBindResult;
import com.jaldedor.android.operate.pda.ui.SignScanPdaActivity;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OneMoreWayBillParam;
import com.jaldedor.android.scanner.result.DecodeResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class SignContentController extends BaseController<ISignContentView> {
   public static final String TAG = "SignContentController";

   /**
    * Set only by updateMoreWayBill after a more-bill lookup returns data while a view is attached;
    * it stays null until then and is read by the view through getMoreWayBillParam.
    */
   private OneMoreWayBillParam moreWayBillParam;
   private final OperateSignDataManager signDataManager = new OperateSignDataManager();
   /**
    * Fixed at construction from the current user id and union code, for example id "u1" and union
    * code "A" give "u1_A". Every local sign-data read, save and clear is keyed by it.
    */
   private String userKey = XNLogin.getUserId() + "_" + XNUser.getInstance().getUnionCode();
   /**
    * Lazily filled by prepareBatchNo. The sign, confirm-all, batch-SMS bundle, just-take-photo and
    * relation-bills calls all read this shared value, so they carry an empty batch until it is
    * prepared.
    */
   private String batchNo;
   private final SignIdentityCodeManager identityCodeManager = new SignIdentityCodeManager();
   private final SignScanThenTakePhotoManager scanThenTakePhotoManager = new SignScanThenTakePhotoManager();

   public SignIdentityCodeManager getIdentityCodeManager() {
      return identityCodeManager;
   }

   public SignScanThenTakePhotoManager getScanThenTakePhotoManager() {
      return scanThenTakePhotoManager;
   }

   /**
    * Starts the remote pickup-code check only when both the identity and scan flags of the manager
    * are on, and returns whether it did, so the caller can fall back to its own path on false.
    */
   public boolean tryIdentityCheck(String identityCode, boolean checkInTime) {
      if (identityCodeManager.identityEnabled && identityCodeManager.scanEnabled) {
         checkIdentityCode(identityCode, checkInTime);
         return true;
      }
      return false;
   }

   /**
    * Builds the sign request from paramInfo, sends it with a 10 second limit, and routes the
    * response to handleSignResult. A response without data goes straight to an error toast. Each
    * map key takes the paramInfo field written on its line, and the batchNo argument is sent
    * separately from paramInfo.batchNo.
    */
   public void submitSignRequest(PhotoSignParamInfo paramInfo, String batchNo) {
      String waybillNo = paramInfo.waybillNo;
      TreeMap<String, Object> map = new TreeMap<>();
      map.put("waybillNo", waybillNo);
      map.put("signType", paramInfo.siteName);
      map.put("signTypeDesc", paramInfo.photoPath);
      map.put("interceptOperate", paramInfo.signerName);
      map.put("permissionCode", paramInfo.signerPhone);
      map.put("unionCode", paramInfo.remark);
      // needSign true sends operateType "3"; false sends "1".
      map.put("operateType", paramInfo.needSign ? "3" : "1");
      map.put("count", paramInfo.signType);
      map.put("signTotalAmount", paramInfo.batchNo);
      map.put("offlineSign", 1);
      map.put("iDiscern", paramInfo.photoCount);
      map.put("batchNo", batchNo);
      map.put("phoneDesensitized", true);
      SignIdentityCodeManager identityManager = paramInfo.identityCodeManager;
      // Identity fields are added only when identity is enabled and a check result has already
      // been stored on the manager. Otherwise the sign goes out without pickup-code data.
      if (identityManager != null
            && identityManager.identityEnabled
            && identityManager.identityResult != null) {
         map.put("identityImg", identityManager.pickupCode);
         map.put("pickupMobile", identityManager.identityResult.getPickupMobileHide());
         map.put("pickupUserName", identityManager.identityResult.getPickupUserName());
         map.put("identityCode", identityManager.identityResult.getIdentityCode());
         map.put("pickupUid", identityManager.identityResult.getPickupUid());
      }
      // Logs the sign attempt before the request is sent, so it is recorded even if the request
      // later fails or times out.
      OperateSlsUtils.uploadSignInfo(waybillNo, paramInfo.siteName, paramInfo.operatorCode, identityManager);
      // On timeout RxJava switches to the fallback below, which never emits to its observer.
      // handleNext and handleError then never run, so the fallback itself hides the loading
      // indicator and shows the timeout toast.
      OperateData.sign(map)
            .compose(bindUntilDestroy())
            .timeout(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread(),
                  new Observable<BaseResponse<SignResultModel>>() {
                     @Override
                     public void subscribeActual(Observer<? super BaseResponse<SignResultModel>> observer) {
                        SignContentController controller = SignContentController.this;
                        if (controller.getView() != null) {
                           controller.getView().showOrHideXnLoading(false);
                           controller.getView()
                                 .handleErrorWithToast("请求超时，请稍后重试", false);
                        }
                     }
                  })
            .subscribe(new NetworkObserver<BaseResponse<SignResultModel>>() {
               @Override
               public void handleNext(BaseResponse<SignResultModel> response) {
                  SignResultModel signResultModel = response.getData();
                  String errorCode = response.getErrorCode();
                  String errorMsg = response.getErrorMsg();

                  // The loading indicator is hidden and the check-barcode time is set on every
                  // response, before the result is inspected.
                  getView().showOrHideXnLoading(false);
                  getView().setCheckBarCodeTime();
                  if (signResultModel != null) {
                     // When the server leaves batchNo empty, the request's batch number is copied
                     // in, so later steps such as the more-bill check and photo upload see a
                     // batch.
                     if (TextUtils.isEmpty(signResultModel.getBatchNo())) {
                        signResultModel.setBatchNo(batchNo);
                     }
                     handleSignResult(signResultModel, errorMsg, errorCode);
                  } else {
                     getView().handleErrorWithToast(errorMsg, true);
                  }
               }

               @Override
               public void handleError(Throwable e) {
                  if (getView() != null) {
                     getView().showOrHideXnLoading(false);
                     RequestFailureHelper helper = new RequestFailureHelper().classify(e);
                     OperateSlsUtils.signInterfaceReqeustFailureInfoCount(waybillNo, helper);
                     getView().handleErrorWithToast(helper.getErrorMessage(), false);
                  }
               }
            });
   }

   /**
    * Picks the view reaction from the error code, with null treated as an empty string. Most codes
    * that name a waybill call submitCheckTime after their main action. The 5080 and 5072 codes
    * open the increment dialog with the whole result, and the 5131 code counts as a success plus a
    * weak reminder.
    */
   private void handleSignResult(SignResultModel signResultModel,
                                 String errorMsg,
                                 String errorCode) {
      switch (errorCode == null ? "" : errorCode) {
         case "XNP-5080":
         case "XNP-5072":
            getView().showIncrementDialog(signResultModel, errorMsg, errorCode);
            break;
         // 网关超时
         case "504":
            getView().playError(errorCode);
            // 提示窗
            getView().handleGateWayTimeOutError(signResultModel.getWaybillNo());
            getView().submitCheckTime(signResultModel.getWaybillNo());
            break;
         case "XNP-5019":
            getView().handleErrorWithToast(errorMsg, true);
            getView().handleInterceptSuccess(signResultModel.getWaybillNo());
            getView().submitCheckTime(signResultModel.getWaybillNo());
            break;
         // 重新扫描
         case "XNP-5001":
            getView().handleErrorWithToast(errorMsg, true);
            getView().handleRescan(signResultModel.getWaybillNo());
            getView().submitCheckTime(signResultModel.getWaybillNo());
            break;
         // 签收成功 提示用户
         case "XNP-5135":
         case "XNP-5134":
            if (!TextUtils.isEmpty(errorMsg)) {
               getView().signSpecialPackageRemind(errorMsg);
            }
            // 提示后继续按签收成功处理
         case "40":
            getView().handleSignSuccess(signResultModel);
            break;
         case "XNP-5131":
            getView().handleSignSuccess(signResultModel);
            getView().showWeakRemind(errorMsg);
            break;
         // Any unlisted, non-empty code shows the message with true, plays the error sound and
         // records the check time. An empty code only shows the message with false and skips both
         // of those steps.
         default:
            if (TextUtils.isEmpty(errorCode)) {
               getView().handleErrorWithToast(errorMsg, false);
               return;
            }
            getView().handleErrorWithToast(errorMsg, true);
            getView().playError(errorCode);
            getView().submitCheckTime(signResultModel.getWaybillNo());
            break;
      }
   }

   /**
    * Looks up other bills for the same receiver after a sign. needMobileHint is true only when
    * tipsType is exactly 1, and then the phone-number prompt is shown when the lookup times out
    * after 1 second, when it fails, or when it finds no related bills.
    */
   public void checkMoreBillRemind(SignResultModel signResultModel) {
      final boolean needMobileHint = signResultModel.getTipsType() != null && signResultModel.getTipsType() == 1;
      TreeMap<String, Object> map = new TreeMap<>();
      map.put("unionCode", XNUser.getInstance().getUnionCode());
      map.put("receiverPhone", signResultModel.getReceiverPhone());
      map.put("batchNo", signResultModel.getBatchNo());
      map.put("phoneSecretKey", signResultModel.getPhoneSecretKey());
      OperateData.requestMoreBillRemind(map)
            .compose(bindUntilDestroy())
            .timeout(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse<MoreBillRemindModel>>() {
               @Override
               public void subscribeActual(Observer<? super BaseResponse<MoreBillRemindModel>> observer) {
                  if (needMobileHint) {
                     getView()
                           .mobileNumFromPddSecret();
                  }
               }
            })
            .subscribe(new NetworkObserver<BaseResponse<MoreBillRemindModel>>() {
               @Override
               public void handleNext(BaseResponse<MoreBillRemindModel> response) {
                  if (response != null) {
                     // The 5152 code opens the potential-customer dialog, and the data is still
                     // processed below, so both the dialog and the more-bill hint can appear.
                     if ("XNP-5152".equalsIgnoreCase(response.errorCode)) {
                        String errorMsg = response.errorMsg;
                        getView().showAACPotentialCustomerTipsDialog(
                              CollectionDialogUtil.TYPE_OTHER,
                              errorMsg,
                              "",
                              "",
                              true
                        );
                     }
                     // A response with null data does nothing further, not even the mobile hint.
                     MoreBillRemindModel data = response.getData();
                     if (data != null) {
                        //如果有多票，那就显示出来
                        updateMoreWayBill(data.getRelationWaybillNoTips(), signResultModel.getWaybillNo(),
                              data.getReceiverPhone(), signResultModel.getPhoneSecretKey());
                        //如果没有多票，那就显示弹层
                        if (TextUtils.isEmpty(data.getRelationWaybillNoTips()) && needMobileHint) {
                           getView().mobileNumFromPddSecret();
                        }
                     }
                  }
               }

               @Override
               public void handleError(Throwable e) {
                  if (needMobileHint) {
                     getView().mobileNumFromPddSecret();
                  }
               }
            });
   }

   /**
    * Tells the view about related bills and stores the parameters for opening them later. A null
    * or empty tips string becomes "" in the stored parameter, and nothing is stored when no view
    * is attached.
    */
   private void updateMoreWayBill(String relationTips, String waybillNo, String receiverPhone, String phoneSecretKey) {
      if (getView() != null) {
         getView().hasMoreWayBill(relationTips, waybillNo);

         this.moreWayBillParam = new OneMoreWayBillParam.Builder()
               .wayBill(waybillNo)
               .phoneNumber(receiverPhone)
               .tips(TextUtils.isEmpty(relationTips) ? "" : relationTips)
               .phoneSecretKey(phoneSecretKey)
               .build();
      }
   }

   public OneMoreWayBillParam getMoreWayBillParam() {
      return moreWayBillParam;
   }

   /**
    * Sends the pickup code to the server and reports the result to the view through
    * onIdentityCheckResult. A successful response with data passes that data; any other response
    * passes null plus the server message; a request error passes null with a fixed message.
    * checkInTime is handed back unchanged in all three cases.
    */
   public void checkIdentityCode(String identityCode, boolean checkInTime) {
      TreeMap<String, Object> map = new TreeMap<>();
      map.put("unionCode", XNUser.getInstance().getUnionCode());
      map.put("identityCode", identityCode);
      OperateData.identityCheck(map)
            .compose(bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse<IdentityCheckResultModel>>() {
               @Override
               public void handleNext(BaseResponse<IdentityCheckResultModel> response) {
                  // A null response triggers no callback, so the view gets no result at all in
                  // that case.
                  if (response != null) {
                     if (response.isSuccess()) {
                        IdentityCheckResultModel data = response.getData();
                        if (data != null) {
                           getView().onIdentityCheckResult(data, checkInTime);
                           return;
                        }
                     }
                     // 校验失败弹出提示
                     getView().onIdentityCheckResult(null, checkInTime);
                     CustomToast.showSignTopToast(response.errorMsg);
                  }
               }

               @Override
               public void handleError(Throwable e) {
                  getView().onIdentityCheckResult(null, checkInTime);
                  CustomToast.showSignTopToast("出库码校验失败");
               }
            });
   }

   /**
    * Asks the view to sign the waybill with the fixed "PASS" value and false, without building a
    * request here.
    */
   public void passSign(String waybillNo) {
      if (getView() != null) {
         getView().signBill(waybillNo,
               "PASS", false);
      }
   }

   /**
    * 上传签收拍照照片
    */
   public void uploadSignPhoto(Activity activity, SignResultModel activityWayBillNo) {
      // operateTime is required because it becomes part of the upload config; without it no image
      // is uploaded.
      String operateTime = activityWayBillNo.getOperateTime();
      String wayBillNo = activityWayBillNo.getWaybillNo();
      if (TextUtils.isEmpty(operateTime)) {
         XNLog.i(TAG, "operateTime为空，不处理图片");
         return;
      }
      // For the camera screen, the live frame for this waybill is used first, then the cached JPEG
      // bytes. When both are null only a log line is written.
      if (activity instanceof SignActivity) {
         SignActivity signActivity = (SignActivity) activity;
         DecodeResult.Frame frame = signActivity.getFrame(wayBillNo);
         if (frame != null) {
            uploadFramePhoto(frame, wayBillNo, operateTime, activityWayBillNo.getStatus(),
                  activityWayBillNo.getBatchNo());
         } else {
            byte[] jpegBytes = signActivity.handleWaybillNumber(wayBillNo);
            if (jpegBytes != null) {
               uploadBytePhoto(jpegBytes, wayBillNo, operateTime, activityWayBillNo.getStatus(),
                     activityWayBillNo.getBatchNo());
            } else {
               XNLog.i("SignActivity 签收的底图为空" + wayBillNo);
            }
         }
      } else if (activity instanceof SignScanPdaActivity) {
         // The PDA bitmap may be null; uploadBitmapPhoto checks and logs that case.
         Bitmap scanBitmap = ((SignScanPdaActivity) activity).getScanBitmap(wayBillNo);
         uploadBitmapPhoto(scanBitmap, wayBillNo, operateTime, activityWayBillNo.getStatus(),
               activityWayBillNo.getBatchNo());
      } else {
         XNLog.i(TAG, "无效类型，不处理图片");
      }
   }

   /**
    * 上传相机图片数据
    */
   private void uploadFramePhoto(DecodeResult.Frame frame, String waybillNo, String operateTime,
                                 String operateCode, String batchNo) {
      // The result's status is passed as operateCode, and "2350" selects the collection-sign photo
      // type; any other status uploads as a plain sign photo.
      if (frame == null) {
         XNLog.i(TAG, "签收相机图片数据为空，不上传图片");
         return;
      }
      // The raw YUV buffer is handed to the uploader with its width and height, so those must
      // describe that buffer.
      XNOperatePhoto operatePhotoType = XNOperatePhoto.SIGN;
      if (operateCode.equals("2350")) {
         //收款签收
         operatePhotoType = XNOperatePhoto.COLLECTION_SIGN;
      }
      PhotoUploadConfig config = PhotoUploadConfig.createOperateCommonConfig(XNUser.getInstance().getUnionCode(),
            waybillNo, operateTime, batchNo, operatePhotoType, null);
      OperatePhotoUploader.getInstance()
            .uploadYuvPhoto(frame.data, frame.width, frame.height, config);
   }

   /**
    * PDA上传底图
    */
   private void uploadBitmapPhoto(Bitmap scanBitmap, String waybillNo, String operateTime,
                                  String operateCode, String batchNo) {
      // Same type rule as the frame upload, but the source is a Bitmap from the PDA scan screen.
      if (scanBitmap == null) {
         XNLog.i(TAG, "签收PDA图片数据为空，不上传图片");
         return;
      }
      XNOperatePhoto operatePhotoType = XNOperatePhoto.SIGN;
      if (operateCode.equals("2350")) {
         //收款签收
         operatePhotoType = XNOperatePhoto.COLLECTION_SIGN;
      }
      PhotoUploadConfig config = PhotoUploadConfig.createOperateCommonConfig(XNUser.getInstance().getUnionCode(),
            waybillNo, operateTime, batchNo, operatePhotoType, null);
      OperatePhotoUploader.getInstance()
            .uploadBitmapPhoto(scanBitmap, config);
   }

   /**
    * 上传被缓存下来的帧数据
    */
   private void uploadBytePhoto(byte[] jpegBytes, String waybillNo, String operateTime,
                                String operateCode, String batchNo) {
      // No null check here, because the only caller passes bytes it has already checked for null.
      XNOperatePhoto operatePhotoType = XNOperatePhoto.SIGN;
      if (operateCode.equals("2350")) {
         //收款签收
         operatePhotoType = XNOperatePhoto.COLLECTION_SIGN;
      }
      PhotoUploadConfig config = PhotoUploadConfig.createOperateCommonConfig(XNUser.getInstance().getUnionCode(),
            waybillNo, operateTime, batchNo, operatePhotoType, null);
      OperatePhotoUploader.getInstance().uploadJpegPhoto(jpegBytes, config);
   }

   /**
    * Maps its arguments and the scan context into PhotoSignParamInfo setters, then submits with
    * the controller's own batchNo. The batchNo argument only fills paramInfo.batchNo, which is
    * sent as signTotalAmount. photoImageNum true gives photoCount 2, false gives -1.
    */
   public void submitSignWithContext(String waybillNo, String signType, String operatorCode,
                                     int count, boolean photoImageNum, SignIdentityCodeManager identityCodeManager,
                                     boolean checkTag, String batchNo, SignScanContext signScanContext) {
      submitSignRequest(new PhotoSignParamInfo.PhotoSignParamInfoBuilder()
            .setWaybillNo(waybillNo)
            .setSiteName(signScanContext.getSignType())
            .setPhotoPath(signScanContext.getSignDesc())
            .setSignerName(signType)
            .setSignerPhone(signScanContext.getSignScanCache())
            .setRemark(XNUser.getInstance().getUnionCode())
            .setOperatorCode(operatorCode)
            .setSignType(count)
            .setBatchNo(batchNo)
            .setPhotoCount(photoImageNum ? 2 : -1)
            .setIdentityCodeManager(identityCodeManager)
            .setNeedSign(checkTag)
            .build(), this.batchNo);
   }

   /**
    * 准备 batchNo
    */
   public void prepareBatchNo() {
      // Keeps an existing batchNo. Otherwise it reuses the one stored locally under userKey, and
      // otherwise it creates a new one from the union code and "1700". onBatchNoReady fires in all
      // three branches, but after creation only when the new value is not empty.
      if (TextUtils.isEmpty(this.batchNo)) {
         batchNo = signDataManager.getSignJson(userKey);
         if (TextUtils.isEmpty(batchNo)) {
            batchNo = OperateCommonUtil.doBatchNno(XNUser.getInstance().getUnionCode(), "1700");
            if (getView() != null && !TextUtils.isEmpty(batchNo)) {
               getView().onBatchNoReady();
            }
         } else {
            getView().onBatchNoReady();
         }
      } else {
         getView().onBatchNoReady();
      }
   }

   /**
    * The delete, clear and save calls below only change the local sign store. removeSigns is keyed
    * by waybill, while the other two are keyed by userKey.
    */
   public void removeSigns(String waybillNo) {
      signDataManager.deleteSigns(waybillNo);
   }

   public void clearSignData() {
      signDataManager.deleteSignData(userKey);
   }

   public void saveSignResult(SignResultModel signResult) {
      signDataManager.saveSign(signResult, userKey);
   }

   /**
    * Removes one offline bill from the batch on the server, with the waybill number sent as logId
    * and status "2300".
    */
   public void deleteOfflineBill(final String waybillNo, String batchNo) {
      TreeMap<String, Object> map = new TreeMap<>();
      map.put("unionCode", XNUser.getInstance().getUnionCode());
      map.put("logId", waybillNo);
      map.put("status", "2300");
      map.put("batchNo", batchNo);
      OperateData.deleteOfflineBill(map)
            .compose(bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse>() {
               @Override
               public void handleNext(BaseResponse response) {
                  if (response.isSuccess()) {
                     getView().deleteOfflineBillSuccess(waybillNo);
                     return;
                  }
                  // The 8032 and 8033 codes are also reported to the view as a successful delete;
                  // any other failure just shows the server message.
                  if (!"XNP-8032".equals(response.errorCode)
                        && !"XNP-8033".equals(response.errorCode)) {
                     getView().toastSomeStr(response.errorMsg);
                  } else {
                     getView().deleteOfflineBillSuccess(waybillNo);
                  }
               }

               @Override
               public void handleError(Throwable e) {
                  getView().toastSomeStr(
                        "操作失败");
               }
            });
   }

   /**
    * Confirms every bill in the current batch. action is passed back to the view unchanged on
    * success.
    */
   public void confirmAllBills(final int action) {
      TreeMap<String, Object> map = new TreeMap<>();
      map.put("unionCode", XNUser.getInstance().getUnionCode());
      map.put("status", "2300");
      map.put("batchNo", batchNo);
      // Ten seconds (10 * 1000 ms). On timeout the fallback reports a network failure and emits
      // nothing, so handleNext and handleError do not run afterwards.
      OperateData.confirmAllBillsSign(map)
            .timeout(10 * 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse>() {
               @Override
               public void subscribeActual(Observer<? super BaseResponse> observer) {
                  if (getView() == null) {
                     return;
                  }
                  getView().batchUploadFail(
                        "网络异常，请重新操作");
               }
            })
            .compose(bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse>() {
               @Override
               public void handleNext(BaseResponse response) {
                  // Only success passes action back to the view; failure passes the server message
                  // instead.
                  if (response.isSuccess()) {
                     getView().batchUploadSuccess(action);
                  } else {
                     getView().batchUploadFail(response.errorMsg);
                  }
               }

               @Override
               public void handleError(Throwable e) {
                  if (getView() == null) {
                     return;
                  }
                  getView().batchUploadFail(
                        "网络异常，请重新操作");
               }
            });
   }

   /**
    * 批量通知中发送短信配置
    */

   public Bundle buildBatchBundle(int count) {
      // Bundle passed to the batch-notice screen: the current batch, status "2300", total count,
      // union code, and justCount false.
      Bundle bundle = new Bundle();
      bundle.putString("batchNo", batchNo);
      bundle.putString("status", "2300");
      bundle.putInt("total", count);
      bundle.putString("unionCode", XNUser.getInstance().getUnionCode());
      bundle.putBoolean("justCount", false);
      return bundle;
   }

   /**
    * Sends the batch SMS using the template, send type, priority and address chosen in
    * messageSendFinalParams, and takes batchNo from that object, not from this controller.
    */
   public void sendBatchSms(MessageSendFinalParams messageSendFinalParams, int count) {

      Map<String, Object> params = new TreeMap<>();
      params.put("unionCode", XNUser.getInstance().getUnionCode());
      params.put("status", "2300");
      params.put("total", count);
      params.put("batchNo", messageSendFinalParams.getBatchNo());
      params.put("templateId", messageSendFinalParams.getTemplateId());
      params.put("templateName", messageSendFinalParams.getTemplateName());
      params.put("templateContent", messageSendFinalParams.getTemplateContent());
      params.put("sendType", messageSendFinalParams.getSmsSendType());
      params.put("priorityType", messageSendFinalParams.getPriorityType());
      params.put("address", messageSendFinalParams.getSelectAddress());
      params.put("reqType", 8);
      OperateData.postSendScanBatchSms(params)
            .compose(bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse>() {
               @Override
               public void handleNext(BaseResponse response) {
                  if (getView() == null || response == null) {
                     return;
                  }
                  // Success needs both isSuccess and error code "40". The view then gets null; in
                  // every other case it gets the server message.
                  if (response.isSuccess() &&
                        "40".equals(response.errorCode)) {
                     getView().batchSendResult(null);
                  } else {
                     getView().batchSendResult(response.getErrorMsg());
                  }
               }

               @Override
               public void handleError(Throwable e) {
                  getView().batchSendResult(
                        "接口异常，通知发送失败！");
               }
            });
   }

   /**
    * 单独拍照
    */
   public void uploadJustTakePhoto(byte[] photoBytes, String operateCode) {
      // Attaches a photo taken on its own to the locally stored sign result at index 0 for this
      // user. The operate time is built from the current date and time as "yyyy-MM-dd" + "T" +
      // "HH:mm:ss".
      SignResultModel result = signDataManager.getSignResult(0, userKey);
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      String dateTimePre = format.format(new Date());

      SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss", Locale.US);
      String dateTimeEnd = formatTime.format(new Date());

      XNOperatePhoto operatePhotoType = XNOperatePhoto.SIGN_TAKE_PHOTO_AFTER_SCAN;
      if (operateCode.equals("2350")) {
         // 收款单单独拍照
         operatePhotoType = XNOperatePhoto.COLLECTION_SIGN_TAKE_PHOTO_AFTER_SCAN;
      }

      // The callback reports to the view only on upload failure or after the bind step. A
      // successful upload waits for onBindResult to give the final status.
      PhotoUploadConfig config = PhotoUploadConfig.createOperateCommonConfig(
            XNUser.getInstance().getUnionCode(), result.getWaybillNo(), dateTimePre +
                  "T" + dateTimeEnd, batchNo, operatePhotoType, new PhotoUploadAndBindResult() {

               @Override
               public void onUploadResult(boolean status) {
                  if (!status) {
                     XNToast.show(
                           "图片上传失败，请稍后重试");
                     getView().onJustTakePhotoBindResult(false);
                  }
               }

               @Override
               public void onBindResult(boolean status) {
                  getView().onJustTakePhotoBindResult(status);
               }
            });
      OperatePhotoUploader.getInstance().uploadJpegPhoto(photoBytes, config);
   }

   /**
    * Opens the related-bills screen for this waybill within the controller's current batch.
    */
   public void launchRelationBills(Activity activity, String waybillNo, String status) {
      OperateRouter.launchRelationBillsActivity(activity, waybillNo,
            status, batchNo, "dc");
   }

   /**
    * 获取签收结果
    */
   public List<SignResultModel> getSignResults() {
      // Reads the locally saved sign results stored under this user's key.
      return signDataManager.listSignResults(userKey);
   }

}
